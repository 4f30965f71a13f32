/*
 * Profile screen that loads, edits and saves the member's data and uploads a new avatar. Startup
 * chains two requests: the sign request calls back getSign, which stores the value in signs and
 * then requests member info, whose result getInfo writes into the fields. Saving first passes
 * isFlag, then posts the edited values. Avatar changes go through a popup to UploadManagerUtil for
 * camera or gallery. onActivityResult resolves the picked image to a file path and passes it with
 * signs to onShowPhoto, and success shows the uploaded image. Leaving by the back key, the back
 * button or submit sets result 0x01.
 */
package com.garrezo.myfragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garrezo.ConstGloble;
import com.garrezo.ForgetActivity;
import com.garrezo.MyApplication;
import com.garrezo.R;
import com.garrezo.asyn.GetMemInfoasyn;
import com.garrezo.asyn.GetSaveMemberasyn;
import com.garrezo.asyn.GetSignasyn;
import com.garrezo.model.GetMemInfoModel;
import com.garrezo.util.ChangeColorUtil;
import com.garrezo.util.DensityUtil;
import com.garrezo.util.SPFUtile;
import com.garrezo.util.UploadManagerUtil;
import com.garrezo.viewutil.CircleImageView;
import com.garrezo.viewutil.MyPopupWindow;

import java.util.HashMap;

/**
 * 个人信息
 */
public class UserInfoActivity extends Activity implements View.OnClickListener {
	ChangeColorUtil changeColorUtil;
	ScrollView userupd_scrollview;
	TextView title_text;
	RelativeLayout title_bar_layout;
	Button leftBtn;
	TextView nick_et;
	TextView sex_et;
	TextView save_tv;
	CircleImageView userupd_img_view;
	RelativeLayout password_relative;
	TextView name_et;
	EditText work_et;
	EditText organization_et;
	RelativeLayout userupd_quan_lable_relative;
	RequestQueue mQueue;
	MyApplication applacation;
	/**
	 * Holds the file path resolved from the last gallery pick.
	 */
	String _sCurrPicPath;
	UploadManagerUtil managerUtil;
	/**
	 * Starts empty and is filled only by getSign, so a photo upload started before that callback
	 * gets an empty sign.
	 */
	String signs = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_userinfo);
		changeColorUtil = new ChangeColorUtil(this);
		applacation = (MyApplication) getApplicationContext();
		mQueue = applacation.getRequestQueue();
		applacation.addActivity(this);
		// Shares the application's request queue with the upload helper and the request helpers.
		managerUtil = new UploadManagerUtil(this, mQueue);
		// 获取签名，结果回调 getSign
		GetSignasyn getsignasyn = new GetSignasyn(this);
		getsignasyn.postHttp(mQueue);
		initView();
		// Must run after initView, because changeColor styles save_tv, which initView binds.
		changeColor();
	}

	/***
	 * 改变颜色
	 */
	public void changeColor() {
		title_bar_layout = (RelativeLayout) findViewById(R.id.title_bar_layout);
		title_bar_layout.setBackgroundColor(changeColorUtil.color());
		// Draws save_tv's background in the theme color, with the last argument converted from 5
		// dp to pixels for the current screen density.
		DensityUtil.BitmapDra(save_tv, changeColorUtil.color(),
				DensityUtil.dip2px(this, 5));
	}

	public void initView() {
		nick_et = (TextView) findViewById(R.id.nick_et);
		name_et = (TextView) findViewById(R.id.name_et);
		userupd_scrollview = (ScrollView) findViewById(R.id.userupd_scrollview);
		userupd_img_view = (CircleImageView) findViewById(R.id.userupd_img_view);
		userupd_img_view.setOnClickListener(this);
		leftBtn = (Button) findViewById(R.id.leftBtn);
		leftBtn.setOnClickListener(this);
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("个人信息");
		save_tv = (TextView) findViewById(R.id.save_tv);
		save_tv.setOnClickListener(this);
		sex_et = (TextView) findViewById(R.id.sex_et);
		sex_et.setOnClickListener(this);
		password_relative = (RelativeLayout) findViewById(R.id.password_relative);
		password_relative.setOnClickListener(this);
		work_et = (EditText) findViewById(R.id.work_et);
		organization_et = (EditText) findViewById(R.id.organization_et);
		userupd_quan_lable_relative = (RelativeLayout) findViewById(R.id.userupd_quan_lable_relative);
		userupd_quan_lable_relative.setOnClickListener(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key reports the same 0x01 result as the back button and submit().
			setResult(0x01);
			finish();
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			setResult(0x01);
			finish();
			break;
		case R.id.save_tv:
			if (isFlag()) {
				String sex = "";
				// Maps the label "男" to code "1" and "女" to "2"; any other text sends an empty sex
				// code.
				if (sex_et.getText().toString().equals("男")) {
					sex = "1";
				} else if (sex_et.getText().toString().equals("女")) {
					sex = "2";
				}
				// Nickname and real name are percent-encoded with Uri.encode; job and organization
				// are sent trimmed but not encoded, and the second value is always empty.
				new GetSaveMemberasyn(this).postHttp(mQueue,
						Uri.encode(nick_et.getText().toString().trim()), "",
						Uri.encode(name_et.getText().toString().trim()), sex,
						work_et.getText().toString().trim(),
						organization_et.getText().toString().trim());
			}
			break;
		case R.id.password_relative:
			// 修改密码
			Intent intent = new Intent();
			intent.setClass(this, ForgetActivity.class);
			// Sends the extra "type" to ForgetActivity as the string "false", not as a boolean.
			intent.putExtra("type", "false");
			startActivity(intent);
			break;
		// 点击头像
		case R.id.userupd_img_view:
			initPhotoPopWnd();
			break;
		case R.id.sex_et:
			grade();
			break;
		// 点击圈子标签
		case R.id.userupd_quan_lable_relative:
			startActivity(new Intent(this, UserInfoMessageActivity.class));
			break;
		default:
			break;
		}
	}

	/**
	 * 选择性别popupwindow
	 */
	@SuppressLint("InflateParams")
	private void grade() {
		final MyPopupWindow popupWindow = new MyPopupWindow(this);
		LayoutInflater inflateManager = LayoutInflater.from(this);
		View m_Dmppw_view = inflateManager.inflate(
				R.layout.activity_sex_dialog, null);
		TextView men_tv = (TextView) m_Dmppw_view.findViewById(R.id.men_tv);
		TextView women_tv = (TextView) m_Dmppw_view.findViewById(R.id.women_tv);
		men_tv.setTextColor(changeColorUtil.color());
		women_tv.setTextColor(changeColorUtil.color());
		men_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Choosing an option only changes the label; nothing is sent until the save button
				// is pressed.
				sex_et.setText("男");
				popupWindow.dismiss();
			}
		});
		women_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sex_et.setText("女");
				popupWindow.dismiss();
			}
		});
		popupWindow.setParentView(sex_et);
		popupWindow.setDimBackGroud(true);
		popupWindow.setContentView(m_Dmppw_view);
		// Popup spans the full screen width and is 120 dp high, and it slides up at the bottom of
		// the screen.
		popupWindow.setWindowSize(DensityUtil.getScreenWidth(this),
				DensityUtil.dip2px(this, 120));
		popupWindow.setAnimationStyle(R.style.AnimationBottomUp);
		// Touching outside closes this popup; the avatar popup below does not set this.
		popupWindow.setOutsideTouchable(true);
		popupWindow.showAsLocation(Gravity.BOTTOM, 0, 0);
	}

	/**
	 * 修改头像popWindow
	 */
	@SuppressLint("InflateParams")
	private void initPhotoPopWnd() {
		final MyPopupWindow m_picDownPop = new MyPopupWindow(this);
		LayoutInflater inflateManager = LayoutInflater.from(this);
		View m_Dmppw_view = inflateManager.inflate(
				R.layout.popwnd_photo_layout, null);
		TextView popwnd_buttonCaptureImage = (TextView) m_Dmppw_view
				.findViewById(R.id.popwnd_buttonCaptureImage);
		TextView popwnd_buttonChooseFromLocal = (TextView) m_Dmppw_view
				.findViewById(R.id.popwnd_buttonChooseFromLocal);
		TextView popwnd_cancelBtn = (TextView) m_Dmppw_view
				.findViewById(R.id.popwnd_cancelBtn);
		popwnd_buttonCaptureImage.setTextColor(changeColorUtil.color());
		popwnd_buttonChooseFromLocal.setTextColor(changeColorUtil.color());
		popwnd_buttonCaptureImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				m_picDownPop.dismiss();
				HashMap<String, String> hashMap = new HashMap<String, String>();
				// Before starting the camera, resets the saved "path" preference entry to an empty
				// string.
				hashMap.put("path", "");
				SPFUtile.saveSharePreferensFinals(hashMap, UserInfoActivity.this);
				managerUtil.onStartPhoto();
			}
		});
		popwnd_buttonChooseFromLocal.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				m_picDownPop.dismiss();
				// The picked image comes back through onActivityResult with request code
				// RESULT_LOCAL_IMAGE.
				managerUtil.choosePictureFromLocal();
			}
		});
		popwnd_cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				m_picDownPop.dismiss();
			}
		});
		// Same full-width, 120 dp bottom popup as the sex picker, anchored to the avatar view.
		m_picDownPop.setParentView(userupd_img_view);
		m_picDownPop.setDimBackGroud(true);
		m_picDownPop.setContentView(m_Dmppw_view);
		m_picDownPop.setWindowSize(DensityUtil.getScreenWidth(this),
				DensityUtil.dip2px(this, 120));
		m_picDownPop.setAnimationStyle(R.style.AnimationBottomUp);
		m_picDownPop.showAsLocation(Gravity.BOTTOM, 0, 0);
	}

	@Override
	@SuppressLint("NewApi")
	@TargetApi(19)
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case ConstGloble.RESULT_LOCAL_IMAGE:
			if (data != null) {
				// The SDK version is checked because DocumentsContract calls need API 19 or
				// higher.
				int sdkVersion = Build.VERSION.SDK_INT;
				Uri path = data.getData();
				Cursor cursor = null;
				String[] proj = { MediaStore.Images.Media.DATA };
				if (path != null) {
					cursor = this.getContentResolver().query(path, proj, null,
							null, null);
					if (cursor == null) {
						// With no cursor for the URI, the URI's own path is used as the file path.
						_sCurrPicPath = path.getPath();

					} else if (sdkVersion >= 19
							&& DocumentsContract.isDocumentUri(
									UserInfoActivity.this, path)
							&& DocumentsContract.getDocumentId(path).contains(":")) {
						// A document id such as "image:42" splits to "42", which is then looked up
						// by _ID among external images to read its DATA column.
						String wholeID = DocumentsContract.getDocumentId(path);
						String id = wholeID.split(":")[1];
						String[] columns = { MediaStore.Images.Media.DATA };
						String sel = MediaStore.Images.Media._ID + "=?";
						Cursor cursor2 = getContentResolver().query(
								MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
								columns, sel, new String[] { id }, null);
						int columnIndex = cursor2.getColumnIndex(columns[0]);
						if (cursor2.moveToFirst()) {
							_sCurrPicPath = cursor2.getString(columnIndex);
						}
						cursor2.close();
					} else {
						// Any other URI is a plain media URI, so its first row's DATA column holds
						// the file path.
						int index = cursor
								.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
						cursor.moveToFirst();
						_sCurrPicPath = cursor.getString(index);
					}
					if (cursor != null) {
						cursor.close();
					}
					// onShowPhoto is called only when a path was found; it receives 1, "1", the
					// avatar view, the current sign and the path.
					if (_sCurrPicPath != null) {
						managerUtil.onShowPhoto(1, "1", userupd_img_view, signs,_sCurrPicPath);
					}
				}

			}
			break;
		case ConstGloble.RESULT_CAMERA_IMAGE:
			// The camera branch passes "2" and an empty path instead of a resolved file, along
			// with the current sign.
			managerUtil.onShowPhoto(1, "2",userupd_img_view, signs,"");
			break;
		default:
			break;
		}

	}

	/**
	 * Takes the relative image path of the uploaded avatar, prefixes it with the image host base
	 * URL and shows it with the application's shared display options.
	 */
	public void success(String imgUrl) {
		Toast.makeText(this, "上传头像成功", Toast.LENGTH_SHORT).show();
		ImageLoader.getInstance().displayImage(
				"http://images.example/" + imgUrl,
				userupd_img_view, applacation.getOptions());
	}

	/**
	 * Member info is requested only after the sign arrives, which chains the two startup requests.
	 */
	public void getSign(String sign) {
		this.signs = sign;
		// 获取用户信息
		GetMemInfoasyn getMemInfoasyn = new GetMemInfoasyn(this);
		getMemInfoasyn.postHttp(mQueue);
	}

	/**
	 * Checks real name, then nickname, then sex; the first empty one shows a single toast and
	 * stops the save.
	 */
	public boolean isFlag() {
		if (TextUtils.isEmpty(name_et.getText().toString().trim())) {
			Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT).show();
			return false;
		} else if (TextUtils.isEmpty(nick_et.getText().toString().trim())) {
			Toast.makeText(this, "请输入昵称", Toast.LENGTH_SHORT).show();
			return false;
		} else if (TextUtils.isEmpty(sex_et.getText().toString().trim())) {
			Toast.makeText(this, "请选择性别", Toast.LENGTH_SHORT).show();
			return false;
		}

		return true;
	}

	public void getInfo(GetMemInfoModel getMemInfoModel) {
		// Shows the scroll view once member data has arrived.
		userupd_scrollview.setVisibility(View.VISIBLE);
		// 性别
		if (getMemInfoModel.getSex().equals("1")) {
			sex_et.setText("男");
		} else if (getMemInfoModel.getSex().equals("2")) {
			sex_et.setText("女");
		}
		// 单位
		organization_et.setText(getMemInfoModel.getOrganization());
		// 工作
		work_et.setText(getMemInfoModel.getJob());
		nick_et.setText(getMemInfoModel.getMemname());
		name_et.setText(getMemInfoModel.getRealname());
		// The avatar is loaded only when the server returned a non-empty file path, so otherwise
		// the view keeps its current image.
		if (!TextUtils.isEmpty(getMemInfoModel.getFilepath())) {
			ImageLoader.getInstance().displayImage(
					"http://images.example/"
							+ getMemInfoModel.getFilepath(), userupd_img_view,
					applacation.getOptions());
		}

	}

	/**
	 * Closes the screen with the same 0x01 result used by both back paths.
	 */
	public void submit() {
		setResult(0x01);
		finish();
	}

}
