/*
 * Submits a request to start a live session and reports the result to SponsorLiveActivity.
 * postHttp first shows a progress dialog, then sends the token and eight session fields. Each
 * callback dismisses that dialog before doing anything else. On success the share title, share
 * content and share URL, rtmpUrl, groupid, live_id and cover are read and passed together to
 * succe. A server error or a network failure calls error and shows a toast.
 */
package com.garrezo.asyn;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garrezo.ConstGloble;
import com.garrezo.MyApplication;
import com.garrezo.R;
import com.garrezo.homefragment.SponsorLiveActivity;
import com.garrezo.util.DensityUtil;
import com.garrezo.util.SPFUtile;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:申请直播：返回推流地址、聊天群组和直播 id
 */

public class wealthVodapplyLiveAsyn {

    private Context context;
    /**
     * Kept in a field because the callbacks run later and must dismiss it. Each postHttp call
     * stores a new dialog here, and the callbacks dismiss whatever the field holds when they run.
     */
    private ProgressDialog progressDialog;

    public wealthVodapplyLiveAsyn(Context context){
        this.context=context;
    }

    public void postHttp(String title, String notice, String cover, String live_type, String record_cost, String class_id, String booktime, String play_type){
        progressDialog = new ProgressDialog(context);
        progressDialog.setIndeterminate(true);
        // Back can cancel the dialog but a touch outside cannot. No cancel listener is set, so
        // cancelling only hides the dialog and the request keeps going.
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // setContentView must come after show(). The dialog builds its own layout on first show,
        // and that layout would replace a view set earlier.
        progressDialog.setContentView(DensityUtil.getView(context, "正在提交数据"));
        final Map<String,String> map = new HashMap<>();
        map.put("token", SPFUtile.getSharePreferensFinals("token",context));
        map.put("title",title);
        map.put("notice",notice);
        map.put("cover",cover);
        map.put("live_type",live_type);
        map.put("record_cost",record_cost);
        map.put("class_id",class_id);
        map.put("booktime",booktime);
        map.put("play_type",play_type);
        final String url = MyJsonObjectRequest.appendParameter("http://route.showapi.com/213-3", map);
        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The dialog is dismissed before parsing, so it closes even when a field is
                // missing and JSONException is thrown.
                DensityUtil.dismissDialog(progressDialog);
                try{
                    if ("0".equals(response.get("returncode"))){
                        // All seven getString calls must succeed before succe runs. If any key is
                        // missing, the call throws and none of the values is delivered.
                        if (context instanceof SponsorLiveActivity && !((Activity) context).isFinishing()){
                            ((SponsorLiveActivity)context).succe(response.getString("shareTitle"), response.getString("shareContent"), response.getString("shareUrl"), response.getString("rtmpUrl"), response.getString("groupid"), response.getString("live_id"), response.getString("cover"));
                        }
                    }else {
                        if (context instanceof SponsorLiveActivity && !((Activity) context).isFinishing()){
                            ((SponsorLiveActivity)context).error();
                        }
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
                // The dialog closes on failure as well, and error lets the screen react before the
                // no-network toast.
                DensityUtil.dismissDialog(progressDialog);
                if (context instanceof SponsorLiveActivity && !((Activity) context).isFinishing()){
                    ((SponsorLiveActivity)context).error();
                }
                Toast.makeText(context,R.string.app_nonetwork,Toast.LENGTH_SHORT).show();
            }
        };
        MyJsonObjectRequest request = new MyJsonObjectRequest(ConstGloble.wealthVodapplyLive,url, listener, error,context)
        {};
        request.setRetryPolicy(new DefaultRetryPolicy(15000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MyApplication.getInstance().getRequestQueue().add(request);
    }

}
