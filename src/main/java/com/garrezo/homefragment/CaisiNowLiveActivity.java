/*
 * Lists live sessions for the class id passed in the intent, ten per page, with text search, a
 * three-way sort filter, pull-to-refresh and load-more. Every fetch goes through
 * getLiveList_livelistAsyn using the shared fields page, types and the search box text. firstpage
 * then merges a returned page into listbean, the same list the adapter renders. Long-pressing one
 * of the user's own entries opens a confirm dialog that deletes it through DelLiveRecordasyn, and
 * delLiveScuess drops the row locally.
 */
package com.garrezo.homefragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrezo.ConstGloble;
import com.garrezo.MyApplication;
import com.garrezo.R;
import com.garrezo.asyn.DelLiveRecordasyn;
import com.garrezo.asyn.getLiveList_livelistAsyn;
import com.garrezo.model.CustomIndexModel.LiveList;
import com.garrezo.util.AlertDialogBase;
import com.garrezo.util.AlertDialogBase.OnBtnClickListener;
import com.garrezo.util.ChangeColorUtil;
import com.garrezo.util.DensityUtil;
import com.garrezo.util.LiveIntentModel;
import com.garrezo.util.SPFUtile;
import com.garrezo.viewutil.MorePageListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页--》直播
 */
@SuppressLint("InflateParams")
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class CaisiNowLiveActivity extends Activity implements
		OnClickListener, OnKeyListener {
	RelativeLayout title_bar_layout;
	EditText et_search;
	MorePageListView live_listview;
	Button btn_clear_search_text, leftBtn;
	LinearLayout linear,linearlayout;
	Button rightBtn, right;
	TextView title_text, tv_line,tv_search_delect, no_text;
	HomeLiveAdapter adapter;
	PopupWindow popupWindow;
	ChangeColorUtil changeColorUtil;
	MyApplication application;
	/**
	 * True while the sort popup is showing; tv_search_delect uses it to toggle the popup open or
	 * closed.
	 */
	boolean flag_three = false;
	/**
	 * 1-based page to request: load-more increments it, and refresh, search and every filter
	 * choice reset it to 1.
	 */
	int page = 1;
	/**
	 * Sort code sent with each request: "" for default, "3" for popularity, "4" for publish time,
	 * set by the popup options.
	 */
	String types = "";
	Drawable arrow_sh, arrow_xia;
	List<LiveList> listbean = new ArrayList<LiveList>();
	/**
	 * Which popup option (1 to 3) is highlighted next time the popup opens; it starts at 1,
	 * matching the default empty types.
	 */
	int posi = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_higherfragment);
		application = (MyApplication) getApplicationContext();
		application.addActivity(this);
		// initView must run first because changeCloer and asynValues use views and the adapter it
		// creates.
		initView();
		changeColorUtil = new ChangeColorUtil(this);
		changeCloer();
		asynValues();
	}

	public void changeCloer() {
		title_bar_layout.setBackgroundColor(changeColorUtil.color());
	}

	private void initView() {
		no_text = (TextView) findViewById(R.id.no_text);
		title_bar_layout = (RelativeLayout) findViewById(R.id.title_bar_layout);
		et_search = (EditText) findViewById(R.id.et_search);
		linearlayout= (LinearLayout) findViewById(R.id.linearlayout);
		linearlayout.setOnClickListener(this);
		tv_search_delect = (TextView) findViewById(R.id.tv_search_delect);
		tv_search_delect.setOnClickListener(this);
		tv_line = (TextView) findViewById(R.id.tv_line);
		btn_clear_search_text = (Button) findViewById(R.id.btn_clear_search_text);
		btn_clear_search_text.setOnClickListener(this);
		linear = (LinearLayout) findViewById(R.id.linear);
		live_listview = (MorePageListView) findViewById(R.id.live_listview);
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText(getIntent().getStringExtra("title"));
		leftBtn = (Button) findViewById(R.id.leftBtn);
		leftBtn.setBackground(this.getResources().getDrawable(
				R.drawable.arrow_left_nor));
		leftBtn.setVisibility(View.VISIBLE);
		leftBtn.setOnClickListener(this);
		rightBtn = (Button) findViewById(R.id.rightBtn);
		rightBtn.setVisibility(View.GONE);
		right = (Button) findViewById(R.id.right);
		right.setOnClickListener(this);

		// List view position n is read as listbean entry n - 1 in both item listeners.
		live_listview
				.setOnItemLongClickListener(new OnItemLongClickListener() {
					@Override
					public boolean onItemLongClick(AdapterView<?> parent,
							View view, int position, long id) {
						// Only entries whose memid matches the stored "memid" preference can be
						// deleted; returning true consumes the long press either way.
						if (SPFUtile.getSharePreferensFinals("memid",
								CaisiNowLiveActivity.this).equals(listbean.get(position - 1).getMemid())) {
							showDia("提示", "是否确定删除该视频", listbean.get(position - 1)
									.getLive_id(), position - 1);
						}
						return true;
					}
				});
		live_listview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				new LiveIntentModel(CaisiNowLiveActivity.this).intentActivity(
						listbean, position - 1, getIntent().getStringExtra("class_id"));
			}
		});
		live_listview.setCanRefresh(true);
		// Load-more starts off and is switched on by firstpage only once a full page of 10
		// arrives.
		live_listview.setCanLoadMore(false);

		live_listview.setOnLoadListener(new MorePageListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				page++;
				asynValues();
			}
		});
		live_listview
				.setOnRefreshListener(new MorePageListView.OnRefreshListener() {
					@Override
					public void onRefresh() {
						page = 1;
						asynValues();
					}
				});
		// The adapter gets listbean itself, so firstpage and delLiveScuess change the displayed
		// data by mutating this list.
		adapter = new HomeLiveAdapter(this, listbean);
		live_listview.setAdapter(adapter);
		et_search.setOnKeyListener(this);
	}

	/**
	 * Sends page size "10", the current page and types, the trimmed search text URL-encoded by
	 * Uri.encode (so "a b" becomes "a%20b"), and the intent's class_id.
	 */
	public void asynValues() {
		new getLiveList_livelistAsyn(this).postHttp(
				"http://www.eduapp.example/edu_app/wealthVod/getLiveList.php", "10",
				page + "", types,Uri.encode(et_search.getText().toString()
								.trim()),getIntent().getStringExtra("class_id"));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		case R.id.btn_clear_search_text:
			search();
			break;
		case R.id.right:

			// With camera permission it opens SponsorLiveActivity with the same class_id and type
			// "1". Otherwise it requests the permission under request code ConstGloble.CAMERA and
			// opens nothing.
			if (DensityUtil.hasPermission(CaisiNowLiveActivity.this,
					"android.permission.CAMERA")) {
				Intent intent = new Intent(CaisiNowLiveActivity.this,
						SponsorLiveActivity.class);
				intent.putExtra("class_id", getIntent().getStringExtra("class_id"));
				intent.putExtra("type", "1");
				startActivity(intent);
			} else {
				DensityUtil.requestPermission(CaisiNowLiveActivity.this, ConstGloble.CAMERA, "android.permission.CAMERA");
			}
			break;
		case R.id.tv_search_delect:// 帅选按钮
			// While the popup is open, the list, back and right buttons stay disabled; closing it
			// through this toggle turns them back on.
			if (flag_three) {
				live_listview.setEnabled(true);
				leftBtn.setClickable(true);
				right.setClickable(true);
				flag_three = false;
				popupWindow.dismiss();
			} else {
				pupUptwo(tv_search_delect, posi);
				flag_three = true;
			}
			break;
		}
	}

	private void search() {
		page = 1;
		// A search asks for page "1" with the filter currently chosen.
		new getLiveList_livelistAsyn(CaisiNowLiveActivity.this).postHttp(
				"http://www.eduapp.example/edu_app/wealthVod/getLiveList.php", "10", "1",
				types, Uri.encode(et_search.getText().toString().trim()), getIntent().getStringExtra("class_id"));
	}

	/**
	 * Disables the list and both title buttons, then shows the sort choices under taxt, colouring
	 * the option at position with the theme colour and the others black.
	 */
	public void pupUptwo(final TextView taxt, int position) {
		live_listview.setEnabled(false);
		leftBtn.setClickable(false);
		right.setClickable(false);
		LinearLayout layout = new LinearLayout(this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layout.setLayoutParams(params);
		layout.setBackgroundResource(R.color.white);
		LayoutInflater _factory = LayoutInflater.from(this);
		View frame = _factory.inflate(R.layout.zhibo_select, null);
		TextView tv_one = (TextView) frame.findViewById(R.id.tv_one);
		TextView tv_two = (TextView) frame.findViewById(R.id.tv_two);
		TextView tv_three = (TextView) frame.findViewById(R.id.tv_three);
		if (position == 1){
			tv_one.setTextColor(changeColorUtil.color());
			tv_two.setTextColor(getResources().getColor(R.color.black));
			tv_three.setTextColor(getResources().getColor(R.color.black));
		}else if (position == 2){
			tv_one.setTextColor(getResources().getColor(R.color.black));
			tv_two.setTextColor(changeColorUtil.color());
			tv_three.setTextColor(getResources().getColor(R.color.black));
		}else if (position == 3){
			tv_one.setTextColor(getResources().getColor(R.color.black));
			tv_two.setTextColor(getResources().getColor(R.color.black));
			tv_three.setTextColor(changeColorUtil.color());
		}
		// Each option sets its label, types and posi, resets page to 1, refetches, and closes the
		// popup. The disabled list and buttons are re-enabled later by firstpage when results
		// arrive.
		tv_one.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				tv_search_delect.setText("默认");
                 page = 1;
				types = "";
				posi=1;
				flag_three = false;
				asynValues();
				popupWindow.dismiss();
			}
		});
		tv_two.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				tv_search_delect.setText("人气热度");
				page = 1;
				types = "3";
				posi=2;
				flag_three = false;
				asynValues();
				popupWindow.dismiss();
			}
		});
		tv_three.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				tv_search_delect.setText("发布时间");
				page = 1;
				types = "4";
				posi=3;
				flag_three = false;
				asynValues();
				popupWindow.dismiss();
			}
		});
		popupWindow = new PopupWindow(frame,
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// Because the popup is neither focusable nor dismissed by outside touches, it closes only
		// through an option or the tv_search_delect toggle.
		popupWindow.setFocusable(false);
		popupWindow.setOutsideTouchable(false);
		popupWindow.showAsDropDown(taxt);
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Enter in the search box hides the keyboard and reruns the search from page 1; returning
		// false lets the key event continue to other handlers.
		if (keyCode == KeyEvent.KEYCODE_ENTER) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(et_search.getWindowToken(), 0);
			search();
		}
		return false;
	}

	/**
	 * Stops both the refresh and load-more indicators; it returns without effect if the list view
	 * has not been bound yet.
	 */
	public void overRefresh() {
		if (live_listview == null) {
			return;
		}
		live_listview.onRefreshComplete();
		live_listview.onLoadMoreComplete();
	}

	/**
	 * Takes one fetched page and re-enables the controls that pupUptwo disabled. status "1" shows
	 * the button that starts a live session. Example: on page 1 with 4 items, listbean is cleared
	 * and refilled with 4 rows and load-more is turned off. On page 3 with 10 items, they are
	 * appended and load-more stays on.
	 */
	public void firstpage(List<LiveList> list, String status) {
		live_listview.setEnabled(true);
		leftBtn.setClickable(true);
		right.setClickable(true);
		linearlayout.setVisibility(View.VISIBLE);
		live_listview.setVisibility(View.VISIBLE);
		tv_line.setVisibility(View.VISIBLE);
		if (status.equals("1")) {
			right.setVisibility(View.VISIBLE);
		} else {
			right.setVisibility(View.GONE);
		}
		overRefresh();
		if (page == 1) {
			listbean.clear();
			// The empty-state text is decided only on page 1; an empty later page just appends
			// nothing.
			if (list.size() <= 0) {
				live_listview.setVisibility(View.GONE);
				no_text.setVisibility(View.VISIBLE);
			} else {
				live_listview.setVisibility(View.VISIBLE);
				no_text.setVisibility(View.GONE);
			}
		}
		listbean.addAll(list);
		// Fewer than the requested 10 items means the last page was reached, so load-more is
		// turned off.
		if (list.size() < 10) {
			live_listview.setCanLoadMore(false);
		} else {
			live_listview.setCanLoadMore(true);
		}
		adapter.setData(listbean);
	}

	/**
	 * 删除直播弹框
	 */
	public void showDia(String title, String msg, String live_id, int position) {
		// Uses dialog type "1", which makes the OK button delete live_id; position is passed along
		// so the list row can be removed afterwards.
		showDialog(title, msg, "", "1", "确定", live_id, position);
	}

	/**
	 * 删除成功
	 */
	public void delLiveScuess(int posi) {
		// posi is the listbean index that showDia passed through DelLiveRecordasyn; since the
		// adapter holds listbean, notifying it is enough to redraw.
		listbean.remove(posi);
		adapter.notifyDataSetChanged();
	}

	public void errorFive(String msg, String tel) {
		// Uses dialog type "2" with an empty live_id, so OK opens the dialer on tel instead of
		// deleting.
		showDialog("提示", msg, tel, "2", "去拨打", "", 0);
	}

	/**
	 * One dialog serves both cases. type "1" posts a delete of live_id carrying posi, and any
	 * other type dials tel. Both buttons dismiss the dialog, and touching outside it does not.
	 */
	public void showDialog(String title, String msg, final String tel,
			final String type, String btnone, final String live_id,
			final int posi) {
		final AlertDialogBase dialog = new AlertDialogBase(
				CaisiNowLiveActivity.this, 0.8, -1.0);
		dialog.setTitle(title);
		dialog.setMessage(msg);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		dialog.setCancle("取消");
		dialog.setCancleListner(new OnBtnClickListener() {
			@Override
			public void onBtnClicked() {
				dialog.dismiss();
			}
		});
		dialog.setOK(btnone);
		dialog.setOkListner(new OnBtnClickListener() {
			@Override
			public void onBtnClicked() {
				if ("1".equals(type)) {
					new DelLiveRecordasyn(CaisiNowLiveActivity.this).postHttp(
							MyApplication.getInstance().getRequestQueue(),
							live_id, posi);
				} else {
					// ACTION_DIAL only fills in the number in the dialer and leaves placing the
					// call to the user.
					Uri uri = Uri.parse("tel:" + tel);
					Intent intent = new Intent(Intent.ACTION_DIAL, uri);
					startActivity(intent);
				}
				dialog.dismiss();
			}
		});
	}

}
