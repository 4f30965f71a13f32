/*
 * Builds a learning-progress header from the study_index layout when constructed, for a caller to
 * place through getView. getValues fills today's text and three counts. Each count is wrapped in
 * an HTML font tag with the theme color and rendered by Html.fromHtml, and the class id is
 * remembered. Tapping the entry image opens StudyScheduleActivity for that class id, which stays
 * empty until getValues is called.
 */
package com.garrezo.homefragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrezo.R;
import com.garrezo.activity.StudyScheduleActivity;
import com.garrezo.model.CustomIndexModel;
import com.garrezo.util.ChangeColorUtil;
import com.garrezo.util.DensityUtil;

/**
 * 学习进度页面
 */
public class StudyIndexUtils implements View.OnClickListener{
	Context context;
	View view;
	RelativeLayout bac_relative;
	ImageView study_click_iv;
	TextView today_tv,joinday_tv,yxxwks_tv,xxcgrs_tv;
	String class_id="";
	//设置颜色
	ChangeColorUtil changeColorUtil;
	@SuppressLint("InflateParams")
	public StudyIndexUtils(Context context) {
		super();
		this.context = context;
		// Inflated with no parent, so the container it is added to supplies the layout params.
		view = LayoutInflater.from(context).inflate(R.layout.study_index, null);
		changeColorUtil = new ChangeColorUtil(context);
		initVie(view);
	}
	public View getView(){
		return view;
	}
	
	public void initVie(View view) {
		//图片适配
		bac_relative = (RelativeLayout)view.findViewById(R.id.bac_relative);
		// Sizes the background layout through DensityUtil.imgWH with the values 1125 and 243.
		DensityUtil.imgWH(context, 1125, 243, bac_relative);
		study_click_iv = (ImageView)view.findViewById(R.id.study_click_iv);
		study_click_iv.setOnClickListener(this);
		today_tv = (TextView)view.findViewById(R.id.today_tv);
		joinday_tv = (TextView)view.findViewById(R.id.joinday_tv);
		yxxwks_tv = (TextView)view.findViewById(R.id.yxxwks_tv);
		xxcgrs_tv = (TextView)view.findViewById(R.id.xxcgrs_tv);
	}
	public void getValues(CustomIndexModel.MyLearnInfo myLearnInfo,String class_id){
		today_tv.setText(myLearnInfo.today);
		// Example: with joinday 12 and a color string of #ff0000 this renders "您已加入班级<font
		// color='#ff0000'>12</font>天", so only the number is colored.
		joinday_tv.setText(Html.fromHtml("您已加入班级<font color='"+changeColorUtil.getColors()+"'>"+myLearnInfo.getJoinday()+"</font>天"));
		yxxwks_tv.setText(Html.fromHtml("已学好课<font color='"+changeColorUtil.getColors()+"'>"+myLearnInfo.getYxxwks()+"</font>节"));
		xxcgrs_tv.setText(Html.fromHtml("学习已超越<font color='"+changeColorUtil.getColors()+"'>"+myLearnInfo.getXxcgrs()+"</font>人"));
		// Kept for onClick; if getValues is never called the click sends an empty class_id.
		this.class_id = class_id;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.study_click_iv://进入学习中心
			Intent intent=new Intent(context, StudyScheduleActivity.class);
			intent.putExtra("class_id", class_id);
			context.startActivity(intent);
			break;
		}
	}
	
}
