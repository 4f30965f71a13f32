/*
 * Stand-in for the Tencent COS upload SDK (com.tencent.cos), which no registry serves: the client's
 * settings, here only the region.
 */
package com.tencent.cos;

import com.tencent.cos.common.COSEndPoint;

public class COSClientConfig {
    COSEndPoint endPoint = COSEndPoint.COS_SH;

    public void setEndPoint(COSEndPoint endPoint) {
        this.endPoint = endPoint;
    }
}
