/*
 * Opens the link passed as the url extra in a WebView titled by the title extra. The left button
 * is the only view that listens for clicks, and it closes the screen.
 */
package com.garrezo.zuoye;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.garrezo.MyApplication;
import com.garrezo.R;

/**
 * 音视频附件：在网页里打开服务器的媒体链接（url），标题 title
 */
public class WenJianWebViewtActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wenjian_webview);
		((MyApplication) getApplicationContext()).addActivity(this);
		((TextView) findViewById(R.id.title_text)).setText(getIntent().getStringExtra("title"));
		findViewById(R.id.leftBtn).setOnClickListener(this);
		WebView webView = (WebView) findViewById(R.id.webview);
		// With no client set, a followed link would be handed to another app; the default client
		// keeps navigation inside this view.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("url"));
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
