/*
 * Builds a section view for a list of work items, with a colored title line, an again_tv link and
 * a non-scrolling list backed by ZuoYeAdapter. getValues supplies the items, title and class id
 * after construction. again_tv opens the full work list for a result with request code 4. A row
 * tap opens that work's detail and marks whether the work belongs to the stored member. delList
 * removes chosen items and detaches the section once it is empty.
 */
package com.garrezo.homefragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrezo.R;
import com.garrezo.model.CustomIndexModel;
import com.garrezo.util.ChangeColorUtil;
import com.garrezo.util.SPFUtile;
import com.garrezo.viewutil.NoScrollListView;
import com.garrezo.zuoye.CaiSiZuoyeActivity;
import com.garrezo.zuoye.CaisiZuoyeDetailActivity;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class ZuoYeUtils implements View.OnClickListener,AdapterView.OnItemClickListener{
	TextView again_tv,line_title_tv,title_tv;
	Context context;
	NoScrollListView no_scroll_listview;
	ZuoYeAdapter adapter;
	List<CustomIndexModel.WorkList> workLists = new ArrayList<CustomIndexModel.WorkList>();
	View view;
	String class_id = "";
    ChangeColorUtil changeColorUtil;
	String title = "";
	public ZuoYeUtils(Context context) {
		this.context = context;
		this.view = LayoutInflater.from(context).inflate(R.layout.zuoye, null);
		changeColorUtil = new ChangeColorUtil(context);
		initVie(view);
	}
	public View getView(){
		return view;
	}
	public void initVie(View view) {
		line_title_tv = (TextView) view.findViewById(R.id.line_title_tv);
		title_tv = (TextView) view.findViewById(R.id.title_tv);
		again_tv = (TextView) view.findViewById(R.id.again_tv);
		no_scroll_listview = (NoScrollListView) view.findViewById(R.id.no_scroll_listview);
		no_scroll_listview.setFocusable(false);
		adapter = new ZuoYeAdapter(context,workLists);
		no_scroll_listview.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		again_tv.setOnClickListener(this);
		no_scroll_listview.setOnItemClickListener(this);
	}

	public void getValues(List<CustomIndexModel.WorkList> list, String title, String class_id) {
		// Stored before the adapter gets the same list, so onItemClick and delList index exactly
		// the rows shown.
		this.workLists = list;
		line_title_tv.setBackgroundColor(changeColorUtil.color());
		title_tv.setText(title);
		again_tv.setTextColor(changeColorUtil.color());
		adapter.setData(list);
		this.class_id = class_id;
		this.title = title;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.again_tv:
			Intent intent = new Intent(context,CaiSiZuoyeActivity.class);
			intent.putExtra("class_id", class_id);
			intent.putExtra("title", title);
			((Activity) context).startActivityForResult(intent, 4);//跳转返回刷新数据
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		intent.setClass(context,CaisiZuoyeDetailActivity.class);
		intent.putExtra("work_id", workLists.get(position).getWork_id()+"");
		// type is "1" when the memid that SPFUtile returns matches the item's memid, otherwise
		// "0"; appending "" turns the item's memid into text before the comparison.
		if (SPFUtile.getSharePreferensFinals("memid", context).equals(workLists.get(position).getMemid()+"")) {
			intent.putExtra("type", "1");
		}else {
			intent.putExtra("type", "0");
		}
		intent.putExtra("memid",workLists.get(position).getMemid()+"");
		intent.putExtra("class_id", class_id);
		intent.putExtra("title", workLists.get(position).getWork_title());
		context.startActivity(intent);
	}

	/**
	 * 删除
	 * @param choose_codes
	 */
	public void delList(List<String> choose_codes,LinearLayout hengxiang){
		// Decrementing i after a removal rechecks the index the next item moved into, so
		// consecutive matches are all removed.
		for (int i = 0; i < workLists.size(); i++) {
			if (choose_codes.contains(workLists.get(i).getWork_id())) {
				workLists.remove(i);
				i--;
			}
		}
		// With nothing left, the whole section is taken out of hengxiang; otherwise the adapter is
		// refreshed with the shortened list.
		if (workLists.size() <= 0) {
			hengxiang.removeView(view);
		}else {
			adapter.setData(workLists);
		}
	}
}
