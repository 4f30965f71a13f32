/*
 * Handles login. The screen pre-fills saved credentials, lets the password be shown or hidden,
 * checks the fields, and sends the phone number, the AES-encrypted password and a device id. On
 * success, success stores the login model and saved fields and then requests the class id.
 * getClassId then broadcasts an intent with action "fragment" carrying both models and closes the
 * screen. Any failure to get the class id just closes it. The order matters because getClassId
 * reads the loginModel field that success sets.
 */
package com.garrezo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garrezo.asyn.GetClassIdasyn;
import com.garrezo.asyn.Loginasyn;
import com.garrezo.model.ClassInfoModel;
import com.garrezo.model.LoginModel;
import com.garrezo.util.AES;
import com.garrezo.util.DensityUtil;
import com.garrezo.util.SPFUtile;
import com.garrezo.util.Util;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends Activity implements View.OnClickListener  {
	ImageView eye_tv;
	ImageView login_top;
	EditText ed_phone,ed_password;
	TextView textview_register;
	TextView textview_forget_password;
	TextView textview_sign_in;
	/**
	 * When false, the next eye click shows the password as plain text with the open-eye icon; when
	 * true, it masks the password again.
	 */
	public boolean isClose = false;
	LoginModel loginModel;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_revision_login);
		MyApplication.getInstance().addLoginActivity(this);
		initView();
	}
	private void initView() {
		eye_tv= (ImageView) findViewById(R.id.eye_tv);
		eye_tv.setOnClickListener(this);
		login_top=(ImageView) findViewById(R.id.login_top);
		ed_phone=(EditText) findViewById(R.id.ed_phone);
		ed_password=(EditText) findViewById(R.id.ed_password);
		textview_register=(TextView) findViewById(R.id.textview_register);
		textview_forget_password=(TextView) findViewById(R.id.textview_forget_password);
		textview_sign_in=(TextView) findViewById(R.id.textview_sign_in);
		textview_register.setOnClickListener(this);
		textview_forget_password.setOnClickListener(this);
		textview_sign_in.setOnClickListener(this);
		DensityUtil.imgWH(this, 1125, 666, login_top);
		// Fills in only the values that were saved and not empty. They are the phone and password
		// stored by success on an earlier login.
		if(!TextUtils.isEmpty(SPFUtile.getSharePreferensFinals("phone", LoginActivity.this))){
			ed_phone.setText(SPFUtile.getSharePreferensFinals("phone", LoginActivity.this));
		}
		if(!TextUtils.isEmpty(SPFUtile.getSharePreferensFinals("password", LoginActivity.this))){
			ed_password.setText(SPFUtile.getSharePreferensFinals("password", LoginActivity.this));
		}
		

		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.eye_tv:
			if (!isClose) {
				ed_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				eye_tv.setBackgroundResource(R.drawable.zhengyan);
			} else {
				eye_tv.setBackgroundResource(R.drawable.biyan);
				ed_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
			}
			// Flipped after the change, so the flag always reflects the state the next click will
			// leave.
			isClose = !isClose;
			ed_password.postInvalidate();
			// Puts the cursor after the last character, so typing continues at the end after the
			// display mode switches.
			Editable etable = ed_password.getText();
			if (etable instanceof Spannable) {
				Selection.setSelection((Spannable) etable, etable.length());
			}
			break;
		case R.id.textview_register:
			// The textview_register button starts the login request; sign-up is reached through
			// textview_sign_in.
			if(isFlag()){
				AES aes=new AES();
				// getBytes uses the platform default charset before encryption. The last three
				// arguments are fixed values sent with every login.
				new Loginasyn(LoginActivity.this).postHttp(ed_phone.getText().toString(), aes.encrypt(ed_password.getText().toString().getBytes()), Util.getUniquePsuedoID(), "Android", "", "1");
			}
			
			
			break;
		case R.id.textview_sign_in:
			startActivity(new Intent(LoginActivity.this,SingInActivity.class));
			
			break;
		case R.id.textview_forget_password:
			Intent intent=new Intent(LoginActivity.this, ForgetActivity.class);
			intent.putExtra("type", "true");
			startActivity(intent);
			break;

		default:
			break;
		}
	}
	
	/**
	 * Checks the phone field first, so with both fields empty only the phone prompt is shown and
	 * false is returned.
	 */
	public boolean isFlag(){
		if (TextUtils.isEmpty(ed_phone.getText().toString())) {
			Toast.makeText(LoginActivity.this, "请输入您的手机号", Toast.LENGTH_SHORT).show();
			return false;
		}else if(TextUtils.isEmpty(ed_password.getText().toString())){
			Toast.makeText(LoginActivity.this, "请输入您的密码", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}
	
	/**
	 * Saves the session fields together with the typed phone and password, which initView reads
	 * back on the next launch. The model field must be set before getLogin, because getClassId
	 * puts it into the broadcast.
	 */
	public void success(LoginModel loginModel){
		this.loginModel=loginModel;
		Map<String, String> maps=new HashMap<>();
		maps.put("token", loginModel.getToken());
		maps.put("memno", loginModel.getMemno());
		maps.put("memid", loginModel.getMemid());
		maps.put("memname", loginModel.getMemname());
		maps.put("filepath", loginModel.getFilepath());
		maps.put("usersig", loginModel.getUserSig());
		maps.put("phone",ed_phone.getText().toString());
		maps.put("password",ed_password.getText().toString());
		SPFUtile.saveSharePreferensFinals(maps, LoginActivity.this);
     	getLogin();
	}
	public void getLogin(){
		// Requests the class id using the application's shared request queue.
		new GetClassIdasyn(LoginActivity.this).postHttp(MyApplication.getInstance().getRequestQueue());
	}
	public void getClassId(ClassInfoModel classinfoModel){
		// The broadcast goes out before finish, so the receiver gets both models even as this
		// activity closes.
		Intent intent = new Intent("fragment");
		intent.putExtra("indexModel", classinfoModel);
		intent.putExtra("loginModel", loginModel);
		sendBroadcast(intent);
		finish();
	}
	/**
	 * Closes without broadcasting, so no class or login data is sent.
	 */
	public void getErrorClassId(){
		finish();
	}
	
	
}
