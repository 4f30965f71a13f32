/*
 * Loads one page of either live sessions or courses for a class and delivers it to a
 * StudyFragmentActivity. postHttp shows a progress dialog and queues a Volley request, and the
 * type argument decides both how each courseList entry is parsed and which activity callback
 * receives the result. Type "2" fills liveListModels and calls successZbValues; any other type
 * fills courseListModels and calls successValues. Failures of every kind (a server error code, a
 * JSON parse error or a network error) go to errorAsyn when type is "1" and to errorzbAsyn
 * otherwise.
 */
package com.garrezo.asyn;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garrezo.R;
import com.garrezo.activity.StudyFragmentActivity;
import com.garrezo.model.LiveListModel;
import com.garrezo.util.DensityUtil;
import com.garrezo.util.SPFUtile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetWwcCourseasyn {
    private Context context;
    private ProgressDialog progressDialog;
    /**
     * Holds results parsed in course mode; successValues receives this same list object.
     */
    List<LiveListModel> courseListModels = new ArrayList<>();
    /**
     * Holds results parsed in live mode (type "2"); successZbValues receives this same list
     * object.
     */
    List<LiveListModel> liveListModels = new ArrayList<>();

    public GetWwcCourseasyn(Context context) {
        this.context = context;
    }

    /**
     * type is final because the anonymous callbacks read it to route both data and errors.
     * class_id, page and mon are only forwarded to the server as parameters.
     */
    public void postHttp(final RequestQueue requestQueue, String class_id, final String page, final String type, String mon) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // Set after show(), because the dialog's own layout is installed while it is being shown
        // and would otherwise overwrite this view.
        progressDialog.setContentView(DensityUtil.getView(context, "正在获取数据"));
        String token = SPFUtile.getSharePreferensFinals("token", context);
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("class_id", class_id);
        params.put("page", page);
        params.put("type", type);
        // The page size is fixed at 10 rows per request; only page changes between calls.
        params.put("limit", "10");
        params.put("mon", mon);
        // member_id comes from the value stored under memid, read the same way as the token.
        params.put("member_id", SPFUtile.getSharePreferensFinals("memid", context));
        String requestUrl = MyJsonObjectRequest.appendParameter("http://route.showapi.com/213-3", params);
        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                DensityUtil.dismissDialog(progressDialog);
                try {
                    // Only the string "0" counts as success. Any other value, including a numeric
                    // 0, takes the error branch, and a missing returncode goes to the catch block.
                    if ("0".equals(response.get("returncode"))) {
                        // Only the exact string "2" selects the live-session layout; "1" and every
                        // other value are read as courses.
                        if ("2".equals(type)) {
                            // When courseList is null or absent, neither a success nor an error
                            // callback reaches the activity in either branch, so the activity sees
                            // only the dialog close.
                            if (!response.isNull("courseList")) {
                                JSONArray jsonArray = response.getJSONArray("courseList");
                                if (!TextUtils.isEmpty(jsonArray.toString())) {
                                    // Live entries copy cover, date, buy_flag, playurl and the
                                    // other stream fields one to one, and any missing key becomes
                                    // an empty string.
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        LiveListModel liveListModel = new LiveListModel();
                                        liveListModel.setCover(jsonArray.getJSONObject(i).optString("cover", ""));
                                        liveListModel.setDate(jsonArray.getJSONObject(i).optString("date", ""));
                                        liveListModel.setBuy_flag(jsonArray.getJSONObject(i).optString("buy_flag", ""));
                                        liveListModel.setDevice_type(jsonArray.getJSONObject(i).optString("device_type", ""));
                                        liveListModel.setDirectcode(jsonArray.getJSONObject(i).optString("directcode", ""));
                                        liveListModel.setGroupid(jsonArray.getJSONObject(i).optString("groupid", ""));
                                        liveListModel.setIntro(jsonArray.getJSONObject(i).optString("intro", ""));
                                        liveListModel.setLive_cost(jsonArray.getJSONObject(i).optString("live_cost", ""));
                                        liveListModel.setLive_id(jsonArray.getJSONObject(i).optString("live_id", ""));
                                        liveListModel.setLive_status(jsonArray.getJSONObject(i).optString("live_status", ""));
                                        liveListModel.setMemid(jsonArray.getJSONObject(i).optString("memid", ""));
                                        liveListModel.setMemno(jsonArray.getJSONObject(i).optString("memno", ""));
                                        liveListModel.setPlayurl(jsonArray.getJSONObject(i).optString("playurl", ""));
                                        liveListModel.setPopularity(jsonArray.getJSONObject(i).optString("popularity", ""));
                                        liveListModel.setTitle(jsonArray.getJSONObject(i).optString("title", ""));
                                        liveListModel.setVideo_flag(jsonArray.getJSONObject(i).optString("video_flag", ""));
                                        liveListModels.add(liveListModel);
                                    }

                                }

                                // The isFinishing() check keeps results away from an activity that
                                // is already closing.
                                if (context instanceof StudyFragmentActivity) {
                                    if (!((StudyFragmentActivity) context).isFinishing()) {
                                        ((StudyFragmentActivity) context).successZbValues(liveListModels);
                                    }
                                }
                            }
                        } else {
                            // Both branches read the same courseList key; only the field names
                            // inside each entry differ between them.
                            if (!response.isNull("courseList")) {
                                JSONArray jsonArray = response.getJSONArray("courseList");
                                if (!TextUtils.isEmpty(jsonArray.toString())) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        LiveListModel liveListModel = new LiveListModel();
                                        // Course entries are stored through the Kc_-prefixed
                                        // setters, so the server's clicknum becomes Kc_clicknum,
                                        // course_id becomes Kc_course_id, and so on. Missing keys
                                        // become empty strings.
                                        liveListModel.setKc_clicknum(jsonArray.getJSONObject(i).optString("clicknum", ""));
                                        liveListModel.setKc_course_brief(jsonArray.getJSONObject(i).optString("course_brief", ""));
                                        liveListModel.setKc_course_id(jsonArray.getJSONObject(i).optString("course_id", ""));
                                        liveListModel.setKc_course_status(jsonArray.getJSONObject(i).optString("course_status", ""));
                                        liveListModel.setKc_course_type(jsonArray.getJSONObject(i).optString("course_type", ""));
                                        liveListModel.setKc_gold_cost(jsonArray.getJSONObject(i).optString("gold_cost", ""));
                                        liveListModel.setKc_pic_path(jsonArray.getJSONObject(i).optString("pic_path", ""));
                                        liveListModel.setKc_ques_done_status(jsonArray.getJSONObject(i).optString("ques_done_status", ""));
                                        liveListModel.setKc_ques_status(jsonArray.getJSONObject(i).optString("ques_status", ""));
                                        liveListModel.setKc_release_date(jsonArray.getJSONObject(i).optString("release_date", ""));
                                        liveListModel.setKc_teacher_name(jsonArray.getJSONObject(i).optString("teacher_name", ""));
                                        liveListModel.setKc_title(jsonArray.getJSONObject(i).optString("title", ""));
                                        courseListModels.add(liveListModel);
                                    }

                                }

                                if (context instanceof StudyFragmentActivity) {
                                    if (!((StudyFragmentActivity) context).isFinishing()) {
                                        ((StudyFragmentActivity) context).successValues(courseListModels);
                                    }
                                }
                            }

                        }
                    } else {
                        DensityUtil.dismissDialog(progressDialog);
                        // If returnmsg is missing, getString throws before the toast appears, and
                        // the catch block below still routes the failure to the matching error
                        // callback.
                        Toast.makeText(context, response.getString("returnmsg"), Toast.LENGTH_SHORT).show();
                        // Error routing keys on "1" while success routing keys on "2". Type "1"
                        // pairs successValues with errorAsyn, type "2" pairs successZbValues with
                        // errorzbAsyn, and a type such as "3" is parsed as courses but reports
                        // failures through errorzbAsyn.
                        if ("1".equals(type)) {
                            if (context instanceof StudyFragmentActivity) {
                                if (!((StudyFragmentActivity) context).isFinishing()) {
                                    ((StudyFragmentActivity) context).errorAsyn();
                                }
                            }
                        } else {
                            if (context instanceof StudyFragmentActivity) {
                                if (!((StudyFragmentActivity) context).isFinishing()) {
                                    ((StudyFragmentActivity) context).errorzbAsyn();
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed reply shows no toast; it only triggers the error callback,
                    // chosen by type in the same way as above.
                    if (context instanceof StudyFragmentActivity && !((StudyFragmentActivity) context).isFinishing()) {
                        if ("1".equals(type)) {
                            ((StudyFragmentActivity) context).errorAsyn();
                        } else {
                            ((StudyFragmentActivity) context).errorzbAsyn();
                        }
                    }
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                DensityUtil.dismissDialog(progressDialog);
                // A network or HTTP failure shows the generic no-network string and then notifies
                // the activity just as a server error does.
                Toast.makeText(context, R.string.app_nonetwork, Toast.LENGTH_SHORT).show();
                if ("1".equals(type)) {
                    if (context instanceof StudyFragmentActivity) {
                        if (!((StudyFragmentActivity) context).isFinishing()) {
                            ((StudyFragmentActivity) context).errorAsyn();
                        }
                    }
                } else {
                    if (context instanceof StudyFragmentActivity) {
                        if (!((StudyFragmentActivity) context).isFinishing()) {
                            ((StudyFragmentActivity) context).errorzbAsyn();
                        }
                    }
                }
            }
        };
        MyJsonObjectRequest jsonObjectRequest = new MyJsonObjectRequest("http://www.edu-server.example/api_app/classLearn/getWwcCourse.php", requestUrl, listener, errorListener, context) {
        };
        // This gives a 15 s first attempt and one retry with a 30 s timeout (15000 ms doubled by
        // the 1.0 multiplier) before onErrorResponse fires.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
        requestQueue.add(jsonObjectRequest);
    }
}
