/*
 * Drives the first step of password recovery: the user enters a phone number, asks for a
 * verification code, then submits the code for checking. The send-code control is a Chronometer
 * that works both as a button and as a 60-second countdown, driven by the times counter that
 * success() resets. Requests go through helper classes that receive this activity and the
 * application's shared request queue. verifyVcode() then passes the phone, the code and the
 * incoming type extra on to ForgetNextActivity.
 */
package com.garrezo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garrezo.asyn.GetCodeasyn;
import com.garrezo.asyn.VerifyVcodeasyn;
import com.garrezo.util.ChangeColorUtil;
import com.garrezo.util.DensityUtil;

public class ForgetActivity extends Activity implements View.OnClickListener {
    private TextView title;
    private Button leftBtn;
    EditText edittext_phone, ed_auth_code;
    Chronometer textview_sendauthcode;
    TextView textview_next;
    /**
     * Seconds left on the countdown label. success() sets it to 60 and each tick shows it and then
     * lowers it by one.
     */
    private int times = 0;
    RelativeLayout title_bar_layout;
    ChangeColorUtil changeColorUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_new);
        // Registers this screen in the application's login-activity list, the same list
        // ForgetNextActivity clears when the flow ends.
        MyApplication.getInstance().addLoginActivity(this);
        changeColorUtil = new ChangeColorUtil(this);
        initView();
    }

    /**
     * 修改皮肤颜色
     */
    public void changeColor() {
        title_bar_layout = (RelativeLayout) findViewById(R.id.title_bar_layout);
        title_bar_layout.setBackgroundColor(changeColorUtil.color());
        // Recolors both action buttons with the skin color, so the two views must already be
        // found; it is only called from initView, after those lookups.
        DensityUtil.BitmapDra(textview_sendauthcode, changeColorUtil.color(), DensityUtil.dip2px(this, 200));
        DensityUtil.BitmapDra(textview_next, changeColorUtil.color(), DensityUtil.dip2px(this, 200));
    }

    private void initView() {
        title = (TextView) findViewById(R.id.title_text);
        leftBtn = (Button) findViewById(R.id.leftBtn);
        leftBtn.setBackgroundResource(R.drawable.arrow_left_nor);
        leftBtn.setOnClickListener(this);
        edittext_phone = (EditText) findViewById(R.id.edittext_phone);
        ed_auth_code = (EditText) findViewById(R.id.ed_auth_code);
        textview_sendauthcode = (Chronometer) findViewById(R.id.textview_sendauthcode);
        textview_next = (TextView) findViewById(R.id.textview_next);
        textview_next.setOnClickListener(this);
        textview_sendauthcode.setOnClickListener(this);
        textview_sendauthcode.setText("发送验证码");
        textview_sendauthcode.setOnClickListener(this);
        // Each tick checks wall time since setBase rather than trusting times. For example, the
        // label reads 60, 59 and so on until more than 60 000 ms have passed. At that point the
        // button is restored and becomes clickable again.
        textview_sendauthcode.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            public void onChronometerTick(Chronometer cArg) {
                if (SystemClock.elapsedRealtime() - cArg.getBase() > 60 * 1000) {
                    textview_sendauthcode.stop();
                    textview_sendauthcode.setText("发送验证码");
                    textview_sendauthcode.setBackgroundResource(R.drawable.authcode);
                    textview_sendauthcode.setClickable(true);
                } else {
                    // Post-decrement: the current value is shown first, then lowered for the next
                    // tick.
                    textview_sendauthcode.setText("剩余 " + times-- + " 秒");
                }
            }
        });
        // The caller must supply a type extra; getStringExtra returns null without one and equals
        // would then throw. "true" gives the forgot-password title, and any other value gives the
        // reset title plus the skin colors.
        if (getIntent().getStringExtra("type").equals("true")) {
            title.setText("忘记密码");
        } else {
            title.setText("重置密码");
            changeColor();
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.leftBtn:
                finish();
                break;
            case R.id.textview_next:
                // isFlag checks only that the code is non-empty; the phone field is not checked on
                // this path.
                if (isFlag()) {
                    new VerifyVcodeasyn(ForgetActivity.this).postHttp(MyApplication.getInstance().getRequestQueue(), edittext_phone.getText().toString(), ed_auth_code.getText().toString(), "RESET_PASSWORD");
                }
                break;
            case R.id.textview_sendauthcode:
                // Without a phone number no code request is sent; the toast is shown and the
                // handler returns.
                if (TextUtils.isEmpty(edittext_phone.getText())) {
                    Toast.makeText(ForgetActivity.this, "请输入您的手机号", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    //发送验证码
                    new GetCodeasyn(ForgetActivity.this).postHttp(MyApplication.getInstance().getRequestQueue(), edittext_phone.getText().toString(), "RESET_PASSWORD");
                }
                break;
        }
    }

    public boolean isFlag() {
        if (TextUtils.isEmpty(ed_auth_code.getText().toString())) {
            Toast.makeText(ForgetActivity.this, "验证码不能为空", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Locks the send button and restarts the countdown from now, so another code cannot be
     * requested for the next 60 seconds.
     */
    public void success() {
        times = 60;
        textview_sendauthcode.setClickable(false);
        textview_sendauthcode.setBackgroundResource(R.drawable.authcode_enter);
        textview_sendauthcode.setBase(SystemClock.elapsedRealtime());
        textview_sendauthcode.start();
    }

    /**
     * The phone and code are read from the fields as they are now, and type is forwarded so the
     * next screen picks the same title and end path.
     */
    public void verifyVcode() {
        Intent intent = new Intent(this, ForgetNextActivity.class);
        intent.putExtra("phone", edittext_phone.getText().toString());
        intent.putExtra("vcode", ed_auth_code.getText().toString());
        intent.putExtra("type", getIntent().getStringExtra("type"));
        startActivity(intent);
    }

    public boolean isClose = false;
}
