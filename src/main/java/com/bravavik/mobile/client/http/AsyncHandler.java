package com.bravavik.mobile.client.http;

/**
 * Callback for a request: either onCompleted, with its targetId and body, or onThrowable; extra is
 * the caller's own value passed back.
 */
public interface AsyncHandler {
	/**
	 * 请求成功
	 * @param targetId
	 *            请求的ID
	 * @param respContext
	 *            返回的信息
	 * @param extra
	 *            自定义额外参数
	 */
	void onCompleted(int targetId, String respContext, Object extra);

	/**
	 * 请求失败
	 * @param e
	 *            抛出的异常
	 * @param extra
	 *            自定义额外参数
	 */
	void onThrowable(Throwable e, Object extra);
}
