/*
 * Shows the given text in a short toast; nothing is kept between calls.
 */
package com.garrezo.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

	public static void show(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
