/*
 * Builds the banner header for the home screen. The constructor inflates the layout and fixes the
 * pager container to the given height. openPagers binds a list of cycle items to a looping pager
 * with a dot indicator, page scaling and auto-play. ImagePagerAdapter builds each page, loads its
 * picture by URL and on tap opens a course via IntentActivityUtil for module "1" or a column
 * screen for module "2". The class id stored by openPagers is read at tap time. The context must
 * be an Activity, since the adapter casts it to get its inflater.
 */
package com.garrezo.homefragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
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
import com.garrezo.model.CustomIndexModel;
import com.garrezo.util.ChangeColorUtil;
import com.garrezo.viewutil.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({ "InflateParams", "ClickableViewAccessibility" })
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class HomeHeaderView {
	/** 图片轮播视图 */
	private LinearLayout pagerlay;
	private LoopViewPager mPager;
	private CirclePageIndicator mIndicator;
	private Context context;
	private View headerView;
	ChangeColorUtil changeColorUtil;
	String class_id = "";
	List<CustomIndexModel.CycleList> list_cycle = new ArrayList<CustomIndexModel.CycleList>();
	// height is in pixels and replaces the container's layout height. The params are cast to
	// LinearLayout.LayoutParams, so the container must sit inside a LinearLayout.
	public HomeHeaderView(Context context, int height) {
		super();
		this.context = context;
		changeColorUtil = new ChangeColorUtil(context);

		headerView = LayoutInflater.from(context).inflate(R.layout.view_headertwo, null);
		mPager = (LoopViewPager) headerView.findViewById(R.id.pager);
		pagerlay = (LinearLayout) headerView.findViewById(R.id.pagerlay);
		LinearLayout.LayoutParams lp = (android.widget.LinearLayout.LayoutParams) pagerlay.getLayoutParams();
		lp.height = height;
		pagerlay.setLayoutParams(lp);
		
		
	}

	public void openPagers(List<CustomIndexModel.CycleList> list_cycle,String class_id) {
		this.list_cycle = list_cycle;
		this.class_id = class_id;
		mPager.setAdapter(new ImagePagerAdapter(list_cycle));
		mIndicator = (CirclePageIndicator) headerView.findViewById(R.id.indicator);
		mIndicator.setFillColor(changeColorUtil.color());
		// One or zero banners need no dots, so the indicator is hidden and not bound here.
		if(list_cycle.size()>1) {
			mIndicator.setViewPager(mPager);
			mIndicator.setVisibility(View.VISIBLE);
		}else {
			mIndicator.setVisibility(View.GONE);
		}
		
		// Asks parent views not to intercept down, move and up events, so horizontal swipes stay
		// with the banner. The listener returns false, leaving the pager to handle the touch
		// itself.
		mPager.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				PointF pointDown = new PointF();  
                PointF pointUp = new PointF();  
                switch (event.getAction()) {  
                case MotionEvent.ACTION_DOWN:  
                case MotionEvent.ACTION_MOVE:  
                case MotionEvent.ACTION_UP:  
                     // 通知ViewPager不要拦截子View事件
                     ((ViewGroup) v).requestDisallowInterceptTouchEvent(true);  
                     if(pointDown.x == pointUp.x && pointDown.y == pointUp.y){  
                         return false;
                     }  
                     break;  
                default:  
                     break;  
                } 
				return false;
			}
		});
		
			mIndicator.setViewPager(mPager);
		
		
		// Scales only the height, with 0.8 as the smallest scale; the true flag makes the pager
		// draw its pages in reverse order.
		mPager.setPageTransformer(true, new ViewPager.PageTransformer() {
			float scale = 0.8f;
			@Override
			public void transformPage(View page, float position) {
				// Worked example: at position 0.5 the first formula and at -0.5 the second both
				// give 0.9, at 0 the page is full size, and pages one width away or more stay at
				// 0.8.
				if (position >= 0 && position <= 1) {
					// position在0-1之前表示从第2页向第一页滑动的过程
					// 缩小当前页到原来的80%
					page.setScaleY(scale + (1 - scale) * (1 - position));
				} else if (position > -1 && position < 0) {
					// position在-1-0之间表示从第一页向第2页滑动的过程
					// 放大全部页从原来的80%到100%
					page.setScaleY(1 + (1 - scale) * position);
				} else {
					// position <=-1,在第一页左边的时候
					// position >= 1,在第2页右边的时候
					page.setScaleY(scale);
				}
			}
		});
		// With one or zero banners both auto-play and swiping are off, matching the hidden
		// indicator.
		if (list_cycle.size() <= 1) {
			mPager.autoLoop(false);
			mPager.setSlide(false);
		} else {
			mPager.autoLoop(true);
			mPager.setSlide(true);
		}
	}

	public View getView() {
		return headerView;
	}

	/** 图片轮播适配器 */
	private class ImagePagerAdapter extends PagerAdapter {
		private LayoutInflater inflater;
		List<CustomIndexModel.CycleList> list_cycle;
		ImagePagerAdapter(List<CustomIndexModel.CycleList> list_cycle) {
			super();
			// This cast throws ClassCastException when the header was built with a context that is
			// not an Activity.
			inflater = ((Activity) context).getLayoutInflater();
			this.list_cycle = list_cycle;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			View imageLayout = inflater.inflate(R.layout.item_pager_image, container, false);
			ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image_logo);
			// The image URL is a fixed base followed by the item's pic_path.
			ImageLoader.getInstance().displayImage("http://media.example/" + list_cycle.get(position).getPic_path(), imageView, MyApplication.getInstance().getOptions_lb(), null);
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Module "1" needs both type and id and passes the stored class id and page
					// position on. Module "2" needs only the id and opens the column screen with
					// type "1". Any other module value ignores the tap.
					if ("1".equals(list_cycle.get(position).getModule())) {
						if (TextUtils.isEmpty(list_cycle.get(position).getModule_type()) || TextUtils.isEmpty(list_cycle.get(position).getModule_id())) {
							return;
						}

						IntentActivityUtil.kechengIntentActivity(context, 
								list_cycle.get(position).getModule_type(), 
								list_cycle.get(position).getModule_id(), 
								class_id, 
								position);
					}else if("2".equals(list_cycle.get(position).getModule())){
						if (TextUtils.isEmpty(list_cycle.get(position).getModule_id())) {
							return;
						}
						Intent intent = new Intent(context, ZhuanlanInformationActivity.class);
						intent.putExtra("column_id", list_cycle.get(position).getModule_id());
						intent.putExtra("type", "1");
						context.startActivity(intent);
					}
				}
			});
			((ViewPager) container).addView(imageLayout, 0);
			return imageLayout;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public void finishUpdate(View view) {
		}

		@Override
		public int getCount() {
			// The page count is the list size, so an empty list gives an empty pager.
			return list_cycle.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// View does not override equals, so a page matches only the exact view that
			// instantiateItem returned.
			return view.equals(object);
		}

	}

}
