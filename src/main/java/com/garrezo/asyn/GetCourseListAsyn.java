/*
 * Fetches one page of courses, ten at a time, and hands the parsed models to VideoListActivity.
 * The request is filtered by category, keyword, search type and status, and sorted by order_type.
 * postHttp puts the stored login token and these filters into a parameter map, builds a
 * MyJsonObjectRequest and queues it. No progress dialog is shown. The success listener turns each
 * courseList entry into a CourseListModel and appends it to the instance's list field. It then
 * passes that list on, together with the page, order type and theme id the call was made with.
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
import com.garrezo.homefragment.VideoListActivity;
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
 * 获取课程列表（视频列表）的异步请求
 */

public class GetCourseListAsyn {

    private Context context;
    /**
     * The list is created once per instance and never cleared here, so each successful response
     * adds its rows after those of earlier calls. For example, two page loads of 10 rows each on
     * one object leave 20 models in the list passed on the second call.
     */
    private List<CourseListModel> list=new ArrayList<CourseListModel>();

    public GetCourseListAsyn(Context context){
        this.context = context;//context：上下文
    }

    /**
     * 向后台传递参数
     * @param requestQueue//请求队列
     * @param class_id//分类ID
     * @param theme//搜索关键字
     * @param theme_type//搜索类型
     * @param page//页码
     * @param order_type//排序方式
     * @param course_status//课程状态
     * @param theme_id//回传给列表页面的主题ID
     */

    public void postHttp(RequestQueue requestQueue,
                         String class_id,String theme,String theme_type,
                         final int page,final String order_type,String course_status,
                         final int theme_id){
        // page, order_type and theme_id are final because the anonymous listener captures them and
        // echoes them back to the activity. theme_id never goes into this map; it only travels
        // back to the caller.
        Map<String, String> headers = new HashMap<String, String>();
        // The token is read from shared preferences at call time, so a newly stored login token is
        // used by the next call.
        headers.put("token",SPFUtile.getSharePreferensFinals("token",context));
        headers.put("class_id",class_id);
        headers.put("theme",theme);
        headers.put("theme_type",theme_type);
        // The page number is sent as text, for example 3 becomes "3".
        headers.put("page",page+"");
        // The page size is fixed at ten rows, and callers cannot change it through postHttp.
        headers.put("limit","10");
        headers.put("order_type",order_type);
        headers.put("course_status",course_status);

        String json = MyJsonObjectRequest.appendParameter("http://route.showapi.com/213-3", headers);

        Response.Listener<JSONObject> listenerR=new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // No dialog is shown for this request, so the listeners have nothing to dismiss.
                try {
                    if ("0".equals(jsonObject.get("returncode"))) {
                        // A missing courseList key throws JSONException into the catch below. The
                        // value must already be a JSONArray for this cast to succeed.
                        JSONArray jsonArray=(JSONArray) jsonObject.get("courseList");
                        for (int i=0;i<jsonArray.length();i++){
                            CourseListModel model=new CourseListModel();
                            // Every field is read with optString and an empty default, so an entry
                            // that lacks a field gets "" instead of failing the whole page.
                            model.setClicknum(jsonArray.getJSONObject(i).optString("clicknum",""));
                            model.setCourse_id(jsonArray.getJSONObject(i).optString("course_id",""));
                            model.setCourse_status(jsonArray.getJSONObject(i).optString("course_status",""));
                            model.setCourse_type(jsonArray.getJSONObject(i).optString("course_type",""));
                            model.setDatetime(jsonArray.getJSONObject(i).optString("datetime",""));
                            model.setPic_path(jsonArray.getJSONObject(i).optString("pic_path",""));
                            model.setTitle(jsonArray.getJSONObject(i).optString("title",""));
                            list.add(model);
                        }

                        // The list is handed over only to a VideoListActivity that is not
                        // finishing. Any other context gets the models appended to the field but
                        // no callback.
                        if (context instanceof VideoListActivity) {
                            if (!((Activity) context).isFinishing()) {
                                ((VideoListActivity) context).successList(list,page,order_type,theme_id);
                            }
                        }
                    }else {
                        // A non-zero returncode shows the server's returnmsg. If that key is
                        // missing, getString throws into the catch instead.
                        Toast.makeText(context, jsonObject.getString("returnmsg"), Toast.LENGTH_SHORT).show();
                    }

                }catch (JSONException e){
                    // Parsing errors are only logged. The activity gets no callback, so any
                    // loading state it holds is not cleared from here.
                    e.printStackTrace();
                }
            }
        };
        Response.ErrorListener listenerE=new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network failures only show a toast. VideoListActivity is not told, the same as
                // for the parsing path.
                Toast.makeText(context, R.string.app_nonetwork, Toast.LENGTH_SHORT).show();
            }
        };
        MyJsonObjectRequest jsonObjectRequest=new MyJsonObjectRequest("http://www.teach-server.example/edu_app/course/getCourseList.php",json,listenerR,listenerE,context) {

        };

        // 15000 ms for the first attempt and one retry. With the 1.0 multiplier, Volley grows the
        // retry's timeout to 30000 ms.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
        requestQueue.add(jsonObjectRequest);

    }

}
