/*
 * Shows per-type question counts for either the wrong-question book or the collect list, as chosen
 * by the intent extra type, and opens a per-type screen on tap. onResume asks the matching request
 * for the counts each time the screen becomes visible. sp_classlist receives them, and
 * no_sp_classlist clears the list. screen picks the target activity from the book and the question
 * type, and the tap forwards subject, type, count and name as extras.
 */
package com.garrezo.onlinekaoshi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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
 * 错题本（type "1"）或我的收藏（type "2"）：按题型列出题数，点一种题型进入该题型的题目
 */
public class PostCollectActivity extends Activity implements View.OnClickListener {
    RequestQueue mQueue;
    MyApplication application;
    List<GetPracQuesBean> list_bean = new ArrayList<>();
    ListView listview;
    Button leftBtn;
    TextView title_text, tv_zanwu;
    RelativeLayout title_bar_layout;
    ChangeColorUtil changeColorUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_getpaperlist);
        application = (MyApplication) this.getApplicationContext();
        application.addActivity(this);
        mQueue = application.getRequestQueue();
        title_bar_layout = (RelativeLayout) findViewById(R.id.title_bar_layout);
        changeColorUtil = new ChangeColorUtil(this);
        title_bar_layout.setBackgroundColor(changeColorUtil.color());
        tv_zanwu = (TextView) findViewById(R.id.tv_zanwu);
        listview = (ListView) findViewById(R.id.listview);
        leftBtn = (Button) findViewById(R.id.leftBtn);
        leftBtn.setOnClickListener(this);
        title_text = (TextView) findViewById(R.id.title_text);
        title_text.setText("1".equals(getIntent().getStringExtra("type")) ? "错题本" : "我的收藏");
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows are built from list_bean in the same order, so the tapped position indexes
                // the bean directly.
                GetPracQuesBean bean = list_bean.get(position);
                Intent intent = new Intent(PostCollectActivity.this, screen(bean.getQsttype()));
                intent.putExtra("subject_id", getIntent().getStringExtra("subject_id"));
                intent.putExtra("question_type", bean.getQsttype());
                // The count is passed on as received; WrongTitleMoreActivity parses it as an int
                // for its page total.
                intent.putExtra("collect_num", bean.getCollect_num());
                intent.putExtra("title", bean.getQsttype_name());
                startActivity(intent);
            }
        });
    }

    /** 题型对应的页面：单选、判断一类，多选一类，简答一类 */
    private Class<?> screen(String qsttype) {
        // For type "1", qsttype "2" opens WrongTitleMoreActivity and any other qsttype, "3"
        // included, opens WrongTitleRadioActivity. Otherwise "2" opens MyCollectMoreActivity, "3"
        // opens MyCollectShortActivity, and anything else opens MyCollectRadioActivity.
        if ("1".equals(getIntent().getStringExtra("type"))) {
            return "2".equals(qsttype) ? WrongTitleMoreActivity.class : WrongTitleRadioActivity.class;
        }
        if ("2".equals(qsttype)) {
            return MyCollectMoreActivity.class;
        }
        return "3".equals(qsttype) ? MyCollectShortActivity.class : MyCollectRadioActivity.class;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从题目页回来时题数可能已变（删了错题、取消了收藏），所以每次都重新获取
        if ("1".equals(getIntent().getStringExtra("type"))) {
            new wrongListAsyn(this).postHttp(mQueue, getIntent().getStringExtra("subject_id"));
        } else {
            new getQuesTypeNumListAsyn(this).postHttp(mQueue, getIntent().getStringExtra("subject_id"), "2");
        }
    }

    public void sp_classlist(List<GetPracQuesBean> list) {
        list_bean = list;
        List<String> rows = new ArrayList<>();
        for (GetPracQuesBean bean : list) {
            rows.add(bean.getQsttype_name() + "（" + bean.getCollect_num() + "题）");
        }
        tv_zanwu.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
        // A new adapter is made each time; a row reads as the type name plus "（3题）" for a count of
        // "3".
        listview.setAdapter(new ArrayAdapter<>(this, R.layout.exam_type_item, rows));
    }

    public void no_sp_classlist() {
        // Emptied together with the adapter so list_bean and the shown rows stay in step.
        list_bean = new ArrayList<>();
        listview.setAdapter(null);
        tv_zanwu.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.leftBtn) {
            finish();
        }
    }
}
