/*
 * Fetches a page of read-party entries, ten per page, filtered by title and category, and gives
 * them to ListenActivity. postHttp shows a progress dialog and sends the stored token with the
 * filters in a queued MyJsonObjectRequest. The listeners dismiss the dialog kept in the field. On
 * success, Gson maps each element of readPartyList to a ReadPartyListModel. The models go into a
 * new list built for that reply, so pages are not gathered here.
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
import com.garrezo.R;
import com.garrezo.homefragment.ListenActivity;
import com.garrezo.model.ReadPartyListModel;
import com.garrezo.util.DensityUtil;
import com.garrezo.util.SPFUtile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取readPartyList列表的的异步请求
 */

public class GetReadPartyListasyn {

    private Context context;
    /**
     * Each postHttp call replaces this field, and both listeners dismiss the dialog it holds when
     * the reply arrives.
     */
    private ProgressDialog progressDialog;

    public GetReadPartyListasyn(Context context){
        this.context = context;//context：上下文
    }

    /**
     * 向后台传递参数
     * @param requestQueue//请求队列
     * @param title//标题
     * @param class_id//分类ID
     * @param page//页码
     */

    public void postHttp(RequestQueue requestQueue,String title,String class_id,int page){
        progressDialog = new ProgressDialog(context);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // This is set after show(), because show() creates the dialog's own layout, which would
        // replace a view set earlier.
        progressDialog.setContentView(DensityUtil.getView(context,"正在获取数据"));

        Map<String, String> headers = new HashMap<String, String>();
        headers.put("token",SPFUtile.getSharePreferensFinals("token",context));
        headers.put("title",title);
        headers.put("class_id",class_id);
        // The page is sent as text, for example 2 becomes "2". The row count per page is fixed at
        // "10".
        headers.put("page",page+"");
        headers.put("limit","10");

        String json = MyJsonObjectRequest.appendParameter("http://route.showapi.com/213-3", headers);

        Response.Listener<JSONObject> listenerR=new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // The dialog is dismissed before parsing, so a reply that later throws still
                // closes it.
                DensityUtil.dismissDialog(progressDialog);
                try {
                    if ("0".equals(jsonObject.get("returncode"))) {
                        // A new list is built for each reply, so ListenActivity receives only this
                        // page and decides itself whether to append or replace.
                        ArrayList<ReadPartyListModel> list=new ArrayList<>();
                        // The value is turned back into text and parsed again. This works whether
                        // get returns a JSONArray or a string holding array text. A missing key
                        // throws into the catch.
                        JSONArray jsonArray=new JSONArray(jsonObject.get("readPartyList").toString());
                        Gson gson=new Gson();
                        for (int i=0;i<jsonArray.length();i++){
                            // Each element is turned back into text, and Gson maps its keys onto
                            // ReadPartyListModel by field name.
                            ReadPartyListModel readPartyListModel=gson.fromJson(jsonArray.optJSONObject(i).toString(),ReadPartyListModel.class);
                            list.add(readPartyListModel);
                        }
                        // The list is delivered only to a ListenActivity that is not finishing.
                        // Other contexts get nothing on success.
                        if (context instanceof ListenActivity) {
                            if (!((Activity) context).isFinishing()) {
                                ((ListenActivity) context).getValue(list);
                            }
                        }
                    }else {
                        // A non-zero returncode shows the server's returnmsg and does not call the
                        // activity.
                        Toast.makeText(context, jsonObject.getString("returnmsg"), Toast.LENGTH_SHORT).show();
                    }
                }catch (JSONException e){
                    // JSON errors are only logged. ListenActivity gets no callback and the user
                    // sees no message.
                    e.printStackTrace();
                }
            }
        };
        Response.ErrorListener listenerE=new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                DensityUtil.dismissDialog(progressDialog);
                // Any Volley failure, including a timeout after the retry, shows the same
                // no-network text.
                Toast.makeText(context, R.string.app_nonetwork, Toast.LENGTH_SHORT).show();
            }
        };

        MyJsonObjectRequest jsonObjectRequest=new MyJsonObjectRequest("http://www.teach-server.example/edu_app/geniiCustom/getReadPartyList.php",json,listenerR,listenerE,context) {

        };

        // The first attempt times out after 15000 ms. The one retry waits 30000 ms, because Volley
        // adds timeout × 1.0.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
        requestQueue.add(jsonObjectRequest);

    }

}
