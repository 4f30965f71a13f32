/*
 * Drop-down popup built from the add_popup_bianji layout, a third of the screen wide plus 50
 * pixels. showPopupWindow toggles it under an anchor, and the two layout accessors let the caller
 * reach the rows inside to attach click handlers.
 */
package com.garrezo.zuoye;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garrezo.R;

@SuppressLint("ViewConstructor")
public class AddPopBianJiWindow extends PopupWindow {
	private View conentView;
	LinearLayout teamMemberLayout, addTaskLayout;
	TextView joingroup, joinmanage;

	public AddPopBianJiWindow(final Activity context) {
		// 加载布局文件。
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		conentView = inflater.inflate(R.layout.add_popup_bianji, null);
		// Width in pixels; e.g. 1080 gives 1080 / 3 + 50 = 410 by integer division.
		int width = context.getWindowManager().getDefaultDisplay().getWidth();
		// 设置弹出窗体的View
		this.setContentView(conentView);
		// 设置弹出窗体的宽
		this.setWidth(width / 3 + 50);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 点击窗体外部可关闭
			this.setOutsideTouchable(true);

		this.update();
		ColorDrawable dw = new ColorDrawable(0);
		// 点back键和其他地方使其消失
		this.setBackgroundDrawable(dw);

	}

	public void showPopupWindow(View parent) {
		if (!this.isShowing()) {
			// 以下拉方式显示popupwindow
			this.showAsDropDown(parent, parent.getLayoutParams().width / 3, 0);
		} else {
			this.dismiss();
		}
	}

	/**
	 * Looks the row up on every call and stores it in the field; returns null if the layout lacks
	 * that id.
	 */
	public LinearLayout teamMemberLayout() {
		teamMemberLayout = (LinearLayout) conentView.findViewById(R.id.popzuozuoye_layout);
		return teamMemberLayout;
	}

	public LinearLayout addTaskLayout() {
		addTaskLayout = (LinearLayout) conentView.findViewById(R.id.popdelect_layout);
		return addTaskLayout;
	}

}
