/*
 * Shows one user's study progress for a class whose id arrives as the "class_id" intent extra.
 * onCreate builds the title bar and an empty container. onResume sends a GetMyLearnInfoasyn
 * request each time the screen comes to the foreground. getinfor takes a GetMyLearnInfoModel and
 * fills the container with a StudyTopUtils summary above a StudyProgressUtils section. The right
 * title button opens TeamStudyScheduleActivity for the same class.
 */
package com.garrezo.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrezo.MyApplication;
import com.garrezo.R;
import com.garrezo.asyn.GetMyLearnInfoasyn;
import com.garrezo.model.GetMyLearnInfoModel;
import com.garrezo.util.ChangeColorUtil;

public class StudyScheduleActivity extends Activity implements
		View.OnClickListener {
	MyApplication application;
	ChangeColorUtil changeColorUtil;
	/** 标题 */
	private TextView title;
	private Button leftBtn, rightBtn;
	private RelativeLayout title_bar_layout;

	StudyProgressUtils progressUtils;
	StudyTopUtils studyTopUtils;
	
	private LinearLayout add_view_linear;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_study_schedule);
		changeColorUtil = new ChangeColorUtil(this);
		application = (MyApplication) getApplicationContext();
		application.addActivity(this);
		initView();
		changeColor();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This sits in onResume rather than onCreate, so the data is requested again whenever the
		// user returns to this screen.
		new GetMyLearnInfoasyn(this).postHttp(application.getRequestQueue(),getIntent().getStringExtra("class_id"));
	}
	public void changeColor() {
		title_bar_layout = (RelativeLayout) findViewById(R.id.title_bar_layout);
		title_bar_layout.setBackgroundColor(changeColorUtil.color());
	}

	@SuppressLint("NewApi")
	private void initView() {
		title = (TextView) findViewById(R.id.title_text);
		title.setText("我的学习");
		leftBtn = (Button) findViewById(R.id.leftBtn);
		leftBtn.setBackgroundResource(R.drawable.arrow_left_nor);
		leftBtn.setOnClickListener(this);
		rightBtn = (Button) findViewById(R.id.rightBtn);
		rightBtn.setVisibility(View.VISIBLE);
		rightBtn.setText("学院学习");
		rightBtn.setOnClickListener(this);
		add_view_linear=(LinearLayout) findViewById(R.id.add_view_linear);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		case R.id.rightBtn:
		    Intent intent=new Intent(this,TeamStudyScheduleActivity.class);
		    intent.putExtra("class_id", getIntent().getStringExtra("class_id"));
		    startActivity(intent);
			break;
		default:
			break;
		}
	}
	/**
	 * The container is cleared first and the two helpers are created only once, so repeated calls
	 * reuse the same views. Each view is detached by removeAllViews and then added back, summary
	 * first and progress second, so the container never holds duplicates.
	 */
	public void getinfor(GetMyLearnInfoModel model){
		add_view_linear.removeAllViews();
		if(studyTopUtils==null){
			studyTopUtils=new StudyTopUtils(this);
		}
		add_view_linear.addView(studyTopUtils.getView());
		studyTopUtils.getMySturyVaules(model,getIntent().getStringExtra("class_id"));
		if(progressUtils==null){
			progressUtils=new StudyProgressUtils(this);
		}
		add_view_linear.addView(progressUtils.getView());
		progressUtils.getValues(model,getIntent().getStringExtra("class_id"));
	}
}
