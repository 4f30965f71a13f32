/*
 * Lists questions for the subject and type given in the intent, read-only, through
 * MyCollectRadioActivity.RadioAdapter; the request's reply arrives in sp_classlist.
 */
package com.garrezo.onlinekaoshi;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrezo.MyApplication;
import com.garrezo.R;
import com.garrezo.util.ChangeColorUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 答题记录：本科目练习过的题目，各题的正确答案和自己最近一次的答案
 */
public class PostPostRecordActivity extends Activity implements View.OnClickListener {
    ListView listview;
    TextView tv_zanwu;
    MyCollectRadioActivity.RadioAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_getpaperlist);
        MyApplication application = (MyApplication) this.getApplicationContext();
        application.addActivity(this);
        ((RelativeLayout) findViewById(R.id.title_bar_layout)).setBackgroundColor(new ChangeColorUtil(this).color());
        ((TextView) findViewById(R.id.title_text)).setText("答题记录");
        ((Button) findViewById(R.id.leftBtn)).setOnClickListener(this);
        tv_zanwu = (TextView) findViewById(R.id.tv_zanwu);
        listview = (ListView) findViewById(R.id.listview);
        // A null listener hides the per-row un-collect button, and the empty list keeps the
        // ListView valid until the reply arrives.
        adapter = new MyCollectRadioActivity.RadioAdapter(this, new ArrayList<GetQuesListByTypeBean>(), null);
        listview.setAdapter(adapter);
        // The intent's type goes through unchanged and the question type is empty, unlike the
        // collect screens, which send "2" and one question type.
        new getQuesListByTypeAsyn(this).postHttp(application.getRequestQueue(), getIntent().getStringExtra("subject_id"),
                getIntent().getStringExtra("type"), "", "1", "100");
    }

    public void sp_classlist(List<GetQuesListByTypeBean> list) {
        adapter.setData(list);
        // The empty-state text shows only when the reply has no questions.
        tv_zanwu.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.leftBtn) {
            finish();
        }
    }
}
