/*
 * Posts a like for one live_id to the clickgood endpoint behind a progress dialog, then calls
 * LiveStreamingActivity.dianzhan on success. postHttp builds token and live_id into a query string
 * with appendParameter and hands it to MyJsonObjectRequest. The two listeners each dismiss the
 * dialog and then either notify the activity or show a toast. The dialog lives in an instance
 * field read when a listener fires, so overlapping calls on one instance share whichever dialog
 * was created last.
 */
package com.garrezo.asyn;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garrezo.R;
import com.garrezo.homefragment.LiveStreamingActivity;
import com.garrezo.util.DensityUtil;
import com.garrezo.util.SPFUtile;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class clickgoodtwoAsyn {
    private Context context;
    private ProgressDialog progressDialog;
    public clickgoodtwoAsyn(Context context){
        this.context=context;
    }
    public void postHttp(RequestQueue queue,String live_id){
        progressDialog = new ProgressDialog(this.context);
        progressDialog.setIndeterminate(true);
        // Back cancels the dialog; outside taps do not. Cancelling only hides the dialog, and the
        // request still completes and calls a listener.
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // Comes after show() so that this view replaces the layout installed on first show.
        progressDialog.setContentView(DensityUtil.getView(context, "正在提交数据"));


        Map<String, String> maps = new HashMap<String, String>();
        maps.put("token", SPFUtile.getSharePreferensFinals("token",context));
        maps.put("live_id",live_id);
        String postUrl = appendParameter("http://route.showapi.com/213-3",maps);
        Response.Listener<JSONObject> responseListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                DensityUtil.dismissDialog(progressDialog);
                try {
                    // Succeeds only for the String "0". A missing key throws JSONException into
                    // the catch, which just prints the trace and leaves the activity untouched.
                    if ("0".equals(response.get("returncode"))){

                        if(context instanceof LiveStreamingActivity){
                            LiveStreamingActivity act = (LiveStreamingActivity)context;
                            if (!act.isFinishing()){
                                // dianzhan takes no argument, so nothing from the reply reaches
                                // the activity. It is skipped when the context is another type or
                                // the activity is finishing.
                                act.dianzhan();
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
        MyJsonObjectRequest jsonRequest = new MyJsonObjectRequest("http://www.eduservice.example/sxh_app/vod/clickgood.php",postUrl, responseListener, errorListener, context){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Returning an empty map keeps Volley's form parameters empty; the query string is
                // the only carrier of token and live_id.
                return new HashMap<String, String>();
            }
        };
        // One retry, with multiplier 1.0 doubling the retry's timeout from 15 s to 30 s.
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1.0f));
        queue.add(jsonRequest);
    }
    private String appendParameter(String url, Map<String, String> params) {
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        // Returns only the encoded query, such as token=abc&live_id=7. The route URL is just a
        // base for the builder.
        return builder.build().getQuery();
    }
}
