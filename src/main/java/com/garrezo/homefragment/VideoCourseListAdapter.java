/*
 * Binds a list of video course items to grid rows, each showing a status icon, a date, a coloured
 * view count, a title and an image loaded in the background. Rows are recycled through a
 * ViewHolder kept in the view tag, so every field that depends on the item is set on each getView
 * call. The list is held by reference, not copied, so changes a caller makes to the items show
 * once setData or notifyDataSetChanged runs.
 */
package com.garrezo.homefragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.garrezo.MyApplication;
import com.garrezo.R;
import com.garrezo.model.CustomIndexModel;
import com.garrezo.util.ChangeColorUtil;
import com.garrezo.util.DensityUtil;
import com.garrezo.viewutil.SelectableRoundedImageView;

import java.util.ArrayList;
import java.util.List;

/**
 *视频课程 的适配器
 */
@TargetApi(16)
public class VideoCourseListAdapter extends BaseAdapter {
    Context context;
    /**
     * Holds the caller's list itself. setData replaces the reference, and a null list is allowed
     * because getCount treats it as empty.
     */
    List<CustomIndexModel.Video_courseList> list = new ArrayList<>();
    ChangeColorUtil changeColorUtil;

    public VideoCourseListAdapter(Context context, List<CustomIndexModel.Video_courseList> list) {
        this.context = context;
        this.list = list;
        changeColorUtil = new ChangeColorUtil(context);
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so getView and getItem are never asked for a position.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, because the items carry no numeric key.
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // With a null parent the layout params on the row's root tag are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.video_course_list_item, null);
            holder = new ViewHolder();
            holder.title_tv = (TextView) convertView.findViewById(R.id.title_tv);
            holder.clicknum_tv = (TextView) convertView.findViewById(R.id.clicknum_tv);
            holder.datetime_tv = (TextView) convertView.findViewById(R.id.datetime_tv);
            holder.state_iv = (ImageView) convertView.findViewById(R.id.state_iv);
            holder.image_logo = (SelectableRoundedImageView) convertView.findViewById(R.id.image_logo);
            // The image is sized only when a row is first inflated. Recycled rows keep the size
            // already set.
            DensityUtil.widthOrheightSize(context, holder.image_logo, 16, 9, DensityUtil.dip2px(context, 45.0F));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //改变课程状态的UI
        if (list.get(position).getCourse_status().equals("0")) {//未学习
            // A status other than "0", "1", "10" or "2" sets no background, so a recycled row
            // keeps the icon it showed before.
            holder.state_iv.setBackgroundResource(R.drawable.wxx_pic);
        } else if (list.get(position).getCourse_status().equals("1") ||
                list.get(position).getCourse_status().equals("10")  ) {//学习中
            holder.state_iv.setBackgroundResource(R.drawable.xxz_pic);
        } else if (list.get(position).getCourse_status().equals("2")) {//已学习
            holder.state_iv.setBackgroundResource(R.drawable.yxx_pic);
        }

        holder.datetime_tv.setText(list.get(position).getDatetime());
        // Only the number is coloured. For example, a count of 12 renders as "12" in the theme
        // colour, followed by the plain text 人已看.
        holder.clicknum_tv.setText(Html.fromHtml("<font color='" + changeColorUtil.getColors() + "'>"
                + list.get(position).getClicknum() + "</font>人已看"));
        holder.title_tv.setText(list.get(position).getTitle());

        //加载课程图片
        ImageLoader.getInstance().displayImage("http://course-media.example/" +
                        list.get(position).getPic_path(),
                holder.image_logo,
                MyApplication.getInstance().getOptions_9
                        ());
        return convertView;
    }

    /**
     * 填充数据
     *
     * @param list
     */
    public void setData(List<CustomIndexModel.Video_courseList> list) {
        // Swaps in the new list and asks the grid to redraw. Passing the same list object again
        // still refreshes the rows.
        this.list = list;
        notifyDataSetChanged();

    }

    /**
     * Caches the child views found at inflation, so a recycled row skips the findViewById lookups.
     */
    class ViewHolder {
        SelectableRoundedImageView image_logo;
        TextView title_tv, datetime_tv, clicknum_tv;
        ImageView state_iv;
    }

}
