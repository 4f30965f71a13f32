/*
 * Lets the user pick one or more people to submit to and returns their ids and names to the
 * caller. On start it loads teachers by class_id through GetWorkTeacherAsyn when the type extra is
 * "true", otherwise group members by group_id through GetAllMembersTwoAsyn; the list is then
 * installed through getTeacher_two or sp_classlist. Tapping a row flips its type between "1" and
 * "0" and keeps list_string and list_name in step. The Done button joins both lists with commas
 * and returns them under result code 100.
 */
package com.garrezo.zuoye;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garrezo.MyApplication;
import com.garrezo.R;
import com.garrezo.util.ChangeColorUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("NewApi")
public class CaisiTiJiaoObjectActivity extends Activity implements OnClickListener
{
    CaisiZuoyeTIjiaoAdapter adapter;
    ListView teacher_listview;
    // 头部右边按钮
    Button tv_post_name;
    // 头部左边按钮
    Button leftBtn;
    // 头部标题
    TextView title_text;
    /**
     * Parallel lists: the id at index i belongs to the name at index i, so every add or remove
     * must touch both.
     */
    ArrayList<Integer> list_string = new ArrayList<Integer>();
    ArrayList<String> list_name = new ArrayList<String>();
    boolean flag = false;
    StringBuffer sb = new StringBuffer();
    StringBuffer sb_name = new StringBuffer();
    List<TeacherListBean> list_teacher = new ArrayList<TeacherListBean>();
    MyApplication application;
    ChangeColorUtil changeColorUtil;
    RelativeLayout title_bar_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_caisitijiaoobject);
        application = (MyApplication) getApplicationContext();
        application.addActivity(this);
        initView();
        changeColer();
    }

    public void changeColer()
    {
        changeColorUtil = new ChangeColorUtil(this);
        title_bar_layout = (RelativeLayout) findViewById(R.id.title_bar_layout);
        title_bar_layout.setBackgroundColor(changeColorUtil.color());

    }

    private void initView()
    {
        title_text = (TextView) findViewById(R.id.title_text);
        title_text.setText("选择提交对象");
        // 头部左边返回按钮
        leftBtn = (Button) findViewById(R.id.leftBtn);
        leftBtn.setOnClickListener(this);
        tv_post_name = (Button) findViewById(R.id.rightBtn);
        tv_post_name.setBackground(null);
        tv_post_name.setVisibility(View.VISIBLE);
        tv_post_name.setText("完成");
        tv_post_name.setOnClickListener(this);
        teacher_listview = (ListView) findViewById(R.id.teacher_listview);
        teacher_listview.setOnItemClickListener(new OnItemClickListener()
        {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // A type of "1" marks the row as chosen; getType must not return null, as equals
                // is called on it.
                if (list_teacher.get(position).getType().equals("1"))
                {
                    list_teacher.get(position).setType("0");
                    // Finds the tapped member's id and removes the id and the name at that same
                    // index.
                    for (int i = 0; i < list_string.size(); i++)
                    {
                        if (list_string.get(i) == list_teacher.get(position).getMemid())
                        {
                            list_name.remove(i);
                            list_string.remove(i);
                        }
                    }

                } else
                {
                    list_teacher.get(position).setType("1");
                    // Appended at the end, so the returned order is the order of taps.
                    list_string.add(list_teacher.get(position).getMemid());
                    list_name.add(list_teacher.get(position).getTeacher_name());
                }
                // Redraws the rows so the flipped type shows in the list.
                adapter.notifyDataSetChanged();
            }
        });
        if ("true".equals(getIntent().getStringExtra("type")))
        {
            GetWorkTeacherAsyn getWorkTeacherAsyn = new GetWorkTeacherAsyn(CaisiTiJiaoObjectActivity.this);
            getWorkTeacherAsyn.postHttp(application.getRequestQueue(), getIntent().getStringExtra("class_id"));
        } else
        {
            GetAllMembersTwoAsyn teacher_two = new GetAllMembersTwoAsyn(this);
            teacher_two.postHttp(application.getRequestQueue(), getIntent().getStringExtra("group_id"));
        }

    };

    public void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.leftBtn:
            finish();
            break;
        case R.id.rightBtn:
            // E.g. ids 3 and 8 named A and B build "3," "8," into "3,8," and "A,B,"; deleteCharAt
            // then drops each trailing comma to give "3,8" and "A,B".
            if (list_string.size() > 0)
            {
                for (int i = 0; i < list_string.size(); i++)
                {
                    sb.append(list_string.get(i) + ",");
                    sb_name.append(list_name.get(i) + ",");
                }
                Intent intent = new Intent();
                intent.putExtra("value", sb.deleteCharAt(sb.length() - 1).toString());
                intent.putExtra("name", sb_name.deleteCharAt(sb_name.length() - 1).toString());
                setResult(100, intent);
                finish();
            } else
            {
                // The prompt matches which kind of list was loaded.
                if ("true".equals(getIntent().getStringExtra("type")))
                {
                    Toast.makeText(this, "请选择老师", Toast.LENGTH_LONG).show();

                } else
                {
                    Toast.makeText(this, "请选择提交对象", Toast.LENGTH_LONG).show();

                }

            }

            break;
        }
    }

    /**
     * Clears the old list, then points list_teacher at this one, so click positions index into the
     * list given here; entries already in list_string and list_name stay.
     */
    public void getTeacher_two(List<TeacherListBean> list)
    {
        list_teacher.clear();
        list_teacher = list;
        adapter = new CaisiZuoyeTIjiaoAdapter(list, CaisiTiJiaoObjectActivity.this);
        teacher_listview.setAdapter(adapter);
        adapter.notifyDataSetChanged();

    }

    /**
     * Returns the first key whose value equals key, in HashMap iteration order, or null when none
     * does; a null value in the map would throw.
     */
    public static Integer keyString(HashMap<Integer, Boolean> map, Boolean key)
    {
        for (Integer itr : map.keySet())
        {
            if (map.get(itr).equals(key))
                return itr;
        }
        return null;
    }

    /**
     * Same steps as getTeacher_two: replaces the list and installs a new adapter over it.
     */
    public void sp_classlist(List<TeacherListBean> list)
    {
        list_teacher.clear();
        list_teacher = list;
        adapter = new CaisiZuoyeTIjiaoAdapter(list, CaisiTiJiaoObjectActivity.this);
        teacher_listview.setAdapter(adapter);
        adapter.notifyDataSetChanged();

    }
}
