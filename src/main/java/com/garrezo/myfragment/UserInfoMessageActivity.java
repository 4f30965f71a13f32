/*
 * Lets the user edit extra profile details (province, email, QQ, birth date and teaching start
 * date) and save them. onCreate binds the views and tints the title bar and save button. It then
 * queues a GetMemInfoasyn request on the application's shared request queue. getInfo copies a
 * GetMemInfoModel into the five fields. Tapping either date field opens a picker through
 * selectDate, which writes the chosen date back into that TextView; saving checks the email first,
 * then queues a SaveMemberasyn request, and success() closes the screen.
 */
package com.garrezo.myfragment;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.liangmutian.mypicker.DatePickerDialog;
import com.example.liangmutian.mypicker.DateUtil;
import com.garrezo.MyApplication;
import com.garrezo.R;
import com.garrezo.asyn.GetMemInfoasyn;
import com.garrezo.asyn.SaveMemberasyn;
import com.garrezo.model.GetMemInfoModel;
import com.garrezo.util.ChangeColorUtil;
import com.garrezo.util.DensityUtil;
import com.garrezo.viewutil.MyPopupWindow;

import java.util.List;

public class UserInfoMessageActivity extends Activity implements View.OnClickListener{
    MyApplication application;
    Button buttonleft;
    TextView title;

    ChangeColorUtil changeColorUtil;//更改按钮和titlebar背景色的工具类

    private EditText my_message_city,my_message_email,my_message_qq;//省份、电子邮箱，QQ号
    private TextView my_message_birthday,my_message_time;//出生日期,开始从教时间

    private Button userupd_submit_message_btn;//保存

    /**
     * Holds the picker built by the latest selectDate call; each tap on a date field replaces it
     * with a new dialog.
     */
    private Dialog dateDialog;//日期对话框

    private RelativeLayout title_bar_layout;

    protected MyPopupWindow m_picDownPop;//popupwindow修改头像


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userinfo_message);
        application = (MyApplication) getApplicationContext();
        application.addActivity(this);
        changeColorUtil = new ChangeColorUtil(this);
        my_message_city = (EditText) findViewById(R.id.my_message_city);//省份
        my_message_email = (EditText) findViewById(R.id.my_message_email);//email
        my_message_qq = (EditText) findViewById(R.id.my_message_qq);//QQ

        my_message_birthday = (TextView) findViewById(R.id.my_message_birthday);//出生年月
        my_message_time = (TextView) findViewById(R.id.my_message_time);//开始从教时间


        title = (TextView) findViewById(R.id.title_text);
        title.setText("完善信息");
        buttonleft = (Button) findViewById(R.id.leftBtn);
        buttonleft.setOnClickListener(this);
        my_message_birthday.setOnClickListener(this);
        my_message_time.setOnClickListener(this);

        userupd_submit_message_btn = (Button) findViewById(R.id.userupd_submit_message_btn);
        userupd_submit_message_btn.setOnClickListener(this);
        // Must run after userupd_submit_message_btn is looked up, because changeColor tints that
        // button and would otherwise receive null.
        changeColor();

        // Queued last, once every field is bound and tinted; it uses the application-wide queue
        // rather than one owned by this activity.
        GetMemInfoasyn getMemInfoasyn = new GetMemInfoasyn(this);
        getMemInfoasyn.postHttp(application.getRequestQueue());
    }
    public  void changeColor(){
        title_bar_layout = (RelativeLayout) findViewById(R.id.title_bar_layout);
        title_bar_layout.setBackgroundColor(changeColorUtil.color());
        changeColorUtil.BitmapDra(userupd_submit_message_btn, changeColorUtil.color(),30);
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {

            case R.id.leftBtn:
                finish();
                break;

            case R.id.my_message_birthday://出生日期
                // Today's date is built from DensityUtil's year, month and day parts and parsed by
                // DateUtil into a list that selectDate reads as year, month and day at indices 0,
                // 1 and 2.
                List<Integer> birth_times = DateUtil.getDateForString(DensityUtil.getYear() + DensityUtil.getMonth() + DensityUtil.getDay());
                selectDate(birth_times, my_message_birthday);
                break;
            case R.id.my_message_time://开始从教时间
                // Same starting point as the birth date: the picker starts from the current date,
                // not from the value already shown in the field.
                List<Integer> start_times = DateUtil.getDateForString(DensityUtil.getYear() + DensityUtil.getMonth() + DensityUtil.getDay());
                selectDate(start_times, my_message_time);
                break;
            case R.id.userupd_head_layout://头像
                if (m_picDownPop != null) {
                    m_picDownPop.dismiss();
                }
                m_picDownPop.showAsLocation(Gravity.BOTTOM, 0, 0);
                break;
            case R.id.userupd_submit_message_btn://个人信息保存按钮
                // A blank email counts as valid, so the field is optional; only a non-empty
                // trimmed value is checked with DensityUtil.isEmail.
                boolean isEmail = TextUtils.isEmpty(my_message_email.getText().toString().trim()) ? true
                        : DensityUtil.isEmail(my_message_email.getText().toString().trim());
                if (isEmail) {
                    SaveMemberasyn saveMemberasyn = new SaveMemberasyn(UserInfoMessageActivity.this);
                    // Arguments go in this order: an empty first value, the email as typed and
                    // untrimmed, the birthday text, the trimmed and URL-encoded city, the trimmed
                    // start date and the trimmed QQ.
                    saveMemberasyn.postHttp(application.getRequestQueue(), "", my_message_email.getText().toString(), my_message_birthday.getText().toString(), Uri.encode(my_message_city.getText().toString().trim()), my_message_time.getText().toString().trim(), my_message_qq.getText() .toString().trim());

                } else {
                    // On an invalid address nothing is sent, and the form stays open for
                    // correction.
                    Toast.makeText(UserInfoMessageActivity.this, "请输入合法的邮箱", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
    /**
     * @function:选择日期对话框
     * @param year
     */
    @SuppressWarnings("deprecation")
    private void selectDate(List<Integer> year,final TextView  textView) {
        // Builds a picker limited to the years 1900 through 2100; each of the three list values is
        // passed reduced by one as the preselected year, month and day.
        DatePickerDialog.Builder buider = new DatePickerDialog.Builder(UserInfoMessageActivity.this);
        buider.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int[] date) {
                // Writes year-month-day with month and day padded to two digits, e.g. {1990, 3, 7}
                // gives 1990-03-07 and {2001, 11, 25} gives 2001-11-25; this text is what the save
                // request later reads.
                textView.setText(date[0] + "-" + (date[1] > 9 ? date[1] : "0" + date[1]) + "-"
                        + (date[2] > 9 ? date[2] : "0" + date[2]));

            }
            // Cancelling leaves whatever text the field already had.
            @Override
            public void onCancel() {
            }
        }).setMinYear(1900).setMaxYear(2100).setSelectYear(year.get(0) - 1)
                .setSelectMonth(year.get(1) - 1).setSelectDay(year.get(2) - 1);
        dateDialog = buider.create();
        dateDialog.show();
    }
    /**
     * Public hook that only finishes the activity; it shows no message of its own.
     */
    public void success(){
        finish();
    }

    /**
     * Overwrites all five fields with the model's values, replacing any edits the user made before
     * this ran.
     */
    public void getInfo(GetMemInfoModel getMemInfoModel) {
        my_message_city.setText(getMemInfoModel.getLocation());
        my_message_email.setText(getMemInfoModel.getEmail());
        my_message_qq.setText(getMemInfoModel.getQq());
        my_message_birthday.setText(getMemInfoModel.getBirthday());
        my_message_time.setText(getMemInfoModel.getStartworktime());
    }
}
