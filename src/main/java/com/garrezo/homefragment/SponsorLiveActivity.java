/*
 * Prepares a live broadcast: it previews a camera on a SurfaceView and lets the user pick a cover,
 * a title and one of two play types. It then submits the request and hands the result to
 * LiveMainStreamingActivity. onCreate builds the views and starts a signature request; getSign
 * stores the signature and requests the latest covers, which infer shows as up to two thumbnails.
 * A cover comes from tapping a thumbnail or from the image picker, whose file is uploaded with
 * that signature; getPicUrl sets type_string, the cover address sent with the request. choose
 * opens the camera whenever the surface changes or the switch button is tapped. The camera is
 * released before the picker, in onPause and before the hand-off.
 */
package com.garrezo.homefragment;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.garrezo.ConstGloble;
import com.garrezo.MyApplication;
import com.garrezo.R;
import com.garrezo.asyn.GetSignasyn;
import com.garrezo.asyn.getLatestCoverAsyn;
import com.garrezo.asyn.wealthVodapplyLiveAsyn;
import com.garrezo.util.CameraUtil;
import com.garrezo.util.ChangeColorUtil;
import com.garrezo.util.DensityUtil;
import com.garrezo.util.PhotoBitmapUtils;
import com.garrezo.util.UploadManagerUtil;
import com.garrezo.util.Util;
import com.garrezo.viewutil.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/**
 * 发起直播间页
 */
@TargetApi(16)
public class SponsorLiveActivity extends Activity implements View.OnClickListener,SurfaceHolder.Callback {
	SurfaceView surfaceview;
	LinearLayout right_click;
	LinearLayout left_click;
	TextView tv_qiehuan,left_text,right_text,left_pic,right_pic,tv_tu;//切换摄像头
	TextView tv_exit,progess;
	EditText edit;//编辑
	RelativeLayout relativelayout;
	CircleImageView imageview,imageview_one,imageview_two;//选择的两个图片
	boolean falg = false,falg_one = false,falg_two= false, falg_three= false, falg_four= false;
	TextView tv_start;
	MyApplication application;
	/**
	 * Cover address sent with the start request; while empty, tv_start refuses to submit.
	 */
	String type_string = "";
	UploadManagerUtil managerUtil;
	LinearLayout select_linear;
	List<ImageView>list_imageview = new ArrayList<>();
	
	/**
	 * Cleared when choose fails to open a camera and set again on success; tv_start refuses to
	 * start while it is false. It starts true, so a tap before any camera attempt passes this
	 * check.
	 */
	private boolean isFlag = true;
	Camera  camera;
	/**
	 * Set once a preview has started; surfaceDestroyed stops and releases the camera only when it
	 * is true.
	 */
	boolean isPreview;
	String record_cost ="0";//课程邦定金额
	/**
	 * Play type sent with the request and passed to the streaming screen: "1" for the left option,
	 * the default, and "2" for the right.
	 */
	String play_type = "1";
	//获取签名
	String signs = "";
	//接受传过来的图片
	List<String> list_string = new ArrayList<>();
	//设置颜色
	ChangeColorUtil changeColorUtil;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_sponsorlive);
		changeColorUtil = new ChangeColorUtil(SponsorLiveActivity.this);
		application = (MyApplication)getApplicationContext();
		application.addActivity(this);
		initView();
		// Starts the signature request; the signature that getSign stores is the one
		// onActivityResult passes to the cover upload.
		new GetSignasyn(SponsorLiveActivity.this).postHttp(application.getRequestQueue());
	}

	
	private void initView() {	
		managerUtil = new UploadManagerUtil(SponsorLiveActivity.this,application.getRequestQueue());// 上传邦定

		left_pic = (TextView)findViewById(R.id.left_pic);
		left_text = (TextView)findViewById(R.id.left_text);
		right_pic = (TextView)findViewById(R.id.right_pic);
		right_text = (TextView)findViewById(R.id.right_text);
		right_click = (LinearLayout)findViewById(R.id.right_click);
		right_click.setOnClickListener(this);
		left_click = (LinearLayout)findViewById(R.id.left_click);
		left_click.setOnClickListener(this);
		// Both option buttons get a black background from BitmapDra, passing 20dp converted to
		// pixels; alpha 80 out of 255 then makes it translucent.
		changeColorUtil.BitmapDra(left_click, getResources().getColor(R.color.black), DensityUtil.dip2px(this, 20));
		left_click.getBackground().setAlpha(80);
		changeColorUtil.BitmapDra(right_click, getResources().getColor(R.color.black), DensityUtil.dip2px(this, 20));
		right_click.getBackground().setAlpha(80);
		
		tv_qiehuan = (TextView)findViewById(R.id.tv_qiehuan);
		tv_qiehuan.setOnClickListener(this);	
		surfaceview = (SurfaceView)findViewById(R.id.surfaceview);
		// The surface buffer is fixed at 800×480 whatever the view's size; the callback added
		// below makes surfaceChanged call choose, so the camera opens once the surface exists.
		surfaceview.getHolder().setFixedSize(800,480);
		surfaceview.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);			
		surfaceview.getHolder().addCallback(this);//渲染surfaceview
		progess = (TextView)findViewById(R.id.progess);
		
		select_linear = (LinearLayout)findViewById(R.id.select_linear);
		imageview_one = (CircleImageView)findViewById(R.id.imageview_one);
		imageview_two = (CircleImageView)findViewById(R.id.imageview_two);
	
		list_imageview.add(imageview_one);
		list_imageview.add(imageview_two);
		// Both thumbnails share this activity as listener; onClick tells them apart by id.
		for (int i = 0; i < list_imageview.size(); i++) {
			list_imageview.get(i).setOnClickListener(this);
		}	
		edit = (EditText)findViewById(R.id.edit);
		edit.getBackground().setAlpha(80);
		imageview = (CircleImageView)findViewById(R.id.imageview);
		tv_tu = (TextView)findViewById(R.id.tv_tu);
		
		tv_exit = (TextView)findViewById(R.id.tv_exit);
		tv_exit.setOnClickListener(this);
		relativelayout = (RelativeLayout)findViewById(R.id.relativelayout);
		relativelayout.getBackground().setAlpha(80);
		relativelayout.setOnClickListener(this);
		tv_start = (TextView)findViewById(R.id.tv_start);
		tv_start.setOnClickListener(this);
		// Starts with the left option highlighted to match play_type's default of "1".
		left_text.setTextColor(changeColorUtil.color());
		Util.newColorPic(SponsorLiveActivity.this, left_pic, R.drawable.shuping_pro_pic, changeColorUtil.color());
		changeColorUtil.BitmapDra(tv_start, changeColorUtil.color(), 200);
	}
	@Override
	protected void onPause() {
		super.onPause();
		// choose flips cameraPosition after opening a camera, so flipping it back here makes the
		// next choose, run from surfaceChanged on return, reopen the same side. Example: start at
		// 1, choose opens the front camera and sets 0, pause sets 1, resume opens the front camera
		// again.
		if (cameraPosition == 1) {
			cameraPosition = 0;
		}else {
			cameraPosition = 1;
		}
		// Released and nulled so the next choose finds no camera to stop and the device camera is
		// free while this screen is paused.
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}	
		
	}
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		choose();
		
	}
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		
	}
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (camera != null && isPreview) {
			camera.stopPreview();
			camera.release();			
		}
		
	}	
	//1时下次打开前置摄像头，0时下次打开后置摄像头
	int cameraPosition = 1;
	private int mCameraId = 1; // 前置还是后置
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_click:
			// Selecting an option recolors both sides: the chosen text and icon take the theme
			// color, and the other side reverts to white with its plain drawable.
			play_type = "1";
			left_text.setTextColor(changeColorUtil.color());
			Util.newColorPic(SponsorLiveActivity.this, left_pic, R.drawable.shuping_pro_pic, changeColorUtil.color());
			right_text.setTextColor(getResources().getColor(R.color.white));
			right_pic.setBackgroundResource(R.drawable.hengping_pic);
			break;
		case R.id.tv_qiehuan:	//前后切换
			// Each tap switches to the other side, because choose reads cameraPosition and then
			// flips it.
			choose();	
			break;
		case R.id.right_click:
			play_type = "2";
			right_text.setTextColor(changeColorUtil.color());
			Util.newColorPic(SponsorLiveActivity.this, right_pic, R.drawable.hengping_pro_pic, changeColorUtil.color());
			left_text.setTextColor(getResources().getColor(R.color.white));
			left_pic.setBackgroundResource(R.drawable.shuping_pic);
			break;			
		case R.id.tv_exit:	//退出
			this.finish();
			break;
		case R.id.imageview_one:
			// Uses the first cover that infer stored, both for the large preview and as the cover
			// to submit; the stored address is used as is, without an upload.
			setImageView(list_string.get(0).toString(), imageview);
			type_string = list_string.get(0).toString();
			imageview.setVisibility(View.VISIBLE);
			tv_tu.setVisibility(View.GONE);
			break;
		case R.id.imageview_two:
			setImageView(list_string.get(1).toString(), imageview);
			type_string = list_string.get(1).toString();
			imageview.setVisibility(View.VISIBLE);
			tv_tu.setVisibility(View.GONE);	
			break;
		case R.id.relativelayout:	
			// Without storage read permission only the request is made and the picker does not
			// open; the user taps again once it is granted.
			if (ContextCompat.checkSelfPermission(this,Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, ConstGloble.REQUEST_EXTERNAL_STORAGE);
			}else {
				// The camera is released before leaving for the picker so it is not held while
				// this screen is hidden.
				if (camera != null) {
					camera.stopPreview();
					camera.release();
					camera = null;
				}
				//1.代表单选 2多选
				Intent intent = new Intent(SponsorLiveActivity.this, MultiImageSelectorActivity.class);
				intent.putExtra("type", "1");
				// Request code 100 is the one onActivityResult checks.
				startActivityForResult(intent, 100);
			}		
			break;
		case R.id.tv_start:	//开始直播
			// Checks run in order and stop at the first failure: camera opened, non-blank title,
			// then a cover.
			if (!isFlag) {
				Toast.makeText(SponsorLiveActivity.this, "请先打开摄像头", Toast.LENGTH_LONG).show();
				return;
			}
			if(TextUtils.isEmpty(edit.getText().toString().trim())){
				Toast.makeText(SponsorLiveActivity.this, "请输入直播标题", Toast.LENGTH_LONG).show();
				return;
			}
			if(TextUtils.isEmpty(type_string)){
				Toast.makeText(SponsorLiveActivity.this, "请插入一张封面", Toast.LENGTH_SHORT).show();
				return;
			}
			// The trimmed title is percent-encoded with Uri.encode; class_id is forwarded from the
			// launching intent and record_cost stays "0" unless changed.
			new wealthVodapplyLiveAsyn(SponsorLiveActivity.this).postHttp(Uri.encode(edit.getText().toString().trim()), "",
					type_string, "0", record_cost, getIntent().getStringExtra("class_id"), "", play_type);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// With no result data, such as a cancelled pick, the current cover and preview are left
		// untouched.
		if(data == null) {
			return;
		}
		if(requestCode == 100){
			ArrayList<String> list = data.getStringArrayListExtra("select_result");
			// The cover is cleared until getPicUrl stores the uploaded one, so tv_start asks for a
			// cover meanwhile.
			type_string = "";
			// Only the first selected path is used: a downsampled local preview is decoded with
			// the 200 and 100 limits, and the file is uploaded with the stored signature.
			if(!TextUtils.isEmpty(list.get(0).toString())){	
				imageview.setImageBitmap(PhotoBitmapUtils.decodeSampledBitmapFromFilePath(list.get(0).toString(), 200, 100));
				managerUtil.onShowPhoto(2, "1", imageview, signs, list.get(0).toString());
			}
				// The preview is shown and the hint hidden even when the first path is empty.
				imageview.setVisibility(View.VISIBLE);	
				tv_tu.setVisibility(View.GONE);
		}
	}
	/**
	 * 获取签名
	 * @param sign
	 */
	public void getSign(String sign){
		// The signature is kept for later uploads, and the latest covers are requested only once
		// it has arrived.
		this.signs = sign;
		new getLatestCoverAsyn(this).postHttp(application.getRequestQueue());		
	}
	/**
	 * 接收计算过的数据 并且处理
	 * @param calculating
	 */
	public void infer(String calculating){
		if (TextUtils.isEmpty(calculating)) {
			return;
		}
		// Appends to list_string without clearing it, so a second call adds after earlier entries
		// while the thumbnails still show the first two. Example: "a.jpg,b.jpg,c.jpg" gives three
		// entries, and only a.jpg and b.jpg are shown because there are two image views.
		String[] split_ = calculating.split(",");
		if (split_.length > 0) {
			for (int i = 0; i < split_.length; i++) {
				list_string.add(split_[i]);
			}	
			select_linear.setVisibility(View.VISIBLE);
			// With three or more entries the loop is bounded by the two image views; with fewer it
			// is bounded by list_string, so a single entry fills only the first view.
			if (list_string.size() >= 3) {
				for (int i = 0; i < list_imageview.size(); i++) {
					setImageView(list_string.get(i), list_imageview.get(i));
					imageview_one.setVisibility(View.VISIBLE);
					imageview_two.setVisibility(View.VISIBLE);
				}				
			}else {
				for (int i = 0; i < list_string.size(); i++) {
					setImageView(list_string.get(i), list_imageview.get(i));
					if (list_string.size() == 1) {
						imageview_one.setVisibility(View.VISIBLE);
					}else if (list_string.size() == 2) {
						imageview_one.setVisibility(View.VISIBLE);
						imageview_two.setVisibility(View.VISIBLE);
					}	
				}
			}
		}
	}
	public void setImageView(String pic_url,ImageView imageView){
		// Cover paths are relative: the files host is prepended and ImageLoader loads the image
		// with the app's display options.
		ImageLoader.getInstance().displayImage("http://files.example/"+pic_url, imageView, application.getOptions(), null);
	}
	/**
	 * Receives the created live's details and forwards them, with the title, camera side, cover
	 * and play type, to the streaming screen. cameraPosition here names the side the next choose
	 * would open, which is the opposite of the side now open.
	 */
	public void succe(String shareTitle,String shareContent,String shareUrl,String rtmpUrl,String groupid,String live_id,String cover){
		Intent intent = new Intent(SponsorLiveActivity.this, LiveMainStreamingActivity.class);
		intent.putExtra("rtmpurl", rtmpUrl);
		intent.putExtra("shareTitle", shareTitle);
		intent.putExtra("shareContent", shareContent);
		intent.putExtra("shareUrl", shareUrl);
		intent.putExtra("groupid", groupid);
		intent.putExtra("title", edit.getText().toString());
		intent.putExtra("live_id",live_id);
		intent.putExtra("cameraPosition", cameraPosition+"");
		intent.putExtra("cover", cover);
		intent.putExtra("play_type", play_type);
		// type is passed as a boolean that is true only when the launching intent's type string
		// equals "1".
		intent.putExtra("type", getIntent().getStringExtra("type").equals("1"));
		startActivity(intent);
		// The camera is released before finishing so the device camera is free for the streaming
		// screen.
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}	
		finish();
	}
	public void error(){
		// Sets this activity as tv_start's click listener again.
		tv_start.setOnClickListener(this);
	}	
	/**
	 * 切换摄像头 
	 */
	public void choose(){
		// Walks camera ids in order and opens the first one facing the side cameraPosition asks
		// for: front when 1, back when 0. If no camera faces that side, nothing opens and
		// cameraPosition stays as it was.
		Camera.CameraInfo cameraInfo = new Camera.CameraInfo();  
		int  cameraCount = Camera.getNumberOfCameras();//  
		for (int i = 0; i < cameraCount; i++) {  
			Camera.getCameraInfo(i, cameraInfo); 
			if (cameraPosition == 1) { 
				if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {  //监测并找出前置摄像头
					//当前开启的是后置摄像头,切换到前置摄像头
					if(camera != null){
						camera.stopPreview();//停掉原来摄像头的预览
						camera.release();	//释放资源
						camera = null;//取消原来摄像头
					}					
					try {
						camera = Camera.open(i);////需要找到摄像头的角标
						WindowManager wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
						Display display = wm.getDefaultDisplay();
					   //Camera.Parameters是Android Camera.Parameters分析//相机参数
						Camera.Parameters parameters = camera.getParameters();//获取关于相机的一些参数数值
						//设置相机的显示方向和角度，旋转角度
						int j=mCameraId+1;
						// mCameraId steps by one on each open and wraps at the camera count.
						// Starting at 1 with two cameras it gives 0, then 1, and so on. The
						// orientation helper gets i, the id of the opened camera.
						mCameraId = j % Camera.getNumberOfCameras();
						// The display orientation is set for camera id i, the one just opened.
						CameraUtil.getInstance().setCameraDisplayOrientation(SponsorLiveActivity.this, i, camera);
						parameters.setFlashMode("on");//打开闪光灯
						// 设置预览帧率 
						parameters.setPreviewFrameRate(3);
						//设置图像的清晰度
						parameters.setJpegQuality(85);
						// After the preview starts, cameraPosition becomes 0 so the next call
						// opens the back camera; it is set only on success, so a failed open tries
						// the front camera again next time.
						camera.setPreviewDisplay(surfaceview.getHolder());//设置渲染容器以及渲染的图像
						camera.startPreview();//开始图像传感器的捕捉并预览
						isPreview = true;
						isFlag = true;
						cameraPosition = 0;
					} catch (Exception e) {
						// Any failure is reported as a missing camera permission, and clearing
						// isFlag blocks the start button.
						Toast.makeText(SponsorLiveActivity.this, "请打开设置找到权限管理开启该APP调用摄像头权限", Toast.LENGTH_LONG).show();
						isFlag = false;
						e.printStackTrace();
					}
					break;
				}
			}else {  
				if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {	//判断监测并找出后置摄像头
					//当前开启的是前置摄像头,切换到后置摄像头
					if(camera != null){
						camera.stopPreview();
						camera.release();
						camera = null;
					}
					try {
						camera = Camera.open(i);////需要找到摄像头的角标
						WindowManager wm = (WindowManager) getSystemService(SponsorLiveActivity.WINDOW_SERVICE);
						Display display = wm.getDefaultDisplay();
						Camera.Parameters parameters = camera.getParameters();	//获取关于相机的一些参数数值
						//设置相机的显示方向和角度
						int j= mCameraId + 1;
						mCameraId = j % Camera.getNumberOfCameras();
						CameraUtil.getInstance().setCameraDisplayOrientation(SponsorLiveActivity.this, i, camera);
						parameters.setFlashMode("on");//打开闪光灯
						// 设置预览帧率 
						parameters.setPreviewFrameRate(3);
						//设置图像的清晰度
						parameters.setJpegQuality(85);
						//跳转渲染容器以及渲染的图像
						camera.setPreviewDisplay(surfaceview.getHolder());
						//开始图像传感器的捕捉并预览
						camera.startPreview();
						isPreview = true;		
						camera.setPreviewDisplay(surfaceview.getHolder()); //用SurfaceView预览
						isFlag = true;
					} catch (Exception e) {
						Toast.makeText(SponsorLiveActivity.this, "请打开设置找到权限管理开启该APP调用摄像头权限", Toast.LENGTH_LONG).show();
						isFlag = false;
						e.printStackTrace();
					}
					// Set after the try, so the next call targets the front camera whether or not
					// this open succeeded.
					cameraPosition = 1 ; 
					break;
				}  
			}  
		} 		
	}
	public void getPicUrl(String url){
		// Stores the cover address that tv_start submits.
		this.type_string = url;	
	}
}
