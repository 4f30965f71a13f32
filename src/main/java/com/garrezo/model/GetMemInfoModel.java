/*
 * Holds one member's profile as a flat set of Strings, filled through setters and read back
 * through getters, with no validation or conversion anywhere. Every field starts as an empty
 * string, so a getter returns "" until its setter runs, and a setter given null stores null.
 * Nothing here ties fields to each other, so for example memid, memno and memname are set
 * separately and can disagree. As a Serializable type, adding, removing or retyping a field
 * changes the serialized form of its instances.
 */
package com.garrezo.model;

import java.io.Serializable;

public class GetMemInfoModel implements Serializable {
    /**
     * Each setter stores whatever it receives; no format check is made on this address or on the
     * date-like fields below.
     */
    private String email = "";
    private String memtype = "";
    private String sex = "";
    /**
     * Dates are plain text here, so comparing two of them as strings gives calendar order only
     * when both use the same fixed-width format.
     */
    private String birthday = "";
    private String location = "";
    private String organization = "";
    private String job = "";
    private String startworktime = "";
    private String qq = "";
    private String memno = "";
    private String realname = "";
    /**
     * Kept as a String, so a balance must be parsed before arithmetic, and parsing the empty
     * default with new BigDecimal("") throws NumberFormatException.
     */
    private String membal = "";
    private String memname = "";
    private String filepath = "";
    private String getgold = "";
    private String memid = "";
    /**
     * The accessors keep the underscore, as getV_grade and getShare_url, so bean introspection
     * reports the properties as v_grade and share_url, the same as the field names.
     */
    private String v_grade = "";
    private String invitationcode = "";
    /**
     * A flag held as text rather than a boolean; callers must compare strings to read it.
     */
    private String is_authorised = "";
    private String intro = "";
    private String share_url = "";

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getIs_authorised() {
        return is_authorised;
    }

    public void setIs_authorised(String is_authorised) {
        this.is_authorised = is_authorised;
    }

    public String getInvitationcode() {
        return invitationcode;
    }

    public void setInvitationcode(String invitationcode) {
        this.invitationcode = invitationcode;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMemtype() {
        return memtype;
    }

    public void setMemtype(String memtype) {
        this.memtype = memtype;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getOrganization() {
        return organization;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getStartworktime() {
        return startworktime;
    }

    public void setStartworktime(String startworktime) {
        this.startworktime = startworktime;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getV_grade() {
        return v_grade;
    }

    public void setV_grade(String v_grade) {
        this.v_grade = v_grade;
    }

    public String getMemno() {
        return memno;
    }

    public void setMemno(String memno) {
        this.memno = memno;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getMembal() {
        return membal;
    }

    public void setMembal(String membal) {
        this.membal = membal;
    }

    public String getMemname() {
        return memname;
    }

    public void setMemname(String memname) {
        this.memname = memname;
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public String getGetgold() {
        return getgold;
    }

    public void setGetgold(String getgold) {
        this.getgold = getgold;
    }

    public String getMemid() {
        return memid;
    }

    public void setMemid(String memid) {
        this.memid = memid;
    }
}
