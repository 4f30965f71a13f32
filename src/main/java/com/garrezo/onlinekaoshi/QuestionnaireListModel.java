/*
 * Holds one entry of the online questionnaire list as plain string fields with getters and
 * setters. Because it is Serializable, an entry can be put into an Intent or a Bundle.
 */
package com.garrezo.onlinekaoshi;

import java.io.Serializable;

public class QuestionnaireListModel implements Serializable{
	//获取在线问卷返回数据
private String  times;
private String  iskeeped;
private String  create_time;
private String  end_time;
private String  begin_time;
private String   exam_name;
private String   hasdone;//0没做 1已做
private String   exam_id;
private String   paper_type;
private String subject_id;
/**
 * Every field starts as "" rather than null. This lets SurveyQuestionnaireAdapter call equals on
 * getHasdone() without a null check, unless a setter has stored null.
 */
public QuestionnaireListModel(){
	times = "";
	iskeeped = "";
	 create_time="";
	 end_time="";
	 begin_time = "";
	 exam_name = "";
	 hasdone = "";
	 exam_id = "";
	 paper_type = "";
	 subject_id = "";

}

    public String getSubject_id() {
        return subject_id;
    }

    public void setSubject_id(String subject_id) {
        this.subject_id = subject_id;
    }

    public String getTimes() {
	return times;
}
public void setTimes(String times) {
	this.times = times;
}
public String getIskeeped() {
	return iskeeped;
}
public void setIskeeped(String iskeeped) {
	this.iskeeped = iskeeped;
}
public String getCreate_time() {
	return create_time;
}
public void setCreate_time(String create_time) {
	this.create_time = create_time;
}
public String getEnd_time() {
	return end_time;
}
public void setEnd_time(String end_time) {
	this.end_time = end_time;
}
public String getBegin_time() {
	return begin_time;
}
public void setBegin_time(String begin_time) {
	this.begin_time = begin_time;
}
public String getExam_name() {
	return exam_name;
}
public void setExam_name(String exam_name) {
	this.exam_name = exam_name;
}
public String getHasdone() {
	return hasdone;
}
public void setHasdone(String hasdone) {
	this.hasdone = hasdone;
}
public String getExam_id() {
	return exam_id;
}
public void setExam_id(String exam_id) {
	this.exam_id = exam_id;
}
public String getPaper_type() {
	return paper_type;
}
public void setPaper_type(String paper_type) {
	this.paper_type = paper_type;
}

	
}
