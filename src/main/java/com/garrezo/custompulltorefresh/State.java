/*
 * Four phases of a pull-to-refresh cycle, passed to RefreshHeader.onPositionChange.
 */
package com.garrezo.custompulltorefresh;

public enum State {
    /**
     * 重置状态，或者刷新完成后回弹到初始状态
     * */
    RESET,

    /**
     * 下拉刷新
     * */
    PULL,

    /**
     * 加载中
     * */
    LOADING,

    /**
     * 刷新完成
     * */
    COMPLETE;
}
