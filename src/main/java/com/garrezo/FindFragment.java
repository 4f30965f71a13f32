/*
 * Builds the discover tab: a pull-to-refresh scroll area whose content is rebuilt from a
 * CommonIndexModel each time the index request returns. onCreateView and every pull trigger the
 * same request through asyn. getCommonIndexModel and getErrorCommonIndexModel are public entry
 * points that both end the refresh, and only the first fills the page. The carousel header and the
 * document block are created once and reused across refreshes. Tapping the team switch requires a
 * saved token, while search opens without one.
 */
package com.garrezo;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.garrezo.asyn.CommonIndexasyn;
import com.garrezo.findfragment.DocMapUtils;
import com.garrezo.findfragment.FindHeaderView;
import com.garrezo.findfragment.SearchActivity;
import com.garrezo.model.CommonIndexModel;
import com.garrezo.myfragment.CaptureActivity;
import com.garrezo.util.DensityUtil;
import com.garrezo.util.SPFUtile;
import com.garrezo.viewutil.RefreshableView;

public class FindFragment extends Fragment  implements View.OnClickListener{
	ScrollView scrollview ;
	LinearLayout addtop_linear,addview_linear;
	RefreshableView refreshLayout; //刷新
	FindHeaderView headerView;//轮播图
	DocMapUtils docMapUtils=null;
	ImageView change_team;
	RelativeLayout search_relative;
	@Override
	@SuppressLint("InflateParams")
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with no parent, so the fragment container does not supply layout parameters for
		// the root view.
		View view = inflater.inflate(R.layout.activity_findfragment, null, false);
		initView(view);
		asyn();
		return view;
	}
	public void initView(View view) {
		refreshLayout=(RefreshableView) view.findViewById(R.id.refreshLayout);//刷新
		refreshLayout.setRefreshListener(new RefreshableView.RefreshListener() {
			@Override
			public void onRefresh(RefreshableView view) {
				asyn();
			}
		});
		scrollview=(ScrollView) view.findViewById(R.id.filling_scrollview);
		DensityUtil.slipConflict(scrollview,refreshLayout);
		addtop_linear=(LinearLayout) view.findViewById(R.id.addtop_linear);
		addview_linear=(LinearLayout) view.findViewById(R.id.addview_linear);
		change_team=(ImageView) view.findViewById(R.id.change_team);
		change_team.setOnClickListener(this);
		search_relative=(RelativeLayout) view.findViewById(R.id.search_relative);
		search_relative.setOnClickListener(this);
	}

	public void asyn() {
		new CommonIndexasyn(getActivity()).postHttp();
	}

	public void getCommonIndexModel(CommonIndexModel model) {
		if(refreshLayout!=null){
			refreshLayout.finishRefresh();
		}
		addtop_linear.setVisibility(View.VISIBLE);
		// Both reused views are detached here before being added again below; adding a view that
		// still has a parent throws IllegalStateException.
		addview_linear.removeAllViews();
		if(headerView==null){//轮播图
			headerView = new FindHeaderView(getActivity(),DensityUtil.widthOrhighNoView(getActivity(),1125,540,0));
		}
		// An empty carousel list leaves the header out of the page this round; the doc map block
		// follows the same rule.
		if(model.getCycleList().size()>0){
			addview_linear.addView(headerView.getView());
			headerView.openPagers(model.getCycleList());
		}
		if(docMapUtils==null){
			docMapUtils=new DocMapUtils(getActivity());
		}
		if(model.getDocMap().size()>0){
			addview_linear.addView(docMapUtils.getView());
			docMapUtils.getValue(model.getDocMap());
		}
	}
	public void getErrorCommonIndexModel() {
		if(refreshLayout!=null){
			refreshLayout.finishRefresh();
		}
	}
	/**
	 * 是否登录
	 */
	public boolean isFlag() {
		// An absent or empty token counts as signed out, including the empty string DialogActivity
		// writes on exit; the login screen opens and the caller stops.
		if(TextUtils.isEmpty(SPFUtile.getSharePreferensFinals("token", getActivity()))){
			startActivity(new Intent(getActivity(),LoginActivity.class));
			return false;
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.change_team://切换团队
			if(isFlag()){
				Intent intent2=new Intent(getActivity(),CaptureActivity.class);
				intent2.putExtra("type","2");
				startActivity(intent2);
			}
			break;
		case R.id.search_relative://搜索
			// Search opens without the login check.
			startActivity(new Intent(getActivity(),SearchActivity.class));
			break;
		default:
			break;
		}
	}
}
