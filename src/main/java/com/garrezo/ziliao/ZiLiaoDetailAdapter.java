/*
 * Adapter for the document detail grid, one cell per ZiLiaoDetailBean. Each cell gets a generic
 * file thumbnail when its path is non-empty, plus a badge drawable chosen by its type code.
 * Recycled cell views are reused through a ViewHolder kept in the view's tag.
 */
package com.garrezo.ziliao;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.garrezo.MyApplication;
import com.garrezo.R;

import java.util.List;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class ZiLiaoDetailAdapter extends BaseAdapter{

	MyApplication application;
	List<ZiLiaoDetailBean> list_bean;
	Context context;
	String []image;
	ViewHolder holder ;
	
	public ZiLiaoDetailAdapter(Context context, List<ZiLiaoDetailBean> list_bean) {
		this.context = context;
		this.list_bean = list_bean;
		application = (MyApplication) context.getApplicationContext();
	}

	@Override
	public int getCount() {
		// A null list shows as an empty grid instead of throwing.
		return list_bean == null ?0: list_bean.size();
	}

	@Override
	public Object getItem(int position) {
		return list_bean.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ZiLiaoDetailBean item = list_bean.get(position);
		// A holder is inflated and tagged only for new cells; recycled cells reuse the holder from
		// getTag.
		if (convertView==null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.ziliaodetail_gridview, null);
			holder = new ViewHolder();
			holder.image_ziliaodetail_gridview = (ImageView) convertView.findViewById(R.id.image_ziliaodetail_gridview);
			holder.image_ziliaodetail_gridview_below = (ImageView) convertView.findViewById(R.id.image_ziliaodetail_gridview_below);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Both images are cleared first because recycled views keep the previous cell's drawables;
		// without this, an empty path or unknown code would show a stale icon.
		holder.image_ziliaodetail_gridview.setBackground(null);
		holder.image_ziliaodetail_gridview_below.setBackground(null);
		// The thumbnail is the same wenjian_suoluo drawable for every non-empty path; the file
		// itself is not loaded.
		if (!TextUtils.isEmpty(item.getImage_ziliaodetail_gridview())) {
			holder.image_ziliaodetail_gridview.setBackground(context.getResources().getDrawable(R.drawable.wenjian_suoluo));
		}
		
		if (!TextUtils.isEmpty(item.getImage_ziliaodetail_gridview_below())) {
			// The codes are mutually exclusive, so at most one branch applies: 1 gives word_pic, 2
			// excel_pic, 3 ppt_pic, 4 pdf_pic, 5 audio_pic, 6 video_pic and 7 photo_pic. Any other
			// code leaves the badge empty.
			if ("1".equals(item.getImage_ziliaodetail_gridview_below())) {
				holder.image_ziliaodetail_gridview_below.setBackground(context.getResources().getDrawable(R.drawable.word_pic));
			}if ("3".equals(item.getImage_ziliaodetail_gridview_below())) {
				holder.image_ziliaodetail_gridview_below.setBackground(context.getResources().getDrawable(R.drawable.ppt_pic));
			}if ("2".equals(item.getImage_ziliaodetail_gridview_below())) {
				holder.image_ziliaodetail_gridview_below.setBackground(context.getResources().getDrawable(R.drawable.excel_pic));
			}if ("4".equals(item.getImage_ziliaodetail_gridview_below())) {
				holder.image_ziliaodetail_gridview_below.setBackground(context.getResources().getDrawable(R.drawable.pdf_pic));
			}if ("5".equals(item.getImage_ziliaodetail_gridview_below())) {
				holder.image_ziliaodetail_gridview_below.setBackground(context.getResources().getDrawable(R.drawable.audio_pic));
			}if ("6".equals(item.getImage_ziliaodetail_gridview_below())) {
				holder.image_ziliaodetail_gridview_below.setBackground(context.getResources().getDrawable(R.drawable.video_pic));
			}if ("7".equals(item.getImage_ziliaodetail_gridview_below())) {
				holder.image_ziliaodetail_gridview_below.setBackground(context.getResources().getDrawable(R.drawable.photo_pic));
			}
		}
		return convertView;
	}

	/**
	 * Caches a cell's two ImageViews so findViewById runs only when the cell is inflated.
	 */
	class ViewHolder {
		ImageView image_ziliaodetail_gridview,image_ziliaodetail_gridview_below;
	}
}
