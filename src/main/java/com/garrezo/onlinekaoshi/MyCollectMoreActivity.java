/*
 * Lists the member's collected multiple-choice questions with MyCollectRadioActivity.RadioAdapter
 * and lets each row un-collect its question. onCreate requests the questions, and sp_classlist
 * receives them and toggles the empty-state text. A tap on a row's button queues that bean in
 * pending and sends the un-collect request. quxiaodu drops the oldest pending bean from the list
 * and redraws it.
 */
package com.garrezo.onlinekaoshi;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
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
 * 我的收藏：收藏的多选题，可逐题取消收藏
 */
public class MyCollectMoreActivity extends Activity implements View.OnClickListener {
    RequestQueue mQueue;
    MyApplication application;
    List<GetQuesListByTypeBean> list_bean = new ArrayList<>();
    /**
     * Passing this activity as listener makes RadioAdapter show each row's un-collect button and
     * route its taps to onClick.
     */
    MyCollectRadioActivity.RadioAdapter radioAdapter;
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
        radioAdapter = new MyCollectRadioActivity.RadioAdapter(this, list_bean, this);
        listview.setAdapter(radioAdapter);
        new getQuesListByTypeAsyn(this).postHttp(mQueue, getIntent().getStringExtra("subject_id"), "2",
                getIntent().getStringExtra("question_type"), "1", "100");
    }

    public void sp_classlist(List<GetQuesListByTypeBean> list) {
        // The adapter gets the same list object, so removals made in quxiaodu show once setData
        // notifies.
        list_bean = list;
        radioAdapter.setData(list);
        tv_zanwu.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
    }

    /** 取消收藏成功：题目移出列表 */
    public void quxiaodu() {
        if (!pending.isEmpty()) {
            // Replies are matched to taps first in, first out. remove(Object) uses equals, which
            // the bean does not override, so a bean that sp_classlist has since replaced with a
            // new list is not found and nothing is removed.
            list_bean.remove(pending.remove(0));
        }
        sp_classlist(list_bean);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.leftBtn) {
            finish();
        } else if (v.getId() == R.id.tv_shoucang) {
            // The tag is the row position RadioAdapter set in getView.
            int position = (Integer) v.getTag();
            // The bean is queued before the request goes out, so it is in pending before any reply
            // arrives; "0" asks for un-collect.
            pending.add(list_bean.get(position));
            new CollectOperateasyn(this).postHttp(mQueue, getIntent().getStringExtra("subject_id"),
                    list_bean.get(position).getQstid(), "0");
        }
    }
}
