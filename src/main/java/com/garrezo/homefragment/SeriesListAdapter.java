/*
 * Adapts a list of CourseListModel items into course rows, each showing a status badge, title,
 * optional remote logo, date and view count. getView inflates course_list_item only for a new row
 * and caches its views in a ViewHolder kept as the row's tag. It then rebinds every field from the
 * item at that position. setData swaps the backing list and redraws; a null list shows as empty.
 */
package com.garrezo.homefragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.garrezo.MyApplication;
import com.garrezo.R;
import com.garrezo.model.CourseListModel;
import com.garrezo.util.ChangeColorUtil;
import com.garrezo.viewutil.CircleImageView;

import java.util.List;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class SeriesListAdapter extends BaseAdapter {

	Context context;
	List<CourseListModel> list;
	MyApplication application;
	int type = 0;
	/**
	 * Holds the ViewHolder of the row bound last; getView reassigns it on every call, so it is
	 * only meaningful inside that call.
	 */
	ViewHolder holder;
	//设置颜色
	ChangeColorUtil changeColorUtil;
	
	@SuppressWarnings("static-access")
	public SeriesListAdapter(Context context,List<CourseListModel> list,MyApplication application,int type){
		this.context = context;
		this.list = list;
		this.application = application;
		this.type = type;
		changeColorUtil = new ChangeColorUtil(context);
	}
	
	
	@Override
	public int getCount() {
		return list == null? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// Unlike getCount, this has no null guard; positions must stay below getCount.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@SuppressWarnings("static-access")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A null convertView means there is no row to recycle, so the layout is inflated and its
		// views looked up once, then saved as the tag so later calls skip findViewById.
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.course_list_item, null);
			holder = new ViewHolder();
			holder.state = (TextView)convertView.findViewById(R.id.state);
			holder.image_logo = (CircleImageView)convertView.findViewById(R.id.image_logo);
			holder.title = (TextView)convertView.findViewById(R.id.title);
			holder.time = (TextView)convertView.findViewById(R.id.time);		
			holder.time_new = (TextView)convertView.findViewById(R.id.time_new);
			convertView.setTag(holder);  			
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		// 0未学习 1 学习中 2已学习
		if (list.get(position).getCourse_status().equals("0")) {
			holder.state.setBackgroundResource(R.drawable.wxx_pic);
		}else if(list.get(position).getCourse_status().equals("1") || list.get(position).getCourse_status().equals("10")){
			holder.state.setBackgroundResource(R.drawable.xxz_pic);
		}else if (list.get(position).getCourse_status().equals("2")) {
			holder.state.setBackgroundResource(R.drawable.yxx_pic);
		}
		
		holder.title.setText(list.get(position).getTitle());
		// An empty or null pic_path hides the logo with INVISIBLE rather than GONE, so the row
		// keeps its space; otherwise the relative path is appended to the files host and loaded
		// with the app's getOptions_9 display options.
		if (TextUtils.isEmpty(list.get(position).getPic_path())) {
			holder.image_logo.setVisibility(View.INVISIBLE);
		}else {
			holder.image_logo.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage("http://files.example/"+list.get(position).getPic_path(), holder.image_logo,MyApplication.getInstance().getOptions_9());
		}
		
		holder.time_new.setText(list.get(position).getDatetime());
		// The click count is concatenated with the suffix, e.g. 25 gives "25人已看".
		holder.time.setText(list.get(position).getClicknum()+"人已看");
		return convertView;
	}

	/**
	 * Replaces the list reference rather than its contents, then notifies observers so the view
	 * re-queries getCount and getView.
	 */
	public void setData(List<CourseListModel> list) {
		this.list = list;
		notifyDataSetChanged();
	}	
	class ViewHolder{
		CircleImageView image_logo;
		TextView title;
		TextView time;		
		TextView time_new;
		TextView state;
	}

}
