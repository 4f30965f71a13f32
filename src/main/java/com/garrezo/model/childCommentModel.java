/*
 * Six string fields, each with a getter and a setter and each starting empty. The class is
 * Serializable, so whole replies can be put into an Intent or Bundle.
 */
package com.garrezo.model;

import java.io.Serializable;

/**
 * 评论下的一条回复
 */
public class childCommentModel implements Serializable {

    private String comment = "";
    private String comment_id = "";
    /**
     * Raw text; nothing here parses it or orders replies by it.
     */
    private String createtime = "";
    /**
     * memid and memno are two separate values; code that matches replies must use the same one
     * consistently.
     */
    private String memid = "";
    private String memno = "";
    /**
     * Kept apart from memno, so each reply carries two member values, one for each side of the
     * reply.
     */
    private String to_memno = "";

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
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

    public String getTo_memno() {
        return to_memno;
    }

    public void setTo_memno(String to_memno) {
        this.to_memno = to_memno;
    }
}
