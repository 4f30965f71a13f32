/*
 * Builds the image carousel at the top of a page: a LoopViewPager with a circle indicator, its
 * container sized by the height passed to the constructor. openPagers installs an adapter over the
 * CycleList items and adds a vertical-scale page transform. The item count decides whether the
 * indicator shows and whether auto-looping and sliding are on. Each page loads its image from a
 * fixed host and opens WebViewtGGActivity on tap. The context must be an Activity, because the
 * adapter takes its inflater from it.
 */
package com.garrezo.findfragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ly.viewpagerdemo.LoopViewPager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garrezo.MyApplication;
import com.garrezo.R;
import com.garrezo.activity.WebViewtGGActivity;
import com.garrezo.model.CommonIndexModel.CycleList;
import com.garrezo.util.ChangeColorUtil;
import com.garrezo.viewutil.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现页上面的图片区域滚动控件
 * 
 * */
@SuppressLint({ "InflateParams", "ClickableViewAccessibility" })
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class FindHeaderView {
	private LoopViewPager mPager;
	private CirclePageIndicator mIndicator;
	List<CycleList> list_cycle = new ArrayList<CycleList>();
	private Context context;
	private View headerView;
	private LinearLayout pagerlay;
	ChangeColorUtil changeColorUtil;

	public FindHeaderView(Context context, int height) {
		this.context = context;
		changeColorUtil = new ChangeColorUtil(context);
		headerView = LayoutInflater.from(context).inflate(
				R.layout.view_headertwo, null);
		mPager = (LoopViewPager) headerView.findViewById(R.id.pager);
		pagerlay = (LinearLayout) headerView.findViewById(R.id.pagerlay);
		LinearLayout.LayoutParams parms = (LinearLayout.LayoutParams) pagerlay
				.getLayoutParams();
		// Only the container's height is overridden; its width stays as the layout defines it.
		parms.height = height;
		pagerlay.setLayoutParams(parms);
	}

	/**
	 * 获得索引页图片轮播数据
	 * */
	public void openPagers(List<CycleList> list) {
		list_cycle = list;
		mPager.setAdapter(new ImagePagerAdapter(list));
		mIndicator = (CirclePageIndicator) headerView
				.findViewById(R.id.indicator);
		mIndicator.setFillColor(changeColorUtil.color());
		// With one item or none the indicator is hidden, although setViewPager is still called
		// further down in either case.
		if (list.size() > 1) {
			mIndicator.setViewPager(mPager);
			mIndicator.setVisibility(View.VISIBLE);
		} else {
			mIndicator.setVisibility(View.GONE);
		}
		mPager.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				PointF f1 = new PointF();
				PointF f2 = new PointF();
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_MOVE:
				// Every down, move and up event asks the pager's parents not to intercept, so an
				// enclosing scrolling container does not take over the swipe. Returning false
				// leaves the pager to handle the event itself.
				case MotionEvent.ACTION_UP:
					((ViewGroup) v).requestDisallowInterceptTouchEvent(true);
					if (f1.x == f2.x && f1.y == f2.y) {
						return false;
					}
					break;
				}
				return false;
			}
		});
		mIndicator.setViewPager(mPager);
		mPager.setPageTransformer(true, new ViewPager.PageTransformer() {

			float scale = 0.8f;

			@Override
			public void transformPage(View page, float position) {
				// With scale 0.8, a page at position 0 gets scale 1.0 and one at 1 gets 0.8. At
				// -0.5 the second branch gives 0.2 * -0.5 + 1 = 0.9. Anything a full page or more
				// away stays at 0.8.
				if (0 <= position && position <= 1) {
					page.setScaleY(scale + ((1 - scale) * (1 - position)));
				} else if (-1 < position && position < 0) {
					page.setScaleY((1 - scale) * position + 1);
				} else {
					page.setScaleY(scale);
				}
			}
		});

		// Auto-loop and slide follow the same more-than-one test as the indicator.
		if (list.size() > 1) {
			mPager.autoLoop(true);
			mPager.setSlide(true);
		} else {
			mPager.autoLoop(false);
			mPager.setSlide(false);
		}

	}

	public View getView() {
		return headerView;
	}

	private class ImagePagerAdapter extends PagerAdapter {

		List<CycleList> list_cycle;
		/**
		 * Casts the context to Activity when openPagers builds the adapter, so any other context
		 * type throws ClassCastException there.
		 */
		private LayoutInflater inflater = ((Activity) context)
				.getLayoutInflater();

		ImagePagerAdapter(List<CycleList> list) {
			this.list_cycle = list;
		}

		@Override
		public int getCount() {
			return list_cycle.size();
		}

		@Override
		public Object instantiateItem(ViewGroup view, final int position) {
			View imageLayout = inflater.inflate(R.layout.item_pager_image, view,
					false);
			ImageView imageView = (ImageView) imageLayout
					.findViewById(R.id.image_logo);
			// The image path is appended to a fixed host. The click handler captures the same
			// position to look up that item's url.
			ImageLoader.getInstance().displayImage(
					"http://img.example/" + list_cycle.get(position).getImg_path(),
					imageView,
					MyApplication.getInstance().getOptions_lb(), null);
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent mIntent = new Intent(context,
							WebViewtGGActivity.class);
					mIntent.putExtra("title", "");
					mIntent.putExtra("url", "http://www.site.example/app/"+list_cycle.get(position).getUrl());
					context.startActivity(mIntent);
				}
			});

			((ViewPager) view).addView(imageLayout, 0);

			return imageLayout;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// A page matches only the view that instantiateItem returned, which is also the object
			// destroyItem later removes.
			return view.equals(object);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public void finishUpdate(View container) {

		}
	}
}
