/*
 * Fetches the theme list for a class from the server and hands it to the screen that started the
 * call. postHttp shows a blocking progress dialog and queues one Volley request, and both of that
 * request's callbacks dismiss the dialog. On success the themelist array is turned into
 * ThemeListModel objects in the list field, which is passed to success() on a VideoListActivity or
 * VoiceListActivity context.
 */
package com.garrezo.asyn;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garrezo.R;
import com.garrezo.homefragment.VideoListActivity;
import com.garrezo.homefragment.VoiceListActivity;
import com.garrezo.model.ThemeListModel;
import com.garrezo.util.DensityUtil;
import com.garrezo.util.SPFUtile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述: 栏目列表
 */
public class GetThemeListAsyn {
    private Context context;
    private ProgressDialog progressDialog;
    /**
     * Receives the parsed themes; success() is given this list object itself, not a copy.
     */
    private List<ThemeListModel> list = new ArrayList<>();

    public GetThemeListAsyn(Context context) {
        this.context = context;
    }

    /**
     * class_id and title_type are sent as request parameters together with the stored token; the
     * result arrives later through the Volley callbacks, not as a return value.
     */
    public void postHttp(RequestQueue requestQueue, String class_id, final String title_type) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // Must come after show(): ProgressDialog builds its own layout when it is first shown, and
        // that layout would replace a view set earlier.
        progressDialog.setContentView(DensityUtil.getView(context, "正在获取数据"));
        String token = SPFUtile.getSharePreferensFinals("token", context);
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("class_id", class_id);
        params.put("title_type", title_type);
        // The params map goes through MyJsonObjectRequest.appendParameter, and the resulting
        // string becomes the request's second constructor argument.
        String requestUrl = MyJsonObjectRequest.appendParameter("http://route.showapi.com/213-3", params);
        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                DensityUtil.dismissDialog(progressDialog);
                try {
                    // The reply counts as a success only when returncode is the string "0". A
                    // numeric 0 fails equals() and falls to the else branch, and a missing
                    // returncode throws JSONException into the catch below.
                    if ("0".equals(response.get("returncode"))) {
                        // themelist must be a JSON array. Items that lack theme or theme_name get
                        // an empty string from optString, and every item gets order type "1".
                        JSONArray array = (JSONArray) response.get("themelist");
                        for (int i = 0; i < array.length(); i++) {
                            ThemeListModel model = new ThemeListModel();
                            model.setTheme(array.getJSONObject(i).optString("theme", ""));
                            model.setTheme_name(array.getJSONObject(i).optString("theme_name", ""));
                            model.setOrder_type("1");
                            list.add(model);
                        }
                        // The isFinishing() checks keep the list from reaching an activity that is
                        // closing; any other context type gets no callback at all.
                        if (context instanceof VideoListActivity) {
                            if (!((VideoListActivity) context).isFinishing()) {
                                ((VideoListActivity) context).success(list);
                            }
                        }
                        if (context instanceof VoiceListActivity) {
                            if (!((VoiceListActivity) context).isFinishing()) {
                                ((VoiceListActivity) context).success(list);
                            }
                        }
                    } else {
                        DensityUtil.dismissDialog(progressDialog);
                        Toast.makeText(context, response.getString("returnmsg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // The dialog was already dismissed at the top of onResponse, so a parse
                    // failure leaves no spinner on screen, but the user is shown no message.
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
        MyJsonObjectRequest jsonObjectRequest = new MyJsonObjectRequest("http://www.edu-server.example/api_app/course/getThemeList.php", requestUrl, listener, errorListener, context) {
        };
        // This Volley retry policy sets a 15000 ms first timeout, one retry and a multiplier of
        // 1.0. The retry's timeout therefore grows to 15000 + 15000 = 30000 ms, so up to about 45
        // s can pass before the error listener runs.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
        requestQueue.add(jsonObjectRequest);
    }
}
