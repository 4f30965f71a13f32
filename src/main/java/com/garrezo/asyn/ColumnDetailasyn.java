/*
 * Loads the sections of one column, sending the token and column_id. It then passes the column's
 * class id, name, picture path and section list to ZhuanlanInformationActivity. postHttp shows a
 * progress dialog, encodes its parameters with its own appendParameter, and queues a
 * MyJsonObjectRequest whose getParams returns an empty map. The success listener builds a
 * ColumnDetailModel for each sectionList entry, adds it to the model field, and then calls
 * success.
 */
package com.garrezo.asyn;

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
import com.garrezo.R;
import com.garrezo.homefragment.ZhuanlanInformationActivity;
import com.garrezo.model.ColumnDetailModel;
import com.garrezo.util.DensityUtil;
import com.garrezo.util.SPFUtile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ColumnDetailasyn {
    private Context context;
    private ProgressDialog progressDialog;
    /**
     * Collects the sections parsed by the listener and is handed to the activity as is.
     */
    private List<ColumnDetailModel> model = new ArrayList<>();
    public ColumnDetailasyn(Context context){
        this.context = context;
    }

    public void postHttp(RequestQueue mQueue, String column_id){
        progressDialog = new ProgressDialog(context);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show(); // 显示
        progressDialog.setContentView(DensityUtil.getView(context, "正在获取数据"));
        //map
        Map<String,String> params = new HashMap<>();
        params.put("token", SPFUtile.getSharePreferensFinals("token",context));
        // limit and page are sent as empty values, which produces pairs such as "limit=" in the
        // encoded string.
        params.put("limit","");
        params.put("page","");
        params.put("column_id",column_id);
        // Only the query part of the built URI is returned, so the host passed here does not reach
        // the request.
        String params_str = appendParameter("http://route.showapi.com/213-3",params);
        Response.Listener<JSONObject> listener=new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                DensityUtil.dismissDialog(progressDialog);
                try {
                    // Matches only a string "0" for returncode.
                    if("0".equals(response.get("returncode"))){
                        // sectionList must hold a JSON array; a missing key throws JSONException,
                        // which shows the parse-failure toast.
                        JSONArray array = (JSONArray) response.get("sectionList");
                        for (int i=0;i<array.length();i++){
                            ColumnDetailModel models = new ColumnDetailModel();
                            models.setSection_id(array.getJSONObject(i).optString("section_id",""));
                            models.setSection_name(array.getJSONObject(i).optString("section_name",""));
                            model.add(models);
                        }
                        // class_id, column_name and pic_path are required. getString throws on any
                        // missing key, which skips success and shows the parse-failure toast.
                        if(context instanceof ZhuanlanInformationActivity) {
                            if ( ( (Activity)context ).isFinishing() ) {
                                // Activity is no longer valid, don't do anything!
                                return;
                            } else{
                                ((ZhuanlanInformationActivity)context).success(response.getString("class_id").toString(),response.getString("column_name").toString(),response.getString("pic_path").toString(),model);
                            }
                        }
                    }else if("-1".equals(response.get("returncode"))){
                        // Only "-1" shows returnmsg; any other non-zero code leaves the screen
                        // without a message, with the dialog already dismissed.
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
            }

        };
        //json
        MyJsonObjectRequest request = new MyJsonObjectRequest("http://www.edu-app.example/app_api/geniiCustom/columnDetail.php",params_str,listener,errorListener,context){

            // Returns a fresh empty map, so this method supplies no form parameters; the key-value
            // pairs were already encoded into params_str.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> map = new HashMap<String,String>();
                return map;

            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(15000,1,1.0f));
        mQueue.add(request);

    }

    /**
     * Builds a query string by appending each map entry to a builder made from the base URL and
     * returning only the query part. The order follows HashMap iteration, not insertion. For
     * example, {column_id=5, page=""} gives "column_id=5&page=" or "page=&column_id=5". getQuery
     * returns the decoded form rather than the percent-encoded one.
     */
    private String appendParameter(String url, Map<String, String> params) {
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon();
        Iterator<Map.Entry<String, String>> it = params.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build().getQuery();
    }

}
