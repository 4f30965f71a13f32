/*
 * Fetches the classes for one class type and delivers them to GradeChangeActivity. postHttp shows
 * a progress dialog and sends the token and class_type to the class-list endpoint through a
 * MyJsonObjectRequest on the caller's queue. The success listener turns each classList entry into
 * a CSListModel and appends it to the csList field, then passes that list to the activity. A
 * failure code, a parse error and a network error each end in a toast.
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
import com.garrezo.homefragment.GradeChangeActivity;
import com.garrezo.model.CSListModel;
import com.garrezo.util.DensityUtil;
import com.garrezo.util.SPFUtile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClassListasyn {
    /**
     * The success listener fills this list, and the whole list is passed to the activity.
     */
    private List<CSListModel> csList = new ArrayList<>();
    private Context context;
    private ProgressDialog progressDialog;
    public ClassListasyn(Context context){
        this.context = context;
    }

    public void postHttp(RequestQueue mQueue, String class_type){
        progressDialog = new ProgressDialog(context);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show(); // 显示
        progressDialog.setContentView(DensityUtil.getView(context, "正在获取数据"));
        //map
        Map<String,String> params = new HashMap<>();
        params.put("token",SPFUtile.getSharePreferensFinals("token",context));
        params.put("class_type",class_type);
        // Encoded from the two-entry map; MyJsonObjectRequest receives this string, not the map.
        String params_str = MyJsonObjectRequest.appendParameter("http://route.showapi.com/213-3",params);

        Response.Listener<JSONObject> listener=new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                DensityUtil.dismissDialog(progressDialog);
                try {
                    // Matches only a string "0"; any other code, a numeric 0 included, shows
                    // returnmsg instead.
                    if("0".equals(response.get("returncode"))){
                        // classList must hold a JSON array; a missing key throws JSONException and
                        // lands in the catch below.
                        JSONArray array = (JSONArray) response.get("classList");
                        for (int i=0;i<array.length();i++){
                            CSListModel model = new CSListModel();
                            // optString with "" turns a missing field into an empty string rather
                            // than an exception, so one incomplete entry does not abort the list.
                            model.setClass_id(array.getJSONObject(i).optString("class_id",""));
                            model.setClass_name(array.getJSONObject(i).optString("class_name",""));
                            model.setClass_type(array.getJSONObject(i).optString("class_type",""));
                            csList.add(model);
                        }
                        if(context instanceof GradeChangeActivity) {
                            // When the activity is closing, delivery is skipped and the parsed
                            // list is not used further.
                            if (((Activity) context).isFinishing()) {

                                return;
                            } else {
                                ((GradeChangeActivity) context).cs(csList);
                            }
                        }
                    }else{
                        Toast.makeText(context,response.getString("returnmsg"),Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // The dialog was already dismissed at the top of onResponse, so only the toast
                    // is shown here.
                    e.printStackTrace();
                    Toast.makeText(context, "获取数据失败", Toast.LENGTH_SHORT).show();
                }

            }};

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                DensityUtil.dismissDialog(progressDialog);
                Toast.makeText(context, R.string.app_nonetwork, Toast.LENGTH_SHORT).show();
            }};
        //json
        MyJsonObjectRequest request = new MyJsonObjectRequest("http://www.edu-app.example/app_api/geniiCustom/classList.php",params_str,listener,errorListener,context){
        };
        // The timeout is 15 s with one retry and no backoff growth, so the wait is about 30 s at
        // most before the error toast.
        request.setRetryPolicy(new DefaultRetryPolicy(15000,1,1.0f));
        mQueue.add(request);
    }
}
