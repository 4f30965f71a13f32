/*
 * Stand-in for Tencent's older upload SDK (com.tencent.upload), which no registry serves: a video's
 * details, of which the app keeps only how many there are.
 */
package com.tencent.upload.task;

public class VideoInfo {
}
