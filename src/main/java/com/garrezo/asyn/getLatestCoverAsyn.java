/*
 * Asks the server for the live covers used most recently and passes them to a SponsorLiveActivity.
 * postHttp builds a query holding only the saved token and adds one Volley request to the queue
 * the caller passes in. On success the "covers" string goes to infer. A server error shows
 * returnmsg as a toast, and a transport failure shows the no-network string.
 */
package com.garrezo.asyn;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garrezo.ConstGloble;
import com.garrezo.R;
import com.garrezo.homefragment.SponsorLiveActivity;
import com.garrezo.util.SPFUtile;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:最近用过的直播封面，逗号分隔
 */

public class getLatestCoverAsyn {

    /**
     * Used to read the saved token and, in the callbacks, as the screen to report to. infer is
     * only called when this is a SponsorLiveActivity that is not finishing.
     */
    private Context context;

    public getLatestCoverAsyn(Context context){
        this.context=context;
    }

    public void postHttp(RequestQueue queue){
        final Map<String,String> map = new HashMap<>();
        map.put("token", SPFUtile.getSharePreferensFinals("token",context));
        final String url = MyJsonObjectRequest.appendParameter("http://route.showapi.com/213-3", map);
        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try{
                    // The check is String equality, so success needs the code to arrive as the
                    // JSON string "0". A missing returncode throws JSONException, which is only
                    // printed.
                    if ("0".equals(response.get("returncode"))){
                        if (context instanceof SponsorLiveActivity && !((Activity) context).isFinishing()){
                            ((SponsorLiveActivity)context).infer(response.getString("covers"));
                        }
                    }else {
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
                Toast.makeText(context,R.string.app_nonetwork,Toast.LENGTH_SHORT).show();
            }
        };
        MyJsonObjectRequest request = new MyJsonObjectRequest(ConstGloble.getLatest3Cover,url, listener, error,context)
        {};
        // With a 15000 ms first timeout, Volley's default of one retry and a multiplier of 1, the
        // retry waits 15000 + 15000 × 1 = 30000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(15000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(request);
    }

}
