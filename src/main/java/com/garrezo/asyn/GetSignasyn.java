/*
 * Asks the server for a signature tied to the stored token and passes the sign string to the
 * screen that requested it. postHttp queues a MyJsonObjectRequest carrying only the token, and
 * shows no progress dialog. On returncode "0", the listener checks the context against four
 * activity types: SponsorLiveActivity, UserInfoActivity, UploadingDataTwoActivity and
 * UploadingDataActivity. It calls getSign on each type it matches, unless that activity is
 * finishing. Other outcomes end in a toast or a logged exception.
 */
package com.garrezo.asyn;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garrezo.R;
import com.garrezo.homefragment.SponsorLiveActivity;
import com.garrezo.myfragment.UserInfoActivity;
import com.garrezo.util.SPFUtile;
import com.garrezo.zuoye.UploadingDataActivity;
import com.garrezo.zuoye.UploadingDataTwoActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取签名的异步请求
 */

public class GetSignasyn {

    /**
     * The context decides which activity receives the sign. A context that matches none of the
     * four gets nothing on success.
     */
    private Context context;

    public GetSignasyn(Context context){
        this.context = context;//context：上下文
    }

    /**
     * 向后台传递参数
     * @param requestQueue//请求队列
     */

    public void postHttp(RequestQueue requestQueue){
        final Map<String, String> headers = new HashMap<String, String>();
        // The token is the only parameter, read from shared preferences at call time.
        headers.put("token",SPFUtile.getSharePreferensFinals("token",context));

        // appendParameter turns the map into the string passed to MyJsonObjectRequest as its
        // second argument.
        String json = MyJsonObjectRequest.appendParameter("http://route.showapi.com/213-3", headers);
        Response.Listener<JSONObject> listenerR=new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // No dialog is shown for this request, so neither listener has one to dismiss.
                try {
                    if ("0".equals(jsonObject.get("returncode"))) {
                        // sign is read with get(...).toString(), so a missing key throws into the
                        // catch and no activity receives a value. A number would arrive as its
                        // decimal text.
                        if (context instanceof SponsorLiveActivity) {
                            if (!((Activity) context).isFinishing()) {
                                ((SponsorLiveActivity) context).getSign(jsonObject.get("sign").toString());
                            }
                        }
                        // The four checks are separate if statements, not else-if, so each
                        // matching type is called in turn.
                        if (context instanceof UserInfoActivity) {
                            if (!((Activity) context).isFinishing()) {
                                ((UserInfoActivity) context).getSign(jsonObject.get("sign").toString());
                            }
                        }

                        if (context instanceof UploadingDataTwoActivity) {
                            if (!((Activity) context).isFinishing()) {
                                ((UploadingDataTwoActivity) context).getSign(jsonObject.get("sign").toString());
                            }
                        }

                        // As above, the sign is only delivered while the activity is not
                        // finishing, so a screen already closing is skipped.
                        if (context instanceof UploadingDataActivity) {
                            if (!((Activity) context).isFinishing()) {
                                ((UploadingDataActivity) context).getSign(jsonObject.get("sign").toString());
                            }
                        }
                    }else {
                        // A non-zero returncode shows the server's returnmsg and gives no sign to
                        // any activity.
                        Toast.makeText(context, jsonObject.getString("returnmsg"), Toast.LENGTH_SHORT).show();
                    }
                }catch (JSONException e){
                    // Parsing errors are only logged. The waiting activity gets neither a sign nor
                    // a message.
                    e.printStackTrace();
                }
            }
        };
        Response.ErrorListener listenerE=new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network failures only show a toast. None of the four activities is told that the
                // sign did not arrive.
                Toast.makeText(context, R.string.app_nonetwork, Toast.LENGTH_SHORT).show();
            }
        };
        MyJsonObjectRequest jsonObjectRequest=new MyJsonObjectRequest("http://www.teach-server.example/edu_app/cos/getCosSign.php",json,listenerR,listenerE,context) {

        };

        // The first try times out at 15000 ms. The single retry waits 30000 ms, because Volley
        // adds timeout × 1.0.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
        requestQueue.add(jsonObjectRequest);

    }

}
