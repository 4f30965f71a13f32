/*
 * Stand-in for the Tencent live SDK (com.tencent.rtmp), which no registry serves: the player's listener,
 * with the members the app calls.
 */
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePlayListener {
    void onPlayEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
