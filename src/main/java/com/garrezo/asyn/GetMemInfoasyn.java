/*
 * Loads the logged-in member's profile using the stored token and sends it to the screen that
 * asked: MainActivity, UserInfoActivity or UserInfoMessageActivity. postHttp shows a progress
 * dialog and queues a MyJsonObjectRequest that carries only the token. The listeners dismiss the
 * dialog held in the shared field. On success, Gson maps the mem object to GetMemInfoModel, and
 * MainActivity also receives share_url. Only MainActivity hears about failures, through
 * errorAsynMy, both for a non-zero returncode and for a network error.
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
import com.google.gson.Gson;
import com.garrezo.MainActivity;
import com.garrezo.R;
import com.garrezo.model.GetMemInfoModel;
import com.garrezo.myfragment.UserInfoActivity;
import com.garrezo.myfragment.UserInfoMessageActivity;
import com.garrezo.util.DensityUtil;
import com.garrezo.util.SPFUtile;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取用户信息的的异步请求
 */

public class GetMemInfoasyn {

    private Context context;
    /**
     * This field is package-private, unlike context. Each postHttp sets it anew, and both
     * listeners read it later.
     */
    ProgressDialog progressDialog;
    public GetMemInfoasyn(Context context){
        this.context = context;//context：上下文
    }

    /**
     * 向后台传递参数
     * @param requestQueue//请求队列
     */

    public void postHttp(RequestQueue requestQueue){
        progressDialog = new ProgressDialog(context);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // The custom view is installed after show(), because show() creates ProgressDialog's
        // default layout, which would replace a view set earlier.
        progressDialog.setContentView(DensityUtil.getView(context,"正在获取数据"));

        Map<String, String> headers = new HashMap<String, String>();
        // The token is the only parameter, so the server must know the member from the token
        // alone.
        headers.put("token",SPFUtile.getSharePreferensFinals("token",context));

        String json = MyJsonObjectRequest.appendParameter("http://route.showapi.com/213-3", headers);

        Response.Listener<JSONObject> listenerR=new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // The dialog is dismissed first, so it closes on every reply, including ones that
                // later throw during parsing.
                DensityUtil.dismissDialog(progressDialog);
                try {
                    if ("0".equals(jsonObject.get("returncode"))) {
                        // getJSONObject throws if mem is missing or is not an object. Control then
                        // goes to the catch, and no screen is updated.
                        JSONObject mem=jsonObject.getJSONObject("mem");
                        Gson gson=new Gson();
                        // Gson matches mem's keys to GetMemInfoModel's fields by name. It ignores
                        // keys that have no field, and leaves fields without a key unset.
                        GetMemInfoModel getMemInfoModel=gson.fromJson(mem.toString(),GetMemInfoModel.class);

                        // share_url is read with get(...).toString(). A reply without it throws
                        // into the catch, and MainActivity then gets neither the profile nor
                        // errorAsynMy.
                        if (context instanceof MainActivity) {
                             if (!((Activity) context).isFinishing()) {
                                ((MainActivity) context).getInfo(getMemInfoModel,jsonObject.get("share_url").toString());
                            }
                        }
                        // UserInfoActivity and UserInfoMessageActivity receive only the model, not
                        // share_url, and each is skipped while finishing.
                        if (context instanceof UserInfoActivity) {
                            if (!((Activity) context).isFinishing()) {
                                ((UserInfoActivity) context).getInfo(getMemInfoModel);
                            }
                        }
                        if (context instanceof UserInfoMessageActivity) {
                            if (!((Activity) context).isFinishing()) {
                                ((UserInfoMessageActivity) context).getInfo(getMemInfoModel);
                            }
                        }
                    }else {
                        // The server's returnmsg is shown first. Then MainActivity, and only
                        // MainActivity, is told the load failed.
                        Toast.makeText(context, jsonObject.getString("returnmsg"), Toast.LENGTH_SHORT).show();
                        if (context instanceof MainActivity) {
                            if (!((Activity) context).isFinishing()) {
                                ((MainActivity) context).errorAsynMy();
                            }
                        }
                    }

                }catch (JSONException e){
                    // A parsing failure is only logged. Even MainActivity gets no errorAsynMy call
                    // on this path.
                    e.printStackTrace();
                }
            }
        };
        Response.ErrorListener listenerE=new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                DensityUtil.dismissDialog(progressDialog);
                Toast.makeText(context, R.string.app_nonetwork, Toast.LENGTH_SHORT).show();
                // A network error shows the no-network toast and, as with a server error, notifies
                // only MainActivity through errorAsynMy.
                if (context instanceof MainActivity) {
                    if (!((Activity) context).isFinishing()) {
                        ((MainActivity) context).errorAsynMy();
                    }
                }
            }
        };
        MyJsonObjectRequest jsonObjectRequest=new MyJsonObjectRequest("http://www.teach-server.example/edu_app/app/getMemInfo.php",json,listenerR,listenerE,context) {

        };

        // 15 s first timeout and one retry. The 1.0 multiplier makes Volley wait 30 s on the
        // retry.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
        requestQueue.add(jsonObjectRequest);

    }

}
