/*
 * Keeps at most one static single-button dialog. dialogShow closes the current dialog before
 * creating the next. The button and any other kind of dismissal both clear the static reference.
 */
package com.garrezo.viewutil;

import android.content.Context;
import android.content.DialogInterface;

import com.garrezo.util.AlertDialogBase;

/**
 * 只有一个按钮的提示框，同一时间只显示一个
 */
public class AlertDialogUtil {
    private static AlertDialogBase dialog;

    /**
     * @param type 调用处的标识
     */
    public static void dialogShow(Context context, int type, String message, String title, String button) {
        dismiss();
        dialog = new AlertDialogBase(context, 0.8, -1);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // Clears the field only if it still holds this dialog, so a late dismiss of an
                // older dialog cannot drop the newer dialog's reference.
                if (dialog == d) {
                    dialog = null;
                }
            }
        });
        dialog.show();
        // The button text and its listener are set after show(); the button closes the dialog and
        // forgets it through dismiss().
        dialog.setOK(button);
        dialog.setOkListner(new AlertDialogBase.OnBtnClickListener() {
            @Override
            public void onBtnClicked() {
                dismiss();
            }
        });
    }

    public static void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
