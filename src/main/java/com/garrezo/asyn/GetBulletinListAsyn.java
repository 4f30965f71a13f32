/*
 * Fetches one page of bulletins for a class, ten per request, behind a modal progress dialog. On a
 * success code, each element of the bulletin array is mapped with Gson into
 * CustomIndexModel.Bulletin. The resulting list goes to AnnouncementsListActivity when that screen
 * made the call and is not finishing. Other codes show the server's returnmsg, a network error
 * shows a no-network toast, and the dialog is dismissed first on both listener paths.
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
import com.garrezo.R;
import com.garrezo.activity.AnnouncementsListActivity;
import com.garrezo.model.CustomIndexModel;
import com.garrezo.util.DensityUtil;
import com.garrezo.util.SPFUtile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 公告列表
 */

public class GetBulletinListAsyn {
    private Context context;
    private ProgressDialog progressDialog;

    public GetBulletinListAsyn(Context context){
        this.context=context;
    }

    /**
     * page is converted to text for the request; class_id is passed through as given.
     */
    public void postHttp(RequestQueue queue,int page, String class_id){
        progressDialog = new ProgressDialog(context);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // This runs after show() because the dialog sets up its own layout on first show and would
        // overwrite an earlier view.
        progressDialog.setContentView(DensityUtil.getView(context, "正在获取数据"));//加载dialog
        final Map<String,String> map = new HashMap<>();
        map.put("token", SPFUtile.getSharePreferensFinals("token",context));
        map.put("class_id",class_id);
        map.put("limit","10");
        map.put("page",page+"");
        final String url = MyJsonObjectRequest.appendParameter("http://route.showapi.com/213-3", map);
        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                DensityUtil.dismissDialog(progressDialog);
                try{
                    if ("0".equals(response.get("returncode"))){
                        // A fresh list is built for every response, so items never carry over from
                        // an earlier call; an empty bulletin array still reaches the screen as an
                        // empty list.
                        ArrayList<CustomIndexModel.Bulletin> list = new ArrayList<>();
                        // Parsing the value's text accepts bulletin whether it arrived as a JSON
                        // array or as a string holding one; a missing key throws JSONException and
                        // nothing is delivered.
                        JSONArray array = new JSONArray(response.get("bulletin").toString());
                        Gson gson = new Gson();
                        for (int i=0;i<array.length();i++){
                            // Each element is turned back into text so Gson can build a Bulletin
                            // from it.
                            list.add(gson.fromJson(array.optJSONObject(i).toString(), CustomIndexModel.Bulletin.class));
                        }
                        // The instanceof test comes before the cast, and isFinishing keeps the
                        // list from going to a closing screen.
                        if (context instanceof AnnouncementsListActivity && !((Activity) context).isFinishing()){
                            ((AnnouncementsListActivity)context).getBulletin(list);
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
        MyJsonObjectRequest postStringRequest = new MyJsonObjectRequest("https://www.school-app.example/app/bulletin/getBulletinList.php",url, listener, error,context)
        {};
        // The first try waits 15000 ms and the one default retry waits 15000 + 15000 × 1 = 30000
        // ms before the error listener runs.
        postStringRequest.setRetryPolicy(new DefaultRetryPolicy(15000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(postStringRequest);
    }
}
