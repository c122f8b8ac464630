package com.bravavik.mobile.client.yxapi;

import com.umeng.socialize.yixin.controller.activity.YXCallbackActivity;

/**
 * @Description: YiXin callback activity
 */
public class YXEntryActivity extends YXCallbackActivity {

}
