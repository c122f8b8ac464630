package com.bravavik.mobile.client.http;

import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;

import com.bravavik.mobile.client.domain.ValidationInfo;
import com.bravavik.mobile.client.sign.HttpHelper;
import com.bravavik.mobile.client.sign.NameValuePair;
import com.bravavik.mobile.client.sign.RequestSender;
import com.bravavik.mobile.client.sign.RequestSigner;

import java.io.IOException;
import java.util.List;

/**
 * 同步请求（会阻塞，不能在主线程调用）：签名后发出，返回应答正文；没有应答时抛出异常。
 * 建在 sign.RequestSender 之上，方法一一对应。
 */
public class HttpRequester {

	/**
	 * Only the two-argument constructor sets context and dialog. With the no-argument one they
	 * stay null, and syncRequestAsStream hands those nulls to HttpHelper.
	 */
	private Context context;

	private Dialog dialog;

	private RequestSender sender;

	public HttpRequester() {
		// Without a context or dialog the sender has nothing to show progress on.
		sender = new RequestSender();
	}

	public HttpRequester(Context context, Dialog dialog) {
		this.context = context;
		this.dialog = dialog;
		sender = new RequestSender(context, dialog);
	}

	public String syncRequest(String url, String method, List<Parameter> params,
			boolean isEncoded) throws Exception {
		// Every overload goes through answer(), so a null body becomes an IOException instead of a
		// null return.
		return answer(url, sender.request(url, method, ParameterUtils.toPairs(params), isEncoded));
	}

	/**
	 * version 作为参数 v 发出（并加 sign_type=rsa），如 "2"、"3"。
	 */
	public String syncRequest(String url, String method, List<Parameter> params,
			String version, boolean isEncoded) throws Exception {
		return answer(url, sender.requestWithCharset(url, method,
				ParameterUtils.toPairs(params), version, isEncoded));
	}

	public String syncRequest(String url, String method, List<Parameter> params,
			boolean isEncoded, String paramName) throws Exception {
		return answer(url, sender.requestWithExtra(url, method,
				ParameterUtils.toPairs(params), isEncoded, paramName));
	}

	/**
	 * 登录类请求：POST，name 为登录账号。
	 */
	public String syncRequest(String url, List<Parameter> params, String name)
			throws Exception {
		return answer(url, sender.requestSigned(url, ParameterUtils.toPairs(params), name));
	}

	/**
	 * 读超时较长的请求（下单、保存等）。
	 */
	public String syncRequestLongTime(String url, String method,
			List<Parameter> params, boolean isEncoded) throws Exception {
		return answer(url, sender.requestAlt(url, method, ParameterUtils.toPairs(params), isEncoded));
	}

	public String syncRequestLongTime(String url, String method,
			List<Parameter> params, String version, boolean isEncoded) throws Exception {
		return answer(url, sender.requestAltWithCharset(url, method,
				ParameterUtils.toPairs(params), version, isEncoded));
	}

	/**
	 * 员工端接口：不签名，GET。
	 */
	public String staffSyncRequest(String url, String method,
			List<Parameter> params, boolean isEncoded) throws Exception {
		return answer(url, sender.requestSimple(url, method, ParameterUtils.toPairs(params), isEncoded));
	}

	/**
	 * 验证码图片：签名后请求，应答正文作为图片读出。
	 */
	public ValidationInfo syncRequestAsStream(String url, String method,
			List<Parameter> params, boolean isEncoded) throws Exception {
		// Signing, query building and the GET/POST choice are done here directly because the body
		// is needed as raw bytes for image decoding, not as text.
		List<NameValuePair> signed = RequestSigner.signParams(ParameterUtils.toPairs(params));
		String query = isEncoded ? RequestSender.buildEncodedQuery(signed) : RequestSender.buildQuery(signed);
		HttpHelper helper = new HttpHelper(context, dialog);
		// Any method other than METHOD_GET, including null, is sent as POST.
		byte[] body = RequestSender.METHOD_GET.equals(method) ? helper.getBytes(url, query)
				: helper.postBytes(url, query);
		ValidationInfo info = new ValidationInfo();
		// decodeByteArray returns null when the bytes are not a decodable image, e.g. a text error
		// page. That case becomes an IOException below.
		info.setImage(BitmapFactory.decodeByteArray(body, 0, body.length));
		if (info.getImage() == null) {
			throw new IOException("no image from " + url);
		}
		return info;
	}

	public static String normalizeRequestParameters(List<? extends NameValuePair> params) {
		return Parameter.normalizeRequestParameters(params);
	}

	/**
	 * Turns a missing body into an IOException that names the URL. An empty string passes through
	 * as a valid answer.
	 */
	private static String answer(String url, String body) throws IOException {
		if (body == null) {
			throw new IOException("no answer from " + url);
		}
		return body;
	}
}
