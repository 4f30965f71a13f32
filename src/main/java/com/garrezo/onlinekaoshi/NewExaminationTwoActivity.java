/*
 * Lists either online exams (intent extra "type" is "2") or survey questionnaires ("3") in one
 * paging MorePageListView. shuaxin requests the current page for the "last_class_id" extra. online
 * and survey_questionnaire merge a received page into the matching list and hand it to the
 * adapter. A "commitQuestionnaire" broadcast marks a submitted survey as done, and leaving a
 * survey list returns the whole list as result code 6. The "type" extra must always be present,
 * since most methods call equals on it.
 */
package com.garrezo.onlinekaoshi;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garrezo.MyApplication;
import com.garrezo.R;
import com.garrezo.util.ChangeColorUtil;
import com.garrezo.viewutil.MorePageListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NewExaminationTwoActivity extends Activity implements
		View.OnClickListener {
	TextView no_text, title_text, tv_examhelp, tv_onlineexam,
			tv_survey_questionnaire;
	Button leftBtn;
	ChangeColorUtil changeColorUtil;
	RelativeLayout title_bar_layout;
	MorePageListView onlineexam_listview;
	OnlineexamAdapter online_adapter;
	SurveyQuestionnaireAdapter survey_adapter;
	/**
	 * One backing list per mode. Only the list that matches the "type" extra is ever filled or
	 * shown.
	 */
	List<getCertificateListBean> list_beanonline = new ArrayList<getCertificateListBean>();
	List<QuestionnaireListModel> list_beansurvey = new ArrayList<QuestionnaireListModel>();
	MyApplication application;
	/**
	 * Page number for the next request. Load-more increments it before calling shuaxin, and
	 * refresh resets it to 1.
	 */
	int page = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newexamination);
		application = (MyApplication) getApplicationContext();
		application.addActivity(this);
		initView();
		changeColer();
		shuaxin();
		 // The receiver is registered here and unregistered in onDestroy. The two calls must stay
		 // paired for the activity's lifetime.
		 myBroadcastReceiver = new MyBroadcastReceiver();
		 IntentFilter intentFilter = new IntentFilter();
		 intentFilter.addAction("commitQuestionnaire");
		 registerReceiver(myBroadcastReceiver, intentFilter);
	}

	public void changeColer() {
		title_bar_layout = (RelativeLayout) this
				.findViewById(R.id.title_bar_layout);
		changeColorUtil = new ChangeColorUtil(this);
		title_bar_layout.setBackgroundColor(changeColorUtil.color());
	}
		
		
	class MyBroadcastReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			// Every survey whose subject_id equals the broadcast's extra is set to hasdone "1",
			// duplicates included. The extra must be present, because equals is called on it.
			if (intent.getAction().equals("commitQuestionnaire")) {
				for (int i = 0; i < list_beansurvey.size(); i++) {
					if (intent.getStringExtra("subject_id").equals( list_beansurvey.get(i).getSubject_id())) {
						list_beansurvey.get(i).setHasdone("1");
					}
				}
				if (survey_adapter != null) {
					survey_adapter.setData(list_beansurvey);
				}
			}
		}
		
	}
	 
		 
	MyBroadcastReceiver myBroadcastReceiver;

	  @Override
	  protected void onDestroy() {
	  super.onDestroy();
	  unregisterReceiver(myBroadcastReceiver);
	  }
		 
		 
	private void initView() {
		no_text = (TextView) this.findViewById(R.id.no_text);
		title_text = (TextView) this.findViewById(R.id.title_text);
		leftBtn = (Button) this.findViewById(R.id.leftBtn);
		leftBtn.setOnClickListener(this);

		tv_examhelp = (TextView) this.findViewById(R.id.tv_examhelp);
		tv_onlineexam = (TextView) this.findViewById(R.id.tv_onlineexam);
		tv_survey_questionnaire = (TextView) this
				.findViewById(R.id.tv_survey_questionnaire);

		onlineexam_listview = (MorePageListView) this
				.findViewById(R.id.onlineexam_listview);
		onlineexam_listview.setCanRefresh(true);

		onlineexam_listview
				.setOnLoadListener(new MorePageListView.OnLoadMoreListener() {

					@Override
					public void onLoadMore() {
						page++;
						shuaxin();
					}
				});
		onlineexam_listview
				.setOnRefreshListener(new MorePageListView.OnRefreshListener() {

					@Override
					public void onRefresh() {
						page = 1;
						shuaxin();
					}
				});
		// Only "2" and "3" get an adapter. With any other value neither adapter exists.
		if (getIntent().getStringExtra("type").equals("2")) {
			online_adapter = new OnlineexamAdapter(this, list_beanonline);
			onlineexam_listview
					.setAdapter(online_adapter);
		} else if (getIntent().getStringExtra("type").equals("3")) {
			survey_adapter = new SurveyQuestionnaireAdapter(
					this, list_beansurvey);
			onlineexam_listview
					.setAdapter(survey_adapter);
		}

		// Type "2" rows open TextSystenFragment through startActivityForResult with request code
		// 1000. Survey rows open PostProceedActivity only while hasdone is "0"; otherwise they
		// only show the "已提交" toast.
		onlineexam_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				// position is offset by one for the list header
				if (getIntent().getStringExtra("type").equals("2")) {
					Intent intent = new Intent(
							NewExaminationTwoActivity.this,
							TextSystenFragment.class);
					intent.putExtra("subject_id",
							list_beanonline.get(position - 1).getSubject_id());
					intent.putExtra("type", "1");
					intent.putExtra("title",
							list_beanonline.get(position - 1).getSubject_name());
					startActivityForResult(intent, 1000);
				} else {
					if (list_beansurvey.get(position - 1).getHasdone().equals("0")) {
						Intent intent = new Intent(
								NewExaminationTwoActivity.this,
								PostProceedActivity.class);
						intent.putExtra("subject_id",
								list_beansurvey.get(position - 1).getSubject_id());
						intent.putExtra("type", "2");
						intent.putExtra("title",
								list_beansurvey.get(position - 1).getExam_name());
						intent.putExtra("exam_id", "1");
						startActivity(intent);
					} else {
						Toast.makeText(NewExaminationTwoActivity.this, "已提交",
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		});

	}

	/**
	 * The title is set again on every call, including load-more and refresh.
	 */
	public void shuaxin() {
		if (getIntent().getStringExtra("type").equals("2")) {
			title_text.setText(getIntent().getStringExtra("title"));
			new getExamListAsyn(this).postHttp(
					application.getRequestQueue(),
					getIntent().getStringExtra("last_class_id"), page);
		} else if (getIntent().getStringExtra("type").equals("3")) {
			title_text.setText(getIntent().getStringExtra("title"));
			new getQuestionnaireListAsyn(this).postHttp(
					application.getRequestQueue(),
					getIntent().getStringExtra("last_class_id"), page);
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			backFinish();
			break;
		default:
			break;
		}
	}

	/**
	 * ArrayList implements Serializable, so the survey list can be put directly into the result
	 * for the caller.
	 */
	public void backFinish() {
		if (getIntent().getStringExtra("type").equals("3")) {
			Intent intent = new Intent();
			intent.putExtra("diaocha", (Serializable) list_beansurvey);
			setResult(6, intent);
		}
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Key code 4 is KeyEvent.KEYCODE_BACK, so the survey result is set before finishing. The
		// method returns false for every key.
		if (keyCode == 4) {
			backFinish();
		}
		return false;
	}

	public void overRefresh() {
		onlineexam_listview.onRefreshComplete();
		onlineexam_listview.onLoadMoreComplete();
	}

	public void online(List<getCertificateListBean> list) {
		overRefresh();
		// Only a first page decides between the empty message and the list, and only a first page
		// clears the old items. Later pages are appended.
		if (page == 1) {
			if (list.size() == 0) {
				no_text.setVisibility(View.VISIBLE);
				onlineexam_listview.setVisibility(View.GONE);
			} else {
				no_text.setVisibility(View.GONE);
				onlineexam_listview.setVisibility(View.VISIBLE);
			}
			list_beanonline.clear();
		}
		list_beanonline.addAll(list);
		// Pages are taken as ten items. For example, page 1 returns 10, so load-more stays on.
		// Page 2 then returns 4, giving 14 items, and load-more is switched off.
		if (list.size() < 10) {
			onlineexam_listview.setCanLoadMore(false);
		} else {
			onlineexam_listview.setCanLoadMore(true);
		}
		online_adapter.setData(list_beanonline);
	}

	public void survey_questionnaire(List<QuestionnaireListModel> list) {
		overRefresh();
		if (page == 1) {
			if (list.size() == 0) {
				no_text.setVisibility(View.VISIBLE);
				onlineexam_listview.setVisibility(View.GONE);
			} else {
				no_text.setVisibility(View.GONE);
				onlineexam_listview.setVisibility(View.VISIBLE);
			}
			list_beansurvey.clear();
		}
		list_beansurvey.addAll(list);
		if (list.size() < 10) {
			onlineexam_listview.setCanLoadMore(false);
		} else {
			onlineexam_listview.setCanLoadMore(true);
		}
		// survey_adapter exists only when "type" is "3".
		survey_adapter.setData(list_beansurvey);
	}

	/**
	 * Shows the fixed "暂无考试试卷" text and hides the list, whatever page was being loaded.
	 */
	public void onlineerror() {
		no_text.setVisibility(View.VISIBLE);
		no_text.setText("暂无考试试卷");
		onlineexam_listview.setVisibility(View.GONE);
	}

	/**
	 * Same as onlineerror, with the survey text "暂无调查问卷".
	 */
	public void survey_questionnaireerror() {
		no_text.setVisibility(View.VISIBLE);
		no_text.setText("暂无调查问卷");
		onlineexam_listview.setVisibility(View.GONE);
	}
}
