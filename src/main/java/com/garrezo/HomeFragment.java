/*
 * Builds a home screen from one CustomIndexModel: getCustomIndex fills three stacked containers
 * (class info at the top, an optional carousel and button grid in the middle, then the module
 * sections), and addModuleList turns each displayed module entry into a section. The helper
 * objects are created once, on first use, and reused on later loads, while their containers are
 * emptied and refilled each time. class_id, customIndexModel and moduleLists are kept as fields,
 * so the refresh listener, the settings button and the update methods (questionnaireListValue,
 * delWork_id, delDoc_id, videoState) all act on the most recently loaded data.
 */
package com.garrezo;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garrezo.asyn.CustomIndexasyn;
import com.garrezo.homefragment.ClassInforUtil;
import com.garrezo.homefragment.ColumnListUtils;
import com.garrezo.homefragment.ExamListUtils;
import com.garrezo.homefragment.GridViewGallery;
import com.garrezo.homefragment.HomeHeaderView;
import com.garrezo.homefragment.LiveUtils;
import com.garrezo.homefragment.MokuaiSettingActivity;
import com.garrezo.homefragment.NoticeUtil;
import com.garrezo.homefragment.QuestionnaireListUtil;
import com.garrezo.homefragment.ReadPartyListUtil;
import com.garrezo.homefragment.StudyIndexUtils;
import com.garrezo.homefragment.VideoCourseListUtil;
import com.garrezo.homefragment.VoiceCourseListUtil;
import com.garrezo.homefragment.ZiLiaoUtils;
import com.garrezo.homefragment.ZuoYeUtils;
import com.garrezo.model.CustomIndexModel;
import com.garrezo.util.ChangeColorUtil;
import com.garrezo.util.DensityUtil;
import com.garrezo.viewutil.RefreshableView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class HomeFragment extends Fragment implements View.OnClickListener {
	
	ScrollView scrollview;
	/**
	 * addtop_linear holds the class-info view, moudle_linear holds the carousel and button grid,
	 * addview_linear holds one view per displayed module, and gxsz_linear wraps the settings
	 * button and stays hidden until data has loaded.
	 */
	LinearLayout addtop_linear,moudle_linear,addview_linear,gxsz_linear;
	RefreshableView refreshLayout;
	ClassInforUtil classInforUtil;
	/**
	 * Starts as an empty model and is replaced by each getCustomIndex call; questionnaireListValue
	 * edits this instance in place.
	 */
	CustomIndexModel customIndexModel=new CustomIndexModel();
	List<CustomIndexModel.ModuleList> moduleLists=new ArrayList<>();
	VoiceCourseListUtil voiceCourseListUtil;
	VideoCourseListUtil courseListUtil;
	HomeHeaderView homeHeaderView;
	NoticeUtil noticeUtil;
	LiveUtils liveUtils;
	ColumnListUtils columnListUtils;
	ExamListUtils examListUtils;
	QuestionnaireListUtil questionnaireListUtil;
	ZuoYeUtils zuoYeUtils;
	ZiLiaoUtils ziLiaoUtils;
	ReadPartyListUtil readPartyListUtil;
	StudyIndexUtils studyIndexUtils;
	GridViewGallery gallery;
	TextView gexingshezi;
	/**
	 * Defaults to an empty string; the fragment arguments set it, and each getCustomIndex call
	 * overwrites it.
	 */
	String class_id="";
	ChangeColorUtil changeColorUtil;
	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_homeframe,null, false);
		changeColorUtil=new ChangeColorUtil(getActivity());
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView(view);
		Bundle bundle=this.getArguments();
		if(bundle!=null){
			// getString gives null when the key is missing, and that value is stored and passed on
			// to the request unchanged.
			class_id=bundle.getString("class_id");
			asyn(class_id);
		}
	}
	public void initView(View view){
		refreshLayout=(RefreshableView) view.findViewById(R.id.refreshLayout);
		// A pull to refresh repeats the request with the current class_id, which getCustomIndex
		// may have replaced since the arguments were read.
		refreshLayout.setRefreshListener(new RefreshableView.RefreshListener() {
			@Override
			public void onRefresh(RefreshableView view) {
				asyn(class_id);
			}
		});
		scrollview=(ScrollView) view.findViewById(R.id.filling_scrollview);
		// DensityUtil.slipConflict receives both the scroll view and the refresh layout, so the
		// two scrolling views are coordinated through one call.
		DensityUtil.slipConflict(scrollview, refreshLayout);
		addtop_linear=(LinearLayout) view.findViewById(R.id.addtop_linear);
		moudle_linear=(LinearLayout) view.findViewById(R.id.moudle_linear);
		addview_linear=(LinearLayout) view.findViewById(R.id.addview_linear);
		gxsz_linear=(LinearLayout) view.findViewById(R.id.gxsz_linear);
		gexingshezi=(TextView) view.findViewById(R.id.gexingshezi);
		gexingshezi.setOnClickListener(HomeFragment.this);
	}

	public void asyn(String class_id){
		new CustomIndexasyn(getActivity()).postHttp(class_id);
	}
	
	/**
	 * Stops any running refresh first, then applies the model, so both a pull-to-refresh and the
	 * first load end here on success.
	 */
	public void getCustomIndex(CustomIndexModel customIndexModel,String class_id){
		if(refreshLayout!=null){
			refreshLayout.finishRefresh();
		}
		this.class_id=class_id;
		this.customIndexModel=customIndexModel;
		gxsz_linear.setVisibility(View.VISIBLE);
		// The settings button is restyled on every load, with a 20dp value and a width of 2 passed
		// to DensityUtil, using the color from changeColorUtil for both its outline and its text.
		DensityUtil.setBackgroundDrawable(gexingshezi, getResources().getColor(R.color.backgrount),DensityUtil.dip2px(getActivity(), 20), 2,changeColorUtil.color());
		gexingshezi.setTextColor(changeColorUtil.color());
		// The class-info view is created and attached only on the first load. Later loads keep the
		// same view and only push new values into it.
		if (classInforUtil==null) {
			classInforUtil=new ClassInforUtil(getActivity());
			addtop_linear.removeAllViews();
			addtop_linear.addView(classInforUtil.getView());
		}
		if (classInforUtil!=null) {
			classInforUtil.getValues(customIndexModel.getClass_info(),class_id);
		}
		// The header and the grid are reused objects, so the container has to be emptied before
		// they are added again. Android throws if a view that already has a parent is added a
		// second time.
		moudle_linear.removeAllViews();
		if (homeHeaderView==null) {
			homeHeaderView=new HomeHeaderView(getActivity(), DensityUtil.widthOrhighNoView(getActivity(), 1125, 540, 0));
		}
		// The carousel is attached only when the cycle list is non-empty, and the button grid
		// below follows the same rule. With an empty list that part is left out, because the
		// container was just cleared.
		if (customIndexModel.getCycleList().size()>0) {
			moudle_linear.addView(homeHeaderView.getView());
			homeHeaderView.openPagers(customIndexModel.getCycleList(),class_id);
		}
		if (gallery==null) {
			gallery=new GridViewGallery(getActivity());
		}
		if (customIndexModel.getButtonList().size()>0) {
			moudle_linear.addView(gallery);
			gallery.setValues(class_id, customIndexModel.getButtonList());
		}
		addModuleList(customIndexModel.getModuleList());
		
	}
	
	/**
	 * Rebuilds the module area in list order. For example, entries {module_id "5", display "1"}
	 * then {module_id "2", display "0"} give only the exam section, and only if the exam list is
	 * non-empty. Module ids with no case, such as 9, add nothing.
	 */
	public void addModuleList(List<CustomIndexModel.ModuleList> moduleLists){
		addview_linear.removeAllViews();
		this.moduleLists=moduleLists;
		for (int i = 0; i < moduleLists.size(); i++) {
			// The constant is the receiver of equals, so a null display counts as hidden instead
			// of throwing.
			if ("1".equals(moduleLists.get(i).getDisplay())) {
				// Integer.valueOf throws NumberFormatException on a module_id that is null or not
				// numeric, which stops the whole rebuild at that entry.
				switch (Integer.valueOf(moduleLists.get(i).getModule_id())) {
				case 1:
					if (liveUtils==null) {
						liveUtils=new LiveUtils(getActivity());
					}
					// The helper is created even when its list is empty, but its view is attached
					// only when the list has items. Every module case except 12 follows this rule.
					if (customIndexModel.getLiveList().size()>0) {
						addview_linear.addView(liveUtils.getView());
						liveUtils.getValue(customIndexModel.getLiveList(), moduleLists.get(i).getModule_name(), class_id);
					}
					break;
				case 2:
					if (courseListUtil==null) {
						courseListUtil=new VideoCourseListUtil(getActivity());
					}
					if (customIndexModel.getVideo_courseList().size()>0) {
						addview_linear.addView(courseListUtil.getView());
						courseListUtil.getValues(customIndexModel.getVideo_courseList(), moduleLists.get(i).getModule_name(),class_id);
					}
					break;
				case 3:
					if (voiceCourseListUtil==null) {
						voiceCourseListUtil=new VoiceCourseListUtil(getActivity());
					}
					if (customIndexModel.getVoice_courseList().size()>0) {
						addview_linear.addView(voiceCourseListUtil.getView());
						voiceCourseListUtil.getValues(customIndexModel.getVoice_courseList(), moduleLists.get(i).getModule_name(),class_id);
					}
					break;
				case 4:
					if (readPartyListUtil==null) {
						readPartyListUtil=new ReadPartyListUtil(getActivity());
					}
					if (customIndexModel.getReadPartyList().size()>0) {
						addview_linear.addView(readPartyListUtil.getView());
						readPartyListUtil.getValues(customIndexModel.getReadPartyList(), moduleLists.get(i).getModule_name(),class_id);
					}
					break;
				case 5:
					if (examListUtils==null) {
						examListUtils=new ExamListUtils(getActivity());
					}
					if (customIndexModel.getExamList().size()>0) {
						addview_linear.addView(examListUtils.getView());
						examListUtils.getValues(customIndexModel.getExamList(), moduleLists.get(i).getModule_name(),class_id);
					}
					break;
				case 6:
					if (questionnaireListUtil==null) {
						questionnaireListUtil=new QuestionnaireListUtil(getActivity());
					}
					if (customIndexModel.getQuestionnaireList().size()>0) {
						addview_linear.addView(questionnaireListUtil.getView());
						questionnaireListUtil.getValues(customIndexModel.getQuestionnaireList(), moduleLists.get(i).getModule_name(),class_id);
					}
					break;
				case 7:
					if (zuoYeUtils==null) {
						zuoYeUtils=new ZuoYeUtils(getActivity());
					}
					if (customIndexModel.getWorkList().size()>0) {
						addview_linear.addView(zuoYeUtils.getView());
						zuoYeUtils.getValues(customIndexModel.getWorkList(), moduleLists.get(i).getModule_name(),class_id);
					}
					break;
				case 8:
					if (ziLiaoUtils==null) {
						ziLiaoUtils=new ZiLiaoUtils(getActivity());
					}
					if (customIndexModel.getDocList().size()>0) {
						addview_linear.addView(ziLiaoUtils.getView());
						ziLiaoUtils.getValues(customIndexModel.getDocList(), moduleLists.get(i).getModule_name(),class_id);
					}
					break;
				case 10:
					if (noticeUtil==null) {
						noticeUtil=new NoticeUtil(getActivity());
					}
					if (customIndexModel.getBulletin().size()>0) {
						addview_linear.addView(noticeUtil.getView());
						noticeUtil.getValues(customIndexModel.getBulletin(), moduleLists.get(i).getModule_name(),class_id);
					}
					break;
				case 11:
					if (columnListUtils==null) {
						columnListUtils=new ColumnListUtils(getActivity());
					}
					if (customIndexModel.getColumnList().size()>0) {
						addview_linear.addView(columnListUtils.getView());
						columnListUtils.getValue(customIndexModel.getColumnList(), moduleLists.get(i).getModule_name(),class_id);
					}
					break;
				case 12:
					if (studyIndexUtils==null) {
						studyIndexUtils=new StudyIndexUtils(getActivity());
					}
					// The study-index section is always attached when displayed, with no check for
					// empty data.
					addview_linear.addView(studyIndexUtils.getView());
					studyIndexUtils.getValues(customIndexModel.getMyLearnInfo(),class_id);
					break;
				default:
					break;
				}
			}
		}
	}
	/**
	 * Only stops the refresh indicator. Views from the previous load stay on screen.
	 */
	public void getErrorCustomIndex(){
		if(refreshLayout!=null){
			refreshLayout.finishRefresh();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.gexingshezi:
			Intent intent=new Intent(getActivity(),MokuaiSettingActivity.class);
			// The cast requires the stored module list to implement Serializable, or it throws
			// ClassCastException. The current class_id travels with it, and the activity is
			// started with request code 2.
			intent.putExtra("moduleList", (Serializable)moduleLists);
			intent.putExtra("class_id", class_id);
			startActivityForResult(intent,2);
			break;

		default:
			break;
		}
	}
	
	/**
	 * Marks every questionnaire whose id matches as done ("1"), then redraws the list from the
	 * model. ques_id must not be null, because equals is called on it. Nothing happens if the
	 * questionnaire section was never created.
	 */
	public void questionnaireListValue(String ques_id){
		if (questionnaireListUtil!=null) {
			for (int i = 0; i < customIndexModel.getQuestionnaireList().size(); i++) {
				if(ques_id.equals(customIndexModel.getQuestionnaireList().get(i).getQues_id())){
					customIndexModel.getQuestionnaireList().get(i).setHasdone("1");
				}
			}
			questionnaireListUtil.getValuesList(customIndexModel.getQuestionnaireList());
		}
	}
	
	/**
	 * Passes the container so the helper can change its own section. This does nothing if no work
	 * section has been built.
	 */
	public void delWork_id(List<String> work_ids){
		if (zuoYeUtils!=null) {
			zuoYeUtils.delList(work_ids, addview_linear);
		}
	}
	public void delDoc_id(List<String> doc_ids){
		if (ziLiaoUtils!=null) {
			ziLiaoUtils.delList(doc_ids, addview_linear);
		}
	}
	/**
	 * The same id and phase go to both the video and voice course helpers that exist, whichever
	 * list actually holds the id.
	 */
	public void videoState(String min_id,String phase){
		if(courseListUtil!=null){
			courseListUtil.videoState(min_id, phase);
		}
		if(voiceCourseListUtil!=null){
			voiceCourseListUtil.videoState(min_id, phase);
		}
	}
}
