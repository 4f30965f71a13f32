/*
 * Fragment that shows a paged list of live courses for one class, loaded through GetWwcCourseasyn.
 * The class id and "mon" value come from the fragment arguments and are sent with every request,
 * alongside the page number and a fixed "2". Refresh and asyn reload page 1, and load-more asks
 * for the next page. getkecheng merges the returned rows and errorkecheng rolls back a failed
 * page, all sharing the page counter.
 */
package com.garrezo.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.garrezo.MyApplication;
import com.garrezo.R;
import com.garrezo.adapter.LiveAdapter;
import com.garrezo.asyn.GetWwcCourseasyn;
import com.garrezo.model.LiveListModel;
import com.garrezo.util.DensityUtil;
import com.garrezo.util.LiveIntentModel;
import com.garrezo.viewutil.MorePageListView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class StudyZhiboFragment extends Fragment{
	MyApplication applacation;
	LiveAdapter adapter;
	MorePageListView mycool_listview;
	List<LiveListModel> courseListModels = new ArrayList<LiveListModel>();
	int page = 1;
	int position;
	String class_id="";
	String mon="";
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view= inflater.inflate(R.layout.kechenglistview,
				null);
		// The application is fetched here because its request queue is needed in onViewCreated and
		// in every later listener.
		applacation = (MyApplication) getActivity().getApplicationContext();
		return view;
	}
	@Override
	public void onViewCreated(android.view.View view, android.os.Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView(view);
		Bundle arg=getArguments();
		// Without arguments no first request is sent, and later refresh or load-more requests go
		// out with class_id and mon still empty.
		if(arg!=null){
			class_id=arg.getString("class_id");
			mon=arg.getString("mon");
			new GetWwcCourseasyn(getActivity()).postHttp(applacation.getRequestQueue(), class_id,page+"","2",mon);
		}
	}
	public void initView(View view) {
		mycool_listview = (MorePageListView) view
				.findViewById(R.id.kecheng_listview);
		mycool_listview.setDividerHeight(DensityUtil.dip2px(getActivity(), 10));
		mycool_listview.setCanRefresh(true);
		mycool_listview.setCanLoadMore(true);
		mycool_listview.setOnLoadListener(new MorePageListView.OnLoadMoreListener() {

			@Override
			public void onLoadMore() {
				page++;
				new GetWwcCourseasyn(getActivity()).postHttp(
						applacation.getRequestQueue(), class_id,page+"","2",mon);
			}
		});
		mycool_listview.setOnRefreshListener(new MorePageListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				page = 1;
				new GetWwcCourseasyn(getActivity()).postHttp(applacation.getRequestQueue(), class_id,page+"","2",mon);
			}
		});
		mycool_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// list positions are offset by one for the header row
				new LiveIntentModel(getActivity()).intentActivityLive(courseListModels, position-1,class_id);
			}
		});	
		adapter = new LiveAdapter(getActivity(), courseListModels, "1");
		mycool_listview.setAdapter(adapter);
	}
	/**
	 * Public reload entry: it drops back to page 1, so getkecheng replaces the rows rather than
	 * appending them.
	 */
	public void asyn(){
		page = 1;
		new GetWwcCourseasyn(getActivity()).postHttp(applacation.getRequestQueue(), class_id,page+"","2",mon);
	}
	public void overRefresh() {
		mycool_listview.onRefreshComplete();
		mycool_listview.onLoadMoreComplete();
	}
	public void getkecheng(List<LiveListModel> list) {
		overRefresh();
		if (page == 1) {
			courseListModels.clear();
		}
		courseListModels.addAll(list);
		// Ten rows count as a full page: 10 rows leave load-more enabled, while 7 mean the last
		// page was reached.
		if (list.size() < 10) {
			mycool_listview.setCanLoadMore(false);
		} else {
			mycool_listview.setCanLoadMore(true);
		}
		adapter.setData(courseListModels);
		adapter.notifyDataSetChanged();	
	}
	/**
	 * On failure the indicators are stopped and a failed later page is taken back off the page
	 * counter; the list is left unchanged.
	 */
	public void errorkecheng() {
		overRefresh();
		if (page > 1) {
			page--;
		}
	}
}
