/*
 * Shows single-choice questions from a wrong-question list one at a time, fetching each one by
 * page number and keeping the question on screen at index 0 of listbean. Review mode marks the
 * correct option and the stored member answer and shows the analysis. Answer mode unlocks the four
 * options for a new pick, which is then submitted. The request helpers receive this activity. The
 * public methods sp_classlist, commit_short, quxiaojianda and delScuess put a loaded question, a
 * graded answer, a changed favourite flag and a deletion on screen. The shared fields page, total,
 * or and number decide which navigation, submit and analysis views are visible.
 */
package com.garrezo.onlinekaoshi;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.garrezo.MyApplication;
import com.garrezo.R;
import com.garrezo.util.ChangeColorUtil;
import com.garrezo.util.DensityUtil;
import com.garrezo.viewutil.MyViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Every clickable view in the layout is wired to this activity, so onClick dispatches on the view
 * id.
 */
public class WrongTitleRadioActivity extends  Activity implements View.OnClickListener {

    ViewPager vi;
    LinearLayout wrongdo;
    MyApplication application;
    LinearLayout total_linear;
    /**
     * Favourite icons for tv_shoucang: index 0 goes with the 取消收藏 label when the collect flag is
     * "1", and index 1 goes with 收藏 otherwise.
     */
    int [] image_id={
            R.drawable.yisc_tao,
            R.drawable.sc_two,
    };
    RequestQueue mQueue;
    MyViewPager wrongradiodo_viewpager,wrongradio_viewpager;
    WrongTitleRadioDoFragment radiodofragment;
    WrongTitleRadioFragment radiofragment;
    MyCollectRadioActivity.RadioAdapter radioAdapter;
    Button leftBtn;
    boolean flag=false;
    /**
     * Holds the question currently shown at element 0; every handler reads only that element, so
     * the list must be non-empty before any button that reads it is tapped.
     */
    List<getWrongListByTypeBean> listbean=new ArrayList<getWrongListByTypeBean>();
    List<getWrongListByTypeBean> listbeantwo=new ArrayList<getWrongListByTypeBean>();

    List<Fragment> list_fragment=new ArrayList<Fragment>();
    List<Fragment> list_twofragment=new ArrayList<Fragment>();
    boolean flagtwo=true;
    /**
     * The four option views in order, so list index i matches option number i+1 in the answer
     * strings.
     */
    List<TextView> listtextview=new ArrayList<TextView>();
    TextView tv_collectradio_pattern_content,tv_collectradio_number,tv_shoucang,
            tv_collectradio_analysis,tv_collectradio_analysis_content,
            tv_collectradio_choose_one,tv_collectradio_choose_two,
            tv_collectradio_choose_three,tv_collectradio_choose_four,
            tv_no,tv_shanchu;
   LinearLayout linear_sure,post_isshow_ll;
  ChangeColorUtil changeColorUtil;

   TextView look,doti;
    /**
     * Option icons by use: 0 is the neutral icon used for every reset, 1 marks the tapped option,
     * 2 marks the correct option, and 3 marks a member answer that differs from it.
     */
    int [] drawable={
             R.drawable.register_radiobuttons, R.drawable.register_radiobutton,
             R.drawable.dui_three, R.drawable.cuo_three
    };
    /**
     * Option number "1" to "4" picked in answer mode; empty means nothing is picked, which blocks
     * submission. It is cleared when answer mode starts and on every page turn.
     */
    String number="";
    TextView tv_radioabove,tv_radionext,tv_post_sure;
    /**
     * 1-based index of the question on screen, sent as the page parameter of each list request;
     * hiding prev at 1 and next at total keeps taps in range.
     */
    int page=1;
    String analysis_content="";
    boolean flagthree=true;
    LinearLayout jiexi_linear;
    RelativeLayout linear_radioselect_ti,relative_look;
    String type="1";
    /**
     * "1" is answer mode, set by doti, and "2" is review mode, set by look; sp_classlist checks it
     * to decide how to render a freshly loaded question.
     */
    String or="2";
    String myself="";
    String correct="";
    /**
     * Question count parsed from the collect_num extra and lowered by one per successful delete;
     * it drives the page counter and the hiding of the navigation buttons.
     */
    int total;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wrongtitleradio);
        application= (MyApplication) getApplicationContext();
        // The queue must be fetched before initView, because initView sends the first list request
        // with it.
        mQueue=application.getRequestQueue();
        application.addActivity(this);
        initView();
        // changeColor uses this util and the views found in initView, so both must exist before it
        // runs.
        changeColorUtil=new ChangeColorUtil(this);
        changeColor();
    }
    private RelativeLayout title_bar_layout;
    /**
     * Applies the util's colour to the title bar and the look tab text, and passes the same colour
     * with 10 to BitmapDra for the prev, next and submit buttons.
     */
    public void changeColor()
    {
        title_bar_layout= (RelativeLayout) findViewById(R.id.title_bar_layout);
        title_bar_layout.setBackgroundColor(changeColorUtil.color());
        look.setTextColor(changeColorUtil.color());
        ChangeColorUtil.BitmapDra(this.tv_radionext, changeColorUtil.color(), (float) 10);
        ChangeColorUtil.BitmapDra(this.tv_radioabove, changeColorUtil.color(), (float) 10);
        ChangeColorUtil.BitmapDra(this.tv_post_sure, changeColorUtil.color(), (float) 10);

    }
    private void initView() {
        // collect_num must be a numeric string; Integer.parseInt throws otherwise, which stops the
        // activity inside onCreate.
        total=Integer.parseInt(getIntent().getStringExtra("collect_num"));
        // Requests the question for page 1 with the subject and question type from the intent; the
        // same call is repeated on page turns and after deletes.
        new getWrongListByTypeAsyn(WrongTitleRadioActivity.this).postHttp(mQueue, getIntent().getStringExtra("subject_id"), getIntent().getStringExtra("question_type"), "" + page, "1", "1", this);
        tv_no= (TextView) findViewById(R.id.tv_no);
        total_linear= (LinearLayout) findViewById(R.id.total_linear);
        relative_look= (RelativeLayout) findViewById(R.id.relative_look);
        relative_look.setVisibility(View.VISIBLE);
        look= (TextView) findViewById(R.id.look);
        doti=(TextView)findViewById(R.id.doti);

        leftBtn= (Button) findViewById(R.id.leftBtn);
        look.setOnClickListener(this);
        doti.setOnClickListener(this);
        leftBtn.setOnClickListener(this);

        tv_shanchu= (TextView) findViewById(R.id.tv_shanchu);
        tv_shanchu.setOnClickListener(this);
        tv_shoucang= (TextView) findViewById(R.id.tv_shoucang);
        tv_shoucang.setVisibility(View.VISIBLE);
        tv_shoucang.setOnClickListener(this);
        tv_radioabove= (TextView) findViewById(R.id.tv_radioabove);
        tv_radionext= (TextView) findViewById(R.id.tv_radionext);
        tv_radioabove.setOnClickListener(this);
        tv_radionext.setOnClickListener(this);
        tv_collectradio_number= (TextView) findViewById(R.id.tv_collectradio_number);
        tv_collectradio_pattern_content= (TextView) findViewById(R.id.tv_collectradio_pattern_content);
        tv_collectradio_choose_one= (TextView) findViewById(R.id.tv_collectradio_choose_one);
        tv_collectradio_choose_two= (TextView) findViewById(R.id.tv_collectradio_choose_two);
        tv_collectradio_choose_three= (TextView) findViewById(R.id.tv_collectradio_choose_three);
        tv_collectradio_choose_four= (TextView) findViewById(R.id.tv_collectradio_choose_four);
        linear_radioselect_ti= (RelativeLayout) findViewById(R.id.linear_radioselect_ti);
        linear_radioselect_ti.setVisibility(View.VISIBLE);
        linear_sure= (LinearLayout) findViewById(R.id.linear_sure);
        linear_sure.setVisibility(View.GONE);
        jiexi_linear= (LinearLayout) findViewById(R.id.jiexi_linear);
        jiexi_linear.setVisibility(View.VISIBLE);
        tv_post_sure= (TextView) findViewById(R.id.tv_post_sure);
        tv_post_sure.setOnClickListener(this);
        tv_collectradio_analysis= (TextView) findViewById(R.id.tv_collectradio_analysis) ;
        tv_collectradio_analysis_content= (TextView) findViewById(R.id.tv_collectradio_analysis_content);

        // With a single question there is nothing to page through, so the prev/next bar starts
        // hidden.
        if (getIntent().getStringExtra("collect_num").equals("1"))
        {
            linear_radioselect_ti.setVisibility(View.GONE);
        }else
        {
            linear_radioselect_ti.setVisibility(View.VISIBLE);
        }
        wrongdo= (LinearLayout) findViewById(R.id.wrongdo);
        listtextview.add(tv_collectradio_choose_one);
        listtextview.add(tv_collectradio_choose_two);
        listtextview.add(tv_collectradio_choose_three);
        listtextview.add(tv_collectradio_choose_four);
        // Each option starts with the neutral icon and sends its taps to onClick.
        for (int i=0;i<listtextview.size();i++)
        {
            listtextview.get(i).setOnClickListener(this);
            leftimage(drawable[0],listtextview.get(i));
        }
    }
    /**
     * Places the given favourite icon above the text of tv_shoucang and sets the matching label.
     */
    public void setimage(int img,String coment)
    {
        Drawable link_pic_drable = getResources().getDrawable(img);
        link_pic_drable.setBounds(0, 0, link_pic_drable.getMinimumWidth(), link_pic_drable.getMinimumHeight());
        tv_shoucang.setCompoundDrawablesWithIntrinsicBounds(null, link_pic_drable, null, null);
        tv_shoucang.setText(coment);
    }


    @Override
    public void onClick(View v) {
       switch (v.getId())
       {
           //看题
           case R.id.look:
               // Review mode locks the options and marks the answers already stored for the
               // current question, without reloading it.
               or="2";

               look.setTextColor(changeColorUtil.color());
               look.setBackgroundDrawable(getResources().getDrawable(R.drawable.lookti_write));
               doti.setBackgroundDrawable(getResources().getDrawable(R.drawable.lookti));
               doti.setTextColor(getResources().getColor(R.color.white));
               leftimage(drawable[0], tv_collectradio_choose_one);
               leftimage(drawable[0], tv_collectradio_choose_two);
               leftimage(drawable[0], tv_collectradio_choose_three);
               leftimage(drawable[0], tv_collectradio_choose_four);
               tv_collectradio_choose_one.setClickable(false);
               tv_collectradio_choose_two.setClickable(false);
               tv_collectradio_choose_three.setClickable(false);
               tv_collectradio_choose_four.setClickable(false);

               // Answers are 1-based option numbers, so answer "3" marks listtextview index 2. An
               // empty correct answer returns here, before the navigation bar and the analysis are
               // restored.
               String dayino1=listbean.get(0).getMem_answer().toString();
               String drans=listbean.get(0).getAnswer().toString();
               if (TextUtils.isEmpty(drans))
               {
                   return;
               }
               // On a match, only the correct option gets drawable[2]. Otherwise the correct
               // option gets drawable[2] and the member's pick gets drawable[3]; for example,
               // answer "1" with member answer "4" marks index 0 and index 3.
               if (dayino1.equals(drans))
               {
                   for (int i=0;i<listtextview.size();i++)
                   {
                       if (Integer.parseInt(listbean.get(0).getAnswer().toString())-1==i)
                       {
                           leftimage(drawable[2],listtextview.get(i));
                       }
                   }
               }else
               {
                   for (int i=0;i<listtextview.size();i++)
                   {
                       if (Integer.parseInt(listbean.get(0).getAnswer().toString())-1==i)
                       {
                           leftimage(drawable[2],listtextview.get(i));

                       }

                       if (Integer.parseInt(listbean.get(0).getMem_answer().toString())-1==i)
                       {
                           leftimage(drawable[3],listtextview.get(i));

                       }
                   }
               }
               linear_sure.setVisibility(View.GONE);
               if (total==1)
               {
                   linear_radioselect_ti.setVisibility(View.GONE);
               }else
               {
                   linear_radioselect_ti.setVisibility(View.VISIBLE);
                   // At each end of the range, the button leading outside it is hidden; with total
                   // 5 and page 5, next is hidden.
                   if (page==total)
                   {
                       tv_radionext.setVisibility(View.GONE);
                   }
                   if (page==1)
                   {
                       tv_radioabove.setVisibility(View.GONE);
                   }else
                   {
                       tv_radioabove.setVisibility(View.VISIBLE);
                   }
               }
               jiexi_linear.setVisibility(View.VISIBLE);
               tv_collectradio_pattern_content.setText(listbean.get(0).getQstdesc().toString());
               if (TextUtils.isEmpty(listbean.get(0).getAnalysis()))
               {
                   tv_collectradio_analysis_content.setText("暂无解析");
               }else
               {
                   tv_collectradio_analysis_content.setText(listbean.get(0).getAnalysis());
               }
               break;

           //点题
           case R.id.doti:
               // Answer mode: the options become tappable with neutral icons.
               or="1";
               // Clearing number forces a new pick before submit can send anything.
               number="";
               doti.setTextColor(changeColorUtil.color());
               doti.setBackgroundDrawable(getResources().getDrawable(R.drawable.lookti_write));
               look.setBackgroundDrawable(getResources().getDrawable(R.drawable.lookti));
               look.setTextColor(getResources().getColor(R.color.white));

               leftimage(drawable[0],tv_collectradio_choose_one);
               leftimage(drawable[0],tv_collectradio_choose_two);
               leftimage(drawable[0],tv_collectradio_choose_three);
               leftimage(drawable[0],tv_collectradio_choose_four);

               // While answering, the analysis and paging are hidden and the submit bar is shown.
               jiexi_linear.setVisibility(View.GONE);
               linear_radioselect_ti.setVisibility(View.GONE);
               linear_sure.setVisibility(View.VISIBLE);
               tv_collectradio_choose_one.setClickable(true);
               tv_collectradio_choose_two.setClickable(true);
               tv_collectradio_choose_three.setClickable(true);
               tv_collectradio_choose_four.setClickable(true);
               break;

           //返回
           case R.id.leftBtn:

               finish();
               break;
           case R.id.tv_shanchu:
               // On the last page, page steps back first, so the reload in delScuess fetches the
               // new last question. With total 5 and page 5, page becomes 4, total becomes 4, and
               // page 4 is loaded. With total 1, page and total both reach 0 and the empty view is
               // shown instead of a reload.
               if (page==total)
               {
                   page--;
                   new deleteWrongRecordAsyn(WrongTitleRadioActivity.this).postHttp(mQueue, listbean.get(0).getWrong_id(),WrongTitleRadioActivity.this,1);
               }else
               {
                   // On an earlier page, page stays the same, and after the delete that index
                   // holds the following question.
                   new deleteWrongRecordAsyn(WrongTitleRadioActivity.this).postHttp(mQueue, listbean.get(0).getWrong_id(),WrongTitleRadioActivity.this,1);
               }
               break;
           case R.id.tv_collectradio_choose_one:
               // Each option tap gives the tapped view drawable[1], resets the other three and
               // records its 1-based number in number; the four cases differ only in the view and
               // the digit.
               leftimage(drawable[1], tv_collectradio_choose_one);
               leftimage(drawable[0], tv_collectradio_choose_two);
               leftimage(drawable[0], tv_collectradio_choose_three);
               leftimage(drawable[0], tv_collectradio_choose_four);
               number="1";
               break;
           case R.id.tv_collectradio_choose_two:
               leftimage(drawable[0], tv_collectradio_choose_one);
               leftimage(drawable[1], tv_collectradio_choose_two);
               leftimage(drawable[0], tv_collectradio_choose_three);
               leftimage(drawable[0], tv_collectradio_choose_four);
               number="2";
               break;
           case R.id.tv_collectradio_choose_three:
               leftimage(drawable[0], tv_collectradio_choose_one);
               leftimage(drawable[0], tv_collectradio_choose_two);
               leftimage(drawable[1], tv_collectradio_choose_three);
               leftimage(drawable[0], tv_collectradio_choose_four);
               number="3";
               break;
           case R.id.tv_collectradio_choose_four:
               leftimage(drawable[0], tv_collectradio_choose_one);
               leftimage(drawable[0], tv_collectradio_choose_two);
               leftimage(drawable[0], tv_collectradio_choose_three);
               leftimage(drawable[1], tv_collectradio_choose_four);
               number="4";
               break;
           case R.id.tv_post_sure:
               // Submitting without a pick only shows a toast and sends nothing.
               if (TextUtils.isEmpty(number))
               {
                   Toast.makeText(this,"请选择答案",Toast.LENGTH_LONG).show();
               }else {
                   // Sends the subject id, the current question id and the picked option number.
                   new CommitPracQuesasyn(WrongTitleRadioActivity.this).postHttp(mQueue,getIntent().getStringExtra("subject_id"),listbean.get(0).getQstid(),number,WrongTitleRadioActivity.this);
               }
               break;

           //上一页
           case R.id.tv_radioabove:
               // Stepping back clears any pick, shows next again and hides prev once page reaches
               // 1, then reloads; going from page 2 to page 1 hides prev.
               number="";
               linear_radioselect_ti.setVisibility(View.VISIBLE);
               page--;
               if (page==1)
               {
                   tv_radioabove.setVisibility(View.GONE);
                   type="1";
               }else
               {
                   tv_radioabove.setVisibility(View.VISIBLE);
               }
               tv_radionext.setVisibility(View.VISIBLE);
               new getWrongListByTypeAsyn(WrongTitleRadioActivity.this).postHttp(mQueue, getIntent().getStringExtra("subject_id"), getIntent().getStringExtra("question_type"), "" + page, "1", "1", this);
               break;
           //下一页
           case R.id.tv_radionext:
               // Moving forward clears any pick and hides the submit bar. It hides next when the
               // new page equals total, as from 4 to 5 with total 5. Prev stays as it was until
               // the new question is rendered.
               number="";
               page++;
               //完成按钮隐藏
               linear_sure.setVisibility(View.GONE);



               if (page==total)
               {
                   tv_radionext.setVisibility(View.GONE);
               }
               new getWrongListByTypeAsyn(WrongTitleRadioActivity.this).postHttp(mQueue, getIntent().getStringExtra("subject_id"), getIntent().getStringExtra("question_type"), "" + page, "1", "1", this);


               break;
           //收藏
           case R.id.tv_shoucang:
               // Requests the opposite of the current collect flag: "1" sends "0" and any other
               // value sends "1". The local flag and icon are changed in quxiaojianda.
               if (listbean.get(0).getCollect_flag().equals("1"))
               {
                   new CollectOperateasyn(WrongTitleRadioActivity.this)
                           .postHttp(mQueue,getIntent().getStringExtra("subject_id"),listbean.get(0).getQstid(),"0");
               }else
               {
                   new CollectOperateasyn(WrongTitleRadioActivity.this)
                           .postHttp(mQueue,getIntent().getStringExtra("subject_id"),listbean.get(0).getQstid(),"1");
               }
               break;
       }
    }

    /**-----------------------------------------------------错题数据--------------------------------------------*/
    public void sp_classlist(final List<getWrongListByTypeBean> classlist) {

        // Renders a freshly loaded question. clear() empties the old list object before the field
        // is pointed at classlist, and every read below expects classlist to hold at least one
        // element.
        listbean.clear();
        listbean=classlist;
        wrongdo.setVisibility(View.VISIBLE);

        // Icons from the previous question are reset before the new one is drawn.
        leftimage(drawable[0], tv_collectradio_choose_one);
        leftimage(drawable[0], tv_collectradio_choose_two);
        leftimage(drawable[0], tv_collectradio_choose_three);
        leftimage(drawable[0], tv_collectradio_choose_four);
        // Options with empty text are hidden and blanked, so a question with fewer options shows
        // no leftovers from the previous one.
        if (TextUtils.isEmpty(classlist.get(0).getOption1()))
        {
            tv_collectradio_choose_one.setVisibility(View.GONE);
            tv_collectradio_choose_one.setText("");
        }else
        {
            tv_collectradio_choose_one.setText(classlist.get(0).getOption1());
            tv_collectradio_choose_one.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(classlist.get(0).getOption2()))
        {
            tv_collectradio_choose_two.setVisibility(View.GONE);
            tv_collectradio_choose_two.setText("");
        }else
        {
            tv_collectradio_choose_two.setText(classlist.get(0).getOption2());
            tv_collectradio_choose_two.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(classlist.get(0).getOption3()))
        {
            tv_collectradio_choose_three.setVisibility(View.GONE);
            tv_collectradio_choose_three.setText("");
        }else
        {
            tv_collectradio_choose_three.setText(classlist.get(0).getOption3());
            tv_collectradio_choose_three.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(classlist.get(0).getOption4()))
        {
            tv_collectradio_choose_four.setVisibility(View.GONE);
            tv_collectradio_choose_four.setText("");
        }else
        {
            tv_collectradio_choose_four.setText(classlist.get(0).getOption4());
            tv_collectradio_choose_four.setVisibility(View.VISIBLE);
        }
        tv_collectradio_pattern_content.setText(listbean.get(0).getQstdesc().toString());
        // Counter reads page over total, for example 3/10.
        tv_collectradio_number.setText(page + "/" + total);
        if (or.equals("1"))
        {

            // Answer mode continues for the new question: options are tappable, submit is shown,
            // and the analysis and paging are hidden.
            tv_collectradio_choose_one.setClickable(true);
            tv_collectradio_choose_two.setClickable(true);
            tv_collectradio_choose_three.setClickable(true);
            tv_collectradio_choose_four.setClickable(true);

            linear_sure.setVisibility(View.VISIBLE);
            linear_radioselect_ti.setVisibility(View.GONE);

            jiexi_linear.setVisibility(View.GONE);
            if (listbean.get(0).getCollect_flag().equals("1"))
            {
                setimage(image_id[0],"取消收藏");
            }else
            {
                setimage(image_id[1],"收藏");
            }
        }else
        {
            // Review mode draws the stored answers just as the look tab does.
            tv_collectradio_choose_one.setClickable(false);
            tv_collectradio_choose_two.setClickable(false);
            tv_collectradio_choose_three.setClickable(false);
            tv_collectradio_choose_four.setClickable(false);
            String dayino1=listbean.get(0).getMem_answer().toString();
            String drans=listbean.get(0).getAnswer().toString();
            // An empty correct answer returns early, so the favourite icon, the analysis and the
            // letters below keep their previous values.
            if (TextUtils.isEmpty(drans))
            {
                return;
            }
            if (dayino1.equals(drans))
            {
                for (int i=0;i<listtextview.size();i++)
                {
                    if (Integer.parseInt(listbean.get(0).getAnswer().toString())-1==i)
                    {
                        leftimage(drawable[2],listtextview.get(i));
                    }
                }
            }else
            {
                for (int i=0;i<listtextview.size();i++)
                {
                    if (Integer.parseInt(listbean.get(0).getAnswer().toString())-1==i)
                    {
                        leftimage(drawable[2],listtextview.get(i));

                    }
                    if (Integer.parseInt(listbean.get(0).getMem_answer().toString())-1==i)
                    {
                        leftimage(drawable[3],listtextview.get(i));

                    }
                }
            }
            linear_sure.setVisibility(View.GONE);
            if (total==1)
            {
                linear_radioselect_ti.setVisibility(View.GONE);
            }else
            {
                linear_radioselect_ti.setVisibility(View.VISIBLE);
                if (page==total)
                {
                    tv_radionext.setVisibility(View.GONE);
                }
                if (page==1)
                {
                    tv_radioabove.setVisibility(View.GONE);
                }else
                {
                    tv_radioabove.setVisibility(View.VISIBLE);
                }
            }
            jiexi_linear.setVisibility(View.VISIBLE);


            // The favourite icon and label follow the loaded collect flag.
            if (listbean.get(0).getCollect_flag().equals("1"))
            {
                setimage(image_id[0],"取消收藏");
            }else
            {
                setimage(image_id[1],"收藏");
            }
            // An empty analysis is replaced with the 暂无解析 placeholder text.
            if (TextUtils.isEmpty(listbean.get(0).getAnalysis()))
            {
                tv_collectradio_analysis_content.setText("暂无解析");
            }else
            {
                tv_collectradio_analysis_content.setText(listbean.get(0).getAnalysis());
            }
            // Maps the member's option number and the correct option number from 1–4 to A–D; any
            // other value leaves the previous letter in myself or correct.
            if (dayino1.equals("1"))
            {
                myself="A";
            }else if (dayino1.equals("2"))
            {
                myself="B";
            }else if (dayino1.equals("3"))
            {
                myself="C";
            }else if (dayino1.equals("4"))
            {
                myself="D";
            }
            if (drans.equals("1"))
            {
                correct="A";
            }else if (drans.equals("2"))
            {
                correct="B";
            }else if (drans.equals("3"))
            {
                correct="C";
            }else if (drans.equals("4"))
            {
                correct="D";
            }

        }
    }
    /**
     * Correct option number from the latest submission, parsed from dayi in commit_short.
     */
    int correctIndex;
    /**提交答案*/
    public void commit_short(String count,String dayi) {
        // Shows the graded result of a pick: dayi is the correct option number and count is not
        // read. It returns without changes if no option is picked or dayi is empty.
        flagthree=false;
        if (TextUtils.isEmpty(number))
        {
            return;
        }
        if (TextUtils.isEmpty(dayi))
        {
            return ;
        }
        int _number = Integer.parseInt(number);
        // Storing the pick as the member answer lets the look tab mark it later without a reload.
        listbean.get(0).setMem_answer(number);
        // Integer.valueOf throws if dayi is not numeric.
        correctIndex=Integer.valueOf(dayi);
        // Pick "2" with dayi "4" gives index 3 drawable[2], index 1 drawable[3], and indexes 0 and
        // 2 the neutral icon. Pick "2" with dayi "2" marks only index 1 correct.
        for (int i = 0; i < listtextview.size(); i++) {
            if (dayi.equals(number)) {
                if (i == _number - 1) {
                    leftimage(drawable[2], listtextview.get(i));
                }else
                {
                    leftimage(drawable[0], listtextview.get(i));
                }
            } else {
                if (i == correctIndex - 1) {
                    leftimage(drawable[2], listtextview.get(i));
                } else if (i == _number - 1) {

                    leftimage(drawable[3], listtextview.get(i));

                }else
                {
                    leftimage(drawable[0], listtextview.get(i));
                }
            }
        }

        // Navigation is restored by the same rules as in review mode, since submitting ends the
        // answer step.
        if (total==1)
        {
            linear_radioselect_ti.setVisibility(View.GONE);
        }else
        {
            linear_radioselect_ti.setVisibility(View.VISIBLE);
            if (page==total)
            {
                tv_radionext.setVisibility(View.GONE);
            }
            if (page==1)
            {
                tv_radioabove.setVisibility(View.GONE);
            }else
            {
                tv_radioabove.setVisibility(View.VISIBLE);
            }
        }

        linear_sure.setVisibility(View.GONE);
        jiexi_linear.setVisibility(View.VISIBLE);

        // The analysis is shown as returned, with no placeholder when it is empty.
        tv_collectradio_analysis_content.setText(listbean.get(0).getAnalysis());
        tv_collectradio_choose_one.setClickable(false);
        tv_collectradio_choose_two.setClickable(false);
        tv_collectradio_choose_three.setClickable(false);
        tv_collectradio_choose_four.setClickable(false);
        linear_sure.setVisibility(View.GONE);
    }

    /**
     * Flips the current question's collect flag locally and swaps the icon and label to match,
     * mirroring the value requested from tv_shoucang.
     */
    public void quxiaojianda()
    {

        if (listbean.get(0).getCollect_flag().equals("1"))
        {
            setimage(image_id[1],"收藏");
            listbean.get(0).setCollect_flag("0");
        }else
        {
            setimage(image_id[0], "取消收藏");
            listbean.get(0).setCollect_flag("1");
        }
    }

    public void delScuess()
    {
        // After a delete, total drops by one and the option icons are reset.
        total--;
        leftimage(drawable[0],tv_collectradio_choose_one);
        leftimage(drawable[0],tv_collectradio_choose_two);
        leftimage(drawable[0],tv_collectradio_choose_three);
        leftimage(drawable[0],tv_collectradio_choose_four);


               // With no questions left, the question area and the favourite and delete buttons
               // give way to tv_no. Otherwise the counter is updated and the current page is
               // reloaded.
               if (total==0)
               {
                   tv_no.setVisibility(View.VISIBLE);
                   total_linear.setVisibility(View.GONE);
                   tv_shoucang.setVisibility(View.GONE);
                   tv_shanchu.setVisibility(View.GONE);
               }else
               {
                   tv_collectradio_number.setText(page + "/" + total);
                   new getWrongListByTypeAsyn(WrongTitleRadioActivity.this).postHttp(mQueue, getIntent().getStringExtra("subject_id"), getIntent().getStringExtra("question_type"), "" + page, "1", "1", this);
                }

    }
    /**
     * Places the icon to the left of the text as a 20dp square; setCompoundDrawables uses the
     * drawable's own bounds, so setBounds must be called first.
     */
    public void leftimage(int dra, TextView cgtv) {
        Drawable drawable = getResources().getDrawable(dra);
        drawable.setBounds(0, 0, DensityUtil.dip2px(this, 20), DensityUtil.dip2px(this, 20));
        cgtv.setCompoundDrawables(drawable, null, null, null);
    }
}
