/*
 * Stand-in for the Tencent COS upload SDK (com.tencent.cos), which no registry serves: a small working
 * replacement. putObject sends the file off the main thread as an HTTP PUT to
 * http://<region>.cos.example/files/<appid>/<bucket><cosPath> with the signature in the Authorization
 * header, and reports progress, then success or failure (the storage's JSON answer, code 0 is success),
 * on the main thread.
 */
package com.tencent.cos;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.cos.model.PutObjectRequest;
import com.tencent.cos.model.PutObjectResult;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class COSClient {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String appid;
    private final COSClientConfig config;

    public COSClient(Context context, String appid, COSClientConfig config, String persistenceId) {
        this.appid = appid;
        this.config = config;
    }

    /**
     * Unlike the Tencent COS SDK, which uploads to Tencent's storage, this stub sends the whole
     * file in one plain PUT to a host built from the region, ignores the context and persistenceId
     * it was built with, and never calls onCancel.
     */
    public void putObject(final PutObjectRequest request) {
        new Thread(() -> {
            final PutObjectResult result = new PutObjectResult();
            try {
                File file = new File(request.srcPath);
                final long total = file.length();
                HttpURLConnection connection = (HttpURLConnection) new URL("http://" + config.endPoint.host() + "/files/" + appid + "/"
                        + request.bucket + request.cosPath).openConnection();
                connection.setRequestMethod("PUT");
                connection.setDoOutput(true);
                connection.setFixedLengthStreamingMode(total);
                connection.setRequestProperty("Authorization", request.sign);
                try (InputStream in = new FileInputStream(file); OutputStream out = connection.getOutputStream()) {
                    byte[] buffer = new byte[8192];
                    long sent = 0;
                    for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
                        out.write(buffer, 0, n);
                        sent += n;
                        final long current = sent;
                        main.post(() -> request.listener.onProgress(request, current, total));
                    }
                }
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                try (InputStream in = connection.getInputStream()) {
                    for (int c = in.read(); c != -1; c = in.read()) {
                        body.write(c);
                    }
                }
                JSONObject answer = new JSONObject(body.toString("UTF-8"));
                result.code = answer.getInt("code");
                result.msg = answer.optString("message");
            } catch (Exception e) {
                result.code = -1;
                result.msg = e.toString();
            }
            main.post(() -> {
                if (result.code == 0) {
                    request.listener.onSuccess(request, result);
                } else {
                    request.listener.onFailed(request, result);
                }
            });
        }).start();
    }
}
