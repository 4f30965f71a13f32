/*
 * Holds one list entry carrying two groups of fields, the kc_-prefixed ones and the unprefixed
 * ones, with setters to fill them and getters to read them back and no logic between them. Every
 * String field starts as an empty string, and dif_second is the only int, starting at 0. No setter
 * reads or updates another field, so the two groups are filled independently and an entry can have
 * one group set while the other stays empty. As a Serializable type, its fields make up the
 * serialized form of each entry.
 */
package com.garrezo.model;

import java.io.Serializable;

public class LiveListModel implements Serializable {
    /**
     * kc_course_id and live_id are separate identifiers; setting either leaves the other
     * untouched.
     */
    private String kc_course_id = "";
    private String kc_teacher_name =  "";
    private String kc_course_type =  "";
    private String kc_release_date =  "";
    /**
     * Costs are Strings, so arithmetic needs parsing, and new BigDecimal("") on the empty default
     * throws NumberFormatException; live_cost below is a separate field with the same rule.
     */
    private String kc_gold_cost =  "";
    private String kc_ques_status =  "";
    private String kc_course_status =  "";
    private String kc_clicknum =  "";
    private String kc_pic_path =  "";
    /**
     * kc_title and the unprefixed title are distinct fields, so filling one leaves the other as
     * "".
     */
    private String kc_title =  "";
    private String kc_course_brief =  "";
    private String kc_ques_done_status =  "";
    /**
     * kc_is_payed and buy_flag are independent text flags; setting one does not change the other,
     * so code reading both must handle them disagreeing.
     */
    private String kc_is_payed =  "";
    private String kc_custom =  "";
    private String groupid =  "";
    private String directcode =  "";
    private String device_type =  "";
    /**
     * An int that defaults to 0, so an unset value cannot be told from a real zero, and the setter
     * takes negative values as they are.
     */
    private int dif_second;
    private String title =  "";
    /**
     * Any string is stored, including an empty one; nothing here parses or checks it as an
     * address.
     */
    private String playurl =  "";
    private String cover =  "";
    private String live_id =  "";
    private String popularity =  "";
    private String intro =  "";
    private String memno =  "";
    private String video_flag =  "";
    private String live_cost =  "";
    private String memid =  "";
    private String live_status =  "";
    /**
     * date, time, booktime and times are separate text fields; combining them into one moment
     * means parsing each, and no format is enforced on any of them.
     */
    private String date =  "";
    private String time =  "";
    private String booktime =  "";
    private String times =  "";
    private String buy_flag =  "";
    private String play_type =  "";
    /**
     * Shares its name with a field of the class learning model, but the two objects are
     * independent and nothing here copies one into the other.
     */
    private String learnzt =  "";

    public String getKc_custom() {
        return kc_custom;
    }

    public void setKc_custom(String kc_custom) {
        this.kc_custom = kc_custom;
    }

    public String getKc_is_payed() {
        return kc_is_payed;
    }

    public void setKc_is_payed(String kc_is_payed) {
        this.kc_is_payed = kc_is_payed;
    }

    public String getKc_course_id() {
        return kc_course_id;
    }

    public void setKc_course_id(String kc_course_id) {
        this.kc_course_id = kc_course_id;
    }

    public String getKc_teacher_name() {
        return kc_teacher_name;
    }

    public void setKc_teacher_name(String kc_teacher_name) {
        this.kc_teacher_name = kc_teacher_name;
    }

    public String getKc_course_type() {
        return kc_course_type;
    }

    public void setKc_course_type(String kc_course_type) {
        this.kc_course_type = kc_course_type;
    }

    public String getKc_release_date() {
        return kc_release_date;
    }

    public void setKc_release_date(String kc_release_date) {
        this.kc_release_date = kc_release_date;
    }

    public String getKc_gold_cost() {
        return kc_gold_cost;
    }

    public void setKc_gold_cost(String kc_gold_cost) {
        this.kc_gold_cost = kc_gold_cost;
    }

    public String getKc_ques_status() {
        return kc_ques_status;
    }

    public void setKc_ques_status(String kc_ques_status) {
        this.kc_ques_status = kc_ques_status;
    }

    public String getKc_course_status() {
        return kc_course_status;
    }

    public void setKc_course_status(String kc_course_status) {
        this.kc_course_status = kc_course_status;
    }

    public String getKc_clicknum() {
        return kc_clicknum;
    }

    public void setKc_clicknum(String kc_clicknum) {
        this.kc_clicknum = kc_clicknum;
    }

    public String getKc_pic_path() {
        return kc_pic_path;
    }

    public void setKc_pic_path(String kc_pic_path) {
        this.kc_pic_path = kc_pic_path;
    }

    public String getKc_title() {
        return kc_title;
    }

    public void setKc_title(String kc_title) {
        this.kc_title = kc_title;
    }

    public String getKc_course_brief() {
        return kc_course_brief;
    }

    public void setKc_course_brief(String kc_course_brief) {
        this.kc_course_brief = kc_course_brief;
    }

    public String getKc_ques_done_status() {
        return kc_ques_done_status;
    }

    public void setKc_ques_done_status(String kc_ques_done_status) {
        this.kc_ques_done_status = kc_ques_done_status;
    }

    public String getLearnzt() {
        return learnzt;
    }

    public void setLearnzt(String learnzt) {
        this.learnzt = learnzt;
    }

    public String getPlay_type() {
        return play_type;
    }

    public void setPlay_type(String play_type) {
        this.play_type = play_type;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getBooktime() {
        return booktime;
    }

    public void setBooktime(String booktime) {
        this.booktime = booktime;
    }

    public int getDif_second() {
        return dif_second;
    }

    public void setDif_second(int dif_second) {
        this.dif_second = dif_second;
    }

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public String getBuy_flag() {
        return buy_flag;
    }

    public void setBuy_flag(String buy_flag) {
        this.buy_flag = buy_flag;
    }

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public String getDirectcode() {
        return directcode;
    }

    public void setDirectcode(String directcode) {
        this.directcode = directcode;
    }

    public String getDevice_type() {
        return device_type;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPlayurl() {
        return playurl;
    }

    public void setPlayurl(String playurl) {
        this.playurl = playurl;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getLive_id() {
        return live_id;
    }

    public void setLive_id(String live_id) {
        this.live_id = live_id;
    }

    public String getPopularity() {
        return popularity;
    }

    public void setPopularity(String popularity) {
        this.popularity = popularity;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getMemno() {
        return memno;
    }

    public void setMemno(String memno) {
        this.memno = memno;
    }

    public String getVideo_flag() {
        return video_flag;
    }

    public void setVideo_flag(String video_flag) {
        this.video_flag = video_flag;
    }

    public String getLive_cost() {
        return live_cost;
    }

    public void setLive_cost(String live_cost) {
        this.live_cost = live_cost;
    }

    public String getMemid() {
        return memid;
    }

    public void setMemid(String memid) {
        this.memid = memid;
    }

    public String getLive_status() {
        return live_status;
    }

    public void setLive_status(String live_status) {
        this.live_status = live_status;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
