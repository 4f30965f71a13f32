/*
 * Fetches one page of a mock exam paper's questions and hands them to PostProceedActivity.
 * postHttp shows a progress dialog, queues a Volley MyJsonObjectRequest with the stored token,
 * subject_id, limit, page and exam_id, and returns, leaving the rest to the callbacks. On
 * returncode "0" the listener builds a GetQuesListByTypeBean for each paperList entry, appends it
 * to list and passes list plus paper-level fields to firstpage, closing the dialog 500 ms later.
 * Every other code closes the dialog at once and toasts the server message. The dialog, list and
 * bean fields are shared by postHttp and the callbacks.
 */
package com.garrezo.onlinekaoshi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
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
 * 获取模拟试卷题目列表
 */
public class doSimulatePaperAsyn {

    private ProgressDialog progressDialog;
    /**
     * Not cleared in this class, so repeated successful responses on one instance keep appending
     * to it; firstpage receives this same list object.
     */
    List<GetQuesListByTypeBean> list = new ArrayList<>();
    List<GetQuesListByTypeBean> list_two = new ArrayList<>();
    private Context context;
    GetQuesListByTypeBean bean;

    public doSimulatePaperAsyn(Context context) {
        this.context = context;
    }

    public void postHttp(RequestQueue mQueue, String subject_id, String limit, String page, String exam_id) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // Set after show(), because ProgressDialog installs its own layout on first show and would
        // overwrite an earlier content view.
        progressDialog.setContentView(DensityUtil.getView(context, "正在获取数据"));
        Map<String, String> params = new HashMap<String, String>();
        params.put("token",  SPFUtile.getSharePreferensFinals("token", context));
        params.put("subject_id", subject_id);
        params.put("limit", limit);
        params.put("page", page);
        params.put("exam_id", exam_id);

        String url = "http://route.showapi.com/213-3";
        String urlPath = "http://api.exam-app.example/app/newexam/doSimulatePaper.php";
        // Only newUrl carries the parameters, built from the fixed base url; urlPath is passed
        // alongside it to MyJsonObjectRequest.
        String newUrl = MyJsonObjectRequest.appendParameter(url, params);

        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // This callback does not dismiss the dialog up front; each branch does it. A
                // JSONException thrown before a branch's dismissal leaves the dialog showing, and
                // setCancelable(true) lets the user close it with back.
                try {
                    // String comparison: a numeric 0 in the JSON is an Integer, so it would not
                    // match and would take the final toast branch instead.
                    if ("0".equals(response.get("returncode"))) {
                        // paperList must be a JSON array; a missing key throws JSONException, and
                        // any other type fails the cast.
                        JSONArray jsonArray = (JSONArray) response.get("paperList");
                        for (int i = 0; i < jsonArray.length(); i++) {

                            bean = new GetQuesListByTypeBean();
                            // optString with an empty default turns absent fields into "", so
                            // partial question records still produce beans.
                            bean.setRow_num(jsonArray.getJSONObject(i).optString("row_num", ""));
                            bean.setQstid(jsonArray.getJSONObject(i).optString("qstid", ""));
                            bean.setQstdesc(jsonArray.getJSONObject(i).optString("qstdesc", ""));
                            bean.setQues_type(jsonArray.getJSONObject(i).optString("ques_type", ""));
                            bean.setQsttype(jsonArray.getJSONObject(i).optString("qsttype", ""));
                            bean.setAnalysis(jsonArray.getJSONObject(i).optString("analysis", ""));
                            bean.setQstlabel(jsonArray.getJSONObject(i).optString("qstlabel", ""));
                            bean.setOption1(jsonArray.getJSONObject(i).optString("option1", ""));
                            bean.setOption2(jsonArray.getJSONObject(i).optString("option2", ""));
                            bean.setOption3(jsonArray.getJSONObject(i).optString("option3", ""));
                            bean.setOption4(jsonArray.getJSONObject(i).optString("option4", ""));
                            bean.setOption5(jsonArray.getJSONObject(i).optString("option5", ""));
                            bean.setQstlevel(jsonArray.getJSONObject(i).optString("qstlevel", ""));
                            bean.setCreatetime(jsonArray.getJSONObject(i).optString("createtime", ""));
                            bean.setMem_answer(jsonArray.getJSONObject(i).optString("mem_answer", ""));
                            bean.setQstgroup(jsonArray.getJSONObject(i).optString("qstgroup", ""));
                            bean.setOption6(jsonArray.getJSONObject(i).optString("option6", ""));
                            bean.setOption7(jsonArray.getJSONObject(i).optString("option7", ""));
                            bean.setOption8(jsonArray.getJSONObject(i).optString("option8", ""));
                            bean.setOption9(jsonArray.getJSONObject(i).optString("option9", ""));
                            bean.setOption10(jsonArray.getJSONObject(i).optString("option10", ""));
                            bean.setQstpic(jsonArray.getJSONObject(i).optString("qstpic", ""));
                            list.add(bean);
                        }
                        // Delivery needs a PostProceedActivity that is not finishing; otherwise
                        // the parsed list is kept in the field but shown nowhere.
                        if (context instanceof PostProceedActivity) {
                            if (!((Activity) context).isFinishing()) {
                                ((PostProceedActivity) context).firstpage(list, response.optString("paperTime", ""),
                                        response.optString("remainTime", ""), response.optString("isKeep", ""), response.optString("examNum", ""),
                                        response.optString("examId", ""), response.optString("hasDoneQues", ""), response.optString("ischeat", ""),
                                        response.optString("exam_name", ""));

                            }
                        }
                        Handler handler = new Handler();
                        Runnable r = new Runnable() {
                            public void run() {

                                DensityUtil.dismissDialog(progressDialog);
                            }
                        };
                        // The dialog stays up until firstpage has returned plus 500 ms, because
                        // Volley runs this listener on the main thread and the handler posts to
                        // that same looper.
                        handler.postDelayed(r, 500);
                    } else if ("-1".equals(response.get("returncode"))) {
                        // The -1 and -2 branches behave the same as the final one, except that
                        // getString throws when returnmsg is missing and so skips the toast after
                        // the dialog is already closed.
                        DensityUtil.dismissDialog(progressDialog);
                        Toast.makeText(context, response.getString("returnmsg"), Toast.LENGTH_SHORT).show();

                    } else if ("-2".equals(response.get("returncode"))) {
                        DensityUtil.dismissDialog(progressDialog);
                        Toast.makeText(context, response.getString("returnmsg"), Toast.LENGTH_SHORT).show();

                    } else {
                        DensityUtil.dismissDialog(progressDialog);
                        // optString here means an unknown code with no returnmsg still shows a
                        // toast, with empty text.
                        Toast.makeText(context, response.optString("returnmsg", ""), Toast.LENGTH_SHORT).show();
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
                Toast.makeText(context, R.string.app_nonetwork, Toast.LENGTH_SHORT).show();
            }
        };

        MyJsonObjectRequest mJSONObjectRequest = new MyJsonObjectRequest(urlPath, newUrl, listener, errorListener, context) {
        };
        // 15000 ms timeout with one retry at multiplier 1.0: Volley raises the retry's timeout to
        // 30000 ms, so about 45 s can pass before the error listener runs.
        mJSONObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));

        mQueue.add(mJSONObjectRequest);
    }

}
