/*
 * Requests one page of the recorded-video play list for a live_id and hands it to
 * LiveBackStreamingActivity. postHttp shows a progress dialog, builds a query from the stored
 * token, page, limit and live_id, and queues a request on the caller's RequestQueue. The listener
 * closes the dialog. When returncode is the string "0", it maps each videoPlayList entry to a
 * getVideoPlayListBean and passes the list, plus a Gson-parsed LiveListModel of the whole
 * response, to firstpage. A server refusal calls errotwo and a network failure calls errorvideo,
 * each with a toast. setTime is a separate helper that subtracts two timestamps.
 */
package com.garrezo.asyn;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.garrezo.R;
import com.garrezo.homefragment.LiveBackStreamingActivity;
import com.garrezo.model.LiveListModel;
import com.garrezo.model.getVideoPlayListBean;
import com.garrezo.util.DensityUtil;
import com.garrezo.util.SPFUtile;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SimpleDateFormat")
public class getVideoPlayListAsyn {
    /**
     * Scratch reference for the entry being parsed. Each loop pass assigns a new bean, so entries
     * already added to list are not changed.
     */
    getVideoPlayListBean bean;
    /**
     * Created once per instance and never cleared. A second postHttp on the same instance appends
     * its page after the first page's entries, and firstpage then receives both.
     */
    List<getVideoPlayListBean> list = new ArrayList<getVideoPlayListBean>();
    private Context context;
    String limits;
    private ProgressDialog progressDialog;

    public getVideoPlayListAsyn(Context context){
        this.context = context;
    }


    /**
     * limit, page and id are sent as given, with no checks. The request runs asynchronously, so
     * this method returns before any callback. The result reaches the activity only through
     * firstpage, errotwo or errorvideo.
     */
    public  void  postHttp(RequestQueue mQueue, String limit, String page, String id){
        progressDialog = new ProgressDialog(context);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
        // The user can back out of the dialog but cannot dismiss it by tapping outside. Cancelling
        // the dialog does not cancel the queued request.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // Set after show(), because ProgressDialog installs its own layout when it is first shown
        // and would replace a view set earlier.
        progressDialog.setContentView(DensityUtil.getView(context, "正在获取数据"));
        Map<String ,String>   map = new HashMap<String, String>();
         map.put("token", SPFUtile.getSharePreferensFinals("token", context));
         map.put("page",page);
         map.put("limit",limit);
         map.put("live_id",id);

        // Only the query string comes back, for example token=…&page=1&limit=10&live_id=…, with
        // entries in HashMap order rather than insertion order.
        String   url = appendParameter("http://route.showapi.com/213-3",map);
        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(final JSONObject jsonResponse) {
                DensityUtil.dismissDialog(progressDialog);
                try {
                    // get throws JSONException when returncode is absent. A numeric 0 does not
                    // equal the string "0" and takes the else branch.
                    if ("0".equals(jsonResponse.get("returncode"))) {
                        // The same JSON is also read by Gson into LiveListModel, so fields outside
                        // videoPlayList reach the activity through entity.
                        LiveListModel entity = new Gson().fromJson(jsonResponse.toString(),LiveListModel.class);
                        // A missing videoPlayList key throws JSONException, and nothing is passed
                        // to the activity, although the dialog is already closed.
                        JSONArray videoPlayList = (JSONArray)jsonResponse.get("videoPlayList");

                        for (int i = 0;i<videoPlayList.length();i++){
                            bean = new getVideoPlayListBean();
                            // optString with an empty default turns a missing field into an empty
                            // string rather than an error. Only a non-object element makes
                            // getJSONObject throw.
                            bean.setTitle(videoPlayList.getJSONObject(i).optString("title", ""));
                            bean.setVideo_id(videoPlayList.getJSONObject(i).optString("video_id", ""));
                            bean.setFile_size(videoPlayList.getJSONObject(i).optString("file_size", ""));
                            bean.setVideo_url(videoPlayList.getJSONObject(i).optString("video_url", ""));
                            bean.setStart_time(videoPlayList.getJSONObject(i).optString("start_time", ""));
                            bean.setEnd_time(videoPlayList.getJSONObject(i).optString("end_time", ""));
                            bean.setDif_second(videoPlayList.getJSONObject(i).optString("dif_second", ""));
                            bean.setAudio_url(videoPlayList.getJSONObject(i).optString("audio_url", ""));
                            list.add(bean);
                        }

                        // The context is used as a callback target only when it is this activity
                        // and not finishing. Otherwise the parsed data is dropped.
                        if (context instanceof LiveBackStreamingActivity) {
                            if (!((Activity)context).isFinishing()) {

                                ((LiveBackStreamingActivity)context).firstpage(list,entity);

                            }
                        }

                    } else {
                        DensityUtil.dismissDialog(progressDialog);
                        if (context instanceof LiveBackStreamingActivity) {
                            if (!((Activity)context).isFinishing()) {

                                ((LiveBackStreamingActivity)context).errotwo();

                            }
                        }
                        // If returnmsg is missing, errotwo has already run, but the toast is
                        // skipped by the JSONException.
                        Toast.makeText(context, jsonResponse.getString("returnmsg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };



        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                DensityUtil.dismissDialog(progressDialog);
                if (context instanceof LiveBackStreamingActivity) {
                    if (!((Activity)context).isFinishing()) {

                        ((LiveBackStreamingActivity)context).errorvideo();

                    }
                }
                // Connection failures, timeouts after the retry, and HTTP errors all arrive here
                // and get the same generic message.
                Toast.makeText(context, R.string.app_nonetwork, Toast.LENGTH_SHORT).show();

            }
        };
        // The endpoint and the encoded query string are passed as separate arguments; the second
        // is a query string, not a full URL.
        com.garrezo.asyn.MyJsonObjectRequest request = new com.garrezo.asyn.MyJsonObjectRequest("https://www.teachapp.example/api/vod/getVideoPlayList.php",url, listener,errorListener,context) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return new HashMap<String, String>();
            }
        };
        // The timeout is 15 s with one retry. With a backoff multiplier of 1.0, Volley doubles the
        // timeout for the retry, so the second try waits up to 30 s.
        request.setRetryPolicy(new DefaultRetryPolicy( 15000,
                1, 1.0f));
        mQueue.add(request);

    }

    /**
     * Uri.Builder percent-encodes each key and value. getQuery then returns only the decoded
     * query, so scheme, host and path are dropped.
     */
    private String appendParameter(String url, Map<String, String> params) {
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build().getQuery();
    }

    /**
     * Returns time1 minus time2 in milliseconds. For example, 10:00:05 minus 10:00:00 gives 5000,
     * and a negative result means time1 is the earlier time.
     */
    public  long  setTime( String  time1,String  time2){
        // The pattern includes a leading and a trailing space as literal text around the date and
        // time.
        SimpleDateFormat sdf = new SimpleDateFormat(" yyyy-MM-dd HH:mm:ss ");
        Date d1 = null;
        Date d2 = null;
        try {
            d1 = sdf.parse(time1);
            d2 = sdf.parse(time2);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long diff = d1.getTime() - d2.getTime();// 两个时间的差值，单位毫秒
        return diff ;

    }
}
