/*
 * Completes password recovery: the user types a new password twice, can show or hide each field
 * separately, and submits it with the phone and code carried in from ForgetActivity.
 * success(LoginModel) saves the returned session fields to shared preferences. Depending on the
 * type extra, it then either clears the login screens at once or first requests class info.
 * getClassId() relies on success() having run, because it broadcasts the loginModel that success()
 * stores.
 */
package com.garrezo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garrezo.asyn.GetClassIdasyn;
import com.garrezo.asyn.Resetpwdeasyn;
import com.garrezo.model.ClassInfoModel;
import com.garrezo.model.LoginModel;
import com.garrezo.util.AES;
import com.garrezo.util.ChangeColorUtil;
import com.garrezo.util.DensityUtil;
import com.garrezo.util.SPFUtile;

import java.util.HashMap;

public class ForgetNextActivity extends Activity implements View.OnClickListener {
    private TextView title;
    private Button leftBtn;
    EditText ed_setpassword, ed_setpassword_two;
    TextView textview_next;
    /**
     * Set in success() and read later by getClassId(); it stays null until success() runs.
     */
    LoginModel loginModel;
    TextView eye_tv, eye_tv_two;
    RelativeLayout title_bar_layout;
    ChangeColorUtil changeColorUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_new_next);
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
        DensityUtil.BitmapDra(textview_next, changeColorUtil.color(), DensityUtil.dip2px(this, 200));
    }

    private void initView() {
        title = (TextView) findViewById(R.id.title_text);
        leftBtn = (Button) findViewById(R.id.leftBtn);
        leftBtn.setBackgroundResource(R.drawable.arrow_left_nor);
        leftBtn.setOnClickListener(this);
        ed_setpassword = (EditText) findViewById(R.id.ed_setpassword);
        ed_setpassword_two = (EditText) findViewById(R.id.ed_setpassword_two);
        eye_tv = (TextView) findViewById(R.id.eye_tv);
        eye_tv.setOnClickListener(this);
        eye_tv_two = (TextView) findViewById(R.id.eye_tv_two);
        eye_tv_two.setOnClickListener(this);
        textview_next = (TextView) findViewById(R.id.textview_next);
        textview_next.setOnClickListener(this);
        if (getIntent().getStringExtra("type").equals("true")) {
            title.setText("忘记密码");
        } else {
            title.setText("重置密码");
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.eye_tv:
                // isClose false means the text is hidden, so the first tap reveals it and swaps in
                // the open-eye image.
                if (!isClose) {
                    ed_setpassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    eye_tv.setBackgroundResource(R.drawable.zhengyan);
                } else {
                    eye_tv.setBackgroundResource(R.drawable.biyan);
                    ed_setpassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                isClose = !isClose;
                ed_setpassword.postInvalidate();
                //切换后将EditText光标置于末尾
                CharSequence charSequence = ed_setpassword.getText();
                if (charSequence instanceof Spannable) {
                    Spannable spanText = (Spannable) charSequence;
                    Selection.setSelection(spanText, charSequence.length());
                }
                break;
            case R.id.eye_tv_two:
                if (!isClose_two) {
                    ed_setpassword_two.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    eye_tv_two.setBackgroundResource(R.drawable.zhengyan);
                } else {
                    eye_tv_two.setBackgroundResource(R.drawable.biyan);
                    ed_setpassword_two.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                isClose_two = !isClose_two;
                ed_setpassword_two.postInvalidate();
                //切换后将EditText光标置于末尾
                CharSequence charSequence2 = ed_setpassword_two.getText();
                if (charSequence2 instanceof Spannable) {
                    Spannable spanText = (Spannable) charSequence2;
                    Selection.setSelection(spanText, charSequence2.length());
                }
                break;
            case R.id.leftBtn:
                finish();
                break;
            case R.id.textview_next:
                // Only the first field is length-checked (6 to 16 characters); the equality test
                // below keeps the second one in the same range. For example, "abc12" fails here
                // with the length toast, and "abc123" against "abc124" fails with the mismatch
                // toast.
                if (ed_setpassword.getText().length() >= 6 && ed_setpassword.getText().length() <= 16) {
                    // The empty checks and the equality check together mean both fields must match
                    // exactly before any request is sent.
                    if (TextUtils.isEmpty(ed_setpassword.getText().toString()) || TextUtils.isEmpty(ed_setpassword_two.getText().toString()) || !ed_setpassword.getText().toString().equals(ed_setpassword_two.getText().toString())) {
                        Toast.makeText(ForgetNextActivity.this, "两次输入密码不一致", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        AES aes = new AES();
                        // The password is passed through AES.encrypt before sending. The phone and
                        // vcode come from the extras that ForgetActivity.verifyVcode put on the
                        // intent.
                        new Resetpwdeasyn(ForgetNextActivity.this).postHttp(MyApplication.getInstance().getRequestQueue(), getIntent().getStringExtra("phone"), aes.encrypt(ed_setpassword_two.getText().toString().getBytes()), getIntent().getStringExtra("vcode"), "1");
                    }
                } else {
                    Toast.makeText(ForgetNextActivity.this, "密码长度为6~16位", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    public void success(LoginModel response) {
        loginModel = response;
        // Collects the session values from the response, together with the phone extra and the
        // password typed in the first field, and saves them in one call.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("token", response.getToken());
        map.put("memno", response.getMemno());
        map.put("memid", response.getMemid());
        map.put("memname", response.getMemname());
        map.put("filepath", response.getFilepath());
        map.put("usersig", response.getUserSig());
        map.put("phone", getIntent().getStringExtra("phone"));
        map.put("password", ed_setpassword.getText().toString());
        SPFUtile.saveSharePreferensFinals(map, ForgetNextActivity.this);
        // Only an exact "false" type closes the flow here. Every other value, including "true",
        // goes on to fetch class info before the screens close.
        if (getIntent().getStringExtra("type").equals("false")) {
            MyApplication.getInstance().clearLoginActivity();
        } else {
            getLogin();
        }
    }

    public void getLogin() {
        new GetClassIdasyn(ForgetNextActivity.this).postHttp(MyApplication.getInstance().getRequestQueue());
    }

    /**
     * Sends a "fragment" broadcast carrying the class info and the LoginModel saved by success(),
     * then clears the login-activity list.
     */
    public void getClassId(ClassInfoModel infomodel) {
        Intent intent = new Intent("fragment");
        intent.putExtra("indexModel", infomodel);
        intent.putExtra("loginModel", loginModel);
        sendBroadcast(intent);
        MyApplication.getInstance().clearLoginActivity();
    }

    /**
     * Separate visibility flags for the two password fields, so each eye toggles on its own.
     */
    public boolean isClose = false;
    public boolean isClose_two = false;

    /**
     * On the error path the login screens are still cleared, but no broadcast is sent.
     */
    public void getErrorClassId() {
        MyApplication.getInstance().clearLoginActivity();
    }
}
