/*
 * Stand-in for the Tencent live SDK's camera push (com.tencent.rtmp), which no registry serves: a device,
 * so a plain stand-in with the members the app calls.
 */
package com.tencent.rtmp;

import android.content.Context;

public class TXLivePusher {
    public TXLivePusher(Context context) {
    }

    public void setConfig(TXLivePushConfig config) {
    }

    public void setRenderRotation(int rotation) {
    }
}
