/*
 * Shows one document: the uploader, its content text, and a grid with one cell per attached file.
 * initView queues the detail request for the document_id extra. The response comes back through
 * sp_member_id, which splits the comma-joined paths and type codes into list_bean and builds the
 * adapter; failures come back through error. Tapping a cell opens the file in the app or hands it
 * to the system, depending on its type code.
 */
package com.garrezo.ziliao;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.garrezo.MyApplication;
import com.garrezo.R;
import com.garrezo.util.ChangeColorUtil;
import com.garrezo.util.SPFUtile;
import com.garrezo.viewutil.AlertDialogUtil;
import com.garrezo.zuoye.ImageActivity;
import com.garrezo.zuoye.WenJianWebViewtActivity;

import java.util.ArrayList;
import java.util.List;

/** 资料列表详情 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class CaisiZiliaoDetailActivity extends Activity implements View.OnClickListener{
	
	GridView ziliaodetail_gridview;
	Button leftBtn;
	ZiLiaoDetailAdapter adapter;
	MyApplication application;
	RequestQueue mQueue;
	List<getDocumentDetailBean> list = new ArrayList<getDocumentDetailBean>();
	List<ZiLiaoDetailBean> list_bean = new ArrayList<ZiLiaoDetailBean>();
	Intent intent;
	TextView tv_ziliaodetail_teacher,tv_ziliaodetail_title,title_text;
	ChangeColorUtil changeColorUtil;
	RelativeLayout title_bar_layout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cisaiziliao_detail);
		application = (MyApplication) getApplicationContext();
		application.addActivity(this);
		mQueue = application.getRequestQueue();
		initView();
		changeColer();
	}

	public void changeColer(){
    	 changeColorUtil=new ChangeColorUtil(CaisiZiliaoDetailActivity.this);
    	 title_bar_layout=(RelativeLayout) findViewById(R.id.title_bar_layout);
    	 title_bar_layout.setBackgroundColor(changeColorUtil.color());
     }
	
	private void initView() {
		
		// The request is queued before the views below are found, but sp_member_id writes to those
		// views, so its callback must not run before initView returns.
		new getDocumentDetailAsyn(CaisiZiliaoDetailActivity.this).postHttp(mQueue,getIntent().getStringExtra("document_id"));
		tv_ziliaodetail_teacher = (TextView) findViewById(R.id.tv_ziliaodetail_teacher);
		tv_ziliaodetail_title = (TextView) findViewById(R.id.tv_ziliaodetail_title);
		ziliaodetail_gridview = (GridView)findViewById(R.id.ziliaodetail_gridview);
		leftBtn = (Button)findViewById(R.id.leftBtn);
		leftBtn.setOnClickListener(this);
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText(getIntent().getStringExtra("title"));
		
		// 5、6 为音视频，7 为图片，其余文件交给系统打开
		ziliaodetail_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The type code is stored in the gridview_below field. For a path p and code "5",
				// the web view gets getMedia.php?filepath=p&token=<stored token>; the path is
				// appended as is, without URL encoding.
				if (list_bean.get(position).getImage_ziliaodetail_gridview_below().equals("5") || list_bean.get(position).getImage_ziliaodetail_gridview_below().equals("6")) {
					intent = new Intent(CaisiZiliaoDetailActivity.this, WenJianWebViewtActivity.class);
					intent.putExtra("title", getIntent().getStringExtra("title"));
					intent.putExtra("detail", list_bean.get(position).getImage_ziliaodetail_gridview_below());
					intent.putExtra("url", "http://api.example/app/cos/getMedia.php?filepath="+list_bean.get(position).getImage_ziliaodetail_gridview()+"&token="+SPFUtile.getSharePreferensFinals("token", CaisiZiliaoDetailActivity.this));
					startActivity(intent);
				}else if (list_bean.get(position).getImage_ziliaodetail_gridview_below().equals("7")) {
					// Code "7" shows the file as an image, using its path prefixed with the files
					// host.
					intent = new Intent(CaisiZiliaoDetailActivity.this, ImageActivity.class);
					intent.putExtra("title", getIntent().getStringExtra("title"));
					intent.putExtra("detail", list_bean.get(position).getImage_ziliaodetail_gridview_below());
					intent.putExtra("url", "http://files.example/"+list_bean.get(position).getImage_ziliaodetail_gridview());
					startActivity(intent);
				}else {
					Intent intent = new Intent();        
					// Any other code lets the system pick an app for the file's URL; if no app can
					// view it, startActivity throws ActivityNotFoundException.
					intent.setAction("android.intent.action.VIEW");    
					Uri content_url = Uri.parse("http://files.example/"+list_bean.get(position).getImage_ziliaodetail_gridview());   
					intent.setData(content_url);  
					startActivity(intent);
				}
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;

		default:
			break;
		}
	}
	
	public void sp_member_id(getDocumentDetailBean item) {
		tv_ziliaodetail_teacher.setText("上传人 : "+item.getMemname());
		tv_ziliaodetail_title.setText(item.getDocument_content());
		String file_path = item.getFile_path();
		String single_file_type = item.getSingle_file_type();
		// Files are paired by index: paths "a.doc,b.jpg" with types "1,7" give two cells, the
		// first with code "1" and the second with code "7". types needs at least as many entries
		// as paths, or types[i] throws. split also drops trailing empty entries, so "a.doc,"
		// yields one path.
		String [] paths = file_path.split(",");
		String [] types = single_file_type.split(",");
		for (int i = 0; i < paths.length; i++) {
			ZiLiaoDetailBean item2 =  new ZiLiaoDetailBean();
			item2.setImage_ziliaodetail_gridview(paths[i]);
			item2.setImage_ziliaodetail_gridview_below(types[i]);
			// Cells are appended to list_bean without clearing it first, so each call adds to what
			// is already there.
			list_bean.add(item2);
		}
		adapter = new ZiLiaoDetailAdapter(CaisiZiliaoDetailActivity.this, list_bean);
		ziliaodetail_gridview.setAdapter(adapter);
	}

	public void error(String message) {
		// Shows the server message in a one-button dialog titled 提示.
		AlertDialogUtil.dialogShow(CaisiZiliaoDetailActivity.this, 6, message, "提示", "确定");
	}

}
