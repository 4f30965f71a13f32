/*
 * Posts free text as the "advice" parameter, together with the stored token and a fixed CommandID.
 * postHttp keeps the text in the message field, shows a progress dialog, and queues a
 * MyJsonObjectRequest against the addAdvice endpoint. On returncode "0" it calls
 * YiJianActivity.yijian if that activity is the context and not finishing. Other codes toast
 * returnmsg, and network errors toast the no-network string.
 */
package com.garrezo.asyn;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garrezo.R;
import com.garrezo.myfragment.YiJianActivity;
import com.garrezo.util.DensityUtil;
import com.garrezo.util.SPFUtile;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class YiJianaysn {
    private Context context;
    private ProgressDialog progressDialog;
    /**
     * Holds the text from the latest postHttp call and is overwritten on each call.
     */
    private String message;

    public YiJianaysn(Context context) {
        this.context = context;

    }

    public void postHttp(RequestQueue mQueue, String usermessage) {
        message = usermessage;
        progressDialog = new ProgressDialog(context);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // The custom view is set after show(), so the dialog's own layout does not replace it.
        progressDialog.setContentView(DensityUtil.getView(context, "正在提交..."));

        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("token", SPFUtile.getSharePreferensFinals("token", context));

        // CommandID is always sent as the fixed value "2".
        paramsMap.put("CommandID", "2");
        paramsMap.put("advice", message);
        paramsMap.put("token", SPFUtile.getSharePreferensFinals("token", context));

        String url = "http://route.showapi.com/213-3";
        // The resulting string is passed as the request's second constructor argument.
        url = MyJsonObjectRequest.appendParameter(url, paramsMap);
        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject ajob) {
                DensityUtil.dismissDialog(progressDialog);
                try {
                    // Only the JSON string "0" counts as success. A missing returncode or
                    // returnmsg throws JSONException, which is only printed.
                    if ("0".equals(ajob.get("returncode"))) {
                        if (context instanceof YiJianActivity) {

                            if (!((Activity) context).isFinishing()) {
                                ((YiJianActivity) context).yijian();
                            }

                        }

                    } else {
                        Toast.makeText(context, ajob.getString("returnmsg"), Toast.LENGTH_SHORT).show();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        };
        Response.ErrorListener ErrorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                DensityUtil.dismissDialog(progressDialog);

                Toast.makeText(context, R.string.app_nonetwork, Toast.LENGTH_SHORT).show();

            }
        };
        MyJsonObjectRequest jor = new MyJsonObjectRequest("http://www.edu-app.example/app_api" + "/person/addAdvice.php", url, listener, ErrorListener,
                context) {

        };

        // 15 s per attempt plus one retry at multiplier 1.0, so about 30 s at most.
        jor.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
        mQueue.add(jor);

    }

}
