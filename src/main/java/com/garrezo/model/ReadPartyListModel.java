/*
 * Holds one list entry of course fields, all Strings that start empty, filled through setters and
 * read back through getters with no checks or conversion. A setter given null stores null, after
 * which the getter returns null rather than "". The class reads no other state and keeps no rule
 * between its fields.
 */
package com.garrezo.model;

import java.io.Serializable;

public class ReadPartyListModel implements Serializable {
    /**
     * The id is text, so comparisons are string comparisons and no numeric range is enforced.
     */
    private String course_id = "";
    private String teacher_name = "";
    private String course_type = "";
    private String codname = "";
    /**
     * Stored as given; no date format is parsed or checked.
     */
    private String create_time = "";
    private String custom= "";
    /**
     * A String, so sorting by it compares text: "100" sorts before "99" unless it is parsed to a
     * number first.
     */
    private String clicknum= "";
    private String pic_path= "";
    private String title= "";
    private String course_brief= "";

    public String getCourse_id() {
        return course_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }

    public String getCourse_type() {
        return course_type;
    }

    public void setCourse_type(String course_type) {
        this.course_type = course_type;
    }

    public String getCodname() {
        return codname;
    }

    public void setCodname(String codname) {
        this.codname = codname;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getCustom() {
        return custom;
    }

    public void setCustom(String custom) {
        this.custom = custom;
    }

    public String getClicknum() {
        return clicknum;
    }

    public void setClicknum(String clicknum) {
        this.clicknum = clicknum;
    }

    public String getPic_path() {
        return pic_path;
    }

    public void setPic_path(String pic_path) {
        this.pic_path = pic_path;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCourse_brief() {
        return course_brief;
    }

    public void setCourse_brief(String course_brief) {
        this.course_brief = course_brief;
    }
}
