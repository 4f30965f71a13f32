/*
 * Binds a list of voice course entries to list rows, each showing a title, a date, a coloured
 * click count with a fixed suffix, and a status image chosen from the course_status string.
 * getView reuses rows through a ViewHolder kept in the view's tag, so the child views are looked
 * up only when a row is first inflated. setData swaps the backing list and calls
 * notifyDataSetChanged so the owning list redraws.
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
import com.garrezo.model.CustomIndexModel;
import com.garrezo.util.ChangeColorUtil;
import com.garrezo.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class VoiceCourseListAdapter extends BaseAdapter{
	Context context;
	List<CustomIndexModel.Voice_courseList> list = new ArrayList<>();
	ChangeColorUtil changeColorUtil;

	public VoiceCourseListAdapter(Context context, List<CustomIndexModel.Voice_courseList> list){
		this.context = context;
		this.list = list;
		changeColorUtil = new ChangeColorUtil(context);
	}
	
	@Override
	public int getCount() {
		// A null list reports zero rows, so the list view never calls getView or getItem for it.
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
		// A recycled convertView already carries its holder in its tag; only a new inflation needs
		// the lookups below.
		ViewHolder holder;
		if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.voice_course_list_item, null);
            holder = new ViewHolder();

			holder.title_tv = (TextView) convertView.findViewById(R.id.title_tv);
			holder.clicknum_tv = (TextView) convertView.findViewById(R.id.clicknum_tv);
			holder.datetime_tv = (TextView) convertView.findViewById(R.id.datetime_tv);
			holder.state_iv = (ImageView) convertView.findViewById(R.id.state_iv);
			holder.bac_relative = (RelativeLayout) convertView.findViewById(R.id.bac_relative);
            
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

		// Status "0", "1" or "10", and "2" each pick a drawable; any other value sets nothing, so
		// a reused row keeps the image from its previous item.
		if(list.get(position).getCourse_status().equals("0")){
			holder.state_iv.setBackgroundResource(R.drawable.wxx_pic);
		}else if(list.get(position).getCourse_status().equals("1") || list.get(position).getCourse_status().equals("10")){
			holder.state_iv.setBackgroundResource(R.drawable.xxz_pic);
		}else if(list.get(position).getCourse_status().equals("2")){
			holder.state_iv.setBackgroundResource(R.drawable.yxx_pic);
		}

		// Runs on every bind, so reused rows get the same sizing as new ones.
		DensityUtil.imgWH(context, 1113, 234, holder.bac_relative);

		holder.datetime_tv.setText(list.get(position).getDatetime());
		// Only the click count sits inside the font tag, so the suffix after it keeps the
		// TextView's own colour.
		holder.clicknum_tv.setText(Html.fromHtml("<font color='"+changeColorUtil.getColors()+"'>"+list.get(position).getClicknum()+"</font>人已看"));
		holder.title_tv.setText(list.get(position).getTitle());
		
		return convertView;
	}
	
	class ViewHolder {
		RelativeLayout bac_relative;
		TextView datetime_tv;
		TextView title_tv;
		TextView clicknum_tv;
		ImageView state_iv;
    }
	
	/**
	 * Stores the given reference itself, so later edits to that list show up on the next redraw.
	 */
	public void setData(List<CustomIndexModel.Voice_courseList> list){
		this.list = list;
		notifyDataSetChanged();
	}

}
