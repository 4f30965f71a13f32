/*
 * Shows one column's detail page. The column is fetched with ColumnDetailasyn using the column_id
 * extra from the launching intent. success fills the title, the cover image and up to three
 * section tabs, and requests the first section. Tapping a tab requests its section with
 * SectionDetailasyn, and successSectionDetail shows the returned courses through a new
 * LiveAdapter. Course status changes reach list_model either through a "state" broadcast or
 * through a result with code 100. The receiver is registered in onCreate and unregistered in
 * onDestroy.
 */
package com.garrezo.homefragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garrezo.MyApplication;
import com.garrezo.R;
import com.garrezo.adapter.LiveAdapter;
import com.garrezo.asyn.ColumnDetailasyn;
import com.garrezo.asyn.SectionDetailasyn;
import com.garrezo.model.ColumnDetailModel;
import com.garrezo.model.LiveListModel;
import com.garrezo.util.ChangeColorUtil;
import com.garrezo.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 专栏详情
 * */
public class ZhuanlanInformationActivity extends Activity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * The text, image and layout arrays are parallel: index i of each belongs to the same tab, and
	 * every loop over them assumes exactly three.
	 */
	TextView[] textViews = new TextView[3];
	int[] textId = { R.id.one_text, R.id.two_text, R.id.three_text };

	ImageView[] imageViews = new ImageView[3];
	int[] imageId = { R.id.one_line, R.id.two_line, R.id.three_line };

	LinearLayout[] linearLayouts = new LinearLayout[3];
	int[] linearId = { R.id.one_linear, R.id.two_linear, R.id.three_linear };

	private RelativeLayout title_bar_layout;
	ChangeColorUtil changeColorUtil;
	MyApplication application;
	RequestQueue mQueue;
	private TextView title;
	private Button leftBtn;
	ImageView pic_image;
	/**
	 * Index, 0 to 2, of the tab last tapped in onClick.
	 */
	int position = 0; 
	List<ColumnDetailModel> model =  new ArrayList<ColumnDetailModel>();
	/**
	 * class_id stays "0" until success stores the column's value, and it is then passed along with
	 * each course click.
	 */
	String class_id = "0",column_name="",pic_path="";
	ListView no_scroll_listview;
	List<LiveListModel> list_model = new ArrayList<LiveListModel>();
	LiveAdapter adapter ;
	/**
	 * Lives from onCreate to onDestroy, so the list keeps receiving status updates for the whole
	 * life of the activity.
	 */
	MyBroadcastReceiver myBroadcastReceiver;
	LinearLayout biaoqian;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhuanlan_information);
		changeColorUtil = new ChangeColorUtil(this);
		application = (MyApplication) getApplicationContext();
		application.addActivity(this);
		mQueue = application.getRequestQueue();
		initView();
		changeColor();
		
		myBroadcastReceiver = new MyBroadcastReceiver();
		IntentFilter intentfilter = new IntentFilter();
		intentfilter.addAction("state");

		// 注册广播接收者
        registerReceiver(myBroadcastReceiver, intentfilter);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 操作完成后，移除  
        unregisterReceiver(myBroadcastReceiver);  
	}
	
	// 接收消息广播
		class MyBroadcastReceiver extends BroadcastReceiver {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (intent.getAction().equals("state")) {
					// Each row whose kc_course_id equals the course_id extra gets the new status.
					// An empty status returns at the first match without changing anything.
					for (int i=0;i<list_model.size();i++){
					   if(list_model.get(i).getKc_course_id().equals(intent.getStringExtra("course_id"))){
						   if(TextUtils.isEmpty(intent.getStringExtra("course_status"))){
							   return;
						   }
						   list_model.get(i).setKc_course_status(intent.getStringExtra("course_status"));
						   // adapter stays null until the first section list arrives, so an
						   // earlier broadcast only updates the data.
						   if(adapter!=null){
							   adapter.setData(list_model);
						   }
					   }	
			     }
				}
			}
		}
	
	/***换肤**/
	public void changeColor() {
		title_bar_layout = (RelativeLayout) findViewById(R.id.title_bar_layout);
		// Paints the title bar with the theme color from ChangeColorUtil.
		title_bar_layout.setBackgroundColor(changeColorUtil.color());
	}

	/**
	 *获取专辑信息 
	 * 
	 * */
	private void initView() {

		// Fills the three parallel arrays by index so that tab i's text, underline and layout line
		// up.
		for (int i = 0; i < 3; i++) {
			textViews[i] = (TextView) findViewById(textId[i]);
			imageViews[i] = (ImageView) findViewById(imageId[i]);
			linearLayouts[i] = (LinearLayout) findViewById(linearId[i]);
		}

		title = (TextView) findViewById(R.id.title_text);
		leftBtn = (Button) findViewById(R.id.leftBtn);
		leftBtn.setBackgroundResource(R.drawable.arrow_left_nor);
		leftBtn.setOnClickListener(this);
		pic_image =  (ImageView) findViewById(R.id.pic_image);
		DensityUtil.setParams(this, 3, 1, pic_image);
		 
		// Sends the column request. Its answer is applied in success.
		new ColumnDetailasyn(this).postHttp( mQueue, getIntent().getStringExtra("column_id")) ;
	    no_scroll_listview = (ListView) findViewById(R.id.no_scroll_listview);
	    no_scroll_listview.setOnItemClickListener(this);
	    biaoqian = (LinearLayout) findViewById(R.id.biaoqian);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn: // 返回
			finish();
			break;
		// success registers this listener only on tabs whose index is below model.size(), so
		// model.get of the tapped index exists.
		case R.id.one_linear:
			position = 0;
			setVisi(0);
			new SectionDetailasyn(this).postHttp( mQueue, model.get(0).getSection_id()) ;
			break;
		case R.id.two_linear:
			position= 1;
			setVisi(1);
			new SectionDetailasyn(this).postHttp( mQueue, model.get(1).getSection_id()) ;
			break;
		case R.id.three_linear:
			position = 2;
			setVisi(2);
			new SectionDetailasyn(this).postHttp( mQueue, model.get(2).getSection_id()) ;
			break;
		}
	}
	
	
	/***
	 * 接收课程状态
	 * **/
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		 // Unlike the broadcast path, an empty status skips the scan entirely, and every matching
		 // row is updated.
		 if(resultCode==100){
				if(data!=null){
					if(!TextUtils.isEmpty(data.getStringExtra("course_status"))){
					for(int i=0;i<list_model.size();i++){
						if(list_model.get(i).getKc_course_id().equals(data.getStringExtra("course_id"))){
							   list_model.get(i).setKc_course_status(data.getStringExtra("course_status"));
							   if(adapter!=null){
								   adapter.setData(list_model);
							   }
						}
				     }
				}
				}
	      	}
	}

	/**
	 * Colors tab k and shows its underline. The other tabs turn b_six and hide theirs: k=1
	 * highlights the middle tab and dims tabs 0 and 2.
	 */
	public void setVisi(int k) {
		for (int i = 0; i < 3; i++) {
			if (k == i) {
				textViews[i].setTextColor(changeColorUtil.color());
				imageViews[i].setVisibility(View.VISIBLE);
				imageViews[i].setBackgroundColor(changeColorUtil.color());
			} else {
				textViews[i].setTextColor(getResources()
						.getColor(R.color.b_six));
				imageViews[i].setVisibility(View.GONE);
			}
		}
	}

	/**专辑信息回调**/
	public void success(String class_id,String column_name,String pic_path,List<ColumnDetailModel> model) {
		// Stores the column data and shows one tab per section, up to the three tab views. Only those tabs become clickable.
		// The first section is highlighted and loaded at once, and a single section hides the
		// biaoqian tab strip.
		this.model = model;
		this.class_id = class_id; 
		this.column_name = column_name;
		this.pic_path = pic_path;
		title.setText(column_name);
		// pic_path is appended to a fixed base address, and application.getOptions_zl supplies the
		// display options.
		ImageLoader.getInstance().displayImage(
				"http://media-bucket.example/"+ pic_path, pic_image, application.getOptions_zl());
		
		for(int i=0;i<model.size()&&i<linearLayouts.length;i++){
			linearLayouts[i].setVisibility(View.VISIBLE);
			linearLayouts[i].setOnClickListener(this);
			textViews[i].setText(model.get(i).getSection_name());
			if(i==0){
				textViews[i].setTextColor(changeColorUtil.color());
				imageViews[i].setVisibility(View.VISIBLE);
				imageViews[i].setBackgroundColor(changeColorUtil.color());
				new SectionDetailasyn(this).postHttp( mQueue, model.get(i).getSection_id()) ;
			}
		}
		if(model.size()==1){
			biaoqian.setVisibility(View.GONE);
		}
		
	}
	
	/***专辑下课程列表
	 * @param list_model 
	 * */
	public void successSectionDetail(List<LiveListModel> list_model) {
		// Empties the previous list, then adopts the new one, so later status updates from the
		// broadcast or onActivityResult apply to the rows now shown.
		this.list_model.clear();
		this.list_model = list_model;
		// A new adapter is built for each section and passed "2" as its third argument.
		adapter = new LiveAdapter(this, list_model,"2");
		no_scroll_listview.setAdapter(adapter);
		adapter.notifyDataSetChanged(); 
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// arg2 indexes list_model directly, with no header offset.
		IntentActivityUtil.kechengIntentActivity(this,
				list_model.get(arg2).getKc_course_type(), list_model.get(arg2)
						.getKc_course_id(),class_id,arg2);
		
	}
}
