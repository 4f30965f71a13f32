/*
 * Builds and shows a bottom popup for rating a course. It holds a RatingBar prefilled from
 * old_score, a comment field and a submit button tinted with the theme color. Submitting needs at
 * least one flower. It then closes the popup and posts the score, the trimmed comment, course_id
 * and the activity intent's class_id through AddCommentLayerasyn to url on mQueue.
 */
package com.garrezo.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.garrezo.MyApplication;
import com.garrezo.R;
import com.garrezo.asyn.AddCommentLayerasyn;
import com.garrezo.viewutil.MyPopupWindow;

/**
 * 课程评分：底部弹出五朵花（每朵 2 分）和评价内容，提交到 url
 */
@SuppressLint("InflateParams")
public class XianHuaUtil {

    public static void grade(final Context context, ChangeColorUtil changeColorUtil, MyApplication application, View parentView, final RequestQueue mQueue,
                             final String course_id, String old_score, final String url) {
        final MyPopupWindow popupWindow = new MyPopupWindow(context);
        View view = LayoutInflater.from(context).inflate(R.layout.xianhua_grade, null);
        final RatingBar grade_bar = (RatingBar) view.findViewById(R.id.grade_bar);
        if (!TextUtils.isEmpty(old_score)) {
            // Stored scores are doubled flower counts, so integer division maps "8" to 4 and "7"
            // to 3. A non-numeric old_score throws NumberFormatException.
            grade_bar.setRating(Integer.valueOf(old_score) / 2);
        }
        final EditText grade_et = (EditText) view.findViewById(R.id.grade_et);
        View grade_submit = view.findViewById(R.id.grade_submit);
        ChangeColorUtil.BitmapDra(grade_submit, changeColorUtil.color(), DensityUtil.dip2px(context, 5));
        grade_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A rating below one flower stops here with a prompt, and the popup stays open.
                if (grade_bar.getRating() < 1) {
                    Toast.makeText(context, "请打分", Toast.LENGTH_SHORT).show();
                    return;
                }
                popupWindow.dismiss();
                // The cast binds before * 2, so a 3.5 rating truncates to 3 and is sent as "6".
                // The context must be an Activity, because class_id is read from its intent.
                new AddCommentLayerasyn(context).postHttp(mQueue, course_id, "1", ((Activity) context).getIntent().getStringExtra("class_id"),
                        grade_et.getText().toString().trim(), "", String.valueOf((int) grade_bar.getRating() * 2), "0", "", "1", "1", url);
            }
        });
        popupWindow.setParentView(parentView);
        popupWindow.setDimBackGroud(true);
        popupWindow.setContentView(view);
        // The popup is full screen width and a fixed 260 dp tall, and it slides up from the
        // bottom.
        popupWindow.setWindowSize(DensityUtil.getScreenWidth(context), DensityUtil.dip2px(context, 260));
        popupWindow.setAnimationStyle(R.style.AnimationBottomUp);
        popupWindow.showAsLocation(Gravity.BOTTOM, 0, 0);
    }
}
