/*
 * Builds a header view with a ViewPager of course images and an icon that opens
 * ImageDetailActivity. openPagers sets the URL list and a position, and setValues supplies the
 * class, status and course ids. When the icon is tapped, those values go to the detail screen: the
 * list through a field on MyApplication and the rest as Intent extras. The context passed in must
 * be an Activity, because the click handler and the adapter cast it to one.
 */
package com.galdalix.as.citypicker;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.volley.RequestQueue;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garrezo.MyApplication;
import com.garrezo.R;
import com.garrezo.homefragment.ImageDetailActivity;
import com.garrezo.model.CourseDetailModel;
import com.garrezo.util.ChangeColorUtil;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class PPTView{
	private ViewPager mPager;
	private ImageView icon;
	/**
	 * The URL list shown in the pager. openPagers replaces it, and the icon click hands over
	 * whichever list is current at tap time.
	 */
	List<String> list=new ArrayList<String>();
	private Context context;
	private View headerView;
	MyApplication application;
	ChangeColorUtil changeColorUtil;
	RequestQueue mQueue;
	RelativeLayout back_linear;

	@SuppressWarnings("deprecation")
	public PPTView(final Context context,int type,RequestQueue mQueue,final MyApplication application) {
		this.context = context;
		this.application=application;
		this.mQueue=mQueue;
		changeColorUtil=new ChangeColorUtil(context);
		headerView = LayoutInflater.from(context).inflate(
				R.layout.ppt_view, null);
		icon=(ImageView)headerView.findViewById(R.id.icon);
		icon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The list is shared through the application object rather than the Intent. The
				// detail screen opens at image 0 with the ids from setValues, which stay null
				// until setValues is called.
				application.list=list;
				Intent intent=new Intent(context,ImageDetailActivity.class);
				intent.putExtra("extra_image", 0);
				intent.putExtra("class_id",class_id);
				intent.putExtra("course_status",course_status);
				intent.putExtra("course_id",course_id);
				intent.putExtra("position",position);
				((Activity) context).startActivityForResult(intent, 2);
			}
		});
		back_linear=(RelativeLayout)headerView.findViewById(R.id.back_linear);
		// An alpha of 80 out of 255 leaves the bar's background mostly see-through.
		back_linear.getBackground().setAlpha(80);
		mPager = (ViewPager) headerView.findViewById(R.id.pager);
		mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int arg0) {
				
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
	}
	CourseDetailModel getSeriesCourseDetailModel=new CourseDetailModel();
	int position=0;
	/**
	 * Each call installs a new adapter, so the pager is rebuilt from the given list. The type
	 * argument becomes the position sent to the detail screen.
	 */
	public void openPagers(int type,List<String> list,CourseDetailModel getSeriesCourseDetailModel) {
		this.list=list;
		position=type;
		this.getSeriesCourseDetailModel=getSeriesCourseDetailModel;
		mPager.setAdapter(new ImagePagerAdapter(list));
	}
	public View getView()
	{
		return headerView;
	}

	private class ImagePagerAdapter extends PagerAdapter {
		List<String> list;
		/**
		 * Taken from the Activity behind context, which this cast requires.
		 */
		private LayoutInflater inflater = ((Activity) context).getLayoutInflater();

		ImagePagerAdapter(List<String> list) {
			this.list = list;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object instantiateItem(ViewGroup view, int position) {
			// Each page is a fresh ppt_image layout whose image is loaded by ImageLoader from the
			// URL at the same index, using the application's getOptions_lb settings.
			View imageLayout = inflater.inflate(R.layout.ppt_image, view,
					false);
			ImageView img_logo = (ImageView) imageLayout.findViewById(R.id.image_logo);
			ImageLoader.getInstance().displayImage(list.get(position).toString(), img_logo, application.getOptions_lb(), null);
			((ViewPager) view).addView(imageLayout, 0);
			return imageLayout;
		}
		
		@Override
		public boolean isViewFromObject(View view, Object object) {
			// A page matches its key because instantiateItem returns the page view itself as the
			// key.
			return view.equals(object);
		}

		@Override
		public void finishUpdate(View container) {
		}
	}
	String class_id,course_status;
	String course_id;
	/**
	 * These ids are only read when the icon is tapped, so they must be set before the user can tap
	 * it.
	 */
	public void setValues(String class_id,String course_status,String course_id){
		this.class_id=class_id; this.course_status=course_status;this.course_id=course_id;
	}
}
