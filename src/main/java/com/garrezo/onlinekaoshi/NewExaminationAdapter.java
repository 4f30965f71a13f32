/*
 * Adapts a two-level list of certificate beans for an ExpandableListView. Groups come from list,
 * and each group's children come from the inner list at the same index in list_list. Rows are
 * recycled through a ViewHolder stored as the view tag. Every visibility is set in both branches
 * of each condition, so a recycled row never keeps the state of the bean it showed before. Several
 * icons and divider lines are passed to ChangeColorUtil.change together with a file name and a
 * fallback drawable.
 */
package com.garrezo.onlinekaoshi;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.garrezo.R;
import com.garrezo.util.ChangeColorUtil;

import java.util.List;

/**
 * getGroupView calls View.setBackground, which needs API 16.
 */
@TargetApi(16)
public class NewExaminationAdapter extends BaseExpandableListAdapter {
	Context context;
	List<getCertificateListBean> list;
	/**
	 * Must hold one inner list per entry of list, in the same order, because getChildrenCount and
	 * getChild index it with the group position.
	 */
	List<List<getCertificateListBean>> list_list;
	ChangeColorUtil changeColorUtil;

	public NewExaminationAdapter(Context context,
			List<getCertificateListBean> list,
			List<List<getCertificateListBean>> list_list) {
		this.context = context;
		this.list = list;
		this.list_list = list_list;
		changeColorUtil = new ChangeColorUtil(context);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return list_list.get(groupPosition).get(childPosition);
	}

	/**
	 * Ids are plain positions and hasStableIds returns false, so the list cannot use them to
	 * follow an item after the data changes.
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// Child and group rows share the ViewHolder class but fill different fields. A child
		// holder has only tv_childname, tv_price, tv, view, view_two and exam_yuan set.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = (LayoutInflater.from(context).inflate(
					R.layout.child_expandable, null));
			holder.tv_childname = (TextView) convertView
					.findViewById(R.id.tv_childname);
			holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			holder.tv = (TextView) convertView.findViewById(R.id.tv);
			holder.view = convertView.findViewById(R.id.view);
			holder.view_two = convertView.findViewById(R.id.view_two);
			holder.exam_yuan=(TextView) convertView.findViewById(R.id.exam_yuan);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final getCertificateListBean bean = list_list.get(groupPosition).get(
				childPosition);
		holder.tv_childname.setText(bean.getSubject_name());
		holder.tv_price.setText(bean.getPrice());
		// A child that is already bought (buy_flag "1") or free (price "0") hides the price and
		// shows tv instead. getBuy_flag, getPrice and getType must be non-null, since equals is
		// called on them.
		if (bean.getBuy_flag().equals("1") || bean.getPrice().equals("0")) {
			holder.tv_price.setVisibility(View.GONE);
			holder.tv.setVisibility(View.VISIBLE);
		} else {
			holder.tv_price.setVisibility(View.VISIBLE);
			holder.tv.setVisibility(View.GONE);
		}
		// INVISIBLE, not GONE, so a type "1" child keeps the divider's space and its row height
		// matches the others.
		if (bean.getType().equals("1")) {
			holder.view.setVisibility(View.INVISIBLE);
		} else {
			holder.view.setVisibility(View.VISIBLE);
		}
		
		// These four calls run for every bind, including recycled rows, so the icons and lines are
		// set again on each reuse.
		changeColorUtil.change(holder.exam_yuan, "exam_yuan.png", R.drawable.exam_yuan);
		changeColorUtil.change(holder.tv, "new_examzuoti.png", R.drawable.new_examzuoti);
		changeColorUtil.change(holder.view, "exam_line.png", R.drawable.exam_line);
		changeColorUtil.change(holder.view_two, "exam_line.png", R.drawable.exam_line);
	
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return list_list.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return list.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return list.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@SuppressLint("NewApi")
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The group holder fills only tv_groupname, tv_groupname_image, line, linetwo and
		// group_view.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.group_expandable, null);
			holder.tv_groupname = (TextView) convertView
					.findViewById(R.id.tv_groupname);
			holder.tv_groupname_image = (TextView) convertView
					.findViewById(R.id.tv_groupname_image);
			holder.line=convertView.findViewById(R.id.line);
			holder.linetwo=convertView.findViewById(R.id.linetwo);
			holder.group_view=convertView.findViewById(R.id.group_view);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		final getCertificateListBean bean = list.get(groupPosition);
		holder.tv_groupname.setText(bean.getCodname());
		// Type "1" groups get the fixed closed icon, show line instead of linetwo, and hide
		// group_view. All other groups show linetwo and get the open icon and line through
		// changeColorUtil.
		if (bean.getType().equals("1")) {
			holder.tv_groupname_image.setBackground(context.getResources()
					.getDrawable(R.drawable.new_examclose));	
			holder.linetwo.setVisibility(View.GONE);
			holder.line.setVisibility(View.VISIBLE);
			holder.group_view.setVisibility(View.INVISIBLE);
		} else {
			holder.linetwo.setVisibility(View.VISIBLE);
			holder.line.setVisibility(View.GONE);
			changeColorUtil.change(holder.group_view, "exam_line.png", R.drawable.exam_line);
			changeColorUtil.change(holder.tv_groupname_image, "new_examopen.png", R.drawable.new_examopen);
			holder.group_view.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * A single holder type serves both row layouts. Any field a layout does not use stays null.
	 */
	public class ViewHolder {
		TextView tv_groupname, tv_groupname_image, tv_childname,tv_price,
		tv,exam_yuan;
		View view,view_two,line,linetwo,group_view;
	}
}
