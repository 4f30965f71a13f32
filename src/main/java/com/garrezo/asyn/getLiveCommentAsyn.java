/*
 * Loads one page of replay comments for a live session and delivers them to a
 * LiveBackStreamingActivity. postHttp sends token, limit, page, live_id and class_id through the
 * caller's queue. On success Gson turns the commentList array into getLiveCommentBean objects for
 * comment. A server error calls error and toasts returnmsg, and a network failure calls
 * errorcomment. The no-network toast is shown whether or not the activity is still open.
 */
package com.garrezo.asyn;

import android.app.Activity;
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
import com.garrezo.homefragment.LiveBackStreamingActivity;
import com.garrezo.model.getLiveCommentBean;
import com.garrezo.util.SPFUtile;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:获取直播回看的评论列表
 */

public class getLiveCommentAsyn {

    private Context context;

    public getLiveCommentAsyn(Context context){
        this.context=context;
    }

    /**
     * limit and page go into the query unchanged, so the caller picks both the page size and the
     * page number.
     */
    public void postHttp(RequestQueue queue, String limit, String page, String live_id, String class_id){
        final Map<String,String> map = new HashMap<>();
        map.put("token", SPFUtile.getSharePreferensFinals("token",context));
        map.put("limit",limit);
        map.put("page",page);
        map.put("live_id",live_id);
        map.put("class_id",class_id);
        final String url = MyJsonObjectRequest.appendParameter("http://route.showapi.com/213-3", map);
        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Returning here drops the whole response when the screen is gone or is another
                // type. Neither comment nor error can then reach a finishing activity, and no
                // toast is shown.
                if (!(context instanceof LiveBackStreamingActivity) || ((Activity) context).isFinishing()){
                    return;
                }
                try{
                    if ("0".equals(response.get("returncode"))){
                        // The org.json array is turned back into text and parsed again by Gson to
                        // get typed beans. A missing commentList throws JSONException, so nothing
                        // is delivered and error is not called.
                        List<getLiveCommentBean> list = new Gson().fromJson(response.getJSONArray("commentList").toString(), new TypeToken<List<getLiveCommentBean>>(){}.getType());
                        ((LiveBackStreamingActivity)context).comment(list);
                    }else {
                        ((LiveBackStreamingActivity)context).error();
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
                // The guard covers only the errorcomment callback. The toast below is shown even
                // when the screen has closed.
                if (context instanceof LiveBackStreamingActivity && !((Activity) context).isFinishing()){
                    ((LiveBackStreamingActivity)context).errorcomment();
                }
                Toast.makeText(context,R.string.app_nonetwork,Toast.LENGTH_SHORT).show();
            }
        };
        MyJsonObjectRequest request = new MyJsonObjectRequest(ConstGloble.getLiveComment,url, listener, error,context)
        {};
        // The first attempt times out after 15 s. Volley's default single retry with multiplier 1
        // then allows 30 s.
        request.setRetryPolicy(new DefaultRetryPolicy(15000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(request);
    }

}
