/*
 * Builds the answering guide dialog. Mode 1 gives the practice text. Any other mode gives the
 * paper text plus at most one extra sentence, chosen by isCheat first and then by type. show()
 * adds an OK button that only closes the dialog.
 */
package com.garrezo.onlinekaoshi;

import android.content.Context;

import com.garrezo.util.AlertDialogBase;

/**
 * 引导页：第一次练习（mode 1）或第一次进入试卷（mode 2）时的答题说明
 */
public class DialogLeader extends AlertDialogBase {

	/**
	 * @param isCheat "1" 为开启防作弊的试卷
	 * @param type    试卷类型，"1" 为课堂试卷
	 */
	public DialogLeader(int mode, Context context, String isCheat, String type) {
		super(context, 0.8, -1);
		setTitle("答题指引");
		if (mode == 1) {
			setMessage("选好答案后点击确定，即可看到正确答案和解析；点击下一题继续练习；点击右上角收藏本题。");
		} else {
			String message = "左右滑动切换题目，点击答题卡可跳到任意一题，答完后点击交卷。";
			// The anti-cheat sentence wins: with isCheat "1" and type "1", only the anti-cheat
			// sentence is added.
			if ("1".equals(isCheat)) {
				message += "本场考试已开启防作弊功能,退出考试界面三次将自动交卷。";
			} else if ("1".equals(type)) {
				message += "考试结束前请您点击交卷按钮提交试卷，否则本次考试无效。";
			}
			setMessage(message);
		}
		// Touching outside the dialog does not close it; the OK button set in show() does.
		setCanceledOnTouchOutside(false);
	}

	@Override
	public void show() {
		super.show();
		setOK("我知道了");
		setOkListner(new OnBtnClickListener() {
			@Override
			public void onBtnClicked() {
				dismiss();
			}
		});
	}
}
