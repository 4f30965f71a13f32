/*
 * Fetches a page of live sessions, filtered by types, keyword and class_id, for
 * CaisiNowLiveActivity. The caller passes the endpoint as asyn_url, and the request goes on the
 * application-wide queue from MyApplication. On success Gson parses liveList, and firstpage gets
 * it together with the status flag. Any other returncode first calls overRefresh. Code "5" then
 * goes to errorFive with the message and an optional tel, while every other code is shown as a
 * returnmsg toast.
 */
package com.garrezo.asyn;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garrezo.MyApplication;
import com.garrezo.R;
import com.garrezo.homefragment.CaisiNowLiveActivity;
import com.garrezo.model.CustomIndexModel;
import com.garrezo.util.SPFUtile;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:直播列表：types "" 默认，"3" 人气热度，"4" 发布时间；status "1" 可以发起直播；returncode "5" 时带客服电话
 */

public class getLiveList_livelistAsyn {

    private Context context;

    public getLiveList_livelistAsyn(Context context){
        this.context=context;
    }

    /**
     * Every argument is put into the query as given. An empty types or keyword is still sent as a
     * parameter.
     */
    public void postHttp(String asyn_url, String limit, String page, String types, String keyword, String class_id){
        final Map<String,String> map = new HashMap<>();
        map.put("token", SPFUtile.getSharePreferensFinals("token",context));
        map.put("limit",limit);
        map.put("page",page);
        map.put("types",types);
        map.put("keyword",keyword);
        map.put("class_id",class_id);
        final String url = MyJsonObjectRequest.appendParameter("http://route.showapi.com/213-3", map);
        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try{
                    if ("0".equals(response.get("returncode"))){
                        // getJSONArray throws JSONException when liveList is absent. The catch
                        // only prints it, so in that case neither firstpage nor overRefresh runs.
                        List<CustomIndexModel.LiveList> list = new Gson().fromJson(response.getJSONArray("liveList").toString(), new TypeToken<List<CustomIndexModel.LiveList>>(){}.getType());
                        if (context instanceof CaisiNowLiveActivity && !((Activity) context).isFinishing()){
                            ((CaisiNowLiveActivity)context).firstpage(list, response.getString("status"));
                        }
                    }else {
                        // overRefresh runs for every non-zero code before the code is told apart,
                        // so code "5" also ends the refresh first.
                        if (context instanceof CaisiNowLiveActivity && !((Activity) context).isFinishing()){
                            ((CaisiNowLiveActivity)context).overRefresh();
                        }
                        // Example: code "5" with the screen alive calls overRefresh, then
                        // errorFive(returnmsg, tel), then returns and skips the toast. optString
                        // gives an empty string instead of throwing when tel is absent. If the
                        // screen is finishing, code "5" falls through to the toast instead.
                        if ("5".equals(response.get("returncode")) && context instanceof CaisiNowLiveActivity && !((Activity) context).isFinishing()){
                            ((CaisiNowLiveActivity)context).errorFive(response.getString("returnmsg"), response.optString("tel"));
                            return;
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
                // Ends the refresh on transport failure too, so overRefresh runs on every failed
                // outcome except a JSONException.
                if (context instanceof CaisiNowLiveActivity && !((Activity) context).isFinishing()){
                    ((CaisiNowLiveActivity)context).overRefresh();
                }
                Toast.makeText(context,R.string.app_nonetwork,Toast.LENGTH_SHORT).show();
            }
        };
        MyJsonObjectRequest request = new MyJsonObjectRequest(asyn_url,url, listener, error,context)
        {};
        request.setRetryPolicy(new DefaultRetryPolicy(15000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The request goes on the shared application queue, so this helper takes no queue
        // argument.
        MyApplication.getInstance().getRequestQueue().add(request);
    }

}
