/*
 * A plain ViewPager subclass with only the XML constructor, so it can be declared in layout files.
 */
package com.garrezo.viewutil;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 答题、收藏页面用的 ViewPager
 */
public class MyViewPager extends ViewPager {

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
