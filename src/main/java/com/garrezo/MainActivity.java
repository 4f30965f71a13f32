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

import com.garrezo.asyn.LogOutasyn;
import com.garrezo.model.ClassInfoModel;
import com.garrezo.util.SPFUtile;

import java.util.HashMap;

/**
 * 首页：显示当前登录的学员，未登录时去登录，已登录时可退出登录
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
        }
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(SPFUtile.getSharePreferensFinals("token", this))) {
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
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(loginReceiver);
    }
}
