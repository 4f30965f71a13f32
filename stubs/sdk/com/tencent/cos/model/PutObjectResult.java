/*
 * Stand-in for the Tencent COS upload SDK (com.tencent.cos), which no registry serves: the answer to an
 * upload.
 */
package com.tencent.cos.model;

public class PutObjectResult extends COSResult {
}
