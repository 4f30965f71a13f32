/*
 * Loads the courses of one section and hands them to ZhuanlanInformationActivity. postHttp shows a
 * progress dialog and builds a query from the stored token, blank limit and page, and section_id.
 * It then queues a MyJsonObjectRequest against the sectionDetail endpoint. On returncode "0" each
 * element of "courseList" is copied field by field into a LiveListModel, and the list is passed to
 * successSectionDetail if the activity is not finishing. Other codes toast returnmsg, and network
 * errors toast the no-network string.
 */
package com.garrezo.asyn;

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
import com.garrezo.homefragment.ZhuanlanInformationActivity;
import com.garrezo.model.LiveListModel;
import com.garrezo.util.DensityUtil;
import com.garrezo.util.SPFUtile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SectionDetailasyn {

	private Context context;
	private ProgressDialog progressDialog;
	/**
	 * This list lives on the instance and is not cleared in the shown code. Each successful
	 * response on the same instance appends its rows after those of earlier calls.
	 */
	private List<LiveListModel> model = new ArrayList<LiveListModel>();

	public SectionDetailasyn(Context context) {
		this.context = context;

	}

	public void postHttp(RequestQueue mQueue, final String section_id) {
		progressDialog = new ProgressDialog(context);
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
		progressDialog.setContentView(DensityUtil.getView(context, "正在获取数据"));

		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("token", SPFUtile.getSharePreferensFinals("token", context));
		// limit and page are sent with the key present but an empty value.
		paramsMap.put("limit", "");
		paramsMap.put("page", "");
		paramsMap.put("section_id", section_id);
		String url = "http://route.showapi.com/213-3";
		// The local appendParameter returns only the query part, not a full URL. That query string
		// is what gets passed as the request's second constructor argument.
		url = appendParameter(url, paramsMap);
		Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject ajob) {
				DensityUtil.dismissDialog(progressDialog);
				try {
					if ("0".equals(ajob.get("returncode"))) {

						// The cast requires courseList to be a real JSON array. A missing key
						// throws JSONException, which the catch below only prints.
						JSONArray infos = (JSONArray) ajob.get("courseList");
						for (int i = 0; i < infos.length(); i++) {
							LiveListModel models = new LiveListModel();
							// optString falls back to "" for any missing field, so a partial
							// course object still yields a model. The server's create_time is
							// stored as the release date.
							models.setKc_ques_done_status(infos.getJSONObject(i).optString("ques_done_status", ""));
							models.setKc_ques_status(infos.getJSONObject(i).optString("ques_status", ""));
							models.setKc_custom(infos.getJSONObject(i).optString("custom", ""));
							models.setKc_course_id(infos.getJSONObject(i).optString("course_id", ""));
							models.setKc_is_payed(infos.getJSONObject(i).optString("is_payed", ""));
							models.setKc_course_status(infos.getJSONObject(i).optString("course_status", ""));
							models.setKc_course_type(infos.getJSONObject(i).optString("course_type", ""));
							models.setKc_release_date(infos.getJSONObject(i).optString("create_time", ""));
							models.setKc_gold_cost(infos.getJSONObject(i).optString("gold_cost", ""));
							models.setKc_clicknum(infos.getJSONObject(i).optString("clicknum", ""));
							models.setKc_pic_path(infos.getJSONObject(i).optString("pic_path", ""));
							models.setKc_title(infos.getJSONObject(i).optString("title", ""));
							model.add(models);


						}

						// The list is delivered only when the context is this activity and it is
						// still running; otherwise the parsed rows stay in the field unused.
						if(context instanceof ZhuanlanInformationActivity){
							if(!((Activity)context).isFinishing()){
								((ZhuanlanInformationActivity)context).successSectionDetail(model);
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
				Toast.makeText(context, R.string.app_nonetwork, Toast.LENGTH_SHORT).show();

			}
		};
		MyJsonObjectRequest jor = new MyJsonObjectRequest("http://www.edu-app.example/app_api" + "/geniiCustom/sectionDetail.php", url,
				listener, ErrorListener, context) {

			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> paramsMap = new HashMap<String, String>();

				return paramsMap;
			}
		};

		// 15 s per attempt with one retry at multiplier 1.0, about 30 s at most before the error
		// listener.
		jor.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
		mQueue.add(jor);

	}

	/**
	 * Appends each entry through Uri.Builder, then returns getQuery, which is the decoded query.
	 * For example, {section_id=7} yields "section_id=7", and a value "a b" comes back as "a b".
	 * Entry order follows HashMap iteration, not insertion.
	 */
	private String appendParameter(String url, Map<String, String> params) {
		Uri uri = Uri.parse(url);
		Uri.Builder builder = uri.buildUpon();
		Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<String, String> param = iterator.next();
			builder.appendQueryParameter(param.getKey(), param.getValue());
		}
		return builder.build().getQuery();
	}

}
