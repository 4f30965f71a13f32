/*
 * Fetches per-question-type counts for a subject and gives them to PostCollectActivity. Each entry
 * of quesTypeNumList becomes a GetPracQuesBean holding the type code, its display name and
 * collect_num. A returncode of "0" delivers the list, "-2" reports an empty state, and any other
 * code shows the server's message; a network error shows a generic message. postHttp shows a
 * progress dialog first, and both listeners close it before doing anything else.
 */
package com.garrezo.onlinekaoshi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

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

/**
 * 错题集
 */
public class wrongListAsyn {
    private ProgressDialog progressDialog;
    /**
     * Nothing clears this list, so a second postHttp call on one instance passes the old type
     * counts together with the new ones.
     */
    List<GetPracQuesBean> list = new ArrayList<GetPracQuesBean>();
    private Context context;

    public wrongListAsyn(Context context) {
        super();
        this.context = context;
    }

    public void postHttp(RequestQueue mQueue, String user_id) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        progressDialog.setContentView(DensityUtil.getView(context, "正在获取数据"));
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", SPFUtile.getSharePreferensFinals("token", context));
        // The user_id argument is sent under the subject_id key.
        params.put("subject_id", user_id);
        final String url = MyJsonObjectRequest.appendParameter("http://route.showapi.com/213-3", params);
        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                DensityUtil.dismissDialog(progressDialog);
                try {
                    // Only the string "0" matches here; a missing key throws JSONException, which
                    // the catch below only logs.
                    if ("0".equals(response.get("returncode"))) {
                        DensityUtil.dismissDialog(progressDialog);
                        JSONArray jsonArray = (JSONArray) response.get("quesTypeNumList");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            GetPracQuesBean bean = new GetPracQuesBean();
                            // Server keys map to bean fields this way: question_type to qsttype,
                            // question_type_name to qsttype_name and collect_num to collect_num,
                            // all kept as strings, with "" for any missing key.
                            bean.setQsttype(jsonArray.getJSONObject(i).optString("question_type", ""));
                            bean.setQsttype_name(jsonArray.getJSONObject(i).optString("question_type_name", ""));
                            bean.setCollect_num(jsonArray.getJSONObject(i).optString("collect_num", ""));
                            list.add(bean);
                        }
                        // The list reaches the activity only when the context is
                        // PostCollectActivity and is not finishing; otherwise it is dropped.
                        if (context instanceof PostCollectActivity) {
                            if (!((Activity) context).isFinishing()) {
                                ((PostCollectActivity) context).sp_classlist(list);
                            }
                        }
                    } else if ("-2".equals(response.get("returncode"))) {
                        // A returncode of "-2" calls no_sp_classlist so the activity can show its
                        // empty state instead of a toast.
                        if (context instanceof PostCollectActivity) {
                            if (!((Activity) context).isFinishing()) {
                                ((PostCollectActivity) context).no_sp_classlist();
                            }
                        }
                    } else {
                        // Any other code shows the server's returnmsg; getString throws
                        // JSONException if that key is absent.
                        Toast.makeText(context, response.getString("returnmsg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                DensityUtil.dismissDialog(progressDialog);
                // The same generic message appears whatever the VolleyError cause.
                Toast.makeText(context, R.string.app_nonetwork, Toast.LENGTH_SHORT).show();
            }
        };
        MyJsonObjectRequest req = new MyJsonObjectRequest("http://www.exam-server.example/app/newexamWrongs/wrongList.php", url, listener, errorListener, context) {
        };
        // One retry: the first attempt times out at 15 000 ms, and the second at 30 000 ms,
        // because Volley adds 15 000 × 1.0 to the timeout.
        DefaultRetryPolicy mDefaultRetryPolicy = new DefaultRetryPolicy(15 * 1000, 1, 1.0f);
        req.setRetryPolicy(mDefaultRetryPolicy);
        mQueue.add(req);
    }
}
