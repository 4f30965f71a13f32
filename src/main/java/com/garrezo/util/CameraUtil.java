/*
 * Sets a camera's preview rotation from the sensor's mounting angle and the screen's current
 * rotation, through one lazily created shared instance.
 */
package com.garrezo.util;

import android.app.Activity;
import android.hardware.Camera;
import android.view.Surface;

/**
 * 让相机预览与屏幕方向一致
 */
public class CameraUtil {

	private static CameraUtil instance;

	public static synchronized CameraUtil getInstance() {
		if (instance == null) {
			instance = new CameraUtil();
		}
		return instance;
	}

	@SuppressWarnings("deprecation")
	public void setCameraDisplayOrientation(Activity activity, int cameraId, Camera camera) {
		Camera.CameraInfo info = new Camera.CameraInfo();
		Camera.getCameraInfo(cameraId, info);
		// ROTATION_0, and any value not listed below, counts as 0 degrees.
		int degrees = 0;
		switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
			case Surface.ROTATION_90:
				degrees = 90;
				break;
			case Surface.ROTATION_180:
				degrees = 180;
				break;
			case Surface.ROTATION_270:
				degrees = 270;
				break;
		}
		int result;
		if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
			// 前置摄像头的画面是镜像的
			result = (360 - (info.orientation + degrees) % 360) % 360;
		} else {
			// For a back camera mounted at 90 on a screen rotated 90: (90 - 90 + 360) % 360 = 0.
			// For a front camera at 270 with rotation 0: (360 - 270) % 360 = 90.
			result = (info.orientation - degrees + 360) % 360;
		}
		camera.setDisplayOrientation(result);
	}
}
