/*
 * Asks the server to restore the default module order for a class while a progress dialog is
 * shown. On returncode "0" it turns the reply's moduleList array into CustomIndexModel.ModuleList
 * entries and passes them to MokuaiSettingActivity.successresetDefaultOrder. Otherwise it either
 * shows the server message or, on a network error, the app_nonetwork string.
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
import com.garrezo.R;
import com.garrezo.homefragment.MokuaiSettingActivity;
import com.garrezo.model.CustomIndexModel;
import com.garrezo.util.DensityUtil;
import com.garrezo.util.SPFUtile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResetDefaultOrderasyn {
	private ProgressDialog progressDialog;
	private Context context;
	 /**
	  * This list is never cleared in this class. Each reply's entries are appended after those of
	  * earlier calls on the same instance, and the activity receives this same list object.
	  */
	 List<CustomIndexModel.ModuleList> moduleListModels=new ArrayList<CustomIndexModel.ModuleList>();
	public ResetDefaultOrderasyn(Context context) {
		super();
		this.context = context;
	}
	/**
	 * class_id and the stored token are the only parameters; the dialog field is replaced on each
	 * call.
	 */
	public void postHttp(RequestQueue mQueue,String class_id){
		progressDialog = new ProgressDialog(context);
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
		progressDialog.setContentView(DensityUtil.getView(context,"正在获取数据"));
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", SPFUtile.getSharePreferensFinals("token", context));
		params.put("class_id", class_id);
		String params1 = MyJsonObjectRequest.appendParameter("http://route.showapi.com/213-3", params);
		Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject arg0) {
				DensityUtil.dismissDialog(progressDialog);
				try {
					if("0".equals(arg0.get("returncode"))){
						// A missing moduleList throws JSONException, which is caught, so the
						// activity receives nothing and the dialog is already closed.
						JSONArray  jsonarray=(JSONArray) arg0.get("moduleList");
						// Entries keep server order; for example, an array of 3 objects adds 3
						// entries. Absent display, module_id or module_name fields become ""
						// through optString instead of failing.
						for (int i = 0; i < jsonarray.length(); i++) {
							CustomIndexModel.ModuleList moduleListModel=new CustomIndexModel.ModuleList();
							JSONObject appointobject = jsonarray.getJSONObject(i);
							moduleListModel.setDisplay(appointobject.optString("display", ""));
							moduleListModel.setModule_id(appointobject.optString("module_id", ""));
							moduleListModel.setModule_name(appointobject.optString("module_name", ""));
							moduleListModels.add(moduleListModel);
						}
						if(context instanceof MokuaiSettingActivity&&!((Activity) context).isFinishing()){
							((MokuaiSettingActivity)context).successresetDefaultOrder(moduleListModels);
						}
					}else if("-1".equals(arg0.get("returncode"))){
						DensityUtil.dismissDialog(progressDialog);
						// Only returncode "-1" shows returnmsg; any other non-zero code just
						// leaves the dialog closed with no message.
						Toast.makeText(context, arg0.getString("returnmsg"), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
				e.printStackTrace();
				}
			}
		};
		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {
				// Network failure closes the dialog and reports a generic no-network message; the
				// list is left unchanged.
				DensityUtil.dismissDialog(progressDialog);
				Toast.makeText(context, R.string.app_nonetwork, Toast.LENGTH_SHORT).show();
			}
		};
		MyJsonObjectRequest personalInfoRequest = new MyJsonObjectRequest("http://www.eduapp.example/app_api/geniiCustom/resetDefaultOrder.php", params1,listener, errorListener,context) {};
		personalInfoRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
		mQueue.add(personalInfoRequest);
	}
	
	
}
