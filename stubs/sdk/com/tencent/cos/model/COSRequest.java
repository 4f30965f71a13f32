/*
 * Stand-in for the Tencent COS upload SDK (com.tencent.cos), which no registry serves: what a request
 * to the storage is.
 */
package com.tencent.cos.model;

public class COSRequest {
}
