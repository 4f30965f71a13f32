/*
 * Builds a home-screen block for live items: a coloured header with a title, a non-scrolling list
 * and a "more" link. getValue fills the header, colours and list. The "more" link opens
 * CaisiNowLiveActivity with the stored title and class_id, and row taps hand the current list and
 * position to LiveIntentModel.
 */
package com.garrezo.homefragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.garrezo.R;
import com.garrezo.model.CustomIndexModel;
import com.garrezo.util.ChangeColorUtil;
import com.garrezo.util.LiveIntentModel;
import com.garrezo.viewutil.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class LiveUtils implements View.OnClickListener, AdapterView.OnItemClickListener {
	Context context;
	TextView line_title_tv, title_tv, again_tv;
	NoScrollListView listview;
	View view;
	HomeLiveAdapter adapter;
	/**
	 * Starts as the empty list given to the adapter, and getValue replaces it with the caller's
	 * list.
	 */
	List<CustomIndexModel.LiveList> liveListModels = new ArrayList<CustomIndexModel.LiveList>();
	String title = "", class_id = "";
	ChangeColorUtil changeColorUtil;

	public LiveUtils(Context context) {
		this.context = context;
		view = LayoutInflater.from(context).inflate(R.layout.live, null);
		changeColorUtil = new ChangeColorUtil(context);
		initVie(view);
	}

	public View getView() {
		return view;
	}

	public void initVie(View v) {
		listview = (NoScrollListView) v.findViewById(R.id.listview);
		listview.setFocusable(false);
		listview.setOnItemClickListener(this);
		line_title_tv = (TextView) v.findViewById(R.id.line_title_tv);
		title_tv = (TextView) v.findViewById(R.id.title_tv);
		again_tv = (TextView) v.findViewById(R.id.again_tv);
		again_tv.setOnClickListener(this);
		adapter = new HomeLiveAdapter(context, liveListModels);
		listview.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	public void getValue(List<CustomIndexModel.LiveList> liveListModels, String title, String class_id) {
		line_title_tv.setBackgroundColor(changeColorUtil.color());
		title_tv.setText(title);
		again_tv.setTextColor(changeColorUtil.color());
		adapter.setData(liveListModels);
		this.title = title;
		this.class_id = class_id;
		// Row taps index this list, so it is kept as the same list the adapter was given. Before
		// getValue runs it is empty, and title and class_id are empty strings.
		this.liveListModels = liveListModels;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.again_tv:
			// Uses the title and class_id stored by the last getValue call.
			Intent intent = new Intent(context, CaisiNowLiveActivity.class);
			intent.putExtra("class_id", class_id);
			intent.putExtra("title", title);
			context.startActivity(intent);
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position is used as it is, since this list has no offset row.
		new LiveIntentModel(context).intentActivity(liveListModels, position, class_id);
	}

}
