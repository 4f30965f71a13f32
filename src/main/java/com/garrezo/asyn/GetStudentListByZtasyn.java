/*
 * Pages through the students of one class in a given learning state, optionally filtered by
 * keyword, and feeds them to StudySearchActivity. postHttp shows a progress dialog and posts the
 * token, class id, state, keyword, page and a fixed limit to ConstGloble.getStudentListByZt. On
 * returncode "0" it parses studentList into GetClassLearnInfoModel objects for getinfor. Every
 * failure path, whether a non-zero code, a JSON error or a network error, also calls errorkecheng,
 * so the screen hears of each failure.
 */
package com.garrezo.asyn;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garrezo.ConstGloble;
import com.garrezo.R;
import com.garrezo.activity.StudySearchActivity;
import com.garrezo.model.GetClassLearnInfoModel;
import com.garrezo.util.DensityUtil;
import com.garrezo.util.SPFUtile;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 班级里某一学习状态的学员（可按姓名搜索），每页 40 人
 */
public class GetStudentListByZtasyn {
    private ProgressDialog progressDialog;
    private Context context;

    public GetStudentListByZtasyn(Context context){
        this.context=context;
    }

    public void postHttp(RequestQueue queue, String class_id, String learnzt, String keyword, String page){
        progressDialog = new ProgressDialog(context);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        progressDialog.setContentView(DensityUtil.getView(context, "正在获取数据"));//加载dialog
        final Map<String,String> map = new HashMap<>();
        map.put("token",SPFUtile.getSharePreferensFinals("token",context));
        map.put("class_id",class_id);
        map.put("learnzt",learnzt);
        map.put("keyword",keyword);
        map.put("page",page);
        // The page size is fixed here at 40 and is not a parameter of postHttp; callers choose
        // only the page.
        map.put("limit","40");
        final String url = MyJsonObjectRequest.appendParameter("http://route.showapi.com/213-3", map);
        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                DensityUtil.dismissDialog(progressDialog);
                try{
                    if ("0".equals(response.get("returncode"))){
                        // A missing studentList throws JSONException, which the catch below turns
                        // into an errorkecheng call as well.
                        List<GetClassLearnInfoModel> list = new Gson().fromJson(response.getJSONArray("studentList").toString(), new TypeToken<List<GetClassLearnInfoModel>>(){}.getType());
                        // Both success and failure need the context to be StudySearchActivity and
                        // not finishing; otherwise the list or the error is dropped, and only any
                        // toast appears.
                        if (context instanceof StudySearchActivity && !((Activity) context).isFinishing()){
                            ((StudySearchActivity)context).getinfor(list);
                        }
                    }else {
                        Toast.makeText(context,response.getString("returnmsg"),Toast.LENGTH_SHORT).show();
                        if (context instanceof StudySearchActivity && !((Activity) context).isFinishing()){
                            ((StudySearchActivity)context).errorkecheng();
                        }
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                    if (context instanceof StudySearchActivity && !((Activity) context).isFinishing()){
                        ((StudySearchActivity)context).errorkecheng();
                    }
                }
            }
        };
        Response.ErrorListener error = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                DensityUtil.dismissDialog(progressDialog);
                Toast.makeText(context,R.string.app_nonetwork,Toast.LENGTH_SHORT).show();
                if (context instanceof StudySearchActivity && !((Activity) context).isFinishing()){
                    ((StudySearchActivity)context).errorkecheng();
                }
            }
        };
        MyJsonObjectRequest postStringRequest = new MyJsonObjectRequest(ConstGloble.getStudentListByZt,url, listener, error,context)
        {};
        // After a first 15 s timeout there is one retry, and the 1.0 backoff makes it wait 30 s,
        // so a dead connection reaches errorkecheng after about 45 s.
        postStringRequest.setRetryPolicy(new DefaultRetryPolicy(15000,1,1.0f));
        queue.add(postStringRequest);
    }
}
