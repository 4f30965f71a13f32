/*
 * Lists playback segments with a two-digit index, title and duration, and highlights the row at
 * selectItem. The highlight uses theme colors when the "is_custom" preference is "1" and fixed
 * drawables otherwise. Changing the selection only stores the index, so the caller must refresh
 * the adapter for the highlight to move. Two helper methods convert date and second strings.
 */
package com.garrezo.adapter;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrezo.R;
import com.garrezo.model.getVideoPlayListBean;
import com.garrezo.util.ChangeColorUtil;
import com.garrezo.util.SPFUtile;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
@SuppressLint("SimpleDateFormat")
public class getVideoPlayListAdapter extends BaseAdapter {
	Context context;
	List<getVideoPlayListBean> list;
	/**
	 * Index of the highlighted row; starts at 0, so the first row is highlighted until changed.
	 */
	public int selectItem = 0;
	ChangeColorUtil changeColorUtil;
	public getVideoPlayListAdapter(Context context, List<getVideoPlayListBean> list) {
		this.context = context;
		changeColorUtil=new ChangeColorUtil(context);
		this.list=list;
	}

	@Override
	public int getCount() {
		// A null list yields zero rows.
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
	public View getView(int i, View view, ViewGroup viewGroup) {
		ViewHolder viewHolder = null;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.playbacklist_item, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_number = (TextView) view.findViewById(R.id.tv_number);
			viewHolder.title = (TextView) view.findViewById(R.id.title);
			viewHolder.tv_time = (TextView) view.findViewById(R.id.tv_time);
			viewHolder.linearlayout=(LinearLayout) view.findViewById(R.id.linearlayout);
			
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		getVideoPlayListBean bean=list.get(i);
		viewHolder.title.setText(bean.getTitle());
		
		// dif_second holds seconds; it is formatted in GMT so the device time zone adds no offset.
		// For example, 3725 becomes "01:02:05". HH is an hour of the day, so durations of 24 hours
		// or more wrap.
		long theTimeLong =Long.parseLong(bean.getDif_second());
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
		formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));  
		String theTime = formatter.format(theTimeLong*1000);  
		viewHolder.tv_time.setText(theTime);
		
		// Indexes below 9 get a leading zero. For example, i=0 shows "01", i=8 shows "09" and i=9
		// shows "10".
		for (int j = 0; j < list.size(); j++) {
			if(i<9){
				viewHolder.tv_number.setText("0"+(i+1));
			}else if(i<9){
				viewHolder.tv_number.setText("0"+(i+1));
			}else{
				viewHolder.tv_number.setText(""+(i + 1));
			}
			
		}
		// Every bind sets both backgrounds, so a recycled row drops an earlier highlight.
		if (i == selectItem) {
			if(SPFUtile.getSharePreferensFinals("is_custom", context).equals("1")){
				changeColorUtil.BitmapDraS(viewHolder.linearlayout, Color.parseColor("#ffffff"), 20, 2, changeColorUtil.color());
				//改变图标颜色
				changeColorUtil.change(viewHolder.tv_number, "xingzhuang_red.png", R.drawable.xingzhuang_red);
			}else{
				viewHolder.linearlayout.setBackground(context.getResources().getDrawable(R.drawable.hongbian));
				viewHolder.tv_number.setBackground(context.getResources().getDrawable(R.drawable.xingzhuang_red));
			}
		}else{
			viewHolder.linearlayout.setBackground(context.getResources().getDrawable(R.drawable.huibian_five));
			viewHolder.tv_number.setBackground(context.getResources().getDrawable(R.drawable.xingzhuang_hui));
		}

		return view;
	}

	class ViewHolder {
		TextView tv_number,title,tv_time;
		LinearLayout linearlayout;
		}
	
	/**
	 * Replaces the whole list rather than appending, then redraws.
	 */
	public void adddata(List<getVideoPlayListBean> list){
		this.list=list;
		notifyDataSetChanged();
	}
	
	/**
	 * Does not call notifyDataSetChanged, so the visible highlight changes only on the next
	 * refresh.
	 */
	public void selectItem(int posi) {
		this.selectItem = posi;
	}


    /**
     * Parses "yyyy-MM-dd HH:mm:ss" in the device time zone and returns the first 10 digits of the
     * epoch milliseconds, which are the epoch seconds when the millisecond value has 13 digits. It
     * returns null if parsing fails.
     */
    public String data(String eventTime){
    	
    	String re_time = null;
    	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    	Date d ;
    	try{
    	d = sdf.parse(eventTime);
    	long l = d.getTime();
    	String str = String.valueOf(l);
    	 re_time = str.substring(0, 10);
    	}catch(ParseException e ){
    	e.printStackTrace();
    	}
		return re_time;
	}
    
    /**
     * Formats a seconds string as HH:mm:ss, but in the device's default time zone, unlike the GMT
     * formatting in getView. A non-numeric string throws NumberFormatException.
     */
    public String times(String time){
       SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss"); 
       int t = Integer.parseInt(time);
       return sdf.format(new Date(t * 1000L));
   }
}
