/*
 * Holds one comment as the server returns it: its id and text, the author's id, number and image,
 * the member it replies to, and its like flag and count. String fields start empty and the two
 * ints start at 0. The like flag and like count are the only fields with setters.
 */
package com.garrezo.zuoye;

/**
 * 一条评论（评论列表、发表评论返回的 commentDetail）
 */
public class getDiscussDetailModel {

    private String comment_id = "";
    private String comment = "";
    private String memid = "";
    private String memno = "";
    private String memimg = "";
    private String to_memno = "";
    private int isclickgood;
    private int clickgoodcount;

    public String getComment_id() {
        return comment_id;
    }

    public String getComment() {
        return comment;
    }

    public String getMemid() {
        return memid;
    }

    public String getMemno() {
        return memno;
    }

    public String getMemimg() {
        return memimg;
    }

    public String getTo_memno() {
        return to_memno;
    }

    public int getIsclickgood() {
        return isclickgood;
    }

    public void setIsclickgood(int isclickgood) {
        this.isclickgood = isclickgood;
    }

    public int getClickgoodcount() {
        return clickgoodcount;
    }

    public void setClickgoodcount(int clickgoodcount) {
        this.clickgoodcount = clickgoodcount;
    }
}
