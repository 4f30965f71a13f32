/*
 * Home-page section that shows a titled grid of courses and sends taps on to other screens. The
 * constructor inflates the layout and binds an adapter to an empty list. getValues later sets the
 * colors, title and grid data and stores title and class_id. The "again" link opens ListenActivity
 * with that class_id and title. Tapping a grid cell passes the course type, course id, class_id
 * and position to IntentActivityUtil.kechengIntentActivity, which picks the screen to open.
 */
package com.garrezo.homefragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.garrezo.R;
import com.garrezo.model.CustomIndexModel;
import com.garrezo.util.ChangeColorUtil;
import com.garrezo.viewutil.MyGridView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class ReadPartyListUtil implements View.OnClickListener, AdapterView.OnItemClickListener {
    View view;
    Context context;
    TextView line_title_tv;
    TextView title_tv;
    TextView again_tv;
    MyGridView grid_view;
    ReadPartyListAdapter adapter;
    /**
     * Starts empty so the grid has data before getValues runs; later it is replaced with the list
     * given to the adapter.
     */
    List<CustomIndexModel.ReadPartyList> courseList = new ArrayList<>();
    ChangeColorUtil changeColorUtil;
    String title= "";
    String class_id= "";


    public ReadPartyListUtil(Context context) {
        this.context = context;
        this.view = LayoutInflater.from(context).inflate(R.layout.readparty_list, null);
        changeColorUtil = new ChangeColorUtil(context);
        initVie(view);
    }

    public View getView(){
        return view;
    }

    public void initVie(View view) {
        line_title_tv = (TextView) view.findViewById(R.id.line_title_tv);
        title_tv = (TextView) view.findViewById(R.id.title_tv);
        again_tv = (TextView) view.findViewById(R.id.again_tv);
        again_tv.setOnClickListener(this);
        grid_view = (MyGridView) view.findViewById(R.id.grid_view);
        // Without focus, the grid does not take focus inside a scrolling parent.
        grid_view.setFocusable(false);
        grid_view.setOnItemClickListener(this);
        adapter = new ReadPartyListAdapter(context, courseList);
        grid_view.setAdapter(adapter);
        adapter.notifyDataSetChanged();

    }

    public void getValues(List<CustomIndexModel.ReadPartyList> courseList, String title, String class_id) {
        line_title_tv.setBackgroundColor(changeColorUtil.color());
        title_tv.setText(title);
        again_tv.setTextColor(changeColorUtil.color());
        adapter.setData(courseList);
        this.title = title;
        this.class_id = class_id;
        // Keeping the same list as the adapter lets onItemClick index it with the tapped grid
        // position.
        this.courseList = courseList;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.again_tv) {
            Intent intent = new Intent(context,ListenActivity.class);
            intent.putExtra("class_id",class_id);
            intent.putExtra("title",title);
            context.startActivity(intent);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Position i indexes courseList, which getValues keeps the same as the adapter's data, so
        // the tapped cell and the course sent on match.
        IntentActivityUtil.kechengIntentActivity(context, courseList.get(i).getCourse_type(), courseList.get(i).getCourse_id(), class_id, i);
    }
}
