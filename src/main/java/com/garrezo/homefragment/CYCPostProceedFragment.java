/*
 * Renders one question from a GetCourseQuesModel as a page with its type label, a coloured
 * "number/total" counter, the title and up to four options. It reports every answer change to the
 * host activity through CallBackValue. For type "2" each option toggles on its own and the picks
 * build up in aStr; for the other types a tap marks one option and clears the other three. Typed
 * text is also reported as it changes. When the "is_custom" preference is "1", selected options
 * use themed bitmaps from ChangeColorUtil instead of the bundled drawables.
 */
package com.garrezo.homefragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrezo.MyApplication;
import com.garrezo.R;
import com.garrezo.model.GetCourseQuesModel;
import com.garrezo.onlinekaoshi.PostPopWindowAdapter;
import com.garrezo.util.ChangeColorUtil;
import com.garrezo.util.DensityUtil;
import com.garrezo.util.SPFUtile;

import java.util.ArrayList;
import java.util.List;

/**
 * The host activity must implement CallBackValue, and its layout must hold the postpop_gridview
 * and proceed_viewpager ids, because both are looked up on the activity.
 */
@SuppressLint({"ValidFragment", "InflateParams"})
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
@SuppressWarnings("deprecation")
public class CYCPostProceedFragment extends Fragment implements OnClickListener {

	// Zero-based index of this question; the counter shows position + 1.
	int position;
	GetCourseQuesModel bean = new GetCourseQuesModel();
	int size;
	PostPopWindowAdapter windowAdapter;

	TextView exercise_type, exercise_number;
	LinearLayout linear_select,linear_short;
	LinearLayout linearlayout;
	ImageView imageview, imageviewtwo;
	LinearLayout linear;
	GridView postpop_gridview;
	ViewPager viewpager;

	EditText et_proceed_content;
	TextView tv_proceed_title;

	TextView tv_proceed_short_content;
	
	TextView tv_proceed_choose_one;
	LinearLayout linear_a;
	TextView tv_a;

	TextView tv_proceed_choose_two;
	LinearLayout linear_b;
	TextView tv_b;

	TextView tv_proceed_choose_three;
	LinearLayout linear_c;
	TextView tv_c;
	
	TextView tv_proceed_choose_four;
	LinearLayout linear_d;
	TextView tv_d;
	// Radio-style backgrounds: index 0 is unselected and index 1 is selected; setChangeBac picks
	// from this array.
	int[] drawable = new int[] { R.drawable.register_radiobuttons,
			R.drawable.register_radiobutton, R.drawable.dui_three,
			R.drawable.cuo_three };
	// Tick-box backgrounds for multi-choice: index 0 is unticked and index 1 is ticked.
	int[] drawable_two = new int[] { R.drawable.duo_mothree, R.drawable.duo_dui_three,
			R.drawable.duo_aa_three, R.drawable.duo_cuo_three };
	// Tick state of options A to D for multi-choice. Each toggle flips one of these together with
	// the matching slot of aStr, so the two must stay in step.
	boolean flag = false;
	boolean flag_two = false;
	boolean flag_three = false;
	boolean flag_four = false;

	ChangeColorUtil changeColorUtil;
	// Options A to D in order, so list index i matches aStr[i] and drawable choices by index.
	List<TextView> list_textview = new ArrayList<TextView>();

	public interface CallBackValue {
		void SendMessage(String value, int position,
				GetCourseQuesModel getCourseQuesModel, String qsttype,
				String[] aStr);
	}

	CallBackValue callBackValue;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Throws ClassCastException if the activity does not implement CallBackValue.
		callBackValue = (CallBackValue) getActivity();
	}

	public CYCPostProceedFragment() {
	}

	public CYCPostProceedFragment(int position,
			GetCourseQuesModel getCourseQuesModel, int size,
			PostPopWindowAdapter postPopWindowAdapter) {
		this.position = position;
		this.bean = getCourseQuesModel;
		this.size = size;
		this.windowAdapter = postPopWindowAdapter;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container,
			final Bundle savedInstanceState) {
		changeColorUtil=new ChangeColorUtil(getActivity());
		application = (MyApplication) getActivity().getApplicationContext();
		View view = inflater.inflate(R.layout.postproceedfragment, null);
		initView(view);
		return view;
	}

	MyApplication application;
	// Per-option multi-choice answer: "0" when unticked, otherwise the option's number ("1" for A
	// through "4" for D). It lives on the fragment rather than the view, so picks survive when the
	// view is rebuilt.
	String[] aStr = { "0", "0", "0", "0" };

	private void initView(View view) {
		postpop_gridview = (GridView) getActivity().findViewById(
				R.id.postpop_gridview);
		viewpager = (ViewPager) getActivity().findViewById(R.id.proceed_viewpager);
		imageview=(ImageView) view.findViewById(R.id.imageview);
		imageviewtwo=(ImageView) view.findViewById(R.id.imageviewtwo);
		linear=(LinearLayout) view.findViewById(R.id.linear);
		exercise_type = (TextView) view.findViewById(R.id.exercise_type);
		exercise_number = (TextView) view.findViewById(R.id.exercise_number);
		linear_select = (LinearLayout) view.findViewById(R.id.linear_select);
		linear_short = (LinearLayout) view.findViewById(R.id.linear_short);
		tv_proceed_title = (TextView) view.findViewById(R.id.tv_proceed_title);
		tv_proceed_short_content = (TextView) view.findViewById(R.id.tv_proceed_short_content);
		et_proceed_content = (EditText) view.findViewById(R.id.et_proceed_content);
		et_proceed_content.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Empty text is never reported, so clearing the field leaves the last non-empty
				// answer with the host.
				if (s.toString().length() > 0) {
					callBackValue.SendMessage(s.toString(), position, bean,bean.getQsttype(), aStr);
				}
			}
		});

		tv_proceed_choose_one = (TextView) view
				.findViewById(R.id.tv_proceed_choose_one);
		tv_proceed_choose_two = (TextView) view
				.findViewById(R.id.tv_proceed_choose_two);
		tv_proceed_choose_three = (TextView) view
				.findViewById(R.id.tv_proceed_choose_three);
		tv_proceed_choose_four = (TextView) view
				.findViewById(R.id.tv_proceed_choose_four);
		

		linear_a = (LinearLayout) view.findViewById(R.id.linear_a);
		linear_b = (LinearLayout) view.findViewById(R.id.linear_b);
		linear_c = (LinearLayout) view.findViewById(R.id.linear_c);
		linear_d = (LinearLayout) view.findViewById(R.id.linear_d);
		linear_a.setOnClickListener(this);
		linear_b.setOnClickListener(this);
		linear_c.setOnClickListener(this);
		linear_d.setOnClickListener(this);

		tv_a = (TextView) view.findViewById(R.id.tv_a);
		tv_b = (TextView) view.findViewById(R.id.tv_b);
		tv_c = (TextView) view.findViewById(R.id.tv_c);
		tv_d = (TextView) view.findViewById(R.id.tv_d);

		// Clearing first stops a rebuilt view from appending a second set of four views after the
		// first.
		list_textview.clear();
		list_textview.add(tv_a);
		list_textview.add(tv_b);
		list_textview.add(tv_c);
		list_textview.add(tv_d);
		exercise_type.setTextColor(changeColorUtil.color());
		// The current number is wrapped in a font tag using the theme colour. For example,
		// position 2 and size 10 give a coloured "3" followed by "/10".
		exercise_number.setText(Html.fromHtml("<font color='"
				+ changeColorUtil.getColors() + "'>". toString()
				+ (position + 1) + "</font>".toString() + "/" + size));
		// Codes "1", "2" and "4" are labelled single-choice, multiple-choice and true/false; any
		// other code leaves the label as laid out.
		if (bean.getQsttype().equals("1")) {
			exercise_type.setText("单项选择题");
		} else if (bean.getQsttype().equals("2")) {
			exercise_type.setText("多项选择题");
		} else if (bean.getQsttype().equals("4")) {
			exercise_type.setText("判断题");
		}
		
		// Every option starts unselected, using the tick-box images for multi-choice and the radio
		// images otherwise. Multi-choice options already ticked in aStr are shown ticked again.
		for (int i = 0; i < list_textview.size(); i++) {
			if (bean.getQsttype().equals("2")) {
				leftimage(drawable_two[0], list_textview.get(i));
				if (!"0".equals(aStr[i])) {
					if (SPFUtile.getSharePreferensFinals("is_custom", getActivity()).equals("1")) {
						changeiamge("duo_dui_three", list_textview.get(i));
					} else {
						leftimage(drawable_two[1], list_textview.get(i));
					}
				}
			} else {
				leftimage(drawable[0], list_textview.get(i));
			}
		}
		/**
		 * 问题标题
		 */
		tv_proceed_title.setText(bean.getRow_num().toString() + "."
				+ bean.getQstdesc().toString());
		setoption();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.linear_a:
			// Multi-choice branch: tapping option A flips its tick, and the same pattern repeats
			// for B, C and D with their own flag and aStr slot.
			if (bean.getQsttype().equals("2")) {
				if (flag) {
					leftimage(drawable_two[0], tv_a);
					aStr[0] = "0";
					flag = false;
				} else {
					if (SPFUtile.getSharePreferensFinals("is_custom", getActivity()).equals("1")) {
						changeiamge("duo_dui_three",tv_a);
					}else {
						leftimage(drawable_two[1], tv_a);
					}
					
					aStr[0] = "1";
					flag = true;
				}
				// For multi-choice the value is always "1"; the actual picks travel in aStr.
				callBackValue.SendMessage("1", position, bean, bean.getQsttype(),
						aStr);
			} else {
				// Single-choice branch: the other three options go back to unselected before A is
				// marked, so at most one option shows as chosen.
				leftimage(drawable[0], tv_b);
				leftimage(drawable[0], tv_c);
				leftimage(drawable[0], tv_d);
				setChangeBac(1, tv_a);
				// The value sent is the option's number ("1" here for A), and aStr is passed
				// unchanged.
				callBackValue.SendMessage("1", position, bean, bean.getQsttype(),
						aStr);
			}
			break;
		case R.id.linear_b:
			if (bean.getQsttype().equals("2")) {
				if (flag_two) {
					leftimage(drawable_two[0], tv_b);
					aStr[1] = "0";
					flag_two = false;
				} else {
					if (SPFUtile.getSharePreferensFinals("is_custom", getActivity()).equals("1")) {
						changeiamge("duo_dui_three",tv_b);
					}else {
					leftimage(drawable_two[1], tv_b);
					}
					aStr[1] = "2";
					flag_two = true;
				}
				callBackValue.SendMessage("1", position, bean, bean.getQsttype(),
						aStr);
			} else {
				leftimage(drawable[0], tv_a);
				leftimage(drawable[0], tv_c);
				leftimage(drawable[0], tv_d);
				setChangeBac(1, tv_b);
				callBackValue.SendMessage("2", position, bean, bean.getQsttype(),
						aStr);
			}
			break;
		case R.id.linear_c:
			if (bean.getQsttype().equals("2")) {
				if (flag_three) {
					leftimage(drawable_two[0], tv_c);
					aStr[2] = "0";
					flag_three = false;
				} else {
					if (SPFUtile.getSharePreferensFinals("is_custom", getActivity()).equals("1")) {
						changeiamge("duo_dui_three",tv_c);
					}else {
					leftimage(drawable_two[1], tv_c);
					}
					// Each slot stores its own option number rather than "1", so aStr of
					// {"0","2","3","0"} means B and C are ticked.
					aStr[2] = "3";
					flag_three = true;
				}
				callBackValue.SendMessage("1", position, bean, bean.getQsttype(),
						aStr);
			} else {
				leftimage(drawable[0], tv_a);
				leftimage(drawable[0], tv_b);
				leftimage(drawable[0], tv_d);
				setChangeBac(1, tv_c);
				callBackValue.SendMessage("3", position, bean, bean.getQsttype(),
						aStr);
			}
			break;
		case R.id.linear_d:
			if (bean.getQsttype().equals("2")) {
				if (flag_four) {
					leftimage(drawable_two[0], tv_d);
					aStr[3] = "0";
					flag_four = false;
				} else {
					if (SPFUtile.getSharePreferensFinals("is_custom", getActivity()).equals("1")) {
						changeiamge("duo_dui_three",tv_d);
					}else {
						leftimage(drawable_two[1], tv_d);
					}
					aStr[3] = "4";
					flag_four = true;
				}
				
				callBackValue.SendMessage("1", position, bean, bean.getQsttype(),
						aStr);
			} else {
				leftimage(drawable[0], tv_a);
				leftimage(drawable[0], tv_b);
				leftimage(drawable[0], tv_c);
				setChangeBac(1, tv_d);
				callBackValue.SendMessage("4", position, bean, bean.getQsttype(),
						aStr);
			}
			break;
		}
	}
		/**
		 * 设置选中背景，自定义主题时使用自定义图片
		 * @param i
		 * @param textView
		 */
	public void setChangeBac(int i, TextView textView) {
		
				// Custom theme: the themed "register_radiobutton" bitmap replaces drawable[i], so
				// i is ignored in that case.
				if ("1".equals(SPFUtile.getSharePreferensFinals("is_custom",getActivity()))) {
					changeiamge("register_radiobutton",textView);
				}else {
					leftimage(drawable[i], textView);
				}
			
		
		
	}

	/**
	 * textview background
	 * 
	 * @param resId
	 * @param textView
	 */
	public void leftimage(int resId, TextView textView) {
		// Loads the bundled resource and sets it as the view's background.
		Drawable drawable = getResources().getDrawable(resId);
		drawable.setBounds(0, 0, DensityUtil.dip2px(getActivity(), 34),
				DensityUtil.dip2px(getActivity(), 34));
		textView.setBackground(drawable);

	}
	public void changeiamge(String imgName,View textView1){
		
		// Loads imgName + ".png" through ChangeColorUtil, for example "duo_dui_three.png" for a
		// ticked box.
		Bitmap bit=changeColorUtil.getPic(imgName+ ".png");
		BitmapDrawable bd=new BitmapDrawable(bit);
		Bitmap _returnDrawable=changeColorUtil.getPic(imgName+ ".png");
		
		// If the picture cannot be loaded, the current background is left unchanged.
		if (_returnDrawable != null) {
			textView1.setBackground(bd);
		}
		
	} 
	/**
	 * 设置是否显示选项
	 */
	public void setoption() {
		// Each option row is shown only when its text is non-empty, so a true/false question with
		// two options shows just rows A and B.
		if (TextUtils.isEmpty(bean.getOption1().toString())) {
			linear_a.setVisibility(View.GONE);
		} else {
			tv_proceed_choose_one.setText(bean.getOption1().toString());
			linear_a.setVisibility(View.VISIBLE);
		}
		if (TextUtils.isEmpty(bean.getOption2().toString())) {
			linear_b.setVisibility(View.GONE);
		} else {
			tv_proceed_choose_two.setText(bean.getOption2().toString());
			linear_b.setVisibility(View.VISIBLE);
		}

		if (TextUtils.isEmpty(bean.getOption3().toString())) {
			linear_c.setVisibility(View.GONE);
		} else {
			tv_proceed_choose_three.setText(bean.getOption3().toString());
			linear_c.setVisibility(View.VISIBLE);
		}

		if (TextUtils.isEmpty(bean.getOption4().toString())) {
			linear_d.setVisibility(View.GONE);
		} else {
			tv_proceed_choose_four.setText(bean.getOption4().toString());
			linear_d.setVisibility(View.VISIBLE);
		}
	
	}
	
}
