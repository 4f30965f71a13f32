/*
 * Fetches one page of questions for a subject, filtered by list type and question type, and hands
 * the parsed list to the page that asked. postHttp shows a progress dialog, puts the token,
 * subject and filter values into the URL, and queues a Volley request. On returncode "0", the
 * success callback turns the "quesList" array into GetQuesListByTypeBean objects with Gson. It
 * then passes them to the context's sp_classlist, provided the context is one of four known
 * activities and is not finishing. Any other outcome ends in a toast, or in a logged
 * JSONException.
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Function:试题列表：type "1" 为答题记录，"2" 为收藏的试题，qsttype 为空时不分题型
 */
public class getQuesListByTypeAsyn {
	private ProgressDialog progressDialog;
	private Context context;

	public getQuesListByTypeAsyn(Context context) {
		this.context = context;
	}

	/**
	 * page and limit are sent as given, with no range check. An empty qsttype is still sent as a
	 * parameter with an empty value.
	 */
	public void postHttp(RequestQueue mQueue, String subject_id, String type, String qsttype, String page, String limit) {
		progressDialog = new ProgressDialog(context);
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
		progressDialog.setContentView(DensityUtil.getView(context, "正在获取数据"));

		Map<String, String> params = new HashMap<String, String>();
		params.put("token", SPFUtile.getSharePreferensFinals("token", context));
		params.put("subject_id", subject_id);
		params.put("type", type);
		params.put("qsttype", qsttype);
		params.put("page", page);
		params.put("limit", limit);

		String url = MyJsonObjectRequest.appendParameter("http://route.showapi.com/213-3", params);

		Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				DensityUtil.dismissDialog(progressDialog);
				try {
					if ("0".equals(response.get("returncode"))) {
						// A missing "quesList" key throws JSONException. The catch below logs it,
						// so the page gets no list and no toast.
						List<GetQuesListByTypeBean> list = new Gson().fromJson(response.getJSONArray("quesList").toString(),
								new TypeToken<ArrayList<GetQuesListByTypeBean>>() {}.getType());
						// The four type checks run independently. The context receives the list
						// through whichever of these activity types it is, and any other context
						// drops the list.
						if (context instanceof MyCollectRadioActivity && !((Activity) context).isFinishing()) {
							((MyCollectRadioActivity) context).sp_classlist(list);
						}
						if (context instanceof MyCollectMoreActivity && !((Activity) context).isFinishing()) {
							((MyCollectMoreActivity) context).sp_classlist(list);
						}
						if (context instanceof MyCollectShortActivity && !((Activity) context).isFinishing()) {
							((MyCollectShortActivity) context).sp_classlist(list);
						}
						if (context instanceof PostPostRecordActivity && !((Activity) context).isFinishing()) {
							((PostPostRecordActivity) context).sp_classlist(list);
						}
					} else {
						// On a non-"0" code only the server message is shown. The page's list is
						// left untouched.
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
				ConstGloble.getQuesListByType, url, listener, errorListener, context) {
		};
		// The timeout is 15000 ms, then one retry at 30000 ms.
		jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
		mQueue.add(jsonObjectRequest);
	}
}
