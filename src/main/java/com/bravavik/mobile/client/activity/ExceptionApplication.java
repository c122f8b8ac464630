/*
 * Sets up app-wide services when the process starts: the push agent with its message and click
 * handlers, the crash handler, the shared data store, a location client wired to the inner
 * listener, and the vibrator. Location results flow from LocationCallback into onLocationReceived,
 * which turns each one into a one-entry UserMessage list. That list is serialised to JSON and kept
 * in locationJson, where callers read it through getLocationJson. startLocation applies the option
 * settings before starting the client, and stopLocation and pauseLocation both stop it.
 */
package com.bravavik.mobile.client.activity;

import android.app.Application;
import android.app.Service;
import android.os.Vibrator;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.bravavik.mobile.client.bean.UserMessage;
import com.bravavik.mobile.client.crash.CrashHandler;
import com.bravavik.mobile.client.config.PreferenceManager;
import com.bravavik.mobile.client.service.ServiceController;
import com.bravavik.mobile.client.utils.JsonUtil;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用程序上下文环境
 *
 */
public class ExceptionApplication extends Application {
	/**
	 * Created in onCreate; startLocation, stopLocation and configureLocation all use it, so they
	 * need onCreate to have run first.
	 */
	public com.baidu.location.LocationClient locationClient;
	public com.baidu.location.h locationHelper;
	public LocationCallback locationCallback;
	/**
	 * Stays null until the first location callback, and each later callback replaces it entirely.
	 */
	private String locationJson;
	private PushAgent pushAgent;
	
	public Vibrator vibrator;

	static ExceptionApplication instance;
	
	PreferenceManager settings;

	public void onCreate() {
		super.onCreate();

		pushAgent = PushAgent.getInstance(this);  
		pushAgent.setDebugMode(true);
		
		settings = PreferenceManager.getInstance(this);
		// Both push handlers get the application itself as their context.
		PushMessageHandler messageHandler = new PushMessageHandler(ExceptionApplication.this);
        pushAgent.setMessageHandler(messageHandler);
        
        PushNotificationClickHandler notificationClickHandler = new PushNotificationClickHandler(ExceptionApplication.this);
		pushAgent.setNotificationClickHandler(notificationClickHandler);

		CrashHandler crashHandler = CrashHandler.getInstance();
		// 注册crashHandler
		crashHandler.init(getApplicationContext());

		// The shared data store is initialised with the application, so any code that reads it
		// after process start finds it ready.
		ServiceController.getInstance().getDataStore().initialize(this);
		
		locationClient = new com.baidu.location.LocationClient(getApplicationContext());
		locationCallback = new LocationCallback();
		locationClient.b(locationCallback);
		locationHelper = new com.baidu.location.h(getApplicationContext());
		
		vibrator = (Vibrator)getApplicationContext().getSystemService(Service.VIBRATOR_SERVICE);
	
	}
	
	 public class LocationCallback implements com.baidu.location.BDLocationListener{

			@Override
			public void onReceiveLocation(BDLocation location) {
			    StringBuffer sb = new StringBuffer(256);
		        sb.append("time : ");
		        sb.append(location.c());
		        sb.append("\nerror code : ");
		        sb.append(location.m());
		        sb.append("\nlatitude : ");
		        sb.append(location.d());
		        sb.append("\nlontitude : ");
		        sb.append(location.e());
		        sb.append("\nradius : ");
		        sb.append(location.h());
		        // The result type decides which extra fields join the summary: GPS results add the
		        // GPS-only values, network results add the address and operator, and any other
		        // type adds nothing.
		        if (location.m() == BDLocation.TypeGpsLocation){
		            sb.append("\nspeed : ");
		            sb.append(location.g());
		            sb.append("\nsatellite : ");
		            sb.append(location.n());
		            sb.append("\ndirection : ");
		            sb.append("\naddr : ");
		            sb.append(location.r());
		            sb.append(location.o());
		        } else if (location.m() == BDLocation.TypeNetWorkLocation){
		            sb.append("\naddr : ");
		            sb.append(location.r());
		            //运营商信息
		            sb.append("\noperationers : ");
		            sb.append(location.A());
		        }
			    //获取位置经纬度
			    onLocationReceived(location);
			}

	 }
	 
	 /**
	  * The status code is "1001" only when address and city are both empty (null counts as empty
	  * for TextUtils.isEmpty) and both coordinates are exactly 0.0. For example, an empty address
	  * with lat 0.0 and lng 0.0 gives "1001", but the same empty address with lat 31.2 gives "0".
	  */
	 public void onLocationReceived(BDLocation location){
		List<UserMessage> list = new ArrayList<UserMessage>();
		UserMessage usermsg = new UserMessage();
    	usermsg.setAddress(location.r());
    	usermsg.setCity(location.t());
    	usermsg.setLat(location.d());
    	usermsg.setLng(location.e());
    	if(TextUtils.isEmpty(usermsg.getAddress()) && 
    			TextUtils.isEmpty(usermsg.getCity()) && 
    			usermsg.getLat() == 0.0 && usermsg.getLng() == 0.0){
    		usermsg.setStatusCode("1001");
    	}else{
    		usermsg.setStatusCode("0");
    	}
    	list.add(usermsg);

    	// The list always holds exactly one entry, so the stored JSON is a one-element array that
    	// overwrites the previous result.
    	locationJson = JsonUtil.toJson(list);
	 }
	 
	 public String getLocationJson(){
		return locationJson;
	 }
	 
	 private com.baidu.location.LocationClientOption.LocationMode accuracyMode = com.baidu.location.LocationClientOption.LocationMode.Hight_Accuracy;
	 private String coordType = "gcj02";
	 
	
	 /**
	  * A fresh option is applied on every start, so a change to accuracyMode or coordType takes
	  * effect from the next start.
	  */
	 public void startLocation(){
		    configureLocation();
		    locationClient.h();
		    
	 }
	 
	 public void stopLocation(){
		 locationClient.i();
		 
	 }
	 
	 /**
	  * Builds a new option object on each call from accuracyMode, coordType and the fixed 5000 and
	  * true values, then hands it to the client.
	  */
	 private void configureLocation(){
		    com.baidu.location.LocationClientOption option = new com.baidu.location.LocationClientOption();
	        option.a(accuracyMode);
	        option.a(coordType);
	        option.a(5000);
	        option.a(true);
	        locationClient.a(option);
	 }
	 
	 /**
	  * Behaves exactly like stopLocation.
	  */
	 public void pauseLocation(){
		 stopLocation();

	 }
	 
	 public void releaseLocation(){
		 
	 }
}
