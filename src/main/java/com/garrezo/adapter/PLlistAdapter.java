/*
 * Binds comment records to list rows, each showing an avatar, nickname, time, text, like count and
 * a nested non-scrolling list of child comments. Taps and long presses are not handled here: each
 * listener turns the event into a Message on the constructor's first Handler. The message codes
 * are 10 for the row body, 11 for the like area, 12 and 13 for child click and long press, and 14
 * for the "more" link. In every code arg1 is the outer row position. The caller swaps data through
 * reloadData or setData, which replace the list reference and refresh.
 */
package com.garrezo.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.garrezo.MyApplication;
import com.garrezo.R;
import com.garrezo.model.getCourseCommentlayerModel;
import com.garrezo.util.ChangeColorUtil;
import com.garrezo.util.Util;
import com.garrezo.viewutil.CircleImageView;
import com.garrezo.viewutil.NoScrollListView;

import java.util.List;

public class PLlistAdapter extends BaseAdapter {
	/**
	 * Backing rows; getCount reads it without a null check, so it must be non-null before the list
	 * view asks for a count.
	 */
	private List<getCourseCommentlayerModel> list;
	private LayoutInflater inflater;
	/**
	 * Only channel from this adapter back to the hosting screen; every listener below posts to it.
	 */
	private Handler handler;
	private int resourceId;
	private Context context;
	ViewHolder holder = null;
	String type;
	/**
	 * Only the value "1" lets the "more replies" link appear.
	 */
	String activityType;
	ChangeColorUtil changeColorUtil;
	MyApplication application;

	public PLlistAdapter(Context context, List<getCourseCommentlayerModel> list, int resourceId, Handler handler, Handler handler2, String type, String activityType) {
		this.list = list;
		this.context = context;
		this.handler = handler;
		this.resourceId = resourceId;
		this.type = type;
		this.activityType = activityType;
		inflater = LayoutInflater.from(context);
		changeColorUtil = new ChangeColorUtil(context);
		application = (MyApplication) context.getApplicationContext();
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
		// Inflate and look up views only when there is no recycled row; a recycled row brings its
		// holder back through the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(resourceId, null);
			holder.commentItemImg = (CircleImageView) convertView.findViewById(R.id.commentItemImg);
			holder.commentNickname = (TextView) convertView.findViewById(R.id.commentNickname);
			holder.commentItemContent = (TextView) convertView.findViewById(R.id.commentItemContent);
			holder.dian_text = (TextView) convertView.findViewById(R.id.dian_text);
			holder.data_tv = (TextView) convertView.findViewById(R.id.data_tv);
			holder.linear = (LinearLayout) convertView.findViewById(R.id.linear);
			holder.dian = (TextView) convertView.findViewById(R.id.dian);
			holder.dian_ll = (LinearLayout) convertView.findViewById(R.id.dian_ll);
			holder.again_tv = (TextView) convertView.findViewById(R.id.again_tv);
			holder.pinglun_list_item = (NoScrollListView) convertView.findViewById(R.id.pinglun_list_item);
			// Keeps the nested list from taking focus inside the outer row.
			holder.pinglun_list_item.setFocusable(false);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// An empty or null avatar path shows the default drawable; otherwise the relative path is
		// appended to the static base URL and loaded with the application's shared display
		// options.
		if (TextUtils.isEmpty(list.get(position).getMemimg())) {
			holder.commentItemImg.setImageResource(R.drawable.moren_pic);
		} else {
			ImageLoader.getInstance().displayImage("http://static.example/" + list.get(position).getMemimg(), holder.commentItemImg, application.getOptions(), null);
		}
		holder.data_tv.setText(list.get(position).getCreatetime());
		holder.commentNickname.setText(list.get(position).getMemno());
		holder.commentItemContent.setText(list.get(position).getComment());
		// "1" means the current user has liked this comment, so the icon is tinted with the theme
		// color; any other value leaves it grey.
		if (list.get(position).getIsclickgood().equals("1")) {
			Util.newColorPic(context, holder.dian, R.drawable.newgood_hui, changeColorUtil.color());
		} else {
			holder.dian.setBackgroundResource(R.drawable.newgood_hui);
		}
		holder.dian_text.setText(list.get(position).getClickgoodcount() + "");
		// The like listener carries the current state as an int, which becomes arg2 of message 11
		// (1 when liked), with the like icon as obj.
		TextviewClickListener textviewClickListener = new TextviewClickListener(position, Integer.valueOf(list.get(position).getIsclickgood()), holder.dian);
		holder.dian_ll.setOnClickListener(textviewClickListener);
		TextviewClickListener textviewClickListener1 = new TextviewClickListener(position, holder.linear);
		holder.linear.setOnClickListener(textviewClickListener1);
		// The link shows only when activityType is "1" and the child total parses above 3. For
		// example, "5" shows it, while "3" or an empty total hides it.
		if (TextUtils.isEmpty(list.get(position).getChildTotal()) || !activityType.equals("1")) {
			holder.again_tv.setVisibility(View.GONE);
		} else {
			if (Integer.valueOf(list.get(position).getChildTotal()) > 3) {
				holder.again_tv.setVisibility(View.VISIBLE);
			} else {
				holder.again_tv.setVisibility(View.GONE);
			}
		}
		holder.again_tv.setTextColor(changeColorUtil.color());
		TextviewClickListener textviewClickListener2 = new TextviewClickListener(position, holder.again_tv);
		holder.again_tv.setOnClickListener(textviewClickListener2);
		holder.pinglun_list_item.setDividerHeight(0);
		// Child item clicks report the outer row as arg1 and the child index as arg2.
		ListviewClickListener listviewClickListener = new ListviewClickListener(position);
		holder.pinglun_list_item.setOnItemClickListener(listviewClickListener);
		ListviewLongClickListener listviewLongClickListener = new ListviewLongClickListener(position);
		holder.pinglun_list_item.setOnItemLongClickListener(listviewLongClickListener);
		// A fresh child adapter is built on every bind, so a recycled row never keeps the previous
		// item's replies.
		PLlistItemAdapter listItemAdapter = new PLlistItemAdapter(context, list.get(position).getChildComment());
		holder.pinglun_list_item.setAdapter(listItemAdapter);
		listItemAdapter.notifyDataSetChanged();

		return convertView;
	}

	/**
	 * Caches the row's view lookups so findViewById runs once per inflated row.
	 */
	private final class ViewHolder {
		public CircleImageView commentItemImg;
		public TextView commentNickname;
		public TextView commentItemContent;
		public TextView dian_text;
		public TextView data_tv;
		public LinearLayout linear;
		public TextView dian;
		public LinearLayout dian_ll;
		public TextView again_tv;
		public NoScrollListView pinglun_list_item;

	}

	/**
	 * 更新数据
	 * @param list
	 */
	public void reloadData(List<getCourseCommentlayerModel> list){
		// Replaces the list reference, with no copy, and redraws.
		this.list = list;
		notifyDataSetChanged();
	}
	/**
	 * Same effect as reloadData: swap the reference, then refresh.
	 */
	public void setData(List<getCourseCommentlayerModel> list){
		this.list = list;
		notifyDataSetChanged();
	}

	/**
	 * Each of the three constructors fills different fields, but onClick dispatches on the clicked
	 * view's id. Clicks on again_tv send 14 with arg2 1, dian_ll sends 11 with the like state, and
	 * linear sends 10. An id with no case sends nothing.
	 */
	private final class TextviewClickListener implements View.OnClickListener {
		private int isclick;
		private TextView textView;
		private int position;
		private LinearLayout linear;

		public TextviewClickListener(int position, int isclick, TextView dian) {
			super();
			this.position = position;
			this.isclick = isclick;
			this.textView = dian;
		}

		public TextviewClickListener(int position, LinearLayout linear) {
			super();
			this.position = position;
			this.linear = linear;
		}

		public TextviewClickListener(int position, TextView textView) {
			super();
			this.position = position;
			this.textView = textView;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.again_tv:
					handler.sendMessage(handler.obtainMessage(14, position, 1, textView));
					break;
				case R.id.dian_ll:
					handler.sendMessage(handler.obtainMessage(11, position, isclick, textView));
					break;
				case R.id.linear:
					handler.sendMessage(handler.obtainMessage(10, position, 1, linear));
					break;
			}
		}

	}

	/**
	 * 功能描述：listView适配器的点击事件类
	 */
	private final class ListviewClickListener implements AdapterView.OnItemClickListener {
		private int posi;

		public ListviewClickListener(int posi) {
			super();
			this.posi = posi;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// posi is the outer comment row; position is the index inside the nested child list.
			handler.sendMessage(handler.obtainMessage(12, posi, position));
		}

	}

	/**
	 * 功能描述：listView适配器的长按事件类
	 */
	private final class ListviewLongClickListener implements AdapterView.OnItemLongClickListener {
		private int posi;

		public ListviewLongClickListener(int posi) {
			super();
			this.posi = posi;
		}

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
			handler.sendMessage(handler.obtainMessage(13, posi, position));
			// Returning true marks the long press handled, so no item click follows it.
			return true;
		}

	}
}
