/*
 * Holds one wrong-answer entry: the question text, up to six options, the correct answer, the
 * user's answer, the analysis, the collect flag and the picture, each kept as a string that
 * defaults to "". wrong_id is the key name deleteWrongRecordAsyn sends to remove an entry, and
 * qstid names the question itself.
 */
package com.garrezo.onlinekaoshi;

/**
 * 错题本里的一道题
 */
public class getWrongListByTypeBean {
	private String qstid = "";
	private String wrong_id = "";
	private String qstdesc = "";
	/**
	 * answer_time has a setter but no getter, so other classes can store it but cannot read it
	 * back.
	 */
	private String answer_time = "";
	private String analysis = "";
	private String mem_answer = "";
	private String answer = "";
	/**
	 * option1 to option6 cover up to six choices. An unused slot stays "" unless it is set, so
	 * code that counts options can stop at the first empty one.
	 */
	private String option1 = "";
	private String option2 = "";
	private String option3 = "";
	private String option4 = "";
	private String option5 = "";
	private String option6 = "";
	/**
	 * collect_flag, like every field here, is a raw string, and the class assigns no meaning to
	 * its values.
	 */
	private String collect_flag = "";
	private String qstpic = "";

	public String getQstid() {
		return qstid;
	}

	public void setQstid(String qstid) {
		this.qstid = qstid;
	}

	public String getWrong_id() {
		return wrong_id;
	}

	public void setWrong_id(String wrong_id) {
		this.wrong_id = wrong_id;
	}

	public String getQstdesc() {
		return qstdesc;
	}

	public void setQstdesc(String qstdesc) {
		this.qstdesc = qstdesc;
	}

	public void setAnswer_time(String answer_time) {
		this.answer_time = answer_time;
	}

	public String getAnalysis() {
		return analysis;
	}

	public void setAnalysis(String analysis) {
		this.analysis = analysis;
	}

	public String getMem_answer() {
		return mem_answer;
	}

	public void setMem_answer(String mem_answer) {
		this.mem_answer = mem_answer;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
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

	public String getCollect_flag() {
		return collect_flag;
	}

	public void setCollect_flag(String collect_flag) {
		this.collect_flag = collect_flag;
	}

	public String getQstpic() {
		return qstpic;
	}

	public void setQstpic(String qstpic) {
		this.qstpic = qstpic;
	}
}
