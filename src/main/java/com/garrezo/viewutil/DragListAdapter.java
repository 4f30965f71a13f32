/*
 * Adapts a list of module entries to rows showing a name and an icon. The icon depends on the type
 * given at construction, and clicking it passes the row position to ClickImage. move reorders the
 * given list in place and refreshes, which is how DragListView applies a drag.
 */
package com.garrezo.viewutil;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrezo.R;
import com.garrezo.model.CustomIndexModel;

import java.util.List;

/**
 * 栏目设置的一栏：名称和一个按钮，type "1"（显示的栏目）的按钮把它隐藏，"2"（隐藏的）的按钮把它显示；
 * 点按钮交给 ClickImage。拖动（DragListView）改的就是传进来的这个列表
 */
public class DragListAdapter extends BaseAdapter {

    public interface ClickImage {
        void changeTextBack(int position);
    }

    Context context;
    List<CustomIndexModel.ModuleList> list;
    ClickImage clickImage;
    /**
     * Type "1" shows the cuo_three icon; any other value shows jiahao_three.
     */
    String type;

    public DragListAdapter(Context context, List<CustomIndexModel.ModuleList> list, ClickImage clickImage, String type) {
        this.context = context;
        this.list = list;
        this.clickImage = clickImage;
        this.type = type;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they are. The name, icon and click listener are reset on
        // every call, so no stale position stays attached.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.drag_list_item, null);
        }
        ((TextView) convertView.findViewById(R.id.module_name_tv)).setText(list.get(position).getModule_name());
        ImageView click_iv = (ImageView) convertView.findViewById(R.id.click_iv);
        click_iv.setBackgroundResource("1".equals(type) ? R.drawable.cuo_three : R.drawable.jiahao_three);
        click_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickImage.changeTextBack(position);
            }
        });
        return convertView;
    }

    /**
     * 把 from 处的栏目移到 to 处
     */
    void move(int from, int to) {
        // Removing first shifts later items, so to is read in the shortened list: moving 0 to 2 in
        // A,B,C,D gives B,C,A,D.
        list.add(to, list.remove(from));
        notifyDataSetChanged();
    }
}
