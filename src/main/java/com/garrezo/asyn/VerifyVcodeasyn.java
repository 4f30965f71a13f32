/*
 * Checks a verification code against a member number for ForgetActivity. postHttp sends memno,
 * vcode and SEND_TYPE as parameters and shows a progress dialog until a reply or a network error
 * arrives. A returncode of "0" calls ForgetActivity.verifyVcode when that activity is the context
 * and still running. Other codes toast returnmsg, and failures toast the no-network string.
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
import com.garrezo.ForgetActivity;
import com.garrezo.R;
import com.garrezo.util.DensityUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyVcodeasyn {
	private Context context;
	private ProgressDialog progressDialog;

	public VerifyVcodeasyn(Context context) {
		this.context = context;
	}

	public void postHttp(RequestQueue mQueue, String memno,String vcode ,String Send_Type) {
		progressDialog = new ProgressDialog(context);
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
		progressDialog.setContentView(DensityUtil.getView(context,"正在提交数据"));

		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("memno", memno);
		paramsMap.put("vcode", vcode);
		// Send_Type is passed through unchanged under the upper-case key SEND_TYPE.
		paramsMap.put("SEND_TYPE", Send_Type);
		String url = "http://route.showapi.com/213-3";
		url = MyJsonObjectRequest.appendParameter(url, paramsMap);
		Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject ajob) {
				DensityUtil.dismissDialog(progressDialog);
				try {
					// Only the JSON string "0" succeeds. A missing returncode makes get throw
					// JSONException, which is only printed, so the dialog closes with no message.
					if ("0".equals(ajob.get("returncode"))) {
						if(context instanceof ForgetActivity){
							if(!((Activity)context).isFinishing()){
								((ForgetActivity)context).verifyVcode();
							}
						}
					} else {

						DensityUtil.dismissDialog(progressDialog);
						Toast.makeText(context, ajob.getString("returnmsg"), Toast.LENGTH_SHORT).show();

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		};
		Response.ErrorListener ErrorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {
				DensityUtil.dismissDialog(progressDialog);
				Toast.makeText(context, R.string.app_nonetwork, Toast.LENGTH_SHORT)
						.show();

			}
		};
		MyJsonObjectRequest jor = new MyJsonObjectRequest("http://www.edu-app.example/app_api"
				+ "/app/verifyVcode.php", url, listener, ErrorListener,
				context) {

		};
		// 15 s per attempt with one retry, so about 30 s before the error toast.
		jor.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
		mQueue.add(jor);

	}

}
