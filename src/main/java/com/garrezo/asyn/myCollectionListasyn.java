/*
 * Loads one page of the user's collected courses and hands them to MyCoolActivity. postHttp shows
 * a progress dialog, sends token, limit and page, and queues the request. The listener closes the
 * dialog and turns each collectionList entry into a CourseListModel with id, status, type, title
 * and series flag. It then calls getkecheng with the list. A malformed response or a network
 * failure calls errorkecheng instead, and the network failure also shows a no-network toast.
 */
package com.garrezo.asyn;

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
import com.garrezo.model.CourseListModel;
import com.garrezo.myfragment.MyCoolActivity;
import com.garrezo.util.DensityUtil;
import com.garrezo.util.SPFUtile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class myCollectionListasyn {
    private Context context;
    /**
     * Replaced on every postHttp. Both callbacks dismiss whatever dialog this field holds at the
     * moment they run.
     */
    private ProgressDialog progressDialog;
    public myCollectionListasyn(Context context){
        this.context = context;
    }

    /**
     * Kept for the life of the instance and never cleared. Each further page is appended, and
     * getkecheng receives the whole accumulated list, not only the latest page.
     */
    private List<CourseListModel> list = new ArrayList<CourseListModel>();
    /**
     * limit and page go out unchanged as strings. The result reaches MyCoolActivity only through
     * getkecheng or errorkecheng, after this method has returned.
     */
    public  void  postHttp(RequestQueue mQueue, String limit, String page){
        Map<String ,String>  map = new HashMap<String, String>();
        map.put("token", SPFUtile.getSharePreferensFinals("token",context));
        map.put("limit", limit);
        map.put("page", page);
        progressDialog = new ProgressDialog(context);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // Set after show(), because ProgressDialog installs its own layout when it is first shown.
        progressDialog.setContentView(DensityUtil.getView(context, "正在获取数据"));
        // The base URL does not survive appendParameter, so only the encoded token, limit and page
        // query is kept.
        String   url = appendParameter("http://route.showapi.com/213-3",map);

        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(final JSONObject jsonResponse) {
                DensityUtil.dismissDialog(progressDialog);
                try {


                        // No returncode is checked; the response must carry a collectionList
                        // array. If it is missing or not an array, the JSONException is caught and
                        // errorkecheng is called instead of getkecheng.
                        JSONArray   collectionList = jsonResponse.getJSONArray("collectionList");
                        // If an element is not an object, getJSONObject throws partway through the
                        // loop. The models added so far stay in list, and errorkecheng is called.
                        for(int i = 0;i<collectionList.length();i++){
                            CourseListModel model = new CourseListModel();
                            // optString with an empty default turns a missing field into an empty
                            // string instead of a failure.
                            model.setCourse_id(collectionList.getJSONObject(i).optString("course_id",""));
                            model.setCourse_status(collectionList.getJSONObject(i).optString("course_status",""));
                            model.setCourse_type(collectionList.getJSONObject(i).optString("course_type",""));
                            model.setTitle(collectionList.getJSONObject(i).optString("title",""));
                            model.setIs_series(collectionList.getJSONObject(i).optString("is_series",""));
                            list.add(model);

                        }
                        // The results are dropped if the context is another type or the activity
                        // is finishing.
                        if (context instanceof MyCoolActivity) {
                            if (!((Activity)context).isFinishing()) {

                                ((MyCoolActivity)context).getkecheng(list);

                            }
                        }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (context instanceof MyCoolActivity) {
                        if (!((Activity)context).isFinishing()) {
                            ((MyCoolActivity)context).errorkecheng();
                        }
                    }
                }
            }
        };



        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                DensityUtil.dismissDialog(progressDialog);
                if (context instanceof MyCoolActivity) {
                    if (!((Activity)context).isFinishing()) {

                        ((MyCoolActivity)context).errorkecheng();

                    }
                }
                // The toast is shown even when the activity callback was skipped.
                Toast.makeText(context, R.string.app_nonetwork, Toast.LENGTH_SHORT).show();

            }
        };
        com.garrezo.asyn.MyJsonObjectRequest request = new com.garrezo.asyn.MyJsonObjectRequest("https://www.teachapp.example/api/series/myCollectionList.php",url, listener,errorListener,context) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return new HashMap<String, String>();
            }
        };
        // The timeout is 15 s, then one retry whose timeout Volley doubles to 30 s.
        request.setRetryPolicy(new DefaultRetryPolicy( 15000,
                1, 1.0f));
        mQueue.add(request);

    }

    /**
     * Encodes each key and value with Uri.Builder and returns only the decoded query, for example
     * limit=10&page=1&token=…, with entries in HashMap order.
     */
    private String appendParameter(String url, Map<String, String> params) {
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build().getQuery();
    }
}
