/*
 * Stand-in for the Tencent COS upload SDK (com.tencent.cos), which no registry serves: the storage's
 * answer, its code (0 is success) and message.
 */
package com.tencent.cos.model;

public class COSResult {
    public int code;
    public String msg = "";
}
