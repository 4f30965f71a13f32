/*
 * Loads one assignment's details and its comments, then hands both to CaisiZuoyeDetailActivity.
 * postHttp shows a progress dialog, encodes the saved token and the work id into a query string,
 * and queues a Volley request with a 15-second timeout and one retry. A return code of "0" turns
 * workDetail into one GetWorkDetailBean of assignment fields and each commentList entry into a
 * further bean of comment fields. "-1" shows the server's returnmsg; any other code only reaches
 * the dismiss call. A network error shows the app_nonetwork string.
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

public class GetWorkDetailAsyn {
    /**
     * Holds only comment beans, while the assignment bean travels separately; nothing clears it,
     * so a second call on the same instance adds its comments after the first call's.
     */
    private List<GetWorkDetailBean> list = new ArrayList<GetWorkDetailBean>();

    private Context context;
    /**
     * Shared with the listeners; each postHttp call replaces it with a new dialog.
     */
    private ProgressDialog progressDialog;

    public GetWorkDetailAsyn(Context context) {
        this.context = context;
    }

    public void postHttp(RequestQueue mQueue, String work_id) {
        String url = "http://school.example/app/work/getWorkDetail.php";


        progressDialog = new ProgressDialog(context);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        // 显示对话框
        progressDialog.show();
        // Set after show() because showing builds the dialog's default layout, which would replace
        // an earlier content view.
        progressDialog.setContentView(DensityUtil.getView(context,
                "正在获取数据"));


        Map<String, String> maps = new HashMap<String, String>();

        maps.put("token", SPFUtile.getSharePreferensFinals("token", context));
        maps.put("work_id", work_id);
        // Only the encoded query of this URI is kept and passed on; its base address is discarded.
        Uri.Builder builder = Uri.parse("http://route.showapi.com/213-3").buildUpon();
        for (Map.Entry<String, String> entry : maps.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        String encodedQuery = builder.build().getQuery();

        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                DensityUtil.dismissDialog(progressDialog);
                try {

                    // Compared as a string: a numeric returncode is an Integer, matches neither
                    // "0" nor "-1" and is dropped after the dismiss call.
                    if ("0".equals(response.get("returncode"))) {
                        DensityUtil.dismissDialog(progressDialog);
                        JSONObject object = (JSONObject) response.get("workDetail");
                        // commentList is read from inside workDetail, not from the top level; if
                        // either is missing, get throws JSONException, caught below, and the
                        // activity gets nothing.
                        JSONArray array = (JSONArray) object.get("commentList");

                        GetWorkDetailBean bean = new GetWorkDetailBean();
                        // opt getters fill absent keys with 0 or an empty string, so none of the
                        // fields set here end up null.
                        bean.setWork_id(object.optInt("work_id", 0));
                        bean.setWork_title(object.optString("work_title", ""));
                        bean.setWork_content(object.optString("work_content", ""));
                        bean.setFile_path(object.optString("file_path", ""));
                        bean.setCreatetime(object.optString("createtime", ""));
                        bean.setTeacher_mem_ids(object.optString("teacher_mem_ids", ""));
                        bean.setClass_id(object.optInt("class_id", 0));
                        bean.setTeacher_weight(object.optInt("teacher_weight", 0));
                        bean.setMemimg(object.optString("memimg", ""));
                        bean.setMemno(object.optString("memno", ""));
                        bean.setScoreMemNum(object.optInt("scorememnum", 0));
                        bean.setScore(object.optInt("score", 0));
                        bean.setFile_type_name(object.optString("file_type_name", ""));
                        bean.setMyscore(object.optInt("myscore", 0));
                        bean.setSingle_file_type(object.optString("single_file_type", ""));
                        bean.setMycomment(object.optString("mycomment", ""));


                        // Comment beans reuse the same class and leave the assignment fields at
                        // null or 0; an empty commentList still sends the assignment bean with an
                        // empty list.
                        for (int i = 0; i < array.length(); i++) {
                            GetWorkDetailBean bean1 = new GetWorkDetailBean();
                            bean1.setComment_id(array.getJSONObject(i).optString("comment_id", ""));
                            bean1.setComment(array.getJSONObject(i).optString("comment", ""));
                            bean1.setComment_score(array.getJSONObject(i).optString("comment_score", ""));
                            bean1.setIsAnonymous(array.getJSONObject(i).optString("isanonymous", ""));
                            bean1.setCreatetime(array.getJSONObject(i).optString("createtime", ""));
                            bean1.setModifytime(array.getJSONObject(i).optString("modifytime", ""));
                            bean1.setMemid(array.getJSONObject(i).optInt("memid", 0));
                            bean1.setTo_comment_id(array.getJSONObject(i).optString("to_comment_id", ""));
                            bean1.setModule_id(array.getJSONObject(i).optString("module_id", ""));
                            bean1.setModule(array.getJSONObject(i).optString("module", ""));
                            bean1.setIsBest(array.getJSONObject(i).optString("isBest", ""));
                            bean1.setMemimg(array.getJSONObject(i).optString("memimg", ""));
                            bean1.setMemno(array.getJSONObject(i).optString("memno", ""));

                            list.add(bean1);
                        }


                        // Delivered only when the context is this activity and not finishing; the
                        // comment list and the assignment bean go in one call.
                        if (context instanceof CaisiZuoyeDetailActivity && !((Activity) context).isFinishing())
                            ((CaisiZuoyeDetailActivity) context).sp_classlist(list, bean);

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
