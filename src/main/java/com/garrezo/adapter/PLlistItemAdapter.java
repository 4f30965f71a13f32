/*
 * Lists the replies under one comment as single text lines, each built from a childCommentModel. A
 * line holds the writer's memno, then " 回复 " and the target's memno when one is set, then a
 * full-width colon and the comment text.
 */
package com.garrezo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garrezo.R;
import com.garrezo.model.childCommentModel;

import java.util.List;

/**
 * 一条评论下的回复列表
 */
public class PLlistItemAdapter extends BaseAdapter {
    private Context context;
    private List<childCommentModel> list;

    public PLlistItemAdapter(Context context, List<childCommentModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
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
            convertView = LayoutInflater.from(context).inflate(R.layout.pllist_item, null);
        }
        childCommentModel model = list.get(position);
        // A null or empty to_memno gives the writer alone. For example, memno A, to_memno B and
        // comment hi give "A 回复 B：hi", while no target gives "A：hi".
        String name = TextUtils.isEmpty(model.getTo_memno()) ? model.getMemno() : model.getMemno() + " 回复 " + model.getTo_memno();
        ((TextView) convertView.findViewById(R.id.reply_tv)).setText(name + "：" + model.getComment());
        return convertView;
    }
}
