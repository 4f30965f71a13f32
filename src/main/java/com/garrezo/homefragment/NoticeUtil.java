/*
 * Builds a notice strip that shows the first bulletin's title as scrolling text, tints its line
 * and link text with the theme colour, and opens the announcements list for a class when the link
 * is tapped. getValues must run before a tap, because it stores the title and class_id that the
 * tap passes on.
 */
package com.garrezo.homefragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garrezo.R;
import com.garrezo.activity.AnnouncementsListActivity;
import com.garrezo.model.CustomIndexModel;
import com.garrezo.util.ChangeColorUtil;
import com.garrezo.viewutil.MarqueTextView;

import java.util.List;

@SuppressLint("InflateParams")
public class NoticeUtil implements View.OnClickListener {
    Context context;
    View view;
    MarqueTextView noticetext;
    TextView again_line;
    TextView again_text;
    String title = "";
    String class_id = "";
    ChangeColorUtil changeColorUtil;

    public NoticeUtil(Context context) {
        this.context = context;
        // Inflated without a parent, so the caller places it with getView().
        view = LayoutInflater.from(context).inflate(R.layout.notice_util, null);
        changeColorUtil = new ChangeColorUtil(context);
        initVie(view);
    }

    // 获取View
    public View getView() {
        return view;

    }

    public void initVie(View view) {
        noticetext = (MarqueTextView) view.findViewById(R.id.noticetext);
        again_line = (TextView) view.findViewById(R.id.again_line);
        again_text = (TextView) view.findViewById(R.id.again_text);
        again_text.setOnClickListener(this);
    }

    @SuppressLint("ResourceAsColor")
    public void getValues(List<CustomIndexModel.Bulletin> bulletins, String title, String class_id) {
        // Only the first bulletin is shown, and the list must hold at least one entry, or get(0)
        // throws.
        noticetext.setText(bulletins.get(0).getTitle());
        again_line.setBackgroundColor(changeColorUtil.color());
        again_text.setTextColor(changeColorUtil.color());
        this.title = title;
        this.class_id = class_id;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.again_text:// 公告内容列表
                Intent intent = new Intent(context, AnnouncementsListActivity.class);
                intent.putExtra("title", title);
                intent.putExtra("class_id", class_id);
                // The context passed to the constructor must be an Activity, or this cast throws
                // ClassCastException.
                Activity activity = (Activity) context;
                activity.startActivity(intent);
                break;
        }
    }
}
