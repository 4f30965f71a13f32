package com.garrezo.myfragment;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrezo.MyApplication;
import com.garrezo.R;
import com.garrezo.util.ChangeColorUtil;

public class AboutActivity extends Activity implements View.OnClickListener{

	private Button leftBtn;
	private TextView title;
	MyApplication application;
	ChangeColorUtil changeColorUtil;
	private TextView text,banben;
	private RelativeLayout title_bar_layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		// The helper must exist before changeColor runs, because changeColor asks it for the theme
		// color.
		changeColorUtil=new ChangeColorUtil(this);
		application=(MyApplication)getApplicationContext();
		// Registers this screen with the application object, which can then track it alongside the
		// other open activities.
		application.addActivity(this);
		initView();
		changeColor();
		
	}

	/*颜色修改*/
	public void changeColor(){
		// The lookup only works after setContentView, which is why onCreate calls this after
		// inflating the layout.
		title_bar_layout=(RelativeLayout)findViewById(R.id.title_bar_layout);
		title_bar_layout.setBackgroundColor(changeColorUtil.color());
	}
	
	/**
	 * 初始化界面
	 */
	private void initView()  {
		title=(TextView)findViewById(R.id.title_text);
		title.setText("关于我们");
		leftBtn=(Button)findViewById(R.id.leftBtn);
		leftBtn.setBackgroundResource(R.drawable.arrow_left_nor);
		leftBtn.setOnClickListener(this);
		
		text=(TextView)findViewById(R.id.text);
		text.setText("@版权所有");
		
		banben=(TextView)findViewById(R.id.banben);
		PackageManager manager;
		manager=this.getPackageManager();
        PackageInfo info;
		try {
			// Reads this app's own package information; only versionName is used, so the flag
			// passed has no effect on the text shown.
			info = manager.getPackageInfo(this.getPackageName(), PackageManager.GET_CONFIGURATIONS);
			banben.setText("版本号:"+info.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			// If the package cannot be found, the version label keeps whatever text the layout
			// gave it.
			e.printStackTrace();
		}
       
		
	}

	@Override
	public void onClick(View v) {
		// Only the back button is handled; every other id falls through to default and does
		// nothing.
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;

		default:
			break;
		}
	}

}
