/*
 * Fetches one practice question for a subject and question type and hands it to whichever practice
 * screen started the request. postHttp shows a progress dialog, builds a Volley request carrying
 * the stored token, subject_id and qsttype, and queues it. The response listener dismisses the
 * dialog, copies the JSON fields into the bean, and dispatches by returncode: join, join_more or
 * join_short on "0", joinstring on "-2" and "1". The error listener dismisses the dialog and shows
 * a no-network toast. The shown short-answer caller creates a new instance for each request, so
 * each response fills a fresh bean.
 */
package com.garrezo.onlinekaoshi;

import android.annotation.SuppressLint;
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

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PostRadiochoicequesttionasyn {
    private Context context;
    private ProgressDialog progressDialog;
    /**
     * One bean per instance; onResponse overwrites its fields and passes this same object on to
     * the activity.
     */
    GetPracQuesBean bean = new GetPracQuesBean();

    /**
     * This context supplies the shared preferences and the dialog's custom view; the con passed to
     * postHttp hosts the dialog and receives the callbacks.
     */
    public PostRadiochoicequesttionasyn(Context context) {
        this.context = context;
    }

    /**
     * qsttype selects the kind of question, and the short-answer screen passes "3". A callback
     * reaches con only when it is one of the three practice activities, because dispatch uses
     * instanceof; any other context gets only the dialog and the toasts.
     */
    public void postHttp(RequestQueue mQueue, String subject_id, String qsttype, final Context con) {
        progressDialog = new ProgressDialog(con);
        progressDialog.setIndeterminate(true);
        // The back key can cancel the dialog but outside taps cannot; cancelling only hides it,
        // since the queued request still runs and its listener still fires.
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // Called after show() because the dialog installs its own layout when first shown; this
        // call then replaces that layout with the custom loading view.
        progressDialog.setContentView(DensityUtil.getView(context, "正在获取数据"));
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", SPFUtile.getSharePreferensFinals("token", context));
        params.put("subject_id", subject_id);
        params.put("qsttype", qsttype);
        String url = MyJsonObjectRequest.appendParameter("http://route.showapi.com/213-3", params);
        Response.Listener<JSONObject> responseListener = new Response.Listener<JSONObject>() {
            @SuppressLint("ShowToast")
            @Override
            public void onResponse(JSONObject arg0) {
                // Dismissed first so the dialog closes on every outcome, including unknown return
                // codes and a JSONException.
                DensityUtil.dismissDialog(progressDialog);
                try {
                    // returncode is compared with string literals; if the key is absent, get
                    // throws a JSONException, which is caught below and only logged.
                    if ("0".equals(arg0.get("returncode"))) {
                        // optString with a "" fallback turns each absent field into an empty
                        // string instead of null.
                        bean.setQstid(arg0.optString("qstid", ""));
                        bean.setQstdesc(arg0.optString("qstdesc", ""));
                        bean.setQues_type(arg0.optString("ques_type", ""));
                        bean.setQsttype(arg0.optString("qsttype", ""));
                        bean.setAnalysis(arg0.optString("analysis", ""));
                        bean.setQstgroup(arg0.optString("qstgroup", ""));
                        bean.setQstlabel(arg0.optString("qstlabel", ""));
                        bean.setOption1(arg0.optString("option1", ""));
                        bean.setOption2(arg0.optString("option2", ""));
                        bean.setOption3(arg0.optString("option3", ""));
                        bean.setOption4(arg0.optString("option4", ""));
                        bean.setOption5(arg0.optString("option5", ""));
                        bean.setOption6(arg0.optString("option6", ""));
                        bean.setIs_collect(arg0.optString("is_collect", ""));
                        bean.setQstlevel(arg0.optString("qstlevel", ""));
                        bean.setCreatetime(arg0.optString("createtime", ""));
                        bean.setIsLastQues(arg0.optString("isLastQues", ""));
                        bean.setQstpic(arg0.optString("qstpic", ""));
                        // The isFinishing guard skips UI updates when the screen is already
                        // closing, because the response can arrive after the user has left it.
                        if (con instanceof PostRadiochoicequestionActivity) {
                            if (!((Activity) con).isFinishing()) {
                                ((PostRadiochoicequestionActivity) con).join(bean);
                            }

                        }
                        if (con instanceof PostCheckMoreActivity) {
                            if (!((Activity) con).isFinishing()) {
                                ((PostCheckMoreActivity) con).join_more(bean);
                            }

                        }
                        if (con instanceof PostShortAnswerActivity) {
                            if (!((Activity) con).isFinishing()) {
                                ((PostShortAnswerActivity) con).join_short(bean);
                            }

                        }

                    } else if ("-1".equals(arg0.get("returncode"))) {
                        // Code -1 only toasts returnmsg and leaves the screen unchanged.
                        Toast.makeText(con, arg0.getString("returnmsg"), Toast.LENGTH_SHORT).show();
                    } else if ("-2".equals(arg0.get("returncode"))) {
                        // Codes -2 and 1 are handled the same way, passing returnmsg to the
                        // matching screen's joinstring. Any other code does nothing beyond
                        // dismissing the dialog.
                        if (con instanceof PostRadiochoicequestionActivity) {
                            if (!((Activity) con).isFinishing()) {
                                ((PostRadiochoicequestionActivity) con).joinstring(arg0.getString("returnmsg"));
                            }
                        }
                        if (con instanceof PostCheckMoreActivity) {
                            if (!((Activity) con).isFinishing()) {
                                ((PostCheckMoreActivity) con).joinstring(arg0.getString("returnmsg"));
                            }
                        }

                        if (con instanceof PostShortAnswerActivity) {
                            if (!((Activity) con).isFinishing()) {
                                ((PostShortAnswerActivity) con).joinstring(arg0.getString("returnmsg"));
                            }
                        }
                    } else if ("1".equals(arg0.get("returncode"))) {
                        if (con instanceof PostRadiochoicequestionActivity) {
                            if (!((Activity) con).isFinishing()) {
                                ((PostRadiochoicequestionActivity) con).joinstring(arg0.getString("returnmsg"));
                            }
                        }
                        if (con instanceof PostCheckMoreActivity) {
                            if (!((Activity) con).isFinishing()) {
                                ((PostCheckMoreActivity) con).joinstring(arg0.getString("returnmsg"));
                            }
                        }

                        if (con instanceof PostShortAnswerActivity) {
                            if (!((Activity) con).isFinishing()) {
                                ((PostShortAnswerActivity) con).joinstring(arg0.getString("returnmsg"));
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @SuppressLint("ShowToast")
            @Override
            public void onErrorResponse(VolleyError arg0) {
                DensityUtil.dismissDialog(progressDialog);
                // Every Volley failure shows this same message, including a timeout after the
                // retry.
                Toast.makeText(con, R.string.app_nonetwork, Toast.LENGTH_SHORT).show();
            }
        };

        MyJsonObjectRequest volleyRequest = new MyJsonObjectRequest("http://api.exam-service.example/app/newexam/getPracQues.php", url, responseListener, errorListener, con) {
        };
        // The first timeout is 15000 ms, with one retry and a backoff multiplier of 1.0. Volley
        // grows the timeout by timeout × multiplier, so the retry waits 30000 ms and the error
        // listener can run about 45 s after the first send.
        volleyRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
        mQueue.add(volleyRequest);
    }

}
