/*
 * Counts down before a broadcast starts: each tick writes the remaining whole seconds into num,
 * and finishing hides num and shows heartLayout.
 */
package com.garrezo.util;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

/**
 * 开播前的倒计时：num 显示 3、2、1，结束后隐藏 num，显示点赞的心
 */
public class MyCountTimer extends CountDownTimer {

	private final TextView num;
	private final HeartLayout heartLayout;

	public MyCountTimer(long millisInFuture, long countDownInterval, TextView num, HeartLayout heartLayout, Context context,
						String live_id, String title, String cover, String play_type) {
		super(millisInFuture, countDownInterval);
		this.num = num;
		this.heartLayout = heartLayout;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// 最后一秒不显示 0，倒计时到此结束
		if (millisUntilFinished < 1000) {
			onFinish();
		} else {
			// Integer division truncates, so 2950 ms left shows 2.
			num.setText(String.valueOf(millisUntilFinished / 1000));
		}
	}

	@Override
	public void onFinish() {
		num.setVisibility(View.GONE);
		heartLayout.setVisibility(View.VISIBLE);
	}
}
