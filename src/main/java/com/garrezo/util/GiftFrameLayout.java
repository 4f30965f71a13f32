/*
 * Plays one gift notice: it slides in from the left, counts "xN" up to the repeat total, then
 * fades out. The caller sets the model and the picture, then calls startAnimation. It can check
 * isShowing to see whether the view is free, and it gets back the AnimatorSet so it can cancel.
 */
package com.garrezo.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrezo.R;
import com.garrezo.model.GiftSendModel;

/**
 * 一条礼物动画：送礼人、说明和礼物图标滑入，数量从 x1 数到连送次数，然后淡出
 */
public class GiftFrameLayout extends FrameLayout {

	private final TextView name, sig, num;
	private final ImageView pic;
	/**
	 * A default model exists so that startAnimation has something to read before setModel is
	 * called.
	 */
	private GiftSendModel model = new GiftSendModel(0);
	/**
	 * Set true when a run starts and false only when the whole set ends.
	 */
	private boolean showing = false;

	public GiftFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.gift_frame, this);
		name = (TextView) findViewById(R.id.gift_name);
		sig = (TextView) findViewById(R.id.gift_sig);
		pic = (ImageView) findViewById(R.id.gift_pic);
		num = (TextView) findViewById(R.id.gift_num);
		setVisibility(INVISIBLE);
	}

	public boolean isShowing() {
		return showing;
	}

	public void setModel(GiftSendModel model) {
		this.model = model;
	}

	public void setPicType(String giftType) {
		// giftType "1" to "5" maps to list index 0 to 4, so "3" shows the third icon. Text that is
		// not a number throws NumberFormatException, and a number outside 1 to 5 throws
		// IndexOutOfBoundsException.
		pic.setImageResource(new LianGloble().getAllIconModels().get(Integer.valueOf(giftType) - 1));
	}

	/**
	 * repeatCount 为连送次数减一，数量显示到 x(repeatCount+1)
	 */
	public Animator startAnimation(int repeatCount) {
		showing = true;
		name.setText(model.getNickname());
		sig.setText(model.getSig());
		// Alpha must be reset because the previous run faded to 0.
		setAlpha(1);
		setVisibility(VISIBLE);
		ObjectAnimator slideIn = ObjectAnimator.ofFloat(this, "translationX", -300, 0).setDuration(300);
		// Each step takes 300 ms. With repeatCount 2 the count runs from x1 to x3 over 900 ms, so
		// the whole run lasts 300 + 900 + 300 = 1500 ms.
		ValueAnimator count = ValueAnimator.ofInt(1, repeatCount + 1).setDuration(300L * (repeatCount + 1));
		count.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				num.setText("x" + animation.getAnimatedValue());
			}
		});
		ObjectAnimator fadeOut = ObjectAnimator.ofFloat(this, "alpha", 1, 0).setDuration(300);
		AnimatorSet set = new AnimatorSet();
		set.playSequentially(slideIn, count, fadeOut);
		set.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// AnimatorSet also calls onAnimationEnd after a cancel, so a cancelled run also
				// frees the view.
				showing = false;
				setVisibility(INVISIBLE);
			}
		});
		set.start();
		return set;
	}
}
