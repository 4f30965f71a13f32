/*
 * Builds one home-page section: an inflated layout with a title bar, a "view all" link and a grid
 * of video courses. The constructor wires the grid to a VideoCourseListAdapter. getValues must
 * then run to supply the title, class id and list, and it hands the same list object to the
 * adapter. Clicks on the link, clicks on grid items and status updates from videoState all read
 * that shared list and the stored class id.
 */
package com.garrezo.homefragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.garrezo.R;
import com.garrezo.model.CustomIndexModel;
import com.garrezo.util.ChangeColorUtil;
import com.garrezo.viewutil.MyGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频课程
 */
@SuppressLint("InflateParams")
public class VideoCourseListUtil implements View.OnClickListener, AdapterView.OnItemClickListener {
    Context context;
    View view;
    TextView line_title_tv, title_tv, again_tv;
    MyGridView grid_view;
    VideoCourseListAdapter adapter;
    ChangeColorUtil changeColorUtil;

    List<CustomIndexModel.Video_courseList> courseList = new ArrayList<>();
    /**
     * These stay empty strings until getValues runs, so a "view all" click before then sends empty
     * extras.
     */
    String class_id = "";
    String title = "";

    public VideoCourseListUtil(Context context) {
        this.context = context;
        view = LayoutInflater.from(context).inflate(R.layout.video_course_list, null);
        changeColorUtil = new ChangeColorUtil(context);
        initVie(view);
    }

    public View getView() {
        return view;
    }

    public void initVie(View view) {
        line_title_tv = (TextView) view.findViewById(R.id.line_title_tv);
        title_tv = (TextView) view.findViewById(R.id.title_tv);
        again_tv = (TextView) view.findViewById(R.id.again_tv);
        again_tv.setOnClickListener(this);
        grid_view = (MyGridView) view.findViewById(R.id.grid_view);
        grid_view.setFocusable(false);
        // The adapter starts with the empty list created in the field initialiser. Rows appear
        // only after getValues.
        adapter = new VideoCourseListAdapter(context, courseList);
        grid_view.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        grid_view.setOnItemClickListener(this);


    }

    /**
     * 接收上层Acitity的数据
     *
     * @param courseList_model
     */
    public void getValues(List<CustomIndexModel.Video_courseList> courseList_model,
                          String title, String class_id) {
        line_title_tv.setBackgroundColor(changeColorUtil.color());
        title_tv.setText(title);
        again_tv.setTextColor(changeColorUtil.color());
        // The adapter and this object now share one list. videoState relies on this, because it
        // edits the items and then passes the same list back.
        adapter.setData(courseList_model);
        this.class_id = class_id;
        this.courseList = courseList_model;
        this.title = title;
    }

    @Override
    public void onClick(View v) {
        // Only again_tv registers this listener in initVie, so other ids do nothing.
        switch (v.getId()) {
            case R.id.again_tv://查看全部
                Intent intent = new Intent(context, VideoListActivity.class);
                intent.putExtra("class_id", class_id);
                intent.putExtra("title", title);
                context.startActivity(intent);
                break;
        }
    }


    /**
     * 列表被点击事件
     *
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes courseList directly. This is valid because the grid shows that same
        // list in the same order.
        IntentActivityUtil.kechengIntentActivity(context, courseList.get(position).getCourse_type(), courseList.get(position).getCourse_id(),
                class_id, position);

    }

    /**
     *
     * @param newStatus 视频最新的状态
     * @param courseId  课程id
     */
    public void videoState(String newStatus ,String courseId) {
        // The loop does not stop at the first match, so every item with this course id is updated,
        // each with its own refresh.
        for (int j = 0; j < courseList.size(); j++) {
            if (courseList.get(j).getCourse_id().equals(courseId)) {//找到这条数据
                // An empty status returns at the first matching item without changing it.
                if (TextUtils.isEmpty(newStatus)){
                    return ;
                }

                courseList.get(j).setCourse_status(newStatus);
                adapter.setData(courseList);

            }
        }
    }


}
