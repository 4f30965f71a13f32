/*
 * Lays homework attachments out in pages of a 4-column grid inside a ViewPager, with each page's
 * cells filled by ViewPager_GV_ItemTwoAdapter. Tapping a cell maps it back to its item in the full
 * list and opens it by file type. Media types open a web page, images open ImageActivity, and
 * anything else goes to the system VIEW action. Every intent also carries the title and the type.
 */
package com.garrezo.zuoye;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.android.volley.RequestQueue;
import com.garrezo.util.SPFUtile;

import java.util.List;

/**
 * 作业详情的附件：每页一行 4 个，左右翻页；点开音视频（5、6）走媒体链接，图片（7）全屏，其余交给系统打开
 */
@SuppressLint("ViewConstructor")
public class GridViewGalleryTwo extends LinearLayout {

	/**
	 * Sets both the grid's column count and the number of items per page, so page count and item
	 * index both depend on it.
	 */
	private int pageItemCount = 4;

	public GridViewGalleryTwo(final Context context, final List<ZuoyeDetailGridviewBean> list, final String title, RequestQueue mQueue, String tag) {
		super(context);
		ViewPager viewPager = new ViewPager(context);
		addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// Rounds up: 9 items give (9 + 3) / 4 = 3 pages, and an empty list gives 0 pages.
		final int pages = (list.size() + pageItemCount - 1) / pageItemCount;
		viewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return pages;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// Each page's grid is also its key object, so identity comparison is enough.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, final int index) {
				GridView gridView = new GridView(context);
				gridView.setNumColumns(pageItemCount);
				// The cell adapter gets the full list plus the page index and page size, and picks
				// its own slice from them.
				gridView.setAdapter(new ViewPager_GV_ItemTwoAdapter(context, list, index, pageItemCount));
				gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// Converts a page cell back to a list index: page 2, cell 1 is item 2 * 4
						// + 1 = 9.
						ZuoyeDetailGridviewBean bean = list.get(index * pageItemCount + position);
						Intent intent;
						// Types "5" and "6" go to the media page, with the file name and the
						// current token in the query.
						if ("5".equals(bean.getSingle_file_type()) || "6".equals(bean.getSingle_file_type())) {
							intent = new Intent(context, WenJianWebViewtActivity.class);
							intent.putExtra("url", "http://api.example/app/cos/getMedia.php?filepath=" + bean.getFile_type_name() + "&token=" + SPFUtile.getSharePreferensFinals("token", context));
						} else if ("7".equals(bean.getSingle_file_type())) {
							// Type "7" opens the in-app full-screen image viewer.
							intent = new Intent(context, ImageActivity.class);
							intent.putExtra("url", "http://files.example/" + bean.getFile_type_name());
						} else {
							// Any other type is handed to whichever app handles a VIEW of the
							// file's address.
							intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://files.example/" + bean.getFile_type_name()));
						}
						// Title and type are added after the branch, so all three kinds of intent
						// carry them.
						intent.putExtra("title", title);
						intent.putExtra("detail", bean.getSingle_file_type());
						context.startActivity(intent);
					}
				});
				container.addView(gridView);
				return gridView;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				// Pages are removed when they scroll out of the pager's kept range and are rebuilt
				// by instantiateItem when they come back.
				container.removeView((View) object);
			}
		});
	}
}
