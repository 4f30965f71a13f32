/*
 * Feeds a string array into a grid where each cell has a label and a round marker, and tracks one
 * selected position. getView first paints every marker with the default drawable and then
 * overrides it for the selected cell, which matters because recycled cells keep the drawable they
 * last showed.
 */
package com.garrezo.zuoye;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garrezo.R;
import com.garrezo.util.ChangeColorUtil;

public class CaisiReportGridViewAdapter extends BaseAdapter
{
    Context context;
    ChangeColorUtil changeColorUtil;

    public CaisiReportGridViewAdapter(Context context, String[] sContent)
    {
        this.context = context;
        this.sContent = sContent;
        changeColorUtil = new ChangeColorUtil(context);
    }

    String[] sContent;

    @Override
    public int getCount()
    {
        return sContent.length;
    }

    @Override
    public Object getItem(int position)
    {
        return sContent[position];
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Reuses the holder stored in a recycled view's tag, so findViewById runs only when a cell
        // is first inflated.
        ViewHolder viewHolder = null;

        if (convertView == null)
        {

            LayoutInflater mInflater = LayoutInflater.from(context);
            convertView = mInflater.inflate(R.layout.caisireport_item, null);
            viewHolder = new ViewHolder();
            viewHolder.caisireport_item = (TextView) convertView.findViewById(R.id.caisireport_item);
            viewHolder.caisireport_item_pic = (TextView) convertView.findViewById(R.id.caisireport_item_pic);
            convertView.setTag(viewHolder);

        }

        else
        {
            // 取出ViewHolder对象
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.caisireport_item.setText(sContent[position]);
        // Reset before the selection check; without it a cell recycled from the selected one would
        // keep the selected marker.
        changeColorUtil.change(viewHolder.caisireport_item_pic, "m_red_bac.png", R.drawable.m_red_bac);
        if (position == selectItem)
        {
            changeColorUtil.change(viewHolder.caisireport_item_pic, "quan_red.png", R.drawable.caisi_red);
        }
        return convertView;
    }

    public class ViewHolder
    {
        TextView caisireport_item;
        TextView caisireport_item_pic;
    }

    /**
     * -1 means nothing is selected, since no position matches it.
     */
    private int selectItem = -1;

    /**
     * Only stores the index; the caller must call notifyDataSetChanged to repaint, as
     * CaisiReportActivity does.
     */
    public void setSelectItem(int selectItem)
    {
        this.selectItem = selectItem;
    }

}
