/*
 * Shows a list of WorkListModel rows, each with a title, a name, a time and a type icon. The type
 * string given at construction picks which field group fills the texts: "1" uses the work fields
 * and "2" uses the zl_ document fields. Views are inflated once per recycled cell and found again
 * through a ViewHolder stored in the tag. reloadData swaps in a new list and asks the list view to
 * redraw.
 */
package com.garrezo.zuoye;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrezo.MyApplication;
import com.garrezo.R;

import java.util.List;

public class ZuoYeAdapter extends BaseAdapter {
	Context context;
	List<WorkListModel> list;
	MyApplication application;
    String type;
	public ZuoYeAdapter(Context context,List<WorkListModel> list,String type) {
		this.context = context;
		this.list = list;
        this.type=type;
        application = (MyApplication) context.getApplicationContext();
	}

	@Override
	public int getCount() {
		// A null list shows no rows, so the adapter can be built before any data arrives and
		// filled later through reloadData.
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.zuoye_item, null);
            holder = new ViewHolder();
            holder.logo = (ImageView) convertView.findViewById(R.id.logo);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.name = (TextView) convertView.findViewById(R.id.name_tv);
            holder.time_tv = (TextView) convertView.findViewById(R.id.time_tv);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // "1".equals accepts a null type, which then matches neither group.
        if("1".equals(type)) {
            holder.title.setText(list.get(position).getWork_title());
            holder.name.setText(list.get(position).getMemno());
            holder.time_tv.setText(list.get(position).getCreatetime());
        }
        else if("2".equals(type)){
            holder.title.setText(list.get(position).getZl_document_title());
            holder.name.setText(list.get(position).getZl_memno());
            holder.time_tv.setText(list.get(position).getZl_createtime());
        }

            // The icon comes from getFile_type for either type. Codes "1" to "8" map to the word,
            // excel, ppt, pdf, audio, video, photo and generic file icons.
            if("1".equals(list.get(position).getFile_type())){
                holder.logo.setBackgroundResource(R.drawable.word_pic);
            }else if("2".equals(list.get(position).getFile_type())){
                holder.logo.setBackgroundResource(R.drawable.excel_pic);
            }else if("3".equals(list.get(position).getFile_type())){
                holder.logo.setBackgroundResource(R.drawable.ppt_pic);
            }else if("4".equals(list.get(position).getFile_type())){
                holder.logo.setBackgroundResource(R.drawable.pdf_pic);
            }else if("5".equals(list.get(position).getFile_type())){
                holder.logo.setBackgroundResource(R.drawable.audio_pic);
            }else if("6".equals(list.get(position).getFile_type())){
                holder.logo.setBackgroundResource(R.drawable.video_pic);
            }else if("7".equals(list.get(position).getFile_type())){
                holder.logo.setBackgroundResource(R.drawable.photo_pic);
            }else if("8".equals(list.get(position).getFile_type())){
                holder.logo.setBackgroundResource(R.drawable.wenjian_pic);
            }

        return convertView;
	}
	 /**
	  * Keeps the caller's list object itself rather than a copy, then triggers a redraw with
	  * notifyDataSetChanged.
	  */
	 public void reloadData(List<WorkListModel> list) {
	        this.list = list;
	        this.notifyDataSetChanged();
	    }

	class ViewHolder {
		ImageView logo;
		TextView title;
		TextView name;
		TextView time_tv;
	}
}
