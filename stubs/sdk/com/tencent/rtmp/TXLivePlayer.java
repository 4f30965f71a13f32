/*
 * Stand-in for the Tencent live SDK's stream player (com.tencent.rtmp), which no registry serves. A player is
 * a device and a renderer: this one decodes nothing. It checks the address it is asked to play and reports to
 * its listener, on the main thread, the events the screens wait for: 2004 (playing began) for a stream it
 * accepts.
 */
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePlayer {
    public static final int PLAY_EVT_PLAY_BEGIN = 2004;

    private final Handler main = new Handler(Looper.getMainLooper());
    private ITXLivePlayListener listener;
    private boolean playing;

    public TXLivePlayer(Context context) {
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        this.listener = listener;
    }

    public void setPlayerView(TXCloudVideoView view) {
    }

    /** 0 when the stream is taken, -2 for an address that is no stream's. */
    public int startPlay(String url, int playType) {
        if (url == null || !url.matches("(rtmp|https?)://.+")) {
            return -2;
        }
        playing = true;
        main.post(() -> {
            if (playing && listener != null) {
                listener.onPlayEvent(PLAY_EVT_PLAY_BEGIN, new Bundle());
            }
        });
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        playing = false;
        return 0;
    }

    public void pause() {
        playing = false;
    }

    public void resume() {
        playing = true;
    }

    public boolean isPlaying() {
        return playing;
    }

    public int seek(int seconds) {
        return 0;
    }

    public void setRenderRotation(int rotation) {
    }

    public void setRenderMode(int mode) {
    }
}
