/*
 * Lists ReadPartyListModel items for a class, with a search box and paging. Each
 * GetReadPartyListasyn request sends the search term, the page and the class_id intent extra.
 * getValue takes a loaded page, replaces or appends to list, and sets the empty view and the
 * load-more state. Pressing Enter or emptying the search box restarts from page 1 with the current
 * term, and a row tap opens the item through IntentActivityUtil.
 */
package com.garrezo.homefragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrezo.MyApplication;
import com.garrezo.R;
import com.garrezo.adapter.ListenAdapter;
import com.garrezo.asyn.GetReadPartyListasyn;
import com.garrezo.model.ReadPartyListModel;
import com.garrezo.util.ChangeColorUtil;
import com.garrezo.viewutil.MorePageListView;

import java.util.ArrayList;
import java.util.List;

public class ListenActivity extends Activity implements View.OnKeyListener, View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * The same list object backs the adapter and is refilled by getValue.
	 */
	List<ReadPartyListModel> list = new ArrayList<ReadPartyListModel>();
	EditText search_et;
	TextView no_text;
	ImageView clear_iv;
	/**
	 * The term sent with each request. Only search() and the clear button change it, so typing
	 * alone does not change what is requested.
	 */
	String search = "";
	private Button leftBtn;
	private TextView title;
	MyApplication application;
	MorePageListView listview;
	ListenAdapter adapter;
	private int page = 1;
	ChangeColorUtil changeColorUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mianfei_kecheng);
		changeColorUtil = new ChangeColorUtil(this);
		application = (MyApplication) this.getApplicationContext();
		application.addActivity(this);
		initView();
		changeColor();
		asynValues();
	}

	private RelativeLayout title_bar_layout;

	public void changeColor() {
		title_bar_layout = (RelativeLayout) findViewById(R.id.title_bar_layout);
		title_bar_layout.setBackgroundColor(changeColorUtil.color());
	}

	private void initView() {
		no_text = (TextView) findViewById(R.id.no_text);
		clear_iv = (ImageView) findViewById(R.id.clear_iv);
		clear_iv.setOnClickListener(this);
		search_et = (EditText) findViewById(R.id.search_et);
		search_et.setOnKeyListener(this);
		title = (TextView) findViewById(R.id.title_text);
		title.setText(getIntent().getStringExtra("title"));
		leftBtn = (Button) findViewById(R.id.leftBtn);
		leftBtn.setBackgroundResource(R.drawable.arrow_left_nor);
		leftBtn.setOnClickListener(this);

		listview = (MorePageListView) findViewById(R.id.listview);
		adapter = new ListenAdapter(this, list);
		listview.setAdapter(adapter);
		adapter.notifyDataSetChanged();

		listview.setCanRefresh(true);
		listview.setCanLoadMore(true);

		// 加載更多
		listview.setOnLoadListener(new MorePageListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				page++;
				asynValues();
			}
		});
		listview.setOnRefreshListener(new MorePageListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				page = 1;
				asynValues();
			}
		});
		listview.setOnItemClickListener(this);
		search_et.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Typing only shows the clear icon, and the search waits for Enter. Emptying the
				// box by any means runs a fresh search with an empty term.
				if (search_et.length() > 0) {
					clear_iv.setVisibility(View.VISIBLE);
				} else {
					clear_iv.setVisibility(View.GONE);
					search();
				}
			}
		});
	}

	private void asynValues() {
		// Each request sends the current search term, the class_id from the launching intent and the page.
		new GetReadPartyListasyn(this).postHttp(application.getRequestQueue(), search, getIntent().getStringExtra("class_id"), page);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.clear_iv:
			// Setting empty text fires afterTextChanged above, which already runs search() and
			// reloads page 1. The line below then sets the term to empty as well.
			search_et.setText("");
			clear_iv.setVisibility(View.GONE);
			search = search_et.getText().toString().trim();
			break;
		case R.id.leftBtn:
			finish();
			break;
		}
	}

	/**
	 * 刷新和加载状态 解决
	 */
	public void overRefresh() {
		if (listview == null)
			return;
		listview.onRefreshComplete();
		listview.onLoadMoreComplete();
	}

	public void getValue(List<ReadPartyListModel> listModels) {
		// An empty page turns load-more off but keeps pull-to-refresh available.
		if (listModels.size() == 0) {
			listview.setCanLoadMore(false);
			listview.setCanRefresh(true);
		}
		overRefresh();
		// A page-1 result replaces the list, so a refresh or a new search does not stack on the
		// old rows.
		if (page == 1) {
			list.clear();
			if (listModels.size() <= 0) {
				no_text.setVisibility(View.VISIBLE);
				listview.setVisibility(View.GONE);
			} else {
				listview.setVisibility(View.VISIBLE);
				no_text.setVisibility(View.GONE);
			}
		}
		list.addAll(listModels);
		// As in the other lists, fewer than 10 rows is taken as the last page.
		if (listModels.size() < 10) {
			listview.setCanLoadMore(false);
		} else {
			listview.setCanLoadMore(true);
		}
		adapter.setData(list);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Row position 1 maps to list index 0, and the shifted index is passed on as the position.
		IntentActivityUtil.kechengIntentActivity(this, list.get(position - 1).getCourse_type(), list.get(position - 1).getCourse_id(), getIntent().getStringExtra("class_id"), (position - 1));
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Acting only on ACTION_DOWN makes one Enter press run one search. Returning false lets
		// the EditText still handle the key.
		if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
			// 隐藏软键盘
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(search_et.getWindowToken(), 0);
			search();
		}
		return false;
	}

	private void search() {
		// The page is reset first, so getValue treats the result as a fresh list.
		page = 1;
		search = search_et.getText().toString().trim();
		asynValues();
	}
}
