/*
 * Reads and writes string values in one private SharedPreferences file named by NAME, which every
 * caller shares.
 */
package com.garrezo.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * SharedPreferences 存取
 */
public class SPFUtile {
    private static final String NAME = "garrezo";

    /**
     * 没有保存过的key返回""
     */
    public static String getSharePreferensFinals(String key, Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void saveSharePreferensFinals(Map<String, String> map, Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        // All entries go into one editor and are committed together by apply, which writes to disk
        // asynchronously; an empty map commits no new values.
        editor.apply();
    }
}
