/*
 * Asks the server to end the current session and, once the server confirms, tells MainActivity to
 * carry out its logout. postHttp sends only the stored token and shows a progress dialog while it
 * waits. It queues the request on the application-wide queue from MyApplication instead of one
 * passed in by the caller.
 */
package com.garrezo.asyn;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garrezo.MyApplication;
import com.garrezo.MainActivity;
import com.garrezo.R;
import com.garrezo.util.DensityUtil;
import com.garrezo.util.SPFUtile;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LogOutasyn {
    private Context context;
    private ProgressDialog progressDialog;

    public LogOutasyn(Context context) {
        this.context = context;
    }

    /**
     * Takes no arguments: the token comes from storage and the queue from MyApplication.
     */
    public void postHttp() {
        progressDialog = new ProgressDialog(context);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // Placed after show() so that the dialog's own layout does not replace this view.
        progressDialog.setContentView(DensityUtil.getView(context, "正在提交数据"));
        String token = SPFUtile.getSharePreferensFinals("token", context);
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        String requestUrl = MyJsonObjectRequest.appendParameter("http://route.showapi.com/213-3", params);
        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                DensityUtil.dismissDialog(progressDialog);
                try {
                    // MainActivity.logout() runs only after the server returns the string "0". For
                    // any other code the user sees returnmsg, and logout() is not called.
                    if ("0".equals(response.get("returncode"))) {
                        if (context instanceof MainActivity) {
                            if (!((MainActivity) context).isFinishing()) {
                                ((MainActivity) context).logout();
                            }
                        }
                    } else {
                        DensityUtil.dismissDialog(progressDialog);
                        Toast.makeText(context, response.getString("returnmsg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A malformed reply is only logged: logout() is not called and no message is
                    // shown.
                    e.printStackTrace();
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                DensityUtil.dismissDialog(progressDialog);
                // logout() is not called after a network failure either.
                Toast.makeText(context, R.string.app_nonetwork, Toast.LENGTH_SHORT).show();
            }
        };
        // This is the shared queue from MyApplication, unlike the list requests in this package,
        // which take a RequestQueue argument.
        RequestQueue requestQueue = MyApplication.getInstance().getRequestQueue();
        MyJsonObjectRequest jsonObjectRequest = new MyJsonObjectRequest("http://www.edu-server.example/api_app/app/logout.php", requestUrl, listener, errorListener, context) {
        };
        // This allows a 15 s first try and one retry at 30 s before the error listener runs.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
        requestQueue.add(jsonObjectRequest);
    }
}
