/*
 * A focusable popup with a transparent background. When dim is set, showing it lowers the host
 * Activity window's alpha to 0.5, and every dismiss restores it to 1. Call setParentView before
 * showAsLocation, because the popup is shown against that view.
 */
package com.garrezo.viewutil;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 从底部弹出的窗口，显示时可让背后的页面变暗
 */
public class MyPopupWindow extends PopupWindow {
    private Context context;
    private View parentView;
    private boolean dim;

    public MyPopupWindow(Context context) {
        super(context);
        this.context = context;
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public void setParentView(View parentView) {
        this.parentView = parentView;
    }

    public void setDimBackGroud(boolean dim) {
        this.dim = dim;
    }

    public void setWindowSize(int width, int height) {
        setWidth(width);
        setHeight(height);
    }

    public void showAsLocation(int gravity, int x, int y) {
        // Dim is read only here, so changing it while the popup is open has no effect until the
        // next show.
        setAlpha(dim ? 0.5f : 1f);
        showAtLocation(parentView, gravity, x, y);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs on every dismiss, including ones started by outside touches or the back key, so the
        // page never stays darkened.
        setAlpha(1f);
    }

    private void setAlpha(float alpha) {
        // The context given to the constructor must be an Activity, or this cast throws.
        WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
        params.alpha = alpha;
        ((Activity) context).getWindow().setAttributes(params);
    }
}
