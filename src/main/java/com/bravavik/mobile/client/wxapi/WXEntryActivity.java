package com.bravavik.mobile.client.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * @Description: WeChat callback activity
 */
public class WXEntryActivity extends WXCallbackActivity {

}
