/*
 * Stand-in for com.ly.viewpagerdemo.LoopViewPager, a banner pager that no registry serves: a ViewPager that,
 * with autoLoop(true), turns to the next page every few seconds and back to the first after the last, and
 * that takes swipes only with setSlide(true).
 */
package com.ly.viewpagerdemo;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class LoopViewPager extends ViewPager {
    private static final long PERIOD = 4000;
    private boolean loop, slide = true;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (getAdapter() != null && getAdapter().getCount() > 1) {
                setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount());
            }
            postDelayed(this, PERIOD);
        }
    };

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void autoLoop(boolean loop) {
        this.loop = loop;
        removeCallbacks(next);
        if (loop && isAttachedToWindow()) {
            postDelayed(next, PERIOD);
        }
    }

    public void setSlide(boolean slide) {
        this.slide = slide;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        autoLoop(loop);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return slide && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return slide && super.onTouchEvent(ev);
    }
}
