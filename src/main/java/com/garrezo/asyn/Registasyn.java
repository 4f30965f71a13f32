/*
 * Registers a new member. It shows a progress dialog, posts memno, vcode, pwd and encrypt on the
 * application-wide queue from MyApplication, and on returncode "0" builds a LoginModel from the
 * reply's "mem" object and hands it to SingInActivity.successLogin. Any other returncode shows the
 * server's returnmsg as a toast. A network error shows the app_nonetwork string.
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
import com.garrezo.MyApplication;
import com.garrezo.R;
import com.garrezo.SingInActivity;
import com.garrezo.model.LoginModel;
import com.garrezo.util.DensityUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Registasyn {
	private ProgressDialog progressDialog;
	private Context context;
	public Registasyn(Context context) {
		super();
		this.context = context;
	}
	/**
	 * Unlike the sibling postHttp methods, this one takes no queue and sends no token. Each call
	 * creates a new dialog and overwrites the field, so only the newest dialog is dismissed by the
	 * listeners.
	 */
	public void postHttp(String memno,String vcode,String pwd,String encrypt){
		progressDialog = new ProgressDialog(context);
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(true);
		// Back can cancel the dialog but a touch outside cannot. Nothing here ties the dialog to
		// the request, so cancelling only hides the dialog.
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
		// The view from DensityUtil replaces the dialog's content after show() has been called.
		progressDialog.setContentView(DensityUtil.getView(context,"正在提交数据"));
		Map<String, String> params = new HashMap<String, String>();
		params.put("memno", memno);
		params.put("vcode", vcode);
		params.put("pwd", pwd);
		params.put("encrypt", encrypt);
		String params1 = MyJsonObjectRequest.appendParameter("http://route.showapi.com/213-3", params);
		Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject arg0) {
				// The dialog is closed before parsing, so it closes on every reply path, including
				// ones that end in JSONException.
				DensityUtil.dismissDialog(progressDialog);
				try {
					if("0".equals(arg0.get("returncode"))){
						// Every listed field is read with getString, so a single missing key
						// throws JSONException. The catch then leaves the user with neither a
						// callback nor a toast.
						JSONObject  mem=(JSONObject) arg0.get("mem");
						LoginModel loginModel=new LoginModel();
						loginModel.setToken(mem.getString("token"));
						loginModel.setFilepath(mem.getString("filepath"));
						loginModel.setMemid(mem.getString("memid"));
						loginModel.setMemname(mem.getString("memname"));
						loginModel.setMemno(mem.getString("memno"));
						loginModel.setRealname(mem.getString("realname"));
						loginModel.setUserSig(mem.getString("userSig"));
						if(context instanceof SingInActivity&&!((Activity) context).isFinishing()){
							((SingInActivity)context).successLogin(loginModel);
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
		 // The shared application queue is fetched per call rather than passed in by the caller.
		 RequestQueue mQueue = MyApplication.getInstance().getRequestQueue();
		MyJsonObjectRequest personalInfoRequest = new MyJsonObjectRequest("http://www.eduapp.example/app_api/app/register.php", params1,listener, errorListener,context) {};
		personalInfoRequest.setRetryPolicy(new DefaultRetryPolicy( 15000, 1, 1.0f));
		mQueue.add(personalInfoRequest);
	};
	
	
}
