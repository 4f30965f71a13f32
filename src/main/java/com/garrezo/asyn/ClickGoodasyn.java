/*
 * Posts an operate value with discussion, comment and course ids and the stored token. On success
 * it passes operate and type back through dianzhan to the hosting activity. postHttp saves its
 * arguments in fields, shows a progress dialog and queues a MyJsonObjectRequest. The success
 * listener later reads those fields rather than the call's arguments. Four activity types are
 * checked in turn, each guarded by isFinishing, and a failure code, a parse error or a network
 * error ends in a toast.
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
import com.garrezo.R;
import com.garrezo.homefragment.CommentListInformationActivity;
import com.garrezo.homefragment.CoursePackageInformationActivity;
import com.garrezo.homefragment.NewWebViewtActivity;
import com.garrezo.homefragment.QuanBuPingLunActivity;
import com.garrezo.util.DensityUtil;
import com.garrezo.util.SPFUtile;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ClickGoodasyn {
    private Context context;
    private ProgressDialog progressDialog;
    /**
     * Each postHttp call writes these fields first, and the success listener reads operates and
     * types from them. A second call on the same instance before the first reply arrives therefore
     * makes the first reply report the second call's values. course_ids, discuss_ids and
     * comment_ids are stored but not read here.
     */
    String operates,types,course_ids,discuss_ids,comment_ids;
    public ClickGoodasyn(Context context){
        this.context = context;
    }

    /**
     * type is never sent to the server; it only travels back to the activity.
     */
    public void postHttp(RequestQueue mQueue, final String type, final String operate, final String discuss_id, final String comment_id, final String course_id){
        this.operates = operate;
        this.types = type;
        this.course_ids = course_id;
        this.discuss_ids = discuss_id;
        this.comment_ids = comment_id;
        progressDialog = new ProgressDialog(context);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show(); // 显示
        progressDialog.setContentView(DensityUtil.getView(context, "正在提交数据"));
        Map<String,String> params = new HashMap<>();
        params.put("token",SPFUtile.getSharePreferensFinals("token",context));
        params.put("operate",operate);
        params.put("discuss_id",discuss_id);
        params.put("comment_id",comment_id);
        params.put("course_id",course_id);
        // Encoded from the five-entry map before the request is built, so later map changes would
        // not be sent.
        String params_str = MyJsonObjectRequest.appendParameter("http://route.showapi.com/213-3",params);
        Response.Listener<JSONObject> listener=new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                DensityUtil.dismissDialog(progressDialog);
                try {
                    // Matches only a string "0"; a numeric code takes the failure branch.
                    if("0".equals(response.get("returncode"))){
                        // Each instanceof check is independent. A finishing activity returns from
                        // the whole callback, which also skips every later check.
                        if(context instanceof QuanBuPingLunActivity) {
                            if (((Activity) context).isFinishing()) {

                                return;
                            } else {
                                ((QuanBuPingLunActivity) context).dianzhan(operates,types);
                            }
                        }
                        if(context instanceof CoursePackageInformationActivity) {
                            if (((Activity) context).isFinishing()) {

                                return;
                            } else {
                                ((CoursePackageInformationActivity) context).dianzhan(operates,types);
                            }
                        }
                        if(context instanceof CommentListInformationActivity) {
                            if (((Activity) context).isFinishing()) {

                                return;
                            } else {
                                ((CommentListInformationActivity) context).dianzhan(operates,types);
                            }
                        }
                        if(context instanceof NewWebViewtActivity) {
                            if (((Activity) context).isFinishing()) {

                                return;
                            } else {
                                ((NewWebViewtActivity) context).dianzhan(operates,types);
                            }
                        }
                    }else{
                        DensityUtil.dismissDialog(progressDialog);
                        // returnmsg must be present; if it is missing, getString throws and the
                        // catch shows the parse-failure toast instead.
                        Toast.makeText(context,response.getString("returnmsg"),Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(context, "数据解析失败", Toast.LENGTH_SHORT).show();
                }
            }};

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                DensityUtil.dismissDialog(progressDialog);
                Toast.makeText(context, R.string.app_nonetwork, Toast.LENGTH_SHORT).show();
            }};
        //json
        MyJsonObjectRequest request = new MyJsonObjectRequest("http://www.edu-app.example/app_api/wealth/clickGood.php",params_str,listener,errorListener,context){
        };
        // The timeout is 15 s with one retry and a multiplier of 1.0, about 30 s in the worst
        // case.
        request.setRetryPolicy(new DefaultRetryPolicy(15000,1,1.0f));
        mQueue.add(request);
    }
}
