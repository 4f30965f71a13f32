/*
 * Lets the user type a privilege code or open the QR scanner, then reacts to the result reported
 * back through success or successName. onCreate reads the "type" extra, and initView then wires
 * the views and makes the submit button follow the text field's state. changeColor applies the
 * theme color, and getValueTypeSetting retitles the screen for type "1". initView must run before
 * changeColor and getValueTypeSetting, because both write to views it looks up. Submitting posts
 * the trimmed code through PrivilegeBindasyn only when type is "1". The scanner entry opens
 * CaptureActivity with type "3" and closes this screen.
 */
package com.garrezo.myfragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.garrezo.MyApplication;
import com.garrezo.R;
import com.garrezo.asyn.PrivilegeBindasyn;
import com.garrezo.util.ChangeColorUtil;
import com.garrezo.util.DensityUtil;
import com.garrezo.util.Location;
import com.garrezo.util.Util;

public class BanquanUserRenzhengActivity extends Activity implements View.OnClickListener {

	private Button leftBtn;
	private TextView title;
	MyApplication application;
	private EditText tequanma_et;
	Button btn;
	RequestQueue mQueue;
	String type;
	private TextView text;
	private RelativeLayout title_bar_layout;
	private TextView saoyisao_tv;
	LinearLayout saoyisao_linear;
	ChangeColorUtil changeColorUtil;
	Location location;
	ImageView saoyisao_iv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_banqunyonghurenzheng);
		changeColorUtil=new ChangeColorUtil(this);
		application = (MyApplication) getApplicationContext();
		application.addActivity(this);
		application.addLoginActivity(this);
		mQueue = application.getRequestQueue();
		// Missing when the caller sent no extra. In that case getValueTypeSetting returns early
		// and the default title from initView stays.
		type = getIntent().getStringExtra("type");
		initView();
		changeColor();
		getValueTypeSetting();
	}
	
	/*颜色修改*/
	public void changeColor(){
		title_bar_layout=(RelativeLayout) findViewById(R.id.title_bar_layout);
		title_bar_layout.setBackgroundColor(changeColorUtil.color());
		
		
		// Starts the button grey, with the corner size taken from 30dp, because the code field is
		// empty on entry. The text watcher switches it to the theme color once text is typed.
		changeColorUtil.setBackColor(BanquanUserRenzhengActivity.this, btn,
				DensityUtil.dip2px(BanquanUserRenzhengActivity.this, 30),
				getResources().getColor(R.color.b_six));
		saoyisao_tv.setTextColor(changeColorUtil.color());
		Util.newColorPic(this, saoyisao_iv, R.drawable.saoyisao_renzheng, changeColorUtil.color());
	}

	public void getValueTypeSetting() {
		if (TextUtils.isEmpty(type)) {
			return;
		}
		// Only type 1 changes the wording. Any other number keeps the texts that initView set.
		if (Integer.valueOf(type) == 1) {
			title.setText("学院用户认证");
			text.setText(Html.fromHtml("请输入特权码<br/>或者扫描二维码"));
		} 
		
		
	}

	private void initView() {
		saoyisao_iv = (ImageView) findViewById(R.id.saoyisao_iv);
		saoyisao_tv = (TextView) findViewById(R.id.saoyisao_tv);
		saoyisao_linear = (LinearLayout) findViewById(R.id.saoyisao_linear);
		saoyisao_linear.setOnClickListener(this);
		title = (TextView) findViewById(R.id.title_text);
		title.setText("二维码/识别码");

		leftBtn = (Button) findViewById(R.id.leftBtn);
		leftBtn.setBackgroundResource(R.drawable.arrow_left_nor);
		leftBtn.setOnClickListener(this);
		text = (TextView) findViewById(R.id.text);
		btn = (Button) findViewById(R.id.btn);
		btn.setOnClickListener(this);
		tequanma_et = (EditText) findViewById(R.id.tequanma_et);
		tequanma_et.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Length is never negative, so these two branches cover every edit: clearing the
				// field turns the button grey again, and any text turns it to the theme color.
				if (s.length()==0) {
					changeColorUtil.setBackColor(BanquanUserRenzhengActivity.this, btn,
							DensityUtil.dip2px(BanquanUserRenzhengActivity.this, 30),
							getResources().getColor(R.color.b_six));
				}else if (s.length()>0) {
					changeColorUtil.setBackColor(BanquanUserRenzhengActivity.this, btn,
							DensityUtil.dip2px(BanquanUserRenzhengActivity.this, 30),
							changeColorUtil.color());
					
				}
			}
		});
		
	}

	/**
	 * 打开扫码界面
	 */
	public void backActivity() {
			// Opens the scanner with type "1" and, unlike the scan entry in onClick, leaves this
			// screen open.
			Intent intent=new Intent(this, CaptureActivity.class);
			intent.putExtra("type", "1");
			startActivity(intent);
	
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		case R.id.btn:
			// Input is trimmed first, so a field holding only spaces counts as empty and shows the
			// toast instead of sending.
			if (TextUtils.isEmpty(tequanma_et.getText().toString().trim())) {
				Toast.makeText(BanquanUserRenzhengActivity.this, "请输入内容", Toast.LENGTH_SHORT).show();
				return;
			}

			// For any type other than "1" the button passes the empty check but sends nothing.
			if ("1".equals(type)) {
				new PrivilegeBindasyn(this).postHttp(mQueue, tequanma_et.getText().toString().trim());

			}


			break;
		case R.id.saoyisao_linear:
			Intent in = new Intent(this, CaptureActivity.class);
			// Opens the scanner with type "3" and finishes this screen, so the scan result is not
			// delivered back here.
			in.putExtra("type", "3");
			startActivity(in);
			finish();

			break;

		default:
			break;
		}
	}

	/*
	 * 类型6开始定位，类型3广播班级信息后关闭界面
	 */
	public void success(String showFx, String hasClass, String type,
			String classId, String extra1, String extra2) {

		// The type tested here is the parameter, which shadows the field read from the intent, so
		// the branch follows the reply and not how the screen was opened.
		if ("6".equals(type)) {
			// This passes the entered code untrimmed, unlike the submit path, which trims before
			// sending.
			location = new Location(this, tequanma_et.getText().toString());
			location.startLocation();
		} else if ("3".equals(type)) {
			// Other screens get the class data through a broadcast with the action "capture" and
			// the keys class_id, hasClass and show_fx.
			Intent intent = new Intent("capture");
			intent.putExtra("class_id", classId);
			intent.putExtra("hasClass", hasClass);
			intent.putExtra("show_fx", showFx);
			sendBroadcast(intent);
			finish();
		}
	}

	/**
	 * 将输入的姓名返回给调用方
	 */

	public void successName() {
		Intent intent = new Intent();
		intent.putExtra("memname", tequanma_et.getText().toString().trim());
		// Hands the trimmed text back to the caller with result code 1 and closes the screen.
		setResult(1, intent);
		finish();
	}
}
