/*
 * Collects free-text feedback and submits it. onCreate binds the title, back button, text box and
 * submit label, then gives the title bar and submit label the theme color. Submitting a non-empty
 * message queues a YiJianaysn request on the application's queue, and yijian() confirms with a
 * toast and closes the screen.
 */
package com.garrezo.myfragment;

import android.app.Activity;
import android.net.Uri;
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
import com.garrezo.asyn.YiJianaysn;
import com.garrezo.util.ChangeColorUtil;

public class YiJianActivity extends Activity implements
		View.OnClickListener {

	MyApplication application;
	private Button leftBtn;
	private TextView title,submit_tv;
	private EditText yijian_et;
	ChangeColorUtil changeColorUtil;//更改按钮和titlebar背景色的工具类
	private RelativeLayout title_bar_layout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yijian);
		changeColorUtil = new ChangeColorUtil(this);
		application = (MyApplication) getApplicationContext();
		application.addActivity(this);

		initView();
		// Runs after initView because it colors submit_tv, which initView looks up; reversing the
		// two calls would pass a null view.
		changeColor();
	}
	public  void changeColor(){
		title_bar_layout = (RelativeLayout) findViewById(R.id.title_bar_layout);
		title_bar_layout.setBackgroundColor(changeColorUtil.color());
		submit_tv.setBackgroundColor(changeColorUtil.color());
	}

	private void initView() {
		title = (TextView) findViewById(R.id.title_text);
		title.setText("意见反馈");
		leftBtn= (Button) findViewById(R.id.leftBtn);
		leftBtn.setBackgroundResource(R.drawable.arrow_left_nor);
		leftBtn.setOnClickListener(this);

		yijian_et= (EditText) findViewById(R.id.yijian_et);
		submit_tv= (TextView) findViewById(R.id.submit_tv);
		submit_tv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.leftBtn:
				finish();
				break;
			case R.id.submit_tv://提交按钮
				// Whitespace-only input counts as empty: the toast asks for feedback and no
				// request is made.
				if (TextUtils.isEmpty(yijian_et.getText().toString().trim())){
					Toast.makeText(YiJianActivity.this, "请输入反馈意见", Toast.LENGTH_SHORT).show();
					return;
				}
				YiJianaysn yiJianaysn = new YiJianaysn(YiJianActivity.this);
				// The trimmed text is URL-encoded first, so spaces and non-ASCII characters reach
				// the request percent-escaped.
				yiJianaysn.postHttp(application.getRequestQueue(), Uri.encode(yijian_et.getText().toString().trim()));
				break;



		}
	}
	/**
	 * Success hook: shows the confirmation toast, then finishes the activity so the user goes back
	 * to the previous screen.
	 */
	public void yijian() {
		Toast.makeText(YiJianActivity.this, "反馈成功!", Toast.LENGTH_SHORT).show();
		finish();
	}

}
