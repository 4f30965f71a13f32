/*
 * Picks an image from the camera or the gallery, then previews and uploads it. onStartPhoto saves
 * the target file path under the preference key path before launching the camera, so onShowPhoto
 * can find the photo after the activity result. choosePictureFromLocal only launches the picker,
 * and the caller passes the chosen file as localPath. onShowPhoto shows a 200x200 sampled preview
 * and uploads the file to a path built from who and the stored memid. On success it either
 * registers the file as the member image through saveMemImg or hands the path to the hosting
 * SponsorLiveActivity. onStartPhoto and choosePictureFromLocal cast the context to Activity.
 */
package com.garrezo.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garrezo.ConstGloble;
import com.garrezo.R;
import com.garrezo.asyn.MyJsonObjectRequest;
import com.garrezo.homefragment.SponsorLiveActivity;
import com.garrezo.myfragment.UserInfoActivity;
import com.tencent.cos.COSClient;
import com.tencent.cos.COSClientConfig;
import com.tencent.cos.common.COSEndPoint;
import com.tencent.cos.model.COSRequest;
import com.tencent.cos.model.COSResult;
import com.tencent.cos.model.PutObjectRequest;
import com.tencent.cos.task.listener.IUploadTaskListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 头像（who 1，UserInfoActivity）和直播封面（who 2，SponsorLiveActivity）：拍照或从相册选图，显示后上传到
 * 对象存储；头像再保存为会员头像，回调 success(路径)，封面回调 getPicUrl(路径)
 */
public class UploadManagerUtil {

	private Context context;
	private RequestQueue mQueue;

	public UploadManagerUtil(Context context, RequestQueue mQueue) {
		this.context = context;
		this.mQueue = mQueue;
	}

	/** 拍照，照片存到 "path" 记下的文件，结果为 RESULT_CAMERA_IMAGE */
	public void onStartPhoto() {
		// The file name is the current millisecond time, in the same ds folder that PicUtils uses;
		// the camera app writes the photo there through EXTRA_OUTPUT.
		File file = new File(Environment.getExternalStorageDirectory() + "/ds", System.currentTimeMillis() + ".jpg");
		file.getParentFile().mkdirs();
		Map<String, String> map = new HashMap<String, String>();
		map.put("path", file.getAbsolutePath());
		// The path is stored in preferences rather than in a field, so onShowPhoto with source "2"
		// can read it back even from a new instance of this class.
		SPFUtile.saveSharePreferensFinals(map, context);
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		((Activity) context).startActivityForResult(intent, ConstGloble.RESULT_CAMERA_IMAGE);
	}

	/** 从相册选图，结果为 RESULT_LOCAL_IMAGE */
	public void choosePictureFromLocal() {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		((Activity) context).startActivityForResult(intent, ConstGloble.RESULT_LOCAL_IMAGE);
	}

	/**
	 * @param source "1" 用 localPath，"2" 用拍照的文件
	 */
	public void onShowPhoto(final int who, String source, ImageView imageView, String sign, String localPath) {
		// Any source other than "2" uses localPath. A path that does not name an existing file
		// ends the call with no preview and no upload.
		String path = "2".equals(source) ? SPFUtile.getSharePreferensFinals("path", context) : localPath;
		if (!new File(path).isFile()) {
			return;
		}
		imageView.setImageBitmap(PhotoBitmapUtils.decodeSampledBitmapFromFilePath(path, 200, 200));
		// The remote path starts with /member/ for who 1 and /live/cover/ otherwise, followed by
		// memid and the local file name, e.g. /live/cover/<memid>/photo.jpg.
		final String cosPath = (who == 1 ? "/member/" : "/live/cover/") + SPFUtile.getSharePreferensFinals("memid", context)
				+ "/" + new File(path).getName();
		COSClientConfig config = new COSClientConfig();
		config.setEndPoint(COSEndPoint.COS_SH);
		COSClient client = new COSClient(context, "YOUR_COS_APP_ID", config, "null");
		PutObjectRequest request = new PutObjectRequest();
		request.setBucket("YOUR_COS_BUCKET");
		request.setCosPath(cosPath);
		request.setSrcPath(path);
		// The signature comes from the caller and is attached to the request as-is.
		request.setSign(sign);
		request.setListener(new IUploadTaskListener() {
			@Override
			public void onSuccess(COSRequest request, COSResult result) {
				// who 1 goes on to save the member image. Any other who updates the cover only if
				// the context is a SponsorLiveActivity that is not finishing; otherwise the result
				// is dropped.
				if (who == 1) {
					saveMemImg(cosPath);
				} else if (context instanceof SponsorLiveActivity && !((Activity) context).isFinishing()) {
					((SponsorLiveActivity) context).getPicUrl(cosPath);
				}
			}

			@Override
			public void onFailed(COSRequest request, COSResult result) {
				// Failure only shows a toast. Progress and cancel do nothing, so a cancelled
				// upload gives the caller no callback.
				Toast.makeText(context, "图片上传失败", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onProgress(COSRequest request, long current, long total) {
			}

			@Override
			public void onCancel(COSRequest request, COSResult result) {
			}
		});
		// Starts the upload; results come back through the listener above.
		client.putObject(request);
	}

	/** 保存为会员头像 */
	private void saveMemImg(final String filepath) {
		Map<String, String> map = new HashMap<String, String>();
		// Sends the stored token together with the remote path; the listener tells
		// UserInfoActivity about success only when it is still running.
		map.put("token", SPFUtile.getSharePreferensFinals("token", context));
		map.put("filepath", filepath);
		String url = MyJsonObjectRequest.appendParameter("http://route.showapi.com/213-3", map);
		Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				try {
					// Only the string "0" counts as success, compared with equals on the raw
					// value. A missing key throws JSONException, which is only printed.
					if ("0".equals(response.get("returncode"))) {
						if (context instanceof UserInfoActivity && !((Activity) context).isFinishing()) {
							((UserInfoActivity) context).success(filepath);
						}
					} else {
						Toast.makeText(context, response.getString("returnmsg"), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		Response.ErrorListener error = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Toast.makeText(context, R.string.app_nonetwork, Toast.LENGTH_SHORT).show();
			}
		};
		MyJsonObjectRequest request = new MyJsonObjectRequest(ConstGloble.upload, url, listener, error, context) {
		};
		// Keeps Volley's default retry count and backoff but allows 15000 ms for the first
		// attempt.
		request.setRetryPolicy(new DefaultRetryPolicy(15000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		mQueue.add(request);
	}
}
