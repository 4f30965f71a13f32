/*
 * Shows one exam question as a page of a ViewPager and reports each answer the user gives to the
 * hosting activity. The type string picks the mode: "0" is single choice over up to ten options,
 * "1" is multiple choice built up in aStr and the flag fields, and "2" is free text in an
 * EditText. When the view is created, a stored answer is read from a SharedPreferences file named
 * from subject id, exam id and member id, falling back to the bean's own answer. That answer is
 * redrawn and reported through CallBackValue.SendMessage, as is every later change. The confirm
 * button moves the activity's shared ViewPager and grid adapter to the next question.
 */
package com.garrezo.onlinekaoshi;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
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
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.garrezo.MyApplication;
import com.garrezo.R;
import com.garrezo.util.ChangeColorUtil;
import com.garrezo.util.DensityUtil;
import com.garrezo.util.SPFUtile;
import com.garrezo.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment for one question page; the hosting activity must implement CallBackValue, because
 * onAttach casts it to that interface.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
@SuppressLint("ValidFragment")
public class PostProceedFragment extends Fragment implements View.OnClickListener{
	  /**
	   * Built in onCreateView and used for themed colors, button backgrounds and the images that
	   * changeiamge loads by name.
	   */
	  ChangeColorUtil changeColorUtil;
	  MyApplication application;
	  CallBackValue callBackValue;
	  TextView exercise_type;
	  TextView exercise_number;
	  LinearLayout linear;
	  TextView tv_proceed_sure;
	  TextView tv_proceed_title;
	  TextView tv_proceed_short_content;
	  ImageView imageview;
	  ImageView imageviewtwo;
	  EditText et_proceed_content;
	  TextView tv_proceed_choose_one;
	  TextView tv_proceed_choose_two;
	  TextView tv_proceed_choose_three;
	  TextView tv_proceed_choose_four;
	  TextView tv_proceed_choose_five;
	  TextView tv_proceed_choose_f;
	  TextView tv_proceed_choose_g;
	  TextView tv_proceed_choose_h;
	  TextView tv_proceed_choose_i;
	  TextView tv_proceed_choose_j;
	  LinearLayout linear_a;
	  LinearLayout linear_b;
	  LinearLayout linear_c;
	  LinearLayout linear_d;
	  LinearLayout linear_e;
	  LinearLayout linear_f;
	  LinearLayout linear_g;
	  LinearLayout linear_h;
	  LinearLayout linear_i;
	  LinearLayout linear_j;
	  LinearLayout linear_select;
	  LinearLayout linear_short;
	  LinearLayout linearlayout;
	  TextView tv_a;
	  TextView tv_b;
	  TextView tv_c;
	  TextView tv_d;
	  TextView tv_e;
	  TextView tv_f;
	  TextView tv_g;
	  TextView tv_h;
	  TextView tv_i;
	  TextView tv_j;
	  GridView postpop_gridview;
	  /**
	   * Adapter of the activity's question grid, passed in so the confirm button can move its
	   * selected item along with the pager.
	   */
	  PostPopWindowAdapter windowAdapter;
	  
	  /**
	   * Looked up from the activity in initView, not from this page's view, so every page moves
	   * the same pager.
	   */
	  ViewPager viewpager;
	  /**
	   * Per-exam answer store opened in onCreateView; this class only reads from it, keyed by the
	   * question's qstid.
	   */
	  SharedPreferences preferences;
	  
	  /**
	   * Single-choice markers for leftimage: index 0 draws an option as not chosen and index 1
	   * draws it as chosen.
	   */
	  int [] drawable={R.drawable.register_radiobuttons,R.drawable.register_radiobutton,R.drawable.dui_three,R.drawable.cuo_three};
		/**
		 * Multiple-choice markers for leftimage: index 0 draws an option as unticked and index 1
		 * as ticked.
		 */
		int [] drawable_two={R.drawable.duo_mothree,R.drawable.duo_dui_three,R.drawable.duo_aa_three,R.drawable.duo_cuo_three};
		/**
		 * Holds tv_a to tv_j in order, so list index i belongs to option number i+1; an answer "3"
		 * therefore maps to index 2.
		 */
		List<TextView> list_textview=new ArrayList<TextView>();
		/**
		 * Each flag is true while its option, 1 to 10 in field order, is ticked in multiple-choice
		 * mode; it is kept in step with the matching aStr slot.
		 */
		boolean flag=false,flag_two=false,flag_three=false,flag_four=false;
		boolean flag_five=false,flag_sex=false,flag_seven=false,flag_eight=false;
		boolean flag_night=false,flag_ten=false;
		
	  /**
	   * Answer shown when the page opens: an option number such as "3" for type "0", a comma list
	   * such as "1,3," for type "1", or free text for type "2".
	   */
	  String mem_answer="";
	  String subject_id="";
	  String exam_id="";
	  String name="";
	  /**
	   * Replaced by the constructor argument; the default object only matters when the no-argument
	   * constructor is used.
	   */
	  GetQuesListByTypeBean bean=new GetQuesListByTypeBean();
	  /**
	   * Question mode compared as a string: "0" single choice, "1" multiple choice, "2" text
	   * answer.
	   */
	  String type;
	  /**
	   * Total number of questions, shown after the slash and compared with this page's position to
	   * detect the last question.
	   */
	  int number;
	  /**
	   * Zero-based position of this question, as a decimal string; it is parsed with
	   * Integer.parseInt and incremented for the visible number and for the next page.
	   */
	  String string;
	  /**
	   * Leaves type, string and the ids at their defaults; initView reads type and string, so only
	   * the eight-argument constructor supplies what view creation uses.
	   */
	  public PostProceedFragment() {
		super();
	  }
	/**
	 * Stores the question, its position, mode and exam context in fields; nothing is read until
	 * onCreateView runs.
	 */
	public PostProceedFragment(String name,String  string, String type, GetQuesListByTypeBean bean,int number,PostPopWindowAdapter windowAdapter,String exam_id,String subject_id) {
		super();
		this.string=string;
		this.type=type;
		this.bean=bean;
		this.number=number;
		this.exam_id=exam_id;
		this.subject_id=subject_id;
		this.windowAdapter=windowAdapter;
		this.name=name;
	}
	   @Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		callBackValue=(CallBackValue)getActivity();
	}	
	/**
	 * Sets up the color helper, the application object and the answer store, then inflates the
	 * page and fills it in initView.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		changeColorUtil=new ChangeColorUtil(getActivity());
		application=(MyApplication)getActivity().getApplicationContext();
		// Inflated with a null parent, so the root's layout parameters come from the ViewPager
		// when it adds the page.
		View rootView=inflater.inflate(R.layout.postproceedfragment, null);
		// The file name joins the three ids with no separator, e.g. subject "12", exam "7" and
		// member "305" give the file "127305".
		preferences=getActivity().getSharedPreferences(subject_id+exam_id+SPFUtile.getSharePreferensFinals("memid", getActivity()), Context.MODE_PRIVATE);
		initView(rootView);
		return rootView;
	}
	/**
	 * Binds every view, styles the confirm button and counter, restores the saved answer and then
	 * lays out the page for the question's mode.
	 */
	private void initView(View view) {
		postpop_gridview=(GridView)getActivity().findViewById(R.id.postpop_gridview);
		viewpager=(ViewPager)getActivity().findViewById(R.id.proceed_viewpager);
		imageview=(ImageView)view.findViewById(R.id.imageview);
		imageviewtwo=(ImageView)view.findViewById(R.id.imageviewtwo);
		tv_proceed_sure=(TextView)view.findViewById(R.id.tv_proceed_sure);
		tv_proceed_sure.setOnClickListener(this);
		linear=(LinearLayout)view.findViewById(R.id.linear);
		exercise_type=(TextView)view.findViewById(R.id.exercise_type);
		exercise_number=(TextView)view.findViewById(R.id.exercise_number);
		linear_select=(LinearLayout)view.findViewById(R.id.linear_select);
		linear_short=(LinearLayout)view.findViewById(R.id.linear_short);
		tv_proceed_title=(TextView)view.findViewById(R.id.tv_proceed_title);
		tv_proceed_short_content=(TextView)view.findViewById(R.id.tv_proceed_short_content);
		et_proceed_content=(EditText)view.findViewById(R.id.et_proceed_content);
		// Added for every mode, but it only reports non-empty text; for type "2" a second watcher
		// is added below, so each non-empty edit reaches SendMessage through both.
		et_proceed_content.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				if(s.toString().length()>0){
					 // User edits are reported with select "0" and request code "1", the same pair
					 // the option clicks use.
					 callBackValue.SendMessage(s.toString(),string,type,"0",bean,"1");
				}
			}
		});
		// Label views for options 1 to 10; setoption fills them from the bean.
		tv_proceed_choose_one=(TextView)view.findViewById(R.id.tv_proceed_choose_one);
		tv_proceed_choose_two=(TextView)view.findViewById(R.id.tv_proceed_choose_two);
		tv_proceed_choose_three=(TextView)view.findViewById(R.id.tv_proceed_choose_three);
		tv_proceed_choose_four=(TextView)view.findViewById(R.id.tv_proceed_choose_four);
		tv_proceed_choose_five=(TextView)view.findViewById(R.id.tv_proceed_choose_five);
		tv_proceed_choose_f=(TextView)view.findViewById(R.id.tv_proceed_choose_f);
		tv_proceed_choose_g=(TextView)view.findViewById(R.id.tv_proceed_choose_g);
		tv_proceed_choose_h=(TextView)view.findViewById(R.id.tv_proceed_choose_h);
		tv_proceed_choose_i=(TextView)view.findViewById(R.id.tv_proceed_choose_i);
		tv_proceed_choose_j=(TextView)view.findViewById(R.id.tv_proceed_choose_j);
		
		// Clickable rows for options 1 to 10; each one routes to its own case in onClick.
		linear_a=(LinearLayout)view.findViewById(R.id.linear_a);
		linear_b=(LinearLayout)view.findViewById(R.id.linear_b);
		linear_c=(LinearLayout)view.findViewById(R.id.linear_c);
		linear_d=(LinearLayout)view.findViewById(R.id.linear_d);
		linear_e=(LinearLayout)view.findViewById(R.id.linear_e);
		 linear_f=(LinearLayout)view.findViewById(R.id.linear_f);
		 linear_g=(LinearLayout)view.findViewById(R.id.linear_g);
		 linear_h=(LinearLayout)view.findViewById(R.id.linear_h);
		 linear_i=(LinearLayout)view.findViewById(R.id.linear_i);
		 linear_j=(LinearLayout)view.findViewById(R.id.linear_j);
		linear_a.setOnClickListener(this);
		linear_b.setOnClickListener(this);
		linear_c.setOnClickListener(this);
		linear_d.setOnClickListener(this);
		linear_e.setOnClickListener(this);
		linear_f.setOnClickListener(this);
		linear_g.setOnClickListener(this);
		linear_h.setOnClickListener(this);
		linear_i.setOnClickListener(this);
		linear_j.setOnClickListener(this);
		// Marker views whose background shows each option's state.
		tv_a=(TextView)view.findViewById(R.id.tv_a);
		tv_b=(TextView)view.findViewById(R.id.tv_b);
		tv_c=(TextView)view.findViewById(R.id.tv_c);
		tv_d=(TextView)view.findViewById(R.id.tv_d);
		tv_e=(TextView)view.findViewById(R.id.tv_e);
		tv_f=(TextView)view.findViewById(R.id.tv_f);
		tv_g=(TextView)view.findViewById(R.id.tv_g);
		tv_h=(TextView)view.findViewById(R.id.tv_h);
		tv_i=(TextView)view.findViewById(R.id.tv_i);
		tv_j=(TextView)view.findViewById(R.id.tv_j);
		// Cleared first so that building the view again does not append a second set of ten
		// markers.
		list_textview.clear();
		list_textview.add(tv_a);
		list_textview.add(tv_b);
		list_textview.add(tv_c);
		list_textview.add(tv_d);
		list_textview.add(tv_e);
		list_textview.add(tv_f);
		list_textview.add(tv_g);
		list_textview.add(tv_h);
		list_textview.add(tv_i);
		list_textview.add(tv_j);
		// The confirm button starts inactive and is only enabled once an answer exists.
		tv_proceed_sure.setClickable(false); 
		// With is_custom set to "1", the button and counter use the stored theme color; otherwise
		// they use app_color and a fixed orange.
		if("1".equals(SPFUtile.getSharePreferensFinals("is_custom", getActivity()))){
			// The last question is reached when position + 1 equals the total, e.g. string "4"
			// with number 5; the button then gets the last-question text and the plain text color.
			if(Integer.parseInt(string)+1==number){
				tv_proceed_sure.setText("已是最后一道题"); 
				changeColorUtil.BitmapDra(tv_proceed_sure,getResources().getColor(R.color.text),20); 
			}else{
				tv_proceed_sure.setText("确定"); 
				changeColorUtil.BitmapDra(tv_proceed_sure, changeColorUtil.color(),20); 
			}
			exercise_type.setTextColor(changeColorUtil.color());
			// Counter markup such as "3/20" for string "2" and number 20, with only the current
			// number colored by the stored color value.
			exercise_number.setText(Html.fromHtml("<font color='"+SPFUtile.getSharePreferensFinals("color", getActivity())+"'>"+(Integer.parseInt(string)+1)+"</font>"+"/"+number));
		}else{
			if(Integer.parseInt(string)+1==number){
				tv_proceed_sure.setText("已是最后一道题"); 
				changeColorUtil.BitmapDra(tv_proceed_sure,getResources().getColor(R.color.text),20); 
			}else{
				tv_proceed_sure.setText("确定"); 
				changeColorUtil.BitmapDra(tv_proceed_sure, getResources().getColor(R.color.app_color),20); 
			}
			exercise_number.setText(Html.fromHtml("<font color='#ff8132'>"+(Integer.parseInt(string)+1)+"</font>"+"/"+number));
		}
		// An answer saved under this question's qstid takes precedence; the bean's mem_answer is
		// used only when nothing is stored.
		if(TextUtils.isEmpty(preferences.getString(bean.getQstid(), ""))){
			mem_answer=bean.getMem_answer();	
		}else{
			mem_answer=preferences.getString(bean.getQstid(), "");
		}
		// Single choice: clear all ten markers, hide the confirm button, fill title and options,
		// then mark the restored answer if there is one.
		if(type.equals("0")){
			exercise_type.setText(name);
			   for(int i=0;i<list_textview.size();i++){
					 leftimage(drawable[0], list_textview.get(i));
				    }  
			   tv_proceed_sure.setVisibility(View.GONE);
			tv_proceed_title.setText(bean.getRow_num().toString()+"."+bean.getQstdesc().toString());
			    setoption();
			  if(!TextUtils.isEmpty(mem_answer)){
					  for(int i=0;i<list_textview.size();i++){
						  // The stored answer is a 1-based option number, so "3" marks index 2
						  // (tv_c); a non-numeric answer would throw NumberFormatException here.
						  if(Integer.parseInt(mem_answer)-1==i){   
							     if("1".equals(SPFUtile.getSharePreferensFinals("is_custom", getActivity()))){
										changeiamge("register_radiobutton", list_textview.get(i));
										}else{
											leftimage(drawable[1], list_textview.get(i));
										}  
							     // Restored answers are reported with select "1" and request code
							     // "2", which sets them apart from user changes.
							     callBackValue.SendMessage(mem_answer,string,type,"1",bean,"2");
						  }
					  }
			  }
		}
		// Multiple choice: clear all markers, fill the options, show the confirm button and
		// restore the ticked set from the comma list.
		if(type.equals("1")){
			   for(int i=0;i<list_textview.size();i++){
					 leftimage(drawable_two[0], list_textview.get(i));
				    }  
			  exercise_type.setText(name);
			  tv_proceed_title.setText(bean.getRow_num().toString()+"."+bean.getQstdesc().toString());
			  setoption();
			  tv_proceed_sure.setVisibility(View.VISIBLE);
			  if(!TextUtils.isEmpty(mem_answer)){ 
				    tv_proceed_sure.setClickable(true);
					// split drops trailing empty strings, so "1,3," gives ["1","3"]; each entry is
					// a 1-based option number used as a list index.
					String aa[]=mem_answer.split(",");
					for(int i=0;i<aa.length;i++){
						if("1".equals(SPFUtile.getSharePreferensFinals("is_custom", getActivity()))){
							changeiamge("duo_dui_three", list_textview.get(Integer.parseInt(aa[i])-1));
							}else{
								leftimage(drawable_two[1], list_textview.get(Integer.parseInt(aa[i])-1));
							}
						// Restoring the flag and aStr slot lets a later click untick this option
						// and leaves it in the answer rebuilt by onClick.
						if(aa[i].equals("1")){								    
							 flag=true;
							 aStr[0]="1";
							 }else if(aa[i].equals("2")){
								  flag_two=true;
								  aStr[1]="2";
								 }else if(aa[i].equals("3")){
									  flag_three=true;
									  aStr[2]="3";
									 }else if(aa[i].equals("4")){
										  flag_four=true;
										  aStr[3]="4";
										 }else if(aa[i].equals("5")){
											  flag_five=true;
											  aStr[4]="5";
											 }else if(aa[i].equals("6")){
												  flag_sex=true;
												  aStr[5]="6";
												 }else if(aa[i].equals("7")){
													  flag_seven=true;
													  aStr[6]="7";
													 }else if(aa[i].equals("8")){
														  flag_eight=true;
														  aStr[7]="8";
														 }else if(aa[i].equals("9")){
															  flag_night=true;
															  aStr[8]="9";
															 }else if(aa[i].equals("10")){
																  flag_ten=true;
																  aStr[9]="10";
																 } 
					}    
					// Reports the stored list as it was loaded, not as rebuilt from aStr.
					callBackValue.SendMessage(mem_answer,string,type,"1",bean,"2");  
			  }
		}
		// Text question: hide the option area, show the input area and the confirm button, and
		// show the picture in imageviewtwo if there is one.
		if(type.equals("2")){
			   exercise_type.setText(name);
			   tv_proceed_sure.setVisibility(View.VISIBLE);
			  tv_proceed_short_content.setVisibility(View.GONE);
			  linear_select.setVisibility(View.GONE);
			  linear_short.setVisibility(View.VISIBLE);
			  tv_proceed_title.setText(bean.getRow_num().toString()+"."+bean.getQstdesc().toString());
			  imageview.setVisibility(View.GONE);
			  // Util.removeBlanks trims the picture name first, so a name of blanks alone counts
			  // as no picture.
			  if(TextUtils.isEmpty(Util.removeBlanks(bean.getQstpic()))){
				  imageviewtwo.setVisibility(View.GONE);
				}else{
					imageviewtwo.setVisibility(View.VISIBLE);
					// The image address is a fixed base address followed by the bean's picture
					// name; loading is done by Universal Image Loader with the application's
					// display options.
					ImageLoader.getInstance().displayImage("http://files.example/"+bean.getQstpic(), imageviewtwo,application.getOptions(),null); 
				} 
              // setText runs before the second watcher exists, so only the first watcher sees the
              // restored text; it sends it with select "0", then this block sends it again with
              // "1" and "2".
              if(!TextUtils.isEmpty(mem_answer)){
            	  tv_proceed_sure.setClickable(true);
            	  et_proceed_content.setText(mem_answer);
             	  callBackValue.SendMessage(mem_answer,string,type,"1",bean,"2");
              }
			  // Reports every edit, including an empty one, and keeps the confirm button enabled
			  // only while the text is not empty.
			  et_proceed_content.addTextChangedListener(new TextWatcher() {
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count,
							int after) {
					} 
					@Override
					public void onTextChanged(CharSequence s, int start, int before,
							int count) {
					}
					@Override
					public void afterTextChanged(Editable s) {
						callBackValue.SendMessage(s.toString(),string,type,"0",bean,"1");
						if(TextUtils.isEmpty(s.toString())){
							tv_proceed_sure.setClickable(false);
						}else{
							tv_proceed_sure.setClickable(true);
						}
					}
				});
		}
	}
   /**
    * Implemented by the host activity; each call passes the answer, this page's position, its
    * mode, a select flag, the question bean and a request code.
    */
   public interface CallBackValue {
		public void SendMessage(String post_answer,String  string, String type, String select,GetQuesListByTypeBean ansewr,String requestcode);
	}
	/**
	 * Confirm moves to the next page; each option row either toggles a tick (type "1") or makes
	 * that option the single choice (other types).
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_proceed_sure:
			  // Next page index is position + 1, e.g. string "4" opens page 5, and the grid
			  // adapter selects the same index so both stay in step.
			  viewpager.setCurrentItem(Integer.parseInt(string)+1);
			  windowAdapter.setSelectItem(Integer.parseInt(string)+1);   
			  windowAdapter.notifyDataSetChanged();
			break;
		case R.id.linear_a:
			 // The flag gives the current state of option 1: ticked options are cleared to "0" in
			 // aStr and unticked ones are set to "1".
			 if(type.equals("1")){   
				 if(flag){
					 leftimage(drawable_two[0], tv_a);
					 aStr[0]="0";
					 flag=false;  
				 }else{   
					 aStr[0]="1";
					 if(SPFUtile.getSharePreferensFinals("is_custom", getActivity()).equals("1")){
						     changeiamge("duo_dui_three", tv_a);
					}else{
						 leftimage(drawable_two[1], tv_a);
					}
					flag=true;
				   }
				   // Rebuilds the answer from aStr in option order, e.g. slots "1","0","3" then
				   // all "0" give "1,3,"; an empty result disables confirm.
				   StringBuffer buffer = new StringBuffer();  
			   for(int i=0;i<aStr.length;i++){  
				   if(!"0".equals(aStr[i])){
					   buffer.append(aStr[i]+",");
				   }
			   }  
			   if(TextUtils.isEmpty(buffer.toString())){
				   tv_proceed_sure.setClickable(false);   
			   }else{
				   tv_proceed_sure.setClickable(true); 
			   }
				  callBackValue.SendMessage(buffer.toString(),string,type,"0",bean,"1");    
			 }else{
				 // Single choice: mark option 1, clear the other nine markers and report "1" as
				 // the whole answer.
				 if("1".equals(SPFUtile.getSharePreferensFinals("is_custom", getActivity()))){
						 changeiamge("register_radiobutton", tv_a);
						}else{
							 leftimage(drawable[1], tv_a);
						}
					 leftimage(drawable[0], tv_b);
					 leftimage(drawable[0], tv_c);
					 leftimage(drawable[0], tv_d);
					 leftimage(drawable[0], tv_e);
					 leftimage(drawable[0], tv_f);
					 
					 leftimage(drawable[0], tv_g);
					 leftimage(drawable[0], tv_h);
					 leftimage(drawable[0], tv_i);
					 leftimage(drawable[0], tv_j);
				  callBackValue.SendMessage("1",string,type,"0",bean,"1");   
			 }
			break;
		// Same toggle and rebuild as option 1, using flag_two and aStr[1] with the value "2".
		case R.id.linear_b:
			 if(type.equals("1")){     
				 if(flag_two){   
					 aStr[1]="0";  
					 leftimage(drawable_two[0], tv_b);
					 flag_two=false;
				 }else{
					 aStr[1]="2";
					 if(SPFUtile.getSharePreferensFinals("is_custom", getActivity()).equals("1")){
						     changeiamge("duo_dui_three", tv_b);  
					}else{
						 leftimage(drawable_two[1], tv_b);
					}
					 flag_two=true;
				   }
			   StringBuffer buffer = new StringBuffer();
			   for(int i=0;i<aStr.length;i++){
				   if(!"0".equals(aStr[i])){
					   buffer.append(aStr[i]+",");
				   }
			   }
			   if(TextUtils.isEmpty(buffer.toString())){
				   tv_proceed_sure.setClickable(false); 
			   }else{
				   tv_proceed_sure.setClickable(true);
			   }
				  callBackValue.SendMessage(buffer.toString(),string,type,"0",bean,"1");  
			 }else{
				 leftimage(drawable[0], tv_a);
				 leftimage(drawable[0], tv_c);  
				 leftimage(drawable[0], tv_d);
				 leftimage(drawable[0], tv_e);
				 if("1".equals(SPFUtile.getSharePreferensFinals("is_custom", getActivity()))){
					 changeiamge("register_radiobutton", tv_b);
					}else{
						 leftimage(drawable[1], tv_b);
					}
				 leftimage(drawable[0], tv_f);
				 leftimage(drawable[0], tv_g);
				 leftimage(drawable[0], tv_h);
				 leftimage(drawable[0], tv_i);
				 leftimage(drawable[0], tv_j);
				  callBackValue.SendMessage("2",string,type,"0",bean,"1");   
			 }
			break;
		// Same toggle as option 1, using flag_three and aStr[2] with the value "3".
		case R.id.linear_c:
			 if(type.equals("1")){      
				 if(flag_three){
					 aStr[2]="0";
					 leftimage(drawable_two[0], tv_c);
					 flag_three=false; 
				 }else{
					 aStr[2]="3"; 
					 if(SPFUtile.getSharePreferensFinals("is_custom", getActivity()).equals("1")){
						     changeiamge("duo_dui_three", tv_c);
					}else{
						 leftimage(drawable_two[1], tv_c);
					}
					flag_three=true;   
				   }
			   StringBuffer buffer = new StringBuffer();
			   for(int i=0;i<aStr.length;i++){
				   if(!"0".equals(aStr[i])){
					   buffer.append(aStr[i]+",");
				   }
			   }
			   if(TextUtils.isEmpty(buffer.toString())){
				   tv_proceed_sure.setClickable(false);
			   }else{
				   tv_proceed_sure.setClickable(true);
			   }
				  callBackValue.SendMessage(buffer.toString(),string,type,"0",bean,"1");   
			 }else{
				 leftimage(drawable[0], tv_a);
				 leftimage(drawable[0], tv_b); 
				 leftimage(drawable[0], tv_d);
				 leftimage(drawable[0], tv_e);
				 leftimage(drawable[0], tv_f);
				 leftimage(drawable[0], tv_g);
				 leftimage(drawable[0], tv_h);
				 leftimage(drawable[0], tv_i);
				 leftimage(drawable[0], tv_j);
				 if("1".equals(SPFUtile.getSharePreferensFinals("is_custom", getActivity()))){
					 changeiamge("register_radiobutton", tv_c);
					}else{
						 leftimage(drawable[1], tv_c);
					}
				  callBackValue.SendMessage("3",string,type,"0",bean,"1");  
			 }
			break;
		// Same toggle as option 1, using flag_four and aStr[3] with the value "4".
		case R.id.linear_d:
			 if(type.equals("1")){     
				 if(flag_four){
					 aStr[3]="0";
					 leftimage(drawable_two[0], tv_d);
					 flag_four=false; 
				 }else{
					 aStr[3]="4";
					 if(SPFUtile.getSharePreferensFinals("is_custom", getActivity()).equals("1")){
						     changeiamge("duo_dui_three", tv_d);
					}else{
						 leftimage(drawable_two[1], tv_d);
					}
					flag_four=true;
				   }
			   StringBuffer buffer = new StringBuffer();
			   for(int i=0;i<aStr.length;i++){  
				   if(!"0".equals(aStr[i])){
					   buffer.append(aStr[i]+",");
				   }
			   }  
			   if(TextUtils.isEmpty(buffer.toString())){
				   tv_proceed_sure.setClickable(false);
			   }else{
				   tv_proceed_sure.setClickable(true);
			   }
				  callBackValue.SendMessage(buffer.toString(),string,type,"0",bean,"1");    
			 }else{
				 leftimage(drawable[0], tv_a);
				 leftimage(drawable[0], tv_b);
				 leftimage(drawable[0], tv_c);
				 leftimage(drawable[0], tv_e);
				 leftimage(drawable[0], tv_f);
				 leftimage(drawable[0], tv_g);
				 leftimage(drawable[0], tv_h);
				 leftimage(drawable[0], tv_i);
				 leftimage(drawable[0], tv_j);
				 if("1".equals(SPFUtile.getSharePreferensFinals("is_custom", getActivity()))){
					 changeiamge("register_radiobutton", tv_d);
					}else{
						 leftimage(drawable[1], tv_d);
					}
				  callBackValue.SendMessage("4",string,type,"0",bean,"1");  
			 }
			break;
		// Same toggle as option 1, using flag_five and aStr[4] with the value "5".
		case R.id.linear_e:
			 if(type.equals("1")){    
				 if(flag_five){
					 aStr[4]="0";
					 leftimage(drawable_two[0], tv_e);
					 flag_five=false;
				 }else{
					 aStr[4]="5";
					 if(SPFUtile.getSharePreferensFinals("is_custom", getActivity()).equals("1")){
						     changeiamge("duo_dui_three", tv_e);
					}else{
						 leftimage(drawable_two[1], tv_e);
					}
					flag_five=true;
				   }
			   StringBuffer buffer = new StringBuffer();
			   for(int i=0;i<aStr.length;i++){
				   if(!"0".equals(aStr[i])){
					   buffer.append(aStr[i]+",");
				   }
			   } 
			   if(TextUtils.isEmpty(buffer.toString())){
				   tv_proceed_sure.setClickable(false);
			   }else{
				   tv_proceed_sure.setClickable(true);
			   } 
				  callBackValue.SendMessage(buffer.toString(),string,type,"0",bean,"1");   
			 }else{
				 leftimage(drawable[0], tv_a);
				 leftimage(drawable[0], tv_b);
				 leftimage(drawable[0], tv_c);
				 leftimage(drawable[0], tv_d);
				 leftimage(drawable[0], tv_f);
				 leftimage(drawable[0], tv_g);
				 leftimage(drawable[0], tv_h);
				 leftimage(drawable[0], tv_i);
				 leftimage(drawable[0], tv_j);
				 if("1".equals(SPFUtile.getSharePreferensFinals("is_custom", getActivity()))){
					 changeiamge("register_radiobutton", tv_e);
					}else{
						 leftimage(drawable[1], tv_e);
					}
				  callBackValue.SendMessage("5",string,type,"0",bean,"1");  
			 }
			break;
		// Same toggle as option 1, using flag_sex and aStr[5] with the value "6".
		case R.id.linear_f:
			 if(type.equals("1")){     
				 if(flag_sex){
					 aStr[5]="0";
					 leftimage(drawable_two[0], tv_f);
					 flag_sex=false; 
				 }else{
					 aStr[5]="6";
					 if(SPFUtile.getSharePreferensFinals("is_custom", getActivity()).equals("1")){
						     changeiamge("duo_dui_three", tv_f);
					}else{
						 leftimage(drawable_two[1], tv_f);
					}
					flag_sex=true; 
				   }
			   StringBuffer buffer = new StringBuffer();
			   for(int i=0;i<aStr.length;i++){
				   if(!"0".equals(aStr[i])){
					   buffer.append(aStr[i]+","); 
				   }
			   } 
			   if(TextUtils.isEmpty(buffer.toString())){
			    	 tv_proceed_sure.setClickable(false);
			    }else{
			    	 tv_proceed_sure.setClickable(true);
			    } 
				  callBackValue.SendMessage(buffer.toString(),string,type,"0",bean,"1");  
			 }else{
				 leftimage(drawable[0], tv_a);
				 leftimage(drawable[0], tv_b);
				 leftimage(drawable[0], tv_c);
				 leftimage(drawable[0], tv_d);
				 if("1".equals(SPFUtile.getSharePreferensFinals("is_custom", getActivity()))){
					 changeiamge("register_radiobutton", tv_f);
					}else{
						 leftimage(drawable[1], tv_f);
					}
				 leftimage(drawable[0], tv_e);
				 leftimage(drawable[0], tv_g);
				 leftimage(drawable[0], tv_h);
				 leftimage(drawable[0], tv_i);
				 leftimage(drawable[0], tv_j);
				  callBackValue.SendMessage("6",string,type,"0",bean,"1");   
			 }
			break;
		// Same toggle as option 1, using flag_seven and aStr[6] with the value "7".
		case R.id.linear_g:  
			 if(type.equals("1")){      
				 if(flag_seven){
					 aStr[6]="0";
					 leftimage(drawable_two[0], tv_g);
					 flag_seven=false;  
				 }else{
					 aStr[6]="7";
					 if(SPFUtile.getSharePreferensFinals("is_custom", getActivity()).equals("1")){
						     changeiamge("duo_dui_three", tv_g);
					}else{
						 leftimage(drawable_two[1], tv_g);
					}
					flag_seven=true; 
				   }
			   StringBuffer buffer = new StringBuffer();
			   for(int i=0;i<aStr.length;i++){
				   if(!"0".equals(aStr[i])){
					   buffer.append(aStr[i]+",");
				   }
			   }
			   if(TextUtils.isEmpty(buffer.toString())){
			    	 tv_proceed_sure.setClickable(false);
			    }else{
			    	 tv_proceed_sure.setClickable(true);
			    } 
				  callBackValue.SendMessage(buffer.toString(),string,type,"0",bean,"1");   
			 }else{
				 leftimage(drawable[0], tv_a);
				 leftimage(drawable[0], tv_b);
				 leftimage(drawable[0], tv_c);
				 leftimage(drawable[0], tv_d);
				 if("1".equals(SPFUtile.getSharePreferensFinals("is_custom", getActivity()))){
					 changeiamge("register_radiobutton", tv_g);
					}else{
						 leftimage(drawable[1], tv_g);
					}
				 leftimage(drawable[0], tv_e);
				 leftimage(drawable[0], tv_f);
				 leftimage(drawable[0], tv_h);
				 leftimage(drawable[0], tv_i);
				 leftimage(drawable[0], tv_j);
				  callBackValue.SendMessage("7",string,type,"0",bean,"1");   
			 }
			break;  
		// Same toggle as option 1, using flag_eight and aStr[7] with the value "8".
		case R.id.linear_h:   
			 if(type.equals("1")){      
				 if(flag_eight){    
					 aStr[7]="0";
					 leftimage(drawable_two[0], tv_h);
					 flag_eight=false; 
				 }else{  
					 aStr[7]="8";    
					 if(SPFUtile.getSharePreferensFinals("is_custom", getActivity()).equals("1")){
						     changeiamge("duo_dui_three", tv_h);
					}else{
						 leftimage(drawable_two[1], tv_h);
					}
					flag_eight=true; 
				   }
			   StringBuffer buffer = new StringBuffer();
			   for(int i=0;i<aStr.length;i++){
				   if(!"0".equals(aStr[i])){
					   buffer.append(aStr[i]+",");
				   }
			   }
			   if(TextUtils.isEmpty(buffer.toString())){
			    	 tv_proceed_sure.setClickable(false);
			    }else{
			    	 tv_proceed_sure.setClickable(true);
			    } 
				  callBackValue.SendMessage(buffer.toString(),string,type,"0",bean,"1");     
			 }else{
				 leftimage(drawable[0], tv_a);
				 leftimage(drawable[0], tv_b);
				 leftimage(drawable[0], tv_c);
				 leftimage(drawable[0], tv_d);
				 if("1".equals(SPFUtile.getSharePreferensFinals("is_custom", getActivity()))){
					 changeiamge("register_radiobutton", tv_h);
					}else{
						 leftimage(drawable[1], tv_h);
					}
				 leftimage(drawable[0], tv_e);
				 leftimage(drawable[0], tv_f);
				 leftimage(drawable[0], tv_g);
				 leftimage(drawable[0], tv_i);
				 leftimage(drawable[0], tv_j);
				  callBackValue.SendMessage("8",string,type,"0",bean,"1");   
			 }
			break;
		// Same toggle as option 1, using flag_night and aStr[8] with the value "9".
		case R.id.linear_i:
			 if(type.equals("1")){       
				 if(flag_night){
					 aStr[8]="0";
					 leftimage(drawable_two[0], tv_i);
					 flag_night=false;
				 }else{
					 aStr[8]="9";
					 if(SPFUtile.getSharePreferensFinals("is_custom", getActivity()).equals("1")){
						     changeiamge("duo_dui_three", tv_i);
					}else{
						 leftimage(drawable_two[1], tv_i);
					}
					flag_night=true;
				   }
			   StringBuffer buffer = new StringBuffer();
			   for(int i=0;i<aStr.length;i++){
				   if(!"0".equals(aStr[i])){
					   buffer.append(aStr[i]+",");
				   }
			   }
			   if(TextUtils.isEmpty(buffer.toString())){
			    	 tv_proceed_sure.setClickable(false);
			    }else{
			    	 tv_proceed_sure.setClickable(true);
			    } 
				  callBackValue.SendMessage(buffer.toString(),string,type,"0",bean,"1");     
			 }else{
				 leftimage(drawable[0], tv_a);
				 leftimage(drawable[0], tv_b);
				 leftimage(drawable[0], tv_c);
				 leftimage(drawable[0], tv_d);
				 if("1".equals(SPFUtile.getSharePreferensFinals("is_custom", getActivity()))){
					 changeiamge("register_radiobutton", tv_i);
					}else{
						 leftimage(drawable[1], tv_i);
					}
				 leftimage(drawable[0], tv_e);
				 leftimage(drawable[0], tv_f);
				 leftimage(drawable[0], tv_g);
				 leftimage(drawable[0], tv_h);
				 leftimage(drawable[0], tv_j); 
				  callBackValue.SendMessage("9",string,type,"0",bean,"1");    
			 }
			break;
		// Same toggle as option 1, using flag_ten and aStr[9]; its value "10" is the only
		// two-digit entry, e.g. options 2 and 10 give "2,10,".
		case R.id.linear_j:
			 if(type.equals("1")){           
				 if(flag_ten){   
					 aStr[9]="0";
					 leftimage(drawable_two[0], tv_j);
					 flag_ten=false;
				 }else{
					 aStr[9]="10";
					 if(SPFUtile.getSharePreferensFinals("is_custom", getActivity()).equals("1")){
						     changeiamge("duo_dui_three", tv_j);
					}else{
						 leftimage(drawable_two[1], tv_j);
					}
					flag_ten=true;
				   }
			   StringBuffer buffer = new StringBuffer();
			   for(int i=0;i<aStr.length;i++){
				   if(!"0".equals(aStr[i])){
					   buffer.append(aStr[i]+",");
				   }
			   }
			   if(TextUtils.isEmpty(buffer.toString())){
			    	 tv_proceed_sure.setClickable(false);
			    }else{
			    	 tv_proceed_sure.setClickable(true);
			    } 
				  callBackValue.SendMessage(buffer.toString(),string,type,"0",bean,"1");     
			 }else{
				 leftimage(drawable[0], tv_a);
				 leftimage(drawable[0], tv_b);
				 leftimage(drawable[0], tv_c);
				 leftimage(drawable[0], tv_d);
				 if("1".equals(SPFUtile.getSharePreferensFinals("is_custom", getActivity()))){
					 changeiamge("register_radiobutton", tv_j);
					}else{
						 leftimage(drawable[1], tv_j);
					}
				 leftimage(drawable[0], tv_e);
				 leftimage(drawable[0], tv_f);
				 leftimage(drawable[0], tv_g);
				 leftimage(drawable[0], tv_h);
				 leftimage(drawable[0], tv_i);
				  callBackValue.SendMessage("10",string,type,"0",bean,"1");     
			 }
			break;
		default:
			break;
		}
	}
	/**
	 * Loads the marker resource, sizes it to a 34dp square and sets it as the view's background,
	 * replacing whatever marker was there.
	 */
	public void leftimage(int resId,TextView textView){    
		Drawable drawable =getResources().getDrawable(resId);  
		drawable.setBounds(0,0, DensityUtil.dip2px(getActivity(), 34),DensityUtil.dip2px(getActivity(), 34)); 
		textView.setBackground(drawable);
	}
	/**
	 * Loads name + ".png" through ChangeColorUtil.getPic and sets it as the background only when
	 * the load returns a bitmap; otherwise the old marker stays.
	 */
	public void changeiamge(String name,View view){
	      Bitmap bitmaporg =changeColorUtil.getPic(name+".png");
	      BitmapDrawable drawable=new BitmapDrawable(bitmaporg);
	      if(changeColorUtil.getPic(name+".png")!=null){
	    	  view.setBackground(drawable);
	      } 
	}
	
	/**
	 * Shows a row for each non-empty option and hides the rest, so an option's row and its number
	 * stay the same when earlier options are empty.
	 */
	public void setoption(){    
		// Options 1 to 4 call toString before the check, so they must not be null; options 5 to 10
		// pass the value to isEmpty, which treats null like empty.
		if(TextUtils.isEmpty(bean.getOption1().toString())){
			linear_a.setVisibility(View.GONE);
		}else{
			tv_proceed_choose_one.setText(bean.getOption1().toString());
			linear_a.setVisibility(View.VISIBLE);
		}
		if(TextUtils.isEmpty(bean.getOption2().toString())){
			linear_b.setVisibility(View.GONE);
		}else{
			tv_proceed_choose_two.setText(bean.getOption2().toString());
			linear_b.setVisibility(View.VISIBLE);
		}
		if(TextUtils.isEmpty(bean.getOption3().toString())){
			linear_c.setVisibility(View.GONE);
		}else{
			tv_proceed_choose_three.setText(bean.getOption3().toString());
			linear_c.setVisibility(View.VISIBLE);
		}
		if(TextUtils.isEmpty(bean.getOption4().toString())){
			linear_d.setVisibility(View.GONE);
		}else{
			tv_proceed_choose_four.setText(bean.getOption4().toString());
			linear_d.setVisibility(View.VISIBLE);
		}
		if(!TextUtils.isEmpty(bean.getOption5())){
			linear_e.setVisibility(View.VISIBLE);
			tv_proceed_choose_five.setText(bean.getOption5().toString());
		}else{
			linear_e.setVisibility(View.GONE);
		}
		if(!TextUtils.isEmpty(bean.getOption6())){
			linear_f.setVisibility(View.VISIBLE);
			tv_proceed_choose_f.setText(bean.getOption6().toString());
		}else{
			linear_f.setVisibility(View.GONE);
		}
		if(!TextUtils.isEmpty(bean.getOption7())){
			linear_g.setVisibility(View.VISIBLE);
			tv_proceed_choose_g.setText(bean.getOption7().toString());
		}else{
			linear_g.setVisibility(View.GONE);
		}
		if(!TextUtils.isEmpty(bean.getOption8())){
			linear_h.setVisibility(View.VISIBLE);
			tv_proceed_choose_h.setText(bean.getOption8().toString());
		}else{
			linear_h.setVisibility(View.GONE);
		}
		if(!TextUtils.isEmpty(bean.getOption9())){
			linear_i.setVisibility(View.VISIBLE);
			tv_proceed_choose_i.setText(bean.getOption9().toString());
		}else{
			linear_i.setVisibility(View.GONE);
		}
		if(!TextUtils.isEmpty(bean.getOption10())){
			linear_j.setVisibility(View.VISIBLE);
			tv_proceed_choose_j.setText(bean.getOption10().toString());
		}else{
			linear_j.setVisibility(View.GONE);
		}
		// Choice questions show the picture in imageview, so the text-mode image view is hidden
		// here.
		imageviewtwo.setVisibility(View.GONE);
		if(TextUtils.isEmpty(Util.removeBlanks(bean.getQstpic()))){
			imageview.setVisibility(View.GONE);
		}else{
			imageview.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage("http://files.example/"+bean.getQstpic(), imageview,application.getOptions(),null);
		}
	}
	/**
	 * Slot i holds "0" or the option number i+1 as a string; field initializers run before the
	 * constructor body, so it is ready although declared last.
	 */
	String [] aStr={"0","0","0","0","0","0","0","0","0","0"};    
}
