/*
 * Fetches one page of comments for a module, up to ten per page, with their nested replies, and
 * hands the accumulated list to CoursePackageInformationActivity. postHttp encodes token,
 * module_id, module, class_id, order_type, page and limit into a query string. The response
 * listener walks commentList, building a getCourseCommentlayerModel per entry with a list of
 * childCommentModel replies. No progress dialog is shown; failures only toast. The list field
 * persists between calls and is shared with the activity, so pages pile up in it.
 */
package com.garrezo.asyn;

import android.content.Context;
import android.net.Uri;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garrezo.R;
import com.garrezo.homefragment.CoursePackageInformationActivity;
import com.garrezo.model.childCommentModel;
import com.garrezo.model.getCourseCommentlayerModel;
import com.garrezo.util.SPFUtile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class getCourseCommentlayerasyn {
    private Context context;
    /**
     * This list is never cleared, so each postHttp call on one instance appends its page to
     * everything fetched before. The same list object goes to getPLList each time: after pages 1
     * and 2 with ten comments each, it holds 20.
     */
    private List<getCourseCommentlayerModel> list = new ArrayList<>();
    /**
     * Assigned inside postHttp before the request is built, because the constructor call further
     * down reads it.
     */
    String asyn_url;
    public getCourseCommentlayerasyn(Context context){
        this.context=context;
    }
    public void postHttp(RequestQueue queue, String module_id, String module, String class_id, String order_type, int page){


        Map<String, String> maps = new HashMap<String, String>();
        maps.put("token", SPFUtile.getSharePreferensFinals("token",context));
        maps.put("module_id", module_id);
        maps.put("module", module);
        asyn_url="http://www.eduservice.example/sxh_app/wealth/getCourseCommentlayer.php";
        // class_id is always put here, with no emptiness check as in the comment-posting classes.
        maps.put("class_id",class_id);
        maps.put("order_type",order_type);
        // page is sent as text, so 3 becomes "3". limit is fixed at "10", so the page size cannot
        // be set by the caller.
        maps.put("page",page+"");
        maps.put("limit","10");
        String postUrl = appendParameter("http://route.showapi.com/213-3",maps);
        Response.Listener<JSONObject> responseListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if ("0".equals(response.get("returncode"))){
                        // A missing commentList throws JSONException. A value that is not an array
                        // throws ClassCastException, which this catch does not handle.
                        JSONArray jsonArray = (JSONArray) response.get("commentList");

                        for (int i=0;i<jsonArray.length();i++){
                            getCourseCommentlayerModel model = new getCourseCommentlayerModel();
                            // optJSONArray gives null when childComment is absent or not an array.
                            JSONArray child = jsonArray.getJSONObject(i).optJSONArray("childComment");
                            List<childCommentModel> childCommentModels = new ArrayList<childCommentModel>();
                            // The null check sits in the loop condition, so a comment without
                            // replies gets an empty, non-null child list.
                            for (int j=0;child!=null && j<child.length();j++){
                                childCommentModel childCommentModel = new childCommentModel();
                                // optString(name) without a default returns "" for a missing key,
                                // the same result as the explicit "" defaults below.
                                childCommentModel.setComment(child.getJSONObject(j).optString("comment"));
                                childCommentModel.setComment_id(child.getJSONObject(j).optString("comment_id"));
                                childCommentModel.setCreatetime(child.getJSONObject(j).optString("createtime"));
                                childCommentModel.setMemid(child.getJSONObject(j).optString("memid"));
                                childCommentModel.setMemno(child.getJSONObject(j).optString("memno"));
                                childCommentModel.setTo_memno(child.getJSONObject(j).optString("to_memno"));
                                childCommentModels.add(childCommentModel);
                            }
                            model.setChildComment(childCommentModels);

                            // optString turns non-string values into text, so a numeric childTotal
                            // of 4 is stored as "4", and a missing key gives "".
                            model.setChildTotal(jsonArray.getJSONObject(i).optString("childTotal",""));
                            model.setClickgoodcount(jsonArray.getJSONObject(i).optString("clickgoodcount",""));
                            model.setComment(jsonArray.getJSONObject(i).optString("comment",""));
                            model.setComment_id(jsonArray.getJSONObject(i).optString("comment_id",""));
                            model.setComment_score(jsonArray.getJSONObject(i).optString("comment_score",""));
                            model.setCreatetime(jsonArray.getJSONObject(i).optString("createtime",""));
                            model.setIsanonymous(jsonArray.getJSONObject(i).optString("isanonymous",""));
                            model.setIsclickgood(jsonArray.getJSONObject(i).optString("isclickgood",""));
                            model.setMemid(jsonArray.getJSONObject(i).optString("memid",""));
                            model.setMemimg(jsonArray.getJSONObject(i).optString("memimg",""));
                            model.setMemno(jsonArray.getJSONObject(i).optString("memno",""));
                            model.setModifytime(jsonArray.getJSONObject(i).optString("modifytime",""));
                            model.setModule(jsonArray.getJSONObject(i).optString("module",""));
                            model.setModule_id(jsonArray.getJSONObject(i).optString("module_id",""));
                            model.setTo_comment_id(jsonArray.getJSONObject(i).optString("to_comment_id",""));
                            model.setTo_memid(jsonArray.getJSONObject(i).optString("to_memid",""));
                            model.setTo_memno(jsonArray.getJSONObject(i).optString("to_memno",""));
                            // Models are added one by one, so a JSONException midway leaves the
                            // earlier entries of this page in the list without notifying the
                            // activity.
                            list.add(model);
                        }

                        if(context instanceof CoursePackageInformationActivity){
                            CoursePackageInformationActivity act = (CoursePackageInformationActivity)context;
                            if (!act.isFinishing()){
                                // The activity gets the shared list itself, not a copy of this
                                // page.
                                act.getPLList(list);
                            }
                        }

                    }else{
                        // The toast shows returnmsg for any returncode other than the String "0".
                        // A missing returnmsg throws into the catch instead.
                        Toast.makeText(context,response.getString("returnmsg"),Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors only toast here; the list and the activity are left unchanged.
                Toast.makeText(context, R.string.app_nonetwork, Toast.LENGTH_SHORT).show();
            }
        };
        MyJsonObjectRequest jsonRequest = new MyJsonObjectRequest(asyn_url,postUrl, responseListener, errorListener, context){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return new HashMap<String, String>();
            }
        };
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1.0f));
        queue.add(jsonRequest);
    }
    private String appendParameter(String url, Map<String, String> params) {
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build().getQuery();
    }
}
