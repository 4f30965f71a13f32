/*
 * Runs a broadcaster's live camera stream. On creation it fixes the orientation from the
 * "play_type" extra, joins a socket group and registers a receiver for gift, viewer-count and chat
 * broadcasts. It then starts a countdown and, three seconds later, builds a TXLivePusher that
 * sends the camera to the "rtmpurl" extra. Push events drive the rest: the first start event
 * launches the floating-heart timer and a start request, and an interrupt event forces a closing
 * dialog. Toolbar clicks toggle the comment row, camera, beauty and bitrate popups, while ending
 * goes through a confirm dialog or a second Back press; incoming gifts share two animated layouts
 * with a wait queue.
 */
package com.garrezo.homefragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActionBar;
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
import android.text.Html;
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
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.garrezo.MyApplication;
import com.garrezo.R;
import com.garrezo.adapter.LiveListAdapter;
import com.garrezo.asyn.liveEndAsyn;
import com.garrezo.asyn.liveStartAsyn;
import com.garrezo.model.GiftSendModel;
import com.garrezo.model.MessageGetModel;
import com.garrezo.util.AlertDialogBase;
import com.garrezo.util.DensityUtil;
import com.garrezo.util.GiftFrameLayout;
import com.garrezo.util.HeartLayout;
import com.garrezo.util.MyCountTimer;
import com.garrezo.util.SPFUtile;
import com.garrezo.util.ScoketUtil;
import com.garrezo.viewutil.CircleImageView;
import com.garrezo.viewutil.MyPopupWindow;
import com.garrezo.viewutil.NoScrollListView;
import com.tencent.rtmp.ITXLivePushListener;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LiveMainStreamingActivity extends Activity implements OnClickListener {

    /**
     * Static, so the flag outlives a single instance; the first Back press sets it and a
     * two-second timer in exitBy2Click clears it.
     */
    private static Boolean isExit = false;
    TextView num;
    MyCountTimer myCountTimer;
    private GiftFrameLayout giftFrameLayout1, giftFrameLayout2;
    TextView total_flower;
    TextView total_online;
    TextView teacher_name;
    CircleImageView teacher_logo;
    TextView comment_tv, camera_tv, meiyan_tv, finish_tv, packup_tv;
    TXLivePusher mLivePusher;
    TXLivePushConfig mLivePushConfig;
    TXCloudVideoView video_view;
    RelativeLayout teacher_infor;
    HeartLayout mHeartLayout;
    MyPopupWindow popupWindow;
    TextView mBtnBitrate;

    MyApplication application;

    NoScrollListView pl_list;
    LiveListAdapter adapter;
    List<MessageGetModel> list = new ArrayList<MessageGetModel>();
    LinearLayout send_linear;
    Button send;
    EditText send_edit;

    boolean mFrontCamera = true;
    /**
     * The r, g and b arrays are read at the same index (colorNumber) to build one heart colour;
     * their length of 8 matches the wrap at 8 in hua and the length of timesleep.
     */
    int[] r = {0x11, 0x4a, 0xec, 0xd6, 0x6b, 0xde, 0xf8, 0x89};
    int[] g = {0xb7, 0x18, 0x79, 0x24, 0x45, 0x59, 0xe1, 0xe5};
    int[] b = {0xee, 0x6b, 0xac, 0x39, 0x84, 0x5a, 0x43, 0x3f};

    Animation alpha;

    private Timer mTimer = new Timer();
    /**
     * Extra pause in milliseconds that the heart timer thread sleeps after each post, picked by
     * colorNumber, so hearts come out in uneven bursts on top of the 150 ms period.
     */
    int[] timesleep = {500, 30, 100, 30, 500, 40, 40, 400};
    int colorNumber = 0;

    private Handler mUiHandler = new Handler();
    /**
     * Stays true until the first start event is handled, so hua and the start request run at most
     * once even if the pusher reports that event again.
     */
    boolean successFlag = true;
    /**
     * isShow tracks whether the comment input row is visible; isBackKeyShow tracks whether
     * onFocusChange(true) opened the keyboard, which decides what Back does.
     */
    boolean isShow = false, isBackKeyShow = false;
    /**
     * True while the four toolbar buttons hidden by concealTextTwo are shown.
     */
    boolean isShowConcealTwo = true;
    SeekBar mBeautySeekBar;
    SeekBar mWhiteningSeekBar;
    /**
     * Bitrate popup choice: 0 highlights the 360p row, 1 the 540p row and 2 the 720p row.
     */
    int isBitrateNum = 0;
    /**
     * The beauty and whitening levels live here so that each new FaceBeauty popup restores the
     * last slider positions.
     */
    private int mBeautyLevel = 5;
    private int mWhiteningLevel = 2;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen awake and hides the status bar for the whole broadcast.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,

                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Only the exact value "2" selects landscape; any other value, or a missing extra, gives
        // portrait.
        if ("2".equals(getIntent().getStringExtra("play_type"))) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }

        setContentView(R.layout.activity_live_main_streaming);
        application = (MyApplication) getApplicationContext();
        application.addActivity(this);
        // Resets the application-wide scoket_id before the socket helper is initialised with the
        // "groupid" extra.
        MyApplication.getInstance().scoket_id = "";
        ScoketUtil.getInstance().init(this, getIntent().getStringExtra("groupid"));
        myBroadcastReceiver = new MyBroadcastReceiver();

        IntentFilter intentFilter = new IntentFilter();

        intentFilter.addAction("gift");//一般过滤条件都是Action，即动作类型
        // "gold" is registered, but onReceive has no branch for it, so such broadcasts change
        // nothing.
        intentFilter.addAction("nums");
        intentFilter.addAction("gold");
        intentFilter.addAction("chat");

        // This registration is paired with unregisterReceiver in onDestroy.
        registerReceiver(myBroadcastReceiver, intentFilter);
        // initView also starts the countdown and schedules the pusher, so it must run after
        // setContentView has inflated the views.
        initView();

    }

    /**
     * Schedules on mTimer's background thread, first after 500 ms and then every 150 ms; each run
     * posts to the heart view because views may only be touched on the main thread. The colour
     * index advances on the main thread: after the heart at index 7, colorNumber becomes 8 and is
     * reset to 0.
     */
    public void hua() {
        //开一个定时任务，随机产生心形并且向上飘动
        mTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                mHeartLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        mHeartLayout.addHeart(randomColor());
                        colorNumber++;
                        if (colorNumber == 8) {
                            colorNumber = 0;
                        }
                    }
                });
                try {
                    // Sleeping blocks the timer thread; with fixed-rate scheduling, runs delayed
                    // past their slot are then fired close together to keep the average rate.
                    Thread.sleep(timesleep[colorNumber]);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }, 500, 150);
    }

    /**
     * Not random: it returns the colour at the current colorNumber, so hearts cycle through the
     * eight table entries in order.
     */
    private int randomColor() {
        return Color.rgb(r[colorNumber], g[colorNumber], b[colorNumber]);
    }

    @Override
    protected void onPause() {
        // The countdown is cancelled here and is not restarted in onResume, so pausing during its
        // four seconds ends it.
        super.onPause();
        if (myCountTimer != null) {
            myCountTimer.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the video view that onStop paused.
        if (video_view != null) {
            video_view.onResume();
        }
        // Landscape is requested again on resume for play_type "2"; portrait is not reapplied
        // here.
        if ("2".equals(getIntent().getStringExtra("play_type"))) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
    }

    /**
     * Delays pusher setup by 3000 ms on mUiHandler, so mLivePusher stays null during that time;
     * the camera click and stopPublishRtmp check for null, and onDestroy removes this runnable if
     * it has not run yet.
     */
    public void time() {
        mUiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                mLivePushConfig = new TXLivePushConfig();
                mLivePusher = new TXLivePusher(LiveMainStreamingActivity.this);
                mLivePusher.setConfig(mLivePushConfig);

                int orientation = 1; // 0表示横向，1表示竖直，
                // Display rotation maps to the value passed to setHomeOrientation: ROTATION_90
                // gives 0, ROTATION_270 gives 2, and ROTATION_0 or anything else (including 180)
                // gives 1.
                int rotation = getWindowManager().getDefaultDisplay().getRotation();
                switch (rotation) {
                    case Surface.ROTATION_90:
                        orientation = 0;
                        break;
                    case Surface.ROTATION_270:
                        orientation = 2;
                        break;
                    case Surface.ROTATION_0:
                    default:
                        orientation = 1;
                }
                // Render rotation is kept at 0 while the display-derived value goes to the push
                // config.
                mLivePusher.setRenderRotation(0);
                mLivePushConfig.setHomeOrientation(orientation);


                // "0" selects the front camera; any other value selects the back camera and clears
                // mFrontCamera so later toggles start from the right side. A missing extra makes
                // equals throw a NullPointerException.
                if (getIntent().getStringExtra("cameraPosition").equals("0")) {
                    mLivePushConfig.setFrontCamera(true); // 设置前置摄像头
                } else {
                    mLivePushConfig.setFrontCamera(false);
                    mFrontCamera = false;
                }

                mLivePusher.startPusher(getIntent().getStringExtra("rtmpurl"));//视频地址

                mLivePusher.startCameraPreview(video_view);


                // The listener is attached after pushing and preview have started, and it is
                // removed again in stopPublishRtmp.
                mLivePusher.setPushListener(new ITXLivePushListener() {
                    @Override
                    public void onPushEvent(int i, Bundle bundle) {
                        // Code 1003 starts the hearts, posts the start request with "live_id" and
                        // shows a toast once; 1101 only shows a toast; -1307 opens the dialog
                        // whose OK button finishes the activity; all other codes are ignored.
                        if (i == 1003) {
                            if (successFlag) {
                                hua();
                                new liveStartAsyn(LiveMainStreamingActivity.this).postHttp(getIntent().getStringExtra("live_id"), application.getRequestQueue());
                                successFlag = false;
                                Toast.makeText(LiveMainStreamingActivity.this, "开始直播", Toast.LENGTH_SHORT).show();
                            }
                        } else if (i == 1101) {
                            Toast.makeText(LiveMainStreamingActivity.this, "网络状况不佳", Toast.LENGTH_SHORT).show();
                        } else if (i == -1307) {
                            showCloseLiveDia("提示", "抱歉，直播已中断，请重新发起。");
                        }
                    }

                    @Override
                    public void onNetStatus(Bundle bundle) {

                    }
                });
            }
        }, 3000);

    }

    private void initView() {
        mHeartLayout = (HeartLayout) findViewById(R.id.heart_layout);
        // Hidden at first; hua only adds hearts to this view and does not change its visibility.
        mHeartLayout.setVisibility(View.GONE);


        num = (TextView) findViewById(R.id.num);
        giftFrameLayout1 = (GiftFrameLayout) findViewById(R.id.gift_layout1);
        giftFrameLayout2 = (GiftFrameLayout) findViewById(R.id.gift_layout2);


        total_flower = (TextView) findViewById(R.id.total_flower);
        // Alpha 125 out of 255 makes the background roughly half transparent.
        total_flower.getBackground().setAlpha(125);

        teacher_logo = (CircleImageView) findViewById(R.id.teacher_logo);
        // An empty or missing "filepath" preference shows the default avatar; otherwise the stored
        // path is appended to the image base address and loaded with the app's display options.
        if (TextUtils.isEmpty(SPFUtile.getSharePreferensFinals("filepath", this))) {
            teacher_logo.setImageResource(R.drawable.moren_pic);
        } else {
            ImageLoader.getInstance().displayImage("http://images.example/" + SPFUtile.getSharePreferensFinals("filepath", this), teacher_logo, application.getOptions(), null);
        }

        comment_tv = (TextView) findViewById(R.id.comment_tv);
        comment_tv.setOnClickListener(this);

        teacher_name = (TextView) findViewById(R.id.teacher_name);
        total_online = (TextView) findViewById(R.id.total_online);

        num.setVisibility(View.VISIBLE);


        // A 4000 ms countdown with 1000 ms ticks shown in num; it starts right away, and the
        // pusher is created 3 s later by time().
        myCountTimer = new MyCountTimer(4000, 1000, num, mHeartLayout, this, getIntent().getStringExtra("live_id"), getIntent().getStringExtra("title"),
                getIntent().getStringExtra("cover"), getIntent().getStringExtra("play_type"));

        video_view = (TXCloudVideoView) findViewById(R.id.video_view);

        myCountTimer.start();

        time();
        mBtnBitrate = (TextView) findViewById(R.id.gaoqing_tv);
        mBtnBitrate.setOnClickListener(this);
        meiyan_tv = (TextView) findViewById(R.id.meiyan_tv);
        meiyan_tv.setOnClickListener(this);
        finish_tv = (TextView) findViewById(R.id.finish_tv);
        finish_tv.setOnClickListener(this);
        camera_tv = (TextView) findViewById(R.id.camera_tv);
        camera_tv.setOnClickListener(this);
        packup_tv = (TextView) findViewById(R.id.packup_tv);
        packup_tv.setOnClickListener(this);


        teacher_infor = (RelativeLayout) findViewById(R.id.teacher_infor);
        teacher_infor.setOnClickListener(this);
        teacher_infor.getBackground().setAlpha(125);


        send_linear = (LinearLayout) findViewById(R.id.send_linear);
        send = (Button) findViewById(R.id.send);
        send.setOnClickListener(this);
        send_edit = (EditText) findViewById(R.id.send_edit);

        pl_list = (NoScrollListView) findViewById(R.id.pl_list);
        // Disabled so chat rows take no clicks; the zero divider height packs the messages
        // together.
        pl_list.setEnabled(false);
        pl_list.setDividerHeight(0);
        adapter = new LiveListAdapter(this, list);
        pl_list.setAdapter(adapter);
        // Shows zero until the first "nums" broadcast arrives.
        total_online.setText("0人在线");
        teacher_name.setText(SPFUtile.getSharePreferensFinals("memname", this));
    }


    /**
     * Runs after 100 ms on a Handler created on the main thread. With flag true it focuses the
     * edit box and toggles the keyboard, which shows it only if it is hidden; with false it hides
     * the keyboard via comment_tv's window token. isBackKeyShow changes only when the delayed run
     * executes.
     */
    private void onFocusChange(final boolean flag) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) comment_tv
                        .getContext().getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                if (flag) {
                    isBackKeyShow = true;
                    send_edit.setFocusable(true);
                    send_edit.requestFocus();
                    inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                } else {
                    isBackKeyShow = false;
                    inputManager.hideSoftInputFromWindow(
                            comment_tv.getWindowToken(), 0);
                }
            }
        }, 100);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.camera_tv:        //相机
                // The flag flips before the null check, so a press before the pusher exists
                // changes only the flag. While pushing, switchCamera swaps the live camera;
                // otherwise the choice is stored in the config for the next start.
                mFrontCamera = !mFrontCamera;
                if (mLivePusher == null)
                    return;
                if (mLivePusher.isPushing()) {
                    // 调用 TXLivePusher 的切换摄像头接口
                    mLivePusher.switchCamera();
                } else {
                    mLivePushConfig.setFrontCamera(mFrontCamera);
                }
                break;
            case R.id.comment_tv: //评论
                // The same button opens and closes the input row, keeping isShow and the keyboard
                // in step.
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
            case R.id.meiyan_tv://美颜
                FaceBeauty();
                break;
            case R.id.finish_tv://关闭
                showDia("提示", "是否确定关闭直播");
                break;
            case R.id.packup_tv://收起
                // Toggles the four secondary buttons; the close and collapse buttons stay visible
                // so the bar can be restored.
                if (isShowConcealTwo) {
                    concealTextTwo();
                    isShowConcealTwo = false;
                } else {
                    showTextTwo();
                    isShowConcealTwo = true;
                }
                break;
            case R.id.send:     //发送
                // Empty text is refused with a toast; non-empty text closes the input row and
                // keyboard and resets isShow.
                if (TextUtils.isEmpty(send_edit.getText().toString())) {
                    Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                send_linear.setVisibility(View.GONE);
                onFocusChange(false);
                isShow = false;
                break;
            case R.id.gaoqing_tv://清晰度
                Bitrate();
                break;
            default:
                break;
        }
    }


    /**
     * Confirmation dialog that ignores outside touches. Cancel only dismisses it; OK dismisses it
     * and posts the end request with "live_id", without finishing the activity here.
     */
    public void showDia(String title, String message) {
        final AlertDialogBase alertDialogBase = new AlertDialogBase(this, 0.8, ActionBar.LayoutParams.MATCH_PARENT);
        alertDialogBase.setTitle(title);
        alertDialogBase.setMessage(message);
        alertDialogBase.setCanceledOnTouchOutside(false);
        alertDialogBase.show();
        alertDialogBase.setCancle("取消");
        alertDialogBase.setCancleListner(new AlertDialogBase.OnBtnClickListener() {
            @Override
            public void onBtnClicked() {
                alertDialogBase.dismiss();
            }
        });
        alertDialogBase.setOK("确定");
        alertDialogBase.setOkListner(new AlertDialogBase.OnBtnClickListener() {
            @Override
            public void onBtnClicked() {
                alertDialogBase.dismiss();
                new liveEndAsyn(LiveMainStreamingActivity.this).postHttp(application.getRequestQueue(), getIntent().getStringExtra("live_id"));
            }
        });
    }

    /**
     * Single-button dialog that ignores outside touches; OK finishes the activity, which runs the
     * teardown in onDestroy.
     */
    public void showCloseLiveDia(String title, String message) {
        final AlertDialogBase alertDialogBase = new AlertDialogBase(this, 0.8, ActionBar.LayoutParams.MATCH_PARENT);
        alertDialogBase.setTitle(title);
        alertDialogBase.setMessage(message);
        alertDialogBase.setCanceledOnTouchOutside(false);
        alertDialogBase.show();
        alertDialogBase.setOK("确定");
        alertDialogBase.setOkListner(new AlertDialogBase.OnBtnClickListener() {
            @Override
            public void onBtnClicked() {
                alertDialogBase.dismiss();
                finish();
            }
        });
    }

    /**
     * Restores the four buttons hidden by concealTextTwo.
     */
    public void showTextTwo() {
        comment_tv.setVisibility(View.VISIBLE);
        camera_tv.setVisibility(View.VISIBLE);
        mBtnBitrate.setVisibility(View.VISIBLE);
        meiyan_tv.setVisibility(View.VISIBLE);
    }

    public void concealTextTwo() {
        comment_tv.setVisibility(View.GONE);
        camera_tv.setVisibility(View.GONE);
        mBtnBitrate.setVisibility(View.GONE);
        meiyan_tv.setVisibility(View.GONE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        /*** 在Acitity里面的事件处理方法
         * 强制隐藏输入法键盘的
         */
        if (getCurrentFocus() != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            return manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // When the keyboard was opened from the comment row, Back closes the row and resets
            // both flags; otherwise it goes to the two-press exit. The method returns false for
            // every key without calling super.onKeyDown.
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

    /**
     * The first press sets isExit, shows a hint and starts a one-shot 2000 ms timer that clears
     * the flag and cancels itself to release its thread. A press within that window posts the end
     * request. For example, presses at 0 s and 1.5 s end the stream, while presses at 0 s and 2.5
     * s only show the hint twice.
     */
    private void exitBy2Click() {
        if (!isExit) {
            isExit = true;
            Toast.makeText(this, "再按一次退出直播", Toast.LENGTH_SHORT).show();
            final Timer tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false;
                    tExit.cancel();
                }
            }, 2000);

        } else {
            new liveEndAsyn(LiveMainStreamingActivity.this).postHttp(application.getRequestQueue(), getIntent().getStringExtra("live_id"));
        }
    }

    @SuppressLint("InflateParams")
	private void Bitrate() {
        popupWindow = new MyPopupWindow(this);
        View view = LayoutInflater.from(this).inflate(R.layout.mbitratelayout, null);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.layoutBitrate);
        linearLayout.getBackground().setAlpha(125);
        TextView btn720p = (TextView) view.findViewById(R.id.radio_btn_fix_720p);
        TextView btn540p = (TextView) view.findViewById(R.id.radio_btn_fix_540p);
        TextView btn360p = (TextView) view.findViewById(R.id.radio_btn_fix_360p);

        if (isBitrateNum == 0) {
            btn360p.setBackgroundResource(R.drawable.btn_gaoqings_edt);
        } else if (1 == isBitrateNum) {
            btn540p.setBackgroundResource(R.drawable.btn_gaoqings_edt);
        } else if (2 == isBitrateNum) {
            btn720p.setBackgroundResource(R.drawable.btn_gaoqings_edt);
        }
        LinearLayout caoqing = (LinearLayout) view.findViewById(R.id.caoqing);
        caoqing.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                isBitrateNum = 2;
                mBtnBitrate.setBackgroundResource(R.drawable.chaoqing_cq);
                popupWindow.dismiss();
            }
        });

        LinearLayout gaoqing = (LinearLayout) view.findViewById(R.id.gaoqing);
        gaoqing.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                isBitrateNum = 1;
                mBtnBitrate.setBackgroundResource(R.drawable.gaoqing);
                popupWindow.dismiss();
            }
        });

        LinearLayout biaoqing = (LinearLayout) view.findViewById(R.id.biaoqing);
        biaoqing.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                isBitrateNum = 0;
                mBtnBitrate.setBackgroundResource(R.drawable.biaoqing_bq);
                popupWindow.dismiss();
            }
        });

        popupWindow.setParentView(teacher_infor);
        popupWindow.setDimBackGroud(true);
        popupWindow.setContentView(view);
        popupWindow.setWindowSize(WindowManager.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this, 120));
        popupWindow.setAnimationStyle(R.style.AnimationBottomUp);
        popupWindow.showAsLocation(Gravity.BOTTOM, 0, 0);
    }

    @SuppressLint("InflateParams")
	private void FaceBeauty() {
        popupWindow = new MyPopupWindow(this);
        View view = LayoutInflater.from(this).inflate(R.layout.mfacebeautylayout, null);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.layoutFaceBeauty);
        linearLayout.getBackground().setAlpha(125);
        mBeautySeekBar = (SeekBar) view.findViewById(R.id.beauty_seekbar);

        mBeautySeekBar.setProgress(mBeautyLevel);
        mBeautySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                mBeautyLevel = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        mWhiteningSeekBar = (SeekBar) view.findViewById(R.id.whitening_seekbar);

        mWhiteningSeekBar.setProgress(mWhiteningLevel);
        mWhiteningSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                mWhiteningLevel = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        popupWindow.setParentView(teacher_infor);
        popupWindow.setDimBackGroud(true);
        popupWindow.setContentView(view);
        popupWindow.setWindowSize(WindowManager.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this, 120));
        popupWindow.setAnimationStyle(R.style.AnimationBottomUp);
        popupWindow.showAsLocation(Gravity.BOTTOM, 0, 0);
    }


    //停止推流
    private void stopPublishRtmp() {
        if (mLivePusher == null) return;
        mLivePusher.stopCameraPreview(true);

        mLivePusher.setPushListener(null);
        mLivePusher.stopPusher();
    }

    @Override
    public void onStop() {
        // Pauses the video view; onResume resumes it.
        super.onStop();       // must
        if (video_view != null) {
            video_view.onPause();  // must ;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 停止心形动画定时任务
        mTimer.cancel();
        // Drops the pending time() runnable if the activity is destroyed within the first 3 s, so
        // no pusher is created afterwards.
        mUiHandler.removeCallbacksAndMessages(null);
        // 停止推流
        stopPublishRtmp();
        unregisterReceiver(myBroadcastReceiver);
        if (video_view != null) {
            // Destroys the video view only after pushing and preview have stopped.
            video_view.onDestroy(); // must
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The settings item is consumed but does nothing; other items fall through to the default
        // handling.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Exposes finish() through a public method.
     */
    public void finis() {
        finish();
    }


    private MyBroadcastReceiver myBroadcastReceiver;


    /**
     * Registered with no handler, so onReceive runs on the main thread and can update views
     * directly. "gift" shows the "total_gold" total and queues an animation, "nums" updates the
     * online count, and "chat" appends a message to the list.
     */
    class MyBroadcastReceiver extends BroadcastReceiver {
        public MyBroadcastReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // 判断事件类型 & 广播是否用户自定义
            if (intent.getAction().equals("gift")) {//礼物
                total_flower.setVisibility(View.VISIBLE);
                total_flower.setText(Html.fromHtml("收到总金米数     <font color='#ff8a02'>" + intent.getStringExtra("total_gold") + "   </font>"));

                GiftSendModel lastModel = createGiftSendModel(intent.getStringExtra("gift_amount"), DensityUtil.unicodeToCn(intent.getStringExtra("memname")), intent.getStringExtra("gift_type"));
                starGiftAnimation(lastModel);
            } else if (intent.getAction().equals("nums")) { //人数
                // Text is the "nums" extra followed by the online label, e.g. "12" shows as twelve
                // online.
                total_online.setText(intent.getStringExtra("nums") + "人在线");
            } else if (intent.getAction().equals("chat")) { //接收聊天

                MessageGetModel model = new MessageGetModel();
                model.setGetMessage(DensityUtil.unicodeToCn(intent.getStringExtra("content")));
                model.setSendMessage(DensityUtil.unicodeToCn(intent.getStringExtra("memname")));
                model.setType(intent.getStringExtra("type"));
                // Messages are kept in list in arrival order; the adapter gets the list again and
                // is then notified to redraw.
                list.add(model);
                adapter.reloadData(list);
                adapter.notifyDataSetChanged();

            }
        }
    }


    public void share() {

    }

    /**
     * The count is parsed and reduced by one: "3" gives 2, which goes to both the constructor and
     * setGiftCount. A non-numeric count throws NumberFormatException and a null type throws
     * NullPointerException. Types "1" to "5" each get a signature text; any other type leaves it
     * unset.
     */
    private GiftSendModel createGiftSendModel(String count, String nickname, String type) {
        GiftSendModel lastModel = new GiftSendModel(Integer.valueOf(count) - 1);
        lastModel.setGiftCount(Integer.valueOf(count) - 1);
        lastModel.setNickname(nickname);
        lastModel.setType(type);
        if (type.equals("1")) {
            lastModel.setSig("送给主播鲜花");
        } else if (type.equals("2")) {
            lastModel.setSig("送给主播么么哒");
        } else if (type.equals("3")) {
            lastModel.setSig("送给主播限量黑金卡");
        } else if (type.equals("4")) {
            lastModel.setSig("送给主播666");
        } else if (type.equals("5")) {
            lastModel.setSig("送给主播诗与远方");
        }
        return lastModel;
    }

    /**
     * Gifts waiting while both layouts are busy, taken out oldest first.
     */
    List<GiftSendModel> giftSendModelList = new ArrayList<>();

    private void starGiftAnimation(GiftSendModel giftSendModel) {
        // Layout 1 is tried first, then layout 2; only when both are showing does the gift wait in
        // the queue.
        if (!giftFrameLayout1.isShowing()) {
            sendGiftAnimation(giftFrameLayout1, giftSendModel);
        } else if (!giftFrameLayout2.isShowing()) {
            sendGiftAnimation(giftFrameLayout2, giftSendModel);
        } else {
            giftSendModelList.add(giftSendModel);
        }
    }

    @SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void sendGiftAnimation(final GiftFrameLayout mCurrentGiftLayout, GiftSendModel giftSendModel) {
        mCurrentGiftLayout.setModel(giftSendModel);
        mCurrentGiftLayout.setPicType(giftSendModel.getType());
        mCurrentGiftLayout.startAnimation(giftSendModel.getGiftCount()).addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                synchronized (giftSendModelList) {
                    if (giftSendModelList.size() > 0) {
                        sendGiftAnimation(mCurrentGiftLayout, giftSendModelList.remove(0));
                    }
                }
            }
        });
    }

}
