/*
 * Adapts ReadPartyListModel entries to listen_item rows, keeping a ViewHolder in each row's tag.
 * Each row shows the title, course brief, labelled teacher name, creation time and a circular
 * cover loaded by ImageLoader with the application's getOptions_9 settings. setData replaces the
 * list and redraws.
 */
package com.garrezo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.garrezo.MyApplication;
import com.garrezo.R;
import com.garrezo.model.ReadPartyListModel;
import com.garrezo.util.ChangeColorUtil;
import com.garrezo.viewutil.CircleImageView;

import java.util.List;

public class ListenAdapter extends BaseAdapter {
	Context context;
	List<ReadPartyListModel> list;
	MyApplication application;
	ChangeColorUtil changeColorUtil;
	
	
	public ListenAdapter(Context context, List<ReadPartyListModel> list) {
		this.context = context;
		this.list = list;
		application = (MyApplication) context.getApplicationContext();
		changeColorUtil = new ChangeColorUtil(context);
	}

	@Override
	public int getCount() {
		// A null list shows no rows.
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.listen_item, null);
			holder = new ViewHolder();
			holder.image_logo = (CircleImageView) convertView
					.findViewById(R.id.image_logo);
			holder.title_tv = (TextView) convertView.findViewById(R.id.title_tv);
			holder.infor_tv = (TextView) convertView.findViewById(R.id.infor_tv);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.time_new = (TextView) convertView.findViewById(R.id.time_new);
		
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.title_tv.setText(list.get(position).getTitle());
		holder.infor_tv.setText(list.get(position).getCourse_brief());
		// The text is cleared when the name is empty or null, because a recycled row would
		// otherwise keep the previous item's teacher name.
		if (TextUtils.isEmpty(list.get(position).getTeacher_name())) {
			holder.time.setText("");
		}else{
			holder.time.setText("讲书人 : "+list.get(position).getTeacher_name());
		}
		holder.time_new.setText(list.get(position).getCreate_time());
		// The picture path is appended to a fixed media base address; ImageLoader fetches and
		// displays the image asynchronously into the reused view.
		ImageLoader.getInstance().displayImage("http://media.cdn.example/"+list.get(position).getPic_path(), holder.image_logo, application.getOptions_9());
		return convertView;
	}
	class ViewHolder {
		CircleImageView image_logo;
		TextView title_tv, infor_tv, time ,time_new;
	}
	/**
	 * Takes the caller's list by reference and notifies the view, so getCount and getView see the
	 * new data.
	 */
	public void setData(List<ReadPartyListModel> lists) {
		this.list = lists;
		notifyDataSetChanged();
	}
}
