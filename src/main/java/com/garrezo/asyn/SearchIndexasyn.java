/*
 * Fetches a page of search results for a title and turns each element of the reply's "docMap"
 * array into a CommonIndexModel.DocMap using Gson. postHttp shows a blocking progress dialog,
 * builds the query from title and page, and queues a MyJsonObjectRequest. Its listener and its
 * error listener both dismiss that dialog first. On returncode "0" the list goes to
 * SearchActivity.getValue, but only when the context is that activity and it is not finishing.
 * Otherwise the server's returnmsg or a no-network message is toasted.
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
import com.google.gson.Gson;
import com.garrezo.R;
import com.garrezo.findfragment.SearchActivity;
import com.garrezo.model.CommonIndexModel;
import com.garrezo.util.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchIndexasyn {
	private Context context;
	private ProgressDialog progressDialog;

	public SearchIndexasyn(Context context) {
		this.context = context;
	}

	public void postHttp(RequestQueue mQueue, String title, String page) {
		progressDialog = new ProgressDialog(context);
		progressDialog.setIndeterminate(true);
		// The back key can cancel the dialog, but a touch outside it cannot.
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
		// The custom view is set after show(), because the dialog installs its own layout when
		// first shown and would replace a view set earlier.
		progressDialog.setContentView(DensityUtil.getView(
				context, "正在获取数据"));
		 Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("title", title);
        paramsMap.put("page", page);
		    String url = "http://route.showapi.com/213-3";
			url = MyJsonObjectRequest.appendParameter(url, paramsMap);
		
		Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject ajob) {
						DensityUtil.dismissDialog(progressDialog);
						try {
							// Only the JSON string "0" matches, so a numeric 0 takes the else
							// branch. A missing key throws JSONException, which is only printed,
							// leaving the dialog closed with no callback.
							if ("0".equals(ajob.get("returncode"))) {
								
								
								ArrayList<CommonIndexModel.DocMap> myCourses = new ArrayList<CommonIndexModel.DocMap>();
								
							// Parsing the value's text accepts docMap either as a real array or as
							// a string holding array text.
							JSONArray docMap=new JSONArray(ajob.get("docMap").toString());
							Gson gson=new Gson();

							for (int i = 0; i < docMap.length(); i++) {
								
								CommonIndexModel.DocMap 	doc_map = gson.fromJson(docMap.optJSONObject(i).toString(), com.garrezo.model.CommonIndexModel.DocMap.class);
								myCourses.add(doc_map);

							}
					

							if(context instanceof SearchActivity){
								if(!((Activity)context).isFinishing()){
									((SearchActivity)context).getValue(myCourses);
								}
							}
								
								
								
								
								
							} else {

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
						+ "/docIndex/searchIndex.php", url, listener, ErrorListener,
						context) {

				};
		// 15000 ms per attempt, one retry and a backoff multiplier of 1.0, so the error listener
		// can take about 30 s to run.
		jor.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
		mQueue.add(jor);

	}

}
