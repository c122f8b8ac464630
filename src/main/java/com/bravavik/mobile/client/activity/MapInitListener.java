package com.bravavik.mobile.client.activity;

import android.util.Log;

import com.baidu.mapapi.MKGeneralListener;

// 网点地图：地图引擎初始化的结果（key 校验不通过时记下错误）
class MapInitListener implements MKGeneralListener {

	@Override
	public void onGetNetworkState(int error) {
		Log.w("MapInitListener", "network state " + error);
	}

	@Override
	public void onGetPermissionState(int error) {
		// 0 means the key was accepted. Any other code is only logged.
		if (error != 0) {
			Log.w("MapInitListener", "map key refused: " + error);
		}
	}
}
