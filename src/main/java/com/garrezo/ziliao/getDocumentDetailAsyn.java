/*
 * Fetches one document's details from the server and hands them back to the screen that started
 * the request. postHttp shows a blocking progress dialog, builds a query string from the stored
 * login token and the document id, and queues a Volley request with a 15 second timeout per
 * attempt. The response listener dismisses the dialog first and then branches on returncode: "0"
 * fills the shared bean and passes it to CaisiZiliaoDetailActivity.sp_member_id, "-2" passes
 * returnmsg to that activity's error method, and any other code shows returnmsg as a toast. A
 * network failure dismisses the dialog and shows a no-network toast.
 */
package com.garrezo.ziliao;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garrezo.R;
import com.garrezo.asyn.MyJsonObjectRequest;
import com.garrezo.util.DensityUtil;
import com.garrezo.util.SPFUtile;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class getDocumentDetailAsyn {
	JSONArray commentModels = new JSONArray();
	/**
	 * One bean per instance: each successful response overwrites its fields and hands the same
	 * object to the activity again.
	 */
	getDocumentDetailBean bean = new getDocumentDetailBean();
	String document_ids;
	private ProgressDialog progressDialog;
	public getDocumentDetailAsyn(Context context) {
		this.context = context;
	}

	private Context context;

	public void postHttp(RequestQueue mQueue, String document_id) {
		document_ids = document_id;
		progressDialog = new ProgressDialog(context);
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
		// Called after show(), when the dialog has already laid out its own content, so this
		// custom view takes its place.
		progressDialog.setContentView(DensityUtil.getView(context, "正在提交"));
		Map<String, String> params = new HashMap<String, String>();

		String token = SPFUtile.getSharePreferensFinals("token", context);

		params.put("token", token);
		params.put("document_id", document_id);

		// Only the encoded query part comes back, e.g. token=t&document_id=12 in HashMap order;
		// the showapi address is never requested.
		String string = appendParameter(
				"http://route.showapi.com/213-3", params);
		Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject jsonObject) {
				DensityUtil.dismissDialog(progressDialog);
				try {
					// returncode is compared as a string, so a numeric 0 would fall through to the
					// toast branch; a missing key throws JSONException into the catch below.
					if ("0".equals(jsonObject.get("returncode"))) {
						bean.setDocument_content(jsonObject.optString(
								"document_content", ""));
						bean.setMemname(jsonObject.optString("memno",
								""));
						bean.setThumbnail_path(jsonObject
								.optString("thumbnail_path", ""));
						bean.setFile_path(jsonObject.optString(
								"file_path", ""));
						bean.setSingle_file_type(jsonObject.optString(
								"single_file_type", ""));
						// Calls back only when the context is that activity and it is not
						// finishing; otherwise the bean is filled but nothing is notified.
						if (context instanceof CaisiZiliaoDetailActivity
								&& !((Activity) context).isFinishing()) {
							((CaisiZiliaoDetailActivity) context)
									.sp_member_id(bean);
						}

					} else if ("-2".equals(jsonObject.get("returncode"))) {
						DensityUtil.dismissDialog(progressDialog);
						if (context instanceof CaisiZiliaoDetailActivity
								&& !((Activity) context).isFinishing()) {
							((CaisiZiliaoDetailActivity) context).error(jsonObject
									.getString("returnmsg"));
						}
					} else {
						DensityUtil.dismissDialog(progressDialog);
						Toast.makeText(context,
								jsonObject.getString("returnmsg"), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					// JSON errors are only logged; the dialog was already dismissed at the top, so
					// the screen is not left blocked.
					e.printStackTrace();
				}
			}
		};
		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				DensityUtil.dismissDialog(progressDialog);
				Toast.makeText(context, R.string.app_nonetwork, Toast.LENGTH_SHORT).show();
			}
		};
		// getParams returns an empty map, so no form fields are added; the data travel only in the
		// query string passed here.
		MyJsonObjectRequest jsObjRequest = new MyJsonObjectRequest(
				"http://api.school.example/app/WealthDocument/getDocumentDetail.php",
				string, listener, errorListener, context) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				return params;
			}
		};
		jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(
				15000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		mQueue.add(jsObjRequest);
	}

	private String appendParameter(String url, Map<String, String> params) {
		Uri uri = Uri.parse(url);
		Uri.Builder builder = uri.buildUpon();
		Iterator<Map.Entry<String, String>> iterator = params.entrySet()
				.iterator();
		while (iterator.hasNext()) {
			Map.Entry<String, String> param = iterator.next();
			builder.appendQueryParameter(param.getKey(), param.getValue());
		}
		return builder.build().getQuery();
	}

}
