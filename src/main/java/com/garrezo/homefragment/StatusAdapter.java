/*
 * Adapts a list of filter labels into text rows and highlights the one matching the current course
 * status in the theme color. Each status maps to a fixed position: empty to 0, "1" to 1, "2" to 2
 * and "0" to 3, so the labels must be in that order. Each branch also sets every other row to the
 * normal text color, which clears the highlight from recycled rows.
 */
package com.garrezo.homefragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garrezo.R;
import com.garrezo.util.ChangeColorUtil;

import java.util.List;

public class StatusAdapter extends BaseAdapter {

	Context context;
	List<String> list;
	String course_status;
	
	//设置颜色
	ChangeColorUtil changeColorUtil;
	public StatusAdapter(Context context,List<String> list,String course_status){
		this.context = context;
		this.list = list;
		this.course_status = course_status;
		changeColorUtil = new ChangeColorUtil(context);
	}
	@Override
	public int getCount() {
		// list must not be null here.
		return list.size();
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
		Viewholder holder;
		// Row views are inflated once and cached in the tag for reuse.
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_zd_item, null);
			holder = new Viewholder();
			holder.textview = (TextView)convertView.findViewById(R.id.textview);
			convertView.setTag(holder);
		}else{
			holder =  (Viewholder) convertView.getTag();
		}
		//空:全部  0:未学习  1:学习中  2:已学习
		if(course_status.equals("")){
			if (position == 0) {
				holder.textview.setTextColor(changeColorUtil.color());
			} else {
				holder.textview.setTextColor(context.getResources().getColor(R.color.text));
			}
		}else if(course_status.equals("0")){
			// Not studied is the fourth label, position 3, not position 0.
			if (position == 3) {
				holder.textview.setTextColor(changeColorUtil.color());
			} else {
				holder.textview.setTextColor(context.getResources().getColor(R.color.text));
			}
		}else if(course_status.equals("1")){
			if (position == 1) {
				holder.textview.setTextColor(changeColorUtil.color());
			} else {
				holder.textview.setTextColor(context.getResources().getColor(R.color.text));
			}
		}else if(course_status.equals("2")){
			if (position == 2) {
				holder.textview.setTextColor(changeColorUtil.color());
			} else {
				holder.textview.setTextColor(context.getResources().getColor(R.color.text));
			}
		}
		holder.textview.setText(list.get(position));
		return convertView;
	}
	class Viewholder{
		TextView textview;
	}
	

}
