/*
 * Lists class names for switching. The row whose class_id matches the current one is drawn in the
 * theme colour and all others in black. Item ids are simply the row positions.
 */
package com.garrezo.homefragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garrezo.R;
import com.garrezo.model.CSListModel;
import com.garrezo.util.ChangeColorUtil;

import java.util.List;

/**
 * 可切换的班级：当前班级的名字用主题色显示
 */
public class CaiSiListAdapter extends BaseAdapter {
	Context context;
	List<CSListModel> list;
	/**
	 * The selected class. Each row's own class id has equals called on it, so rows must carry a
	 * non-null id.
	 */
	String class_id;
	ChangeColorUtil changeColorUtil;

	public CaiSiListAdapter(Context context, List<CSListModel> list, String class_id) {
		this.context = context;
		this.list = list;
		this.class_id = class_id;
		changeColorUtil = new ChangeColorUtil(context);
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled, so both branches below set the text colour. Without the black branch,
		// a reused row would keep an earlier theme colour.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_zd_item, null);
		}
		TextView textview = (TextView) convertView.findViewById(R.id.textview);
		textview.setText(list.get(position).getClass_name());
		// Example: with class_id "7", only the row whose id is "7" gets the theme colour.
		if (list.get(position).getClass_id().equals(class_id)) {
			textview.setTextColor(changeColorUtil.color());
		} else {
			textview.setTextColor(context.getResources().getColor(R.color.black));
		}
		return convertView;
	}
}
