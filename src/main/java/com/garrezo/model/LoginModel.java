/*
 * Holds one member's identity fields, a token and a userSig string, and a set of class display
 * fields (name, logo, colors, theme URL, is_custom) as Strings that each start empty. Data flows
 * in through setters and out through getters with no checks, so a setter given null stores null
 * and a getter returns "" only while its setter has not run. No field is derived from another.
 */
package com.garrezo.model;

import java.io.Serializable;

public class LoginModel implements Serializable {
    private String class_name = "";
    private String memname = "";
    private String filepath = "";
    private String memno = "";
    private String memid = "";
    private String realname = "";
    /**
     * token and userSig are ordinary fields, so they are written out along with the rest whenever
     * an instance is serialized.
     */
    private String token = "";
    private String userSig = "";
    /**
     * back_color and back_color_rgb are set separately; nothing converts one into the other, so
     * both must be filled if both are read.
     */
    private String back_color = "";
    private String back_color_rgb = "";
    private String theme_url = "";
    /**
     * A flag held as text; readers must compare strings, and the empty default is a value of its
     * own.
     */
    private String is_custom = "";
    /**
     * Color fields are free text; no color format is parsed or checked here.
     */
    private String font_color = "";
    private String space_color = "";
    private String class_logo = "";

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public String getClass_logo() {
        return class_logo;
    }

    public void setClass_logo(String class_logo) {
        this.class_logo = class_logo;
    }

    public String getBack_color_rgb() {
        return back_color_rgb;
    }

    public void setBack_color_rgb(String back_color_rgb) {
        this.back_color_rgb = back_color_rgb;
    }

    public String getFont_color() {
        return font_color;
    }

    public void setFont_color(String font_color) {
        this.font_color = font_color;
    }

    public String getSpace_color() {
        return space_color;
    }

    public void setSpace_color(String space_color) {
        this.space_color = space_color;
    }

    public String getBack_color() {
        return back_color;
    }

    public void setBack_color(String back_color) {
        this.back_color = back_color;
    }

    public String getTheme_url() {
        return theme_url;
    }

    public void setTheme_url(String theme_url) {
        this.theme_url = theme_url;
    }

    public String getIs_custom() {
        return is_custom;
    }

    public void setIs_custom(String is_custom) {
        this.is_custom = is_custom;
    }

    public String getUserSig() {
        return userSig;
    }

    public void setUserSig(String userSig) {
        this.userSig = userSig;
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

    public String getMemno() {
        return memno;
    }

    public void setMemno(String memno) {
        this.memno = memno;
    }

    public String getMemid() {
        return memid;
    }

    public void setMemid(String memid) {
        this.memid = memid;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
