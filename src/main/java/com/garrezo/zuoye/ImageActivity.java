/*
 * Shows a single image full screen under a title bar. It reads the title and url extras, loads the
 * url with the shared ImageLoader using the application's display options, and closes when the
 * left button is tapped.
 */
package com.garrezo.zuoye;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrezo.MyApplication;
import com.garrezo.R;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 附件图片全屏查看：标题 title，图片地址 url
 */
public class ImageActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image);
		// The application context must be MyApplication, or this cast throws.
		MyApplication application = (MyApplication) getApplicationContext();
		// Registers this activity with the application's addActivity list.
		application.addActivity(this);
		((TextView) findViewById(R.id.title_text)).setText(getIntent().getStringExtra("title"));
		findViewById(R.id.leftBtn).setOnClickListener(this);
		ImageLoader.getInstance().displayImage(getIntent().getStringExtra("url"), (ImageView) findViewById(R.id.image), application.getOptions());
	}

	@Override
	public void onClick(View v) {
		// Only leftBtn is given this listener, so any click here means go back.
		finish();
	}
}
