/*
 * Hosts two pages in a ViewPager, a course list at index 0 (StudyKechengFragment) and a live list
 * at index 1 (StudyZhiboFragment), with a tab bar whose text and underline take the
 * ChangeColorUtil color for the selected page. initFragment must run before initView because the
 * pager adapter reads the fragment list that initFragment fills. Both fragments get the class_id
 * and mon extras from the starting Intent. Course status changes arrive as a result with code 100
 * or as a broadcast with action state, and go to the course fragment; result code 1000 makes the
 * live fragment request again. The success and error methods route list results to the matching
 * fragment.
 */
package com.garrezo.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrezo.MyApplication;
import com.garrezo.R;
import com.garrezo.model.LiveListModel;
import com.garrezo.util.ChangeColorUtil;

import java.util.ArrayList;
import java.util.List;

public class StudyFragmentActivity extends FragmentActivity implements View.OnClickListener,ViewPager.OnPageChangeListener {

	private TextView title ;
	private Button leftBtn ;  // 返回按钮
	private TextView zhibo_tv ;
	private TextView kecheng_tv ;
	private List<Fragment> list;
	private ViewPager vPager ;
	private RelativeLayout title_bar_layout;
	ChangeColorUtil changeColorUtil;
	StudyKechengFragment kechengFragment;
	StudyZhiboFragment zhiboFragment ;
	private TextView left_line ;
	private TextView right_line;
	MyApplication applacation;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stady_fragment);
		changeColorUtil = new ChangeColorUtil(this);
		applacation = (MyApplication) getApplicationContext();
		applacation.addActivity(this);
		initFragment();
		initView();
		changeColor();
		// The receiver is kept in a field so onDestroy can unregister the same instance.
		myBroadcastReceiver = new MyBroadcastReceiver();
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("state");
		//注册广播
		registerReceiver(myBroadcastReceiver, myIntentFilter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		//注销在onCreate()方法中注册的广播
		unregisterReceiver(myBroadcastReceiver);
	}
	public void changeColor (){
		title_bar_layout = (RelativeLayout) findViewById(R.id.title_bar_layout);
		title_bar_layout.setBackgroundColor(changeColorUtil.color());
	}
	public void initFragment (){
		if(list == null){
			list = new ArrayList<Fragment>();
		}
		// FragmentPagerAdapter tags its fragments as android:switcher:<pager id>:<position>, so
		// after the activity is recreated the fragments restored by the FragmentManager are reused
		// instead of new copies being added.
		Fragment restoredKecheng = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":0");
		Fragment restoredZhibo = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":1");
		// A restored fragment of another type, or none at all, is replaced by a fresh instance.
		kechengFragment = restoredKecheng instanceof StudyKechengFragment ? (StudyKechengFragment) restoredKecheng : new StudyKechengFragment();
		zhiboFragment = restoredZhibo instanceof StudyZhiboFragment ? (StudyZhiboFragment) restoredZhibo : new StudyZhiboFragment();
		list.add(kechengFragment);
		list.add(zhiboFragment);
		// One Bundle instance carries class_id and mon to both fragments.
		Bundle bundle = new  Bundle();
		bundle.putString("class_id",getIntent().getStringExtra("class_id"));
		bundle.putString("mon",getIntent().getStringExtra("mon"));
		// Arguments are set only on fragments that have none, so restored fragments keep the ones
		// they were saved with.
		if (kechengFragment.getArguments() == null) {
			kechengFragment.setArguments(bundle);
		}
		if (zhiboFragment.getArguments() == null) {
			zhiboFragment.setArguments(bundle);
		}
	}
	public void initView (){
		vPager = (ViewPager) findViewById(R.id.viewPager);
		// The adapter serves fragments straight from list, so list must already hold both entries
		// here.
		vPager.setAdapter(new DiagnoseAdapter(getSupportFragmentManager()));
		vPager.setOnPageChangeListener(this);
		title = (TextView) findViewById(R.id.title_text);
		title.setText("课程");
		leftBtn = (Button) findViewById(R.id.leftBtn);
		leftBtn.setOnClickListener(this);


		zhibo_tv = (TextView) findViewById(R.id.zhibo_tv);
		zhibo_tv.setOnClickListener(this);

		kecheng_tv = (TextView) findViewById(R.id.kecheng_tv);
		kecheng_tv.setOnClickListener(this);
		left_line = (TextView) findViewById(R.id.left_line);
		right_line = (TextView) findViewById(R.id.right_line);
		// Page 0 starts selected, so its tab and left underline are tinted before any page change.
		kecheng_tv.setTextColor(changeColorUtil.color());
		left_line.setBackgroundColor(changeColorUtil.color());
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.leftBtn:
				finish();
				break;
			case R.id.zhibo_tv:
				// The tab is recolored here and then the pager moves; a real page change also
				// reaches onPageSelected, which applies the same colors.
				changeClick(1);
				vPager.setCurrentItem(1);
				break;
			case R.id.kecheng_tv:
				changeClick(0);
				vPager.setCurrentItem(0);
				break;
		}
	}
	/**
	 * An id of 0 highlights the course tab and left underline; any other value highlights the live
	 * tab and right underline. The other side gets the plain text and six_d colors.
	 */
	public void changeClick (int id){
		if(id == 0){
			kecheng_tv.setTextColor(changeColorUtil.color());
			zhibo_tv.setTextColor(getResources().getColor(R.color.text));
			left_line.setVisibility(View.VISIBLE);
			left_line.setBackgroundColor(changeColorUtil.color());
			right_line.setBackgroundColor(getResources().getColor(R.color.six_d));
		}else{
			kecheng_tv.setTextColor(getResources().getColor(R.color.text));
			zhibo_tv.setTextColor(changeColorUtil.color());
			right_line.setVisibility(View.VISIBLE);
			right_line.setBackgroundColor(changeColorUtil.color());
			left_line.setBackgroundColor(getResources().getColor(R.color.six_d));
		}
	}
	@Override
	public void onPageScrollStateChanged(int arg0) {

	}
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}
	@Override
	public void onPageSelected(int arg0) {
		// Keeps the tab bar in step when the user swipes between pages.
		switch (arg0) {
			case 0:
				changeClick(0);
				break;
			case 1:
				changeClick(1);
				break;
		}
	}
	//定义Adapter，兼容Fragment做法
	public class DiagnoseAdapter extends FragmentPagerAdapter {

		public DiagnoseAdapter(FragmentManager fm) {
			super(fm);
		}
		@Override
		public Fragment getItem(int arg0) {
			return list.get(arg0);
		}
		@Override
		public int getCount() {
			return list.size();
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 100 carries course_status and course_id in the returned Intent; with no data
		// nothing changes.
		if(resultCode==100){
			if(data!=null){
				if(kechengFragment!=null){
					kechengFragment.changeState(data.getStringExtra("course_status"),data.getStringExtra("course_id"));
				}
			}

		}else if (resultCode==1000){
			if (zhiboFragment!=null){
				zhiboFragment.asyn();
			}
		}
	}
	MyBroadcastReceiver myBroadcastReceiver;
	/**
	 * Handles the state broadcast registered in onCreate and applies its course_status and
	 * course_id to the course list.
	 */
	class MyBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("state")){
				if(kechengFragment!=null){
					kechengFragment.changeState(intent.getStringExtra("course_status"),intent.getStringExtra("course_id"));
				}
			}
		}
	}
	/**课程*/
	public void successValues(List<LiveListModel> list) {
		// kechengFragment is assigned in onCreate, so this relies on onCreate having run.
		kechengFragment.getkecheng(list);
	}

	public void errorAsyn() {
		// A failed course request lets the course fragment close its indicators and roll back its
		// page.
		kechengFragment.errorkecheng();
	}

	/**直播*/
	public void successZbValues(List<LiveListModel> list) {
		zhiboFragment.getkecheng(list);
	}

	public void errorzbAsyn() {
		zhiboFragment.errorkecheng();
	}
}
