/*
 * Looks up software update details in one POST whose reply comes back directly, then parses the
 * JSON into a SoftwareVersion list. With no network it starts UpdateDialogTask on a new thread and
 * returns null. If sending or parsing throws, it starts UpdateFailureTask and also returns null,
 * so callers must handle null. The IntCallback is passed only to those tasks.
 */
package com.bravavik.mobile.client.user.api;

import android.content.Context;

import com.bravavik.mobile.client.domain.SoftwareVersion;
import com.bravavik.mobile.client.sign.NameValuePair;
import com.bravavik.mobile.client.sign.RequestSender;
import com.bravavik.mobile.client.utils.ConfigUtil;
import com.bravavik.mobile.client.utils.JsonToBeanUtils;
import com.bravavik.mobile.client.utils.NetworkUtil;
import com.bravavik.mobile.client.crash.AppLog;

import java.util.List;

public class SoftwareVersionFetcher implements ApiMethods {

	public List<SoftwareVersion> fetchSoftwareVersions(String vname, List<NameValuePair> params, final Context context,
			final IntCallback listener) {
		List<SoftwareVersion> jsonToEntities = null;
		if (!NetworkUtil.isNetworkConnected(context)) {
			showUpdateDialog(context, listener);
		} else {
			try {
				RequestSender requestSender = new RequestSender();
				String url = ConfigUtil.getInstance().getProperty("hiCDMACommonAPI");
				// These three pairs are appended to the caller's list, so reusing one list for a
				// second call sends them twice, and the list must support add.
				params.add(new NameValuePair("method", shopSoftwareUpdateDetails));
				params.add(new NameValuePair("appVersion", vname));
				params.add(new NameValuePair("clientType", "Android"));
				String postRequest = requestSender.requestWithCharset(url, "POST", params, "3", false);
				AppLog.warn(postRequest);
				jsonToEntities = JsonToBeanUtils
						.<SoftwareVersion> processJsonToList(postRequest, SoftwareVersion.class, context);
			} catch (Exception e) {
				e.printStackTrace();
				showFailureDialog(context, listener);
			}
		}
		return jsonToEntities;
	}

	private void showUpdateDialog(final Context context, final IntCallback listener) {
		// The thread starts and this returns at once, so fetchSoftwareVersions returns null before
		// the dialog task runs.
		new Thread(new UpdateDialogTask(this, context, listener)).start();
	}

	private void showFailureDialog(final Context context, final IntCallback listener) {
		new Thread(new UpdateFailureTask(this, context, listener)).start();
	}

}
