/*
 * Shows CourseListModel rows in the voice_course_list_item layout, reusing row views through a
 * ViewHolder stored as each view's tag. On each bind, getView picks a state icon from
 * course_status, sizes the background layout and fills in the date, the title and a colored click
 * count. setData swaps the backing list and calls notifyDataSetChanged so the list redraws.
 */
package com.garrezo.homefragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrezo.R;
import com.garrezo.model.CourseListModel;
import com.garrezo.util.ChangeColorUtil;
import com.garrezo.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class VoiceListAdapter extends BaseAdapter {
	Context context;
	/**
	 * The empty list is replaced by the constructor, so the adapter holds the caller's own list
	 * reference and shows any change the caller makes to it once notified.
	 */
	List<CourseListModel> list = new ArrayList<CourseListModel>();

	public VoiceListAdapter(Context context, List<CourseListModel> list) {
		this.context = context;
		this.list = list;
		// Built once per adapter and used on every bind to get the click count's color string.
		changeColorUtil = new ChangeColorUtil(context);
	}
	ChangeColorUtil changeColorUtil;
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		// A new row is inflated only when no recycled view is offered, so findViewById runs once
		// per row view rather than on each scroll.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.voice_course_list_item, null);
			viewHolder = new ViewHolder();
			viewHolder.title_tv = (TextView) convertView
					.findViewById(R.id.title_tv);
			viewHolder.clicknum_tv = (TextView) convertView
					.findViewById(R.id.clicknum_tv);
			viewHolder.datetime_tv = (TextView) convertView
					.findViewById(R.id.datetime_tv);
			viewHolder.state_iv = (ImageView) convertView
					.findViewById(R.id.state_iv);
			viewHolder.bac_relative = (RelativeLayout) convertView
					.findViewById(R.id.bac_relative);
			// The else branch casts the tag back, so it depends on every view created here
			// carrying a ViewHolder.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Status "1" and "10" share the in-progress icon. Any other status clears the background, so
		// a recycled row shows no icon.
		if (list.get(position).getCourse_status().equals("0")) {
			// 未开始
			viewHolder.state_iv.setBackgroundResource(R.drawable.wxx_pic);
		} else if (list.get(position).getCourse_status().equals("1")
				|| list.get(position).getCourse_status().equals("10")) {
			// 学习中
			viewHolder.state_iv.setBackgroundResource(R.drawable.xxz_pic);
		} else if (list.get(position).getCourse_status().equals("2")) {
			// 已学习
			viewHolder.state_iv.setBackgroundResource(R.drawable.yxx_pic);
		} else {
			viewHolder.state_iv.setBackgroundResource(0);
		}
		// Runs on every bind, for new and recycled rows alike, so each row's background layout
		// gets the same sizing.
		DensityUtil.imgWH(context, 1113, 234, viewHolder.bac_relative);
		viewHolder.datetime_tv.setText(list.get(position).getDatetime());
		// Only the number sits inside the font tag: a click count of 25 becomes "<font
		// color='…'>25</font>人已看", so Html.fromHtml colors the 25 and leaves the suffix plain.
		String clickNum = "<font color='" + changeColorUtil.getColors() + "'>"
				+ list.get(position).getClicknum() + "</font>人已看";
		viewHolder.clicknum_tv.setText(Html.fromHtml(clickNum));
		viewHolder.title_tv.setText(list.get(position).getTitle());
		
		return convertView;
	}
	
	class ViewHolder {
		TextView title_tv, clicknum_tv,datetime_tv;
		ImageView state_iv ;
		RelativeLayout bac_relative;
	}

	@Override
	public int getCount() {
		// A null list reports zero rows instead of failing.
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
	public void setData(List<CourseListModel> list){
		// Replaces the reference rather than copying, so the caller keeps sharing the list with
		// the adapter.
		this.list = list;
		notifyDataSetChanged();
	}

}
