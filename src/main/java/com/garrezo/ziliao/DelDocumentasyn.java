/*
 * Asks the server to delete one document, sending the id and the stored token, and shows a
 * progress dialog until Volley answers. When returncode is "0", it passes the deleted id to a live
 * CaisiDataActivity host. Any other code shows the server's returnmsg, and a network failure shows
 * the no-network string. Each postHttp call builds its own dialog and request.
 */
package com.garrezo.ziliao;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garrezo.ConstGloble;
import com.garrezo.R;
import com.garrezo.asyn.MyJsonObjectRequest;
import com.garrezo.util.DensityUtil;
import com.garrezo.util.SPFUtile;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:删除自己的资料
 */

public class DelDocumentasyn {

    private Context context;
    /**
     * Replaced on each postHttp call. Each call's listeners dismiss the dialog that same call
     * created.
     */
    private ProgressDialog progressDialog;

    public DelDocumentasyn(Context context){
        this.context=context;
    }

    public void postHttp(RequestQueue queue, String document_id){
        progressDialog = new ProgressDialog(context);
        progressDialog.setIndeterminate(true);
        // The back key can close the dialog but a touch outside cannot; closing it does not cancel
        // the request.
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // Called after show because a ProgressDialog installs its own layout when it is first
        // shown; setting the view afterwards swaps in the custom one.
        progressDialog.setContentView(DensityUtil.getView(context, "正在提交数据"));
        final Map<String,String> map = new HashMap<>();
        // The token is read fresh on each call, so a re-login takes effect on the next request.
        map.put("token", SPFUtile.getSharePreferensFinals("token",context));
        map.put("document_id",document_id);
        final String url = MyJsonObjectRequest.appendParameter("http://route.showapi.com/213-3", map);
        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                DensityUtil.dismissDialog(progressDialog);
                try{
                    // response.get returns the raw value, and only the string "0" matches here. A
                    // missing returncode throws and is caught below, leaving just the closed
                    // dialog.
                    if ("0".equals(response.get("returncode"))){
                        // Calls back only when the caller is that activity and is not finishing,
                        // so a page being closed is left alone.
                        if (context instanceof CaisiDataActivity && !((Activity) context).isFinishing()){
                            ((CaisiDataActivity)context).delSuccess(document_id);
                        }
                    }else {
                        // getString throws if returnmsg is absent, which lands in the catch with
                        // no toast.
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
                // The dialog is closed on failure as well, so it never stays up once Volley gives
                // up.
                DensityUtil.dismissDialog(progressDialog);
                Toast.makeText(context,R.string.app_nonetwork,Toast.LENGTH_SHORT).show();
            }
        };
        MyJsonObjectRequest request = new MyJsonObjectRequest(ConstGloble.delDocument,url, listener, error,context)
        {};
        // 15-second timeout with Volley's default retry count and backoff multiplier. With a
        // multiplier of 1.0 the retry waits up to 15000 + 15000 = 30000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(15000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(request);
    }

}
