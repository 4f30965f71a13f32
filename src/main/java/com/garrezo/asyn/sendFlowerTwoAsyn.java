/*
 * Sends a gift for a live_id to the sendFlower endpoint and reports success to
 * LiveStreamingActivity. postHttp puts the token, live_id, gift_amount, gift_type, socketid and an
 * optional class_id into the query, then queues the request. When returncode is "0", it calls
 * flower_success with the amount the caller sent. Otherwise it shows the server's returnmsg, and a
 * network failure shows a no-network message.
 */
package com.garrezo.asyn;

import android.app.Activity;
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

public class sendFlowerTwoAsyn {
    private Context context;

    public sendFlowerTwoAsyn(Context context){
        this.context = context;
    }



    /**
     * All values are passed as strings without checks. The listener captures amount and echoes it
     * to flower_success rather than reading it from the response.
     */
    public  void  postHttp(RequestQueue mQueue, String live, String amount, String giftype, String class_id, String socketid){
        Map<String ,String>  map = new HashMap<String, String>();
        map.put("token", SPFUtile.getSharePreferensFinals("token", context));
        map.put("live_id",live);
        map.put("gift_amount",amount);
        map.put("gift_type",giftype);
        map.put("socketid",socketid);
        // TextUtils.isEmpty treats both null and "" as empty, so class_id is left out of the query
        // entirely rather than sent blank.
        if (!TextUtils.isEmpty(class_id)) {
            map.put("class_id", class_id);
        }

        String   url = appendParameter("http://route.showapi.com/213-3",map);


        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(final JSONObject jsonResponse) {
                try {
                    // A missing returncode or returnmsg throws JSONException, which is only
                    // printed, so the user sees nothing.
                    if ("0".equals(jsonResponse.get("returncode"))) {





                        if (context instanceof LiveStreamingActivity) {
                            if (!((Activity)context).isFinishing()) {
                                ((LiveStreamingActivity)context).flower_success(amount);

                            }
                        }

                    } else {

                        ToastUtils.show(context,jsonResponse.getString("returnmsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };



        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On failure no callback reaches the activity; the user only sees the resolved
                // no-network string.
                ToastUtils.show(context, context.getResources().getString(R.string.app_nonetwork));


            }
        };
        com.garrezo.asyn.MyJsonObjectRequest request = new com.garrezo.asyn.MyJsonObjectRequest("https://www.teachapp.example/api/vod/sendFlower.php",url, listener,errorListener,context) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return new HashMap<String, String>();
            }
        };
        // Up to 15 s, with no retry.
        request.setRetryPolicy(new DefaultRetryPolicy( 15000,
                0, 1.0f));
        mQueue.add(request);

    }

    /**
     * Percent-encodes each entry and returns only the decoded query, dropping the route URL. Entry
     * order follows the HashMap.
     */
    private String appendParameter(String url, Map<String, String> params) {
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build().getQuery();
    }
}
