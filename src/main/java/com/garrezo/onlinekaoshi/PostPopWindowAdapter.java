/*
 * Draws a numbered grid cell for each question from a list of answer strings, colouring answered
 * cells with the theme colour and marking the current one.
 */
package com.garrezo.onlinekaoshi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garrezo.R;
import com.garrezo.util.ChangeColorUtil;

import java.util.List;

/**
 * 题号网格：每题一格，"0" 为未答，当前题高亮
 */
public class PostPopWindowAdapter extends BaseAdapter {
    private Context context;
    private List<String> list;
    private int selectItem = 0;
    ChangeColorUtil changeColorUtil;

    public PostPopWindowAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
        changeColorUtil = new ChangeColorUtil(context);
    }

    public void setSelectItem(int selectItem) {
        // Does not call notifyDataSetChanged, so the new highlight shows only after the caller
        // refreshes the grid.
        this.selectItem = selectItem;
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.postpop_item, null);
        }
        TextView number = (TextView) convertView.findViewById(R.id.number);
        number.setText(String.valueOf(position + 1));
        // Only the exact string "0" counts as unanswered; "" or any other value counts as
        // answered.
        boolean answered = !"0".equals(list.get(position));
        number.setTextColor(answered ? 0xffffffff : 0xff333333);
        // Answered cells get the theme colour with white text and others light grey with dark
        // text; the last argument is 0 for the selected cell and 8 for all others.
        ChangeColorUtil.BitmapDra(number, answered ? changeColorUtil.color() : 0xffeeeeee, position == selectItem ? 0 : 8);
        return convertView;
    }
}
