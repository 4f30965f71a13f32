/*
 * Shows one subject's exam menu, built from the title, type and subject_id extras of the launching
 * intent, and sends each tapped row to another activity with that subject_id. On every resume it
 * posts an ExamFirstPageasyn request on the application's shared queue. Calls to firstpage then
 * set isHasPaper, which decides whether the proceed row opens a paper or only shows a toast. The
 * title-bar button and the back key both finish the activity.
 */
package com.garrezo.onlinekaoshi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.garrezo.MyApplication;
import com.garrezo.R;

public class TextSystenFragment extends Activity implements View.OnClickListener {

	/**
	 * Opens PostCollectActivity with type "1", while relative_collect opens the same activity with
	 * type "2", so one screen serves both lists.
	 */
	RelativeLayout relative_wrong;

	RelativeLayout relative_postrecord;

	RelativeLayout relative_collect;

	/**
	 * Made visible only when the intent type is "1", and its tap also depends on isHasPaper.
	 */
	RelativeLayout relative_proceed;
	
	RelativeLayout relativemoni_test;

	private Button leftBtn;
	
	TextView moni_test;
	TextView tv_wrong;
	/**
	 * Gets the exam help title background only in the type "1" case.
	 */
	TextView tttt;

	TextView tv_proceed;

	TextView tv_radio;

	TextView tv_checkmore;

	TextView tv_shortanswer;

	TextView tv_collect;

	TextView tv_postrecord;

	TextView title_text;

	MyApplication application;

	/**
	 * Taken from the application so that the request sent in onResume runs on its shared queue.
	 */
	RequestQueue mQueue;

	String yizuo="";
	
	/**
	 * Starts empty, so the proceed row shows a toast until firstpage stores "1".
	 */
	String isHasPaper="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newtestsystem);
		// The cast needs the manifest's application class to be MyApplication, or it throws
		// ClassCastException.
		application = (MyApplication) getApplicationContext();
		mQueue = application.getRequestQueue();
		application.addActivity(this);
		initView();

	}

	/**
	 * setBackground is an API 16 call, and the annotation silences lint's check for it.
	 */
	@SuppressLint("NewApi")
	private void initView() {
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText(getIntent().getStringExtra("title"));
		leftBtn = (Button) findViewById(R.id.leftBtn);
		leftBtn.setOnClickListener(this);
		leftBtn.setBackgroundResource(R.drawable.arrow_left_nor);
		tv_wrong = (TextView) findViewById(R.id.tv_wrong);
		tv_proceed = (TextView) findViewById(R.id.tv_proceed);
		tv_radio = (TextView) findViewById(R.id.tv_radio);
		tv_checkmore = (TextView) findViewById(R.id.tv_checkmore);
		tv_shortanswer = (TextView) findViewById(R.id.tv_shortanswer);
		tv_collect = (TextView) findViewById(R.id.tv_collect);
		tv_postrecord = (TextView) findViewById(R.id.tv_postrecord);
		moni_test = (TextView) findViewById(R.id.moni_test);
		tv_radio.setOnClickListener(this);
		tv_checkmore.setOnClickListener(this);
		tv_shortanswer.setOnClickListener(this);

		relative_wrong = (RelativeLayout) findViewById(R.id.relative_wrong);
		relative_wrong.setOnClickListener(this);
		
		relative_postrecord = (RelativeLayout) findViewById(R.id.relative_postrecord);
		relative_postrecord.setOnClickListener(this);
		relative_collect = (RelativeLayout) findViewById(R.id.relative_collect);
		relative_collect.setOnClickListener(this);
		relative_proceed = (RelativeLayout) findViewById(R.id.relative_proceed);
		relative_proceed.setOnClickListener(this);
		relativemoni_test = (RelativeLayout) findViewById(R.id.relativemoni_test);
		relativemoni_test.setOnClickListener(this);
		
		 tttt = (TextView) findViewById(R.id.tttt);
		 // Only type "1" changes the inflated layout here; any other value leaves the proceed row
		 // and tttt as they are.
		 if(getIntent().getStringExtra("type").equals("1"))
         {
        	 relative_proceed.setVisibility(View.VISIBLE);
     	    
     	    tttt.setBackground(getResources().getDrawable(R.drawable.exam_helptitle));
         }
	}

	@Override
	public void onClick(View v) {
		// Every branch except the back button reads subject_id from this activity's own intent, so
		// this screen depends on the caller supplying it.
		switch (v.getId()) {
		case R.id.relative_wrong:
			Intent intent_wrong = new Intent(this, PostCollectActivity.class);
			intent_wrong.putExtra("type", "1");
			intent_wrong.putExtra("subject_id",getIntent().getStringExtra("subject_id"));
			startActivity(intent_wrong);
			break;
		case R.id.tv_radio:
			Intent intent_radio = new Intent(this,
					PostRadiochoicequestionActivity.class);
			intent_radio.putExtra("subject_id",getIntent().getStringExtra("subject_id"));
			startActivity(intent_radio);
			break;
		case R.id.tv_checkmore:
			Intent checkmore = new Intent(this,
					PostCheckMoreActivity.class);
			checkmore.putExtra("subject_id",getIntent().getStringExtra("subject_id"));
			startActivity(checkmore);
			break;
		case R.id.tv_shortanswer:
			Intent intent_shortanswer = new Intent(this,
					PostShortAnswerActivity.class);
			intent_shortanswer.putExtra("subject_id",getIntent().getStringExtra("subject_id"));
			startActivity(intent_shortanswer);
			break;
		case R.id.relative_postrecord:
			Intent intent = new Intent(this,
					PostPostRecordActivity.class);
			// Passes on the caller's type unchanged, unlike the wrong and collect rows, which set
			// fixed values.
			intent.putExtra("type",getIntent().getStringExtra("type"));
			intent.putExtra("subject_id",getIntent().getStringExtra("subject_id"));
			startActivity(intent);
			break; 
		case R.id.relative_collect:
			Intent intent_collect = new Intent(this,PostCollectActivity.class);
			intent_collect.putExtra("type", "2");
			intent_collect.putExtra("subject_id",getIntent().getStringExtra("subject_id"));
			startActivity(intent_collect);
			break;
		case R.id.leftBtn:
			finish();
			break;
		case R.id.relative_proceed:
			// isHasPaper is compared as a string, so any value other than "1", including the
			// initial empty one, shows the toast.
			if(isHasPaper.equals("1"))
			{
				Intent pro = new Intent(this, PostProceedActivity.class);
		        pro.putExtra("subject_id",getIntent().getStringExtra("subject_id"));
				pro.putExtra("type", "1");
				pro.putExtra("title", getIntent().getStringExtra("title"));
				startActivity(pro);
			}else
			{
				Toast.makeText(this, "暂无试卷", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.relativemoni_test:
			Intent to_select_paper = new Intent(this,  getPaperListActivity.class);
			to_select_paper.putExtra("subject_id",getIntent().getStringExtra("subject_id"));
			startActivity(to_select_paper);
			break;
		}
	}

	@Override
	protected void onResume() {
		
		super.onResume();
		// Runs on each resume, so returning from a sub-screen sends the request again and can
		// update isHasPaper.
		new ExamFirstPageasyn(this).postHttp(mQueue,getIntent().getStringExtra("subject_id"));
		
	}
	
    // Stores the "has paper" flag; yizuo is unused
    public void firstpage(String yizuo , String isHasPaper)
    {
    	// Only the second argument is kept, and the value "1" is what unlocks the proceed row in
    	// onClick.
    	this.isHasPaper=isHasPaper;
    }
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key finishes the activity directly. Every key returns false, and
		// super.onKeyDown is never called, so the Activity's default key handling is skipped.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			TextSystenFragment.this.finish();
			break;

		}
		return false;
	}
}
