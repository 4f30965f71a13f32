/*
 * Feeds the survey list, where each row shows an entry's exam name, its creation time and whether
 * it has been submitted. getView reuses recycled rows through a ViewHolder kept in the row's tag
 * and then rebinds every field from the QuestionnaireListModel at that position. setData swaps in
 * a new list and tells the list view to redraw.
 */
package com.garrezo.onlinekaoshi;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garrezo.R;
import com.garrezo.util.ChangeColorUtil;
import com.garrezo.util.Util;

import java.util.List;

/**
 * 问卷调查模块
 *
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class SurveyQuestionnaireAdapter extends BaseAdapter{
	Context context;
	List<QuestionnaireListModel> list;
	ChangeColorUtil changeColorUtil;
	public SurveyQuestionnaireAdapter(Context context,List<QuestionnaireListModel> list) {
		this.context = context;
		this.list = list;
		changeColorUtil = new ChangeColorUtil(context);

	}

	@Override
	public int getCount() {
		// A null list yields zero rows, so the list view does not call getView or getItem on it.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Uses the position as the id, so ids refer to whatever entry sits at that index after
		// setData.
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflated with a null parent, so layout_ attributes on the row's root are ignored and
			// the list applies default row parameters.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.surveysuestionnaire, null);
			holder = new ViewHolder();
			holder.tv_surveyname = (TextView) convertView
					.findViewById(R.id.tv_surveyname);
			holder.tv_surveyrefer = (TextView) convertView
					.findViewById(R.id.tv_surveyrefer);
			holder.tv_surveytime = (TextView) convertView
					.findViewById(R.id.tv_surveytime);
			holder.new_nosubmit =(TextView)convertView.findViewById(R.id.new_nosubmit);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		QuestionnaireListModel model = list.get(position);
		holder.tv_surveyname.setText(model.getExam_name());
		holder.tv_surveytime.setText("建立时间："+model.getCreate_time());
		// Only hasdone "0" shows as not submitted; "1", "" and any other value fall into the
		// submitted branch. Both branches set the label's text and colour, so a recycled row does
		// not keep the previous entry's label.
		if (model.getHasdone().equals("0")) {
			holder.tv_surveyrefer.setText("未提交");
			Util.newColorPic(context, holder.new_nosubmit, R.drawable.new_nosubmit, changeColorUtil.color());
			holder.tv_surveyrefer.setTextColor(changeColorUtil.color());
		} else {
			holder.tv_surveyrefer.setText("已提交");
			holder.tv_surveyrefer.setTextColor(context.getResources().getColor(R.color.b_six));
			holder.new_nosubmit.setBackground(context.getResources().getDrawable(R.drawable.new_yessubmit));
		}
		return convertView;
	}

	class ViewHolder {
		TextView tv_surveyname;
		TextView tv_surveyrefer;
		TextView tv_surveytime;
		TextView new_nosubmit;

	}

	public void setData(List<QuestionnaireListModel> list) {
		// Stores the given list itself rather than a copy, then triggers a redraw; later changes
		// to that list appear after the next notify.
		this.list = list;
		this.notifyDataSetChanged();
	}

}
