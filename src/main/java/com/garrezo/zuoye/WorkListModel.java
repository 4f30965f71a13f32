/*
 * Holds one row of a work list as public String fields, each with a getter and a setter. Two field
 * groups share the class: plain fields such as work_title, memno and createtime, and zl_-prefixed
 * fields for a document entry. ZuoYeAdapter reads the first group when its type is "1" and the
 * second when it is "2", and in both cases takes the icon from file_type. Being Serializable, an
 * instance can be carried whole in a Bundle or Intent extra.
 */
package com.garrezo.zuoye;

import java.io.Serializable;

public class WorkListModel implements Serializable {

	/**
	 * Every value, including score, count and teacher_weight, is kept as a string, and nothing
	 * here parses or checks it. Unset fields stay null. The fields are public, so code can assign
	 * them directly, and the accessors add no checks.
	 */
	public String work_id;
	public String memimg;
	public String memid;
	public String memno;
	public String score;
	public String createtime;
	public String count;
	public String work_title;
	public String class_id;
	public String work_content;
	public String teacher_mem_ids;
	public String file_path;
	public String file_type;
	public String file_type_name;
	public String teacher_weight;

	/**
	 * Document-entry counterparts of the fields above. ZuoYeAdapter shows these only when its type
	 * is "2".
	 */
	public String zl_document_id;
	public String zl_document_title;
	public String zl_createtime;
	public String zl_file_path;
	public String zl_thumbnail_path;
	public String zl_document_type_name;
	public String zl_document_content;
	public String zl_memimg;
	public String zl_memno;
	public String zl_single_file_type;
	public String zl_memid;
	public String zl_class_id;

	/**
	 * ZuoYeAdapter reads this as the row title when its type is "2".
	 */
	public String getZl_document_title() {
		return zl_document_title;
	}

	public void setZl_document_title(String zl_document_title) {
		this.zl_document_title = zl_document_title;
	}

	public String getZl_file_path() {
		return zl_file_path;
	}

	public void setZl_file_path(String zl_file_path) {
		this.zl_file_path = zl_file_path;
	}

	/**
	 * The row time for type "2", shown exactly as stored with no date formatting.
	 */
	public String getZl_createtime() {
		return zl_createtime;
	}

	public void setZl_createtime(String zl_createtime) {
		this.zl_createtime = zl_createtime;
	}

	/**
	 * ZuoYeAdapter does not read this value; it takes the icon from file_type instead.
	 */
	public String getZl_single_file_type() {
		return zl_single_file_type;
	}

	public void setZl_single_file_type(String zl_single_file_type) {
		this.zl_single_file_type = zl_single_file_type;
	}

	public String getZl_class_id() {
		return zl_class_id;
	}

	public void setZl_class_id(String zl_class_id) {
		this.zl_class_id = zl_class_id;
	}

	public String getZl_memimg() {
		return zl_memimg;
	}

	public void setZl_memimg(String zl_memimg) {
		this.zl_memimg = zl_memimg;
	}

	public String getZl_document_content() {
		return zl_document_content;
	}

	public void setZl_document_content(String zl_document_content) {
		this.zl_document_content = zl_document_content;
	}

	public String getZl_document_type_name() {
		return zl_document_type_name;
	}

	public void setZl_document_type_name(String zl_document_type_name) {
		this.zl_document_type_name = zl_document_type_name;
	}

	public String getZl_memid() {
		return zl_memid;
	}

	public void setZl_memid(String zl_memid) {
		this.zl_memid = zl_memid;
	}

	public String getZl_thumbnail_path() {
		return zl_thumbnail_path;
	}

	public void setZl_thumbnail_path(String zl_thumbnail_path) {
		this.zl_thumbnail_path = zl_thumbnail_path;
	}

	/**
	 * The row name for type "2".
	 */
	public String getZl_memno() {
		return zl_memno;
	}

	public void setZl_memno(String zl_memno) {
		this.zl_memno = zl_memno;
	}

	public String getZl_document_id() {
		return zl_document_id;
	}

	public void setZl_document_id(String zl_document_id) {
		this.zl_document_id = zl_document_id;
	}

	public String getWork_id() {
		return work_id;
	}

	public void setWork_id(String work_id) {
		this.work_id = work_id;
	}

	public String getFile_path() {
		return file_path;
	}
	public void setFile_path(String file_path) {
		this.file_path = file_path;
	}
	/**
	 * The row time for type "1", shown as stored.
	 */
	public String getCreatetime() {
		return createtime;
	}
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
	/**
	 * The row title in ZuoYeAdapter when its type is "1".
	 */
	public String getWork_title() {
		return work_title;
	}
	public void setWork_title(String work_title) {
		this.work_title = work_title;
	}
	public String getClass_id() {
		return class_id;
	}
	public void setClass_id(String class_id) {
		this.class_id = class_id;
	}
	public String getTeacher_mem_ids() {
		return teacher_mem_ids;
	}
	public void setTeacher_mem_ids(String teacher_mem_ids) {
		this.teacher_mem_ids = teacher_mem_ids;
	}
	public String getMemimg() {
		return memimg;
	}
	public void setMemimg(String memimg) {
		this.memimg = memimg;
	}
	
	public String getScore() {
		return score;
	}
	public void setScore(String score) {
		this.score = score;
	}
	/**
	 * Codes "1" to "8" pick the row icon in ZuoYeAdapter for both types, so a document row also
	 * needs this field set to get an icon.
	 */
	public String getFile_type() {
		return file_type;
	}
	public void setFile_type(String file_type) {
		this.file_type = file_type;
	}
	public String getFile_type_name() {
		return file_type_name;
	}
	public void setFile_type_name(String file_type_name) {
		this.file_type_name = file_type_name;
	}
	public String getWork_content() {
		return work_content;
	}
	public void setWork_content(String work_content) {
		this.work_content = work_content;
	}
	/**
	 * The row name for type "1".
	 */
	public String getMemno() {
		return memno;
	}
	public void setMemno(String memno) {
		this.memno = memno;
	}
	public String getTeacher_weight() {
		return teacher_weight;
	}
	public void setTeacher_weight(String teacher_weight) {
		this.teacher_weight = teacher_weight;
	}
	public String getMemid() {
		return memid;
	}
	public void setMemid(String memid) {
		this.memid = memid;
	}
	public String getCount() {
		return count;
	}
	public void setCount(String count) {
		this.count = count;
	}
}
