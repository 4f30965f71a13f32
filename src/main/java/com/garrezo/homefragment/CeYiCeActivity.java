/*
 * Runs a quiz for one course. The question request starts in initView, and getCourseQuesValues
 * turns the fetched questions into one CYCPostProceedFragment page each in a ViewPager, plus a
 * grid of question numbers that stays in step with the pager. Each fragment reports its answer
 * through SendMessage, which stores it in a map keyed by question id and in the grid's status
 * list. The back key, the left button and the submit row all open the same confirm dialog, whose
 * OK posts the map as JSON with CommitCourseQuesasyn. sucess then shows the returned message and
 * may set a result before finishing.
 */
package com.garrezo.homefragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.google.gson.Gson;
import com.garrezo.MyApplication;
import com.garrezo.R;
import com.garrezo.asyn.CommitCourseQuesasyn;
import com.garrezo.asyn.GetCourseQuesAsyn;
import com.garrezo.model.GetCourseQuesModel;
import com.garrezo.onlinekaoshi.PostPopWindowAdapter;
import com.garrezo.util.AlertDialogBase;
import com.garrezo.util.ChangeColorUtil;
import com.garrezo.util.SPFUtile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("WorldReadableFiles")
@TargetApi(16)
public class CeYiCeActivity extends FragmentActivity implements View.OnClickListener, CYCPostProceedFragment.CallBackValue{
	/**
	 * Pager pages, one fragment per question in question order; ProceedAdapter reads straight from
	 * this list.
	 */
	List<Fragment> list = new ArrayList<Fragment>();
	/**
	 * Status of each question for the number grid, indexed like the pages. Each entry starts as
	 * "0", and SendMessage replaces entries in place.
	 */
	List<String> list_string = new ArrayList<String>();
	CYCPostProceedFragment fragment_dan, fragment_duo, fragment_jian;
	private RelativeLayout title_bar_layout;
	Button leftBtn, rightBtn;
	ViewPager viewpager;
	String member_id;
	/**
	 * True while the number grid is shown; each click on relative_popxianshi flips it.
	 */
	boolean flag = false;
	List<String> list_map = new ArrayList<String>();
	TextView title_text, tv_popxianshi, tv_jiaojuan, tv_time, paper;
	/**
	 * Answers to submit, keyed by question id. Every question is seeded with "0", so unanswered
	 * questions are still sent.
	 */
	Map<String, Object> map = new HashMap<String, Object>();
	int type;
	RelativeLayout  relative_jiaojuan, relative_popxianshi,
			relative_time;
	GridView postpop_gridview;
	PostPopWindowAdapter windowAdapter;
	List<String> list_item = new ArrayList<String>();
	Gson gson = new Gson();
	View grid_line, gone_view;
	/**
	 * nba is the one-based number of the page last scrolled to or picked in the grid.
	 */
	int num, nba;
	RequestQueue mQueue;
	MyApplication application;
	WindowManager wm;
	int width = 0, height = 0;
	String yes;
	boolean isActive = true;
	LinearLayout.LayoutParams linearParams;
	int ischeatNum = 1;
	LinearLayout linearlayout;
	ChangeColorUtil changeColorUtil;
	/**
	 * Zero-based index, as text, of the page last touched by scrolling, a grid pick or an answer.
	 */
	String backNumber = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Clearing the saved fragment state before super.onCreate stops the support
		// FragmentManager from restoring old question fragments; the pages are rebuilt from a
		// fresh request instead.
		if (savedInstanceState != null) {
			savedInstanceState.putParcelable("android:support:fragments", null);
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_postproceed_cyc);
		wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		application = (MyApplication) getApplicationContext();
		mQueue = application.getRequestQueue();
		application.addActivity(this);
		member_id = SPFUtile.getSharePreferensFinals("memid", this);
		// The screen size is read before initView, because initView sizes the number grid from it.
		width = wm.getDefaultDisplay().getWidth();
		height = wm.getDefaultDisplay().getHeight();
		initView();
		// Created after initView, because changeColor tints views that initView looks up.
		changeColorUtil = new ChangeColorUtil(this);
		changeColor();
	}
	public void changeColor(){
		title_bar_layout = (RelativeLayout) findViewById(R.id.title_bar_layout);
		title_bar_layout.setBackgroundColor(changeColorUtil.color());
		tv_jiaojuan.setTextColor(changeColorUtil.color());
		changeColorUtil.change(paper, "paper.png", R.drawable.paper);
	}
	private void initView() {
		rightBtn = (Button) this.findViewById(R.id.rightBtn);
		rightBtn.setOnClickListener(this);
		rightBtn.setVisibility(View.GONE);
		// The question request starts here, but the answer arrives later in getCourseQuesValues,
		// so windowAdapter is only set once that runs.
		new GetCourseQuesAsyn(this).postHttp(mQueue, getIntent()
				.getStringExtra("course_id"));
		linearlayout = (LinearLayout) findViewById(R.id.li_linearlayout);
		viewpager = (ViewPager) this.findViewById(R.id.proceed_viewpager);
		
		viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int arg0) {
				// Moves the grid highlight to the page now shown.
				windowAdapter.setSelectItem(arg0);
				windowAdapter.notifyDataSetChanged();
			
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				// arg0 is the leftmost visible page, so while page index 2 is showing nba becomes
				// 3 and backNumber becomes "2".
				nba = arg0 + 1;
				backNumber = arg0 + "";
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		paper = (TextView) findViewById(R.id.paper);
		gone_view = findViewById(R.id.gone_view);
		title_bar_layout = (RelativeLayout) findViewById(R.id.title_bar_layout);
		tv_jiaojuan = (TextView) findViewById(R.id.tv_jiaojuan);
		tv_time = (TextView) findViewById(R.id.tv_time);
		title_text = (TextView) findViewById(R.id.title_text);
		leftBtn = (Button) this.findViewById(R.id.leftBtn);
		leftBtn.setOnClickListener(this);
		tv_popxianshi = (TextView) findViewById(R.id.tv_popxianshi);
		postpop_gridview = (GridView) this.findViewById(R.id.postpop_gridview);
		postpop_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A grid pick updates the same position fields as the pager listener, then moves
				// the pager and the highlight to that question.
				nba = position + 1;
				backNumber = position + "";
				viewpager.setCurrentItem(position);
				windowAdapter.setSelectItem(position);
				windowAdapter.notifyDataSetChanged();
			}
		});
		// 题号网格宽度占满屏幕，高度为屏幕的三分之一
		linearParams = (LinearLayout.LayoutParams) postpop_gridview
				.getLayoutParams();
		linearParams.width = width;
		linearParams.height = height/3;
		postpop_gridview.setLayoutParams(linearParams);

		grid_line = findViewById(R.id.grid_line);
		relative_popxianshi = (RelativeLayout) this
				.findViewById(R.id.relative_popxianshi);
		relative_jiaojuan = (RelativeLayout) this
				.findViewById(R.id.relative_jiaojuan);
		relative_time = (RelativeLayout) findViewById(R.id.relative_time);
		// The timer row stays hidden for this quiz.
		relative_time.setVisibility(View.GONE);
		relative_popxianshi.setOnClickListener(this);
		relative_jiaojuan.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.relative_popxianshi:

			// Shows or hides the grid and its divider line together.
			if (flag) {
				flag = false;
				postpop_gridview.setVisibility(View.GONE);
				grid_line.setVisibility(View.GONE);
			} else {
				flag = true;
				postpop_gridview.setVisibility(View.VISIBLE);
				grid_line.setVisibility(View.VISIBLE);
			}
			windowAdapter.notifyDataSetChanged();
			break;
		// The left button and the submit row open the same submit confirmation.
		case R.id.leftBtn:
			dialogNum("    您确定要交卷吗");
			break;
			
		case R.id.relative_jiaojuan:
			dialogNum("    您确定要交卷吗");
			break;
		default:
			break;
		}
	}
	public void dialogNum(final String num) {
		final	AlertDialogBase alertDialogBase = new AlertDialogBase(this, 0.8, -1);
		alertDialogBase.setTitle("提示");
		alertDialogBase.setMessage(num);
		// Touches outside the dialog don't close it, so the user has to choose one of the two
		// buttons.
		alertDialogBase.setCanceledOnTouchOutside(false);
		alertDialogBase.show();
		alertDialogBase.setCancle("取消");
		alertDialogBase.setCancleListner(new AlertDialogBase.OnBtnClickListener() {

			@Override
			public void onBtnClicked() {
				// Cancel closes the dialog and also finishes the activity, without sending any
				// answers.
				alertDialogBase.dismiss();
				finish();
			}
		});
		alertDialogBase.setOK("确定");
		alertDialogBase.setOkListner(new AlertDialogBase.OnBtnClickListener() {

			@Override
			public void onBtnClicked() {
				alertDialogBase.dismiss();
				// Serializes the whole answer map, including "0" for unanswered questions, and
				// posts it with the course id from the launching intent.
				new CommitCourseQuesasyn(CeYiCeActivity.this).postHttp(mQueue, gson.toJson(map)
						.toString(), getIntent().getStringExtra("course_id"));
			}
		});
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key opens the submit confirmation instead of leaving the screen directly.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			dialogNum("    您确定要交卷吗");
		}
		return false;
	}
	
	/**
	 * Called with the fetched questions. It builds one fragment per question and seeds map and
	 * list_string with "0" for each, then attaches the grid and pager adapters. The title bar and
	 * the content become visible only at the end.
	 */
	public void getCourseQuesValues(ArrayList<GetCourseQuesModel> list_model) {
		list.clear();
		title_text.setText("测一测");
		tv_jiaojuan.setVisibility(View.VISIBLE);
		leftBtn.setVisibility(View.VISIBLE);
		if (list_model.size() > 0) {
			for (int t = 0; t < list_model.size(); t++) {
				// Each fragment gets its zero-based index, its question and the total number of
				// questions.
				fragment_dan = new CYCPostProceedFragment(t, list_model.get(t),
						list_model.size(), windowAdapter);
				list.add(fragment_dan);
				// If a question id repeats, the later put overwrites the map entry, while
				// list_string still gets one entry per question.
				map.put(list_model.get(t).getQstid(), "0");
				list_string.add("0");
			}
		}

		windowAdapter = new PostPopWindowAdapter(CeYiCeActivity.this,
				list_string);

		postpop_gridview.setAdapter(windowAdapter);

		// An offscreen limit equal to the question count keeps every page's view alive while the
		// user moves between pages.
		viewpager.setOffscreenPageLimit(list_model.size());
		viewpager.setAdapter(new ProceedAdapter(getSupportFragmentManager()));
		title_bar_layout.setVisibility(View.VISIBLE);
		linearlayout.setVisibility(View.VISIBLE);
	}
	/**
	 * Serves the fragments already built in list; it never creates pages itself.
	 */
	public class ProceedAdapter extends FragmentPagerAdapter {

		public ProceedAdapter(FragmentManager fm) {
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
	/**
	 * Callback from a question fragment. witch is the zero-based question index and value is the
	 * status shown in the grid. For multi-choice questions, answer holds one entry per option, and
	 * model decides whether the pager moves on.
	 */
	@Override
	public void SendMessage(String value, int witch,
			GetCourseQuesModel getCourseQuesModel, String model,
			String[] answer) {
		// Removing and then adding at the same index replaces the entry, so list_string keeps one
		// entry per page.
		list_string.remove(witch);
		list_string.add(witch, value);
		windowAdapter.notifyDataSetChanged();
		backNumber = witch + "";
		if (getCourseQuesModel.getQsttype().equals("2")) {
			// 多选题：把选中的答案用逗号拼接，未选时记为 "0"
			StringBuffer stringBuffer = new StringBuffer();
			int t = 1;
			// t marks whether the first item has been written. For answer {"A","0","C"} this gives
			// "A,C"; if every entry is "0" the buffer stays empty and "0" is stored.
			for (int i = 0; i < answer.length; i++) {
				if (!answer[i].equals("0")) {
					if (t == 1) {
						stringBuffer.append(answer[i]);
						t++;
					} else {
						stringBuffer.append("," + answer[i]);
					}
				}
			}
			if (TextUtils.isEmpty(stringBuffer.toString())) {
				map.put(getCourseQuesModel.getQstid(), "0");
			} else {
				map.put(getCourseQuesModel.getQstid(), stringBuffer.toString());
			}
		} else {
			// For other question types, the value from the fragment is stored as the answer.
			map.put(getCourseQuesModel.getQstid(), value);
		}
		// Unless model is "2", the pager moves to the next question. On the last question, witch +
		// 1 is past the end, and ViewPager clamps it to the last page.
		if (!model.equals("2")) {
			viewpager.setCurrentItem(witch + 1);
		}
		
	}
	/**
	 * Receives the submission status and message and shows them in a dialog.
	 */
	public void sucess(final String course_status,String message) {
		dialogValues(course_status,message);
	}
	public void dialogValues(final String course_status,final String dialog_message) {
		final AlertDialogBase alertDialogBase = new AlertDialogBase(this, 0.8, -1);
		alertDialogBase.setTitle("提示");
		alertDialogBase.setMessage(dialog_message);
		alertDialogBase.setCanceledOnTouchOutside(false);
		alertDialogBase.show();
		alertDialogBase.setOK("确定");
		alertDialogBase.setOkListner(new AlertDialogBase.OnBtnClickListener() {
			@Override
			public void onBtnClicked() {
				alertDialogBase.dismiss();
				// Status "1" returns result code 2 with course_status "2" to the caller; any other
				// status finishes without setting a result here.
				if (course_status.equals("1")) {
					Intent intent = new Intent();
	
					intent.putExtra("course_status", "2");
					CeYiCeActivity.this.setResult(2, intent);
				}
				finish();
			}
		});
	}
	/**
	 * Closes the quiz with no dialog.
	 */
	public void errorsucess() {
		finish();
	}

}
