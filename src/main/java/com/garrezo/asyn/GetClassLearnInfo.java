/*
 * Loads learning statistics for a class behind a progress dialog and splits the reply into two
 * shapes. Top-level fields and the nested bzwkList object fill one GetClassLearnInfoModel. Every
 * entry of the byxxList array becomes another GetClassLearnInfoModel holding only sl, bfb and
 * bfbms, collected in the instance's list field. Both go to the getinfor method of
 * TeamStudyScheduleActivity when that screen made the call and is not finishing. Other codes show
 * returnmsg, and network errors show a no-network toast.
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
import com.garrezo.activity.TeamStudyScheduleActivity;
import com.garrezo.model.GetClassLearnInfoModel;
import com.garrezo.util.DensityUtil;
import com.garrezo.util.SPFUtile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 获取班级学习信息
 */

public class GetClassLearnInfo {

    private ProgressDialog progressDialog;
    private Context context;
    /**
     * This list is filled only from byxxList and is never cleared here, so a second successful
     * response on this instance appends its entries after those of the first.
     */
    private List<GetClassLearnInfoModel> list = new ArrayList<>();

    public GetClassLearnInfo(Context context){
        this.context=context;
    }

    public void postHttp(RequestQueue queue, String class_id){
        progressDialog = new ProgressDialog(context);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // This follows show() because the dialog installs its own layout the first time it is
        // shown, which would replace a view set before.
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
                        GetClassLearnInfoModel model =new GetClassLearnInfoModel();
                        // getString, unlike the optString used for the list entries, throws
                        // JSONException when a key is missing, so an absent qbxw, kbsj, wkzs or
                        // xyzs stops parsing and the screen is never called.
                        model.setQbxw(response.getString("qbxw"));
                        model.setKbsj(response.getString("kbsj"));
                        model.setWkzs(response.getString("wkzs"));
                        model.setXyzs(response.getString("xyzs"));
                        // bzwkList must be a JSON object, and all four values read from it use
                        // getString, so each must be present; viewflag ends up in ifshow.
                        JSONObject object = (JSONObject) response.get("bzwkList");
                        model.setWxx(object.getString("wxx"));
                        model.setYxw(object.getString("yxw"));
                        model.setXxz(object.getString("xxz"));
                        model.setIfshow(object.getString("viewflag"));
                        // byxxList must be a JSON array; an empty one still lets the summary model
                        // through with whatever the list field already holds.
                        JSONArray araay = (JSONArray) response.get("byxxList");
                        for (int i=0; i<araay.length(); i++){
                            GetClassLearnInfoModel getClassLearnInfoModel = new GetClassLearnInfoModel();
                            // A missing sl, bfb or bfbms becomes "" instead of aborting the loop.
                            getClassLearnInfoModel.setSl(araay.getJSONObject(i).optString("sl",""));
                            getClassLearnInfoModel.setBfb(araay.getJSONObject(i).optString("bfb",""));
                            getClassLearnInfoModel.setBfbms(araay.getJSONObject(i).optString("bfbms",""));
                            list.add(getClassLearnInfoModel);
                        }
                        // The cast is guarded by instanceof, and isFinishing stops delivery to a
                        // closing screen; any other caller gets no data.
                        if (context instanceof TeamStudyScheduleActivity && !((Activity) context).isFinishing()){
                            ((TeamStudyScheduleActivity)context).getinfor(model,list);
                        }
                    }else {
                        DensityUtil.dismissDialog(progressDialog);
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
        MyJsonObjectRequest postStringRequest = new MyJsonObjectRequest("https://www.school-app.example/app/classLearn/getClassLearnInfo.php",url, listener, error,context)
        {};
        // With a 15000 ms first timeout and Volley's default single retry at multiplier 1, the
        // retry gets 30000 ms, so the no-network toast may appear about 45 s after queuing.
        postStringRequest.setRetryPolicy(new DefaultRetryPolicy(15000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(postStringRequest);
    }
}
