/*
 * Tells the server that the live session with the given id has started, sending the stored token
 * and live_id through the caller's RequestQueue. Neither the response nor an error is passed back
 * to any screen, so the caller gets no signal of the outcome.
 */
package com.garrezo.asyn;

import android.content.Context;
import android.net.Uri;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garrezo.util.SPFUtile;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class liveStartAsyn {
    private Context context;

    public liveStartAsyn(Context context) {
        this.context = context;
    }

    /**
     * The argument order is id then queue, the reverse of liveEndAsyn.postHttp. The call returns
     * at once, before the server answers.
     */
    public void postHttp(String id, RequestQueue mQueue) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", SPFUtile.getSharePreferensFinals("token", context));
        map.put("live_id", id);

        String url = appendParameter("http://route.showapi.com/213-3", map);


        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(final JSONObject jsonResponse) {

                try {
                    // A missing returncode throws JSONException, which is only printed.
                    if ("0".equals(jsonResponse.get("returncode"))) {


                    } else {

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };


        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {


            }
        };
        com.garrezo.asyn.MyJsonObjectRequest request = new com.garrezo.asyn.MyJsonObjectRequest("https://www.teachapp.example/api/vod/liveStart.php", url, listener, errorListener, context) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return new HashMap<String, String>();
            }
        };
        // The timeout is 15 s with one retry, and Volley doubles the timeout to 30 s for the
        // retry.
        request.setRetryPolicy(new DefaultRetryPolicy(15000,
                1, 1.0f));
        mQueue.add(request);

    }

    /**
     * Returns only the query string. The URL argument adds nothing because it has no query of its
     * own.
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
