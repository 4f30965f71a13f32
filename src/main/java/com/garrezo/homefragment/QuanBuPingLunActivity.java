/*
 * Full-screen list of all comments for one course and class, taken from the course_id and class_id
 * extras. onCreate sets up the title bar and the comment button, then asks getFirstCommentasyn for
 * the comments. getInfor takes a fetched list and puts a fresh PingLunUtil view with type "2" into
 * linear. The comment button and PingLunUtil replies both start PingLunCommentActivity with
 * request code 1, and that request code, like a delete through delSuccess, starts a full reload.
 * dianzhan passes like responses to the current PingLunUtil.
 */
package com.garrezo.homefragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrezo.MyApplication;
import com.garrezo.R;
import com.garrezo.asyn.getFirstCommentasyn;
import com.garrezo.util.ChangeColorUtil;
import com.garrezo.zuoye.getDiscussDetailModel;

import java.util.List;

public class QuanBuPingLunActivity extends Activity implements View.OnClickListener {
    Button leftBtn;
    TextView pinglun;
    LinearLayout linear;
    PingLunUtil lunUtil;
    private RelativeLayout title_bar_layout;
    TextView title_text;
    ChangeColorUtil changeColorUtil;
    MyApplication application;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quanbupinglun);
        changeColorUtil = new ChangeColorUtil(this);
        application = (MyApplication) getApplicationContext();
        application.addActivity(this);
        initView();
        changeColor();
        // The request comes after initView, so linear is already set when getInfor replaces its
        // content.
        asynComment();
    }

    public void changeColor() {
        title_bar_layout = (RelativeLayout) findViewById(R.id.title_bar_layout);
        title_bar_layout.setBackgroundColor(changeColorUtil.color());
    }

    @SuppressLint("NewApi")
    private void initView() {
        pinglun = (TextView) findViewById(R.id.pinglun);
        pinglun.setOnClickListener(this);
        pinglun.setVisibility(View.VISIBLE);
        linear = (LinearLayout) findViewById(R.id.linear);
        leftBtn = (Button) findViewById(R.id.leftBtn);
        leftBtn.setOnClickListener(this);
        title_text = (TextView) findViewById(R.id.title_text);
        title_text.setText("评论");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftBtn:
                finish();
                break;
            case R.id.pinglun:
                Intent intent = new Intent(this, PingLunCommentActivity.class);
                intent.putExtra("course_id", getIntent().getStringExtra("course_id"));
                intent.putExtra("class_id", getIntent().getStringExtra("class_id"));
                // An empty comment_id makes the new entry a top-level comment instead of a reply.
                intent.putExtra("comment_id", "");
                startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so returning from the comment screen with the back button
        // also reloads the list.
        if (requestCode == 1) {
            asynComment();
        }
    }

    public void getInfor(List<getDiscussDetailModel> list) {
        // Clearing first stops each reload from stacking another list block under the old one.
        linear.removeAllViews();
        // A new PingLunUtil replaces the old one, so later dianzhan calls go to the rows now on
        // screen.
        lunUtil = new PingLunUtil(this, list, MyApplication.getInstance().getRequestQueue(), getIntent().getStringExtra("course_id"), getIntent().getStringExtra("class_id"),"2");
        linear.addView(lunUtil.getView());
    }

    public void dianzhan(String requStatus, String goodType) {
        // lunUtil stays null until the first list arrives, and a like response before that point
        // is dropped.
        if (lunUtil != null) {
            lunUtil.dianzhan(requStatus, goodType);
        }
    }

    public void asynComment() {
        // Adding "" makes a missing course_id extra become the text "null" instead of a null
        // argument.
        new getFirstCommentasyn(this).postHttp(MyApplication.getInstance().getRequestQueue(), getIntent().getStringExtra("course_id") + "", "", "1", getIntent().getStringExtra("class_id"), "");
    }

    /**
     * The position is ignored and the whole list is fetched again.
     */
    public void delSuccess(int pos) {
        asynComment();
    }
}
