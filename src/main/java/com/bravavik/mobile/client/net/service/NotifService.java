package com.bravavik.mobile.client.net.service;

import android.content.Context;

import com.bravavik.mobile.client.domain.NotificationInfo;
import com.bravavik.mobile.client.http.HttpRequester;
import com.bravavik.mobile.client.http.Parameter;
import com.bravavik.mobile.client.utils.ConfigUtil;
import com.bravavik.mobile.client.utils.JsonToBeanUtils;

import java.util.List;

/**
 * 客户端消息通知请求
 */
public class NotifService implements APIService {

	/**
	 * 获取最新的 limitNum 条客户端通知；请求失败返回 null。
	 */
	public List<NotificationInfo> getClientNotif(List<Parameter> parameters,
			String limitNum, Context mContext, NetExceptionCallBack mCallBack) {
		try {
			HttpRequester httpRequester = new HttpRequester();
			String url = ConfigUtil.getInstance().getProperty("hiCDMACommonAPI");
			// method and limitNum are appended to the caller's list, so reusing one list sends
			// them again on each call.
			parameters.add(new Parameter("method", "notif.getClientNotif"));
			parameters.add(new Parameter("limitNum", limitNum));
			String json = httpRequester.syncRequest(url, "POST", parameters, false);
			return JsonToBeanUtils.processJsonToList(json, NotificationInfo.class, mContext);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
