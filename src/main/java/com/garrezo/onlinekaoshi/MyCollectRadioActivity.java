/*
 * Shows the member's collected questions of one type as a scrolling list and lets each be
 * un-collected, by the same flow as the multiple-choice collect screen. The nested RadioAdapter is
 * also used by that screen and by the answer-record screen. It renders one question per row:
 * numbered stem, lettered options, the correct or reference answer and, when present, the member's
 * answer. Its letters helper, which the wrong-question screen reuses, converts comma-separated
 * option numbers to letters.
 */
package com.garrezo.onlinekaoshi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.garrezo.MyApplication;
import com.garrezo.R;
import com.garrezo.util.ChangeColorUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏：一种选择题型（单选、判断）的收藏题目，可逐题取消收藏
 */
public class MyCollectRadioActivity extends Activity implements View.OnClickListener {
    RequestQueue mQueue;
    MyApplication application;
    List<GetQuesListByTypeBean> list_bean = new ArrayList<>();
    RadioAdapter radioAdapter;
    ListView listview;
    Button leftBtn;
    TextView title_text, tv_zanwu;
    RelativeLayout title_bar_layout;
    /** 已发出取消收藏、等待回复的题目，按点击顺序 */
    List<GetQuesListByTypeBean> pending = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_getpaperlist);
        application = (MyApplication) this.getApplicationContext();
        application.addActivity(this);
        mQueue = application.getRequestQueue();
        title_bar_layout = (RelativeLayout) findViewById(R.id.title_bar_layout);
        title_bar_layout.setBackgroundColor(new ChangeColorUtil(this).color());
        tv_zanwu = (TextView) findViewById(R.id.tv_zanwu);
        listview = (ListView) findViewById(R.id.listview);
        leftBtn = (Button) findViewById(R.id.leftBtn);
        leftBtn.setOnClickListener(this);
        title_text = (TextView) findViewById(R.id.title_text);
        title_text.setText(getIntent().getStringExtra("title"));
        // Starts on an empty list so the ListView has an adapter before the request returns; the
        // reply arrives in sp_classlist.
        radioAdapter = new RadioAdapter(this, list_bean, this);
        listview.setAdapter(radioAdapter);
        new getQuesListByTypeAsyn(this).postHttp(mQueue, getIntent().getStringExtra("subject_id"), "2",
                getIntent().getStringExtra("question_type"), "1", "100");
    }

    public void sp_classlist(List<GetQuesListByTypeBean> list) {
        list_bean = list;
        radioAdapter.setData(list);
        tv_zanwu.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
    }

    /** 取消收藏成功：题目移出列表 */
    public void quxiao() {
        // The oldest queued bean is taken because replies are matched to taps in click order; with
        // nothing queued the list is only redrawn.
        if (!pending.isEmpty()) {
            list_bean.remove(pending.remove(0));
        }
        sp_classlist(list_bean);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.leftBtn) {
            finish();
        } else if (v.getId() == R.id.tv_shoucang) {
            int position = (Integer) v.getTag();
            // The bean is queued before the request is sent so the matching reply can remove it.
            pending.add(list_bean.get(position));
            new CollectOperateasyn(this).postHttp(mQueue, getIntent().getStringExtra("subject_id"),
                    list_bean.get(position).getQstid(), "0");
        }
    }

    /**
     * 一题一行：题干、选项、答案；collect 不为空时显示取消收藏按钮，按钮的 tag 是行号
     */
    public static class RadioAdapter extends BaseAdapter {
        Context context;
        List<GetQuesListByTypeBean> list;
        /**
         * Null hides every row's button. MyCollectRadioActivity and MyCollectMoreActivity pass
         * themselves, and the answer-record screen passes null.
         */
        View.OnClickListener collect;

        public RadioAdapter(Context context, List<GetQuesListByTypeBean> list, View.OnClickListener collect) {
            this.context = context;
            this.list = list;
            this.collect = collect;
        }

        /**
         * Keeps the caller's list object rather than a copy, so later changes the caller makes are
         * seen on the next redraw.
         */
        public void setData(List<GetQuesListByTypeBean> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // list must not be null, because getCount has no null check.
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused as they are, so every view below is reset for each
            // position, including the tag and listener.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.collect_question_item, null);
            }
            GetQuesListByTypeBean bean = list.get(position);
            StringBuilder options = new StringBuilder();
            // Only the first six options are read; a question with option7 set still shows six
            // lines at most.
            String[] texts = {bean.getOption1(), bean.getOption2(), bean.getOption3(), bean.getOption4(), bean.getOption5(), bean.getOption6()};
            for (int i = 0; i < texts.length; i++) {
                if (!TextUtils.isEmpty(texts[i])) {
                    // The letter comes from the index, not from a count, so empty options leave a
                    // gap: option1 "X", option2 "", option3 "Z" give "A. X", then a line break,
                    // then "C. Z".
                    options.append(options.length() == 0 ? "" : "\n").append((char) ('A' + i)).append(". ").append(texts[i]);
                }
            }
            // qsttype "3" shows the answer text as is under 参考答案; any other type converts numbers,
            // e.g. answer "2" with mem_answer "3" gives 正确答案：B  我的答案：C.
            boolean choice = !"3".equals(bean.getQsttype());
            String answer = (choice ? "正确答案：" : "参考答案：") + (choice ? letters(bean.getAnswer()) : bean.getAnswer());
            if (!TextUtils.isEmpty(bean.getMem_answer())) {
                answer += "  我的答案：" + (choice ? letters(bean.getMem_answer()) : bean.getMem_answer());
            }
            ((TextView) convertView.findViewById(R.id.tv_question)).setText((position + 1) + ". " + bean.getQstdesc());
            TextView tv_options = (TextView) convertView.findViewById(R.id.tv_options);
            tv_options.setText(options);
            // With no options, as for a written-answer question, the options view is hidden.
            tv_options.setVisibility(options.length() == 0 ? View.GONE : View.VISIBLE);
            ((TextView) convertView.findViewById(R.id.tv_answer)).setText(answer);
            TextView tv_shoucang = (TextView) convertView.findViewById(R.id.tv_shoucang);
            tv_shoucang.setVisibility(collect == null ? View.GONE : View.VISIBLE);
            // The tag is the shown position, which the activities' onClick reads to index
            // list_bean.
            tv_shoucang.setTag(position);
            tv_shoucang.setOnClickListener(collect);
            return convertView;
        }

        /** 选项序号换成字母，例如 "1,3" 为 "A,C" */
        static String letters(String answer) {
            StringBuilder sb = new StringBuilder();
            // Splits on "," and trims each piece: " 2" gives B, and "10" gives J. Empty pieces, as
            // from "" or "1,,3", are skipped, and a piece that is not a number throws
            // NumberFormatException.
            for (String number : answer.split(",")) {
                if (!TextUtils.isEmpty(number)) {
                    sb.append(sb.length() == 0 ? "" : ",").append((char) ('A' + Integer.parseInt(number.trim()) - 1));
                }
            }
            return sb.toString();
        }
    }
}
