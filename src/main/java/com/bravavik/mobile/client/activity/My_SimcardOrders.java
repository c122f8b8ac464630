/*
 * Shows the signed-in user's SIM card orders in a list with two tabs. Each tab is loaded through
 * UserService on a background AsyncTask and kept in the shared member-center map under its own
 * key. onStart wires both tab labels and opens the left tab, and a tab click starts MySimcardAsync
 * only when that tab has nothing cached. The task caches a usable result, and onPostExecute then
 * shows the order list (CommonAdapter), a no-records row or a network-error row. onStop drops both
 * cached lists, so each return to the screen loads the left tab again.
 */
package com.bravavik.mobile.client.activity;

import android.app.ProgressDialog;
import android.content.Context;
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

import com.lorraria.mobile.client.constant.orderStatusCode;
import com.bravavik.mobile.client.domain.UserLoginResponseBody;
import com.bravavik.mobile.client.domain.UserSimcardOrders;
import com.bravavik.mobile.client.http.Parameter;
import com.bravavik.mobile.client.net.service.APIService;
import com.bravavik.mobile.client.net.service.UserService;
import com.bravavik.mobile.client.service.ClientContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class My_SimcardOrders extends MenuActivity {
	private ClientContext clientContext;
	private UserLoginResponseBody userLoginResponse;
	private TextView mLeftTitle;
	private TextView mRightTitle;
	private ProgressDialog mProgressDialog;
	private ListView mSimcardList;
	private MySimcardAsync myAsync;
	private UserService service;
	/**
	 * The list behind the current adapter, which row clicks index into by position. It is set from
	 * the cache on a tab click and also by the background task before it returns.
	 */
	private List<UserSimcardOrders> userSimcards;
	
	private static final String MY_SIMCARDORDERS_CACHE = "My_SimcardOrders_Cache";
	/**
	 * The left and right tabs use separate keys in the member-center map. The sixth request
	 * argument ("1" for left, "0" for right) decides which key a loaded list is stored under.
	 */
	private static final String MY_SIMCARDORDERS_CACHE_LEFT = "My_SimcardOrders_Cache_left";
	private static final String MY_SIMCARDORDERS_CACHE_RIGHT = "My_SimcardOrders_Cache_right";

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_simcardorders);
		mLeftTitle = (TextView) findViewById(R.id.myty_order_left_title);
		mRightTitle = (TextView) findViewById(R.id.myty_order_right_title);
		mSimcardList = (ListView) findViewById(R.id.myty_order_middle);
		this.service = new UserService();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// The context is fetched again on every start, before anything below reads the
		// member-center map or the cached current user.
		clientContext = contorller.getContext();
		selectfun(4);
		clientContext.getMembercenter().put("myty_full_temp", null);
		
		// Cached login body whose user id becomes the first request argument, so it has to be read
		// before initData triggers a load.
		userLoginResponse = (UserLoginResponseBody) clientContext.getOverallcache("currentUser"); 
		
		mLeftTitle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clickLeftButton();
			}
		});
		
		mRightTitle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clickRightButton();
			}				 
		});
		
		// 初始化数据
		initData();
	}
	
	private void clickLeftButton() {
		mLeftTitle.setBackgroundResource(R.drawable.android_my_order_one_month_btn_selected);
		mRightTitle.setBackgroundResource(R.drawable.android_my_order_one_month_btn);
		
		this.userSimcards = (List<UserSimcardOrders>) clientContext.getMembercenter().get(My_SimcardOrders.MY_SIMCARDORDERS_CACHE_LEFT);
		
		// With nothing cached a request is sent with the user id, "0", "10000", two empty strings
		// and "1"; that last "1" marks the left tab for caching and for retry.
		if(userSimcards == null) {
			myAsync = new MySimcardAsync();
		    myAsync.execute(new String[]{userLoginResponse.getUserId(), "0", "10000", "", "", "1"});
		}else{
			setAdapter(userSimcards);
		}
	}
	
	private void clickRightButton() {
		mLeftTitle.setBackgroundResource(R.drawable.android_my_order_one_month_btn);
		mRightTitle.setBackgroundResource(R.drawable.android_my_order_one_month_btn_selected);
		
		this.userSimcards = (List<UserSimcardOrders>) clientContext.getMembercenter().get(My_SimcardOrders.MY_SIMCARDORDERS_CACHE_RIGHT);
		
		// Same flow as the left tab, but "0" as the last argument routes the result to the right
		// cache key and sends any retry back to this method.
		if(userSimcards == null) {
			myAsync = new MySimcardAsync();
			myAsync.execute(new String[]{userLoginResponse.getUserId(), "0", "10000", "", "", "0"});
		}else{
			setAdapter(userSimcards);
		}
	}

	private void initData(){
		clickLeftButton();
	}
	
	/**
	 * Shown when the server returns a list whose first entry carries a code. It is a single row
	 * with the getSELECTEDORDERNULL text, and tapping it does nothing.
	 */
	private void errorAdapterlist(){
		ArrayList<HashMap<String,Object>> listitem = new ArrayList<HashMap<String,Object>>();
		HashMap<String,Object> map = new HashMap<String,Object>();
		//当前无记录
		map.put("simcard_error", contorller.getmSelectedInfo().getSELECTEDORDERNULL());
		listitem.add(map);
		SimpleAdapter adapter = new SimpleAdapter(
				this,
				listitem,
				R.layout.myty_simcard_listview_error,
				new String[]{"simcard_error"},	
				new int[]{R.id.myty_simcard_list_bar_no_result}
		);
		mSimcardList.setAdapter(adapter);
		mSimcardList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
			}
		});
		mSimcardList.setDivider(null);
	}
	
	private void setAdapter(List<UserSimcardOrders> result){
		List<Map<String,Object>> dataList = new ArrayList<Map<String,Object>>();
		orderStatusCode statusCode = new orderStatusCode();
		
		for (int i = 0; i < result.size(); i++) {
            Map<String,Object> map = new HashMap<String, Object>();
            map.put("orderNo", result.get(i).getOrderId());
            map.put("totalPrice", "￥："+contorller.priceTool(result.get(i).getActualPrice()));
            map.put("createTime", result.get(i).getAccessDate()); 
            map.put("state", statusCode.getorderStatus(result.get(i).getOrderStatus()));
            if(i % 2 == 0){
            	map.put("backgroup", R.drawable.list_odd_row);
            }else{
            	map.put("backgroup", R.drawable.list_even_row);
            }
            dataList.add(map);
        }
		
		
		// The adapter is built directly from the order list; CommonAdapter.getView fills each row.
		CommonAdapter adapter = new CommonAdapter(this, result);
		
		mSimcardList.setAdapter(adapter);
		// Acts only when the first entry has no code. It stores the tapped entry of userSimcards
		// (not result) under "SelectOrder" and sets order type 4.
		mSimcardList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				if(userSimcards.get(0).getCode() == null){
					contorller.getContext().getMembercenter().put("SelectOrder", userSimcards.get(position));
					contorller.setOrderType(4);
				}
			}
		});
		mSimcardList.invalidate();
	}
	
	protected void onStop() {
		super.onStop();
		// Removing both cached lists means the next start, or the next tab click, requests fresh
		// data.
		clientContext.getMembercenter().remove(My_SimcardOrders.MY_SIMCARDORDERS_CACHE_LEFT);
		clientContext.getMembercenter().remove(My_SimcardOrders.MY_SIMCARDORDERS_CACHE_RIGHT);
	}
	
	/**
	 * Used when the task returns null, which happens for a null or empty response. Shows the
	 * getNETERR text as a single row with no dividers and no tap action.
	 */
	private void errorAdapterlist(ListView list){
		ArrayList<HashMap<String,Object>> listitem = new ArrayList<HashMap<String,Object>>();
		HashMap<String,Object> map = new HashMap<String,Object>();
		map.put("buction_error", contorller.getmSelectedInfo().getNETERR());
		listitem.add(map);
		SimpleAdapter adapter = new SimpleAdapter(
				this,
				listitem,
				R.layout.myty_superkill_listview_error,
				new String[]{"buction_error"},	
				new int[]{R.id.myty_buction_list_bar_no_result}
		);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
			}
		});
		list.setDivider(null);
	}
	
	/* --------------------在myAsync后台线执行刷新数据列---------------------------- */
	private class MySimcardAsync extends AsyncTask<String, Void, List<UserSimcardOrders>>{
		
		/**
		 * An empty list built in onPreExecute and passed to the service on each run.
		 */
		private List<Parameter> parameters;

		@Override
		protected List<UserSimcardOrders> doInBackground(String... params) {
			
			// Blocking service call on the background thread. The callback dismisses the dialog
			// and, for flag 1, reruns the same tab: with params[5] "1" it calls clickLeftButton,
			// which finds no cache and starts a new task.
			List<UserSimcardOrders> simCard =  service.getUserSimcardOrders(params[0], 
					params[1], 
					params[2], 
					params[3], 
					params[4],
					params[5],
					parameters,
					My_SimcardOrders.this,
					new APIService.NetExceptionCallBack() {
				
				@Override
				public void netExceptionCallback(int flag) {
					if(mProgressDialog != null && mProgressDialog.isShowing()){
						mProgressDialog.dismiss();
					}
					if(flag == 1){
						if( 1 == flag){
							if("0".equals(params[5])){
								clickRightButton();
							}else if("1".equals(params[5])){
								clickLeftButton();
							}
						}
					}
				}
			});
			
			// Stored before the checks, so later row clicks index into this list even when it is
			// not cached.
			My_SimcardOrders.this.userSimcards = simCard;
			
			if(simCard == null){
				simCard = null;
			}else if(simCard != null && simCard.size() > 0){
				if(simCard.get(0).getCode() == null){
					if(params[5].equals("1")){
						clientContext.getMembercenter().put(My_SimcardOrders.MY_SIMCARDORDERS_CACHE_LEFT, simCard);
					}else{
						clientContext.getMembercenter().put(My_SimcardOrders.MY_SIMCARDORDERS_CACHE_RIGHT, simCard);
					}
				}
			}else{
				simCard = null;
			}
			
			return simCard;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			parameters = new ArrayList<Parameter>();
			
			// Kept in the field so both onPostExecute and the network callback can dismiss it.
			mProgressDialog = ProgressDialog.show(My_SimcardOrders.this,null, "数据加载中...");
			mProgressDialog.show();
		}
		
		@Override
		protected void onPostExecute(List<UserSimcardOrders> result) {
			super.onPostExecute(result);
			mProgressDialog.dismiss();
			
			// null gives the network-error row. Otherwise the first entry's code decides between
			// the order list and the no-records row; a returned list is never empty here, so
			// get(0) is in range.
			if(result==null)
				errorAdapterlist(mSimcardList);
			else{
				if(result.get(0).getCode() == null){
					setAdapter(result);
				}else{
					errorAdapterlist();
				}
			}
			
		}
	}
	
	/* --------------------自定义适配器listView ---------------------------- */
	private class CommonAdapter extends BaseAdapter{
		private Context context;
		private List<UserSimcardOrders> simcardList;
		private LayoutInflater mInflater;
		/**
		 * A single holder field shared across calls; getView reassigns it every time before using
		 * it.
		 */
		private ViewHolder holder;
		private List<View> mItemView;

		public CommonAdapter(Context context, List<UserSimcardOrders> simcards){
			super();
			this.context = context;
			simcardList = simcards;
			mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			mItemView = new ArrayList<View>();
		}
		
		@Override
		public int getCount() {
			return simcardList.size();
		}
		
		@Override
		public Object getItem(int position) {
			return simcardList.get(position);
		}
		
		@Override
		public long getItemId(int position) {
			// The row position doubles as its id.
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			// A new row is inflated and its four text views are looked up once, then stored as the
			// view's tag so that recycled rows skip findViewById.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.my_simcard_listitem, null);
				holder = new ViewHolder();

				holder.orderId = (TextView) convertView.findViewById(R.id.orderId);
				holder.actualPrice = (TextView) convertView.findViewById(R.id.totalPrice);
				holder.accessDate = (TextView) convertView.findViewById(R.id.buyTime);
				holder.orderStatus = (TextView) convertView.findViewById(R.id.orderState);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			final UserSimcardOrders diyGoods = simcardList.get(position);
			
			orderStatusCode statusCode = new orderStatusCode();
			// Positions start at 0, so the first row (position 0) gets the odd-row drawable and
			// the second row (position 1) gets the even-row drawable.
			if (position % 2 == 0){
				convertView.setBackgroundResource(R.drawable.list_odd_row);
			}else{
				convertView.setBackgroundResource(R.drawable.list_even_row);
			}
			
			holder.orderId.setText(diyGoods.getOrderId());
			// The raw price is shown after the yuan sign with no further formatting.
			holder.actualPrice.setText("￥" + diyGoods.getActualPrice());
			holder.accessDate.setText(diyGoods.getAccessDate());
			holder.orderStatus.setText(statusCode.getorderStatus(diyGoods.getOrderStatus()));
			
			
			final int index = position;
			// Each row sets its own click listener, which stores the userSimcards entry at this
			// position under "SelectOrder" and sets order type 4.
			convertView.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					contorller.getContext().getMembercenter().put("SelectOrder", userSimcards.get(index));
					contorller.setOrderType(4);
				}});
			
			return convertView;
		}

	}
	
	/*界面控件*/
	private final class ViewHolder{
		/**
		 * Holds the row's text views so getView can refill a recycled row without looking them up
		 * again.
		 */
		public TextView orderId;
		public TextView actualPrice;
		public TextView accessDate;
		public TextView orderStatus;
		public ImageView backGroup;
	}


}
