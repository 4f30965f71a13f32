/*
 * Resolves the app's theme colour from shared preferences and applies it to views, either as
 * rounded GradientDrawable backgrounds or as images loaded from disk. The stored "is_custom" flag
 * gates each preference lookup. Only when it equals "1" are the "color", "rgb" and image values
 * used; otherwise the app_color resource or the defaults #0084ff and 0,132,255 apply. The instance
 * methods store their last result in public fields, while the static helpers build a new drawable
 * on each call. The constructor also sets the static folder path that getPic reads, so an instance
 * must exist before images are loaded.
 */
package com.garrezo.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;

import com.garrezo.R;

import java.io.FileInputStream;

public class ChangeColorUtil {
	/**
	 * Starts as a resource id, but after color() runs it holds a resolved ARGB colour int, not a
	 * resource id.
	 */
	public int textColor = R.color.app_color;
	Context context;

	public ChangeColorUtil(Context context) {
		this.context = context;
		// Each new instance overwrites the shared static path with the stored "filename" folder
		// plus a trailing slash.
		path = SPFUtile.getSharePreferensFinals("filename", context) + "/";
	}

	public int color() {

		// equals is called on the looked-up value, so a non-null result for "is_custom" is
		// expected.
		if (SPFUtile.getSharePreferensFinals("is_custom", context).equals("1")) {
			if (TextUtils.isEmpty(SPFUtile.getSharePreferensFinals("color", context))) {
				textColor = context.getResources().getColor(R.color.app_color);
			} else {
				// Color.parseColor accepts forms like "#0084ff" and throws
				// IllegalArgumentException on a string it cannot parse.
				textColor = Color.parseColor(SPFUtile.getSharePreferensFinals("color", context));
			}
		} else {
			textColor = context.getResources().getColor(R.color.app_color);
		}

		return textColor;
	}

	/**
	 * Default channels 0,132,255 are the same colour as "#0084ff"; they are fields, so a partial
	 * "rgb" value mixes with whatever the last call left.
	 */
	int r = 0;
	int g = 132;
	int b = 255;

	public int[] rgb() {
		int[] str = new int[3];
		if (SPFUtile.getSharePreferensFinals("is_custom", context).equals("1")) {
			if (!TextUtils.isEmpty(SPFUtile.getSharePreferensFinals("rgb", context))) {
				// Parses a comma list such as "10,20,30" in order r, g, b. Entries past the third
				// are ignored, and missing ones keep their earlier values. A non-numeric entry
				// makes Integer.valueOf throw NumberFormatException.
				String[] s = SPFUtile.getSharePreferensFinals("rgb", context).split(",");
				for (int i = 0; i < s.length; i++) {
					if (i == 0) {
						r = Integer.valueOf(s[0]);
					}
					if (i == 1) {
						g = Integer.valueOf(s[1]);
					}
					if (i == 2) {
						b = Integer.valueOf(s[2]);
					}
				}
			} else {
				r = 0;
				g = 132;
				b = 255;
			}
		} else {
			r = 0;
			g = 132;
			b = 255;
		}
		str[0] = r;
		str[1] = g;
		str[2] = b;
		return str;
	}

	/**
	 * Hex string form of the theme colour, used where markup needs a colour string, as in
	 * AlertDialogBase.setMessages.
	 */
	public String getColor = "#0084ff";

	public String getColors() {

		if (SPFUtile.getSharePreferensFinals("is_custom", context).equals("1")) {
			if (TextUtils.isEmpty(SPFUtile.getSharePreferensFinals("color", context))) {
				getColor = "#0084ff";
			} else {
				getColor = SPFUtile.getSharePreferensFinals("color", context);
			}
		} else {
			getColor = "#0084ff";
		}
		return getColor;
	}

	public void change(View v, String s, int zs) {// 颜色状态改变的时候图片改变
		if (SPFUtile.getSharePreferensFinals("is_custom", context).equals("1")) {
			// On success getPic runs twice, decoding the file once for the check and again for the
			// drawable; a null result falls back to the resource zs.
			if (getPic(s) == null) {
				v.setBackgroundResource(zs);
			} else {
				v.setBackgroundDrawable(new BitmapDrawable(getPic(s)));
			}
		} else {
			v.setBackgroundResource(zs);
		}

	}

	static String path;

	public static Bitmap getPic(String s) {
		FileInputStream fis = null;
		try {
			// The file is the static folder plus s; a missing file throws and ends in the null
			// return below.
			fis = new FileInputStream(path + s);

			BitmapFactory.Options opts = new BitmapFactory.Options();
			// The first decode reads only outWidth and outHeight, without allocating pixels.
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeFileDescriptor(fis.getFD(), null, opts);
			opts.inSampleSize = 1;
			opts.inJustDecodeBounds = false;
			float realWidth = opts.outWidth;
			float realHeght = opts.outHeight;
			int scale = 1;
			int w = 600;
			int h = 800;
			// A sample size is chosen only when the image exceeds 600×800, based on the shorter
			// side. For example 1200×1600 is portrait, so scale = round(1200/600) = 2 and each
			// dimension is halved.
			if (realHeght > h || realWidth > w) {
				if (realWidth > realHeght) {
					scale = Math.round(realHeght / h);
				} else {
					scale = Math.round(realWidth / w);
				}
			}
			opts.inSampleSize = scale;
			opts.inJustDecodeBounds = false;
			return BitmapFactory.decodeFileDescriptor(fis.getFD(), null, opts);
		} catch (Exception e) {
			// Any failure, including a missing or undecodable file, yields null instead of an
			// exception.
			return null;
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (Exception e) {
				}
			}
		}
	}

	public static void setBackColor(Context context, View v) {

		GradientDrawable gd = new GradientDrawable();
		if (SPFUtile.getSharePreferensFinals("is_custom", context).equals("1")) {
			if (TextUtils.isEmpty(SPFUtile.getSharePreferensFinals("color", context))) {

				gd.setColor(context.getResources().getColor(R.color.app_color));
			} else {
				gd.setColor(Color.parseColor(SPFUtile.getSharePreferensFinals("color", context)));
			}

		} else {

			gd.setColor(context.getResources().getColor(R.color.app_color));
		}
		// The fixed 5 dp radius is converted to pixels for the current density.
		gd.setCornerRadius(DensityUtil.dip2px(context, 5));
		v.setBackgroundDrawable(gd);

	}

	/**
	 * Ignores both context and the custom flag: always fills with co and rounds corners by i
	 * pixels.
	 */
	public static void setBackMediaColor(Context context, View v, int i, int co) {

		GradientDrawable gd = new GradientDrawable();

		gd.setColor(co);
		gd.setCornerRadius(i);
		v.setBackgroundDrawable(gd);

	}

	public static void setBackColor(Context context, View v, int i, int co) {

		GradientDrawable gd = new GradientDrawable();
		// Fills with co only in custom mode; otherwise the app_color resource is used regardless
		// of co.
		if (SPFUtile.getSharePreferensFinals("is_custom", context).equals("1")) {
			gd.setColor(co);

		} else {

			gd.setColor(context.getResources().getColor(R.color.app_color));
		}
		gd.setCornerRadius(i);
		v.setBackgroundDrawable(gd);

	}

	/**
	 * @param v
	 * @Description 获取形状图片背景
	 * @param color
	 *            颜色
	 * @param radius
	 *            圆角度
	 * @param strokewidth
	 *            描边宽度
	 * @param strokecolor
	 *            描边颜色
	 */
	@SuppressWarnings("deprecation")
	public static void getBitmap(View v, int color, float radius, int strokewidth, int strokecolor) {
		GradientDrawable gd = new GradientDrawable();
		// 指定一个形状
		gd.setColor(color); // 指定该形状填充内容颜色
		gd.setStroke(strokewidth, strokecolor);// 描边
		gd.setCornerRadius(radius);// 指定圆角的弧度
		v.setBackgroundDrawable(gd); // 设置为背景
	}

	/**
	 * @param v
	 * @Description 获取形状图片背景
	 * @param color
	 *            颜色
	 * @param radius
	 *            圆角度
	 */
	@SuppressWarnings("deprecation")
	public static void BitmapDra(View v, int color, float radius) {
		GradientDrawable gd = new GradientDrawable();
		// 指定一个形状
		gd.setColor(color); // 指定该形状填充内容颜色
		gd.setCornerRadius(radius);// 指定圆角的弧度
		v.setBackgroundDrawable(gd); // 设置为背景
	}

	/**
	 * @param v
	 * @Description 获取形状图片背景
	 * @param color
	 *            颜色
	 * @param radius
	 *            圆角度
	 * @param strokewidth
	 *            描边宽度
	 * @param strokecolor
	 *            描边颜色
	 */
	@SuppressWarnings("deprecation")
	public static void BitmapDraS(View v, int color, float radius, int strokewidth, int strokecolor) {
		GradientDrawable gd = new GradientDrawable();
		// 指定一个形状
		gd.setColor(color); // 指定该形状填充内容颜色
		gd.setStroke(strokewidth, strokecolor);// 描边
		gd.setCornerRadius(radius);// 指定圆角的弧度
		v.setBackgroundDrawable(gd); // 设置为背景
	}

	/**
	 * @param v
	 * @Description 获取形状图片背景
	 * @param color
	 *            颜色
	 * @param radius
	 *            圆角度
	 */
	@SuppressWarnings("deprecation")
	public static void BitmapDraSb(View v, int color, float radius) {
		GradientDrawable gd = new GradientDrawable();
		// 指定一个形状
		gd.setColor(color); // 指定该形状填充内容颜色
		// Rounds only the top-left and top-right corners.
		setCornerRadii(gd, radius, radius, 0, 0);
		v.setBackgroundDrawable(gd); // 设置为背景
	}

	/**
	 * @param v
	 * @Description 获取形状图片背景
	 * @param color
	 *            颜色
	 * @param radius
	 *            圆角度
	 */
	@SuppressWarnings("deprecation")
	public static void BitmapDraSbtwo(View v, int color, float radius) {
		GradientDrawable gd = new GradientDrawable();
		// 指定一个形状
		gd.setColor(color); // 指定该形状填充内容颜色
		// Rounds only the left side: top-left and bottom-left.
		setCornerRadii(gd, radius, 0, 0, radius);
		v.setBackgroundDrawable(gd); // 设置为背景
	}

	/**
	 * @param v
	 * @Description 获取形状图片背景
	 * @param color
	 *            颜色
	 * @param radius
	 *            圆角度
	 */
	@SuppressWarnings("deprecation")
	public static void BitmapDraSbthree(View v, int color, float radius) {
		GradientDrawable gd = new GradientDrawable();
		// 指定一个形状
		gd.setColor(color); // 指定该形状填充内容颜色
		// Rounds only the right side: top-right and bottom-right.
		setCornerRadii(gd, 0, radius, radius, 0);
		v.setBackgroundDrawable(gd); // 设置为背景
	}

	/**
	 * @param v
	 * @Description 获取形状图片背景
	 * @param color
	 *            颜色
	 * @param radius
	 *            圆角度
	 */
	@SuppressWarnings("deprecation")
	public static void BitmapDraSbfour(View v, int color, float radius) {
		GradientDrawable gd = new GradientDrawable();
		// 指定一个形状
		gd.setColor(color); // 指定该形状填充内容颜色
		// Rounds only the bottom corners: bottom-right and bottom-left.
		setCornerRadii(gd, 0, 0, radius, radius);
		v.setBackgroundDrawable(gd); // 设置为背景
	}

	public static void setCornerRadii(GradientDrawable drawable, float topleft, float topright, float bottomline,
			float bottomleft) {
		// GradientDrawable expects eight values, an x and a y radius per corner, clockwise from
		// top-left. Each argument is therefore repeated, and the third parameter is the
		// bottom-right corner.
		drawable.setCornerRadii(new float[] { topleft, topleft, topright, topright, bottomline, bottomline, bottomleft,
				bottomleft });
	}
}
