/*
 * Runs one answering session for a paper, questionnaire or practice test, chosen by the "type"
 * intent extra. initView starts one of three request helpers. The session is built once firstpage
 * or firstpages receives the question list: one PostProceedFragment per question in a pager, plus
 * a grid of answer states. Fragments report each answer through SendMessage into the shared map
 * and a per-exam preferences file. A self-reposting countdown stores the remaining seconds every
 * tick. Dialogs, the timer or the anti-cheat exit counter in onStop/onResume submit the map, and
 * the firstpage_two/three/fours callbacks clear local state and finish.
 */
package com.garrezo.onlinekaoshi;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.google.gson.Gson;
import com.garrezo.MyApplication;
import com.garrezo.R;
import com.garrezo.util.AlertDialogBase;
import com.garrezo.util.ChangeColorUtil;
import com.garrezo.util.SPFUtile;
import com.garrezo.viewutil.AlertDialogUtil;
import com.garrezo.viewutil.MyViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 答题进度界面
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
@SuppressLint("WorldReadableFiles")
public class PostProceedActivity extends FragmentActivity implements
		View.OnClickListener, PostProceedFragment.CallBackValue {

	Button leftBtn, rightBtn;
	TextView title_text, paper, tv_baocun_two, tv_time, tv_jiaojuan, tv_popxianshi;
	private RelativeLayout title_bar_layout;
	RelativeLayout relative_popxianshi, relative_jiaojuan,
			relative_time;
	MyViewPager viewpager;
	List<Fragment> list = new ArrayList<Fragment>();
	GridView postpop_gridview;
	WindowManager wm;
	LinearLayout linearlayout;
	LinearLayout.LayoutParams linearParams;
	/**
	 * nba is the one-based and backNumber the zero-based index of the current page; total is the
	 * question count set by firstpage; type remembers which action the last dialog() OK button
	 * performs.
	 */
	int width, height, nba, total, num, type;
	PostPopWindowAdapter windowAdapter;
	DialogLeader dia;
	PostProceedFragment fragment_dan, fragment_duo, fragment_jian;
	String yes, ss;
	/**
	 * list_string feeds the grid adapter, one entry per question: "0" or the answer.
	 * list_stringtwo has the same length but starts all "0" and changes only in SendMessage, so it
	 * counts answers given in this session. list_stringthree is scratch space for that count.
	 */
	List<String> list_string = new ArrayList<String>();
	List<String> list_stringtwo = new ArrayList<String>();
	List<String> list_stringthree = new ArrayList<String>();
	/**
	 * Tracks whether the answer grid is shown; toggled by relative_popxianshi.
	 */
	boolean flag = false;
	List<GetQuesListByTypeBean> list2_bean = new ArrayList<GetQuesListByTypeBean>();
	String exam_id = "";
	List<String> list_map = new ArrayList<String>();
	StringBuffer sb = new StringBuffer();
	/**
	 * Question id to answer; serialized with Gson as the payload for every submit and save call.
	 */
	Map<String, Object> map = new HashMap<String, Object>();
	/**
	 * Remaining seconds; MyThread counts it down and persists it under exam_id + "time" +
	 * member_id.
	 */
	private  int time = 0;
	@SuppressLint("HandlerLeak")
	Handler myHandler = new Handler(Looper.getMainLooper());
	PostBean postbean = new PostBean();
	List<String> list_item = new ArrayList<String>();
	/**
	 * Empty until firstpage or firstpages has built the pages; while empty, back and leftBtn just
	 * leave.
	 */
	private String stringnub = "";
	Gson gson = new Gson();
	MyApplication application;
	RequestQueue mQueue;
	String subject_id = "";
	View gone_view,grid_line;// 留白
	ChangeColorUtil changeColorUtil;
	/**
	 * Set false only by onStop when anti-cheat is on, so onResume can tell a real return from the
	 * first resume.
	 */
	boolean isActive = true;// 判断是否退出界面
	int ischeatNum = 1;// 判断是否退出界面的次数
	String member_id;// 用户id
	/**
	 * "1" turns on the exit counting and forced submission.
	 */
	private String ischeat = "";
	boolean flagtwo = true;
	String shareTitle = "",shareContent = "";
	/**
	 * Editor on the preferences file named subject_id + exam_id + memid, the same name clear()
	 * later empties; stays null unless both ids are non-empty.
	 */
	SharedPreferences.Editor editortwo;// 可以存储值了

	/**
	 * Becomes non-empty in firstpage_three, which stops anti-cheat counting after a successful
	 * submit.
	 */
	String submit = "";
	String backNumber = "";
	String backT = "";// 提交试题的设置
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Nulling the support library's fragment key stops super.onCreate from recreating old
		// pages; the pager's fragments exist only after the data request returns.
		if (savedInstanceState != null) {// 不恢复已保存的 fragment 状态
			String FRAGMENTS_TAG = "android:support:fragments";
			savedInstanceState.putParcelable(FRAGMENTS_TAG, null);
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_postproceed);
		wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		application = (MyApplication) getApplicationContext();
		mQueue = application.getRequestQueue();
		application.addActivity(this);
		member_id = SPFUtile.getSharePreferensFinals("memid",this);
		// Screen size must be read before initView, which sizes the grid from it.
		width = wm.getDefaultDisplay().getWidth();
		height = wm.getDefaultDisplay().getHeight();
		initView();
		// Must run after initView, because changeColor uses paper and tv_jiaojuan, which initView
		// looks up.
		changeColorUtil = new ChangeColorUtil(this);
		changeColor();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Under anti-cheat, before submission, each stop marks the user as away and persists
		// ischeatNum + 1 under member_id + exam_id. With ischeatNum 1 it stores "2", which matches
		// the value onResume is about to increment to, so a restart resumes the same count.
		if (ischeat.equals("1")&& TextUtils.isEmpty(submit)) {
			isActive = false;
			HashMap<String, String> map = new HashMap<String, String>();
			map.put(member_id + exam_id, (ischeatNum + 1) + "");
			SPFUtile.saveSharePreferensFinals(map,PostProceedActivity.this);
			AlertDialogUtil.dismiss();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Example with anti-cheat on: the first return shows "1 time, 2 more" and ischeatNum
		// becomes 2. The second shows "2 times, 1 more" and it becomes 3. The third return submits
		// the current map and time and shows the forced-submission toast.
		if (!isActive) {
			isActive = true;
			if (ischeat.equals("1")&& TextUtils.isEmpty(submit)) {
				if (ischeatNum < 3) {
					AlertDialogUtil.dialogShow(PostProceedActivity.this, 2,
							"您已退出考试界面" + ischeatNum + "次,再退出"
									+ (3 - ischeatNum) + "次将自动提交试卷",
									"提示", "确定");
					ischeatNum++;
				} else if (ischeatNum >= 3) {
					CommitPaperAsyn commitPaperAsyn = new CommitPaperAsyn(
							PostProceedActivity.this);
					commitPaperAsyn.postHttp(mQueue,
							getIntent().getStringExtra("subject_id"), exam_id,
							gson.toJson(map) + "", time + "");
					Toast.makeText(PostProceedActivity.this,
							"您已被强制交卷,本场考试结束!", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
	/**
	 * Applies the ChangeColorUtil colour to the title bar and submit text, and passes paper, an
	 * image name and a drawable id to ChangeColorUtil.change.
	 */
	public void changeColor() {// 改变颜色
		title_bar_layout = (RelativeLayout) findViewById(R.id.title_bar_layout);
		title_bar_layout.setBackgroundColor(changeColorUtil.color());
		tv_jiaojuan.setTextColor(changeColorUtil.color());
		changeColorUtil.change(paper, "paper.png", R.drawable.paper);
	}

	private void initView() {
		rightBtn = (Button) findViewById(R.id.rightBtn);
		rightBtn.setOnClickListener(this);
		subject_id = getIntent().getStringExtra("subject_id");
		// The "type" extra must be present; a missing one throws here. Only "1" and "2" are
		// special; any other value takes the practice branch.
		if (getIntent().getStringExtra("type").equals("1")) {// 获取课堂试卷
			DoClassPaperAsyn doClassPaperAsyn = new DoClassPaperAsyn(PostProceedActivity.this);
			doClassPaperAsyn.postHttp(mQueue, getIntent().getStringExtra("subject_id"), "1000", "1");
		} else if (getIntent().getStringExtra("type").equals("2")) {// 问卷
			// Only this branch reads exam_id from the intent up front; other types get it from
			// firstpage's examId argument.
			exam_id = getIntent().getStringExtra("exam_id");
			doQuestionnaireAsyn questionnaireAsyn = new doQuestionnaireAsyn(PostProceedActivity.this);
			questionnaireAsyn.postHttp(mQueue, getIntent().getStringExtra("subject_id"), "1000", "1");
		} else {// 模拟答题
			doSimulatePaperAsyn simulatePaperAsyn = new doSimulatePaperAsyn(PostProceedActivity.this);
			simulatePaperAsyn.postHttp(mQueue, getIntent().getStringExtra("subject_id"), "1000", "1",
					getIntent().getStringExtra("exam_id"));
		}
		linearlayout = (LinearLayout) findViewById(R.id.li_linearlayout);
		viewpager = (MyViewPager) findViewById(R.id.proceed_viewpager);
		// Keeps the grid highlight and the page indexes in step with swiping.
		viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				windowAdapter.setSelectItem(position);
				windowAdapter.notifyDataSetChanged();
			}
			@Override
			public void onPageScrolled(int position, float arg1, int arg2) {
				// During a drag, position is the leftmost visible page, so these indexes can lag
				// until the scroll settles.
				nba = position + 1;
				backNumber = position+"";
			}

			@Override
			public void onPageScrollStateChanged(int position) {
			}
		});
		paper = (TextView) findViewById(R.id.paper);
		gone_view = findViewById(R.id.gone_view);
		title_bar_layout = (RelativeLayout) findViewById(R.id.title_bar_layout);
		tv_baocun_two = (TextView) findViewById(R.id.tv_baocun_two);
		tv_baocun_two.setVisibility(View.GONE);
		tv_jiaojuan = (TextView) findViewById(R.id.tv_jiaojuan);
		tv_time = (TextView) findViewById(R.id.tv_time);
		title_text = (TextView) findViewById(R.id.title_text);
		leftBtn = (Button) findViewById(R.id.leftBtn);
		leftBtn.setOnClickListener(this);
		tv_baocun_two.setOnClickListener(this);
		tv_popxianshi = (TextView) findViewById(R.id.tv_popxianshi);
		postpop_gridview = (GridView) findViewById(R.id.postpop_gridview);
		postpop_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				nba = position + 1;
				backNumber = position+"";
				viewpager.setCurrentItem(position);
				windowAdapter.setSelectItem(position);
				windowAdapter.notifyDataSetChanged();
			}
		});
		// Grid spans the full width and a third of the height; on a 1920-pixel-tall display it
		// gets 640.
		linearParams = (android.widget.LinearLayout.LayoutParams) postpop_gridview
				.getLayoutParams();
		linearParams.width = width;
		linearParams.height = height / 3;
		postpop_gridview.setLayoutParams(linearParams);
		grid_line = findViewById(R.id.grid_line);
		// 弹窗显示
		relative_popxianshi = (RelativeLayout) findViewById(R.id.relative_popxianshi);
		relative_jiaojuan = (RelativeLayout) findViewById(R.id.relative_jiaojuan);// 交卷
		relative_time = (RelativeLayout) findViewById(R.id.relative_time);
		relative_popxianshi.setOnClickListener(this);
		relative_jiaojuan.setOnClickListener(this);
		relative_time.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			// Before data arrives, leaving needs no confirmation; afterwards, anti-cheat turns the
			// back button into a submit prompt.
			if (TextUtils.isEmpty(stringnub)) {// 数据尚未加载完成
				finish();
			} else {
				if (ischeat.equals("1")) {
					dialogNum("    您确定要交卷吗");
				} else {
					finish();
				}
			}
			break;
		case R.id.relative_jiaojuan:// 交卷
			list_stringthree.clear();
			// Counts only answers entered this session. With total 10 and 7 non-"0" entries, the
			// prompt reports 3 unanswered questions.
			for (int i = 0; i < list_stringtwo.size(); i++) {
				if (!list_stringtwo.get(i).equals("0")) {// 已作答
					list_stringthree.add(list_stringtwo.get(i));
				}
			}
			// When every question is answered, the plain confirmation is used; otherwise dialog()
			// is called with b = 2 so that OK submits.
			if (total - list_stringthree.size() == 0) {
				dialogNum("    您确定要交卷吗");
			} else {
				dialog("      您有" + (total - list_stringthree.size()) + "道题没做，您确定要交卷吗", 2, "是", "否");
			}
			break;
		case R.id.relative_popxianshi:// 显示popwindow
			if (flag) {
				flag = false;
				postpop_gridview.setVisibility(View.GONE);
				grid_line.setVisibility(View.GONE);
			} else {
				flag = true;
				postpop_gridview.setVisibility(View.VISIBLE);
				grid_line.setVisibility(View.VISIBLE);
			}
			// Refreshes the grid so its cells reflect current answers when it is shown again.
			windowAdapter.notifyDataSetChanged();
			break;
		case R.id.tv_baocun_two:// 保存
			// b = 0 makes the OK button save a draft instead of submitting.
			dialog("    是否保存目前进度？", 0, "确定", "取消");
			break;
		}
	}

	/**
	 * Confirmation dialog. OK sends type "2" through commitQuestionnaireAsyn with only the answer
	 * JSON, and every other type through CommitPaperAsyn with exam_id, the JSON and the remaining
	 * seconds.
	 */
	public void dialogNum(String a) {
		final AlertDialogBase alertDialogBasetwo = new AlertDialogBase(this,
				0.8, -1.0);
		alertDialogBasetwo.setTitle("提示");
		alertDialogBasetwo.setMessage(a);
		alertDialogBasetwo.setCanceledOnTouchOutside(false);
		alertDialogBasetwo.show();
		alertDialogBasetwo.setCancle("取消");
		alertDialogBasetwo
				.setCancleListner(new AlertDialogBase.OnBtnClickListener() {
					@Override
					public void onBtnClicked() {
						alertDialogBasetwo.dismiss();
					}
				});
		alertDialogBasetwo.setOK("确定");
		alertDialogBasetwo
				.setOkListner(new AlertDialogBase.OnBtnClickListener() {

					@Override
					public void onBtnClicked() {
						if (getIntent().getStringExtra("type").equals("2")) {// 问题提交
							commitQuestionnaireAsyn commitPaperAsyn = new commitQuestionnaireAsyn(
									PostProceedActivity.this);
							commitPaperAsyn.postHttp(mQueue,
									getIntent().getStringExtra("subject_id"),
									gson.toJson(map) + "");
						} else {// 交卷
							if (getIntent().getStringExtra("type").equals("1")) {// 课堂试卷交卷
								CommitPaperAsyn commitPaperAsyn = new CommitPaperAsyn(
										PostProceedActivity.this);
								commitPaperAsyn.postHttp(mQueue, getIntent()
										.getStringExtra("subject_id"), exam_id,
										gson.toJson(map) + "", time + "");
							} else {// 模拟答题交卷
								CommitPaperAsyn commitPaperAsyn = new CommitPaperAsyn(
										PostProceedActivity.this);
								commitPaperAsyn.postHttp(mQueue, getIntent()
										.getStringExtra("subject_id"), exam_id,
										gson.toJson(map) + "", time + "");
							}
						}
						alertDialogBasetwo.dismiss();
					}
				});
	}

	/**
	 * b is stored in the type field, which the OK listener reads at click time. 2 submits, as in
	 * dialogNum; 0 saves a draft through KeepPaperAsyn; any other value just closes. The button
	 * labels are fixed to 确定/取消.
	 */
	public void dialog(String content, int b, String determine, String cancel) {
		type = b;
		AlertDialogBase basetwo = new AlertDialogBase(PostProceedActivity.this,
				0.8, -1.0);
		basetwo.setTitle("提示");
		basetwo.setMessage(content);
		final AlertDialogBase alertDialogBase = basetwo;
		basetwo.setCanceledOnTouchOutside(false);
		basetwo.show();
		basetwo.setCancle("取消");
		basetwo.setCancleListner(new AlertDialogBase.OnBtnClickListener() {
			@Override
			public void onBtnClicked() {
				alertDialogBase.dismiss();
			}
		});
		basetwo.setOK("确定");
		basetwo.setOkListner(new AlertDialogBase.OnBtnClickListener() {

			@Override
			public void onBtnClicked() {
				if (type == 2) {// 交卷
					if (getIntent().getStringExtra("type").equals("2")) {
						commitQuestionnaireAsyn commitPaperAsyn = new commitQuestionnaireAsyn(
								PostProceedActivity.this);
						commitPaperAsyn.postHttp(mQueue,
								getIntent().getStringExtra("subject_id"),
								gson.toJson(map) + "");
					} else {// 交卷
						CommitPaperAsyn commitPaperAsyn = new CommitPaperAsyn(
								PostProceedActivity.this);
						commitPaperAsyn.postHttp(mQueue,
								getIntent().getStringExtra("subject_id"),
								exam_id, gson.toJson(map) + "", time + "");
					}
				} else if (type == 0) {// 保存至草稿箱
					KeepPaperAsyn keepPaperAsyn = new KeepPaperAsyn(
							PostProceedActivity.this);
					keepPaperAsyn.postHttp(mQueue,
							getIntent().getStringExtra("subject_id"), exam_id,
							gson.toJson(map) + "", time + "");
				}
				alertDialogBase.dismiss();
			}
		});
	}

	/**
	 * 点击返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Until the session is built, every key gets default handling. Afterwards, back is
		// consumed: it prompts to submit under anti-cheat, otherwise it finishes.
		if (TextUtils.isEmpty(stringnub)) {// 数据尚未加载完成
			return super.onKeyDown(keyCode, event);
		}
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (ischeat.equals("1")) {
				dialogNum("    您确定要交卷吗");
			} else {
				finish();
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Notice with a single OK button that only dismisses it.
	 */
	public void dialogTs(String str) {
		AlertDialogBase alertDialogBasetwo = new AlertDialogBase(
				PostProceedActivity.this, 0.8, -1.0);
		alertDialogBasetwo.setTitle("提示");
		alertDialogBasetwo.setMessage(str);
		final AlertDialogBase alertDialogBase = alertDialogBasetwo;
		alertDialogBasetwo.setCanceledOnTouchOutside(false);
		alertDialogBasetwo.show();
		alertDialogBasetwo.setOK("确定");
		alertDialogBasetwo
				.setOkListner(new AlertDialogBase.OnBtnClickListener() {
					@Override
					public void onBtnClicked() {
						alertDialogBase.dismiss();
					}
				});
	}

	@SuppressLint("WorldWriteableFiles")
	public void firstpage(List<GetQuesListByTypeBean> bb, String fraction,
			String time_one, String daan, String yijuan, String examId,
			String advice, String isCheat, String examName) {
		// An empty question list hides save and submit and returns early, leaving stringnub empty
		// so the screen can simply be left.
		list.clear();// 首先清空 fragment 列表
		if (bb.size() == 0) {
			tv_baocun_two.setVisibility(View.GONE);
			tv_jiaojuan.setVisibility(View.GONE);
			return;
		}
		title_text.setText(examName);
		tv_time.setVisibility(View.VISIBLE);
		tv_jiaojuan.setVisibility(View.VISIBLE);
		tv_baocun_two.setVisibility(View.VISIBLE);
		leftBtn.setVisibility(View.VISIBLE);
		// A non-empty examId overrides any exam_id taken from the intent; the preference keys
		// below depend on it.
		ischeat = isCheat;
		if (!TextUtils.isEmpty(examId)) {
			exam_id = examId;
		}
		if (!TextUtils.isEmpty(exam_id)) {
			// 考试作弊以及退出次数
			if (!TextUtils.isEmpty(SPFUtile.getSharePreferensFinals(member_id
					+ exam_id, PostProceedActivity.this))) {
				// Restores the exit count saved by onStop; a stored 3 drops to 2, so reopening
				// allows one more warning before forced submission.
				ischeatNum = Integer.valueOf(SPFUtile
						.getSharePreferensFinals(member_id + exam_id,
								PostProceedActivity.this));
				if (ischeatNum == 3) {
					ischeatNum = 2;
				}
			}
		}
		// 进行存储值
		if (!TextUtils.isEmpty(exam_id)&& !TextUtils.isEmpty(subject_id)) {
			editortwo = PostProceedActivity.this
					.getSharedPreferences(subject_id + exam_id
							+ SPFUtile.getSharePreferensFinals("memid",this), Context.MODE_PRIVATE).edit();
		}
		// The size string is never empty, so this block always runs for a non-empty list,
		// rebuilding both state lists and a new grid adapter.
		if (!TextUtils.isEmpty(bb.size() + "")) {
			int a = Integer.parseInt(bb.size() + "");
			total = a;// 获取返回总题数
			list_string.clear();
			list_stringtwo.clear();
			for (int i = 0; i < a; i++) {
				// Answers already saved for the member seed the grid. flagtwo turns false if any
				// exist, while list_stringtwo still starts at all "0".
				if (TextUtils.isEmpty(bb.get(i).getMem_answer())) {// 个人答案
					list_string.add("0");
				} else {
					list_string.add(bb.get(i).getMem_answer());
					flagtwo = false;
				}
				list_stringtwo.add("0");
			}
			windowAdapter = new PostPopWindowAdapter(PostProceedActivity.this,list_string);
			postpop_gridview.setAdapter(windowAdapter);
		}
		if (bb.size() > 0) {
			list2_bean = bb;
			// Question type "1" and "4" pages use mode "0", "2" uses "1", and "3" uses "2";
			// SendMessage receives this mode as str_two. The index string lets SendMessage address
			// the state lists. A question of any other type gets no page, so pager positions then
			// no longer match list positions.
			for (int i = 0; i < bb.size(); i++) {
				if (bb.get(i).getQsttype().equals("1")) {
					fragment_dan = new PostProceedFragment("单项选择题", i + "", "0",
							bb.get(i), bb.size(), windowAdapter, exam_id,subject_id);
					list.add(fragment_dan);
				} else if (bb.get(i).getQsttype().equals("2")) {
					fragment_duo = new PostProceedFragment("多项选择题", i + "", "1",
							bb.get(i), bb.size(), windowAdapter, exam_id,subject_id);
					list.add(fragment_duo);
				} else if (bb.get(i).getQsttype().equals("3")) {
					fragment_jian = new PostProceedFragment("简答题", i + "", "2",
							bb.get(i), bb.size(), windowAdapter, exam_id,subject_id);
					list.add(fragment_jian);
				} else if (bb.get(i).getQsttype().equals("4")) {
					fragment_dan = new PostProceedFragment("判断题", i + "", "0",
							bb.get(i), bb.size(), windowAdapter, exam_id,subject_id);
					list.add(fragment_dan);
				}
			}
		}
		if (!TextUtils.isEmpty(time_one)) {
			// A stored non-zero remaining time wins over the server's time_one. For example, a
			// stored "1200" restarts at 1200 seconds even if time_one is "3600". A non-numeric
			// value throws NumberFormatException.
			if (!TextUtils.isEmpty(SPFUtile.getSharePreferensFinals(exam_id+ "time" + member_id,PostProceedActivity.this))&&
					!"0".equals(SPFUtile.getSharePreferensFinals(exam_id+ "time" + member_id,PostProceedActivity.this))) {
				time =  Integer.valueOf(SPFUtile.getSharePreferensFinals(exam_id+ "time" + member_id,PostProceedActivity.this));
			}else {
				time =  Integer.valueOf(time_one);
			}
		} else {
			// Without a time limit the label is fixed and no countdown is started below.
			tv_time.setText("倒计时 无");
		}
		if (isCheat.equals("1")) {
			tv_baocun_two.setVisibility(View.INVISIBLE);
		}
		dia = new DialogLeader(2, this, isCheat, getIntent().getStringExtra("type"));
		
		// The DialogLeader guide appears only while "textSysten" is unset, then the flag is
		// stored. Later sessions show the anti-cheat or class-paper notice instead.
		if (TextUtils.isEmpty(SPFUtile.getSharePreferensFinals("textSysten",this))) {
			dia.show();
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("textSysten", "true");
			SPFUtile.saveSharePreferensFinals(map,PostProceedActivity.this);
		} else if (isCheat.equals("1")) {
			tv_baocun_two.setVisibility(View.INVISIBLE);
			dialogTs("本场考试已开启防作弊功能,退出考试界面三次将自动交卷");
		} else if (getIntent().getStringExtra("type").equals("1")) {
			dialogTs("考试结束前请您点击交卷按钮提交试卷，否则本次考试无效");
		}
		if (!TextUtils.isEmpty(time_one)) {
			if (threads == null) {
				threads = new MyThread();
			}
			// Removing first keeps a repeated call from running two ticks per second. post runs
			// the first tick immediately, so one second is taken off at once.
			myHandler.removeCallbacks(threads);
			myHandler.post(threads);
		}
		// Keeping all pages alive keeps each question's fragment state while the user moves
		// around.
		viewpager.setOffscreenPageLimit(total);
		viewpager.setAdapter(new ProceedAdapter(getSupportFragmentManager()));
		title_bar_layout.setVisibility(View.VISIBLE);
		linearlayout.setVisibility(View.VISIBLE);
		stringnub = "1";// 标识数据请求完成，可以创建fragment
	}

	/**
	 * Serves the pages straight from list in order; the count is list.size(), which can be below
	 * total.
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
	 * 提交试题 交卷试题的接口
	 */
	public void firstpage_two(String str, String memid, String examId,
			String time_one) {
		// Clears the locally stored answers for this exam before closing.
		clear(subject_id + exam_id + member_id);// 清除存在本地的答案
		finish();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops MyThread, which otherwise reposts itself forever.
		myHandler.removeCallbacksAndMessages(null);
	}

	/**
	 * 提交完成后跳转到成绩页
	 */
	public void firstpage_three(String punkValue, String splitTime,
			String populationNum, String populationValue, String rankNum) {
		// Marks the session as submitted and stops the timer. Resetting the time key to "0" makes
		// a later session use the server's time, and emptying the exit count restarts anti-cheat
		// from scratch. The result values are then forwarded to ExamGradeActivity.
		submit = "succes";
		myHandler.removeCallbacksAndMessages(null);
		HashMap<String, String> map = new HashMap<String, String>();
		map.put(exam_id + "time" + member_id, "0");
		map.put(member_id + exam_id, "");// 把考试次数循环退出次数数据清0
		SPFUtile.saveSharePreferensFinals(map,PostProceedActivity.this);
		Toast.makeText(this, "提交成功", Toast.LENGTH_SHORT).show();
		clear(subject_id + exam_id + member_id);// 清除存在本地的答案
		// 提交试题跳转到分数
		Intent intent = new Intent(PostProceedActivity.this,ExamGradeActivity.class);
		intent.putExtra("subject_id",getIntent().getStringExtra("subject_id"));
		intent.putExtra("score", punkValue);
		intent.putExtra("use_time", splitTime);
		intent.putExtra("isJudgeAll", populationNum);
		intent.putExtra("advice", populationValue);
		intent.putExtra("examid", exam_id);
		intent.putExtra("times", rankNum);
		intent.putExtra("title", title_text.getText());
		intent.putExtra("type", "0");
		startActivity(intent);
		finish();
	}

	/**
	 * Fragment callback. index is the question position, str the answer (empty when cleared), and
	 * str_two the page mode. Both state lists are updated in place. In mode "1" the stored answer
	 * depends on answerType: "1" drops str's final character, "2" stores it unchanged, and any
	 * other value stores nothing. Modes "2" and "0" store str as is.
	 */
	@Override
	public void SendMessage(final String str, final String index, String str_two,
			String backT,GetQuesListByTypeBean bean,String answerType) {
		if (!TextUtils.isEmpty(str)) {
			list_string.remove(Integer.parseInt(index));
			list_string.add(Integer.parseInt(index), str);
			windowAdapter.notifyDataSetChanged();
			list_stringtwo.remove(Integer.parseInt(index));
			list_stringtwo.add(Integer.parseInt(index), str);
			backNumber = index;
			this.backT = backT;
			if (TextUtils.isEmpty(index))
				return;
			if ("1".equals(str_two)) {
				if (answerType.equals("1")) {
					String a = str.substring(0, str.length() - 1);
					map.put(bean.getQstid(), a);
					if (editortwo != null) editortwo.putString(bean.getQstid(), a);
				}else if (answerType.equals("2")) {
					map.put(bean.getQstid(), str);
					if (editortwo != null) editortwo.putString(bean.getQstid(), str);
				}
			} else if ("2".equals(str_two)) {
				map.put(bean.getQstid(), str);
				if (editortwo != null) editortwo.putString(bean.getQstid(), str);
			} else {
				map.put(bean.getQstid(), str);
				if (editortwo != null) editortwo.putString(bean.getQstid(), str);
				if (answerType.equals("1")) {
					// In mode "0" with answerType "1", the pager moves to the next question after
					// 500 ms.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							viewpager.setCurrentItem(Integer.parseInt(index)+1);
						}
					}, 500);
				}
			}
		} else {// 取消选中
			// Clearing removes the stored answer only in modes "1" and "2"; in mode "0" the
			// earlier map entry stays while the grid shows "0".
			if ("1".equals(str_two) || "2".equals(str_two)) {
				map.remove(bean.getQstid());
				if (editortwo != null) editortwo.remove(bean.getQstid());
			}
			list_string.remove(Integer.parseInt(index));
			list_string.add(Integer.parseInt(index), "0");
			windowAdapter.notifyDataSetChanged();
			list_stringtwo.remove(Integer.parseInt(index));
			list_stringtwo.add(Integer.parseInt(index), "0");
		}
		// 进行存储存数据
		if (editortwo != null) editortwo.commit();
		if ("0".equals(str_two)) {
			if (viewpager.getCurrentItem() == 0) {
				windowAdapter.setSelectItem(0);
			} else {
				// The delay matches the 500 ms auto-advance, so the highlight follows the page
				// reached after moving.
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						windowAdapter.setSelectItem(viewpager.getCurrentItem());
					}
				}, 500);
			}
			windowAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 试题问卷提交后的接口
	 */
	public void firstpage_fours() {
		// Questionnaire submit callback: clears local answers and resets the time key; for type
		// "2" it broadcasts "commitQuestionnaire" with subject_id, then closes.
		Toast.makeText(this, "提交成功", Toast.LENGTH_SHORT).show();
		clear(subject_id + exam_id + member_id);// 清除存在本地的答案
		HashMap<String, String> map = new HashMap<String, String>();
		map.put(exam_id + "time" + member_id, "0");
		SPFUtile.saveSharePreferensFinals(map,PostProceedActivity.this);
		if (getIntent().getStringExtra("type").equals("2")) {
			Intent intent = new Intent("commitQuestionnaire");
			intent.putExtra("subject_id",
					getIntent().getStringExtra("subject_id"));
			sendBroadcast(intent);
		}
		finish();
	}
	// 清除存在本地的答案
	@SuppressLint("SdCardPath")
	public void clear(String a) {
		// An empty name is skipped. Otherwise the preferences file is emptied and committed, then
		// its XML file is deleted from the app's shared_prefs directory, built from the package
		// name.
		if (!TextUtils.isEmpty(a)) {
			SharedPreferences preferences = getSharedPreferences(a,
					Context.MODE_PRIVATE);
			if (preferences != null) {
				preferences.edit().clear().commit(); // 清除文件里面的内容
			}
			File sharedPrefsDir = new File("/data/data/" + getPackageName().toString() + "/shared_prefs", a + ".xml");
			if (sharedPrefsDir.exists()) {
				sharedPrefsDir.delete();// 删除文件
			}
		}
	}
	/**
	 * 首页的第一页
	 */
	@SuppressLint("WorldWriteableFiles")
	public void firstpages(List<GetQuesListByTypeBean> bb, String fraction,
			String time_one, String daan, String yijuan, String examId,
			String advice, String isCheat, String examName,
			String strings,String strings_two) {
		// Same build steps as firstpage, except that it keeps the share title and content, hides
		// rightBtn, and never makes the save text visible; it stays GONE unless anti-cheat sets it
		// INVISIBLE.
		shareTitle = strings;
		shareContent = strings_two;
		list.clear();// 首先清空 fragment 列表
		if (bb.size() == 0) {
			tv_baocun_two.setVisibility(View.GONE);
			tv_jiaojuan.setVisibility(View.GONE);
			return;
		}
		rightBtn.setVisibility(View.GONE);
		title_text.setText(examName);
		tv_time.setVisibility(View.VISIBLE);
		tv_jiaojuan.setVisibility(View.VISIBLE);
		leftBtn.setVisibility(View.VISIBLE);
		ischeat = isCheat;
		if (!TextUtils.isEmpty(examId)) {
			exam_id = examId;
		}
		if (!TextUtils.isEmpty(exam_id)) {
			// 考试作弊以及退出次数
			if (!TextUtils.isEmpty(SPFUtile.getSharePreferensFinals(member_id + exam_id,
					PostProceedActivity.this))) {
				ischeatNum = Integer.valueOf(SPFUtile.getSharePreferensFinals(member_id + exam_id,
								PostProceedActivity.this));
				if (ischeatNum == 3) {
					ischeatNum = 2;
				}
			}
		}
		if (!TextUtils.isEmpty(exam_id)&&!TextUtils.isEmpty(subject_id)) {
			// 进行存储值
			editortwo = PostProceedActivity.this.getSharedPreferences(subject_id + exam_id +
						SPFUtile.getSharePreferensFinals("memid", this),Context.MODE_PRIVATE).edit();
		}
		if (!TextUtils.isEmpty(bb.size() + "")) {
			int a = Integer.parseInt(bb.size() + "");
			total = a;// 获取返回总题数
			list_string.clear();
			list_stringtwo.clear();
			for (int i = 0; i < a; i++) {
				if (TextUtils.isEmpty(bb.get(i).getMem_answer())) {// 个人答案
					list_string.add("0");
				} else {
					list_string.add(bb.get(i).getMem_answer());
					flagtwo = false;
				}
				list_stringtwo.add("0");
			}
			windowAdapter = new PostPopWindowAdapter(PostProceedActivity.this, list_string);
			postpop_gridview.setAdapter(windowAdapter);
		}
		if (bb.size() > 0) {
			list2_bean = bb;
			for (int i = 0; i < bb.size(); i++) {
				if (bb.get(i).getQsttype().equals("1")) {
					fragment_dan = new PostProceedFragment("单项选择题", i + "", "0",
							bb.get(i), bb.size(), windowAdapter, exam_id,subject_id);
					list.add(fragment_dan);
				} else if (bb.get(i).getQsttype().equals("2")) {
					fragment_duo = new PostProceedFragment("多项选择题", i + "", "1",
							bb.get(i), bb.size(), windowAdapter, exam_id,subject_id);
					list.add(fragment_duo);
				} else if (bb.get(i).getQsttype().equals("3")) {
					fragment_jian = new PostProceedFragment("简答题", i + "", "2",
							bb.get(i), bb.size(), windowAdapter, exam_id,subject_id);
					list.add(fragment_jian);
				} else if (bb.get(i).getQsttype().equals("4")) {
					fragment_dan = new PostProceedFragment("判断题", i + "", "0",
							bb.get(i), bb.size(), windowAdapter, exam_id,subject_id);
					list.add(fragment_dan);
				}
			}
		}
		if (!TextUtils.isEmpty(time_one)) {
			if (!TextUtils.isEmpty(SPFUtile.getSharePreferensFinals(exam_id
					+ "time" + member_id, PostProceedActivity.this))
					&& !"0".equals(SPFUtile.getSharePreferensFinals(exam_id
							+ "time" + member_id, PostProceedActivity.this))) {
				time = Integer.valueOf(SPFUtile.getSharePreferensFinals(exam_id
						+ "time" + member_id, PostProceedActivity.this));
			} else {
				time = Integer.valueOf(time_one);
			}
		} else {
			tv_time.setText("倒计时 无");
		}
		if (isCheat.equals("1")) {
			tv_baocun_two.setVisibility(View.INVISIBLE);
		}
		dia = new DialogLeader(2, this, isCheat, getIntent().getStringExtra("type"));
		if (TextUtils.isEmpty(SPFUtile.getSharePreferensFinals("textSysten", this))) {
			dia.show();
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("textSysten", "true");
			SPFUtile.saveSharePreferensFinals(map, PostProceedActivity.this);
		} else if (isCheat.equals("1")) {
			tv_baocun_two.setVisibility(View.INVISIBLE);
			dialogTs("本场考试已开启防作弊功能,退出考试界面三次将自动交卷");
		} else if (getIntent().getStringExtra("type").equals("1")) {
			dialogTs("考试结束前请您点击交卷按钮提交试卷，否则本次考试无效");
		}
		if (!TextUtils.isEmpty(time_one)) {
			if (threads == null) {
				threads = new MyThread();
			}
			myHandler.removeCallbacks(threads);
			myHandler.post(threads);
		}
		viewpager.setOffscreenPageLimit(total);
		viewpager.setAdapter(new ProceedAdapter(getSupportFragmentManager()));
		title_bar_layout.setVisibility(View.VISIBLE);
		linearlayout.setVisibility(View.VISIBLE);
		stringnub = "1";// 标识数据请求完成，可以创建fragment
	}

	/**
	 * 提交试题显示弹窗 要弹提示框
	 */
	public void submitY(String str) {
		// OK-only dialog. Confirming returns result code 5 with subject_id and closes the screen.
		final AlertDialogBase alertDialogBasetwo = new AlertDialogBase(
				PostProceedActivity.this, 0.8, -1.0);
		alertDialogBasetwo.setTitle("提示");
		alertDialogBasetwo.setMessage(str);
		final AlertDialogBase alertDialog = alertDialogBasetwo;
		alertDialogBasetwo.setOK("确定");
		alertDialogBasetwo
				.setOkListner(new AlertDialogBase.OnBtnClickListener() {// 点击完成按钮后，会调用该方法
					public void onBtnClicked() {
						alertDialog.dismiss();
						Intent intent = new Intent();
						intent.putExtra("subject_id", getIntent()
								.getStringExtra("subject_id"));
						PostProceedActivity.this.setResult(5, intent);
						PostProceedActivity.this.finish();
					}
				});
		alertDialogBasetwo.setCanceledOnTouchOutside(false);// 点击其他区域不消失
		alertDialogBasetwo
				.setOnKeyListener(new DialogInterface.OnKeyListener() {// 点击返回键无反应
					public boolean onKey(DialogInterface dialog, int keyCode,
							KeyEvent event) {
						// Only the first back press is swallowed; repeated key events fall through
						// to the default handling.
						if (keyCode == KeyEvent.KEYCODE_BACK
								&& event.getRepeatCount() == 0) {
							return true;
						} else {
							return false;
						}
					}
				});
		alertDialog.show();
	}

	private MyThread threads;

	/**
	 * Ticks once a second on the main looper. Example: time 3725 becomes 3724 and shows
	 * "倒计时1:2:4", without zero padding, and is persisted. At 0 it submits and drops to -1, so no
	 * branch runs again. The finally block reposts even after a swallowed exception, until
	 * onDestroy or firstpage_three removes the callbacks.
	 */
	public class MyThread implements Runnable {

		@Override
		public void run() {
			try {
				if (time > 0) {
					time--;
					String str = "倒计时" + time / 60 / 60 + ":" + time / 60 % 60
							+ ":" + time % 60;
					tv_time.setText(str);
					HashMap<String, String> map = new HashMap<String, String>();
					map.put(exam_id + "time" + member_id, time + "");
					SPFUtile.saveSharePreferensFinals(map,
							PostProceedActivity.this);
				} else if (time == 0) {
					Toast.makeText(PostProceedActivity.this, "时间已到，试卷已自动提交。",
							Toast.LENGTH_LONG).show();
					CommitPaperAsyn commitPaperAsyn = new CommitPaperAsyn(
							PostProceedActivity.this);
					commitPaperAsyn.postHttp(mQueue,
							getIntent().getStringExtra("subject_id"), exam_id,
							gson.toJson(map) + "", time + "");
					time--;
				}
			} catch (Exception e) {
			} finally {
				// 1000是延时时长
				myHandler.postDelayed(this, 1000);
			}
		}
	}
}
