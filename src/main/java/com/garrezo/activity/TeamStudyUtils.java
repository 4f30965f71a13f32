/*
 * Builds a standalone view for a four-stage team study progress display. The constructor inflates
 * the layout and caches the stage texts, stage icons and three connecting lines, and getValue then
 * colors them from five per-step counts. Steps with zero people turn grey along with the stage
 * parts tied to them. The underlined statue_sm text opens StudyWebViewtActivity. getView returns
 * the one inflated view each time, so the caller attaches that same instance.
 */
package com.garrezo.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garrezo.R;
import com.garrezo.model.GetClassLearnInfoModel;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class TeamStudyUtils implements View.OnClickListener {

	Context context;
	View view;
	List<GetClassLearnInfoModel> list =new ArrayList<GetClassLearnInfoModel>();
	// 头部文字
	TextView[] tv_statue = new TextView[4];
	int[] tv_statue_id = { R.id.one_statue_tv, R.id.two_statue_tv,
			R.id.three_statue_tv, R.id.four_statue_tv};

	// 头部图标
	TextView[] tv_statue_logo = new TextView[4];
	int[] tv_statue_logo_id = { R.id.one_statue_logo, R.id.two_statue_logo,
			R.id.three_statue_logo, R.id.four_statue_logo};

	// 头部线
	TextView[] tv_line = new TextView[3];
	int[] tv_id_line = { R.id.one_line, R.id.two_line, R.id.three_line };

	// 人数
	TextView[] tv_people = new TextView[5];
	int[] tv_id_people = { R.id.one_people, R.id.two_people, R.id.three_people,
			R.id.four_people,R.id.five_people };
	TextView statue_sm ;

	public TeamStudyUtils(Context context) {
		this.context = context;
		view = LayoutInflater.from(context).inflate(
				R.layout.activity_team_study, null);
		initVie(view);
	}

	public View getView() {
		return view;
	}

	private void initVie(View view) {
		statue_sm=(TextView) view.findViewById(R.id.statue_sm);
		statue_sm.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线 
		statue_sm.setOnClickListener(this);
		// The bound of 3 matches the length of tv_line and tv_id_line.
		for (int i = 0; i < 3; i++) {
			tv_line[i] = (TextView) view.findViewById(tv_id_line[i]);
		}
		for (int j = 0; j < tv_statue.length; j++) {
			tv_statue[j] = (TextView) view.findViewById(tv_statue_id[j]);
			tv_statue_logo[j] = (TextView) view.findViewById(tv_statue_logo_id[j]);
		}

	}

	/**
	 * Count boxes are looked up on every call. Values are applied only when exactly five entries
	 * arrive, so a list of any other size leaves the whole display unchanged.
	 */
	public void getValue(List<GetClassLearnInfoModel> list) {
			for (int i = 0; i < tv_id_people.length; i++) {
				tv_people[i] = (TextView) view.findViewById(tv_id_people[i]);
				if (list.size()==tv_id_people.length) {
					tv_people[i].setText(list.get(i).getSl() + "人");
					if (list.get(i).getSl().equals("0")) {
						tv_people[i].setBackgroundResource(R.drawable.hui_jiantou_pic);// 人数框
						if (i==0) {
							tv_statue[0].setBackgroundResource(R.drawable.one_hui_pic_right);// 图
							tv_statue_logo[0].setBackgroundResource(R.drawable.one_hui_pic);// 文字	
						}
						if (i==1) {
							tv_line[0].setBackgroundResource(R.drawable.weiwancheng_line_pic);// 线
						}
						if (i==2) {
							tv_line[1].setBackgroundResource(R.drawable.weiwancheng_line_pic);// 线
							tv_statue[1].setBackgroundResource(R.drawable.one_hui_pic_right);// 图
							tv_statue_logo[1].setBackgroundResource(R.drawable.one_hui_pic);// 文字	
						}
						if (i==3) {
							tv_line[2].setBackgroundResource(R.drawable.weiwancheng_line_pic);// 线
							tv_statue[2].setBackgroundResource(R.drawable.one_hui_pic_right);// 图
							tv_statue_logo[2].setBackgroundResource(R.drawable.one_hui_pic);// 文字	
						}
						if (i==4) {
							tv_statue[3].setBackgroundResource(R.drawable.one_hui_pic_right);// 图
							tv_statue_logo[3].setBackgroundResource(R.drawable.one_hui_pic);// 文字	
						}
					} else {
						tv_people[i].setBackgroundResource(R.drawable.hei_jiantou_pic);
					}
				}
			}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.statue_sm:
			Intent intent = new Intent(context,StudyWebViewtActivity.class);
			context.startActivity(intent);
			break;

		default:
			break;
		}
	}
}
