/*
 * Stand-in for the Tencent COS upload SDK (com.tencent.cos), which no registry serves: what an upload
 * reports.
 */
package com.tencent.cos.task.listener;

import com.tencent.cos.model.COSRequest;
import com.tencent.cos.model.COSResult;

public interface IUploadTaskListener {
    void onSuccess(COSRequest request, COSResult result);

    void onFailed(COSRequest request, COSResult result);

    void onProgress(COSRequest request, long current, long total);

    void onCancel(COSRequest request, COSResult result);
}
