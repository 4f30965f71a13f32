/*
 * Runs the homework submission screen. The user enters a title, picks teachers, and picks up to
 * three photos and any number of files. On submit, each photo and then each file is uploaded to
 * COS storage one at a time, and each upload's success callback starts the next one. The remote
 * paths are joined with commas into submit_picurl, which NewWorkAsyn posts with the title, teacher
 * ids and class id. The chain shares the count, number, submit_picurl and signs fields; every
 * upload request sends signs, which getSign stores.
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
import android.os.Build;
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

/**
 * Also handles every click on the screen; onClick routes each click by view id.
 */
public class UploadingDataTwoActivity extends Activity implements View.OnClickListener {

	Button leftBtn;
	TextView title_text;
	TextView tv_scwj, tv_choose;
	Button tv_post_name;
	EditText ed_headline;
	RelativeLayout tv_kong;
	RequestQueue mQueue;
	MyApplication application;

	/**
	 * The three photo slots use parallel arrays: index i pairs the image_bac[i] preview/add
	 * button, the imageViews[i] delete marker and tv[i], all found by the ids at the same index.
	 */
	ImageView image_bac[] = new ImageView[3];
	int pic_bac[] = { R.id.image_sctu_one, R.id.image_sctu_two,
			R.id.image_sctu_three };
	ImageView imageViews[] = new ImageView[3];
	int pic_id[] = { R.id.imagedelect_sctu_one, R.id.imagedelect_sctu_two,
			R.id.imagedelect_sctu_three };

	TextView tv[] = new TextView[3];
	int tv_int[] = { R.id.pic_one_text, R.id.pic_two_text, R.id.pic_three_text };
	String pic_two_url;
	String pic_three_url;
	String pic_one_url;
	TextView tv_photo, tv_file;
	LinearLayout pic_linear;
	TextView wenjian_name;
	NoScrollListView choose_wenjian_listview;
	ChooseWenJianAdapter adapter;
	ArrayList<String> choose_wj_name = new ArrayList<String>();
	ArrayList<String> choose_wj_path = new ArrayList<String>();
	RelativeLayout title_bar_layout;
	ChangeColorUtil changeColorUtil;
	TextView teacher_name;
	List<TeacherListBean> list_bean;

	/**
	 * Stays empty until the teacher picker returns, and submit refuses to start while it is empty.
	 */
	String teacher_mem_ids = "";
	/**
	 * Rises when a slot is filled and falls when one is deleted; the multi-select result sets it
	 * to the number of photos returned.
	 */
	int pic_number = 0;
	/**
	 * Each holds the local path of the photo in one slot, and an empty string means the slot is
	 * free; submit checks these to decide whether there are photos to upload.
	 */
	public String one_sub_pic = "";
	public String two_sub_pic = "";
	public String three_sub_pic = "";

	/**
	 * Set and cleared together with the matching *_sub_pic field.
	 */
	public String one_get_pic = "";
	public String two_get_pic = "";
	public String three_get_pic = "";

	List<getTagListModel> getTagListModels = new ArrayList<getTagListModel>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_uploadingdata_two);
		application = (MyApplication) getApplicationContext();
		application.addActivity(this);
		mQueue = application.getRequestQueue();
		initView();
		new GetSignasyn(this).postHttp(mQueue);
		changeColer();

	}

	/**
	 * Needs tv_choose, tv_scwj and wenjian_name to be already set by initView, or the setTextColor
	 * calls fail on null.
	 */
	public void changeColer() {
		changeColorUtil = new ChangeColorUtil(this);
		title_bar_layout = (RelativeLayout) findViewById(R.id.title_bar_layout);
		title_bar_layout.setBackgroundColor(changeColorUtil.color());

		tv_choose.setTextColor(changeColorUtil.color());

		tv_scwj.setTextColor(changeColorUtil.color());
		// When the "is_custom" preference is "1", the icon comes from ChangeColorUtil.getPic.
		// Bounds of 40 by 40 are set because setCompoundDrawables draws a drawable only at its own
		// bounds.
		if ("1".equals(SPFUtile.getSharePreferensFinals("is_custom", this))) {
			Bitmap bitmap = ChangeColorUtil.getPic("sczyred_three.png");
			Drawable drawable = new BitmapDrawable(bitmap);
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

		adapter = new ChooseWenJianAdapter(this, choose_wj_name);

		choose_wenjian_listview.setAdapter(adapter);
		teacher_name = (TextView) findViewById(R.id.teacher_name);
		pic_linear = (LinearLayout) findViewById(R.id.pic_linear);
		for (int i = 0; i < imageViews.length; i++) {
			imageViews[i] = (ImageView) findViewById(pic_id[i]);

			imageViews[i].setOnClickListener(this);
			image_bac[i] = (ImageView) findViewById(pic_bac[i]);
			image_bac[i].setOnClickListener(this);
			tv[i] = (TextView) findViewById(tv_int[i]);

		}
		tv_kong = (RelativeLayout) findViewById(R.id.tv_kong_two);
		ed_headline = (EditText) findViewById(R.id.ed_headline_two);
		tv_post_name = (Button) findViewById(R.id.rightBtn);
		// setBackground needs API 16, which is why the method carries the NewApi suppression.
		tv_post_name.setBackground(null);
		title_text = (TextView) findViewById(R.id.title_text);
		tv_scwj = (TextView) findViewById(R.id.tv_scwj_two);
		tv_choose = (TextView) findViewById(R.id.tv_choose_two);
		leftBtn = (Button) findViewById(R.id.leftBtn);
		title_text.setText("写作业");
		tv_post_name.setText("提交");
		tv_post_name.setVisibility(View.VISIBLE);

		tv_photo = (TextView) findViewById(R.id.tv_photo_two);
		tv_file = (TextView) findViewById(R.id.tv_file_two);
		leftBtn.setOnClickListener(this);
		tv_choose.setOnClickListener(this);
		tv_scwj.setOnClickListener(this);
		tv_post_name.setOnClickListener(this);
		tv_photo.setOnClickListener(this);
		tv_file.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.tv_photo_two:

			Intent intent = new Intent(this, MultiImageSelectorActivity.class);
			// The selector gets type "3" here and "1" from the slot buttons; onActivityResult
			// reads up to three results for code 100 but only the first for the slot codes.
			intent.putExtra("type", "3");

			startActivityForResult(intent, 100);

			break;
		case R.id.tv_file_two:
			Intent wenjian_intent = new Intent(this, WenJianListActivity.class);
			startActivityForResult(wenjian_intent, 106);
			break;
		case R.id.rightBtn:
			// Checks run in order: title, teacher, then at least one photo or file. The first
			// check that fails shows a toast and returns before any control is disabled.
			if (TextUtils.isEmpty(ed_headline.getText().toString().trim())) {

				Toast.makeText(this, "请输入标题", Toast.LENGTH_LONG).show();
				return;
			}

			if (TextUtils.isEmpty(teacher_mem_ids)) {
				Toast.makeText(this, "请选择老师", Toast.LENGTH_LONG).show();
				return;
			}

			if (TextUtils.isEmpty(one_sub_pic) && TextUtils.isEmpty(two_sub_pic)
					&& TextUtils.isEmpty(three_sub_pic)
					&& choose_wj_name.size() <= 0) {
				Toast.makeText(this, "请选择要上传的文件", Toast.LENGTH_LONG).show();
				return;
			}

			// Locks every control so that nothing can be submitted again or changed while the
			// upload chain runs; nothing in this class enables them again.
			leftBtn.setEnabled(false);
			tv_choose.setEnabled(false);
			tv_scwj.setEnabled(false);
			tv_post_name.setEnabled(false);
			tv_photo.setEnabled(false);
			tv_file.setEnabled(false);
			for (int i = 0; i < imageViews.length; i++) {
				imageViews[i].setEnabled(false);
				image_bac[i].setEnabled(false);
			}

			// Both counters are fields that index the lists in the upload callbacks, so they must
			// start at 0 for each chain.
			count = 0;
			number = 0;
			// With no photos, the files are uploaded directly.
			if (TextUtils.isEmpty(one_sub_pic)
					&& TextUtils.isEmpty(two_sub_pic)
					&& TextUtils.isEmpty(three_sub_pic)) {

				ArrayList<String> fiele_path = new ArrayList<String>();
				for (int i = 0; i < choose_wj_path.size(); i++) {
					File file = new File(choose_wj_path.get(i));
					String file_name = file.getName();

					// Takes the extension for the copy. For "report.v2.pdf", lastIndexOf finds the
					// last dot, giving "pdf". A name with no dot gives -1 + 1 = 0, so the whole
					// name is used.
					String prefix = file_name.substring(file_name
							.lastIndexOf(".") + 1);

					try {
						String filepath = PicUtils.saveFile(this,
								choose_wj_path.get(i), prefix);

						fiele_path.add(filepath);
					} catch (IOException e) {
						e.printStackTrace();
						Toast.makeText(this, "上传失败", Toast.LENGTH_SHORT).show();
						error();
						return;
					}

				}
				// Uploads the copies; choose_wj_path is passed only for its size, which matches
				// the copies because there is one copy per entry.
				doUploadWJFile(fiele_path, false, choose_wj_path);
				return;
			}
			// Collects photos in slot order and skips empty slots. With slots one and three
			// filled, picpath holds two entries at indices 0 and 1.
			ArrayList<String> picpath = new ArrayList<String>();
			for (int i = 0; i < 3; i++) {
				if (i == 0) {
					if (!TextUtils.isEmpty(one_sub_pic)) {
						String p = PicUtils.saveBitmap(this, one_sub_pic);

						picpath.add(p);
					}
				}
				if (i == 1) {
					if (!TextUtils.isEmpty(two_sub_pic)) {
						String p = PicUtils.saveBitmap(this, two_sub_pic);

						picpath.add(p);
					}
				}

				if (i == 2) {
					if (!TextUtils.isEmpty(three_sub_pic)) {
						String p = PicUtils.saveBitmap(this, three_sub_pic);

						picpath.add(p);
					}
				}
			}
			// Passes the same list as both source and size reference.
			doUploadFile(picpath, false, picpath);
			break;

		case R.id.leftBtn:
			finish();
			break;
		case R.id.tv_choose_two:
			// The teacher list comes from the launching intent, and the picker opens only when it
			// has at least two entries.
			list_bean = (List<TeacherListBean>) getIntent()
					.getSerializableExtra("list_teachertwo");
			if (list_bean.size() >= 2) {
				Intent sitIntent = new Intent(this,
						CaisiTiJiaoObjectActivity.class);
				sitIntent.putExtra("type", "true");
				sitIntent.putExtra("class_id",
						getIntent().getStringExtra("class_id"));
				startActivityForResult(sitIntent, 1000);
			} else {
				Toast.makeText(this, "暂无老师可选", Toast.LENGTH_LONG).show();
			}

			break;
		case R.id.imagedelect_sctu_one:

			// Deleting a slot reverses a pick: the add button works again, the marker hides, the
			// plus background returns, the count drops and both path fields are cleared.
			image_bac[0].setClickable(true);
			imageViews[0].setVisibility(View.GONE);
			image_bac[0].setBackgroundResource(R.drawable.jiahao_three);
			pic_number = pic_number - 1;
			one_sub_pic = "";
			one_get_pic = "";
			break;
		case R.id.imagedelect_sctu_two:

			image_bac[1].setClickable(true);
			imageViews[1].setVisibility(View.GONE);
			image_bac[1].setBackgroundResource(R.drawable.jiahao_three);
			pic_number = pic_number - 1;
			two_sub_pic = "";
			two_get_pic = "";
			break;
		case R.id.imagedelect_sctu_three:

			image_bac[2].setClickable(true);
			imageViews[2].setVisibility(View.GONE);
			image_bac[2].setBackgroundResource(R.drawable.jiahao_three);
			pic_number = pic_number - 1;
			three_sub_pic = "";
			three_get_pic = "";
			break;
		case R.id.image_sctu_one:

			// Each slot starts the selector with its own request code so that the result lands in
			// that slot.
			Intent intentone = new Intent(this,
					MultiImageSelectorActivity.class);
			intentone.putExtra("type", "1");

			startActivityForResult(intentone, 200);
			break;
		case R.id.image_sctu_two:

			Intent intenttwo = new Intent(this,
					MultiImageSelectorActivity.class);
			intenttwo.putExtra("type", "1");

			startActivityForResult(intenttwo, 300);
			break;
		case R.id.image_sctu_three:
			Intent intentthree = new Intent(this,
					MultiImageSelectorActivity.class);
			intentthree.putExtra("type", "1");

			startActivityForResult(intentthree, 400);
			break;
		default:
			break;
		}
	}

	/**
	 * Sets a resource as the left compound drawable at its minimum width and height, because
	 * setCompoundDrawables needs bounds already set.
	 */
	public void leftimage(int resid, TextView tv) {
		Drawable drawable = getResources().getDrawable(resid);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		tv.setCompoundDrawables(drawable, null, null, null);
	}

	@Override
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.KITKAT)
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A picker that returns no Intent skips every branch, so nothing changes.
		if (data == null) {
			return;
		}
		// Stops further clicks on tv_photo, then fills slots from index 0 in the order returned.
		// With two results, slots one and two are filled and pic_number ends at 2.
		if (requestCode == 100) {
			tv_photo.setClickable(false);
			List<String> resultList = data.getStringArrayListExtra("select_result");
			pic_linear.setVisibility(View.VISIBLE);
			for (int i = 0; i < resultList.size(); i++) {
				// Each path is decoded to a Bitmap and passed through PicUtils.MaxBitMap before it
				// becomes the slot's preview background.
				image_bac[i].setBackgroundDrawable(new BitmapDrawable(
						PicUtils.MaxBitMap(BitmapFactory
								.decodeFile(resultList.get(i).toString()),
								true)));
				pic_number = i + 1;
				imageViews[i].setVisibility(View.VISIBLE);
				image_bac[i].setClickable(false);
				if (i == 0) {
					one_sub_pic = resultList.get(i).toString();
					one_get_pic = resultList.get(i).toString();
				} else if (i == 1) {
					two_sub_pic = resultList.get(i).toString();
					two_get_pic = resultList.get(i).toString();
				} else if (i == 2) {
					three_sub_pic = resultList.get(i).toString();
					three_get_pic = resultList.get(i).toString();
				}

			}

		}
		// A slot pick uses only the first result, adds one to pic_number and locks the slot's add
		// button until the photo is deleted.
		if (requestCode == 200) {
			List<String> resultList = data.getStringArrayListExtra("select_result");

			image_bac[0].setBackgroundDrawable(new BitmapDrawable(
					PicUtils.MaxBitMap(
							BitmapFactory.decodeFile(resultList.get(0)
									.toString()), true)));
			pic_number = pic_number + 1;

			one_sub_pic = resultList.get(0).toString();
			imageViews[0].setVisibility(View.VISIBLE);
			image_bac[0].setClickable(false);
			one_get_pic = resultList.get(0).toString();
		}
		if (requestCode == 300) {
			List<String> resultList = data.getStringArrayListExtra("select_result");
			image_bac[1].setBackgroundDrawable(new BitmapDrawable(
					PicUtils.MaxBitMap(
							BitmapFactory.decodeFile(resultList.get(0)
									.toString()), true)));
			pic_number = pic_number + 1;
			imageViews[1].setVisibility(View.VISIBLE);
			image_bac[1].setClickable(false);

			two_sub_pic = resultList.get(0).toString();

			two_get_pic = resultList.get(0).toString();

		}
		if (requestCode == 400) {

			List<String> resultList = data.getStringArrayListExtra("select_result");

			image_bac[2].setBackgroundDrawable(new BitmapDrawable(
					PicUtils.MaxBitMap(
							BitmapFactory.decodeFile(resultList.get(0)
									.toString()), true)));
			pic_number = pic_number + 1;
			imageViews[2].setVisibility(View.VISIBLE);
			image_bac[2].setClickable(false);

			three_sub_pic = resultList.get(0).toString();

			three_get_pic = resultList.get(0).toString();

		}

		// The path and the name are appended to parallel lists, so the same index refers to the
		// same file; the adapter is reloaded with the names.
		if (requestCode == 106) {
			// 选择的是文件

			choose_wj_path.add(data.getStringExtra("path"));

			choose_wj_name.add(data.getStringExtra("name"));
			adapter.reloadData(choose_wj_name);
			adapter.notifyDataSetChanged();

		}

		// A new teacher choice replaces any earlier ids; the name label is shown only when a
		// non-empty name comes back.
		if (requestCode == 1000) {
			// 选择老师
			teacher_mem_ids = data.getStringExtra("value");
			if (!TextUtils.isEmpty(data.getStringExtra("name"))) {
				teacher_name.setVisibility(View.VISIBLE);
				teacher_name.setText(data.getStringExtra("name"));
			}

		}

	}

	/**
	 * Just closes the screen.
	 */
	public void success() {
		finish();
	}

	/**
	 * Every failure path in the upload chains ends here and closes the screen.
	 */
	public void error() {
		finish();
	}

	/**
	 * Set by getSign and sent with every put request; it stays null until getSign is called.
	 */
	public String signs;

	public void getSign(String signature) {
		signs = signature;
	}

	/**
	 * In the photo chain this is both the list index and the progress count; in the file chain it
	 * counts finished uploads.
	 */
	private int count = 0;

	/**
	 * Only the file chain uses this, as its list index. onClick resets it and the photo chain
	 * never changes it, so file uploads start at index 0.
	 */
	private int number = 0;

	public void doUploadWJFile(final ArrayList<String> geturl,
			boolean is_online,
			final ArrayList<String> url) {
		
				COSClientConfig cos = new COSClientConfig();
		 //初始化cos
				cos.setEndPoint(COSEndPoint.COS_SH);
				COSClient cos1 = new COSClient(this, "YOUR_APP_ID", cos, "null");
				 // The remote key comes from the local copy's name, not the picked file's name.
				 String path="/wealth/work/"+getIntent().getStringExtra("class_id")+"/"
				+new File(geturl.get(number).toString())
						.getName();
		PutObjectRequest request = new PutObjectRequest();
		request.setBucket("your-bucket");
		request.setCosPath(path);// 根据Bucket下的绝对COS路径，发送请求上传文件
		request.setSrcPath(geturl.get(number).toString());// 上传文件的本地路径
		request.setSign(signs);// APP自己从自己后台获取
		request.setListener(new IUploadTaskListener() {

					@Override
					public void onSuccess(COSRequest request, COSResult result) {
					
						// Both counters advance only when the cast result is non-null; otherwise
						// the chain stops without posting.
						PutObjectResult result1 = (PutObjectResult) result;
						if (result1 != null) {
							// 上传成功
							count++;
							number++;
							// 逐个上传，全部完成后提交作业
							if (count < geturl.size()) {
								doUploadWJFile(geturl, false,
										url);
							} else {
								for (int i = 0; i < url.size(); i++) {
									// A comma is added only when the string is already non-empty,
									// so it never starts with one. After photo "a.jpg" and file
									// "b.pdf" in class 7, it reads
									// "/wealth/work/7/a.jpg,/wealth/work/7/b.pdf".
									if (!TextUtils.isEmpty(submit_picurl)) {
										submit_picurl = submit_picurl
												+ ","
												+ "/wealth/work/"
												+ getIntent()
														.getStringExtra(
																"class_id")
												+ "/"
												+ new File(geturl.get(i)
														.toString()).getName();
									} else {
										submit_picurl = submit_picurl
												+ "/wealth/work/"
												+ getIntent()
														.getStringExtra(
																"class_id")
												+ "/"
												+ new File(geturl.get(i)
														.toString()).getName();
									}
								}

								// The title is URI-encoded before posting, and the second text
								// argument is always empty here.
								new NewWorkAsyn(UploadingDataTwoActivity.this)
										.postHttp(mQueue,
												Uri.encode(ed_headline
														.getText().toString()
														.trim()), "",
												submit_picurl, teacher_mem_ids,
												getIntent().getStringExtra(
														"class_id"));

							}
						}
					}

					@Override
					public void onProgress(COSRequest request, long progress,
							long max) {

					}

					@Override
					public void onFailed(COSRequest request, COSResult reuslt) {
						// The counters advance, but the activity finishes right away, so the chain
						// does not go on.
						count++;
						number++;
						Toast.makeText(UploadingDataTwoActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
						error();
					}

					@Override
					public void onCancel(COSRequest request, COSResult result) {
						count++;
						number++;
						Toast.makeText(UploadingDataTwoActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
						error();
					}
				});

		cos1.putObject(request);
	}

	/**
	 * Holds remote photo paths by upload position, not by slot; the photos from slots one and
	 * three land at indices 0 and 1.
	 */
	String pic_get_url[] = new String[3];

	/**
	 * Uploads geturl[count] to the same folder layout as the file chain. After the last photo, it
	 * builds the path list and then either starts the file chain or posts directly.
	 */
	public void doUploadFile(final ArrayList<String> geturl,
			boolean is_online,
			final ArrayList<String> url) {

			COSClientConfig cos = new COSClientConfig();
		 //初始化cos
				cos.setEndPoint(COSEndPoint.COS_SH);
				COSClient cos1 = new COSClient(this, "YOUR_APP_ID", cos, "null");
				 String path="/wealth/work/"+getIntent().getStringExtra("class_id")+"/"
					+new File(geturl.get(count).toString())
						.getName();
		PutObjectRequest request = new PutObjectRequest();
		request.setBucket("your-bucket");
request.setCosPath(path);// 根据Bucket下的绝对COS路径，发送请求上传文件
request.setSrcPath(geturl.get(count).toString());// 上传文件的本地路径
request.setSign(signs);// APP自己从自己后台获取
request.setListener(new IUploadTaskListener() {

			@Override
			public void onSuccess(COSRequest request, COSResult result) {
				PutObjectResult result1 = (PutObjectResult) result;
				if (result1 != null) {
					// Stores the remote path at the current position before count moves on.
					if (count == 0) {

						pic_get_url[0] = "/wealth/work/"
								+ getIntent().getStringExtra("class_id") + "/"
								+ new File(geturl.get(0).toString())
										.getName();
					} else if (count == 1) {

						pic_get_url[1] = "/wealth/work/"
								+ getIntent().getStringExtra("class_id") + "/"
								+ new File(geturl.get(1).toString())
								.getName();
					} else if (count == 2) {

						pic_get_url[2] = "/wealth/work/"
								+ getIntent().getStringExtra("class_id") + "/"
								+ new File(geturl.get(2).toString())
										.getName();
					}

					count++;
					// While photos remain, the next upload starts from inside this callback, so
					// uploads never overlap.
					if (count < geturl.size()) {
						doUploadFile(geturl, false,
								url);
					} else {

						// Joins the non-empty entries with commas in index order, following the
						// same comma rule as the file chain.
						for (int i = 0; i < 3; i++) {

						
							if (!TextUtils.isEmpty(pic_get_url[i])) {
								if (!TextUtils.isEmpty(submit_picurl)) {
									submit_picurl = submit_picurl + "," + pic_get_url[i];
								} else {
									submit_picurl = submit_picurl + pic_get_url[i];
								}
						
							
							}
						}

						// 图片传完后继续上传所选文件
						if (choose_wj_name.size() > 0) {
							ArrayList<String> fiele_path = new ArrayList<String>();
							for (int i = 0; i < choose_wj_path.size(); i++) {

								File file = new File(
										choose_wj_path.get(i));

								String file_name = file.getName();

								String prefix = file_name
										.substring(file_name
												.lastIndexOf(".") + 1);

								try {
									String filepath = PicUtils.saveFile(
											UploadingDataTwoActivity.this,
											choose_wj_path.get(i), prefix);

									fiele_path.add(filepath);
								} catch (IOException e) {
									e.printStackTrace();
									Toast.makeText(UploadingDataTwoActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
									error();
									return;
								}

							}
							// The file chain counts its own uploads, so count starts again at 0.
							count = 0;
							doUploadWJFile(fiele_path,
									false, choose_wj_path);

						} else {
							// With no files chosen, the photo paths alone are posted.
							new NewWorkAsyn(UploadingDataTwoActivity.this)
									.postHttp(
											mQueue,
											Uri.encode(ed_headline.getText()
													.toString().trim()),
											"",
											submit_picurl,
											teacher_mem_ids, getIntent()
													.getStringExtra(											"class_id"));
						}
					}
				}
			}

			@Override
			public void onProgress(COSRequest request, long progress,
					long max) {

			}

			@Override
			public void onFailed(COSRequest request, COSResult reuslt) {
				count++;
				Toast.makeText(UploadingDataTwoActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
				error();
			}

			@Override
			public void onCancel(COSRequest request, COSResult result) {
				count++;
				Toast.makeText(UploadingDataTwoActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
				error();
			}
		});

cos1.putObject(request);
	}

	/**
	 * Collects remote paths across both chains and is passed to NewWorkAsyn as the list of
	 * uploaded items.
	 */
	private String submit_picurl = "";

	/**
	 * Deletes the "ds" folder under external storage through Util.deleteFile, returns result code
	 * 100 with flag_five set to "true", and closes the screen.
	 */
	public void deal() {
		// 删除生成的临时文件
		File imgFile = new File(Environment.getExternalStorageDirectory()
				+ "/ds");
		Util.deleteFile(imgFile);
		Intent intent = new Intent();
		intent.putExtra("flag_five", "true");
		setResult(100, intent);
		finish();
	}

}
