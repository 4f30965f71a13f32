/*
 * Shows one row per exam subject with a fixed paper icon and the subject name. setData swaps in a
 * new list and redraws, and a null list shows no rows.
 */
package com.garrezo.homefragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrezo.R;
import com.garrezo.model.CustomIndexModel;

import java.util.List;

/**
 * 首页在线考试：每行一个科目
 */
public class ExamListAdapter extends BaseAdapter {
	Context context;
	List<CustomIndexModel.ExamList> list;

	public ExamListAdapter(Context context, List<CustomIndexModel.ExamList> list) {
		this.context = context;
		this.list = list;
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
		// The icon is the same for every row, so it is set only when a row is inflated. Recycled
		// rows keep it and only the title is bound again.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.zuoye_item, null);
			((ImageView) convertView.findViewById(R.id.logo)).setBackgroundResource(R.drawable.paper);
		}
		((TextView) convertView.findViewById(R.id.title)).setText(list.get(position).getSubject_name());
		return convertView;
	}

	/**
	 * Keeps the passed list itself rather than a copy, so later changes to it show on the next
	 * redraw.
	 */
	public void setData(List<CustomIndexModel.ExamList> list) {
		this.list = list;
		notifyDataSetChanged();
	}
}
