/*
 * Lists the signed-in user's UserTuans orders under two tabs. Each tab is loaded through
 * UserService on a background task, and a usable result is cached per tab in the member-center
 * map. Listeners and the first left-tab load are set up once in onCreate; onStart only reselects
 * menu entry 4 and resets "myty_full_temp". The task returns a list only when it is non-empty, and
 * onPostExecute then shows the order list, the empty-orders row or the network-error row. onStop
 * removes both cached lists, so the shown list stays but the next tab click requests again.
 */
package com.bravavik.mobile.client.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.lorraria.mobile.client.adapter.CompatibleAdapterExt;
import com.lorraria.mobile.client.constant.orderStatusCode;
import com.bravavik.mobile.client.domain.UserLoginResponseBody;
import com.bravavik.mobile.client.domain.UserTuans;
import com.bravavik.mobile.client.http.Parameter;
import com.bravavik.mobile.client.net.service.APIService;
import com.bravavik.mobile.client.net.service.UserService;
import com.bravavik.mobile.client.service.ClientContext;
import com.bravavik.mobile.client.service.ClientController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class My_Tuans extends MenuActivity {
	private ClientContext clientContext;
	private UserLoginResponseBody userLoginResponse;
	private TextView mLeftTitle;
	private TextView mRightTitle;
	private ProgressDialog mProgressDialog;
	private ListView mTuanList;
	private MySimcardAsync myAsync;
	private UserService service;
	/**
	 * The list behind the current adapter; item clicks read from it by position, and the
	 * background task overwrites it directly.
	 */
	private List<UserTuans> tuans;
	
	private static final String MY_TUANS_CACHE = "My_tuan_Cache";
	/**
	 * Per-tab cache keys; the sixth request argument, "1" for left and "0" for right, selects
	 * which key is used.
	 */
	private static final String MY_TUANS_CACHE_LEFT = "My_tuan_Cache_left";
	private static final String MY_TUANS_CACHE_RIGHT = "My_tuan_Cache_right";
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_tuans);
		mLeftTitle = (TextView) findViewById(R.id.myty_order_left_title);
		mRightTitle = (TextView) findViewById(R.id.myty_order_right_title);
		mTuanList = (ListView) findViewById(R.id.myty_order_middle);
		this.service = new UserService();
		
        // Fetched here because the listeners and initData below already need the map and the
        // current user during onCreate.
        clientContext = ClientController.getController(this).getContext();
		clientContext.getMembercenter().put("myty_full_temp", null);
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
	@Override
	protected void onStart() {
		super.onStart();
		selectfun(4);
		// Runs on each start without reloading, so the list from the earlier load stays on screen.
		clientContext.getMembercenter().put("myty_full_temp", null);
	}
	
	private void clickLeftButton() {
		mLeftTitle.setBackgroundResource(R.drawable.android_my_order_one_month_btn_selected);
		mRightTitle.setBackgroundResource(R.drawable.android_my_order_one_month_btn);
		
		this.tuans = (List<UserTuans>) clientContext.getMembercenter().get(My_Tuans.MY_TUANS_CACHE_LEFT);
		
		if(tuans == null){
			// When there is no user id, no request is made and the empty-orders row is shown
			// instead.
			if(userLoginResponse.getUserId() != null){
				myAsync = new MySimcardAsync();
			    myAsync.execute(new String[]{userLoginResponse.getUserId(), "0", "10000", "", "", "1"});
			}else{
				nullAdapterlist(mTuanList);
			}
		}else{
			setAdapter(tuans);
		}
	}
	
	private void clickRightButton() {
		mLeftTitle.setBackgroundResource(R.drawable.android_my_order_one_month_btn);
		mRightTitle.setBackgroundResource(R.drawable.android_my_order_one_month_btn_selected);
		
		this.tuans = (List<UserTuans>) clientContext.getMembercenter().get(My_Tuans.MY_TUANS_CACHE_RIGHT);
		
		if(tuans == null){
			if(userLoginResponse.getUserId() != null){
				myAsync = new MySimcardAsync();
			    myAsync.execute(new String[]{userLoginResponse.getUserId(), "0", "10000", "", "", "0"});
			}else{
				nullAdapterlist(mTuanList);
			}
		}else{
			setAdapter(tuans);
		}
	}
	
	private void initData(){
		clickLeftButton();
	}
	
	/**
	 * Each order becomes a map of goods name, status text, price with a yuan sign and access date.
	 * These are bound in key order to the four row views of my_tuans_listitem, and the two row
	 * drawables are passed to CompatibleAdapterExt.
	 */
	private void setAdapter(List<UserTuans> result){
		
		List<Map<String,Object>> dataList = new ArrayList<Map<String,Object>>();
		orderStatusCode statusCode = new orderStatusCode();
		
		for (int i = 0; i < result.size(); i++) {
            Map<String,Object> map = new HashMap<String, Object>();
            map.put("goodsName", result.get(i).getGoodsName());
            map.put("states", statusCode.getorderStatus(result.get(i).getOrderStatus()));
            map.put("totalPrice", "￥"+result.get(i).getActualPrice());
            map.put("createTime", result.get(i).getAccessDate());
            dataList.add(map);
        }
		
		CompatibleAdapterExt adapter = new CompatibleAdapterExt(
				this,
				dataList,
				R.layout.my_tuans_listitem,
				new String[]{"goodsName", "states", "totalPrice", "createTime"},	
				new int[]{R.id.goodsName, R.id.status, R.id.totalPrice, R.id.buyTime},
				new int[]{R.drawable.list_odd_row, R.drawable.list_even_row}, null);
		mTuanList.setAdapter(adapter);
		mTuanList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Reads the tuans field by position, stores the tapped order under "SelectOrder"
				// and sets order type 5.
				contorller.getContext().getMembercenter().put("SelectOrder", My_Tuans.this.tuans.get(position));
				contorller.setOrderType(5);
			}
		});
		mTuanList.invalidate();
	}
	
	protected void onStop() {
		super.onStop();
		// Clearing both keys makes the next tab click request again, while the current list stays
		// visible.
		clientContext.getMembercenter().remove(My_Tuans.MY_TUANS_CACHE_LEFT);
		clientContext.getMembercenter().remove(My_Tuans.MY_TUANS_CACHE_RIGHT);
	}
	
	/**
	 * Shows the getNETERR text as a single row with no tap action; used when the task returns
	 * null.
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
	
	
	/**
	 * Uses the same single-row layout but with the getSELECTEDORDERNULL text; used when there is
	 * no user id.
	 */
	private void nullAdapterlist(ListView list){
		ArrayList<HashMap<String,Object>> listitem = new ArrayList<HashMap<String,Object>>();
		HashMap<String,Object> map = new HashMap<String,Object>();
		map.put("buction_error", contorller.getmSelectedInfo().getSELECTEDORDERNULL());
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
	
	/**
	 * Produces the same row as nullAdapterlist; used when the first returned entry carries a code.
	 */
	private void errorAdapterlist(ListView list, String message){
		ArrayList<HashMap<String,Object>> listitem = new ArrayList<HashMap<String,Object>>();
		HashMap<String,Object> map = new HashMap<String,Object>();
		map.put("buction_error", contorller.getmSelectedInfo().getSELECTEDORDERNULL());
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

	
	private class MySimcardAsync extends AsyncTask<String, Void, List<UserTuans>>{
		
		private List<Parameter> parameters;
		
		@Override
		protected List<UserTuans> doInBackground(String... params) {
			// The response goes straight into the tuans field on the background thread and is
			// checked below. The callback dismisses the dialog and, for flag 1, reruns the tab
			// named by params[5]; for example, "0" calls clickRightButton.
			My_Tuans.this.tuans = service.getUserTuans(params[0], 
					    params[1], 
					    params[2], 
					    params[3], 
					    params[4],
					    params[5],
					    parameters,
					    My_Tuans.this,
					    new APIService.NetExceptionCallBack() {
				
				@Override
				public void netExceptionCallback(int flag) {
					if(mProgressDialog != null && mProgressDialog.isShowing()){
						mProgressDialog.dismiss();
					}
					if(1 == flag){
						if("0".equals(params[5])){
							clickRightButton();
						}else if("1".equals(params[5])){
							clickLeftButton();
						}
					}
				}
			});

			// Stays null for a null or empty list, which onPostExecute shows as a network error. A
			// non-empty list is returned even when its first entry has a code, but it is cached
			// only when that code is null.
			List<UserTuans> result = null;
			
			if(tuans != null && tuans.size() > 0){
				if(tuans.get(0).getCode() == null){
					if(params[5].equals("1")){
						clientContext.getMembercenter().put(My_Tuans.MY_TUANS_CACHE_LEFT, tuans);
					}else{
						clientContext.getMembercenter().put(My_Tuans.MY_TUANS_CACHE_RIGHT, tuans);
					}
				}
				result = tuans;
			}
			return result;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			parameters = new ArrayList<Parameter>();
			// Kept in the field so both onPostExecute and the network callback can dismiss it.
			mProgressDialog = ProgressDialog.show(My_Tuans.this,null, "数据加载中...");
			mProgressDialog.show();
		}
		
		@Override
		protected void onPostExecute(List<UserTuans> result) {
			super.onPostExecute(result);
			mProgressDialog.dismiss();
			// A non-null result is never empty, so get(0) is in range; the first entry's code then
			// chooses between the order list and the empty-orders row.
			if(result==null)
				errorAdapterlist(mTuanList);
			else{
				if(result.get(0).getCode() == null){
					setAdapter(result);
				}else{
					errorAdapterlist(mTuanList, null);
				}
			}
			
		}
	}

}
