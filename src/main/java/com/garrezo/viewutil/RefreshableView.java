package com.garrezo.viewutil;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 下拉刷新的容器，包着一个 ScrollView（DensityUtil.slipConflict 在滚动时开关它）
 */
public class RefreshableView extends LinearLayout {

    public RefreshableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
