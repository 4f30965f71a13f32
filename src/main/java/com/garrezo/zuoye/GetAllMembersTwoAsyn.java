/*
 * Fetches every member of one group and passes them, as TeacherListBean rows, to
 * CaisiTiJiaoObjectActivity. postHttp shows a progress dialog, encodes the saved token and the
 * group id into a query string, and queues a Volley request with a 15-second timeout and one
 * retry. Each listener first hands the dialog to DensityUtil.dismissDialog. A return code of "0"
 * fills the list and hands it on, any other code shows the server's returnmsg, and a network error
 * shows the app_nonetwork string.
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

//获取分组的全部成员
public class GetAllMembersTwoAsyn {
    /**
     * Nothing clears this list, so a second call on the same instance appends to the first call's
     * members; the activity receives this same list object.
     */
    List<TeacherListBean> list = new ArrayList<>();
    private Context context;
    /**
     * Shared with the listeners; each postHttp call replaces it with a new dialog.
     */
    private ProgressDialog progressDialog;

    public GetAllMembersTwoAsyn(Context context) {
        this.context = context;
    }

    public void postHttp(RequestQueue mQueue, String group_id) {
        String url = "http://school.example/app/groupManagement/getAllMembers.php";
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
        maps.put("group_id", group_id);
        // Only the query string of the built URI is kept; the base address only gives
        // appendQueryParameter something to encode against, and HashMap fixes no order for the
        // parameters.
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

                    // Matches only when returncode arrives as the JSON string "0"; a numeric 0 is
                    // an Integer, fails the equals and falls to the else branch.
                    if ("0".equals(response.get("returncode"))) {
                        DensityUtil.dismissDialog(progressDialog);
                        // A missing membersList makes get throw JSONException, caught below, so
                        // nothing reaches the activity.
                        JSONArray array = (JSONArray) response.get("membersList");

                        for (int i = 0; i < array.length(); i++) {
                            TeacherListBean bean = new TeacherListBean();
                            // Absent fields fall back to 0 or an empty string instead of failing;
                            // the name comes from mem_group_name.
                            bean.setMemid(array.getJSONObject(i).optInt("memid", 0));
                            bean.setTeacher_name(array.getJSONObject(i).optString("mem_group_name", ""));
                            bean.setGroup_id(array.getJSONObject(i).optString("group_id", ""));
                            bean.setJob_type(array.getJSONObject(i).optString("job_type", ""));
                            bean.setJob_name(array.getJSONObject(i).optString("job_name", ""));
                            bean.setJob_id(array.getJSONObject(i).optString("job_id", ""));
                            bean.setMemno(array.getJSONObject(i).optString("memno", ""));
                            bean.setType("0");
                            list.add(bean);
                        }

                        // Results go out only when the context is this activity and it is not
                        // finishing.
                        if (context instanceof CaisiTiJiaoObjectActivity && !((Activity) context).isFinishing())
                            ((CaisiTiJiaoObjectActivity) context).sp_classlist(list);

                    } else {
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
