/*
 * Feeds a ListView with subject rows, each showing only the subject name of a
 * getCertificateListBean; setData swaps in a new list and redraws.
 */
package com.garrezo.onlinekaoshi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garrezo.R;

import java.util.List;

/**
 * 在线考试科目列表
 */
public class OnlineexamAdapter extends BaseAdapter {
	Context context;
	List<getCertificateListBean> list;

	public OnlineexamAdapter(Context context, List<getCertificateListBean> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list reads as zero rows, so getItem and getView, which index list directly, are
		// not called before data is set.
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
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.onlineexam_item, null);
		}
		((TextView) convertView.findViewById(R.id.tv_subject_name)).setText(list.get(position).getSubject_name());
		return convertView;
	}

	/**
	 * Holds the caller's list object itself rather than a copy.
	 */
	public void setData(List<getCertificateListBean> list) {
		this.list = list;
		this.notifyDataSetChanged();
	}
}
