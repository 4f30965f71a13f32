/*
 * A course list item that takes every field of CustomIndexModel.Video_courseList and adds
 * is_series, which stays empty when nothing sets it.
 */
package com.garrezo.model;

/**
 * 课程列表一项（视频、音频课程列表）：与首页的 Video_courseList 同一组字段；收藏列表另有 is_series（是否系列课）
 */
public class CourseListModel extends CustomIndexModel.Video_courseList {
    private String is_series = "";

    public String getIs_series() {
        return is_series;
    }

    public void setIs_series(String is_series) {
        this.is_series = is_series;
    }
}
