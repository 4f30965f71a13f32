/*
 * Saves edited profile fields for the logged-in member while a progress dialog is shown. postHttp
 * sends the six caller values plus the stored token. On returncode "0" it calls
 * UserInfoMessageActivity.success() with no data from the reply. Any other code toasts the
 * server's returnmsg, and a network error toasts app_nonetwork.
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
import com.garrezo.R;
import com.garrezo.myfragment.UserInfoMessageActivity;
import com.garrezo.util.DensityUtil;
import com.garrezo.util.SPFUtile;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SaveMemberasyn {
	private ProgressDialog progressDialog;
	private Context context;
	public SaveMemberasyn(Context context) {
		super();
		this.context = context;
	}
	/**
	 * Each argument is sent unchanged under its own key; a null value would be placed in the map
	 * as null.
	 */
	public void postHttp(RequestQueue mQueue,String memtype,String email,String birthday,String location,String startworktime,String qq){
		progressDialog = new ProgressDialog(context);
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
		progressDialog.setContentView(DensityUtil.getView(context,"正在提交数据"));
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", SPFUtile.getSharePreferensFinals("token", context));
		params.put("memtype", memtype);
		params.put("email", email);
		params.put("birthday", birthday);
		params.put("location", location);
		params.put("startworktime", startworktime);
		params.put("qq", qq);
		String params1 = MyJsonObjectRequest.appendParameter("http://route.showapi.com/213-3", params);
		Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject arg0) {
				// The dialog is dismissed first so it closes even if reading returncode or
				// returnmsg throws.
				DensityUtil.dismissDialog(progressDialog);
				try {
					if("0".equals(arg0.get("returncode"))){
						if(context instanceof UserInfoMessageActivity&&!((Activity) context).isFinishing()){
							((UserInfoMessageActivity)context).success();
						}
					}else{
						// A reply without returnmsg throws JSONException here, which is caught, so
						// no message is shown.
						Toast.makeText(context, arg0.getString("returnmsg"), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
				e.printStackTrace();
				}
			}
		};
		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {
				DensityUtil.dismissDialog(progressDialog);
				Toast.makeText(context, R.string.app_nonetwork, Toast.LENGTH_SHORT).show();
			}
		};
		MyJsonObjectRequest personalInfoRequest = new MyJsonObjectRequest("http://www.eduapp.example/app_api/app/savememberDetail.php", params1,listener, errorListener,context) {};
		// The first attempt times out after 15 s; its one retry is allowed 30 s.
		personalInfoRequest.setRetryPolicy(new DefaultRetryPolicy( 15000, 1, 1.0f));
		mQueue.add(personalInfoRequest);
	};
	
	
}
