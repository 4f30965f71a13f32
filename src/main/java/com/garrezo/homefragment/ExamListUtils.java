/*
 * Builds a self-contained exam-list panel. The constructor inflates the layout and wires its
 * views. getValues fills in the title, colors and rows. Taps either reopen the exam screen for the
 * stored class or open one subject. getValues must run before taps make sense, since both click
 * handlers read the title, class id and list it stores. Row taps cast the context to Activity, so
 * it must be one.
 */
package com.garrezo.homefragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.garrezo.R;
import com.garrezo.model.CustomIndexModel;
import com.garrezo.onlinekaoshi.NewExaminationTwoActivity;
import com.garrezo.onlinekaoshi.TextSystenFragment;
import com.garrezo.util.ChangeColorUtil;
import com.garrezo.viewutil.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class ExamListUtils implements View.OnClickListener, AdapterView.OnItemClickListener  {

	View view;
	Context context;
	TextView line_title_tv;
	TextView title_tv;
	TextView again_tv;
	
	NoScrollListView no_scroll_listview;
	ExamListAdapter adapter;
	/**
	 * Starts empty so the adapter built in initVie has a list to hold; getValues later swaps in
	 * the caller's list for both the adapter and row lookup.
	 */
	List<CustomIndexModel.ExamList> examLists  = new ArrayList<CustomIndexModel.ExamList>();
	
	String class_id = "";
	String title = "";
	ChangeColorUtil changeColorUtil;
	public ExamListUtils(Context context) {
		super();
		this.context = context;
		// Inflated with no parent, so the caller must attach the view returned by getView to its
		// own container.
		view = LayoutInflater.from(context).inflate(R.layout.zuoye, null);
		changeColorUtil = new ChangeColorUtil(context);
		initVie(view);
	}
	public View getView() {
		return view;
	}
	public void initVie(View view) {
		line_title_tv = (TextView) view.findViewById(R.id.line_title_tv);
		title_tv = (TextView) view.findViewById(R.id.title_tv);
		again_tv = (TextView) view.findViewById(R.id.again_tv);

		no_scroll_listview = (NoScrollListView) view.findViewById(R.id.no_scroll_listview);
		no_scroll_listview.setFocusable(false);
		adapter = new ExamListAdapter(context, examLists);
		no_scroll_listview.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		
		again_tv.setOnClickListener(this);
		no_scroll_listview.setOnItemClickListener(this);
	}
	public void getValues(List<CustomIndexModel.ExamList> examLists,String title,String class_id) {
		line_title_tv.setBackgroundColor(changeColorUtil.color());
		title_tv.setText(title);
		again_tv.setTextColor(changeColorUtil.color());
		
		// The adapter and this field get the same list, so the position passed to onItemClick
		// indexes the rows the user sees.
		adapter.setData(examLists);
		this.examLists = examLists;
		this.class_id = class_id;
		this.title = title;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.again_tv:
			Intent intent = new Intent(context, NewExaminationTwoActivity.class);
			intent.putExtra("last_class_id", class_id);
			// Type "2" and the key "last_class_id" match the extras GridViewGallery sends for
			// module 5, so both entry points open the exam screen alike.
			intent.putExtra("type", "2");
			intent.putExtra("title", title);
			context.startActivity(intent);
			break;

		default:
			break;
		}
		
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View itemView, int position,
			long id) {
		Intent intent  = new Intent(context,TextSystenFragment.class);
		// Row position maps directly into the list from the last getValues call; e.g. tapping the
		// third row reads index 2 for both the subject id and the title.
		intent.putExtra("subject_id", examLists.get(position).getSubject_id());
		intent.putExtra("type", "1");
		intent.putExtra("title", examLists.get(position).getSubject_name());
		((Activity) context).startActivity(intent);
	}
		
}
