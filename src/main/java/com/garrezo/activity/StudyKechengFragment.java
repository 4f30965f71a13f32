/*
 * Loads course rows page by page with GetWwcCourseasyn, for a class_id and mon taken from the
 * fragment arguments. Page 1 is requested once the view exists. A refresh resets page to 1 and
 * load-more raises it before each request, and every request sends the fixed type value 1.
 * getkecheng merges a returned page, errorkecheng undoes a failed page step, and both stop the
 * list's indicators. changeState updates the status of rows already loaded by course id, and
 * tapping a row hands its type, id, class_id and index to IntentActivityUtil.
 */
package com.garrezo.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.garrezo.MyApplication;
import com.garrezo.R;
import com.garrezo.adapter.LiveAdapter;
import com.garrezo.asyn.GetWwcCourseasyn;
import com.garrezo.homefragment.IntentActivityUtil;
import com.garrezo.model.LiveListModel;
import com.garrezo.viewutil.MorePageListView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class StudyKechengFragment extends Fragment {

	MorePageListView mycool_listview;
	List<LiveListModel> courseListModels = new ArrayList<LiveListModel>();
	int page = 1;
	String class_id = "";
	String mon = "";
	LiveAdapter adapter;
	MyApplication applacation;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.kechenglistview, null);
		// Kept because onViewCreated and the list listeners need its request queue.
		applacation = (MyApplication) getActivity().getApplicationContext();
		return view;
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// initView runs before the first request so the list and adapter already exist when
		// getkecheng is called.
		initView(view);
		Bundle bundle = getArguments();
		// Without arguments no request is made, and class_id and mon keep their empty defaults.
		if(bundle!=null){
			class_id = bundle.getString("class_id");
			mon = bundle.getString("mon");
			new GetWwcCourseasyn(getActivity()).postHttp(applacation.getRequestQueue(), class_id,page+"","1",mon);
		}
	}
	public void initView(View view) {
		mycool_listview = (MorePageListView) view.findViewById(R.id.kecheng_listview);
		mycool_listview.setCanRefresh(true);
		mycool_listview.setCanLoadMore(true);

		mycool_listview.setOnLoadListener(new MorePageListView.OnLoadMoreListener() {

			@Override
			public void onLoadMore() {
				page++;
				new GetWwcCourseasyn(getActivity()).postHttp(applacation.getRequestQueue(), class_id,page+"","1",mon);
			}
		});

		mycool_listview.setOnRefreshListener(new MorePageListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				page = 1;
				new GetWwcCourseasyn(getActivity()).postHttp(applacation.getRequestQueue(), class_id,page+"","1",mon);
			}
		});

		mycool_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
									long arg3) {
				// Positions are one above list indices, so position 1 opens course 0, and that
				// index is passed on as well.
				IntentActivityUtil.kechengIntentActivity(getActivity(),
						courseListModels.get(arg2-1).getKc_course_type(),courseListModels.get(arg2-1).getKc_course_id(),class_id, arg2-1);

			}
		});
		// The adapter shares courseListModels, which getkecheng fills in place.
		adapter = new LiveAdapter(getActivity(),courseListModels,"2");
		mycool_listview.setAdapter(adapter);
	}

	public void overRefresh (){
		if(mycool_listview == null){
			return;
		}
		mycool_listview.onRefreshComplete();
		mycool_listview.onLoadMoreComplete();
	}
	public void getkecheng(List<LiveListModel> courseListModels){
		overRefresh();
		// Page 1 replaces earlier rows; higher pages append.
		if(page==1){
			this.courseListModels.clear();
		}
		this.courseListModels.addAll(courseListModels);
		// Fewer than 10 rows means there is no further page: 6 rows turns load-more off.
		if(courseListModels.size()<10){
			mycool_listview.setCanLoadMore(false);
		}else{
			mycool_listview.setCanLoadMore(true);
		}
		adapter.setData(this.courseListModels);

	}
	public void errorkecheng(){
		overRefresh();
		// Undoes the page step of a failed load-more so the next load-more asks for the same page:
		// a failure on page 3 sets page back to 2, and the retry requests 3. Page 1 is never
		// lowered.
		if(page>1){
			page--;
		}

	}
	public void changeState(String course_status,String course_id) {
		// An empty or null status leaves every row unchanged.
		if(TextUtils.isEmpty(course_status)){
			return;
		}
		for (int i = 0; i < courseListModels.size(); i++) {
			// Every row whose id matches is updated, not only the first.
			if (courseListModels.get(i).getKc_course_id().equals(course_id)) {
				courseListModels.get(i).setKc_course_status(course_status);
				if(adapter!=null){
					adapter.setData(courseListModels);
				}

			}
		}

	}

}
