/*
 * Resets a member's password by posting memno, the new password, vcode and encrypt together with
 * device fields, while a progress dialog is shown. On returncode "0" it builds a LoginModel from
 * the reply's "mem" object and, when present, theme settings from "class_info", then passes the
 * model to ForgetNextActivity.success. Other return codes show returnmsg, and network errors show
 * app_nonetwork.
 */
package com.garrezo.asyn;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garrezo.ForgetNextActivity;
import com.garrezo.R;
import com.garrezo.model.LoginModel;
import com.garrezo.util.DensityUtil;
import com.garrezo.util.Util;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Resetpwdeasyn {
	private ProgressDialog progressDialog;
	private Context context;
	 
	public Resetpwdeasyn(Context context) {
		super();
		this.context = context;
	}
	public void postHttp(RequestQueue mQueue,String memno,String password,String vcode,String encrypt){
		progressDialog = new ProgressDialog(context);
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
		progressDialog.setContentView(DensityUtil.getView(context,"正在提交数据"));
		Map<String, String> params = new HashMap<String, String>();
		params.put("memno", memno);
		params.put("password", password);
		params.put("vcode", vcode);
		params.put("encrypt", encrypt);
		// deviceid comes from Util.getUniquePsuedoID, devicename is always "Android", and
		// registration_id is always sent empty.
		params.put("deviceid", Util.getUniquePsuedoID());
		params.put("devicename", "Android");
		params.put("registration_id", "");
		String params1 = MyJsonObjectRequest.appendParameter("http://route.showapi.com/213-3", params);
		Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject arg0) {
				DensityUtil.dismissDialog(progressDialog);
				try {
					if("0".equals(arg0.get("returncode"))){
						JSONObject  mem=(JSONObject) arg0.get("mem");
						// class_info must exist and be a JSON object. If it is absent, get throws
						// JSONException, which is caught, so no success callback is made.
						JSONObject  class_info=(JSONObject) arg0.get("class_info");
						LoginModel loginModel=new LoginModel();
						loginModel.setToken(mem.getString("token"));
						loginModel.setFilepath(mem.getString("filepath"));
						loginModel.setMemid(mem.getString("memid"));
						loginModel.setMemname(mem.getString("memname"));
						loginModel.setMemno(mem.getString("memno"));
						loginModel.setRealname(mem.getString("realname"));
						loginModel.setUserSig(mem.getString("userSig"));
						if(!TextUtils.isEmpty(class_info.toString())){
							// An empty class_info sets is_custom to "0". A non-empty one copies
							// theme fields only when its is_custom is not "0". For example,
							// {"is_custom":"1",...} copies seven fields, while {"is_custom":"0"}
							// copies none and leaves is_custom unset.
							if(class_info.length()>0){
								if(!"0".equals(class_info.getString("is_custom"))){
								// The reply's back_color_dz goes to back_color, while its
								// back_color goes to back_color_rgb. Any of these keys missing
								// aborts the whole reply through JSONException.
								loginModel.setBack_color(class_info.getString("back_color_dz"));
								loginModel.setTheme_url(class_info.getString("theme_url"));
								loginModel.setIs_custom(class_info.getString("is_custom"));
								loginModel.setFont_color(class_info.getString("font_color"));
								loginModel.setSpace_color(class_info.getString("space_color"));
								loginModel.setBack_color_rgb(class_info.getString("back_color"));
								loginModel.setClass_logo(class_info.getString("class_logo"));
								}
							}else{
								loginModel.setIs_custom("0");
							}
						}
						// The model is delivered only to a ForgetNextActivity that is not
						// finishing; any other context drops the result.
						if(context instanceof ForgetNextActivity&&!((Activity) context).isFinishing()){
							((ForgetNextActivity)context).success(loginModel);
						}
					}else{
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
				DensityUtil.dismissDialog(progressDialog);
				Toast.makeText(context, R.string.app_nonetwork, Toast.LENGTH_SHORT).show();
			}
		};
		MyJsonObjectRequest personalInfoRequest = new MyJsonObjectRequest("http://www.eduapp.example/app_api/app/resetpwd.php", params1,listener, errorListener,context) {};
		personalInfoRequest.setRetryPolicy(new DefaultRetryPolicy( 15000, 1, 1.0f));
		mQueue.add(personalInfoRequest);
	};
	
	
}
