/*
 * Reports how long and at what speed a member watched one course, then fans the server's reply out
 * to whichever screen made the call. postHttp puts the stored token and the caller's values into a
 * map, hands it to MyJsonObjectRequest with a success and an error listener, and adds the request
 * to the caller's RequestQueue. On any parsed reply it first broadcasts the course status and
 * zeroes local progress keys, and only then checks returncode. It then calls back into
 * CoursePackageInformationActivity or ImageDetailActivity, depending on which one the context is.
 */
package com.garrezo.asyn;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garrezo.homefragment.CoursePackageInformationActivity;
import com.garrezo.homefragment.ImageDetailActivity;
import com.garrezo.util.SPFUtile;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RecordCourseTimeasyn {
	private Context context; 
	public RecordCourseTimeasyn(Context context) {
		super();
		this.context = context;
	}
	/**
	 * type steers the reply handling: 5 suppresses the broadcast, 1 also clears the bare progress
	 * key, and the value is passed on to CoursePackageInformationActivity callbacks. position is
	 * only echoed back in the broadcast.
	 */
	public void postHttp(RequestQueue mQueue,String viewtime,String viewspeed,final String course_id,final int type,final int position){
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", SPFUtile.getSharePreferensFinals("token", context));
		params.put("viewtime", viewtime);
		params.put("viewspeed", viewspeed);
		params.put("course_id", course_id);
		String params1 = MyJsonObjectRequest.appendParameter("http://route.showapi.com/213-3", params);
		Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject arg0) {
				try {
				    if(type!=5){
				    	// Any receiver registered for the "state" action gets course_status,
				    	// position and course_id. optString yields "" when course_status is
				    	// absent, so the broadcast is still sent.
				    	Intent in=new Intent("state");
				    	in.putExtra("course_status", arg0.optString("course_status"));
				    	in.putExtra("position", position);
				    	in.putExtra("course_id",course_id);
				    	context.sendBroadcast(in);
				    }
					// Reset the locally stored progress for this course
					Map<String, String> roomsMap=new HashMap<String,String>();
				    if(type==1){
				    	// Keys are built by plain concatenation, so memid "12" and course_id "7"
				    	// give "127" here and "viewtime127" below. The viewtime key is zeroed for
				    	// every type; this one only for type 1.
				    	roomsMap.put(SPFUtile.getSharePreferensFinals("memid", context)+course_id,"0");
				    }
				    roomsMap.put("viewtime"+SPFUtile.getSharePreferensFinals("memid", context)+course_id,"0");
					SPFUtile.saveSharePreferensFinals(roomsMap, context);
					// This runs after the local reset, so progress is zeroed even when returncode
					// is not "0". A missing returncode throws JSONException, which is caught below
					// with no callback. A numeric 0 would not equal the string "0".
					if("0".equals(arg0.get("returncode"))){
						// The isFinishing check keeps callbacks away from an activity already
						// being torn down; a context of any other type gets no callback at all.
						if(context instanceof CoursePackageInformationActivity&&!((Activity) context).isFinishing()){
							((CoursePackageInformationActivity)context).getRecordCourseTime(arg0.getString("course_status"),type);
						}
						if(context instanceof ImageDetailActivity&&!((Activity) context).isFinishing()){
							((ImageDetailActivity)context).getRecordCourseTime(arg0.getString("course_status"));
						}
					}else{
						if(context instanceof ImageDetailActivity&&!((Activity) context).isFinishing()){
							((ImageDetailActivity)context).getErrorRecordCourseTime();
						}
						if(context instanceof CoursePackageInformationActivity&&!((Activity) context).isFinishing()){
							((CoursePackageInformationActivity)context).getErrorRecordCourseTime(type);
						}
					}
				} catch (JSONException e) {
				e.printStackTrace();
				}
			}
		};
		// On a network failure no broadcast is sent and local progress is left untouched; only the
		// error callbacks run.
		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {
				if(context instanceof ImageDetailActivity&&!((Activity) context).isFinishing()){
					((ImageDetailActivity)context).getErrorRecordCourseTime();
				}
				if(context instanceof CoursePackageInformationActivity&&!((Activity) context).isFinishing()){
					((CoursePackageInformationActivity)context).getErrorRecordCourseTime(type);
				}
			}
		};
		MyJsonObjectRequest personalInfoRequest = new MyJsonObjectRequest("http://www.eduapp.example/app_api/course/recordCourseTime.php", params1,listener, errorListener,context) {};
		// Volley gives the first attempt 15 s and, with one retry and multiplier 1.0, the retry 15
		// + 15 = 30 s.
		personalInfoRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
		mQueue.add(personalInfoRequest);
	}
}
