/*
 * Fetches the column list for a class and hands it to ZhuanlanListActivity. postHttp shows a
 * progress dialog and builds a query with its own appendParameter from the stored token, blank
 * page and limit, and class_id. It then queues a MyJsonObjectRequest against getColumnList. On
 * returncode "0" each "columnList" element becomes a ColumnListModel, with blank strings for
 * missing fields, and the list goes to successValues if the activity is still running. Other codes
 * toast returnmsg, and network failures toast the no-network string.
 */
package com.garrezo.asyn;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garrezo.R;
import com.garrezo.homefragment.ZhuanlanListActivity;
import com.garrezo.model.ColumnListModel;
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

public class ZhuanlanListasyn {
    private Context context;
    private ProgressDialog progressDialog;
    /**
     * This list is kept on the instance and is not reset in the shown code. Each successful
     * response on the same instance appends its rows after those from earlier calls.
     */
    List<ColumnListModel> columnListModels = new ArrayList<ColumnListModel>();

    public ZhuanlanListasyn(Context context) {
        this.context = context;
    }

    public void postHttp(RequestQueue mQueue, final String class_id) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        progressDialog.setContentView(DensityUtil.getView(context, "正在获取数据"));

        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("token", SPFUtile.getSharePreferensFinals("token", context));
        // page and limit are sent with the key present and an empty value.
        paramsMap.put("page", "");
        paramsMap.put("limit", "");
        paramsMap.put("class_id", class_id);

        String url = "http://route.showapi.com/213-3";
        // The local helper returns only the decoded query part, not a full URL.
        url = appendParameter(url, paramsMap);
        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject ajob) {
                DensityUtil.dismissDialog(progressDialog);
                try {
                    // Only the JSON string "0" matches. A numeric code or a missing key falls to
                    // the else branch or to the JSONException catch.
                    if ("0".equals(ajob.get("returncode"))) {
                        // The cast needs columnList to be a real JSON array. A missing key throws
                        // JSONException, which the catch below prints.
                        JSONArray columnList = (JSONArray) ajob.get("columnList");
                        if (!TextUtils.isEmpty(columnList.toString())) {
                            for (int i = 0; i < columnList.length(); i++) {

                                ColumnListModel models = new ColumnListModel();
                                // optString returns "" for absent fields, so a column object
                                // missing, say, subhead still produces a model.
                                models.setColumn_id(columnList.getJSONObject(i).optString("column_id", ""));
                                models.setColumn_name(columnList.getJSONObject(i).optString("column_name", ""));
                                models.setPic_path(columnList.getJSONObject(i).optString("pic_path", ""));
                                models.setSubhead(columnList.getJSONObject(i).optString("subhead", ""));
                                models.setCreate_time(columnList.getJSONObject(i).optString("create_time", ""));
                                columnListModels.add(models);

                            }
                        }

                        // If the context is another type or the activity is finishing, the parsed
                        // list stays in the field and is not delivered.
                        if (context instanceof ZhuanlanListActivity) {
                            if (!((Activity) context).isFinishing()) {
                                ((ZhuanlanListActivity) context).successValues(columnListModels);
                            }
                        }

                    } else {
                        DensityUtil.dismissDialog(progressDialog);
                        Toast.makeText(context, ajob.getString("returnmsg"), Toast.LENGTH_SHORT).show();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        };
        Response.ErrorListener ErrorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                DensityUtil.dismissDialog(progressDialog);
                Toast.makeText(context, R.string.app_nonetwork, Toast.LENGTH_SHORT).show();
            }
        };
        MyJsonObjectRequest jor = new MyJsonObjectRequest("http://www.edu-app.example/app_api" + "/geniiCustom/getColumnList.php", url, listener, ErrorListener,
                context) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Returns an empty map, so this override contributes no form fields. All
                // parameters are in the query string given to the constructor.
                return new HashMap<>();
            }
        };
        // 15000 ms per attempt with one retry and backoff 1.0, so about 30 s before the error
        // listener runs.
        jor.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
        mQueue.add(jor);

    }

    /**
     * Adds each entry through Uri.Builder and returns getQuery, the decoded query. For example,
     * {class_id=3, page=""} gives "class_id=3&page=", with the pair order following HashMap
     * iteration rather than insertion. A value containing a space comes back with the plain space,
     * not %20.
     */
    private String appendParameter(String url, Map<String, String> params) {
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon();
        Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> param = iterator.next();
            builder.appendQueryParameter(param.getKey(), param.getValue());
        }
        return builder.build().getQuery();
    }

}
