/*
 * Tells the server that a live session has ended, then closes the broadcasting screen whatever the
 * answer. postHttp sends the stored token and live_id on the caller's RequestQueue. A success, a
 * non-"0" returncode, a malformed response and a network error each call finis() on
 * LiveMainStreamingActivity, provided that is the context and it is not already finishing. Only
 * the network error also shows a toast.
 */
package com.garrezo.asyn;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garrezo.R;
import com.garrezo.homefragment.LiveMainStreamingActivity;
import com.garrezo.util.SPFUtile;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class liveEndAsyn {
    private Context context;
    public liveEndAsyn(Context context){
        this.context = context;
    }



    /**
     * No progress dialog is shown here. The screen stays as it is until one of the callbacks calls
     * finis().
     */
    public  void  postHttp(RequestQueue mQueue, String id){
        Map<String ,String>  map = new HashMap<String, String>();
         map.put("token", SPFUtile.getSharePreferensFinals("token", context));
         map.put("live_id",id);

        // appendParameter discards the base URL, so only the token and live_id query string is
        // passed on.
        String   url = appendParameter("http://route.showapi.com/213-3",map);


        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(final JSONObject jsonResponse) {
                try {
                    // Only the string "0" counts as success, but the else branch does the same
                    // thing, so the screen closes either way.
                    if ("0".equals(jsonResponse.get("returncode"))) {





                            if (context instanceof LiveMainStreamingActivity) {
                                if (!((Activity)context).isFinishing()) {

                                    ((LiveMainStreamingActivity)context).finis();

                                }
                            }


                    } else {

                        if (context instanceof LiveMainStreamingActivity) {
                            if (!((Activity)context).isFinishing()) {

                                ((LiveMainStreamingActivity)context).finis();

                            }
                        }

                    }
                } catch (JSONException e) {
                    // A missing returncode lands here and still calls finis(), so every response
                    // path ends in finis().
                    e.printStackTrace();
                    if (context instanceof LiveMainStreamingActivity) {
                        if (!((Activity)context).isFinishing()) {
                            ((LiveMainStreamingActivity)context).finis();
                        }
                    }
                }
            }
        };



        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // The toast is shown before finis(), and it is shown even when the context is not
                // LiveMainStreamingActivity.
                Toast.makeText(context, R.string.app_nonetwork, Toast.LENGTH_SHORT).show();
                if (context instanceof LiveMainStreamingActivity) {
                    if (!((Activity)context).isFinishing()) {

                        ((LiveMainStreamingActivity)context).finis();

                    }
                }


            }
        };
        com.garrezo.asyn.MyJsonObjectRequest request = new com.garrezo.asyn.MyJsonObjectRequest("https://www.teachapp.example/api/vod/liveEnd.php",url, listener,errorListener,context) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return new HashMap<String, String>();
            }
        };
        // The timeout is 15 s with one retry at a doubled timeout, so up to about 45 s can pass
        // before the error callback closes the screen.
        request.setRetryPolicy(new DefaultRetryPolicy( 15000,
                1, 1.0f));
        mQueue.add(request);

    }

    /**
     * Percent-encodes each entry with Uri.Builder and returns only the decoded query, for example
     * live_id=12&token=…, with entries in HashMap order.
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
