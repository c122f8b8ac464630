/*
 * Shows the logged-in user's favorite goods in a list with thumbnails, and lets the user open a
 * product or remove a favorite. onCreate starts MyFavoryGoodsListAsync with the user id from the
 * shared cache; its result either fills the list through setListAdapter, which then starts
 * DownloadImageTask to fetch each item's thumbnail bytes, or replaces the list with a one-row
 * message. A row's delete button, once confirmed, posts a Message to handler, which starts
 * DeleteFavority; on success the row is dropped and the list rebuilt from mLoodsGroups.
 * mProgressDialog is shared: each loading task's onPreExecute shows a new one and its
 * onPostExecute dismisses it.
 */
package com.bravavik.mobile.client.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.bravavik.mobile.client.domain.UserFavoryGoodsInfo;
import com.bravavik.mobile.client.domain.UserLoginResponseBody;
import com.bravavik.mobile.client.http.Parameter;
import com.bravavik.mobile.client.net.service.APIService;
import com.bravavik.mobile.client.net.service.UserService;
import com.bravavik.mobile.client.service.ClientContext;
import com.bravavik.mobile.client.service.ClientController;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.PostMethod;

public class My_FavoryGoods extends MenuActivity {
	/**
	 * Holds the overall cache; "currentUser" is read from it here and again when a network retry
	 * restarts the load.
	 */
	private ClientContext clientContext;
	/**
	 * Replaced on every setListAdapter call; DeleteFavority removes rows through it.
	 */
	private CommonAdapter commonAdapter;
	/**
	 * Reassigned by each task's onPreExecute, so a dismiss acts on the most recently shown dialog.
	 */
	private ProgressDialog mProgressDialog;
	/**
	 * Set to the very list object that setListAdapter then hands to the adapter, so removing a row
	 * through the adapter also removes it here.
	 */
	private List<UserFavoryGoodsInfo> mLoodsGroups;
	private ListView favoryGoods;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_favorygoods);
		favoryGoods = (ListView) findViewById(R.id.favory_list);
		clientContext = ClientController.getController(this).getContext();
		// The load starts only when a cached user with an id exists; otherwise the list stays
		// empty and no dialog appears.
		UserLoginResponseBody userInfo = (UserLoginResponseBody) clientContext
				.getOverallcache().get("currentUser");
		MyFavoryGoodsListAsync favoryAsync = new MyFavoryGoodsListAsync();
		if (userInfo != null && userInfo.getUserId() != null) {
			// The user id, "0" and "10000" reach getUserFavoryGoodsInfo unchanged as its first
			// three arguments.
			favoryAsync.execute(userInfo.getUserId(), "0", "10000");
		}

	}

	/**
	 * 设置listview数据源
	 */
	private void setListAdapter(List<UserFavoryGoodsInfo> result) {
		// A new adapter each time means its bitmap cache starts empty.
		commonAdapter = new CommonAdapter(My_FavoryGoods.this, result);

		favoryGoods.setAdapter(commonAdapter);
		favoryGoods.invalidate();
		// Thumbnails are fetched after the adapter is set, so rows first show the default image
		// and redraw as bytes arrive.
		new DownloadImageTask(commonAdapter).execute();

	}

	/**
	 * Replaces the list with one row holding the controller's "selected order null" text; the
	 * empty click listener overrides any earlier one, so tapping does nothing.
	 */
	@SuppressWarnings("static-access")
	private void errorAdapterlist(ListView list) {

		ArrayList<HashMap<String, Object>> listitem = new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("buction_error",
				contorller.getmSelectedInfo().getSELECTEDORDERNULL());
		listitem.add(map);
		SimpleAdapter adapter = new SimpleAdapter(My_FavoryGoods.this,
				listitem,
				R.layout.myty_superkill_listview_error,
				new String[] { "buction_error" },
				new int[] { R.id.myty_buction_list_bar_no_result });
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

			}
		});
		list.setDivider(null);

	}

	/**
	 * Same one-row replacement, but showing the network-error text; used when the load returns
	 * null.
	 */
	@SuppressWarnings("static-access")
	private void errorAdapterlistfornet(ListView list) {

		ArrayList<HashMap<String, Object>> listitem = new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("buction_error", contorller.getmSelectedInfo().getNETERR());
		listitem.add(map);
		SimpleAdapter adapter = new SimpleAdapter(My_FavoryGoods.this,
				listitem,
				R.layout.myty_superkill_listview_error,
				new String[] { "buction_error" },
				new int[] { R.id.myty_buction_list_bar_no_result });
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

			}
		});
		list.setDivider(null);

	}

	/**
	 * 收藏列表异步任务,用于获取收藏列表
	 *
	 */
	private class MyFavoryGoodsListAsync extends
			AsyncTask<String, Void, List<UserFavoryGoodsInfo>> {

		/**
		 * Both are created in onPreExecute on the UI thread, before doInBackground reads them.
		 */
		private List<Parameter> parameters;
		private UserService service;

		@Override
		protected List<UserFavoryGoodsInfo> doInBackground(String... params) {
			List<UserFavoryGoodsInfo> favoryInfos = service
					.getUserFavoryGoodsInfo(
							params[0],
							params[1],
							params[2],
							parameters,
							My_FavoryGoods.this,
							new APIService.NetExceptionCallBack() {

								@Override
								public void netExceptionCallback(int flag) {
									// On a network exception the dialog closes; flag 1 starts a
									// new instance of this task for the cached user, since an
									// AsyncTask instance can run only once.
									if (mProgressDialog != null
											&& mProgressDialog.isShowing()) {
										mProgressDialog.dismiss();
									}

									if (flag == 1) {

										UserLoginResponseBody userInfo = (UserLoginResponseBody) clientContext
												.getOverallcache().get(
														"currentUser");
										MyFavoryGoodsListAsync favoryAsync = new MyFavoryGoodsListAsync();
										favoryAsync.execute(
												userInfo.getUserId(),
												"0", "10000");
									}
								}
							});

			// Classifies the reply: a non-empty list whose first item has no code is data and is
			// kept in mLoodsGroups; an empty list becomes null; a non-empty list whose first item
			// has a code is returned unchanged as an error marker.
			if (favoryInfos == null) {//异常
				favoryInfos = null;
			} else if (favoryInfos != null && favoryInfos.size() > 0&& favoryInfos.get(0).getCode() == null) {
				mLoodsGroups = favoryInfos;
			} else if (favoryInfos == null || favoryInfos.size() <= 0 || favoryInfos.get(0).getCode() == null) {
				favoryInfos = null;
			}

			return favoryInfos;
		}

		@Override
		protected void onPostExecute(List<UserFavoryGoodsInfo> result) {
			// Null shows the network-error row, a first item with a code shows the "selected order
			// null" row, and any other list is displayed; empty lists never arrive here because
			// doInBackground turns them into null.
			mProgressDialog.dismiss();
			if (result == null) {
				errorAdapterlistfornet(favoryGoods);
			} else if (result != null && result.size() > 0
					&& result.get(0).getCode() != null) {
				errorAdapterlist(favoryGoods);
			} else if ((result == null && result.size() <= 0)
					|| result.get(0).getCode() == null) {
				for (int i = 0; i < result.size(); i++) {
					UserFavoryGoodsInfo info = result.get(i);
				}
				setListAdapter(result);

			} else if ((result == null && result.size() <= 0)
					|| result.get(0).getCode() != null) {
				errorAdapterlist(favoryGoods);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			parameters = new ArrayList<Parameter>();
			service = new UserService();
			mProgressDialog = ProgressDialog.show(My_FavoryGoods.this, null,
					"数据加载中...", true);
			// The load dialog cannot be cancelled, so the user waits for the list.
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();
		}
	}

	/**
	 * 删除收藏商品
	 *
	 */
	private class DeleteFavority extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			// params[0] is the favorite id sent by handler, params[1] the row position as text.
			final String goodId = params[0];
			final int removeItemId = Integer.parseInt(params[1]);
			UserService service = new UserService();
			List<Parameter> parameters = new ArrayList<Parameter>();

			String result = service
					.deleteUserFavorites(
							params[0], parameters, My_FavoryGoods.this,
							new APIService.NetExceptionCallBack() {
								@Override
								public void netExceptionCallback(int flag) {
									// Flag 1 re-posts the same delete through handler, which
									// starts a fresh DeleteFavority.
									if (flag == 1) {
										Message msg = new Message();
										msg.arg1 = removeItemId;
										msg.obj = goodId;
										handler.sendMessage(msg);
									}
								}
							});

			// Packs the row position with the service result so onPostExecute knows which row to
			// drop; row 3 with result "true" gives "3,true".
			return removeItemId + "," + result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			mProgressDialog.dismiss();
			// Only the exact text "true" counts as deleted; a null result yields "3,null" and
			// takes the failure branch.
			String[] ary = result.split(",");
			String isDelete = ary[1];
			int itemId = Integer.parseInt(ary[0]);
			if (isDelete.equals("true")) {
				Toast.makeText(My_FavoryGoods.this, "删除成功", 2000).show();
				// Drops the row from the adapter's list, then setListAdapter builds a new adapter
				// from mLoodsGroups and starts a new image download.
				commonAdapter.removeItem(itemId);
				setListAdapter(mLoodsGroups);
			} else {
				Toast.makeText(My_FavoryGoods.this, "删除失败", 2000).show();
			}

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog = ProgressDialog.show(My_FavoryGoods.this, null,
					"数据加载中...", true);
			// Unlike the load dialog, this one can be dismissed with back.
			mProgressDialog.setCancelable(true);
			mProgressDialog.show();
		}
	}

	/**
	 * 下载图片并显示的异步任务,用于获取图片信息
	 * 
	 */
	private class DownloadImageTask extends AsyncTask<Void, Void, Void> {
		private CommonAdapter mCommonAdapter = null;

		private UserFavoryGoodsInfo favoryInfo;

		public DownloadImageTask(CommonAdapter adapter) {
			mCommonAdapter = adapter;
		}

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected Void doInBackground(Void... values) {
			// Walks the items in order, one HTTP POST per thumbnail URL with spaces encoded as
			// %20; the bytes are stored on the item itself, and publishProgress redraws the list
			// on the UI thread after each one. An exception for one item is printed and the loop
			// moves to the next.
			for (int i = 0; i < mCommonAdapter.getCount(); i++) {
				try {
					favoryInfo = (UserFavoryGoodsInfo) mCommonAdapter.getItem(i);

					String path = favoryInfo.getGoodsThumb().replaceAll(" ",
							"%20");
					HttpClient client = new HttpClient();

					PostMethod method = new PostMethod(path);
					client.executeMethod(method);
					byte[] b = method.getResponseBody();
					favoryInfo.setImageData(b);
					this.publishProgress();

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			mCommonAdapter.notifyDataSetChanged();
		}

		@Override
		protected void onPostExecute(Void result) {
			// One last redraw after every item has been tried.
			mCommonAdapter.notifyDataSetChanged();
		}

	}

	/**
	 * Row widgets looked up once per inflated row and stored as that row's tag.
	 */
	private final class ViewHolder {
		public ImageView goodsThumb;
		public TextView shopPrice;
		public TextView goodsName;
		public TextView marketPrice;
		public TextView goodsGiftInfo;
		public Button deleteBtn;
	}

	/**
	 * 自定义适配器，利用ListView缓存策略，避免图片加载时有重影
	 */
	private class CommonAdapter extends BaseAdapter {

		/**
		 * Shared by reference with the caller, so removeItem changes the caller's list too.
		 */
		private List<UserFavoryGoodsInfo> favoryList;
		private LayoutInflater mInflater;
		/**
		 * Reassigned at the start of each getView call before any use.
		 */
		private ViewHolder holder;
		/**
		 * Reused for every decode; each decode sets RGB_565 first.
		 */
		private BitmapFactory.Options options;

		/**
		 * Decoded bitmaps keyed by the position as a string; soft references let the VM reclaim
		 * them under memory pressure.
		 */
		private HashMap<String, SoftReference<Bitmap>> myBitmap = null;
		private Context context;

		public CommonAdapter(Context context, List<UserFavoryGoodsInfo> favoryList) {
			super();
			this.context = context;
			this.favoryList = favoryList;
			mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			options = new BitmapFactory.Options();
			myBitmap = new HashMap<String, SoftReference<Bitmap>>();
		}

		public void removeItem(int position) {
			favoryList.remove(position);
			this.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// A null list counts as zero rows.
			return (null == favoryList) ? 0 : favoryList.size() > 0 ? favoryList
					.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return favoryList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			Bitmap bm = null;
			// New rows are inflated and given a holder; recycled rows reuse the holder from their
			// tag.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.my_favorygoods_listitem,
						null);
				holder = new ViewHolder();

				holder.goodsThumb = (ImageView) convertView
						.findViewById(R.id.goodsThumb);
				holder.shopPrice = (TextView) convertView
						.findViewById(R.id.shopPrice);
				holder.goodsName = (TextView) convertView
						.findViewById(R.id.goodsName);
				holder.goodsGiftInfo = (TextView) convertView
						.findViewById(R.id.goodsGiftInfo);
				holder.marketPrice = (TextView) convertView
						.findViewById(R.id.marketPrice);
				holder.deleteBtn = (Button) convertView.findViewById(R.id.delete);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			UserFavoryGoodsInfo favoryInfo = favoryList.get(position);
			// The cached reference may already be cleared, in which case get() yields null.
			if (myBitmap.get(String.valueOf(position)) != null)
				bm = myBitmap.get(String.valueOf(position)).get();

			// No bytes and no cached bitmap show the default drawable; when bytes are present they
			// are decoded and cached under this position; a cached bitmap with no bytes is used as
			// is. Any exception while decoding is swallowed, leaving bm as it was.
			byte[] bmbt = favoryInfo.getImageData();
			try {
				if (bmbt == null && bm == null) {
					options.inPreferredConfig = Bitmap.Config.RGB_565;
					bm = BitmapFactory.decodeResource(context.getResources(),
							R.drawable.product_thum_default, options);

				} else if (bmbt != null || bm.isRecycled()) {// bitmap 被回收时重新解码
					options.inPreferredConfig = Bitmap.Config.RGB_565;
					bm = BitmapFactory.decodeByteArray(bmbt, 0, bmbt.length,
							options);
					myBitmap.put(String.valueOf(position),
							new SoftReference<Bitmap>(bm));
				}

			} catch (Exception e) {

			}

			// Positions are zero-based, so the first row (position 0) gets list_odd_row.
			if (position % 2 == 0) {
				convertView.setBackgroundResource(R.drawable.list_odd_row);
			} else
				convertView.setBackgroundResource(R.drawable.list_even_row);

			holder.goodsThumb.setImageBitmap(bm);
			// Prices are prefixed with "￥", and the market price is drawn struck through.
			holder.shopPrice.setText("￥" + favoryInfo.getShopPrice());
			holder.goodsName.setText(favoryInfo.getGoodsName());
			holder.marketPrice.setText("￥" + favoryInfo.getMarketPrice());
			holder.marketPrice.getPaint().setFlags(
					Paint.STRIKE_THRU_TEXT_FLAG);
			String gifts = favoryInfo.getGoodsGiftInfo();
			if (gifts == null || "".equals(gifts)) {
				// 礼品信息为空
				holder.goodsGiftInfo.setText("");
			} else {
				// 礼品信息
				holder.goodsGiftInfo.setText("送：" + favoryInfo.getGoodsGiftInfo());
			}
			// 商品促销活动标题
			favoryInfo.getPromoteTitle();

			// The listeners capture the position and read favoryList when clicked, not when the
			// row is drawn.
			final int index = position;
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent it = new Intent(My_FavoryGoods.this,
							MobileProductDetailActivity.class);
					it.putExtra("goodsId", favoryList.get(index).getGoodsId());
					startActivity(it);

				}
			});
			// 取消收藏
			holder.deleteBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							My_FavoryGoods.this);
					builder.setTitle("提示");
					builder.setMessage("确定删除?");
					builder.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									// Confirming posts the row position in arg1 and the favorite
									// id in obj; handler turns them into a DeleteFavority run.
									Message msg = new Message();
									msg.arg1 = index;
									msg.obj = favoryList.get(index).getFavoryId();
									handler.sendMessage(msg);
								}
							});
					builder.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});
					builder.create().show();
				}
			});
			return convertView;
		}

	}

	/**
	 * 收藏商品列表界面handler
	 */
	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			// The position goes to DeleteFavority as text; returning false lets the Handler run
			// its own handleMessage afterwards.
			final int removeItem = msg.arg1;
			String removeGoodId = msg.obj.toString();

			new DeleteFavority().execute(removeGoodId, removeItem + "");
			return false;
		}
	});

	private void removeFavory(String itemId) {
	};

}
