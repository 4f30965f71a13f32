/*
 * Binds a work's comments to rows of the detail list and reuses rows through a ViewHolder kept in
 * each row's tag. Each row shows the time, text and author. A named author with an avatar path
 * gets the image loaded by ImageLoader with the app's shared display options. Anonymous authors
 * and authors without an avatar get the default logo.
 */
package com.garrezo.zuoye;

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
import com.garrezo.viewutil.CircleImageView;

import java.util.List;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
/**
 * 采思作业详情ListViewAdapter
 *
 */
public class CaisiZuoyeDetailListViewAdapter extends BaseAdapter{
	Context context;
	List<GetWorkDetailBean>list;
	MyApplication application;

	public CaisiZuoyeDetailListViewAdapter(Context context,
			List<GetWorkDetailBean>list) {
		super();
		this.context = context;
		this.list = list;
		application = (MyApplication) context.getApplicationContext();//获取application上下文，用来做一些全局变量的存储
	}
	/**
	 * Holds a row's views so that a recycled row skips the findViewById lookups.
	 */
	public class ViewHolder {
		CircleImageView image_zuoyedetail_review;
		TextView tv_zuoyedetail_review_time,tv_zuoyedetail_review_content,tv_zuoyedetail_review_teacher;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int id) {
		return list.get(id);
	}

	@Override
	public long getItemId(int id) {
		// The position doubles as the id, because the rows have no stable ids of their own.
		return id;
	}

	@Override
	public View getView(int position, View convertview, ViewGroup parent) {
		// 判断是否缓存
		ViewHolder holder;
		if (convertview == null) {
			// With a null root, the inflater does not apply the row layout's own layout_
			// parameters.
			convertview = LayoutInflater.from(context).inflate(
					R.layout.caisizuoyedetail_listview,
					null);
			holder = new ViewHolder();
			holder.tv_zuoyedetail_review_time = (TextView) convertview.findViewById(R.id.tv_zuoyedetail_review_time);
			holder.tv_zuoyedetail_review_content = (TextView) convertview.findViewById(R.id.tv_zuoyedetail_review_content);
			holder.tv_zuoyedetail_review_teacher = (TextView) convertview.findViewById(R.id.tv_zuoyedetail_review_teacher);
			holder.image_zuoyedetail_review = (CircleImageView)convertview.findViewById(R.id.image_zuoyedetail_review);
			// The position tag is set when the row is first inflated and again each time it is
			// recycled, so it always matches the position being shown.
			holder.image_zuoyedetail_review.setTag(position);
			convertview.setTag(holder);
		}else{
			holder = (ViewHolder) convertview.getTag();// 取出holder
			holder.image_zuoyedetail_review.setTag(position);
		}
		// 设置资源
		GetWorkDetailBean bean = list.get(position);
		holder.tv_zuoyedetail_review_time.setText(bean.getCreatetime());
		holder.tv_zuoyedetail_review_content.setText(bean.getComment());
			// An isAnonymous value of "0" means the comment is from a named author.
			if(list.get(position).getIsAnonymous().equals("0")){
				holder.tv_zuoyedetail_review_teacher.setText(bean.getMemno());
				if(TextUtils.isEmpty(list.get(position).getMemimg())){
					// A recycled row may still have an avatar load running for an earlier
					// position. Cancelling it and clearing the drawable stops that image from
					// landing on this row, and the logo shows as the background instead.
					ImageLoader.getInstance().cancelDisplayTask(holder.image_zuoyedetail_review);
					holder.image_zuoyedetail_review.setImageDrawable(null);
					holder.image_zuoyedetail_review.setBackground(context.getResources().getDrawable(R.drawable.logo));
				}else if(position==(Integer) (holder.image_zuoyedetail_review.getTag())){
					// memimg is a relative path joined to a fixed image host.
					ImageLoader.getInstance().displayImage("http://images.example/"+list.get(position)
							.getMemimg(), holder.image_zuoyedetail_review,application.getOptions());
				}
			}else{
				// isAnonymous values other than "0" and "1" leave the name and avatar that the
				// recycled row already had.
				if(list.get(position).getIsAnonymous().equals("1")){
				holder.tv_zuoyedetail_review_teacher.setText("匿名者");
				ImageLoader.getInstance().cancelDisplayTask(holder.image_zuoyedetail_review);
				holder.image_zuoyedetail_review.setImageDrawable(null);
				holder.image_zuoyedetail_review.setBackground(context.getResources().getDrawable(R.drawable.logo));
			}
			}
		
		return convertview;

	}

}
