/*
 * Turns each connectivity broadcast into one of three codes and passes it to the NetEvevt given at
 * construction. The receiver keeps no other state, so each callback reflects only the active
 * network at that moment.
 */
package com.garrezo.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络变化广播：-1 无网络，0 移动网络，1 wifi
 */
public class NetBroadcastReceiver extends BroadcastReceiver {
    private NetEvevt evevt;

    public interface NetEvevt {
        void onNetChange(int netMobile);
    }

    public NetBroadcastReceiver(NetEvevt evevt) {
        this.evevt = evevt;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // No active network and a network that is not yet connected both report -1; any connected
        // network other than wifi falls through to 0.
        if (info == null || !info.isConnected()) {
            evevt.onNetChange(-1);
        } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            evevt.onNetChange(1);
        } else {
            evevt.onNetChange(0);
        }
    }
}
