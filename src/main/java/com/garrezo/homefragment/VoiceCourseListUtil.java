/*
 * Builds a home page section from the voice_course_list layout: a coloured bar, a title, a text
 * link and a non-scrolling list backed by VoiceCourseListAdapter. The constructor inflates and
 * wires the views with an empty list, and getValues then supplies the courses, title and class_id,
 * which the click handlers read later. Tapping again_tv opens VoiceListActivity with class_id and
 * title, while tapping a row passes that course's type and id to IntentActivityUtil. videoState
 * changes one course's status in place and rebinds the adapter.
 */
package com.garrezo.homefragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.garrezo.R;
import com.garrezo.model.CustomIndexModel;
import com.garrezo.util.ChangeColorUtil;
import com.garrezo.viewutil.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class VoiceCourseListUtil implements View.OnClickListener, AdapterView.OnItemClickListener{
	Context context;
	View view;
	
	TextView line_title_tv;
	TextView title_tv;
	TextView again_tv;
	NoScrollListView listview;
	
	VoiceCourseListAdapter adapter;
	List<CustomIndexModel.Voice_courseList> courseList = new ArrayList<>();
	String class_id = "";
	String title = "";
	ChangeColorUtil changeColorUtil;
	
	
	public VoiceCourseListUtil(Context context){
		this.context = context;
		view = LayoutInflater.from(context).inflate(R.layout.voice_course_list, null);
		changeColorUtil = new ChangeColorUtil(context);
		initVie(view);
	}
	
	public View getView(){
		return view;
	}
	
	public void initVie(View view){
		line_title_tv = (TextView) view.findViewById(R.id.line_title_tv);
		title_tv = (TextView) view.findViewById(R.id.title_tv);
		again_tv = (TextView) view.findViewById(R.id.again_tv);
		again_tv.setOnClickListener(this);
		listview = (NoScrollListView) view.findViewById(R.id.listview);
		listview.setFocusable(false);
		// The adapter starts on the empty courseList, so the list shows no rows until getValues
		// runs.
		adapter = new VoiceCourseListAdapter(context, courseList);
		listview.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		listview.setOnItemClickListener(this);
	}
	
	public void getValues(List<CustomIndexModel.Voice_courseList> object, String title, String class_id){
		line_title_tv.setBackgroundColor(changeColorUtil.color());
		title_tv.setText(title);
		again_tv.setTextColor(changeColorUtil.color());
		adapter.setData(object);
		this.class_id = class_id;
		// courseList and the adapter now hold the same list object, so row positions in
		// onItemClick and the edits in videoState match what the adapter shows.
		this.courseList = object;
		this.title = title;
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.again_tv:
			Intent intent = new Intent(context, VoiceListActivity.class);
			intent.putExtra("class_id", class_id);
			intent.putExtra("title", title);
			context.startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		// The row position is used directly as an index into courseList, which only works while it
		// is the adapter's list.
		IntentActivityUtil.kechengIntentActivity(context,courseList.get(position).getCourse_type(),courseList.get(position).getCourse_id(), class_id, position);
	}
	
	/**
	 * Every course whose id matches gets the new status, and the adapter is rebound after each
	 * match.
	 */
	public void videoState(String course_status, String course_id){
		for(int i=0; i<courseList.size(); i++){
			if(courseList.get(i).getCourse_id().equals(course_id)){
				// An empty or null status returns at the first matching id, leaving the whole list
				// unchanged.
				if(TextUtils.isEmpty(course_status))return;
				courseList.get(i).setCourse_status(course_status);
				adapter.setData(courseList);
			}
		}
	}

}
