/*
 * Adapts MessageGetModel messages to activity_live_item rows showing the sent text and the
 * received text, with the received text colored by message type. A row slides in only when its
 * position is at or beyond the last animated one, which is tracked in lastPosition. reloadData
 * swaps the list and refreshes.
 */
package com.garrezo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garrezo.R;
import com.garrezo.model.MessageGetModel;

import java.util.List;

public class LiveListAdapter extends BaseAdapter {

	Context context;
	List<MessageGetModel> list;
	
	public LiveListAdapter(Context context, List<MessageGetModel> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	/**
	 * Starts at -1 so row 0 animates on first display, and it only grows, so rows revisited while
	 * scrolling back do not animate. Example: after rows 0 to 9 have shown, returning to row 4
	 * plays nothing, while row 10 animates and sets it to 10.
	 */
	private int lastPosition = -1;
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.activity_live_item, null);
			holder = new ViewHolder();
			holder.teacher_name_item = (TextView) convertView.findViewById(R.id.teacher_name_item);
			holder.teacher_infor_item = (TextView) convertView.findViewById(R.id.teacher_infor_item);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		//实现widget动画效果
        if(position >= lastPosition){
            Animation animation = AnimationUtils.loadAnimation(context,
                    position >= lastPosition ? R.anim.up_from_bottom : R.anim.down_from_top);
            convertView.startAnimation(animation);
            //重置最后的位置
            lastPosition = position;
        }
        // Types "0" and "1" each get their own text color and every other type a third one. equals
        // is called on the type value itself, so a null type would throw.
        if (list.get(position).getType().equals("0")) {
        	holder.teacher_infor_item.setTextColor(Color.parseColor("#980303"));
		}else if (list.get(position).getType().equals("1")) {
			holder.teacher_infor_item.setTextColor(Color.parseColor("#ffffff"));
		}else{
			holder.teacher_infor_item.setTextColor(Color.parseColor("#fa5fba"));
		}
        holder.teacher_name_item.setText(list.get(position).getSendMessage());
		holder.teacher_infor_item.setText(list.get(position).getGetMessage());
		return convertView;
	}
	class ViewHolder{
		TextView teacher_name_item,teacher_infor_item;
	}
	public void reloadData(List<MessageGetModel> lists){
		this.list = lists;
		notifyDataSetChanged();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}
