/*
 * Carries the fields of one live session, such as title, stream addresses, status, cover, share
 * text and counters, between whatever fills it and whatever reads it. Every String field defaults
 * to an empty string, so unset text reads as "" instead of null. membal is the one numeric field;
 * it is a boxed Long with no default and reads as null until set. Unlike the comment model, this
 * class does not implement Serializable.
 */
package com.garrezo.model;

public class getLiveInfoBean {
    /**
     * The online total is held as text, not a number, so callers must parse it before comparing or
     * adding.
     */
    private String total_online= "";
    private String title= "";
    /**
     * playurl and hlsurl are separate fields, and nothing here keeps them in step with each other
     * or with play_type.
     */
    private String playurl= "";
    private String notice= "";
    private String live_status= "";
    private String memno= "";
    private String is_clickgood= "";
    private String directcode= "";
    private String device_type= "";
    private String covers= "";
    private String booktime= "";
    private String filepath= "";
    private String is_collected= "";
    private String times= "";
    private String groupid= "";
    private String hlsurl= "";
    private String play_type= "";
    private String shareTitle = "";// 名称

    private String shareContent = "";// 描述
    private String shareUrl = "";

    /**
     * Being a Long object rather than a long, it can be null, and unboxing an unset value throws
     * NullPointerException.
     */
    private Long membal;

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getPlay_type() {
        return play_type;
    }

    public void setPlay_type(String play_type) {
        this.play_type = play_type;
    }

    /**
     * Returns null until setMembal has stored a value.
     */
    public Long getMembal() {
        return membal;
    }

    public void setMembal(Long membal) {
        this.membal = membal;
    }

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public String getHlsurl() {
        return hlsurl;
    }

    public void setHlsurl(String hlsurl) {
        this.hlsurl = hlsurl;
    }

    public String getIs_collected() {
        return is_collected;
    }

    public void setIs_collected(String is_collected) {
        this.is_collected = is_collected;
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public String getTotal_online() {
        return total_online;
    }

    public void setTotal_online(String total_online) {
        this.total_online = total_online;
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

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getLive_status() {
        return live_status;
    }

    public void setLive_status(String live_status) {
        this.live_status = live_status;
    }

    public String getMemno() {
        return memno;
    }

    public void setMemno(String memno) {
        this.memno = memno;
    }

    public String getIs_clickgood() {
        return is_clickgood;
    }

    public void setIs_clickgood(String is_clickgood) {
        this.is_clickgood = is_clickgood;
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

    public String getCovers() {
        return covers;
    }

    public void setCovers(String covers) {
        this.covers = covers;
    }

    public String getBooktime() {
        return booktime;
    }

    public void setBooktime(String booktime) {
        this.booktime = booktime;
    }
}
