/*
 * Feeds a ListView with bulletin rows, each showing a title and a creation time in the zuoye_item
 * layout; setData swaps in a new list and asks the view to redraw.
 */
package com.garrezo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garrezo.R;
import com.garrezo.model.CustomIndexModel;

import java.util.List;

/**
 * 公告列表：标题和发布时间
 */
public class AnnouncementsListAdapter extends BaseAdapter {
	Context context;
	List<CustomIndexModel.Bulletin> list;

	public AnnouncementsListAdapter(Context context, List<CustomIndexModel.Bulletin> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter can be built before any data arrives.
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
		// A row the list passes back is reused, and both texts are set on every call, so a reused
		// row never keeps an old bulletin.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.zuoye_item, null);
		}
		((TextView) convertView.findViewById(R.id.title)).setText(list.get(position).getTitle());
		((TextView) convertView.findViewById(R.id.time_tv)).setText(list.get(position).getCreatetime());
		return convertView;
	}

	public void setData(List<CustomIndexModel.Bulletin> list) {
		this.list = list;
		notifyDataSetChanged();
	}
}
