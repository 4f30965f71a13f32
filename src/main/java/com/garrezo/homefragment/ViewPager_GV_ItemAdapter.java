/*
 * Supplies the cells for one page of a paged button grid. The constructor copies the buttons from
 * this page's first position to the end of the list, and getCount decides how many of them the
 * page shows. getView fills a cell with the button's name and loads its icon from a fixed image
 * host plus the button's picture path. Cells are reused through a ViewHolder kept in each view's
 * tag.
 */
package com.garrezo.homefragment;

import android.content.Context;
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

import java.util.ArrayList;
import java.util.List;

/**
 * 按钮区一页的按钮：图标和名称。第 index 页从 index*pageItemCount 个开始，最多 pageItemCount 个
 */
public class ViewPager_GV_ItemAdapter extends BaseAdapter {
    /**
     * Runs from this page's first button to the end of the source list, so it can hold more than
     * one page; getCount is what limits the cells shown.
     */
    private List<CustomIndexModel.ButtonList> list_info;
    private Context context;
    private int pageItemCount;
    /**
     * Zero-based page number; it sets both the copy start and the last-page check in getCount.
     */
    private int index;
    /**
     * Size of the whole source list, not of list_info. The last page's size is worked out from it.
     */
    private int totalSize;

    public ViewPager_GV_ItemAdapter(Context context, List<CustomIndexModel.ButtonList> list, int index, int pageItemCount) {
        this.context = context;
        this.index = index;
        this.pageItemCount = pageItemCount;
        list_info = new ArrayList<CustomIndexModel.ButtonList>();
        this.totalSize = list.size();
        // The first button of this page: with index 1 and pageItemCount 8, copying starts at 8. If
        // that start is past the end of the list, nothing is added.
        for (int i = index * pageItemCount; i < list.size(); i++) {
            list_info.add(list.get(i));
        }
    }

    @Override
    public int getCount() {
        // Integer division counts the full pages, so pageItemCount must not be zero. With
        // totalSize 10 and 8 per page, pageCount is 1: page 1 shows 10 - 8 = 2 cells and page 0
        // shows 8. With totalSize 16, pages 0 and 1 each show 8.
        int pageCount = totalSize / pageItemCount;
        if (index == pageCount) {
            return totalSize - pageItemCount * index;
        } else {
            return pageItemCount;
        }
    }

    @Override
    public Object getItem(int position) {
        // Position 0 is this page's first button, which is entry index*pageItemCount of the full
        // list.
        return list_info.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A view is inflated only when none is recycled. The holder saves the two child lookups,
        // so a reused view skips findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.channel_gridview_item, null);
            holder.module_pic = (ImageView) convertView.findViewById(R.id.module_pic);
            holder.module_name = (TextView) convertView.findViewById(R.id.module_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Name and icon are set on every call, because a recycled view still shows the button it
        // held before.
        holder.module_name.setText(list_info.get(position).getModule_name());
        ImageLoader.getInstance().displayImage("http://images.example/" + list_info.get(position).getModule_pic(),
                holder.module_pic, MyApplication.getInstance().getOptions());
        return convertView;
    }

    class ViewHolder {
        ImageView module_pic;
        TextView module_name;
    }
}
