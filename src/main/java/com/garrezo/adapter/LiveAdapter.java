/*
 * Adapts LiveListModel entries to live_item rows in one of two modes, fixed by the constructor's
 * type. "1" shows live sessions with a status badge, presenter, popularity, date and cover. Any
 * other value shows courses with a study status badge, a course type badge, click count, release
 * date and cover. Both modes share one ViewHolder kept in each row's tag and load the cover
 * through ImageLoader with getOptions_9. setData swaps the list and refreshes.
 */
package com.garrezo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.garrezo.MyApplication;
import com.garrezo.R;
import com.garrezo.model.LiveListModel;
import com.garrezo.util.ChangeColorUtil;
import com.garrezo.viewutil.CircleImageView;

import java.util.List;

public class LiveAdapter extends BaseAdapter {

	Context context;
	List<LiveListModel> list;
	/**
	 * Set once in the constructor and compared as "1".equals(type), so a null type selects course
	 * mode.
	 */
	String type;
	MyApplication application;
	ChangeColorUtil changeColorUtil;
	
	public LiveAdapter(Context context, List<LiveListModel> list, String type) {
		this.context = context;
		this.list = list;
		this.type = type;
		application = (MyApplication) context.getApplicationContext();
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

	@SuppressLint({ "NewApi", "InflateParams" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.live_item, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.state = (TextView) convertView.findViewById(R.id.state);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.image_logo = (CircleImageView) convertView
					.findViewById(R.id.image_logo);
			holder.image_logo_state = (TextView) convertView
					.findViewById(R.id.image_logo_state);
			holder.time_new = (TextView) convertView.findViewById(R.id.time_new);
			holder.teacher_tv = (TextView) convertView.findViewById(R.id.teacher_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Every branch sets a badge background, using 0 to clear it, so a recycled row never keeps
		// the badge of the item it showed before.
		if ("1".equals(type)) {
			// Live status "1" and "2" each map to a badge. Anything else, null included, clears
			// it, because equals is called on the constant.
			if ("1".equals(list.get(position).getLive_status())) {
				holder.image_logo_state.setBackgroundResource(R.drawable.zbz_pic);
			}else if ("2".equals(list.get(position).getLive_status())) {
				holder.image_logo_state.setBackgroundResource(R.drawable.hf_pic);
			}else{
				holder.image_logo_state.setBackgroundResource(0);
			}
			holder.teacher_tv.setText("主讲人 : "+list.get(position).getMemno());
			holder.title.setText(list.get(position).getTitle());
			holder.time.setText("人气"+list.get(position).getPopularity());
			holder.time_new.setText(list.get(position).getDate());
			ImageLoader.getInstance().displayImage("http://media.cdn.example/"+list.get(position).getCover(), holder.image_logo, application.getOptions_9());
		}else{
			// Course status "1" and "10" share one badge, while "0" and "2" each have their own
			// and other values clear it. Example: status "10" draws the same badge as "1".
			if ("0".equals(list.get(position).getKc_course_status())) {
				holder.state.setBackgroundResource(R.drawable.wxx_pic);
			}else if ("1".equals(list.get(position).getKc_course_status()) || "10".equals(list.get(position).getKc_course_status())) {
				holder.state.setBackgroundResource(R.drawable.xxz_pic);
			}else if ("2".equals(list.get(position).getKc_course_status())) {
				holder.state.setBackgroundResource(R.drawable.yxx_pic);
			}else{
				holder.state.setBackgroundResource(0);
			}
			// Course types "1", "2", "3", "4" and "6" each have a badge. "5" and any other value
			// clear image_logo_state.
			if ("1".equals(list.get(position).getKc_course_type())) {
				holder.image_logo_state.setBackgroundResource(R.drawable.kc_tw_pic);
			}else if ("2".equals(list.get(position).getKc_course_type())) {
				holder.image_logo_state.setBackgroundResource(R.drawable.kc_ppt_pic);
			}else if ("3".equals(list.get(position).getKc_course_type())) {
				holder.image_logo_state.setBackgroundResource(R.drawable.kc_twy_pic);
			}else if ("4".equals(list.get(position).getKc_course_type())) {
				holder.image_logo_state.setBackgroundResource(R.drawable.kc_video_pic);
			}else if ("6".equals(list.get(position).getKc_course_type())) {
				holder.image_logo_state.setBackgroundResource(R.drawable.kc_voice_pic);
			}else{
				holder.image_logo_state.setBackgroundResource(0);
			}
			// Course mode fills title, time and time_new from the kc_ fields and never sets
			// teacher_tv, so that view keeps its inflated text.
			holder.title.setText(list.get(position).getKc_title());
			// The click count is followed by a fixed suffix; for example, 12 becomes "12人看过".
			holder.time.setText(list.get(position).getKc_clicknum()+"人看过");
			holder.time_new.setText(list.get(position).getKc_release_date());
			ImageLoader.getInstance().displayImage("http://media.cdn.example/"+list.get(position).getKc_pic_path(), holder.image_logo, application.getOptions_9());
		}
		return convertView;
	}

	class ViewHolder {
		CircleImageView image_logo;
		TextView state, title, teacher_tv,time, image_logo_state ,time_new;
	}

	public void setData(List<LiveListModel> lists) {
		this.list = lists;
		notifyDataSetChanged();
	}
}
