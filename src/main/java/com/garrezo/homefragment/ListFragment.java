/*
 * Shows one paged course list in a fragment, configured entirely by constructor arguments. It
 * requests page 1 on creation and again on pull-to-refresh, and the next page on load-more.
 * setValues takes a loaded page: it clears the list on page 1, appends the rows, and decides
 * whether more pages can load. A row tap opens the course through IntentActivityUtil, and
 * setchangeState patches one row's status afterwards.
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
import com.garrezo.asyn.GetCourseListAsyn;
import com.garrezo.model.CourseListModel;
import com.garrezo.util.ChangeColorUtil;
import com.garrezo.viewutil.MorePageListView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({ "ValidFragment", "InflateParams" })
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class ListFragment extends Fragment implements View.OnClickListener {
	MorePageListView listview;
	MyApplication application;
	RequestQueue mQueue;
	TextView no_text;
	String order_type = "", theme = "";
	SeriesListAdapter adapter;
	// The same list object is handed to the adapter, so changes here show after setData.
	List<CourseListModel> list_serice = new ArrayList<CourseListModel>();
	int position = 0;
	String class_id = "", title_type = "", course_status = "";
	ChangeColorUtil changeColorUtil;
	// The page last requested. setValues overwrites it with the page the result reports.
	int page = 1;

	public ListFragment(String order_type, String theme, int position, String class_id, String title_type, String course_status) {
		this.order_type = order_type;
		this.theme = theme;
		this.position = position;
		this.class_id = class_id;
		this.title_type = title_type;
		this.course_status = course_status;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.acrivity_list_fragment, null);
		changeColorUtil = new ChangeColorUtil(getActivity());
		application = (MyApplication) getActivity().getApplicationContext();
		mQueue = application.getRequestQueue();
		initView(view);
		// The first load always asks for page 1 directly, whatever the page field holds.
		new GetCourseListAsyn(getActivity()).postHttp(application.getRequestQueue(), class_id, theme, title_type, 1, order_type, course_status, position);
		return view;

	}

	private void initView(View view) {
		no_text = (TextView) view.findViewById(R.id.no_text);
		listview = (MorePageListView) view.findViewById(R.id.listview);
		adapter = new SeriesListAdapter(getActivity(), list_serice, application, 1);
		listview.setAdapter(adapter);
		listview.setCanRefresh(true);
		listview.setCanLoadMore(true);
		listview.setOnRefreshListener(new MorePageListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Resetting to 1 makes setValues clear the old rows before adding the new ones.
				page = 1;
				new GetCourseListAsyn(getActivity()).postHttp(application.getRequestQueue(), class_id, theme, title_type, page, order_type, course_status, position);
			}

		});
		// 加載更多
		listview.setOnLoadListener(new MorePageListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// Advances the page before requesting, so the following page is fetched.
				page++;
				new GetCourseListAsyn(getActivity()).postHttp(application.getRequestQueue(), class_id, theme, title_type, page, order_type, course_status, position);
			}
		});
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// Row positions are one ahead of list indices here: row 1 maps to element 0, and
				// the shifted index is also passed on as the position.
				IntentActivityUtil.kechengIntentActivity(getActivity(), list_serice.get(position - 1).getCourse_type(), list_serice.get(position - 1).getCourse_id(), class_id, (position - 1));
			}
		});
	}

	@Override
	public void onClick(View view) {
	}

	/**
	 * 刷新和加载状态 解决
	 */
	public void overRefresh() {
		// Guards calls that arrive before onCreateView has found the list view.
		if (listview == null)
			return;
		listview.onRefreshComplete();
		listview.onLoadMoreComplete();
	}

	public void setValues(List<CourseListModel> list, int page, String order_type) {

		// Ends the refresh and load-more spinners before the rows change.
		overRefresh();
		this.page = page;
		this.order_type = order_type;
		if (page == 1) {
			list_serice.clear();
		}
		// An empty first page hides the list and turns off both pull-to-refresh and load-more;
		// a page with rows turns pull-to-refresh back on.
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
		list_serice.addAll(list);
		// A page with fewer than 10 rows counts as the last one; for example 7 rows turns
		// load-more off, and 10 keeps it on.
		if (list.size() < 10) {
			listview.setCanLoadMore(false);
		} else {
			listview.setCanLoadMore(true);
		}
		adapter.setData(list_serice);
	}

	public void setchangeState(String course_id, String course_status) {
		for (int i = 0; i < list_serice.size(); i++) {
			// The status is updated on every row whose course_id matches. An empty status stops
			// the scan without changing anything.
			if (list_serice.get(i).getCourse_id().equals(course_id)) {
				if (TextUtils.isEmpty(course_status)) {
					return;
				}

				list_serice.get(i).setCourse_status(course_status);
				adapter.setData(list_serice);
			}
		}
	}
}
