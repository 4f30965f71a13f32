/*
 * Posts a comment for a live item to the comment endpoint behind a modal progress dialog, then
 * hands the parsed reply to LiveBackStreamingActivity. postHttp gathers token, live_id, an
 * optional class_id and the comment into a map, and appendParameter flattens the map into an
 * encoded query string. The Volley listeners then dismiss the dialog and either deliver a
 * getLiveCommentBean or show a toast. The listeners read the progressDialog field when they fire,
 * so the field must still hold this request's dialog.
 */
package com.garrezo.asyn;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.garrezo.R;
import com.garrezo.homefragment.LiveBackStreamingActivity;
import com.garrezo.model.getLiveCommentBean;
import com.garrezo.util.DensityUtil;
import com.garrezo.util.SPFUtile;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class addCommentTwoAsyn {
    private Context context;
    private ProgressDialog progressDialog;

    public addCommentTwoAsyn(Context context){
        this.context=context;
    }
    public void postHttp(RequestQueue queue,String comment,String live_id,String class_id){
        progressDialog = new ProgressDialog(this.context);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // Comes after show() so that this view replaces the layout the dialog sets up when it is
        // first shown.
        progressDialog.setContentView(DensityUtil.getView(context, "正在获取数据"));


        Map<String, String> maps = new HashMap<String, String>();
        maps.put("token", SPFUtile.getSharePreferensFinals("token",context));
        maps.put("live_id",live_id);
        // A null or empty class_id leaves the key out entirely rather than sending an empty value.
        if (!TextUtils.isEmpty(class_id)){
            maps.put("class_id",class_id);
        }
        // appendParameter's builder encodes every value again, so only the comment goes out
        // encoded twice: a space becomes %20 here and %2520 after the builder.
        maps.put("comment", Uri.encode(comment));
        String postUrl = appendParameter("http://route.showapi.com/213-3",maps);
        Response.Listener<JSONObject> responseListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                DensityUtil.dismissDialog(progressDialog);
                try {
                    // Only a String "0" matches. A numeric 0 in the JSON is an Integer and takes
                    // the else branch, and a missing returncode throws JSONException into the
                    // catch.
                    if ("0".equals(response.get("returncode"))){
                        getLiveCommentBean bean = new Gson().fromJson(response.toString(),getLiveCommentBean.class);

                        // Any other context type gets nothing on success. The isFinishing check
                        // keeps the bean out of an activity that is closing.
                        if(context instanceof LiveBackStreamingActivity){
                            LiveBackStreamingActivity act = (LiveBackStreamingActivity)context;
                            if (!act.isFinishing()){
                                act.addcomment(bean);
                            }
                        }

                    }else{
                        DensityUtil.dismissDialog(progressDialog);
                        Toast.makeText(context,response.getString("returnmsg"),Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                DensityUtil.dismissDialog(progressDialog);
                Toast.makeText(context, R.string.app_nonetwork, Toast.LENGTH_SHORT).show();
            }
        };
        MyJsonObjectRequest jsonRequest = new MyJsonObjectRequest("http://www.eduservice.example/sxh_app/vod/addComment.php",postUrl, responseListener, errorListener, context){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return new HashMap<String, String>();
            }
        };
        // The first timeout is 15 s with one retry. Volley adds timeout times multiplier on retry,
        // so the second try waits 30 s and the error listener can fire after about 45 s.
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1.0f));
        queue.add(jsonRequest);
    }
    private String appendParameter(String url, Map<String, String> params) {
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        // Only the encoded query, such as token=a&live_id=5, is returned; the base URL is merely
        // parsed and then dropped. HashMap iteration decides the parameter order.
        return builder.build().getQuery();
    }
}
