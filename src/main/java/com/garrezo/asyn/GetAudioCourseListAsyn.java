/*
 * Requests one page of audio courses for a class, with a fixed limit of 10 and filters for theme,
 * theme type, order and status. Each entry of the returned courseList array becomes a
 * CourseListModel in the instance's list field. That list is then handed, with the page,
 * order_type and theme_id, to VoiceListActivity when that screen made the call and is still
 * running. No dialog is shown, and failures only produce a toast.
 */
package com.garrezo.asyn;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garrezo.R;
import com.garrezo.homefragment.VoiceListActivity;
import com.garrezo.model.CourseListModel;
import com.garrezo.util.SPFUtile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 音频课程列表接口请求
 */

public class GetAudioCourseListAsyn {
    private Context context;
    /**
     * This list is never cleared in this class, so if one instance handles two successful
     * responses of 10 items each, the second successList call receives all 20.
     */
    private List<CourseListModel> list = new ArrayList<>();

    public GetAudioCourseListAsyn(Context context){
        this.context=context;
    }

    /**
     * year is sent as theme and month as theme_type; theme_id is never sent and only travels back
     * to successList along with page and order_type.
     */
    public void postHttp(RequestQueue queue, String class_id, String year, String month, final int page, final String order_type, String course_status, final int theme_id){
        final Map<String,String> map = new HashMap<>();
        map.put("token", SPFUtile.getSharePreferensFinals("token",context));
        map.put("class_id",class_id);
        map.put("theme",year);
        map.put("theme_type",month);
        // page goes out as its decimal text, e.g. 2 becomes "2".
        map.put("page",page+"");
        map.put("limit","10");
        map.put("order_type",order_type);
        map.put("course_status",course_status);
        final String url = MyJsonObjectRequest.appendParameter("http://route.showapi.com/213-3", map);
        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try{
                    if ("0".equals(response.get("returncode"))){
                        // The cast expects courseList to be a JSON array; if the key is absent,
                        // get throws JSONException, which is caught below, so neither the screen
                        // nor a toast is reached.
                        JSONArray araay = (JSONArray) response.get("courseList");
                        for (int i=0; i<araay.length(); i++){
                            CourseListModel model = new CourseListModel();
                            // optString with an empty default turns a missing field into ""
                            // instead of an exception, so one incomplete entry does not stop the
                            // loop.
                            model.setClicknum(araay.getJSONObject(i).optString("clicknum",""));
                            model.setCourse_id(araay.getJSONObject(i).optString("course_id",""));
                            model.setCourse_status(araay.getJSONObject(i).optString("course_status",""));
                            model.setCourse_type(araay.getJSONObject(i).optString("course_type",""));
                            model.setDatetime(araay.getJSONObject(i).optString("datetime",""));
                            model.setPic_path(araay.getJSONObject(i).optString("pic_path",""));
                            model.setTitle(araay.getJSONObject(i).optString("title",""));
                            list.add(model);
                        }
                        // The list reaches the screen only when the caller is a VoiceListActivity
                        // that is not finishing; the instanceof test guards the cast.
                        if (context instanceof VoiceListActivity && !((Activity) context).isFinishing()){
                            ((VoiceListActivity)context).successList(list,page,order_type,theme_id);
                        }
                    }else {
                        // A returncode that is not the string "0", a numeric 0 included, ends here
                        // with the server's returnmsg.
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
        MyJsonObjectRequest postStringRequest = new MyJsonObjectRequest("https://www.school-app.example/app/course/getAudioCourseList.php",url, listener, error,context)
        {};
        // A 15000 ms first timeout plus Volley's default single retry at multiplier 1, which gets
        // 30000 ms, means a failure can surface about 45 s after queuing.
        postStringRequest.setRetryPolicy(new DefaultRetryPolicy(15000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(postStringRequest);
    }
}
