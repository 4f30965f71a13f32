/*
 * Renders column entries as picture cards with a semi-transparent caption. The caption reads
 * "name/subhead", or the name alone when there is no subhead. Styling and sizing run only when a
 * row is inflated; text and image are rebound on every call.
 */
package com.garrezo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.garrezo.MyApplication;
import com.garrezo.R;
import com.garrezo.model.ColumnListModel;
import com.garrezo.util.ChangeColorUtil;
import com.garrezo.util.DensityUtil;
import com.garrezo.viewutil.CircleImageView;

import java.util.List;

/**
 * 热门推荐的主栏目
 */
public class RecommendationAdapter extends BaseAdapter {
    Context context;
    List<ColumnListModel> list;
    ChangeColorUtil changeColorUtil;
    MyApplication application;

    public RecommendationAdapter(Context context, List<ColumnListModel> list) {
        this.context = context;
        this.list = list;
        changeColorUtil=new ChangeColorUtil(context);
        application= (MyApplication) context.getApplicationContext();
    }

    @Override
    public int getCount() {
        // A null list yields zero rows instead of an exception.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    @SuppressLint("NewApi")
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.recommendation_item, null);
            viewHolder.text = (TextView) view.findViewById(R.id.text);
            // Caption styling is applied only at inflation because recycled rows keep it.
            changeColorUtil.BitmapDraSbfour(viewHolder.text, context.getResources().getColor(R.color.black), DensityUtil.dip2px(context, 10));
            viewHolder.image_logo = (CircleImageView) view.findViewById(R.id.image_logo);
            // An alpha of 150 out of 255 leaves the caption background about 59% opaque.
            viewHolder.text.getBackground().setAlpha(150);
            // The image is sized from a 702 by 350 proportion plus a 20dp value converted to
            // pixels.
            DensityUtil.widthOrhighRelativeLayout(context, viewHolder.image_logo, 702, 350, DensityUtil.dip2px(context, 20));
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // For example, name "A" with subhead "B" shows "A/B"; a null or empty subhead shows "A".
        if (TextUtils.isEmpty(list.get(i).getSubhead())) {
            viewHolder.text.setText(list.get(i).getColumn_name());
        } else {
            viewHolder.text.setText(list.get(i).getColumn_name() + "/" + list.get(i).getSubhead());
        }
        if (TextUtils.isEmpty(list.get(i).getPic_path())) {
            // Cancelling the pending load and clearing the drawable and background stops a
            // recycled row from keeping, or later receiving, the previous item's picture.
            ImageLoader.getInstance().cancelDisplayTask(viewHolder.image_logo);
            viewHolder.image_logo.setImageDrawable(null);
            viewHolder.image_logo.setBackground(null);
        } else {
            ImageLoader.getInstance().displayImage("http://static.example/" + list.get(i).getPic_path(), viewHolder.image_logo, application.getOptions());
        }
        return view;
    }

    class ViewHolder {
        TextView text;
        CircleImageView image_logo;
    }
}
