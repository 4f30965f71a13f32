/*
 * Sends a collect or uncollect operation for one question and reports the result to the screen
 * that asked. postHttp shows a progress dialog and builds a parameter map from the stored token,
 * subject, question id and operation. It then queues a JSON request on the given Volley queue. On
 * a "0" return code it calls the matching callback of whichever of eight activity types the
 * context is, unless that activity is finishing, then toasts the server message; "-1" only toasts.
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
import com.garrezo.R;
import com.garrezo.asyn.MyJsonObjectRequest;
import com.garrezo.util.DensityUtil;
import com.garrezo.util.SPFUtile;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Function:收藏操作
 */
public class CollectOperateasyn {
	GetPracQuesBean bean = new GetPracQuesBean();
	private Context context;
	private ProgressDialog progressDialog;

	/**
	 * The context hosts the dialog and toasts and is the target of the success callbacks, so only
	 * one of the activity types checked in the listener gets a callback.
	 */
	public CollectOperateasyn(Context context) {
		this.context = context;
	}

	public void postHttp(RequestQueue mQueue, String subject_id, String qstid, final String operate) {
		progressDialog = new ProgressDialog(context);
		progressDialog.setIndeterminate(true);
		// Back can cancel the dialog but touching outside cannot; cancelling only hides it, and
		// the queued request still runs.
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);

		progressDialog.show();
		// Set after show(), because the dialog builds its default layout when first shown, which
		// would replace a content view set earlier.
		progressDialog.setContentView(DensityUtil.getView(context, "正在获取数据"));

		Map<String, String> params = new HashMap<String, String>();
		// The token is read from shared preferences on every call, so a newly stored token is
		// picked up without rebuilding this object.
		params.put("token", SPFUtile.getSharePreferensFinals("token", context));
		params.put("subject_id", subject_id);
		params.put("qstid", qstid);
		params.put("operate", operate);

		String url =  MyJsonObjectRequest.appendParameter("http://route.showapi.com/213-3", params) ;

		Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				DensityUtil.dismissDialog(progressDialog);
				try {
					// returncode must be a JSON string: get() returns the raw value, so a numeric
					// 0 would not equal "0" and no branch would run. A missing key throws
					// JSONException, which is handled below.
					if ("0".equals(response.get("returncode"))) {
						// Each check also skips a finishing activity, so no callback reaches a
						// screen that is closing.
						if (context instanceof PostRadiochoicequestionActivity && !((Activity) context).isFinishing()) {
							((PostRadiochoicequestionActivity)context).join_sc();
						}
						if (context instanceof PostCheckMoreActivity && !((Activity) context).isFinishing()) {
							((PostCheckMoreActivity)context).join_moresc();
						}
						if (context instanceof PostShortAnswerActivity && !((Activity) context).isFinishing()) {
							((PostShortAnswerActivity)context).join_shortsc();
						}
						if (context instanceof MyCollectRadioActivity && !((Activity) context).isFinishing()) {
							((MyCollectRadioActivity)context).quxiao();
						}

						if (context instanceof MyCollectMoreActivity && !((Activity) context).isFinishing()) {
							((MyCollectMoreActivity)context).quxiaodu();
						}
						if (context instanceof MyCollectShortActivity && !((Activity) context).isFinishing()) {
							((MyCollectShortActivity)context).quxiaojianda();
						}
						if (context instanceof WrongTitleRadioActivity && !((Activity) context).isFinishing()) {
							((WrongTitleRadioActivity)context).quxiaojianda();
						}

						if (context instanceof WrongTitleMoreActivity && !((Activity) context).isFinishing()) {
							((WrongTitleMoreActivity)context).quxiaojianda();
						}

						// This toast shows for every "0" response, whether or not any callback
						// matched.
						Toast.makeText(context,
								response.getString("returnmsg"), Toast.LENGTH_SHORT)
								.show();
					} else if ("-1".equals(response.get("returncode"))) {
						DensityUtil.dismissDialog(progressDialog);
						Toast.makeText(context,
								response.getString("returnmsg"), Toast.LENGTH_SHORT)
								.show();
					}

				} catch (JSONException e) {
					// Parse failures are only logged; the dialog is already gone and the user sees
					// no message.
					e.printStackTrace();
				}

			}
		};

		Response.ErrorListener errorListener = new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				DensityUtil.dismissDialog(progressDialog);
				// Every Volley failure, timeouts included, shows the same no-network string.
				Toast.makeText(context, R.string.app_nonetwork, Toast.LENGTH_SHORT).show();
			}
		};
		// Receives both the endpoint address and the query URL built above, plus the context.
		MyJsonObjectRequest jsonObjectRequest = new MyJsonObjectRequest(
				"http://www.edu-server.example/app/newexam/collectOperate.php", url, listener,
				errorListener,context) {
		};
		// First attempt waits up to 15000 ms, then one retry whose timeout grows to 30000 ms
		// (15000 + 15000 × 1.0).
		jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
				15000, 1, 1.0f));
		mQueue.add(jsonObjectRequest);
	}
}
