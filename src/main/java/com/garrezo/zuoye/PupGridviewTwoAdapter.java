/*
 * Feeds TeacherListBean names into grid cells, coloring the cell at the selected position with
 * app_color and every other cell with text. selectItem only records the position, so the caller
 * must refresh the grid before the new color appears.
 */
package com.garrezo.zuoye;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garrezo.R;

import java.util.List;

/**
 * 作业页教师筛选弹窗：老师名字，选中的一项高亮
 */
public class PupGridviewTwoAdapter extends BaseAdapter {
	List<TeacherListBean> list;
	Context context;
	/**
	 * -1 matches no position, so no cell is highlighted until selectItem is called.
	 */
	int selected = -1;

	public PupGridviewTwoAdapter(List<TeacherListBean> list, Context context) {
		this.list = list;
		this.context = context;
	}

	public void selectItem(int position) {
		selected = position;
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.pupup_grid_item, null);
		}
		TextView name = (TextView) convertView.findViewById(R.id.teacher_name);
		name.setText(list.get(position).getTeacher_name());
		name.setTextColor(context.getResources().getColor(position == selected ? R.color.app_color : R.color.text));
		return convertView;
	}
}
