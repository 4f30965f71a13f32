/*
 * Scans QR codes from the camera preview. onCreate reads the "type" extra and waits for the
 * preview surface. surfaceCreated opens the camera and streams frames to onPreviewFrame, which
 * decodes each frame's luminance with ZXing. When a new code is read, it starts a Location check
 * for type "1" or posts the code through PrivilegeBindasyn for any other type. The public methods
 * success, infer and error report results, and the last two toast and close the screen; pausing or
 * losing the surface releases the camera.
 */
package com.garrezo.myfragment;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garrezo.MyApplication;
import com.garrezo.R;
import com.garrezo.asyn.PrivilegeBindasyn;
import com.garrezo.util.ChangeColorUtil;
import com.garrezo.util.Location;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;

/**
 * 扫二维码："type" 为 "1" 签到（定位后交 signInAsyn），"2" 切换团队、"3" 特权码（交 PrivilegeBindasyn）。
 * 从相机的预览帧里识别二维码，同一个码只交一次
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback, View.OnClickListener {
	/**
	 * Any value other than "1", including null, sends the code to PrivilegeBindasyn.
	 */
	String type;
	/**
	 * The code handed on most recently. Only the previous code is compared, so reading A, then B,
	 * then A sends A twice.
	 */
	String code = "";
	/**
	 * Null while closed; closeCamera relies on that to do nothing on a second call.
	 */
	Camera camera;
	private SurfaceView preview_view;
	/**
	 * One reader is shared by all frames; the finally block resets it after every attempt.
	 */
	private final QRCodeReader reader = new QRCodeReader();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture);
		((MyApplication) getApplicationContext()).addActivity(this);
		type = getIntent().getStringExtra("type");
		RelativeLayout title_bar_layout = (RelativeLayout) findViewById(R.id.title_bar_layout);
		title_bar_layout.setBackgroundColor(new ChangeColorUtil(this).color());
		((TextView) findViewById(R.id.title_text)).setText("扫一扫");
		Button leftBtn = (Button) findViewById(R.id.leftBtn);
		leftBtn.setBackgroundResource(R.drawable.arrow_left_nor);
		leftBtn.setOnClickListener(this);
		preview_view = (SurfaceView) findViewById(R.id.preview_view);
		// The camera is opened only in surfaceCreated, because setPreviewDisplay needs a ready
		// holder.
		preview_view.getHolder().addCallback(this);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			// Camera.open() opens the first back-facing camera. A busy or missing camera surfaces
			// as a RuntimeException, which is caught below.
			camera = Camera.open();
			camera.setPreviewDisplay(holder);
			camera.setPreviewCallback(this);
			camera.startPreview();
		} catch (IOException | RuntimeException e) {
			Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		closeCamera();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Both onPause and surfaceDestroyed call this; the null check makes the second call
		// harmless.
		closeCamera();
	}

	private void closeCamera() {
		if (camera != null) {
			// The callback is cleared before stopping and releasing, so no frame is delivered to a
			// camera that has been released.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	/**
	 * 预览帧（NV21，前面是亮度）里找二维码
	 */
	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		// The full preview frame is the crop area and it is not mirrored. The luminance source
		// reads the first width*height bytes, the Y plane of NV21.
		Camera.Size size = camera.getParameters().getPreviewSize();
		String text;
		try {
			text = reader.decode(new BinaryBitmap(new HybridBinarizer(new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false)))).getText();
		} catch (ReaderException e) {
			// No code in this frame: wait for the next one. The finally block still resets the
			// reader.
			return;
		} finally {
			reader.reset();
		}
		if (text.equals(code)) {
			return;
		}
		code = text;
		// The code goes to Location, which starts the sign-in lookup.
		if ("1".equals(type)) {
			new Location(this, code).startLocation();
		} else {
			new PrivilegeBindasyn(this).postHttp(((MyApplication) getApplicationContext()).getRequestQueue(), code);
		}
	}

	/*
	 * 同 BanquanUserRenzhengActivity：类型6开始定位签到，类型3广播班级信息后关闭界面
	 */
	public void success(String showFx, String hasClass, String businessType, String businessId, String projectName, String returnmsg) {
		// Business types other than "6" and "3" do nothing, so the screen stays open. After
		// success, the same code is not sent again from the preview.
		if ("6".equals(businessType)) {
			new Location(this, code).startLocation();
		} else if ("3".equals(businessType)) {
			Intent intent = new Intent("capture");
			// Receivers of the "capture" broadcast read the keys class_id, hasClass and show_fx.
			intent.putExtra("class_id", businessId);
			intent.putExtra("hasClass", hasClass);
			intent.putExtra("show_fx", showFx);
			sendBroadcast(intent);
			Toast.makeText(this, returnmsg, Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	/**
	 * 签到成功
	 */
	public void infer() {
		Toast.makeText(this, "签到成功", Toast.LENGTH_SHORT).show();
		// finish() leads to onPause, which releases the camera.
		finish();
	}

	/**
	 * 签到未通过：显示服务器的说明
	 */
	public void error(String returnmsg) {
		Toast.makeText(this, returnmsg, Toast.LENGTH_SHORT).show();
		finish();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.leftBtn) {
			finish();
		}
	}
}
