/*
 * Holds one practice question, or the question count for one question type in the wrong-answer
 * book or favourites, in 20 string fields that all start empty. ques_type, qstgroup, qstlabel and
 * qstlevel have setters but no getters. Answers have six fixed option slots.
 */
package com.garrezo.onlinekaoshi;

/**
 * 练习的一道题，或错题本、收藏里一种题型的题数
 */
public class GetPracQuesBean {
	private String qstid = "";
	private String qstdesc = "";
	/**
	 * ques_type and qsttype are separate fields; only qsttype can be read back.
	 */
	private String ques_type = "";
	private String qsttype = "";
	private String analysis = "";
	private String qstgroup = "";
	private String qstlabel = "";
	/**
	 * Six fixed slots; slots a question does not fill stay empty.
	 */
	private String option1 = "";
	private String option2 = "";
	private String option3 = "";
	private String option4 = "";
	private String option5 = "";
	private String option6 = "";
	private String is_collect = "";
	private String qstlevel = "";
	private String createtime = "";
	/**
	 * A string flag, so callers compare its text and do not treat it as a boolean.
	 */
	private String isLastQues = "";
	private String qstpic = "";
	private String qsttype_name = "";
	/**
	 * A count kept as a string; parse it before doing arithmetic.
	 */
	private String collect_num = "";

	public String getQstid() {
		return qstid;
	}

	public void setQstid(String qstid) {
		this.qstid = qstid;
	}

	public String getQstdesc() {
		return qstdesc;
	}

	public void setQstdesc(String qstdesc) {
		this.qstdesc = qstdesc;
	}

	public void setQues_type(String ques_type) {
		this.ques_type = ques_type;
	}

	public String getQsttype() {
		return qsttype;
	}

	public void setQsttype(String qsttype) {
		this.qsttype = qsttype;
	}

	public String getAnalysis() {
		return analysis;
	}

	public void setAnalysis(String analysis) {
		this.analysis = analysis;
	}

	public void setQstgroup(String qstgroup) {
		this.qstgroup = qstgroup;
	}

	public void setQstlabel(String qstlabel) {
		this.qstlabel = qstlabel;
	}

	public String getOption1() {
		return option1;
	}

	public void setOption1(String option1) {
		this.option1 = option1;
	}

	public String getOption2() {
		return option2;
	}

	public void setOption2(String option2) {
		this.option2 = option2;
	}

	public String getOption3() {
		return option3;
	}

	public void setOption3(String option3) {
		this.option3 = option3;
	}

	public String getOption4() {
		return option4;
	}

	public void setOption4(String option4) {
		this.option4 = option4;
	}

	public String getOption5() {
		return option5;
	}

	public void setOption5(String option5) {
		this.option5 = option5;
	}

	public String getOption6() {
		return option6;
	}

	public void setOption6(String option6) {
		this.option6 = option6;
	}

	public String getIs_collect() {
		return is_collect;
	}

	public void setIs_collect(String is_collect) {
		this.is_collect = is_collect;
	}

	public void setQstlevel(String qstlevel) {
		this.qstlevel = qstlevel;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getIsLastQues() {
		return isLastQues;
	}

	public void setIsLastQues(String isLastQues) {
		this.isLastQues = isLastQues;
	}

	public String getQstpic() {
		return qstpic;
	}

	public void setQstpic(String qstpic) {
		this.qstpic = qstpic;
	}

	public String getQsttype_name() {
		return qsttype_name;
	}

	public void setQsttype_name(String qsttype_name) {
		this.qsttype_name = qsttype_name;
	}

	public String getCollect_num() {
		return collect_num;
	}

	public void setCollect_num(String collect_num) {
		this.collect_num = collect_num;
	}
}
