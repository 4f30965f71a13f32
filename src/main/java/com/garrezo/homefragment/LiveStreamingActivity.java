/*
 * Plays a live stream for a viewer and runs the room around it: chat, online count, gifts, praise,
 * reporting and watch-time counting. onCreate registers a receiver for the gift, nums, gold and
 * chat broadcasts and requests the live info. infer takes the loaded bean and gift list, starts
 * the TXLivePlayer on the bean's play URL, opens the socket for its group, and starts the heart
 * animation and, for courses, a per-second watch counter. infer, errorinfer, addcomment, dianzhan
 * and success are public and never called here, so they serve as entry points for other code, such
 * as the async helpers this activity passes itself to. Incoming gifts share two GiftFrameLayout
 * slots, and extra gifts wait in a first-in, first-out queue.
 */
package com.garrezo.homefragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garrezo.MyApplication;
import com.garrezo.R;
import com.garrezo.adapter.LiveListAdapter;
import com.garrezo.asyn.RecordLiveCourseTimeasyn;
import com.garrezo.asyn.addLiveCommentAsyn;
import com.garrezo.asyn.clickgoodtwoAsyn;
import com.garrezo.asyn.sendFlowerTwoAsyn;
import com.garrezo.asyn.wealthVodgetLiveInfoAsyn;
import com.garrezo.model.GiftListModel;
import com.garrezo.model.GiftSendModel;
import com.garrezo.model.MessageGetModel;
import com.garrezo.model.getLiveInfoBean;
import com.garrezo.util.AlertDialogBase;
import com.garrezo.util.DensityUtil;
import com.garrezo.util.GiftFrameLayout;
import com.garrezo.util.HeartLayout;
import com.garrezo.util.LianDialog;
import com.garrezo.util.LianGloble;
import com.garrezo.util.SPFUtile;
import com.garrezo.util.ScoketUtil;
import com.garrezo.viewutil.CircleImageView;
import com.garrezo.viewutil.MyPopupWindow;
import com.garrezo.viewutil.NoScrollListView;
import com.garrezo.zuoye.CaisiReportActivity;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 直播播放Activity
 */
@SuppressLint({"SimpleDateFormat", "InflateParams"})
public class LiveStreamingActivity extends Activity implements OnClickListener {

	LinearLayout loading;
	TXLivePlayer mLivePlayer;
	TXCloudVideoView video_view;
	TextView report_tv, finish_tv, comment_tv, flower_tv, people_count, clear_tv, praise_tv, packup_tv;
	NoScrollListView pl_list;
	RelativeLayout teacher_infor, clear;
	CircleImageView teacher_logo;
	TextView teacher_name;
	LianDialog dialog1;

	MyApplication application;
	LinearLayout send_linear;
	Button send;
	EditText send_edit;

	RequestQueue mQueue;

	HeartLayout mHeartLayout;
	RelativeLayout relative;
	private GiftFrameLayout giftFrameLayout1;
	private GiftFrameLayout giftFrameLayout2;
	TextView end_text;
	ImageView bac_iv;
	LiveListAdapter adapter;
	List<MessageGetModel> list = new ArrayList<MessageGetModel>();
	// r, g and b are parallel arrays indexed by colorNumber; randomColor combines the three
	// entries at one index into a single color, so all three arrays must keep the same length as
	// timesleep.
	int[] r = {0x11, 0x4a, 0xec, 0xd6, 0x6b, 0xde, 0xf8, 0x89};
	int[] g = {0xb7, 0x18, 0x79, 0x24, 0x45, 0x59, 0xe1, 0xe5};
	int[] b = {0xee, 0x6b, 0xac, 0x39, 0x84, 0x5a, 0x43, 0x3f};

	// Member id read from shared preferences in onCreate; MyThread joins it with live_id to build
	// the key under which watch time is stored.
	String memid = "";

	// A single timer drives hua's heart task; onDestroy cancels it, and so does the stream-ending
	// play event, so it cannot be rescheduled after either.
	private Timer mTimer = new Timer();

	LinearLayout linear_ll;
	/**
	 * 心形动画每次添加后的等待时间
	 */
	int[] timesleep = {500, 30, 100, 30, 500, 40, 40, 400};
	// Cycles 0..7 as hearts are added, selecting both the heart color and the sleep from
	// timesleep.
	int colorNumber = 0;
	// isShow tracks whether the comment bar is open; isBackKeyShow is set only once the keyboard
	// has been requested, so the back key first closes the bar instead of counting toward exit.
	boolean isShow = false;
	boolean isBackKeyShow = false;
	// Toggle states for clear_tv, which hides or shows the whole overlay, and packup_tv, which
	// hides or shows only praise and report; true means currently shown.
	boolean isShowConceal = true;
	boolean isShowConcealTwo = true;

	// Mirrors the server's is_clickgood flag; once true, further praise taps send no request.
	boolean isClick_good = false;
	boolean isCollect_good = false;

	// Starts as an empty bean so onResume and the report button can read it before infer replaces
	// it with loaded data.
	getLiveInfoBean bean = new getLiveInfoBean();

	// Kept as the string "true" or "false"; the heart task adds hearts only while it equals
	// "true", which infer sets and the stream-ending event clears.
	public String beginHua = "false";
	List<GiftListModel> giftListModels = new ArrayList<GiftListModel>();
	Long membal = 0l;
	int choose = 0;// 代表是哪个礼物
	// Set to 5 when the screen is forced to landscape, otherwise 4; passed to LianDialog when
	// building the gift picker.
	int count = 4;//判断横竖屏

	String gift_type = "";
	MyPopupWindow popupWindow;
	@SuppressLint("HandlerLeak")
	Handler myHandler = new Handler(Looper.getMainLooper());
	List<GiftSendModel> giftSendModelList = new ArrayList<GiftSendModel>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Requires an isFlag extra; if it is missing, equals is called on null and onCreate throws
		// a NullPointerException.
		if (getIntent().getStringExtra("isFlag").equals("2")) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			count = 5;
		}
		setContentView(R.layout.activity_live_streaming);

		application = (MyApplication) this.getApplicationContext();
		application.addActivity(this);

		memid = SPFUtile.getSharePreferensFinals("memid", LiveStreamingActivity.this);

		mQueue = application.getRequestQueue();

		myBroadcastReceiver = new MyBroadcastReceiver();
		IntentFilter intentFilter = new IntentFilter();

		// Broadcasts home_find before this activity's own receiver is registered, so it cannot
		// receive that broadcast itself.
		sendBroadcast(new Intent("home_find"));

		intentFilter.addAction("gift");
		intentFilter.addAction("nums");
		intentFilter.addAction("gold");
		intentFilter.addAction("chat");
		// From Android 13 on, a runtime receiver must declare whether it is exported;
		// RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(myBroadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(myBroadcastReceiver, intentFilter);
		}

		// Clears the shared socket id before new live info loads, so comments and gifts sent
		// before the socket reports a new id carry an empty id.
		MyApplication.getInstance().scoket_id = "";

		// The request runs before initView, so the views that infer touches must already be bound
		// by the time the result arrives.
		new wealthVodgetLiveInfoAsyn(LiveStreamingActivity.this).postHttp(getIntent().getStringExtra("live_id"), getIntent().getStringExtra("class_id"));

		initView();

	}

	// Starts the heart animation: after a 500 ms delay the timer fires every 150 ms, posting one
	// heart to the UI thread while beginHua is "true".
	public void hua() {
		/**
		 * 添加心形布局
		 */
		mHeartLayout = (HeartLayout) this.findViewById(R.id.heart_layout);

		mTimer.scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {
				mHeartLayout.post(new Runnable() {
					@Override
					public void run() {
						// colorNumber goes back to 0 after reaching 8, so the index stays within
						// the eight entries of r, g, b and timesleep; for example, after index 7
						// is used the next heart uses index 0.
						if (beginHua.equals("true")) {
							mHeartLayout.addHeart(randomColor());
							colorNumber = colorNumber + 1;
							if (colorNumber == 8) {
								colorNumber = 0;
							}
						}
					}
				});
				try {
					// Timer runs its tasks on one background thread, so this sleep (for example
					// 500 ms at index 0) pushes the following run back past the 150 ms period.
					Thread.sleep(timesleep[colorNumber]);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}, 500, 150);
	}

	// Despite the name, the color is not random: it is the fixed entry at colorNumber, so hearts
	// repeat the same eight-color sequence.
	private int randomColor() {
		return Color.rgb(r[colorNumber], g[colorNumber], b[colorNumber]);
	}

	private void initView() {
		relative = (RelativeLayout) findViewById(R.id.relative);
		giftFrameLayout1 = (GiftFrameLayout) findViewById(R.id.gift_layout1);
		giftFrameLayout2 = (GiftFrameLayout) findViewById(R.id.gift_layout2);
		bac_iv = (ImageView) findViewById(R.id.bac_iv);
		loading = (LinearLayout) findViewById(R.id.loading);
		end_text = (TextView) findViewById(R.id.end_text);
		teacher_name = (TextView) findViewById(R.id.teacher_name);
		clear = (RelativeLayout) findViewById(R.id.clear);
		linear_ll = (LinearLayout) findViewById(R.id.linear_ll);
		// The player is created here, before any URL is known; infer later attaches it to
		// video_view and starts playback.
		mLivePlayer = new TXLivePlayer(this);
		video_view = (TXCloudVideoView) findViewById(R.id.video_view);

		teacher_logo = (CircleImageView) findViewById(R.id.teacher_logo);

		people_count = (TextView) findViewById(R.id.people_count);

		finish_tv = (TextView) findViewById(R.id.finish_tv);
		finish_tv.setOnClickListener(this);

		clear_tv = (TextView) findViewById(R.id.clear_tv);
		clear_tv.setOnClickListener(this);
		comment_tv = (TextView) findViewById(R.id.comment_tv);
		comment_tv.setOnClickListener(this);
		flower_tv = (TextView) findViewById(R.id.flower_tv);
		flower_tv.setOnClickListener(this);
		report_tv = (TextView) findViewById(R.id.report_tv);
		report_tv.setOnClickListener(this);
		praise_tv = (TextView) findViewById(R.id.praise_tv);
		praise_tv.setOnClickListener(this);
		packup_tv = (TextView) findViewById(R.id.packup_tv);
		packup_tv.setOnClickListener(this);

		teacher_infor = (RelativeLayout) findViewById(R.id.teacher_infor);
		teacher_infor.setOnClickListener(this);
		// Alpha 125 of 255 makes the teacher card background about half transparent over the
		// video.
		teacher_infor.getBackground().setAlpha(125);

		send_linear = (LinearLayout) findViewById(R.id.send_linear);
		send = (Button) findViewById(R.id.send);
		send.setOnClickListener(this);
		send_edit = (EditText) findViewById(R.id.send_edit);

		pl_list = (NoScrollListView) findViewById(R.id.pl_list);
		// Disabling the list keeps chat rows from taking taps, so touches fall through to the
		// video area.
		pl_list.setEnabled(false);
		pl_list.setDividerHeight(0);
		adapter = new LiveListAdapter(LiveStreamingActivity.this, list);
		pl_list.setAdapter(adapter);

	}

	/**
	 * EditText获取焦点并显示软键盘，或隐藏软键盘
	 */
	private void onFocusChange(final boolean hasFocus) {
		// The 100 ms delay lets the comment bar become visible and laid out before the keyboard is
		// shown or hidden.
		final boolean isFocus = hasFocus;
		(new Handler()).postDelayed(new Runnable() {//延时弹出软键盘
			@Override
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) send_linear.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				if (isFocus) {
					isBackKeyShow = true;
					send_edit.setFocusable(true);
					send_edit.requestFocus();
					// toggleSoftInput flips the keyboard's current state rather than forcing it
					// open, so it relies on the keyboard being hidden when the bar opens.
					inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				} else {
					isBackKeyShow = false;
					inputManager.hideSoftInputFromWindow(send_linear.getWindowToken(), 0);
				}
			}
		}, 100);
	}

	@Override
	public void onClick(View v) {
		// Routes every clickable view registered in initView; share_tv is never given this
		// listener there, so its case only runs if some other code registers it.
		switch (v.getId()) {
			case R.id.clear_tv:
				// clear_tv flips between hiding and showing the full overlay; packup_tv below does
				// the same for just praise and report.
				if (isShowConceal) {
					concealText();
					isShowConceal = false;
				} else {
					showText();
					isShowConceal = true;
				}
				break;
			case R.id.finish_tv:
				submitTime();
				break;
			case R.id.comment_tv:
				if (!isShow) {
					send_linear.setVisibility(View.VISIBLE);
					onFocusChange(true);
					isShow = true;
				} else {
					send_linear.setVisibility(View.GONE);
					onFocusChange(false);
					isShow = false;
				}

				break;
			case R.id.send:
				// Blank or whitespace-only input shows a toast and sends nothing; otherwise the
				// untrimmed text is posted with the live id, class id and current socket id.
				if (TextUtils.isEmpty(send_edit.getText().toString().trim())) {
					Toast.makeText(LiveStreamingActivity.this, "请输入内容", Toast.LENGTH_SHORT).show();
					return;
				}
				new addLiveCommentAsyn(LiveStreamingActivity.this).postHttp(MyApplication.getInstance().getRequestQueue(), send_edit.getText().toString(),
						getIntent().getStringExtra("live_id"), getIntent().getStringExtra("class_id"), MyApplication.getInstance().scoket_id);
				break;
			case R.id.flower_tv:
				dialog();
				break;
			case R.id.report_tv:
				Intent intent = new Intent(LiveStreamingActivity.this, CaisiReportActivity.class);
				intent.putExtra("report_type", "4");
				intent.putExtra("isanonymous", "0");
				// The report screen gets the anchor's name, avatar path and stream title, plus a
				// comment_id built as directcode and times joined by a comma, such as "abc,3" for
				// directcode "abc" and times "3".
				intent.putExtra("nick", bean.getMemno());
				intent.putExtra("memings", bean.getFilepath());
				intent.putExtra("content", bean.getTitle());
				intent.putExtra("comment_id", bean.getDirectcode() + "," + bean.getTimes());
				startActivity(intent);
				break;
			case R.id.share_tv:
				share();
				break;
			case R.id.packup_tv:
				if (isShowConcealTwo) {
					concealTextTwo();
					isShowConcealTwo = false;
				} else {
					showTextTwo();
					isShowConcealTwo = true;
				}
				break;
			case R.id.praise_tv:
				// Only sends a praise request while not yet praised; dianzhan switches the icon
				// and sets the flag.
				if (!isClick_good) {
					new clickgoodtwoAsyn(LiveStreamingActivity.this).postHttp(application.getRequestQueue(), getIntent().getStringExtra("live_id"));
				}
				break;
			case R.id.teacher_infor:
				teacherInfor();
				break;
			default:
				break;
		}
	}

	// showText and concealText switch the same seven overlay views; packup_tv is among them, so
	// hiding the overlay also hides its own toggle.
	public void showText() {
		teacher_infor.setVisibility(View.VISIBLE);
		pl_list.setVisibility(View.VISIBLE);
		comment_tv.setVisibility(View.VISIBLE);
		flower_tv.setVisibility(View.VISIBLE);
		report_tv.setVisibility(View.VISIBLE);
		praise_tv.setVisibility(View.VISIBLE);
		packup_tv.setVisibility(View.VISIBLE);
	}

	public void concealText() {
		teacher_infor.setVisibility(View.GONE);
		pl_list.setVisibility(View.GONE);
		comment_tv.setVisibility(View.GONE);
		flower_tv.setVisibility(View.GONE);
		report_tv.setVisibility(View.GONE);
		praise_tv.setVisibility(View.GONE);
		packup_tv.setVisibility(View.GONE);
	}

	public void showTextTwo() {
		praise_tv.setVisibility(View.VISIBLE);
		report_tv.setVisibility(View.VISIBLE);
	}

	public void concealTextTwo() {
		praise_tv.setVisibility(View.GONE);
		report_tv.setVisibility(View.GONE);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// While a view holds focus, a touch hides the keyboard and returns that call's result
		// instead of passing the event to the superclass.
		if (LiveStreamingActivity.this.getCurrentFocus() != null) {
			InputMethodManager imm = (InputMethodManager) LiveStreamingActivity.this
					.getSystemService(INPUT_METHOD_SERVICE);
			return imm.hideSoftInputFromWindow(LiveStreamingActivity.this
					.getCurrentFocus().getWindowToken(), 0);
		}
		return super.onTouchEvent(event);
	}

	// Static, so the pending second press is shared by every instance of this activity and
	// survives a new instance within the two-second window.
	private static Boolean isExit = false;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false for every key; for back, it first closes an open comment bar, otherwise it
		// counts toward the two-press exit.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isBackKeyShow) {
				send_linear.setVisibility(View.GONE);
				isBackKeyShow = false;
				isShow = false;
			} else {
				exitBy2Click();
			}
		}
		return false;
	}

	// First press shows a toast and arms isExit; a background timer clears it after 2000 ms, so
	// only a second press within two seconds calls submitTime.
	private void exitBy2Click() {
		if (!isExit) {
			isExit = true;
			Toast.makeText(this, "再按一次退出直播", Toast.LENGTH_SHORT).show();
			final Timer exitTimer = new Timer();
			exitTimer.schedule(new TimerTask() {

				@Override
				public void run() {
					isExit = false;
					exitTimer.cancel();
				}
			}, 2000);

		} else {
			submitTime();
		}
	}

	public void submitTime() {
		// Requires a class_id extra; a course (class_id not "0") records the counted seconds and
		// leaves finishing to other code, while "0" sets result 1000 and finishes at once.
		if (!getIntent().getStringExtra("class_id").equals("0")) {
			new RecordLiveCourseTimeasyn(LiveStreamingActivity.this).postHttp(application.getRequestQueue(), addTime + "", getIntent().getStringExtra("live_id"));
		} else {
			setResult(1000);
			this.finish();
		}
	}

	/**
	 * 直播信息
	 */
	private void teacherInfor() {
		// Builds a new popup on each tap with title, anchor name and notice from the loaded bean,
		// sized 300 by 400 dp and centered on teacher_infor.
		popupWindow = new MyPopupWindow(LiveStreamingActivity.this);
		View view = LayoutInflater.from(LiveStreamingActivity.this).inflate(R.layout.activity_teacher_infro, null);
		LinearLayout linear = (LinearLayout) view.findViewById(R.id.linear);
		linear.getBackground().setAlpha(125);
		TextView title = (TextView) view.findViewById(R.id.title);
		title.setText(bean.getTitle());

		TextView name_tv = (TextView) view.findViewById(R.id.suiji_tv);// 主播昵称
		name_tv.setText(bean.getMemno());

		TextView jianjie = (TextView) view.findViewById(R.id.jianjie);
		jianjie.setText(bean.getNotice());

		ImageView close_cs = (ImageView) view.findViewById(R.id.close_cs);
		// 隐藏关闭按钮
		close_cs.setVisibility(View.GONE);
		close_cs.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});

		popupWindow.setParentView(teacher_infor);
		popupWindow.setDimBackGroud(true);
		popupWindow.setContentView(view);
		popupWindow.setWindowSize(DensityUtil.dip2px(LiveStreamingActivity.this, 300), DensityUtil.dip2px(LiveStreamingActivity.this, 400));
		popupWindow.setAnimationStyle(R.style.AnimationBottomUp);
		popupWindow.showAsLocation(Gravity.CENTER, 0, 0);
	}

	// Receives the loaded live info and switches the screen from loading to playing; play_type "2"
	// forces landscape and sets count to 5, matching isFlag "2" in onCreate.
	public void infer(getLiveInfoBean bean, List<GiftListModel> giftListModels) {
		this.bean = bean;
		if (bean.getPlay_type().equals("2")) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			count = 5;
		}
		// Only courses start the watch counter; it posts at once and then reposts itself every
		// second until the handler is cleared.
		if (!getIntent().getStringExtra("class_id").equals("0")) {
			MyThread m = new MyThread();
			myHandler.removeCallbacks(m);
			myHandler.post(m);
		}

		relative.setVisibility(View.VISIBLE);
		hua();
		// Throws NumberFormatException if membal is not a whole number, before any of the views
		// below are shown.
		membal = Long.valueOf(bean.getMembal());
		this.giftListModels = giftListModels;
		people_count.setText(bean.getTotal_online() + "人在线");
		teacher_name.setText(bean.getMemno());
		loading.setVisibility(View.VISIBLE);
		TXLivePushConfig mLivePushConfig = new TXLivePushConfig();
		TXLivePusher mLivePusher = new TXLivePusher(this);
		mLivePusher.setConfig(mLivePushConfig);
		// Maps display rotation to the pusher's home orientation: 90 degrees gives 0, 270 gives 2,
		// and any other rotation gives 1.
		int orientation;
		int rotation = this.getWindowManager().getDefaultDisplay().getRotation();
		// 按屏幕旋转方向设置推流的home键方向
		switch (rotation) {
			case Surface.ROTATION_90:
				orientation = 0;
				break;
			case Surface.ROTATION_270:
				orientation = 2;
				break;
			default:
				orientation = 1;
				break;
		}
		mLivePusher.setRenderRotation(0);
		mLivePushConfig.setHomeOrientation(orientation);
		video_view.setVisibility(View.VISIBLE);
		teacher_infor.setVisibility(View.VISIBLE);
		linear_ll.setVisibility(View.VISIBLE);
		finish_tv.setVisibility(View.VISIBLE);
		pl_list.setVisibility(View.VISIBLE);
		clear.setVisibility(View.VISIBLE);


		// Opens the socket for the bean's group; onDestroy tears it down with desScoket.
		ScoketUtil.getInstance().init(LiveStreamingActivity.this, bean.getGroupid());
		beginHua = "true";


		if (TextUtils.isEmpty(this.bean.getFilepath())) {
			teacher_logo.setImageResource(R.drawable.moren_pic);
		} else {
			ImageLoader.getInstance().displayImage("http://media-cdn.example/" + this.bean.getFilepath(), teacher_logo, application.getOptions(), null);
		}


		mLivePlayer.setPlayerView(video_view);
		// Starts playing the bean's play URL before the listener below is attached.
		mLivePlayer.startPlay(this.bean.getPlayurl(), 1);
		mLivePlayer.setRenderMode(0);
		mLivePlayer.setPlayListener(new ITXLivePlayListener() {
			@Override
			public void onPlayEvent(int EvtID, Bundle bundle) {
				// This event hides the placeholder image and the loading view.
				if (EvtID == 2004) {
					bac_iv.setVisibility(View.GONE);
					loading.setVisibility(View.GONE);
				}
				if (EvtID == 2007) {//开始loading
					loading.setVisibility(View.VISIBLE);
				} else if (EvtID == -2301 || EvtID == 2006) {
					loading.setVisibility(View.GONE);
					end_text.setVisibility(View.VISIBLE);
					if (myHandler != null) {
						myHandler.removeCallbacksAndMessages(null);
					}
					beginHua = "false";
					if (mLivePlayer != null) {
						mLivePlayer.setPlayListener(null);
						mLivePlayer.stopPlay(true); // true 代表清除最后一帧画面
					}
					mTimer.cancel();
					showNoticeDialog();
				}
			}

			@Override
			public void onNetStatus(Bundle bundle) {

			}
		});

		// Only "0" marks the viewer as not having praised; any other value shows the praised icon
		// and blocks further praise requests.
		if (this.bean.getIs_clickgood().equals("0")) {
			praise_tv.setBackgroundResource(R.drawable.dianzhan_live);
			isClick_good = false;
		} else {             //1  表示点赞过
			praise_tv.setBackgroundResource(R.drawable.dianzhan_live_s);
			isClick_good = true;
		}

	}

	// Marks the stream as praised, using the same icon and flag as infer's non-zero branch.
	public void dianzhan() {
		praise_tv.setBackgroundResource(R.drawable.dianzhan_live_s);
		isClick_good = true;
	}

	public void share() {
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stopping the player and clearing the handler and timer here keeps the counter, hearts
		// and playback from running after the activity is gone.
		if (mLivePlayer != null) {
			mLivePlayer.stopPlay(true); // true 代表清除最后一帧画面
		}
		if (video_view != null) {
			video_view.onDestroy();
		}
		if (myHandler != null) {
			myHandler.removeCallbacksAndMessages(null);
		}
		mTimer.cancel();
		// Pairs with the registration in onCreate; this runs on every destroy, so onCreate must
		// have reached its registration.
		unregisterReceiver(myBroadcastReceiver);
		ScoketUtil.getInstance().desScoket();
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Re-applies landscape when resuming a play_type "2" stream; isEmpty also covers a null
		// play_type before infer has run.
		if (!TextUtils.isEmpty(bean.getPlay_type()) && bean.getPlay_type().equals("2")) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
	}

	// Formats the current time as, for example, "2020-01-31 08:05:09"; SimpleDateFormat uses the
	// default time zone.
	public String getTime() {
		Date date = new Date();
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		return simpleDateFormat.format(date);
	}

	// Shows the same end-of-stream text and dialog as the player's end events, without stopping
	// the player or timers.
	public void errorinfer() {
		end_text.setVisibility(View.VISIBLE);
		showNoticeDialog();
	}

	private void showNoticeDialog() {
		// The dialog cannot be dismissed by touching outside; only its OK button closes it, and
		// that also finishes the activity.
		final AlertDialogBase alertDialog = new AlertDialogBase(
				LiveStreamingActivity.this, 0.8, -1);
		alertDialog.setTitle("提示");
		alertDialog.setMessage("直播已经结束!");
		alertDialog.setOK("确定");
		alertDialog.setOkListner(new AlertDialogBase.OnBtnClickListener() {

			@Override
			public void onBtnClicked() {
				alertDialog.dismiss();
				LiveStreamingActivity.this.finish();
			}
		});
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.show();
	}

	private MyBroadcastReceiver myBroadcastReceiver;

	// 自定义广播接收器
	class MyBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Each action updates one part of the overlay: gift plays or queues an animation, nums
			// updates the online count, gold replaces the stored balance, chat appends a message.
			if (intent.getAction().equals("gift")) {
				// gift_amount must be a whole number, since createGiftSendModel parses it; memname
				// is passed through unicodeToCn first.
				GiftSendModel giftSendModel = createGiftSendModel(
						intent.getStringExtra("gift_amount"),
						DensityUtil.unicodeToCn(intent.getStringExtra("memname")),
						intent.getStringExtra("gift_type"));
				starGiftAnimation(giftSendModel);
			} else if (intent.getAction().equals("nums")) {
				people_count.setText(intent.getStringExtra("nums") + "人在线");
			} else if (intent.getAction().equals("gold")) {
				// A non-numeric gold value throws NumberFormatException inside the receiver.
				membal = Long.valueOf(intent.getStringExtra("gold"));
			} else if (intent.getAction().equals("chat")) {
				MessageGetModel model = new MessageGetModel();
				model.setGetMessage(DensityUtil.unicodeToCn(intent.getStringExtra("content")));
				model.setSendMessage(DensityUtil.unicodeToCn(intent.getStringExtra("memname")));
				model.setType(intent.getStringExtra("type"));
				// The list grows with every chat message and is never trimmed; the adapter is
				// reloaded with the whole list each time.
				list.add(model);
				adapter.reloadData(list);
				adapter.notifyDataSetChanged();
			}
		}
	}

	public void dialog() {
		// Resets the selection so the send button rejects a tap until an item is picked again.
		choose = 0;
		dialog1 = new LianDialog(LiveStreamingActivity.this,
				R.style.DialogControls, new LianGloble().getAllIconModels(), count);
		dialog1.setItemListersuccess(new LianDialog.OnListItemClickListeners() {

			@Override
			public void OnItemClick(AdapterView<?> listv, View view, int position,
									long id, Object object) {
				// List positions 0 to 4 map to gift types 1 to 5; the chosen number is also passed
				// to changeItemBac as a string to mark the selection.
				switch (position) {
					case 0:
						choose = 1;
						dialog1.changeItemBac("1");
						break;
					case 1:
						choose = 2;
						dialog1.changeItemBac("2");
						break;
					case 2:
						choose = 3;
						dialog1.changeItemBac("3");
						break;
					case 3:
						choose = 4;
						dialog1.changeItemBac("4");
						break;
					case 4:
						choose = 5;
						dialog1.changeItemBac("5");
						break;

					default:
						break;
				}
			}
		});
		dialog1.setClickLister(new OnClickListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				if (choose != 0) {
					// setadd receives choose plus 5, such as "7" for gift type 2; the request then
					// sends one of gift type choose with the live id, class id and socket id.
					dialog1.setadd((choose + 5) + "", "1");
					new sendFlowerTwoAsyn(LiveStreamingActivity.this).postHttp(MyApplication.getInstance().getRequestQueue(), getIntent().getStringExtra("live_id"), "1", choose + "", getIntent().getStringExtra("class_id"), MyApplication.getInstance().scoket_id);
					dialog1.dismiss();
				} else {
					Toast.makeText(LiveStreamingActivity.this, "请选择礼物类型", Toast.LENGTH_SHORT).show();
					return;
				}
			}
		});
		dialog1.show();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// The settings item is consumed with no action; other items go to the superclass.
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	// Sets result 1000 and finishes, the same as submitTime's class_id "0" branch.
	public void success() {
		setResult(1000);
		this.finish();
	}


	// Closes the comment bar and its keyboard and empties the input, resetting isShow so the next
	// comment_tv tap opens the bar again.
	public void addcomment() {
		send_linear.setVisibility(View.GONE);
		onFocusChange(false);
		isShow = false;
		send_edit.setText("");
	}

	/**
	 * 创建礼物动画的数据
	 *
	 * @param anim_num  礼物数量
	 * @param memname   送礼人昵称
	 * @param gift_type 礼物类型
	 */

	private GiftSendModel createGiftSendModel(String anim_num, String memname, String gift_type) {

		// The displayed count is one less than the amount sent, so an amount of "3" starts the
		// animation at 2; a non-numeric amount throws NumberFormatException.
		GiftSendModel giftSendModel = new GiftSendModel(Integer.valueOf(anim_num) - 1);
		giftSendModel.setGiftCount(Integer.valueOf(anim_num) - 1);
		giftSendModel.setNickname(memname);
		giftSendModel.setType(gift_type);
		// Types "1" to "5" each get a fixed caption; any other type leaves the caption unset.
		if (gift_type.equals("1")) {
			giftSendModel.setSig("送给主播鲜花");
		} else if (gift_type.equals("2")) {
			giftSendModel.setSig("送给主播么么哒");
		} else if (gift_type.equals("3")) {
			giftSendModel.setSig("送给主播限量黑金卡");
		} else if (gift_type.equals("4")) {
			giftSendModel.setSig("送给主播666");
		} else if (gift_type.equals("5")) {
			giftSendModel.setSig("送给主播诗与远方");
		}
		return giftSendModel;
	}

	/**
	 * 开始礼物前画动画
	 */
	private void starGiftAnimation(GiftSendModel giftSendModel) {
		// Two slots play gifts side by side; a third gift arriving while both are busy waits in
		// giftSendModelList.
		if (!giftFrameLayout1.isShowing()) {
			sendGiftAnimation(giftFrameLayout1, giftSendModel);
		} else if (!giftFrameLayout2.isShowing()) {
			sendGiftAnimation(giftFrameLayout2, giftSendModel);
		} else {//添加进队列
			giftSendModelList.add(giftSendModel);
		}

	}

	/**
	 * 执行礼物动画
	 */
	@SuppressLint("NewApi")
	@TargetApi(11)
	private void sendGiftAnimation(final GiftFrameLayout view, GiftSendModel giftSendModel) {
		view.setModel(giftSendModel);//礼物的信息
		view.setPicType(giftSendModel.getType());
		// The end listener chains the queue: each finished animation starts the oldest queued gift
		// in the slot it just freed, until the queue is empty.
		view.startAnimation(giftSendModel.getGiftCount()).addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				// Synchronizes on the queue list; starGiftAnimation adds to it without locking,
				// but both calls come from the UI thread.
				synchronized (giftSendModelList) {
					if (giftSendModelList.size() > 0) {//队列中还有数据，继续播放
						// The oldest queued model (the first in the list) plays next in this slot,
						// with its own sender, type and end listener.
						sendGiftAnimation(view, giftSendModelList.remove(0));
					}
				}
			}
		});
	}

	public void flower_success(String num) {
	}

	// Seconds counted for this member and live, stored under memid plus live_id in shared
	// preferences, and sent by submitTime.
	int addTime = 0;

	public class MyThread implements Runnable {

		@Override
		public void run() {
			// Each run reads the stored count, adds one and saves it back, so the total carries
			// over between visits; an empty value starts from 0, so the first run stores 1.
			try {
				if (TextUtils.isEmpty(SPFUtile.getSharePreferensFinals(memid + getIntent().getStringExtra("live_id"), LiveStreamingActivity.this))) {
					addTime = 0;
				} else {
					addTime = Integer.valueOf(SPFUtile.getSharePreferensFinals(memid + getIntent().getStringExtra("live_id"), LiveStreamingActivity.this));
				}
				addTime = addTime + 1;

				Map<String, String> m = new HashMap<String, String>();
				m.put(memid + getIntent().getStringExtra("live_id"), addTime + "");
				SPFUtile.saveSharePreferensFinals(m, LiveStreamingActivity.this);
			} catch (Exception e) {

			}
			// Reposts this same instance, so the count advances about once a second until
			// removeCallbacksAndMessages clears the handler.
			myHandler.postDelayed(this, 1000);
		}
	}

}
