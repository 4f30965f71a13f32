/*
 * Fetches one page of exam subjects for a class and hands them to NewExaminationTwoActivity.
 * postHttp shows a progress dialog and queues a Volley MyJsonObjectRequest carrying the stored
 * token, class_id, a fixed page size and the page number. On returncode "0" each subjectList entry
 * becomes a getCertificateListBean appended to list_bean, which is passed to online; any other
 * code calls onlineerror and toasts the server message. list_bean is an instance field, so pages
 * fetched through one instance accumulate in it.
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
 * 获取考试科目列表
 */
public class getExamListAsyn {
    private ProgressDialog progressDialog;
    List<getCertificateListBean> list_bean = new ArrayList<>();
    private Context context;

    public getExamListAsyn(Context context) {
        this.context = context;
    }

    public void postHttp(RequestQueue mQueue, String cl_id, int page) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        progressDialog.setContentView(DensityUtil.getView(context, "正在获取数据"));
        Map<String, String> params = new HashMap<String, String>();

        params.put("token",  SPFUtile.getSharePreferensFinals("token", context));
        params.put("class_id", cl_id);
        // Page size is fixed at 10 here; the int page is turned into text, so 2 is sent as "2".
        params.put("limit", "10");
        params.put("page", page + "");

        String url = "http://route.showapi.com/213-3";
        String urlPath = "http://api.exam-app.example/app/newexam/getExamList.php";
        String newUrl = MyJsonObjectRequest.appendParameter(url, params);

        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Closed before parsing, so the dialog goes away on every returncode and when
                // parsing throws; the else branch's second dismissDialog call repeats this.
                DensityUtil.dismissDialog(progressDialog);
                try {
                    // A numeric 0 in the JSON is an Integer and fails this string comparison,
                    // taking the error branch.
                    if ("0".equals(response.get("returncode"))) {
                        JSONArray jsonArray = (JSONArray) response.get("subjectList");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            getCertificateListBean bean = new getCertificateListBean();
                            // Only subject_id and subject_name are read; optString leaves either
                            // one as "" when it is missing.
                            bean.setSubject_id(jsonArray.getJSONObject(i).optString("subject_id", ""));
                            bean.setSubject_name(jsonArray.getJSONObject(i).optString("subject_name", ""));
                            list_bean.add(bean);
                        }

                        // online runs only for a NewExaminationTwoActivity that is still alive;
                        // otherwise the list is filled but not shown.
                        if (context instanceof NewExaminationTwoActivity) {
                            if (!((Activity) context).isFinishing()) {
                                ((NewExaminationTwoActivity) context).online(list_bean);
                            }
                        }
                    } else {
                        DensityUtil.dismissDialog(progressDialog);
                        // onlineerror runs before returnmsg is read, so the screen is updated even
                        // when getString then throws for a missing message and the toast is
                        // skipped.
                        if (context instanceof NewExaminationTwoActivity) {
                            if (!((Activity) context).isFinishing()) {
                                ((NewExaminationTwoActivity) context).onlineerror();
                            }
                        }
                        Toast.makeText(context,response.getString("returnmsg"), Toast.LENGTH_SHORT).show();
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
        // One retry with multiplier 1.0 gives attempts of 15000 ms and 30000 ms before the
        // no-network toast.
        mJSONObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));

        mQueue.add(mJSONObjectRequest);
    }

}
