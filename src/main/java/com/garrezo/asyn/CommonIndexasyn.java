/*
 * Fetches the home index data with no parameters and hands it to MainActivity. postHttp shows a
 * progress dialog, encodes an empty map, and queues a MyJsonObjectRequest on the application-wide
 * queue from MyApplication. On success Gson maps the whole response to CommonIndexModel. A failure
 * code or a network error shows a toast and then calls getErrorCommonIndexModel on MainActivity.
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
import com.garrezo.MyApplication;
import com.garrezo.MainActivity;
import com.garrezo.R;
import com.garrezo.model.CommonIndexModel;
import com.garrezo.util.DensityUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonIndexasyn {
    private Context context;
    private ProgressDialog progressDialog;
    public CommonIndexasyn(Context context){
        this.context = context;
    }

    /**
     * Takes no queue argument and uses the shared application queue.
     */
    public void postHttp(){
        progressDialog = new ProgressDialog(context);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show(); // 显示
        progressDialog.setContentView(DensityUtil.getView(context, "正在获取数据"));
        //map
        Map<String,String> params = new HashMap<>();
        // The map is empty, so params_str carries no keys, not even the token.
        String params_str = MyJsonObjectRequest.appendParameter("http://route.showapi.com/213-3",params);

        Response.Listener<JSONObject> listener=new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                DensityUtil.dismissDialog(progressDialog);
                try {
                    // Matches only a string "0"; a numeric code takes the failure branch.
                    if("0".equals(response.get("returncode"))){
                        // Gson maps the full response, returncode included; model fields with no
                        // matching top-level key keep their defaults.
                        CommonIndexModel model = new Gson().fromJson(response.toString(),CommonIndexModel.class);
                        if(context instanceof MainActivity) {
                            if (((Activity) context).isFinishing()) {

                                return;
                            } else {
                                ((MainActivity) context).getCommonIndexModel(model);
                            }
                        }
                    }else{
                        Toast.makeText(context,response.getString("returnmsg"),Toast.LENGTH_SHORT).show();
                        // Besides the toast, MainActivity learns of the failure through
                        // getErrorCommonIndexModel, since no model exists here.
                        if(context instanceof MainActivity) {
                            if (((Activity) context).isFinishing()) {

                                return;
                            } else {
                                ((MainActivity) context).getErrorCommonIndexModel();
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A parse error is only logged, and neither getCommonIndexModel nor
                    // getErrorCommonIndexModel is called.
                    e.printStackTrace();
                }

            }};

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                DensityUtil.dismissDialog(progressDialog);
                Toast.makeText(context, R.string.app_nonetwork, Toast.LENGTH_SHORT).show();
                // A network error takes the same getErrorCommonIndexModel route as a failure code.
                if(context instanceof MainActivity) {
                    if (((Activity) context).isFinishing()) {

                        return;
                    } else {
                        ((MainActivity) context).getErrorCommonIndexModel();
                    }
                }
            }};
        //json
        RequestQueue mQueue = MyApplication.getInstance().getRequestQueue();
        MyJsonObjectRequest request = new MyJsonObjectRequest("http://www.edu-app.example/app_api/docIndex/index.php",params_str,listener,errorListener,context){
        };
        // The timeout is 15 s with one retry and no backoff growth, about 30 s at most.
        request.setRetryPolicy(new DefaultRetryPolicy(15000,1,1.0f));
        mQueue.add(request);
    }
}
