/*
 * Requests an SMS verification code for an account and reports the result to the screen that asked
 * for it. postHttp shows a blocking progress dialog and puts the account and operation type into a
 * parameter map. It turns the map into a MyJsonObjectRequest and queues it. Both listeners share
 * the progressDialog field with postHttp and dismiss it. Then they either call success() on a
 * SingInActivity or ForgetActivity, or show a toast with the server's message or the no-network
 * text.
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
import com.garrezo.ForgetActivity;
import com.garrezo.R;
import com.garrezo.SingInActivity;
import com.garrezo.util.DensityUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取验证码的异步请求
 */

public class GetCodeasyn {

    /**
     * Success is only reported when this is a SingInActivity or ForgetActivity. Any other Context
     * still gets the toasts but no callback.
     */
    private Context context;
    /**
     * Each postHttp call replaces this field. The listeners read the field when the reply arrives,
     * not a local copy, so they dismiss whichever dialog was shown last.
     */
    private ProgressDialog progressDialog;

    public GetCodeasyn(Context context){
        this.context = context;//context：上下文
    }

    /**
     * 向后台传递参数
     * @param requestQueue//请求队列
     * @param memno//注册账号
     * @param sendType//操作类型
     */

    public void postHttp(RequestQueue requestQueue,String memno,String sendType){
        progressDialog = new ProgressDialog(context);
        progressDialog.setIndeterminate(true);
        // The back key may close the dialog, but nothing links the dialog to the request. The
        // queued request still runs and its listeners still fire.
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // This is set after show(), because show() runs the dialog's onCreate, which installs
        // ProgressDialog's own layout. A view set earlier would be replaced.
        progressDialog.setContentView(DensityUtil.getView(context,"获取验证码"));

        Map<String, String> headers = new HashMap<String, String>();
        headers.put("memno",memno);
        headers.put("SEND_TYPE",sendType);

        // appendParameter turns the map into the string that is passed to MyJsonObjectRequest
        // below as its second argument.
        String json = MyJsonObjectRequest.appendParameter("http://route.showapi.com/213-3", headers);

        Response.Listener<JSONObject> listenerR=new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // The dialog is dismissed before parsing, so it also closes when the reply lacks
                // returncode and the catch below shows nothing.
                DensityUtil.dismissDialog(progressDialog);
                try {
                    // get returns the raw value, so only a returncode stored as the JSON string
                    // "0" counts as success. A numeric 0 is an Integer and fails equals.
                    if ("0".equals(jsonObject.get("returncode"))) {
                        // Each activity type is checked on its own. The isFinishing check skips a
                        // screen that is already closing, so no UI work runs on it.
                        if (context instanceof SingInActivity) {
                            if (!((Activity) context).isFinishing()) {
                                ((SingInActivity) context).success();
                            }
                        }
                        if (context instanceof ForgetActivity) {
                            if (!((Activity) context).isFinishing()) {
                                ((ForgetActivity) context).success();
                            }
                        }
                    }else {
                        DensityUtil.dismissDialog(progressDialog);
                        // returnmsg is read with getString, so a reply without it throws into the
                        // catch, and no toast appears.
                        Toast.makeText(context, jsonObject.getString("returnmsg"), Toast.LENGTH_SHORT).show();
                    }
                }catch (JSONException e){
                    // JSON errors are only logged. The user sees no message and no callback runs,
                    // though the dialog is already gone.
                    e.printStackTrace();
                }
            }
        };
        Response.ErrorListener listenerE=new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                DensityUtil.dismissDialog(progressDialog);
                // Every failure Volley reports, including a timeout after the retry, shows the
                // same no-network text.
                Toast.makeText(context, R.string.app_nonetwork, Toast.LENGTH_SHORT).show();
            }
        };
        MyJsonObjectRequest jsonObjectRequest=new MyJsonObjectRequest("http://www.teach-server.example/edu_app/app/smscode.php",json,listenerR,listenerE,context) {

        };

        // The first attempt waits 15000 ms. Volley then adds timeout × 1.0, so the single retry
        // waits 30000 ms before the error listener fires.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
        // postHttp returns at once, and the outcome arrives only through the two listeners.
        requestQueue.add(jsonObjectRequest);

    }

}
