/*
 * Holds a course's details in 23 string fields, all starting empty. Only course_status and
 * viewspeed have setters, so they are the only values code can change after the object is built.
 * Values that look numeric, such as file size, click count, score and duration, stay strings and
 * must be parsed by whoever reads them.
 */
package com.garrezo.model;

/**
 * 课程详情（course/courseDetail.php）
 */
public class CourseDetailModel {

    /**
     * Ids, type and status values are compared as strings; nothing here converts them.
     */
    private String course_id = "";
    private String course_type = "";
    private String course_status = "";
    private String collect_status = "";
    private String title = "";
    private String pic_path = "";
    private String filepath = "";
    /**
     * Kept as text; code that does arithmetic on it must parse it first and handle the empty
     * default.
     */
    private String filesize = "";
    private String content = "";
    private String intro = "";
    private String clicknum = "";
    private String date = "";
    private String teacher_id = "";
    private String teacher_name = "";
    private String teacher_img = "";
    private String teacher_bries = "";
    /**
     * score and old_score are separate fields, so both values can be shown side by side.
     */
    private String score = "";
    private String old_score = "";
    private String hasQues = "";
    private String duration = "";
    private String overbfb = "";
    private String viewtime = "";
    private String viewspeed = "";

    public String getCourse_id() {
        return course_id;
    }

    public String getCourse_type() {
        return course_type;
    }

    public String getCourse_status() {
        return course_status;
    }

    /**
     * One of two setters in the class; the status can be updated in place without reloading the
     * object.
     */
    public void setCourse_status(String course_status) {
        this.course_status = course_status;
    }

    public String getCollect_status() {
        return collect_status;
    }

    public String getTitle() {
        return title;
    }

    public String getPic_path() {
        return pic_path;
    }

    public String getFilepath() {
        return filepath;
    }

    public String getFilesize() {
        return filesize;
    }

    public String getContent() {
        return content;
    }

    public String getIntro() {
        return intro;
    }

    public String getClicknum() {
        return clicknum;
    }

    public String getDate() {
        return date;
    }

    public String getTeacher_id() {
        return teacher_id;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public String getTeacher_img() {
        return teacher_img;
    }

    public String getTeacher_bries() {
        return teacher_bries;
    }

    public String getScore() {
        return score;
    }

    public String getOld_score() {
        return old_score;
    }

    public String getHasQues() {
        return hasQues;
    }

    public String getDuration() {
        return duration;
    }

    public String getOverbfb() {
        return overbfb;
    }

    public String getViewtime() {
        return viewtime;
    }

    public String getViewspeed() {
        return viewspeed;
    }

    /**
     * The only other setter, so a changed speed can be stored on the same object.
     */
    public void setViewspeed(String viewspeed) {
        this.viewspeed = viewspeed;
    }
}
