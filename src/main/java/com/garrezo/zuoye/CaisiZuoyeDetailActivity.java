/*
 * Shows one work: its attachments, author, average score and the comments on it, with ways to rate
 * it, report it, or act on a single comment. initView starts a GetWorkDetailAsyn request for the
 * "work_id" extra. sp_classlist then fills the screen from the comment list and detail bean, and
 * stores work_id, myscore and bean for later clicks. The rating button opens
 * CaisiZuoyeDafenActivity with request code 100; when that returns type "1", name becomes "1" and
 * the detail is fetched again. The back button hands name back to the caller under result code
 * 200.
 */
package com.garrezo.zuoye;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.garrezo.MyApplication;
import com.garrezo.R;
import com.garrezo.util.ChangeColorUtil;
import com.garrezo.util.DensityUtil;
import com.garrezo.util.SPFUtile;
import com.garrezo.viewutil.MyPopupWindow;
import com.garrezo.viewutil.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
/**
 * 作业详情Activity
 * 
 *
 */
public class CaisiZuoyeDetailActivity extends Activity implements View.OnClickListener{
	RequestQueue mQueue;
	MyApplication application;

	TextView title_text,tv_zuoye_title,tv_zuoye_teacher,tv_zuoyescore_number,tv_zuoyepeople,tv_tashuo,tv_zuoyescore;
	Button leftBtn;
	RatingBar total_room_ratingbar;
	LinearLayout ll_gallery;
	NoScrollListView zuoyedetail_listview;
	LinearLayout baidian_linear;
	CaisiZuoyeDetailListViewAdapter adapter;
	List<GetWorkDetailBean> list = new ArrayList<GetWorkDetailBean>();
	/**
	 * Empty until sp_classlist runs; it then holds the work id as text, and this value is passed
	 * to the rating screen.
	 */
	String work_id = "";
	ChangeColorUtil changeColorUtil;
	/**
	 * Starts as an empty bean and is replaced by each detail response; the report and rating
	 * clicks read their data from it.
	 */
	GetWorkDetailBean bean = new GetWorkDetailBean();
	RelativeLayout title_bar_layout;
	/**
	 * The user's own points for this work, out of 10; 0 means not yet rated, which keeps the
	 * rating screen editable.
	 */
	int myscore = 0;
	List<ZuoyeDetailGridviewBean> list_bean = new ArrayList<ZuoyeDetailGridviewBean>();
	/**
	 * Becomes "1" once a rating succeeds during this visit and is returned on back, so the caller
	 * can tell whether anything changed.
	 */
	String name = "0";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_caisizuoyedetail);
		application = (MyApplication) getApplicationContext();//获取application上下文，用来做一些全局变量的存储
		mQueue = application.getRequestQueue();//获取队列,所以请求都要放进队列
		application.addActivity(this);//用于存储在栈中，方便结束时结束所有
		initView();
		// changeColer runs after initView because it colors tv_zuoyescore_number and
		// tv_zuoyescore, and those views are only looked up there.
		changeColer();
	}

	/**
	 * 更改暗色 主题和控件颜色
	 */
	public void changeColer() {
		changeColorUtil = new ChangeColorUtil(this);
		title_bar_layout = (RelativeLayout) findViewById(R.id.title_bar_layout);
		title_bar_layout.setBackgroundColor(changeColorUtil.color());
		tv_zuoyescore_number.setTextColor(changeColorUtil.color());
		changeColorUtil.BitmapDra(tv_zuoyescore, changeColorUtil.color(), 24);
	}
	private void initView() {
		new GetWorkDetailAsyn(this).postHttp(mQueue, getIntent().getStringExtra("work_id"));
		total_room_ratingbar = (RatingBar)findViewById(R.id.total_room_ratingbar);
		tv_zuoye_title = (TextView)findViewById(R.id.tv_zuoye_title);
		tv_zuoye_teacher= (TextView)findViewById(R.id.tv_zuoye_teacher);
		tv_zuoyescore_number = (TextView)findViewById(R.id.tv_zuoyescore_number);
		tv_zuoyepeople = (TextView)findViewById(R.id.tv_zuoyepeople);
		tv_tashuo= (TextView)findViewById(R.id.tv_tashuo);
		tv_zuoyescore= (TextView)findViewById(R.id.tv_zuoyescore);
		tv_zuoyescore.setOnClickListener(this);
		ll_gallery = (LinearLayout)findViewById(R.id.ll_gallery);
		title_text = (TextView)findViewById(R.id.title_text);
		title_text.setText(getIntent().getStringExtra("title"));
		leftBtn = (Button)findViewById(R.id.leftBtn);
		leftBtn.setOnClickListener(this);
		zuoyedetail_listview = (NoScrollListView)findViewById(R.id.zuoyedetail_listview);
		zuoyedetail_listview.setFocusable(false);
		baidian_linear=(LinearLayout) findViewById(R.id.baidian_linear);
		baidian_linear.setVisibility(View.VISIBLE);
		baidian_linear.setOnClickListener(this);
		// Type "1" hides both the rating button and the report area.
		if(getIntent().getStringExtra("type").equals("1")){
			tv_zuoyescore.setVisibility(View.GONE);
			baidian_linear.setClickable(false);
			baidian_linear.setVisibility(View.GONE);
		}
		// The author of the work, matched against the memid stored in preferences, can neither
		// rate nor report it.
		if(getIntent().getStringExtra("memid").equals(SPFUtile.getSharePreferensFinals("memid", this))){
			tv_zuoyescore.setVisibility(View.GONE);
			baidian_linear.setVisibility(View.GONE);
		}
		zuoyedetail_listview.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				// Tapping a comment row opens the report and copy popup for that position.
				jubao(position);
			}
		});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.leftBtn:
			// Result code 200 carries name, so the caller can tell whether a rating was made
			// during this visit.
			Intent intent = new Intent();
			intent.putExtra("name", name);
			setResult(200, intent);
			finish();
			break;
		case R.id.tv_zuoyescore:
			// score is sent as 0, so only the myscore block in the rating screen can lock it; a
			// positive myscore opens that screen read-only with the stored comment.
			Intent intent2 = new Intent(this, CaisiZuoyeDafenActivity.class);
			intent2.putExtra("work_id", work_id);
			intent2.putExtra("type", "0");
			intent2.putExtra("score", 0);
			intent2.putExtra("myscore", myscore);
			intent2.putExtra("mycomment", bean.getMycomment());
			intent2.putExtra("class_id", getIntent().getStringExtra("class_id"));
			startActivityForResult(intent2, 100);
			break;
		case R.id.baidian_linear:
			// Reports the work itself with report type "1", using the work id as comment_id and
			// anonymity always "0".
			Intent intent1 = new Intent(this,CaisiReportActivity.class);
			intent1.putExtra("nick", bean.getMemno());
			intent1.putExtra("memings", bean.getMemimg());
			intent1.putExtra("content",  bean.getWork_content());
			intent1.putExtra("comment_id",  ""+bean.getWork_id());
			intent1.putExtra("report_type","1");
			intent1.putExtra("isanonymous","0");
			startActivity(intent1);
			break;
		default:
			break;
		}
	}
	protected MyPopupWindow m_picDownPop;
	/**
	 * Builds a bottom popup for the comment at position. Report opens the report screen with
	 * report type "3" and that comment's anonymity flag, copy puts its text on the clipboard, and
	 * the reply button stays hidden. list is read when a button is tapped, not when the popup is
	 * built.
	 */
	private void jubao(final int position) {
		m_picDownPop = new MyPopupWindow(this);
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.popwnd_cancle_layout, null);
		Button buttonCaptureImage = (Button) view.findViewById(R.id.popwnd_buttonCaptureImage);
		Button buttonChooseFromLocal = (Button) view.findViewById(R.id.popwnd_buttonChooseFromLocal);
		Button huifu = (Button) view.findViewById(R.id.huifu);
		huifu.setVisibility(View.GONE);
		Button fuzhi = (Button) view.findViewById(R.id.fuzhi);
		buttonCaptureImage.setText("举报");
		buttonCaptureImage.setTextColor(changeColorUtil.color());
		buttonCaptureImage.setOnClickListener(new View.OnClickListener() {// 点击举报
					@SuppressWarnings("deprecation")
					public void onClick(View v) {
						m_picDownPop.dismiss();
						Intent reportIntent = new Intent(
								CaisiZuoyeDetailActivity.this,
								CaisiReportActivity.class);
						reportIntent.putExtra("nick", list.get(position).getMemno());
						reportIntent.putExtra("memings", list.get(position).getMemimg());
						reportIntent.putExtra("content",  list.get(position).getComment());
						reportIntent.putExtra("comment_id",  list.get(position).getComment_id());
						reportIntent.putExtra("report_type","3");
						reportIntent.putExtra("isanonymous",list.get(position).getIsAnonymous() );
						startActivity(reportIntent);
					}
				});
		buttonChooseFromLocal.setText("取消");
		buttonChooseFromLocal// 显示取消
		.setOnClickListener(new View.OnClickListener() {// 点击取消

					public void onClick(View v) {
						m_picDownPop.dismiss();
					}
				});
		fuzhi.setText("复制");
		fuzhi.setOnClickListener(new View.OnClickListener() {
			@SuppressWarnings("deprecation")
			public void onClick(View v) {
				ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE); 
				cmb.setText(list.get(position).getComment()); 
				Toast.makeText(CaisiZuoyeDetailActivity.this, "已复制到剪切板", Toast.LENGTH_SHORT).show();
				m_picDownPop.dismiss();
			}
		});
		m_picDownPop.setParentView(zuoyedetail_listview);
		m_picDownPop.setDimBackGroud(true);
		m_picDownPop.setContentView(view);
		// memid is turned into text to compare with the stored string. For the user's own comment
		// the report button is hidden and the window shrinks from 190 to 140 dp tall, leaving room
		// for the remaining buttons.
		if((""+(list.get(position).getMemid())).equals(SPFUtile.getSharePreferensFinals("memid", this))){
			buttonCaptureImage.setVisibility(View.GONE);
			m_picDownPop.setWindowSize(DensityUtil.getScreenWidth(this),
					DensityUtil.dip2px(this, 140));// 设置宽高
		}else{
			m_picDownPop.setWindowSize(DensityUtil.getScreenWidth(this),
					DensityUtil.dip2px(this, 190));// 设置宽高
		}
		m_picDownPop.setAnimationStyle(R.style.AnimationBottomUp);

		m_picDownPop.showAsLocation(Gravity.BOTTOM, 0, 0);
	}
	
	/**
	 * Fills the screen from one detail response. list is replaced only when the new list is
	 * non-empty, while the adapter and the "对他说" count always use list_only.
	 */
	public void sp_classlist(List<GetWorkDetailBean> list_only, GetWorkDetailBean bean2) {
		if(list_only.size() > 0){
			list = list_only;
		}
		bean = bean2;
		// file_path and single_file_type are comma lists paired by index, e.g. "a.jpg,b.pdf" with
		// two types gives two gallery entries; the type list must have at least as many entries as
		// the path list.
		String [] file_type = bean.getFile_path().split(",");
		String [] file_type_name = bean.getSingle_file_type().split(",");
		// Clearing the beans and views first lets a reload after rating rebuild the gallery
		// instead of adding to it.
		list_bean.clear();
		ll_gallery.removeAllViews();
		for (int i = 0; i < file_type.length; i++) {
			ZuoyeDetailGridviewBean bean1 = new ZuoyeDetailGridviewBean();
			bean1.setFile_type_name(file_type[i]);
			bean1.setSingle_file_type(file_type_name[i]);
			list_bean.add(bean1);
		}
		GridViewGalleryTwo gridview = new GridViewGalleryTwo(this,
				list_bean,getIntent().getStringExtra("title"), mQueue,"Operation_Information");
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,  DensityUtil.dip2px(this, 110));
		ll_gallery.addView(gridview, params);
		myscore = bean2. getMyscore();
		if(myscore>0){
			tv_zuoyescore.setText("查看打分");
		}
		work_id = bean2.getWork_id()+"";
		tv_zuoye_title.setText(bean2.getWork_title());
		tv_zuoye_teacher.setText(bean2.getMemno());
		if(bean2.getScoreMemNum()==0){
			tv_zuoyepeople.setText("暂无人打分");
		}else{
			tv_zuoyepeople.setText("已有"+bean2.getScoreMemNum()+"人打分");
		}
		tv_zuoyescore_number.setText(bean2.getScore()+"分");
		// Scores are out of 10 and the bar has 5 stars, so dividing by 2.0 keeps half stars, e.g.
		// 7 shows as 3.5 stars.
		total_room_ratingbar.setRating((float) (bean2.getScore()/2.0));
		tv_tashuo.setText("对他说("+list_only.size()+")");
		adapter = new CaisiZuoyeDetailListViewAdapter(this, list_only);
		zuoyedetail_listview.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The rating screen's back button finishes without setting a result, so data is null then
		// and there is nothing to read.
		if(data ==null){
			return ;
		}
		if(requestCode==100){
			// Only a successful rating reloads the detail, using the original work_id extra.
			if(data.getStringExtra("type").equals("1")){
				name = "1";
				new GetWorkDetailAsyn(this).postHttp(mQueue, getIntent().getStringExtra("work_id"));
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}


}
