/*
 * Posts a new comment or a reply to the server, sending the stored token and the caller's fields,
 * while a progress dialog is shown that a touch outside does not close. postHttp builds a
 * parameter map and encodes it into a string. It wraps that string in a MyJsonObjectRequest with a
 * success listener and an error listener, and queues it on the caller's RequestQueue. On a success
 * code the listener parses the returned comment with Gson and hands it to
 * CoursePackageInformationActivity; a failure code or a network error ends in a toast. The
 * progressDialog field is replaced on each call, and both listeners dismiss whichever dialog the
 * field holds when they run.
 */
package com.garrezo.asyn;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.garrezo.R;
import com.garrezo.homefragment.CoursePackageInformationActivity;
import com.garrezo.model.childCommentModel;
import com.garrezo.model.getCourseCommentlayerModel;
import com.garrezo.util.DensityUtil;
import com.garrezo.util.SPFUtile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddCommentLayerasyn {
    private Context context;
    private ProgressDialog progressDialog;
    public AddCommentLayerasyn(Context context){
        this.context = context;
    }

    /**
     * Every String argument becomes a map value; url, type and comment also decide which keys are
     * sent and whether a parsed comment is delivered.
     */
    public void postHttp(RequestQueue mQueue, final String id, final String module, final String class_id, final String comment, final String to_comment_id, final String comment_score, final String isAnonymous, final String main_comment_id, final String type, final String comment_type, String url){
        progressDialog = new ProgressDialog(context);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show(); // 显示
        progressDialog.setContentView(DensityUtil.getView(context,"正在提交数据"));
        Map<String,String> params = new HashMap<>();
        params.put("token",SPFUtile.getSharePreferensFinals("token",context));
        // Only an exact string match with the series endpoint sends series_id. Any other url, even
        // one differing by a trailing slash, sends module_id and module instead. For example, id
        // "42" becomes series_id=42 on the series endpoint, or module_id=42 plus module on any
        // other.
        if(url.equals("http://www.edu-app.example/app_api/series/addSeriesComment.php")){
            params.put("series_id",id);
        }else {
            params.put("module_id",id);
            params.put("module",module);
        }
        params.put("class_id",class_id);
        params.put("comment",comment);
        params.put("comment_score",comment_score);
        params.put("isAnonymous",isAnonymous);
        // When type is "1" the keys main_comment_id and to_comment_id are left out entirely rather
        // than sent empty.
        if(!type.equals("1")){//不是大评论
            params.put("main_comment_id",main_comment_id);
            params.put("to_comment_id",to_comment_id);
        }
        params.put("comment_type",comment_type);
        // The map is encoded here, so any key added after this line would not be sent.
        String params_str = MyJsonObjectRequest.appendParameter("http://route.showapi.com/213-3",params);
        Response.Listener<JSONObject> listener=new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                DensityUtil.dismissDialog(progressDialog);
                try {
                    // response.get returns the raw JSON value, so this matches only a string "0";
                    // a numeric 0 fails the equals check and takes the failure branch.
                    if("0".equals(response.get("returncode"))){
                        Toast.makeText(context,"添加成功",Toast.LENGTH_SHORT).show();
                        // An empty or null comment skips parsing, so the activity is not notified
                        // even though the success toast has already shown.
                        if(!TextUtils.isEmpty(comment)){
                            JSONObject jsonObject = response.getJSONObject("comment");
                            List<childCommentModel> list = new ArrayList<>();
                            // childComment is re-parsed from its string form, so it must be a JSON
                            // array; otherwise a JSONException ends the callback after the toast.
                            JSONArray array = new JSONArray(jsonObject.get("childComment").toString());
                            Gson gson = new Gson();
                            for(int i=0;i<array.length();i++){
                                list.add(gson.fromJson(array.optJSONObject(i).toString(),childCommentModel.class));
                            }
                            // Gson maps the whole comment object onto the model, including its
                            // childComment field.
                            getCourseCommentlayerModel model = new Gson().fromJson(jsonObject.toString(),getCourseCommentlayerModel.class);
                                if(context instanceof CoursePackageInformationActivity) {
                                    // A finishing activity is skipped so addComment is not called
                                    // during teardown; returning here only exits the callback.
                                    if (((Activity) context).isFinishing()) {

                                        return;
                                    } else {
                                        ((CoursePackageInformationActivity) context).addComment(model, comment_score,type);
                                    }
                                }

                        }
                    }else{
                        DensityUtil.dismissDialog(progressDialog);
                        Toast.makeText(context,response.getString("returnmsg"),Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    // A parse error is only logged; the dialog was already dismissed at the top of
                    // onResponse.
                    e.printStackTrace();
                }

            }};

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                DensityUtil.dismissDialog(progressDialog);
                Toast.makeText(context, R.string.app_nonetwork, Toast.LENGTH_SHORT).show();
            }};
        //json
        MyJsonObjectRequest request = new MyJsonObjectRequest(url,params_str,listener,errorListener,context){
        };
        // The timeout is 15000 ms with one retry and a backoff multiplier of 1.0, so the retry
        // also waits 15 s and the error listener can fire after about 30 s.
        request.setRetryPolicy(new DefaultRetryPolicy(15000,1,1.0f));
        mQueue.add(request);
    }
}
