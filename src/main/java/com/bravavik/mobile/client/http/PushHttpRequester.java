package com.bravavik.mobile.client.http;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.bravavik.mobile.client.domain.NotiMessage;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.ArrayList;

/**
 * 轮询推送服务器的请求（地址为 userInfo.getClientSysParams 给出的 client_push_lausn_url）：
 * 表单 POST，参数 action = register / receive / receiveMore / messageCount，应答为 JSON。
 * 出错时返回 false、null 或空列表。
 */
public class PushHttpRequester {

	private static final String TAG = "PushHttpRequester";
	/**
	 * Milliseconds. Used for both the connect and the read timeout of every request in this class.
	 */
	private static final int TIMEOUT = 10000;

	/** 以手机号注册推送，应答 {"result":"true"} 为成功 */
	public boolean httpRegister(String mobileNum, String userId, String mobileNo, String url) {
		try {
			String json = post(url, "action=register&mobileNum=" + encode(mobileNum)
					+ "&userId=" + encode(userId) + "&mobileNo=" + encode(mobileNo));
			// Any reply other than a JSON object whose result is the string "true" counts as
			// failure, unparsable text included.
			return "true".equals(new JSONObject(json).optString("result"));
		} catch (Exception e) {
			Log.e(TAG, "register", e);
			return false;
		}
	}

	/** 取一条消息：{"code":100,...} 或 {"code":105} */
	public NotiMessage httpReceive(String mobileNo, String url) {
		try {
			String json = post(url, "action=receive&mobileNo=" + encode(mobileNo));
			// A code 105 reply is mapped like any other and is not turned into null here.
			return new Gson().fromJson(json, NotiMessage.class);
		} catch (Exception e) {
			Log.e(TAG, "receive", e);
			return null;
		}
	}

	/** 取全部未读消息：{"code":100,"messages":[...]} */
	public List<NotiMessage> httpReceiveMore(String mobileNo, String url) {
		List<NotiMessage> list = new ArrayList<NotiMessage>();
		try {
			String json = post(url, "action=receiveMore&mobileNo=" + encode(mobileNo));
			JSONArray messages = new JSONObject(json).optJSONArray("messages");
			// A missing messages array gives an empty list. A failure partway through keeps the
			// messages already parsed.
			for (int i = 0; messages != null && i < messages.length(); i++) {
				list.add(new Gson().fromJson(messages.getJSONObject(i).toString(), NotiMessage.class));
			}
		} catch (Exception e) {
			Log.e(TAG, "receiveMore", e);
		}
		return list;
	}

	/** 回报已收到的消息 id（逗号分隔） */
	public void httpMessageCount(String url, String mobileNo, List<String> idList) {
		StringBuilder ids = new StringBuilder();
		// Ids are joined as "a,b,c" and the whole string is then URL-encoded, so the commas are
		// sent as %2C.
		for (String id : idList) {
			ids.append(ids.length() == 0 ? "" : ",").append(id);
		}
		try {
			post(url, "action=messageCount&mobileNo=" + encode(mobileNo) + "&ids=" + encode(ids.toString()));
		} catch (Exception e) {
			Log.e(TAG, "messageCount", e);
		}
	}

	/** 消息配图 */
	public Bitmap getImageRes(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			try {
				// The bitmap is fully decoded before finally disconnects. A null from decodeStream
				// means the data could not be decoded.
				return BitmapFactory.decodeStream(conn.getInputStream());
			} finally {
				conn.disconnect();
			}
		} catch (Exception e) {
			Log.e(TAG, "image", e);
			return null;
		}
	}

	/**
	 * The form must already be encoded by the caller. Statuses of 400 and up make getInputStream
	 * throw, and the public methods catch that.
	 */
	private static String post(String url, String form) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			out.write(form.getBytes("UTF-8"));
			out.close();
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len;
			while ((len = in.read(buffer)) != -1) {
				body.write(buffer, 0, len);
			}
			in.close();
			return body.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}

	private static String encode(String value) throws Exception {
		// A null value is sent as an empty string, not as the text "null".
		return URLEncoder.encode(value == null ? "" : value, "UTF-8");
	}
}
