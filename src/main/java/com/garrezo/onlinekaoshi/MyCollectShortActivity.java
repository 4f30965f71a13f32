/*
 * Pages through the member's collected written-answer questions one per page and rebuilds the
 * pager whenever the list changes. sp_classlist installs a new FragmentStatePagerAdapter over
 * list_bean and puts the pager back near the page it was on. The right title button un-collects
 * the question on screen. Saved fragment and pager state are both dropped, so after recreation the
 * pages come only from the fresh request in onCreate.
 */
package com.garrezo.onlinekaoshi;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.garrezo.MyApplication;
import com.garrezo.R;
import com.garrezo.util.ChangeColorUtil;
import com.garrezo.viewutil.MyViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏：收藏的简答题，一页一题（MyCollectShortFragment），右上角取消收藏当前这题
 */
public class MyCollectShortActivity extends FragmentActivity implements View.OnClickListener {
    RequestQueue mQueue;
    MyApplication application;
    List<GetQuesListByTypeBean> list_bean = new ArrayList<>();
    /** 已发出取消收藏、等待回复的题目，按点击顺序 */
    List<GetQuesListByTypeBean> pending = new ArrayList<>();
    MyViewPager myradio_viewpager;
    Button leftBtn, rightBtn;
    TextView title_text, tv_no;
    RelativeLayout title_bar_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Dropping the saved fragment state before super.onCreate stops the FragmentManager from
        // restoring old question pages, so the pages are rebuilt from the question request instead.
        if (savedInstanceState != null) {
            savedInstanceState.putParcelable("android:support:fragments", null);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycollectshort);
        application = (MyApplication) this.getApplicationContext();
        application.addActivity(this);
        mQueue = application.getRequestQueue();
        title_bar_layout = (RelativeLayout) findViewById(R.id.title_bar_layout);
        title_bar_layout.setBackgroundColor(new ChangeColorUtil(this).color());
        tv_no = (TextView) findViewById(R.id.tv_no);
        myradio_viewpager = (MyViewPager) findViewById(R.id.myradio_viewpager);
        leftBtn = (Button) findViewById(R.id.leftBtn);
        leftBtn.setOnClickListener(this);
        rightBtn = (Button) findViewById(R.id.rightBtn);
        rightBtn.setText("取消收藏");
        rightBtn.setOnClickListener(this);
        title_text = (TextView) findViewById(R.id.title_text);
        title_text.setText(getIntent().getStringExtra("title"));
        new getQuesListByTypeAsyn(this).postHttp(mQueue, getIntent().getStringExtra("subject_id"), "2",
                getIntent().getStringExtra("question_type"), "1", "100");
    }

    public void sp_classlist(List<GetQuesListByTypeBean> list) {
        list_bean = list;
        // Read before setAdapter replaces the adapter, so the page can be restored afterwards.
        int current = myradio_viewpager.getCurrentItem();
        myradio_viewpager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Each page gets its bean, the total as a string and a 1-based number; the third
                // of 7 questions gets "7" and 3.
                return new MyCollectShortFragment(list_bean.get(position), list_bean.size() + "", position + 1);
            }

            @Override
            public int getCount() {
                // Reads list_bean at call time, so the count tracks removals from that list.
                return list_bean.size();
            }

            @Override
            public Parcelable saveState() {
                // The pages are dropped when the screen is recreated, so their state names none.
                return null;
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes the pager drop and recreate every page on
                // notifyDataSetChanged instead of keeping old ones.
                return PagerAdapter.POSITION_NONE;
            }
        });
        // Keeps the index in range after a removal: on the last of 5 pages, index 4, un-collecting
        // leaves 4 and min(4, 3) selects the new last page; an empty list gives -1.
        myradio_viewpager.setCurrentItem(Math.min(current, list.size() - 1));
        // Hiding the button on an empty list keeps onClick from indexing into it.
        rightBtn.setVisibility(list.size() == 0 ? View.GONE : View.VISIBLE);
        tv_no.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
    }

    /** 取消收藏成功：取消收藏的那题移出 */
    public void quxiaojianda() {
        if (!pending.isEmpty()) {
            // Replies are matched to taps in click order; remove(Object) compares by identity,
            // since the bean does not override equals.
            list_bean.remove(pending.remove(0));
        }
        sp_classlist(list_bean);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.leftBtn) {
            finish();
        } else if (v.getId() == R.id.rightBtn) {
            // The page on screen at tap time picks the bean, and it is queued before the request
            // so the reply can remove it.
            pending.add(list_bean.get(myradio_viewpager.getCurrentItem()));
            new CollectOperateasyn(this).postHttp(mQueue, getIntent().getStringExtra("subject_id"),
                    list_bean.get(myradio_viewpager.getCurrentItem()).getQstid(), "0");
        }
    }
}
