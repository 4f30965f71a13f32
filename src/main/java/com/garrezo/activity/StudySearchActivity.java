/*
 * Lists the students of a class in a paged pull-to-refresh list, filtered by the "learnzt" intent
 * extra and an optional keyword. Every request goes through GetStudentListByZtasyn with the class
 * id, the status, the keyword and the page number as a string. getinfor takes the returned rows
 * and errorkecheng handles a failure. The page and keyword fields are shared by all request paths:
 * refresh, search and clear reset the page to 1 and set the keyword, while load-more only
 * increments the page, so later pages keep the first page's filter.
 */
package com.garrezo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.garrezo.MyApplication;
import com.garrezo.R;
import com.garrezo.adapter.StudySearchAdapter;
import com.garrezo.asyn.GetStudentListByZtasyn;
import com.garrezo.model.GetClassLearnInfoModel;
import com.garrezo.util.ChangeColorUtil;
import com.garrezo.util.DensityUtil;
import com.garrezo.viewutil.MorePageListView;

import java.util.ArrayList;
import java.util.List;

public class StudySearchActivity extends Activity implements View.OnClickListener{
	ChangeColorUtil changeColorUtil;
	MyApplication application;
	/** 标题 */
	private TextView title;
	private Button leftBtn, rightBtn;
	private RelativeLayout title_bar_layout;
	
	RelativeLayout search_relat;
	EditText search_et;
	TextView clear_tv;
	TextView search_tv;
	
	MorePageListView listview;
	StudySearchAdapter adapter;
	/**
	 * One-based page number of the last request; getinfor reads it to decide between replacing and
	 * appending rows.
	 */
	int page=1;
	/** Keyword of the list on screen, sent again with each later page. */
	String keyword="";

	List<GetClassLearnInfoModel> classLearnInfoModels=new ArrayList<GetClassLearnInfoModel>();
	RequestQueue mQueue;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_study_search);
		changeColorUtil=new ChangeColorUtil(this);
		application = (MyApplication) getApplicationContext();
		application.addActivity(this);
		mQueue=application.getRequestQueue();
		initView();
		changeColor();
		// The first load sends an empty keyword and page 1, so the screen opens with the
		// unfiltered list.
		new GetStudentListByZtasyn(this).postHttp(mQueue, 
				getIntent().getStringExtra("class_id"), 
				getIntent().getStringExtra("learnzt"), "", page+"");
	}



	public void changeColor() {
		title_bar_layout = (RelativeLayout) findViewById(R.id.title_bar_layout);
		title_bar_layout.setBackgroundColor(changeColorUtil.color());
	}

	private void initView() {
		title = (TextView) findViewById(R.id.title_text);
		title.setText("学员名单");
		leftBtn = (Button) findViewById(R.id.leftBtn);
		leftBtn.setBackgroundResource(R.drawable.arrow_left_nor);
		leftBtn.setOnClickListener(this);
		rightBtn = (Button) findViewById(R.id.rightBtn);
		rightBtn.setVisibility(View.GONE);
		search_relat=(RelativeLayout) findViewById(R.id.search_relat);
		search_tv=(TextView) findViewById(R.id.search_tv);
		search_tv.setOnClickListener(this);
		ChangeColorUtil.BitmapDra(search_tv, changeColorUtil.color(),
				DensityUtil.dip2px(this, 5));
		search_et=(EditText) findViewById(R.id.search_et);
		ChangeColorUtil.BitmapDra(search_et, getResources().getColor(R.color.white),
				DensityUtil.dip2px(this, 5));
		clear_tv=(TextView) findViewById(R.id.clear_tv);
		clear_tv.setOnClickListener(this);
		clear_tv.setVisibility(View.INVISIBLE);
		// This watcher only toggles the clear button; typing sends no request, so the list changes
		// only on search, refresh or clear.
		search_et.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if(s.length()>0){
					clear_tv.setVisibility(View.VISIBLE);
				}else{
					clear_tv.setVisibility(View.INVISIBLE);
				}
			}
		});
		listview = (MorePageListView) findViewById(R.id.listview);
		listview.setCanRefresh(true);
		listview.setCanLoadMore(true);
		listview.setOnLoadListener(new MorePageListView.OnLoadMoreListener() {

			@Override
			public void onLoadMore() {
				// Sends the stored keyword so the next page matches the filter already on screen.
				page++;
				new GetStudentListByZtasyn(StudySearchActivity.this).postHttp(mQueue, 
						getIntent().getStringExtra("class_id"), 
						getIntent().getStringExtra("learnzt"),
						keyword, page+"");
			}
		});
		listview.setOnRefreshListener(new MorePageListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				page=1;
				// Unlike the search button, refresh accepts empty text, and in that case it
				// reloads the unfiltered list.
				keyword=search_et.getText().toString().trim();
				new GetStudentListByZtasyn(StudySearchActivity.this).postHttp(mQueue, 
						getIntent().getStringExtra("class_id"), 
						getIntent().getStringExtra("learnzt"), 
						keyword, page+"");
			}
		});
		adapter=new StudySearchAdapter(this, classLearnInfoModels);
		listview.setAdapter(adapter);
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		case R.id.clear_tv:
			// Clearing the field also resets the keyword, so later load-more pages go back to the
			// unfiltered list.
			search_et.setText("");
			page=1;
			keyword="";
			new GetStudentListByZtasyn(StudySearchActivity.this).postHttp(mQueue, 
					getIntent().getStringExtra("class_id"), 
					getIntent().getStringExtra("learnzt"), 
					keyword, page+"");
			break;
		case R.id.search_tv:
			// Empty or whitespace-only input only shows a toast; the page and keyword stay as they
			// were.
			if(TextUtils.isEmpty(search_et.getText().toString().trim())){
				Toast.makeText(StudySearchActivity.this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
			}else{
				page=1;
				keyword=search_et.getText().toString().trim();
				new GetStudentListByZtasyn(StudySearchActivity.this).postHttp(mQueue, 
						getIntent().getStringExtra("class_id"), 
						getIntent().getStringExtra("learnzt"), 
						keyword, page+"");
			}
			break;
		default:
			break;
		}
	}
	public void overRefresh() {
		listview.onRefreshComplete();
		listview.onLoadMoreComplete();
	}	
	/**
	 * Page 1 replaces the rows and later pages append. A page of fewer than 40 rows is taken as
	 * the last one: 40 rows keep load-more on, while 25 turn it off. The indicators are stopped
	 * first, so both refresh and load-more end here.
	 */
	public void getinfor(List<GetClassLearnInfoModel> list){
		overRefresh();
		if(page==1){
			classLearnInfoModels.clear();
		}
		classLearnInfoModels.addAll(list);
		if(list.size()<40){
			listview.setCanLoadMore(false);
		}else{
			listview.setCanLoadMore(true);
		}
		adapter.setData(classLearnInfoModels);
		adapter.notifyDataSetChanged();
	}
	/**
	 * On failure the indicators are stopped and a failed later page is taken back off the page
	 * counter; the list shown is left as it is.
	 */
	public void errorkecheng(){
		overRefresh();
		if(page>1){
			page--;
		}
	}

}
