/*
 * A background service that polls for one notification every hour on a timer thread and can post
 * it as a system notification. Each start request rebuilds the timer, whose task fetches a list,
 * takes its first entry, prepares a target intent, records the entry through the local
 * notification store and then shows it; onDestroy cancels the timer. The task and the helper
 * methods share notificationList, notificationInfo, intent and notification_id as fields, so
 * setIntent must run before showNotification to give it the right id and target screen.
 */
package com.bravavik.mobile.client.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.lorraria.mobile.client.constant.Constant;
import com.bravavik.mobile.client.activity.NotificationActivity;
import com.bravavik.mobile.client.activity.R;
import com.bravavik.mobile.client.activity.SingleHotGoodsActivity;
import com.bravavik.mobile.client.database.NotificationService;
import com.bravavik.mobile.client.domain.NotificationInfo;
import com.bravavik.mobile.client.http.Parameter;
import com.bravavik.mobile.client.net.service.NotifService;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class BootService extends Service {
	private NotificationManager notificationManager;
	private NotificationService notifService;
	private NotificationInfo notificationInfo;
	private List<NotificationInfo> notificationList;
		
	private Intent intent;
	/**
	 * Taken from the current entry's notif_id in setIntent and used as both the PendingIntent
	 * request code and the notify id, so an entry whose id is already on screen replaces that
	 * notification.
	 */
	private int notification_id;	
	
	/**
	 * Polling interval in milliseconds: 1*60*60*1000 = 3,600,000, one hour.
	 */
	private int period = 1*60*60*1000; 
	
	/**
	 * Kept so that a later start request or onDestroy can cancel the running schedule.
	 */
	private Timer timer;
	
	public IBinder onBind(Intent intent) {
		// No binding is offered; the service is driven only by start requests.
		return null;
	}

	public void onCreate() {
		super.onCreate();
		init();
	}	
	
	/**
	 * Schedules the query at once and then every period. Exceptions while scheduling are printed
	 * and swallowed, so a start request never fails the service.
	 */
	public void onStart(Intent intent, int startId) {
		try { 
	           if (timer != null) {
	           	// Cancelling the old timer keeps repeated start requests from leaving several
	           	// schedules polling at once.
	           	timer.cancel();
	           }
	           timer = new Timer();
	           // The task runs on the Timer's own background thread, not on the main thread.
	           timer.schedule(new QueryNotifTask(), 0, period);  
	        } catch (Exception e) {  
	            e.printStackTrace();  
	        }  
	}
	
	@Override  
    public void onDestroy() {  
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		super.onDestroy();
    } 
	
	private void init() {
		notifService = new NotificationService(getApplicationContext());
		notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);	
		// One Intent object is reused for every poll; setIntent adds extras and sets a class on it
		// each time.
		intent = new Intent();
	}
	
	private List<NotificationInfo> getNotification(String limitNum) {
        List<Parameter> parameters = new ArrayList<Parameter>();
        try {
        	// If this throws, the exception is printed and the field keeps its earlier value,
        	// because it is assigned only when the call returns.
        	notificationList = new NotifService().getClientNotif(parameters, limitNum, this, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (notificationList != null && notificationList.size() > 0) {
        	return notificationList;
        } else {
        	return notificationList;
        }
    }
	
	 public void showNotification(int icon, String tickertext, String title, String content,  Intent intent) {  
	        Notification notification = new Notification(icon, tickertext, System.currentTimeMillis());
	        notification.defaults = Notification.DEFAULT_VIBRATE;       
	        // FLAG_UPDATE_CURRENT makes an existing pending intent with the same request code take
	        // the new intent's extras; FLAG_IMMUTABLE stops the receiving side from altering it.
	        PendingIntent pendingIntent = PendingIntent.getActivity(this,notification_id,intent,PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	        notification.contentIntent = pendingIntent;
	        notification.extras.putCharSequence(Notification.EXTRA_TITLE, title);
	        notification.extras.putCharSequence(Notification.EXTRA_TEXT, content);
	        // Posting with an id already in use replaces the notification shown under that id.
	        notificationManager.notify(notification_id, notification);
	 } 
	 
	 /** Points the shared intent at the screen matching the current notification's type. */
	private void setIntent() {
			String notifyType = this.notificationInfo.getNotif_type();
			// Integer.valueOf throws NumberFormatException for a non-numeric id; run catches it
			// and nothing is shown for that poll. For example, "42" gives id 42.
			notification_id = Integer.valueOf(this.notificationInfo.getNotif_id());
			this.intent.putExtra("notification_id", notification_id);
			if (notifyType != null) {
				if (notifyType.equals(Constant.NOTIF_TYPE_BULKBUY)) {
				} else if (notifyType.equals(Constant.NOTIF_TYPE_AUCTION)) {
				} else if (notifyType.equals(Constant.NOTIF_TYPE_SPIKE)) {					
				} else if (notifyType.equals(Constant.NOTIF_TYPE_GOODS)) {
				} else if (notifyType.equals(Constant.NOTIF_TYPE_HOTGOODS)) {
					// Among the typed notifications, only the hot-goods type sets a target class
					// here.
					this.intent.setClass(getApplicationContext(), SingleHotGoodsActivity.class);
				}
			} else if (notifyType == null) {
				// With no type, the entry opens NotificationActivity and passes its url and title
				// as extras.
				this.intent.putExtra("url", this.notificationInfo.getNotif_url());
				this.intent.putExtra("notifTitle", this.notificationInfo.getNotif_title());
				this.intent.setClass(getApplicationContext(), NotificationActivity.class);
			}
     }
	 	 
	 private class QueryNotifTask extends TimerTask {
        public void run() {   
	        try {	            
	            notificationList = getNotification("1");
	            if (notificationList != null && notificationList.size() > 0) {
	            	notificationInfo = notificationList.get(0);
	            	// Only entries whose code is null are handled; an entry with any code is
	            	// skipped for this poll.
	            	if (notificationInfo.getCode() == null) {
	            		// Runs first so that notification_id and the intent target are set before
	            		// the entry is stored and shown.
	            		setIntent();
	            		boolean queryId = notifService.queryNotifById(notificationInfo.getNotif_id());
	            		// The entry is stored and shown only when queryNotifById answers true.
	            		if (queryId) {
	            			notifService.insertNotif(notificationInfo);
	            			showNotification(R.drawable.icon, notificationInfo.getNotif_title(), notificationInfo.getNotif_title(), notificationInfo.getNotif_content(), intent);
	            		}
	            	}
				} 
	        } catch (Exception e) {  
	            // Catching here matters: an exception that escapes a TimerTask ends the Timer's
	            // thread, and with it every later poll.
	            e.printStackTrace();  
	        }  
	    }  
	 }  
}
