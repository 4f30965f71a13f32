/*
 * Stand-in for the Tencent live SDK's camera push (com.tencent.rtmp), which no registry serves. The camera
 * and the encoder are a device: this one sends nothing. It takes an rtmp address and, once the preview is
 * started, reports to its listener on the main thread the events the host screen waits for: 1003 (camera
 * opened) and 1002 (push began).
 */
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePusher {
    public static final int PUSH_EVT_PUSH_BEGIN = 1002, PUSH_EVT_OPEN_CAMERA_SUCC = 1003;

    private final Handler main = new Handler(Looper.getMainLooper());
    private ITXLivePushListener listener;
    private boolean pushing, previewing;

    public TXLivePusher(Context context) {
    }

    public void setConfig(TXLivePushConfig config) {
    }

    public void setRenderRotation(int rotation) {
    }

    public void setPushListener(ITXLivePushListener listener) {
        this.listener = listener;
    }

    /** 0 when the address is taken, -1 for one that is no rtmp address. */
    public int startPusher(String rtmpUrl) {
        pushing = rtmpUrl != null && rtmpUrl.startsWith("rtmp://");
        return pushing ? 0 : -1;
    }

    public void startCameraPreview(TXCloudVideoView view) {
        previewing = true;
        main.post(() -> {
            report(PUSH_EVT_OPEN_CAMERA_SUCC);
            if (pushing) {
                report(PUSH_EVT_PUSH_BEGIN);
            }
        });
    }

    private void report(int event) {
        if (previewing && listener != null) {
            listener.onPushEvent(event, new Bundle());
        }
    }

    public boolean isPushing() {
        return pushing;
    }

    public void switchCamera() {
    }

    public void stopCameraPreview(boolean clearLastFrame) {
        previewing = false;
    }

    public void stopPusher() {
        pushing = false;
    }
}
