/*
 * Lists the documents for the class whose class_id comes in the launching intent, in two tabs that
 * differ only in the type sent with each query: "1" for tv_new and "2" for tv_my. Every reload
 * goes through GetDocumentListAsyn, which hands the parsed rows back to sp_classlist. Searching,
 * switching tabs, returning from the upload screen and a delete all trigger a reload. Long-press
 * deletion works only in the "2" tab, and delSuccess keeps a running list of deleted ids as the
 * activity result. initView must run before changeColer and asynValues, because both read the
 * views it finds.
 */
package com.garrezo.ziliao;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.garrezo.MyApplication;
import com.garrezo.R;
import com.garrezo.util.AlertDialogBase;
import com.garrezo.util.ChangeColorUtil;
import com.garrezo.zuoye.UploadingDataActivity;
import com.garrezo.zuoye.WorkListModel;
import com.garrezo.zuoye.ZuoYeAdapter;

import java.util.ArrayList;
import java.util.List;

/** 财富资料页面 */
public class CaisiDataActivity extends Activity implements View.OnClickListener,View.OnKeyListener{
	
	ImageView  my_xian,zuixin_xian;
	RequestQueue mQueue;
	MyApplication application;
	/**
	 * Rows currently shown. The click handlers index this list by position, so it must be the list
	 * the adapter was built from; sp_classlist replaces both together.
	 */
	List<WorkListModel> list = new ArrayList<WorkListModel>();
	ListView listview_detail ;
	TextView title_text,tv_new,tv_my;
	ZuoYeAdapter adapter;
	Button btn_clear_search_text,leftBtn, rightBtn;
	EditText et_search;
	ChangeColorUtil changeColorUtil;
	RelativeLayout title_bar_layout;
	/**
	 * Tab selector, sent as the query's type parameter, which also gates the long-press delete. It
	 * starts at "1", which matches the tv_new highlight that changeColer sets.
	 */
	private String type="1";
	/** 删除了的资料，带回首页（结果5） */
	ArrayList<String> doc_id_list = new ArrayList<String>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_caisidetails);
		application = (MyApplication) getApplicationContext();
		mQueue = application.getRequestQueue();
		application.addActivity(this);
		initView();
		changeColer();
		asynValues();	
	}

	public void asynValues() {
		// Reads the search box on every call, so the current text filters each reload; an empty
		// box sends an empty keyword.
		new GetDocumentListAsyn(CaisiDataActivity.this).postHttp(mQueue,getIntent().getStringExtra("class_id"),type,Uri.encode(et_search.getText().toString().trim()));
	}
	
	 public void changeColer(){
	    	 changeColorUtil=new ChangeColorUtil(CaisiDataActivity.this);
	    	 title_bar_layout=(RelativeLayout) findViewById(R.id.title_bar_layout);
	    	 // Only the tv_new tab is tinted here because type starts at "1"; onClick moves the
	    	 // tint when the tab changes.
	    	 title_bar_layout.setBackgroundColor(changeColorUtil.color());
	    	 tv_new.setTextColor(changeColorUtil.color());
	    	 zuixin_xian.setBackgroundColor(changeColorUtil.color());
	    	 
	     }
	
	@SuppressLint("NewApi")
	private void initView(){
		btn_clear_search_text = (Button) findViewById(R.id.btn_clear_search_text);
		btn_clear_search_text.setOnClickListener(this);
		
		et_search = (EditText)findViewById(R.id.et_search);
		et_search.setOnKeyListener(this);
		
		tv_my = (TextView)findViewById(R.id.tv_my);
		tv_my.setOnClickListener(this);
		my_xian = (ImageView)findViewById(R.id.my_xian);
		
		tv_new = (TextView)findViewById(R.id.tv_new);
		tv_new.setOnClickListener(this);
		zuixin_xian = (ImageView)findViewById(R.id.zuixin_xian);
		
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("资料");
		leftBtn = (Button) findViewById(R.id.leftBtn);
		leftBtn.setOnClickListener(this);
		rightBtn = (Button) findViewById(R.id.rightBtn);
		rightBtn.setOnClickListener(this);
		rightBtn.setVisibility(View.VISIBLE);
		
		rightBtn.setText("上传资料");
		rightBtn.setBackground(null);
		rightBtn.setTextSize(12);
		listview_detail = (ListView) findViewById(R.id.listview_detail);
		listview_detail.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// Deletion is offered only in the "2" tab. Returning true in every case consumes
				// the long press, so the row's click handler does not also open the detail screen.
				if ("2".equals(type)) {
				showDelDialog(list.get(position).getZl_document_id());
				}
				return true;
			}
		});
		
		listview_detail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent;
					// The detail screen uses document_id for its request and title as its header
					// text.
					intent = new Intent(CaisiDataActivity.this, CaisiZiliaoDetailActivity.class);
				intent.putExtra("document_id",list.get(position).getZl_document_id());
				intent.putExtra("document_type_name",list.get(position).getZl_document_type_name());
				intent.putExtra("title",list.get(position).getZl_document_title());
				startActivity(intent);
			}
		});
	}
	
	public void showDelDialog(final String id) {
		final AlertDialogBase dialog = new AlertDialogBase(CaisiDataActivity.this, 0.8, -1);
		dialog.setTitle("提示");
		dialog.setMessage("是否确定删除");
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		dialog.setCancle("取消");
		dialog.setCancleListner(new AlertDialogBase.OnBtnClickListener() {
			
			@Override
			public void onBtnClicked() {
				dialog.dismiss();
			}
		});
		dialog.setOK("确定");
		dialog.setOkListner(new AlertDialogBase.OnBtnClickListener() {
			
			@Override
			public void onBtnClicked() {
				// The dialog closes right after the delete request is queued, without waiting for
				// its outcome.
				new DelDocumentasyn(CaisiDataActivity.this).postHttp(mQueue,id);
				dialog.dismiss();
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_clear_search_text:
			// Re-runs the query with whatever is in the search box; the field itself is left
			// unchanged.
			asynValues();
			break;
		case R.id.leftBtn:
			finish();
			break;
			
		case R.id.rightBtn:
			Intent intent = new Intent(CaisiDataActivity.this, UploadingDataActivity.class);
			intent.putExtra("class_id", getIntent().getStringExtra("class_id"));
			// onActivityResult checks for result code 100, not this request code, to decide
			// whether to reload.
			startActivityForResult(intent, 100);
			break;

		case R.id.tv_my:
			// type is set before asynValues so the request carries the new tab. The selected tab's
			// underline is then shown and the other one hidden.
			type = "2";
			asynValues();
			tv_my.setTextColor(changeColorUtil.color());
			my_xian.setBackgroundColor(changeColorUtil.color());
			tv_new.setTextColor(getResources().getColor(R.color.text));
			zuixin_xian.setBackgroundColor(getResources().getColor(R.color.text));
			zuixin_xian.setVisibility(View.GONE);
			my_xian.setVisibility(View.VISIBLE);
			break;
		case R.id.tv_new:
			type = "1";
			asynValues();
			tv_new.setTextColor(changeColorUtil.color());
			zuixin_xian.setBackgroundColor(changeColorUtil.color());
			tv_my.setTextColor(getResources().getColor(R.color.text));
			my_xian.setBackgroundColor(getResources().getColor(R.color.text));
			my_xian.setVisibility(View.GONE);
			zuixin_xian.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other result, such as a cancelled upload, leaves the current list as it is.
		if (resultCode==100) {
			asynValues();
		}
	}
	
	/**
	 * 显示资料列表
	 */
	public void sp_classlist(List<WorkListModel> list) {
		this.list = list;
		// A new adapter is built for each response rather than updating the old one.
		adapter = new ZuoYeAdapter(CaisiDataActivity.this, list,"2");
		listview_detail.setAdapter(adapter);
		adapter.notifyDataSetChanged();		
	}

	public void delSuccess(String document_id) {
		// Ids accumulate for the activity's lifetime and setResult is repeated with the whole
		// list. After deleting A and then B, the caller receives [A, B] with result code 5.
		doc_id_list.add(document_id);
		setResult(5, new Intent().putStringArrayListExtra("doc_id", doc_id_list));
		// Same reload as asynValues, so the deleted row disappears from the current tab and
		// search.
		new GetDocumentListAsyn(CaisiDataActivity.this).postHttp(mQueue,getIntent().getStringExtra("class_id"),type,Uri.encode(et_search.getText().toString().trim()));
	}
	
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only the key-down half of Enter starts a search, so one press sends one request instead
		// of two.
		if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {  
		    InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);  
		    imm.hideSoftInputFromWindow(et_search.getWindowToken(), 0);  
		    asynValues();
		}
		// Returning false lets the EditText still handle the key normally.
		return false;
	}

}
