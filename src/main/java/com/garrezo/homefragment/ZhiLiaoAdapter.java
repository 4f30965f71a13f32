/*
 * Shows DocList documents in the zuoye_item layout with the title, creation time, member name and
 * an icon for the document type. Row views are reused through a ViewHolder kept in each view's
 * tag. setData swaps in a new list and redraws.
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
import com.garrezo.model.CustomIndexModel.DocList;

import java.util.ArrayList;
import java.util.List;

public class ZhiLiaoAdapter extends BaseAdapter {
	Context context;
	/**
	 * The empty list is replaced in the constructor by the caller's list reference, which may be
	 * null.
	 */
	List<DocList> list = new ArrayList<DocList>();

	public ZhiLiaoAdapter(Context context, List<DocList> doc_list) {
		this.context = context;
		this.list = doc_list;
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, so the view shows nothing instead of failing.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is simply its position, so ids shift when the list changes.
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A new view is inflated only without a recycled one, and the holder's views are looked up
		// once per view.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.zuoye_item, null);
			viewHolder = new ViewHolder();
			viewHolder.logo = (ImageView) convertView.findViewById(R.id.logo);
			viewHolder.title = (TextView) convertView.findViewById(R.id.title);
			viewHolder.time_tv = (TextView) convertView
					.findViewById(R.id.time_tv);
			viewHolder.name_tv = (TextView) convertView
					.findViewById(R.id.name_tv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// All three texts are set on every bind, so a recycled view never keeps an earlier
		// document's values.
		viewHolder.title.setText(list.get(position).getDocument_title());
		viewHolder.time_tv.setText(list.get(position).getCreatetime());
		viewHolder.name_tv.setText(list.get(position).getMemname());

		// The "x".equals(...) form tolerates a null document_type. Types "1" to "8" pick the icons
		// word_pic through wenjian_pic. Any other value clears the background, so the row shows no
		// icon.
		if ("1".equals(list.get(position).getDocument_type())) {
			viewHolder.logo.setBackgroundResource(R.drawable.word_pic);
		} else if ("2".equals(list.get(position).getDocument_type())) {
			viewHolder.logo.setBackgroundResource(R.drawable.excel_pic);
		} else if ("3".equals(list.get(position).getDocument_type())) {
			viewHolder.logo.setBackgroundResource(R.drawable.ppt_pic);
		} else if ("4".equals(list.get(position).getDocument_type())) {
			viewHolder.logo.setBackgroundResource(R.drawable.pdf_pic);
		} else if ("5".equals(list.get(position).getDocument_type())) {
			viewHolder.logo.setBackgroundResource(R.drawable.audio_pic);
		} else if ("6".equals(list.get(position).getDocument_type())) {
			viewHolder.logo.setBackgroundResource(R.drawable.video_pic);
		} else if ("7".equals(list.get(position).getDocument_type())) {
			viewHolder.logo.setBackgroundResource(R.drawable.photo_pic);
		} else if ("8".equals(list.get(position).getDocument_type())) {
			viewHolder.logo.setBackgroundResource(R.drawable.wenjian_pic);
		} else {
			// Clearing with 0 matters for recycled views, which would otherwise keep the previous
			// row's icon.
			viewHolder.logo.setBackgroundResource(0);
		}

		return convertView;
	}

	class ViewHolder {
		ImageView logo;
		TextView title, time_tv, name_tv;
	}
	
	public void setData(List<DocList> doc_list){
		// Replaces the reference rather than copying, then notifies so the list redraws with the
		// new rows.
		this.list = doc_list;
		notifyDataSetChanged();
	}

}
