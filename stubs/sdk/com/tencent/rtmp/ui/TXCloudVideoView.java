/*
 * Stand-in for the Tencent live SDK's video view (com.tencent.rtmp.ui), which no registry serves: the frame a
 * player draws into; this one stays empty, as the stand-in player renders nothing.
 */
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {
    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
