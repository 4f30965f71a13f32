/*
 * Shows a list of strings in the activity_zd_item layout and colors one row with the
 * ChangeColorUtil theme color. The title_type given to the constructor chooses which row is
 * colored: row 0 for "1" and row 1 for "2". Other rows get the text color resource. Rows reuse
 * views through a holder stored in the view tag.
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

/**
 *文本列表适配器，按title_type高亮其中一项
 * */
public class ZXAdapter extends BaseAdapter{
	Context context ;
	List<String> list ;
	/**
	 * Fixed at construction, so the colored row never changes for this adapter's lifetime.
	 */
	String title_type = "" ;
	ChangeColorUtil changeColorUtil;
	public ZXAdapter(Context context,List<String> list,String title_type){
		this.context =context;
		this.list = list ;
		this.title_type = title_type;
		changeColorUtil = new ChangeColorUtil(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Viewholder holder = null;
		if(convertView==null){
			// Inflated only when there is no recycled view. Otherwise the holder is read back from
			// the tag.
			convertView  =  LayoutInflater.from(context).inflate(R.layout.activity_zd_item, null);
			holder  = new Viewholder();
			holder.textview = (TextView) convertView.findViewById(R.id.textview);
			convertView.setTag(holder);
		}else{
			holder  = (Viewholder) convertView.getTag();
		}
		
		// For any title_type other than "1" or "2", no color is set, so every row keeps the
		// layout's own text color.
		if(title_type.equals("1")){
			if(position==0){
				holder.textview.setTextColor(changeColorUtil.color());
			}else{
				holder.textview.setTextColor(context.getResources().getColor(R.color.text));
			}
		}else if(title_type.equals("2")){
			if(position==1){
				holder.textview.setTextColor(changeColorUtil.color());
			}else{
				holder.textview.setTextColor(context.getResources().getColor(R.color.text));
			}
		}
		
		// The text is set on every bind, so a recycled view never shows an earlier row's string.
		holder.textview.setText(list.get(position));
		return convertView;
	}
	
	 class Viewholder {
       TextView textview;
	}

}
