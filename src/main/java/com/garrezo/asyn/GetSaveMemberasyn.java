/*
 * Submits edits to the member's profile (name, type, real name, sex, job and organisation) with
 * the stored token, and tells UserInfoActivity when the server accepts them. postHttp shows a
 * "submitting" progress dialog, builds the parameter map and queues a MyJsonObjectRequest. The
 * listeners dismiss the dialog held in the field. Success calls submit() on a UserInfoActivity
 * that is not finishing. A non-zero returncode shows the server's returnmsg, and a network failure
 * shows the no-network text.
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
import com.garrezo.myfragment.UserInfoActivity;
import com.garrezo.util.DensityUtil;
import com.garrezo.util.SPFUtile;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改用户信息的的异步请求
 */

public class GetSaveMemberasyn {

    private Context context;
    /**
     * Each postHttp call replaces this field, and the listeners read it when the reply comes back.
     */
    private ProgressDialog progressDialog;

    public GetSaveMemberasyn(Context context){
        this.context = context;//context：上下文
    }

    /**
     * 向后台传递参数
     * @param requestQueue//请求队列
     * @param memname//用户名
     * @param memtype//用户类型
     * @param realname//真实姓名
     * @param sex//性别
     * @param job//职务
     * @param organization//机构
     */

    public void postHttp(RequestQueue requestQueue,
                         String memname,String memtype,String realname,
                         String sex, String job, String organization){
        progressDialog = new ProgressDialog(context);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // This is set after show(), so ProgressDialog's own layout, created during show(), does
        // not replace it.
        progressDialog.setContentView(DensityUtil.getView(context,"正在提交数据"));
        // The map is declared final, but only postHttp reads it. The token and all six profile
        // values go into this one map.
        final Map<String, String> headers = new HashMap<String, String>();
        // The token is read from shared preferences at call time, so it identifies the member
        // whose profile is changed.
        headers.put("token",SPFUtile.getSharePreferensFinals("token",context));
        headers.put("memname",memname);
        headers.put("memtype",memtype);
        headers.put("realname",realname);
        headers.put("sex",sex);
        headers.put("job",job);
        headers.put("organization",organization);

        String json = MyJsonObjectRequest.appendParameter("http://route.showapi.com/213-3", headers);
        Response.Listener<JSONObject> listenerR=new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // The dialog is dismissed before parsing, so it closes on every reply, including
                // ones that throw.
                DensityUtil.dismissDialog(progressDialog);
                try {
                    // Only a returncode that is the JSON string "0" counts as success. A numeric 0
                    // fails equals against the String.
                    if ("0".equals(jsonObject.get("returncode"))) {
                        // Only UserInfoActivity is notified. From any other context, a successful
                        // save shows nothing beyond the dialog closing.
                        if (context instanceof UserInfoActivity) {
                            if (!((Activity) context).isFinishing()) {
                                ((UserInfoActivity) context).submit();
                            }
                        }

                    }else {
                        DensityUtil.dismissDialog(progressDialog);
                        // The server's returnmsg explains the rejection. A reply without it throws
                        // into the catch, and no toast appears.
                        Toast.makeText(context, jsonObject.getString("returnmsg"), Toast.LENGTH_SHORT).show();
                    }
                }catch (JSONException e){
                    // Parsing errors are only logged, so submit() is not called and the user sees
                    // no message.
                    e.printStackTrace();
                }
            }
        };
        Response.ErrorListener listenerE=new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network failures close the dialog and show the no-network text, but
                // UserInfoActivity is not called.
                DensityUtil.dismissDialog(progressDialog);
                Toast.makeText(context, R.string.app_nonetwork, Toast.LENGTH_SHORT).show();
            }
        };
        MyJsonObjectRequest jsonObjectRequest=new MyJsonObjectRequest("http://www.teach-server.example/edu_app/app/savemember.php",json,listenerR,listenerE,context) {

        };

        // 15000 ms for the first attempt and one retry, which Volley gives 30000 ms because of the
        // 1.0 multiplier.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
        requestQueue.add(jsonObjectRequest);

    }

}
