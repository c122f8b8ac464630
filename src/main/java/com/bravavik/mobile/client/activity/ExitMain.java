/*
 * Ends the app session. It logs the current user out on a background thread and hands the
 * "hicdmatemp" preferences to the controller's service, then either kills the process or reopens
 * every registered safe-entrance activity with an exit flag. exitHiCDMA(Context) waits up to three
 * seconds for the logout before killing the process, while the two-argument form does not wait.
 * safeEntrances records activities launched with the Entrance extra set to "true". exitMainSingle
 * finishes an activity opened with the exit flag, completing the second exit path. mContext must
 * be set by an exitHiCDMA call before the logout helpers run.
 */
package com.bravavik.mobile.client.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import com.bravavik.mobile.client.domain.UserLoginResponseBody;
import com.bravavik.mobile.client.http.Parameter;
import com.bravavik.mobile.client.net.service.APIService;
import com.bravavik.mobile.client.net.service.UserService;
import com.bravavik.mobile.client.service.ClientController;
import com.bravavik.mobile.client.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 退出方法；作为界面由退出链接（/more/exit、/index/exitApp）打开时直接退出。
 */
public class ExitMain extends Activity {

	private ActivityManager mActivityManager;
	private Context mContext;
	public static final int EXIT = 1;
	public static final String ENTRANCE = "Entrance";
	/** 退出前等待注销请求的最长时间 */
	private static final long LOGOUT_WAIT = 3000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Opening this screen delegates straight to the controller's exit routine, with this
		// activity as context.
		ClientController.getController(this).exitHiCDMA(this);
	}

	public void exitHiCDMA(Context context) {
		Log.i("info", "正常退出退出退出退出退出退出退出退出退出");
		mContext = context;
		// Null when no user is cached, so the wait below is skipped.
		Thread logout = exitAccount();
		SharedPreferences sf = mContext.getSharedPreferences("hicdmatemp", Activity.MODE_PRIVATE);
		// Preferences are handed to the service, and the logout is waited for, before the
		// process is killed.
		ClientController.getController().getService().fuckME(sf);
		if (logout != null) {
			try {
				// The join timeout bounds the exit: after three seconds the process is killed
				// whether or not the logout has finished.
				logout.join(LOGOUT_WAIT);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		android.os.Process.killProcess(android.os.Process.myPid());

	}
	
	

	/**
	 * Each safe-entrance activity is relaunched with CLEAR_TOP and CLEAR_TASK and Flag set to
	 * EXIT, so exitMainSingle finishes it there; the logout thread is not awaited here.
	 */
	public void exitHiCDMA(Context context, String flag) {
		mContext = context;
		exitAccount();
		SharedPreferences sf = mContext.getSharedPreferences("hicdmatemp", Activity.MODE_PRIVATE);
		ClientController.getController().getService().fuckME(sf);

		ArrayList<Activity> safeEntranceList = ClientController.getController().getContext().getSafeEntranceActivityList();
		if (safeEntranceList != null && safeEntranceList.size() > 0) {
			Log.i("info", "safeEntranceList.size()=" + safeEntranceList.size());
			for (Activity activity : safeEntranceList) {
				Intent exitMain1 = new Intent(mContext, activity.getClass());
				exitMain1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				exitMain1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				exitMain1.putExtra("Flag", EXIT);
				mContext.startActivity(exitMain1);
			}
		}
	}

	private Thread exitAccount() {
		if (isLogout()) {
			return null;
		} else {
			return doLogout();
		}
	}

	/**
	 * Counts as logged out only when currentUser is missing both from the in-memory cache and from
	 * the context-based lookup.
	 */
	private boolean isLogout() {
		if (ClientController.getController().getContext().getOverallcache("currentUser") == null
				&& ClientController.getController().getContext().getOverallcache("currentUser", mContext) == null) {
			return true;
		} else {
			return false;
		}
	}

	private Thread doLogout() {
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				// A Looper is prepared so callbacks needing one can run on this thread; it is quit
				// once the logout is answered, so the thread ends after its pending messages.
				Looper.prepare();
				try {
					List<Parameter> parameters = new ArrayList<Parameter>();
					UserLoginResponseBody userLogin = (UserLoginResponseBody) ClientController.getController().getContext()
							.getOverallcache("currentUser");
					// Falls back to the context-based lookup, in the same order that isLogout
					// checks.
					if (userLogin == null) {
						userLogin = (UserLoginResponseBody) ClientController.getController().getContext()
								.getOverallcache("currentUser", mContext);
					}
					String isLogout = new UserService().userLogout(userLogin.getUserName(), parameters, mContext,
							new APIService.NetExceptionCallBack() {

								@Override
								public void netExceptionCallback(int flag) {
								}
							});

					// Local user data is cleared only when the server answers exactly "true"; any
					// exception skips the clearing without a trace.
					if ("true".equals(isLogout)) {
						clearUserData();
					}

				} catch (Exception e) {
				}
				Looper.myLooper().quitSafely();
				Looper.loop();
			}

		});
		thread.start();
		return thread;
	}


	public void clearUserData() {
		// Casts mContext to Activity, so this needs an Activity context. It resets a count to
		// zero, removes currentUser from the cache and its preferences, and sets the
		// MoreActivity_Logout cache key to VISIBLE.
		ClientController.getController((Activity) mContext).getService().modifycarnum(0, (Activity) mContext);
		ClientController.getController().getContext().getOverallcache().remove("currentUser");
		SharedPreferences preferences = mContext.getSharedPreferences("currentUser", Activity.MODE_PRIVATE);
		preferences.edit().clear().commit();
		ClientController.getController().getContext().putOverallcache("MoreActivity_Logout", "VISIBLE");
	}

	public static void exitMainSingle(Activity ac) {
		// Finishes the activity only when its intent carries Flag equal to EXIT, as set by the
		// two-argument exitHiCDMA.
		if (ac.getIntent().getIntExtra("Flag", 0) == ExitMain.EXIT) {
			ac.finish();
		}
	}

	public static void safeEntrances(Activity ac) {
		if (null != ac && null != ac.getIntent().getStringExtra(ENTRANCE)) {
			// Registration stores the class name under source in the StartSource preferences and
			// adds the activity to the list that exitHiCDMA(context, flag) relaunches.
			if ("true".equals(ac.getIntent().getStringExtra(ENTRANCE))) {
				SharedPreferencesUtils sp = new SharedPreferencesUtils("StartSource", ac);
				sp.putValue("source", "" + ac.getClass().getName());
				ClientController.getController().getContext().getSafeEntranceActivityList().add(ac);
			}
		}
	}
}
