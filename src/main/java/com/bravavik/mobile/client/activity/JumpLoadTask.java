package com.bravavik.mobile.client.activity;

import android.os.AsyncTask;

import com.bravavik.mobile.client.domain.UserAddressInfo;
import com.bravavik.mobile.client.http.Parameter;
import com.bravavik.mobile.client.net.service.UserService;
import com.bravavik.mobile.client.utils.TextUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单确认页面：读取会员的常用地址（userInfo.getAddress），参数为 userId、页码、条数，显示第一条
 */
class JumpLoadTask extends AsyncTask<String, Void, List<UserAddressInfo>> {
	final CompleteOrderOneActivity2 activity;

	JumpLoadTask(CompleteOrderOneActivity2 activity, byte unused) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		CompleteOrderOneActivity2.showLoadingDialog(activity);
	}

	@Override
	protected List<UserAddressInfo> doInBackground(String... params) {
		// params are userId, page number and page size, in that order.
		return new UserService().getUserAddressInfo(params[0], params[1], params[2],
				new ArrayList<Parameter>(), activity, null);
	}

	@Override
	protected void onPostExecute(List<UserAddressInfo> result) {
		// Message 0 is sent on every outcome, before the result is checked.
		activity.uiHandler.sendEmptyMessage(0);
		// Only the first address is shown. An empty list or an error code leaves the fields as
		// they were.
		if (result != null && result.size() > 0 && result.get(0).getCode() == null) {
			UserAddressInfo address = result.get(0);
			activity.receivingPersonView.setText(address.getConsignee());
			activity.mobileView.setText(address.getMobile());
			activity.addressView.setText(TextUtils2.joinFields(address.getAddress()));
		}
	}
}
