/*
 * Pages through a ready-made list of views, one per page. instantiateItem adds a page's view to
 * the container and returns that same view as the page key. isViewFromObject matches the two by
 * identity, and destroyItem removes the view, which stays in the list so it can be added again.
 */
package com.garrezo.homefragment;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 按钮区的翻页：每页是一个 GridView
 */
public class ViewPager_GridView_Adapter extends PagerAdapter {
    /**
     * The caller owns this list; the page count is its size.
     */
    private List<View> list_Views;

    public ViewPager_GridView_Adapter(List<View> list_Views) {
        this.list_Views = list_Views;
    }

    @Override
    public int getCount() {
        return list_Views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works only because instantiateItem returns the page view itself as its key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(list_Views.get(position));
        return list_Views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
