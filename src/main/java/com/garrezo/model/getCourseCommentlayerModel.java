/*
 * Holds one comment and its replies as plain fields, set and read only through accessors. Every
 * String field starts as an empty string, so its getter returns "" rather than null until a setter
 * stores something else. The reply list has no default and stays null until setChildComment is
 * called. The class implements Serializable, so serializing an instance also serializes the reply
 * list, and that list's elements must be serializable too.
 */
package com.garrezo.model;

import java.io.Serializable;
import java.util.List;

public class getCourseCommentlayerModel implements Serializable {

    /**
     * The reply count is kept as text; nothing here parses it or checks it against the size of
     * childComment.
     */
    private String childTotal= "";
    private String createtime= "";
    private String modifytime= "";
    private String comment_id= "";
    private String to_comment_id= "";
    private String module= "";
    private String module_id= "";
    private String isclickgood= "";
    private String memid= "";
    private String memno= "";
    private String memimg= "";
    private String to_memid= "";
    private String to_memno= "";
    private String isanonymous= "";
    private String comment_score= "";
    private String comment= "";
    private String clickgoodcount= "";
    /**
     * This is the only field without a default, so getChildComment returns null on a fresh
     * instance.
     */
    private List<childCommentModel> childComment;

    /**
     * Returns the stored list itself, not a copy, so a caller that adds or removes replies changes
     * this object.
     */
    public List<childCommentModel> getChildComment() {
        return childComment;
    }

    /**
     * Stores the caller's reference as given, and null is accepted.
     */
    public void setChildComment(List<childCommentModel> childComment) {
        this.childComment = childComment;
    }

    public String getChildTotal() {
        return childTotal;
    }

    public void setChildTotal(String childTotal) {
        this.childTotal = childTotal;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getModifytime() {
        return modifytime;
    }

    public void setModifytime(String modifytime) {
        this.modifytime = modifytime;
    }

    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public String getTo_comment_id() {
        return to_comment_id;
    }

    public void setTo_comment_id(String to_comment_id) {
        this.to_comment_id = to_comment_id;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    /**
     * Flags such as this one, isanonymous and the score are stored as strings, and no value is
     * checked or converted on the way in or out.
     */
    public String getIsclickgood() {
        return isclickgood;
    }

    public void setIsclickgood(String isclickgood) {
        this.isclickgood = isclickgood;
    }

    public String getMemid() {
        return memid;
    }

    public void setMemid(String memid) {
        this.memid = memid;
    }

    public String getMemno() {
        return memno;
    }

    public void setMemno(String memno) {
        this.memno = memno;
    }

    public String getMemimg() {
        return memimg;
    }

    public void setMemimg(String memimg) {
        this.memimg = memimg;
    }

    public String getTo_memid() {
        return to_memid;
    }

    public void setTo_memid(String to_memid) {
        this.to_memid = to_memid;
    }

    public String getTo_memno() {
        return to_memno;
    }

    public void setTo_memno(String to_memno) {
        this.to_memno = to_memno;
    }

    public String getIsanonymous() {
        return isanonymous;
    }

    public void setIsanonymous(String isanonymous) {
        this.isanonymous = isanonymous;
    }

    public String getComment_score() {
        return comment_score;
    }

    public void setComment_score(String comment_score) {
        this.comment_score = comment_score;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * Like childTotal, the count is text, so any arithmetic on it has to parse it first.
     */
    public String getClickgoodcount() {
        return clickgoodcount;
    }

    public void setClickgoodcount(String clickgoodcount) {
        this.clickgoodcount = clickgoodcount;
    }

}
