/*
 * Lets the user rate a work or a course on a five-star bar shown as points, two per star, or view
 * an earlier rating read-only. Intent extras choose the mode: "type" "1" hides the comment area, a
 * positive "myscore" locks the bar and shows "mycomment", and a positive "score" locks the bar and
 * hides the done button. On done, the points label without its trailing "分" is posted through
 * addCommentasyn for type "0" or CourseScoreAsyn otherwise. sucess_two and sucess_three return
 * result code 100 with type "1" and finish.
 */
package com.garrezo.zuoye;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.garrezo.MyApplication;
import com.garrezo.R;
import com.garrezo.util.ChangeColorUtil;

/**
 * 作业打分Activity
 */
@SuppressLint("NewApi")
public class CaisiZuoyeDafenActivity extends Activity implements View.OnClickListener{
	MyApplication application;
	RequestQueue mQueue;
	Button leftBtn, tv_post_name;
	TextView title_text,tv_xingfen,tv_niming,tv_dafenduitashuo;
	EditText ed_dafenduitashuo;
	RatingBar room_ratingbar;
	LinearLayout dafen_linear;
	RelativeLayout title_bar_layout;
	ChangeColorUtil changeColorUtil;
	/**
	 * flag holds the anonymity toggle state, and isAnonymous mirrors it as "0" or "1", the value
	 * posted with a work comment.
	 */
	boolean flag = false;
	String isAnonymous = "0";
	/**
	 * Set to "1" just before a success result is returned, so the caller can tell a finished
	 * rating from a plain close.
	 */
	String type = "0";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zuoyedafen);
		application = (MyApplication) getApplicationContext();//获取application上下文，用来做一些全局变量的存储
		mQueue = application.getRequestQueue();//获取队列,所以请求都要放进队列
		application.addActivity(this);//用于存储在栈中，方便结束时结束所有
		// initView must run before changeColer, which colors tv_xingfen and would hit a null field
		// if the views had not been looked up yet.
		initView();
		changeColer();
	}
	/**
	 * 更改暗色 主题和控件颜色
	 */
	public void changeColer() {
		changeColorUtil = new ChangeColorUtil(this);
		title_bar_layout = (RelativeLayout) findViewById(R.id.title_bar_layout);
		title_bar_layout.setBackgroundColor(changeColorUtil.color());
		tv_xingfen.setTextColor(changeColorUtil.color());
	}
	private void initView() {
		tv_dafenduitashuo = (TextView)findViewById(R.id.tv_dafenduitashuo);
		dafen_linear = (LinearLayout)findViewById(R.id.dafen_linear);
		ed_dafenduitashuo = (EditText)findViewById(R.id.ed_dafenduitashuo);
		room_ratingbar = (RatingBar)findViewById(R.id.room_ratingbar);
		room_ratingbar.setOnRatingBarChangeListener(new RatingBarListener());
		title_text = (TextView)findViewById(R.id.title_text);
		title_text.setText("打分");
		leftBtn = (Button)findViewById(R.id.leftBtn);
		leftBtn.setOnClickListener(this);
		tv_post_name = (Button)findViewById(R.id.rightBtn);
		tv_post_name.setText("完成");
		tv_post_name.setBackground(null);
		tv_post_name.setOnClickListener(this);
		tv_post_name.setVisibility(View.VISIBLE);
		tv_niming = (TextView)findViewById(R.id.tv_niming);
		tv_niming.setOnClickListener(this);
		tv_xingfen = (TextView)findViewById(R.id.tv_xingfen);
		tv_xingfen.setText("0分");
		// Because of the else-if, the type "1" branch skips the myscore block, but the score block
		// further down still runs for every type.
		if(getIntent().getStringExtra("type").equals("1")){
			dafen_linear.setVisibility(View.GONE);
			tv_xingfen.setVisibility(View.INVISIBLE);
		}else if(getIntent().getIntExtra("myscore", 0)>0){
			// Stored scores are points out of 10 in steps of 2, so each maps to half its value in
			// stars, e.g. 6 becomes 3 stars; any other value leaves the bar at zero.
			room_ratingbar.setIsIndicator(true);
			if(getIntent().getIntExtra("myscore", 0)==2){
				room_ratingbar.setRating((float) 1);
			}
			if(getIntent().getIntExtra("myscore", 0)==4){
				room_ratingbar.setRating((float) 2);
			}
			if(getIntent().getIntExtra("myscore", 0)==6){
				room_ratingbar.setRating((float) 3);
			}
			if(getIntent().getIntExtra("myscore", 0)==8){
				room_ratingbar.setRating((float) 4);
			}
			if(getIntent().getIntExtra("myscore", 0)==10){
				room_ratingbar.setRating((float) 5);
			}
			// A previous rating is shown read-only: anonymity, done and the comment box are
			// hidden, and the stored comment appears as plain text instead.
			tv_niming.setVisibility(View.GONE);
			tv_post_name.setVisibility(View.GONE);
			ed_dafenduitashuo.setVisibility(View.GONE);
			tv_dafenduitashuo.setVisibility(View.VISIBLE);
			// An empty stored comment shows the placeholder "暂无评论" rather than a blank line.
			if(getIntent().getStringExtra("mycomment").equals("")){
				tv_dafenduitashuo.setText("暂无评论");
			}else{
				tv_dafenduitashuo.setText(getIntent().getStringExtra("mycomment") );
			}
		}
		// This block runs after the myscore block, so when both extras are positive the stars come
		// from score, with the same halving, e.g. 10 gives 5 stars.
		if(getIntent().getIntExtra("score", 0)>0){
			tv_post_name.setVisibility(View.GONE);
			room_ratingbar.setIsIndicator(true);
			if(getIntent().getIntExtra("score", 0)==2){
				room_ratingbar.setRating((float) 1);
			}
			if(getIntent().getIntExtra("score", 0)==4){
				room_ratingbar.setRating((float) 2);
			}
			if(getIntent().getIntExtra("score", 0)==6){
				room_ratingbar.setRating((float) 3);
			}
			if(getIntent().getIntExtra("score", 0)==8){
				room_ratingbar.setRating((float) 4);
			}
			if(getIntent().getIntExtra("score", 0)==10){
				room_ratingbar.setRating((float) 5);
			}
		}
	}
	/**
	 * Turns stars into the points label, from 1 star = "2分" to 5 stars = "10分". Only whole ratings
	 * 0 to 5 change the label, 0 resetting it to "0分"; any other value keeps the previous text.
	 */
	private class RatingBarListener implements RatingBar.OnRatingBarChangeListener {  

		@Override  
		public  void onRatingChanged(RatingBar ratingBar, float rating,  
				boolean fromUser) {  
			if(rating == 0){
				tv_xingfen.setText("0分");
			}
			if(rating == 1){
				tv_xingfen.setText("2分");
			}
			if(rating == 2){
				tv_xingfen.setText("4分");
			}if(rating == 3){
				tv_xingfen.setText("6分");
			}if(rating == 4){
				tv_xingfen.setText("8分");
			}if(rating == 5){
				tv_xingfen.setText("10分");
			}

		}  
	}  

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		case R.id.rightBtn:
			// Type "0" needs both stars and a comment; other types need only stars. A label still
			// reading "0分" means no star has been chosen.
			if(getIntent().getStringExtra("type").equals("0")){
				if(tv_xingfen.getText().toString().equals("0分")){
					Toast.makeText(this, "请打分", Toast.LENGTH_LONG).show();
				}else{
					if(TextUtils.isEmpty(ed_dafenduitashuo.getText().toString())){
						Toast.makeText(this, "请输入评语", Toast.LENGTH_LONG).show();
					}else{
						// The points are taken from the label by dropping its last character, e.g.
						// "8分" becomes "8".
						new addCommentasyn(this).postHttp(mQueue, getIntent().getStringExtra("work_id"),ed_dafenduitashuo.getText().toString(), "", "3", tv_xingfen.getText().toString().substring(0, tv_xingfen.getText().toString().length()-1), isAnonymous, getIntent().getStringExtra("class_id"));
					}
				}
			}else{
				if(tv_xingfen.getText().toString().equals("0分")){
					Toast.makeText(this, "请打分", Toast.LENGTH_LONG).show();
				}else{
					new CourseScoreAsyn(this).postHttp(mQueue, getIntent().getStringExtra("course_id"),tv_xingfen.getText().toString().substring(0, tv_xingfen.getText().toString().length()-1), getIntent().getStringExtra("class_id"));
				}
			}
			break;
		case R.id.tv_niming:
			// Each tap flips anonymity; the on state gets its image through changeColorUtil so it
			// follows the color theme, while the off state uses a plain resource.
			if(flag){
				isAnonymous = "0";
				flag = false;
				tv_niming.setBackgroundResource(R.drawable.bukai_three);
			}else{
				isAnonymous = "1";
				flag = true;
				changeColorUtil.change(tv_niming, "kai_three.png",R.drawable.kai_three);
			}
			break;
		default:
			break;
		}
	}
	public void leftimage(int lefticon, TextView textView) {
		// 获取资源图片
		Drawable drawable = getResources().getDrawable(lefticon);
		// setCompoundDrawables draws with the bounds as given, so they are set to the drawable's
		// minimum size first; the icon goes on the right side of the text.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		textView.setCompoundDrawables(null, null, drawable, null);
	}
	/**
	 * Both success methods do the same thing: they hand back type "1", which the detail screen
	 * reads to reload the work.
	 */
	public void sucess_two() {
		type = "1";
		Intent intent = new Intent();
		intent.putExtra("type", type);
		setResult(100, intent);
		finish();
	}
	public void sucess_three() {
		type = "1";
		Intent intent = new Intent();
		intent.putExtra("type", type);
		setResult(100, intent);
		finish();
	}
}
