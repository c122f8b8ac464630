/*
 * Sends validation-code requests to the configured server. One method posts a user-entered code
 * and returns the server's "returnVal" string. The other posts to a servlet URL derived from the
 * common API URL and receives a ValidationInfo through syncRequestAsStream. Both check
 * connectivity first and start a no-network notice thread when offline. The constructor's context
 * and dialog go to every HttpRequester created.
 */
package com.bravavik.mobile.client.net.service;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;

import com.bravavik.mobile.client.domain.ValidationInfo;
import com.bravavik.mobile.client.http.HttpRequester;
import com.bravavik.mobile.client.http.Parameter;
import com.bravavik.mobile.client.utils.ConfigUtil;
import com.bravavik.mobile.client.utils.JsonToBeanUtils;
import com.bravavik.mobile.client.utils.NetExceptionUtils;
import com.bravavik.mobile.client.utils.NetworkUtil;

import java.util.List;

public class ValidateCodeService implements APIService {

	private Dialog dialog;
	private Context context;

	public ValidateCodeService() {
		super();
	}

	public ValidateCodeService(Context context, Dialog dialog) {
		super();
		this.context = context;
		this.dialog = dialog;
	}

	/**
	 * 校验验证码
	 */
	public String checkValidateCode(String code, String memberId,
			List<Parameter> parameter, Context mContext,
			NetExceptionCallBack mCallBack) {
		// Null unless the request and extraction both succeed.
		String bean = null;
		// 没网络连接
		if (!NetworkUtil.isNetworkConnected(mContext)) {
			whenNetUnuse(mContext, mCallBack);
		} else {
			String service = ConfigUtil.getInstance().getProperty(
					"hiCDMACommonAPI");
			HttpRequester requester = new HttpRequester(context, dialog);
			String json = "";
			try {
				// 加参数
				parameter.add(new Parameter("method",
						"validateCode.checkValidateCode"));
				// The user's code is sent under the key "resultCode".
				parameter.add(new Parameter("resultCode", code));
				parameter.add(new Parameter("memberId", memberId));

				json = requester.syncRequest(service, "POST", parameter, false);
				bean = JsonToBeanUtils.processJsonToValue(json, "returnVal");

			} catch (Exception e) {
				// Here the exception is only printed; no timeout notice is started, so the caller
				// just receives null.
				e.printStackTrace();
			}
		}

		return bean;

	}

	/**
	 * 获取验证码图片
	 * 
	 */
	public ValidationInfo getValidateImageInfo(List<Parameter> parameter,
			String[] activityId, String type, String memberId,
			Context mContext, NetExceptionCallBack mCallBack) {
		ValidationInfo bean = null;
		// 没网络连接

		if (!NetworkUtil.isNetworkConnected(mContext)) {
			whenNetUnuse(mContext, mCallBack);
		} else {
			// The common URL is rewritten, e.g. ".../api/action.jsp" becomes
			// ".../servlet/ValidateCodeServlet"; if that text is absent, the URL is used
			// unchanged.
			String service = ConfigUtil.getInstance()
					.getProperty("hiCDMACommonAPI")
					.replace("api/action.jsp", "servlet/ValidateCodeServlet");
			HttpRequester requester = new HttpRequester(context, dialog);

			try {
				// 加参数
				parameter.add(new Parameter("method",
						"validateCode.getValidateImageInfo"));
				// One "activityId" entry per element: {"a","b"} adds two entries with the same
				// key, and an empty array adds none.
				for (int i = 0; i < activityId.length; i++) {
					parameter.add(new Parameter("activityId", activityId[i]));
				}
				parameter.add(new Parameter("type", type));
				parameter.add(new Parameter("memberId", memberId));
				// The reply is turned into a ValidationInfo by the requester itself, so no JSON
				// parser is called here.
				bean = requester.syncRequestAsStream(service, "POST",
						parameter, false);

			} catch (Exception e) {
				// 网络连接超时
				e.printStackTrace();
				whenNetTimeout(mContext, mCallBack);
			}
		}
		return bean;
	}

	/**
	 * 网络未连接
	 */
	private void whenNetUnuse(final Context mContext,
			final NetExceptionCallBack mCallBack) {
		// Starts one thread per offline call so the caller returns immediately.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// 新线程需先准备 Looper 才能弹出对话框
				if (Looper.myLooper() == null) {
					Looper.prepare();
					NetExceptionUtils.createNetUnused(mContext, mCallBack);
					Looper.loop();
				} else {
					NetExceptionUtils.createNetUnused(mContext, mCallBack);
				}
			}
		}).start();
	}

	/**
	 * 网络连接超时
	 */
	private void whenNetTimeout(final Context mContext,
			final NetExceptionCallBack mCallBack) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// 新线程需先准备 Looper 才能弹出对话框
				if (Looper.myLooper() == null) {
					Looper.prepare();
					NetExceptionUtils.createNetOuttimeDialog(mContext,
							mCallBack);
					Looper.loop();
				} else {
					NetExceptionUtils.createNetOuttimeDialog(mContext,
							mCallBack);
				}
			}
		}).start();
	}

}
