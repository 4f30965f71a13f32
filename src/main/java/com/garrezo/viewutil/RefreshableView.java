/*
 * Watches every touch on its way to the children. It records the Y on press and, on release, fires
 * the listener when the finger moved down more than 80dp. After that, further pulls are ignored
 * until finishRefresh is called.
 */
package com.garrezo.viewutil;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * 下拉刷新的容器，包着一个 ScrollView（DensityUtil.slipConflict 在滚动时开关它）：
 * 可用时向下拉过 80dp 松手即刷新，finishRefresh() 后可再次刷新
 */
public class RefreshableView extends LinearLayout {

    public interface RefreshListener {
        void onRefresh(RefreshableView view);
    }

    private RefreshListener refreshListener;
    /**
     * True from the moment the listener fires until finishRefresh. While true, releases never
     * trigger again.
     */
    private boolean refreshing;
    private float downY;

    public RefreshableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void finishRefresh() {
        refreshing = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP && isEnabled() && !refreshing && refreshListener != null
                && ev.getY() - downY > 80 * getResources().getDisplayMetrics().density) {
            // Set before the callback runs, so a release during a slow refresh cannot start a
            // second one. At density 2.0 the finger must travel more than 160 pixels.
            refreshing = true;
            refreshListener.onRefresh(this);
        }
        // Events always reach the children, so the inner ScrollView keeps scrolling whether or not
        // a refresh fired.
        return super.dispatchTouchEvent(ev);
    }
}
