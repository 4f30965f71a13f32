/*
 * Fetches one page of assignments and hands the rows, as WorkListModel objects, to
 * CaiSiZuoyeActivity. postHttp shows a progress dialog, encodes the token and the filter and
 * paging arguments into a query string, and queues a Volley request with a 15-second timeout and
 * one retry. On a return code of "0" the rows are built and the type argument picks the receiver:
 * "new" goes to sp_classlist, any other value to sp_classlisttwo. "-1" shows the server's
 * returnmsg; a network error shows the app_nonetwork string.
 */
package com.garrezo.zuoye;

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
import com.garrezo.asyn.MyJsonObjectRequest;
import com.garrezo.util.DensityUtil;
import com.garrezo.util.SPFUtile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//获取作业列表
public class GetWorkListAsyn {

    /**
     * Nothing clears this list, so each call on the same instance appends its page after the rows
     * already delivered; both receiving methods get this same object.
     */
    private List<WorkListModel> list = new ArrayList<WorkListModel>();

    private Context context;
    /**
     * Shared with the listeners; each call replaces it with a new dialog.
     */
    private ProgressDialog progressDialog;

    public GetWorkListAsyn(Context context) {
        this.context = context;
    }

    /**
     * All arguments are passed as text; type is read again in the response listener, so a null
     * type makes its equals call throw there.
     */
    public void postHttp(RequestQueue mQueue, String type, String class_id, String teacher_mem_ids, String page, String limit, String keyword) {
        String url = "http://school.example/app/work/getWorkList.php";
        progressDialog = new ProgressDialog(context);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        // 显示对话框
        progressDialog.show();
        // Set after show(), since showing builds the dialog's default layout and would replace an
        // earlier content view.
        progressDialog.setContentView(DensityUtil.getView(context,
                "正在获取数据"));



        Map<String, String> maps = new HashMap<String, String>();
        maps.put("token", SPFUtile.getSharePreferensFinals("token", context));
        maps.put("type", type);
        maps.put("class_id", class_id);
        maps.put("teacher_mem_ids", teacher_mem_ids);
        maps.put("page", page);
        maps.put("limit", limit);
        // keyword alone is encoded here before appendQueryParameter encodes every value, so it
        // reaches the query encoded twice; for example a space becomes %20 and then %2520.
        maps.put("keyword", Uri.encode(keyword));

        Uri.Builder builder = Uri.parse("http://route.showapi.com/213-3").buildUpon();
        for (Map.Entry<String, String> entry : maps.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        // Only the query part is kept; the base address given to the builder is discarded.
        String encodedQuery = builder.build().getQuery();

        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                DensityUtil.dismissDialog(progressDialog);
                try {

                    // Compared as a string; a numeric returncode matches neither branch and only
                    // reaches the dismiss call.
                    if ("0".equals(response.get("returncode"))) {
                        DensityUtil.dismissDialog(progressDialog);
                        JSONArray array = (JSONArray) response.get("workList");

                        for (int i = 0; i < array.length(); i++) {
                            WorkListModel bean = new WorkListModel();
                            // Every field is read as text; numeric ones become "0" and the rest an
                            // empty string when absent.
                            bean.setWork_id(array.getJSONObject(i).optString("work_id", "0"));
                            bean.setWork_title(array.getJSONObject(i).optString("work_title", ""));
                            bean.setWork_content(array.getJSONObject(i).optString("work_content", ""));
                            bean.setFile_path(array.getJSONObject(i).optString("file_path", ""));
                            bean.setFile_type(array.getJSONObject(i).optString("file_type", ""));
                            bean.setCreatetime(array.getJSONObject(i).optString("createtime", ""));
                            bean.setTeacher_mem_ids(array.getJSONObject(i).optString("teacher_mem_ids", ""));
                            bean.setMemid(array.getJSONObject(i).optString("memid", "0"));
                            bean.setClass_id(array.getJSONObject(i).optString("class_id", "0"));
                            bean.setTeacher_weight(array.getJSONObject(i).optString("teacher_weight", "0"));
                            bean.setScore(array.getJSONObject(i).optString("score", "0"));
                            bean.setMemno(array.getJSONObject(i).optString("memno", ""));
                            bean.setFile_type_name(array.getJSONObject(i).optString("file_type_name", ""));
                            bean.setCount(array.getJSONObject(i).optString("count", ""));
                            list.add(bean);
                        }


                        // type is the argument captured from postHttp; the same context and
                        // isFinishing check guards both deliveries.
                        if (type.equals("new")) {
                            if (context instanceof CaiSiZuoyeActivity && !((Activity) context).isFinishing())
                                ((CaiSiZuoyeActivity) context).sp_classlist(list);
                        } else {
                            if (context instanceof CaiSiZuoyeActivity && !((Activity) context).isFinishing())
                                ((CaiSiZuoyeActivity) context).sp_classlisttwo(list);
                        }

                    } else if ("-1".equals(response.get("returncode"))) {
                        DensityUtil.dismissDialog(progressDialog);
                        Toast.makeText(context, response.getString("returnmsg"), Toast.LENGTH_SHORT).show();

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        };

        Response.ErrorListener errorlistener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                DensityUtil.dismissDialog(progressDialog);
                Toast.makeText(context, R.string.app_nonetwork, Toast.LENGTH_SHORT).show();
            }
        };

        MyJsonObjectRequest request = new MyJsonObjectRequest(url, encodedQuery,
                listener, errorlistener, context) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                final Map<String, String> params = new HashMap<>();
                return params;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1.0f));
        mQueue.add(request);
    }
}
