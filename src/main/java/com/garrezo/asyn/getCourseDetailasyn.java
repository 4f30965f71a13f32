/*
 * Loads the details of one course behind a progress dialog and, on success, parses the whole reply
 * with Gson into a CourseDetailModel. The model goes to NewWebViewtActivity.success or
 * CoursePackageInformationActivity.getValues, depending on which of them the context is. The map
 * of token, course_id, course_type and class_id is encoded by MyJsonObjectRequest.appendParameter.
 * A failed returncode produces no message; only transport errors toast.
 */
package com.garrezo.asyn;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.garrezo.R;
import com.garrezo.homefragment.CoursePackageInformationActivity;
import com.garrezo.homefragment.NewWebViewtActivity;
import com.garrezo.model.CourseDetailModel;
import com.garrezo.util.DensityUtil;
import com.garrezo.util.SPFUtile;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class getCourseDetailasyn {
    private Context context;
    private ProgressDialog progressDialog;
    public getCourseDetailasyn(Context context){
        this.context=context;
    }
    public void postHttp(RequestQueue queue, String course_id, String course_type, String class_id){
        progressDialog = new ProgressDialog(this.context);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // Follows show() so that this view replaces the default progress layout.
        progressDialog.setContentView(DensityUtil.getView(context, "正在获取数据"));


        Map<String, String> maps = new HashMap<String, String>();
        maps.put("token", SPFUtile.getSharePreferensFinals("token",context));
        maps.put("course_id",course_id);
        maps.put("course_type",course_type);
        // class_id is put without an emptiness check, unlike the optional class_id in the comment
        // classes.
        maps.put("class_id",class_id);

        String postUrl = MyJsonObjectRequest.appendParameter("http://route.showapi.com/213-3",maps);
        Response.Listener<JSONObject> responseListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                DensityUtil.dismissDialog(progressDialog);
                try {
                    // Only a String "0" passes. Any other returncode just leaves the dialog
                    // dismissed, with no toast and no callback.
                    if ("0".equals(response.get("returncode"))){
                            // Gson maps the entire response object, returncode included, onto
                            // CourseDetailModel's fields.
                            CourseDetailModel model = new Gson().fromJson(response.toString(),CourseDetailModel.class);

                        // The two instanceof checks are independent, so the model reaches
                        // whichever of these activities the context is, as long as it is not
                        // finishing.
                        if(context instanceof NewWebViewtActivity){
                            NewWebViewtActivity act = (NewWebViewtActivity)context;
                            if (!act.isFinishing()){
                                act.success(model);
                            }
                        }

                        if(context instanceof CoursePackageInformationActivity){
                            CoursePackageInformationActivity act = (CoursePackageInformationActivity)context;
                            if (!act.isFinishing()){
                                act.getValues(model);
                            }
                        }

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
        // The empty anonymous body overrides nothing, so getParams is whatever MyJsonObjectRequest
        // provides.
        MyJsonObjectRequest jsonRequest = new MyJsonObjectRequest("http://www.eduservice.example/sxh_app/course/courseDetail.php",postUrl, responseListener, errorListener, context){};
        // One retry; multiplier 1.0 doubles the timeout to 30 s, so up to about 45 s can pass
        // before the error toast.
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1.0f));
        queue.add(jsonRequest);
    }
}
