package com.garrezo.model;

/**
 * 课程列表一项（视频、音频课程列表）：与首页的 Video_courseList 同一组字段
 */
public class CourseListModel extends CustomIndexModel.Video_courseList {
}
