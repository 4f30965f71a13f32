/*
 * Runs the short-answer practice screen, which requests a type "3" question for the intent's
 * subject_id and shows it. The user types an answer, submits it, and then sees the reference
 * answer before moving on. Network work is delegated: PostRadiochoicequesttionasyn delivers a
 * question to join_short, or calls joinstring when none is available. CommitPracQuesasyn sends the
 * typed answer, and CollectOperateasyn records a collect or an uncollect. commit_short puts the
 * screen in its reviewed state, and the next button resets the controls and fetches again. flag
 * mirrors the current question's collected state for the toggle button.
 */
package com.garrezo.onlinekaoshi;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garrezo.MyApplication;
import com.garrezo.R;
import com.garrezo.util.ChangeColorUtil;
import com.garrezo.util.DensityUtil;
import com.garrezo.util.SPFUtile;
import com.garrezo.util.Util;
import com.garrezo.viewutil.AlertDialogUtil;

import java.util.HashMap;

/**
 * 章节练习，简答题
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class PostShortAnswerActivity extends Activity implements View.OnClickListener {
    MyApplication application;
    ChangeColorUtil changeColorUtil;
    RequestQueue mQueue;
    Button leftBtn, rightBtnfour;
    TextView title_text;
    TextView tv_short_number, tv_short_content, tv_short_sure, tv_short_rightanswer, tv_short_next, tv_consultanswer;
    EditText et_my_content;
    /**
     * Set by join_short from the current question; qstid is the id that both submit and collect
     * send to the server.
     */
    String analysis_content, isLastQues, qstid;
    /**
     * True while the current question is collected. It is set from is_collect when a question
     * loads and flipped locally on each tap of rightBtnfour.
     */
    boolean flag = false;
    LinearLayout linearlayout;
    ImageView imageview;
    View gone_view;
    ScrollView sl;
    TextView tv_no;
    LinearLayout linear;
    /**
     * Becomes "2" when a question loads and "1" after commit_short.
     */
    String sure = "";
    int[] image_id = new int[]{R.drawable.yisc_tao, R.drawable.sc_two};
    int n = 0;
    private RelativeLayout title_bar_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_postshortanswer);
        application = (MyApplication) getApplicationContext();
        application.addActivity(this);
        // The application-wide Volley queue, which initView's fetch needs, so it must be assigned
        // before initView runs.
        mQueue = application.getRequestQueue();
        // initView queues the fetch before it finds any views. This works because Volley delivers
        // the response on the main thread, which cannot happen until onCreate has returned and
        // every view field is set.
        initView();
        changeColorUtil = new ChangeColorUtil(this);
        // Must come after initView, because it tints tv_short_sure and tv_short_next, which
        // initView looks up.
        changeColor();
    }

    public void changeColor() {
        title_bar_layout = (RelativeLayout) findViewById(R.id.title_bar_layout);
        title_bar_layout.setBackgroundColor(changeColorUtil.color());
        ChangeColorUtil.BitmapDra(tv_short_sure, changeColorUtil.color(), 15.0F);
        ChangeColorUtil.BitmapDra(tv_short_next, changeColorUtil.color(), 15.0F);
    }

    private void initView() {
        new PostRadiochoicequesttionasyn(this).postHttp(mQueue, this.getIntent().getStringExtra("subject_id"), "3", this);
        imageview = (ImageView) findViewById(R.id.imageview);
        sl = (ScrollView) findViewById(R.id.sl);
        tv_no = (TextView) findViewById(R.id.tv_no);
        gone_view = findViewById(R.id.gone_view);
        linearlayout = (LinearLayout) findViewById(R.id.linearlayout);
        rightBtnfour = (Button) findViewById(R.id.rightBtnfour);
        rightBtnfour.setVisibility(View.VISIBLE);
        rightBtnfour.setOnClickListener(this);
        title_text = (TextView) findViewById(R.id.title_text);
        title_text.setText("简答");
        leftBtn = (Button) findViewById(R.id.leftBtn);
        leftBtn.setOnClickListener(this);
        tv_short_number = (TextView) findViewById(R.id.tv_short_number);
        tv_short_content = (TextView) findViewById(R.id.tv_short_content);
        tv_short_sure = (TextView) findViewById(R.id.tv_short_sure);
        tv_short_rightanswer = (TextView) findViewById(R.id.tv_short_rightanswer);
        tv_short_next = (TextView) findViewById(R.id.tv_short_next);
        tv_consultanswer = (TextView) findViewById(R.id.tv_consultanswer);
        et_my_content = (EditText) findViewById(R.id.et_my_content);
        tv_short_sure.setOnClickListener(this);
        et_my_content.setOnClickListener(this);
        tv_short_next.setOnClickListener(this);
        linear = (LinearLayout) findViewById(R.id.linear);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back sets the same result code, 1000, as leftBtn before finishing; super is
                // never called, and false is returned for every key.
                setResult(1000);
                finish();
                break;

        }
        return false;

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.et_my_content:
                et_my_content.setCursorVisible(true);
                break;
            case R.id.leftBtn:
                setResult(1000);
                finish();
                break;
            case R.id.rightBtnfour:
                // The icon and flag change at once, without waiting for the collect request's
                // outcome; "1" collects and "0" uncollects.
                if (flag) {
                    new CollectOperateasyn(this).postHttp(mQueue, this.getIntent().getStringExtra("subject_id"), qstid, "0");
                    leftimagetwo(R.drawable.new_eaxmscn, rightBtnfour);
                    flag = false;
                } else {
                    new CollectOperateasyn(this).postHttp(mQueue, this.getIntent().getStringExtra("subject_id"), qstid, "1");
                    leftimagetwo(R.drawable.new_examscy, rightBtnfour);
                    flag = true;
                }
                break;
            case R.id.tv_short_sure:
                // Sends whatever text is in the field, even if it is empty; the reviewed layout
                // comes later from commit_short, not from this click.
                new CommitPracQuesasyn(this).postHttp(mQueue, this.getIntent().getStringExtra("subject_id"), qstid, et_my_content.getText().toString(), this);
                break;
            case R.id.tv_short_next:
                // Restores the pre-answer layout and assumes the question is uncollected until
                // join_short applies the next question's is_collect.
                et_my_content.setText("");
                flag = false;
                leftimagetwo(R.drawable.new_eaxmscn, rightBtnfour);
                tv_consultanswer.setVisibility(View.GONE);
                tv_short_sure.setVisibility(View.VISIBLE);
                tv_short_next.setVisibility(View.GONE);
                tv_short_rightanswer.setVisibility(View.GONE);
                tv_short_rightanswer.setText("");
                new PostRadiochoicequesttionasyn(this).postHttp(mQueue, this.getIntent().getStringExtra("subject_id"), "3", this);
                break;
        }
    }

    public void join_short(GetPracQuesBean extras) {
        sure = "2";
        isLastQues = extras.getIsLastQues();
        //引导页
        String shareCustomPreferens = SPFUtile.getSharePreferensFinals("postradio", this);
        // The guide dialog appears only once: after the "postradio" key holds "true", later loads
        // skip it.
        if (TextUtils.isEmpty(shareCustomPreferens)) {
            new DialogLeader(1, PostShortAnswerActivity.this, "0", "100").show();
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("postradio", "true");
            SPFUtile.saveSharePreferensFinals(map, this);
        }
        sl.setVisibility(View.VISIBLE);
        tv_no.setVisibility(View.GONE);
        rightBtnfour.setVisibility(View.VISIBLE);
        tv_short_content.setText(extras.getQstdesc().toString());
        analysis_content = extras.getAnalysis().toString();
        qstid = extras.getQstid().toString();
        // Only is_collect "0" counts as uncollected; any other value, including "", shows the
        // collected icon and sets flag to true.
        if ("0".equals(extras.getIs_collect())) {
            leftimagetwo(R.drawable.new_eaxmscn, rightBtnfour);
            flag = false;
        } else {
            leftimagetwo(R.drawable.new_examscy, rightBtnfour);
            flag = true;
        }
        // isLastQues "1" marks the end of a round; the question is still shown, and a notice
        // dialog appears on top of it.
        if (isLastQues.equals("1")) {
            dialogs();
        }
        // A qstpic that is blank after removing spaces hides the image. Otherwise the unmodified
        // value is appended to the resource host and loaded by ImageLoader.
        if (TextUtils.isEmpty(Util.removeBlanks(extras.getQstpic()))) {
            imageview.setVisibility(View.GONE);
        } else {
            imageview.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage("http://resources.exam-service.example/" + extras.getQstpic(), imageview, application.getOptions(), null);
        }

    }

    public void join_shortsc() {


    }

    /**
     * Switches to the reviewed state: hides submit and shows next together with the reference
     * answer, or the no-analysis text when answer is empty.
     */
    public void commit_short(String ischeck, String answer) {
        tv_consultanswer.setVisibility(View.VISIBLE);
        tv_short_sure.setVisibility(View.GONE);
        tv_short_next.setVisibility(View.VISIBLE);
        tv_short_rightanswer.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(answer)) {
            tv_short_rightanswer.setText("暂无解析");
        } else {
            tv_short_rightanswer.setText(answer);
        }
        sure = "1";

    }

    /**
     * Used when no question is available: hides the question area and the collect button and shows
     * tv_no; the string argument is not displayed.
     */
    public void joinstring(String string) {
        linearlayout.setVisibility(View.GONE);
        sl.setVisibility(View.GONE);
        tv_no.setVisibility(View.VISIBLE);
        rightBtnfour.setVisibility(View.GONE);

    }

    //本轮题目做完时弹出提示对话框
    public void dialogs() {
        String tishi = "此类型练习题做完了，新的一轮已经开始!";
        AlertDialogUtil.dialogShow(this, 2, tishi, "提示", "确定");
    }

    //设置按钮背景图片
    public void leftimagetwo(int n, Button textView) {
        // The drawable's bounds are set to a 22 dp square before it becomes the button's
        // background.
        Drawable drawable = getResources().getDrawable(n);// 图片id
        drawable.setBounds(0, 0, DensityUtil.dip2px(this, 22), DensityUtil.dip2px(this, 22));//对图片大小进行设置
        textView.setBackground(drawable);
    }
}
