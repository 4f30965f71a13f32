/*
 * Runs a single-choice practice screen: it shows one question at a time, lets the user pick one of
 * up to six options, submits the pick and then reveals the right answer, the user's answer and an
 * explanation. Server results come in through join (a new question), commit (the outcome of a
 * submission) and joinstring (nothing to show), and these update the views and fields that onClick
 * reads. num holds the picked option as "1" to "6", or empty when none is picked, and is cleared
 * again by "next". sure is "2" while a question is open and "1" once it has been answered, and the
 * favourite button only works in the answered state. Selection styling either uses the drawable
 * resources or, when the "is_custom" preference is "1", bitmaps loaded through changeiamge.
 */
package com.garrezo.onlinekaoshi;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garrezo.MyApplication;
import com.garrezo.R;
import com.garrezo.util.ChangeColorUtil;
import com.garrezo.util.DensityUtil;
import com.garrezo.util.SPFUtile;
import com.garrezo.util.Util;
import com.garrezo.viewutil.AlertDialogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 单项选择题界面
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class PostRadiochoicequestionActivity extends Activity implements
        View.OnClickListener {

    /**
     * Favourite toggle in the title bar; hidden by joinstring and shown again by join.
     */
    Button rightBtnfour;
    TextView title_text, tv_a, tv_b, tv_c, tv_d, tv_e, tv_f, tv_post_number,
            tv_post_pattern_content, tv_post_choose_one, tv_post_choose_two,
            tv_post_choose_three, tv_post_choose_four, tv_post_choose_five,
            tv_post_choose_sex, tv_post_sure,
            tv_post_analysis, tv_post_analysis_content, tv_post_next, tv_my,
            tv_mywrong, tv_mywrongimage, tv_no;
    LinearLayout linear_a, linear_b, linear_c, linear_d, linear_e, linear_f,
            post_isshow_ll, linearlayout,
            linear_my;
    ScrollView sl;

    ImageView imageview;
    View gone_view;
    // 接收答案的变量
    String num = "", sure = "";
    Button leftBtn;
    // 选项列表
    List<TextView> list_textview = new ArrayList<TextView>();
    private RelativeLayout title_bar_layout;
    ChangeColorUtil changeColorUtil;


    /**
     * Option marker backgrounds, indexed as used below: 0 unselected, 1 selected, 2 marks a
     * correctly picked option, 3 marks the right option after a wrong pick.
     */
    int[] drawable = {R.drawable.register_radiobuttons,
            R.drawable.register_radiobutton, R.drawable.dui_three,
            R.drawable.cuo_three}; // 错误的
    /**
     * Question id from the last join; sent with both the answer submission and the favourite
     * request, so it must be set before either is used.
     */
    String qstid;
    int[] image_id = {R.drawable.yisc_tao, R.drawable.sc_two};
    /**
     * Mirrors the server's favourite state for the current question; join sets it from is_collect
     * and each favourite click flips it after sending the opposite request.
     */
    boolean flag = false; // 默认是未收藏的状态
    int n = 0;
    /**
     * Letter A to F of the user's pick, derived from num in commit for the result line.
     */
    String myself = ""; // 存放自己选择的选项

    String jj, analysis_content;
    /**
     * Letter A to F of the right option, derived from the server's answer in commit.
     */
    String correct = ""; // 存放正确的选项
    /**
     * "1" from the server means this question ends the round, and join then shows the round-over
     * dialog.
     */
    String isLastQues;

    RequestQueue mQueue;
    MyApplication application;


    /**
     * initView must run before changeColor, because changeColor tints tv_post_sure and
     * tv_post_next, which initView looks up. changeColorUtil is only created after initView
     * returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_postradiochoicequestion);
        application = (MyApplication) getApplicationContext();
        application.addActivity(this);
        mQueue = application.getRequestQueue();
        initView();
        changeColorUtil = new ChangeColorUtil(this);

        changeColor();
    }

    /**
     * Applies the colour from ChangeColorUtil to the title bar and to the submit and next buttons;
     * the 20 passed with each button goes to BitmapDra unchanged.
     */
    public void changeColor() {

        title_bar_layout = (RelativeLayout) findViewById(R.id.title_bar_layout);
        title_bar_layout.setBackgroundColor(changeColorUtil.color());

        ChangeColorUtil.BitmapDra(tv_post_sure, changeColorUtil.color(), 20);
        ChangeColorUtil.BitmapDra(tv_post_next, changeColorUtil.color(), 20);

    }

    private void initView() {
        // Requests the first question for the subject_id passed in the launching intent; the same
        // call with the same arguments fetches each later question from the "next" button.
        new PostRadiochoicequesttionasyn(this).postHttp(mQueue,
                getIntent().getStringExtra("subject_id"), "1", this);
        sl = (ScrollView) findViewById(R.id.sl);
        post_isshow_ll = (LinearLayout) findViewById(R.id.post_isshow_ll);
        title_text = (TextView) findViewById(R.id.title_text);
        tv_no = (TextView) findViewById(R.id.tv_no);
        title_text.setText("单项选择题");
        leftBtn = (Button) findViewById(R.id.leftBtn);
        leftBtn.setOnClickListener(this);
        imageview = (ImageView) findViewById(R.id.imageview);
        rightBtnfour = (Button) findViewById(R.id.rightBtnfour);
        rightBtnfour.setOnClickListener(this);
        gone_view = findViewById(R.id.gone_view);
        tv_my = (TextView) findViewById(R.id.tv_my);
        linear_my = (LinearLayout) findViewById(R.id.linear_my);
        tv_post_number = (TextView) findViewById(R.id.tv_post_number);
        tv_post_pattern_content = (TextView) findViewById(R.id.tv_post_pattern_content);
        tv_post_choose_one = (TextView) findViewById(R.id.tv_post_choose_one);
        tv_post_choose_two = (TextView) findViewById(R.id.tv_post_choose_two);
        tv_post_choose_three = (TextView) findViewById(R.id.tv_post_choose_three);
        tv_post_choose_four = (TextView) findViewById(R.id.tv_post_choose_four);
        tv_post_choose_five = (TextView) findViewById(R.id.tv_post_choose_five);
        tv_post_choose_sex = (TextView) findViewById(R.id.tv_post_choose_sex);
        tv_a = (TextView) findViewById(R.id.tv_a);
        tv_b = (TextView) findViewById(R.id.tv_b);
        tv_c = (TextView) findViewById(R.id.tv_c);
        tv_d = (TextView) findViewById(R.id.tv_d);
        tv_e = (TextView) findViewById(R.id.tv_e);
        tv_f = (TextView) findViewById(R.id.tv_f);
        linear_a = (LinearLayout) findViewById(R.id.linear_a);
        linear_b = (LinearLayout) findViewById(R.id.linear_b);
        linear_c = (LinearLayout) findViewById(R.id.linear_c);
        linear_d = (LinearLayout) findViewById(R.id.linear_d);
        linear_e = (LinearLayout) findViewById(R.id.linear_e);
        linear_f = (LinearLayout) findViewById(R.id.linear_f);
        linear_a.setOnClickListener(this);
        linear_b.setOnClickListener(this);
        linear_c.setOnClickListener(this);
        linear_d.setOnClickListener(this);
        linear_e.setOnClickListener(this);
        linear_f.setOnClickListener(this);
        tv_post_sure = (TextView) findViewById(R.id.tv_post_sure);
        tv_post_analysis = (TextView) findViewById(R.id.tv_post_analysis);
        tv_post_analysis_content = (TextView) findViewById(R.id.tv_post_analysis_content);
        tv_post_next = (TextView) findViewById(R.id.tv_post_next);
        tv_post_sure.setOnClickListener(this);
        tv_post_next.setOnClickListener(this);
        // The order of this list fixes the option index: position i is option i + 1, the same
        // number stored in num and compared with the server's answer in commit.
        list_textview.add(tv_a);
        list_textview.add(tv_b);
        list_textview.add(tv_c);
        list_textview.add(tv_d);
        list_textview.add(tv_e);
        list_textview.add(tv_f);
        // Starts every option with the unselected marker so that no choice appears picked before
        // the user taps one.
        for (int i = 0; i < list_textview.size(); i++) {
            leftimage(drawable[0], list_textview.get(i));
        }
        linearlayout = (LinearLayout) findViewById(R.id.linearlayout);
        tv_mywrongimage = (TextView) findViewById(R.id.tv_mywrongimage);
        tv_mywrong = (TextView) findViewById(R.id.tv_mywrong);

    }

    /**
     * The hardware back key ends the screen with result code 1000, the same code the title bar's
     * back button uses, so the caller cannot tell the two apart.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) { // 物理返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(1000);
            finish();
        }
        return false;
    }

    /**
     * Dispatches the title bar, option, submit, next and favourite clicks; the option cases only
     * restyle the markers and record the pick in num, and nothing is sent until submit.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftBtn:
                setResult(1000);
                finish();
                break;

            // Each option case marks its own marker as selected and resets the other five, so
            // exactly one looks picked; for example, tapping C sets num to "3".
            case R.id.linear_a:
                if (SPFUtile.getSharePreferensFinals("is_custom",
                        PostRadiochoicequestionActivity.this).equals("1")) {
                    changeiamge("register_radiobutton", tv_a);
                } else {
                    leftimage(drawable[1], tv_a);
                }
                leftimage(drawable[0], tv_b);
                leftimage(drawable[0], tv_c);
                leftimage(drawable[0], tv_d);
                leftimage(drawable[0], tv_e);
                leftimage(drawable[0], tv_f);
                num = "1";
                break;
            case R.id.linear_b:
                if (SPFUtile.getSharePreferensFinals("is_custom",
                        PostRadiochoicequestionActivity.this).equals("1")) {
                    changeiamge("register_radiobutton", tv_b);
                } else {
                    leftimage(drawable[1], tv_b);
                }
                leftimage(drawable[0], tv_a);
                leftimage(drawable[0], tv_c);
                leftimage(drawable[0], tv_d);
                leftimage(drawable[0], tv_e);
                leftimage(drawable[0], tv_f);
                num = "2";
                break;
            case R.id.linear_c:
                if (SPFUtile.getSharePreferensFinals("is_custom",
                        PostRadiochoicequestionActivity.this).equals("1")) {
                    changeiamge("register_radiobutton", tv_c);
                } else {
                    leftimage(drawable[1], tv_c);
                }
                leftimage(drawable[0], tv_a);
                leftimage(drawable[0], tv_b);
                leftimage(drawable[0], tv_d);
                leftimage(drawable[0], tv_e);
                leftimage(drawable[0], tv_f);
                num = "3";
                break;
            // The D, E and F cases reset the others before marking the tapped one; with different
            // views touched the order makes no difference to the result.
            case R.id.linear_d:
                leftimage(drawable[0], tv_a);
                leftimage(drawable[0], tv_b);
                leftimage(drawable[0], tv_c);
                leftimage(drawable[0], tv_e);
                leftimage(drawable[0], tv_f);
                if (SPFUtile.getSharePreferensFinals("is_custom",
                        PostRadiochoicequestionActivity.this).equals("1")) {
                    changeiamge("register_radiobutton", tv_d);
                } else {
                    leftimage(drawable[1], tv_d);
                }
                num = "4";
                break;
            case R.id.linear_e:
                leftimage(drawable[0], tv_a);
                leftimage(drawable[0], tv_b);
                leftimage(drawable[0], tv_c);
                leftimage(drawable[0], tv_d);
                leftimage(drawable[0], tv_f);
                if (SPFUtile.getSharePreferensFinals("is_custom",
                        PostRadiochoicequestionActivity.this).equals("1")) {
                    changeiamge("register_radiobutton", tv_e);
                } else {
                    leftimage(drawable[1], tv_e);
                }
                num = "5";
                break;
            case R.id.linear_f:
                leftimage(drawable[0], tv_a);
                leftimage(drawable[0], tv_b);
                leftimage(drawable[0], tv_c);
                leftimage(drawable[0], tv_e);
                leftimage(drawable[0], tv_d);
                if (SPFUtile.getSharePreferensFinals("is_custom",
                        PostRadiochoicequestionActivity.this).equals("1")) {
                    changeiamge("register_radiobutton", tv_f);
                } else {
                    leftimage(drawable[1], tv_f);
                }
                num = "6";
                break;

            // Submits only when an option is picked; the outcome arrives in commit, which uses num
            // again, so num must not change until then.
            case R.id.tv_post_sure: // 提交答案
                if (TextUtils.isEmpty(num)) {
                    Toast.makeText(PostRadiochoicequestionActivity.this,
                            "请选择答案", Toast.LENGTH_LONG).show();

                } else {

                    new CommitPracQuesasyn(this).postHttp(mQueue,
                            getIntent().getStringExtra("subject_id"), qstid,
                            num, this);
                }
                break;
            // Clears the pick, hides the answer and explanation, restores the submit button, makes
            // the options tappable again and then requests the next question, which join fills in.
            case R.id.tv_post_next:

                leftimage(R.drawable.new_eaxmscn, rightBtnfour);
                flag = false;
                num = "";
                leftimage(drawable[0], tv_a);
                leftimage(drawable[0], tv_b);
                leftimage(drawable[0], tv_c);
                leftimage(drawable[0], tv_d);
                leftimage(drawable[0], tv_e);
                leftimage(drawable[0], tv_f);
                tv_post_analysis.setVisibility(View.GONE);
                tv_post_analysis_content.setVisibility(View.GONE);
                tv_post_analysis_content.setText("");
                tv_my.setText("");
                linear_my.setVisibility(View.GONE);
                tv_post_next.setVisibility(View.GONE);
                tv_post_sure.setVisibility(View.VISIBLE);
                linear_a.setClickable(true);
                linear_b.setClickable(true);
                linear_c.setClickable(true);
                linear_d.setClickable(true);
                linear_e.setClickable(true);
                linear_f.setClickable(true);

                new PostRadiochoicequesttionasyn(this).postHttp(mQueue, getIntent().getStringExtra("subject_id"), "1", this);

                break;
            // Favouriting is allowed only after an answer has been checked (sure is "1"). Each
            // click sends "1" to add or "0" to remove, then swaps the icon and flips flag without
            // waiting for the server.
            case R.id.rightBtnfour: // 收藏问题
                if (sure.equals("1")) {
                    if (flag) {
                        new CollectOperateasyn(this).postHttp(mQueue, getIntent().getStringExtra("subject_id"), qstid, "0");
                        leftimagetwo(R.drawable.new_eaxmscn, rightBtnfour);
                        flag = false;
                    } else {
                        new CollectOperateasyn(this).postHttp(mQueue, getIntent().getStringExtra("subject_id"), qstid, "1");
                        leftimagetwo(R.drawable.new_examscy, rightBtnfour);
                        flag = true;
                    }
                } else {
                    Toast.makeText(this, "请选择答案", Toast.LENGTH_LONG).show();
                }
                break;
            default:
                break;
        }
    }

    // 设置背景图片
    public void leftimage(int resId, TextView tv) {
        // Sizes the resource to 34dp square before setting it as the view's background; used for
        // option markers and, from the "next" case, for the favourite button.
        Drawable drawable = getResources().getDrawable(resId);
        drawable.setBounds(0, 0, DensityUtil.dip2px(this, 34),
                DensityUtil.dip2px(this, 34));
        tv.setBackground(drawable);
    }

    /**
     * Same as leftimage but 22dp square and for Buttons; join and the favourite click use it for
     * the favourite icon.
     */
    public void leftimagetwo(int resId, Button tv) {
        Drawable drawable = getResources().getDrawable(resId);
        drawable.setBounds(0, 0, DensityUtil.dip2px(this, 22),
                DensityUtil.dip2px(this, 22));
        tv.setBackground(drawable);
    }

    /**
     * 图片替换
     */
    public void changeiamge(String s, View relativeLayout) {
        // Loads the bitmap named s + ".png" through ChangeColorUtil.getPic and applies it only
        // when that returns non-null, so a missing image leaves the current background in place.
        Bitmap bitmap2 = ChangeColorUtil.getPic(s + ".png");

        Drawable drawable = new BitmapDrawable(bitmap2);
        Bitmap bitmap1 = ChangeColorUtil.getPic(s + ".png");
        if (bitmap1 != null) {
            relativeLayout.setBackground(drawable);
        }
    }

    /**
     * Fills the screen with a new question, shows the favourite button and sets sure to "2" so
     * favouriting is blocked until this question is answered.
     */
    public void join(GetPracQuesBean data) {
        // 这里再判断一个当前题目是不是最后一题，如果是最后一题，通过dialog提示
        isLastQues = data.getIsLastQues();
        rightBtnfour.setVisibility(View.VISIBLE);
        // The guide dialog is shown only on the first visit: once "postradio" has been saved to
        // the preferences the value is no longer empty and this block is skipped.
        if (TextUtils.isEmpty(SPFUtile.getSharePreferensFinals("postradio",
                PostRadiochoicequestionActivity.this))) {
            new DialogLeader(1, PostRadiochoicequestionActivity.this, "0",
                    "100").show();
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("postradio", "true");
            SPFUtile.saveSharePreferensFinals(map,
                    PostRadiochoicequestionActivity.this);
        }
        // Marks the question as open and not yet answered; commit later sets this to "1".
        sure = "2";
        sl.setVisibility(View.VISIBLE);
        tv_post_pattern_content.setText(data.getQstdesc()
                .toString());
        // Each option row is hidden when its text is empty and its text cleared, so a question
        // with four options shows only A to D; the six blocks follow the same pattern.
        if (TextUtils.isEmpty(data.getOption1().toString())) {
            linear_a.setVisibility(View.GONE);
            tv_post_choose_one.setText("");
        } else {
            tv_post_choose_one.setText(data.getOption1()
                    .toString());
            linear_a.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(data.getOption2().toString())) {
            linear_b.setVisibility(View.GONE);
            tv_post_choose_two.setText("");
        } else {
            tv_post_choose_two.setText(data.getOption2()
                    .toString());
            linear_b.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(data.getOption3().toString())) {
            linear_c.setVisibility(View.GONE);
            tv_post_choose_three.setText("");
        } else {
            tv_post_choose_three.setText(data.getOption3()
                    .toString());
            linear_c.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(data.getOption4().toString())) {
            linear_d.setVisibility(View.GONE);
            tv_post_choose_four.setText("");
        } else {
            tv_post_choose_four.setText(data.getOption4()
                    .toString());
            linear_d.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(data.getOption5().toString())) {
            linear_e.setVisibility(View.GONE);
            tv_post_choose_five.setText("");
        } else {
            tv_post_choose_five.setText(data.getOption5()
                    .toString());
            linear_e.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(data.getOption6().toString())) {
            linear_f.setVisibility(View.GONE);
            tv_post_choose_sex.setText("");
        } else {
            tv_post_choose_sex.setText(data.getOption6()
                    .toString());
            linear_f.setVisibility(View.VISIBLE);
        }
        // The picture is hidden when the path is empty after Util.removeBlanks; otherwise the path
        // is appended to the fixed image host and loaded with the application's display options.
        if (TextUtils.isEmpty(Util.removeBlanks(data
                .getQstpic().toString()))) {
            imageview.setVisibility(View.GONE);
        } else {
            imageview.setVisibility(View.VISIBLE);

            ImageLoader.getInstance().displayImage(
                    "http://images.example/" + data.getQstpic(),
                    imageview, application.getOptions(), null);
        }
        linearlayout.setVisibility(View.VISIBLE);
        // Kept for commit, which shows this text as the explanation, or a placeholder when it is
        // empty.
        analysis_content = data.getAnalysis().toString();
        qstid = data.getQstid().toString();
        // An is_collect of "0" means not favourited; any other value, including null, counts as
        // favourited.
        if ("0".equals(data.getIs_collect())) { // 未收藏
            flag = false;
            leftimagetwo(R.drawable.new_eaxmscn, rightBtnfour);
        } else {
            flag = true;
            leftimagetwo(R.drawable.new_examscy, rightBtnfour);
        }
        // Checked last, so the round-over dialog appears over a fully populated question.
        if (isLastQues.equals("1")) {
            dialogs();
        }
    }

    /**
     * The right option as a 1-based number, parsed from the server's answer in commit.
     */
    int correctIndex;

    /**
     * Shows the outcome of a submission: str "0" selects the wrong-answer banner and any other
     * value selects the right-answer one, while marker styling compares right_anwser with num
     * separately. It returns early without changing anything when num or right_anwser is empty.
     */
    public void commit(String str, String right_anwser) {

        if (TextUtils.isEmpty(num)) {
            return;
        }

        if (TextUtils.isEmpty(right_anwser)) {
            return;
        }


        // Both values must be decimal strings such as "2"; they are turned into 1-based option
        // numbers, so position i in list_textview is option i + 1.
        int selectIndex = Integer.parseInt(num);
        correctIndex = Integer.valueOf(right_anwser);


        // When the pick matches the answer, only the picked marker gets the correct style and all
        // others are reset. For example, num "3" with answer "3" restyles position 2 only.
        for (int i = 0; i < list_textview.size(); i++) {
            if (right_anwser.equals(num)) {
                if (i == selectIndex - 1) {
                    if (SPFUtile.getSharePreferensFinals("is_custom",
                            PostRadiochoicequestionActivity.this).equals("1")) {
                        changeiamge("dui_three", list_textview.get(i));
                    } else {
                        leftimage(drawable[2], list_textview.get(i));
                    }
                } else {
                    leftimage(drawable[0], list_textview.get(i));
                }
            } else {
                // On a wrong pick the right option gets drawable[3], the pick keeps its selected
                // style and the rest are reset. For example, num "2" with answer "4" marks
                // position 3 and keeps position 1 selected.
                if (i == correctIndex - 1) {
                    leftimage(drawable[3], list_textview.get(i));
                } else if (i == selectIndex - 1) {

                    if (SPFUtile.getSharePreferensFinals("is_custom",
                            PostRadiochoicequestionActivity.this).equals("1")) {
                        changeiamge("register_radiobutton", list_textview.get(i));
                    } else {
                        leftimage(drawable[1], list_textview.get(i));
                    }
                } else {
                    leftimage(drawable[0], list_textview.get(i));
                }
            }
        }


        // Shows "暂无解析" (no explanation available) when the question came without an explanation.
        if (TextUtils.isEmpty(analysis_content)) {
            tv_post_analysis_content.setText("暂无解析");
        } else {
            tv_post_analysis_content.setText(analysis_content);
        }
        // Locks every option row and swaps submit for the explanation and "next", so a checked
        // answer cannot be changed; the "next" case makes the rows clickable again.
        linear_a.setClickable(false);
        linear_b.setClickable(false);
        linear_c.setClickable(false);
        linear_d.setClickable(false);
        linear_e.setClickable(false);
        linear_f.setClickable(false);
        tv_post_sure.setVisibility(View.GONE);
        tv_post_analysis.setVisibility(View.VISIBLE);
        tv_post_analysis_content.setVisibility(View.VISIBLE);
        tv_post_next.setVisibility(View.VISIBLE);
        // Moves to the answered state, which enables the favourite button for this question.
        sure = "1";
        // Maps the 1-to-6 option number to a letter, for example "2" becomes B; any other value
        // leaves the previous letter in place.
        if (num.equals("1")) {
            myself = "A";
        } else if (num.equals("2")) {
            myself = "B";
        } else if (num.equals("3")) {
            myself = "C";
        } else if (num.equals("4")) {
            myself = "D";
        } else if (num.equals("5")) {
            myself = "E";
        } else if (num.equals("6")) {
            myself = "F";
        }

        if (right_anwser.equals("1")) {
            correct = "A";
        } else if (right_anwser.equals("2")) {
            correct = "B";
        } else if (right_anwser.equals("3")) {
            correct = "C";
        } else if (right_anwser.equals("4")) {
            correct = "D";
        } else if (right_anwser.equals("5")) {
            correct = "E";
        } else if (right_anwser.equals("6")) {
            correct = "F";
        }


        tv_my.setText("正确答案是" + correct
                + ",您的选项是" + myself);
        // Picks the banner icon, the text and the background from str. The HTML replaces the plain
        // text set just above, colouring the right answer green and the user's pick red when wrong
        // or green when right.
        if (str.equals("0")) {
            tv_mywrongimage
                    .setBackground(getResources().getDrawable(
                            R.drawable.new_examcuo));
            tv_mywrong.setText("回答错误");
            linear_my.setBackground(getResources().getDrawable(
                    R.drawable.newexam_wong));
            tv_my.setText(Html.fromHtml("正确答案是 <font color='#64ba62'>"
                    + correct + "</font> ,您的选项是 <font color='#ff3434'>"
                    + myself + "</font>"));
        } else {
            tv_mywrongimage
                    .setBackground(getResources().getDrawable(
                            R.drawable.new_examdui));
            tv_mywrong.setText("回答正确");
            linear_my.setBackground(getResources().getDrawable(
                    R.drawable.newexam_right));
            tv_my.setText(Html.fromHtml("正确答案是 <font color='#64ba62'>"
                    + correct + "</font>, 您的选项是 <font color='#64ba62'>"
                    + myself + "</font>"));
        }
        linear_my.setVisibility(View.VISIBLE);
    }

    /**
     * Used when there is no question to show: it hides the question area, the bottom bar and the
     * favourite button and shows tv_no.
     */
    public void joinstring(String data) {

        sl.setVisibility(View.GONE);
        post_isshow_ll.setVisibility(View.GONE);
        tv_no.setVisibility(View.VISIBLE);
        rightBtnfour.setVisibility(View.GONE);
    }

    public void join_sc() {

    }

    /**
     * Shows the round-over notice ("此类型练习题做完了，新的一轮已经开始!": this set of practice questions is
     * finished and a new round has started) with the type argument 2 and a single confirm button.
     */
    public void dialogs() {
        AlertDialogUtil
                .dialogShow(this, 2, "此类型练习题做完了，新的一轮已经开始!", "提示", "确定");
    }
}
