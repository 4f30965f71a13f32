/*
 * Loads one page of questionnaires for a class and passes the parsed list to
 * NewExaminationTwoActivity. postHttp shows a progress dialog, then sends the token, the class id,
 * a fixed limit of 10 and the requested page number. On success the listener builds
 * QuestionnaireListModel entries; on any other returncode it signals an error to the activity. The
 * network error listener only closes the dialog and shows a message.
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
 * 问卷列表
 */
public class getQuestionnaireListAsyn {
    private ProgressDialog progressDialog;
    /**
     * Nothing clears this list between calls, so reusing one instance for successive pages makes
     * each survey_questionnaire call receive every page loaded so far.
     */
    List<QuestionnaireListModel> list_bean = new ArrayList<QuestionnaireListModel>();
    private Context context;

    public getQuestionnaireListAsyn(Context context) {
        super();
        this.context = context;
    }

    /**
     * j is the page number. For j = 3, string concatenation sends page "3", together with limit
     * "10".
     */
    public void postHttp(RequestQueue mQueue, String user_id, int j) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        progressDialog.setContentView(DensityUtil.getView(context, "正在获取数据"));
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", SPFUtile.getSharePreferensFinals("token", context));
        // The user_id argument is sent under the class_id key.
        params.put("class_id", user_id);
        params.put("limit", "10");
        params.put("page", j + "");
        String url = MyJsonObjectRequest.appendParameter("http://route.showapi.com/213-3", params);
        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                DensityUtil.dismissDialog(progressDialog);
                try {
                    // Only the string "0" counts as success. Every other returncode goes to
                    // survey_questionnaireerror, and the server's returnmsg is never shown.
                    if ("0".equals(response.get("returncode"))) {
                        JSONArray jsonArray = (JSONArray) response.get("questList");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            QuestionnaireListModel bean = new QuestionnaireListModel();
                            // Server keys map onto differently named model fields: createtime to
                            // create_time, ques_name to exam_name and ques_id to subject_id.
                            bean.setCreate_time(jsonArray.getJSONObject(i).optString("createtime", ""));
                            bean.setExam_name(jsonArray.getJSONObject(i).optString("ques_name", ""));
                            bean.setHasdone(jsonArray.getJSONObject(i).optString("hasdone", ""));
                            bean.setSubject_id(jsonArray.getJSONObject(i).optString("ques_id", ""));
                            list_bean.add(bean);
                        }
                        // Delivery needs the context to be NewExaminationTwoActivity and not
                        // finishing; otherwise the parsed list is discarded.
                        if (context instanceof NewExaminationTwoActivity) {
                            if (!((Activity) context).isFinishing()) {
                                ((NewExaminationTwoActivity) context).survey_questionnaire(list_bean);
                            }
                        }
                    } else {
                        DensityUtil.dismissDialog(progressDialog);
                        // The error callback has the same type and finishing checks as the success
                        // path.
                        if (context instanceof NewExaminationTwoActivity) {
                            if (!((Activity) context).isFinishing()) {
                                ((NewExaminationTwoActivity) context).survey_questionnaireerror();
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A JSONException, for example from a missing questList key, is only logged,
                    // and the activity gets neither callback.
                    e.printStackTrace();
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                DensityUtil.dismissDialog(progressDialog);
                Toast.makeText(context, R.string.app_nonetwork, Toast.LENGTH_SHORT).show();
            }
        };
        MyJsonObjectRequest req = new MyJsonObjectRequest("http://www.exam-server.example/app/geniiCustom/getQuestList.php", url, listener, errorListener, context) {
        };
        // One retry: the first attempt times out at 15 000 ms, and the second at 30 000 ms because
        // Volley adds 15 000 × 1.0 to the timeout.
        DefaultRetryPolicy mDefaultRetryPolicy = new DefaultRetryPolicy(15 * 1000, 1, 1.0f);
        req.setRetryPolicy(mDefaultRetryPolicy);
        mQueue.add(req);
    }
}
