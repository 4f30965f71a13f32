/*
 * Search screen. Pressing Enter sends the trimmed text and a page number through SearchIndexasyn,
 * and the results come back through getValue into a paged MorePageListView backed by
 * DocMapAdapter. The page field is shared state: Enter and pull-to-refresh reset it to 1,
 * load-more increments it, and getValue uses it to choose between replacing and appending results.
 * Clearing the text empties the list and disables refresh and load-more until the next results
 * arrive.
 */
package com.garrezo.findfragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garrezo.MyApplication;
import com.garrezo.R;
import com.garrezo.activity.WebViewtGGActivity;
import com.garrezo.asyn.SearchIndexasyn;
import com.garrezo.model.CommonIndexModel.DocMap;
import com.garrezo.util.ChangeColorUtil;
import com.garrezo.viewutil.MorePageListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 搜索功能
 * 
 * */
public class SearchActivity extends Activity implements View.OnClickListener,
		View.OnKeyListener {
	TextView text_tv, finish_tv;
	ImageView serach_del;
	MorePageListView listview;
	DocMapAdapter adapter;
	List<DocMap> lists = new ArrayList<DocMap>();
	EditText infor_tv;
	MyApplication application;
	int page = 1;
	ChangeColorUtil changeColorUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		application = (MyApplication) getApplicationContext();
		application.addActivity(this);
		changeColorUtil = new ChangeColorUtil(this);
		initView();

	}

	public void initView() {
		text_tv = (TextView) findViewById(R.id.text_tv);
		finish_tv = (TextView) findViewById(R.id.finish_tv);
		finish_tv.setOnClickListener(this);
		infor_tv = (EditText) findViewById(R.id.infor_tv);
		showJP();
		// The watcher reads serach_del and listview, which are assigned below. This works because
		// no text change fires before initView finishes.
		infor_tv.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Emptying the field resets the screen: it hides the no-results text, clears the
				// list, and blocks refresh and load-more so an empty query is not paged.
				if (s.length() > 0) {
					serach_del.setVisibility(View.VISIBLE);
				} else {
					serach_del.setVisibility(View.INVISIBLE);
					text_tv.setVisibility(View.GONE);
					lists.clear();
					listview.setCanRefresh(false);
					listview.setCanLoadMore(false);
					if (adapter != null)
						adapter.notifyDataSetChanged();
				}
			}
		});
		infor_tv.setOnKeyListener(this);
		serach_del = (ImageView) findViewById(R.id.serach_del);
		serach_del.setOnClickListener(this);
		listview = (MorePageListView) findViewById(R.id.listview);
		adapter = new DocMapAdapter(this, lists);
		listview.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		// Paging starts disabled and the list hidden; getValue turns them on after a response
		// arrives.
		listview.setCanRefresh(false);
		listview.setCanLoadMore(false);
		listview.setVisibility(View.GONE);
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
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent mIntent = new Intent(SearchActivity.this,
						WebViewtGGActivity.class);
				mIntent.putExtra("title", "");
				// Subtracts one from position, so position 1 maps to lists[0]; one row is taken to
				// come before the data.
				mIntent.putExtra("url", "http://www.site.example/app/"
						+ lists.get(position - 1).getUrl());
				startActivity(mIntent);

			}
		});
	}

	/**
	 * 开始请求数据
	 * */
	public void asyn() {
		new SearchIndexasyn(this).postHttp(
				application.getRequestQueue(), infor_tv.getText()
						.toString().trim(), page + "");
	}

	/**
	 * 结束刷新和加载
	 * */
	public void overRefresh() {
		if (listview == null)
			return;
		listview.onRefreshComplete();
		listview.onLoadMoreComplete();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.finish_tv:
			finish();
			break;
		case R.id.serach_del:
			infor_tv.setText("");
			serach_del.setVisibility(View.INVISIBLE);
			break;
		}

	}

	/**
	 * 主动弹出软件盘
	 * */
	public void showJP() {
		// Shows the keyboard 100 ms later on a timer thread, then cancels the timer so its thread
		// ends.
		final Timer mTimer = new Timer();
		mTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				InputMethodManager imm = (InputMethodManager) infor_tv
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(infor_tv, 0);
				mTimer.cancel();
			}
		}, 100);
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_ENTER
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// A blank or whitespace-only query only shows a toast, and no request is sent.
			if (infor_tv.getText().toString().trim().equals("")) {
				Toast.makeText(this, "请输入要搜索的内容", Toast.LENGTH_SHORT).show();
				return false;
			}
			InputMethodManager imm = (InputMethodManager) this
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(infor_tv.getWindowToken(), 0);
			// 新的搜索从第一页起
			page = 1;
			asyn();
		}
		return false;
	}

	public void getValue(List<DocMap> docs) {
		overRefresh();
		listview.setCanRefresh(true);
		listview.setCanLoadMore(true);
		// On page 1 the old results are dropped, and an empty response shows the no-results text
		// in place of the list. Later pages only append.
		if (page == 1) {
			lists.clear();
			if (docs.size() <= 0) {
				text_tv.setVisibility(View.VISIBLE);
				listview.setVisibility(View.GONE);
			} else {
				text_tv.setVisibility(View.GONE);
				listview.setVisibility(View.VISIBLE);
			}
		}
		lists.addAll(docs);

		// Fewer than 10 results marks the last page: 7 items turn load-more off, while exactly 10
		// leave it on.
		if (docs.size() < 10) {
			listview.setCanLoadMore(false);
		} else {
			listview.setCanLoadMore(true);
		}
		adapter.setData(lists

		);
		adapter.notifyDataSetChanged();
	}
}
