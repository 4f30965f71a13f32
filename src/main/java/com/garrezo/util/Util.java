package com.garrezo.util;

import android.os.Build;

import java.util.UUID;

public class Util {

    /**
     * 由设备信息生成的设备号，同一设备每次相同
     */
    public static String getUniquePsuedoID() {
        String device = Build.BOARD + Build.BRAND + Build.DEVICE + Build.MANUFACTURER + Build.MODEL + Build.PRODUCT;
        return new UUID(device.hashCode(), Build.FINGERPRINT.hashCode()).toString();
    }
}
