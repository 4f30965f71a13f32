/*
 * Shows the user's collected courses as a paged list fetched ten at a time through
 * myCollectionListasyn, with pull-to-refresh and load-more. The page field is shared state:
 * refresh resets it to 1, load-more raises it before sending, and errorkecheng lowers it again on
 * failure. getkecheng replaces the list on page 1 and appends on later pages. A long press stores
 * the item index and opens a confirm dialog that posts cancelCourseasyn, and delkecheng then
 * removes the item at that stored index. Positions reported by the list view are one ahead of
 * indexes into list, so every handler subtracts 1.
 */
package com.garrezo.myfragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrezo.MyApplication;
import com.garrezo.R;
import com.garrezo.adapter.KechengAdapter;
import com.garrezo.asyn.cancelCourseasyn;
import com.garrezo.asyn.myCollectionListasyn;
import com.garrezo.homefragment.IntentActivityUtil;
import com.garrezo.model.CourseListModel;
import com.garrezo.util.AlertDialogBase;
import com.garrezo.util.ChangeColorUtil;
import com.garrezo.viewutil.MorePageListView;

import java.util.ArrayList;
import java.util.List;

public class MyCoolActivity extends Activity implements View.OnClickListener{

	private Button leftBtn, rightBtn;
	private TextView title;
	MyApplication application;
	KechengAdapter adapter;
	List<CourseListModel> list = new ArrayList<CourseListModel>();
	MorePageListView mycool_listview;
	/**
	 * position holds the index chosen by the last long press, and delkecheng reads it later, so it
	 * must not change between the dialog and that call.
	 */
	int position = 0, page = 1;
	ChangeColorUtil changeColorUtil;
	TextView no_text;
	private RelativeLayout title_bar_layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mycool);
		changeColorUtil = new ChangeColorUtil(this);
		application = (MyApplication) getApplicationContext();
		application.addActivity(this);
		initView();
		changeColor();
	}

	/* 颜色修改 */
	public void changeColor() {
		title_bar_layout = (RelativeLayout) findViewById(R.id.title_bar_layout);
		title_bar_layout.setBackgroundColor(changeColorUtil.color());
	}

	public void initView() {
		no_text = (TextView) findViewById(R.id.no_text);
		title = (TextView) findViewById(R.id.title_text);
		title.setText("我的收藏");
		leftBtn = (Button) findViewById(R.id.leftBtn);
		leftBtn.setBackgroundResource(R.drawable.arrow_left_nor);
		leftBtn.setOnClickListener(this);
		rightBtn = (Button) findViewById(R.id.rightBtn);
		rightBtn.setVisibility(View.GONE);
		mycool_listview = (MorePageListView) findViewById(R.id.kecheng_listview);
		mycool_listview.setCanRefresh(true);
		mycool_listview.setCanLoadMore(true);
		mycool_listview.setOnLoadListener(new MorePageListView.OnLoadMoreListener() {

			@Override
			public void onLoadMore() {
				// The page advances before the request is sent, and errorkecheng steps it back
				// if the request fails.
				page += 1;
				// The page size "10" sent here matches the threshold in getkecheng that decides
				// whether more pages exist.
				new myCollectionListasyn(MyCoolActivity.this).postHttp(application.getRequestQueue(), "10", page + "");

			}
		});
		mycool_listview.setOnRefreshListener(new MorePageListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// Resetting to 1 before the request makes getkecheng clear the old rows instead of
				// appending to them.
				page = 1;
				new myCollectionListasyn(MyCoolActivity.this).postHttp(application.getRequestQueue(), "10", page + "");

			}
		});
		mycool_listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int itemPosition, long id) {
				dialog("是否取消收藏", itemPosition, "是", "否");
				return true;
			}
		});
		mycool_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int itemPosition, long id) {
				// For example, itemPosition 1 is the first course, list index 0.
				IntentActivityUtil.kechengIntentActivity(MyCoolActivity.this, list.get(itemPosition - 1).getCourse_type(), list.get(itemPosition - 1).getCourse_id(), "0", itemPosition - 1);
			}
		});
		adapter = new KechengAdapter(this, list);
		mycool_listview.setAdapter(adapter);
		// The first load runs with page still 1, so its result replaces the empty list.
		new myCollectionListasyn(this).postHttp(application.getRequestQueue(), "10", page + "");
	}

	/**
	 * 提示弹框
	 */
	public void dialog(String message, int position, String ok, String cancle) {

		// Stores the list index, not the view position; a long press on itemPosition 3 stores 2.
		this.position = position - 1;
		final AlertDialogBase alertDialogBase = new AlertDialogBase(MyCoolActivity.this, 0.8, -1);
		alertDialogBase.setMessage(message);
		alertDialogBase.setTitle("提示");
		alertDialogBase.setOK(ok);
		alertDialogBase.setOkListner(new AlertDialogBase.OnBtnClickListener() {

			@Override
			public void onBtnClicked() {
				// Reads the stored field instead of a captured argument, so it uses the index
				// saved when this dialog opened.
				new cancelCourseasyn(MyCoolActivity.this).postHttp(application.getRequestQueue(), list.get(MyCoolActivity.this.position).getCourse_id(),
						list.get(MyCoolActivity.this.position).getIs_series());
				alertDialogBase.dismiss();
			}
		});
		alertDialogBase.setCancle(cancle);
		alertDialogBase.setCancleListner(new AlertDialogBase.OnBtnClickListener() {

			@Override
			public void onBtnClicked() {
				alertDialogBase.dismiss();
			}
		});
		// With cancel disabled, only the two buttons can dismiss the dialog.
		alertDialogBase.setCancelable(false);
		alertDialogBase.show();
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
	 * 结束刷新
	 */
	public void overRefresh() {

		// Both calls run because one handler serves refresh and load-more results, and either kind
		// of request may have started.
		mycool_listview.onRefreshComplete();
		mycool_listview.onLoadMoreComplete();

	}

	/**
	 * The parameter list shadows the field; this.list is the adapter's data, and list is the page
	 * just received.
	 */
	public void getkecheng(List<CourseListModel> list) {
		overRefresh();
		if (page == 1) {
			this.list.clear();
			// An empty first page swaps the list view for the no-data text. Empty later pages
			// leave the visibility as it is.
			if (list.size() <= 0) {
				no_text.setVisibility(View.VISIBLE);
				mycool_listview.setVisibility(View.GONE);
			} else {
				no_text.setVisibility(View.GONE);
				mycool_listview.setVisibility(View.VISIBLE);
			}
		}
		this.list.addAll(list);
		// Fewer than 10 rows means this was the last page. For example, page 1 with 10 rows keeps
		// load-more on, page 2 with 4 rows brings the total to 14 and turns it off.
		if (list.size() < 10) {
			mycool_listview.setCanLoadMore(false);
		} else {
			mycool_listview.setCanLoadMore(true);
		}
		adapter.reloadData(this.list);
	}

	public void errorkecheng() {
		overRefresh();
		// This undoes the increment made in onLoadMore. A failed page 3 returns page to 2, and a
		// failed refresh stays at 1.
		if (page > 1) {
			page -= 1;
		}

	}

	public void delkecheng() {
		// Removes the row at the index stored by dialog, and it is meant to be called once
		// cancelCourseasyn has succeeded.
		list.remove(MyCoolActivity.this.position);
		adapter.notifyDataSetChanged();
	}

}
