/*
 * Binds a list of DocMap items to party_dynamic_item rows, showing title, creation time and a
 * remote picture. getView reuses recycled rows through a ViewHolder kept in the row's tag. setData
 * swaps the backing list and tells the attached list view to redraw.
 */
package com.garrezo.findfragment;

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
import com.garrezo.model.CommonIndexModel.DocMap;
import com.garrezo.util.DensityUtil;

import java.util.List;

public class DocMapAdapter extends BaseAdapter {
	Context context;
	List<DocMap> list;

	public DocMapAdapter(Context context, List<DocMap> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, so the list view has no position to ask getView for.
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

	@SuppressLint({ "NewApi", "InflateParams" })
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder view = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.party_dynamic_item, null);
			view = new ViewHolder();
			view.image_logo = (ImageView) convertView
					.findViewById(R.id.image_logo);
			view.title = (TextView) convertView.findViewById(R.id.title);
			view.data_tv = (TextView) convertView.findViewById(R.id.data_tv);
			convertView.setTag(view);
		} else
			view = (ViewHolder) convertView.getTag();
		// Runs on every bind, for new and recycled rows alike, sizing the logo through DensityUtil
		// with the arguments 3 and 1.
		DensityUtil
				.widthOrheightSizeLinear(context, view.image_logo, 3, 1);
		view.title.setText(list.get(position).getTitle());
		view.data_tv.setText(list.get(position).getCreate_time());
		// The stored pic value is a path appended to a fixed image host. Display options come from
		// the application singleton.
		ImageLoader.getInstance().displayImage(
				"http://img.example/" + list.get(position).getPic(),
				view.image_logo,
				MyApplication.getInstance().getOptions_zl());
		return convertView;
	}

	class ViewHolder {
		ImageView image_logo;
		TextView title;
		TextView data_tv;
	}

	public void setData(List<DocMap> list) {
		this.list = list;
		notifyDataSetChanged();
	}
}
