/*
 * Shows one course's detail screen: a 16:9 video player or page viewer on top, and a two-tab pager
 * below holding an intro fragment and a comment fragment. onCreate builds the views and requests
 * the course detail using the course_id, course_type and class_id intent extras.
 * getValues(CourseDetailModel) then builds the fragments and adapter, picks video or page display
 * by course type, saves view progress in shared preferences and listens for network changes. The
 * remaining public methods pass comment, like, delete, collect and progress results on to the
 * fragments and views, and leaving the screen reports view time or broadcasts the course status.
 */
package com.garrezo.homefragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.galdalix.as.citypicker.CommentFragment;
import com.galdalix.as.citypicker.IntroFragment;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;
import com.galdalix.as.citypicker.MyJZVideoPlayerStandard;
import com.galdalix.as.citypicker.PPTView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garrezo.MyApplication;
import com.garrezo.R;
import com.garrezo.asyn.CollectZYZLOperateasyn;
import com.garrezo.asyn.RecordCourseTimeasyn;
import com.garrezo.asyn.getCourseDetailasyn;
import com.garrezo.model.CourseDetailModel;
import com.garrezo.model.getCourseCommentlayerModel;
import com.garrezo.util.ChangeColorUtil;
import com.garrezo.util.DensityUtil;
import com.garrezo.util.NetBroadcastReceiver;
import com.garrezo.util.SPFUtile;
import com.garrezo.util.Util;
import com.garrezo.util.XianHuaUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CoursePackageInformationActivity extends FragmentActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

	/**
	 * Parallel arrays indexed by tab position (0 intro, 1 comments); initView fills the views from
	 * the matching id arrays, and setTitle relies on both having two entries.
	 */
	TextView[] title_type_tv = new TextView[2];
	int[] title_type_id = new int[] { R.id.jieshao_tv, R.id.pingjia_tv };

	TextView[] title_line_tv = new TextView[2];
	int[] title_line_id = new int[] { R.id.jieshao_line, R.id.pingjia_line };
	TextView comment_tv;

	ViewPager viewPager;
	List<Fragment> listFragment;

	IntroFragment introFragment;
	CommentFragment commentFragment;
	ChangeColorUtil changeColorUtil;
	/**
	 * Screen width in pixels and the 16:9 height derived from it in onCreate; setHeight applies
	 * this height to the player, page area and background picture.
	 */
	int width = 0;
	int height = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			// Must run before super.onCreate, because that call reads the saved fragment state;
			// clearing it afterwards would have no effect.
			savedInstanceState.putParcelable("android:support:fragments", null); // 不恢复fragments状态
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coursepackageinformation);
		width=DensityUtil.getScreenWidth(CoursePackageInformationActivity.this);
		// Integer math keeps a 16:9 box; a 1080 px wide screen gives 1080*9/16 = 607 px.
		height=width*9/16;
		changeColorUtil = new ChangeColorUtil(CoursePackageInformationActivity.this);

		// The application must be set before initView runs, since initView writes
		// application.wifiState.
		application = (MyApplication) getApplicationContext();
		mQueue = application.getRequestQueue();
		application.addActivity(CoursePackageInformationActivity.this);
		if (JZVideoPlayerManager.getCurrentJzvd() != null)
			// 判断是否正在播放视频
			JZVideoPlayer.releaseAllVideos();// 释放所有播放器
		initView();
		changeColor();

		getCourseDetailasyn asyn = new getCourseDetailasyn(CoursePackageInformationActivity.this);
		// Fragments and the pager adapter are not created here; they wait until the course detail
		// is handed to getValues(CourseDetailModel).
		asyn.postHttp(application.getRequestQueue(), getIntent().getStringExtra("course_id"), getIntent().getStringExtra("course_type"), getIntent().getStringExtra("class_id"));
      }

	/**
	 * Selects the intro tab and passes comment_tv, the background colour and 5 dp converted to
	 * pixels to ChangeColorUtil.BitmapDra.
	 */
	public void changeColor() {
		setTitle(0);
		ChangeColorUtil.BitmapDra(comment_tv, getResources().getColor(R.color.backgrount), DensityUtil.dip2px(CoursePackageInformationActivity.this, 5.0F));
	}

	/**
	 * Overrides Activity.setTitle(int), so the argument is a tab index, not a string resource id.
	 * The chosen tab gets the theme colour and a visible underline, and every other tab is reset
	 * to black with no underline; an index outside 0..1 leaves no tab highlighted.
	 */
	@Override
	public void setTitle(int position) {
		for (int i = 0; i < 2; i++) {
			if (i == position) {
				title_type_tv[i].setTextColor(changeColorUtil.color());
				title_line_tv[i].setVisibility(View.VISIBLE);
				title_line_tv[i].setBackgroundColor(changeColorUtil.color());
				title_line_tv[i].getPaint().setFakeBoldText(true);

			} else {
				title_type_tv[i].setTextColor(getResources().getColor(R.color.black));
				title_line_tv[i].setVisibility(View.GONE);
				title_line_tv[i].getPaint().setFakeBoldText(false);
			}
		}
	}

	/**
	 * 初始化fragment
	 */
	public void initFragment() {
		// The list is created only once, so each call appends two new fragments to whatever it
		// already holds.
		if (listFragment == null)
			listFragment = new ArrayList<Fragment>();
		introFragment = new IntroFragment();
		commentFragment = new CommentFragment();
		listFragment.add(introFragment);
		listFragment.add(commentFragment);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Only non-type "2" courses report view time here, using state 2.
		if(getSeriesCourseDetailModelValues!=null&&!getSeriesCourseDetailModelValues.getCourse_type().equals("2"))
			submitTime(getIntent().getStringExtra("course_id"),2);
		JZVideoPlayer.goOnPlayOnPause();
	}
	@Override
	protected void onResume() {
		super.onResume();
		JZVideoPlayer.goOnPlayOnResume();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishActivity();
		}
		return false;
	}
	/**
	 * When a player is in full screen, back only leaves full screen. Otherwise any video is
	 * released before finishing, and for type "2" courses a "state" broadcast carries course_id,
	 * the current course_status and the list position from the launching intent.
	 */
	public void finishActivity(){
	if (JZVideoPlayerManager.getCurrentJzvd() != null) { // 判断是否正在播放视频
			if (JZVideoPlayerManager.getCurrentJzvd().currentScreen == 2) {// 如果是全屏状态，点击返回按钮，回到播放窗口
				myJZVideoPlayerStandard.backPress();
			} else {
				JZVideoPlayer.releaseAllVideos();// 释放正在播放的视频
				if(getSeriesCourseDetailModelValues.getCourse_type().equals("2")){
					Intent intent = new Intent("state");
					intent.putExtra("course_id", getSeriesCourseDetailModelValues.getCourse_id());
					intent.putExtra("course_status", course_status);
					intent.putExtra("position", getIntent().getIntExtra("position", 0));
					sendBroadcast(intent);
				}
				finish();

			}
		} else {// 如果不是视频界面，直接关闭界面
			if(getSeriesCourseDetailModelValues.getCourse_type().equals("2")){
				Intent intent = new Intent("state");
				intent.putExtra("course_id", getSeriesCourseDetailModelValues.getCourse_id());
				intent.putExtra("course_status", course_status);
				intent.putExtra("position", getIntent().getIntExtra("position", 0));
				sendBroadcast(intent);
			}
			finish();

		}
	}
	NetBroadcastReceiver receiver;
	LinearLayout commentLinear;
	RelativeLayout pinglun_relative;
	EditText commentEdit;
	Button commentButton;
	RequestQueue mQueue;
	MyApplication application;
	TextView collect_tv,collect_tv_pic;
	ImageView bac_pic;
	RelativeLayout rl,pic_rl;
	LinearLayout ppt_linear;
	MyJZVideoPlayerStandard myJZVideoPlayerStandard;
	PPTView pptview;
	LinearLayout bottom_linear,button_linear;
	/**
	 * Looks up the views and wires click listeners. The casts in setHeight require the player, the
	 * page area and pic_rl to sit inside LinearLayouts, while the background picture is sized
	 * through RelativeLayout params instead.
	 */
	private void initView() {
		button_linear=(LinearLayout) findViewById(R.id.button_linear);
		myJZVideoPlayerStandard = (MyJZVideoPlayerStandard) findViewById(R.id.jz_video);
		setHeight(myJZVideoPlayerStandard);
		viewPager = (ViewPager) findViewById(R.id.viewPager);

		for (int i = 0; i < title_type_tv.length; i++) {
			title_type_tv[i] = (TextView) findViewById(title_type_id[i]);
			title_type_tv[i].setOnClickListener(this);
			title_line_tv[i] = (TextView) findViewById(title_line_id[i]);
		}
		comment_tv = (TextView) findViewById(R.id.comment_tv);
		pinglun_relative=(RelativeLayout) findViewById(R.id.pinglun_relative);
		pinglun_relative.setOnClickListener(this);
		bottom_linear=(LinearLayout) findViewById(R.id.bottom_linear);
		ppt_linear=(LinearLayout) findViewById(R.id.ppt_linear);
		setHeight(ppt_linear);
		pic_rl=(RelativeLayout) findViewById(R.id.pic_rl);
		setHeight(pic_rl);
		bac_pic=(ImageView) findViewById(R.id.bac_pics);
		RelativeLayout.LayoutParams linearParams=(RelativeLayout.LayoutParams)bac_pic.getLayoutParams();
		linearParams.height = height;
		bac_pic.setLayoutParams(linearParams);
		commentLinear=(LinearLayout) findViewById(R.id.commentLinear);
		commentEdit=(EditText) findViewById(R.id.commentEdit);
		commentButton=(Button) findViewById(R.id.commentButton);
		commentButton.setOnClickListener(this);
		// Marks the network state as "1" on entry; the network callback registered in getValues
		// later overwrites it unless it has been set to "-2".
		application.wifiState = "1";
		collect_tv = (TextView) findViewById(R.id.collect_tv);
		collect_tv_pic = (TextView) findViewById(R.id.collect_tv_pic);
		rl = (RelativeLayout) findViewById(R.id.rl);
		rl.setOnClickListener(this);

	}
	/**
	 * Gives a 3:2 box instead of 16:9; for example 1080*10/15 = 720 px.
	 */
	public void setHeightPlay(View view) {
		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) view.getLayoutParams();
		linearParams.height = width * 10 / 15;// 高度设为宽度的2/3
		view.setLayoutParams(linearParams);
	}
	public void setHeight(View view) {
		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) view.getLayoutParams();
	    linearParams.height = height;
		view.setLayoutParams(linearParams);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.jieshao_tv:
			setTitle(0);
			viewPager.setCurrentItem(0);
			break;
		case R.id.pingjia_tv:
			setTitle(1);
			viewPager.setCurrentItem(1);
			break;
		case R.id.commentButton:
			if (commentFragment != null) {
				commentFragment.setSendMessage();
			}
			break;
		case R.id.pinglun_relative:
			// Sends comment_score, the last score known from the course detail or from addComment,
			// along with the course id to XianHuaUtil.grade.
			XianHuaUtil.grade(this, changeColorUtil,  application, pinglun_relative, mQueue,getIntent().getStringExtra("course_id"),comment_score,"http://api.example/app/wealth/addCommentLayer.php");
			break;
		case R.id.rl:
			// Flips the collect flag before sending the request: "0" becomes "1", and any other
			// value becomes "0". The label and icon change only when collect() is called.
			if (operate.equals("0")) {
				operate="1";
			}else {
				operate="0";
			}
			CollectZYZLOperateasyn asyn = new CollectZYZLOperateasyn(CoursePackageInformationActivity.this);
			asyn.postHttp(application.getRequestQueue(), getIntent().getStringExtra("course_id"),operate);
			break;
		}

	}

	/**
	 * Holds the user's earlier score; it is filled from the course detail and replaced by
	 * addComment when type is "1".
	 */
	String comment_score = "";
	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPix) {

	}

	@Override
	public void onPageSelected(int position) {
		// Keeps the tab highlight in step with swipes; position 2 clears both highlights, since
		// setTitle only styles indexes 0 and 1.
		switch (position) {
		case 0:
			setTitle(0);
			break;
		case 1:
			setTitle(1);
			break;
		case 2:
			setTitle(2);
			break;
		}
	}
    /**
     * Serves pages straight from listFragment, so the page count follows that list's size; it must
     * only be installed after initFragment has filled the list.
     */
    public class CPIAdapter extends FragmentPagerAdapter {
		public CPIAdapter(FragmentManager arg0) {
			super(arg0);
		}

		@Override
		public Fragment getItem(int i) {
			return listFragment.get(i);
		}

		@Override
		public int getCount() {
			return listFragment.size();
		}
	}
    /**
     * Starts as an empty model so fields can be set before the server detail arrives;
     * getValues(CourseDetailModel) replaces it.
     */
    CourseDetailModel getSeriesCourseDetailModelValues=new CourseDetailModel();
    int position_List=-1;
    int position_List_Item=-1;
	/**
	 * initFragment must come before setAdapter, because the adapter reads listFragment. The
	 * fragments receive their data right after creation, and an offscreen limit of 2 keeps both
	 * tabs alive while the user switches between them.
	 */
	public void getValues(CourseDetailModel getSeriesCourseDetailModelValues) {
		initFragment();
		button_linear.setVisibility(View.VISIBLE);
		this.getSeriesCourseDetailModelValues = getSeriesCourseDetailModelValues;
		viewPager.setAdapter(new CPIAdapter(getSupportFragmentManager()));
		viewPager.setOnPageChangeListener(this);
		viewPager.setOffscreenPageLimit(2);
		bottom_linear.setVisibility(View.VISIBLE);
		course_status = getSeriesCourseDetailModelValues.getCourse_status();
		if (introFragment != null)
			introFragment.setValues(getIntent().getIntExtra("position", 0),course_status,getSeriesCourseDetailModelValues);
		if (commentFragment != null)
			commentFragment.setId(getIntent().getStringExtra("class_id"),getSeriesCourseDetailModelValues,commentLinear,commentEdit,commentButton);
		// Seeds the collect toggle with the server's value, so the first tap on rl sends the
		// opposite state.
		operate=getSeriesCourseDetailModelValues.getCollect_status();
		if (getSeriesCourseDetailModelValues.getCollect_status().equals("0")) {
			collect_tv_pic.setBackgroundResource(R.drawable.newnoshoucang);
			collect_tv.setText("收藏");
			collect_tv.setTextColor(getResources().getColor(R.color.text));
		} else {
			Util.newColorPic(this, collect_tv_pic, R.drawable.newyesshuocang, changeColorUtil.color());
			collect_tv.setText("已收藏");
			collect_tv.setTextColor(getResources().getColor(R.color.text));
		}
		
		Map<String,String> map = new HashMap<String,String>();
		// Stores view progress under the key memid + course_id; submitTime and getValues(int) read
		// the same key back.
		map.put(SPFUtile.getSharePreferensFinals("memid", this)+getIntent().getStringExtra("course_id"), getSeriesCourseDetailModelValues.getViewspeed());
		SPFUtile.saveSharePreferensFinals(map, this);
		
		// Type "2" courses show a page viewer instead of the video player. For every other type
		// the thumbnail goes to the player, and the video URL gets the CDN prefix only for type
		// "6".
		if (getSeriesCourseDetailModelValues.getCourse_type().equals("2")) {
			myJZVideoPlayerStandard.setVisibility(View.GONE);
			ppt_linear.setVisibility(View.VISIBLE);
			pptview=new PPTView(CoursePackageInformationActivity.this,1,mQueue, application);
			ppt_linear.addView(pptview.getView());
			application.list.clear();
			if (!TextUtils.isEmpty(getSeriesCourseDetailModelValues.getFilesize())) {
				List<String> list_url = new ArrayList<String>();
				// Builds one image URL per page from 1 to filesize inclusive; a filesize of "3"
				// yields the file path followed by 1, 2 and 3, each with ".png". A non-numeric
				// value would throw NumberFormatException.
				for (int i = 1; i <= Integer.valueOf( getSeriesCourseDetailModelValues.getFilesize()); i++)
						list_url.add( "http://cdn.example/" +  getSeriesCourseDetailModelValues.getFilepath() + i + ".png");
				pptview.openPagers(getIntent().getIntExtra("position", 0), list_url, getSeriesCourseDetailModelValues);
				pptview.setValues(getIntent().getStringExtra("class_id"), getSeriesCourseDetailModelValues.getCourse_status(),getSeriesCourseDetailModelValues.getCourse_id());
			}
			setMediaPlay(getSeriesCourseDetailModelValues.getPic_path(), bac_pic);
		}else{
			myJZVideoPlayerStandard.setVisibility(View.VISIBLE);
			ppt_linear.setVisibility(View.GONE);
			setMediaPlay(getSeriesCourseDetailModelValues.getPic_path(), myJZVideoPlayerStandard.thumbImageView);
	        String video_ss="";
	      if (getSeriesCourseDetailModelValues.getCourse_type().equals("6")) {
			video_ss="http://cdn.example/"+getSeriesCourseDetailModelValues.getFilepath();
		} else {
			video_ss=getSeriesCourseDetailModelValues.getFilepath();
		}
			setVideoPath(getSeriesCourseDetailModelValues.getCourse_id(),video_ss,getSeriesCourseDetailModelValues.getTitle());
				}
		   comment_score = getSeriesCourseDetailModelValues.getOld_score();
		// 对网络连接状态的广播接受并做相应的处理
		receiver = new NetBroadcastReceiver(new NetBroadcastReceiver.NetEvevt() {
			@Override
			public void onNetChange(int netMobile) {
				if (netMobile == 0) {
					if (!application.wifiState.equals("-2")) {
						application.wifiState = "0";
					}
				} else if (netMobile == 1) {
					if (!application.wifiState.equals("-2")) {
						application.wifiState = "1";
					}
				} else if (netMobile == -1) {
					if (!application.wifiState.equals("-2")) {
						application.wifiState = "-1";
					}
				}
			}
		});
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		registerReceiver(receiver, filter);
		// Called directly once, with no intent, right after registration, in addition to later
		// connectivity broadcasts.
		receiver.onReceive(CoursePackageInformationActivity.this, null);
	}
	String operate = "0";
	/**
	 * Updates only the collect icon and label; "0" shows the uncollected look and any other value
	 * the collected look in the theme colour.
	 */
	public void collect(String operates) {
		if (operates.equals("0")) {
			collect_tv_pic.setBackgroundResource(R.drawable.newnoshoucang);
			collect_tv.setText("收藏");
			collect_tv.setTextColor(getResources().getColor(R.color.text));
		} else {
			Util.newColorPic(this, collect_tv_pic, R.drawable.newyesshuocang, changeColorUtil.color());
			collect_tv.setText("已收藏");
			collect_tv.setTextColor(getResources().getColor(R.color.text));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The receiver exists only after getValues(CourseDetailModel) has run, hence the null
		// check.
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
	}
	public void setVideoPath(String id,String url,String title){
		myJZVideoPlayerStandard.setUp(id,getSeriesCourseDetailModelValues,url,0,title);
	}
	public void setMediaPlay(String url,ImageView thumbImageView){
		// Every image path is loaded relative to the CDN prefix, using the application's shared
		// display options.
		ImageLoader.getInstance().displayImage("http://cdn.example/"+url,thumbImageView,application.getOptions_lb());
	}
	/**
	 * A type of "1" also records old_score, so the next grade request sends the new score; the
	 * comment itself goes to the comment fragment when one exists.
	 */
	public void addComment(getCourseCommentlayerModel model,String old_score,String type){
		if (type.equals("1")) {
			comment_score=old_score;
		}
		if (commentFragment!=null) {
			commentFragment.addComment(model,type);
		}
	}

	public void dianzhan(String commentders_id,String num){
		if (commentFragment!=null) {
			commentFragment.dianzhan(commentders_id,num);
		}
	}
	public void delSuccess(int position_,int position_item){
		if (commentFragment!=null) {
			commentFragment.delSuccess(position_,position_item);
		}
	}
	public void getPLList(List<getCourseCommentlayerModel> list){
		if (commentFragment!=null) {
			commentFragment.setValues(getSeriesCourseDetailModelValues,list);
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Branches on resultCode rather than requestCode: 2 carries a new course_status that is
		// pushed to the page viewer and the intro fragment, and 1 passes a "change" extra to the
		// comment fragment. A null data intent returns early in both cases.
		switch (resultCode) {
		case 2:
			if (data==null) {
				return;
			}
			course_status = data.getStringExtra("course_status");
			getSeriesCourseDetailModelValues.setCourse_status(data.getStringExtra("course_status"));
			if (pptview!=null) {
				pptview.setValues(getIntent().getStringExtra("class_id"), getSeriesCourseDetailModelValues.getCourse_status(),getSeriesCourseDetailModelValues.getCourse_id());
			}
			if (introFragment!=null) {
				introFragment.setValueCourseDetailModel(getSeriesCourseDetailModelValues);
			}
			break;
		case 1:
			if (commentFragment != null){
				if (data==null) {
					return;
				}
				commentFragment.setChange(data.getStringExtra("change"));
			}
			break;

		}
	}
	boolean isvideoPPT = false;
	/**
	 * Sends the stored view time (key "viewtime" + memid + course_id) and view progress (key memid
	 * + course_id) with the course id, state and list position from the intent.
	 */
	public void submitTime(String courseId,int state) {
		RecordCourseTimeasyn asyn = new RecordCourseTimeasyn(CoursePackageInformationActivity.this);
		asyn.postHttp(mQueue,
				SPFUtile.getSharePreferensFinals(
						"viewtime" + SPFUtile.getSharePreferensFinals("memid", CoursePackageInformationActivity.this)
								+ getIntent().getStringExtra("course_id"),
						CoursePackageInformationActivity.this),
				SPFUtile.getSharePreferensFinals(SPFUtile.getSharePreferensFinals("memid", CoursePackageInformationActivity.this)
						+ getIntent().getStringExtra("course_id"), CoursePackageInformationActivity.this),
				courseId,state,getIntent().getIntExtra("position", 0));

	}

	public void setWifiState() {
		application.wifiState = "-2";
	}

	String course_status = "";
	/*记录课程学习时间*/
	public void getRecordCourseTime(String course_status,int record_id) {
		this.course_status = course_status;
		getSeriesCourseDetailModelValues.setCourse_status(course_status);
		getValues(record_id);
	}
	/**
	 * A record_id of 1 resets progress to "0"; any other value restores the saved progress and
	 * keeps the model's value if nothing was saved. The player then has its time counter reset to
	 * 0 and gets the updated model, and so does the intro fragment.
	 */
	public void getValues(int record_id) {
		if (record_id == 1) {
			getSeriesCourseDetailModelValues.setViewspeed("0");
		} else {
			if (!TextUtils.isEmpty(SPFUtile.getSharePreferensFinals(
					SPFUtile.getSharePreferensFinals("memid", CoursePackageInformationActivity.this)
							+ getIntent().getStringExtra("course_id"),
					CoursePackageInformationActivity.this))) {
				getSeriesCourseDetailModelValues.setViewspeed(SPFUtile.getSharePreferensFinals(
						SPFUtile.getSharePreferensFinals("memid", CoursePackageInformationActivity.this)
								+ getIntent().getStringExtra("course_id"),
						CoursePackageInformationActivity.this));
			}
		}
		if (myJZVideoPlayerStandard != null) {
			myJZVideoPlayerStandard.setTimes(0);
			myJZVideoPlayerStandard.setValues(getSeriesCourseDetailModelValues);
		}
		if (introFragment!=null) {
			introFragment.setValueCourseDetailModel(getSeriesCourseDetailModelValues);
		}
	}
	 class MyBroadcastReceiver extends BroadcastReceiver {
		    @Override
		    public void onReceive(Context context, Intent intent) {
		        String action = intent.getAction();
		        if (action.equals("start_play")) {
		        	// Pauses playback through JZVideoPlayer when the player's currentState is 3 or
		        	// 5 on a "start_play" broadcast; other actions and states are ignored.
		        	if (myJZVideoPlayerStandard.currentState==3||myJZVideoPlayerStandard.currentState==5) {
		        		JZVideoPlayer.goOnPlayOnPause();// 暂停正在播放的视频
					}
		        	
		        }
		    }
		}

	/**
	 * Takes the same refresh path as getRecordCourseTime but leaves course_status unchanged.
	 */
	public void getErrorRecordCourseTime(int record_id) {
		getValues(record_id);
	}
}
