/*
 * Decodes an image file at a power-of-two reduced size: a bounds-only pass reads the dimensions,
 * then a second pass decodes with the chosen sample size.
 */
package com.garrezo.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 按显示大小采样读图，避免读入整张大图
 */
public class PhotoBitmapUtils {

	public static Bitmap decodeSampledBitmapFromFilePath(String path, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		// Doubles sample while halving again still meets both requested sides: 1000x800 asked for
		// 200x200 gives 4 (250x200), since 8 would give 125x100.
		while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}
}
