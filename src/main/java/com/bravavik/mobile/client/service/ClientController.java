/*
 * A process-wide singleton that gives activities one shared ClientContext, one ClientService and a
 * few option holders, and tracks the activity used to launch screens. getController(Activity)
 * builds the singleton on the first call and afterwards only swaps in the given activity; the
 * no-argument form builds it with no activity. The navigation helpers start screens from that
 * current activity, and some of them first record their input in the context maps for the target
 * screen to read. It also formats prices, writes log text to the console or to external storage,
 * runs the exit path and starts or stops the push service according to a stored switch.
 */
package com.bravavik.mobile.client.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lorraria.mobile.client.constant.PaymentMode;
import com.lorraria.mobile.client.constant.SelectedInfo;
import com.lorraria.mobile.client.constant.orderStatusCode;
import com.bravavik.mobile.client.activity.ExitMain;
import com.bravavik.mobile.client.activity.MenuActivity;
import com.bravavik.mobile.client.activity.SearchResforHomeActivity;
import com.bravavik.mobile.client.activity.More_Help_finish;
import com.bravavik.mobile.client.utils.FileUtil;
import com.bravavik.mobile.client.utils.SharedPreferencesUtils;

import java.text.DecimalFormat;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ClientController {
	
	/**
	 * Created once in the constructor and handed to the service, so the controller and the service
	 * work on the same caches.
	 */
	private ClientContext context;
	
	private ClientService service;

	/**
	 * Used by intentactivity as the starting point; it stays null when the singleton was built
	 * through getController().
	 */
	private Activity currentActivity;	
	
	private static ClientController controller;
	
	private PaymentMode mPaymentMode;
	
	private orderStatusCode mOrderStatusCode;
	
	private SelectedInfo mSelectedInfo;
	
	private Logger mLogger;
	
	/**
	 * Always gives two decimal places; priceTool uses it for prices that are not whole.
	 */
	private static DecimalFormat formatD2 = new DecimalFormat("0.00");
	
	private void createContext() {
		
		this.context = new ClientContext();
				
	}

	public ClientContext getContext() {
		return this.context;
	}
	
	public Activity getCurrentActivity() {
		return currentActivity;
	}
	
	public void setCurrentActivity(Activity currentActivity) {
		this.currentActivity = currentActivity;
	}
	
	public PaymentMode getmPaymentMode() {
		return mPaymentMode;
	}

	public orderStatusCode getmOrderStatusCode() {
		return mOrderStatusCode;
	}

	public SelectedInfo getmSelectedInfo() {
		return mSelectedInfo;
	}

	private ClientController(Activity act) {
		this.currentActivity = act;
		this.createContext();
		service = new ClientServiceImpl(this.context);
		mPaymentMode = new PaymentMode();
		mOrderStatusCode = new orderStatusCode();
		mSelectedInfo = new SelectedInfo();
		// The "Hilog" logger is set to log every level; toSD writes only while that level is ALL.
		mLogger = Logger.getLogger("Hilog");
		mLogger.setLevel(Level.ALL);
	}
	
	public synchronized static ClientController getController() {
		if (controller == null) {
			// Builds the singleton without an activity, and leaves an existing one untouched.
			controller = new ClientController(null);
		} 
		return controller;
	}

	public synchronized static ClientController getController(Activity act) {
		if (controller == null) {
			controller = new ClientController(act);
		} else {
			// Later calls keep the existing context and service and only point currentActivity at
			// act.
			controller.setCurrentActivity(act);
		}
		return controller;
	}
	
	public void intentactivity(Class cls) {
		// currentActivity must be set, since it is both the Intent's context and the activity that
		// starts the screen.
		Intent intent = new Intent(this.currentActivity, cls);
		this.currentActivity.startActivity(intent);
	}
	
	public ClientService getService() {
		return service;
	}	
	
	public void d0401() {		
	}	
	
	/** 更新购物车数量 */
	public void updateCartCount() {
		((MenuActivity)this.currentActivity).updatacarnum();
	}
	
	/** 分类到底后按缓存中的分类名称打开商品搜索结果 */
	public void openCategorySearch() {		
		intentactivity(SearchResforHomeActivity.class);
	}
	
	/** 记录个人中心的订单类型 */
	public void setOrderType(int orderType) {
		// The int is stored boxed as an Integer under "ORDERTYPE" in the member-center map.
		this.context.getMembercenter().put("ORDERTYPE", orderType);
	}
	
	/**
	 * The help index is recorded, and its answer page opened, only when the selected text has no
	 * '@'. An out-of-range HELPNUM throws.
	 */
	public void help(int HELPNUM,List<String> txtlist){
		String str = txtlist.get(HELPNUM);
		str.trim();
		String sign = "OK";
		// Example: with txtlist ["a@b", "c"], HELPNUM 0 finds an '@' and nothing happens, while
		// HELPNUM 1 stores 1 under "HELPNUM" in the more-data map and opens the answer page.
		for(int i=0; i<str.length();i++){
			if(str.charAt(i)=='@'){
				sign = "No";
				break;
			}
		}
		if(!sign.equals("No")){
			this.context.getMoredata().put("HELPNUM", HELPNUM);
			intentactivity(More_Help_finish.class);
		}
	}
	
	public void exitHiCDMA(Context context){
		// Wipes the help-center and temp files before leaving.
		this.context.clear();
		// The cast requires that the given context be an Activity.
		String sourceValue = new SharedPreferencesUtils("StartSource", (Activity)context).getValue("source");
		
		// SharedPreferencesUtils answers "" for a missing value.
		if(sourceValue!=null && !"".equals(sourceValue)){
			Log.i("info", "sourceValue===="+sourceValue);
			// "normal", like a missing source, takes the plain exit; any other source exits with
			// "TestMobilePaymenttActivity" passed along.
			if("normal".equals(sourceValue)){
				ExitMain exitMain=new ExitMain();
				exitMain.exitHiCDMA(context);
			}else{
				Log.i("info", "TestMobilePaymenttActivity");
				ExitMain exitMain=new ExitMain();
				exitMain.exitHiCDMA(context,"TestMobilePaymenttActivity");
			}	
		}else{
			ExitMain exitMain=new ExitMain();
			exitMain.exitHiCDMA(context);
		}	
	}
	
	/**
	 * 去除价格的1111.00-->1111，其余保留两位小数
	 * @param price
	 */
	public String priceTool(String price) {
		String closestPrice = null;
		// A null or empty price gives null, and text that Double.parseDouble cannot read throws
		// NumberFormatException.
		if (price != null && !"".equals(price)) {
			Double priceValue = Double.parseDouble(price);
			// Example: "1111.00" parses to 1111.0, and 1111.0 % 1 is 0, so the result is "1111";
			// "3.456" is not whole and is formatted as "3.46".
			if (priceValue % 1 == 0) {
				// The int cast saturates outside the int range, so "3000000000" comes back as
				// "2147483647".
				int inprice = (int) Double.parseDouble(price);
				closestPrice = Integer.toString(inprice);
			} else {
				closestPrice = formatD2.format(Double.parseDouble(price)) ;
			}
		}
		return closestPrice;
	}
	
	//日志打印
	public void toConsole(String Log) {
		this.mLogger.info(Log);
	}
	
	//日志存到SD卡
	public Boolean toSD(String string) {
		if (mLogger.getLevel().equals(Level.ALL)) {
			return (new FileUtil().write2SDString(string));
		} else {
			return false;
		}
	}
	
	//日志存到SD卡
		public Boolean toSD(String string, String path, String fileName) {
			if (mLogger.getLevel().equals(Level.ALL)) {
				return (new FileUtil().write2SDString(string, path, fileName));
			} else {
				return false;
			}
		}
	
	/***
	 *清除浏览记录 
	 * @param context
	 * @return
	 */
	public boolean clearBrowseHistory(Context context){
		
		// Delegates to the ClientServiceImpl built in the constructor.
		return this.service.clearBrowseHistory(context);
		
	}
	
	/**
	 * @param context
	 * @param executeMode
	 */
	public static void openPushService(Context context,int executeMode){
		
	    String pref = new SharedPreferencesUtils("ReceivePushService", context).getValue("switch");
	    	Log.i("info", "openPushService---pref="+pref);
	    // Only the exact value "on" starts the service; anything else, including a missing value,
	    // just logs.
	    if ("on".equals(pref)) {
	    	Intent intent = new Intent(context, ReceivePushService.class);
	    	// executeMode travels to ReceivePushService as an extra on the start intent.
	    	intent.putExtra("executeMode", executeMode);
	    	context.startService(intent);
	    } else {
	    	Log.i("info", "开启服务的开关未打开");
	    }
	}
	
	/**
	 * @param context
	 */
	public static void closePushService(Context context){
		
	    String pref = new SharedPreferencesUtils("ReceivePushService", context).getValue("switch");
	    Log.i("info", "prefffffffff"+pref);

    	// Only "off" sends a request: an intent with this action is delivered to
    	// ReceivePushService as a start command, and the service decides what the action does.
    	if(pref!=null && "off".equals(pref) ) {
        	Intent intent = new Intent("com.aaaa.aaaaa.Stop");
        	Log.i("info", "ahgjkkjngjdngkdgn"+pref);
        	intent.setClass(context, ReceivePushService.class);
        	context.startService(intent);
        }else{
        	Log.i("info", "开启服务的开关打开");
        }
	}

		
}
