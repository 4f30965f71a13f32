/*
 * Static helpers for screen-relative sizing, dp/px conversion, shaped backgrounds, string and time
 * formatting, date parts, a ScrollView and refresh-view scrolling fix, and runtime permissions.
 * Most sizing methods read the display width from resources and build new LayoutParams of a fixed
 * type. A view's parent must therefore accept RelativeLayout or LinearLayout params as used. No
 * state is kept between calls apart from the constant permission list.
 */
package com.garrezo.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garrezo.ConstGloble;
import com.garrezo.R;
import com.garrezo.viewutil.RefreshableView;

import java.util.Calendar;
import java.util.HashMap;
import java.util.regex.Pattern;

@SuppressLint("InflateParams")
public class DensityUtil {

	/**
	 * The local part starts and ends with a letter or digit and may contain single '-', '.' or '|'
	 * separators. Each domain label may hold one inner hyphen, and the last label needs two or
	 * more letters.
	 */
	public static final String REGEX_EMAIL = "^[a-z0-9A-Z]([-|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";

	public static boolean isEmail(String email) {
		// Pattern.matches requires the whole string to match; a null email throws.
		return Pattern.matches(REGEX_EMAIL, email);
	}

	/**
	 * 把秒转成时分秒的格式
	 * @param time
	 * @return
	 */
	public static String convertSecToTimeString(long time){
		// For example 3725 s gives 1 h, 2 min, 5 s, formatted as "01:02:05"; more than 99 hours
		// simply widens the hour field.
		long hour = time / 3600;
		long minute = (time - hour * 3600) / 60;
		long second = (time - hour * 3600) % 60;
		return String.format("%02d:%02d:%02d", hour, minute, second);
	}


	/**
	 * @category 字符串转换成中文方法
	 */
	public static String unicodeToCn(String unicode) {
		/** 以 \ u 分割，因为java注释也能识别unicode，因此中文注释时会被分开 */
		String[] strs = unicode.split("\\\\u");
		String returnStr = "";
		/** 由于unicode字符串以 \ u 开头，因此分割出的第一个字符是""。 */
		for (int i =1; i < strs.length; i++) {
			// Each piece is parsed as a hexadecimal UTF-16 code unit, e.g. "0041" becomes 'A'; a
			// piece with any non-hex text throws NumberFormatException.
			returnStr += (char) Integer.valueOf(strs[i], 16).intValue();
		}
		return returnStr;
	}


	/**
	 * view初始化 比例
	 */

	public static void widthOrheightSize(Context context, View view, int u, int i, int dip2px) {
		// u and i are ignored here. Width is half of the screen width less dip2px, which is a
		// pixel amount, and height is that × 9/16. For example (1080 − 40) / 2 = 520 wide and 292
		// high.
		RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams((getScreenWidth(context) - dip2px) / 2,
				(getScreenWidth(context) - dip2px) / 2 * 9 / 16);
		view.setLayoutParams(layoutParams2);
	}

	public static int widthOrhighRelativeLayout(Context context, View view, int u, int i, int dip2px) {
		// Height is the width times i / u; with u=16, i=9, a margin of 0 and a 1080 px screen this
		// gives 1080×607.
		RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(getScreenWidth(context) - dip2px, (getScreenWidth(context) - dip2px) * i / u);
		view.setLayoutParams(layoutParams2);
		// The returned height uses the full screen width, so it differs from the applied height
		// whenever dip2px is non-zero.
		return getScreenWidth(context) * i / u;
	}

	public static void setParams(Activity mActivity, int mWidth, int mHeight, ImageView mImageView) {
		ViewGroup.LayoutParams vl = mImageView.getLayoutParams();
		int designWidth = getScreenWidth(mActivity);
		// Height keeps the source aspect ratio, e.g. a 800×600 source on a 1080 px screen gives
		// 1080 / (800/600) = 810.
		int sheight = (int) (designWidth / ((float) mWidth / mHeight));
		vl.width = designWidth;
		vl.height = sheight;
		mImageView.setLayoutParams(vl);
	}


	public static void widthOrheightSize(Context context, View view, int u, int i, int dip2px, int c) {
		RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams((getScreenWidth(context) - dip2px) / c,
				(getScreenWidth(context) - dip2px) / c * i / u);
		view.setLayoutParams(layoutParams2);
	}


	public static void widthOrheightSizeLinear(Context context, View view, int u, int i) {
		LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(getScreenWidth(context), getScreenWidth(context) * i / u);
		view.setLayoutParams(layoutParams2);
	}

	/**
	 * @Description 设置形状
	 * @param view
	 * @param color
	 * @param round
	 * @param strokewidth
	 * @param strokecolor
	 */
	public static void setBackgroundDrawable(View view, int color, float round, int strokewidth, int strokecolor) {
		GradientDrawable gd = new GradientDrawable();// 指定一个形状
		gd.setColor(color); // 指定该形状填充内容颜色
		gd.setStroke(strokewidth, strokecolor);
		gd.setCornerRadius(round);// 指定圆角的弧度
		view.setBackgroundDrawable(gd);
	}

	/**
	 * 设置背景颜色
	 * 
	 * @param view
	 * @param color
	 * @param round
	 *            0没圆角
	 */
	public static void BitmapDra(View view, int color, float round) {
		GradientDrawable gd = new GradientDrawable();// 指定一个形状
		gd.setColor(color); // 指定该形状填充内容颜色
		gd.setCornerRadius(round);// 指定圆角的弧度
		view.setBackgroundDrawable(gd);
	}

	/**
	 * view初始化 比例 这个是自己设置线性布局
	 */

	public static int widthOrhighNoView(Context context, int u, int i, int dip2px) {
		@SuppressWarnings("unused")
		LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(getScreenWidth(context) - dip2px, (getScreenWidth(context) - dip2px)
				* i / u);
		// Returns screen width × i / u without applying any params to a view.
		return getScreenWidth(context) * i / u;
	}

	/**
	 * 网络图片等比例 展示
	 */

	public static void imgWH(Context context, int mWidth, int mHeight, View view) {
		ViewGroup.LayoutParams vl = view.getLayoutParams();
		int designWidth = getScreenWidth(context);
		int sheight = (int) (designWidth / ((float) mWidth / mHeight));
		vl.width = designWidth;
		vl.height = sheight;
		view.setLayoutParams(vl);
	}

	/**
	 * 	@param mActivity
	 * @param mWidth
	 * @param mHeight
	 * @param mImageView
	 */
	public static void setParam(Context mActivity, int mWidth, int mHeight,
								ImageView mImageView) {
		ViewGroup.LayoutParams vl = mImageView.getLayoutParams();
		// Width is two-thirds of the screen less 10 dp, e.g. 1080 / 1.5 = 720 minus 30 px at
		// density 3 gives 690.
		int designWidth = (int) (getScreenWidth(mActivity) / 1.5) - dip2px(mActivity, 10);
		int sheight = (int) (designWidth / ((float) mWidth / mHeight));
		vl.width = designWidth;
		vl.height = sheight;
		mImageView.setLayoutParams(vl);
	}

	/**
	 * dp转pix
	 * 
	 * @param context
	 * @param dpValue
	 * @return
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds positive values to nearest, e.g. 5 dp at density 2.75
		// is 13.75 + 0.5 = 14.25, giving 14.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * pix转dp
	 * 
	 * @param context
	 * @param pxValue
	 * @return
	 */

	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * 获得屏幕宽度
	 * 
	 * @param context
	 * @return
	 */

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * 获得屏幕高度
	 * 
	 * @param context
	 * @return
	 */

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/**
	 * 存入sp
	 */

	public static void saveSharePreferensFinals(Context ctx, String code, String uId) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put(code, uId);
		// SPFUtile takes a map here, so the single key/value pair is wrapped in one.
		SPFUtile.saveSharePreferensFinals(map, ctx);
	}

	public static View getView(Context ctx, String str) {
		// Inflated with no parent, so the root's layout attributes are not applied until the view
		// is attached.
		View view = LayoutInflater.from(ctx).inflate(R.layout.view_dialog, null);
		TextView loading_text = (TextView) view.findViewById(R.id.loading_text);
		loading_text.setText(str);
		return view;
	}

	public static void dismissDialog(ProgressDialog progressDialog) {
		// Dismisses only a dialog that is showing, and swallows any exception dismiss throws.
		if(progressDialog !=null && progressDialog.isShowing()){
			try {
				progressDialog.dismiss();
			} catch (Exception e) {

			}
		}

	}

	/**
	 * 获取年份
	 */
	public static String getYear(){
		int year = Calendar.getInstance().get(Calendar.YEAR);
		return year + "-";
	}


	/**
	 * 获取月份
	 */
	public static String getMonth(){
		// Calendar months are zero-based, hence the +1; the value is not zero-padded, so March
		// gives "3-".
		int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
		return month + "-";
	}

	/**
	 * 获取当前天数
	 */
	public static String getDay(){
		int day = Calendar.getInstance().get(Calendar.DATE);
		return day + "";
	}


	/**
	 * 解决下拉刷新跟scrollview的滑动冲突
	 */
	public static void slipConflict(final ScrollView scrollview, final RefreshableView refreshLayout) {
		if (scrollview != null) {
			scrollview.getViewTreeObserver()
					.addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {

						@Override
						public void onScrollChanged() {
							if (refreshLayout != null) {
								// Refresh is enabled only while the scroll view sits at the very
								// top, so pulling down mid-list scrolls instead of refreshing.
								if (scrollview.getScrollY() == 0) {
									refreshLayout.setEnabled(true);
								} else {
									refreshLayout.setEnabled(false);
								}
							}
						}
					});
		}
	}


	private static String[] PERMISSIONS_STORAGE = {
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS
	};

	public static void verifyStoragePermissions(Activity activity) {

		// Check if we have write permission
		int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// Only the write permission is checked, but when it is missing all three listed
		// permissions are requested together. The result arrives in the activity's
		// onRequestPermissionsResult under ConstGloble.REQUEST_EXTERNAL_STORAGE.
		if (permission != PackageManager.PERMISSION_GRANTED) {
			// We don't have permission so prompt the user
			ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE,ConstGloble.REQUEST_EXTERNAL_STORAGE);
		}
	}




	// ---------------------------------------- 使用v4包下API实现运行时权限的设置 ----------------------------------------
	// 判断permission
	public static boolean hasPermission(Context context, String... permissions) {
		// Returns false at the first permission not granted; called with no permissions it returns
		// true.
		for (String permission : permissions) {
			if (ContextCompat.checkSelfPermission(context, permission) !=
					PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}



	// 申请权限
	public static void requestPermission(Context context, int requestCode, String... permissions) {
		// context must be an Activity, or the cast throws ClassCastException.
		ActivityCompat.requestPermissions(((Activity) context), permissions, (requestCode));
	}
}
