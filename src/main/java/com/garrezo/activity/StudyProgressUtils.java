/*
 * Builds a progress panel from a layout with two animated bars, the first driven by count and
 * progress and the y bar by y_count and y_progress, plus text about finished and remaining lessons
 * and the statistics period. getValues stores the model and class_id, restarts one worker thread
 * per bar and fills the labels. Each worker raises its progress by one every 30 ms and posts to
 * its Handler, which draws the bar on the thread that created this object, until progress reaches
 * the target. The two underlined links open StudyFragmentActivity with the stored class_id and mon
 * 1 or 2, and the status link opens StudyWebViewtActivity.
 */
package com.garrezo.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garrezo.R;
import com.garrezo.model.GetMyLearnInfoModel;
import com.garrezo.util.ChangeColorUtil;
import com.garrezo.viewutil.SeekBarRelativeLayout;

/**
 * 我的-进度控制
 */
@SuppressLint("InflateParams")
public class StudyProgressUtils implements View.OnClickListener{
    View view ;
    Context context;
    SeekBarRelativeLayout seekBarRelativeLayout;
    TextView statue_sm;
    TextView bzxxwks_tv;
    TextView bzdxwks_tv;
    TextView bzbtime_tv;
    TextView wwckb_tv;
    TextView byxxwks_tv ;
    TextView bydxwks_tv ;
    TextView bybtime_tv ;
    TextView by_wwckb_tv;
    SeekBarRelativeLayout yseekBarRelativeLayout;
    ChangeColorUtil changeColorUtil;
    public StudyProgressUtils( Context context){
        this.context = context;
        // The view is inflated without a parent, so it is not attached anywhere until a caller
        // adds the view returned by getView.
        view = LayoutInflater.from(context).inflate(R.layout.acrivity_study_progress,null);
        changeColorUtil=new ChangeColorUtil(context);
        initVie(view);
    }
    public View getView(){

        return view;
    }
    public void initVie(View v){
        statue_sm=(TextView) v.findViewById(R.id.statue_sm);
        statue_sm.getPaint().setFlags(Paint. UNDERLINE_TEXT_FLAG );
        statue_sm.setOnClickListener(this);
        seekBarRelativeLayout=(SeekBarRelativeLayout) v.findViewById(R.id.seek_bar);
        seekBarRelativeLayout.initSeekBar();
        yseekBarRelativeLayout=(SeekBarRelativeLayout) v.findViewById(R.id.y_seek_bar);
        yseekBarRelativeLayout.initSeekBar();
        bzxxwks_tv = (TextView) v.findViewById(R.id.bzxxwks_tv);
        bzdxwks_tv = (TextView) v.findViewById(R.id.bzdxwks_tv);
        bzbtime_tv = (TextView) v.findViewById(R.id.bzbtime_tv);
        wwckb_tv = (TextView) v.findViewById(R.id.wwckb_tv);
        wwckb_tv.setOnClickListener(this);
        byxxwks_tv = (TextView) v.findViewById(R.id.byxxwks_tv);
        bydxwks_tv = (TextView) v.findViewById(R.id.bydxwks_tv);
        bybtime_tv = (TextView) v.findViewById(R.id.bybtime_tv);
        by_wwckb_tv = (TextView) v.findViewById(R.id.by_wwckb_tv);
        by_wwckb_tv.setOnClickListener(this);
    }
    /**
     * class_id keeps the value from the last getValues call and is sent by cickIntent; before the
     * first call it is empty.
     */
    String class_id = "";
    GetMyLearnInfoModel model = new GetMyLearnInfoModel();
    /**
     * count is the target percentage for the first bar, read from getBzwcbfb; progress is the
     * value shown so far.
     */
    int count = 0;
    int progress = 0;
/**
 *进度条
 * **/
    public void getValues(GetMyLearnInfoModel model,String class_id){
        this.model = model;
        this.class_id = class_id;
        // Each fetch animates both bars again from 0 to its figures.
        if(downLoadThread!=null)downLoadThread.interrupt();
        if(y_downLoadThread!=null)y_downLoadThread.interrupt();
        // Progress and flags are reset before the new threads start, so both bars count up from 0.
        progress = 0;
        y_progress = 0;
        isBegin = true;
        y_isBegin = true;
        downLoadThread=new Thread(mdownApkRunnable);;
        y_downLoadThread=new Thread(y_mdownApkRunnable);;
        downLoadThread.start();
        y_downLoadThread.start();

        // An empty percentage leaves count at its value from the previous call. A value that is
        // not a whole number makes Integer.valueOf throw NumberFormatException.
        if(!TextUtils.isEmpty(model.getBzwcbfb())){
            count = Integer.valueOf(model.getBzwcbfb());
        }
        if(!TextUtils.isEmpty(model.getBywcbfb())){
            y_count = Integer.valueOf(model.getBywcbfb());
        }
        bzxxwks_tv.setText("已完成"+model.getBzxxwks()+"节");
        // Remaining lesson counts are shown in the ChangeColorUtil color through an HTML font tag.
        bzdxwks_tv.setText(Html.fromHtml("剩余<font color='" + changeColorUtil.getColor + "'>" + model.getBzdxwks() + "</font>节"));
        bzbtime_tv.setText("统计区间:"+model.getBzbtime()+"-"+model.getBzetime());
        byxxwks_tv.setText("已完成"+model.getByxxwks()+"节");
        bydxwks_tv.setText(Html.fromHtml("剩余<font color='" + changeColorUtil.getColor + "'>" + model.getBydxwks() + "</font>节"));
        bybtime_tv.setText("统计区间:"+model.getBybtime()+"-"+model.getByetime());
        by_wwckb_tv.getPaint().setFlags(Paint. UNDERLINE_TEXT_FLAG );
        wwckb_tv.getPaint().setFlags(Paint. UNDERLINE_TEXT_FLAG );
    }
//    进度条百分比
    int y_count = 0;
    /**
     * The current worker for each bar, kept so the next getValues can interrupt it.
     */
    private Thread downLoadThread ;
    private Thread y_downLoadThread ;
    private Runnable mdownApkRunnable = new Runnable() {
        @Override
        public void run() {
            while(true) {
                try {
                    // Each step waits 30 ms, so a target of 45 takes 45 steps, about 1.35 seconds.
                    Thread.sleep(30);
                    // A target of 0 stops at once, and message 0 draws the bar at the current
                    // progress, which is 0 after getValues.
                    if(count == 0){
                        isBegin=false;
                        mHandler.sendEmptyMessage(0);
                    }else{
                        // Once progress reaches the target, message 2 ends the loop without
                        // redrawing, because the last step already drew the bar.
                        if(progress >= count) {
                            isBegin=false;
                            mHandler.sendEmptyMessage(2);
                        }else{
                            progress++;
                            mHandler.sendEmptyMessage(1);
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return;
                }
                // The loop exits once isBegin is false; getValues sets it back to true.
                if(!isBegin)break;
            }
        }
    };
    /**
     * Loop flag for the first worker; the worker clears it when it finishes and getValues sets it
     * again.
     */
    boolean isBegin=true;
    /**
     * Built with the default constructor, so messages are handled on the looper of the thread that
     * created this object, and setProgress runs there rather than on the worker.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    seekBarRelativeLayout.setProgress(progress);
                    mHandler.removeCallbacks(mdownApkRunnable);
                    break;
                case 1:
                    seekBarRelativeLayout.setProgress(progress);
                    break;
                case 2:
                    mHandler.removeCallbacks(mdownApkRunnable);
                    break;
            }
        }
    };
    int y_progress = 0;
    /**
     * Same loop as the first worker, but it reads y_count and y_progress and posts to y_mHandler.
     */
    private Runnable y_mdownApkRunnable = new Runnable() {
        @Override
        public void run() {
            while(true) {
                try {
                    Thread.sleep(30);
                    if(y_count == 0){
                        y_isBegin=false;
                        y_mHandler.sendEmptyMessage(0);
                    }else{
                        if(y_progress >= y_count) {
                            y_isBegin=false;
                            y_mHandler.sendEmptyMessage(2);
                        }else{
                            y_progress++;
                            y_mHandler.sendEmptyMessage(1);
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return;
                }
                if(!y_isBegin)break;
            }
        }
    };
    boolean y_isBegin=true;
    /**
     * Draws the second bar from y_progress, using the same message codes 0, 1 and 2.
     */
    @SuppressLint("HandlerLeak")
    private Handler y_mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    yseekBarRelativeLayout.setProgress(y_progress);
                    y_mHandler.removeCallbacks(y_mdownApkRunnable);
                    break;
                case 1:
                    yseekBarRelativeLayout.setProgress(y_progress);
                    break;
                case 2:
                    y_mHandler.removeCallbacks(y_mdownApkRunnable);
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The status link starts StudyWebViewtActivity with no extras.
            case R.id.statue_sm:{
                Intent intent = new Intent(context,StudyWebViewtActivity.class);
                context.startActivity(intent);
            }break;
            case R.id.wwckb_tv:{
                cickIntent("1");
            }break;
            case R.id.by_wwckb_tv:{
                cickIntent("2");
            }break;
        }
    }
    /**
     * Passes class_id and mon as extras, which StudyFragmentActivity copies into the arguments of
     * both of its fragments.
     */
    public void cickIntent(String mon){
        Intent intent = new Intent(context,StudyFragmentActivity.class);
        intent.putExtra("class_id",class_id);
        intent.putExtra("mon",mon);
        context.startActivity(intent);
    }
}
