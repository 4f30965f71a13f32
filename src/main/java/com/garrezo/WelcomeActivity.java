/*
 * Launch screen that picks the start route from the saved token. Without a token it opens
 * MainActivity with the login page on top. With one, it fetches the class, then the user
 * signature, stores the signature and opens MainActivity alone. It finishes itself in toMain on
 * every route.
 */
package com.garrezo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.garrezo.asyn.GetClassIdasyn;
import com.garrezo.asyn.signAsyn;
import com.garrezo.model.ClassInfoModel;
import com.garrezo.util.SPFUtile;

import java.util.HashMap;

/**
 * 启动页：有登录信息时取班级信息和用户签名后进入首页，否则进入首页并打开登录页
 */
public class WelcomeActivity extends Activity {
    ClassInfoModel classInfoModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (TextUtils.isEmpty(SPFUtile.getSharePreferensFinals("token", this))) {
            toMain(true);
        } else {
            new GetClassIdasyn(this).postHttp(MyApplication.getInstance().getRequestQueue());
        }
    }

    public void getClassId(ClassInfoModel classInfoModel, boolean isLogin) {
        // When isLogin is false, the user is sent to log in again, and classInfoModel stays null
        // in the intent.
        if (isLogin) {
            this.classInfoModel = classInfoModel;
            new signAsyn(this).postHttp(MyApplication.getInstance().getRequestQueue());
        } else {
            toMain(true);
        }
    }

    public void getSign(String userSig) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("usersig", userSig);
        SPFUtile.saveSharePreferensFinals(map, this);
        toMain(false);
    }

    private void toMain(boolean login) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("indexModel", classInfoModel);
        if (login) {
            // startActivities puts the login page above MainActivity, so closing login returns to
            // the main screen.
            startActivities(new Intent[]{intent, new Intent(this, LoginActivity.class)});
        } else {
            startActivity(intent);
        }
        finish();
    }
}
