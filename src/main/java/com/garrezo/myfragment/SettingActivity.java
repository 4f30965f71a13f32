/*
 * Settings screen with a back button, a cache-clearing entry and a version-check entry, all
 * handled through the single onClick switch. Clearing cache goes through a confirmation dialog
 * whose OK callback empties the image loader's disk and memory caches. It then shows a progress
 * dialog in the shared progressDialog field, and dialog() schedules that dialog to close two
 * seconds later. The version entry hands the whole update check to a new UpdateManager.
 */
package com.garrezo.myfragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.garrezo.MyApplication;
import com.garrezo.R;
import com.garrezo.util.AlertDialogBase;
import com.garrezo.util.ChangeColorUtil;
import com.garrezo.util.DensityUtil;
import com.garrezo.util.UpdateManager;

/**
 * 设置
 */
public class SettingActivity extends Activity implements View.OnClickListener {
	ChangeColorUtil changeColorUtil;
	MyApplication application;
	private TextView title;
	private Button leftBtn;
	private RelativeLayout clear_rl;
	private RelativeLayout banben_rl;
	private RelativeLayout title_bar_layout;
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		application = (MyApplication) getApplication();
		// Registers this activity with the application object right after the cast, before any
		// view is bound.
		application.addActivity(this);
		changeColorUtil = new ChangeColorUtil(this);
		initView();
		changeColor();
	}

	public void changeColor() {
		title_bar_layout = (RelativeLayout) findViewById(R.id.title_bar_layout);
		title_bar_layout.setBackgroundColor(changeColorUtil.color());
	}

	private void initView() {
		title = (TextView) findViewById(R.id.title_text);
		title.setText("设置");
		leftBtn = (Button) findViewById(R.id.leftBtn);
		leftBtn.setBackgroundResource(R.drawable.arrow_left_nor);
		leftBtn.setOnClickListener(this);
		clear_rl = (RelativeLayout) findViewById(R.id.clear_rl);
		clear_rl.setOnClickListener(this);
		banben_rl = (RelativeLayout) findViewById(R.id.banben_rl);
		banben_rl.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			// The back button only finishes this screen; no result is set for the caller.
			finish();

			break;

		case R.id.clear_rl:
			showDia("提示", "清除后再次进入软件会重新加载数据。确定清除缓存？");
			break;

		case R.id.banben_rl:
			// A new UpdateManager is built on every tap, so repeated taps start separate checks.
			UpdateManager updateManager = new UpdateManager(this);
			// 检查软件更新
			updateManager.checkUpdateInfo(true, true);
			break;
		default:
			break;
		}
	}

	/***
	 * 提示dialog
	 */
	public void showDia(String title, String messgae) {
		final AlertDialogBase alertDialogBase = new AlertDialogBase(this, 0.80,
				-1);
		alertDialogBase.setMessage(messgae);
		alertDialogBase.setTitle(title);
		alertDialogBase.setOK("确定");
		alertDialogBase.setOkListner(new AlertDialogBase.OnBtnClickListener() {
			@Override
			public void onBtnClicked() {
				// Both caches are cleared synchronously on the UI thread before the progress
				// dialog appears, so the progress dialog covers no real work.
				ImageLoader.getInstance().clearDiskCache();
				ImageLoader.getInstance().clearMemoryCache();
				progressDialog = new ProgressDialog(SettingActivity.this);
				progressDialog.setIndeterminate(true);
				// Back can cancel the progress dialog, but a touch outside it cannot.
				progressDialog.setCancelable(true);
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.show();
				// Set after show() because the dialog installs its own layout when first shown,
				// which would replace a view set earlier.
				progressDialog.setContentView(DensityUtil.getView(
						SettingActivity.this, "正在清理缓存"));
				// Must follow the assignment above, since dialog() reads the progressDialog field
				// when its delayed task runs.
				dialog();
				alertDialogBase.dismiss();
			}
		});
		alertDialogBase.setCancle("取消");
		alertDialogBase.setCancleListner(new AlertDialogBase.OnBtnClickListener() {
					@Override
					public void onBtnClicked() {
						alertDialogBase.dismiss();
					}
				});
		// Not cancelable, so the confirmation closes only through its OK or cancel button.
		alertDialogBase.setCancelable(false);
		alertDialogBase.show();
	}

	public void dialog() {
		// Created inside a UI click callback, so this Handler runs the dismissal on the main
		// thread; the 2000 ms delay is fixed and does not depend on how long clearing took.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				DensityUtil.dismissDialog(progressDialog);
			}

		}, 2000);

	}

}
