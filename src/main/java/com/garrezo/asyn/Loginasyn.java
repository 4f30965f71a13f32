/*
 * Logs a member in and turns the server's reply into a LoginModel for the screen that asked.
 * postHttp sends the credentials and device details, shows a progress dialog, and queues the
 * request on the application-wide queue. On success the mem object supplies the session fields and
 * class_info may supply a custom theme. The finished model then goes to success() on a
 * LoginActivity or DialogActivity context.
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
import com.garrezo.MyApplication;
import com.garrezo.DialogActivity;
import com.garrezo.LoginActivity;
import com.garrezo.R;
import com.garrezo.model.LoginModel;
import com.garrezo.util.DensityUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Loginasyn {
    private Context context;
    private ProgressDialog progressDialog;

    public Loginasyn(Context context) {
        this.context = context;
    }

    /**
     * name, pwd, device, m and TelephoneType are sent as memno, password, deviceid, encrypt and
     * registration_id.
     */
    public void postHttp(String name, String pwd, String device, String deviceType, String TelephoneType, String m) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        progressDialog.setContentView(DensityUtil.getView(context, "正在登录"));
        Map<String, String> params = new HashMap<>();
        params.put("memno", name);
        params.put("password", pwd);
        params.put("deviceid", device);
        // devicename is always the literal "Android", whatever device the caller passes.
        params.put("devicename", "Android");
        params.put("encrypt", m);
        params.put("registration_id", TelephoneType);
        String requestUrl = MyJsonObjectRequest.appendParameter("http://route.showapi.com/213-3", params);
        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                DensityUtil.dismissDialog(progressDialog);
                try {

                    // Login succeeds only when returncode is the string "0"; any other value shows
                    // returnmsg.
                    if ("0".equals(response.get("returncode"))) {
                        // mem and class_info must both be present as JSON objects. If either is
                        // missing, get() throws and the catch block shows the network message
                        // instead of logging in.
                        JSONObject mem = (JSONObject) response.get("mem");
                        JSONObject class_info = (JSONObject) response.get("class_info");
                        LoginModel model = new LoginModel();
                        // getString is strict: if the mem object lacks any of the seven keys from
                        // token through userSig, the login is aborted through the catch block.
                        model.setToken(mem.getString("token"));
                        model.setFilepath(mem.getString("filepath"));
                        model.setMemid(mem.getString("memid"));
                        model.setMemname(mem.getString("memname"));
                        model.setMemno(mem.getString("memno"));
                        model.setRealname(mem.getString("realname"));
                        model.setUserSig(mem.getString("userSig"));
                        if (!TextUtils.isEmpty(class_info.toString())) {
                            // An empty class_info object ({}) means no custom theme, and is_custom
                            // is set to "0".
                            if (class_info.length() <= 0) {
                                model.setIs_custom("0");
                            } else {
                                // When class_info has content but is_custom is "0", none of the
                                // theme setters run and is_custom itself is left unset on the
                                // model.
                                if (!"0".equals(class_info.getString("is_custom"))) {
                                    // The server's back_color_dz is stored as back_color, while
                                    // the server's back_color is stored as back_color_rgb.
                                    model.setBack_color(class_info.getString("back_color_dz"));
                                    model.setTheme_url(class_info.getString("theme_url"));
                                    model.setIs_custom(class_info.getString("is_custom"));
                                    model.setFont_color(class_info.getString("font_color"));
                                    model.setSpace_color(class_info.getString("space_color"));
                                    model.setBack_color_rgb(class_info.getString("back_color"));
                                    model.setClass_logo(class_info.getString("class_logo"));
                                }
                            }
                        }
                        // Each target activity is called only while it is not finishing; any other
                        // context type receives nothing.
                        if (context instanceof LoginActivity) {
                            if (!((LoginActivity) context).isFinishing()) {
                                ((LoginActivity) context).success(model);
                            }
                        }
                        if (context instanceof DialogActivity) {
                            if (!((DialogActivity) context).isFinishing()) {
                                ((DialogActivity) context).success(model);
                            }
                        }
                    } else {
                        // A server-side refusal only shows returnmsg; neither activity is called.
                        Toast.makeText(context, response.getString("returnmsg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A parse failure shows the same no-network message as a real network error,
                    // so the user sees the two cases the same way.
                    Toast.makeText(context, R.string.app_nonetwork, Toast.LENGTH_SHORT).show();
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
        RequestQueue requestQueue = MyApplication.getInstance().getRequestQueue();
        MyJsonObjectRequest jsonObjectRequest = new MyJsonObjectRequest("http://www.edu-server.example/api_app/app/login.php", requestUrl, listener, errorListener, context) {
        };
        // This allows a 15 s first try and one retry with a 30 s timeout, because the 1.0
        // multiplier adds the current timeout once.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
        requestQueue.add(jsonObjectRequest);
    }
}
