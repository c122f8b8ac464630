package com.bravavik.mobile.client.activity;

import android.os.AsyncTask;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bravavik.mobile.client.domain.SpikeGoods;
import com.bravavik.mobile.client.domain.TuanGoods;
import com.bravavik.mobile.client.net.service.APIService;
import com.bravavik.mobile.client.net.service.SpikeGoodsService;
import com.bravavik.mobile.client.net.service.TuanGoodService;

import java.util.ArrayList;
import java.util.List;

/**
 * 加载往期活动：往期团购（tuan.getOldBulkInfo）、往期秒杀（spike.getOldSpikeInfo），填入四个页面中的团购页与秒杀页
 */
class PastDueLoadTask extends AsyncTask<Void, Void, Object[]> {

	final PastDueMessageActivity activity;

	PastDueLoadTask(PastDueMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		activity.showProgress();
	}

	@Override
	protected Object[] doInBackground(Void... params) {
		// Flag 1 restarts the whole load on the UI thread, where an AsyncTask must be created and
		// run. The old progress is dismissed first because onPreExecute shows it again.
		APIService.NetExceptionCallBack retry = new APIService.NetExceptionCallBack() {
			public void netExceptionCallback(int flag) {
				if (flag == 1) {
					activity.runOnUiThread(new Runnable() {
						public void run() {
							activity.progressBar.dismiss();
							new PastDueLoadTask(activity).execute();
						}
					});
				}
			}
		};
		// One slot per pager page. Only slot 0 (group buys) and slot 2 (flash sales) are ever
		// filled; slots 1 and 3 stay null and show the empty text.
		Object[] data = new Object[4];
		List<TuanGoods> tuans = new TuanGoodService().getOldBulkInfo("1", "10", "desc", activity, retry);
		// 出错或无数据时只有一个空元素
		if (tuans != null && tuans.get(0).getGOODSNAME() != null) {
			data[0] = tuans;
		}
		List<SpikeGoods> spikes = new SpikeGoodsService().getOldSpikeInfo("1", "10", "desc", activity, retry);
		if (spikes != null && spikes.get(0).getGOODSNAME() != null) {
			data[2] = spikes;
		}
		return data;
	}

	@Override
	protected void onPostExecute(Object[] result) {
		activity.progressBar.dismiss();
		// Kept on the activity because the adapter reads it by position; getCount is its length,
		// 4.
		activity.tabData = result;
		activity.viewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return activity.tabData.length;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// A null slot becomes the one-line empty page; the wildcard cast accepts either
				// goods list.
				View page = page((List<?>) activity.tabData[position]);
				// The page view is both added here and returned as the key, which isViewFromObject
				// and destroyItem rely on.
				container.addView(page);
				return page;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}
		});
	}

	/** 一页：每项一行，名称、价格、结束日期；没有数据时一行提示 */
	private View page(List<?> items) {
		if (items == null) {
			TextView empty = new TextView(activity);
			empty.setPadding(24, 24, 24, 24);
			empty.setText(activity.contorller.getmSelectedInfo().getSELECTEDORDERNULL());
			return empty;
		}
		List<String> rows = new ArrayList<String>();
		for (Object item : items) {
			String name, price, end;
			if (item instanceof TuanGoods) {
				TuanGoods tuan = (TuanGoods) item;
				name = tuan.getGOODSNAME();
				price = tuan.getGOODSPRCE();
				end = tuan.getBULKEND();
			} else {
				SpikeGoods spike = (SpikeGoods) item;
				name = spike.getGOODSNAME();
				price = spike.getSPIKEPRICE();
				end = spike.getBULKEND();
			}
			String row = name + "\n" + (PastDueMessageActivity.isPriceMissing(item) ? "价格待定" : "￥" + price);
			// Only an end value of at least 10 characters gets an expiry part; a shorter or null
			// value leaves the row with name and price only.
			if (end != null && end.length() >= 10) {
				row += "  已过期：" + PastDueMessageActivity.getDatePart(end)[0];
			}
			rows.add(row);
		}
		ListView list = new ListView(activity);
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, rows));
		return list;
	}
}
