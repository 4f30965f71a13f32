/*
 * Asks the server for class information for the stored token and routes the outcome to whichever
 * of five screens created this object. Code "0" is parsed with Gson into a ClassInfoModel and
 * handed to that screen, with true passed to WelcomeActivity. Code "99" first overwrites the saved
 * token and is_custom with empty strings, then gives the parsed model, with false, to
 * WelcomeActivity only. Every other code, and every network error, calls getErrorClassId on
 * LoginActivity, SingInActivity or ForgetNextActivity, and the network path also shows a toast.
 */
package com.garrezo.asyn;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.garrezo.ForgetNextActivity;
import com.garrezo.LoginActivity;
import com.garrezo.MainActivity;
import com.garrezo.R;
import com.garrezo.SingInActivity;
import com.garrezo.WelcomeActivity;
import com.garrezo.model.ClassInfoModel;
import com.garrezo.util.SPFUtile;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:获取班级信息的类
 */

public class GetClassIdasyn {
    private Context context;

    public GetClassIdasyn(Context context){
        this.context=context;
    }

    public void postHttp(RequestQueue queue){
        Map<String,String> map = new HashMap<>();
        // The token is the only parameter; whatever SPFUtile returns for the key is sent
        // unchanged.
        map.put("token", SPFUtile.getSharePreferensFinals("token",context));
        final String url = MyJsonObjectRequest.appendParameter("http://route.showapi.com/213-3", map);
        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try{
                    if ("0".equals(response.get("returncode"))){
                        // The entire response object, not a nested part, is what Gson binds into
                        // ClassInfoModel.
                        ClassInfoModel classModel = new Gson().fromJson(response.toString(), ClassInfoModel.class);
                        // These are separate ifs, not else-ifs: every matching screen that is not
                        // finishing is called, and a caller outside these five types gets no
                        // callback on success.
                        if (context instanceof WelcomeActivity && !((Activity) context).isFinishing()){
                            ((WelcomeActivity)context).getClassId(classModel,true);
                        }
                        if (context instanceof LoginActivity && !((Activity) context).isFinishing()){
                            ((LoginActivity)context).getClassId(classModel);
                        }
                        if (context instanceof SingInActivity && !((Activity) context).isFinishing()){
                            ((SingInActivity)context).getClassId(classModel);
                        }

                        if (context instanceof ForgetNextActivity && !((Activity) context).isFinishing()){
                            ((ForgetNextActivity)context).getClassId(classModel);
                        }
                        if (context instanceof MainActivity && !((Activity) context).isFinishing()){
                            ((MainActivity)context).getClassId(classModel);
                        }
                    }else if (("99").equals(response.get("returncode"))){
                        // This local map hides the outer one; saving it empties the stored token
                        // and is_custom before WelcomeActivity is told, so anything that reads
                        // them during getClassId(model, false) already sees "".
                        HashMap<String,String> map = new HashMap<>();
                        map.put("token","");
                        map.put("is_custom","");
                        SPFUtile.saveSharePreferensFinals(map,context);
                        // Only WelcomeActivity is notified in this case; for any other caller the
                        // values are still cleared, but no callback follows.
                        ClassInfoModel classModel = new Gson().fromJson(response.toString(), ClassInfoModel.class);
                        if (context instanceof WelcomeActivity && !((Activity) context).isFinishing()){
                            ((WelcomeActivity)context).getClassId(classModel,false);
                        }
                    }else {
                        // Any code other than the strings "0" and "99" lands here, including a
                        // returncode sent as a JSON number; WelcomeActivity and MainActivity get
                        // nothing on this path.
                        if (context instanceof LoginActivity && !((Activity) context).isFinishing()){
                            ((LoginActivity)context).getErrorClassId();
                        }
                        if (context instanceof SingInActivity && !((Activity) context).isFinishing()){
                            ((SingInActivity)context).getErrorClassId();
                        }
                        if (context instanceof ForgetNextActivity && !((Activity) context).isFinishing()){
                            ((ForgetNextActivity)context).getErrorClassId();
                        }
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
        };

        Response.ErrorListener error = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure releases the same three screens as a failure code, while
                // WelcomeActivity and MainActivity see only this toast.
                Toast.makeText(context,R.string.app_nonetwork,Toast.LENGTH_SHORT).show();
                if (context instanceof LoginActivity && !((Activity) context).isFinishing()){
                    ((LoginActivity)context).getErrorClassId();
                }
                if (context instanceof SingInActivity && !((Activity) context).isFinishing()){
                    ((SingInActivity)context).getErrorClassId();
                }
                if (context instanceof ForgetNextActivity && !((Activity) context).isFinishing()){
                    ((ForgetNextActivity)context).getErrorClassId();
                }
            }
        };
        MyJsonObjectRequest postStringRequest = new MyJsonObjectRequest("https://www.school-app.example/app/geniiCustom/getClassInfo.php",url, listener, error,context)
        {};
        // Timeouts are 15000 ms for the first attempt and 15000 + 15000 × 1 = 30000 ms for the
        // single default retry, so the error path can take about 45 s.
        postStringRequest.setRetryPolicy(new DefaultRetryPolicy(15000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(postStringRequest);
    }
}
