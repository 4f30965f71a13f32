/*
 * Fetches the document rows for CaisiDataActivity. postHttp shows a progress dialog, encodes
 * token, class_id, type and keyword into a query string, and queues a MyJsonObjectRequest against
 * the getDocumentList endpoint. If returncode is "0", the response listener turns documentlist
 * into WorkListModel rows and passes them to sp_classlist. Any other code, or a network error,
 * only shows a toast.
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
import com.garrezo.zuoye.WorkListModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetDocumentListAsyn {

	private Context context;
	/**
	 * Rows from every response are appended here. A fresh instance per request, as the activities
	 * create, keeps each delivered list to a single response.
	 */
	List<WorkListModel> list = new ArrayList<WorkListModel>();
	private ProgressDialog progressDialog;
	public GetDocumentListAsyn(Context context) {
		this.context = context;
	}
	public void postHttp(RequestQueue mQueue,String class_id,String type,String keyword) {
		progressDialog = new ProgressDialog(context);
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
		progressDialog.setContentView(DensityUtil.getView(context, "正在获取数据"));
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", SPFUtile.getSharePreferensFinals("token", context));
		map.put("class_id", class_id);
		map.put("type", type);
		map.put("keyword",keyword);
		
		// Only the query part of the result is kept, so the base URL's host and path are
		// discarded. For example, token t, class_id 9, type 1 and an empty keyword give
		// "token=t&class_id=9&type=1&keyword=", with the pairs in HashMap iteration order.
		String url = appendParameter("http://route.showapi.com/213-3", map);		
		Response.Listener<JSONObject> listen = new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				// The dialog is dismissed first, whatever the outcome; the later dismiss calls
				// repeat it.
				DensityUtil.dismissDialog(progressDialog);
				try {
					// get returns the raw JSON value, so only the string "0" matches; a numeric 0
					// takes the error branch.
					if ("0".equals(response.get("returncode"))) {
						DensityUtil.dismissDialog(progressDialog);
						// A missing or non-array documentlist throws JSONException, which is only
						// logged. The dialog is already closed and no toast appears.
						JSONArray jsonArray = (JSONArray) response.get("documentlist");
						for (int i = 0; i < jsonArray.length(); i++) {
							WorkListModel item = new WorkListModel();
							// optString with "" means a missing field becomes an empty string
							// rather than an exception.
							item.setZl_memno(jsonArray.getJSONObject(i).optString("memname", ""));
							item.setFile_type(jsonArray.getJSONObject(i).optString("document_type", ""));
							item.setZl_document_title(jsonArray.getJSONObject(i).optString("document_title", ""));
							item.setZl_document_content(jsonArray.getJSONObject(i).optString("document_content", ""));
							item.setZl_createtime(jsonArray.getJSONObject(i).optString("createtime", ""));
							item.setZl_document_type_name(jsonArray.getJSONObject(i).optString("document_type_name", ""));
							item.setZl_document_id(jsonArray.getJSONObject(i).optString("document_id", ""));
							list.add(item);
						}
						// Rows are delivered only when the caller is a CaisiDataActivity that is
						// not finishing, so a closed screen is not updated.
						if (context instanceof CaisiDataActivity && !((Activity) context).isFinishing())
							((CaisiDataActivity)context).sp_classlist(list);
					}else {
						DensityUtil.dismissDialog(progressDialog);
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
		MyJsonObjectRequest jRequest = new MyJsonObjectRequest("http://api.example/app/WealthDocument/getDocumentList.php", url, listen, errorListener,context) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				return params;
			}
		};
		// The first attempt times out after 15 s and there is one retry with backoff multiplier 1,
		// so the retry waits up to 30 s. A failure can take about 45 s before the error toast.
		jRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
		mQueue.add(jRequest);
	}
	private String appendParameter(String url, Map<String, String> params) {
		Uri uri = Uri.parse(url);
		Uri.Builder builder = uri.buildUpon();
		Iterator<Entry<String, String>> iterator = params.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<String, String> param = iterator.next();
			builder = builder.appendQueryParameter(param.getKey(), param.getValue());
		}
		return builder.build().getQuery();
	}
}
