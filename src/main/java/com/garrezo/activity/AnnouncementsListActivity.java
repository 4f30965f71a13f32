/*
 * Shows a paged list of bulletins for the class_id and title passed in the starting Intent, and
 * tints the title bar with the ChangeColorUtil color. onCreate builds the views and then requests
 * page 1 through GetBulletinListAsyn. Pull-to-refresh resets page to 1, and load-more raises it by
 * one before requesting again. getBulletin takes a returned page, stops both list indicators,
 * merges the rows into the shared list and refreshes the adapter. Tapping a row opens
 * WebViewtGGActivity on a fixed base address joined with that row's URL.
 */
package com.garrezo.activity;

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
import com.garrezo.adapter.AnnouncementsListAdapter;
import com.garrezo.asyn.GetBulletinListAsyn;
import com.garrezo.model.CustomIndexModel;
import com.garrezo.util.ChangeColorUtil;
import com.garrezo.viewutil.MorePageListView;

import java.util.ArrayList;

/**
 * 公告详细列表界面
 */
public class AnnouncementsListActivity extends Activity implements View.OnClickListener{

	private TextView title;
	private Button leftBtn;
	AnnouncementsListAdapter adapter;
	MorePageListView listview;
	ArrayList<CustomIndexModel.Bulletin> list = new ArrayList<CustomIndexModel.Bulletin>();

	private RelativeLayout title_bar_layout;
	ChangeColorUtil changeColorUtil;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hot_new_list);
		changeColorUtil = new ChangeColorUtil(this);
		MyApplication.getInstance().addActivity(this);
		initView();
		changeColor();
		asyn();

	}
	public void changeColor (){
		title_bar_layout = (RelativeLayout) findViewById(R.id.title_bar_layout);
		title_bar_layout.setBackgroundColor(changeColorUtil.color());
	}

	public void asyn(){

		// Sends the current page and the class_id extra; callers set page first, so a refresh asks
		// for 1 and load-more asks for the next number.
		new GetBulletinListAsyn(this).postHttp(MyApplication.getInstance().getRequestQueue(), page,getIntent().getStringExtra("class_id"));
	}

	/**
	 * 初始化界面
	 */
	private void initView() {
		title = (TextView) findViewById(R.id.title_text);
		title.setText(getIntent().getStringExtra("title"));

		leftBtn = (Button) findViewById(R.id.leftBtn);
		leftBtn.setBackgroundResource(R.drawable.arrow_left_nor);
		leftBtn.setOnClickListener(this);

		listview = (MorePageListView) findViewById(R.id.listview);
		adapter = new AnnouncementsListAdapter(this,list);
		listview.setAdapter(adapter);
		adapter.notifyDataSetChanged();

		listview.setCanRefresh(true);
		listview.setCanLoadMore(true);
		listview.setOnLoadListener(new MorePageListView.OnLoadMoreListener() {

			@Override
			public void onLoadMore() {
				page++;
				asyn();
			}
		});

		listview.setOnRefreshListener(new MorePageListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				page = 1;
				asyn();
			}
		});

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				Intent intent =new Intent(AnnouncementsListActivity.this, WebViewtGGActivity.class);
				intent.putExtra("title","");
				// The click position is one higher than the list index, so position 1 opens list
				// item 0.
				intent.putExtra("url","http://www.portal.example/app/" +list.get(i-1).getUrl());
				startActivity(intent);
			}
		});
	}
	/**
	 * Current page number: 1 on start and after a refresh, and one higher after each load-more.
	 */
	int page = 1;

	public void overRefresh (){
		if(listview == null){
			return;
		}
		listview.onRefreshComplete();
		listview.onLoadMoreComplete();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.leftBtn:
				finish();
				break;
		}
	}
	public void getBulletin(ArrayList<CustomIndexModel.Bulletin> list){
		overRefresh();
		// Page 1 replaces the list, so a refresh drops old rows; later pages append.
		if(page==1){
			this.list.clear();
		}
		this.list.addAll(list);
		// The incoming page decides whether more exist: 7 rows turns load-more off, while exactly
		// 10 leaves it on.
		if(list.size()<10){
			listview.setCanLoadMore(false);
		}else{
			listview.setCanLoadMore(true);
		}
		adapter.setData(this.list);
		adapter.notifyDataSetChanged();
	}

}
