/*
 * Hosts the home, find and my tabs. It switches between them by toggling three container views and
 * creates each fragment the first time it is shown. Login state is read from the saved token.
 * Broadcasts for login, class change, course state and questionnaire submission update class_id,
 * the my tab and the home fragment. Network callbacks and results from opened pages are forwarded
 * to the home or find fragment. The four receivers registered in onCreate are unregistered in
 * onDestroy.
 */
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

import com.garrezo.asyn.GetClassIdasyn;
import com.garrezo.asyn.GetMemInfoasyn;
import com.garrezo.asyn.LogOutasyn;
import com.garrezo.model.ClassInfoModel;
import com.garrezo.model.CommonIndexModel;
import com.garrezo.model.CustomIndexModel;
import com.garrezo.model.GetMemInfoModel;
import com.garrezo.model.LoginModel;
import com.garrezo.myfragment.AboutActivity;
import com.garrezo.myfragment.BanquanUserRenzhengActivity;
import com.garrezo.myfragment.MyCoolActivity;
import com.garrezo.myfragment.SettingActivity;
import com.garrezo.myfragment.ShareAppActivity;
import com.garrezo.myfragment.UserInfoActivity;
import com.garrezo.myfragment.YiJianActivity;
import com.garrezo.onlinekaoshi.QuestionnaireListModel;
import com.garrezo.util.SPFUtile;

import java.util.HashMap;
import java.util.List;

/**
 * 首页：底部的"首页"（HomeFragment，当前班级的首页，登录后默认显示）、"发现"（FindFragment）和"我的"三个页签。
 * "我的"显示当前登录的学员（点开为个人资料），未登录时去登录，已登录时可退出登录，另有收藏、认证、分享、反馈、设置、关于的入口
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener {
    TextView member_tv, login_tv;
    ClassInfoModel classInfoModel;
    View my_linear, find_frame, home_frame;
    /**
     * findFragment and homeFragment stay null until their tab is first shown. The broadcast
     * receivers check for null, but the forwarding methods and onActivityResult do not, so those
     * need the fragment to exist.
     */
    FindFragment findFragment;
    HomeFragment homeFragment;
    String share_url = "";
    /**
     * 首页显示的班级：登录时的班级，扫码或切换班级后换成新的
     */
    String class_id = "";

    /**
     * 登录、找回密码、注册成功后发来的广播
     */
    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The login extras supply the class and the theme. class_id is set before showHome so
            // that a newly created HomeFragment gets it in its arguments.
            classInfoModel = (ClassInfoModel) intent.getSerializableExtra("indexModel");
            saveTheme((LoginModel) intent.getSerializableExtra("loginModel"));
            class_id = classInfoModel.getClass_id();
            showMember();
            askMemInfo();
            // An existing home fragment reloads for the new class; otherwise showHome creates one
            // with class_id already set.
            if (homeFragment != null) {
                homeFragment.asyn(class_id);
            }
            showHome();
        }
    };

    /**
     * 扫码（特权码）换了班级后发来的广播
     */
    private BroadcastReceiver captureReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            class_id = intent.getStringExtra("class_id");
            // Refreshes the class info shown on the my tab while the home fragment reloads for the
            // new class_id.
            new GetClassIdasyn(MainActivity.this).postHttp(((MyApplication) getApplicationContext()).getRequestQueue());
            if (homeFragment != null) {
                homeFragment.asyn(class_id);
            }
        }
    };

    /**
     * 课程学习状态变了（课程详情页、记录学习时长后发来）
     */
    private BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (homeFragment != null) {
                homeFragment.videoState(intent.getStringExtra("course_status"), intent.getStringExtra("course_id"));
            }
        }
    };

    /**
     * 提交了调查问卷
     */
    private BroadcastReceiver questionnaireReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (homeFragment != null) {
                homeFragment.questionnaireListValue(intent.getStringExtra("subject_id"));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ((MyApplication) getApplicationContext()).addActivity(this);
        // classInfoModel is null when WelcomeActivity had no class to pass, and class_id then
        // stays empty.
        classInfoModel = (ClassInfoModel) getIntent().getSerializableExtra("indexModel");
        if (classInfoModel != null) {
            class_id = classInfoModel.getClass_id();
        }
        member_tv = (TextView) findViewById(R.id.member_tv);
        login_tv = (TextView) findViewById(R.id.login_tv);
        login_tv.setOnClickListener(this);
        member_tv.setOnClickListener(this);
        my_linear = findViewById(R.id.my_linear);
        find_frame = findViewById(R.id.find_frame);
        home_frame = findViewById(R.id.home_frame);
        // Every tab and every my-tab entry shares onClick, which dispatches by view id.
        for (int id : new int[]{R.id.home_tab, R.id.find_tab, R.id.my_tab, R.id.mycool_tv, R.id.renzheng_tv, R.id.share_tv, R.id.yijian_tv, R.id.setting_tv, R.id.about_tv}) {
            findViewById(id).setOnClickListener(this);
        }
        registerReceiver(loginReceiver, new IntentFilter(ConstGloble.lOGINFRAGMENT));
        registerReceiver(captureReceiver, new IntentFilter(ConstGloble.CAPTURE));
        registerReceiver(stateReceiver, new IntentFilter(ConstGloble.STATE));
        registerReceiver(questionnaireReceiver, new IntentFilter(ConstGloble.COMMITQUESTIONNAIRE));
        // The home tab is opened at start only when a token is saved; otherwise it waits for a tap
        // or a login broadcast.
        if (!TextUtils.isEmpty(SPFUtile.getSharePreferensFinals("token", this))) {
            showHome();
            askMemInfo();
        }
    }

    /**
     * 显示首页页签，第一次显示时建起当前班级的首页
     */
    private void showHome() {
        // The fragment is created once, with the class_id current at that moment. Later class
        // changes go through homeFragment.asyn rather than through the arguments.
        if (homeFragment == null) {
            homeFragment = new HomeFragment();
            Bundle bundle = new Bundle();
            bundle.putString("class_id", class_id);
            homeFragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.home_frame, homeFragment).commit();
        }
        home_frame.setVisibility(View.VISIBLE);
        find_frame.setVisibility(View.GONE);
        my_linear.setVisibility(View.GONE);
    }

    /**
     * 登录时班级的主题：自定义主题的班级（is_custom "1"）用它的颜色，ChangeColorUtil 从这里读
     */
    private void saveTheme(LoginModel loginModel) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("is_custom", loginModel.getIs_custom());
        map.put("color", loginModel.getBack_color());
        map.put("rgb", loginModel.getBack_color_rgb());
        SPFUtile.saveSharePreferensFinals(map, this);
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
            // When a class is known, its name is added in full-width brackets, e.g. the name
            // followed by （class name）.
            member_tv.setText(classInfoModel == null ? name : name + "（" + classInfoModel.getClass_name() + "）");
            login_tv.setText("退出登录");
        }
    }

    /**
     * 换了班级后的班级信息
     */
    public void getClassId(ClassInfoModel classInfoModel) {
        this.classInfoModel = classInfoModel;
        showMember();
    }

    /**
     * 取学员信息：打开时、登录后和个人资料改过后
     */
    private void askMemInfo() {
        new GetMemInfoasyn(this).postHttp(((MyApplication) getApplicationContext()).getRequestQueue());
    }

    public void getInfo(GetMemInfoModel getMemInfoModel, String share_url) {
        this.share_url = share_url;
        // Replaces the saved name with the fresh one from the server and keeps the class suffix.
        member_tv.setText(classInfoModel == null ? getMemInfoModel.getMemname() : getMemInfoModel.getMemname() + "（" + classInfoModel.getClass_name() + "）");
    }

    /**
     * 取不到学员信息时仍显示登录时保存的名字
     */
    public void errorAsynMy() {
    }

    public void getCommonIndexModel(CommonIndexModel model) {
        findFragment.getCommonIndexModel(model);
    }

    public void getErrorCommonIndexModel() {
        findFragment.getErrorCommonIndexModel();
    }

    public void getCustomIndex(CustomIndexModel model, String class_id) {
        homeFragment.getCustomIndex(model, class_id);
    }

    public void getErrorCustomIndex() {
        homeFragment.getErrorCustomIndex();
    }

    /**
     * 未登录时去登录
     */
    private boolean isFlag() {
        // With an empty token, each entry guarded by isFlag opens the login page and does nothing
        // else.
        if (TextUtils.isEmpty(SPFUtile.getSharePreferensFinals("token", this))) {
            startActivity(new Intent(this, LoginActivity.class));
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.home_tab) {
            if (isFlag()) {
                showHome();
            }
        } else if (v.getId() == R.id.find_tab) {
            if (findFragment == null) {
                findFragment = new FindFragment();
                getSupportFragmentManager().beginTransaction().add(R.id.find_frame, findFragment).commit();
            }
            find_frame.setVisibility(View.VISIBLE);
            my_linear.setVisibility(View.GONE);
            home_frame.setVisibility(View.GONE);
        } else if (v.getId() == R.id.my_tab) {
            find_frame.setVisibility(View.GONE);
            home_frame.setVisibility(View.GONE);
            my_linear.setVisibility(View.VISIBLE);
        } else if (v.getId() == R.id.setting_tv) {
            startActivity(new Intent(this, SettingActivity.class));
        } else if (v.getId() == R.id.about_tv) {
            startActivity(new Intent(this, AboutActivity.class));
        } else if (v.getId() == R.id.mycool_tv) {
            if (isFlag()) {
                startActivity(new Intent(this, MyCoolActivity.class));
            }
        } else if (v.getId() == R.id.yijian_tv) {
            if (isFlag()) {
                startActivity(new Intent(this, YiJianActivity.class));
            }
        } else if (v.getId() == R.id.renzheng_tv) {
            if (isFlag()) {
                startActivity(new Intent(this, BanquanUserRenzhengActivity.class).putExtra("type", "1"));
            }
        } else if (v.getId() == R.id.share_tv) {
            if (isFlag()) {
                startActivity(new Intent(this, ShareAppActivity.class).putExtra("url", share_url));
            }
        } else if (v.getId() == R.id.member_tv) {
            // Only a logged-in user opens the profile. A result code of 1 from it triggers
            // askMemInfo.
            if (!TextUtils.isEmpty(SPFUtile.getSharePreferensFinals("token", this))) {
                startActivityForResult(new Intent(this, UserInfoActivity.class), 1);
            }
        } else if (TextUtils.isEmpty(SPFUtile.getSharePreferensFinals("token", this))) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            new LogOutasyn(this).postHttp();
        }
    }

    /**
     * Blanks token and memid instead of removing them; showMember and isFlag treat an empty token
     * as logged out.
     */
    public void logout() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("token", "");
        map.put("memid", "");
        SPFUtile.saveSharePreferensFinals(map, this);
        classInfoModel = null;
        showMember();
    }

    /**
     * Stores the signature under usersig, the same key that SingInActivity and WelcomeActivity
     * write.
     */
    public void getSign(String userSig) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("usersig", userSig);
        SPFUtile.saveSharePreferensFinals(map, this);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 个人资料改过后重新取学员信息
        if (resultCode == 1) {
            // resultCode 1 is checked apart from the chain below. Codes 2 to 6 and 100 each map to
            // one home fragment update, and they read data without a null check, so they need a
            // result intent.
            askMemInfo();
        }
        // 首页各栏目打开的页面返回的结果
        if (resultCode == 2) {
            // Code 2 adds modules, 3 switches class, 4 and 5 remove work and doc ids, 6 passes on
            // only questionnaires whose hasdone is "1", and 100 updates one course's status.
            homeFragment.addModuleList((List<CustomIndexModel.ModuleList>) data.getSerializableExtra("moduleList"));
        } else if (resultCode == 3) {
            class_id = data.getStringExtra("class_id");
            homeFragment.asyn(class_id);
        } else if (resultCode == 4) {
            homeFragment.delWork_id((List<String>) data.getSerializableExtra("work_id"));
        } else if (resultCode == 5) {
            homeFragment.delDoc_id(data.getStringArrayListExtra("doc_id"));
        } else if (resultCode == 6) {
            for (QuestionnaireListModel model : (List<QuestionnaireListModel>) data.getSerializableExtra("diaocha")) {
                if ("1".equals(model.getHasdone())) {
                    homeFragment.questionnaireListValue(model.getSubject_id());
                }
            }
        } else if (resultCode == 100) {
            homeFragment.videoState(data.getStringExtra("course_status"), data.getStringExtra("course_id"));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each receiver registered in onCreate is unregistered here.
        unregisterReceiver(loginReceiver);
        unregisterReceiver(captureReceiver);
        unregisterReceiver(stateReceiver);
        unregisterReceiver(questionnaireReceiver);
    }
}
