/*
 * Turns a list of TeacherListBean into rows, each showing the teacher's name and a check mark. The
 * mark is visible only when the bean's type is "1". A null list counts as empty.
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
 * 提交对象列表：名字，选中的（type "1"）打勾
 */
public class CaisiZuoyeTIjiaoAdapter extends BaseAdapter {
	List<TeacherListBean> list;
	Context context;

	public CaisiZuoyeTIjiaoAdapter(List<TeacherListBean> list, Context context) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// Positions stay below getCount, so the list is non-null whenever this is called.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A row is inflated only when there is none to reuse. Both the name and the mark are
			// rewritten on every call, so a recycled row never keeps a previous teacher's state.
			convertView = LayoutInflater.from(context).inflate(R.layout.caisitijiao_item, null);
		}
		((TextView) convertView.findViewById(R.id.teacher_name)).setText(list.get(position).getTeacher_name());
		// INVISIBLE rather than GONE keeps the mark's space, so names stay aligned whether checked
		// or not.
		convertView.findViewById(R.id.check).setVisibility("1".equals(list.get(position).getType()) ? View.VISIBLE : View.INVISIBLE);
		return convertView;
	}
}
