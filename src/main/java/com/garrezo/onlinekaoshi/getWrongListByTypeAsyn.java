/*
 * Requests one page of wrong answers of a given question type for a subject and passes them to
 * whichever wrong-answer screen started the request. postHttp takes a second Context, con, which
 * hosts the dialog and receives the callbacks and toasts. The constructor's context supplies only
 * the dialog's custom view and the token. Each quesList entry becomes a getWrongListByTypeBean
 * holding the question text and picture, six option slots, the member's answer, the correct
 * answer, the analysis and a collect flag. Return codes other than "0" and "-1" cause no visible
 * reaction beyond closing the dialog.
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
public class getWrongListByTypeAsyn {
    private ProgressDialog progressDialog;
    /**
     * Nothing clears this list, so repeated postHttp calls on one instance pass every page loaded
     * so far to sp_classlist.
     */
    List<getWrongListByTypeBean> list = new ArrayList<getWrongListByTypeBean>();
    private Context context;

    public getWrongListByTypeAsyn(Context context) {
        super();
        this.context = context;
    }

    /**
     * Parameters map to request keys this way: user_id to subject_id, ime1 to question_type, ime
     * to page and ime2 to limit. con is final because the anonymous listeners read it.
     */
    public void postHttp(RequestQueue mQueue, String user_id, String ime1, String ime, String ime2, String ime3, final Context con) {
        // The dialog window belongs to con, so con, not the constructor's context, is the context
        // that has to be able to show a dialog.
        progressDialog = new ProgressDialog(con);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // The custom view here and the token below still come from the constructor's context.
        progressDialog.setContentView(DensityUtil.getView(context, "正在获取数据"));
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", SPFUtile.getSharePreferensFinals("token", context));
        params.put("subject_id", user_id);
        params.put("question_type", ime1);
        params.put("page", ime);
        params.put("limit", ime2);
        final String url = MyJsonObjectRequest.appendParameter("http://route.showapi.com/213-3", params);
        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                DensityUtil.dismissDialog(progressDialog);
                try {
                    // Only the string "0" counts as success; a missing returncode or quesList key
                    // throws JSONException and is handled by the catch below.
                    if ("0".equals(response.get("returncode"))) {
                        JSONArray jsonArray = (JSONArray) response.get("quesList");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            getWrongListByTypeBean bean = new getWrongListByTypeBean();
                            // optString with "" makes each missing field an empty string instead
                            // of an exception.
                            bean.setQstid(jsonArray.getJSONObject(i).optString("qstid", ""));
                            bean.setWrong_id(jsonArray.getJSONObject(i).optString("wrong_id", ""));
                            bean.setQstdesc(jsonArray.getJSONObject(i).optString("qstdesc", ""));
                            bean.setAnswer_time(jsonArray.getJSONObject(i).optString("answer_time", ""));
                            bean.setAnalysis(jsonArray.getJSONObject(i).optString("analysis", ""));
                            bean.setMem_answer(jsonArray.getJSONObject(i).optString("mem_answer", ""));
                            bean.setAnswer(jsonArray.getJSONObject(i).optString("answer", ""));
                            // All six option keys are read for every question; any key the server
                            // leaves out becomes an empty string.
                            bean.setOption1(jsonArray.getJSONObject(i).optString("option1", ""));
                            bean.setOption2(jsonArray.getJSONObject(i).optString("option2", ""));
                            bean.setOption3(jsonArray.getJSONObject(i).optString("option3", ""));
                            bean.setOption4(jsonArray.getJSONObject(i).optString("option4", ""));
                            bean.setOption5(jsonArray.getJSONObject(i).optString("option5", ""));
                            bean.setOption6(jsonArray.getJSONObject(i).optString("option6", ""));
                            bean.setCollect_flag(jsonArray.getJSONObject(i).optString("collect_flag", ""));
                            bean.setQstpic(jsonArray.getJSONObject(i).optString("qstpic", ""));
                            list.add(bean);
                        }

                        // These are two independent checks rather than else-if. The same list goes
                        // to WrongTitleRadioActivity or WrongTitleMoreActivity depending on con's
                        // type, and a con of any other type receives nothing.
                        if (con instanceof WrongTitleRadioActivity) {
                            if (!((Activity) con).isFinishing()) {
                                ((WrongTitleRadioActivity) con).sp_classlist(list);
                            }
                        }
                        if (con instanceof WrongTitleMoreActivity) {
                            if (!((Activity) con).isFinishing()) {
                                ((WrongTitleMoreActivity) con).sp_classlist(list);
                            }
                        }

                    } else if ("-1".equals(response.get("returncode"))) {
                        // Only "-1" shows the server's returnmsg, which getString reads and which
                        // throws if that key is absent.
                        Toast.makeText(con, response.getString("returnmsg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // Parse errors are only logged; the dialog is already closed.
                    e.printStackTrace();
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                DensityUtil.dismissDialog(progressDialog);
                // The generic no-network text is shown for every VolleyError cause.
                Toast.makeText(con, R.string.app_nonetwork, Toast.LENGTH_SHORT).show();
            }
        };
        MyJsonObjectRequest req = new MyJsonObjectRequest("http://www.exam-server.example/app/newexamWrongs/getWrongListByType.php", url, listener, errorListener, con) {
        };
        // One retry is allowed: 15 000 ms for the first attempt, then 30 000 ms, since Volley adds
        // 15 000 × 1.0 to the timeout.
        DefaultRetryPolicy mDefaultRetryPolicy = new DefaultRetryPolicy(15 * 1000, 1, 1.0f);
        req.setRetryPolicy(mDefaultRetryPolicy);
        mQueue.add(req);
    }
}
