/*
 * Shows a bundled HTML page from the app's assets under a title bar coloured with the class theme;
 * the back button finishes the screen. It adds itself to the application's activity list so that
 * clearActivity can close it.
 */
package com.garrezo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrezo.MyApplication;
import com.garrezo.R;
import com.garrezo.util.ChangeColorUtil;

/**
 * 学习状态说明：学习进度页的“状态说明”链接打开，显示应用自带的说明页
 */
public class StudyWebViewtActivity extends Activity implements View.OnClickListener {
	private TextView title;
	private Button leftBtn;
	private RelativeLayout title_bar_layout;
	private WebView webview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_study_webview);
		((MyApplication) getApplicationContext()).addActivity(this);
		title_bar_layout = (RelativeLayout) findViewById(R.id.title_bar_layout);
		// ChangeColorUtil supplies the theme colour saved at login, read again each time the page
		// opens.
		title_bar_layout.setBackgroundColor(new ChangeColorUtil(this).color());
		title = (TextView) findViewById(R.id.title_text);
		title.setText("状态说明");
		leftBtn = (Button) findViewById(R.id.leftBtn);
		leftBtn.setBackgroundResource(R.drawable.arrow_left_nor);
		leftBtn.setOnClickListener(this);
		webview = (WebView) findViewById(R.id.webview);
		webview.loadUrl("file:///android_asset/study_sm.html");
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.leftBtn) {
			finish();
		}
	}
}
