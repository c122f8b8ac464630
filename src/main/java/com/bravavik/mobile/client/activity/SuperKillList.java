/*
 * Shows the flash-sale list: a background task fetches the server time, the regular sale items and
 * the forecast items, and onPostExecute merges them into spikeInfoList and binds that list through
 * SuperKillListAdb. The server time is kept in serverNowDate so that compareTime labels each row
 * against it rather than the device clock. Forecast items carry isForecast "true", which both the
 * row renderer and onItemClick read: such rows always show the orange label and do not open a
 * detail screen. A network callback with flag 1 starts the whole load again.
 */
package com.bravavik.mobile.client.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bravavik.mobile.client.async.Asynchronous;
import com.bravavik.mobile.client.domain.SpikeInfo;
import com.bravavik.mobile.client.http.Parameter;
import com.bravavik.mobile.client.net.service.APIService;
import com.bravavik.mobile.client.net.service.DateService;
import com.bravavik.mobile.client.net.service.SpikeService;
import com.bravavik.mobile.client.utils.DateUtils;
import com.bravavik.mobile.client.utils.Md5Util;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SuperKillList extends MenuActivity implements
		AdapterView.OnItemClickListener {
	private ListView superKillList;
	private SuperKillListAdb superKillListAdp;
	/**
	 * The list the adapter displays; onItemClick indexes into it by row position, so it must stay
	 * the same list that was handed to the adapter.
	 */
	private List<SpikeInfo> spikeInfoList;
	private List<SpikeInfo> forecastList;
	/**
	 * Holds the row currently being bound in getView and is overwritten on every call.
	 */
	private SpikeInfo spikeInfo;
	/**
	 * Replaced with a new loader on every getView call.
	 */
	private Asynchronous asyn;
	/**
	 * Server time from the last load, or null when it could not be parsed; compareTime returns
	 * false while it is null.
	 */
	private Date serverNowDate = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.menuFun();
		setContentView(R.layout.super_kill_list);
		init();
		// Runs after init because onPostExecute sets the adapter on superKillList.
		startAsy();

	}

	private void init() {
		superKillList = (ListView) findViewById(R.id.super_kill_listview);
		superKillList.setOnItemClickListener(this);
	}

	private void startAsy() {
		superKillAsy asy = new superKillAsy();
		asy.execute();
	}

	private ProgressDialog mProgressDialog;

	/**
	 * The work happens on a background thread and results travel through the activity fields, not
	 * the return value, which is always null.
	 */
	private class superKillAsy extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			DateService service = new DateService();
			String strNowTime = service.getCurrentSysteTime(null,
					SuperKillList.this,
					new APIService.NetExceptionCallBack() {
						@Override
						public void netExceptionCallback(int flag) {
						}
					});

			// Compare it only with dates parsed using the same pattern.
			Date nowTime = DateUtils.parseStringToDate(strNowTime,
					"yyyy-MM-dd HH:mm:ss");
			serverNowDate = nowTime;
			// Requests with start index "0", maximum "30" and order "startTime" "desc"; the result
			// replaces spikeInfoList, or is null when the service gave nothing.
			spikeInfoList = getSortInfo("0", "30", "startTime", "desc");
			forecastList = getForecastList();
			if (spikeInfoList == null || forecastList == null
					|| serverNowDate != null) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
			// Each list is either null or non-empty here, because getSortInfo and getForecastList
			// return null for empty results, so the get(0) calls below never meet an empty list.
			if (spikeInfoList != null || forecastList != null) {
				// A non-null msg on a first element marks a message response rather than items,
				// and then only the forecasts are kept (possibly null). Forecast items always have
				// a null msg, since getForecastList drops the whole response otherwise.
				if ((forecastList != null && forecastList.get(0).getMsg() != null)
						|| (spikeInfoList != null && spikeInfoList.get(0)
								.getMsg() != null)) {
					spikeInfoList = forecastList;
				} else if (forecastList != null
						&& forecastList.get(0).getMsg() == null) {
					if (spikeInfoList == null) {
						spikeInfoList = forecastList;
					} else {
						spikeInfoList.addAll(forecastList);
					}
				}
				// The adapter is set only when the merged list holds items; if both lists ended up
				// null the list view stays empty.
				if ((spikeInfoList != null && spikeInfoList.get(0).getMsg() == null)
						|| (forecastList != null && forecastList.get(0)
								.getMsg() == null)) {
					superKillListAdp = new SuperKillListAdb(SuperKillList.this,
							0, spikeInfoList);
					superKillList.setAdapter(superKillListAdp);

				} 
				super.onPostExecute(result);

			}

		}

		@Override
		protected void onPreExecute() {
			// The dialog is shown before the background work starts and dismissed in
			// onPostExecute; it is cancelable so the user can close it early.
			onLoading();
			super.onPreExecute();
		}

		@Override
		protected void onProgressUpdate(String... values) {
			super.onProgressUpdate(values);
		}
	}

	private List<SpikeInfo> getSortInfo(String startIndex, String maxNum,
			String orderName, String orderDirec) {
		List<Parameter> parameters = new ArrayList<Parameter>();
		SpikeService service = new SpikeService();
		// Sends an empty parameter list. Flag 1 from the service restarts the full load through
		// startAsy, and other flags are ignored.
		spikeInfoList = service.getSpikeSortInfoList(parameters, startIndex,
				maxNum, orderName, orderDirec, this,
				new APIService.NetExceptionCallBack() {
					@Override
					public void netExceptionCallback(int flag) {
						switch (flag) {
						case 1:
							startAsy();
							break;
						}

					}
				});

		// Returning null for an empty list lets onPostExecute call get(0) without checking the
		// size.
		if (spikeInfoList == null || spikeInfoList.size() == 0) {
			return null;
		}
		return spikeInfoList;
	}

	private List<SpikeInfo> getForecastList() {
		List<Parameter> parameters = new ArrayList<Parameter>();
		List<SpikeInfo> forecastListTemp = new SpikeService()
				.getSpikeForecastList(parameters, SuperKillList.this,
						new APIService.NetExceptionCallBack() {
							@Override
							public void netExceptionCallback(int flag) {
								switch (flag) {
								case 1:
									startAsy();
									break;
								}

							}
						});
		List<SpikeInfo> spikeForecasts = new ArrayList<SpikeInfo>();
		// The whole response is dropped if its first element carries a msg; each kept item is
		// marked as a forecast so rows and clicks treat it differently.
		if (forecastListTemp != null && forecastListTemp.size() > 0
				&& forecastListTemp.get(0).getMsg() == null) {
			for (SpikeInfo spikeInfo : forecastListTemp) {
				spikeInfo.setIsForecast("true");
				spikeForecasts.add(spikeInfo);
			}
		}
		forecastList = spikeForecasts;
		// forecastList is never null at this point, so only the size test decides; an empty result
		// becomes null.
		if (forecastList == null || forecastList.size() == 0) {
			return null;
		}
		return forecastList;
	}

	private void onLoading() {
		mProgressDialog = ProgressDialog.show(SuperKillList.this, null,
				"数据加载中...");
		mProgressDialog.setCancelable(true);
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent superkillIntent = new Intent();
		// Regular items open SuperKillIndexActivity with their spikeId; tapping a forecast row
		// does nothing.
		if (spikeInfoList.get(position) != null
				&& (spikeInfoList.get(position).getIsForecast() == null || !spikeInfoList
						.get(position).getIsForecast().equals("true"))) {
			superkillIntent.putExtra("spikeId", spikeInfoList.get(position)
					.getSpikeId());
			superkillIntent.setClass(SuperKillList.this,
					SuperKillIndexActivity.class);
			startActivity(superkillIntent);
		}
	}

	/**
	 * getView inflates its own row layout, so the 0 resource id passed up to ArrayAdapter is not
	 * used to build rows.
	 */
	private class SuperKillListAdb extends ArrayAdapter<SpikeInfo> {
		List<SpikeInfo> spikeInfoList;

		public SuperKillListAdb(Context context, int textViewResourceId,
				List<SpikeInfo> spikeInfoList) {
			super(context, textViewResourceId, spikeInfoList);
			this.spikeInfoList = spikeInfoList;
			mItemBackgroud = new ItemBackgroud();
		}

		private ItemBackgroud mItemBackgroud;

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vh = new ViewHolder();
			// A fresh row stores the new holder as its tag and a recycled row reuses its holder,
			// but the child views are still looked up again below on every call.
			if (convertView == null) {
				convertView = LayoutInflater.from(
						SuperKillList.this.getApplicationContext()).inflate(
						R.layout.super_kill_list_item, null);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			asyn = new Asynchronous(SuperKillList.this);
			vh.spikeName = (TextView) convertView.findViewById(R.id.txtrow_1);
			vh.spikePrice = (TextView) convertView
					.findViewById(R.id.txtrow_3_price);
			vh.oldGoodsPrice = (TextView) convertView
					.findViewById(R.id.txtrow_5_price);
			vh.spikeStart = (TextView) convertView
					.findViewById(R.id.txtrow_4_time);
			vh.spikeStatus = (TextView) convertView
					.findViewById(R.id.spike_status);
			vh.superKillIv = (ImageView) convertView
					.findViewById(R.id.mobile_pic);
			spikeInfo = spikeInfoList.get(position);
			vh.spikeName.setText(spikeInfo.getSpikeName());
			vh.spikePrice.setText("￥" + spikeInfo.getSpikePrice());
			vh.oldGoodsPrice.setText("￥" + spikeInfo.getOldGoodsPrice());
			vh.oldGoodsPrice.getPaint().setFlags(
					Paint.STRIKE_THRU_TEXT_FLAG);
			vh.spikeStart.setText(spikeInfo.getSpikeStart());
			// Example: a start time one hour before serverNowDate gives true and the red label; a
			// later start time, an unparsable one or a missing server time gives the orange label.
			if (compareTime(spikeInfo.getSpikeStart())) {
				vh.spikeStatus.setText("进行中");
				vh.spikeStatus.setTextColor(getResources().getColor(
						R.color.red));
			} else {
				vh.spikeStatus.setText("未开启");
				vh.spikeStatus.setTextColor(getResources().getColor(
						R.color.orange));
			}
			// Forecast rows override the time-based label with the orange one whatever their start
			// time.
			if (spikeInfo.getIsForecast() != null
					&& spikeInfo.getIsForecast().equals("true")) {
				vh.spikeStatus.setText("未开启");
				vh.spikeStatus.setTextColor(getResources().getColor(
						R.color.orange));
			}
			// Alternates backgrounds by position: rows 0 and 2 get list_odd_row, row 1 gets
			// list_even_row.
			int colorPos = position % mItemBackgroud.itembacks.length;
			convertView.setBackgroundDrawable(getResources().getDrawable(
					mItemBackgroud.itembacks[colorPos]));
			// The tag is the image URL so the load callback can find this ImageView; if the row
			// has since been rebound to another URL, findViewWithTag misses and the late bitmap is
			// not applied.
			vh.superKillIv.setTag(spikeInfo.getSpikeImg());
			// The disk cache file is named by the MD5 of the image URL plus ".image", the same key
			// passed to loadBitmap below.
			String filePath = Asynchronous.FILEPATH
					+ Md5Util.md5(spikeInfo.getSpikeImg()) + ".image";
			File file = new File(filePath);
			Bitmap cachedImage = null;
			if (file.exists())
				cachedImage = BitmapFactory.decodeFile(filePath);
			// When the file is missing or cannot be decoded, the placeholder is shown and a
			// download is started.
			if (cachedImage == null) {
				vh.superKillIv.setImageResource(R.drawable.product_thum_default);
				asyn.loadBitmap(spikeInfo.getSpikeImg(),
						Md5Util.md5(spikeInfo.getSpikeImg()),
						new Asynchronous.ImageCb() {
							@Override
							public void imagecb(Bitmap obj, String imageUrl) {
								ImageView imageViewByTag = (ImageView) superKillList
										.findViewWithTag(imageUrl);
								if (imageViewByTag != null) {
									imageViewByTag.setImageBitmap(obj);
								}

							}
						});
			} else {
				vh.superKillIv.setImageBitmap(cachedImage);
			}
			return convertView;
		}

		private final class ItemBackgroud {
			public int[] itembacks = { R.drawable.list_odd_row,
					R.drawable.list_even_row };
		}

		public class ViewHolder {
			public TextView simcardNumberPhoneNum1;
			public TextView simcardNumberPhoneNum2;
			public TextView simcardNumberPhoneNum3;
			public TextView simcardNumberUserType;
			public RadioButton dialogRadioButton;
			public TextView updateDetails;
			public ImageView backshellIv;
			public TextView backShellNameTv;
			public TextView backShellPayTv;
			public TextView backShellType;
			public ProgressBar adProgress;
			public ImageView backShellListBack;
			public ImageView adGalleryIv;
			public ImageView zeroListBack;
			public ImageView zeroGoodsIv;
			public TextView zeroTerminalName;
			public TextView zeroGivenMoneyTv;
			public TextView zeroNeedPayTv;
			public TextView zeroOhterPlaceInitials;
			public TextView zeroOhterPlaceCity;
			public TextView zeroOtherPlcaeProvince;
			public TextView zeroOhterPlaceCity1;
			public TextView zeroOhterPlaceCity2;
			public TextView zeroOtherPlaceCity3;

			public ImageView singleGoodsIv;
			public TextView singleHotGoodsPrice;
			public TextView singleHotGoodsShichangjia;
			public TextView singleHotGoodsIntroduction;
			public TextView singleHotGoodsSong;

			public TextView HotGoodsTV;
			public ImageView HotGoodsIV;

			public ImageView superKillIv;
			public TextView spikeName;
			public TextView spikePrice;
			public TextView oldGoodsPrice;
			public TextView spikeStart;
			public TextView spikeStatus;

		}
	}

	/**
	 * True only when both dates are available and the start time is strictly before the server
	 * time.
	 */
	private boolean compareTime(String time) {
		Date getDate = DateUtils.parseStringToDate(time, "yyyy-MM-dd HH:mm:ss");
		if (getDate != null && serverNowDate != null) {
			return getDate.before(serverNowDate);
		} else {
			return false;
		}
	}
}
