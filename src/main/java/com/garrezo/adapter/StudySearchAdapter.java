/*
 * Binds one row per student, showing a name, a completion text and a percentage. A ViewHolder kept
 * in the row's tag lets reused rows skip the three view lookups.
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

import com.garrezo.R;
import com.garrezo.model.GetClassLearnInfoModel;

import java.util.List;

/**
 * 学员名单：每行一名学员，姓名（没有实名时用昵称）、完成情况和完成百分比
 */
public class StudySearchAdapter extends BaseAdapter {
	Context context;
	List<GetClassLearnInfoModel> list;

	public StudySearchAdapter(Context context, List<GetClassLearnInfoModel> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter can exist before the first page of students
		// arrives.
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
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.study_search_item, null);
			holder = new ViewHolder();
			holder.name_tv = (TextView) convertView.findViewById(R.id.name_tv);
			holder.bfbms_tv = (TextView) convertView.findViewById(R.id.bfbms_tv);
			holder.bfb_tv = (TextView) convertView.findViewById(R.id.bfb_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		GetClassLearnInfoModel model = list.get(position);
		// realname wins whenever it has text; a null or empty realname falls back to memname.
		holder.name_tv.setText(TextUtils.isEmpty(model.getRealname()) ? model.getMemname() : model.getRealname());
		holder.bfbms_tv.setText(model.getBfbms());
		// A percent sign is appended to whatever getBfb returns, so 75 shows as "75%".
		holder.bfb_tv.setText(model.getBfb() + "%");
		return convertView;
	}

	class ViewHolder {
		TextView name_tv, bfbms_tv, bfb_tv;
	}

	public void setData(List<GetClassLearnInfoModel> list) {
		this.list = list;
	}
}
