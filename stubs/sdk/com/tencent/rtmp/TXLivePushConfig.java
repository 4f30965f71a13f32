/*
 * Stand-in for the Tencent live SDK's push settings (com.tencent.rtmp), which no registry serves: it keeps
 * what the app sets.
 */
package com.tencent.rtmp;

public class TXLivePushConfig {
    int homeOrientation;
    boolean frontCamera = true;

    public void setHomeOrientation(int homeOrientation) {
        this.homeOrientation = homeOrientation;
    }

    public void setFrontCamera(boolean frontCamera) {
        this.frontCamera = frontCamera;
    }
}
