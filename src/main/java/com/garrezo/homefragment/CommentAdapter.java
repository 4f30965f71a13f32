/*
 * Binds a list of getDiscussDetailModel comments to rows, reusing row views through a ViewHolder
 * kept in each row's tag. Clicks are not handled here. Tapping the comment text or the like icon
 * posts a message to the supplied Handler, and tapping the reply area calls the updataList
 * callback with the row position. reloadData swaps in a new list and redraws. type decides how the
 * reply area looks and whether it shows.
 */
package com.garrezo.homefragment;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.garrezo.MyApplication;
import com.garrezo.R;
import com.garrezo.util.ChangeColorUtil;
import com.garrezo.viewutil.CircleImageView;
import com.garrezo.zuoye.getDiscussDetailModel;

import java.util.List;

public class CommentAdapter extends BaseAdapter {
	private List<getDiscussDetailModel> list;
	private LayoutInflater inflater;
	private Context context;
	private int resourceId;
	private Handler handler;
	/**
	 * Holder for the row being bound; set again at the start of every getView call.
	 */
	ViewHolder holder = null;
	updataList lists;
	ChangeColorUtil changeColorUtil;
	MyApplication application;
	String type;

	/**
	 * Receives reply-area clicks, with the row position and the LinearLayout that was tapped.
	 */
	public interface updataList {
		 void updataAdapter(int position, LinearLayout textview);
	}

	/**
	 * handler receives messages 10 and 11 from row clicks. resourceId is the row layout inflated
	 * for each new row.
	 */
	public CommentAdapter(Context context, List<getDiscussDetailModel> list, int resourceId, Handler handler, Handler handler2, updataList lists,String type) {
		this.list = list;
		this.context = context;
		this.handler = handler;
		this.resourceId = resourceId;
		this.lists = lists;
		this.type=type;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A null convertView means a new row: inflate it, look up the children once and keep them
		// in the tag. A recycled row gets its holder back from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(resourceId, null);
			holder.commentItemImg = (CircleImageView) convertView.findViewById(R.id.commentItemImg);
			holder.commentNickname = (TextView) convertView.findViewById(R.id.commentNickname);
			holder.commentItemContent = (TextView) convertView.findViewById(R.id.commentItemContent);
			holder.dian_text = (TextView) convertView.findViewById(R.id.dian_text);
			holder.dashang = (ImageView) convertView.findViewById(R.id.dashang);
			holder.dashang_tetx = (TextView) convertView.findViewById(R.id.dashang_text);
			holder.isbest = (TextView) convertView.findViewById(R.id.isbest);
			holder.linear = (LinearLayout) convertView.findViewById(R.id.linear);
			holder.dian = (TextView) convertView.findViewById(R.id.dian);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// With no avatar path the row shows the default picture; otherwise the path is appended to
		// the image host and loaded.
		if (TextUtils.isEmpty(list.get(position).getMemimg())) {
			holder.commentItemImg.setImageResource(R.drawable.moren_pic);
		} else {
			String strUri = "http://images.example/" + list.get(position).getMemimg();
			ImageLoader.getInstance().displayImage(strUri, holder.commentItemImg, application.getOptions(), null);
		}
		// If to_memno is empty or the literal text "null", only the author's name is shown;
		// otherwise the author, a reply label and the target name are shown.
		if (TextUtils.isEmpty(list.get(position).getTo_memno()) || list.get(position).getTo_memno().toString().equals("null")) {
			holder.commentNickname.setText(list.get(position).getMemno());
		} else {
			holder.commentNickname.setText(list.get(position).getMemno() + "  回复  " + list.get(position).getTo_memno());
		}
		holder.commentItemContent.setText(list.get(position).getComment());
		// isclickgood 1 shows the tinted liked icon; any other value shows the grey one.
		if (list.get(position).getIsclickgood() == 1) {
			changeColorUtil.change(holder.dian, "newgood_h.png", R.drawable.newgood_h);
		} else {
			holder.dian.setBackgroundResource(R.drawable.newgood_hui);
		}
		holder.isbest.setVisibility(View.GONE);
		holder.dian_text.setText(list.get(position).getClickgoodcount() + "");
		// New listeners are made on every bind, so each carries the position the row now shows;
		// this matters when rows are recycled.
		TextviewClickListener listener = new TextviewClickListener(position);
		holder.commentItemContent.setOnClickListener(listener);

		// The like listener also carries the current like flag and the icon view, which are sent
		// with message 11.
		TextviewClickListener listene1 = new TextviewClickListener(position,list.get(position).getIsclickgood(),holder.dian);
		holder.dian.setOnClickListener(listene1);

		holder.linear.setOnClickListener(new setOnClickListener(context, position, holder.linear));

		// Type "1" switches the icon and label to reply. Visibility is then decided by the next
		// check, which hides the reply area only for type "10".
		if (type.equals("1")) {
			holder.linear.setVisibility(View.VISIBLE);
			holder.dashang.setBackgroundResource(R.drawable.pinglun_new_pic);
			holder.dashang_tetx.setText("回复");
		}
		if(type.equals("10")){
			holder.linear.setVisibility(View.GONE);
		}
		else{
			holder.linear.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	/**
	 * Passes a reply-area click to the updataList callback with the row's position and view.
	 */
	class setOnClickListener implements View.OnClickListener {
		Context context;
		int position;
		LinearLayout textView;

		public setOnClickListener(Context context, int position, LinearLayout textview) {
			this.context = context;
			this.position = position;
			this.textView = textview;
		}

		@Override
		public void onClick(View arg0) {
			lists.updataAdapter(position, textView);
		}

	}

	/**
	 * Replaces the list reference and rebinds the rows; the adapter holds the list it is given
	 * rather than a copy.
	 */
	public void reloadData(List<getDiscussDetailModel> mlist) {
		this.list = mlist;
		notifyDataSetChanged();
	}

	private final class ViewHolder {
		public CircleImageView commentItemImg;
		public TextView commentNickname;
		public TextView commentItemContent;
		public TextView dian_text, dashang_tetx, isbest;
		public LinearLayout linear;
		public ImageView dashang;
		public TextView dian;
	}

	/**
	 * Two constructors: position only for the comment text, or position, like flag and icon view
	 * for the like button. onClick picks the message by the id of the clicked view.
	 */
	private final class TextviewClickListener implements View.OnClickListener {
		private int position;
		private TextView textView;
		private int isclick;

		public TextviewClickListener(int position) {
			this.position = position;
		}
		public TextviewClickListener(int position, int isclick, TextView textView) {
			this.position = position;
			this.isclick = isclick;
			this.textView = textView;
		}
		@Override
		public void onClick(View v) {
			// 消息 10：点击评论内容；消息 11：点赞
			switch (v.getId()) {
			case R.id.commentItemContent:
				// Message 10 carries the position, boxed, as obj.
				handler.sendMessage(handler.obtainMessage(10, position));
				break;
			case R.id.dian:
				// Message 11 carries the position in arg1, the like flag in arg2 and the icon view
				// in obj, so the handler can update the icon.
				handler.sendMessage(handler.obtainMessage(11, position,isclick,textView));
				break;
			default:
				break;
			}
		}
	}
}
