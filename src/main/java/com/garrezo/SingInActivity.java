/*
 * Registration screen. It requests a verification code for the entered phone, and when success()
 * is called it runs a 60-second countdown on the send button. It then sends the phone, the code
 * and the AES-encrypted password. On successful registration it saves the login fields, fetches
 * the class, broadcasts the login to MainActivity and closes all login screens.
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
import android.widget.TextView;
import android.widget.Toast;

import com.garrezo.asyn.GetClassIdasyn;
import com.garrezo.asyn.GetCodeasyn;
import com.garrezo.asyn.Registasyn;
import com.garrezo.model.ClassInfoModel;
import com.garrezo.model.LoginModel;
import com.garrezo.util.AES;
import com.garrezo.util.SPFUtile;

import java.util.HashMap;

/**
 * 注册：手机号 + 验证码 + 密码，注册成功即登录
 */
public class SingInActivity extends Activity implements View.OnClickListener {
    private Button leftBtn;
    EditText edittext_phone, ed_auth_code, ed_password;
    Chronometer textview_sendauthcode;
    TextView textview_next;
    /**
     * Number shown in the countdown text: success sets it to 60 and each tick lowers it by one.
     */
    private int times = 0;
    LoginModel loginModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sing_in);
        MyApplication.getInstance().addLoginActivity(this);
        initView();
    }

    private void initView() {
        ((TextView) findViewById(R.id.title_text)).setText("注册");
        leftBtn = (Button) findViewById(R.id.leftBtn);
        leftBtn.setBackgroundResource(R.drawable.arrow_left_nor);
        leftBtn.setOnClickListener(this);
        edittext_phone = (EditText) findViewById(R.id.edittext_phone);
        ed_auth_code = (EditText) findViewById(R.id.ed_auth_code);
        ed_password = (EditText) findViewById(R.id.ed_password);
        textview_next = (TextView) findViewById(R.id.textview_next);
        textview_next.setOnClickListener(this);
        textview_sendauthcode = (Chronometer) findViewById(R.id.textview_sendauthcode);
        textview_sendauthcode.setText("发送验证码");
        textview_sendauthcode.setOnClickListener(this);
        textview_sendauthcode.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            public void onChronometerTick(Chronometer cArg) {
                // The base is set in success, so once more than 60000 ms have elapsed the
                // countdown ends and the button becomes usable again. This check decides the end,
                // not times.
                if (SystemClock.elapsedRealtime() - cArg.getBase() > 60 * 1000) {
                    textview_sendauthcode.stop();
                    textview_sendauthcode.setText("发送验证码");
                    textview_sendauthcode.setBackgroundResource(R.drawable.authcode);
                    textview_sendauthcode.setClickable(true);
                } else {
                    // Post-decrement: each tick shows the current value and then lowers it, so the
                    // text reads 60, 59 and so on.
                    textview_sendauthcode.setText("剩余 " + times-- + " 秒");
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.leftBtn:
                finish();
                break;
            case R.id.textview_sendauthcode:
                // Only checks that the phone field is not empty. "REGISTER" marks the code request
                // as being for registration.
                if (TextUtils.isEmpty(edittext_phone.getText())) {
                    Toast.makeText(this, "请输入您的手机号", Toast.LENGTH_SHORT).show();
                } else {
                    new GetCodeasyn(this).postHttp(MyApplication.getInstance().getRequestQueue(), edittext_phone.getText().toString(), "REGISTER");
                }
                break;
            case R.id.textview_next:
                if (isFlag()) {
                    AES aes = new AES();
                    // Only the password is encrypted, taken as the bytes of the typed string in
                    // the platform default charset.
                    new Registasyn(this).postHttp(edittext_phone.getText().toString(), ed_auth_code.getText().toString(), aes.encrypt(ed_password.getText().toString().getBytes()), "1");
                }
                break;
        }
    }

    public boolean isFlag() {
        // Checked in the order phone, code, password; only the first empty field gets a message.
        if (TextUtils.isEmpty(edittext_phone.getText().toString())) {
            Toast.makeText(this, "请输入您的手机号", Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(ed_auth_code.getText().toString())) {
            Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(ed_password.getText().toString())) {
            Toast.makeText(this, "请输入您的密码", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    public void success() {
        times = 60;
        // Blocks repeat requests during the countdown; the tick listener unblocks the button.
        textview_sendauthcode.setClickable(false);
        textview_sendauthcode.setBackgroundResource(R.drawable.authcode_enter);
        textview_sendauthcode.setBase(SystemClock.elapsedRealtime());
        textview_sendauthcode.start();
    }

    public void successLogin(LoginModel loginModel) {
        // Kept for the broadcast in getClassId, because MainActivity's saveTheme reads the theme
        // fields from it.
        this.loginModel = loginModel;
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("token", loginModel.getToken());
        map.put("memno", loginModel.getMemno());
        map.put("memid", loginModel.getMemid());
        map.put("memname", loginModel.getMemname());
        map.put("filepath", loginModel.getFilepath());
        map.put("usersig", loginModel.getUserSig());
        map.put("phone", edittext_phone.getText().toString());
        map.put("password", ed_password.getText().toString());
        SPFUtile.saveSharePreferensFinals(map, this);
        // The class must arrive before the broadcast, because MainActivity reads the class from
        // the broadcast's indexModel.
        new GetClassIdasyn(this).postHttp(MyApplication.getInstance().getRequestQueue());
    }

    public void getClassId(ClassInfoModel classInfoModel) {
        // MainActivity's loginReceiver calls getClass_id on indexModel, so classInfoModel must not
        // be null here.
        Intent intent = new Intent(ConstGloble.lOGINFRAGMENT);
        intent.putExtra("indexModel", classInfoModel);
        intent.putExtra("loginModel", loginModel);
        sendBroadcast(intent);
        MyApplication.getInstance().clearLoginActivity();
    }

    /**
     * No broadcast is sent when the class cannot be fetched, but the login screens still close and
     * the saved token stays in place.
     */
    public void getErrorClassId() {
        MyApplication.getInstance().clearLoginActivity();
    }
}
