/*
 * Reports how long a live or replayed stream was watched, sending time, live_id and the stored
 * token through the caller's RequestQueue. Whichever of LiveStreamingActivity or
 * LiveBackStreamingActivity the context is gets success() called on it. The response body is never
 * read, so callers continue the same way whatever the server answered.
 */
package com.garrezo.asyn;

import android.app.Activity;
import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garrezo.homefragment.LiveBackStreamingActivity;
import com.garrezo.homefragment.LiveStreamingActivity;
import com.garrezo.util.SPFUtile;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RecordLiveCourseTimeasyn {
	private Context context; 
	public RecordLiveCourseTimeasyn(Context context) {
		super();
		this.context = context;
	}
	/**
	 * time and live_id are sent exactly as given, with no checks; the token comes from stored
	 * preferences.
	 */
	public void postHttp(RequestQueue mQueue,String time,String live_id){
		Map<String, String> params = new HashMap<String, String>();
		params.put("time", time);
		params.put("live_id", live_id);
		params.put("token", SPFUtile.getSharePreferensFinals("token", context));
		String params1 = MyJsonObjectRequest.appendParameter("http://route.showapi.com/213-3", params);
		Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject arg0) {
					// Both type checks run, but a context can match at most one of them; an
					// activity that is finishing is skipped.
					if(context instanceof LiveStreamingActivity&&!((Activity) context).isFinishing()){
						((LiveStreamingActivity)context).success();
					}
					if(context instanceof LiveBackStreamingActivity&&!((Activity) context).isFinishing()){
						((LiveBackStreamingActivity)context).success();
					}
			}
		};
		// A failed request is treated the same as a successful one
		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {
				if(context instanceof LiveStreamingActivity&&!((Activity) context).isFinishing()){
					((LiveStreamingActivity)context).success();
				}
				if(context instanceof LiveBackStreamingActivity&&!((Activity) context).isFinishing()){
					((LiveBackStreamingActivity)context).success();
				}
			}
		};
		MyJsonObjectRequest personalInfoRequest = new MyJsonObjectRequest("http://www.eduapp.example/app_api/vod/recordLiveCourseTime.php", params1,listener, errorListener,context) {};
		// First attempt times out after 15 s; the single retry is allowed 30 s, because the
		// multiplier of 1.0 adds the current timeout again.
		personalInfoRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
		mQueue.add(personalInfoRequest);
	}
}
