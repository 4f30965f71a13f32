/*
 * Shows the result passed in the starting Intent: score, time used, attempt number, advice and the
 * pending-marking note. Time arrives in seconds and is split into minutes and seconds. The back
 * button closes the screen.
 */
package com.garrezo.onlinekaoshi;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrezo.MyApplication;
import com.garrezo.R;
import com.garrezo.util.ChangeColorUtil;

/**
 * 交卷后的成绩：得分、用时、评语、考试次数；有简答题时提示待阅卷
 */
public class ExamGradeActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_examgrade);
        ((MyApplication) getApplicationContext()).addActivity(this);
        ((RelativeLayout) findViewById(R.id.title_bar_layout)).setBackgroundColor(new ChangeColorUtil(this).color());
        ((TextView) findViewById(R.id.title_text)).setText(getIntent().getCharSequenceExtra("title"));
        ((Button) findViewById(R.id.leftBtn)).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_score)).setText(getIntent().getStringExtra("score") + "分");
        // parseInt throws NumberFormatException if use_time is missing or not a whole number.
        // "125" becomes 125 / 60 = 2 minutes and 125 % 60 = 5 seconds.
        int seconds = Integer.parseInt(getIntent().getStringExtra("use_time"));
        ((TextView) findViewById(R.id.tv_use_time)).setText("用时" + seconds / 60 + "分" + seconds % 60 + "秒");
        ((TextView) findViewById(R.id.tv_times)).setText("第" + getIntent().getStringExtra("times") + "次考试");
        ((TextView) findViewById(R.id.tv_advice)).setText(getIntent().getStringExtra("advice"));
        // isJudgeAll "0"：有简答题要老师批阅，得分只是选择题的
        findViewById(R.id.tv_judge).setVisibility("0".equals(getIntent().getStringExtra("isJudgeAll")) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.leftBtn) {
            finish();
        }
    }
}
