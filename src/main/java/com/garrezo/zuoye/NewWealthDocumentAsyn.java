/*
 * Creates a resource entry for a class with a title, a description and the paths of already
 * uploaded files, under a progress dialog. When returncode is "0", it calls add on a live
 * UploadingDataActivity host. A non-zero code and a network failure both call error on that host
 * and show a toast, so the page can react to either kind of failure.
 */
package com.garrezo.zuoye;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garrezo.ConstGloble;
import com.garrezo.R;
import com.garrezo.asyn.MyJsonObjectRequest;
import com.garrezo.util.DensityUtil;
import com.garrezo.util.SPFUtile;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:上传资料：标题、简介、上传后的文件路径（逗号分隔）
 */

public class NewWealthDocumentAsyn {

    private Context context;
    private ProgressDialog progressDialog;

    public NewWealthDocumentAsyn(Context context){
        this.context=context;
    }

    public void postHttp(RequestQueue queue, String class_id, String title, String content, String file_path){
        progressDialog = new ProgressDialog(context);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // Follows show so it replaces the layout the ProgressDialog installs on first show.
        progressDialog.setContentView(DensityUtil.getView(context, "正在提交数据"));
        final Map<String,String> map = new HashMap<>();
        map.put("token", SPFUtile.getSharePreferensFinals("token",context));
        map.put("class_id",class_id);
        map.put("title",title);
        map.put("content",content);
        // Per the class comment, this is a comma-separated list of upload paths, sent as given.
        map.put("file_path",file_path);
        final String url = MyJsonObjectRequest.appendParameter("http://route.showapi.com/213-3", map);
        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                DensityUtil.dismissDialog(progressDialog);
                try{
                    // Only the string "0" is success; a missing returncode throws into the catch,
                    // and neither add nor error is called.
                    if ("0".equals(response.get("returncode"))){
                        // The host is told only if it is an UploadingDataActivity that is not
                        // finishing.
                        if (context instanceof UploadingDataActivity && !((Activity) context).isFinishing()){
                            ((UploadingDataActivity)context).add();
                        }
                    }else {
                        // error runs before the toast, and even when returnmsg is then missing and
                        // getString throws.
                        if (context instanceof UploadingDataActivity && !((Activity) context).isFinishing()){
                            ((UploadingDataActivity)context).error();
                        }
                        Toast.makeText(context,response.getString("returnmsg"),Toast.LENGTH_SHORT).show();
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
        };

        Response.ErrorListener error = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                DensityUtil.dismissDialog(progressDialog);
                // A network failure also calls error, so the host sees the same signal for server
                // and network failures.
                if (context instanceof UploadingDataActivity && !((Activity) context).isFinishing()){
                    ((UploadingDataActivity)context).error();
                }
                Toast.makeText(context,R.string.app_nonetwork,Toast.LENGTH_SHORT).show();
            }
        };
        MyJsonObjectRequest request = new MyJsonObjectRequest(ConstGloble.newWealthDocument,url, listener, error,context)
        {};
        // 15-second timeout with Volley's default single retry; a multiplier of 1.0 lets the retry
        // wait up to 30000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(15000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(request);
    }

}
