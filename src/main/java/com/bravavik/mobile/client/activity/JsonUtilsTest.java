/*
 * Android test case that holds only a log tag and a network-exception callback that does nothing,
 * with no test methods.
 */
package com.bravavik.mobile.client.activity;

import android.test.AndroidTestCase;

import com.bravavik.mobile.client.net.service.APIService;

public class JsonUtilsTest extends AndroidTestCase {

	private static final String TAG = "JsonUtilsTest";
	private APIService.NetExceptionCallBack mNetExceptionCallBack = new APIService.NetExceptionCallBack() {

		@Override
		public void netExceptionCallback(int flag) {

		}
	};

}
