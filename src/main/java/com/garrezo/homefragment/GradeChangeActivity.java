/*
 * Shows a list of classes and returns the chosen one to the caller. onCreate reads the current
 * class id, registers with the application, starts the list request with the "type" extra and sets
 * up the views. cs later installs the rows and adapter. A row tap sends that row's class id back
 * with result code 3 and closes; the back button finishes with no result set.
 */
package com.garrezo.homefragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrezo.MyApplication;
import com.garrezo.R;
import com.garrezo.asyn.ClassListasyn;
import com.garrezo.model.CSListModel;
import com.garrezo.util.ChangeColorUtil;
import com.garrezo.viewutil.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

public class GradeChangeActivity extends Activity implements View.OnClickListener  {
	RelativeLayout title_bar_layout;
	Button leftBtn;
	
	TextView title_text;
	RelativeLayout shapan_class;
	NoScrollListView cs_list;
	String class_id;
	MyApplication application;
	
	ChangeColorUtil changeColorUtil;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_class_selection);
		// Kept so each adapter built in cs receives the class id this screen was opened with.
		class_id = getIntent().getStringExtra("class_id");
		
		changeColorUtil  = new ChangeColorUtil(this);
		application = (MyApplication) getApplicationContext();
		application.addActivity(this);
		initView();
		changeColer();
	}
	public void changeColer() {
		title_bar_layout = (RelativeLayout) findViewById(R.id.title_bar_layout);
		title_bar_layout.setBackgroundColor(changeColorUtil.color());
	}
	/**
	 * The request is sent before the views are looked up; the list stays empty until cs supplies
	 * data.
	 */
	private void initView() {
		// http
		new ClassListasyn(this).postHttp(application.getRequestQueue(), getIntent().getStringExtra("type"));
		
		
		
		leftBtn = (Button) findViewById(R.id.leftBtn);
		leftBtn.setOnClickListener(this);
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText(getIntent().getStringExtra("name"));

		shapan_class = (RelativeLayout) findViewById(R.id.shapan_class);

		cs_list = (NoScrollListView) findViewById(R.id.cs_list);
		cs_list.setFocusable(false);
		cs_list.setDividerHeight(0);
		
		cs_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				Intent intent = new Intent();
		        intent.putExtra("class_id", csList.get(position).getClass_id());
		        // Callers read result code 3 and the "class_id" extra; e.g. tapping row 0 returns
		        // csList.get(0)'s class id.
		        setResult(3, intent);
		        finish();
			}
			
		});
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		default:
			break;
		}
		
	}
	/**
	 * Empty until cs runs, so there is no row to tap before then. The click listener reads this
	 * field, not the adapter, at tap time.
	 */
	List<CSListModel> csList = new ArrayList<CSListModel>();
	public void cs(List<CSListModel> csList) {
		this.csList = csList;
		// A fresh adapter is built on every call, given the rows and the class id read in
		// onCreate.
		CaiSiListAdapter adapter = new CaiSiListAdapter(this,csList,class_id);
		cs_list.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}
}
