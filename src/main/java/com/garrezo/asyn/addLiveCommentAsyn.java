/*
 * Sends a comment for a live stream to the comment endpoint with no progress dialog. On success it
 * tells LiveStreamingActivity to update through addcomment(), passing on nothing from the reply.
 * The request map carries token, live_id, socketid, an optional class_id and the encoded comment,
 * and MyJsonObjectRequest.appendParameter flattens it into a query string.
 */
package com.garrezo.asyn;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garrezo.R;
import com.garrezo.homefragment.LiveStreamingActivity;
import com.garrezo.util.SPFUtile;
import com.garrezo.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class addLiveCommentAsyn {
    private Context context;
    public addLiveCommentAsyn(Context context){
        this.context=context;
    }
    public void postHttp(RequestQueue queue,String comment,String live_id,String class_id,String socketid){


        Map<String, String> maps = new HashMap<String, String>();
        maps.put("token", SPFUtile.getSharePreferensFinals("token",context));
        maps.put("live_id",live_id);
        // socketid is always sent, unlike class_id, which is left out when null or empty.
        maps.put("socketid",socketid);
        if (!TextUtils.isEmpty(class_id)){
            maps.put("class_id",class_id);
        }
        // The comment is encoded once here and encoded again when it is appended as a query value.
        maps.put("comment", Uri.encode(comment));
        String postUrl = MyJsonObjectRequest.appendParameter("http://route.showapi.com/213-3",maps);
        Response.Listener<JSONObject> responseListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Only a String "0" counts as success. Any other returncode, a numeric 0
                    // included, shows returnmsg through ToastUtils.
                    if ("0".equals(response.get("returncode"))){

                        if(context instanceof LiveStreamingActivity){
                            LiveStreamingActivity act = (LiveStreamingActivity)context;
                            if (!act.isFinishing()){
                                act.addcomment();
                            }
                        }

                    }else{
                        ToastUtils.show(context,response.getString("returnmsg"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtils.show(context,context.getResources().getString(R.string.app_nonetwork));

            }
        };
        MyJsonObjectRequest jsonRequest = new MyJsonObjectRequest("http://www.eduservice.example/sxh_app/vod/addComment.php",postUrl, responseListener, errorListener, context){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return new HashMap<String, String>();
            }
        };
        // There is one retry. Multiplier 1.0 doubles the retry's timeout to 30 s.
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1.0f));
        queue.add(jsonRequest);
    }
}
