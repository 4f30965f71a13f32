/*
 * Shows a paged, pull-to-refresh list of audio courses for one fixed set of filters given to the
 * constructor. Each request goes through GetAudioCourseListAsyn with those filters and a page
 * number. onCreateView and refresh ask for page 1 and load-more asks for the next page. setValues
 * takes a fetched page, replaces or appends it in list_serice, toggles the empty view and the
 * load-more gesture, and redraws the adapter, which shares that same list. setchangeState updates
 * one course's status in place.
 */
package com.garrezo.homefragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.garrezo.MyApplication;
import com.garrezo.R;
import com.garrezo.asyn.GetAudioCourseListAsyn;
import com.garrezo.model.CourseListModel;
import com.garrezo.util.ChangeColorUtil;
import com.garrezo.viewutil.MorePageListView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({"ValidFragment", "InflateParams"})
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
/**
 * 语音列表
 * */
public class VoiceListFragment extends Fragment implements View.OnClickListener {
	MorePageListView listview; // 课程内容listview
	VoiceListAdapter adapter; // 课程内容适配器
	// Holds every page loaded so far and is the same list object the adapter shows.
	List<CourseListModel> list_serice = new ArrayList<CourseListModel>();
	MyApplication application;
	RequestQueue mQueue;
	String order_type = "", theme = "";
	ChangeColorUtil changeColorUtil;
	TextView no_text;
	// Passed unchanged to every request. It is not the index of a tapped row.
	int position = 0;
	String class_id = "", title_type = "", course_status = "";
	// One-based page counter. Load-more increments it, while refresh and setAsyn reset it to 1.
	// setValues overwrites it with the page a result reports.
	int page = 1;
	
	// 构造方法
	public VoiceListFragment(String order_type, String theme,int position,
			String class_id, String title_type,String course_status) {
		this.order_type = order_type;
		this.theme = theme;
		this.position = position;
		this.class_id = class_id;
		this.title_type = title_type;
		this.course_status = course_status;

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.acrivity_list_fragment_voice, null);
		changeColorUtil = new ChangeColorUtil(getActivity());
		application = (MyApplication) getActivity().getApplicationContext();
		mQueue = application.getRequestQueue();
		initView(view);
		// The first load always asks for page 1.
		new GetAudioCourseListAsyn(getActivity()).postHttp(application.getRequestQueue(),
				class_id, theme, title_type, 1, order_type, course_status,position);
		return view;
	}

	private void initView(View view) {
		 no_text = (TextView) view
				.findViewById(R.id.no_text);
		listview = (MorePageListView) view.findViewById(R.id.listview);
		// The adapter gets the list_serice reference itself, so later addAll calls only need a
		// notify to appear.
		adapter = new VoiceListAdapter(getActivity(), list_serice);
		listview.setAdapter(adapter);
		listview.setCanRefresh(true);
		listview.setCanLoadMore(true);

		listview.setOnRefreshListener(new MorePageListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// Resetting to 1 makes setValues clear the list, so refreshed rows replace the old
				// ones instead of being appended.
				page = 1;
				new GetAudioCourseListAsyn(getActivity()).postHttp(
						application.getRequestQueue(), class_id, theme,
						title_type, page, order_type, course_status,position);
			}
		});
		listview.setOnLoadListener(new MorePageListView.OnLoadMoreListener() {

			@Override
			public void onLoadMore() {
				// The counter is raised before sending, so after page 2 is shown the next
				// load-more asks for page 3.
				page++;
				new GetAudioCourseListAsyn(getActivity()).postHttp(
						application.getRequestQueue(), class_id, theme,
						title_type, page, order_type, course_status,position);
			}
		});

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			// 列表有头部，位置减一
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position parameter shadows the fragment's field, so both the list index and
				// the last argument are the tapped row minus one.
				IntentActivityUtil.kechengIntentActivity(getActivity(),
						list_serice.get(position-1).getCourse_type(), list_serice
								.get(position-1).getCourse_id(),class_id,position-1);

			}
		});

	}

	public void overRefresh() {
		// listview is null until initView has run, so a call before onCreateView does nothing.
		if (listview == null) {
			return;
		}
		// Both indicators are ended because the caller cannot tell whether a refresh or a
		// load-more produced the result.
		listview.onRefreshComplete();
		listview.onLoadMoreComplete();
	}

	// 课程列表返回结果
	public void setValues(List<CourseListModel> list, int page, String order_type) {
		overRefresh();
		this.page = page;
		this.order_type = order_type;
		// Page 1 replaces the list, while any later page is appended to it.
		if (page == 1) {
			list_serice.clear();
		}

		// Only an empty first page shows no_text and turns off both gestures. An empty later page
		// leaves the current rows visible.
		if (list.size() <= 0 && page == 1) {
			listview.setCanRefresh(false);
			listview.setCanLoadMore(false);
			no_text.setVisibility(View.VISIBLE);
			listview.setVisibility(View.GONE);
		} else {
			listview.setCanRefresh(true);
			no_text.setVisibility(View.GONE);
			listview.setVisibility(View.VISIBLE);
		}
		if (page == 1) {
			list_serice.clear();
		}
		list_serice.addAll(list);

		// A page shorter than 10 is taken as the last one: 7 items disables load-more, while 10
		// keeps it on.
		if(list.size() < 10){
			listview.setCanLoadMore(false);
		}else{
			listview.setCanLoadMore(true);
		}
		// Same list object as before, so this mainly triggers notifyDataSetChanged.
		adapter.setData(list_serice);
	}

	@Override
	public void onClick(View arg0) {
	}
	
	public void setAsyn(){
		// Reloads from page 1 using the current order_type, which setValues may have changed since
		// construction.
		page = 1;
		new GetAudioCourseListAsyn(getActivity()).postHttp(
				application.getRequestQueue(), class_id, theme, title_type,
				page, order_type,course_status,position);
	}
	
	/***改变状态**/
	public void setchangeState(String course_id,String course_status){
		// Every row whose course_id matches is updated and redrawn. An empty status returns at the
		// first match without changing anything.
		for (int i=0;i<list_serice.size();i++){ 
			   if(list_serice.get(i).getCourse_id().equals(course_id)){
				   if(TextUtils.isEmpty(course_status)){
					   return;
				   }
				   list_serice.get(i).setCourse_status(course_status);
				   adapter.setData(list_serice);
			   }
		}
	}
}
