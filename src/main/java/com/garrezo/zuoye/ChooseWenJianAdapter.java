/*
 * Feeds a list of strings to a list view, one text row each; reloadData swaps in a new list and
 * asks the view to redraw.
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

public class ChooseWenJianAdapter extends BaseAdapter {
	Context context;
	List<String> list_item;

	public ChooseWenJianAdapter(Context context, List<String> list_item) {
		this.context = context;
		this.list_item = list_item;
	}

	/**
	 * A null list counts as empty, so the view shows no rows instead of failing.
	 */
	public int getCount() {
		return list_item == null ? 0 : list_item.size();
	}

	@Override
	public Object getItem(int position) {
		return list_item.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A row is inflated only when none is recycled; its holder, kept in the view's tag, saves
		// the findViewById lookup on every later bind.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.activity_wenjian_item, null);
			holder = new ViewHolder();
			holder.cs_name = (TextView) convertView.findViewById(R.id.cs_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.cs_name.setText(list_item.get(position).toString());
		return convertView;
	}

	public void reloadData(List<String> list) {
		this.list_item = list;
		notifyDataSetChanged();
	}

	class ViewHolder {
		TextView cs_name;
	}

}
