/*
 * Lets the user write a post with a title, a summary, up to three pictures and any number of
 * picked files, uploads each chosen item one at a time to COS object storage, then sends the
 * joined storage paths with the text to the server. Picture slots are filled in onActivityResult
 * from picker results 100, 200, 300 and 400, and files from result 106. The publish button checks
 * the input, disables the controls, copies items to local files and starts doUploadFile for
 * pictures or doUploadWJFile for files only. Each upload's success callback starts the next one
 * through the shared count and number fields, and the picture chain hands over to the file chain.
 * Uploads carry the signature that onCreate requests and getSign later stores.
 */
package com.garrezo.zuoye;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.garrezo.MyApplication;
import com.garrezo.R;
import com.garrezo.asyn.GetSignasyn;
import com.garrezo.util.ChangeColorUtil;
import com.garrezo.util.PicUtils;
import com.garrezo.util.SPFUtile;
import com.garrezo.util.Util;
import com.garrezo.viewutil.NoScrollListView;
import com.tencent.cos.COSClient;
import com.tencent.cos.COSClientConfig;
import com.tencent.cos.common.COSEndPoint;
import com.tencent.cos.model.COSRequest;
import com.tencent.cos.model.COSResult;
import com.tencent.cos.model.PutObjectRequest;
import com.tencent.cos.model.PutObjectResult;
import com.tencent.cos.task.listener.IUploadTaskListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

public class UploadingDataActivity extends Activity implements View.OnClickListener {

	/**
	 * The three picture slots, indexed the same as pic_bac, imageViews, pic_id, tv and tv_int.
	 * Each shows a plus icon or its picture as background, and is clickable only while empty.
	 */
	ImageView[] image_bac = new ImageView[3];// 添加图片

	int[] pic_bac = new int[] { R.id.image_sctu_one, R.id.image_sctu_two,
			R.id.image_sctu_three };

	/**
	 * Delete buttons over each slot, visible only while that slot holds a picture.
	 */
	ImageView[] imageViews = new ImageView[3];// 已选图片

	int[] pic_id = new int[] { R.id.imagedelect_sctu_one,
			R.id.imagedelect_sctu_two, R.id.imagedelect_sctu_three };

	TextView[] tv = new TextView[3];

	int[] tv_int = new int[] { R.id.pic_one_text, R.id.pic_two_text,
			R.id.pic_three_text };

	LinearLayout pic_linear;
	EditText ed_headline, ed_sketch;
	Button tv_post_name, leftBtn;

	String pic_one_url, pic_two_url, pic_three_url;
	/**
	 * Filled-slot tally: a single pick adds one, a delete takes one, and a multi pick sets it to
	 * the number of paths returned.
	 */
	int pic_number = 0;
	/**
	 * Local path of the picture in each slot, where "" means empty. Publish reads these to choose
	 * the upload branch and build the upload list.
	 */
	public String one_sub_pic = "", two_sub_pic = "", three_sub_pic = "";
	/**
	 * Set and cleared together with the matching *_sub_pic field.
	 */
	public String one_get_pic = "", two_get_pic = "", three_get_pic = "";

	ChooseWenJianAdapter adapter;
	/**
	 * Parallel to choose_wj_path and appended together on result 106; this list feeds the adapter
	 * and the path list feeds the copies that are uploaded.
	 */
	ArrayList<String> choose_wj_name = new ArrayList<String>();
	ArrayList<String> choose_wj_path = new ArrayList<String>();

	NoScrollListView choose_wenjian_listview;

	MyApplication application;

	TextView tv_photo, tv_file; // 照片 + 文件

	List<getTagListModel> getTagListModels = new ArrayList<getTagListModel>();

	TextView title_text, tv_scwj, wenjian_name;

	ChangeColorUtil changeColorUtil;

	RelativeLayout title_bar_layout; // 标题栏

	/**
	 * In doUploadFile, the index of the picture being uploaded. In doUploadWJFile, the tally of
	 * files finished, compared against the list size. It is reset at publish and again before
	 * files follow pictures.
	 */
	private int count = 0;

	/**
	 * Index of the file doUploadWJFile uploads next; only that method advances it, so it is still
	 * 0 when files follow pictures.
	 */
	private int number = 0;
	// 上传签名
	public String signs;

	// 提交图片地址
	private String submit_picurl = "";
	RequestQueue mQueue;
	/**
	 * Storage path of each uploaded picture in upload order, not slot order, so slots one and
	 * three land in entries 0 and 1.
	 */
	String[] pic_get_url = new String[3];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_uploadingdata);
		application = (MyApplication) getApplicationContext();
		application.addActivity(this);
		initView();
		// The queue must exist before the signature request below, which posts on it. The
		// signature comes back later through getSign.
		mQueue = application.getRequestQueue();
		// 获取签名
		GetSignasyn signasyn = new GetSignasyn(UploadingDataActivity.this);
		signasyn.postHttp(mQueue);
		// Must run after initView, because it colours tv_scwj and wenjian_name, which initView
		// looks up; calling it earlier would throw a NullPointerException.
		changeColer();
	}

	/**
	 * 更换颜色
	 */
	public void changeColer() {
		changeColorUtil = new ChangeColorUtil(this);

		title_bar_layout = (RelativeLayout) findViewById(R.id.title_bar_layout);

		title_bar_layout.setBackgroundColor(changeColorUtil.color());
		tv_scwj.setTextColor(changeColorUtil.color());

		// With the "is_custom" preference set to "1", the file label's left icon is swapped for a
		// picture from ChangeColorUtil. setCompoundDrawables draws with the bounds already set,
		// hence the 40x40 setBounds first.
		if ("1".equals(SPFUtile.getSharePreferensFinals("is_custom", this))) {
			Bitmap b = changeColorUtil.getPic("sczyred_three.png");
			Drawable drawable = new BitmapDrawable(b);
			drawable.setBounds(0, 0, 40, 40);
			tv_scwj.setCompoundDrawables(drawable, null, null, null);

		}

		wenjian_name.setTextColor(changeColorUtil.color());

	}

	@SuppressLint("NewApi")
	private void initView() {
		wenjian_name = (TextView) findViewById(R.id.wenjian_name);
		choose_wenjian_listview = (NoScrollListView) findViewById(R.id.choose_wenjian_listview);
		choose_wenjian_listview.setFocusable(false);
		// The adapter shows choose_wj_name; onActivityResult reloads it after each picked file.
		adapter = new ChooseWenJianAdapter(UploadingDataActivity.this,
				choose_wj_name);
		choose_wenjian_listview.setAdapter(adapter);
		pic_linear = (LinearLayout) findViewById(R.id.pic_linear);
		// 添加图片
		for (int i = 0; i < imageViews.length; i++) {
			imageViews[i] = (ImageView) findViewById(pic_id[i]);
			imageViews[i].setOnClickListener(this);
			image_bac[i] = (ImageView) findViewById(pic_bac[i]);
			image_bac[i].setOnClickListener(this);
			tv[i] = (TextView) findViewById(tv_int[i]);
		}
		ed_headline = (EditText) findViewById(R.id.ed_headline);
		ed_sketch = (EditText) findViewById(R.id.ed_sketch);
		tv_post_name = (Button) findViewById(R.id.rightBtn);
		title_text = (TextView) findViewById(R.id.title_text);
		tv_scwj = (TextView) findViewById(R.id.tv_scwj);
		tv_scwj.setOnClickListener(this);
		leftBtn = (Button) findViewById(R.id.leftBtn);
		leftBtn.setOnClickListener(this);
		title_text.setText("上传资料");
		tv_post_name.setText("发表");
		// setBackground needs API 16, which is why this method suppresses NewApi.
		tv_post_name.setBackground(null);
		tv_post_name.setVisibility(android.view.View.VISIBLE);
		tv_post_name.setOnClickListener(this);

		tv_photo = (TextView) findViewById(R.id.tv_photo);
		tv_file = (TextView) findViewById(R.id.tv_file);
		tv_photo.setOnClickListener(this);
		tv_file.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		case R.id.tv_photo:
			// 添加图片
			intent = new Intent(UploadingDataActivity.this,
					MultiImageSelectorActivity.class);
			// Multi picker with type "3"; its result 100 fills slots from the first one onward.
			intent.putExtra("type", "3");
			startActivityForResult(intent, 100);
			break;
		case R.id.tv_file:
			// 添加文件
			intent = new Intent(UploadingDataActivity.this,
					WenJianListActivity.class);
			startActivityForResult(intent, 106);
			break;
		// Each slot opens a single picker (type "1") with its own request code, 200, 300 or 400,
		// so onActivityResult knows which slot to fill.
		case R.id.image_sctu_one:
			intent = new Intent(UploadingDataActivity.this,
					MultiImageSelectorActivity.class);
			intent.putExtra("type", "1");
			startActivityForResult(intent, 200);
			break;
		case R.id.image_sctu_two:
			intent = new Intent(UploadingDataActivity.this,
					MultiImageSelectorActivity.class);
			intent.putExtra("type", "1");
			startActivityForResult(intent, 300);
			break;
		case R.id.image_sctu_three:
			intent = new Intent(UploadingDataActivity.this,
					MultiImageSelectorActivity.class);
			intent.putExtra("type", "1");
			startActivityForResult(intent, 400);
			break;
		// Returns slot one to empty: clickable again, plus icon restored and both paths cleared,
		// so publish skips it.
		case R.id.imagedelect_sctu_one:
			image_bac[0].setClickable(true);
			imageViews[0].setVisibility(android.view.View.GONE);
			image_bac[0].setBackgroundResource(R.drawable.jiahao_three);
			pic_number--;
			one_sub_pic = "";
			one_get_pic = "";
			break;
		case R.id.imagedelect_sctu_two:
			image_bac[1].setClickable(true);
			imageViews[1].setVisibility(android.view.View.GONE);
			image_bac[1].setBackgroundResource(R.drawable.jiahao_three);
			pic_number--;
			two_sub_pic = "";
			two_get_pic = "";
			break;
		case R.id.imagedelect_sctu_three:
			image_bac[2].setClickable(true);
			imageViews[2].setVisibility(android.view.View.GONE);
			image_bac[2].setBackgroundResource(R.drawable.jiahao_three);
			pic_number--;
			three_sub_pic = "";
			three_get_pic = "";
			break;
		case R.id.rightBtn:
			// The title is trimmed before the check but the summary is not, so a summary of spaces
			// passes.
			if (TextUtils.isEmpty(ed_headline.getText().toString().trim())) {
				Toast.makeText(UploadingDataActivity.this, "请输入标题", Toast.LENGTH_LONG).show();
				return;
			}
			if (TextUtils.isEmpty(ed_sketch.getText().toString())) {
				Toast.makeText(UploadingDataActivity.this, "请输入简述", Toast.LENGTH_LONG).show();
				return;
			}
			// At least one picture or one picked file is required.
			if (TextUtils.isEmpty(one_sub_pic)
					&& TextUtils.isEmpty(two_sub_pic)
					&& TextUtils.isEmpty(three_sub_pic)
					&& choose_wj_name.size() <= 0) {
				Toast.makeText(UploadingDataActivity.this, "请选择要上传的文件", Toast.LENGTH_LONG)
						.show();
				return;
			}

			// Locks every control so the slot paths and file lists stay fixed while the
			// asynchronous upload chain reads them.
			leftBtn.setEnabled(false);
			tv_scwj.setEnabled(false);
			tv_post_name.setEnabled(false);
			tv_photo.setEnabled(false);
			tv_file.setEnabled(false);
			for (int i = 0; i < imageViews.length; i++) {
				imageViews[i].setEnabled(false);
				image_bac[i].setEnabled(false);
			}
			count = 0;
			number = 0;
			tv_post_name.setClickable(false);

			// With no picture, the files upload directly; otherwise pictures go first and
			// doUploadFile chains the files afterwards.
			if (TextUtils.isEmpty(one_sub_pic)
					&& TextUtils.isEmpty(two_sub_pic)
					&& TextUtils.isEmpty(three_sub_pic)) {
				// 文件上传
				ArrayList<String> list = new ArrayList<String>();
				for (int i = 0; i < choose_wj_path.size(); i++) {

					String file_name = new File(choose_wj_path.get(i)).getName();
					// Takes the extension for PicUtils.saveFile, e.g. "notes.pdf" gives "pdf";
					// with no dot, lastIndexOf gives -1 and the whole name is kept.
					String fileName = file_name.substring(file_name
							.lastIndexOf(".") + 1);
					// A file that fails to copy ends the submit as a failed upload does, so
					// list always matches choose_wj_path.
					try {
						list.add(PicUtils.saveFile(
								UploadingDataActivity.this,
								choose_wj_path.get(i), fileName));
					} catch (IOException e) {
						e.printStackTrace();
						Toast.makeText(UploadingDataActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
						error();
						return;
					}

				}
				// The copies are uploaded; choose_wj_path only sets how many names are joined into
				// submit_picurl at the end.
				doUploadWJFile(list, false, choose_wj_path);
			} else {
				// 图片上传
				ArrayList<String> list = new ArrayList<String>();
				// Skips empty slots, so the list is compacted: pictures in slots one and three
				// give a two-entry list.
				for (int i = 0; i < 3; i++) {
					if (i == 0) {
						if (!TextUtils.isEmpty(one_sub_pic)) {
							list.add(PicUtils.saveBitmap(
									UploadingDataActivity.this, one_sub_pic));
						}
					}
					if (i == 1) {
						if (!TextUtils.isEmpty(two_sub_pic)) {
							list.add(PicUtils.saveBitmap(
									UploadingDataActivity.this, two_sub_pic));
						}
					}
					if (i == 2) {
						if (!TextUtils.isEmpty(three_sub_pic)) {
							list.add(PicUtils.saveBitmap(
									UploadingDataActivity.this, three_sub_pic));

						}
					}
				}
				// The same list serves as both arguments.
				doUploadFile(list, false, list);

			}

			break;
		}
	}

	/**
	 * Sets the drawable at its natural size as the view's left icon.
	 */
	public void leftimage(int icon, TextView view) {
		Drawable drawable = getResources().getDrawable(icon);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		view.setCompoundDrawables(drawable, null, null, null);
	}

	@Override
	@SuppressLint("NewApi")
	@TargetApi(19)
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A picker closed without a result can deliver null data; returning leaves every slot and
		// list unchanged.
		if (data == null) {
			return;
		}
		// Read for every request code; result 106 uses the "path" and "name" extras instead.
		ArrayList<String> path = data.getStringArrayListExtra("select_result");
		switch (requestCode) {
		// A single pick fills slot one with the first path, scaled by PicUtils.MaxBitMap, and
		// locks the slot until its delete button is pressed.
		case 200:
			image_bac[0]
					.setBackgroundDrawable(new BitmapDrawable(PicUtils.MaxBitMap(
							BitmapFactory
									.decodeFile(path.get(0).toString()), true)));
			pic_number++;
			imageViews[0].setVisibility(android.view.View.VISIBLE);
			image_bac[0].setClickable(false);
			one_sub_pic = path.get(0).toString();
			one_get_pic = path.get(0).toString();

			break;
		case 300:
			image_bac[1]
					.setBackgroundDrawable(new BitmapDrawable(PicUtils.MaxBitMap(
							BitmapFactory
									.decodeFile(path.get(0).toString()), true)));

			pic_number++;
			imageViews[1].setVisibility(android.view.View.VISIBLE);
			image_bac[1].setClickable(false);
			two_sub_pic = path.get(0).toString();
			two_get_pic = path.get(0).toString();
			break;
		case 400:
			image_bac[2]
					.setBackgroundDrawable(new BitmapDrawable(PicUtils.MaxBitMap(
							BitmapFactory
									.decodeFile(path.get(0).toString()), true)));

			pic_number++;
			imageViews[2].setVisibility(android.view.View.VISIBLE);
			image_bac[2].setClickable(false);
			three_sub_pic = path.get(0).toString();
			three_get_pic = path.get(0).toString();
			break;
		case 100:
			// 数据回传处理
			tv_photo.setClickable(false);
			pic_linear.setVisibility(android.view.View.VISIBLE);
			for (int i = 0; i < path.size(); i++) {
				image_bac[i]
						.setBackgroundDrawable(new BitmapDrawable(PicUtils.MaxBitMap(
								BitmapFactory.decodeFile(path.get(i)
										.toString()), true)));

				pic_number = i + 1;
				imageViews[i].setVisibility(android.view.View.VISIBLE);
				image_bac[i].setClickable(false);
				if (i == 0) {
					one_sub_pic = path.get(i).toString();
					one_get_pic = path.get(i).toString();
				} else if (i == 1) {
					two_sub_pic = path.get(i).toString();
					two_get_pic = path.get(i).toString();
				} else if (i == 2) {
					three_sub_pic = path.get(i).toString();
					three_get_pic = path.get(i).toString();
				}
			}

			break;
		case 106:
			// Appends the same pick to both lists at the same index; a repeated pick is added
			// again.
			choose_wj_path.add(data.getStringExtra("path"));
			choose_wj_name.add(data.getStringExtra("name"));
			// 选中文件的展示
			adapter.reloadData(choose_wj_name);
			adapter.notifyDataSetChanged();
			break;
		}
	}

	public void success() {
		finish();
	}

	// 上传文件逻辑处理
	public void doUploadWJFile(final ArrayList<String> geturl,
			final boolean hashImage, final ArrayList<String> url) {

		COSClientConfig config = new COSClientConfig();
		config.setEndPoint(COSEndPoint.COS_SH);
		// A new client and request are built for every file, using the COS_SH endpoint.
		COSClient autoSvr = new COSClient(UploadingDataActivity.this,
				"YOUR_COS_APP_ID", config, "null");
		final String cosPath;

		// A copy named x.pdf with class_id 7 goes to "/wealth/doc/7/x.pdf", so two files with the
		// same name share one path.
		cosPath = "/wealth/doc/" + getIntent().getStringExtra("class_id")
				+ "/" + new File(geturl.get(number).toString()).getName();


		PutObjectRequest putObjectRequest = new PutObjectRequest();
		putObjectRequest.setBucket("YOUR_COS_BUCKET");
		putObjectRequest.setCosPath(cosPath);
		putObjectRequest.setSrcPath(geturl.get(number).toString());
		putObjectRequest.setSign(signs);
		putObjectRequest.setListener(new IUploadTaskListener() {
			@Override
			public void onCancel(COSRequest arg0, COSResult arg1) {
				// A cancel is tallied like a failure and then closes the activity.
				count++;
				number++;
				Toast.makeText(UploadingDataActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
				error();
			}

			@Override
			public void onFailed(COSRequest arg0, COSResult arg1) {
				count++;
				number++;
				Toast.makeText(UploadingDataActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
				error();
			}

			@Override
			public void onProgress(COSRequest arg0, long arg1, long arg2) {

			}

			@Override
			public void onSuccess(COSRequest arg0, COSResult arg1) {
				// 文件上传成功后返回的结果
				PutObjectResult result = (PutObjectResult) arg1;
				// A null result neither advances nor ends the chain.
				if (result != null) {
					count++; // 成功加1
					number++;
					// 还有未上传的文件就继续上传
					if (count < geturl.size()) {
						doUploadWJFile(geturl, false, url);
					} else {
						// Loops over url's size but reads names from geturl; the two match in
						// length because one copy is made per path. When pictures came first,
						// submit_picurl is already set, so each file path is added after a comma.
						for (int i = 0; i < url.size(); i++) {
							if (!TextUtils.isEmpty(submit_picurl)) {
								submit_picurl = submit_picurl
										+ ","
										+ "/wealth/doc/"
										+ getIntent().getStringExtra("class_id")
										+ "/"
										+ new File(geturl.get(i).toString())
												.getName();
							} else {
								submit_picurl = submit_picurl
										+ "/wealth/doc/"
										+ getIntent().getStringExtra("class_id")
										+ "/"
										+ new File(geturl.get(i).toString())
												.getName();
							}
						}
						NewWealthDocumentAsyn asyn = new NewWealthDocumentAsyn(
								UploadingDataActivity.this);
						// Title and summary are URI-encoded before the post; the joined paths are
						// sent as they are.
						asyn.postHttp(
								mQueue,
								getIntent().getStringExtra("class_id"),
								Uri.encode(ed_headline.getText().toString()),
								Uri.encode(ed_sketch.getText().toString()),
								submit_picurl);

					}
				}

			}
		});
		autoSvr.putObject(putObjectRequest);
	}

	// 上传图片逻辑处理
	public void doUploadFile(final ArrayList<String> geturl,
			final boolean hashImage, final ArrayList<String> url) {

		// Uploads geturl.get(count), records its storage path in pic_get_url at that same index,
		// then recurses until every picture is sent. It then joins the recorded paths and either
		// starts the file chain or posts the document.
		COSClientConfig config = new COSClientConfig();
		config.setEndPoint(COSEndPoint.COS_SH);
		COSClient autoSvr = new COSClient(UploadingDataActivity.this,
				"YOUR_COS_APP_ID", config, "null");
		final String cosPath;

		cosPath = "/wealth/doc/" + getIntent().getStringExtra("class_id")
				+ "/" + new File(geturl.get(count).toString()).getName();


		PutObjectRequest putObjectRequest = new PutObjectRequest();
		putObjectRequest.setBucket("YOUR_COS_BUCKET");
		putObjectRequest.setCosPath(cosPath);
		putObjectRequest.setSrcPath(geturl.get(count).toString());
		putObjectRequest.setSign(signs);
		putObjectRequest.setListener(new IUploadTaskListener() {
			@Override
			public void onCancel(COSRequest arg0, COSResult arg1) {
				count++;
				Toast.makeText(UploadingDataActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
				error();
			}

			@Override
			public void onFailed(COSRequest arg0, COSResult arg1) {
				count++;
				Toast.makeText(UploadingDataActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
				error();
			}

			@Override
			public void onProgress(COSRequest arg0, long arg1, long arg2) {

			}

			@Override
			public void onSuccess(COSRequest arg0, COSResult arg1) {
				// 文件上传成功后返回的结果
				PutObjectResult result = (PutObjectResult) arg1;
				if (result != null) {
					// count is 0, 1 or 2, because the publish step builds at most three entries.
					if (count == 0) {
						pic_get_url[0] = "/wealth/doc/"
								+ getIntent().getStringExtra("class_id") + "/"
								+ new File(geturl.get(0).toString()).getName();
					} else if (count == 1) {
						pic_get_url[1] = "/wealth/doc/"
								+ getIntent().getStringExtra("class_id") + "/"
								+ new File(geturl.get(1).toString()).getName();
					} else if (count == 2) {
						pic_get_url[2] = "/wealth/doc/"
								+ getIntent().getStringExtra("class_id") + "/"
								+ new File(geturl.get(2).toString()).getName();
					}
					count++; // 成功加1
					// 还有未上传的图片就继续上传
					if (count < geturl.size()) {
						doUploadFile(geturl, false, url);
					} else {
						// Joins non-empty entries in order, e.g. a.jpg and b.jpg with class_id 7
						// give "/wealth/doc/7/a.jpg,/wealth/doc/7/b.jpg".
						for (int i = 0; i < 3; i++) {
							if (!TextUtils.isEmpty(pic_get_url[i])) {
								if (!TextUtils.isEmpty(submit_picurl)) {
									submit_picurl = submit_picurl + ","
											+ pic_get_url[i];
								} else {
									submit_picurl = submit_picurl + pic_get_url[i];
								}
							}
						}

						// 有选中文件时继续上传文件
						if (choose_wj_name.size() > 0) {
							ArrayList<String> list = new ArrayList<String>();
							for (int i = 0; i < choose_wj_path.size(); i++) {

								String file_name = new File(choose_wj_name.get(i))
										.getName();
								String fileName = file_name.substring(file_name
										.lastIndexOf(".") + 1);
								// The copy holds the file's content, as in the files-only branch.
								try {
									list.add(PicUtils.saveFile(
											UploadingDataActivity.this,
											choose_wj_path.get(i), fileName));
								} catch (IOException e) {
									e.printStackTrace();
									Toast.makeText(UploadingDataActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
									error();
									return;
								}

							}
							// doUploadWJFile compares count with its own list size, so the picture
							// tally must start from zero again; number is already 0.
							count = 0;
							doUploadWJFile(list, false, choose_wj_path);
						} else {
							// With pictures only, the document is posted straight after the last
							// picture.
							NewWealthDocumentAsyn asyn = new NewWealthDocumentAsyn(
									UploadingDataActivity.this);
							asyn.postHttp(
									mQueue,
									getIntent().getStringExtra("class_id"),
									Uri.encode(ed_headline.getText().toString()),
									Uri.encode(ed_sketch.getText().toString()),
									submit_picurl);

						}

					}
				}

			}
		});
		autoSvr.putObject(putObjectRequest);
	}

	/**
	 * Stores the upload signature; only uploads started after this carry it.
	 */
	public void getSign(String sign) {
		signs = sign;
	}

	/**
	 * Used once a post completes, unlike error and success, which close without a result.
	 */
	public void add() {
		// 删除提交过服务器上的图片
		Util.deleteFile(new File(Environment.getExternalStorageDirectory()
				+ "/ds"));
		Intent intent = new Intent();
		// Result code 100 with an empty intent lets the starting activity tell a completed post
		// from a plain close.
		setResult(100, intent);
		finish();
	}

	/**
	 * Closes without setting a result, so the caller gets the default RESULT_CANCELED.
	 */
	public void error() {
		finish();
	}

}
