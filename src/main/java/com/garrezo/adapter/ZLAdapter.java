/*
 * Shows column entries as rows with a picture, title and creation time. Pictures load from the
 * static base URL using the application singleton's column display options.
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

import com.nostra13.universalimageloader.core.ImageLoader;
import com.garrezo.MyApplication;
import com.garrezo.R;
import com.garrezo.model.ColumnListModel;
import com.garrezo.util.DensityUtil;

import java.util.List;

public class ZLAdapter extends BaseAdapter {
	Context context;
	List<ColumnListModel> list;
	public ZLAdapter(Context context, List<ColumnListModel> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list yields zero rows.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int i) {
		return list.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@SuppressLint({ "NewApi", "InflateParams" })
	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		ViewHolder viewHolder = null;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.party_dynamic_item, null);
			viewHolder = new ViewHolder();
			viewHolder.image_logo = (ImageView) view.findViewById(R.id.image_logo);
			viewHolder.title = (TextView) view.findViewById(R.id.title);
			viewHolder.data_tv = (TextView) view.findViewById(R.id.data_tv);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		// Image sizing runs on every bind, recycled rows included, passing a 3 to 1 proportion.
		DensityUtil.widthOrheightSizeLinear(context, viewHolder.image_logo, 3, 1);
		viewHolder.title.setText(list.get(i).getColumn_name());
		viewHolder.data_tv.setText(list.get(i).getCreate_time());
		// The path is appended without an empty check, so every row requests a load.
		ImageLoader.getInstance().displayImage("http://static.example/" + list.get(i).getPic_path(), viewHolder.image_logo, MyApplication.getInstance().getOptions_zl());

		return view;
	}

	class ViewHolder {
		ImageView image_logo;
		TextView title, data_tv;
	}

	/**
	 * Replaces the list reference and redraws.
	 */
	public void setData(List<ColumnListModel> list) {
		this.list = list;
		notifyDataSetChanged();
	}
}
