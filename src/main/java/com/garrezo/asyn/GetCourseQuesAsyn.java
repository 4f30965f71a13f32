/*
 * Loads the quiz questions of one course for CeYiCeActivity. postHttp shows a progress dialog and
 * posts the token and course id to ConstGloble.getCourseQues. On returncode "0" it turns the
 * quesList array into GetCourseQuesModel objects with Gson and passes them to getCourseQuesValues.
 * Other codes show the server message, network or parse errors show the no-network toast, and in
 * those cases the activity is not called.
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
import com.google.gson.reflect.TypeToken;
import com.garrezo.ConstGloble;
import com.garrezo.R;
import com.garrezo.homefragment.CeYiCeActivity;
import com.garrezo.model.GetCourseQuesModel;
import com.garrezo.util.DensityUtil;
import com.garrezo.util.SPFUtile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:获取课程的测一测试题
 */

public class GetCourseQuesAsyn {

    private Context context;
    private ProgressDialog progressDialog;

    public GetCourseQuesAsyn(Context context){
        this.context=context;
    }

    public void postHttp(RequestQueue queue, String course_id){
        progressDialog = new ProgressDialog(context);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // The custom view is set after show() because the dialog builds its own layout when first
        // shown and would replace a view installed earlier.
        progressDialog.setContentView(DensityUtil.getView(context, "正在获取数据"));
        final Map<String,String> map = new HashMap<>();
        map.put("token", SPFUtile.getSharePreferensFinals("token",context));
        map.put("course_id",course_id);
        final String url = MyJsonObjectRequest.appendParameter("http://route.showapi.com/213-3", map);
        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                DensityUtil.dismissDialog(progressDialog);
                try{
                    if ("0".equals(response.get("returncode"))){
                        // The array is turned back into text for Gson, and the TypeToken keeps the
                        // element type. An empty array yields an empty list that is still passed
                        // on, while a missing quesList throws JSONException and the reply is
                        // dropped.
                        ArrayList<GetCourseQuesModel> list = new Gson().fromJson(response.getJSONArray("quesList").toString(), new TypeToken<ArrayList<GetCourseQuesModel>>(){}.getType());
                        if (context instanceof CeYiCeActivity && !((Activity) context).isFinishing()){
                            ((CeYiCeActivity)context).getCourseQuesValues(list);
                        }
                    }else {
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
                Toast.makeText(context,R.string.app_nonetwork,Toast.LENGTH_SHORT).show();
            }
        };
        MyJsonObjectRequest postStringRequest = new MyJsonObjectRequest(ConstGloble.getCourseQues,url, listener, error,context)
        {};
        postStringRequest.setRetryPolicy(new DefaultRetryPolicy(15000,1,1.0f));
        queue.add(postStringRequest);
    }

}
