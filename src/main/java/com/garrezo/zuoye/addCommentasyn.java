/*
 * Submits a comment through Volley and reports the outcome to the screen that asked for it.
 * postHttp shows a progress dialog, packs the arguments and the stored token into a query-style
 * body with appendParameter, and queues a MyJsonObjectRequest carrying that body. On returncode
 * "0", the listener turns commentDetail into a getDiscussDetailModel and calls back
 * PingLunCommentActivity or CaisiZuoyeDafenActivity, whichever the context is. Any other code
 * shows returnmsg, and a network error shows the no-network string.
 */
package com.garrezo.zuoye;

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
import com.google.gson.Gson;
import com.garrezo.R;
import com.garrezo.asyn.MyJsonObjectRequest;
import com.garrezo.homefragment.PingLunCommentActivity;
import com.garrezo.util.DensityUtil;
import com.garrezo.util.SPFUtile;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 话题评论的
 *
 */
public class addCommentasyn {
	private ProgressDialog progressDialog;
	private Context context;

	JSONArray commentModels = new JSONArray();

	public addCommentasyn(Context context) {
		this.context = context;
	}

	/**
	 * 不改造reponse 直接调用的
	 * 
	 * @param queue
	 * @param module_id
	 * @param comment
	 * @param to_comment_id
	 *            楼中楼的 话题的id或者楼中楼的id
	 * @param module
	 * @param comment_score
	 *            评分
	 * @param isAnonymous
	 *            是否匿名
	 * @param class_id
	 */
	public void postHttp(RequestQueue queue, final String module_id, String comment, final String to_comment_id,String module,String comment_score,String isAnonymous,String class_id) {
		progressDialog = new ProgressDialog(context);
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
		progressDialog.setContentView(DensityUtil.getView(context, "正在提交"));
		Map<String, String> params = new HashMap<>();
		// The token is read from shared preferences through SPFUtile. A null value would still be
		// put into the map.
		params.put("token", SPFUtile.getSharePreferensFinals("token", context));
		params.put("module_id", module_id);
		// Uri.encode runs first, and getQuery in appendParameter decodes once. So the body carries
		// the comment percent-encoded, while the other values appear as given.
		params.put("comment", Uri.encode(comment));
		params.put("to_comment_id", to_comment_id);
		params.put("module", module);
		params.put("comment_score", comment_score);
		params.put("isAnonymous", isAnonymous);
		params.put("class_id", class_id);

		// This string becomes the request body sent to the addComment endpoint below.
		final String postBody = appendParameter("http://route.showapi.com/213-3", params);

		Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				DensityUtil.dismissDialog(progressDialog);
				try {

					Object returncode = response.get("returncode");
					// returncode is read as an Object, so this matches only a JSON string "0". A
					// numeric 0 is an Integer and takes the else branch.
					if ("0".equals(returncode)) {
						JSONObject json = (JSONObject) response
								.get("commentDetail");
						com.google.gson.Gson gson = new com.google.gson.Gson();
						getDiscussDetailModel getDiscussDetailModel = gson
								.fromJson(
										json.toString(),
										getDiscussDetailModel.class);
						if (context instanceof PingLunCommentActivity) {
							// The isFinishing check keeps the callback from reaching an activity
							// that is already closing.
							if (!((Activity) context).isFinishing()) {
								((PingLunCommentActivity) context).sucess(
										getDiscussDetailModel, to_comment_id,
										json);
							}
						}
						if (context instanceof CaisiZuoyeDafenActivity) {
							if (!((Activity) context).isFinishing()) {
								((CaisiZuoyeDafenActivity) context).sucess_two(

								);
							}
						}
					} else {
						DensityUtil.dismissDialog(progressDialog);
						Toast.makeText(context, response.getString("returnmsg"),Toast.LENGTH_SHORT).show();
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

		MyJsonObjectRequest request = new MyJsonObjectRequest(
				"https://www.school-app.example/app/wealth/addComment.php", postBody,
				listener, errorListener, context) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				// Supplies no form parameters, so all the request data is in postBody.
				Map<String, String> map = new HashMap<String, String>();
				return map;

			}
		};
		// The first timeout is 15000 ms, with one retry and a backoff of 1.0. Volley grows the
		// timeout by timeout times the multiplier, so the retry waits 30000 ms, for two attempts
		// in all.
		request.setRetryPolicy(new DefaultRetryPolicy(15000,
				1, 1.0f));
		queue.add(request);

	}

	/**
	 * Uses Uri.Builder to attach each entry as a query parameter to the given URL, then keeps only
	 * the query. The URL itself never appears in the result.
	 */
	private String appendParameter(String url, Map<String, String> params) {
		Uri uri = Uri.parse(url);
		Uri.Builder builder = uri.buildUpon();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			builder.appendQueryParameter(entry.getKey(), entry.getValue());
		}
		// getQuery returns the decoded query as key=value pairs joined by '&'. The pairs follow
		// HashMap iteration order, not the order of the put calls.
		return builder.build().getQuery();
	}

}
