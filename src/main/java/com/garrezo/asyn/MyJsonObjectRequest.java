/*
 * Posts a prebuilt form string through Volley and hands back the reply as a JSONObject for the
 * request classes in this package. Callers build the body with appendParameter and pass the target
 * address separately. Delivery also checks each reply for the signed-out code described on
 * deliverResponse.
 */
package com.garrezo.asyn;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.garrezo.DialogActivity;
import com.garrezo.util.SPFUtile;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * POST 表单参数（k=v&...），返回 JSONObject
 */
public class MyJsonObjectRequest extends JsonRequest<JSONObject> {
    private Context context;

    public MyJsonObjectRequest(String url, String params, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, Context context) {
        super(Request.Method.POST, url, params, listener, errorListener);
        this.context = context;
    }

    /**
     * 取 url 拼上参数后的 query 部分作为表单
     */
    public static String appendParameter(String url, Map<String, String> params) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        // getQuery returns the decoded query, so the result holds plain keys and values joined by
        // & and =, and the url's scheme, host and path are dropped. For example, {course_id=12,
        // operate=1} gives course_id=12&operate=1, in HashMap order.
        return builder.build().getQuery();
    }

    @Override
    public String getBodyContentType() {
        // This replaces JsonRequest's JSON content type, so the server reads the body as form
        // fields.
        return "application/x-www-form-urlencoded; charset=" + getParamsEncoding();
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from Content-Type, or UTF-8 if none is given. Bad encoding or bad
            // JSON becomes a ParseError, which reaches the caller's error listener and its
            // no-network toast.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            return Response.success(new JSONObject(json), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException e) {
            return Response.error(new ParseError(e));
        }
    }

    /**
     * token 失效（99，帐号在另一台设备登录）而本机仍保存着登录时，弹出下线通知
     */
    @Override
    protected void deliverResponse(JSONObject response) {
        // The listener runs first, so a 99 reply still goes through the caller's non-zero branch.
        // FLAG_ACTIVITY_NEW_TASK lets a non-activity context start the notice.
        super.deliverResponse(response);
        if ("99".equals(response.optString("returncode")) && !TextUtils.isEmpty(SPFUtile.getSharePreferensFinals("token", context))) {
            context.startActivity(new Intent(context, DialogActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
