/*
 * Feeds a list of live sessions to a list view, one row each with cover, status badge, title,
 * speaker, view count and date. Rows are recycled through a ViewHolder kept in each view's tag.
 * setData swaps in a new list and refreshes the rows.
 */
package com.garrezo.homefragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.garrezo.MyApplication;
import com.garrezo.R;
import com.garrezo.model.CustomIndexModel;
import com.garrezo.util.ChangeColorUtil;
import com.garrezo.viewutil.CircleImageView;

import java.util.List;

public class HomeLiveAdapter extends BaseAdapter {
	Context context;
	List<CustomIndexModel.LiveList> list;
	ChangeColorUtil changeColorUtil;
	public HomeLiveAdapter(Context context, List<CustomIndexModel.LiveList> list) {
		super();
		this.context = context;
		this.list = list;
		changeColorUtil = new ChangeColorUtil(context);
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the list view asks for none.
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
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder holder;
		// A new row inflates its layout once and caches its child views in the tag. A recycled row
		// reuses them, so each field below is set again for the new position.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.home_live_item, null);
			holder = new ViewHolder();
			holder.title = (TextView) view.findViewById(R.id.title);
			holder.time = (TextView) view.findViewById(R.id.time);
			holder.image_logo = (CircleImageView) view.findViewById(R.id.image_logo);
			holder.image_logo_state = (TextView) view.findViewById(R.id.image_logo_state);
			holder.time_new = (TextView) view.findViewById(R.id.time_new);
			holder.teacher_tv = (TextView) view.findViewById(R.id.teacher_tv);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// Status "1" and "2" pick different badge images. Any other status sets nothing, so a
		// recycled row keeps the badge it already had.
		if ("1".equals(list.get(position).getLive_status())) {
			holder.image_logo_state.setBackgroundResource(R.drawable.zbz_pic);
		}else if("2".equals(list.get(position).getLive_status())){
			holder.image_logo_state.setBackgroundResource(R.drawable.hf_pic);
		}
		holder.teacher_tv.setText("主讲人 : " + list.get(position).getMemno());
		holder.title.setText(list.get(position).getTitle());
		// Only the count is colored, using the theme color from ChangeColorUtil; e.g. popularity
		// 120 shows as a colored 120 followed by the plain suffix.
		holder.time.setText(Html.fromHtml("<font color='"+changeColorUtil.getColors()+"'>" + list.get(position).getPopularity() + "</font>人已看"));
		holder.time_new.setText(list.get(position).getDate());
		// The cover URL is a fixed base followed by the item's cover path.
		ImageLoader.getInstance().displayImage("http://media.example/" + list.get(position).getCover(), holder.image_logo,
				MyApplication.getInstance().getOptions_9());
		return view;
	}
	/**
	 * Stores the given list as is and triggers a redraw; null shows no rows through getCount.
	 */
	public void setData(List<CustomIndexModel.LiveList> data) {
		this.list = data;
		notifyDataSetChanged();
	}
	class ViewHolder {

		CircleImageView image_logo;
		TextView image_logo_state;
		TextView title;
		TextView time;
		TextView time_new;
		TextView teacher_tv;
	}

}
