/*
 * Runs one multiple-choice practice question at a time: it fetches a question, lets the user
 * toggle options A to F, submits the chosen codes, then marks each option and shows the correct
 * answer and the analysis. join_more fills the screen from the fetched question, joinstring shows
 * the empty state, and commit_more shows the graded result; the next button clears everything and
 * fetches again. State is shared through fields: the per-option flags and code strings collect the
 * choice, ss carries the submitted codes into grading, and sure gates the collect button. Option
 * images come either from drawable resources or, when the is_custom preference is "1", from named
 * custom bitmaps.
 */
package com.garrezo.onlinekaoshi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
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
import com.garrezo.util.AlertDialogBase;
import com.garrezo.util.ChangeColorUtil;
import com.garrezo.util.DensityUtil;
import com.garrezo.util.SPFUtile;
import com.garrezo.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 1.这个是调取的好几个接口，一个请求去接口，一个收藏接口，答题接口
 * 2.这个页面有看解析的提示
 * 3.答对答错的样式
 *
 */
@SuppressLint("NewApi")
public class PostCheckMoreActivity extends Activity implements View.OnClickListener {

    //主页面视图
    ImageView imageview;
    TextView title_text;
    Button leftBtn;
    Button rightBtnfour;
    LinearLayout linearlayout;
    ScrollView sl;
    LinearLayout post_checkmore_isshow_ll;
    TextView tv_no;
    View gone_view;
    //页面的习题内容
    TextView tv_checkmore_pattern_content;
    TextView tv_checkmore_choose_one;
    TextView tv_checkmore_choose_two;
    TextView tv_checkmore_choose_three;
    TextView tv_checkmore_choose_four;
    TextView tv_checkmore_choose_five;
    TextView tv_checkmore_choose_sex;
    LinearLayout linear_a;
    LinearLayout linear_b;
    LinearLayout linear_c;
    LinearLayout linear_d;
    LinearLayout linear_e;
    LinearLayout linear_f;
    TextView tv_a;
    TextView tv_b;
    TextView tv_c;
    TextView tv_d;
    TextView tv_e;
    TextView tv_f;
    TextView tv_checkmore_sure;
    TextView tv_checkmore_analysis;
    TextView tv_checkmore_analysis_content;
    TextView tv_checkmore_next;
    LinearLayout linear_my;
    TextView tv_mywrongimage;
    TextView tv_mywrong;
    TextView tv_my;
    //网路请求
    RequestQueue mQueue;
    //解析内容
    String analysis_content;
    //是否是最后一题
    String isLastQues;
    /**
     * Id of the question on screen, set in join_more and sent with both the answer-submit request
     * and the collect request.
     */
    String qstid;
    //收藏状态
    int[] image_id = {R.drawable.yisc_tao, R.drawable.sc_two};
    //选择状态
    int[] drawable = {R.drawable.duo_mothree, R.drawable.duo_dui_three, R.drawable.duo_aa_three, R.drawable.duo_cuo_three,R.drawable.lvse};
    /**
     * Phase of the current question: "" before any question, "2" once join_more has shown one, "1"
     * after commit_more has graded it; the collect button only acts on "1".
     */
    String sure = "";
    String one = "";
    String two = "";
    String three = "";
    String four = "";
    String five = "";
    String sex = "";
    /**
     * Submitted option codes joined by commas in A-to-F order, e.g. "1,3"; commit_more grades
     * against it, and the next button clears it.
     */
    String ss = "";
    /**
     * Filled in order A to F in initView, so the option code n (1 to 6) maps to index n-1;
     * commit_more relies on this mapping.
     */
    List<TextView> list_textview = new ArrayList<TextView>();
    /**
     * Scratch buffer for building ss on submit; cleared before each use.
     */
    StringBuffer sb = new StringBuffer();
    /**
     * sb_my_answer and sb_ss hold the user's and the correct letters ("A、C、"); commit_more only
     * appends, and they are cleared only by the next button.
     */
    StringBuffer sb_my_answer = new StringBuffer();
    StringBuffer sb_ss = new StringBuffer();
    int n = 0;
    private RelativeLayout title_bar_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_postcheckmore);
        application = (MyApplication) getApplicationContext();
        application.addActivity(this);
        mQueue = application.getRequestQueue();
        // initView must run before changeColor, because changeColor tints tv_checkmore_sure and
        // tv_checkmore_next, which initView binds; changeColorUtil also has to exist before
        // changeColor reads it.
        initView();
        changeColorUtil = new ChangeColorUtil(this);
        changeColor();
    }

    /**
     * Applies the theme color from ChangeColorUtil to the title bar, and through BitmapDra to the
     * submit and next buttons.
     */
    public void changeColor(){
        title_bar_layout = (RelativeLayout) findViewById(R.id.title_bar_layout);
        title_bar_layout.setBackgroundColor(changeColorUtil.color());
        changeColorUtil.BitmapDra(tv_checkmore_sure,changeColorUtil.color(),10);
        changeColorUtil.BitmapDra(tv_checkmore_next,changeColorUtil.color(),10);
    }

    /**
     * Starts the first question request, then binds every view, wires the click listeners, and
     * resets all six option markers to the unselected image.
     */
    private void initView() {
        // The request goes out before the fields below are bound; join_more and joinstring write
        // to those views, so the binding has to be finished by the time either one runs.
        new PostRadiochoicequesttionasyn(PostCheckMoreActivity.this).postHttp(mQueue, getIntent().getStringExtra("subject_id"), "2",this);
        sl = (ScrollView) findViewById(R.id.sl);

        gone_view=findViewById(R.id.gone_view);
        imageview = (ImageView) findViewById(R.id.imageview);
        post_checkmore_isshow_ll=(LinearLayout) findViewById(R.id.post_checkmore_isshow_ll);
        tv_no= (TextView) findViewById(R.id.tv_no);
        rightBtnfour = (Button) findViewById(R.id.rightBtnfour);
        rightBtnfour.setVisibility(View.VISIBLE);
        rightBtnfour.setOnClickListener(this);
        linearlayout = (LinearLayout) findViewById(R.id.linearlayout);
        title_text = (TextView) findViewById(R.id.title_text);
        title_text.setText("多项选择题");
        leftBtn = (Button) findViewById(R.id.leftBtn);
        leftBtn.setOnClickListener(this);
        tv_checkmore_pattern_content = (TextView) findViewById(R.id.tv_checkmore_pattern_content);
        tv_checkmore_choose_one = (TextView) findViewById(R.id.tv_checkmore_choose_one);
        tv_checkmore_choose_two = (TextView) findViewById(R.id.tv_checkmore_choose_two);
        tv_checkmore_choose_three = (TextView) findViewById(R.id.tv_checkmore_choose_three);
        tv_checkmore_choose_four = (TextView) findViewById(R.id.tv_checkmore_choose_four);
        tv_checkmore_choose_five = (TextView) findViewById(R.id.tv_checkmore_choose_five);
        tv_checkmore_choose_sex = (TextView) findViewById(R.id.tv_checkmore_choose_sex);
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
        tv_a = (TextView) findViewById(R.id.tv_a);
        tv_b = (TextView) findViewById(R.id.tv_b);
        tv_c = (TextView) findViewById(R.id.tv_c);
        tv_d = (TextView) findViewById(R.id.tv_d);
        tv_e = (TextView) findViewById(R.id.tv_e);
        tv_f = (TextView) findViewById(R.id.tv_f);
        tv_checkmore_sure = (TextView) findViewById(R.id.tv_checkmore_sure);
        tv_checkmore_analysis = (TextView) findViewById(R.id.tv_checkmore_analysis);
        tv_checkmore_analysis_content = (TextView) findViewById(R.id.tv_checkmore_analysis_content);
        tv_checkmore_next = (TextView) findViewById(R.id.tv_checkmore_next);
        tv_checkmore_sure.setOnClickListener(this);
        tv_checkmore_next.setOnClickListener(this);
        // The order of these adds defines the code-to-index mapping used by commit_more.
        list_textview.add(tv_a);
        list_textview.add(tv_b);
        list_textview.add(tv_c);
        list_textview.add(tv_d);
        list_textview.add(tv_e);
        list_textview.add(tv_f);
        tv_my = (TextView) findViewById(R.id.tv_my);
        linear_my = (LinearLayout) findViewById(R.id.linear_my);
        tv_mywrongimage = (TextView) findViewById(R.id.tv_mywrongimage);
        tv_mywrong = (TextView) findViewById(R.id.tv_mywrong);
        // drawable[0] is the unselected marker; every option starts in that state.
        for (int i = 0; i <list_textview.size() ; i++) {
            leftimage(drawable[0],list_textview.get(i));
        }
    }

    /**
     * Back press ends the screen with result code 1000, the same as the title bar's left button.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(1000);
            finish();
        }
        // Returns false for every key, including back after finish() has been called.
        return false;
    }

    //false不控制//true控制
    boolean flag = false;
    /**
     * One toggle flag per option: flag, flag_two, flag_three and flag_four for A to D, flag_sex
     * for E and flag_seven for F; flag_five is not an option flag but the collected state of the
     * current question.
     */
    boolean flag_two = false;
    boolean flag_three = false;
    boolean flag_four = false;
    boolean flag_five = false;
    boolean flag_sex = false;
    boolean flag_seven = false;
    /**
     * Letter of the option toggled most recently, or "" after a deselect; the next button sets it
     * to null.
     */
    String num="";
    /**
     * Option rows toggle selection, submit sends ss, next resets the screen and fetches again, and
     * the title button toggles collect; commit_more disables the option rows after grading, so
     * they stop responding until next.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftBtn:
                setResult(1000);
                finish();
                break;
            // Each option row toggles the same way: when it is selected, it goes back to the
            // drawable[0] marker and its code string is emptied; when it is not, it gets the
            // selected marker and its code ("1" for A up to "6" for F).
            case R.id.linear_a:
                //多选
                if (flag == true) {
                    leftimage(drawable[0],tv_a);
                    one = "";
                    flag = false;
                    num="";
                } else {
                    // With the custom theme ("1"), the selected marker is the bitmap named
                    // "duo_dui_three"; if no such bitmap exists, changeiamge leaves the current
                    // background unchanged.
                    if(SPFUtile.getSharePreferensFinals("is_custom", PostCheckMoreActivity.this).equals("1")){
                        changeiamge("duo_dui_three",tv_a);
                    }else{
                        leftimage(drawable[1],tv_a);
                    }
                    one = "1";
                    flag = true;
                    num="a";
                }
                break;
            case R.id.linear_b:
                if (flag_two) {
                    leftimage(drawable[0],tv_b);
                    flag_two = false;
                    two = "";
                    num = "";
                } else {
                    if(SPFUtile.getSharePreferensFinals("is_custom", PostCheckMoreActivity.this).equals("1")){
                        changeiamge("duo_dui_three",tv_b);
                    }else{
                       leftimage(drawable[1],tv_b);
                    }
                    two = "2";
                    flag_two = true;
                    num = "b";
                }
                break;
            case R.id.linear_c:
                if (flag_three) {
                    leftimage(drawable[0],tv_c);
                    three = "";
                    flag_three = false;
                    num = "";
                } else {
                    if(SPFUtile.getSharePreferensFinals("is_custom", PostCheckMoreActivity.this).equals("1")){
                        changeiamge("duo_dui_three",tv_c);
                    }else{
                        leftimage(drawable[1],tv_c);
                    }
                    three = "3";
                    flag_three = true;
                    num = "c";
                }
                break;
            case R.id.linear_d:
                if (flag_four) {
                    leftimage(drawable[0],tv_d);
                    four = "";
                    flag_four = false;
                    num = "";
                } else {
                    if(SPFUtile.getSharePreferensFinals("is_custom", PostCheckMoreActivity.this).equals("1")){
                        changeiamge("duo_dui_three",tv_d);
                    }else{
                        leftimage(drawable[1],tv_d);
                    }
                    four = "4";
                    flag_four = true;
                    num = "d";
                }
                break;
            // Option E keeps its state in flag_sex and writes the code "5" into five; option F
            // uses flag_seven and sex with code "6".
            case R.id.linear_e:
                if (flag_sex) {
                    leftimage(drawable[0],tv_e);
                    five = "";
                    flag_sex = false;
                    num = "";
                } else {
                    if(SPFUtile.getSharePreferensFinals("is_custom", PostCheckMoreActivity.this).equals("1")){
                        changeiamge("duo_dui_three",tv_e);
                    }else{
                        leftimage(drawable[1],tv_e);
                    }
                    five = "5";
                    flag_sex = true;
                    num = "e";
                }
                break;
            case R.id.linear_f:
                if (flag_seven) {
                    leftimage(drawable[0],tv_f);
                    sex = "";
                    flag_seven = false;
                    num = "";
                } else {
                    if(SPFUtile.getSharePreferensFinals("is_custom", PostCheckMoreActivity.this).equals("1")){
                        changeiamge("duo_dui_three",tv_f);
                    }else{
                        leftimage(drawable[1],tv_f);
                    }
                    sex = "6";
                    flag_seven = true;
                    num = "f";
                }
                break;
            //确定按钮,提交答案
            case R.id.tv_checkmore_sure:
                // Builds ss from the codes that are set, always in A-to-F order no matter in what
                // order they were tapped.
                sb.setLength(0);
                if (!TextUtils.isEmpty(one)) {
                    sb.append(one + ",");
                }
                if (!TextUtils.isEmpty(two)) {
                    sb.append(two + ",");
                }
                if (!TextUtils.isEmpty(three)) {
                    sb.append(three + ",");
                }
                if (!TextUtils.isEmpty(four)) {
                    sb.append(four + ",");
                }
                if (!TextUtils.isEmpty(five)) {
                    sb.append(five + ",");
                }
                if (!TextUtils.isEmpty(sex)) {
                    sb.append(sex + ",");
                }
                // Example: with A and C selected, sb is "1,3," and dropping the last comma gives
                // ss = "1,3". With nothing selected the user only gets a toast and no request is
                // sent.
                if (sb.length() > 0) {
                    ss = sb.toString().substring(0, sb.length() - 1);
                    if(!TextUtils.isEmpty(ss)) {
                        new CommitPracQuesasyn(PostCheckMoreActivity.this).postHttp(mQueue, getIntent().getStringExtra("subject_id"), qstid, ss, PostCheckMoreActivity.this);
                    }
                } else {
                    Toast.makeText(PostCheckMoreActivity.this, "请选择答案", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.tv_checkmore_next:
                // Next question: resets the collect icon and every flag, restores the unselected
                // markers, and re-enables the option rows that commit_more disabled.
                leftimagetwo(R.drawable.new_eaxmscn,rightBtnfour);
                flag = false;
                flag_two = false;
                flag_three = false;
                flag_four = false;
                flag_five = false;
                flag_sex = false;
                flag_seven = false;
                num = null;
                for (int i = 0; i <list_textview.size() ; i++) {
                    leftimage(drawable[0],list_textview.get(i));
                }
                linear_a.setClickable(true);
                linear_b.setClickable(true);
                linear_c.setClickable(true);
                linear_d.setClickable(true);
                linear_e.setClickable(true);
                linear_f.setClickable(true);
                // Brings the pre-answer layout back: submit shown, analysis, next button and
                // result box hidden.
                tv_checkmore_sure.setVisibility(View.VISIBLE);
                tv_checkmore_analysis.setVisibility(View.GONE);
                tv_checkmore_analysis_content.setVisibility(View.GONE);
                tv_checkmore_analysis_content.setText("");
                tv_checkmore_next.setVisibility(View.GONE);
                tv_my.setText("");
                linear_my.setVisibility(View.GONE);
                // The letter buffers and ss must be emptied here, because commit_more appends to
                // them without clearing.
                sb_my_answer.setLength(0);
                sb_ss.setLength(0);
                ss="";
                // Fetches the next question with the same arguments as the first load; join_more
                // then repaints the screen.
                new PostRadiochoicequesttionasyn(PostCheckMoreActivity.this).postHttp(mQueue, getIntent().getStringExtra("subject_id"), "2",this);
                break;
            //收藏操作
            case R.id.rightBtnfour:
                // Collecting only works after the current question has been graded (sure "1");
                // otherwise the user is told to choose an answer. flag_five flips between "1"
                // (collect) and "0" (remove), and the icon changes with it.
                if (sure.equals("1")) {
                    if (flag_five) {
                        new CollectOperateasyn(PostCheckMoreActivity.this).postHttp(mQueue,getIntent().getStringExtra("subject_id"),qstid,"0");
                        leftimagetwo(R.drawable.new_eaxmscn,rightBtnfour);
                        flag_five = false;
                    } else {
                        new CollectOperateasyn(PostCheckMoreActivity.this).postHttp(mQueue,getIntent().getStringExtra("subject_id"),qstid,"1");
                        leftimagetwo(R.drawable.new_examscy,rightBtnfour);
                        flag_five = true;
                    }
                } else {
                    Toast.makeText(PostCheckMoreActivity.this, "请选择答案", Toast.LENGTH_LONG).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Loads the resource, sets its bounds to 34dp square and puts it as the background of the
     * option marker.
     */
    public void leftimage(int drawable_resourse,TextView textview) {
        Drawable drawable = getResources().getDrawable(
                drawable_resourse);/* 设定图片的高度和宽度 */
        drawable.setBounds(0, 0, DensityUtil.dip2px(this, 34), DensityUtil.dip2px(this, 34));
        textview.setBackground(drawable);
    }
    /**
     * Same as leftimage, but with 22dp bounds and for the collect button in the title bar.
     */
    public void leftimagetwo(int drawable_resourse,Button textview) {
        Drawable drawable = getResources().getDrawable(
                drawable_resourse);/* 设定图片的高度和宽度 */
        drawable.setBounds(0, 0, DensityUtil.dip2px(this, 22), DensityUtil.dip2px(this, 22));
        textview.setBackground(drawable);
    }
    /**
     * Shows the custom bitmap named settag + ".png" as the view's background.
     */
    public void changeiamge(String settag,View view){
        //改变图片
        Bitmap topic_bitmap = ChangeColorUtil.getPic(settag + ".png");
        BitmapDrawable topic_bitmap_drawable = new BitmapDrawable(topic_bitmap);
        // A null result from getPic means no custom image by that name, so the view keeps the
        // background it had.
        if(ChangeColorUtil.getPic(settag + ".png")!=null){
            view.setBackground(topic_bitmap_drawable);
        }
    }
    /**
     * 请求回来的初始题目
     */
    public void join_more(GetPracQuesBean myRadioQuesBean) {
        // Marks the question as shown but not yet graded, which keeps the collect button locked
        // until commit_more.
        sure = "2";
        isLastQues=myRadioQuesBean.getIsLastQues();
        // The first time, while the "postradio" preference is still empty, shows a guide dialog
        // and saves "true" so that it never appears again.
        if (TextUtils.isEmpty(SPFUtile.getSharePreferensFinals("postradio",PostCheckMoreActivity.this))) {
            new DialogLeader(1, PostCheckMoreActivity.this, "0", "100").show();
            HashMap<String, String> maped = new HashMap<String, String>();
            maped.put("postradio", "true");
            SPFUtile.saveSharePreferensFinals(maped, PostCheckMoreActivity.this);
        }
        rightBtnfour.setVisibility(View.VISIBLE);
        sl.setVisibility(View.VISIBLE);
        tv_no.setVisibility(View.GONE);
        tv_checkmore_pattern_content.setText(myRadioQuesBean.getQstdesc().toString());
        // Each option row is shown only if its text is non-empty; hidden rows get their text
        // cleared so nothing from the previous question is left behind.
        if (!TextUtils.isEmpty(myRadioQuesBean.getOption1().toString())) {
            linear_a.setVisibility(View.VISIBLE);
            tv_checkmore_choose_one.setText(myRadioQuesBean.getOption1().toString());
        } else {
            linear_a.setVisibility(View.GONE);
            tv_checkmore_choose_one.setText("");
        }
        if (!TextUtils.isEmpty(myRadioQuesBean.getOption2().toString())) {
            linear_b.setVisibility(View.VISIBLE);
            tv_checkmore_choose_two.setText(myRadioQuesBean.getOption2().toString());
        } else {
            linear_b.setVisibility(View.GONE);
            tv_checkmore_choose_two.setText("");
        }
        if (!TextUtils.isEmpty(myRadioQuesBean.getOption3().toString())) {
            linear_c.setVisibility(View.VISIBLE);
            tv_checkmore_choose_three.setText(myRadioQuesBean.getOption3().toString());
        } else {
            linear_c.setVisibility(View.GONE);
            tv_checkmore_choose_three.setText("");
        }
        if (!TextUtils.isEmpty(myRadioQuesBean.getOption4().toString())) {
            linear_d.setVisibility(View.VISIBLE);
            tv_checkmore_choose_four.setText(myRadioQuesBean.getOption4().toString());
        } else {
            linear_d.setVisibility(View.GONE);
            tv_checkmore_choose_four.setText("");
        }
        // Options 5 and 6 are passed straight to TextUtils.isEmpty, which treats null as empty, so
        // a question without them hides rows E and F.
        if (!TextUtils.isEmpty(myRadioQuesBean.getOption5())) {
            linear_e.setVisibility(View.VISIBLE);
            tv_checkmore_choose_five.setText(myRadioQuesBean.getOption5().toString());
        } else {
            linear_e.setVisibility(View.GONE);
            tv_checkmore_choose_five.setText("");
        }
        if (!TextUtils.isEmpty(myRadioQuesBean.getOption6())) {
            linear_f.setVisibility(View.VISIBLE);
            tv_checkmore_choose_sex.setText(myRadioQuesBean.getOption6().toString());
        } else {
            linear_f.setVisibility(View.GONE);
            tv_checkmore_choose_sex.setText("");
        }
        //如果没有图片就不显示
        if (TextUtils.isEmpty(Util.removeBlanks(myRadioQuesBean.getQstpic()))) {
            // A picture field that is empty or contains only blanks (after removeBlanks) hides the
            // image view; otherwise the image is loaded from the fixed base URL plus that field.
            imageview.setVisibility(View.GONE);
        } else {
            imageview.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage("http://question-images.example/" + myRadioQuesBean.getQstpic(), imageview, application.getOptions(),null);
        }
        linearlayout.setVisibility(View.VISIBLE);
        // The analysis is kept until commit_more shows it, and the question id is kept for the
        // submit and collect requests.
        analysis_content = myRadioQuesBean.getAnalysis().toString();
        qstid = myRadioQuesBean.getQstid().toString();
        // is_collect "0" means not collected; any other value shows the collected icon and sets
        // flag_five so that the next tap removes it.
        if("0".equals(myRadioQuesBean.getIs_collect())){
            leftimagetwo(R.drawable.new_eaxmscn,rightBtnfour);
            flag_five = false;
        }else{
            leftimagetwo(R.drawable.new_examscy,rightBtnfour);
            flag_five = true;
        }
        // When the server marks this as the last question, a dialog says the round is finished and
        // a new one has started.
        if(isLastQues.equals("1")){
            dialogs();
        }
    }
    public void join_moresc(){

    }
    /**
     * 提交答案回来答案
     * @param state 答题结果，"0"为答错
     * @param right_answer 正确答案
     */
    public void commit_more(String state, String right_answer) {
        // Clears every selection first, because the option rows are locked after grading and the
        // next question has to start with nothing chosen.
        one="";
        two="";
        three="";
        four="";
        five="";
        sex="";
        flag = false;
        flag_two = false;
        flag_three = false;
        flag_four = false;
        flag_sex = false;
        flag_seven = false;
        sb.setLength(0);
        // Resets all markers before painting the graded state over them.
        for (int i = 0; i <list_textview.size() ; i++) {
              leftimage(drawable[0],list_textview.get(i));
        }
        // If nothing was submitted or no correct answer came back, only this reset happens; the
        // result box and analysis stay hidden and sure stays "2".
        if(TextUtils.isEmpty(ss)){
            return;
        }
        if(TextUtils.isEmpty(right_answer)){
            return;
        }
        if(!TextUtils.isEmpty(ss)){
            // Compares by substring: a chosen code found anywhere in right_answer counts as part
            // of it, which works because every code is one digit from 1 to 6.
            String[] strarray=right_answer.split(",");
            //传下去的string
            String[] strarray_one=ss.split(",");
            // Each chosen code that is in the correct answer gets drawable[3] (custom
            // "duo_cuo_three"); each chosen code that is not gets drawable[1] (custom
            // "duo_dui_three"). Example: ss "1,3" and right_answer "1,2,3" give the drawable[3]
            // marker to A and to C.
            for (int a = 0; a <strarray_one.length ; a++) {
              if(right_answer.contains(strarray_one[a])) {
                  //说明a选项对了
                  if(SPFUtile.getSharePreferensFinals("is_custom", PostCheckMoreActivity.this).equals("1")){
                      changeiamge("duo_cuo_three",list_textview.get(Integer.parseInt(strarray_one[a])-1));
                  }else{
                      leftimage(drawable[3], list_textview.get(Integer.parseInt(strarray_one[a]) - 1));
                  }
              }else{
                  if(SPFUtile.getSharePreferensFinals("is_custom", PostCheckMoreActivity.this).equals("1")){
                      changeiamge("duo_dui_three",list_textview.get(Integer.parseInt(strarray_one[a])-1));
                  }
                  else{
                      leftimage(drawable[1], list_textview.get(Integer.parseInt(strarray_one[a]) - 1));
                  }
              }
            }

            // Correct codes the user did not choose get drawable[2]; in the example above that is
            // B. Parsing expects every code in right_answer to be between 1 and 6.
            for (int b = 0; b <strarray.length; b++) {
                  if(!ss.contains(strarray[b])){
                      leftimage(drawable[2],list_textview.get(Integer.parseInt(strarray[b])-1));
                  }
            }
        }

        // Turns codes into letters in fixed A-to-F order: ss "1,3" gives "A、C、", and right_answer
        // "1,2,3" gives "A、B、C、".
        if(ss.contains("1")){
            sb_my_answer.append("A、");
        }
        if(ss.contains("2")){
            sb_my_answer.append("B、");
        }
        if(ss.contains("3")){
            sb_my_answer.append("C、");
        }
        if(ss.contains("4")){
            sb_my_answer.append("D、");
        }
        if(ss.contains("5")){
            sb_my_answer.append("E、");
        }
        if(ss.contains("6")){
            sb_my_answer.append("F、");
        }


        if(right_answer.contains("1")){
            sb_ss.append("A、");
        }
        if(right_answer.contains("2")){
            sb_ss.append("B、");
        }
        if(right_answer.contains("3")){
            sb_ss.append("C、");
        }
        if(right_answer.contains("4")){
            sb_ss.append("D、");
        }
        if(right_answer.contains("5")){
            sb_ss.append("E、");
        }
        if(right_answer.contains("6")){
            sb_ss.append("F、");
        }

        // The server's state decides right or wrong ("0" means wrong); the marker painting above
        // does not change it.
        if(state.equals("0")){
            tv_mywrongimage.setBackground(getResources().getDrawable(R.drawable.new_examcuo));
            tv_mywrong.setText("回答错误");
            linear_my.setBackground(getResources().getDrawable(R.drawable.newexam_wong));
            // Drops the trailing "、", so "A、B、C、" shows as "A、B、C"; this needs sb_ss to be
            // non-empty, which means right_answer must contain at least one digit from 1 to 6.
            tv_my.setText(Html.fromHtml("正确答案是 <font color='#64ba62'>"+sb_ss.substring(0,sb_ss.length()-1)+"</font> ," +
                       "您的选项是 <font color='#ff3434'>"+sb_my_answer.substring(0,sb_my_answer.length()-1)+"</font>"));
        }else{
            tv_mywrongimage.setBackground(getResources().getDrawable(R.drawable.new_examdui));
            tv_mywrong.setText("回答正确");
            linear_my.setBackground(getResources().getDrawable(R.drawable.newexam_right));
            tv_my.setText(Html.fromHtml("正确答案是 <font color='#64ba62'>" + sb_ss.substring(0, sb_ss.length() - 1) + "</font>," +
                    " 您的选项是 <font color='#64ba62'>" + sb_my_answer.substring(0,sb_my_answer.length()-1) + "</font>"));
        }
        linear_my.setVisibility(View.VISIBLE);
        // An empty analysis shows the "暂无数据" placeholder.
        if(TextUtils.isEmpty(analysis_content)){
            tv_checkmore_analysis_content.setText("暂无数据");
        }else{
            tv_checkmore_analysis_content.setText(analysis_content);
        }
        // Locks the option rows so that the graded result can't be changed; only the next button
        // makes them clickable again.
        linear_a.setClickable(false);
        linear_b.setClickable(false);
        linear_c.setClickable(false);
        linear_d.setClickable(false);
        linear_e.setClickable(false);
        linear_f.setClickable(false);
        tv_checkmore_sure.setVisibility(View.GONE);
        tv_checkmore_analysis_content.setVisibility(View.VISIBLE);
        tv_checkmore_analysis.setVisibility(View.VISIBLE);
        tv_checkmore_next.setVisibility(View.VISIBLE);
        // Marks the question as graded, which unlocks the collect button.
        sure ="1";
    }

    ChangeColorUtil changeColorUtil;
    MyApplication application;

    /**
     * Empty-state display: hides the question and the collect button and shows the no-data view;
     * error_info is not shown.
     */
    public void joinstring(String error_info) {
        sl.setVisibility(View.GONE);
        post_checkmore_isshow_ll.setVisibility(View.GONE);
        tv_no.setVisibility(View.VISIBLE);
        rightBtnfour.setVisibility(View.GONE);
    }
    public void getFragmentMap(){

    }
    /**
     * Tells the user that this type of exercise has been finished and a new round has begun.
     */
    public void dialogs() {
        showDia("提示", "此类型练习题做完了，新的一轮已经开始!");
    }
    public void showDia(String title, String content) {
        // Builds the dialog from the title and message; it can't be cancelled, so only the OK
        // button closes it.
        final AlertDialogBase myDialog = new AlertDialogBase(this, 0.8, -1);
        myDialog.setMessage(content);
        myDialog.setTitle(title);
        myDialog.setOK("确定");
        myDialog.setOkListner(new AlertDialogBase.OnBtnClickListener() {
            @Override
            public void onBtnClicked() {
                myDialog.dismiss();
            }
        });
        myDialog.setCancelable(false);
        myDialog.show();
    }
}
