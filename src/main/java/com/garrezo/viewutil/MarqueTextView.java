/*
 * Reports itself as always focused, so single-line text set to marquee keeps scrolling even while
 * another view holds focus.
 */
package com.garrezo.viewutil;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 跑马灯文字：一直当作有焦点，单行的文字就一直滚动（布局里设 singleLine 和 ellipsize="marquee"）
 */
public class MarqueTextView extends TextView {

    public MarqueTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
