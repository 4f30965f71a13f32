/*
 * Checks for a newer app version over Volley. checkUpdateInfo can show a progress dialog, then
 * queues the request on the application's RequestQueue. The response listener compares the
 * server's versionCode with the installed one. A newer version opens showUpdate's dialog, whose
 * confirm button opens the download url; otherwise a toast appears only when isToast is set. Both
 * the success path and the error path dismiss the progress dialog first.
 */
package com.garrezo.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garrezo.MyApplication;
import com.garrezo.R;
import com.garrezo.asyn.MyJsonObjectRequest;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 检查更新：向服务器取最新版本（app/getVersion.php：versionCode、versionName、下载地址 url），
 * 比安装的新就提示下载，否则按需提示已是最新版本
 */
public class UpdateManager {
	private Context context;
	/**
	 * Created only when a check asks for progress; otherwise the field keeps whatever an earlier
	 * call set, which may be null.
	 */
	private ProgressDialog progressDialog;

	public UpdateManager(Context context) {
		this.context = context;
	}

	/**
	 * isToast：已是最新版本时也提示；isProgress：检查时显示进度框
	 */
	public void checkUpdateInfo(final boolean isToast, boolean isProgress) {
		if (isProgress) {
			progressDialog = new ProgressDialog(context);
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(true);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
			progressDialog.setContentView(DensityUtil.getView(context, "正在检查更新"));
		}
		String params = MyJsonObjectRequest.appendParameter("http://route.showapi.com/213-3", new HashMap<String, String>());
		Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				DensityUtil.dismissDialog(progressDialog);
				// A returncode other than the string "0" means the server refused, and its
				// returnmsg is shown instead of comparing versions.
				if (!"0".equals(response.optString("returncode"))) {
					Toast.makeText(context, response.optString("returnmsg"), Toast.LENGTH_SHORT).show();
				} else if (response.optInt("versionCode") > versionCode()) {
					showUpdate(response.optString("versionName"), response.optString("url"));
				} else if (isToast) {
					Toast.makeText(context, "已是最新版本", Toast.LENGTH_SHORT).show();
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
		MyJsonObjectRequest request = new MyJsonObjectRequest("http://www.edu-app.example/app_api/app/getVersion.php", params, listener, errorListener, context) {
		};
		// The first attempt times out at 15000 ms. The single retry gets 30000 ms, because Volley
		// grows the timeout by the multiplier times its current value.
		request.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
		((MyApplication) context.getApplicationContext()).getRequestQueue().add(request);
	}

	/**
	 * Returns the installed versionCode of this package, or 0 when the package lookup fails; in
	 * that case any positive server code counts as newer.
	 */
	private int versionCode() {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	/**
	 * 有新版本：确定后用浏览器下载安装包
	 */
	private void showUpdate(String versionName, final String url) {
		final AlertDialogBase alertDialogBase = new AlertDialogBase(context, 0.80, -1);
		alertDialogBase.setTitle("发现新版本");
		alertDialogBase.setMessage("最新版本为" + versionName + "，是否现在更新？");
		alertDialogBase.setOK("更新");
		alertDialogBase.setOkListner(new AlertDialogBase.OnBtnClickListener() {
			@Override
			public void onBtnClicked() {
				alertDialogBase.dismiss();
				// The url goes to whatever activity handles ACTION_VIEW for it, and the dialog is
				// closed first.
				context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			}
		});
		alertDialogBase.setCancle("以后再说");
		alertDialogBase.setCancleListner(new AlertDialogBase.OnBtnClickListener() {
			@Override
			public void onBtnClicked() {
				alertDialogBase.dismiss();
			}
		});
		alertDialogBase.show();
	}
}
