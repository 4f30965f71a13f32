/*
 * Carries one question's data as string fields that start as empty strings, so a field never set
 * reads as "" rather than null. The collect screens and the answer-record screen receive lists of
 * these beans in sp_classlist and show them through MyCollectRadioActivity.RadioAdapter. The
 * collect screens send qstid back when a question is un-collected. RadioAdapter turns option1 to
 * option6 into lettered lines and turns answer and mem_answer into letters.
 */
package com.garrezo.onlinekaoshi;

/**
 * 试卷、问卷或收藏里的一道题
 */
public class GetQuesListByTypeBean {
	private String row_num = "";
	/**
	 * Identifies the question to the server; the collect screens send it with each un-collect
	 * request.
	 */
	private String qstid = "";
	private String qstdesc = "";
	private String ques_type = "";
	/**
	 * RadioAdapter treats "3" as a question without choices and shows its answer text as is; every
	 * other value, "" included, is treated as a choice question.
	 */
	private String qsttype = "";
	private String analysis = "";
	private String qstlabel = "";
	/**
	 * Option texts in order; an empty option is skipped when shown, and RadioAdapter reads only
	 * option1 to option6.
	 */
	private String option1 = "";
	private String option2 = "";
	private String option3 = "";
	private String option4 = "";
	private String option5 = "";
	private String option6 = "";
	private String option7 = "";
	private String option8 = "";
	private String option9 = "";
	private String option10 = "";
	private String qstlevel = "";
	private String createtime = "";
	/**
	 * Comma-separated 1-based option numbers for choice questions, e.g. "2,4" is shown as B,D; ""
	 * means the member gave no answer, and RadioAdapter then leaves out the "my answer" part.
	 */
	private String mem_answer = "";
	private String qstgroup = "";
	private String qstpic = "";
	/**
	 * Same format as mem_answer; for qsttype "3" it is shown as plain text.
	 */
	private String answer = "";

	public String getRow_num() {
		return row_num;
	}

	public void setRow_num(String row_num) {
		this.row_num = row_num;
	}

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

	public String getOption7() {
		return option7;
	}

	public void setOption7(String option7) {
		this.option7 = option7;
	}

	public String getOption8() {
		return option8;
	}

	public void setOption8(String option8) {
		this.option8 = option8;
	}

	public String getOption9() {
		return option9;
	}

	public void setOption9(String option9) {
		this.option9 = option9;
	}

	public String getOption10() {
		return option10;
	}

	public void setOption10(String option10) {
		this.option10 = option10;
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

	public String getMem_answer() {
		return mem_answer;
	}

	public void setMem_answer(String mem_answer) {
		this.mem_answer = mem_answer;
	}

	public void setQstgroup(String qstgroup) {
		this.qstgroup = qstgroup;
	}

	public String getQstpic() {
		return qstpic;
	}

	public void setQstpic(String qstpic) {
		this.qstpic = qstpic;
	}

	public String getAnswer() {
		return answer;
	}

}
