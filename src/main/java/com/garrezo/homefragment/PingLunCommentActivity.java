/*
 * Screen for typing and sending one comment, either a new top-level comment or a reply, depending
 * on the comment_id extra it is started with. The left button closes the screen without sending.
 * The right button checks that the trimmed text is not blank, then posts it through addCommentasyn
 * along with the course_id, comment_id and class_id extras. When the post succeeds, sucess sets
 * result code 1 and closes the screen, so the caller's onActivityResult can reload its comments.
 */
package com.garrezo.homefragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garrezo.MyApplication;
import com.garrezo.R;
import com.garrezo.util.ChangeColorUtil;
import com.garrezo.zuoye.addCommentasyn;
import com.garrezo.zuoye.getDiscussDetailModel;

import org.json.JSONObject;

public class PingLunCommentActivity extends Activity implements View.OnClickListener {
    Button rightBtn, leftBtn;
    TextView title_text;
    ChangeColorUtil changeColorUtil;
    MyApplication application;
    /**
     * Holds the comment text; it is read and trimmed again when sending, so leading and trailing
     * spaces are never posted.
     */
    EditText pinglun_et;
    private RelativeLayout title_bar_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pinglun_enter);
        changeColorUtil = new ChangeColorUtil(this);
        application = (MyApplication)getApplicationContext();
        application.addActivity(this);
        initView();
        changeColor();
    }

    public void changeColor() {
        title_bar_layout = (RelativeLayout) findViewById(R.id.title_bar_layout);
        title_bar_layout.setBackgroundColor(changeColorUtil.color());
    }

    /**
     * setBackground(null) below is an API 16 call, which is why this method suppresses the NewApi
     * lint check.
     */
    @SuppressLint("NewApi")
    private void initView() {
        leftBtn = (Button) findViewById(R.id.leftBtn);
        leftBtn.setOnClickListener(this);
        leftBtn.setBackground(null);
        leftBtn.setText("取消");
        leftBtn.setTextSize(13);
        title_text = (TextView) findViewById(R.id.title_text);
        title_text.setText("评论");
        rightBtn = (Button) findViewById(R.id.rightBtn);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setOnClickListener(this);
        rightBtn.setBackground(null);
        rightBtn.setText("确定");
        rightBtn.setTextSize(13);
        pinglun_et=(EditText)findViewById(R.id.pinglun_et);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftBtn:
                finish();
                break;
            case R.id.rightBtn:
                // Text of only spaces counts as empty after trim, so it shows the prompt toast and
                // sends nothing.
                if (TextUtils.isEmpty(pinglun_et.getText().toString().trim())){
                    Toast.makeText(this, "请输入评论内容", Toast.LENGTH_SHORT).show();
                }else {
                    // comment_id is an empty string when QuanBuPingLunActivity opens this screen
                    // for a new comment, and a real comment id when PingLunUtil opens it to reply;
                    // the fixed "1", "" and "0" arguments are passed as they are for both cases.
                    new addCommentasyn(this).postHttp(application.getRequestQueue(),getIntent().getStringExtra("course_id"),pinglun_et.getText().toString().trim(),getIntent().getStringExtra("comment_id"),"1","","0",getIntent().getStringExtra("class_id"));
                }
                break;
        }
    }

    /**
     * The model, message and JSON arguments are ignored; only result code 1 and closing the screen
     * matter to the caller.
     */
    public void sucess(getDiscussDetailModel obd, String message, JSONObject data) {
        setResult(1);
        finish();
    }
}
