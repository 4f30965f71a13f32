/*
 * Lays out a paged grid of module buttons. setValues stores the class id and button list, sizes
 * the pager by item count, works out how many pages of ten are needed, and builds one five-column
 * grid per page. A tap on a cell turns the page index and cell position back into a list index,
 * parses that item's module id and opens the matching screen, passing on the stored class id and
 * the item's name. Modules 6, 7 and 8 start for a result with request codes 6, 4 and 5, which
 * needs the context to be an Activity.
 */
package com.garrezo.homefragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.garrezo.R;
import com.garrezo.model.CustomIndexModel;
import com.garrezo.myfragment.CaptureActivity;
import com.garrezo.onlinekaoshi.NewExaminationTwoActivity;
import com.garrezo.util.ChangeColorUtil;
import com.garrezo.util.DensityUtil;
import com.garrezo.ziliao.CaisiDataActivity;
import com.garrezo.zuoye.CaiSiZuoyeActivity;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({ "NewApi", "InflateParams" })
public class GridViewGallery extends LinearLayout {

	private List<CustomIndexModel.ButtonList> list = new ArrayList<CustomIndexModel.ButtonList>();
	private List<View> list_Views;
	private ViewPager viewPager;
	private int viewPager_size;
	// Ten cells per page; with five columns on each grid this makes two rows per page.
	private int pageItemCount = 10;
	private Context context;
	String class_id = "";
	ChangeColorUtil changeColorUtil;
	View view;

	// This form skips initView, so the pager keeps its layout height until setValues runs.
	public GridViewGallery(Context context) {
		super(context);

		this.context = context;
		changeColorUtil = new ChangeColorUtil(context);

		view = LayoutInflater.from(context).inflate(R.layout.channel_activity, null);
		viewPager = (ViewPager) view.findViewById(R.id.vPager);
		addView(view);
	}
	// Calls initView on the still-empty list, so the pager starts at the 80dp height.
	public GridViewGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.list = new ArrayList<CustomIndexModel.ButtonList>();
		changeColorUtil = new ChangeColorUtil(context);

		view = LayoutInflater.from(context).inflate(R.layout.channel_activity, null);
		viewPager = (ViewPager) view.findViewById(R.id.vPager);
		addView(view);
		initView();
	}
	// Order matters: initDots must set viewPager_size before setAdapter loops over it. Each call
	// rebuilds every page from the new list.
	public void setValues(String class_id, List<CustomIndexModel.ButtonList> list) {
		this.list = list;
		this.class_id = class_id;
		initView();
		initDots();
		setAdapter();
	}

	private void setAdapter() {
		list_Views = new ArrayList<View>();
		for (int i = 0; i < viewPager_size; i++) {
			list_Views.add(getViewPagerItem(i));
		}
		ViewPager_GridView_Adapter adapter = new ViewPager_GridView_Adapter(list_Views);
		viewPager.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	private void initView() {
		// Six or more buttons get the taller 145dp pager and fewer get 80dp; e.g. 5 buttons fill a
		// single row at 80dp.
		if (list.size() >= 6) {
			LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 145));
			viewPager.setLayoutParams(params);
		}else {
			LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 80));
			viewPager.setLayoutParams(params);
		}
		
	}

	private void initDots() {
		// 计算ViewPage页数
		if ((list.size() % pageItemCount) == 0) {
			// Exact multiples need no extra page: 20 buttons give 2 pages, and an empty list gives
			// 0 pages, so setAdapter adds none.
			viewPager_size = list.size() / pageItemCount;
		} else if ((list.size() % pageItemCount) != 0) {
			// A remainder adds one partial page: 23 buttons give 23 / 10 + 1 = 3 pages, the last
			// holding 3 cells.
			viewPager_size = list.size() / pageItemCount + 1;
		}
	}

	private View getViewPagerItem(final int index) {
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View view = layoutInflater.inflate(R.layout.channel_viewpage_gridview, null);

		GridView gridView = (GridView) view.findViewById(R.id.vp_gv);

		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gridView.setNumColumns(5);

		// Each grid gets the whole list plus its page index and page size, so its adapter works
		// out its own slice.
		ViewPager_GV_ItemAdapter adapter = new ViewPager_GV_ItemAdapter(context,
				list, index, pageItemCount);

		gridView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
				// Cell position is relative to its page, so the list index is index *
				// pageItemCount + position; e.g. page 2, cell 3 reads item 23. Items with no
				// module id ignore the tap.
				if (TextUtils.isEmpty(list.get(index * pageItemCount + position).getModule_id())) {
					return;
				}
				// Integer.valueOf throws NumberFormatException on a non-numeric module id; numbers
				// outside 1 to 9 fall to default and do nothing.
				switch (Integer.valueOf(list.get(index * pageItemCount + position).getModule_id())) {
				case 1:
					Intent intent1 = new Intent(context, CaisiNowLiveActivity.class);
					intent1.putExtra("class_id", class_id);
					intent1.putExtra("title", list.get(index * pageItemCount + position).getModule_name());
					context.startActivity(intent1);
					break;
				case 2:
					Intent intent2 = new Intent(context, VideoListActivity.class);
					intent2.putExtra("class_id", class_id);
					intent2.putExtra("title", list.get(index * pageItemCount + position).getModule_name());
					context.startActivity(intent2);
					break;
				case 3:
					Intent intent3 = new Intent(context, VoiceListActivity.class);
					intent3.putExtra("class_id", class_id);
					intent3.putExtra("title", list.get(index * pageItemCount + position).getModule_name());
					context.startActivity(intent3);
					break;
				case 4:
					Intent intent4 = new Intent(context, ListenActivity.class);
					intent4.putExtra("class_id", class_id);
					intent4.putExtra("title", list.get(index * pageItemCount + position).getModule_name());
					context.startActivity(intent4);
					break;
				case 5:// 在线考试
					Intent intent5 = new Intent(context, NewExaminationTwoActivity.class);
					intent5.putExtra("last_class_id", class_id);
					// Modules 5 and 6 open the same screen, told apart only by type "2" or "3";
					// only module 6 waits for a result.
					intent5.putExtra("type", "2");
					intent5.putExtra("title", list.get(index * pageItemCount + position).getModule_name());
					context.startActivity(intent5);
					break;
				case 6:
					Intent intent6 = new Intent(context, NewExaminationTwoActivity.class);
					intent6.putExtra("last_class_id", class_id);
					intent6.putExtra("type", "3");
					intent6.putExtra("title", list.get(index * pageItemCount + position).getModule_name());
					((Activity) context).startActivityForResult(intent6,6);
					break;
				case 7:// 作业
					Intent intent7 = new Intent(context, CaiSiZuoyeActivity.class);
					intent7.putExtra("class_id", class_id);
					intent7.putExtra("title", list.get(index * pageItemCount + position).getModule_name());
					((Activity) context).startActivityForResult(intent7, 4);
					break;
				case 8:// 资料
					Intent intent8 = new Intent(context, CaisiDataActivity.class);
					intent8.putExtra("class_id", class_id);
					intent8.putExtra("title", list.get(index * pageItemCount + position).getModule_name());
					((Activity) context).startActivityForResult(intent8, 5);
					break;
				case 9:// 签到
					Intent intent9 = new Intent(context, CaptureActivity.class);
					// Sign-in sends only type "1"; unlike the other modules it passes no class id
					// or title.
					intent9.putExtra("type", "1");
					context.startActivity(intent9);
					break;

				default:
					break;
				}
			}
		});
		return gridView;
	}
}
