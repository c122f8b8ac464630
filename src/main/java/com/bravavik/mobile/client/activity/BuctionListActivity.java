/*
 * Shows a list of auctions. An AsyncTask fetches the started auctions, the upcoming auctions and
 * the server's current time, then joins the two lists with the started items first. The UI thread
 * turns that list into row maps and per-row status codes for a ListView. The fields auctingSize,
 * statusAry and startedAuction are written while loading and building rows, and the click handler
 * and row callback read them back by position. A progress dialog covers the load, and a network
 * error callback with flag 1 restarts the whole task.
 */
package com.bravavik.mobile.client.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.lorraria.mobile.client.adapter.CompatibleAdapterExt;
import com.lorraria.mobile.client.adapter.ImageLoader;
import com.bravavik.mobile.client.domain.AuctionInfo;
import com.bravavik.mobile.client.http.Parameter;
import com.bravavik.mobile.client.net.service.APIService;
import com.bravavik.mobile.client.net.service.AuctinService;
import com.bravavik.mobile.client.net.service.DateService;
import com.bravavik.mobile.client.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BuctionListActivity extends MenuActivity {

	private static final String TAG = "BuctionListActivity";
	private TextView mTitle;
	private ListView mListView;
	private ProgressDialog mProgressDialog;
	/**
	 * Holds the result of the sorted started-auction query, whose items come first in
	 * totalAuction, so list position i below auctingSize is also index i here.
	 */
	private List<AuctionInfo> startedAuction; // 已开始的拍卖
	private List<AuctionInfo> startingAuction; // 未开始拍卖
	/**
	 * Holds the concatenation that becomes the list rows: the valid started auctions followed by
	 * the valid upcoming ones.
	 */
	private List<AuctionInfo> totalAuction;
	/**
	 * Counts the started auctions at the head of totalAuction; rows at or past this index are
	 * upcoming items, are always shown as not open and cannot be clicked through.
	 */
	private int auctingSize = 0;

	// 0：未开始，1：进行中，2：结束
	private enum AuctionState {
		WAIT, PROCESSING, END
	}

	private AuctionState auctionState = AuctionState.WAIT;
	private String auctionId = "";

	private int curOpenSize = 0;

	/**
	 * Holds the server's clock, parsed after loading; while it is null judgeAuctionInfoStatus
	 * returns 0 for every item.
	 */
	private Date serverNowDate;

	/**
	 * Holds the status codes produced by judgeAuctionInfoStatus and stored in statusAry; 0 is the
	 * fourth possible result, meaning no status could be decided.
	 */
	public static final int UNDERWAY = 1;
	public static final int WAITSTART = 2;
	public static final int NOOPEN = 3;
	public static final int ALREADYEND = 4;

	/**
	 * Stores one status code per row, in row order, filled by getAdapterList and read by the row
	 * callback in setAdapter, so it must be rebuilt whenever the list data changes.
	 */
	private int[] statusAry;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_favorygoods);
		initContent();
		startTask();
	}

	private void initContent() {
		mTitle = (TextView) findViewById(R.id.title);
		mListView = (ListView) findViewById(R.id.favory_list);
		mTitle.setText("天翼竞拍");
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				goAuctionActivity(position);
			}
		});
	}

	private void startTask() {
		AbtainAuctionList task = new AbtainAuctionList();
		task.execute();
	}

	/**
	 * 获取适配器rowdata
	 */
	private List<Map<String, Object>> getAdapterList(List<AuctionInfo> list) {
		List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();

		if (null == list || list.size() == 0 || list.get(0).getMsg() != null) {
			return data;
		}

		statusAry = new int[list.size()];

		for (int i = 0; i < list.size(); i++) {
			AuctionInfo auction = list.get(i);
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("goodsImage", auction.getSamllImg());
			map.put("mobileTitle", getDataFormObj(auction.getName()));
			map.put("specialPrice",
					"￥" + getDataFormObj(auction.getStartPrice()));
			map.put("normalPrice",
					"￥" + getDataFormObj(auction.getHighPrice()));
			map.put("introduceContent", getDataFormObj(auction.getProductDesc()));
			// The returned code can be 0, which leaves statusStr empty, so the row shows no status
			// text.
			int status = judgeAuctionInfoStatus(auction); // 3 未开启 1 进行中 4 已结束
			String statusStr = "";

			if (status == this.NOOPEN) {
				statusStr = "未开启";
			}
			if (status == this.ALREADYEND) {
				statusStr = "已结束";
			}
			if (status == this.UNDERWAY) {
				statusStr = "进行中";
			}
			statusAry[i] = status;

			// Overrides the computed status for upcoming items. For example, with 2 started and 3
			// upcoming auctions, rows 2 to 4 become NOOPEN whatever their dates say.
			if (i >= this.auctingSize) {
				statusStr = "未开启";
				statusAry[i] = this.NOOPEN;
			}
			map.put("status", statusStr);
			data.add(map);
		}
		return data;
	}

	/**
	 * Maps null and the literal text "null" to an empty string so rows never display them; any
	 * other value is returned unchanged.
	 */
	private String getDataFormObj(String auc) {
		if (null == auc) {
			auc = "";
		} else if ("null".equals(auc)) {
			auc = "";
		} else if ("".equals(auc)) {
			auc = "";
		}
		return auc;
	}

	private final class ItemBackgroud {
		public int[] itembacks = { R.drawable.list_odd_row,
				R.drawable.list_even_row };
	}

	/**
	 * Binds row maps to views much like SimpleAdapter, and also colours the status text and
	 * alternates row backgrounds; setAdapter uses CompatibleAdapterExt instead.
	 */
	private class CommonAdapter extends BaseAdapter {
		private static final String Tag = "CommonAdapter";

		private int[] mTo;

		private List<? extends Map<String, ?>> mData;

		private int mDropDownResource;

		private int mResource;

		private String[] mFrom;

		private LayoutInflater mInflater;

		private ImageLoader imageLoader;

		private int[] mBackgroud;

		private ArrayList<Map<String, ?>> mUnfilteredData;

		private SimpleAdapter.ViewBinder mViewBinder;

		public CommonAdapter(Context context,
				List<? extends Map<String, ?>> data, int resource,
				String[] from, int[] to) {
			imageLoader = ImageLoader.getInstance(context, 9);
			mData = data;
			mDropDownResource = resource;
			mResource = resource;
			mFrom = from;
			mTo = to;
			mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			mBackgroud = new int[] { R.drawable.list_odd_row,
					R.drawable.list_even_row };
		}

		@Override
		public int getCount() {
			// A null data list is treated as empty rather than failing.
			return mData == null ? 0 : mData.size();
		}

		@Override
		public Object getItem(int position) {
			return mData == null ? null : mData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return createViewFromResource(position, convertView, parent,
					mResource);
		}

		private View createViewFromResource(int position, View convertView,
				ViewGroup parent, int resource) {
			View v;
			if (convertView == null) {
				v = mInflater.inflate(resource, parent, false);
			} else {
				v = convertView;
			}
			TextView tvw = (TextView) v.findViewById(R.id.cost_price_text);
			// Recycled row views are passed through again, so the strike-through flag is set on
			// every bind, not only on first inflation.
			tvw.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			String status = (String) this.mData.get(position).get("status");
			TextView statusTextView = (TextView) v
					.findViewById(R.id.status_text);
			// Colours are chosen by comparing the status text, so these strings must match the
			// ones written in getAdapterList; an empty status leaves the colour as it was.
			if (status.equals("已结束")) {
				statusTextView.setTextColor(getResources().getColor(
						R.color.huise));
			} else if (status.equals("未开启")) {
				statusTextView.setTextColor(getResources().getColor(
						R.color.orange));
			} else if (status.equals("进行中")) {
				statusTextView.setTextColor(getResources().getColor(
						R.color.red));
			}
			bindView(position, v);
			if (mBackgroud != null) {
				// Alternates backgrounds by position parity. For example, position 3 gives 3 % 2 =
				// 1, which selects list_even_row.
				v.setBackgroundResource(mBackgroud[position
						% mBackgroud.length]);
			}
			return v;
		}

		@Override
		public View getDropDownView(int position, View convertView,
				ViewGroup parent) {
			return createViewFromResource(position, convertView, parent,
					mDropDownResource);
		}

		@SuppressWarnings("unchecked")
		private void bindView(int position, View view) {
			// Walks the parallel mFrom and mTo arrays, so mFrom must be at least as long as mTo; a
			// missing view id is skipped silently.
			final Map dataSet = mData.get(position);
			if (dataSet == null) {
				return;
			}

			final SimpleAdapter.ViewBinder binder = mViewBinder;
			final String[] from = mFrom;
			final int[] to = mTo;
			final int count = to.length;

			for (int i = 0; i < count; i++) {
				final View v = view.findViewById(to[i]);
				if (v != null) {
					final Object data = dataSet.get(from[i]);
					String text = data == null ? "" : data.toString();
					if (text == null) {
						text = "";
					}

					boolean bound = false;
					if (binder != null) {
						bound = binder.setViewValue(v, data, text);

					}

					// Without a binder, Checkable views need a Boolean or must be TextViews,
					// TextViews get the text, ImageViews get an Integer resource or a string, and
					// any other view type throws.
					if (!bound) {
						if (v instanceof Checkable) {
							if (data instanceof Boolean) {
								((Checkable) v).setChecked((Boolean) data);
							} else if (v instanceof TextView) {
								// Note: keep the instanceof TextView check at
								// the bottom of these
								// ifs since a lot of views are TextViews (e.g.
								// CheckBoxes).
								setViewText((TextView) v, text);
							} else {
								throw new IllegalStateException(v.getClass()
										.getName()
										+ " should be bound to a Boolean, not a "
										+ (data == null ? "<unknown type>"
												: data.getClass()));
							}
						} else if (v instanceof TextView) {
							// Note: keep the instanceof TextView check at the
							// bottom of these
							// ifs since a lot of views are TextViews (e.g.
							// CheckBoxes).
							setViewText((TextView) v, text);
						} else if (v instanceof ImageView) {
							if (data instanceof Integer) {
								setViewImage((ImageView) v, (Integer) data);
							} else {
								setViewImage((ImageView) v, text);
							}
						} else {
							throw new IllegalStateException(v.getClass()
									.getName()
									+ " is not a "
									+ " view that can be bounds by this SimpleAdapter");
						}
					}
				}
			}
		}

		/**
		 * Called by bindView() to set the image for an ImageView but only if
		 * there is no existing ViewBinder or if the existing ViewBinder cannot
		 * handle binding to an ImageView.
		 * 
		 * This method is called instead of
		 * {@link #setViewImage(ImageView, String)} if the supplied data is an
		 * int or Integer.
		 * 
		 * @param v
		 *            ImageView to receive an image
		 * @param value
		 *            the value retrieved from the data set
		 * 
		 * @see #setViewImage(ImageView, String)
		 */
		public void setViewImage(ImageView v, int value) {
			v.setImageResource(value);
		}

		/**
		 * Called by bindView() to set the image for an ImageView but only if
		 * there is no existing ViewBinder or if the existing ViewBinder cannot
		 * handle binding to an ImageView.
		 * 
		 * By default, the value will be treated as an image resource. If the
		 * value cannot be used as an image resource, the value is used as an
		 * image URL.
		 * 
		 * This method is called instead of {@link #setViewImage(ImageView, int)}
		 * if the supplied data is not an int or Integer.
		 * 
		 * @param v
		 *            ImageView to receive an image
		 * @param value
		 *            the value retrieved from the data set
		 * 
		 * @see #setViewImage(ImageView, int)
		 */
		public void setViewImage(ImageView v, String value) {
			try {
				// A numeric string is used as a drawable resource id; anything else, such as an
				// image URL, falls through to setImageURL.
				v.setImageResource(Integer.parseInt(value));
			} catch (NumberFormatException nfe) {
				setImageURL(v, value);
			}
		}

		/**
		 * 加载图片
		 */
		protected void setImageURL(ImageView v, String url) {
			// A non-null bitmap returned at once is shown directly. Otherwise the placeholder is
			// shown, and the callback replaces it if it later receives a non-null bitmap.
			Bitmap drawable = imageLoader.loadDrawable(url,
					new ImageLoader.ImageCallBack() {
						@Override
						public void imageLoaded(Bitmap imageDrawable) {
							if (imageDrawable != null) {
								v.setImageBitmap(imageDrawable);
							}
						}
					});
			if (drawable == null) {
				v.setImageResource(R.drawable.product_thum_default);
			} else {
				v.setImageBitmap(drawable);
			}
		}

		/**
		 * Called by bindView() to set the text for a TextView but only if there
		 * is no existing ViewBinder or if the existing ViewBinder cannot handle
		 * binding to a TextView.
		 * 
		 * @param v
		 *            TextView to receive text
		 * @param text
		 *            the text to be set for the TextView
		 */
		public void setViewText(TextView v, String text) {
			v.setText(text);
		}

	}

	/**
	 * 给 ListView 设置适配器
	 */
	private void setAdapter(List<Map<String, Object>> data) {
		CompatibleAdapterExt adapter;

		// 价格加删除线
		LayoutInflater inflater = ((LayoutInflater) BuctionListActivity.this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
		View tvw = inflater.inflate(R.layout.group_buying_list_item, null);
		TextView textV = (TextView) tvw.findViewById(R.id.cost_price_text);
		textV.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		// The from keys and to ids are paired by index, so the i-th map key fills the i-th view
		// id; for example, "status" is shown in status_text.
		final String[] from = { "goodsImage", "mobileTitle", "specialPrice",
				"normalPrice", "introduceContent", "status" };
		final int[] to = { R.id.group_preview_mobile_image,
				R.id.mobile_name_textView, R.id.group_buy_price_text,
				R.id.cost_price_text, R.id.introduce_text, R.id.status_text };

		CompatibleAdapterExt.AdapterCallBack callback = new CompatibleAdapterExt.AdapterCallBack() {
			@Override
			public View setItemView(View cView, int position) {

				TextView tvw = (TextView) cView
						.findViewById(R.id.cost_price_text);
				tvw.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

				TextView v = (TextView) cView.findViewById(R.id.status_text);
				// statusAry is indexed by row position, so it must come from the same
				// getAdapterList call that produced data.
				if (statusAry[position] == NOOPEN) {
					v.setTextColor(getResources().getColor(R.color.orange));
				} else if (statusAry[position] == ALREADYEND) {
					v.setTextColor(getResources().getColor(R.color.huise));
				} else if (statusAry[position] == UNDERWAY) {
					v.setTextColor(getResources().getColor(R.color.red));
				}
				return cView;
			}

		};

		adapter = new CompatibleAdapterExt(this, data,
				R.layout.group_buying_list_item, from, to, new int[] {
						R.drawable.list_odd_row, R.drawable.list_even_row },
				callback);

		mListView.setAdapter(adapter);
	}

	/**
	 * 跳转详情
	 */
	private void goAuctionActivity(int index) {
		// Only started auctions open the detail screen. Because they lead totalAuction, list
		// position index is also their index in startedAuction; upcoming rows do nothing.
		if (index < auctingSize) {
			AuctionInfo auctionObj = startedAuction.get(index);
			String startDate = auctionObj.getStartTime();
			String endTime = auctionObj.getEndTime();
			auctionId = auctionObj.getAuctionId();
			Intent it = new Intent(this, BuctionIndexActivity.class);
			it.putExtra("auctionId", auctionId);
			startActivity(it);
		}
	}

	private void showDialog() {
		/** 显示等待对话框 */
		if (mProgressDialog == null) {
			// ProgressDialog.show already displays the dialog, so the isShowing check below only
			// acts on a dialog that was created earlier and then hidden.
			mProgressDialog = ProgressDialog.show(this, null, "数据加载中...");
		}
		if (!mProgressDialog.isShowing()) {
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();
		}
	}

	private void dismissDialog() {
		/** 关闭等待对话框 */
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
			// The field is cleared so the next showDialog builds a fresh dialog instead of reusing
			// a dismissed one.
			mProgressDialog = null;
		}
	}

	/** 数据验证 */
	private boolean validateData(String data) {
		if (data != null && !"".equals(data)) {
			return true;
		} else {
			return false;
		}
	}

	private int judgeAuctionInfoStatus(AuctionInfo auctionInfo) {
		// Returns 0 when the auction or the server time is missing, so no time comparison is made
		// against null.
		if (auctionInfo == null || this.serverNowDate == null) {
			return 0;
		}

		Date startDate = DateUtils.parseStringToDate(auctionInfo.getStartTime(),
				"yyyy-MM-dd HH:mm:ss");
		Date endDate = DateUtils.parseStringToDate(auctionInfo.getEndTime(),
				"yyyy-MM-dd HH:mm:ss");

		String currentPriceStr = auctionInfo.getMaxPrice();
		String highPriceStr = auctionInfo.getHighPrice();
		// Missing prices count as "0", so if both are missing the check 0 >= 0 marks the auction
		// as ended. A value that is not a number makes Float.parseFloat throw.
		if (currentPriceStr == null || "".equals(currentPriceStr)) {
			currentPriceStr = "0";
		}
		if (highPriceStr == null || "".equals(highPriceStr)) {
			highPriceStr = "0";
		}

		float currentPrice = Float.parseFloat(currentPriceStr);
		float highPrice = Float.parseFloat(highPriceStr);

		// The price test runs before any date test. For example, a max price of 120 against a high
		// price of 100 returns ALREADYEND even before the start time.
		if (currentPrice >= highPrice) {
			return BuctionListActivity.ALREADYEND;
		}

		// 当前时间小于开始时间
		if (this.serverNowDate.before(startDate)) {
			return BuctionListActivity.NOOPEN;
		}
		// 开始时间小于当前时间，并且小于结束时间
		if (startDate.before(this.serverNowDate)
				&& this.serverNowDate.before(endDate)) {
			return BuctionListActivity.UNDERWAY;
		}
		// 结束时间小于当前时间，为已结束
		if (endDate.before(this.serverNowDate)) {
			return BuctionListActivity.ALREADYEND;
		}
		return 0;
	}

	// 加载进行中数据
	private class AbtainAuctionList extends
			AsyncTask<Void, Void, List<AuctionInfo>> {
		private AuctinService service;
		DateService dateService = new DateService();

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			service = new AuctinService();
			showDialog();
		}

		@Override
		protected List<AuctionInfo> doInBackground(Void... params) {
			// The lists are reset here, not in onPreExecute: tasks run one after another, so a task
			// retried while an earlier one is still loading does not mix its results with that one's.
			startedAuction = new ArrayList<AuctionInfo>();
			startingAuction = new ArrayList<AuctionInfo>();
			totalAuction = new ArrayList<AuctionInfo>();
			List<Parameter> parameters = new ArrayList<Parameter>();
			// Fetches started auctions sorted by startTime descending. On a network error with
			// flag 1, the callback hides the dialog and launches a new task.
			startedAuction = service.getAuctionInfoSortInfoList(parameters, "0",
					"30", "startTime", "desc",
					BuctionListActivity.this, new APIService.NetExceptionCallBack() {
						@Override
						public void netExceptionCallback(int flag) {
							dismissDialog();
							if (flag == 1) {
								startTask();
							}
						}
					});

			// A null reply, an empty list or an error message in the first item all count as no
			// started auctions, and such a list is not added to totalAuction.
			if (null == startedAuction) {
				auctingSize = 0;
			} else if (startedAuction.isEmpty()
					|| startedAuction.get(0).getMsg() != null) {
				auctingSize = 0;
			} else {
				auctingSize = startedAuction.size();
				totalAuction.addAll(startedAuction);
			}

			List<Parameter> parameters1 = new ArrayList<Parameter>();

			// Upcoming auctions are added after the started ones only when the reply is non-empty
			// and its first item carries no message, which keeps the started-first order that
			// auctingSize depends on.
			startingAuction = service.getAuctionInfoForecastList(parameters1,
					BuctionListActivity.this, new APIService.NetExceptionCallBack() {
						@Override
						public void netExceptionCallback(int flag) {
							dismissDialog();
							if (flag == 1) {
								startTask();
							}
						}
					});

			if (startingAuction != null && !startingAuction.isEmpty()
					&& startingAuction.get(0).getMsg() == null) {
				totalAuction.addAll(startingAuction);
			}

			// 获取当前服务器时间
			String nowTime = dateService.getCurrentSysteTime(null,
					BuctionListActivity.this, new APIService.NetExceptionCallBack() {
						@Override
						public void netExceptionCallback(int flag) {
						}
					});
			Date nowTime1 = DateUtils.parseStringToDate(nowTime,
					"yyyy-MM-dd HH:mm:ss");

			serverNowDate = nowTime1;

			return totalAuction;
		}

		@Override
		protected void onPostExecute(List<AuctionInfo> result) {
			super.onPostExecute(result);
			dismissDialog();
			List<Map<String, Object>> data = getAdapterList(result);
			setAdapter(data);
		}
	}
}
