/*
 * Front end for HTTP requests. Each request method signs the parameter list through RequestSigner,
 * builds a plain or URL-encoded query string, and hands it either to a new HttpHelper
 * (synchronous) or to one shared AsyncHttpRequester (asynchronous). The variants differ in the
 * signing call (signParams, or signWithAppVersion with a charset) and in which HttpHelper method
 * sends the query. Synchronous methods return the response text, or null when nothing is sent or
 * an exception is caught inside. The stored context and dialog are passed to each HttpHelper.
 */
package com.bravavik.mobile.client.sign;

import android.app.Dialog;
import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class RequestSender {
	public static final String METHOD_GET = "GET";
	public static final String METHOD_POST = "POST";

	private static final String TAG = "HttpRequester";

	private Context context;

	private Dialog dialog;

	private List<NameValuePair> params;

	/**
	 * One requester and its 20-thread pool, shared by all RequestSender instances and created
	 * lazily under the class lock.
	 */
	private static AsyncHttpRequester sharedAsyncRequester;

	private static synchronized AsyncHttpRequester getAsyncRequester() {
		if (sharedAsyncRequester == null) {
			sharedAsyncRequester = new AsyncHttpRequester();
		}
		return sharedAsyncRequester;
	}

	/**
	 * Leaves context and dialog null, and they are passed to HttpHelper as they are.
	 */
	public RequestSender() {

	}

	public RequestSender(Context context, Dialog dialog) {
		this.context = context;
		this.dialog = dialog;
	}

	public String requestWithCharset(String url, String method,
			List<NameValuePair> params, String charset, boolean isEncoded)
			throws Exception {
		String retString = null;
		// A null or empty url returns null without signing or sending anything.
		if (url == null || url.equals("")) {
			return retString;
		}
		try {
			// 添加签名信息
			List<NameValuePair> finalParams = RequestSigner
					.signWithAppVersion(params, charset);
			String queryString;
			// isEncoded chooses buildEncodedQuery, which URL-encodes values but not names, or
			// buildQuery, which joins values raw.
			if (isEncoded) {
				queryString = buildEncodedQuery(finalParams);
			} else {
				queryString = buildQuery(finalParams);
			}
			// 开始请求
			HttpHelper httpRequester = new HttpHelper(
					context, dialog);

			// A method string other than exactly "GET" or "POST" sends nothing and returns null,
			// since the comparison is case-sensitive.
			if (METHOD_GET.equals(method)) {
				retString = httpRequester.get(url,
						queryString);
			} else if (METHOD_POST.equals(method)) {
				retString = httpRequester.post(url,
						queryString);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retString;
	}

	public String request(String url, String method,
			List<NameValuePair> params, boolean isEncoded) throws Exception {
		String retString = null;
		if (url == null || url.equals("")) {
			return retString;
		}
		try {
			// 添加签名信息
			List<NameValuePair> finalParams = RequestSigner
					.signParams(params);
			String queryString;
			if (isEncoded) {
				queryString = buildEncodedQuery(finalParams);
			} else {
				queryString = buildQuery(finalParams);
			}
			// 开始请求
			HttpHelper httpRequester = new HttpHelper(
					context, dialog);

			if (METHOD_GET.equals(method)) {
				retString = httpRequester.get(url,
						queryString);
			} else if (METHOD_POST.equals(method)) {
				retString = httpRequester.post(url,
						queryString);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retString;
	}

	public String requestAlt(String url, String method,
			List<NameValuePair> params, boolean isEncoded) throws Exception {
		String retString = null;
		if (url == null || url.equals("")) {
			return retString;
		}
		try {
			// 添加签名信息
			List<NameValuePair> finalParams = RequestSigner
					.signParams(params);
			String queryString;
			if (isEncoded) {
				queryString = buildEncodedQuery(finalParams);
			} else {
				queryString = buildQuery(finalParams);
			}
			// 开始请求
			HttpHelper httpRequester = new HttpHelper(
					context, dialog);

			// Sends through HttpHelper's getAlt and postAlt instead of get and post; signing and
			// query building match request.
			if (METHOD_GET.equals(method)) {
				retString = httpRequester.getAlt(url,
						queryString);
			} else if (METHOD_POST.equals(method)) {
				retString = httpRequester.postAlt(url,
						queryString);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retString;
	}

	public String requestAltWithCharset(String url, String method,
			List<NameValuePair> params, String charset, boolean isEncoded)
			throws Exception {
		String retString = null;
		if (url == null || url.equals("")) {
			return retString;
		}
		try {
			// 添加签名信息
			List<NameValuePair> finalParams = RequestSigner
					.signWithAppVersion(params, charset);
			String queryString;
			if (isEncoded) {
				queryString = buildEncodedQuery(finalParams);
			} else {
				queryString = buildQuery(finalParams);
			}
			// 开始请求
			HttpHelper httpRequester = new HttpHelper(
					context, dialog);

			if (METHOD_GET.equals(method)) {
				retString = httpRequester.getAlt(url,
						queryString);
			} else if (METHOD_POST.equals(method)) {
				retString = httpRequester.postAlt(url,
						queryString);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retString;
	}

	public String requestSigned(String url, List<NameValuePair> params,
			String paramName) throws Exception {
		String retString = null;
		try {
			if (url == null || url.equals("")) {
				return retString;
			}
			List<NameValuePair> finalParams = RequestSigner
					.signParams(params);
			// Always builds an unencoded query and sends it through sendWithName with paramName.
			// Any exception, including one from signing, is swallowed and null is returned.
			String queryString = buildQuery(finalParams);
			// 开始请求
			HttpHelper httpRequester = new HttpHelper(
					context, dialog);
			retString = httpRequester.sendWithName(url, queryString,
					paramName);
		} catch (Exception e) {
		}
		return retString;
	}

	public String requestWithExtra(String url, String method,
			List<NameValuePair> params, boolean isEncoded, String paramName)
			throws Exception {
		String retString = null;
		try {
			if (url == null || url.equals("")) {
				return retString;
			}
			List<NameValuePair> finalParams = RequestSigner
					.signParams(params);
			String queryString;
			if (isEncoded) {
				queryString = buildEncodedQuery(finalParams);
			} else {
				queryString = buildQuery(finalParams);
			}
			// 开始请求
			HttpHelper httpRequester = new HttpHelper(
					context, dialog);

			// The GET path does not use paramName; only POST passes it on, through postWithExtra.
			if (METHOD_GET.equals(method)) {
				retString = httpRequester.get(url,
						queryString);
			} else if (METHOD_POST.equals(method)) {
				retString = httpRequester.postWithExtra(url,
						queryString, paramName);
			}
		} catch (Exception e) {
		}
		return retString;
	}

	public String requestSimple(String url, String method,
			List<NameValuePair> params, boolean isEncoded) throws Exception {
		String retString = null;
		try {
			if (url == null || url.equals("")) {
				return retString;
			}
			// Skips signing and always sends with HttpHelper.get; the method argument is not read.
			String queryString;
			if (isEncoded) {
				queryString = buildEncodedQuery(params);
			} else {
				queryString = buildQuery(params);
			}

			HttpHelper httpRequester = new HttpHelper(
					context, dialog);
			retString = httpRequester.get(url, queryString);
		} catch (Exception e) {
		}
		return retString;
	}

	public boolean requestAsync(String url, String method,
			List<NameValuePair> params, RequestCallback callback,
			Object userData, boolean isEncoded) throws Exception {
		boolean result = false;
		try {
			// No url check here, because sendGet and sendPost return false for a null or empty
			// url. true means only that the request was queued; the callback reports how it ends.
			List<NameValuePair> finalParams = RequestSigner
					.signParams(params);

			String queryString;
			if (isEncoded) {
				queryString = buildEncodedQuery(finalParams);
			} else {
				queryString = buildQuery(finalParams);
			}

			AsyncHttpRequester asyncHttpRequester = getAsyncRequester();
			if (METHOD_GET.equals(method)) {
				result = asyncHttpRequester.sendGet(url, queryString,
						callback, userData);
			} else if (METHOD_POST.equals(method)) {
				result = asyncHttpRequester.sendPost(url, queryString,
						callback, userData);
			}
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * Same joining as NameValuePair.buildQueryString: name=value pairs in list order, separated by
	 * "&", with a null value written as "null". Example: [(a,1),(b,x)] gives "a=1&b=x".
	 */
	public static String buildQuery(List<NameValuePair> params) {
		StringBuffer query = new StringBuffer();
		int size = params.size();
		for (int i = 0; i < size; i++) {
			NameValuePair nv = params.get(i);
			query.append(nv.name);
			query.append("=");
			query.append(nv.value);
			if (i < size - 1) {
				query.append("&");
			}
		}
		return query.toString();
	}

	/**
	 * Encodes values only, as UTF-8, so (q,"a b&c") becomes "q=a+b%26c" and names stay raw. Each
	 * rebuilt pair goes through the trimming constructor again.
	 */
	public static String buildEncodedQuery(List<NameValuePair> params) {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		for (NameValuePair param : params) {
			list.add(new NameValuePair(param.name, urlEncode(param.value)));
		}
		return buildQuery(list);
	}

	/**
	 * UTF-8 is a required charset on every Java platform, so the catch is not expected to run. A
	 * null s makes URLEncoder throw NullPointerException, which reaches the calling request
	 * method's catch.
	 */
	private static String urlEncode(String s) {
		String result = null;
		try {
			result = URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// 暂时忽略异常
		}
		return result;
	}

}
