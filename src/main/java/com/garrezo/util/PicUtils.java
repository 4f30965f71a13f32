/*
 * Writes temporary image copies under a ds folder on external storage, each under a random UUID
 * name. saveFile copies the bytes unchanged. saveBitmap decodes the image, shrinks it with
 * MaxBitMap so its longer side is at most MAX_SIDE, and writes it as JPEG at quality 80. Both
 * return the new file's absolute path, and saveBitmap returns the input path instead when it
 * cannot decode or write.
 */
package com.garrezo.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * 上传前的临时文件：复制、压缩到外部存储的 ds 目录（上传完成后整个目录删除）
 */
public class PicUtils {

	/** 预览和上传的图片最长边 */
	private static final int MAX_SIDE = 1280;

	/**
	 * Creates the ds folder if it is absent and returns a fresh random-named path inside it; the
	 * file itself appears only when a stream opens it.
	 */
	private static File newFile(String ext) {
		File dir = new File(Environment.getExternalStorageDirectory() + "/ds");
		dir.mkdirs();
		return new File(dir, UUID.randomUUID() + "." + ext);
	}

	public static String saveFile(Context context, String srcPath, String ext) throws IOException {
		File file = newFile(ext);
		try (InputStream in = new FileInputStream(srcPath); OutputStream out = new FileOutputStream(file)) {
			byte[] buffer = new byte[8192];
			// Copies in 8192-byte chunks until read returns -1. Both streams close through
			// try-with-resources even when a read or write throws, and the IOException then
			// reaches the caller.
			for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
				out.write(buffer, 0, n);
			}
		}
		return file.getAbsolutePath();
	}

	/** 按最长边压缩成 jpg；读不出图片时返回原路径 */
	public static String saveBitmap(Context context, String imagePath) {
		Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
		if (bitmap == null) {
			return imagePath;
		}
		File file = newFile("jpg");
		try (OutputStream out = new FileOutputStream(file)) {
			MaxBitMap(bitmap, true).compress(Bitmap.CompressFormat.JPEG, 80, out);
		} catch (IOException e) {
			return imagePath;
		}
		return file.getAbsolutePath();
	}

	/** 缩到最长边不超过 MAX_SIDE；recycle 为 true 时缩放后回收原图 */
	public static Bitmap MaxBitMap(Bitmap bitmap, boolean recycle) {
		int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
		if (side <= MAX_SIDE) {
			return bitmap;
		}
		// Both sides scale by MAX_SIDE over the longer side in integer math, which keeps the
		// ratio: 2560x1920 becomes 1280x960.
		Bitmap scaled = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * MAX_SIDE / side, bitmap.getHeight() * MAX_SIDE / side, true);
		if (recycle) {
			bitmap.recycle();
		}
		return scaled;
	}
}
