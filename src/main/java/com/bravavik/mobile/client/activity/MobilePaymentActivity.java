/*
 * A splash screen that fades its logo in over three seconds, then opens HomeActivity when the
 * network is connected or shows a network error alert otherwise. Meanwhile a background thread
 * tries an automatic phone-number login on CDMA phones and stores any result as "currentUser" in
 * the shared client context; nothing orders that thread against the animation. When external
 * storage is mounted it also creates the app's two nested folders. onStart ends the whole process
 * when the launching intent carries Flag 1.
 */
package com.bravavik.mobile.client.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;

import com.bravavik.mobile.client.domain.UserLoginResponseBody;
import com.bravavik.mobile.client.http.Parameter;
import com.bravavik.mobile.client.net.service.APIService;
import com.bravavik.mobile.client.net.service.UserService;
import com.bravavik.mobile.client.service.ClientContext;
import com.bravavik.mobile.client.service.ClientController;
import com.bravavik.mobile.client.ui.utils.AlertUi;
import com.bravavik.mobile.client.utils.ConfigUtil;
import com.bravavik.mobile.client.utils.NetworkUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>function：无线缴费-欢迎界面</p>
 */
public class MobilePaymentActivity extends Activity {

	private ImageView iv;
	private AlphaAnimation aa;
	
	private UserService mUserService;
	private ClientController mClientController;
	private ClientContext mclientContext;

	/**
	 * Evaluated when the activity object is built; path and path2 come from the
	 * "cdcardDefaultpath" and "cdcardDefaultSecondarypath" config properties.
	 */
	private String SDPATH = Environment.getExternalStorageDirectory() + "/";
	private String path = ConfigUtil.getInstance().getProperty("cdcardDefaultpath");
	private String path2 = ConfigUtil.getInstance().getProperty("cdcardDefaultSecondarypath");

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.log);
		this.mClientController = ClientController.getController();
		this.mclientContext = mClientController.getContext();
		
		new Thread(new Runnable() {
			public void run() {
				mUserService = new UserService();
				TelephonyManager phoneManager = (TelephonyManager) MobilePaymentActivity.this.getSystemService(Context.TELEPHONY_SERVICE);
				int networkType = phoneManager.getNetworkType();
				// Only a CDMA phone or network type 4 (CDMA) triggers the automatic phone-number
				// login; other phones and types leave the cached user unchanged.
				if(networkType == 4 || phoneManager.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA){
					String phoneNumber = phoneManager.getLine1Number();
					if(phoneNumber != null){
						mclientContext = ClientController.getController().getContext();
						// This blocking login call runs on the background thread, with an empty
						// second argument and parameter list; its network callback ignores the
						// flag.
						UserLoginResponseBody userAuthResp = mUserService.userMobileLogin(phoneNumber, "", new ArrayList<Parameter>(), MobilePaymentActivity.this,new APIService.NetExceptionCallBack() {
							
							@Override
							public void netExceptionCallback(int flag) {
							}
						});
						if (userAuthResp != null) {
			    			mclientContext.putOverallcache("currentUser", userAuthResp);
			    		}
					}
				}
			}
		}).start();
		
		if (sdCardStatus())
			creatSDDir();
		prepare();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Flag 1 finishes this screen and calls System.exit(0), which ends the whole app process,
		// not just this activity.
		if (getIntent().getIntExtra("Flag", 0) == 1) {
			finish();
			System.exit(0);
		}
	}
	/**
	 * 创建SD卡存储目录
	 * @return 存储目录，无SD卡时为null
	 */
	public File creatSDDir() {
		// mkdir makes one level only, so on a first run sdStroge.mkdir fails while its parent is
		// missing; then sdfile is made and sdStroge made again inside it. Returns the inner
		// folder, or null when storage is not mounted.
		File sdfile = null, sdStroge = null;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			sdfile = new File(SDPATH + path);
			sdStroge = new File(SDPATH + path + path2);
			sdStroge.mkdir();
			if (!sdfile.exists()) {
				sdfile.mkdir();
				if (!sdStroge.exists()) {
					sdStroge.mkdir();
				}
			}
		}
		return sdStroge;
	}

	private void prepare() {
		iv = (ImageView) findViewById(R.id.logo_bg);
		AnimationSet as = new AnimationSet(true);
		aa = new AlphaAnimation(0.1f, 1.0f);
		// 3000 ms fade from 10% to full opacity; the next screen is chosen only when it ends.
		aa.setDuration(3000);
		as.addAnimation(aa);
		iv.startAnimation(as);
		aa.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationEnd(Animation animation) {
				// Connectivity is checked once, at the end of the fade; this screen starts
				// HomeActivity but does not finish itself.
				if (!NetworkUtil.isNetworkConnected(MobilePaymentActivity.this)) {
					AlertUi.AlertNetError(MobilePaymentActivity.this);
				} else {
					Intent it = new Intent(MobilePaymentActivity.this,HomeActivity.class);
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
	}

	/**
	 * 判断是否存在SD卡
	 * @return boolean
	 */
	public boolean sdCardStatus() {
		// True only when the storage state is exactly MEDIA_MOUNTED, so read-only media counts as
		// absent.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}

}
