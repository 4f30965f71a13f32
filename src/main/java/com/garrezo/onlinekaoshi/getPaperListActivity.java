/*
 * Shows the mock exam papers of one subject and opens a chosen paper for answering. onCreate
 * registers the activity with MyApplication, takes its shared RequestQueue and starts
 * getPaperListAsyn with the subject_id from the launching intent. online fills the list with
 * papers, and no_online switches to the empty notice. Tapping a row starts PostProceedActivity for
 * that paper with request code 1000, and onActivityResult reloads the list when it returns.
 */
package com.garrezo.onlinekaoshi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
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

public class getPaperListActivity extends Activity implements View.OnClickListener{
    RequestQueue mQueue;
    MyApplication application;
    /**
     * Must be the same list the adapter shows, because item clicks index it by row position;
     * online assigns both from one argument.
     */
    List<getCertificateListBean> list_bean = new ArrayList<>();
    getPaperListAdapter adapter;
    ListView listview;
    Button leftBtn;
    TextView title_text,tv_zanwu;
    RelativeLayout title_bar_layout;
    ChangeColorUtil changeColorUtil;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_getpaperlist);
        application = (MyApplication) this.getApplicationContext();
        application.addActivity(this);
        mQueue = application.getRequestQueue();
        initView();
        changeColer();
        // subject_id comes from the launching intent and is sent as given, null included if the
        // extra is absent.
        new getPaperListAsyn(this).postHttp(mQueue,getIntent().getStringExtra("subject_id"));
    }

    //改变颜色
    public void changeColer() {
        title_bar_layout = (RelativeLayout) findViewById(R.id.title_bar_layout);
        changeColorUtil = new ChangeColorUtil(this);
        title_bar_layout.setBackgroundColor(changeColorUtil.color());
    }

    private void initView() {
        tv_zanwu = (TextView) findViewById(R.id.tv_zanwu);
        listview = (ListView) findViewById(R.id.listview);
        leftBtn = (Button) findViewById(R.id.leftBtn);
        leftBtn.setOnClickListener(this);
        title_text = (TextView) findViewById(R.id.title_text);
        title_text.setText("模拟考试");

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Carries the subject, a type of "0" and the tapped paper's exam_id, name and
                // times to the answering screen.
                Intent intent_lianxi = new Intent(getPaperListActivity.this,PostProceedActivity.class);
                intent_lianxi.putExtra("subject_id",getIntent().getStringExtra("subject_id"));
                intent_lianxi.putExtra("type","0");
                intent_lianxi.putExtra("exam_id",list_bean.get(position).getExam_id());
                intent_lianxi.putExtra("title",list_bean.get(position).getExam_name());
                intent_lianxi.putExtra("times",list_bean.get(position).getTimes());
                // Request code 1000 is what onActivityResult matches to trigger the reload.
                startActivityForResult(intent_lianxi,1000);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code, including a cancelled or back-pressed return, reloads the list, because
        // only requestCode is checked.
        if (requestCode == 1000) {
            new getPaperListAsyn(this).postHttp(mQueue,getIntent().getStringExtra("subject_id"));
        }
    }

    /**
     * Replaces both the backing list and the adapter, keeping click positions in line with what is
     * shown.
     */
    public void online(List<getCertificateListBean> list) {
        listview.setVisibility(View.VISIBLE);
        list_bean = list;
        adapter = new getPaperListAdapter(this, list,getIntent().getStringExtra("subject_id"));
        listview.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.leftBtn) {
            finish();
        }
    }

    /**
     * Hides the list and shows the empty notice; online makes the list visible again but does not
     * hide this notice.
     */
    public void no_online() {
        tv_zanwu.setVisibility(View.VISIBLE);
        listview.setVisibility(View.GONE);
    }

}
