/*
 * Shows a titled list of columns for the class id passed in the launching intent, and opens a
 * column's detail screen when a row is tapped. onCreate gets the shared request queue from the
 * application. initView then sets the title, wires the listeners and posts a request with the
 * intent's class_id. successValues later installs the returned models in a new adapter, and
 * onItemClick indexes the list stored there by row position.
 */
package com.garrezo.homefragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.garrezo.MyApplication;
import com.garrezo.R;
import com.garrezo.adapter.ZLAdapter;
import com.garrezo.asyn.ZhuanlanListasyn;
import com.garrezo.model.ColumnListModel;
import com.garrezo.util.ChangeColorUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 专栏列表
 * 
 */
public class ZhuanlanListActivity extends Activity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private Button leftBtn;
	private TextView title;
	ListView no_scroll_listview;// ListView
	RequestQueue mQueue;
	MyApplication application;
	/**
	 * Starts empty and is replaced as a whole by successValues; onItemClick reads it by position,
	 * so it must stay the list the current adapter shows.
	 */
	List<ColumnListModel> columnListModels = new ArrayList<ColumnListModel>();
    private RelativeLayout title_bar_layout;
    ChangeColorUtil changeColorUtil;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhuanlan_list);
        // Must exist before changeColor runs, which reads its color for the title bar.
        changeColorUtil = new ChangeColorUtil(this);
		application = (MyApplication) getApplicationContext();
		application.addActivity(this);
		// Fetched before initView because initView posts the request through mQueue.
		mQueue = application.getRequestQueue();
		initView();
        changeColor();
	}

    public void changeColor(){
        title_bar_layout = (RelativeLayout)findViewById(R.id.title_bar_layout);
        title_bar_layout.setBackgroundColor(changeColorUtil.color());
    }
	private void initView() {
		title = (TextView) findViewById(R.id.title_text);
		title.setText(getIntent().getStringExtra("title"));
		leftBtn = (Button) this.findViewById(R.id.leftBtn);
		leftBtn.setBackgroundResource(R.drawable.arrow_left_nor);
		leftBtn.setOnClickListener(this);
		no_scroll_listview = (ListView) findViewById(R.id.no_scroll_listview);
		no_scroll_listview.setOnItemClickListener(this);
		ZhuanlanListasyn asyn = new ZhuanlanListasyn(ZhuanlanListActivity.this);
		// The class_id extra selects which columns are requested; the list has no adapter and
		// shows no rows until successValues runs.
		asyn.postHttp(mQueue, getIntent().getStringExtra("class_id"));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			this.finish();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(ZhuanlanListActivity.this, ZhuanlanInformationActivity.class);
		// Passes the tapped column's id and name, plus a fixed type of "1", to the detail screen.
		intent.putExtra("column_id", columnListModels.get(position).getColumn_id());
		intent.putExtra("column_name",columnListModels.get(position).getColumn_name());
		intent.putExtra("type","1");
		startActivity(intent);
	}


	public void successValues(List<ColumnListModel> columnListModels) {
		this.columnListModels = columnListModels;
		// A fresh adapter is built on each call, so a repeated result replaces the rows instead of
		// adding to them.
		ZLAdapter adapter = new ZLAdapter(ZhuanlanListActivity.this,columnListModels);
		no_scroll_listview.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}
}
