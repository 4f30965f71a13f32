/*
 * Asks the server to delete one wrong-answer record, identified by wrong_id and the stored token.
 * postHttp shows a progress dialog and queues a Volley request. On success the page is told
 * through delScuess, and the server's message is shown whatever the outcome. The constructor's
 * Context owns the dialog, receives the callback and shows the toasts.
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
 * @Function:删除错题记录
 */
public class deleteWrongRecordAsyn {
	private ProgressDialog progressDialog;
	private Context context;

	public deleteWrongRecordAsyn(Context context) {
		this.context = context;
	}

	public void postHttp(RequestQueue mQueue, String wrong_id, Context con, int operate) {
		// A new dialog replaces the field on each call, and both callbacks dismiss whatever the
		// field holds when they run.
		progressDialog = new ProgressDialog(context);
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
		progressDialog.setContentView(DensityUtil.getView(context, "正在获取数据"));

		Map<String, String> params = new HashMap<String, String>();
		params.put("token", SPFUtile.getSharePreferensFinals("token", context));
		params.put("wrong_id", wrong_id);

		// Only token and wrong_id go into the query string; the con and operate arguments are not
		// added.
		String url = MyJsonObjectRequest.appendParameter("http://route.showapi.com/213-3", params);

		Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				DensityUtil.dismissDialog(progressDialog);
				try {
					// A numeric returncode 0 is an Integer here and does not equal the string "0",
					// so it takes the else branch.
					if ("0".equals(response.get("returncode"))) {
						// The page is updated before the toast, and only while that activity is
						// not finishing. The server message is still shown.
						if (context instanceof WrongTitleRadioActivity && !((Activity) context).isFinishing()) {
							((WrongTitleRadioActivity) context).delScuess();
						}
						Toast.makeText(context, response.getString("returnmsg"), Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(context, response.getString("returnmsg"), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					// A missing "returnmsg" ends here, with no toast in either branch.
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
				ConstGloble.deleteWrongRecord, url, listener, errorListener, context) {
		};
		// The timeout is 15000 ms, then one retry at 30000 ms, so the error toast can take about
		// 45 s.
		jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
		mQueue.add(jsonObjectRequest);
	}
}
