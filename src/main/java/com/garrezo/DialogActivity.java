/*
 * Shows a forced-offline notice in a dialog-sized window and lets the user either leave or sign in
 * again. The exit button blanks the stored token and memid, closes every activity MyApplication
 * tracks and restarts the app's launch activity; the re-login button sends a login request through
 * Loginasyn using the saved phone and the AES-encrypted saved password. success takes a
 * LoginModel, stores its session fields together with the old phone and password, calls
 * MyApplication.login and closes the dialog. The back key is swallowed, so one of the two buttons
 * has to be used.
 */
package com.garrezo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.TextView;

import com.garrezo.asyn.Loginasyn;
import com.garrezo.model.LoginModel;
import com.garrezo.util.AES;
import com.garrezo.util.ChangeColorUtil;
import com.garrezo.util.DensityUtil;
import com.garrezo.util.SPFUtile;
import com.garrezo.util.Util;

import java.util.HashMap;

public class DialogActivity extends Activity{
	private MyApplication myApplication;
	private TextView txt_title;
	private TextView txt_content;
	private Button btn_cancle,btn_sure;
	ChangeColorUtil changeColorUtil;
	private AES aes;
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.dialog_default_layout);
	myApplication =(MyApplication)getApplicationContext();
	// Registers with MyApplication so the clearActivity call on exit closes this window along with
	// the rest.
	myApplication.addActivity(this);
	changeColorUtil=new ChangeColorUtil(this);
	getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	aes=new AES();
	initView();
}
private void initView() {
	txt_title=(TextView) findViewById(R.id.title);
	txt_content=(TextView) findViewById(R.id.dlg_message);
	btn_cancle=(Button) findViewById(R.id.btn_off);
	btn_cancle.setVisibility(View.VISIBLE);
	btn_sure=(Button) findViewById(R.id.btn_ok);
	btn_sure.setVisibility(View.VISIBLE);
	txt_content.setVisibility(View.VISIBLE);
	txt_title.setText("下线通知！");
	txt_content.setText("您的帐号在另一台设备登录，请重新登录");
	btn_sure.setText("退出");
	changeColorUtil.BitmapDra(btn_sure, changeColorUtil.color(), DensityUtil.dip2px(this,5));
	changeColorUtil.BitmapDra(btn_cancle, changeColorUtil.color(), DensityUtil.dip2px(this,5));
	btn_sure.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Writes empty strings instead of removing the keys; FindFragment.isFlag treats an
			// empty token as signed out.
			HashMap map=new HashMap<String, String>();
			map.put("token", "");
			map.put("memid", "");
			SPFUtile.saveSharePreferensFinals(map, getApplicationContext());
			myApplication.clearActivity();//关闭其他页面
			Intent intent1 =  getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName() );
			intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent1);
		}
	});
	btn_cancle.setText("重新登录");
	btn_cancle.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Sends the saved password encrypted, first turning the string into bytes with the
			// platform's default charset.
			new Loginasyn(DialogActivity.this).postHttp(SPFUtile.getSharePreferensFinals("phone", DialogActivity.this), aes.encrypt(SPFUtile.getSharePreferensFinals("password", DialogActivity.this).getBytes()), Util.getUniquePsuedoID(), "Android", "", "1");
		}
	});
	
}

@Override
public boolean onKeyDown(int keyCode, KeyEvent event) {
	if(keyCode == KeyEvent.KEYCODE_BACK){
	 // Returns without calling super, so the back press never reaches the default handling that
	 // would close this activity.
	 return false;
	 }
	return super.onKeyDown(keyCode, event);
}
@Override
protected void onDestroy() {
	super.onDestroy();
}

public void success(LoginModel loginModel) {
	HashMap map=new HashMap<String, String>();
	map.put("token", loginModel.getToken());
	map.put("memno", loginModel.getMemno());
	map.put("memid", loginModel.getMemid());
	map.put("memname", loginModel.getMemname());
	map.put("filepath", loginModel.getFilepath());
	map.put("usersig", loginModel.getUserSig());
	// Phone and password are read back from storage and written again alongside the new session
	// fields.
	map.put("phone", SPFUtile.getSharePreferensFinals("phone", this));
	map.put("password", SPFUtile.getSharePreferensFinals("password",this));
	SPFUtile.saveSharePreferensFinals(map, this);
	myApplication.login();
	finish();
}
}
