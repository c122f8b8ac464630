/*
 * Background service that polls a push server for messages for this device and turns them into
 * system notifications. Each start either sets the device identifier and arms a repeating Timer,
 * or in network mode runs an immediate poll on a new thread, and each timer tick polls only while
 * a network connection is reported. A poll refreshes the push URL and interval from client system
 * parameters into the "saveClientVariable" preferences and requires checkRegister to report
 * registration. It then fetches messages, stores each through PushMessageService, passes each to
 * processMessage (which notifies for code 100) and reports the fetched IDs back. The tap intent of
 * each notification follows the message's load style and type, while the "spread" preferences hold
 * the device number, registration bits, the last-used server and the immediate flag.
 */
package com.bravavik.mobile.client.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.RemoteViews;

import com.lorraria.mobile.client.constant.Constant;
import com.bravavik.mobile.client.activity.AboutActivity;
import com.bravavik.mobile.client.activity.IphonePresellActivity;
import com.bravavik.mobile.client.activity.PushEntrancesActivity;
import com.bravavik.mobile.client.activity.R;
import com.bravavik.mobile.client.database.PushMessageService;
import com.bravavik.mobile.client.domain.NotiMessage;
import com.bravavik.mobile.client.http.Parameter;
import com.bravavik.mobile.client.http.PushHttpRequester;
import com.bravavik.mobile.client.net.service.UserService;
import com.bravavik.mobile.client.utils.NetworkUtil;
import com.bravavik.mobile.client.utils.PrefsWrapper;
import com.bravavik.mobile.client.utils.SharedPreferencesUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class ReceivePushService extends Service {

	public static final String TAG = "ReceivePushService";
	public static final String RECEIVE_SWITCH = "switch";
	public static final String SWITCH_ON = "on";
	public static final String SWITCH_OFF = "off";
	/**
	 * Values of the "executeMode" extra: EXECUTE_MODE_NET triggers an immediate poll in onStart,
	 * EXECUTE_MODE_APP only matters in init when the "spread" preferences are empty, and
	 * EXECUTE_MODE_BOOT is not tested anywhere in this class.
	 */
	public static final int EXECUTE_MODE_APP = 0x00ffff01;
	public static final int EXECUTE_MODE_BOOT = 0x00ffff03;
	public static final int EXECUTE_MODE_NET = 0x00ffff02;
	/**
	 * Default polling period in milliseconds, used when no "base_push_interval" is stored; it is
	 * also the bound for the random first delay.
	 */
	public static final int TIME_INTERVAL = 60000;

	/**
	 * Values stored under the "first" preference; they only matter through the comparison in
	 * receive() that picks which receive branch runs.
	 */
	private static final int FIRST_TELECOM = 100; // 电信推送平台
	private static final int FIRST_BRAVAVIK = 101;

	/**
	 * Bit flags kept in the "register" preference int. Only the BRAVAVIK bit is ever set or tested
	 * below.
	 */
	private static final int REGISTER_MASK_TELECOM = 0x0002; // 电信推送平台
	private static final int REGISTER_MASK_BRAVAVIK = 0x0001;

	/**
	 * Identifier sent to the push server; init sets it from the "mobileNo" extra or preference and
	 * then replaces it with the telephony device ID, and polling and registration require it to be
	 * non-empty.
	 */
	private String mobileNo;

	/**
	 * True from onCreate until the first start that carries an intent, so init runs once per
	 * service instance.
	 */
	private boolean initFlag = false;

	private PrefsWrapper sharedPreferencesHelper;
	private PushHttpRequester httpRequester;

	/**
	 * Time of the last accepted network-mode poll, used to drop repeats that come within 2000 ms.
	 */
	private long intervalTime = 0;

	Timer timer;
	TimerTask timerTask;
	String pushUrl = "";
	String pushInterval = "";
	String mobileNum = "";
	String userId = "";
	/**
	 * Incremented for each posted notification so every PendingIntent gets its own request code
	 * and FLAG_UPDATE_CURRENT does not overwrite an earlier notification's intent.
	 */
	int requestCode = 0;
	/**
	 * Last known registration result returned by checkRegister; it is written from the
	 * registration thread.
	 */
	boolean registerFlag = false;

	@Override
	public IBinder onBind(Intent intent) {
		// Started service only; binding is not supported, so null is returned.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Log.i("info", "ReceivePushService------onCreate");
		// Arms the one-time init call for the first start that carries an intent.
		initFlag = true;
		sharedPreferencesHelper = new PrefsWrapper("spread",
				this);
		httpRequester = new PushHttpRequester();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		Log.i("info", "ReceivePushService------onStart");
		// A start without an intent carries no extras, so the device ID is read directly and
		// polling starts without init.
		if (intent == null) { 
			TelephonyManager tm = (TelephonyManager) getApplicationContext()
					.getSystemService(
							android.content.Context.TELEPHONY_SERVICE);
			mobileNo = tm.getDeviceId();
			System.out.println("intent == "+"null"+"mobileNo="+mobileNo);
			initTimer();
		} else {						 
			if (initFlag) {
				initFlag = false;
				init(intent);
			}
			// Only network mode triggers an immediate poll here; other modes rely on the timer
			// armed by init.
			switch (intent.getIntExtra("executeMode", -1)) {
			case EXECUTE_MODE_NET:
				// A poll runs only if more than 2000 ms passed since the last accepted one; a
				// rejected call resets intervalTime to 0, so the next network start always passes.
				// Example: accepted at t, rejected at t+1500, accepted again at t+1600.
				if (System.currentTimeMillis() - intervalTime > 2000) {
					// The poll does network I/O, so it runs on a new thread rather than the thread
					// that delivers onStart.
					new Thread(new Runnable() {
						public void run() {
							receiveAllMessage();
						}
					}).start();
					intervalTime = System.currentTimeMillis();
				} else {
					intervalTime = 0;
				}
				break;
			}

		}
	}

	/**
	 * On a first run (empty "spread" preferences) in app mode it takes and saves the "mobileNo"
	 * extra, otherwise it reads the saved one, and a non-empty value starts the timer. After that,
	 * mobileNo is always replaced by the telephony device ID and the timer is rebuilt, so
	 * initTimer runs once or twice per call.
	 */
	private void init(Intent intent) {
		System.out.println("---init------");
		httpRequester = new PushHttpRequester();
		if (!sharedPreferencesHelper.hasAny()) {
			switch (intent.getIntExtra("executeMode", -1)) {
			case EXECUTE_MODE_APP:
				mobileNo = intent.getStringExtra("mobileNo");
				if (mobileNo != null && !mobileNo.trim().equals("")) {
					sharedPreferencesHelper.putString("mobileNo", mobileNo);
				} else {
					mobileNo = "";
				}
				break;
			}
		} else {
			mobileNo = sharedPreferencesHelper.getStringOrEmpty("mobileNo");
		}
		if (mobileNo != null && !"".equals(mobileNo)) {
			initTimer();
		} else {
			Log.e("Exception", "没有获取到手机号");
		}
				TelephonyManager tm = (TelephonyManager) getApplicationContext()
				.getSystemService(
						android.content.Context.TELEPHONY_SERVICE);
		mobileNo = tm.getDeviceId();
		System.out.println("---手机号------"+mobileNo);
		initTimer();
	}

	/**
	 * 初始化定时器
	 */
	private void initTimer() {
		// Cancels the earlier Timer and task first, so a repeated call replaces the existing
		// schedule instead of adding a second one.
		if (timer != null) {
			timer.cancel();
		}
		if (timerTask != null) {
			timerTask.cancel();
		}
		// Each tick runs on the Timer's own thread and polls only while a network connection is
		// reported.
		timerTask = new TimerTask() {

			@Override
			public void run() {
				Log.i("info", "轮询任务正在进行中。。。");
				if (NetworkUtil.isNetworkConnected(ReceivePushService.this)) {
					receiveAllMessage();
				}
			}

		};
		timer = new Timer();
		Random rand = new Random();
		// The interval is a string of milliseconds saved by getPushInterval; it must parse as a
		// positive int because it is both the period and the bound for Random.nextInt.
		String pushInterval = new SharedPreferencesUtils(
				"saveClientVariable", ReceivePushService.this)
		.getValue("base_push_interval");
		Log.i("info", "初始化计时器-----周期="+pushInterval);
		if(!"".equals(pushInterval))
		{
		// The first run comes after a random delay in [0, interval) and then repeats every
		// interval ms; with "60000" the first tick falls within 59999 ms and then one follows each
		// minute.
		timer.schedule(timerTask,
				(rand.nextInt(Integer.valueOf(pushInterval).intValue())),
				(Integer.valueOf(pushInterval).intValue())); 
		}
		else 
		{
			timer.schedule(timerTask,
					(rand.nextInt(TIME_INTERVAL)),
					(TIME_INTERVAL));
		}
	}
	
	/**
	 * 获取推送地址和推送时间间隔
	 */
	private void getPushUrl() {
		// Both fetches call the server, so they run on a new thread and the caller continues at
		// once; values the caller reads right after may still be the previously stored ones.
		new Thread() {
			@Override
			public void run() {
				super.run();
				SharedPreferencesUtils saveKey = new SharedPreferencesUtils(
						"saveClientVariable", ReceivePushService.this);
				getPushUrl(saveKey);
				getPushInterval(saveKey);
			}
		}.start();
	}

	private void getPushUrl(SharedPreferencesUtils saveKey) {
		List<Parameter> parameters = new ArrayList<Parameter>();
		pushUrl = new UserService().getClientSysParams(
				"client_push_lausn_url", parameters, this, null);
		if (pushUrl != null &&pushUrl.startsWith("http://")) {
			if (saveKey.getValue("http://192.168.0.103:8080/LeapMysql/userAction.do") == null
					|| "".equals(saveKey.getValue("http://192.168.0.103:8080/LeapMysql/userAction.do"))|| !pushUrl
					.equals(saveKey
							.getValue("http://192.168.0.103:8080/LeapMysql/userAction.do"))) {
				saveKey.putValue("http://192.168.0.103:8080/LeapMysql/userAction.do",
						pushUrl);
			}
		}

	}

	/**
	 * A new non-empty interval is saved and the timer rebuilt with it; a null or empty reply saves
	 * "60000" without rebuilding, so it takes effect at the next initTimer call.
	 */
	private void getPushInterval(SharedPreferencesUtils saveKey) {
		List<Parameter> parameters = new ArrayList<Parameter>();
		pushInterval = new UserService().getClientSysParams(
				"client_push_lausn_interval", parameters, this, null);
		if (pushInterval != null && !"".equals(pushInterval)) {
			if (!pushInterval.equals(saveKey.getValue("base_push_interval"))) 
					{
				saveKey.putValue("base_push_interval", pushInterval);
				initTimer();
			}
		} else { // 没有获取到推送时间间隔，就默认用1分钟，否者取后台配置的值
			saveKey.putValue("base_push_interval", "60000");
		}
	}
	

	/**
	 * Copies "user_mobile_num" into mobileNum, using "" when absent; mobileNum is only logged and
	 * sent in the registration request.
	 */
	private void getMobileNumandUserId() {
		String Num =  new SharedPreferencesUtils(
				"saveClientVariable", ReceivePushService.this)
		.getValue("user_mobile_num");
		if(Num != null)
		{
			mobileNum = Num;
		}
		else
		{
			mobileNum = "";
		}
	}

	/**
	 * Returns early whenever checkRegister reports true, so the single-message fetch below runs
	 * only while registerFlag is false.
	 */
	public void receive() {
		getPushUrl();
		getMobileNumandUserId();
		if (mobileNo != null && !"".equals(mobileNo)) {
			if (checkRegister()) {
				return;
			}
			int first = sharedPreferencesHelper.getInt("first", -1); // 获取上次是从哪个服务器生效的，第一次的话默认是电信
			// With the default -1 or a stored 100, max(first, 100) is 100 and receiveThem runs;
			// only a stored 101 gives 101 and selects receiveUs. A successful receive stores the
			// other value, so consecutive successes alternate.
			if (Math.max(first, FIRST_TELECOM) == FIRST_BRAVAVIK) {
				if(receiveUs()) 
				{
					sharedPreferencesHelper.putInt("first",
							FIRST_TELECOM);
				}
			} else { // 先推电信
				if(receiveThem()) 
				{
					sharedPreferencesHelper.putInt("first", FIRST_BRAVAVIK);
				}
			}
		}
	}

	/**
	 * Batch poll used by the timer and network starts; it proceeds only when a push URL is stored,
	 * mobileNo is non-empty and checkRegister returns true, and because registration finishes on
	 * its own thread the first polls may be skipped until a later call sees the set bit.
	 */
	public void receiveAllMessage() {
		if (NetworkUtil.isNetworkConnected(this)) {
			// getPushUrl refreshes on its own thread, so bravavikUrl below may still be the value
			// stored before this refresh.
			getPushUrl();
			getMobileNumandUserId();
			String bravavikUrl = new SharedPreferencesUtils(
					"saveClientVariable", ReceivePushService.this)
					.getValue("http://192.168.0.103:8080/LeapMysql/userAction.do");
			if (bravavikUrl !=null&&!"".equals(bravavikUrl)&&!"".equals(mobileNo)&&checkRegister()) {
				List<NotiMessage> list = httpRequester.httpReceiveMore(mobileNo, bravavikUrl);
				if (list != null && list.size() != 0) {
					final List<String> idList = new ArrayList<String>();
					for (NotiMessage msg : list) {
						idList.add(msg.getId());
						// Every fetched message is persisted before any notification is shown,
						// whatever its code.
						PushMessageService.getInstance(ReceivePushService.this).insertMessage(msg);
					}
					// Messages are shown one at a time; with several, this thread sleeps 3000 ms
					// after each, so three messages keep it busy for about nine seconds plus any
					// image downloads.
					if (list.size() == 1) {
						processMessage(list.get(0));
					} else if (list.size() > 1) {
						for (NotiMessage msg : list) {
							Log.i("info", "----发送通知--------");
							processMessage(msg);
							try {
								Thread.sleep(3000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}
					// The IDs of all fetched messages are reported on a separate thread, so this
					// poll returns without waiting for that request.
					final String url = bravavikUrl;
					new Thread(new Runnable() {

						@Override
						public void run() {
							httpRequester.httpMessageCount(url,
									mobileNo, idList);
						}
					}).start();
				}
			}
		}
	}

	/**
	 * Fetches one message from the stored push URL; with no URL the null message still goes
	 * through processMessage, which records "immediate" as true and returns false.
	 */
	private boolean receiveUs() {
		String bravavikUrl = new SharedPreferencesUtils(
				"saveClientVariable", ReceivePushService.this)
				.getValue("http://192.168.0.103:8080/LeapMysql/userAction.do");
		NotiMessage message = null;
		if (bravavikUrl !=null&&!"".equals(bravavikUrl)) {
			message = httpRequester.httpReceive(mobileNo, bravavikUrl);
		}
		return processMessage(message);
	}

	/**
	 * Posts one summary notification whose text gives the batch size and which opens AboutActivity
	 * when tapped; defaults = 1 equals Notification.DEFAULT_SOUND, and the random ID in 0..999999
	 * normally adds a new notification rather than replacing one.
	 */
	public void notifyMessage(List<NotiMessage> messages) {
		int icon = R.drawable.noti_default_icon; 

		 CharSequence tickerText = "你有"+messages.size()+"条推送信息"; 

		long when = System.currentTimeMillis(); 

		Notification notification = new Notification(icon, "您有新消息了", when); 

		 NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

		Intent intent = new Intent(); 

		 intent .setClass(this, AboutActivity. class); 

		// 设置通知发出时的默认声音
			notification.defaults = 1; 

			notification.flags = Notification.FLAG_AUTO_CANCEL;
	   
		PendingIntent pendingIntent = PendingIntent.getActivity( getApplicationContext() , 0,
				intent , PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		// 设置通知标题和通过详情
		notification.contentIntent = pendingIntent;
		notification.extras.putCharSequence(Notification.EXTRA_TITLE, "推送消息");
		notification.extras.putCharSequence(Notification.EXTRA_TEXT, tickerText); 
		// 随机的通知ID
		Random r = new Random( new  Date().getTime()); 
	   
			mNotificationManager.notify( r.nextInt(1000000), notification);

	}
	
	/**
	 * Null stores "immediate" as "true" and returns false; code 105 stores "false" and returns
	 * false; code 100 stores "false", posts a notification and returns true; any other code
	 * returns false and leaves the preference unchanged.
	 */
	private boolean processMessage(NotiMessage message){
		boolean flag = false;
		if(message == null){
			sharedPreferencesHelper.putString("immediate", String.valueOf(true));
			flag = false;
		} else
		if (message.getCode() == 105) {
			sharedPreferencesHelper.putString("immediate", String.valueOf(false));
			flag = false;
		} else if (message.getCode() == 100) {
			sharedPreferencesHelper.putString("immediate", String.valueOf(false));
			Log.i("info", "message.getCode() == 100");
			notification(message);
			flag = true;
		} 
		return flag;
	}

	/**
	 * Reads the same push-URL preference as receiveUs and handles the reply the same way;
	 * receive() differs only in which "first" value it stores on success.
	 */
	private boolean receiveThem() {
		String telecomURL = new SharedPreferencesUtils(
				"saveClientVariable", ReceivePushService.this)
				.getValue("http://192.168.0.103:8080/LeapMysql/userAction.do");
		NotiMessage message = null;
		if (telecomURL !=null&&!"".equals(telecomURL)) {
			message = httpRequester.httpReceive(mobileNo, telecomURL);
		}
		return processMessage(message);
	}

	/**
	 * True only when jobTime equals today's date formatted as yyyy-MM-dd in the default time zone;
	 * a null or differently formatted value gives false.
	 */
	boolean checkDate(String jobTime) {
		boolean flag = true;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date now = new Date();// 取时间
		String nowTime = sdf.format(now);
		if (!nowTime.equals(jobTime)) {
			flag = false;
		}
		return flag;
	}
	
	/**
	 * The second flags assignment decides the flags: a forced push is both ongoing and
	 * auto-cancel, any other only auto-cancel. Nothing is posted when initNotiLoadStyle returns
	 * null, and title and text extras are set only when initNotiLayout did not attach the image
	 * layout.
	 */
	public void notification(NotiMessage message)
	{
		Notification n = new Notification();
		n.icon = R.drawable.noti_default_icon;
		n.flags = Notification.FLAG_AUTO_CANCEL; //通知之后自动清除掉
		n.defaults = Notification.DEFAULT_SOUND ; // 设置为默认的声音
		n.audioStreamType= -1;
		n.tickerText = message.getDetailsText();
		n.flags = message.isPushForce()?Notification.FLAG_ONGOING_EVENT|Notification.FLAG_AUTO_CANCEL:Notification.FLAG_AUTO_CANCEL;
		Intent notificationIntent = initNotiLoadStyle(message);
		boolean flag = initNotiLayout(n, message);
		// 更换页面
		if(notificationIntent != null)
		{
		// requestCode++ gives each PendingIntent a distinct code, so FLAG_UPDATE_CURRENT updates
		// only this notification's intent.
		PendingIntent contentIntent = PendingIntent.getActivity(
				this, requestCode++, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		if (flag) { // 没有图片的
			n.contentIntent = contentIntent;
			n.extras.putCharSequence(Notification.EXTRA_TITLE, message.getTitle());
			n.extras.putCharSequence(Notification.EXTRA_TEXT, message.getDetails());
		} else { // 有图片的
			n.contentIntent = contentIntent;
		}
		// A Random seeded with the current time picks an ID in 0..999999, so successive messages
		// normally appear as separate notifications.
		Random r = new Random( new  Date().getTime());
		NotificationManager notificationManager =(NotificationManager)getSystemService(NOTIFICATION_SERVICE); 
		   
			notificationManager.notify( r.nextInt(1000000), n);
		}
	}
	
	
	private Intent initNotiLoadStyle(NotiMessage message) {
		Intent it = null;
		if(message.getmLoad().equals("1") || message.getmLoad().equals("app应用"))
		{
			it = jumpClientByType(message);
		}
		else
		{
			it = new Intent();
			it.setAction(Intent.ACTION_VIEW);
			String messageId;
			if(message.getDetId().startsWith("http://"))
			{
				messageId = message.getDetId();
			}
			else
			{
				messageId = "http://www.portal.example";
			}
			Uri content_uri = Uri.parse(messageId);
			it.setData(content_uri);
		}
			return it;
	}
	
	/**
	 * Every in-app target ends here; the type and search ID extras tell PushEntrancesActivity what
	 * to show, and FLAG_ACTIVITY_NEW_TASK is required to start an activity from a non-activity
	 * context.
	 */
	private Intent jumpPushEntrances(NotiMessage msg){
		Intent it = new Intent(this, PushEntrancesActivity.class);
		it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		it.putExtra("message_type", msg.getType());
		it.putExtra("message_searchid", msg.getSearchID());
		return it;
	}

	/**
	 * Returns false only when a picture URL is present and its image downloads on the calling
	 * thread; the custom layout with image, title and details then becomes the content view, while
	 * true tells the caller to set plain title and text.
	 */
	private boolean initNotiLayout(Notification n, NotiMessage message) {
		boolean z = true;
		if (message.getPicUrl() != null && !"".equals(message.getPicUrl())) {
			Bitmap bitamp = httpRequester.getImageRes(message.getPicUrl());
			if (bitamp != null) {
				RemoteViews contentView = new RemoteViews(getPackageName(),
						R.layout.custom_notifi); // 通知的布局
				contentView.setImageViewBitmap(R.id.notifi_image, bitamp);
				contentView.setTextViewText(R.id.notifi_title, message.getTitle());
				contentView.setTextViewText(R.id.notifi_desc, message.getDetails());
				n.contentView = contentView;
				z = false;
			}
		}
		return z;
	}
	
	private Intent jumpClientGroupBuying(NotiMessage msg){
		return jumpPushEntrances(msg);
	}
	
	private Intent jumpClientAuction(NotiMessage msg){
		return jumpPushEntrances(msg);
	}
	
	private Intent jumpClientSpike(NotiMessage msg){
		return jumpPushEntrances(msg);
	}
	
	/**
	 * Returns null without a search ID, which makes notification() post nothing for this message.
	 */
	private Intent jumpClientGood(NotiMessage msg){
		if(msg.getSearchID() != null)
		{
			return jumpPushEntrances(msg);
		}
		return null;
	}
	
	private Intent jumpClientSimcard(NotiMessage msg){
		// Before opening the entrance screen, records "合约计划" under the category key in the
		// controller's shared home search cache.
		Map<String, Object> searchforhomecache = ClientController.getController().getContext().getSearchforhomecache();
		String categorykey = ClientContext.CATEGORY_KEY;
		searchforhomecache.put(categorykey , "合约计划");
		return jumpPushEntrances(msg);
	}
	
	private Intent jumpClientHotgoods(NotiMessage msg){
		// Requires both a search ID and a title; otherwise null, and no notification is posted.
		if(msg.getSearchID() != null && msg.getTitle() != null)
		{
			return jumpPushEntrances(msg);
		}
		return null;
	}
	
	private Intent jumpClientDiymodel(NotiMessage msg){
		return jumpPushEntrances(msg);
	}
	
	private Intent jumpClientActivity(NotiMessage msg){
		if(msg.getSearchID() != null)
		{
			return jumpPushEntrances(msg);
		}
		return null;
	}
	
	private Intent jumpClientWebview(NotiMessage msg){
		if(msg.getSearchID() != null && msg.getSearchID().startsWith("http://"))
		{
			return jumpPushEntrances(msg);
		}
		return null;
	}
	
	private Intent jumpClientDiyframe(NotiMessage msg){
		if(msg.getSearchID() != null)
		{
			return jumpPushEntrances(msg);
		}
		return null;
	}
	
	private Intent jumpClientLottery(NotiMessage msg){
		if(msg.getSearchID() != null)
		{
			return jumpPushEntrances(msg);
		}
		return null;
	}
	
	private Intent jumpClientHome(NotiMessage msg){
		return jumpPushEntrances(msg);
	}
	
	/**
	 * 根据广告类型跳转链接
	 * @param msg
	 * @return
	 */
	private  Intent jumpClientByType(NotiMessage msg)
    {
		Intent it = null;
		// A null or empty type, or one matching none of the constants, leaves the result null and
		// so no notification is posted.
		if(msg.getType() != null && !"".equals(msg.getType()))
		{
		    // Type "0" opens the home entrance.
		    if("0".equals(msg.getType())){
		    	it = jumpClientHome(msg);
		    }else if(Constant.AD_TYPE_BULKBUY.equals(msg.getType())){			//团购
		        it = jumpClientGroupBuying(msg);
		        Log.i("info", "跳转团购");
		    }else if(Constant.AD_TYPE_AUCTION.equals(msg.getType())){			//竞拍
		    	it = jumpClientAuction(msg);
		    	Log.i("info", "跳转竞拍");
		    }else if(Constant.AD_TYPE_SPIKE.equals(msg.getType())){			//秒杀
		    	it = jumpClientSpike(msg);
		    }else if(Constant.AD_TYPE_GOODS.equals(msg.getType())){				//商品
		    	it = jumpClientGood(msg);
		    }else if(Constant.AD_TYPE_SIMCARD.equals(msg.getType())){			//号码
		        it = jumpClientSimcard(msg);
		    }else if(Constant.AD_TYPE_HOTGOODS.equals(msg.getType())){			//最新上架
		    	it = jumpClientHotgoods(msg);
		    }else if(Constant.AD_TYPE_DIYMODEL.equals(msg.getType())){			//自定义
		    	it = jumpClientDiymodel(msg);
		    }else if(Constant.AD_TYPE_OTHRER.equals(msg.getType())){			//其他地址跳转
		    	it = jumpClientWebview(msg);
		    }else if(Constant.AD_TYPE_ACTIVITY.equals(msg.getType())){		//活动
		    	it = jumpClientActivity(msg);
		    }else if(Constant.AD_TYPE_DIYFRAME.equals(msg.getType())){			//自定义页面框架
		    	it = jumpClientDiyframe(msg);
		    }else if(Constant.AD_TYPE_LOTTERYACTIVITY.equals(msg.getType())){		//抽奖活动
		    	it = jumpClientLottery(msg);
		    }else if(Constant.AD_TYPE_IPHONE.equals(msg.getType())){		//iphone预售
		    	// The iPhone presale type starts IphonePresellActivity at once from the current
		    	// activity and leaves the result null, so no notification is posted for it.
		    	Intent intent = new Intent(this,IphonePresellActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				ClientController.getController().getCurrentActivity().startActivity(intent);
		    }
		}
        return it;
    }

	private void checkClick() {
	}

	/**
	 * When the BRAVAVIK bit of "register" is set, registerFlag is set true and returned; with an
	 * empty mobileNo the flag is returned unchanged.
	 */
	private boolean checkRegister() {
		if (mobileNo != null && !mobileNo.equals("")) {
			// Only the BRAVAVIK bit is checked. When it is unset, registration runs on a new thread
			// and this call returns the previous registerFlag value, not the result of that
			// attempt.
			int register = sharedPreferencesHelper.getInt("register", 0);
			Log.i("info", "mobileNum="+mobileNum+"---userId="+userId);
			System.out.println("register-------"+register);
			final int lorraria = register	& REGISTER_MASK_BRAVAVIK;
			
			if (lorraria == 0) { // 没有进行注册
				new Thread(new Runnable() {
						@Override
						public void run() {
							boolean flag = false;
							String bravavikUrl = new SharedPreferencesUtils(
									"saveClientVariable", ReceivePushService.this)
									.getValue("http://192.168.0.103:8080/LeapMysql/userAction.do");
							if (bravavikUrl !=null&&!"".equals(bravavikUrl)) {
								flag = httpRequester.httpRegister(
										mobileNum, userId, mobileNo, bravavikUrl);
							}
							// Written even on failure, so a failed attempt sets the flag back to
							// false.
							registerFlag = flag;
							if (flag) { // 注册成功
								System.out.println("flag------"+flag);
								int register = sharedPreferencesHelper.getInt("register",
										0);
								// Re-reads "register" before OR-ing in the bit, so other bits
								// stored meanwhile are kept.
								sharedPreferencesHelper.putInt("register", register|REGISTER_MASK_BRAVAVIK);
							}
						}
					}).start();
			}
			else
				registerFlag = true;
		}
		return registerFlag;
	}

	@Override
	public void onDestroy() {
		// Cancels polling so no timer thread keeps running after the service is destroyed.
		super.onDestroy();
		 if (timer != null) 
		 {
			 timer.cancel();
		 }
		 if (timerTask != null) 
		 {
			 timerTask.cancel();
		 }		
	}
	
	public void offMsg (){		
	  stopSelf();
	}
		
	@Override
	public int onStartCommand(Intent intent, int flags,int startId) {
		// An intent with the stop action stops the service; every intent then goes through the
		// default onStartCommand, which calls onStart.
		if(intent!=null&&"com.aaaa.aaaaa.Stop".equals(intent.getAction()))
		offMsg();
	return super.onStartCommand(intent, flags, startId);
	}	
}
