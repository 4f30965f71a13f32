/*
 * Fetches the member's learning figures in one class for StudyScheduleActivity. postHttp shows a
 * progress dialog and posts the class id and token to ConstGloble.getMyLearnInfo. On returncode
 * "0" it maps the whole reply to a GetMyLearnInfoModel and passes it to getinfor; other codes show
 * the server message, and network or parse errors show the no-network toast.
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
import com.garrezo.ConstGloble;
import com.garrezo.R;
import com.garrezo.activity.StudyScheduleActivity;
import com.garrezo.model.GetMyLearnInfoModel;
import com.garrezo.util.DensityUtil;
import com.garrezo.util.SPFUtile;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 获取我在班级里的学习信息（本周、本月和加入以来）
 */
public class GetMyLearnInfoasyn {
    /**
     * This is replaced on each postHttp. Both listeners read the field when they fire, so they
     * close the dialog of the latest call on this instance.
     */
    private ProgressDialog progressDialog;
    private Context context;

    public GetMyLearnInfoasyn(Context context){
        this.context=context;
    }

    public void postHttp(RequestQueue queue, String class_id){
        progressDialog = new ProgressDialog(context);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        progressDialog.setContentView(DensityUtil.getView(context, "正在获取数据"));//加载dialog
        final Map<String,String> map = new HashMap<>();
        map.put("class_id",class_id);
        map.put("token",SPFUtile.getSharePreferensFinals("token",context));
        final String url = MyJsonObjectRequest.appendParameter("http://route.showapi.com/213-3", map);
        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                DensityUtil.dismissDialog(progressDialog);
                try{
                    if ("0".equals(response.get("returncode"))){
                        // Gson reads the whole reply rather than a sub-object, so the model fills
                        // from the top-level keys that match its fields and ignores the rest.
                        GetMyLearnInfoModel model = new Gson().fromJson(response.toString(), GetMyLearnInfoModel.class);
                        // The result is dropped when the context is another class or an activity
                        // that is finishing.
                        if (context instanceof StudyScheduleActivity && !((Activity) context).isFinishing()){
                            ((StudyScheduleActivity)context).getinfor(model);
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
        MyJsonObjectRequest postStringRequest = new MyJsonObjectRequest(ConstGloble.getMyLearnInfo,url, listener, error,context)
        {};
        postStringRequest.setRetryPolicy(new DefaultRetryPolicy(15000,1,1.0f));
        queue.add(postStringRequest);
    }
}
