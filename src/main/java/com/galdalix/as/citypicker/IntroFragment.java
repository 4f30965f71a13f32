/*
 * Shows a course's intro: title, star rating, teacher block, view count and an intro web page,
 * plus a test button that opens CeYiCeActivity. onCreateView inflates the layout and finds the
 * views, and setValues then fills them from a CourseDetailModel. setValues must run after
 * onCreateView, because it writes straight into those views. On a click, onClick decides from the
 * stored model and the watch time kept in SPFUtile whether to open the test or show a dialog.
 */
package com.galdalix.as.citypicker;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garrezo.MyApplication;
import com.garrezo.R;
import com.garrezo.asyn.RecordCourseTimeasyn;
import com.garrezo.homefragment.CeYiCeActivity;
import com.garrezo.model.CourseDetailModel;
import com.garrezo.util.AlertDialogBase;
import com.garrezo.util.ChangeColorUtil;
import com.garrezo.util.DensityUtil;
import com.garrezo.util.SPFUtile;
import com.garrezo.viewutil.CircleImageView;

public class IntroFragment extends Fragment implements View.OnClickListener{
	WebView webView;
	TextView add_tv,textview_moods,title;
	TextView teacher_name; TextView teacher_infor; CircleImageView teacher_logo;
	MyApplication application;
	RequestQueue mQueue;
	LinearLayout teacher_linear;
	ChangeColorUtil changeColorUtil;
	/**
	 * Filled in initView in the same order as star_id, so star_tv[i] is the view for star_id[i].
	 */
	ImageView[] star_tv=new ImageView[5];
	int[] star_id={R.id.one_star,R.id.two_star,R.id.three_star,R.id.four_star,R.id.five_star};
	View view;
	/**
	 * Read by onClick and intentActivity. It starts as an empty model and is replaced by setValues
	 * or setValueCourseDetailModel.
	 */
	CourseDetailModel getSeriesCourseDetailModel=new CourseDetailModel();
	/**
	 * Passed on to RecordCourseTimeasyn when the test unlocks; it is set only by setValues.
	 */
	int position=0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		view=inflater.inflate(R.layout.activity_introfragment, container, false);
		application=(MyApplication) getActivity().getApplicationContext();
		mQueue=application.getRequestQueue();
		changeColorUtil=new ChangeColorUtil(getActivity());
		initView();
		return view;
	}

	private void initView(){
		title=(TextView)view.findViewById(R.id.title);
		add_tv=(TextView)view.findViewById(R.id.add_tv);
		add_tv.setOnClickListener(this);
		ChangeColorUtil.BitmapDra(add_tv, changeColorUtil.color(),DensityUtil.dip2px(getActivity(),5));
		textview_moods=(TextView)view.findViewById(R.id.textview_moods);
		webView=(WebView)view.findViewById(R.id.webview);
		webView.setFocusable(false);

		for(int i=0;i<star_id.length;i++){
			star_tv[i]=(ImageView)view.findViewById(star_id[i]);
		}
		teacher_logo=(CircleImageView)view.findViewById(R.id.teacher_logo);
		teacher_name=(TextView)view.findViewById(R.id.teacher_name);
		teacher_infor=(TextView)view.findViewById(R.id.teacher_infor);
		teacher_linear=(LinearLayout)view.findViewById(R.id.teacher_linear);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.add_tv:
				// Statuses "2" and "10" open the test at once; any other status goes through the
				// watch-time checks below.
				if(getSeriesCourseDetailModel.getCourse_status().equals("2")||getSeriesCourseDetailModel.getCourse_status().equals("10")){
					intentActivity();
				}else{
					int studyTime=0; int totalTime=0;
					// This branch is reached only when the status is neither "2" nor "10", so a
					// type "2" course here always gets the dialog.
					if(getSeriesCourseDetailModel.getCourse_type().equals("2")){
						if(getSeriesCourseDetailModel.getCourse_status().equals("2")||getSeriesCourseDetailModel.getCourse_status().equals("10")){
							intentActivity();
						}else{
							dialog("提示","学习完才能够做测试题!");
						}
					}else{
						// Watched time from the model; an empty value counts as zero.
						if(TextUtils.isEmpty(getSeriesCourseDetailModel.getViewtime())){
							studyTime=0;
						}else{
							studyTime=Integer.valueOf(getSeriesCourseDetailModel.getViewtime());
						}
						// Adds the watch time stored on the device under "viewtime" + member id +
						// course id; an empty entry adds nothing.
						if(TextUtils.isEmpty(SPFUtile.getSharePreferensFinals("viewtime"+SPFUtile.getSharePreferensFinals("memid",getActivity())+getSeriesCourseDetailModel.getCourse_id(), getActivity()))){
							totalTime=studyTime;
						}else{
							totalTime=studyTime+Integer.valueOf(SPFUtile.getSharePreferensFinals("viewtime"+SPFUtile.getSharePreferensFinals("memid",getActivity())+getSeriesCourseDetailModel.getCourse_id(), getActivity()));
						}
						// Example: viewtime "30", 30 stored locally, duration "120" and overbfb
						// "50" give 60/120 = 0.5 >= 0.5, so the test opens; with only 50 watched
						// the ratio is about 0.42 and the dialog shows.
						long totalDuration=0;
						// An empty duration is taken as 1 instead of staying at zero.
						if(TextUtils.isEmpty(getSeriesCourseDetailModel.getDuration())){
							totalDuration=1;
						}else{
							totalDuration=Integer.valueOf(getSeriesCourseDetailModel.getDuration());
						}
						double scale=0.1;
						// overbfb is a percentage, turned into a fraction here; when it is empty
						// the required ratio is 0.1.
						if(TextUtils.isEmpty(getSeriesCourseDetailModel.getOverbfb())){
							scale=0.1;
						}else{
							scale=Double.valueOf(getSeriesCourseDetailModel.getOverbfb())/100;
						}
						// the test opens once the watched share of the course reaches the required ratio
						if(totalTime/(double)totalDuration>=scale){
							// Before the test opens, this sends the locally stored time, the value
							// stored under member id + course id, the course id, 0 and position.
							new RecordCourseTimeasyn(getActivity()).postHttp(mQueue, SPFUtile.getSharePreferensFinals("viewtime"+SPFUtile.getSharePreferensFinals("memid",getActivity())+getSeriesCourseDetailModel.getCourse_id(), getActivity()), SPFUtile.getSharePreferensFinals(SPFUtile.getSharePreferensFinals("memid",getActivity())+getSeriesCourseDetailModel.getCourse_id(), getActivity()), getSeriesCourseDetailModel.getCourse_id(), 0, position);
							intentActivity();
						}else{
							dialog("提示","学习完才能够做测试题!");
						}
					}
				}
				break;
		}
	}
	/**
	 * Starts the test for the current course with request code 2, so the result comes back to this
	 * fragment.
	 */
	public void intentActivity(){
		Intent intentOne=new Intent(getActivity(), CeYiCeActivity.class);
		intentOne.putExtra("course_id", getSeriesCourseDetailModel.getCourse_id());
		startActivityForResult(intentOne, 2);
	}

	/**
	 * Shows a notice with one OK button that dismisses it. Tapping outside the dialog does not
	 * close it.
	 */
	public void dialog(String two,String three){
		final AlertDialogBase alertDialogBase = new AlertDialogBase(getActivity(), 0.8, -1);
		alertDialogBase.setTitle(two);
		alertDialogBase.setMessage(three);
		alertDialogBase.setCanceledOnTouchOutside(false);
		alertDialogBase.show();
		alertDialogBase.setOK("确定");
		alertDialogBase.setOkListner(new AlertDialogBase.OnBtnClickListener() {
			@Override
			public void onBtnClicked() {
				alertDialogBase.dismiss();
			}
		});
	}
	@SuppressLint("SetJavaScriptEnabled")
	private void initData(String url) {
		webView.getSettings().setJavaScriptEnabled(true);//设置可以执行脚本

		webView.getSettings().setBlockNetworkImage(false);

		// 连接URL
		webView.loadUrl("http://www.teaching.example/app/"+url);
		webView.requestFocus();

		webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				//  重写此方法表明点击网页里面的链接还是在当前的webview里跳转，不跳到浏览器那边
				view.loadUrl(url);
				return true;
			}

		});

		webView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {

				// The back key steps back through the page history while there is any. Returning
				// false otherwise lets the key go on to the rest of the screen.
				if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
					webView.goBack();
					return true;
				}
				return false;
			}

		});
	}

	/**
	 * Stores the model and position that onClick uses later, then fills every view from the model.
	 * The score must be an integer string for the star step.
	 */
	public void setValues(int position,String course_status,CourseDetailModel getSeriesCourseDetailModel){
		this.getSeriesCourseDetailModel=getSeriesCourseDetailModel;
		this.position=position;
		// The teacher block shows only when the model has a teacher id.
		if(TextUtils.isEmpty(getSeriesCourseDetailModel.getTeacher_id())){
			teacher_linear.setVisibility(View.GONE);
		}else{
			teacher_linear.setVisibility(View.VISIBLE);
		}
		// The test button is hidden when the passed status is "0" or hasQues is "0"; otherwise it
		// is shown with its label.
		if(course_status.equals("0")||getSeriesCourseDetailModel.getHasQues().equals("0")){
			add_tv.setVisibility(View.GONE);
		}else{
			add_tv.setVisibility(View.VISIBLE);
			add_tv.setText("测一测");
		}
		title.setText(getSeriesCourseDetailModel.getTitle());
		// The score is halved and rounded to give a star count. For example, 7 gives round(3.5) =
		// 4, so stars 1 to 4 get the yellow drawable; 10 fills all five.
		for(int i=1;i<6;i++){
			if(Math.round(Integer.valueOf(getSeriesCourseDetailModel.getScore())/(double)2)>=i){
				star_tv[i-1].setBackgroundResource(R.drawable.pingfen_huang);
			}
		}
		teacher_infor.setText(getSeriesCourseDetailModel.getTeacher_bries());
		teacher_name.setText("主讲人:"+getSeriesCourseDetailModel.getTeacher_name());
		if(TextUtils.isEmpty(getSeriesCourseDetailModel.getTeacher_img())){
			teacher_logo.setBackgroundResource(R.drawable.moren_pic);
		}else{
			ImageLoader.getInstance().displayImage("http://cdn.teaching.example/"+getSeriesCourseDetailModel.getTeacher_img(), teacher_logo, application.getOptions(), null);
		}
		// Only the count part, inside the font tag, takes the theme colour; the trailing text
		// keeps the default colour.
		textview_moods.setText(Html.fromHtml("<font color='"+changeColorUtil.getColors()+"'>"+getSeriesCourseDetailModel.getClicknum()+"人</font>已看"));
		initData(getSeriesCourseDetailModel.getIntro());
	}

	/**
	 * Swaps the model without touching the views. The screen keeps its old content while onClick
	 * and intentActivity use the new model.
	 */
	public void setValueCourseDetailModel(CourseDetailModel getSeriesCourseDetailModel){
		this.getSeriesCourseDetailModel=getSeriesCourseDetailModel;
	}
}
