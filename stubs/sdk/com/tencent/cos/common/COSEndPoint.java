/*
 * Stand-in for the Tencent COS upload SDK (com.tencent.cos), which no registry serves: the storage
 * region the app names. The stand-in uploads to <region>.cos.example, which the proxy setting sends to
 * the server stand-in.
 */
package com.tencent.cos.common;

public enum COSEndPoint {
    COS_SH("sh");

    final String region;

    COSEndPoint(String region) {
        this.region = region;
    }

    public String host() {
        return region + ".cos.example";
    }
}
