/*
 * Loads the comments on one module for whichever screen asked, NewWebViewtActivity or
 * QuanBuPingLunActivity. postHttp shows a progress dialog and posts the token, module id, page,
 * module, class id and limit to ConstGloble.getFirstComment. On returncode "0" it parses
 * commentList into getDiscussDetailModel objects and hands them to the asking screen's getInfor.
 * Other codes show the server message, and network or parse errors show the no-network toast.
 */
package com.garrezo.asyn;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garrezo.ConstGloble;
import com.garrezo.R;
import com.garrezo.homefragment.NewWebViewtActivity;
import com.garrezo.homefragment.QuanBuPingLunActivity;
import com.garrezo.zuoye.getDiscussDetailModel;
import com.garrezo.util.DensityUtil;
import com.garrezo.util.SPFUtile;

import java.util.List;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:获取课程评论列表（page、limit 为空时取全部）
 */

public class getFirstCommentasyn {

    private Context context;
    /**
     * Held in a field so the callbacks can dismiss it; a second postHttp on this instance replaces
     * it before the first reply arrives.
     */
    private ProgressDialog progressDialog;

    public getFirstCommentasyn(Context context){
        this.context=context;
    }

    public void postHttp(RequestQueue queue, String course_id, String page, String module, String class_id, String limit){
        progressDialog = new ProgressDialog(context);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        progressDialog.setContentView(DensityUtil.getView(context, "正在获取数据"));
        final Map<String,String> map = new HashMap<>();
        map.put("token", SPFUtile.getSharePreferensFinals("token",context));
        // The course_id argument is sent under the key module_id, and the module argument is sent
        // under its own key.
        map.put("module_id",course_id);
        map.put("page",page);
        map.put("module",module);
        map.put("class_id",class_id);
        map.put("limit",limit);
        final String url = MyJsonObjectRequest.appendParameter("http://route.showapi.com/213-3", map);
        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                DensityUtil.dismissDialog(progressDialog);
                try{
                    if ("0".equals(response.get("returncode"))){
                        // A missing commentList throws JSONException and no screen is called,
                        // while an empty array yields an empty list that is still passed on.
                        List<getDiscussDetailModel> list = new Gson().fromJson(response.getJSONArray("commentList").toString(), new TypeToken<List<getDiscussDetailModel>>(){}.getType());
                        // Each screen is checked on its own; a context that is neither, or that is
                        // finishing, receives nothing, though the toast paths still use it.
                        if (context instanceof NewWebViewtActivity && !((Activity) context).isFinishing()){
                            ((NewWebViewtActivity)context).getInfor(list);
                        }
                        if (context instanceof QuanBuPingLunActivity && !((Activity) context).isFinishing()){
                            ((QuanBuPingLunActivity)context).getInfor(list);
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
                DensityUtil.dismissDialog(progressDialog);
                Toast.makeText(context,R.string.app_nonetwork,Toast.LENGTH_SHORT).show();
            }
        };
        MyJsonObjectRequest postStringRequest = new MyJsonObjectRequest(ConstGloble.getFirstComment,url, listener, error,context)
        {};
        // There is one retry: the first attempt waits 15 s and the retry waits 30 s.
        postStringRequest.setRetryPolicy(new DefaultRetryPolicy(15000,1,1.0f));
        queue.add(postStringRequest);
    }

}
