package com.bravavik.mobile.client.activity;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravavik.mobile.client.async.Asynchronous;
import com.bravavik.mobile.client.domain.AuctionInfo;
import com.bravavik.mobile.client.domain.SpikeInfo;
import com.bravavik.mobile.client.domain.TuanCardInfo;
import com.bravavik.mobile.client.domain.TuanInfo;
import com.bravavik.mobile.client.http.Parameter;
import com.bravavik.mobile.client.net.service.APIService;
import com.bravavik.mobile.client.net.service.AuctinService;
import com.bravavik.mobile.client.net.service.SpikeService;
import com.bravavik.mobile.client.net.service.TuanService;
import com.bravavik.mobile.client.utils.Md5Util;

import java.util.ArrayList;
import java.util.List;

/**
 * 加载活动预告：团购、竞拍、秒杀、好卡各取预告列表的第一项，填入四个页面
 */
class NoticeLoadTask extends AsyncTask<Void, Void, Object[]> {

	private final AdvanceNoticeActivity activity;

	NoticeLoadTask(AdvanceNoticeActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		AdvanceNoticeActivity.showProgress(activity);
	}

	@Override
	protected Object[] doInBackground(Void... params) {
		// Flag 1 restarts the whole task on the UI thread, dismissing the current progress view
		// first, so all four requests run again. Other flags are ignored.
		APIService.NetExceptionCallBack retry = new APIService.NetExceptionCallBack() {
			public void netExceptionCallback(int flag) {
				if (flag == 1) {
					activity.runOnUiThread(new Runnable() {
						public void run() {
							activity.progressView.dismiss();
							new NoticeLoadTask(activity).execute();
						}
					});
				}
			}
		};
		TuanService tuanService = new TuanService();
		// Slot order is group-buy, auction, seckill, card, matching the tab order in
		// NoticePageChangeListener. A slot with no usable forecast stays null.
		Object[] items = new Object[4];
		List<TuanInfo> tuans = tuanService.getTaunForecastList(new ArrayList<Parameter>(), activity, retry);
		// Only the first forecast is used. A non-null code on it leaves the slot empty.
		if (tuans != null && tuans.get(0).getCode() == null) {
			items[0] = tuans.get(0);
		}
		List<AuctionInfo> auctions = new AuctinService().getAuctionInfoForecastList(new ArrayList<Parameter>(), activity, retry);
		if (auctions != null && auctions.get(0).getCode() == null) {
			items[1] = auctions.get(0);
		}
		List<SpikeInfo> spikes = new SpikeService().getSpikeForecastList(new ArrayList<Parameter>(), activity, retry);
		if (spikes != null && spikes.get(0).getCode() == null) {
			items[2] = spikes.get(0);
		}
		List<TuanCardInfo> cards = tuanService.getTaunCardForecastList(new ArrayList<Parameter>(), activity, retry);
		if (cards != null && cards.get(0).getCode() == null) {
			items[3] = cards.get(0);
		}
		return items;
	}

	@Override
	protected void onPostExecute(Object[] result) {
		activity.progressView.dismiss();
		activity.items = result;
		// The adapter reads activity.items on every call, so replacing that array changes what
		// later pages show.
		activity.viewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return activity.items.length;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				View page = activity.layoutInflater.inflate(R.layout.advance_notice_item, container, false);
				showItem(page, activity.items[position]);
				container.addView(page);
				return page;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// Each page object is its inflated view.
				return view == object;
			}
		});
	}

	/**
	 * 一页：名称、价格、开始日期与时间、图片
	 */
	private void showItem(View page, Object item) {
		TextView name = (TextView) page.findViewById(R.id.notice_name);
		// An empty slot shows only the name text.
		if (item == null) {
			name.setText("暂无预告");
			return;
		}
		String title, price, start, image;
		if (item instanceof TuanCardInfo) {
			TuanCardInfo tuan = (TuanCardInfo) item;
			title = tuan.getGoodsName();
			price = tuan.getBulkBuyPrice();
			start = tuan.getBulkBegin();
			image = tuan.getGoodsPic();
		} else if (item instanceof AuctionInfo) {
			AuctionInfo auction = (AuctionInfo) item;
			title = auction.getName();
			price = auction.getStartPrice();
			start = auction.getStartTime();
			image = auction.getBigImg();
		} else {
			SpikeInfo spike = (SpikeInfo) item;
			title = spike.getSpikeName();
			price = spike.getSpikePrice();
			start = spike.getSpikeStart();
			image = spike.getSpikeImg();
		}
		name.setText(title);
		((TextView) page.findViewById(R.id.notice_price)).setText(
				AdvanceNoticeActivity.isPriceMissing(item) ? "价格待定" : "￥" + price);
		// Start values of 11 characters or fewer are skipped. Longer ones are split by
		// splitDateTime into date and time.
		if (start != null && start.length() > 11) {
			String[] dateTime = AdvanceNoticeActivity.splitDateTime(start);
			((TextView) page.findViewById(R.id.notice_date)).setText("开始日期：" + dateTime[0]);
			((TextView) page.findViewById(R.id.notice_time)).setText("开始时间：" + dateTime[1]);
		}
		if (image != null && !"".equals(image)) {
			final ImageView imageView = (ImageView) page.findViewById(R.id.notice_image);
			// The cache key is the MD5 of the URL. A cached bitmap comes back at once; otherwise
			// the callback sets it later. Both paths also store it in activity.logoBitmap, which
			// holds the last image loaded on any page.
			Bitmap bitmap = activity.noticeHelper.loadBitmap(image, Md5Util.md5(image), new Asynchronous.ImageCb() {
				public void imagecb(Bitmap bitmap, String url) {
					activity.logoBitmap = bitmap;
					imageView.setImageBitmap(bitmap);
				}
			});
			if (bitmap != null) {
				activity.logoBitmap = bitmap;
				imageView.setImageBitmap(bitmap);
			}
		}
	}
}
