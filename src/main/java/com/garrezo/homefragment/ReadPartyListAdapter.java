/*
 * Binds each reading to a row with a 16:9 cover, title, creation time and a view count drawn in
 * the theme colour. Covers load through ImageLoader from a fixed base address plus each item's
 * pic_path. setData swaps in a new list and redraws.
 */
package com.garrezo.homefragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.garrezo.MyApplication;
import com.garrezo.R;
import com.garrezo.model.CustomIndexModel;
import com.garrezo.util.ChangeColorUtil;
import com.garrezo.util.DensityUtil;

import java.util.List;

/**
 * 首页早晚读：图片、标题、发布时间和观看人数
 */
public class ReadPartyListAdapter extends BaseAdapter {
	Context context;
	List<CustomIndexModel.ReadPartyList> list;
	ChangeColorUtil changeColorUtil;

	public ReadPartyListAdapter(Context context, List<CustomIndexModel.ReadPartyList> list) {
		this.context = context;
		this.list = list;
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
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.video_course_list_item, null);
			// The image box is sized once, when the row is inflated, from the 16:9 ratio and a 45
			// dp value turned into pixels by dip2px. Recycled rows keep that size.
			DensityUtil.widthOrheightSize(context, (ImageView) convertView.findViewById(R.id.image_logo), 16, 9, DensityUtil.dip2px(context, 45.0F));
		}
		((TextView) convertView.findViewById(R.id.title_tv)).setText(list.get(position).getTitle());
		((TextView) convertView.findViewById(R.id.datetime_tv)).setText(list.get(position).getCreate_time());
		((TextView) convertView.findViewById(R.id.clicknum_tv)).setText(Html.fromHtml("<font color='" + changeColorUtil.getColors() + "'>"
				+ list.get(position).getClicknum() + "</font>人已看"));
		// pic_path is appended to the base address as it stands, so it must be a relative path.
		// The view count above is wrapped in a font tag holding the theme colour and passed to
		// Html.fromHtml, and the plain suffix follows it.
		ImageLoader.getInstance().displayImage("http://course-media.example/" + list.get(position).getPic_path(),
				(ImageView) convertView.findViewById(R.id.image_logo), MyApplication.getInstance().getOptions_9());
		return convertView;
	}

	/**
	 * Keeps the passed list itself and redraws. A null list shows no rows.
	 */
	public void setData(List<CustomIndexModel.ReadPartyList> list) {
		this.list = list;
		notifyDataSetChanged();
	}
}
