/*
 * Holds one member's learning summary as twenty Strings, each starting empty, filled by setters
 * and read by getters with no computation. Six fields come in pairs differing only in a by or bz
 * prefix (wkzs, wcbfb, dxwks, xxwks, btime, etime), and wkzs and dxwks also appear unprefixed.
 * Every pair member is set independently, so nothing keeps a pair, or a prefixed field and its
 * unprefixed form, consistent.
 */
package com.garrezo.model;

import java.io.Serializable;

public class GetMyLearnInfoModel implements Serializable {
    /**
     * The btime and etime fields are text, so ordering or range checks on them only work by string
     * comparison when every value shares one fixed-width format.
     */
    private String bybtime = "";
    private String yxwksl = "";
    private String bzxxwks = "";
    private String bydxwks = "";
    /**
     * Percentages are Strings, so numeric use needs Double.parseDouble, which throws
     * NumberFormatException on the empty default.
     */
    private String bywcbfb = "";
    private String xxcgrs = "";
    /**
     * joinday is not derived from jointime in this class; both are set separately and can disagree
     * when only one is updated.
     */
    private String joinday = "";
    private String bzwkzs = "";
    private String bzetime = "";
    private String dxwks = "";
    /**
     * A count kept as text like the others; "" and "0" are different values here, so an unset
     * field does not read as zero.
     */
    private String times = "";
    private String jointime = "";
    private String bzwcbfb = "";
    private String bzdxwks = "";
    private String byxxwks = "";
    private String byetime = "";
    private String wkzs = "";
    private String bzbtime = "";
    private String bfb = "";
    private String bywkzs = "";

    public String getBybtime() {
        return bybtime;
    }

    public void setBybtime(String bybtime) {
        this.bybtime = bybtime;
    }

    public String getYxwksl() {
        return yxwksl;
    }

    public void setYxwksl(String yxwksl) {
        this.yxwksl = yxwksl;
    }

    public String getBzxxwks() {
        return bzxxwks;
    }

    public void setBzxxwks(String bzxxwks) {
        this.bzxxwks = bzxxwks;
    }

    public String getBydxwks() {
        return bydxwks;
    }

    public void setBydxwks(String bydxwks) {
        this.bydxwks = bydxwks;
    }

    public String getBywcbfb() {
        return bywcbfb;
    }

    public void setBywcbfb(String bywcbfb) {
        this.bywcbfb = bywcbfb;
    }

    public String getXxcgrs() {
        return xxcgrs;
    }

    public void setXxcgrs(String xxcgrs) {
        this.xxcgrs = xxcgrs;
    }

    public String getJoinday() {
        return joinday;
    }

    public void setJoinday(String joinday) {
        this.joinday = joinday;
    }

    public String getBzwkzs() {
        return bzwkzs;
    }

    public void setBzwkzs(String bzwkzs) {
        this.bzwkzs = bzwkzs;
    }

    public String getBzetime() {
        return bzetime;
    }

    public void setBzetime(String bzetime) {
        this.bzetime = bzetime;
    }

    public String getDxwks() {
        return dxwks;
    }

    public void setDxwks(String dxwks) {
        this.dxwks = dxwks;
    }

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public String getJointime() {
        return jointime;
    }

    public void setJointime(String jointime) {
        this.jointime = jointime;
    }

    public String getBzwcbfb() {
        return bzwcbfb;
    }

    public void setBzwcbfb(String bzwcbfb) {
        this.bzwcbfb = bzwcbfb;
    }

    public String getBzdxwks() {
        return bzdxwks;
    }

    public void setBzdxwks(String bzdxwks) {
        this.bzdxwks = bzdxwks;
    }

    public String getByxxwks() {
        return byxxwks;
    }

    public void setByxxwks(String byxxwks) {
        this.byxxwks = byxxwks;
    }

    public String getByetime() {
        return byetime;
    }

    public void setByetime(String byetime) {
        this.byetime = byetime;
    }

    public String getWkzs() {
        return wkzs;
    }

    public void setWkzs(String wkzs) {
        this.wkzs = wkzs;
    }

    public String getBzbtime() {
        return bzbtime;
    }

    public void setBzbtime(String bzbtime) {
        this.bzbtime = bzbtime;
    }

    public String getBfb() {
        return bfb;
    }

    public void setBfb(String bfb) {
        this.bfb = bfb;
    }

    public String getBywkzs() {
        return bywkzs;
    }

    public void setBywkzs(String bywkzs) {
        this.bywkzs = bywkzs;
    }
}
