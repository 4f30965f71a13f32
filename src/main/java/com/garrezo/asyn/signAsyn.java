/*
 * Fetches a userSig value for the stored token and passes it to WelcomeActivity or MainActivity,
 * whichever started the request. postHttp builds the query with the static appendParameter on
 * MyJsonObjectRequest and queues it on the caller's RequestQueue. Only a returncode of "0" with a
 * userSig string leads to getSign. Every other outcome is silent.
 */
package com.garrezo.asyn;

import android.app.Activity;
import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garrezo.MainActivity;
import com.garrezo.WelcomeActivity;
import com.garrezo.util.SPFUtile;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class signAsyn {
    private Context context;

    public signAsyn(Context context){
        this.context = context;
    }



    /**
     * Returns at once. The signature arrives later through getSign, or not at all on failure.
     */
    public  void  postHttp(RequestQueue mQueue){
        Map<String ,String>  map = new HashMap<String, String>();
        map.put("token", SPFUtile.getSharePreferensFinals("token", context));


        String   url = MyJsonObjectRequest.appendParameter("http://route.showapi.com/213-3",map);


        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(final JSONObject jsonResponse) {
                try {
                    if ("0".equals(jsonResponse.get("returncode"))) {






                        // The two instanceof checks are independent, and a context that is neither
                        // activity gets nothing. A missing userSig throws JSONException, which is
                        // printed, and no getSign call follows.
                        if (context instanceof WelcomeActivity) {
                            if (!((Activity)context).isFinishing()) {
                                ((WelcomeActivity)context).getSign(jsonResponse.getString("userSig"));

                            }
                        }
                        if (context instanceof MainActivity) {
                            if (!((Activity)context).isFinishing()) {
                                ((MainActivity)context).getSign(jsonResponse.getString("userSig"));

                            }
                        }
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
        // getParams is not overridden here, so whatever MyJsonObjectRequest supplies is used.
        com.garrezo.asyn.MyJsonObjectRequest request = new com.garrezo.asyn.MyJsonObjectRequest("https://www.teachapp.example/api/app/getUserSign.php",url, listener,errorListener,context) {

        };
        // The timeout is 15 s with one retry, and Volley doubles the timeout for that retry.
        request.setRetryPolicy(new DefaultRetryPolicy( 15000,
                1, 1.0f));
        mQueue.add(request);

    }



}
