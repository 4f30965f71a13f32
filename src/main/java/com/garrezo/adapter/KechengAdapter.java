/*
 * Builds the rows of a course list, each with a title and a status picture chosen from the
 * course's status string. A ViewHolder stored as the row's tag keeps the two child views, so
 * reused rows skip the lookups. reloadData replaces the list and refreshes the view.
 */
package com.garrezo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrezo.R;
import com.garrezo.model.CourseListModel;

import java.util.List;

/**
 * 收藏的课程：学习状态图标和标题
 */
public class KechengAdapter extends BaseAdapter {
	Context context;
	List<CourseListModel> list;

	public KechengAdapter(Context context, List<CourseListModel> list) {
		this.context = context;
		this.list = list;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.kecheng_item, null);
			viewHolder = new ViewHolder();
			viewHolder.title_tv = (TextView) convertView.findViewById(R.id.title_tv);
			viewHolder.state_iv = (ImageView) convertView.findViewById(R.id.state_iv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		String status = list.get(position).getCourse_status();
		// Status "2" picks the learned picture, and "1" or "10" picks the in-progress one; any
		// other value, such as "0" or "3", falls to the not-started picture. For example, "10"
		// fails the first test and matches the second.
		if (status.equals("2")) {
			// 已学习
			viewHolder.state_iv.setBackgroundResource(R.drawable.yxx_pic);
		} else if (status.equals("1") || status.equals("10")) {
			// 学习中
			viewHolder.state_iv.setBackgroundResource(R.drawable.xxz_pic);
		} else {
			// 未开始
			viewHolder.state_iv.setBackgroundResource(R.drawable.wxx_pic);
		}
		viewHolder.title_tv.setText(list.get(position).getTitle());
		return convertView;
	}

	class ViewHolder {
		TextView title_tv;
		ImageView state_iv;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter can exist before the courses are loaded.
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

	public void reloadData(List<CourseListModel> list) {
		this.list = list;
		notifyDataSetChanged();
	}
}
