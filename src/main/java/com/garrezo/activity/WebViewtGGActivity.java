/*
 * Shows a web page under a themed title bar: the intent's "title" extra fills the title text, its
 * "url" extra is loaded into a WebView with JavaScript on, and the left arrow button closes the
 * screen.
 */
package com.garrezo.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrezo.MyApplication;
import com.garrezo.R;
import com.garrezo.util.ChangeColorUtil;

/**
 * 网页（公告、文档、轮播图）：标题 "title"，地址 "url"
 */
public class WebViewtGGActivity extends Activity implements View.OnClickListener {
	private WebView webView;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webviewtgg);
		((MyApplication) getApplicationContext()).addActivity(this);
		RelativeLayout title_bar_layout = (RelativeLayout) findViewById(R.id.title_bar_layout);
		// The bar color comes from ChangeColorUtil for this activity and is applied again on each
		// creation.
		title_bar_layout.setBackgroundColor(new ChangeColorUtil(this).color());
		((TextView) findViewById(R.id.title_text)).setText(getIntent().getStringExtra("title"));
		Button leftBtn = (Button) findViewById(R.id.leftBtn);
		leftBtn.setBackgroundResource(R.drawable.arrow_left_nor);
		// The activity itself is the listener, and onClick closes the screen only when the click
		// comes from this button's id.
		leftBtn.setOnClickListener(this);
		webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		// 页面里的链接仍在本页打开
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("url"));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.leftBtn) {
			finish();
		}
	}
}
