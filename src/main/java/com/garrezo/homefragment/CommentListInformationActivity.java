/*
 * Shows one review with all its replies and reports back whether the like state changed. onCreate
 * sets up the list and asks GetChildCommentasyn for the replies of the comment_id extra.
 * getComment puts the results into the list the adapter already holds. Like taps arrive at the
 * handler as message 11, which sends ClickGoodasyn. dianzhan updates the first item's like flag
 * and count and sets change to "1", and onBackPressed returns that flag.
 */
package com.garrezo.homefragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.garrezo.ConstGloble;
import com.garrezo.MyApplication;
import com.garrezo.R;
import com.garrezo.adapter.PLlistAdapter;
import com.garrezo.asyn.ClickGoodasyn;
import com.garrezo.asyn.GetChildCommentasyn;
import com.garrezo.model.getCourseCommentlayerModel;
import com.garrezo.util.ChangeColorUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 一条评价和它的全部回复；返回时带回 change（"1" 有改动）
 */
public class CommentListInformationActivity extends Activity {
    List<getCourseCommentlayerModel> list = new ArrayList<getCourseCommentlayerModel>();
    PLlistAdapter adapter;
    /**
     * Starts at "0" and is only ever set to "1", in dianzhan. It goes back in the result intent
     * under "change".
     */
    String change = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_list_information);
        MyApplication application = (MyApplication) getApplicationContext();
        application.addActivity(this);
        findViewById(R.id.title_bar_layout).setBackgroundColor(new ChangeColorUtil(this).color());
        ((TextView) findViewById(R.id.title_text)).setText("全部回复");
        Button leftBtn = (Button) findViewById(R.id.leftBtn);
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        adapter = new PLlistAdapter(this, list, R.layout.pinglun_item, handler, null, "1", "2");
        ((ListView) findViewById(R.id.comment_list)).setAdapter(adapter);
        new GetChildCommentasyn(this).postHttp(application.getRequestQueue(), getIntent().getStringExtra("comment_id"), ConstGloble.getChildComment);
    }

    /**
     * Copies into the existing list instead of replacing it, because the adapter was built with
     * this list object. An empty result clears the screen.
     */
    public void getComment(List<getCourseCommentlayerModel> list) {
        this.list.clear();
        this.list.addAll(list);
        adapter.notifyDataSetChanged();
    }

    public void dianzhan(String operate, String type) {
        // Only the first item is updated, so the list must not be empty here.
        getCourseCommentlayerModel comment = list.get(0);
        comment.setIsclickgood(operate);
        // The count is parsed, moved by one and stored back as a string. "12" with operate "1"
        // gives "13", and any other operate gives "11". A non-numeric count throws
        // NumberFormatException.
        comment.setClickgoodcount(String.valueOf(Integer.valueOf(comment.getClickgoodcount()) + ("1".equals(operate) ? 1 : -1)));
        adapter.notifyDataSetChanged();
        change = "1";
    }

    @Override
    public void onBackPressed() {
        // Result code 1 is sent whether or not anything changed, so the caller reads the change
        // extra to tell.
        setResult(1, new Intent().putExtra("change", change));
        finish();
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 11) {
                // If arg2 is 1 the second argument is "0", and any other value sends "1". The
                // target is always the first item's comment_id.
                new ClickGoodasyn(CommentListInformationActivity.this).postHttp(MyApplication.getInstance().getRequestQueue(), "1", msg.arg2 == 1 ? "0" : "1", "", list.get(0).getComment_id(), "");
            }
        }
    };
}
