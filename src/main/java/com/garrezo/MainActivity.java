package com.garrezo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.garrezo.asyn.GetMemInfoasyn;
import com.garrezo.asyn.LogOutasyn;
import com.garrezo.model.ClassInfoModel;
import com.garrezo.model.GetMemInfoModel;
import com.garrezo.myfragment.UserInfoActivity;
import com.garrezo.util.SPFUtile;

import java.util.HashMap;

/**
 * 首页：显示当前登录的学员（点开为个人资料），未登录时去登录，已登录时可退出登录
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener {
    TextView member_tv, login_tv;
    ClassInfoModel classInfoModel;

    /**
     * 登录、找回密码、注册成功后发来的广播
     */
    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            classInfoModel = (ClassInfoModel) intent.getSerializableExtra("indexModel");
            showMember();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ((MyApplication) getApplicationContext()).addActivity(this);
        classInfoModel = (ClassInfoModel) getIntent().getSerializableExtra("indexModel");
        member_tv = (TextView) findViewById(R.id.member_tv);
        login_tv = (TextView) findViewById(R.id.login_tv);
        login_tv.setOnClickListener(this);
        member_tv.setOnClickListener(this);
        registerReceiver(loginReceiver, new IntentFilter(ConstGloble.lOGINFRAGMENT));
    }

    @Override
    protected void onResume() {
        super.onResume();
        showMember();
    }

    private void showMember() {
        if (TextUtils.isEmpty(SPFUtile.getSharePreferensFinals("token", this))) {
            member_tv.setText("未登录");
            login_tv.setText("登录");
        } else {
            String name = SPFUtile.getSharePreferensFinals("memname", this);
            member_tv.setText(classInfoModel == null ? name : name + "（" + classInfoModel.getClass_name() + "）");
            login_tv.setText("退出登录");
            new GetMemInfoasyn(this).postHttp(((MyApplication) getApplicationContext()).getRequestQueue());
        }
    }

    public void getInfo(GetMemInfoModel getMemInfoModel, String share_url) {
        member_tv.setText(classInfoModel == null ? getMemInfoModel.getMemname() : getMemInfoModel.getMemname() + "（" + classInfoModel.getClass_name() + "）");
    }

    /**
     * 取不到学员信息时仍显示登录时保存的名字
     */
    public void errorAsynMy() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.member_tv) {
            if (!TextUtils.isEmpty(SPFUtile.getSharePreferensFinals("token", this))) {
                startActivityForResult(new Intent(this, UserInfoActivity.class), 1);
            }
        } else if (TextUtils.isEmpty(SPFUtile.getSharePreferensFinals("token", this))) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            new LogOutasyn(this).postHttp();
        }
    }

    public void logout() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("token", "");
        map.put("memid", "");
        SPFUtile.saveSharePreferensFinals(map, this);
        classInfoModel = null;
        showMember();
    }

    public void getSign(String userSig) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("usersig", userSig);
        SPFUtile.saveSharePreferensFinals(map, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 个人资料改过后重新取学员信息
        if (resultCode == 1) {
            showMember();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(loginReceiver);
    }
}
