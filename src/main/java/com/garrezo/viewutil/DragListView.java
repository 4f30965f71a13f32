/*
 * Adds drag-to-reorder on top of normal ListView touch handling. A down event records the touched
 * row and its y. Once the finger moves past the touch slop, the gesture becomes a drag, the parent
 * stops intercepting, and each move updates the target row. On release the adapter, which must be
 * a DragListAdapter, moves the row and MyDragListener is told; a cancel discards the drag.
 */
package com.garrezo.viewutil;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * 可拖动排序的列表（放在 ScrollView 里，按全部内容的高度显示）：按住一行上下拖动，松开处就是它的新位置，
 * 列表（DragListAdapter 的）随之改变，再告诉 MyDragListener
 */
public class DragListView extends ListView {

    public interface MyDragListener {
        void onDragFinish(int fromposition, int toposition);
    }

    private MyDragListener myDragListener;
    private int fromPosition = INVALID_POSITION;
    private int toPosition = INVALID_POSITION;
    private float downY;
    private boolean dragging;

    public DragListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMyDragListener(MyDragListener myDragListener) {
        this.myDragListener = myDragListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is measured against a huge AT_MOST limit, shifted so it fits MeasureSpec's size
        // bits; ListView therefore measures every row and takes its whole content height.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // The start row is INVALID_POSITION when the touch misses every row; onTouchEvent then
            // leaves the whole gesture to ListView.
            fromPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
            toPosition = fromPosition;
            downY = ev.getY();
            dragging = false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (fromPosition == INVALID_POSITION) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Until the vertical distance passes the slop, the gesture stays a normal tap or
                // scroll for ListView.
                if (!dragging && Math.abs(ev.getY() - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    dragging = true;
                    // Stops the enclosing parent from taking over the vertical movement once the
                    // drag starts.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    int position = pointToPosition((int) ev.getX(), (int) ev.getY());
                    // Moving over a gap or outside the rows keeps the last valid target.
                    if (position != INVALID_POSITION) {
                        toPosition = position;
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // Only an UP over a different row reorders; a CANCEL, or a release on the
                    // starting row, changes nothing.
                    if (ev.getAction() == MotionEvent.ACTION_UP && toPosition != fromPosition) {
                        ((DragListAdapter) getAdapter()).move(fromPosition, toPosition);
                        if (myDragListener != null) {
                            myDragListener.onDragFinish(fromPosition, toPosition);
                        }
                    }
                    // Reset so that later events without a new down go straight to ListView.
                    fromPosition = INVALID_POSITION;
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }
}
