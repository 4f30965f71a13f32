/*
 * Carries one record of class learning figures from the code that fills it through setters to the
 * code that reads it through getters, and has no logic of its own. Every field is a String that
 * starts as an empty string, so a getter returns "" rather than null until its setter runs, while
 * a setter given null stores null. As a Serializable type, its field names and types set the
 * serialized form of each instance.
 */
package com.garrezo.model;

import java.io.Serializable;

public class GetClassLearnInfoModel implements Serializable {

    private String bfbms = "";//百分比描述
    private String sl = "";
    private String bfb = "";//百分比
    /**
     * These counts are Strings, so any arithmetic on them needs parsing first, and
     * Integer.parseInt on the empty default throws NumberFormatException.
     */
    private String wxx = "";//未学习数
    private String yxw = "";//已学完数
    private String xxz = "";
    /**
     * Held as text, not as a boolean, and no setter limits its values, so callers must test it
     * with string comparison.
     */
    private String ifshow = "";
    private String xyzs = "";
    private String qbxw = "";//全部学完数
    private String wkzs = "";
    private String kbsj = "";
    private String memname = "";
    private String learnzt = "";
    private String realname = "";

    public String getBfbms() {
        return bfbms;
    }

    public void setBfbms(String bfbms) {
        this.bfbms = bfbms;
    }

    public String getSl() {
        return sl;
    }

    public void setSl(String sl) {
        this.sl = sl;
    }

    public String getBfb() {
        return bfb;
    }

    public void setBfb(String bfb) {
        this.bfb = bfb;
    }

    public String getIfshow() {
        return ifshow;
    }

    public void setIfshow(String ifshow) {
        this.ifshow = ifshow;
    }

    public String getWxx() {
        return wxx;
    }

    public void setWxx(String wxx) {
        this.wxx = wxx;
    }

    public String getYxw() {
        return yxw;
    }

    public void setYxw(String yxw) {
        this.yxw = yxw;
    }

    public String getXxz() {
        return xxz;
    }

    public void setXxz(String xxz) {
        this.xxz = xxz;
    }

    public String getXyzs() {
        return xyzs;
    }

    public void setXyzs(String xyzs) {
        this.xyzs = xyzs;
    }

    public String getQbxw() {
        return qbxw;
    }

    public void setQbxw(String qbxw) {
        this.qbxw = qbxw;
    }

    public String getWkzs() {
        return wkzs;
    }

    public void setWkzs(String wkzs) {
        this.wkzs = wkzs;
    }

    public String getKbsj() {
        return kbsj;
    }

    public void setKbsj(String kbsj) {
        this.kbsj = kbsj;
    }

    public String getMemname() {
        return memname;
    }

    public void setMemname(String memname) {
        this.memname = memname;
    }

    public String getLearnzt() {
        return learnzt;
    }

    public void setLearnzt(String learnzt) {
        this.learnzt = learnzt;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }
}
