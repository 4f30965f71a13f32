/*
 * Lists questionnaires with an icon, name and creation time, and marks each one submitted or not.
 * Only a hasdone of exactly "0" counts as not submitted and is drawn in the theme colour. Any
 * other value, null included, shows as submitted in the plain text colour.
 */
package com.garrezo.homefragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrezo.R;
import com.garrezo.model.CustomIndexModel;
import com.garrezo.util.ChangeColorUtil;

import java.util.List;

/**
 * 首页调查问卷：名称、发布时间，已提交的（hasdone 不是 "0"）标为已提交
 */
public class QuestionnaireListAdapter extends BaseAdapter {
	Context context;
	List<CustomIndexModel.QuestionnaireList> list;
	ChangeColorUtil changeColorUtil;

	public QuestionnaireListAdapter(Context context, List<CustomIndexModel.QuestionnaireList> list) {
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
		// The paper icon is set only when a row is inflated. Title, time and the status label are
		// bound again on every call, including recycled rows.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.zuoye_item, null);
			((ImageView) convertView.findViewById(R.id.logo)).setBackgroundResource(R.drawable.paper);
		}
		((TextView) convertView.findViewById(R.id.title)).setText(list.get(position).getQues_name());
		((TextView) convertView.findViewById(R.id.time_tv)).setText(list.get(position).getCreatetime());
		TextView name_tv = (TextView) convertView.findViewById(R.id.name_tv);
		// Example: hasdone "0" gives "未提交" in the theme colour, while "1" or null gives "已提交" in
		// the text colour.
		if ("0".equals(list.get(position).getHasdone())) {
			name_tv.setText("未提交");
			name_tv.setTextColor(changeColorUtil.color());
		} else {
			name_tv.setText("已提交");
			name_tv.setTextColor(context.getResources().getColor(R.color.text));
		}
		return convertView;
	}

	/**
	 * Keeps the passed list itself and redraws. A null list shows no rows.
	 */
	public void setData(List<CustomIndexModel.QuestionnaireList> list) {
		this.list = list;
		notifyDataSetChanged();
	}
}
