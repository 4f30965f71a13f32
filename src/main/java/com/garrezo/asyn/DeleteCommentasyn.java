/*
 * Sends a delete request for one comment, identified by comment_id and sent with the stored token,
 * while a modal progress dialog is shown. A success code is reported back to whichever of three
 * screens created this object, together with the positions it was given so that screen can update
 * itself. Any other code shows the server's returnmsg as a toast, and a network failure shows a
 * no-network toast. Both listeners close the dialog before doing anything else.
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
import com.garrezo.homefragment.CoursePackageInformationActivity;
import com.garrezo.homefragment.NewWebViewtActivity;
import com.garrezo.homefragment.QuanBuPingLunActivity;
import com.garrezo.util.DensityUtil;
import com.garrezo.util.SPFUtile;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:删除评论
 */

public class DeleteCommentasyn {

    private Context context;
    private ProgressDialog progressDialog;

    public DeleteCommentasyn(Context context){
        this.context=context;
    }

    /**
     * pos and pos_item are not sent to the server; they only come back to the calling screen on
     * success, and only CoursePackageInformationActivity receives pos_item.
     */
    public void postHttp(RequestQueue queue, String comment_id, final int pos, final int pos_item){
        progressDialog = new ProgressDialog(context);
        progressDialog.setIndeterminate(true);
        // Cancelling with the back key only closes the dialog; the queued request is left alone
        // and its listeners still run.
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // This is set after show() because a ProgressDialog installs its own layout when it is
        // first shown, which would replace a view set earlier.
        progressDialog.setContentView(DensityUtil.getView(context, "正在删除数据"));//加载dialog
        final Map<String,String> map = new HashMap<>();
        map.put("comment_id",comment_id);
        map.put("token", SPFUtile.getSharePreferensFinals("token",context));
        final String url = MyJsonObjectRequest.appendParameter("http://route.showapi.com/213-3", map);
        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                DensityUtil.dismissDialog(progressDialog);
                try{
                    // response.get returns the raw value, so only the JSON string "0" counts as
                    // success; a numeric 0 is an Integer and falls to the else branch.
                    if ("0".equals(response.get("returncode"))){
                        // instanceof is tested first, so the Activity cast only runs for a
                        // matching screen; a screen that is finishing, or any other caller, gets
                        // no callback.
                        if (context instanceof NewWebViewtActivity && !((Activity) context).isFinishing()){
                            ((NewWebViewtActivity)context).delSuccess(pos);
                        }
                        if (context instanceof QuanBuPingLunActivity && !((Activity) context).isFinishing()){
                            ((QuanBuPingLunActivity)context).delSuccess(pos);
                        }
                        if (context instanceof CoursePackageInformationActivity && !((Activity) context).isFinishing()){
                            ((CoursePackageInformationActivity)context).delSuccess(pos,pos_item);
                        }
                    }else {
                        DensityUtil.dismissDialog(progressDialog);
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
        MyJsonObjectRequest postStringRequest = new MyJsonObjectRequest("https://www.school-app.example/app/wealth/deleteComment.php",url, listener, error,context)
        {};
        // The first attempt waits 15000 ms, and Volley's default of one retry with multiplier 1
        // gives the retry 15000 + 15000 × 1 = 30000 ms, so an error can arrive about 45 s after
        // queuing.
        postStringRequest.setRetryPolicy(new DefaultRetryPolicy(15000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(postStringRequest);
    }

}
