/*
 * Home-page section that shows a titled list of questionnaires and reacts to taps. The constructor
 * inflates the layout and binds an adapter to an empty list, so the view can be shown before any
 * data arrives. getValues sets the colors, title and data and stores class_id and title for the
 * "again" link, while getValuesList swaps only the data. A tapped questionnaire opens
 * PostProceedActivity if its hasdone is "0", and otherwise only shows a toast. The again link
 * starts NewExaminationTwoActivity for a result with request code 6, so the context must be an
 * Activity.
 */
package com.garrezo.homefragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.garrezo.R;
import com.garrezo.model.CustomIndexModel;
import com.garrezo.onlinekaoshi.NewExaminationTwoActivity;
import com.garrezo.onlinekaoshi.PostProceedActivity;
import com.garrezo.util.ChangeColorUtil;
import com.garrezo.viewutil.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class QuestionnaireListUtil implements View.OnClickListener, AdapterView.OnItemClickListener {
    View view;
    Context context;
    TextView line_title_tv;
    TextView title_tv;
    TextView again_tv;
    NoScrollListView listview;
    QuestionnaireListAdapter adapter;
    ChangeColorUtil changeColorUtil;
    /**
     * Starts empty so the adapter in initVie has a non-null list before getValues or getValuesList
     * is called.
     */
    List<CustomIndexModel.QuestionnaireList> questionnaireLists = new ArrayList<>();
    String class_id = "";
    String title = "";


    public QuestionnaireListUtil(Context context) {
        this.context = context;
        this.view = LayoutInflater.from(context).inflate(R.layout.voice_course_list, null);
        changeColorUtil = new ChangeColorUtil(context);
        initVie(view);
    }

    public View getView() {
        return view;
    }

    public void initVie(View view) {
        line_title_tv = (TextView) view.findViewById(R.id.line_title_tv);
        title_tv = (TextView) view.findViewById(R.id.title_tv);
        again_tv = (TextView) view.findViewById(R.id.again_tv);
        again_tv.setOnClickListener(this);
        listview = (NoScrollListView) view.findViewById(R.id.listview);
        // Without focus, the list does not take focus when the section is placed inside a
        // scrolling parent.
        listview.setFocusable(false);
        listview.setOnItemClickListener(this);
        adapter = new QuestionnaireListAdapter(context, questionnaireLists);
        listview.setAdapter(adapter);
        adapter.notifyDataSetChanged();


    }

    public void getValues(List<CustomIndexModel.QuestionnaireList> questionnaireLists, String title, String class_id) {
        // Theme colors are applied here, not in the constructor, so they are read each time data
        // is set.
        line_title_tv.setBackgroundColor(changeColorUtil.color());
        title_tv.setText(title);
        again_tv.setTextColor(changeColorUtil.color());
        adapter.setData(questionnaireLists);
        this.class_id = class_id;
        // This field must point to the same list the adapter shows, because onItemClick uses the
        // tapped position to index it.
        this.questionnaireLists = questionnaireLists;
        this.title = title;

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.again_tv) {
            Intent intent = new Intent(context, NewExaminationTwoActivity.class);
            intent.putExtra("last_class_id", class_id);
            intent.putExtra("type", "3");
            intent.putExtra("title", title);
            ((Activity) context).startActivityForResult(intent, 6);

        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Only hasdone "0" opens the questionnaire. Any other value, "1" for example, shows the
        // toast and opens nothing.
        if (questionnaireLists.get(i).getHasdone().equals("0")) {
            Intent intent = new Intent(context, PostProceedActivity.class);
            intent.putExtra("subject_id", questionnaireLists.get(i).getQues_id());
            intent.putExtra("type", "2");
            intent.putExtra("title", questionnaireLists.get(i).getQues_name());
            // The questionnaire id is passed as subject_id, with type "2" and a fixed exam_id of
            // "1".
            intent.putExtra("exam_id", "1");
            ((Activity) context).startActivity(intent);
        } else {
            Toast.makeText(context, "已提交", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The adapter and questionnaireLists both get the new list, and onItemClick indexes that
     * list.
     */
    public void getValuesList(List<CustomIndexModel.QuestionnaireList> questionnaireLists) {
        if (adapter != null) {
            adapter.setData(questionnaireLists);
            this.questionnaireLists = questionnaireLists;
        }
    }
}
