/*
 * One replay comment as five mutable strings that start empty; it is Serializable, so it can be
 * put into an Intent or Bundle.
 */
package com.garrezo.model;

import java.io.Serializable;

/**
 * 回看的一条评论
 */
public class getLiveCommentBean implements Serializable {

    private String comment_id = "";
    private String comment = "";
    /**
     * Written createTime here but createtime in childCommentModel, so copying between the two
     * classes has to map this field by hand.
     */
    private String createTime = "";
    private String memno = "";
    /**
     * A file path held beside the comment text, with no check on its form.
     */
    private String filepath = "";

    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getMemno() {
        return memno;
    }

    public void setMemno(String memno) {
        this.memno = memno;
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }
}
