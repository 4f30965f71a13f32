/*
 * Sends a privilege_code to the signIn endpoint, with a device_no value from
 * Util.getUniquePsuedoID and the caller's longitude, latitude and location text. postHttp queues
 * the request on the application-wide RequestQueue rather than on one passed in. A returncode of
 * "0" calls infer() on CaptureActivity, and any other code passes the server's returnmsg to
 * error(). A network failure only shows a no-network toast.
 */
package com.garrezo.asyn;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garrezo.MyApplication;
import com.garrezo.R;
import com.garrezo.myfragment.CaptureActivity;
import com.garrezo.util.SPFUtile;
import com.garrezo.util.Util;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class signInAsyn {
    private Context context;

    public signInAsyn(Context context) {
        this.context = context;
    }


    /**
     * The values go into the query unchanged. The method returns before the server answers.
     */
    public void postHttp(String privilege_code, String longitude, String latitude, String location) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", SPFUtile.getSharePreferensFinals("token", context));
        map.put("device_no", Util.getUniquePsuedoID());
        map.put("privilege_code", privilege_code);
        map.put("longitude", longitude);
        map.put("latitude", latitude);
        map.put("location", location);

        String url = appendParameter("http://route.showapi.com/213-3", map);


        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(final JSONObject jsonResponse) {
                try {
                    // Only the string "0" means success. A missing returncode throws
                    // JSONException, and then neither infer nor error is called.
                    if ("0".equals(jsonResponse.get("returncode"))) {


                        if (context instanceof CaptureActivity) {
                            if (!((Activity) context).isFinishing()) {

                                ((CaptureActivity) context).infer();

                            }
                        }

                    } else {


                        // returnmsg is read before error() runs. If it is absent, the
                        // JSONException skips the call.
                        if (context instanceof CaptureActivity) {
                            if (!((Activity) context).isFinishing()) {

                                ((CaptureActivity) context).error(jsonResponse.getString("returnmsg"));

                            }
                        }                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };


        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // CaptureActivity gets no callback on a network failure, only this toast.
                Toast.makeText(context, R.string.app_nonetwork, Toast.LENGTH_SHORT).show();


            }
        };
        // The application's one RequestQueue is shared by all calls.
        RequestQueue mQueue = MyApplication.getInstance().getRequestQueue();
        com.garrezo.asyn.MyJsonObjectRequest request = new com.garrezo.asyn.MyJsonObjectRequest("https://www.teachapp.example/api/privilege/signIn.php", url, listener, errorListener, context) {

        };
        // The timeout is 15 s with one retry, and the retry's timeout is doubled to 30 s.
        request.setRetryPolicy(new DefaultRetryPolicy(15000,
                1, 1.0f));
        mQueue.add(request);

    }

    /**
     * Encodes each parameter with Uri.Builder and returns only the decoded query without the route
     * URL, for example latitude=…&location=…, with entries in HashMap order.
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
