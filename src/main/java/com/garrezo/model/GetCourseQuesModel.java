/*
 * Holds one question record, with description, four option strings, answer, analysis and the
 * qstlevel, qsttype and qstlabel fields, passed in through setters and out through getters with no
 * checks. Every field starts as an empty string, so an unset value reads as "" rather than null.
 * The fields are public as well as wrapped by accessors, so a direct assignment and a setter call
 * change the same value.
 */
package com.garrezo.model;

import java.io.Serializable;

public class GetCourseQuesModel implements Serializable {

    /**
     * Stored as a String, so sorting rows by it compares text: "10" comes before "9" unless it is
     * parsed to a number first.
     */
    public String row_num = "";
    public String qstlabel = "";
    public String createtime = "";
    public String qstid = "";
    public String answer = "";
    public String qstlevel = "";
    /**
     * There are exactly four option fields, option1 to option4, so code that walks the options
     * must name each one, and a fifth option needs a new field.
     */
    public String option3 = "";
    public String option4 = "";
    public String qsttype = "";
    public String option1 = "";
    public String option2 = "";
    public String qstdesc = "";
    public String analysis = "";

    public String getRow_num() {
        return row_num;
    }

    public void setRow_num(String row_num) {
        this.row_num = row_num;
    }

    public String getQstlabel() {
        return qstlabel;
    }

    public void setQstlabel(String qstlabel) {
        this.qstlabel = qstlabel;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getQstid() {
        return qstid;
    }

    public void setQstid(String qstid) {
        this.qstid = qstid;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getQstlevel() {
        return qstlevel;
    }

    public void setQstlevel(String qstlevel) {
        this.qstlevel = qstlevel;
    }

    public String getOption3() {
        return option3;
    }

    public void setOption3(String option3) {
        this.option3 = option3;
    }

    public String getOption4() {
        return option4;
    }

    public void setOption4(String option4) {
        this.option4 = option4;
    }

    public String getQsttype() {
        return qsttype;
    }

    public void setQsttype(String qsttype) {
        this.qsttype = qsttype;
    }

    public String getOption1() {
        return option1;
    }

    public void setOption1(String option1) {
        this.option1 = option1;
    }

    public String getOption2() {
        return option2;
    }

    public void setOption2(String option2) {
        this.option2 = option2;
    }

    public String getQstdesc() {
        return qstdesc;
    }

    public void setQstdesc(String qstdesc) {
        this.qstdesc = qstdesc;
    }

    public String getAnalysis() {
        return analysis;
    }

    public void setAnalysis(String analysis) {
        this.analysis = analysis;
    }
}
