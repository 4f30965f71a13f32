/*
 * Holds one record from the work-detail response in one of two shapes. One bean carries the
 * assignment fields read from workDetail, and each other bean carries the fields of one
 * commentList entry. Fields belonging to the other shape stay null or 0. Getters and setters only;
 * implementing Serializable lets a bean travel in an Intent extra or Bundle.
 */
package com.garrezo.zuoye;

import java.io.Serializable;

public class GetWorkDetailBean implements Serializable {
	/**
	 * Read with optInt, so an absent work_id becomes 0.
	 */
	private int work_id;
	private String work_title;
	private String work_content;//作业内容
	private String file_path;
	/**
	 * Set on both shapes: the assignment's or the comment's createtime, kept as the server's text.
	 */
	private String createtime;
	private String teacher_mem_ids;
	/**
	 * class_id and teacher_weight likewise become 0 when absent.
	 */
	private int class_id;
	private int teacher_weight;
	/**
	 * Filled from the lowercase JSON key scorememnum.
	 */
	private int scoreMemNum;
	/**
	 * An int here, while a comment's comment_score is kept as a string.
	 */
	private int score;
	/**
	 * Fields from here to isBest are set only on comment beans.
	 */
	private String comment_id;
	private String comment;
	private String comment_score;
	/**
	 * Set only on comment beans; an assignment bean keeps 0.
	 */
	private int memid;
	/**
	 * Flags such as isAnonymous and isBest are kept as the server's strings, so compare them as
	 * text.
	 */
	private String isAnonymous;
	private String modifytime;
	private String to_comment_id;
	private String module_id;
	private String module;
	private String isBest;
	/**
	 * memimg and memno are set on both shapes.
	 */
	private String memimg;
	private String memno;
	/**
	 * file_type_name through mycomment are set only on the assignment bean.
	 */
	private String file_type_name;
	private int myscore;
	private String single_file_type;
	private String mycomment;

	public String getMycomment() {
		return mycomment;
	}

	public void setMycomment(String mycomment) {
		this.mycomment = mycomment;
	}

	public String getSingle_file_type() {
		return single_file_type;
	}

	public void setSingle_file_type(String single_file_type) {
		this.single_file_type = single_file_type;
	}

	public int getMyscore() {
		return myscore;
	}

	public void setMyscore(int myscore) {
		this.myscore = myscore;
	}

	public String getMemimg() {
		return memimg;
	}

	public void setMemimg(String memimg) {
		this.memimg = memimg;
	}

	public String getFile_type_name() {
		return file_type_name;
	}

	public void setFile_type_name(String file_type_name) {
		this.file_type_name = file_type_name;
	}

	public String getMemno() {
		return memno;
	}

	public void setMemno(String memno) {
		this.memno = memno;
	}


	public int getWork_id() {
		return work_id;
	}

	public void setWork_id(int work_id) {
		this.work_id = work_id;
	}

	public String getWork_title() {
		return work_title;
	}

	public void setWork_title(String work_title) {
		this.work_title = work_title;
	}

	public String getWork_content() {
		return work_content;
	}

	public void setWork_content(String work_content) {
		this.work_content = work_content;
	}

	public String getFile_path() {
		return file_path;
	}

	public void setFile_path(String file_path) {
		this.file_path = file_path;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getTeacher_mem_ids() {
		return teacher_mem_ids;
	}

	public void setTeacher_mem_ids(String teacher_mem_ids) {
		this.teacher_mem_ids = teacher_mem_ids;
	}

	public int getClass_id() {
		return class_id;
	}

	public void setClass_id(int class_id) {
		this.class_id = class_id;
	}

	public int getTeacher_weight() {
		return teacher_weight;
	}

	public void setTeacher_weight(int teacher_weight) {
		this.teacher_weight = teacher_weight;
	}

	public int getScoreMemNum() {
		return scoreMemNum;
	}

	public void setScoreMemNum(int scoreMemNum) {
		this.scoreMemNum = scoreMemNum;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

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

	public String getComment_score() {
		return comment_score;
	}

	public void setComment_score(String comment_score) {
		this.comment_score = comment_score;
	}

	public int getMemid() {
		return memid;
	}

	public void setMemid(int memid) {
		this.memid = memid;
	}

	public String getIsAnonymous() {
		return isAnonymous;
	}

	public void setIsAnonymous(String isAnonymous) {
		this.isAnonymous = isAnonymous;
	}

	public String getModifytime() {
		return modifytime;
	}

	public void setModifytime(String modifytime) {
		this.modifytime = modifytime;
	}

	public String getTo_comment_id() {
		return to_comment_id;
	}

	public void setTo_comment_id(String to_comment_id) {
		this.to_comment_id = to_comment_id;
	}

	public String getModule_id() {
		return module_id;
	}

	public void setModule_id(String module_id) {
		this.module_id = module_id;
	}

	public String getModule() {
		return module;
	}

	public void setModule(String module) {
		this.module = module;
	}

	public String getIsBest() {
		return isBest;
	}

	public void setIsBest(String isBest) {
		this.isBest = isBest;
	}


}
