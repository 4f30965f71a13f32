/*
 * Shows a class's courses as one pager page per theme, with a tab strip above the pager and a
 * sort-and-filter bar under the title. onCreate lays out the views and requests the theme list for
 * the class_id taken from the starting Intent; success then rebuilds the tabs, one
 * VoiceListFragment per theme and the pager adapter, and resets the bar to its default order. Tab
 * taps and page swipes keep position, theme_id and theme on the selected index, and the sort
 * buttons and status popup change order_type or course_status and request that index's courses
 * again, which successList hands to the matching fragment. The title-button popup switches
 * title_type and fetches themes anew, and a "state" broadcast passes a course status change to the
 * current page.
 */
package com.garrezo.homefragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrezo.MyApplication;
import com.garrezo.R;
import com.garrezo.asyn.GetAudioCourseListAsyn;
import com.garrezo.asyn.GetThemeListAsyn;
import com.garrezo.model.CourseListModel;
import com.garrezo.model.ThemeListModel;
import com.garrezo.util.ChangeColorUtil;
import com.garrezo.util.DensityUtil;
import com.garrezo.util.Util;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class VoiceListActivity extends FragmentActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
	private LinearLayout rgChannel = null;
	private ViewPager viewPager;
	private HorizontalScrollView hvChannel;
	private TextView title;
	private Button leftBtn, rightBtn;
	ChangeColorUtil changeColorUtil;
	MyApplication application;
	/**
	 * Grouping sent with both requests; the right-button popup sets it to "1" (row 0) or "2" (row
	 * 1), and each change reloads the themes.
	 */
	String title_type = "1";
	PopupWindow popupWindow;
	List<String> list_theme = new ArrayList<String>();
	/**
	 * order_type is one of "1" to "4", set only through setChange; course_status "" means no
	 * status filter, otherwise "1", "2" or "0" from the status popup.
	 */
	String order_type = "2", course_status = "";
	/**
	 * Index of the selected page, sent with each course request and used by successList to route
	 * the answer back to that page.
	 */
	int theme_id = 0;
	/**
	 * Themes from the last success call; tab i, page i and list_fragment entry i all belong to
	 * list.get(i).
	 */
	List<ThemeListModel> list = new ArrayList<ThemeListModel>();
	int page = 1;
	String theme = "";
	LinearLayout fasj_linear, gkrs_linear, xxzt_linear, type_linear;
	TextView fasj_tv, gkrs_tv, xxzt_tv;
	ImageView fasj_top_pic, fasj_bottom_pic, gkrs_top_pic, gkrs_bottom_pic, xxzt_bottom_pic;
	MyBroadcastReceiver myBroadcastReceiver;
	List<Fragment> list_fragment = new ArrayList<Fragment>();
	ProceedAdapter adapter;
	/**
	 * Parallel arrays indexed like list, sized in success before initTab fills them, so setTab and
	 * the tab click handler can restyle every tab.
	 */
	LinearLayout[] linear_list;
	TextView[] rButton;
	ImageView[] line_iv;
	/**
	 * Same index as theme_id; the broadcast receiver uses it to pick the page that gets a status
	 * change.
	 */
	int position = 0;

	/**
	 * initView must run before themeAsyn since success writes to the views it looks up, and
	 * changeColor sets title_bar_layout, which themeUpWindow uses as its popup anchor.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		// Dropping the saved fragment state before super.onCreate stops the FragmentManager from
		// restoring old theme pages, so the pages are rebuilt from the theme request instead.
		if (savedInstanceState != null) {
			savedInstanceState.putParcelable("android:support:fragments", null);
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_course_package_list);
		changeColorUtil = new ChangeColorUtil(this);
		application = (MyApplication) getApplicationContext();
		application.addActivity(this);
		initView();
		changeColor();
		themeAsyn();
		myBroadcastReceiver = new MyBroadcastReceiver();
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("state");
		registerReceiver(myBroadcastReceiver, myIntentFilter);
	}

	/**
	 * Pairs with registerReceiver in onCreate so the receiver is not left registered after the
	 * screen is gone.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(myBroadcastReceiver);
	}

	/**
	 * Only starts the request; the tabs and pages are rebuilt later in success, not here.
	 */
	public void themeAsyn() {
		new GetThemeListAsyn(this).postHttp(application.getRequestQueue(), this.getIntent().getStringExtra("class_id"),
				title_type);
	}

	private RelativeLayout title_bar_layout;

	/**
	 * The title bar and every highlighted control take the same changeColorUtil.color() value, so
	 * the theme colour stays consistent.
	 */
	public void changeColor() {
		title_bar_layout = (RelativeLayout) findViewById(R.id.title_bar_layout);
		title_bar_layout.setBackgroundColor(changeColorUtil.color());
	}

	/**
	 * Finds views and wires clicks only; the tab strip stays empty until success calls initTab.
	 */
	@SuppressLint("NewApi")
	private void initView() {
		title = (TextView) findViewById(R.id.title_text);
		title.setText(this.getIntent().getStringExtra("title"));
		leftBtn = (Button) findViewById(R.id.leftBtn);
		leftBtn.setBackgroundResource(R.drawable.arrow_left_nor);
		leftBtn.setOnClickListener(this);
		rightBtn = (Button) findViewById(R.id.rightBtn);
		rightBtn.setOnClickListener(this);
		rightBtn.setVisibility(View.VISIBLE);
		rightBtn.setBackground(null);
		rightBtn.setText("按主题");
		rgChannel = (LinearLayout) super.findViewById(R.id.rgChannel);
		viewPager = (ViewPager) super.findViewById(R.id.vpNewsList);
		hvChannel = (HorizontalScrollView) super.findViewById(R.id.hvChannel);
		viewPager.setOnPageChangeListener(this);
		type_linear = (LinearLayout) findViewById(R.id.type_linear);
		fasj_linear = (LinearLayout) findViewById(R.id.fasj_linear);
		fasj_linear.setOnClickListener(this);
		fasj_tv = (TextView) findViewById(R.id.fasj_tv);
		fasj_top_pic = (ImageView) findViewById(R.id.fasj_top_pic);
		fasj_bottom_pic = (ImageView) findViewById(R.id.fasj_bottom_pic);
		gkrs_linear = (LinearLayout) findViewById(R.id.gkrs_linear);
		gkrs_linear.setOnClickListener(this);
		gkrs_tv = (TextView) findViewById(R.id.gkrs_tv);
		gkrs_top_pic = (ImageView) findViewById(R.id.gkrs_top_pic);
		gkrs_bottom_pic = (ImageView) findViewById(R.id.gkrs_bottom_pic);
		xxzt_linear = (LinearLayout) findViewById(R.id.xxzt_linear);
		xxzt_linear.setOnClickListener(this);
		xxzt_tv = (TextView) findViewById(R.id.xxzt_tv);
		xxzt_bottom_pic = (ImageView) findViewById(R.id.xxzt_bottom_pic);
	}

	/**
	 * The chosen status is written into the current fragment before the request, so that page
	 * knows which filter its next results belong to; theme_id goes along so the answer can be
	 * routed back.
	 */
	public void asynList() {
		((VoiceListFragment) list_fragment.get(theme_id)).course_status = course_status;
		new GetAudioCourseListAsyn(this).postHttp(application.getRequestQueue(),
				this.getIntent().getStringExtra("class_id"), theme, title_type, page, order_type, course_status,
				theme_id);
	}

	/**
	 * Choosing either sort clears the status filter back to "" and its label, so sort and filter
	 * are never both shown as active.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rightBtn:
			themeUpWindow();
			break;
		case R.id.leftBtn:
			finish();
			break;
		case R.id.fasj_linear:
			fasj_tv.setTextColor(changeColorUtil.color());
			gkrs_tv.setTextColor(getResources().getColor(R.color.text));
			xxzt_tv.setTextColor(getResources().getColor(R.color.text));
			// Toggles between "2" and "1": from "2" a tap gives "1" with the top arrow coloured,
			// from any other value, including "3" or "4", it gives "2" with the bottom arrow
			// coloured.
			if (order_type.equals("2")) {
				setChange("1", fasj_top_pic, fasj_bottom_pic, false);
			} else {
				setChange("2", fasj_top_pic, fasj_bottom_pic, true);
			}
			gkrs_top_pic.setBackgroundResource(R.drawable.sj_kcb);
			gkrs_bottom_pic.setBackgroundResource(R.drawable.paixu_sanjiao_pic);
			xxzt_bottom_pic.setBackgroundResource(R.drawable.paixu_sanjiao_pic);
			course_status = "";
			xxzt_tv.setText("学习状态");
			asynList();
			break;
		case R.id.gkrs_linear:
			gkrs_tv.setTextColor(changeColorUtil.color());
			fasj_tv.setTextColor(getResources().getColor(R.color.text));
			xxzt_tv.setTextColor(getResources().getColor(R.color.text));
			// Toggles between "4" and "3": the first tap from the default "2" gives "4" with the
			// bottom arrow coloured, a second tap gives "3" with the top arrow coloured.
			if (order_type.equals("4")) {
				setChange("3", gkrs_top_pic, gkrs_bottom_pic, false);
			} else {
				setChange("4", gkrs_top_pic, gkrs_bottom_pic, true);
			}
			fasj_top_pic.setBackgroundResource(R.drawable.sj_kcb);
			fasj_bottom_pic.setBackgroundResource(R.drawable.paixu_sanjiao_pic);
			xxzt_bottom_pic.setBackgroundResource(R.drawable.paixu_sanjiao_pic);
			course_status = "";
			xxzt_tv.setText("学习状态");
			asynList();
			break;
		case R.id.xxzt_linear:
			statusUpWindow();
			break;
		}

	}

	/**
	 * Serves the fragments built in success; the two-argument constructor is the one used, and it
	 * shares the activity's list_fragment object rather than a copy.
	 */
	public class ProceedAdapter extends FragmentStatePagerAdapter {
		List<Fragment> list_fragment;

		public ProceedAdapter(FragmentManager fm) {
			super(fm);
		}

		public ProceedAdapter(FragmentManager fm, List<Fragment> fragments) {
			super(fm);
			this.list_fragment = fragments;
			this.notifyDataSetChanged();
		}

		@Override
		public Fragment getItem(int index) {
			return list_fragment.get(index);
		}

		@Override
		public int getCount() {
			return list_fragment.size();
		}

		@Override
		public Parcelable saveState() {
			// The pages are dropped when the screen is recreated, so their state names none.
			return null;
		}

		/**
		 * Every page counts as changed whenever the adapter is notified, so the pager drops and
		 * rebuilds its pages instead of keeping fragments from an earlier theme list.
		 */
		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}
	}

	/**
	 * post true colours the bottom arrow and resets the top one; false does the reverse; both then
	 * store the new order in the field of the same name.
	 */
	public void setChange(String order_type, ImageView imageView, ImageView imageView2, boolean post) {
		if (post == true) {
			Util.newColorPic(VoiceListActivity.this, imageView2, R.drawable.paixu_sanjiao_pic, changeColorUtil.color());
			imageView.setBackgroundResource(R.drawable.sj_kcb);
		} else {
			Util.newColorPic(VoiceListActivity.this, imageView, R.drawable.sj_kcb, changeColorUtil.color());
			imageView2.setBackgroundResource(R.drawable.paixu_sanjiao_pic);
		}
		this.order_type = order_type;
	}

	/**
	 * Resets the whole screen for a new theme list: the first tab is selected, the sort bar
	 * returns to order "2" with no status filter, and every page is created with those same
	 * values.
	 */
	public void success(List<ThemeListModel> list) {
		this.list.clear();
		list_fragment.clear();
		viewPager.removeAllViewsInLayout();
		this.list = list;
		// With an empty list, theme, position and theme_id keep their previous values, and the sort bar
		// below is hidden.
		if (list.size() > 0) {
			// Marks the first theme with the same default order "2" that is restored on the sort
			// bar below.
			list.get(0).setOrder_type("2");
			theme = list.get(0).getTheme();
			position = 0;
			theme_id = 0;
		}

		// The arrays must be sized before initTab, which writes into them; an empty list gives
		// empty arrays and no tabs.
		rButton = new TextView[list.size()];
		line_iv = new ImageView[list.size()];
		linear_list = new LinearLayout[list.size()];
		initTab();
		if (list.size() > 0) {
			type_linear.setVisibility(View.VISIBLE);
		} else {
			type_linear.setVisibility(View.GONE);
		}
		// Restores the default look: bottom arrow of the first sort coloured, the second sort and
		// status arrows plain, matching order_type "2".
		Util.newColorPic(VoiceListActivity.this, fasj_bottom_pic, R.drawable.paixu_sanjiao_pic, changeColorUtil.color());
		fasj_top_pic.setBackgroundResource(R.drawable.sj_kcb);
		order_type = "2";
		course_status = "";
		xxzt_tv.setText("学习状态");
		fasj_tv.setTextColor(changeColorUtil.color());
		gkrs_top_pic.setBackgroundResource(R.drawable.sj_kcb);
		gkrs_bottom_pic.setBackgroundResource(R.drawable.paixu_sanjiao_pic);
		xxzt_bottom_pic.setBackgroundResource(R.drawable.paixu_sanjiao_pic);
		gkrs_tv.setTextColor(getResources().getColor(R.color.text));
		xxzt_tv.setTextColor(getResources().getColor(R.color.text));
		// Page i gets theme i and its index i, the same index the tab and successList use for it.
		for (int i = 0; i < list.size(); i++) {
			VoiceListFragment voiceListFragment = new VoiceListFragment(order_type, list.get(i).getTheme(), i,
					this.getIntent().getStringExtra("class_id"), title_type, course_status);
			list_fragment.add(voiceListFragment);
		}
		adapter = new ProceedAdapter(getSupportFragmentManager(), list_fragment);
		viewPager.setAdapter(adapter);
		// A limit equal to the page count keeps every created page alive, so results and status
		// broadcasts can still reach a page that is off screen; the pager raises a value below 1
		// to 1.
		viewPager.setOffscreenPageLimit(list.size());

	}

	public void successList(List<CourseListModel> list, int is_asyn, String url, int position) {
		// Drops answers for an index that no longer has a page, for example position 3 after a
		// reload left only three pages (0 to 2).
		if (position < 0 || position >= list_fragment.size()) {
			return;
		}
		((VoiceListFragment) list_fragment.get(position)).setValues(list, is_asyn, url);
	}

	/**
	 * Builds tab i for list item i and uses i as the tab view's id, so the click handler reads the
	 * index back with v.getId().
	 */
	private void initTab() {
		rgChannel.removeAllViews();// 移除所有的标签
		for (int i = 0; i < list.size(); i++) {
			linear_list[i] = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.tab_rb, null);
			linear_list[i].setId(i);
			rButton[i] = (TextView) linear_list[i].findViewById(R.id.rButton);
			line_iv[i] = (ImageView) linear_list[i].findViewById(R.id.line_iv);
			// Tab 0 starts selected, which matches position and theme_id being set to 0 in
			// success.
			if (i == 0) {
				rButton[i].setTextColor(changeColorUtil.color());
				rButton[i].getPaint().setFakeBoldText(true);
				line_iv[i].setBackgroundColor(changeColorUtil.color());
				line_iv[i].setVisibility(View.VISIBLE);
				rButton[i].setTextSize(17);
			} else {
				line_iv[i].setVisibility(View.INVISIBLE);
				rButton[i].getPaint().setFakeBoldText(false);
				rButton[i].setTextSize(15);
			}
			// setCurrentItem fires onPageSelected only when the page really changes, so this
			// handler restyles the tabs itself to cover a tap on the page already shown; it also
			// does not scroll the strip, which setTab does via onPageSelected.
			linear_list[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					viewPager.setCurrentItem(v.getId());
					theme = list.get(v.getId()).getTheme();
					position = v.getId();
					theme_id = v.getId();
					for (int i = 0; i < list.size(); i++) {
						if (i == v.getId()) {
							rButton[v.getId()].setTextColor(changeColorUtil.color());
							line_iv[i].setBackgroundColor(changeColorUtil.color());
							line_iv[i].setVisibility(View.VISIBLE);
							rButton[i].getPaint().setFakeBoldText(true);
							rButton[i].setTextSize(17);
						} else {
							rButton[i].setTextColor(getResources().getColor(R.color.text));
							line_iv[i].setBackgroundColor(getResources().getColor(R.color.text));
							line_iv[i].setVisibility(View.INVISIBLE);
							rButton[i].getPaint().setFakeBoldText(false);
							rButton[i].setTextSize(15);
						}

					}
				}
			});
			rButton[i].setText(list.get(i).getTheme_name());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			rgChannel.addView(linear_list[i], params);

		}
	}

	/**
	 * Restyles all tabs with the same sizes and colours as initTab, then scrolls the strip so the
	 * chosen tab is centred.
	 */
	private void setTab(int position) {
		LinearLayout linearLayout = (LinearLayout) rgChannel.getChildAt(position);
		for (int i = 0; i < list.size(); i++) {
			if (i == position) {
				rButton[i].setTextColor(changeColorUtil.color());
				rButton[i].getPaint().setFakeBoldText(true);
				line_iv[i].setBackgroundColor(changeColorUtil.color());
				line_iv[i].setVisibility(View.VISIBLE);
				rButton[i].setTextSize(17);
			} else {
				rButton[i].setTextColor(getResources().getColor(R.color.text));
				line_iv[i].setBackgroundColor(getResources().getColor(R.color.text));
				line_iv[i].setVisibility(View.INVISIBLE);
				rButton[i].getPaint().setFakeBoldText(false);
				rButton[i].setTextSize(15);
			}
		}
		// 将选中的标签滚动到屏幕中间
		int left = linearLayout.getLeft();
		int width = linearLayout.getMeasuredWidth();

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int screenWidth = metrics.widthPixels;
		// Example: left 400, width 120 on a 1080-pixel screen gives 400 + 60 − 540 = −80;
		// smoothScrollTo keeps the scroll inside its range, so the strip stays at its start.
		int len = left + width / 2 - screenWidth / 2;

		hvChannel.smoothScrollTo(len, 0);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	/**
	 * Runs for swipes and for tab taps that change the page, keeping tab style, position, theme_id
	 * and theme in step with the shown page.
	 */
	@Override
	public void onPageSelected(int position) {
		setTab(position);
		this.position = position;
		theme = list.get(position).getTheme();
		theme_id = position;
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	/**
	 * list_theme is shared with statusUpWindow and refilled here, so the item handler reads the
	 * labels this popup put in.
	 */
	@SuppressLint({ "InflateParams", "NewApi" })
	public void themeUpWindow() {
		list_theme.clear();
		list_theme.add("按主题");
		list_theme.add("按岗位");
		LinearLayout ll_popup1 = new LinearLayout(this);
		ll_popup1.setLayoutParams(
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		ll_popup1.setBackgroundResource(R.color.white);
		View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.activity_zd_list, null);
		final ListView listView = (ListView) view.findViewById(R.id.pupup_list);
		ZXAdapter adapter = new ZXAdapter(this, list_theme, title_type);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				switch (position) {
				case 0:
					title_type = "1";
					rightBtn.setText(list_theme.get(0).toString());
					themeAsyn();
					break;
				case 1:
					title_type = "2";
					rightBtn.setText(list_theme.get(1).toString());
					themeAsyn();
					break;
				default:
					break;
				}
				popupWindow.dismiss();
			}
		});
		// The same dip2px(this, 100) value sets the popup width and is subtracted from the screen
		// width for the x offset: on a 1080-pixel screen with a 300-pixel result the popup starts
		// 780 pixels right of the anchor's left edge.
		popupWindow = new PopupWindow(view, DensityUtil.dip2px(this, 100),
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// A background drawable is set so that, with focus and outside touches enabled, a tap
		// outside the popup dismisses it on older platform versions too.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.showAsDropDown(title_bar_layout,
				DensityUtil.getScreenWidth(this) - DensityUtil.dip2px(this, 100), 0);
	}

	/**
	 * Refills list_theme with the four status labels; StatusAdapter gets the current course_status
	 * to mark the active row.
	 */
	@SuppressLint({ "InflateParams", "NewApi" })
	public void statusUpWindow() {
		list_theme.clear();
		list_theme.add("全部");
		list_theme.add("学习中");
		list_theme.add("已学习");
		list_theme.add("未学习");
		LinearLayout ll_popup1 = new LinearLayout(this);
		ll_popup1.setLayoutParams(
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		ll_popup1.setBackgroundResource(R.color.white);
		View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.activity_zd_list, null);
		final ListView listView = (ListView) view.findViewById(R.id.pupup_list);
		StatusAdapter adapter = new StatusAdapter(this, list_theme, course_status);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View itemView, int which, long id) {
				// Row order must match list_theme and StatusAdapter's highlight: row 0 sends ""
				// (no filter), rows 1 to 3 send "1", "2" and "0".
				switch (which) {
				case 0:
					course_status = "";
					xxzt_tv.setText(list_theme.get(0).toString());
					asynList();
					break;
				case 1:
					course_status = "1";
					xxzt_tv.setText(list_theme.get(1).toString());
					asynList();
					break;
				case 2:
					course_status = "2";
					xxzt_tv.setText(list_theme.get(2).toString());
					asynList();
					break;
				case 3:
					course_status = "0";
					xxzt_tv.setText(list_theme.get(3).toString());
					asynList();
					break;
				default:
					break;
				}
				// Marks the status control active and both sort controls plain, but order_type is
				// left unchanged, so the request above still sends the last chosen order.
				gkrs_tv.setTextColor(getResources().getColor(R.color.text));
				fasj_tv.setTextColor(getResources().getColor(R.color.text));
				xxzt_tv.setTextColor(changeColorUtil.color());
				gkrs_top_pic.setBackgroundResource(R.drawable.sj_kcb);
				gkrs_bottom_pic.setBackgroundResource(R.drawable.paixu_sanjiao_pic);
				fasj_top_pic.setBackgroundResource(R.drawable.sj_kcb);
				fasj_bottom_pic.setBackgroundResource(R.drawable.paixu_sanjiao_pic);
				Util.newColorPic(VoiceListActivity.this, xxzt_bottom_pic, R.drawable.paixu_sanjiao_pic,
						changeColorUtil.color());
				popupWindow.dismiss();
			}
		});
		popupWindow = new PopupWindow(view, DensityUtil.dip2px(this, 100),
				LinearLayout.LayoutParams.WRAP_CONTENT);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.showAsDropDown(xxzt_linear,
				DensityUtil.getScreenWidth(this) - DensityUtil.dip2px(this, 100), 0);
	}

	/**
	 * Forwards course_id and course_status from a "state" broadcast to the page currently
	 * selected.
	 */
	class MyBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("state")) {
				// The bounds check skips the update while no pages exist, for example before the
				// first theme list arrives or after an empty one.
				if (list_fragment != null && position < list_fragment.size()) {
					((VoiceListFragment) list_fragment.get(position)).setchangeState(
							intent.getStringExtra("course_id"), intent.getStringExtra("course_status"));
				}
			}
		}

	}

}
