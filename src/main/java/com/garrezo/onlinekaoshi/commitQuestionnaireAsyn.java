/*
 * Submits answers to one questionnaire and, on success, tells the hosting page to go on. postHttp
 * shows a progress dialog, puts the stored token, question id and answers into the request URL,
 * and queues a Volley request. Both the success callback and the error callback dismiss the dialog
 * first. The Context given to the constructor owns the dialog and also receives the callback.
 */
package com.garrezo.onlinekaoshi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garrezo.ConstGloble;
import com.garrezo.R;
import com.garrezo.asyn.MyJsonObjectRequest;
import com.garrezo.util.DensityUtil;
import com.garrezo.util.SPFUtile;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Function:提交调查问卷
 */
public class commitQuestionnaireAsyn {
	/**
	 * Both callbacks read this field rather than a local copy, so they dismiss whichever dialog
	 * the most recent postHttp call created.
	 */
	private ProgressDialog progressDialog;
	private Context context;

	public commitQuestionnaireAsyn(Context context) {
		this.context = context;
	}

	public void postHttp(RequestQueue mQueue, String ques_id, String answers) {
		progressDialog = new ProgressDialog(context);
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
		progressDialog.setContentView(DensityUtil.getView(context, "正在获取数据"));

		Map<String, String> params = new HashMap<String, String>();
		params.put("token", SPFUtile.getSharePreferensFinals("token", context));
		params.put("ques_id", ques_id);
		params.put("answers", answers);

		// The parameters travel in the query string, not in a request body.
		String url = MyJsonObjectRequest.appendParameter("http://route.showapi.com/213-3", params);

		Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				DensityUtil.dismissDialog(progressDialog);
				try {
					// The match is on the string "0": a numeric {"returncode":0} gives an Integer
					// from get(), fails equals, and falls into the message branch.
					if ("0".equals(response.get("returncode"))) {
						// A page that is closing while the request is in flight gets no call.
						if (context instanceof PostProceedActivity && !((Activity) context).isFinishing()) {
							((PostProceedActivity) context).firstpage_fours();
						}
					} else {
						// If "returnmsg" is absent, getString throws and the catch below swallows
						// it, so no toast appears.
						Toast.makeText(context, response.getString("returnmsg"), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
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
		MyJsonObjectRequest jsonObjectRequest = new MyJsonObjectRequest(
				ConstGloble.commitQuestionnaire, url, listener, errorListener, context) {
		};
		// The first attempt times out after 15000 ms and the single retry after 15000 + 15000×1.0
		// = 30000 ms, so the error callback can come about 45 s after the call.
		jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
		mQueue.add(jsonObjectRequest);
	}
}
