/*
 * Submits the answer to a single practice question and passes the server's verdict to the screen
 * that asked. postHttp takes two contexts. The constructor's context reads the token and inflates
 * the dialog view, while con owns the dialog, toasts, request and callbacks. On a "0" return code
 * the correct and answer values go to whichever of five activity types con is, unless it is
 * finishing; WrongTitleMoreActivity also receives the submitted answers.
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
import com.garrezo.R;
import com.garrezo.asyn.MyJsonObjectRequest;
import com.garrezo.util.DensityUtil;
import com.garrezo.util.SPFUtile;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Function:提交单个题目信息
 */
public class CommitPracQuesasyn {
	 GetPracQuesBean bean = new GetPracQuesBean();
	 private ProgressDialog progressDialog;
	/**
	 * Holds the answers of the latest postHttp call so the listener can pass them on; a second
	 * call on the same instance before the first reply replaces them.
	 */
	private String mem_answers;
	private Context context;

	public CommitPracQuesasyn(Context context) {
		this.context = context;
	}

	public void postHttp(RequestQueue mQueue,String subject_id, String qstid,String mem_answers, final Context con) {
		 // The dialog belongs to con, while its content view is built from the constructor's
		 // context.
		 progressDialog = new ProgressDialog(con);
		 progressDialog.setIndeterminate(true);
		 progressDialog.setCancelable(true);
		 progressDialog.setCanceledOnTouchOutside(false);
		 progressDialog.show();
		 progressDialog.setContentView(DensityUtil.getView(context, "正在获取数据"));
		this.mem_answers = mem_answers;
		Map<String, String> params = new HashMap<String, String>();
		params.put("token",  SPFUtile.getSharePreferensFinals("token", context));
		params.put("subject_id", subject_id);
		params.put("qstid", qstid);
		// Sent under the singular key mem_answer.
		params.put("mem_answer", mem_answers);

		String url = MyJsonObjectRequest.appendParameter("http://route.showapi.com/213-3", params);

		Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				DensityUtil.dismissDialog(progressDialog);
				try {
					// Success needs returncode to be the string "0"; a missing key goes straight
					// to the catch block.
					if ("0".equals(response.get("returncode"))) {
						if (con instanceof PostRadiochoicequestionActivity && !((Activity) con).isFinishing()) {
							((PostRadiochoicequestionActivity)con).commit(response.optString("correct","")
									,response.optString("answer",""));
						}
						if (con instanceof PostCheckMoreActivity && !((Activity) con).isFinishing()) {
							((PostCheckMoreActivity)con).commit_more(response.optString("correct","")
									,response.optString("answer",""));
						}
						if (con instanceof PostShortAnswerActivity && !((Activity) con).isFinishing()) {
							((PostShortAnswerActivity)con).commit_short(response.optString("correct","")
									,response.optString("answer",""));
						}

						if (con instanceof WrongTitleRadioActivity && !((Activity) con).isFinishing()) {
							((WrongTitleRadioActivity)con).commit_short(response.optString("correct","")
									,response.optString("answer",""));
						}
						// Only this callback takes a third argument, the answers read back from
						// the field rather than from the response.
						if (con instanceof WrongTitleMoreActivity && !((Activity) con).isFinishing()) {
							((WrongTitleMoreActivity)con).commit_short(response.optString("correct","")
									,response.optString("answer",""),CommitPracQuesasyn.this.mem_answers);
						}

					} else if("-1".equals(response.get("returncode"))) {
						Toast.makeText(con,
								response.getString("returnmsg"), Toast.LENGTH_SHORT)
								.show();
					}else if("-2".equals(response.get("returncode"))) {
						Toast.makeText(con,
								response.getString("returnmsg"), Toast.LENGTH_SHORT)
								.show();
					}

				} catch (JSONException e) {
					// A parse error is only logged; the dialog was already dismissed at the top of
					// onResponse.
					e.printStackTrace();
				}

			}
		};

		Response.ErrorListener errorListener = new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				DensityUtil.dismissDialog(progressDialog);
				// The no-network toast goes to con, the same context that owns the dialog.
				Toast.makeText(con, R.string.app_nonetwork, Toast.LENGTH_SHORT).show();
			}
		};
		MyJsonObjectRequest jsonObjectRequest = new MyJsonObjectRequest(
				"http://www.edu-server.example/app/newexam/commitPracQues.php", url, listener,
				errorListener,con) {
		};
		// 15000 ms for the first attempt, then one retry at 30000 ms.
		jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
				15000, 1, 1.0f));
		mQueue.add(jsonObjectRequest);

	}
}
