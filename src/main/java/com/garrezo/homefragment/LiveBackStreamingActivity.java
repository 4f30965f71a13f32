/*
 * Plays the recorded videos of a live session in a TXCloudVideoView through a TXLivePlayer, next
 * to a paged comment list, a paged video list and an intro panel that share one set of tabs.
 * onCreate builds the views, and the async request classes call back into firstpage and comment;
 * page one of the video list picks the first video and starts playing it. onPlayEvent drives the
 * loading view, the seek bar and the reset after playback stops, and the flags againBegin,
 * changeState and isZoom decide what the play button, zoom button and back key do. While learnzt
 * is "0", a main-looper runnable adds one to a seconds counter in shared preferences each second
 * that stopAddTime is true, and submitAddtime sends that counter or finishes the activity.
 */
package com.garrezo.homefragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.garrezo.MyApplication;
import com.garrezo.R;
import com.garrezo.adapter.CommentTwoAdapter;
import com.garrezo.adapter.getVideoPlayListAdapter;
import com.garrezo.asyn.RecordLiveCourseTimeasyn;
import com.garrezo.asyn.addCommentTwoAsyn;
import com.garrezo.asyn.getLiveCommentAsyn;
import com.garrezo.asyn.getVideoPlayListAsyn;
import com.garrezo.model.LiveListModel;
import com.garrezo.model.getLiveCommentBean;
import com.garrezo.model.getVideoPlayListBean;
import com.garrezo.util.ChangeColorUtil;
import com.garrezo.util.DensityUtil;
import com.garrezo.util.SPFUtile;
import com.garrezo.viewutil.MorePageListView;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class LiveBackStreamingActivity extends Activity implements View.OnClickListener, ITXLivePlayListener {
    MyBroadcastReceiver myBroadcastReceiver;
    MorePageListView playback_listview, comment_listview;
    LiveListModel beantwo;
    CommentTwoAdapter adaptertwo;
    /**
     * Comment rows shared with adaptertwo; comment() replaces or extends them by page, and
     * addcomment inserts new ones at the top.
     */
    List<getLiveCommentBean> list_item = new ArrayList<getLiveCommentBean>();
    /**
     * Video rows shared with videoplayadapter; the item click handler indexes this list with
     * position - 1.
     */
    List<getVideoPlayListBean> listbean = new ArrayList<getVideoPlayListBean>();
    getVideoPlayListAdapter videoplayadapter;
    LinearLayout jieshao,  play_progress, commentLinear, loading_ll;
    RelativeLayout linearlayout, cs_sp, relativelayout;
    Button commentButton;
    EditText commentEdit;
    TextView jianjie,  jj_tv, pl_tv,  hj_tv, title, tv_xiala, zoom_tv;
    ImageView line_ee_iv, line_hj_iv;
    ImageView cs_bac;
    ImageView line_red_iv;
    TextView cs_name, cs_speaker;
    /**
     * Selected tab: "0" for comments (pl_tv), "1" for the intro (jj_tv), "2" for the video list
     * (hj_tv). Leaving the enlarged layout reads it to decide whether commentLinear shows.
     */
    String chooseClick = "0";
    MyApplication application;
    TXCloudVideoView video_view;

    ChangeColorUtil changeColorUtil;
    TextView mTextDuration, kuan_tv;
    TextView mTextStart;
    SeekBar mSeekBar;
    ImageView cs_btn;
    Button btnPlay;

    /**
     * url is the stream startPlayRtmp plays, set from the first video of page one or from a tapped
     * row; memid prefixes the preference key of the viewing-time counter.
     */
    String url = "", memid;
    TXLivePlayer mLivePlayer = null;
    /**
     * Time of the last progress redraw or seek release; event 2005 redraws only when at least 500
     * ms have passed since it.
     */
    private long mTrackingTouchTS = 0;
    private boolean mStartSeek = false;
    /**
     * changeState true means the next btnPlay tap pauses and false means it resumes; againBegin
     * true means the tap starts the stream afresh; isZoom true means the normal 200dp layout,
     * false the enlarged one.
     */
    boolean changeState = true, againBegin = true, isZoom = true;
    boolean isFlag = false;
    String audio_url = "";

    @SuppressLint("WorldWriteableFiles")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keep-screen-on flag stops the display from sleeping while a video plays without
        // touch input.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Window features must be requested before setContentView, which the next line calls.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_livebackstreaming);
        application = (MyApplication) getApplicationContext();
        memid = SPFUtile.getSharePreferensFinals("memid", this);
        changeColorUtil = new ChangeColorUtil(this);
        // initView must run first, since changeColor uses pl_tv, line_red_iv and kuan_tv, which
        // are null until initView finds them.
        initView();
        changeColor();

    }

    /**
     * Paints the comments tab, its underline and kuan_tv in the theme color, which matches the
     * starting tab, chooseClick "0".
     */
    public void changeColor() {
        pl_tv.setTextColor(changeColorUtil.color());
        line_red_iv.setBackgroundColor(changeColorUtil.color());
        kuan_tv.setBackgroundColor(changeColorUtil.color());
    }

    /**
     * 自定义广播
     */
    class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String actionStr = intent.getAction();
            // Only the "start_play" action acts; it pauses the player and changes none of the
            // button state.
            if (actionStr.equals("start_play")) {
                if (mLivePlayer != null) {
                    mLivePlayer.pause();
                }
            }
        }
    }

    /**
     * Finds the views, creates the player bound to video_view, wires paging for both lists and the
     * seek bar, then asks for page 1 of each list with a page size of "10".
     */
    private void initView() {
        kuan_tv = (TextView) findViewById(R.id.kuan_tv);
        relativelayout = (RelativeLayout) findViewById(R.id.relativelayout);
        cs_btn = (ImageView) findViewById(R.id.cs_btn);
        cs_btn.setOnClickListener(this);
        btnPlay = (Button) findViewById(R.id.btnPlay);
        btnPlay.setOnClickListener(this);
        mSeekBar = (SeekBar) findViewById(R.id.seekbar);
        commentLinear = (LinearLayout) findViewById(R.id.commentLinear);
        mTextDuration = (TextView) findViewById(R.id.duration);
        mTextStart = (TextView) findViewById(R.id.play_start);
        play_progress = (LinearLayout) findViewById(R.id.play_progress);
        video_view = (TXCloudVideoView) findViewById(R.id.video_view);
        // The player is created here with this activity as its listener, so later calls and
        // onPlayEvent callbacks always have a player to use.
        mLivePlayer = new TXLivePlayer(this);
        mLivePlayer.setPlayListener(this);
        mLivePlayer.setPlayerView(video_view);
        commentButton = (Button) findViewById(R.id.commentButton);
        commentButton.setOnClickListener(this);
        playback_listview = (MorePageListView) findViewById(R.id.playback_listview);
        comment_listview = (MorePageListView) findViewById(R.id.comment_listview);
        linearlayout = (RelativeLayout) findViewById(R.id.linearlayout);
        cs_sp = (RelativeLayout) findViewById(R.id.cs_sp);
        cs_bac = (ImageView) findViewById(R.id.cs_bac);
        jj_tv = (TextView) findViewById(R.id.jj_tv);
        jj_tv.setOnClickListener(this);
        pl_tv = (TextView) findViewById(R.id.pl_tv);
        pl_tv.setOnClickListener(this);
        hj_tv = (TextView) findViewById(R.id.hj_tv);
        hj_tv.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        commentEdit = (EditText) findViewById(R.id.commentEdit);
        title.setText(getIntent().getStringExtra("title"));
        cs_name = (TextView) findViewById(R.id.cs_name);
        cs_name.setText("主讲人:" + getIntent().getStringExtra("memon"));
        jianjie = (TextView) findViewById(R.id.jianjie);
        tv_xiala = (TextView) findViewById(R.id.tv_xiala);
        tv_xiala.setOnClickListener(this);
        cs_speaker = (TextView) findViewById(R.id.cs_speaker);
        line_red_iv = (ImageView) findViewById(R.id.line_red_iv);
        line_ee_iv = (ImageView) findViewById(R.id.line_ee_iv);
        line_hj_iv = (ImageView) findViewById(R.id.line_hj_iv);
        zoom_tv = (TextView) findViewById(R.id.zoom_tv);
        zoom_tv.setOnClickListener(this);
        loading_ll = (LinearLayout) findViewById(R.id.loading);
        jieshao = (LinearLayout) findViewById(R.id.jieshao);

        // Switches playback to the tapped video: the cover shows again, the current stream stops,
        // the row is marked and startPlayRtmp plays its URL.
        playback_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                cs_btn.setVisibility(View.GONE);
                cs_bac.setVisibility(View.VISIBLE);
                play_progress.setVisibility(View.GONE);
                mLivePlayer.resume();
                mLivePlayer.stopPlay(true);
                // Rows are offset by one from listbean, so row position 1 maps to index 0.
                videoplayadapter.selectItem(position - 1);
                videoplayadapter.notifyDataSetChanged();
                url = listbean.get(position - 1).getVideo_url();
                loading_ll.setVisibility(View.VISIBLE);
                // Setting changeState true and againBegin false makes the next btnPlay tap pause
                // the new stream instead of restarting it.
                changeState = true;
                againBegin = false;
                startPlayRtmp();
            }
        });
         /*进度条*/
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Progress is treated as seconds and shown as mm:ss; for example 125 gives 125 /
                // 60 = 2 and 125 % 60 = 5, so "02:05".
                mTextStart.setText(String.format("%02d:%02d", i / 60, i % 60));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mStartSeek = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mLivePlayer != null) {
                    // Seeks to the released position, in the same seconds as the bar shows.
                    mLivePlayer.seek(seekBar.getProgress());
                }
                // Stamping the release time holds off the 2005 progress redraw for 500 ms, so an
                // older progress value does not pull the bar back just after the seek.
                mTrackingTouchTS = System.currentTimeMillis();
                mStartSeek = false;
            }
        });

        // The cover goes into cs_bac, the image shown until playback begins, and only when the
        // intent carries a non-empty cover name after the fixed host prefix.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("cover")))
            ImageLoader.getInstance().displayImage("http://media.example/" + getIntent().getStringExtra("cover"), cs_bac, application.getOptions(), null);
        //设置是否刷新
        comment_listview.setCanRefresh(true);
        //设置能否加载更多
        comment_listview.setCanLoadMore(true);
        //加载更多监听
        comment_listview.setOnLoadListener(new MorePageListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page number is raised before the request; comment() reads it to choose
                // between replacing and appending.
                page++;
                new getLiveCommentAsyn(LiveBackStreamingActivity.this).postHttp(application.getRequestQueue(), "10", page + "", getIntent().getStringExtra("live_id"), getIntent().getStringExtra("class_id"));
            }
        });
        comment_listview.setOnRefreshListener(new MorePageListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes comment() clear the old rows before adding the fresh first
                // page.
                page = 1;
                new getLiveCommentAsyn(LiveBackStreamingActivity.this).postHttp(application.getRequestQueue(), "10", page + "", getIntent().getStringExtra("live_id"), getIntent().getStringExtra("class_id"));
            }
        });
        playback_listview.setCanRefresh(true);
        //设置能否加载更多
        playback_listview.setCanLoadMore(true);
        //加载更多监听
        playback_listview.setOnLoadListener(new MorePageListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Same paging scheme for the video list, read by firstpage through pagetwo.
                pagetwo++;
                new getVideoPlayListAsyn(LiveBackStreamingActivity.this).postHttp(application.getRequestQueue(), "10", pagetwo + "", getIntent().getStringExtra("live_id"));
            }
        });
        playback_listview.setOnRefreshListener(new MorePageListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refreshing returns pagetwo to 1, so firstpage replaces the list and starts the
                // first video again.
                pagetwo = 1;
                new getVideoPlayListAsyn(LiveBackStreamingActivity.this).postHttp(application.getRequestQueue(), "10", pagetwo + "", getIntent().getStringExtra("live_id"));
            }
        });
        adaptertwo = new CommentTwoAdapter(this, list_item);
        comment_listview.setAdapter(adaptertwo);
        videoplayadapter = new getVideoPlayListAdapter(this, listbean);
        playback_listview.setAdapter(videoplayadapter);
        // Both first requests pass the literal "1", which matches the starting value of page and
        // pagetwo.
        new getVideoPlayListAsyn(LiveBackStreamingActivity.this).postHttp(application.getRequestQueue(), "10", "1", getIntent().getStringExtra("live_id"));
        new getLiveCommentAsyn(this).postHttp(application.getRequestQueue(), "10", "1", getIntent().getStringExtra("live_id"), getIntent().getStringExtra("class_id"));
    }

    /**
     * Returns true only when startPlay returns 0. btnPlay stays unclickable until event 2004 turns
     * it back on, and an empty url returns before playback starts.
     */
    private boolean startPlayRtmp() {
        btnPlay.setClickable(false);
        loading_ll.setVisibility(View.VISIBLE);
        final String playUrl = url;
        if (TextUtils.isEmpty(playUrl)) {
            return false;
        }
        btnPlay.setBackgroundResource(R.drawable.play_pause);
        mLivePlayer.setPlayerView(video_view);
        int ret = mLivePlayer.startPlay(playUrl, 3);
        mLivePlayer.setRenderRotation(1);
        // A return of -2 shows a toast and then also falls into the branch below, which puts the
        // start icon back.
        if (ret == -2) {
            Toast.makeText(this, "链接错误", Toast.LENGTH_SHORT).show();
        }
        if (ret != 0) {
            btnPlay.setBackgroundResource(R.drawable.play_start);
            return false;
        }
        // A started stream clears againBegin, so the next btnPlay tap pauses instead of
        // restarting.
        againBegin = false;
        return true;
    }

    @Override
    public void onClick(View v) {
        // btnPlay has three states: againBegin starts the stream; otherwise changeState pauses it;
        // otherwise it resumes. For example, after a row tap (againBegin false, changeState true)
        // one tap pauses and the next tap resumes.
        switch (v.getId()) {
            case R.id.btnPlay:
                if (againBegin) {
                    if (startPlayRtmp()) {
                        againBegin = false;
                    }
                } else if (changeState) {
                    mLivePlayer.pause();
                    btnPlay.setBackgroundResource(R.drawable.play_start);
                    cs_btn.setVisibility(View.VISIBLE);
                    play_progress.setVisibility(View.GONE);
                    changeState = false;
                    // stopAddTime false freezes the viewing-time counter while paused; the resume
                    // branch below sets it true again.
                    stopAddTime = false;
                } else {
                    mLivePlayer.resume();
                    btnPlay.setBackgroundResource(R.drawable.play_pause);
                    cs_btn.setVisibility(View.GONE);
                    changeState = true;
                    stopAddTime = true;
                }
                break;
            case R.id.commentButton:
                // A blank or whitespace-only comment only hides the keyboard and shows a toast;
                // otherwise the untrimmed text is posted, and the reply arrives in addcomment.
                if (TextUtils.isEmpty(commentEdit.getText().toString().trim())) {
                    onFocusChange(false);
                    Toast.makeText(LiveBackStreamingActivity.this, "评论不能为空", Toast.LENGTH_LONG).show();
                } else {
                    new addCommentTwoAsyn(this).postHttp(application.getRequestQueue(), commentEdit.getText().toString(), getIntent().getStringExtra("live_id"), getIntent().getStringExtra("class_id"));
                }
                break;
            // cs_btn is the overlay that the pause branch shows; tapping it resumes just as
            // btnPlay does and brings back the progress bar.
            case R.id.cs_btn:
                cs_btn.setVisibility(View.GONE);
                play_progress.setVisibility(View.VISIBLE);
                mLivePlayer.resume();
                btnPlay.setBackgroundResource(R.drawable.play_pause);
                changeState = true;
                stopAddTime = true;
                break;

            // Each tab case colors its own text and one line, greys the other two, and shows only
            // its own panel. hj_tv is marked with line_ee_iv and jj_tv with line_hj_iv, and
            // firstpage hides line_ee_iv together with hj_tv.
            case R.id.hj_tv:
                chooseClick = "2";
                hj_tv.setTextColor(changeColorUtil.color());
                line_hj_iv.setBackgroundResource(R.color.shop_4e);
                jj_tv.setTextColor(getResources().getColor(R.color.text));
                line_red_iv.setBackgroundResource(R.color.shop_4e);
                pl_tv.setTextColor(getResources().getColor(R.color.text));
                line_ee_iv.setBackgroundColor(changeColorUtil.color());
                jieshao.setVisibility(View.GONE);
                playback_listview.setVisibility(View.VISIBLE);
                commentLinear.setVisibility(View.GONE);
                comment_listview.setVisibility(View.GONE);
                relativelayout.setBackgroundColor(getResources().getColor(R.color.white));
                break;

            case R.id.jj_tv:
                chooseClick = "1";
                jj_tv.setTextColor(changeColorUtil.color());
                line_ee_iv.setBackgroundResource(R.color.shop_4e);
                pl_tv.setTextColor(getResources().getColor(R.color.text));
                line_red_iv.setBackgroundResource(R.color.shop_4e);
                hj_tv.setTextColor(getResources().getColor(R.color.text));
                line_hj_iv.setBackgroundColor(changeColorUtil.color());
                jieshao.setVisibility(View.VISIBLE);
                playback_listview.setVisibility(View.GONE);
                commentLinear.setVisibility(View.GONE);
                comment_listview.setVisibility(View.GONE);
                relativelayout.setBackgroundColor(getResources().getColor(R.color.white));
                break;

            case R.id.pl_tv:
                chooseClick = "0";
                pl_tv.setTextColor(changeColorUtil.color());
                line_red_iv.setBackgroundColor(changeColorUtil.color());
                jj_tv.setTextColor(getResources().getColor(R.color.text));
                line_ee_iv.setBackgroundResource(R.color.shop_4e);
                hj_tv.setTextColor(getResources().getColor(R.color.text));
                line_hj_iv.setBackgroundResource(R.color.shop_4e);
                jieshao.setVisibility(View.GONE);
                playback_listview.setVisibility(View.GONE);
                commentLinear.setVisibility(View.VISIBLE);
                comment_listview.setVisibility(View.VISIBLE);
                // Only the comments tab clears the relativelayout background; the other two tabs
                // set it to white.
                relativelayout.setBackground(null);
                break;

            case R.id.tv_xiala:
                if (!isFlag) {
                    tv_xiala.setBackgroundResource(R.drawable.arrow_shang_three);
                    cs_speaker.setVisibility(View.VISIBLE);
                    isFlag = true;
                } else {
                    tv_xiala.setBackgroundResource(R.drawable.arrow_three);
                    cs_speaker.setVisibility(View.GONE);
                    isFlag = false;
                }
                break;
            // Enlarging sets the height equal to the width and applies the same params object to
            // video_view, cs_sp and cs_bac, then hides the tab area and comment bar. It turns to
            // landscape when play_type or device_type is "2".
            case R.id.zoom_tv:
                if (isZoom) {
                    isZoom = false;
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) video_view.getLayoutParams();
                    layoutParams.height = layoutParams.width;
                    video_view.setLayoutParams(layoutParams);
                    cs_sp.setLayoutParams(layoutParams);
                    cs_bac.setLayoutParams(layoutParams);
                    linearlayout.setVisibility(View.GONE);
                    commentLinear.setVisibility(View.GONE);
                    zoom_tv.setBackgroundResource(R.drawable.quanping_zb);
                    if (beantwo != null) {
                        if (beantwo.getPlay_type().equals("2")) {
                            mLivePlayer.setRenderRotation(0);
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        }
                    }
                    if (getIntent().getStringExtra("device_type").equals("1")) {
                        mLivePlayer.setRenderRotation(0);
                    } else if (getIntent().getStringExtra("device_type").equals("2")) {
                        mLivePlayer.setRenderRotation(0);
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
                } else {
                    // Shrinking restores the 200dp height on all three views, shows the comment
                    // bar only on the comments tab, and turns back to portrait with render
                    // rotation 1.
                    isZoom = true;
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) video_view.getLayoutParams();
                    layoutParams.height = DensityUtil.dip2px(this, 200);
                    video_view.setLayoutParams(layoutParams);
                    cs_sp.setLayoutParams(layoutParams);
                    cs_bac.setLayoutParams(layoutParams);
                    linearlayout.setVisibility(View.VISIBLE);
                    commentLinear.setVisibility(View.VISIBLE);
                    zoom_tv.setBackgroundResource(R.drawable.banping_zb);
                    if (chooseClick.equals("0")) {
                        commentLinear.setVisibility(View.VISIBLE);
                    } else {
                        commentLinear.setVisibility(View.GONE);
                    }
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    mLivePlayer.setRenderRotation(1);
                }
                break;
            case R.id.leftBtn:
                // Uses the same exit path as the back key in the normal layout.
                submitAddtime();
                break;
        }
    }

    public void share() {
        if (beantwo == null) {
            return;
        }
    }

    /**
     * Stops the stream, releases the video view and drops every pending myHandler callback, so the
     * viewing-time runnable stops posting once the activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mLivePlayer != null) {
            mLivePlayer.stopPlay(true);
        }
        if (video_view != null) {
            video_view.onDestroy();
        }
        if (myHandler != null) {
            myHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Current page of the comment list and of the video list; both callbacks treat 1 as "replace
     * the list".
     */
    int page = 1, pagetwo = 1;

    /**
     * Handles a page of the video list. An empty page ends the refresh, turns off load-more and, on
     * page one, empties the list. Otherwise page one
     * replaces listbean, sets url, audio_url and the time range to the first video and starts
     * playing it; later pages only append, so the video being played stays.
     */
    public void firstpage(List<getVideoPlayListBean> videolist, LiveListModel beantwo) {
        if (videolist.size() == 0) {
            //没有更多内容了
            playback_listview.setCanLoadMore(false);
            overRefreshtwo();
            if (pagetwo == 1) {
                listbean.clear();
                videoplayadapter.adddata(listbean);
            }
        } else {
            // The stored model is replaced by the callback's model; zoom, onResume and
            // submitAddtime read it later.
            this.beantwo = new LiveListModel();
            this.beantwo = beantwo;
            overRefreshtwo();
            if (pagetwo == 1) {
                listbean.clear();
            }
            // Removing before posting keeps a single pending copy of the timer runnable. Without
            // the removal, two pages would leave two copies, and each would add 1 per second.
            if (beantwo.getLearnzt().equals("0")) {
                myHandler.removeCallbacks(thread);
                myHandler.post(thread);
            }

            // The hj_tv tab and its line are shown only when the list holds more than one video.
            if (listbean.size() + videolist.size() > 1) {
                hj_tv.setVisibility(View.VISIBLE);
                line_ee_iv.setVisibility(View.VISIBLE);
            } else {
                hj_tv.setVisibility(View.GONE);
                line_ee_iv.setVisibility(View.GONE);
            }

            // A page holding fewer than the requested 10 items is taken as the last one, so
            // load-more is turned off.
            if (videolist.size() < 10) {
                //没有更多内容了
                playback_listview.setCanLoadMore(false);
            } else {
                playback_listview.setCanLoadMore(true);
            }
            listbean.addAll(videolist);
            videoplayadapter.adddata(listbean);
            jianjie.setText(beantwo.getIntro());
            // Only page one starts playback, so later pages never interrupt the video being
            // played.
            if (pagetwo == 1) {
                url = listbean.get(0).getVideo_url();
                audio_url = listbean.get(0).getAudio_url();
                start_time = listbean.get(0).getStart_time();
                end_time = listbean.get(0).getEnd_time();
                startPlayRtmp();
            }
        }

    }

    @Override
    public void onPlayEvent(int event, Bundle param) {
        // The playBegun flag is set only after event 2004. It gates both the loading view on 2007 and
        // the full reset on -2301 or 2006, so neither acts before 2004 has been seen.
        if (event == 2004) {
            btnPlay.setClickable(true);
            cs_bac.setVisibility(View.GONE);
            loading_ll.setVisibility(View.GONE);
            play_progress.setVisibility(View.VISIBLE);
            playBegun = true;
            stopAddTime = true;
        } else if (event == 2007) {
            if (playBegun) {
                loading_ll.setVisibility(View.VISIBLE);
            }
        } else if (event == 2005) {
            // Both values are read before the drag check and are treated as seconds, the same unit
            // the seek bar and its labels use.
            int progress = param.getInt("EVT_PLAY_PROGRESS"); // 获取进度
            int duration = param.getInt("EVT_PLAY_DURATION"); // 获取时长
            if (mStartSeek) {
                return;
            }
            long curTS = System.currentTimeMillis();
            // 1、如果用户在拖动进度条，则不更新
            // 2、避免 onPlayProgress 回调过于频繁，造成 UI 操作卡顿，因此每隔500ms更新一次进度
            if (Math.abs(curTS - mTrackingTouchTS) < 500) {
                return;
            }
            mTrackingTouchTS = curTS;
            if (mSeekBar != null) {
                mSeekBar.setProgress(progress);
            }
            if (mTextStart != null) {
                // For example, 75 seconds gives "01:15".
                mTextStart.setText(String.format("%02d:%02d", progress / 60, progress % 60));
            }
            if (mTextDuration != null) {
                mTextDuration.setText(String.format("%02d:%02d", duration / 60, duration % 60));
            }
            if (mSeekBar != null) {
                mSeekBar.setMax(duration);
            }
        } else if (event == -2301 || event == 2006) {
            // Clearing playBegun makes this reset run once per playback, even when both events arrive.
            // It returns the screen to the startable state: stream flagged to restart, progress at
            // zero, normal 200dp layout, portrait.
            if (playBegun) {
                playBegun = false;
                stopAddTime = false;
                btnPlay.setBackgroundResource(R.drawable.play_start);
                cs_bac.setVisibility(View.VISIBLE);
                loading_ll.setVisibility(View.GONE);
                changeState = true;
                againBegin = true;
                if (mTextStart != null) {
                    mTextStart.setText("00:00");
                }
                if (mSeekBar != null) {
                    mSeekBar.setProgress(0);
                }
                isZoom = true;
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) video_view.getLayoutParams();
                layoutParams.height = DensityUtil.dip2px(this, 200);
                video_view.setLayoutParams(layoutParams);
                cs_sp.setLayoutParams(layoutParams);
                cs_bac.setLayoutParams(layoutParams);
                linearlayout.setVisibility(View.VISIBLE);
                commentLinear.setVisibility(View.VISIBLE);
                zoom_tv.setBackgroundResource(R.drawable.banping_zb);
                if (chooseClick.equals("0")) {
                    commentLinear.setVisibility(View.VISIBLE);
                } else {
                    commentLinear.setVisibility(View.GONE);
                }
                mLivePlayer.setRenderRotation(1);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

    @Override
    public void onNetStatus(Bundle param) {
    }

    boolean playBegun = false;
    String start_time = "", end_time = "";

    /**
     * In the normal layout the back key goes to submitAddtime. In the enlarged layout it only
     * brings back the 200dp portrait layout and leaves the activity open. The method returns false
     * in both cases.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isZoom) {
                submitAddtime();
            } else {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) video_view.getLayoutParams();
                layoutParams.height = DensityUtil.dip2px(this, 200);
                video_view.setLayoutParams(layoutParams);
                linearlayout.setVisibility(View.VISIBLE);
                commentLinear.setVisibility(View.VISIBLE);
                isZoom = true;
                if (chooseClick.equals("0")) {
                    commentLinear.setVisibility(View.VISIBLE);
                } else {
                    commentLinear.setVisibility(View.GONE);
                }
                mLivePlayer.setRenderRotation(1);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        return false;
    }

    /**
     * Same paging rules as firstpage, applied to the comment list: an empty page ends paging, page
     * one replaces the list, and under 10 items turns off load-more.
     */
    public void comment(List<getLiveCommentBean> list) {
        if (list.size() == 0) {
            //没有更多内容了
            comment_listview.setCanLoadMore(false);
            overRefresh();
            if (page == 1) {
                list_item.clear();
                adaptertwo.reloadData(list_item);
            }
        } else {
            overRefresh();
            if (page == 1) {
                list_item.clear();
            }
            if (list.size() < 10) {
                //没有更多内容了
                comment_listview.setCanLoadMore(false);
            } else {
                comment_listview.setCanLoadMore(true);
            }
            list_item.addAll(list);
            adaptertwo.reloadData(list_item);
        }
    }

    /**
     * Copies the posted comment into a new row, with a default avatar path when the reply has
     * none, and puts it at index 0 so it shows first. It then clears the box and hides the
     * keyboard.
     */
    public void addcomment(getLiveCommentBean bean) {
        commentEdit.setText("");
        getLiveCommentBean beann = new getLiveCommentBean();
        beann.setComment_id(bean.getComment_id());
        beann.setComment(bean.getComment());
        beann.setCreateTime(bean.getCreateTime());
        beann.setMemno(bean.getMemno());
        if (TextUtils.isEmpty(bean.getFilepath())) {
            beann.setFilepath("data/upload/document/1/default_memimg.png");
        } else {
            beann.setFilepath(bean.getFilepath());
        }
        list_item.add(0, beann);
        adaptertwo.reloadData(list_item);
        onFocusChange(false);
    }

    /**
     * 获取焦点弹出隐藏输入法
     *
     * @param hasFocus hasFocus
     */
    private void onFocusChange(boolean hasFocus) {
        // The 100 ms delay runs on a Handler bound to the calling thread's looper. true toggles
        // the soft keyboard and false hides it from commentEdit's window.
        final boolean isFocus = hasFocus;
        new Handler().postDelayed(new Runnable() {
            public void run() {
                InputMethodManager imm = (InputMethodManager) commentEdit
                        .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (isFocus) {
                    //显示输入法
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                } else {
                    //隐藏输入法
                    imm.hideSoftInputFromWindow(commentEdit.getWindowToken(), 0);
                }
            }
        }, 100);
    }

    /**
     * 停止刷新
     */
    public void overRefresh() {
        // Ends both the refresh and the load-more state, because either one may have started the
        // request.
        comment_listview.onRefreshComplete();
        comment_listview.onLoadMoreComplete();
    }

    public void overRefreshtwo() {
        playback_listview.onRefreshComplete();
        playback_listview.onLoadMoreComplete();
    }

    /**
     * The failure callbacks only end the pending refresh or load-more of their list and leave the
     * rows as they were.
     */
    public void error() {
        overRefresh();
    }

    public void errotwo() {
        overRefreshtwo();
    }

    public void errorcomment() {
        overRefresh();
    }

    public void errorvideo() {
        overRefreshtwo();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Set in onPause: "1" if the player was playing, "3" if not. "0" means onPause has not run
     * yet.
     */
    private String pause = "0";

    @Override
    protected void onResume() {
        super.onResume();
        if (mLivePlayer != null) {
            // Playback resumes only if it was playing when the activity paused. Any other value,
            // including the first onResume after onCreate, keeps the player paused.
            if (pause.equals("1")) {
                mLivePlayer.resume();
            } else {
                mLivePlayer.pause();
            }
        }
        // Restarts the viewing-time timer that onPause removed, but only once a model with learnzt
        // "0" has arrived.
        if (beantwo != null && beantwo.getLearnzt().equals("0")) {
            myHandler.removeCallbacks(thread);
            myHandler.post(thread);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mLivePlayer != null) {
            // The playing state is recorded before pausing, because after pause() isPlaying could
            // no longer tell onResume what to restore.
            if (mLivePlayer.isPlaying()) {
                pause = "1";
            } else {
                pause = "3";
            }
            mLivePlayer.pause();
        }
        myHandler.removeCallbacks(thread);
    }

    /**
     * Ends the activity with result code 1000.
     */
    public void success() {
        setResult(1000);
        finish();
    }

    /**
     * Seconds watched, reloaded from shared preferences on each timer tick before it is raised.
     */
    int addTime = 0;


    /**
     * Sends the stored seconds only when a model exists, learnzt is "0" and class_id is not "0";
     * in every other case it finishes at once. The sending path does not finish here.
     */
    public void submitAddtime() {
        if (beantwo == null) {
            finish();
        } else {
            if (beantwo.getLearnzt().equals("0")) {
                if (!getIntent().getStringExtra("class_id").equals("0")) {
                    new RecordLiveCourseTimeasyn(this).postHttp(application.getRequestQueue(), addTime + "", getIntent().getStringExtra("live_id"));
                } else {
                    finish();
                }
            } else {
                finish();
            }
        }
    }

    /**
     * Message 100 shows the comment bar, opens the keyboard and moves focus into commentEdit.
     */
    @SuppressLint("HandlerLeak")
    private Handler handlers = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                commentLinear.setVisibility(View.VISIBLE);
                onFocusChange(true);
                commentEdit.setFocusable(true);
                commentEdit.requestFocus();
            }
        }

    };
    /**
     * Bound to the main looper, so the timer runs on the UI thread; onPause, onResume, firstpage
     * and onDestroy remove its callbacks through this handler.
     */
    @SuppressLint("HandlerLeak")
    Handler myHandler = new Handler(Looper.getMainLooper());
    MyThread thread = new MyThread();

    // 每秒累加一次学习时长并保存
    public class MyThread implements Runnable {

        @Override
        public void run() {
            try {
                // The counter is stored under memid plus live_id, so it adds up across visits by
                // the same member to the same session. An empty stored value starts it at 0.
                if (TextUtils.isEmpty(SPFUtile.getSharePreferensFinals(memid + getIntent().getStringExtra("live_id"), LiveBackStreamingActivity.this))) {
                    addTime = 0;
                } else {
                    addTime = Integer.valueOf(SPFUtile.getSharePreferensFinals(memid + getIntent().getStringExtra("live_id"), LiveBackStreamingActivity.this));
                }
                // For example, stored "41" while playing becomes 42 and is saved as "42". While
                // paused or after playback stops, the stored value is only read back.
                if (stopAddTime) {
                    addTime++;
                    Map<String, String> data = new HashMap<>();
                    data.put(memid + getIntent().getStringExtra("live_id"), addTime + "");
                    SPFUtile.saveSharePreferensFinals(data, LiveBackStreamingActivity.this);
                }
            } catch (Exception e) {

            }
            // Reposting comes after the try block, so the tick goes on every second even when the
            // stored value cannot be parsed.
            myHandler.postDelayed(this, 1000);
        }
    }

    /**
     * True while time should be counted: set on event 2004 and on resume, cleared on pause and
     * when playback stops. It starts as true.
     */
    boolean stopAddTime = true;
}
