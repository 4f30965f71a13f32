/*
 * Builds the summary header for a study screen: one inflated view with three counters and a
 * WebView chart. getMySturyVaules fills it from a personal GetMyLearnInfoModel and loads
 * study.html, while getTeamSturyVaules fills it from a class-wide GetClassLearnInfoModel and loads
 * index.html. In both cases the figures go into a map, which is handed to the page's getappdata
 * function as JSON once the page has finished loading. Buttons in the page call back through the
 * nested bridge classes, which open other screens using the class_id stored by the last fill call.
 */
package com.garrezo.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.garrezo.R;
import com.garrezo.model.GetClassLearnInfoModel;
import com.garrezo.model.GetMyLearnInfoModel;
import com.garrezo.util.DensityUtil;

import java.util.HashMap;

@SuppressLint("InflateParams")
public class StudyTopUtils {
	View view;
	Context context;
	Gson gson=new Gson();
	LinearLayout top_linear;
	TextView joid_time;
	TextView join_team_data;
	TextView join_team_data_tv;
	TextView already_study_kc;
	TextView already_study_tv;
	TextView study_people;
	TextView study_people_tv;
	TextView logo_tv;
	TextView logo_text;
	WebView webview;
	String class_id;

	/**
	 * The layout is inflated once without a parent, so the caller must add getView() to a
	 * container itself. The fill methods can then be called again on the same view.
	 */
	public StudyTopUtils(Context context) {
		this.context = context;
		view = LayoutInflater.from(context).inflate(
				R.layout.acrivity_study_top, null);
		initVie(view);
	}

	@SuppressLint("SetJavaScriptEnabled") public void getMySturyVaules(GetMyLearnInfoModel model,String class_id) {
		this.class_id=class_id;
		top_linear.setBackgroundResource(R.drawable.myself_study_pic);
		joid_time.setText("加入时间:" + model.getJointime());
		join_team_data.setText(model.getJoinday());
		join_team_data_tv.setText("加入学院(天)");
		already_study_kc.setText(model.getYxwksl());
		already_study_tv.setText("已学习课程(节)");
		study_people.setText(model.getXxcgrs());
		study_people_tv.setText("学习已超过(人)");
		logo_tv.setBackgroundResource(R.drawable.myself_study_kaishi);
		logo_text.setText("加入学院以来的学习");
        // The map is final so the WebViewClient below can read it after this method has returned.
        final HashMap<String,String> hashMap=new HashMap<String, String>();
        hashMap.put("wkzs", model.getWkzs());
        hashMap.put("yxwksl", model.getYxwksl());
        hashMap.put("times",model.getTimes());
        hashMap.put("dxwks", model.getDxwks());
		webview.loadUrl("file:///android_asset/study.html");
		webview.requestFocus();
		webview.addJavascriptInterface(new AndroidJS(), "AndroidJS");
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setWebViewClient(new WebViewClient(){
			@Override
			public void onPageFinished(WebView view, String url) {
				// This runs after the page has loaded, so getappdata exists. Gson turns the map
				// into a JavaScript object literal, giving a call like
				// getappdata({"wkzs":"20","yxwksl":"5",...},<width>), where the second argument is
				// the screen width passed through DensityUtil.px2dip.
				webview.loadUrl("javascript:getappdata("+gson.toJson(hashMap)+","+DensityUtil.px2dip(context, DensityUtil.getScreenWidth(context))+")");
				super.onPageFinished(view, url);
			}
		});                      
	}

	@SuppressLint("SetJavaScriptEnabled") public void getTeamSturyVaules(GetClassLearnInfoModel model,String class_id) {
		this.class_id=class_id;
		top_linear.setBackgroundResource(R.drawable.team_study_pic);
		joid_time.setText("学院成立时间:" + model.getKbsj());
		join_team_data.setText(model.getXyzs());
		join_team_data_tv.setText("学员总数(人)");
		already_study_kc.setText(model.getWkzs());
		already_study_tv.setText("课程总数(节)");
		study_people.setText(model.getQbxw());
		study_people_tv.setText("全部学完(人)");
		logo_tv.setBackgroundResource(R.drawable.week_study_pic);
		logo_text.setText("本周课程学员完成情况");
		final HashMap<String,String> hashMap=new HashMap<String, String>();
		hashMap.put("wxx", model.getWxx());
		hashMap.put("yxw", model.getYxw());
		hashMap.put("xxz",  model.getXxz());
		webview.loadUrl("file:///android_asset/index.html");
		webview.requestFocus();
		webview.addJavascriptInterface(new AndroidToast(), "AndroidToast");
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setWebViewClient(new WebViewClient(){
			@Override
			public void onPageFinished(WebView view, String url) {
				// Same handoff as the personal chart, with model.getIfshow() appended as a third
				// argument.
				webview.loadUrl("javascript:getappdata("+gson.toJson(hashMap)+","+DensityUtil.px2dip(context, DensityUtil.getScreenWidth(context))+","+model.getIfshow()+")");
				super.onPageFinished(view, url);
			}
		});
	}
	public View getView() {
		return view;
	}

	private void initVie(View view) {
		top_linear=(LinearLayout) view.findViewById(R.id.top_linear);
		DensityUtil.widthOrheightSizeLinear(context, top_linear, 1125, 392);
		joid_time = (TextView) view.findViewById(R.id.joid_time);
		join_team_data = (TextView) view.findViewById(R.id.join_team_data);
		join_team_data_tv = (TextView) view
				.findViewById(R.id.join_team_data_tv);
		already_study_kc = (TextView) view.findViewById(R.id.already_study_kc);
		already_study_tv = (TextView) view.findViewById(R.id.already_study_tv);
		study_people = (TextView) view.findViewById(R.id.study_people);
		study_people_tv = (TextView) view.findViewById(R.id.study_people_tv);
		logo_tv = (TextView) view.findViewById(R.id.logo_tv);
		logo_text = (TextView) view.findViewById(R.id.logo_text);
		webview = (WebView) view.findViewById(R.id.webview);
	}
	/**
	 * Registered under the name AndroidJS by getMySturyVaules, so only the personal page can call
	 * havenotstudy. That method opens StudyFragmentActivity with "mon" set to "0" and the stored
	 * class_id.
	 */
	public class AndroidJS {
		@JavascriptInterface
		public void havenotstudy() {
			Intent intent=new Intent(context, StudyFragmentActivity.class);
			intent.putExtra("mon", "0");
			intent.putExtra("class_id", class_id);
			context.startActivity(intent);
		}
	}
	
	/**
	 * Registered as AndroidToast by getTeamSturyVaules. htmlClick maps the page's state to the
	 * learnzt extra of StudySearchActivity: "2" becomes "0", and any other value becomes "2".
	 */
	public class AndroidToast {
		@JavascriptInterface
		public void htmlClick(String state) {
			Intent intent=new Intent(context,StudySearchActivity.class );
			if(state.equals("2")){
				intent.putExtra("learnzt","0");
			}else{
				intent.putExtra("learnzt", "2");
			}
			intent.putExtra("class_id", class_id);
			context.startActivity(intent);
		}
	}
}
