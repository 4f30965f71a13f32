/*
 * Shows the courses of one class split into theme pages, with a tab strip above a ViewPager and a
 * bar for sorting and filtering by study status. On create it asks for the theme list using the
 * "class_id" extra and title_type. success() then rebuilds the tabs and one ListFragment per
 * theme. Tab clicks and page swipes both update the shared position, theme and theme_id, so that
 * asynList() and the "state" receiver act on the visible page. Course replies come back through
 * successList() to the fragment at the index it was built with.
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
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrezo.MyApplication;
import com.garrezo.R;
import com.garrezo.asyn.GetCourseListAsyn;
import com.garrezo.asyn.GetThemeListAsyn;
import com.garrezo.model.CourseListModel;
import com.garrezo.model.ThemeListModel;
import com.garrezo.util.ChangeColorUtil;
import com.garrezo.util.DensityUtil;
import com.garrezo.util.Util;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class VideoListActivity extends FragmentActivity implements
		OnPageChangeListener, OnClickListener {
	MyApplication application;
	private TextView title,gkrs_tv,fasj_tv;
	private LinearLayout rgChannel = null;
	/**
	 * Sized by success() to the theme count and indexed by tab position, parallel to the tabs in
	 * rgChannel.
	 */
	LinearLayout[] linear_list;
	TextView[] rButton;
	ImageView[] line_iv;
	LinearLayout type_linear,fasj_linear,gkrs_linear,xxzt_linear;
	ImageView fasj_top_pic,fasj_bottom_pic,gkrs_top_pic,gkrs_bottom_pic,xxzt_bottom_pic;
	private ViewPager viewPager;// 用来放置界面切换
	private HorizontalScrollView hvChannel;
	private Button leftBtn;
	private Button rightBtn;
	private RelativeLayout title_bar_layout;
	ChangeColorUtil changeColorUtil;
	PopupWindow popupWindow;
	/**
	 * "1" or "2", chosen in the right-button popup and sent with both the theme and the course
	 * requests.
	 */
	String title_type="1";
	List<String> list_theme=new ArrayList<String>();
	/**
	 * Sort code: "1"/"2" come from the send-time column and "3"/"4" from the viewer-count column;
	 * success() resets it to "2".
	 */
	String order_type="2";
	/**
	 * Status filter sent with course requests: "" for all, or "1", "2", "0" from the status popup.
	 */
	String course_status="";
	/**
	 * Index of the current page in list_fragment, sent with course requests and used to pick the
	 * fragment to update.
	 */
	int theme_id=0;
	List<ThemeListModel> list=new ArrayList<ThemeListModel>();
	ProceedAdapter adapter;
	/**
	 * Nothing here changes it, so each course request asks for page 1.
	 */
	int page=1;
	String theme="";
	List<Fragment> list_fragment=new ArrayList<Fragment>();
	TextView xxzt_tv;
	
	/**
	 * Current page index, kept in step with theme_id and read by the broadcast receiver.
	 */
	int position=0;
	MyBroadcastReceiver myBroadcastReceiver;

	@Override
	protected void onCreate(Bundle arg0) {
		// Dropping the saved fragment state before super.onCreate stops the FragmentManager from
		// restoring old theme pages, so the pages are rebuilt from the theme request instead.
		if (arg0 != null) {
			arg0.putParcelable("android:support:fragments", null);
		}
		super.onCreate(arg0);
		setContentView(R.layout.activity_course_package_list);
		changeColorUtil=new ChangeColorUtil(this);
		application=(MyApplication) getApplicationContext();
		application.addActivity(this);
		initView();
		changeColor();
		// Pages exist only after the theme reply reaches success(); until then list_fragment is
		// empty.
		themeAsyn();
		myBroadcastReceiver = new MyBroadcastReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("state");
		// Paired with unregisterReceiver in onDestroy.
		this.registerReceiver(myBroadcastReceiver, filter);
	}
	/**
	 * Sends the "class_id" extra with the current title_type; success() takes the resulting theme
	 * list and rebuilds every page.
	 */
	public void themeAsyn(){
		GetThemeListAsyn get=new GetThemeListAsyn(this);
		get.postHttp(application.getRequestQueue(),getIntent().getStringExtra("class_id"), title_type);
	}
	/**
	 * Also assigns title_bar_layout, which themeUpWindow later uses as the popup anchor, so this
	 * must run before that popup can open.
	 */
	public void changeColor() {
		title_bar_layout=(RelativeLayout)findViewById(R.id.title_bar_layout);
		title_bar_layout.setBackgroundColor(changeColorUtil.color());
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.unregisterReceiver(myBroadcastReceiver);
	}
	@SuppressLint("NewApi")
	private void initView() {
		title=(TextView)findViewById(R.id.title_text);
		title.setText(getIntent().getStringExtra("title"));
		leftBtn=(Button)findViewById(R.id.leftBtn);
		leftBtn.setBackgroundResource(R.drawable.arrow_left_nor);
		leftBtn.setOnClickListener(this);
		rightBtn=(Button)findViewById(R.id.rightBtn);
		rightBtn.setOnClickListener(this);
		rightBtn.setVisibility(View.VISIBLE);
		rightBtn.setText("按主题");
		
		rgChannel = (LinearLayout) super.findViewById(R.id.rgChannel);
		viewPager = (ViewPager) super.findViewById(R.id.vpNewsList);
		hvChannel = (HorizontalScrollView) super
				.findViewById(R.id.hvChannel);
		viewPager.setOnPageChangeListener(this);
		
		type_linear=(LinearLayout)findViewById(R.id.type_linear);
		fasj_linear=(LinearLayout)findViewById(R.id.fasj_linear);
		fasj_linear.setOnClickListener(this);
		fasj_tv=(TextView)findViewById(R.id.fasj_tv);
		fasj_top_pic=(ImageView)findViewById(R.id.fasj_top_pic);
		fasj_bottom_pic=(ImageView)findViewById(R.id.fasj_bottom_pic);
		
		gkrs_linear=(LinearLayout)findViewById(R.id.gkrs_linear);
		gkrs_linear.setOnClickListener(this);
		gkrs_tv=(TextView)findViewById(R.id.gkrs_tv);
		gkrs_top_pic=(ImageView)findViewById(R.id.gkrs_top_pic);
		gkrs_bottom_pic=(ImageView)findViewById(R.id.gkrs_bottom_pic);
		
		xxzt_linear=(LinearLayout)findViewById(R.id.xxzt_linear);
		xxzt_linear.setOnClickListener(this);
		xxzt_tv=(TextView)findViewById(R.id.xxzt_tv);
		xxzt_bottom_pic=(ImageView)findViewById(R.id.xxzt_bottom_pic);
		
	}
	/**
	 * Requires a fragment at theme_id, so it can only run after success() has built pages; with no
	 * themes, success() hides the sort bar that triggers it. The fragment gets the filter before
	 * the request goes out.
	 */
	public void asynList(){
		((ListFragment)list_fragment.get(theme_id)).course_status=course_status;
		GetCourseListAsyn list=new GetCourseListAsyn(this);
		list.postHttp(application.getRequestQueue(), getIntent().getStringExtra("class_id"), theme, title_type, page, order_type, course_status, theme_id);
	}
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.leftBtn:
			this.finish();
			break;
		case R.id.rightBtn:
			themeUpWindow();
			break;
		case R.id.fasj_linear:
			//按发送时间排序
			fasj_tv.setTextColor(changeColorUtil.color());
			gkrs_tv.setTextColor(this.getResources().getColor(R.color.text));
			xxzt_tv.setTextColor(this.getResources().getColor(R.color.text));
			// Toggles between "1" and "2" while this column is active; coming from the other
			// column (say "4"), the value is not "2", so it becomes "2" with the bottom arrow lit.
			if(order_type.equals("2")){
				setChange("1",fasj_top_pic,fasj_bottom_pic,false);
			}else{
				setChange("2",fasj_top_pic,fasj_bottom_pic,true);
			}
			// Only the active column keeps a tinted arrow, so the other arrows go back to their
			// plain drawables.
			gkrs_top_pic.setBackgroundResource(R.drawable.sj_kcb);
			gkrs_bottom_pic.setBackgroundResource(R.drawable.paixu_sanjiao_pic);
			xxzt_bottom_pic.setBackgroundResource(R.drawable.paixu_sanjiao_pic);
			// Changing the sort also drops the status filter and resets its label.
			course_status="";
			xxzt_tv.setText("学习状态");
			asynList();
			break;
		case R.id.gkrs_linear:
			//按观看人数排序
			gkrs_tv.setTextColor(changeColorUtil.color());
			fasj_tv.setTextColor(this.getResources().getColor(R.color.text));
			xxzt_tv.setTextColor(this.getResources().getColor(R.color.text));
			// Same toggle for "3"/"4"; coming from "1" or "2" it always lands on "4" with the
			// bottom arrow lit.
			if(order_type.equals("4")){
				setChange("3",gkrs_top_pic,gkrs_bottom_pic,false);
			}else{
				setChange("4",gkrs_top_pic,gkrs_bottom_pic,true);
			}
			fasj_top_pic.setBackgroundResource(R.drawable.sj_kcb);
			fasj_bottom_pic.setBackgroundResource(R.drawable.paixu_sanjiao_pic);
			xxzt_bottom_pic.setBackgroundResource(R.drawable.paixu_sanjiao_pic);
			course_status="";
			xxzt_tv.setText("学习状态");
			asynList();
			break;
		case R.id.xxzt_linear:
			statusUpWindow();
			break;
		default:
			break;
		}
	}
	/**
	 * Lights one arrow of a column's pair: isk=true tints the bottom arrow and resets the top one,
	 * false does the reverse. Then it stores the new sort code.
	 */
	public void setChange(String ord_type,ImageView top,ImageView bottom,boolean isk){
		if(isk){
			Util.newColorPic(this, bottom,R.drawable.paixu_sanjiao_pic,changeColorUtil.color());
			top.setBackgroundResource(R.drawable.sj_kcb);
		}else{
			Util.newColorPic(this, top,R.drawable.sj_kcb,changeColorUtil.color());
			bottom.setBackgroundResource(R.drawable.paixu_sanjiao_pic);
		}
		order_type=ord_type;
	}
	/**
	 * Rebuilds everything for a new theme list: it resets the selection to the first theme,
	 * resizes the tab arrays, and restores the default sort and filter. It also creates one
	 * fragment per theme and installs a fresh adapter.
	 */
	public void success(List<ThemeListModel> listItem){
		list.clear();
		list_fragment.clear();
		viewPager.removeAllViewsInLayout();
		// From here list is the same object as listItem, which initTab and the tab handlers read.
		list=listItem;
		if(listItem.size()>0){
			listItem.get(0).setOrder_type("2");
			theme=listItem.get(0).getTheme();
			position=0;
			theme_id=0;
		}
		// These arrays must be sized before initTab, which fills them by index.
		rButton = new TextView[listItem.size()];
		line_iv = new ImageView[listItem.size()];
		linear_list = new LinearLayout[listItem.size()];
		initTab();
		// With no themes the sort bar is hidden, which keeps asynList from running against an
		// empty fragment list.
		if(listItem.size()>0){
			type_linear.setVisibility(View.VISIBLE);
		}else{
			type_linear.setVisibility(View.GONE);
		}
		
		Util.newColorPic(this, fasj_bottom_pic,R.drawable.paixu_sanjiao_pic,changeColorUtil.color());
		fasj_top_pic.setBackgroundResource(R.drawable.sj_kcb);
		// Must be reset before the loop below, because each fragment is built with the current
		// order_type and course_status.
		order_type="2";
		course_status="";
		xxzt_tv.setText("学习状态");
		fasj_tv.setTextColor(changeColorUtil.color());
		gkrs_top_pic.setBackgroundResource(R.drawable.sj_kcb);
		gkrs_bottom_pic.setBackgroundResource(R.drawable.paixu_sanjiao_pic);
		xxzt_bottom_pic.setBackgroundResource(R.drawable.paixu_sanjiao_pic);
		gkrs_tv.setTextColor(this.getResources().getColor(R.color.text));
		xxzt_tv.setTextColor(this.getResources().getColor(R.color.text));
		
		for (int i = 0; i < listItem.size(); i++) {
			// The index i is the listPosition that later replies use in successList to find this
			// fragment.
			ListFragment b =new ListFragment(order_type,listItem.get(i).getTheme(),i,getIntent().getStringExtra("class_id"),title_type,course_status);
			list_fragment.add(b);
		}
		adapter=new ProceedAdapter(this.getSupportFragmentManager(),list_fragment);
		viewPager.setAdapter(adapter);
		// With the limit equal to the theme count, the pager keeps every theme page loaded instead
		// of destroying those off screen.
		viewPager.setOffscreenPageLimit(listItem.size());
	}
	/**
	 * listPosition is the index each ListFragment was built with. A reply whose index is past the
	 * current list_fragment, left from before the themes were reloaded, is dropped.
	 */
	public void successList(List<CourseListModel> list,int courseCount, String theme2,int listPosition){
		if(listPosition<0||listPosition>=list_fragment.size()){
			return;
		}
		((ListFragment)list_fragment.get(listPosition)).setValues(list, courseCount, theme2);
	}
	/**
	 * Inflates one tab_rb view per theme. The first tab starts selected, with tinted text, bold
	 * 17sp and a visible underline; the rest use 15sp with a hidden underline.
	 */
	private void initTab() {
		rgChannel.removeAllViews();
		for (int i = 0; i < list.size(); i++) {
			linear_list[i] = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.tab_rb, null);
			// The id is the tab's index, which the click handler reads back through getId() to
			// match pager positions.
			linear_list[i].setId(i);
			rButton[i] = (TextView) linear_list[i].findViewById(R.id.rButton);
			line_iv[i] = (ImageView) linear_list[i].findViewById(R.id.line_iv);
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
			linear_list[i].setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// setCurrentItem also fires onPageSelected when the page changes, which sets
					// the same fields and adds the scroll to center the tab.
					position=v.getId();
					viewPager.setCurrentItem(v.getId());
					theme = list.get(v.getId()).getTheme();
					theme_id=v.getId();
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

			LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			rgChannel.addView(linear_list[i], layoutParams);
		}
	}

	/**
	 * Restyles the tabs like a click does, then scrolls the strip so tab i sits centered on
	 * screen.
	 */
	private void setTab(int i) {
		LinearLayout localButton = (LinearLayout) rgChannel.getChildAt(i);
		for (int j = 0; j < list.size(); j++) {
			if (j == i) {
				rButton[i].setTextColor(changeColorUtil.color());
				rButton[i].getPaint().setFakeBoldText(true);
				line_iv[i].setBackgroundColor(changeColorUtil.color());
				line_iv[i].setVisibility(View.VISIBLE);
				rButton[i].setTextSize(17);
			} else {
				rButton[j].setTextColor(VideoListActivity.this.getResources().getColor(R.color.text));
				line_iv[j].setBackgroundColor(VideoListActivity.this.getResources().getColor(R.color.text));
				line_iv[j].setVisibility(View.INVISIBLE);
				rButton[j].getPaint().setFakeBoldText(false);
				rButton[j].setTextSize(15);
			}
		}

		int l = localButton.getLeft();
		// Uses laid-out values, so it only works once the strip has been measured.
		int w = localButton.getMeasuredWidth();
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int screenWidth = metrics.widthPixels;
		// Example: tab left 600px, width 200px, screen 1080px gives 600 + 100 - 540 = 160px of
		// scroll.
		int len = l + w / 2 - screenWidth / 2;

		hvChannel.smoothScrollTo(len, 0);

	}
	/**
	 * On a "state" broadcast, passes the "course_id" and "course_status" extras to the fragment of
	 * the visible page.
	 */
	class MyBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {

			if (intent.getAction().equals("state")) {
				// Skips the update when no pages exist yet, before the theme reply or after an
				// empty one.
				if(position<list_fragment.size()){
					((ListFragment)list_fragment.get(position)).setchangeState(intent.getStringExtra("course_id"), intent.getStringExtra("course_status"));
				}
			}
		}
	}
	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	/**
	 * Keeps position, theme and theme_id on the swiped-to page, the same fields a tab click sets.
	 */
	@Override
	public void onPageSelected(int position) {
		setTab(position);
		this.position=position;
		theme = list.get(position).getTheme();
		theme_id=position;
	}
	public class ProceedAdapter extends FragmentStatePagerAdapter {
		List<Fragment> list_fragment;
		public ProceedAdapter(FragmentManager fm) {
			super(fm);
		}
		/**
		 * Serves pages straight from the given list; success() creates a new adapter for each
		 * theme reload.
		 */
		public ProceedAdapter(FragmentManager fm,List<Fragment> list_fragment) {
			super(fm);
			this.list_fragment=list_fragment;
			notifyDataSetChanged();
		}
		
			@Override
			public Fragment getItem(int arg0) {
				return list_fragment.get(arg0);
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
			 * POSITION_NONE makes the pager drop and recreate every page whenever the data set
			 * changes, instead of reusing old fragments.
			 */
			@Override
			public int getItemPosition(Object object) {
				return POSITION_NONE;
			}

	}
	/**
	 * Opens a 100dp-wide, two-row popup under the title bar, pushed right by screen width minus
	 * its own width. Picking a row sets title_type and its label, then reloads the themes, which
	 * rebuilds all pages. Example: at 1080px wide and density 3, the offset is 1080 - 300 = 780px.
	 */
	@SuppressLint({ "InflateParams", "NewApi" })
	public void themeUpWindow(){
		// list_theme is shared with the status popup and refilled each time, so the click handler
		// reads labels from whichever popup is showing.
		list_theme.clear();
		list_theme.add("按主题");
		list_theme.add("按岗位");
		LinearLayout dialogChildView = new LinearLayout(this);
		dialogChildView
				.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
		dialogChildView.setBackgroundResource(R.color.white);
		LayoutInflater mLayoutInflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popupWindowView = mLayoutInflater.inflate(
				R.layout.activity_zd_list, null);
		ListView listView = (ListView) popupWindowView
				.findViewById(R.id.pupup_list);
		ZXAdapter ad = new ZXAdapter(this, list_theme,title_type);
		listView.setAdapter(ad);
		ad.notifyDataSetChanged();
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(final AdapterView<?> parent,
					final View view, final int position, final long id) {
				switch (position) {
				case 0:
					title_type="1";
					rightBtn.setText(list_theme.get(0).toString());
					themeAsyn();
					break;
				case 1:
					title_type="2";
					rightBtn.setText(list_theme.get(1).toString());
					themeAsyn();
					break;
				default:
					break;
				}
				popupWindow.dismiss();
			}
		});
		popupWindow = new PopupWindow(popupWindowView,DensityUtil.dip2px(this, 100), LinearLayout.LayoutParams.WRAP_CONTENT);
		// Together with focusable and outside-touchable, the background lets a touch outside the
		// popup dismiss it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		int screen_width=DensityUtil.getScreenWidth(this);
		popupWindow.showAsDropDown(title_bar_layout,screen_width-DensityUtil.dip2px(this, 100), 0);
	}
	@SuppressLint({ "InflateParams", "NewApi" })
	public void statusUpWindow(){
		list_theme.clear();
		list_theme.add("全部");
		list_theme.add("学习中");
		list_theme.add("已学");
		list_theme.add("未学");
		LinearLayout dialogChildView = new LinearLayout(this);
		dialogChildView
				.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
		dialogChildView.setBackgroundResource(R.color.white);
		LayoutInflater mLayoutInflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popupWindowView = mLayoutInflater.inflate(
				R.layout.activity_zd_list, null);
		ListView listView = (ListView) popupWindowView
				.findViewById(R.id.pupup_list);
		StatusAdapter adp=new StatusAdapter(this, list_theme,course_status);
		listView.setAdapter(adp);
		adp.notifyDataSetChanged();
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(final AdapterView<?> parent,
					final View view, final int position, final long id) {
				switch (position) {
				case 0:
					course_status="";
					xxzt_tv.setText(list_theme.get(0).toString());
					asynList();
					break;
				case 1:
					course_status="1";
					xxzt_tv.setText(list_theme.get(1).toString());
					asynList();
					break;
				case 2:
					course_status="2";
					xxzt_tv.setText(list_theme.get(2).toString());
					asynList();
					break;
				case 3:
					course_status="0";
					xxzt_tv.setText(list_theme.get(3).toString());
					asynList();
					break;
				default:
					break;
				}
				// After a pick, the status label takes the highlight color and both sort columns
				// lose their tinted arrows, though order_type keeps its value.
				gkrs_tv.setTextColor(VideoListActivity.this.getResources().getColor(R.color.text));
				fasj_tv.setTextColor(VideoListActivity.this.getResources().getColor(R.color.text));
				xxzt_tv.setTextColor(changeColorUtil.color());
				gkrs_top_pic.setBackgroundResource(R.drawable.sj_kcb);
				gkrs_bottom_pic.setBackgroundResource(R.drawable.paixu_sanjiao_pic);
				fasj_top_pic.setBackgroundResource(R.drawable.sj_kcb);
				fasj_bottom_pic.setBackgroundResource(R.drawable.paixu_sanjiao_pic);
				Util.newColorPic(VideoListActivity.this, xxzt_bottom_pic,R.drawable.paixu_sanjiao_pic,changeColorUtil.color());
				
				popupWindow.dismiss();
			}
		});
		popupWindow = new PopupWindow(popupWindowView,DensityUtil.dip2px(this, 100), LinearLayout.LayoutParams.WRAP_CONTENT);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		int screen_width=DensityUtil.getScreenWidth(this);
		popupWindow.showAsDropDown(xxzt_linear,screen_width-DensityUtil.dip2px(this, 100), 0);
	}
}
