/*
 * Turns a list of work items into rows that show the title, creation time, memno and a file-type
 * icon. Row views are reused through a ViewHolder stored as each view's tag.
 */
package com.garrezo.homefragment;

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

public class ZuoYeAdapter extends BaseAdapter {
	Context context;
	List<CustomIndexModel.WorkList> list;

	public ZuoYeAdapter(Context context,List<CustomIndexModel.WorkList> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list yields zero rows, so the list view shows nothing.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row position doubles as the id, so ids shift when items before it are removed.
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A new row is inflated and its child views are looked up once; recycled rows get the
		// holder from the tag, so each field is set again below on every call.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.zuoye_item, null);
			viewHolder = new ViewHolder();
			viewHolder.logo = (ImageView) convertView.findViewById(R.id.logo);// 文件图片
			viewHolder.title = (TextView) convertView.findViewById(R.id.title);// 标题
			viewHolder.time_tv = (TextView) convertView.findViewById(R.id.time_tv);// 时间
			viewHolder.name_tv = (TextView) convertView.findViewById(R.id.name_tv);// 姓名
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.title.setText(list.get(position).getWork_title());
		viewHolder.time_tv.setText(list.get(position).getCreatetime());
		viewHolder.name_tv.setText(list.get(position).getMemno());
		
		//文件类型为1：word文档，2：excel，3：ppt，4：PDF，5：音频，6：视频，7：图片，8：其它
				if ("1".equals(list.get(position).getFile_type())) {
					viewHolder.logo.setBackgroundResource(R.drawable.word_pic);
				}else if ("2".equals(list.get(position).getFile_type())) {
					viewHolder.logo.setBackgroundResource(R.drawable.excel_pic);
				}else if ("3".equals(list.get(position).getFile_type())) {
					viewHolder.logo.setBackgroundResource(R.drawable.ppt_pic);
				}else if ("4".equals(list.get(position).getFile_type())) {
					viewHolder.logo.setBackgroundResource(R.drawable.pdf_pic);
				}else if ("5".equals(list.get(position).getFile_type())) {
					viewHolder.logo.setBackgroundResource(R.drawable.audio_pic);
				}else if ("6".equals(list.get(position).getFile_type())) {
					viewHolder.logo.setBackgroundResource(R.drawable.video_pic);
				}else if ("7".equals(list.get(position).getFile_type())) {
					viewHolder.logo.setBackgroundResource(R.drawable.photo_pic);
				}else if ("8".equals(list.get(position).getFile_type())) {
					viewHolder.logo.setBackgroundResource(R.drawable.wenjian_pic);
				}
		return convertView;
	}

	class ViewHolder {
		ImageView logo;
		TextView title,time_tv,
		name_tv;
	}

	/**
	 * Replaces the backing list reference and redraws; the list is not copied.
	 */
	public void setData(List<CustomIndexModel.WorkList> list2) {
		this.list = list2;
		notifyDataSetChanged();
	}

}
