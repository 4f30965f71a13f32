/*
 * Loads the page named by the "url" intent extra into a WebView with JavaScript on, and keeps link
 * navigation inside that view. The page can call share_app on the object exposed as
 * "AndroidToast", which records the share texts in fields and passes control to the main-thread
 * handler. The handler opens the share dialog only when the description, link and title are all
 * non-empty. A progress bar follows the page load, the back key walks the web history first, and
 * onDestroy tears the WebView down.
 */
package com.garrezo.myfragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrezo.R;
import com.garrezo.util.ChangeColorUtil;
import com.umeng.share.util.ShareDialogUtil;

/**
 * 分享APP
 */
public class ShareAppActivity extends Activity implements View.OnClickListener {
	ChangeColorUtil changeColorUtil;
	private TextView title;
	private Button leftBtn;
	String descContent;
	String lineLink;
	String shareTitle;
	String imgUrl;
	private WebView webView;
	private ProgressBar progressBar;
	private RelativeLayout title_bar_layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_app);
		changeColorUtil = new ChangeColorUtil(this);
		initView();
		changeColor();
	}

	public void changeColor() {
		title_bar_layout = (RelativeLayout) findViewById(R.id.title_bar_layout);
		title_bar_layout.setBackgroundColor(changeColorUtil.color());
	}

	private void initView() {
		title = (TextView) findViewById(R.id.title_text);
		title.setText("分享APP");
		leftBtn = (Button) findViewById(R.id.leftBtn);
		leftBtn.setBackgroundResource(R.drawable.arrow_left_nor);
		leftBtn.setOnClickListener(this);
		progressBar = (ProgressBar) findViewById(R.id.sender_list_progress);
		webView = (WebView) findViewById(R.id.sender_list_webview);
		// Renders the WebView without hardware acceleration.
		webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		initData();
	}
	/**
	 * 加载数据
	 */
	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface", "NewApi" })
	private void initData() {
		String murl = getIntent().getStringExtra("url");
		webView.loadUrl(murl);
		// Gives the WebView focus so its key listener below receives back presses.
		webView.requestFocus();
		webView.getSettings().setJavaScriptEnabled(true);
		// Exposes the object to page scripts as the global "AndroidToast"; only its
		// @JavascriptInterface methods can be called from JavaScript.
		webView.addJavascriptInterface(new AndroidToast(), "AndroidToast");
		// 支持页面跳转
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the URL here and returning true keeps every link inside this WebView
				// instead of handing it to another app.
				view.loadUrl(url);
				return true;
			}

		});
		// 返回键时网页后退
		webView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK
						&& webView.canGoBack()) {
					webView.goBack();
					return true;
				}
				// With no web history left, returning false lets the activity handle back normally
				// and close.
				return false;
			}
		});
		// 加载进度条
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				progressBar.setProgress(newProgress);
				// At 100 the bar hides; a later navigation reports a lower value, for example 10,
				// and the else branch shows the bar again.
				if (newProgress == 100) {
					// 完成隐藏进度条
					progressBar.setVisibility(View.GONE);
				} else {
					if (progressBar.getVisibility() == View.GONE)
						progressBar.setVisibility(View.VISIBLE);
					progressBar.setProgress(newProgress);
				}
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		default:
			break;
		}
	}
	public class AndroidToast {
		@JavascriptInterface
		public void share_app(String _imgUrl, String _descContent,
				String _shareTitle, String _lineLink) {
			// Page calls arrive on a WebView background thread, not the UI thread, so this only
			// forwards to dialog().
			dialog(_imgUrl, _descContent, _shareTitle, _lineLink);
		}
	}
	
	/**
	 * Stores the share values in fields and then sends message 1 from a new thread; the handler
	 * reads those fields when the message arrives.
	 */
	public void dialog(String _imgUrl, String _descContent, String _shareTitle,
			String _lineLink) {
		this.descContent = _descContent;
		this.shareTitle = _shareTitle;
		this.lineLink = _lineLink;
		this.imgUrl = _imgUrl;
		new Thread(new Runnable() {
			@Override
			public void run() {
				handler.sendEmptyMessage(1);
			}
		}).start();
	}
	/**
	 * Created as a field while the activity is constructed on the main thread, so handleMessage
	 * runs on the main thread, where the share dialog can be shown.
	 */
	private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if(msg.what == 1) {
				// A missing description, link or title silently drops the share request.
				if (TextUtils.isEmpty(descContent) || TextUtils.isEmpty(lineLink) || TextUtils.isEmpty(shareTitle))
					return;
				ShareDialogUtil.shareDialog(ShareAppActivity.this,descContent, lineLink, shareTitle, "2");
            }
        }
    };

	@Override
	protected void onDestroy() {
		// Loading stops and the WebView is detached from its parent before destroy(), which
		// expects the view to be out of the view hierarchy.
		if(webView!=null){
			webView.stopLoading();
			webView.clearView();
			if (webView.getParent() instanceof ViewGroup) {
				((ViewGroup) webView.getParent()).removeView(webView);
			}
			webView.destroy();
		}
		webView=null;
		super.onDestroy();
	}

}
