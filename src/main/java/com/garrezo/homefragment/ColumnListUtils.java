/*
 * Builds a section listing columns, from column_list. getValue sets the title, tints the title
 * line and the again_tv text, and inflates one clickable row per column into add_view; each row
 * opens ZhuanlanInformationActivity for its column. Tapping again_tv opens ZhuanlanListActivity
 * with the title and class id kept from the last getValue call.
 */
package com.garrezo.homefragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.garrezo.MyApplication;
import com.garrezo.R;
import com.garrezo.model.CustomIndexModel;
import com.garrezo.util.ChangeColorUtil;
import com.garrezo.util.DensityUtil;
import com.garrezo.viewutil.CircleImageView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class ColumnListUtils implements View.OnClickListener {
	TextView title_tv, again_tv, line_title_tv;
	LinearLayout add_view;
	List<CustomIndexModel.ColumnList> columnLists = new ArrayList<CustomIndexModel.ColumnList>();
	Context context;
	View view;
	/**
	 * The values passed to the last getValue call, read when again_tv is clicked.
	 */
	String title="",class_id="";
	ChangeColorUtil changeColorUtil;
	public ColumnListUtils(Context context) {
		this.context = context;
		view = LayoutInflater.from(context).inflate(R.layout.column_list, null);
		// Supplies the tint for the title line and the again_tv text.
		changeColorUtil = new ChangeColorUtil(context);
		initVie(view);
	}

	public View getView() {
		return view;
	}

	public void initVie(View view) {
		add_view = (LinearLayout) view.findViewById(R.id.add_view);
		line_title_tv = (TextView) view.findViewById(R.id.line_title_tv);
		title_tv = (TextView) view.findViewById(R.id.title_tv);
		again_tv = (TextView) view.findViewById(R.id.again_tv);
		again_tv.setOnClickListener(this);
	}

	public void getValue(final List<CustomIndexModel.ColumnList> columnLists, String title,
			String class_id) {
		line_title_tv.setBackgroundColor(changeColorUtil.color());
		title_tv.setText(title);
		this.title = title;
		this.class_id = class_id;
		again_tv.setTextColor(changeColorUtil.color());
		// Removes the rows from any earlier call, so calling again doesn't stack duplicate rows.
		add_view.removeAllViews();

		for (int i = 0; i < columnLists.size(); i++) {
			View view = LayoutInflater.from(context).inflate(
					R.layout.column_list_item, null);
			// 用下标作为 id，点击时据此取出对应专栏
			view.setId(i);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				Intent intent =new Intent(context,ZhuanlanInformationActivity.class);
		         // v.getId() is the row's index, so the row at index 2 opens the column at
		         // columnLists.get(2), with type "1".
		         intent.putExtra("column_id", columnLists.get(v.getId()).getColumn_id());
		         intent.putExtra("column_name", columnLists.get(v.getId()).getColumn_name());
		         intent.putExtra("type","1");
				context.startActivity(intent);
				}
			});
			 TextView title_tv = (TextView) view
			 .findViewById(R.id.title_tv);
			 CircleImageView circleImageView = (CircleImageView) view
			 .findViewById(R.id.image_logo);
			 // The column's picture path is appended to the image host and loaded with the column
			 // display options.
			 ImageLoader.getInstance().displayImage(
			 "http://images.example/"
			 + columnLists.get(i).getPic_path(), circleImageView,
			 MyApplication.getInstance().getOptions_zl());
			 DensityUtil.setParam(context, 468, 156, circleImageView);
			 title_tv.setText(columnLists.get(i).getColumn_name());
			 // Rows are added in list order, so their positions match the indexes stored as their
			 // ids.
			 add_view.addView(view);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.again_tv:
			Intent intent = new Intent(context, ZhuanlanListActivity.class);
			intent.putExtra("title", title);
			intent.putExtra("class_id", class_id);
			context.startActivity(intent);
			break;
		default:
			break;
		}
	}

}
