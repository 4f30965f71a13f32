/*
 * Process-wide holder that exposes itself through a static instance set in onCreate. It creates a
 * single Volley request queue on first use, sets up the image loader with two display option sets,
 * and keeps two lists of activities that can be finished together. Screens add themselves to one
 * list or the other when created. clearLoginActivity closes the login screens after login or
 * registration.
 */
package com.garrezo;

import android.app.Activity;
import android.app.Application;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局Application：请求队列、图片加载、页面管理
 */
public class MyApplication extends Application {
    /**
     * Set in onCreate, so getInstance returns null only before the application object is created.
     */
    private static MyApplication instance;
    private RequestQueue requestQueue;
    /**
     * Filled by addActivity and addLoginActivity; only the matching clear method empties them.
     */
    private List<Activity> activityList = new ArrayList<Activity>();
    private List<Activity> loginActivityList = new ArrayList<Activity>();
    private DisplayImageOptions options, options_lb;
    /**
     * 幻灯片全屏查看时的图片地址
     */
    public List<String> list = new ArrayList<String>();
    /**
     * 网络状态：1 wifi，0 移动网络，-1 无网络，-2 已同意用移动网络播放
     */
    public String wifiState = "1";
    /**
     * 直播聊天连接的 id，发言和送礼时交给服务器
     */
    public String scoket_id = "";

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        // Shows the default image while loading, for an empty uri and on failure. Both option sets
        // cache in memory and on disk.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.moren_pic).showImageForEmptyUri(R.drawable.moren_pic)
                .showImageOnFail(R.drawable.moren_pic).cacheInMemory(true).cacheOnDisk(true).build();
        options_lb = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
    }

    public RequestQueue getRequestQueue() {
        // Created on first use and reused, so every caller shares one queue.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        return requestQueue;
    }

    /**
     * 头像、课程图片：加载中和失败时显示默认图
     */
    public DisplayImageOptions getOptions() {
        return options;
    }

    /**
     * Returns the same options object as getOptions, and getOptions_zl does too.
     */
    public DisplayImageOptions getOptions_9() {
        return options;
    }

    public DisplayImageOptions getOptions_zl() {
        return options;
    }

    /**
     * 轮播图、幻灯片
     */
    public DisplayImageOptions getOptions_lb() {
        return options_lb;
    }

    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    /**
     * 关闭所有页面
     */
    public void clearActivity() {
        // Finishes each registered activity, then empties the list so the finished activities are
        // no longer held.
        for (Activity activity : activityList) {
            activity.finish();
        }
        activityList.clear();
    }

    public void addLoginActivity(Activity activity) {
        loginActivityList.add(activity);
    }

    /**
     * 登录完成后关闭登录相关页面
     */
    public void clearLoginActivity() {
        for (Activity activity : loginActivityList) {
            activity.finish();
        }
        loginActivityList.clear();
    }

    /**
     * 重新登录后调用；聊天服务的登录不在本工程内（见README）
     */
    public void login() {
    }
}
