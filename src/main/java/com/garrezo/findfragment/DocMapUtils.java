/*
 * Builds a self-contained block from the courseutil layout: a non-scrolling list backed by
 * DocMapAdapter, returned by getView for a host to add. getValue replaces the data. Tapping a row
 * opens WebViewtGGActivity on the item's url, appended to a fixed site prefix.
 */
package com.garrezo.findfragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.garrezo.R;
import com.garrezo.activity.WebViewtGGActivity;
import com.garrezo.model.CommonIndexModel.DocMap;
import com.garrezo.viewutil.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class DocMapUtils implements AdapterView.OnItemClickListener {
	Context context;
	View view;
	NoScrollListView no_scroll_listview;
	DocMapAdapter adapter;
	List<DocMap> list = new ArrayList<DocMap>();
	
	LinearLayout add_view;

	public DocMapUtils(Context context) {
		this.context = context;
		view = LayoutInflater.from(context).inflate(R.layout.courseutil, null);
		initVie(view);
	}

	public View getView() {
		return view;
	}

	public void initVie(View v) {
		no_scroll_listview = (NoScrollListView) v
				.findViewById(R.id.no_scroll_listview);
		// Keeps the embedded list from taking focus.
		no_scroll_listview.setFocusable(false);
		adapter = new DocMapAdapter(context, list);
		no_scroll_listview.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		no_scroll_listview.setOnItemClickListener(this);
		

	}

	/**
	 * 更新列表数据
	 * */
	public void getValue(List<DocMap> doc) {
		// Both this field and the adapter must point at the same list, because onItemClick reads
		// positions from this field while rows are drawn from the adapter's list.
		list=doc;
		adapter.setData(doc);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent mIntent=new Intent(context,WebViewtGGActivity.class);
		mIntent.putExtra("title", "");
		mIntent.putExtra("url", "http://www.site.example/app/"+list.get(position).getUrl());
		context.startActivity(mIntent);
	}

}
