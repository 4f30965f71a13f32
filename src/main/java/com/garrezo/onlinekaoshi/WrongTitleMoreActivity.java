/*
 * Shows one wrong multiple-choice question at a time and loads each page from the server by its
 * 1-based number. sp_classlist fills four option views and the last and correct answers from the
 * reply's first item. Taps on options toggle picked, the confirm button sends the picked numbers,
 * and commit_short shows the result. The collect button sends the opposite of collect_flag, and
 * quxiaojianda flips the flag and label afterwards.
 */
package com.garrezo.onlinekaoshi;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.garrezo.MyApplication;
import com.garrezo.R;
import com.garrezo.util.ChangeColorUtil;
import com.garrezo.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 错题本里的多选题：一页一题，显示上次的答案和正确答案，可重新作答、收藏
 */
public class WrongTitleMoreActivity extends Activity implements View.OnClickListener {
    RequestQueue mQueue;
    List<getWrongListByTypeBean> listbean = new ArrayList<getWrongListByTypeBean>();
    /**
     * Only options 1 to 4 are shown here; options 5 and up in the bean are not.
     */
    TextView[] options = new TextView[4];
    /**
     * picked[i] is true when option i+1 is selected; sp_classlist clears it for each new question.
     */
    boolean[] picked = new boolean[4];
    TextView tv_collectradio_pattern_content, tv_collectradio_number, tv_collectradio_analysis_content,
            tv_shoucang, tv_radioabove, tv_radionext, tv_post_sure;
    /** 当前是第几题，从 1 到 total */
    int page = 1;
    /**
     * Upper bound for page, taken from collect_num.
     */
    int total;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wrongtitleradio);
        MyApplication application = (MyApplication) getApplicationContext();
        mQueue = application.getRequestQueue();
        application.addActivity(this);
        ((RelativeLayout) findViewById(R.id.title_bar_layout)).setBackgroundColor(new ChangeColorUtil(this).color());
        ((Button) findViewById(R.id.leftBtn)).setOnClickListener(this);
        // The look and delete areas of the shared layout are hidden on this screen.
        findViewById(R.id.relative_look).setVisibility(View.GONE);
        findViewById(R.id.tv_shanchu).setVisibility(View.GONE);
        // collect_num must be an integer string; a missing or non-numeric extra throws here and
        // the screen does not open.
        total = Integer.parseInt(getIntent().getStringExtra("collect_num"));
        tv_collectradio_pattern_content = (TextView) findViewById(R.id.tv_collectradio_pattern_content);
        tv_collectradio_number = (TextView) findViewById(R.id.tv_collectradio_number);
        tv_collectradio_analysis_content = (TextView) findViewById(R.id.tv_collectradio_analysis_content);
        tv_shoucang = (TextView) findViewById(R.id.tv_shoucang);
        tv_radioabove = (TextView) findViewById(R.id.tv_radioabove);
        tv_radionext = (TextView) findViewById(R.id.tv_radionext);
        tv_post_sure = (TextView) findViewById(R.id.tv_post_sure);
        int[] ids = {R.id.tv_collectradio_choose_one, R.id.tv_collectradio_choose_two, R.id.tv_collectradio_choose_three, R.id.tv_collectradio_choose_four};
        for (int i = 0; i < ids.length; i++) {
            options[i] = (TextView) findViewById(ids[i]);
            // The Integer tag is the option index, which onClick checks first to tell option taps
            // from button taps.
            options[i].setTag(i);
            options[i].setOnClickListener(this);
        }
        for (View view : new View[]{tv_shoucang, tv_radioabove, tv_radionext, tv_post_sure}) {
            view.setOnClickListener(this);
        }
        findViewById(R.id.linear_sure).setVisibility(View.VISIBLE);
        load();
    }

    private void load() {
        // Each page change reloads from the server with page sent as a string; nothing is cached,
        // so moving back requests the question again.
        new getWrongListByTypeAsyn(this).postHttp(mQueue, getIntent().getStringExtra("subject_id"), getIntent().getStringExtra("question_type"), "" + page, "1", "1", this);
    }

    public void sp_classlist(List<getWrongListByTypeBean> classlist) {
        listbean = classlist;
        findViewById(R.id.wrongdo).setVisibility(View.VISIBLE);
        // Only the first item is read, so an empty reply throws IndexOutOfBoundsException.
        getWrongListByTypeBean bean = classlist.get(0);
        String[] texts = {bean.getOption1(), bean.getOption2(), bean.getOption3(), bean.getOption4()};
        for (int i = 0; i < options.length; i++) {
            // Selections are reset so choices do not carry over to the next question.
            picked[i] = false;
            options[i].setText(texts[i]);
            options[i].setVisibility(TextUtils.isEmpty(texts[i]) ? View.GONE : View.VISIBLE);
            leftimage(R.drawable.duo_mothree, options[i]);
        }
        tv_collectradio_pattern_content.setText(bean.getQstdesc());
        tv_collectradio_number.setText(page + "/" + total);
        // E.g. mem_answer "2,4" and answer "1,2" show 上次的答案：B,D  正确答案：A,B.
        tv_collectradio_analysis_content.setText("上次的答案：" + MyCollectRadioActivity.RadioAdapter.letters(bean.getMem_answer())
                + "  正确答案：" + MyCollectRadioActivity.RadioAdapter.letters(bean.getAnswer()));
        // Previous shows only above page 1 and next only below total, which keeps page within
        // 1..total.
        tv_radioabove.setVisibility(page > 1 ? View.VISIBLE : View.GONE);
        tv_radionext.setVisibility(page < total ? View.VISIBLE : View.GONE);
        // Flag "1" means collected, so the button offers to un-collect.
        tv_shoucang.setText("1".equals(bean.getCollect_flag()) ? "取消收藏" : "收藏");
    }

    /** 重新作答的结果 */
    public void commit_short(String correct, String answer, String mem_answers) {
        // Keeps the new answer in the bean so the shown question matches what was sent.
        listbean.get(0).setMem_answer(mem_answers);
        // correct "0" means wrong; any other value reads as right.
        tv_collectradio_analysis_content.setText(("0".equals(correct) ? "回答错误" : "回答正确") + "  正确答案："
                + MyCollectRadioActivity.RadioAdapter.letters(answer) + "\n" + listbean.get(0).getAnalysis());
    }

    public void quxiaojianda() {
        getWrongListByTypeBean bean = listbean.get(0);
        // Toggles locally without reading the reply, so flag and label follow the value onClick
        // sent.
        bean.setCollect_flag("1".equals(bean.getCollect_flag()) ? "0" : "1");
        tv_shoucang.setText("1".equals(bean.getCollect_flag()) ? "取消收藏" : "收藏");
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() instanceof Integer) {
            int i = (Integer) v.getTag();
            picked[i] = !picked[i];
            leftimage(picked[i] ? R.drawable.duo_aa_three : R.drawable.duo_mothree, options[i]);
            return;
        }
        switch (v.getId()) {
            case R.id.leftBtn:
                finish();
                break;
            case R.id.tv_post_sure:
                // Picked numbers are joined 1-based in order; picking B and D gives "2,4", the
                // format letters reads back.
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < picked.length; i++) {
                    if (picked[i]) {
                        sb.append(sb.length() == 0 ? "" : ",").append(i + 1);
                    }
                }
                // If nothing is picked, nothing is sent and a toast asks for a choice.
                if (sb.length() == 0) {
                    Toast.makeText(this, "请选择答案", Toast.LENGTH_LONG).show();
                } else {
                    new CommitPracQuesasyn(this).postHttp(mQueue, getIntent().getStringExtra("subject_id"), listbean.get(0).getQstid(), sb.toString(), this);
                }
                break;
            case R.id.tv_radioabove:
                // page changes before load so the request asks for the new page.
                page--;
                load();
                break;
            case R.id.tv_radionext:
                page++;
                load();
                break;
            case R.id.tv_shoucang:
                new CollectOperateasyn(this).postHttp(mQueue, getIntent().getStringExtra("subject_id"), listbean.get(0).getQstid(),
                        "1".equals(listbean.get(0).getCollect_flag()) ? "0" : "1");
                break;
        }
    }

    public void leftimage(int dra, TextView cgtv) {
        Drawable drawable = getResources().getDrawable(dra);
        // setCompoundDrawables uses the drawable's bounds as set, so they are fixed to 20 dp
        // square first; without bounds the icon draws at zero size.
        drawable.setBounds(0, 0, DensityUtil.dip2px(this, 20), DensityUtil.dip2px(this, 20));
        cgtv.setCompoundDrawables(drawable, null, null, null);
    }
}
