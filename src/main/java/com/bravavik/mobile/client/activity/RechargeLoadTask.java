package com.bravavik.mobile.client.activity;

import android.os.AsyncTask;
import android.view.View;

import com.bravavik.mobile.client.domain.PerpaidPerpaidsResponseBody;
import com.bravavik.mobile.client.domain.UserLoginResponseBody;
import com.bravavik.mobile.client.http.Parameter;
import com.bravavik.mobile.client.net.service.APIService;
import com.bravavik.mobile.client.service.ClientController;
import com.bravavik.mobile.client.view.HiCDMAProgressBarView;

import java.util.ArrayList;
import java.util.List;

// 加载充值记录的第 pageNo 页（perpaid.getPerpaids）
class RechargeLoadTask extends AsyncTask<Void, Void, List<PerpaidPerpaidsResponseBody>> {
	// 每页条数
	static final int PAGE_SIZE = 10;

	final Myty_rechargeActivity activity;

	RechargeLoadTask(Myty_rechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		// 加载中不再触发下一页
		Myty_rechargeActivity.stopAutoLoad(activity);
		// Only the first page shows a blocking progress bar; later pages rely on the footer row.
		if (activity.pageNo == 1) {
			activity.progressBar = new HiCDMAProgressBarView(activity);
			activity.progressBar.show();
		}
	}

	@Override
	protected List<PerpaidPerpaidsResponseBody> doInBackground(Void... params) {
		activity.currentUser = (UserLoginResponseBody) ClientController.getController().getContext()
				.getOverallcache("currentUser", activity);
		if (activity.currentUser == null || activity.currentUser.getUserId() == null) {
			return null;
		}
		// 1-based start index: page 1 starts at 1, page 3 at 21.
		int startIndex = (activity.pageNo - 1) * PAGE_SIZE + 1;
		return activity.rechargeRequest.getPerpaidPerpaidsResponseBody(activity.currentUser.getUserId(),
				String.valueOf(startIndex), String.valueOf(PAGE_SIZE), new ArrayList<Parameter>(), activity,
				new APIService.NetExceptionCallBack() {
					@Override
					public void netExceptionCallback(int flag) {
						if (flag == 1) {
							// The rerun uses the same pageNo, because pageNo only advances on
							// success.
							new RechargeLoadTask(activity).execute();
						}
					}
				});
	}

	@Override
	protected void onPostExecute(List<PerpaidPerpaidsResponseBody> result) {
		if (activity.progressBar != null) {
			activity.progressBar.dismiss();
		}
		activity.rechargeRecords = result;
		// Failure or an error code stops paging. The hint is set only when no rows are shown yet:
		// a network error for null, no records otherwise.
		if (result == null || result.get(0).getCode() != null) {
			activity.hasMoreData = false;
			activity.footerView.setVisibility(View.GONE);
			if (activity.rechargeItems.isEmpty()) {
				activity.rechargeHintText.setText(result == null ? ClientController.getController()
						.getmSelectedInfo().getNETERR() : ClientController.getController().getmSelectedInfo()
						.getSELECTEDORDERNULL());
			}
			return;
		}
		String count = result.get(0).getItemCount();
		if (count != null) {
			activity.rechargeNum = count;
			// Ceiling division: 25 records give 3 pages, 20 give 2.
			activity.totalPages = (Integer.parseInt(count) + PAGE_SIZE - 1) / PAGE_SIZE;
			activity.rechargeNumText.setText("共" + count + "条充值记录");
		}
		activity.rechargeItems.addAll(result);
		if (activity.rechargeAdapter == null) {
			// The footer is added before setAdapter on the first load, which older Android
			// versions require.
			activity.listView.addFooterView(activity.footerView);
			activity.rechargeAdapter = new RechargeAdapter(activity, activity.rechargeItems);
			activity.listView.setAdapter(activity.rechargeAdapter);
		} else {
			activity.rechargeAdapter.notifyDataSetChanged();
		}
		activity.hasMoreData = activity.pageNo < activity.totalPages;
		activity.footerView.setVisibility(activity.hasMoreData ? View.VISIBLE : View.GONE);
		// pageNo advances only after a successful load.
		activity.pageNo++;
		// Re-enables the scroll loading that onPreExecute switched off.
		activity.autoLoadEnabled = true;
	}
}
