/*
 * Report screen for a comment: it shows the reported text, the author's nickname and avatar from
 * intent extras, and a grid of seven reasons. Tapping a reason records its index, highlights it
 * through the adapter and shows the free-text box only for some reasons. The submit button refuses
 * to send until a reason has been picked, then passes comment_id, the reason label, the typed text
 * and report_type to AddReportAsyn. sp_member_id shows a success toast and closes the screen.
 */
package com.garrezo.zuoye;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garrezo.MyApplication;
import com.garrezo.R;
import com.garrezo.util.ChangeColorUtil;
import com.garrezo.viewutil.CircleImageView;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class CaisiReportActivity extends Activity implements OnClickListener
{
    TextView report_textview, report_context, report_name;
    CircleImageView report_image;
    GridView report_gridview;
    CaisiReportGridViewAdapter adapter;
    RelativeLayout title_bar_layout;
    // 头部标题
    TextView title_text;
    RequestQueue mQueue;
    MyApplication application;
    // 头部左边按钮
    Button leftBtn;
    /**
     * Array order is the reason index: positions 1, 5 and 6 reveal the text box in onItemClick, so
     * reordering this array means updating that check.
     */
    String[] sContent = new String[] { "垃圾营销", "不实信息", "有害信息", "违法信息", "淫秽色情", "人身攻击我", "其他" };
    EditText ed_report;
    private int count;
    /**
     * flag stays false until the first tap, which keeps submit from sending sContent[count] with
     * its untouched default of 0.
     */
    boolean flag = false;
    ChangeColorUtil changeColorUtil;

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_caisireport);
        application = (MyApplication) getApplicationContext();
        application.addActivity(this);

        mQueue = application.getRequestQueue();
        initView();
        // Must run after initView, because it styles report_textview, which initView looks up.
        changeColer();
    }

    public void changeColer()
    {
        changeColorUtil = new ChangeColorUtil(this);
        title_bar_layout = (RelativeLayout) findViewById(R.id.title_bar_layout);
        title_bar_layout.setBackgroundColor(changeColorUtil.color());

        changeColorUtil.BitmapDra(report_textview, changeColorUtil.color(), 16);
    }

    private void initView()
    {
        report_context = (TextView) findViewById(R.id.report_context);
        report_context.setText(getIntent().getStringExtra("content"));
        report_name = (TextView) findViewById(R.id.report_name);
        report_name.setText(getIntent().getStringExtra("nick"));
        report_image = (CircleImageView) findViewById(R.id.report_image);
        // isanonymous must be present, since equals is called on it directly; "1" shows the app
        // logo instead of a member avatar.
        if (getIntent().getStringExtra("isanonymous").equals("1"))
        {
            // setBackground needs API 16, which matches the JELLY_BEAN target on the class.
            report_image.setBackground(getResources().getDrawable(R.drawable.logo));

        } else
        {
            // A missing or empty memings falls back to the default avatar; otherwise the value is
            // appended to the file host.
            if (TextUtils.isEmpty(getIntent().getStringExtra("memings")))
            {

                ImageLoader.getInstance().displayImage(
                        "http://files.school.example/data/upload/document/1/default_memimg.png",
                        report_image, application.getOptions(), null);
            } else
            {
                ImageLoader.getInstance().displayImage(
                        "http://files.school.example/" + getIntent().getStringExtra("memings"), report_image,
                        application.getOptions(), null);
            }
        }
        ed_report = (EditText) findViewById(R.id.ed_edittext);
        title_text = (TextView) findViewById(R.id.title_text);
        title_text.setText("举报");
        // 头部左边返回按钮
        leftBtn = (Button) findViewById(R.id.leftBtn);
        leftBtn.setOnClickListener(this);
        report_textview = (TextView) findViewById(R.id.report_textview);
        report_textview.setOnClickListener(this);
        report_gridview = (GridView) findViewById(R.id.report_gridview);
        adapter = new CaisiReportGridViewAdapter(this, sContent);
        report_gridview.setAdapter(adapter);
        report_gridview.setOnItemClickListener(new OnItemClickListener()
        {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                flag = true;
                count = position;
                // The adapter only stores the index; notifyDataSetChanged is what repaints the
                // markers.
                adapter.setSelectItem(position);
                adapter.notifyDataSetChanged();
                if (position == 1 || position == 5 || position == 6)
                {
                    ed_report.setVisibility(View.VISIBLE);
                } else
                {
                    ed_report.setVisibility(View.GONE);
                }
            }

        });
    }

    public void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.leftBtn:
            finish();
            break;
        case R.id.report_textview:
            if (flag)
            {
                AddReportAsyn addReportAsyn = new AddReportAsyn(this);
                // Sends the reason label itself, not its index, along with whatever is in the text
                // box.
                addReportAsyn.postHttp(mQueue, getIntent().getStringExtra("comment_id"), sContent[count],
                        ed_report.getText().toString(), getIntent().getStringExtra("report_type"));
            } else
            {
                Toast.makeText(CaisiReportActivity.this, "请选择举报原因.", Toast.LENGTH_LONG).show();
            }

            break;
        }
    }

    public void sp_member_id()
    {
        Toast.makeText(CaisiReportActivity.this, "举报成功", Toast.LENGTH_LONG).show();
        finish();
    }
}
