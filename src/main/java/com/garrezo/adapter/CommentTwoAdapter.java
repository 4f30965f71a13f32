/*
 * Adapts a list of live comments to comment_listview_item rows, keeping a ViewHolder in each row's
 * tag so recycled rows skip the view lookups. Each row shows the member id as nickname, the
 * comment text, the creation time tinted with the theme color, and either a default avatar or one
 * loaded through ImageLoader. reloadData swaps in a new list and refreshes the list view.
 */
package com.garrezo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.garrezo.MyApplication;
import com.garrezo.R;
import com.garrezo.model.getLiveCommentBean;
import com.garrezo.util.ChangeColorUtil;
import com.garrezo.util.SPFUtile;
import com.garrezo.viewutil.CircleImageView;

import java.util.List;

@SuppressLint("InflateParams")
public class CommentTwoAdapter extends BaseAdapter {

	Context context;
	List<getLiveCommentBean> list_item;
	MyApplication application;
	ChangeColorUtil changeColorUtil;

	public CommentTwoAdapter(Context context ,  List<getLiveCommentBean> list_item) {
		this.context = context;
		changeColorUtil = new ChangeColorUtil(context);
		this.list_item = list_item;
		application = (MyApplication) context.getApplicationContext();
	}

	@Override
	public int getCount() {
		// A null list yields zero rows instead of failing.
		return list_item == null ? 0 : list_item.size();
	}

	@Override
	public Object getItem(int position) {
		return list_item.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position ;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder  holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.comment_listview_item, null);
			holder = new ViewHolder();
			holder.commentNickname = (TextView) convertView.findViewById(R.id.commentNickname);
			holder.isbest = (TextView) convertView.findViewById(R.id.isbest);
			holder.commentItemContent = (TextView) convertView.findViewById(R.id.commentItemContent);
			holder.commentItemImg = (CircleImageView) convertView.findViewById(R.id.commentItemImg);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.yuan = (TextView) convertView.findViewById(R.id.yuan);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		getLiveCommentBean model = list_item.get(position);
		holder.commentNickname.setText(model.getMemno());
		// The length check keeps substring(0, 3) in range. A comment starting with "dsb" loses
		// those three letters, so "dsbNice" shows as "Nice", while a short comment such as "ds" is
		// shown whole.
		if (model.getComment().length() >= 3) {
			if (model.getComment().substring(0, 3).equals("dsb")) {
				holder.commentItemContent.setText(model.getComment().substring(3));
			}else{
				holder.commentItemContent.setText(model.getComment());
			}
		}else{
			holder.commentItemContent.setText(model.getComment());
		}
		 // The yuan view is redrawn with the theme color only when the "is_custom" preference
		 // equals "1"; otherwise it keeps whatever the inflated or recycled row had.
		 if (SPFUtile.getSharePreferensFinals("is_custom", context).equals("1")) {
			 ChangeColorUtil.BitmapDraS(holder.yuan, changeColorUtil.color(), 400.0F, 1, Color.parseColor("#ffffff"));
		}
		holder.tv_time.setTextColor(changeColorUtil.color());
		holder.tv_time.setText(model.getCreateTime());
		// An empty or null file path falls back to the bundled default avatar. Otherwise the path
		// is appended to a fixed media base address and loaded with the application's display
		// options.
		if (TextUtils.isEmpty(list_item.get(position).getFilepath())) {
			holder.commentItemImg.setImageResource(R.drawable.moren_pic);
		}else{
			ImageLoader.getInstance().displayImage("http://media.cdn.example/"+list_item.get(position).getFilepath(), holder.commentItemImg, application.getOptions(), null);
		}
		return convertView;
	}
	class ViewHolder{
		TextView commentNickname;
		TextView isbest;
		TextView commentItemContent;
		CircleImageView commentItemImg;
		TextView tv_time,yuan;
	}
	/**
	 * Stores the caller's list by reference rather than copying it, so later changes to that list
	 * appear on the next refresh.
	 */
	public void reloadData(List<getLiveCommentBean> lists){
		this.list_item = lists;
		notifyDataSetChanged();
	}

}
