/*
 * Shows one course's detail page and returns its status to the caller. onCreate requests the
 * detail with the intent's course_id, course_type and class_id. success() then fills the title,
 * read count, date, teacher and collect state, adds a media player when a file path exists, loads
 * the content path into the WebView and asks for the first comments. getInfor renders those
 * comments through PingLunUtil, and comment screens or deletions trigger a reload. Tapping the
 * collect row flips operate and posts it, while collect() redraws the icon. Back or the left
 * button return course_status, course_id and position with result code 100, and the pause and
 * destroy callbacks pause and release the player and WebView.
 */
package com.garrezo.homefragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garrezo.MyApplication;
import com.garrezo.R;
import com.garrezo.asyn.CollectZYZLOperateasyn;
import com.garrezo.asyn.getCourseDetailasyn;
import com.garrezo.asyn.getFirstCommentasyn;
import com.garrezo.model.CourseDetailModel;
import com.garrezo.util.ChangeColorUtil;
import com.garrezo.util.DensityUtil;
import com.garrezo.util.Util;
import com.garrezo.zuoye.getDiscussDetailModel;

import java.util.List;

@SuppressLint("InflateParams")
public class NewWebViewtActivity extends Activity implements View.OnClickListener {
    MyApplication                   application;
    private WebView                 webView;
    private ProgressBar             progressBar;
    ScrollView                      scrollview;
    private Button                  leftBtn;
    LinearLayout                    video;
    /**
     * Stays null unless the course has a media file path, so every use checks for null first.
     */
    KeChengMediaPlayUtils           chengMediaPlayUtils;
    TextView                        new_clicknum;
    TextView                        new_date;
    TextView                        collect_tv;
    TextView                        collect_tv_pic;
    RelativeLayout                  rl;
    CourseDetailModel               viewModel;
    TextView                        new_title;
    LinearLayout                    pl_linear;
    PingLunUtil                     lunUtil;
    LinearLayout                    new_linear;
    /**
     * Empty until success() stores the server's course status. It is returned to the caller in
     * finishActivity.
     */
    String                          course_status = "";
    /**
     * Collect state as "0" or "1". success() syncs it with the server, and each tap flips it
     * before posting.
     */
    String                          operate = "0";
    TextView                        comment_tv;
    ChangeColorUtil                 changeColorUtil;
    private RelativeLayout          title_bar_layout;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_kcwebview);
        application = (MyApplication) getApplicationContext();
        changeColorUtil = new ChangeColorUtil(NewWebViewtActivity.this);
        initView();
        changeColor();
        // initView must run before changeColor, which styles comment_tv. The detail request comes
        // last so that the views exist when its reply arrives.
        typeActivity();
    }

    public void typeActivity() {
        new getCourseDetailasyn(NewWebViewtActivity.this).postHttp(application.getRequestQueue(),
                getIntent().getStringExtra("course_id"), getIntent().getStringExtra("course_type"),
                getIntent().getStringExtra("class_id"));

    }

    @SuppressLint("ResourceAsColor")
    public void changeColor() {
        title_bar_layout = (RelativeLayout) findViewById(R.id.title_bar_layout);
        title_bar_layout.setBackgroundColor(changeColorUtil.color());
        // comment_tv is only assigned in initView, which is why changeColor must follow it.
        ChangeColorUtil.BitmapDra(comment_tv, getResources().getColor(R.color.backgrount),
                DensityUtil.dip2px(NewWebViewtActivity.this, 5));
    }

    @SuppressLint("ResourceAsColor")
    private void initView() {
        scrollview = (ScrollView) findViewById(R.id.scrollview);
        scrollview.setFocusable(false);
        pl_linear = (LinearLayout) findViewById(R.id.pl_linear);
        new_linear = (LinearLayout) findViewById(R.id.new_linear);
        comment_tv = (TextView) findViewById(R.id.comment_tv);
        comment_tv.setOnClickListener(this);
        video = (LinearLayout) findViewById(R.id.video);
        new_title = (TextView) findViewById(R.id.new_title);
        new_clicknum = (TextView) findViewById(R.id.new_clicknum);
        new_date = (TextView) findViewById(R.id.new_date);
        leftBtn = (Button) findViewById(R.id.leftBtn);
        leftBtn.setBackgroundResource(R.drawable.arrow_left_nor);
        leftBtn.setVisibility(View.VISIBLE);
        leftBtn.setOnClickListener(this);
        progressBar = (ProgressBar) findViewById(R.id.sender_list_progress);
        webView = (WebView) findViewById(R.id.sender_list_webview);
        webView.setFocusable(false);
        collect_tv = (TextView) findViewById(R.id.collect_tv);
        collect_tv_pic = (TextView) findViewById(R.id.collect_tv_pic);
        rl = (RelativeLayout) findViewById(R.id.rl);
        rl.setOnClickListener(this);
    }

    @SuppressLint({ "SetJavaScriptEnabled", "HandlerLeak" })
    private void initData(String url) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(false);
        webView.loadUrl("http://www.learning.example/app/" + url);
        webView.requestFocus();
        webView.setWebViewClient(new WebViewClient() {
            // Returning true after loading the URL here keeps every followed link inside this
            // WebView instead of handing it to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back first walks the page history. Returning false once there is no history lets
                // the activity's onKeyDown close the screen.
                if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
                    webView.goBack();
                    return true;
                }
                return false;
            }
        });
        // 载入进度改变而触发
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                progressBar.setProgress(progress);
                // At 100 the bar is hidden. Any later lower value, as when a new link starts
                // loading, shows it again.
                if (progress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    if (progressBar.getVisibility() == View.GONE)
                        progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(progress);
                }
                super.onProgressChanged(view, progress);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always closes with a result, after the WebView listener has had its chance to go
        // back in page history.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishActivity();
        }
        return false;
    }

    public void finishActivity() {
        Intent i = new Intent();
        i.putExtra("course_status", course_status);
        i.putExtra("course_id", getIntent().getStringExtra("course_id"));
        // position falls back to 0 when the launcher did not pass one, and is returned with the id
        // so the caller can update that row.
        i.putExtra("position", getIntent().getIntExtra("position", 0));
        setResult(100, i);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftBtn:
                finishActivity();
                break;
            case R.id.rl:// 收藏
                // operate is flipped before the request. The icon only changes when collect() is
                // called with a status.
                if (operate.equals("0")) {
                    operate = "1";
                } else {
                    operate = "0";
                }
                new CollectZYZLOperateasyn(NewWebViewtActivity.this).postHttp(application.getRequestQueue(),
                        getIntent().getStringExtra("course_id"), operate);
                break;
            case R.id.comment_tv:
                Intent i = new Intent(NewWebViewtActivity.this, PingLunCommentActivity.class);
                i.putExtra("course_id", getIntent().getStringExtra("course_id"));
                i.putExtra("class_id", getIntent().getStringExtra("class_id"));
                i.putExtra("comment_id", "");
                // Request code 1 marks the comment screen. onActivityResult reloads comments for
                // it.
                startActivityForResult(i, 1);
                break;

        }
    }

    public void success(CourseDetailModel viewModel) {
        this.viewModel = new CourseDetailModel();
        this.viewModel = viewModel;
        course_status = viewModel.getCourse_status();
        new_linear.setVisibility(View.VISIBLE);
        asynPinglun();
        // The player is built only for a non-empty file path, with the path appended to the media
        // base and the course id passed along.
        if (!TextUtils.isEmpty(viewModel.getFilepath())) {
            video.setVisibility(View.VISIBLE);
            chengMediaPlayUtils = new KeChengMediaPlayUtils(NewWebViewtActivity.this, "http://media.learning.example/"
                    + viewModel.getFilepath(), viewModel.getCourse_id());
            video.addView(chengMediaPlayUtils.getView());
        }
        initData(viewModel.getContent());
        new_title.setText(viewModel.getTitle());
        // Syncing operate here makes the first tap request the opposite of the server's state.
        operate = viewModel.getCollect_status();
        new_clicknum.setText("阅读：" + viewModel.getClicknum());
        new_date.setText(viewModel.getDate() + "    " + viewModel.getTeacher_name());
        // Only "0" means not collected. Any other value shows the tinted collected icon with the
        // "已收藏" label.
        if (viewModel.getCollect_status().equals("0")) {
            collect_tv_pic.setBackgroundResource(R.drawable.newnoshoucang);
            collect_tv.setText("收藏");
            collect_tv.setTextColor(getResources().getColor(R.color.text));
        } else {
            Util.newColorPic(NewWebViewtActivity.this, collect_tv_pic, R.drawable.newyesshuocang,
                    changeColorUtil.color());
            collect_tv.setText("已收藏");
            collect_tv.setTextColor(getResources().getColor(R.color.text));
        }
    }

    /**
     * Same drawing rule as in success(): "0" shows the plain icon, and anything else shows the
     * tinted one.
     */
    public void collect(String collect_status) {
        if (collect_status.equals("0")) {
            collect_tv_pic.setBackgroundResource(R.drawable.newnoshoucang);
            collect_tv.setText("收藏");
            collect_tv.setTextColor(getResources().getColor(R.color.text));
        } else {
            Util.newColorPic(NewWebViewtActivity.this, collect_tv_pic, R.drawable.newyesshuocang,
                    changeColorUtil.color());
            collect_tv.setText("已收藏");
            collect_tv.setTextColor(getResources().getColor(R.color.text));
        }
    }

    @Override
    protected void onPause() {
        // Playback is paused whenever the screen leaves the foreground, if a player was created.
        if (chengMediaPlayUtils != null) {
            chengMediaPlayUtils.pausePlay();
        }
        super.onPause();
    }

    @SuppressLint("NewApi")
    @Override
    public void onDestroy() {
        // The player is released and the WebView stopped and destroyed before super.onDestroy. The
        // reference is then dropped.
        if (chengMediaPlayUtils != null) {
            chengMediaPlayUtils.onFinish();
        }
        if (webView != null) {
            webView.stopLoading();
            webView.clearView();
            webView.destroy();
        }
        // Cleared even when it was already null, so no later code in this activity can touch a
        // destroyed view.
        webView = null;
        super.onDestroy();
    }

    /**
     * The "" prefix turns a missing course_id into the text "null" rather than passing null.
     */
    public void asynPinglun() {
        new getFirstCommentasyn(NewWebViewtActivity.this).postHttp(application.getRequestQueue(), ""
                + getIntent().getStringExtra("course_id"), "1", "1", getIntent().getStringExtra("class_id"), "5");
    }

    public void getInfor(List<getDiscussDetailModel> model) {
        // Old comment views are removed first, so each reload replaces the list instead of
        // stacking a second copy.
        pl_linear.removeAllViews();
        lunUtil = new PingLunUtil(NewWebViewtActivity.this, model, application.getRequestQueue(),
                getIntent().getStringExtra("course_id"), getIntent().getStringExtra("class_id"), "1");
        pl_linear.addView(lunUtil.getView());

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Comments reload after the comment screen returns, whatever its result code.
        if (requestCode == 1) {// 评论
            asynPinglun();
        }

    }

    public void dianzhan(String type, String comment_id) {
        // Likes are forwarded only once comments have been rendered; before that the call is
        // ignored.
        if (lunUtil != null) {
            lunUtil.dianzhan(type, comment_id);
        }
    }

    public void delSuccess(int position) {
        // The position is not used; the whole comment list is fetched again.
        asynPinglun();

    }

    /**
     * Closes without setting a result, so the caller gets no course_status.
     */
    public void errorinfer1() {
        finish();

    }

}
