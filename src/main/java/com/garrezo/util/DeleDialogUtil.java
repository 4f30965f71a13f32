/*
 * Asks the user to confirm deleting a comment, and on confirm posts the delete through
 * DeleteCommentasyn with the given queue, id and list positions. The dialog is 80% of the screen
 * wide, keeps its layout height and cannot be closed by tapping outside. Both listeners call
 * dismiss().
 */
package com.garrezo.util;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.garrezo.asyn.DeleteCommentasyn;

public class DeleDialogUtil {

	public static void showDelDialog(final Context context,
			final RequestQueue mQueue, final String id, final int pos, final int pos_item) {
		final AlertDialogBase alertDialogBase = new AlertDialogBase(context, 0.8, -1);// 创建对象
		alertDialogBase.setTitle("提示");// 设置标题
		alertDialogBase.setMessage("是否删除评论");// 设置内容

		alertDialogBase.setCanceledOnTouchOutside(false);// 点击外部不关闭
		alertDialogBase.show();// 显示
		// Labels are set after show(); setCancle and setOK also make their buttons visible.
		alertDialogBase.setCancle("取消");// 设置取消
		// 点击取消按钮的时候
		alertDialogBase.setCancleListner(new AlertDialogBase.OnBtnClickListener() {
			@Override
			public void onBtnClicked() {
				alertDialogBase.dismiss();
			}
		});
		alertDialogBase.setOK("删除");// 设置删除按钮
		alertDialogBase.setOkListner(new AlertDialogBase.OnBtnClickListener() {
			@Override
			public void onBtnClicked() { // 删除按钮
				new DeleteCommentasyn(context).postHttp(mQueue, id, pos, pos_item);
				alertDialogBase.dismiss();

			}
		});

	}

}
