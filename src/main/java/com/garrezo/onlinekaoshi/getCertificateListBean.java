/*
 * Holds one row of a subject or exam list as plain strings. Every field starts as "", so a getter
 * returns "" rather than null for a value that was never filled.
 */
package com.garrezo.onlinekaoshi;

/**
 * 考试科目或试卷的一行
 */
public class getCertificateListBean {
	private String subject_id = "";
	private String subject_name = "";
	private String exam_id = "";
	private String exam_name = "";
	private String create_time = "";
	private String times = "";
	private String iskeeped = "";
	/**
	 * price, buy_flag, type and codname have getters but no setters. Only code that writes these
	 * fields directly can change them from "".
	 */
	private String price = "";
	private String buy_flag = "";
	private String type = "";
	private String codname = "";

	public String getSubject_id() {
		return subject_id;
	}

	public void setSubject_id(String subject_id) {
		this.subject_id = subject_id;
	}

	public String getSubject_name() {
		return subject_name;
	}

	public void setSubject_name(String subject_name) {
		this.subject_name = subject_name;
	}

	public String getExam_id() {
		return exam_id;
	}

	public void setExam_id(String exam_id) {
		this.exam_id = exam_id;
	}

	public String getExam_name() {
		return exam_name;
	}

	public void setExam_name(String exam_name) {
		this.exam_name = exam_name;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getTimes() {
		return times;
	}

	public void setTimes(String times) {
		this.times = times;
	}

	public String getIskeeped() {
		return iskeeped;
	}

	public void setIskeeped(String iskeeped) {
		this.iskeeped = iskeeped;
	}

	public String getPrice() {
		return price;
	}

	public String getBuy_flag() {
		return buy_flag;
	}

	public String getType() {
		return type;
	}

	public String getCodname() {
		return codname;
	}

}
