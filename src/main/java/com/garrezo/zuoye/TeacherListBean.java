/*
 * Serializable holder for one target a work can be submitted to, so it can travel as an Intent
 * extra. The string fields start empty and type starts at "0", so a bean the server filled only in
 * part never returns null text, and memid defaults to 0. Only memid, teacher_name and type have
 * getters.
 */
package com.garrezo.zuoye;

import java.io.Serializable;

/**
 * 可选的提交对象（老师或分组成员）；type "1" 为已选
 */
public class TeacherListBean implements Serializable {

    private int memid;
    private String teacher_name = "";
    private String type = "0";
    private String group_id = "";
    private String job_type = "";
    private String job_name = "";
    private String job_id = "";
    private String memno = "";

    public int getMemid() {
        return memid;
    }

    public void setMemid(int memid) {
        this.memid = memid;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public void setJob_type(String job_type) {
        this.job_type = job_type;
    }

    public void setJob_name(String job_name) {
        this.job_name = job_name;
    }

    public void setJob_id(String job_id) {
        this.job_id = job_id;
    }

    public void setMemno(String memno) {
        this.memno = memno;
    }
}
