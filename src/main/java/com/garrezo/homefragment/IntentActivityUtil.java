/*
 * Sends a course tap to one of two screens, the web view or the package information screen,
 * passing course id, type, class id and list position as extras. It starts the screen for a result
 * so the calling screen can react when it returns.
 */
package com.garrezo.homefragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class IntentActivityUtil {

	// Course types "1" and "3" open the web view, all others the package information screen
	public static void kechengIntentActivity(Context context, String course_type, String course_id, String class_id, int position) {
		if ("1".equals(course_type) || "3".equals(course_type)) {
			// Request code 100 marks a return from the web view and 99 marks a return from the
			// package screen. The context must be an Activity, or the cast below throws
			// ClassCastException.
			Intent intent = new Intent(context, NewWebViewtActivity.class);
			intent.putExtra("course_id", course_id);
			intent.putExtra("course_type", course_type);
			intent.putExtra("class_id", class_id);
			intent.putExtra("position", position);
			((Activity) context).startActivityForResult(intent, 100);

		} else {
			Intent intent = new Intent(context, CoursePackageInformationActivity.class);
			intent.putExtra("course_id", course_id);
			intent.putExtra("course_type", course_type);
			intent.putExtra("class_id", class_id);
			intent.putExtra("position", position);
			((Activity) context).startActivityForResult(intent, 99);
		}
	}

}
