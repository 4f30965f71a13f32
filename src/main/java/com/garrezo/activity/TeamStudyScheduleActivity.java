/*
 * Shows a class's study progress screen. onCreate inflates the layout, tints the title bar with
 * the theme color, wires the back button and sends a class-info request keyed by the "class_id"
 * intent extra. getinfor fills a vertical container with two helper-built views: a summary block
 * from StudyTopUtils and the five-step progress block from TeamStudyUtils. It reuses the same
 * helper instances across calls, and the activity registers itself with the application object.
 */
package com.garrezo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrezo.MyApplication;
import com.garrezo.R;
import com.garrezo.asyn.GetClassLearnInfo;
import com.garrezo.model.GetClassLearnInfoModel;
import com.garrezo.util.ChangeColorUtil;

import java.util.List;

public class TeamStudyScheduleActivity extends Activity  implements View.OnClickListener{
	private RelativeLayout title_bar_layout;  
	private TextView title; 
	private Button leftBtn; 
	private Button rightBtn; 
	ChangeColorUtil changeColorUtil;
	private LinearLayout add_view_linear;
	StudyTopUtils studyTopUtils ;
	TeamStudyUtils teamStudyUtils ;
	MyApplication application;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView and changeColor, because both look up their views
		// with findViewById.
		setContentView(R.layout.activity_study_schedule);
		changeColorUtil = new ChangeColorUtil(TeamStudyScheduleActivity.this);
		application = (MyApplication) getApplicationContext();
		application.addActivity(TeamStudyScheduleActivity.this);
		initView();
		changeColor();
		// The class id comes from the launching intent; getinfor reads the same extra again when
		// passing it to StudyTopUtils.
		new GetClassLearnInfo(TeamStudyScheduleActivity.this).postHttp(application.getRequestQueue(), getIntent().getStringExtra("class_id"));
	}
	public void changeColor() {
		title_bar_layout = (RelativeLayout) findViewById(R.id.title_bar_layout);
		title_bar_layout.setBackgroundColor(changeColorUtil.color());
	}
	/**
	 * 初始化控件
	 */
	private void initView() {
		title = (TextView) findViewById(R.id.title_text);
		title.setText("学院学习");
		
		leftBtn = (Button) findViewById(R.id.leftBtn);
		leftBtn.setBackgroundResource(R.drawable.arrow_left_nor);
		leftBtn.setOnClickListener(this);
		
		rightBtn = (Button) findViewById(R.id.rightBtn);
		rightBtn.setVisibility(View.GONE);
		rightBtn.setText("我的学习");
		rightBtn.setOnClickListener(this);
		
		add_view_linear = (LinearLayout) findViewById(R.id.add_view_linear);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		case R.id.rightBtn:
			finish();
			break;

		default:
			break;
		}
	}
	public void getinfor(GetClassLearnInfoModel model,List<GetClassLearnInfoModel> list) {
			// Clearing first matters because the helper views are reused. Adding a view that still
			// has a parent throws IllegalStateException, so a second call would fail without this.
			add_view_linear.removeAllViews();
			// Helpers are created on the first call and kept, so later calls refresh the same
			// views rather than inflating new ones.
			if (studyTopUtils==null) {
				studyTopUtils = new StudyTopUtils(TeamStudyScheduleActivity.this);
			}
			studyTopUtils.getTeamSturyVaules(model,getIntent().getStringExtra("class_id"));
			add_view_linear.addView(studyTopUtils.getView());
			
			if (teamStudyUtils==null) {
				teamStudyUtils = new TeamStudyUtils(TeamStudyScheduleActivity.this);
			}
			teamStudyUtils.getValue(list);
			add_view_linear.addView(teamStudyUtils.getView());
	}
}
