/*
 * Callbacks a pull-to-refresh header implements: offset updates with the current State, and four
 * phase transitions.
 */
package com.garrezo.custompulltorefresh;

/**
 * Header 视图接口
 */
public interface RefreshHeader {
    void onPositionChange(float offset, float offsetPrevious, float headerHeight, boolean canRefresh, State state);

    void reset();

    void pull();

    void refreshing();

    void complete();
}
