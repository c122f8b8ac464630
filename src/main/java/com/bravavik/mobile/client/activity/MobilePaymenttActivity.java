/*
 * Startup screen that shows a full-screen logo and then hands over to HomeActivity. onCreate loads
 * the layout and starts a worker thread that, on CDMA phones, logs in with the phone's line number
 * and caches the user in the controller context. Each onStart does one of four things: it ends the
 * process when the intent asks for it, shows a network alert, runs AppPointUtils, or calls
 * prepare. prepare puts a random image from the external SPLASH folder behind the logo and fades
 * it in for two seconds. If the network is still up at the end of the fade, it starts
 * HomeActivity.
 */
package com.bravavik.mobile.client.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;

import com.baidu.mapapi.BMapManager;

import com.bravavik.mobile.client.domain.UserLoginResponseBody;
import com.bravavik.mobile.client.http.Parameter;
import com.bravavik.mobile.client.net.service.APIService;
import com.bravavik.mobile.client.net.service.UserService;
import com.bravavik.mobile.client.service.ClientContext;
import com.bravavik.mobile.client.service.ClientController;
import com.bravavik.mobile.client.ui.utils.AlertUi;
import com.bravavik.mobile.client.utils.AppPointUtils;
import com.bravavik.mobile.client.utils.Base64Utils;
import com.bravavik.mobile.client.utils.NetworkUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MobilePaymenttActivity extends Activity {
	/** 站点地图页面共用的地图引擎，第一个地图页面创建 */
	public static BMapManager mapManager;
	/** 地图引擎的 key（本应用未配置） */
	public static String mapKey;

	private ClientController mClientController;
	private ClientContext mclientContext;
	private UserService mUserService;
	private ImageView iv;
	private boolean isFirstStart = false;
	private AlphaAnimation aa;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView below, because Android throws if
		// content is already set, so these calls must stay above it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		mClientController = ClientController.getController();
		mclientContext = mClientController.getContext();

		setContentView(R.layout.mobile_payment);

		// 查询用户
		new Thread(new Runnable() {
			@Override
			public void run() {

				// userMobileLogin returns its result directly, so the call blocks this worker
				// thread rather than the UI thread while it runs.
				mUserService = new UserService();
				TelephonyManager phoneManager = (TelephonyManager) MobilePaymenttActivity.this
						.getSystemService(android.content.Context.TELEPHONY_SERVICE);

				// A login by line number is attempted only on CDMA phones or networks and only when
				// the line number is non-null. On success, the user is cached under "currentUser".
				if (phoneManager.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA
						|| phoneManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_CDMA) {

					String phoneNumber = phoneManager.getLine1Number();
					if (null != phoneNumber) {
						mclientContext = ClientController.getController()
								.getContext();
						List<Parameter> parameters = new ArrayList<Parameter>();
						// An empty second argument and an empty parameter list are passed, and the
						// callback body is empty, so any flag it receives is dropped and only the
						// returned value matters.
						UserLoginResponseBody loginInfo = mUserService
								.userMobileLogin(phoneNumber, "", parameters,
										MobilePaymenttActivity.this,
										new APIService.NetExceptionCallBack() {
											@Override
											public void netExceptionCallback(
													int flag) {

											}

										});
						// Only a non-null result is stored, so a failed lookup leaves any earlier
						// "currentUser" entry as it was.
						if (null != loginInfo)
							mclientContext.putOverallcache("currentUser",
									loginInfo);
					}
				}

			}
		}).start();
	}

	/**
	 * 启动开机启动服务
	 */
	private void registerService() {
		Intent intent = new Intent("com.bravavik.mobile.client.service.BOOT_COMPLETED");
		sendBroadcast(intent);
	}

	/**
	 * 切换背景
	 */
	private void judgeSwitchBacground() {
		// 判断 sd卡上的文件夹是否存在

		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {

			// The folder is looked up only when external storage is mounted; otherwise the
			// layout's own background stays.
			File file = new File(Environment.getExternalStorageDirectory()
					+ "/BRAVAVIK/SPLASH");
			if (file.exists()) {// 判断文件目录是否存在
				File[] files = file.listFiles();
				// If listFiles() returns null, for example when the path is not a directory, the
				// folder is treated as empty.
				int count = files == null ? 0 : files.length;
				Random random = new Random();
				if (count > 0) {
					// Worked example: with three files and nextInt() returning 7, 7 % 3 = 1, so
					// files[1] is shown.
					int index = Math.abs(random.nextInt()) % count;// 产生一个随机数，0~count-1
					String path = files[index].getAbsolutePath();
					// decodeFile returns null for files it cannot decode, so a non-image file in
					// the folder leaves the background unchanged.
					Bitmap bit = BitmapFactory.decodeFile(path);
					if (bit != null) {
						Drawable image = new BitmapDrawable(bit);
						if (image != null) {
							// iv must already be set; prepare assigns it just before calling this
							// method.
							iv.setBackgroundDrawable(image);
						}
					}
				}
			}
		}
	}

	@Override
	protected void onStart() {
		// An intent extra "Flag" of 1 finishes the activity and ends the whole process before
		// super.onStart; a missing extra reads as 0 and the start goes on.
		int flag = getIntent().getIntExtra("Flag", 0);
		if (flag == 1) {
			finish();
			System.exit(0);
		}
		super.onStart();

		if (!NetworkUtil.isNetworkConnected(this)) {
			// 没有网络，弹出提示。

			AlertUi.AlertNetError(this);

		} else {

			String tag1 = (String) ClientController.getController().getContext()
					.getOverallcache().get("warnTag");

			SharedPreferences settings = getSharedPreferences("pointTag",
					MODE_PRIVATE);

			// prepare runs only when "warnTag" is already in the overall cache or the "point"
			// preference is false; on a first run with neither set, AppPointUtils runs instead and
			// no splash animation starts here.
			if (tag1 == null && settings.getBoolean("point", true)) {

				AppPointUtils app = new AppPointUtils(this);
				app.AppPoint();

			} else {
				try {
					prepare();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

		}
	}

	/*
	 * 状态切换动画
	 */
	private void prepare() throws InterruptedException {
		iv = (ImageView) findViewById(R.id.logo_bg);
		judgeSwitchBacground();

		// 设置一个2秒的渐显动画效果
		AnimationSet animationSet = new AnimationSet(true);
		// The logo fades from 80% to full opacity over 2000 ms, and the listener below acts only
		// once that fade ends.
		aa = new AlphaAnimation(0.8f, 1.0f);
		aa.setDuration(2000);
		animationSet.addAnimation(aa);
		iv.startAnimation(animationSet);
		animationSet.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationEnd(Animation animation) {

				// The network is checked again after the fade, since it may have dropped
				// meanwhile; HomeActivity is started without finishing this activity.
				if (!NetworkUtil.isNetworkConnected(MobilePaymenttActivity.this)) {
					// 没有网络，弹出提示。

					AlertUi.AlertNetError(MobilePaymenttActivity.this);
				} else {
					Intent it = new Intent(MobilePaymenttActivity.this,
							HomeActivity.class);
					startActivity(it);
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationStart(Animation animation) {
			}

		});

		SharedPreferences pas = getSharedPreferences("setting_info",
				MODE_PRIVATE);
		String setPwd = pas.getString("lastPwd", "");
		String autoLoginname = Base64Utils.decodeBase64(setPwd);
		autoLoginname.trim().equals("");

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			event.getRepeatCount();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onStop() {
	    super.onStop();
	    isFirstStart = true;
	}

}
