/*
 * Fetches the list of teachers who can review work in a class, with no progress dialog. On a
 * returncode of "0", each entry of teacherList becomes a TeacherListBean marked unselected. The
 * full list is then handed to whichever known host is open: getTeacher on CaiSiZuoyeActivity or
 * getTeacher_two on CaisiTiJiaoObjectActivity.
 */
package com.garrezo.zuoye;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garrezo.ConstGloble;
import com.garrezo.R;
import com.garrezo.asyn.MyJsonObjectRequest;
import com.garrezo.util.SPFUtile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:作品点评老师列表
 */

public class GetWorkTeacherAsyn {

    private Context context;

    public GetWorkTeacherAsyn(Context context){
        this.context=context;
    }

    public void postHttp(RequestQueue queue, String class_id){
        final Map<String,String> map = new HashMap<>();
        map.put("token", SPFUtile.getSharePreferensFinals("token",context));
        map.put("class_id",class_id);
        final String url = MyJsonObjectRequest.appendParameter("http://route.showapi.com/213-3", map);
        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try{
                    // Only the string "0" counts as success.
                    if ("0".equals(response.get("returncode"))){
                        // A missing teacherList throws into the catch, so neither host is called.
                        JSONArray array = response.getJSONArray("teacherList");
                        List<TeacherListBean> list = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            TeacherListBean bean = new TeacherListBean();
                            // Missing fields fall back to memid 0 and an empty name instead of
                            // throwing.
                            bean.setMemid(array.getJSONObject(i).optInt("memid", 0));
                            bean.setTeacher_name(array.getJSONObject(i).optString("teacher_name", ""));
                            // "0" leaves the check mark hidden in CaisiZuoyeTIjiaoAdapter, which
                            // shows it only for "1".
                            bean.setType("0");
                            list.add(bean);
                        }
                        // The two host checks are independent; a context that is neither class
                        // gets no callback.
                        if (context instanceof CaiSiZuoyeActivity && !((Activity) context).isFinishing()){
                            ((CaiSiZuoyeActivity)context).getTeacher(list);
                        }
                        if (context instanceof CaisiTiJiaoObjectActivity && !((Activity) context).isFinishing()){
                            ((CaisiTiJiaoObjectActivity)context).getTeacher_two(list);
                        }
                    }else {
                        // A missing returnmsg throws here, and no toast is shown.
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
                // With no dialog to close, a failure only shows the no-network toast.
                Toast.makeText(context,R.string.app_nonetwork,Toast.LENGTH_SHORT).show();
            }
        };
        MyJsonObjectRequest request = new MyJsonObjectRequest(ConstGloble.getWorkTeacher,url, listener, error,context)
        {};
        // 15-second timeout with Volley's default retry and backoff, so a retry may wait up to
        // 30000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(15000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(request);
    }

}
