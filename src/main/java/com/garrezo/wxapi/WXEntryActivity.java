/*
 * Empty subclass of Umeng's WXCallbackActivity; it inherits all WeChat callback handling.
 */
package com.garrezo.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

}
