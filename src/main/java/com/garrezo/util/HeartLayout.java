/*
 * Adds a tinted heart at the bottom centre on each call and animates it up the view, sideways and
 * out of sight, then removes it.
 */
package com.garrezo.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.garrezo.R;

import java.util.Random;

/**
 * 点赞的心：每颗心从底部中间飘起，左右摆动，渐隐后移除
 */
public class HeartLayout extends RelativeLayout {

	private final Random random = new Random();

	public HeartLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void addHeart(int color) {
		final ImageView heart = new ImageView(getContext());
		heart.setImageResource(R.drawable.heart);
		heart.setColorFilter(color);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(ALIGN_PARENT_BOTTOM);
		params.addRule(CENTER_HORIZONTAL);
		addView(heart, params);
		// The heart rises by the layout's height at the moment of the call, so it does not rise if
		// the layout has not been measured. It drifts by nextInt(121) - 60, that is -60 to 60 px,
		// fades over 3000 ms, and is removed at the end so the hearts do not pile up.
		heart.animate().translationY(-getHeight()).translationX(random.nextInt(121) - 60).alpha(0).setDuration(3000).withEndAction(new Runnable() {
			@Override
			public void run() {
				removeView(heart);
			}
		});
	}
}
