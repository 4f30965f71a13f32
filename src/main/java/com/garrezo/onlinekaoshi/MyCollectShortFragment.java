/*
 * Shows one saved short-answer question as a page of the host activity's MyViewPager. It displays
 * a position counter, the question text, an optional picture, the reference answer and the user's
 * saved answer, all taken from the bean passed to the constructor. onCreateView builds the colour
 * helper, then initView fills every view, then changeColer tints the two buttons. The previous and
 * next buttons do not track a page index of their own. They read the pager's current item and step
 * it by one.
 */
package com.garrezo.onlinekaoshi;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.garrezo.MyApplication;
import com.garrezo.R;
import com.garrezo.util.ChangeColorUtil;
import com.garrezo.util.SPFUtile;
import com.garrezo.util.Util;
import com.garrezo.viewutil.MyViewPager;

/***
 * 这是继承Fragment做viewpager切换 这是简答相关的页面
 */
@SuppressLint("ValidFragment")
public class MyCollectShortFragment extends Fragment implements View.OnClickListener {
	View view;
	GetQuesListByTypeBean type_bean;
	ImageView imageview;
	int number;// 第几道
	String num_total;// 总数
	TextView tv_collectshort_number;
	TextView tv_collectradio_name;
	MyViewPager myradio_viewpager;
	TextView tv_radioabove, tv_radionext;
	TextView et_collectshort_my_content;
	TextView tv_collectshort_rightanswer, tv_collectshort_content,
			tv_collectshort_consultanswer;
	MyApplication application;
	ChangeColorUtil changeColorUtil;

	/**
	 * Everything the page shows comes from these three arguments. number is printed before the
	 * slash and num_total after it, so a counter reads like "3/10".
	 */
	@SuppressLint("ValidFragment")
	public MyCollectShortFragment(GetQuesListByTypeBean type_bean,
			String num_total, int number) {
		this.type_bean = type_bean;
		this.num_total = num_total;
		this.number = number;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// changeColorUtil has to exist before initView runs, because the custom-colour branch
		// there calls changeColorUtil.color(). changeColer runs after initView because the buttons
		// it tints are only looked up there.
		changeColorUtil = new ChangeColorUtil(getActivity());
		application = (MyApplication) getActivity().getApplicationContext();
		view = inflater.inflate(R.layout.mycollectshortfragment, null);
		initView(view);
		changeColer();
		return view;
	}

	public void changeColer() {
		tv_radioabove.setBackgroundColor(changeColorUtil.color());
		tv_radionext.setBackgroundColor(changeColorUtil.color());
	}

	private void initView(View view) {
		// The pager is found in the activity's layout, not in this fragment's inflated view, so
		// the host layout must contain R.id.myradio_viewpager for the buttons to work.
		myradio_viewpager = (MyViewPager) getActivity().findViewById(
				R.id.myradio_viewpager);
		tv_collectradio_name = (TextView) view
				.findViewById(R.id.tv_collectradio_name);
		tv_collectradio_name.setText("简答题");
		tv_collectshort_number = (TextView) view
				.findViewById(R.id.tv_collectshort_number);
		imageview = (ImageView) view.findViewById(R.id.imageview);
		// When the "is_custom" preference is "1", the stored "color" preference string becomes the
		// HTML font colour of the number and the title takes changeColorUtil's colour. Otherwise
		// the number is fixed blue and the title uses app_color. For example, number 3 and
		// num_total "10" give a coloured "3" followed by "/10".
		if (SPFUtile.getSharePreferensFinals("is_custom", getActivity())
				.equals("1")) {
			tv_collectshort_number.setText(Html
					.fromHtml("<font color='"
							+ SPFUtile.getSharePreferensFinals("color",
									getActivity()) + "'>" + number
							+ "</font>/" + num_total));
			tv_collectradio_name.setTextColor(changeColorUtil.color());
		} else {
			tv_collectshort_number.setText(Html
					.fromHtml("<font color='#0084ff'>" + number
							+ "</font>/" + num_total));
			tv_collectradio_name.setTextColor(getActivity().getResources().getColor(
					R.color.app_color));
		}
		tv_collectshort_content = (TextView) view
				.findViewById(R.id.tv_collectshort_content);
		tv_collectshort_consultanswer = (TextView) view
				.findViewById(R.id.tv_collectshort_consultanswer);
		tv_collectshort_rightanswer = (TextView) view
				.findViewById(R.id.tv_collectshort_rightanswer);
		et_collectshort_my_content = (TextView) view
				.findViewById(R.id.et_collectshort_my_content);
		tv_collectshort_consultanswer.setVisibility(View.VISIBLE);
		tv_radioabove = (TextView) view.findViewById(R.id.tv_radioabove);
		tv_radionext = (TextView) view.findViewById(R.id.tv_radionext);
		tv_radioabove.setOnClickListener(this);
		tv_radionext.setOnClickListener(this);
		// toString is called on getQstdesc here and on getMem_answer below, so both must be
		// non-null.
		tv_collectshort_content.setText(type_bean.getQstdesc().toString());
		// An empty or null answer shows the placeholder "暂无解析" rather than a blank field.
		if(TextUtils.isEmpty(type_bean.getAnswer())){
			tv_collectshort_rightanswer.setText("暂无解析");
		}
		else{
			tv_collectshort_rightanswer.setText(type_bean.getAnswer());
		}
		
		// The picture is shown only when the path is still non-empty after Util.removeBlanks. It
		// is then loaded by ImageLoader with the application's display options and the path
		// appended to a fixed base address.
		if (TextUtils.isEmpty(Util.removeBlanks(type_bean.getQstpic()))) {
			imageview.setVisibility(View.GONE);
		} else {
			imageview.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(
					"http://images.example/" + type_bean.getQstpic(), imageview,
					application.getOptions(), null);
		}
		et_collectshort_my_content.setText(type_bean.getMem_answer()
				.toString());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_radioabove:
			// Paging is relative to whatever item the pager shows at the moment, not to this
			// fragment's number.
			int currentItem = myradio_viewpager.getCurrentItem();
			myradio_viewpager.setCurrentItem(currentItem - 1);// 上一页
			break;
		case R.id.tv_radionext:
			int currentItem1 = myradio_viewpager.getCurrentItem();
			myradio_viewpager.setCurrentItem(currentItem1 + 1);// 下一页
			break;

		default:
			break;
		}

	}

}
