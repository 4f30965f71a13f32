/*
 * Adds a header row for pull-to-refresh and a footer row for paging, both TextViews that are zero
 * height when hidden. onTouchEvent grows the header while the list, resting at the top, is dragged
 * down, and fires onRefresh when it is released past one row height. onScroll fires onLoadMore
 * once the footer row comes into view. The refreshing and loading flags block repeat calls until
 * the caller reports completion through onRefreshComplete or onLoadMoreComplete. setCanLoadMore
 * decides whether the footer shows at all.
 */
package com.garrezo.viewutil;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、滑到底部加载更多的 ListView。第 0 行是刷新头，所以调用方的 position 要减 1；最后一行显示加载状态
 */
public class MorePageListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private TextView header, footer;
    private int rowHeight;
    private boolean canRefresh, canLoadMore, refreshing, loading;
    private float downY = -1;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadListener;

    public MorePageListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // One row is 48 dp in pixels, e.g. 144 px at density 3. It is both the header's trigger
        // distance and the visible height of both rows.
        rowHeight = (int) (48 * getResources().getDisplayMetrics().density);
        header = row(context);
        // Header and footer are added as non-selectable rows, so they count in positions and in
        // totalItemCount.
        addHeaderView(header, null, false);
        footer = row(context);
        addFooterView(footer, null, false);
        setOnScrollListener(this);
    }

    private TextView row(Context context) {
        TextView row = new TextView(context);
        row.setGravity(Gravity.CENTER);
        row.setTextColor(Color.GRAY);
        // Both rows start at zero height, so neither takes space until show sets a height.
        row.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        return row;
    }

    private void show(TextView row, int height, String text) {
        row.getLayoutParams().height = height;
        row.setText(text);
        row.requestLayout();
    }

    public void setCanRefresh(boolean canRefresh) {
        this.canRefresh = canRefresh;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
        // 没有更多了：正在进行的加载也到此为止
        loading = loading && canLoadMore;
        // While a load is running, the footer keeps its loading text. Otherwise it shows the
        // prompt at one row height, or collapses when there is nothing more to load.
        if (!loading) {
            show(footer, canLoadMore ? rowHeight : 0, canLoadMore ? "上拉加载更多" : "");
        }
    }

    public void setOnRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setOnLoadListener(OnLoadMoreListener loadListener) {
        this.loadListener = loadListener;
    }

    public void onRefreshComplete() {
        refreshing = false;
        show(header, 0, "");
    }

    public void onLoadMoreComplete() {
        loading = false;
        // Reapplies the current canLoadMore so the footer drops the loading text.
        setCanLoadMore(canLoadMore);
    }

    /** 列表在顶部时往下拉：拉过一行高松手即刷新 */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (canRefresh && !refreshing && refreshListener != null) {
            switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A pull counts only when the first visible position is the header; -1 marks a
                // gesture that started lower in the list.
                downY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (downY >= 0 && ev.getY() > downY) {
                    // The header grows at half the finger distance: a 200 px pull gives 100 px. At
                    // rowHeight 144 the header shows the pull prompt until the finger has moved
                    // 288 px, then the release prompt.
                    int pulled = (int) (ev.getY() - downY) / 2;
                    show(header, pulled, pulled >= rowHeight ? "松开刷新" : "下拉刷新");
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release refreshes only if the gesture started at the top and the header reached
                // a full row; any shorter pull collapses the header.
                if (downY >= 0 && header.getLayoutParams().height >= rowHeight) {
                    refreshing = true;
                    show(header, rowHeight, "正在刷新...");
                    refreshListener.onRefresh();
                } else {
                    show(header, 0, "");
                }
                downY = -1;
                break;
            }
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /** 最后一行露出来时加载下一页 */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // totalItemCount includes the header and footer, so an empty list (total 2) never loads.
        // The last condition holds once the last visible index reaches the footer.
        if (canLoadMore && !loading && !refreshing && loadListener != null
                && totalItemCount > getHeaderViewsCount() + getFooterViewsCount()
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            loading = true;
            show(footer, rowHeight, "正在加载...");
            loadListener.onLoadMore();
        }
    }
}
