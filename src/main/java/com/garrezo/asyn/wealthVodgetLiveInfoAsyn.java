/*
 * Loads a live room's details and its gift list for LiveStreamingActivity. postHttp sends token,
 * live_id and class_id on the application queue. The response is ignored unless the context is a
 * LiveStreamingActivity that is not finishing. On returncode "0", liveInfo becomes a
 * getLiveInfoBean and giftList a list of GiftListModel, and infer receives both in one call. Any
 * other code calls errorinfer without a toast, and a network failure only shows a toast.
 */
package com.garrezo.asyn;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garrezo.ConstGloble;
import com.garrezo.MyApplication;
import com.garrezo.R;
import com.garrezo.homefragment.LiveStreamingActivity;
import com.garrezo.model.GiftListModel;
import com.garrezo.model.getLiveInfoBean;
import com.garrezo.util.SPFUtile;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:查询直播间信息和礼物列表；直播已结束时服务器返回错误
 */

public class wealthVodgetLiveInfoAsyn {

    private Context context;

    public wealthVodgetLiveInfoAsyn(Context context){
        this.context=context;
    }

    public void postHttp(String live_id, String class_id){
        final Map<String,String> map = new HashMap<>();
        map.put("token", SPFUtile.getSharePreferensFinals("token",context));
        map.put("live_id",live_id);
        map.put("class_id",class_id);
        final String url = MyJsonObjectRequest.appendParameter("http://route.showapi.com/213-3", map);
        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Leaving early means no parsing is done and no callback can reach a screen that
                // is gone.
                if (!(context instanceof LiveStreamingActivity) || ((Activity) context).isFinishing()){
                    return;
                }
                try{
                    if ("0".equals(response.get("returncode"))){
                        // Both parts are parsed before infer is called. A missing liveInfo or
                        // giftList throws JSONException, and then neither infer nor errorinfer
                        // runs.
                        getLiveInfoBean bean = new Gson().fromJson(response.getJSONObject("liveInfo").toString(), getLiveInfoBean.class);
                        List<GiftListModel> gifts = new Gson().fromJson(response.getJSONArray("giftList").toString(), new TypeToken<List<GiftListModel>>(){}.getType());
                        ((LiveStreamingActivity)context).infer(bean, gifts);
                    }else {
                        ((LiveStreamingActivity)context).errorinfer();
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
        };

        Response.ErrorListener error = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A transport failure does not call errorinfer, and the toast is shown even if the
                // screen has closed.
                Toast.makeText(context,R.string.app_nonetwork,Toast.LENGTH_SHORT).show();
            }
        };
        MyJsonObjectRequest request = new MyJsonObjectRequest(ConstGloble.wealthVodgetLiveInfo,url, listener, error,context)
        {};
        request.setRetryPolicy(new DefaultRetryPolicy(15000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MyApplication.getInstance().getRequestQueue().add(request);
    }

}
