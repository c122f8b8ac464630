/*
 * Loads the cached current user's list of MemberDiyGoods in a background task and shows each
 * item's image, name, date, price, card number and card password in a list. onCreate reads the
 * user from the shared cache and starts MyBackshellAsync. That task fetches the items through
 * BackShellService behind a non-cancelable progress dialog. It then either installs CommonAdapter
 * and starts DownloadImageTask, or shows a single message row. DownloadImageTask stores each
 * item's image bytes on the item and refreshes the adapter, and getView decodes those bytes and
 * caches the bitmaps by row position.
 */
package com.bravavik.mobile.client.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.bravavik.mobile.client.domain.MemberDiyGoods;
import com.bravavik.mobile.client.domain.UserLoginResponseBody;
import com.bravavik.mobile.client.http.Parameter;
import com.bravavik.mobile.client.net.service.APIService;
import com.bravavik.mobile.client.net.service.BackShellService;
import com.bravavik.mobile.client.service.ClientContext;
import com.bravavik.mobile.client.service.ClientController;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.PostMethod;

public class My_backshell extends MenuActivity {
	
	/**缓存*/
	public static final String MY_BACKSHELL_CACHE = "my_backshell_cache";
	
	/**
	 * Read from the shared cache under "currentUser" in onCreate; MyBackshellAsync dereferences it
	 * for the user id, so it has to be non-null before the task runs.
	 */
	private UserLoginResponseBody userInfo;
	
	private ListView mListView;
	
	/**
	 * Created in MyBackshellAsync.onPreExecute and dismissed in its onPostExecute or in the
	 * network error callback.
	 */
	private ProgressDialog mProgressDialog;
	
	private ClientContext clientContext;
	
	// 普通配适器
	private CommonAdapter mCommonAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_backshell);
		
		clientContext = ClientController.getController(this).getContext();
		// The cast assumes the cache holds a UserLoginResponseBody under this key.
		userInfo = (UserLoginResponseBody) clientContext.getOverallcache("currentUser");
		
		 // 初始化控件
	   	mListView = (ListView) findViewById(R.id.mybackshell_list);

        // 启动异步任务
        MyBackshellAsync async = new MyBackshellAsync();
        // The list stays empty until the task's onPostExecute sets an adapter on it.
        async.execute();
        
	}
	
	/**
	 * 错误
	 * @param list
	 */
	private void errorAdapterlist(ListView list) {
		// Builds a one-row SimpleAdapter whose only map binds the "buction_error" key to the
		// no-result TextView, so the list shows one message row in place of data.
		ArrayList<HashMap<String,Object>> listitem = new ArrayList<HashMap<String, Object>>();
		HashMap<String,Object> map = new HashMap<String, Object>();
		map.put("buction_error", contorller.getmSelectedInfo().getSELECTEDORDERNULL());
		listitem.add(map);
		SimpleAdapter adapter=new SimpleAdapter(this,listitem,R.layout.myty_superkill_listview_error,new String[]{"buction_error"},new int[]{R.id.myty_buction_list_bar_no_result});
		list.setAdapter(adapter);
		// An empty listener, so tapping the message row does nothing.
		list.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?
					> arg0, View arg1, int arg2, long arg3) {
				
			}
		});
		// Removes the divider so the lone message row has no separator line.
		list.setDivider(null);
	}
	
	/**
	 * 普通配适器
	 */ 
	private class CommonAdapter extends BaseAdapter {
		
		private List<View> mItemView;
		private List<MemberDiyGoods> diyGoodsList;
		
		/**
		 * Decoded bitmaps keyed by row position as a string, such as "3". Soft references let the
		 * garbage collector free them under memory pressure, so a present entry can still yield
		 * null from get().
		 */
		private HashMap<String, SoftReference<Bitmap>> myBitmap = null;
		
		private LayoutInflater mInflater;
		
		/**
		 * Shared by all rows and reassigned on every getView call, so it is valid only for the row
		 * being bound.
		 */
		private ViewHolder holder;
		/**
		 * One Options object is reused for every decode, and inPreferredConfig is set to RGB_565
		 * (2 bytes per pixel, no alpha) before each decode.
		 */
		private BitmapFactory.Options options;
		
		private Context context;
		
		public CommonAdapter(Context context, List<MemberDiyGoods> value) {
			this.context = context;
			this.diyGoodsList = value;
			mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			options = new BitmapFactory.Options();
			myBitmap = new HashMap<String, SoftReference<Bitmap>>();
			mItemView = new ArrayList<View>();
		}

		@Override
		public int getCount() {
			// A null or empty list gives 0 rows, so the ListView never calls get() on it.
			return (diyGoodsList != null && diyGoodsList.size() > 0) ? diyGoodsList.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return diyGoodsList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			Bitmap bm = null;
			// A new row is inflated and its child views stored in a ViewHolder tag; a recycled row
			// gets them back from the tag without findViewById.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.my_backshell_listitem, null);
				holder = new ViewHolder();
				holder.diyImg = (ImageView) convertView.findViewById(R.id.diyImg);
				holder.diyName = (TextView) convertView.findViewById(R.id.diyName);
				holder.diyDate = (TextView) convertView.findViewById(R.id.diyDate);
				holder.diyPrice = (TextView) convertView.findViewById(R.id.diyPrice);
				holder.diyCardNo = (TextView) convertView.findViewById(R.id.card_no);
				holder.diyCardPwd = (TextView) convertView.findViewById(R.id.card_pwd);

				convertView.setTag(holder);
			} else{
				holder = (ViewHolder) convertView.getTag();
			}
			
			final MemberDiyGoods diyGoods = diyGoodsList.get(position);
			
			// Null both when this position was never cached and when the soft reference was
			// cleared.
			if(myBitmap.get(String.valueOf(position)) != null){
				bm = myBitmap.get(String.valueOf(position)).get();
			}
			byte[] bmbt = diyGoods.getImageData();
			try {
				// Case choice: no bytes and no cached bitmap gives the placeholder drawable, which
				// is not cached; bytes present means they are decoded and cached. With no bytes
				// and a live cached bitmap, that bitmap is used as is. For example, row 3 shows
				// the placeholder until DownloadImageTask stores its bytes and calls
				// notifyDataSetChanged. The next getView then decodes them and stores the bitmap
				// under "3". Any exception here is ignored, and the view gets whatever bm held at
				// that point.
				if(bmbt == null && bm == null){
					options.inPreferredConfig = Bitmap.Config.RGB_565; 
					bm = BitmapFactory.decodeResource(context.getResources(),R.drawable.product_thum_default, options);
				}else if(bmbt != null || bm.isRecycled()){
					options.inPreferredConfig = Bitmap.Config.RGB_565; 
					bm = BitmapFactory.decodeByteArray(bmbt, 0, bmbt.length, options);
					myBitmap.put(String.valueOf(position), new SoftReference<Bitmap>(bm));
				}
			} catch (Exception e) {
			}
			holder.diyImg.setImageBitmap(bm);
			
			holder.diyName.setText(diyGoods.getDiyName());
			holder.diyDate.setText(diyGoods.getDiyDate());
			// The price is shown after a yuan sign.
			holder.diyPrice.setText("￥" + diyGoods.getDiyPrice());
			holder.diyCardNo.setText(diyGoods.getCardNo());
			holder.diyCardPwd.setText(diyGoods.getCardPassword());
			
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent it = new Intent(My_backshell.this, My_backshell.class);
					it.putExtra("diyGoods", diyGoods);
				}
			});
			
			// Positions are 0-based, so the first row gets list_odd_row. The background is set on
			// every call because a recycled row may come from the other parity.
			if (position % 2 == 0) {
				convertView.setBackgroundResource(R.drawable.list_odd_row);
			} else {
				convertView.setBackgroundResource(R.drawable.list_even_row);
			}
			return convertView;
		}
	}
	
	/**
	 * ViewHolder mItem View
	 */
	private final class ViewHolder {
		public ImageView diyImg;
		public TextView diyName;
		public TextView diyDate;
		public TextView diyPrice;
		public TextView diyCardNo;
		public TextView diyCardPwd;
	}
	
	/**
	 * 异步下载图片
	 */
	private class DownloadImageTask extends AsyncTask<Void, Void, Void>{				
		
		/**
		 * Holds the item of the current loop pass; it is shared across passes.
		 */
		private MemberDiyGoods diyGoods;
		
		private CommonAdapter mCommonAdapter = null;
		
		public DownloadImageTask(CommonAdapter adapter) {
			mCommonAdapter = adapter;
		}

		@Override
		protected void onPreExecute() {
		}		
		
		@Override
		protected Void doInBackground(Void... params) {
			// Fetches images one item at a time. Spaces in the image path become %20 before a POST
			// request is sent with a new HttpClient, and the response body is stored on the item.
			// A failure for one item is printed and the loop moves on to the next.
			for (int i = 0; i < mCommonAdapter.getCount(); i++) {
				try {
					diyGoods = (MemberDiyGoods) mCommonAdapter.getItem(i); 
					String path = diyGoods.getDiyImg().replaceAll(" ", "%20");			         
					HttpClient client = new HttpClient();
					PostMethod method = new PostMethod(path);
					client.executeMethod(method);
					byte[] b = method.getResponseBody();
					diyGoods.setImageData(b);
					publishProgress();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		    return null;
		}
		
		@Override
		protected void onProgressUpdate(Void... values) {
			// Runs on the UI thread after each stored image, so visible rows are rebound and
			// decode the new bytes.
			mCommonAdapter.notifyDataSetChanged();
		}
		
		@Override
		protected void onPostExecute(Void result) {
			// A final refresh after every item has been tried.
			mCommonAdapter.notifyDataSetChanged();
		}	
	}
	
	/**
	 * 异步获取我的背壳
	 */
	private class MyBackshellAsync extends AsyncTask<String, Void, List<MemberDiyGoods>> {
		
		/**
		 * Both fields are set in onPreExecute, on the UI thread, before doInBackground reads them.
		 */
		private List<Parameter> parameters;
		
		private BackShellService service;

		@Override
		protected List<MemberDiyGoods> doInBackground(String... params) {
			// On a network error the callback dismisses the dialog. Flag 1 starts a fresh
			// MyBackshellAsync, which shows a new dialog in its own onPreExecute.
			List<MemberDiyGoods> diyGoods = service.getMemberDiyGoods(parameters, userInfo.getUserId(), "0", "10000", My_backshell.this, new APIService.NetExceptionCallBack() {
				public void netExceptionCallback(int flag) {
					if (mProgressDialog != null && mProgressDialog.isShowing()) {
						mProgressDialog.dismiss();
					}
					if (flag == 1) {
						MyBackshellAsync async = new MyBackshellAsync();
				        async.execute();
					}
				}
		    });
			// 数据有误 
			if (null == diyGoods || diyGoods.size() <= 0) {
				// Null and empty results are both turned into null, so onPostExecute handles them
				// the same way.
				diyGoods = null;
			}	
	        return diyGoods;
		}
		
		@Override
		protected void onPostExecute(List<MemberDiyGoods> result) {
			// Closes the dialog from onPreExecute. Data is shown only when the list is non-empty
			// and the first item's getMsg() is null. A non-null message on the first item sends
			// control to the message row instead.
			mProgressDialog.dismiss();

			// 显示数据
			if (null != result && result.size() != 0 && result.get(0).getMsg() == null) {
				// 创建配适器
				mCommonAdapter = new CommonAdapter(My_backshell.this, result); 
				mListView.setAdapter(mCommonAdapter);
				
				// Started after the adapter is attached, so rows first appear with the placeholder
				// and fill in as bytes arrive.
				new DownloadImageTask(mCommonAdapter).execute();
				
			// 无数据
			} else {
				errorAdapterlist(mListView);
			}
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			parameters = new ArrayList<Parameter>();
		    service = new BackShellService();
			
			// setCancelable(false) stops the back key from closing the dialog, so it stays until
			// onPostExecute or the error callback dismisses it.
			mProgressDialog = ProgressDialog.show(My_backshell.this, null, "数据加载中...", true);
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();
		}
	}
}
