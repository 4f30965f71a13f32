/*
 * Builds a class header view from activity_class_infor_util. getValues fills in the logo and name
 * from a CustomIndexModel.Class_info and keeps the class id, and tapping the change icon starts
 * GradeChangeActivity for a result, passing that id.
 */
package com.garrezo.homefragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.garrezo.MyApplication;
import com.garrezo.R;
import com.garrezo.model.CustomIndexModel;

@SuppressLint("InflateParams")
public class ClassInforUtil implements View.OnClickListener {
	Context context;
	View view;
	ImageView class_logo_iv, class_change_iv;
	TextView class_name_tv;
	/**
	 * Empty until getValues runs, so a click before then sends an empty class_id.
	 */
	String class_id = "";

	public ClassInforUtil(Context context) {
		this.context = context;
		view = LayoutInflater.from(context).inflate(
				R.layout.activity_class_infor_util, null);
		initVie(view);
	}

	public View getView() {
		return view;
	}

	public void initVie(View view) {
		class_logo_iv = (ImageView) view.findViewById(R.id.class_logo_iv);
		class_change_iv = (ImageView) view.findViewById(R.id.class_change_iv);
		class_change_iv.setOnClickListener(this);
		class_name_tv = (TextView) view.findViewById(R.id.class_name_tv);
	}

	public void getValues(CustomIndexModel.Class_info class_info, String id) {
		// With no logo path, the image view is hidden; otherwise the path is appended to the image
		// host and loaded.
		if (!TextUtils.isEmpty(class_info.getClass_logo())) {
			ImageLoader.getInstance().displayImage(
					"http://images.example/"
							+ class_info.getClass_logo(), class_logo_iv,
					MyApplication.getInstance().getOptions());

			class_logo_iv.setVisibility(View.VISIBLE);
		} else {
			class_logo_iv.setVisibility(View.GONE);
		}
		class_name_tv.setText(class_info.getClass_name());
		class_id = id;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.class_change_iv:
			Intent intent = new Intent(context, GradeChangeActivity.class);
			intent.putExtra("name", "我的学院");
			intent.putExtra("type", "3");
			intent.putExtra("class_id", class_id);
			((Activity) context).startActivityForResult(intent, 3);
			break;
		default:
			break;
		}

	}
}
