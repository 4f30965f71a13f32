/*
 * Stand-in for the Tencent live SDK (com.tencent.rtmp), which no registry serves: the camera push's
 * listener, with the members the app calls.
 */
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePushListener {
    void onPushEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
