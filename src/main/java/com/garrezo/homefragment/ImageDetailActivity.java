/*
 * Pages full-screen through the slide images held in MyApplication.list, starting at the
 * extra_image index. Reaching the last page, unless course_status is "2", sends
 * RecordCourseTimeasyn with the page count. getRecordCourseTime stores a new status, and
 * onBackPressed sends course_status back with result code 2.
 */
package com.garrezo.homefragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garrezo.MyApplication;
import com.garrezo.R;
import com.garrezo.asyn.RecordCourseTimeasyn;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 幻灯片课程全屏查看（图片在 MyApplication.list）；看到最后一页时记录学习，返回时带回课程状态
 */
public class ImageDetailActivity extends Activity {
    MyApplication application;
    String course_status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_detail);
        application = (MyApplication) getApplicationContext();
        application.addActivity(this);
        course_status = getIntent().getStringExtra("course_status");
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // Reads the shared list on every call. The list must not change size while this
                // screen is open, or ViewPager throws for an unnotified count change.
                return application.list.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself, so each page's key object is its
                // own view.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = (ImageView) getLayoutInflater().inflate(R.layout.ppt_image, container, false);
                ImageLoader.getInstance().displayImage(application.list.get(position), image, application.getOptions_lb());
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        ViewPager.SimpleOnPageChangeListener listener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Example: with 10 images only position 9 records, sending "10" as the page. A
                // status of "2" skips the call.
                if (position == application.list.size() - 1 && !"2".equals(course_status)) {
                    new RecordCourseTimeasyn(ImageDetailActivity.this).postHttp(application.getRequestQueue(), "0", String.valueOf(position + 1),
                            getIntent().getStringExtra("course_id"), 5, getIntent().getIntExtra("position", 0));
                }
            }
        };
        // The start page is set before the listener is added, so no callback fires for it. The
        // explicit call below covers that page and records at once when the viewer opens on the
        // last slide.
        pager.setCurrentItem(getIntent().getIntExtra("extra_image", 0));
        pager.addOnPageChangeListener(listener);
        listener.onPageSelected(pager.getCurrentItem());
    }

    /**
     * Updating the field here means a later visit to the last page skips recording once the status
     * is "2".
     */
    public void getRecordCourseTime(String course_status) {
        this.course_status = course_status;
    }

    public void getErrorRecordCourseTime() {
    }

    @Override
    public void onBackPressed() {
        setResult(2, new Intent().putExtra("course_status", course_status));
        finish();
    }
}
