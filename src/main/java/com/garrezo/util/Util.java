/*
 * Small static helpers that keep no state: a device id derived from build fields, a tinted
 * background, minute:second formatting, recursive file deletion and whitespace stripping.
 */
package com.garrezo.util;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

import java.util.UUID;

public class Util {

    /**
     * 由设备信息生成的设备号，同一设备每次相同
     */
    public static String getUniquePsuedoID() {
        String device = Build.BOARD + Build.BRAND + Build.DEVICE + Build.MANUFACTURER + Build.MODEL + Build.PRODUCT;
        // The two 32-bit hash codes fill the UUID's high and low halves, so two devices collide
        // whenever both hashes match.
        return new UUID(device.hashCode(), Build.FINGERPRINT.hashCode()).toString();
    }

    /**
     * 图片染成主题色后设为背景
     */
    public static void newColorPic(Context context, View view, int drawableId, int color) {
        Drawable drawable = context.getResources().getDrawable(drawableId).mutate();
        drawable.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        view.setBackgroundDrawable(drawable);
    }

    /**
     * 毫秒转成 分:秒
     */
    public static String formatTime(long time) {
        long second = time / 1000;
        // Minutes are not capped at 59: 3725000 ms is 3725 s, shown as 62:05.
        return String.format("%02d:%02d", second / 60, second % 60);
    }

    /**
     * 删除文件或整个目录
     */
    public static void deleteFile(java.io.File file) {
        // listFiles returns null for a plain file. Children are deleted first, so a folder is
        // removed only once it is empty; failed deletes are ignored.
        java.io.File[] children = file.listFiles();
        if (children != null) {
            for (java.io.File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    /**
     * 去掉字符串里的空白字符，null 当作空串
     */
    public static String removeBlanks(String text) {
        return text == null ? "" : text.replaceAll("\\s", "");
    }
}
