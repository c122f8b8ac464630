/*
 * Builds a settings screen whose list rows open help, feedback and about screens, run a version
 * check, or confirm leaving the app, while separate buttons toggle a push preference, open a
 * full-screen popup of app shortcuts, route to a staff screen, or log out. Login state is read
 * from the ClientContext overall cache under "currentUser". Logout calls the network on a worker
 * thread, and on success sends message 1 to the handler so clearUserData runs on the thread that
 * owns the handler. A connectivity receiver is registered in onCreate and unregistered in
 * onDestroy. Every adapter draws its plain text rows through textRow.
 */
package com.bravavik.mobile.client.activity;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bravavik.mobile.client.broadcast.NetStateReceiver;
import com.bravavik.mobile.client.domain.UserLogInfo;
import com.bravavik.mobile.client.domain.UserLoginResponseBody;
import com.bravavik.mobile.client.http.Parameter;
import com.bravavik.mobile.client.net.service.APIService;
import com.bravavik.mobile.client.net.service.UserService;
import com.bravavik.mobile.client.service.ClientContext;
import com.bravavik.mobile.client.service.ClientController;
import com.bravavik.mobile.client.utils.AppUtils;
import com.bravavik.mobile.client.utils.JsonToBeanUtils;
import com.bravavik.mobile.client.utils.SharedPreferencesUtils;
import com.bravavik.mobile.client.utils.UpdateChecker;
import com.bravavik.mobile.client.utils.UserLogUtil;
import com.bravavik.mobile.client.view.HiCDMAProgressBarView;
import com.bravavik.mobile.staff.activity.StaffIndexHomeActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings screen: a fixed five-row list (help, feedback, about, version check, exit) and the
 * push, partner-app, staff and logout buttons.
 */
public class MoreActivity extends MenuActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private PopupWindow mPop;
	/**
	 * Fetched while the activity object is constructed, before onCreate; isLogout, clearUserData
	 * and doLogout all read and write this shared cache.
	 */
	private ClientContext clientContext = ClientController.getController(this)
			.getContext();
	/**
	 * Set by each adapter's Context constructor; showpopupwindow passes it to the popup adapters,
	 * so it holds the activity once setOnClick has built the list adapter.
	 */
	private Context mContext;// 上下文
	private ListView mGrid;
	// 第一组图标
	public Integer[] mImages = {};
	/**
	 * Main list labels in click order; onItemClick maps position+1 onto cases 1 to 5, so
	 * reordering here must be matched there.
	 */
	public String[] str = {"帮助中心",
			"意见反馈","关于我们","版本检测","退出"
	};
	// 第二组图标
	public Integer[] mMsgMake = {};
	private ImageView moreRegistrationLine;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more);
		// The receiver gets this activity's handler, so its messages arrive in handleMessage; it
		// must exist before registerNetworkReceiver registers it.
		networkBroadcast = new NetStateReceiver(handler);
		registerNetworkReceiver();
		init();
		userService = new UserService();
		// Needs mGrid, which init looks up, so init must run first.
		setOnClick();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	private void init() {
		// init views
		mGrid = (ListView) findViewById(R.id.gridView1);
		userService = new UserService();
	}

	private void setOnClick() {
		/**
		 * 创建myAdpter对象
		 **/
		mGrid.setAdapter(new myAdpter(this));
		mGrid.setOnItemClickListener(this);
		findViewById(R.id.more_logout).setOnClickListener(this);
		findViewById(R.id.more_staff).setOnClickListener(this);
		findViewById(R.id.more_push).setOnClickListener(this);
		findViewById(R.id.more_apps).setOnClickListener(this);
	}

	/**
	 * 子适配器，继承自BaseAdapter
	 */
	public class myAdpter extends BaseAdapter {

		public myAdpter() {

		}

		public myAdpter(Context c) {
			mContext = c;
		}

		public int getCount() {
			// Row count follows str, so adding a label adds a row.
			return str.length;
		}

		public Object getItem(int position) {
			// return position 位置
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		class viewHold {
			ImageView imgView;
			ImageView imgView1;
			TextView textView;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			return textRow(str[position], convertView, parent);
		}
	}

	/** 只有文字的一行（列表与电信业务表格共用） */
	private View textRow(String text, View convertView, ViewGroup parent) {
		// Reuses a recycled row when the list passes one in and inflates only when convertView is
		// null; in both cases the text is overwritten, so no stale label survives recycling.
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) convertView.findViewById(android.R.id.text1)).setText(text);
		return convertView;
	}

	private void initImgText() {
		judgePushServiceState();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, not only on creation, so the menu selection and pushSP are set
		// again each time the screen returns.
		super.selectfun(5);
		initStart();

	}

	private void initStart() {
		// pushSP is first created here, so push() finds it non-null only after onStart; it stores
		// the "switch" key in the "ReceivePushService" store.
		pushSP = new SharedPreferencesUtils("ReceivePushService",
				this);

	}

	public void onClickButton(View view) {

	}

	private void registerNetworkReceiver() {
		// Listens for connectivity change broadcasts while the activity exists.
		IntentFilter filter = new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION);
		this.registerReceiver(networkBroadcast, filter);
	}

	private void unRegisterNetworkReceiver() {
		this.unregisterReceiver(networkBroadcast);
	}

	private BroadcastReceiver networkBroadcast;

	@Override
	protected void onDestroy() {

		// Pairs with the registration in onCreate.
		unRegisterNetworkReceiver();
		super.onDestroy();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.more_logout:
			userLogout();
			break;
		case R.id.more_staff:
			judgeUserIdentity();
			break;
		case R.id.more_push:
			push();
			break;
		case R.id.more_apps:
			showpopupwindow(this, v);
			break;
		default:
			break;
		}
	}

	public void clearUserData() {
		// Clears the login in three places: the service call with 0, the in-memory "currentUser"
		// cache entry and the "currentUser" shared preferences; showLogout then sets
		// "MoreActivity_Logout" to "VISIBLE". Reached from handler message 1 after a successful
		// logout.
		ClientController.getController(this).getService()
				.modifycarnum(0, MoreActivity.this);
		clientContext
				.getOverallcache()
				.remove("currentUser");
		SharedPreferences sp = getSharedPreferences(
				"currentUser",
				Context.MODE_PRIVATE);
		// commit writes synchronously, so the cleared preferences are on disk before showLogout
		// runs.
		sp.edit().clear().commit();
		showLogout();

	}

	private void showDialog() {
		progress = new HiCDMAProgressBarView(this);
		progress.show();

	}

	private void dismissDialog() {
		if (progress != null) {
			progress.dismiss();

		}

	}

	private void judgeUserIdentity() {
		// With no usable login, opens LoginActivity; a cached identity of "currentUserClerk" goes
		// straight to StaffIndexHomeActivity; any other logged-in account gets the confirmation
		// dialog. isLogout returning false means userBean is non-null, so the last branch is
		// reached for every remaining case.
		if (isLogout()) {
			startLoginActivity();
		} else if (null != userBean
				&& null != userIdentify
				&& "currentUserClerk".equals(userIdentify)) {
			// 如果被缓存了是员工的信息就跳转到员工主界面
			Intent intent = new Intent();
			intent.setClass(MoreActivity.this, StaffIndexHomeActivity.class);
			startActivity(intent);
		} else if (null != userBean) {
			// 如果用户登录了其他的帐号就要让用户先退出之后才能登录员工的信息
			createClerkDialog();
		}
	}

	private void createClerkDialog() {
		new AlertDialog.Builder(this)
				.setTitle("消息")
				.setMessage("\"店员奖励\"是专为电信终端营销店员上报销量设计的应用")
				.setPositiveButton("我是店员",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Confirming runs doLogout1 and then opens the login screen in
								// clerk mode; cancelling does nothing.
								doLogout1();
								startLoginActivity();
							}
						})
				.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {

							}
						}).show();
	}

	private void startLoginActivity() {
		Intent intent = new Intent();
		// Every login launch from this screen carries "clerk" set to true.
		intent.putExtra("clerk", true);
		intent.setClass(MoreActivity.this, LoginActivity.class);
		startActivity(intent);
	}

	private boolean isLogout() {
		// Also refreshes the userBean and userIdentify fields as a side effect, which
		// judgeUserIdentity reads right after calling this.
		userBean = (UserLoginResponseBody) clientContext.getOverallcache(
				"currentUser");
		userIdentify = (String) clientContext.getOverallcache(
				"currentUserIdentify");
		// A null cached user, or one whose id equals "8067", counts as logged out.
		if (null == userBean || userBean.getUserId().equals("8067"))
			return true;
		else
			return false;
	}

	private void userLogout() {
		new AlertDialog.Builder(this)
				.setTitle("提示")
				.setMessage("确定退出登录吗？")
				.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								dialog.dismiss();
								return;
							}
						})
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								// Login state is checked again when the user confirms, so a login
								// that disappeared while the dialog was open shows a toast instead
								// of calling the server.
								if (isLogout()) {
									Toast.makeText(MoreActivity.this,
											"当前没有帐号登录，无法退出。", 1000).show();
								} else {
									dialog.dismiss();
									doLogout();
								}
							}
						}).create().show();

	}

	private HiCDMAProgressBarView progress;
	private SharedPreferencesUtils pushSP;
	UserLoginResponseBody userBean;
	String userIdentify;
	private UserService userService;

	/**
	 * Runs the network call off the UI thread. That thread gets its own Looper so the Toasts it
	 * shows can post; the Looper is quit before Looper.loop() at the end, so the thread ends.
	 */
	private void doLogout() {

		showDialog();
		new Thread(new Runnable() {

			@Override
			public void run() {
				Looper.prepare();
				try {
					List<Parameter> parameters = new ArrayList<Parameter>();
					// Reads the in-memory cache first and falls back to the overload that also
					// takes a context; if both give null, getUserName throws and the catch below
					// reports failure.
					UserLoginResponseBody userLogin = (UserLoginResponseBody) clientContext
							.getOverallcache(
									"currentUser");
					if (null == userLogin) {
						userLogin = (UserLoginResponseBody) clientContext
								.getOverallcache(
										"currentUser",
										MoreActivity.this);
					}
					String isLogout = userService.userLogout(userLogin
							.getUserName(), parameters, MoreActivity.this, new APIService.NetExceptionCallBack(){
								// Flag 0 closes this screen; flag 1 calls doLogout again, which
								// shows a new progress dialog and starts a new worker thread.
								@Override
								public void netExceptionCallback(int flag) {
										if(flag==0){
											MoreActivity.this.finish();
										}
										if(flag==1){
											doLogout();
										}
									
								}
							});

					// Only the exact string "true" counts as success; null or any other reply
					// takes the failure branch.
					if ("true".equals(isLogout)) {
						dismissDialog();
						// clearUserData is run through the handler rather than on this worker
						// thread.
						handler.sendEmptyMessage(1);
						Toast.makeText(MoreActivity.this, "退出成功", 1000).show();
						// Writes "isAutoLogin" as "false" in the "hicdmatemp" store after a
						// successful logout.
						new SharedPreferencesUtils("hicdmatemp",
						MoreActivity.this).putValue("isAutoLogin",
								"false");
						// Waits 1000 ms on its own thread and then starts HomeActivity116; if
						// interrupted it skips the rest of the wait but still starts it.
						new Thread(new Runnable(){
							public void run(){
								try {
									Thread.sleep(1000L);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								startActivity(new Intent(MoreActivity.this,HomeActivity116.class));
							}
						}).start();
					} else {
						dismissDialog();
						Toast.makeText(MoreActivity.this, "退出失败", 1000).show();
					}

				} catch (Exception e1) {
					// Any exception, including a missing cached user, ends the same way as a
					// refused logout.
					dismissDialog();
					Toast.makeText(MoreActivity.this, "退出失败", 1000).show();
				}
				Looper.myLooper().quitSafely();
				Looper.loop();
			}
		}).start();

	}

	private void doLogout1() {
	}

	/**
	 * Created as a field, so it is bound to the looper of the thread that constructs the activity.
	 * Message 1 clears user data; message 4 stops an update download and offers a retry, but only
	 * while appUpdate exists and is downloading; other codes are ignored.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				clearUserData();
				break;
			case 4:
				if (appUpdate != null && appUpdate.isDownloading()) {
					appUpdate.interruptDownload();// 中断下载线程
					appUpdate.retryDialogShow();// 显示重试页面

				}
				break;
			default:
				break;
			}

		}

	};

	public void dismissLogout() {
		// Counterpart of showLogout; both only write the "MoreActivity_Logout" cache key.
		clientContext.putOverallcache("MoreActivity_Logout", "GONE");

	}

	public void showLogout() {
		clientContext.putOverallcache("MoreActivity_Logout", "VISIBLE");

	}

	UpdateChecker appUpdate = null;

	public Integer[] mImages_eight = {};
	/**
	 * Nine labels whose order matches cases 1 to 9 in the popup grid listener.
	 */
	public String[] str_eight = { "天翼导航","号码百事通", "天翼阅读", "爱动漫",
			"爱游戏", "天翼视讯", "爱音乐", "天翼空间", "翼聊" };
	public Integer[] mImages_eight_top = {};
	/**
	 * Seven cells; the first six are blank, and only the seventh (case 7) has a label and a click
	 * action, which closes the popup.
	 */
	public String[] str_eight_top = { "    ",
			"    ", "     ", "    ",
			"    ", "    ", "电信业务", };

	/**
	 * 判断某个包是否安装
	 */

	private boolean isPackageAlreadyInstalled(Context context, String pkgName) {
		System.out.println("判断报名");
		// Scans every package the package manager returns with GET_UNINSTALLED_PACKAGES and
		// compares names case-insensitively, returning at the first match; an empty list gives
		// false.
		List<PackageInfo> installedList = context.getPackageManager()
				.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
		int installedListSize = installedList.size();
		for (int i = 0; i < installedListSize; i++) {
			PackageInfo tmp = installedList.get(i);
			if (pkgName.equalsIgnoreCase(tmp.packageName))
				return true;
		}
		return false;

	}

	private void openActivity(String pkgName, String launchActivityName,
			String wap) {
		// Starts the named component only when the package is installed and an activity name is
		// given; otherwise opens the fallback address with ACTION_VIEW.
		Boolean b = isPackageAlreadyInstalled(MoreActivity.this, pkgName);
		if (b && launchActivityName != null) {
			Intent intent = new Intent();
			ComponentName componentName = new ComponentName(pkgName,
					launchActivityName);
			intent.setComponent(componentName);
			startActivity(intent);
		} else {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(wap));
			startActivity(intent);
		}

	}

	private void openActivity(Intent intent, String wap) {
		// A null intent, as getLaunchIntentForPackage returns when nothing matches, falls back to
		// viewing the given address.
		if (intent != null) {
			startActivity(intent);
		} else {
			Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(wap));
			startActivity(intent1);
		}

	}

	// 第一组栏的点击事件
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// position is 0-based; adding 1 lines the cases up with the 1-based order of str.
		switch (position + 1) {
		case 1:// 帮助中心
			startActivity(new Intent(this, More_Help.class));
			break;
		case 2:// 意见反馈
			startActivity(new Intent(this, FeedBackActivity.class));
			break;
		case 3:// 关于我们
			startActivity(new Intent(this, AboutActivity.class));
			break;
		case 4:// 版本检测
			if (appUpdate == null) {
				// Created lazily and reused, so repeated checks share one UpdateChecker and its
				// download state.
				appUpdate = new UpdateChecker(this, this);
			}
			appUpdate.checkVersion("MoreActivity");
			break;
		case 5:// 退出
			// Confirms before exiting instead of closing at once.
			finish_activity();
			break;
		default:
			break;
		}

	}

	private void updatePushBtn(View v, int resId, String text) {
	}

	private void push() {
		// Does nothing until onStart has created pushSP. A missing or empty "switch" value counts
		// as first use: it is stored as "on" and the push service is opened.
		if (pushSP != null) {
			String pref = pushSP.getValue("switch");
			Log.i("info", "pref =" + pref);
			if (pref != null && !("").equals(pref)) {
				Log.i("info", "pref =" + pref);
				controlPush(pref);

			} else {
				Log.i("info", "pref =null");
				pushSP.putValue("switch", "on");
				ClientController.openPushService(MoreActivity.this, 16776961);
			}
		}

	}

	private void controlPush(String pref) {
		// Toggles the stored value: "on" becomes "off" and closes the service, "off" becomes "on"
		// and opens it; any other value leaves both unchanged.
		if (!"".equals(pref) && pref.equals("on")) {
			Log.i("info", "pref =" + pref);
			pushSP.putValue("switch", "off");
			ClientController.closePushService(MoreActivity.this);
		} else if (!"".equals(pref) && pref.equals("off")) {
			Log.i("info", "pref =" + pref);
			pushSP.putValue("switch", "on");
			ClientController.openPushService(MoreActivity.this, 16776961);
		}

	}

	private void showHint(View v) {
	}

	private void finish_activity() {
		AlertDialog.Builder alertbBuilder = new AlertDialog.Builder(
				MoreActivity.this);

		alertbBuilder
				.setTitle("退出")
				.setMessage("你确定要退出天翼手机吗？")
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// The log JSON is put into the cache before exitHiCDMA is called.
								getUserInfoTrafficJson();
								contorller.exitHiCDMA(MoreActivity.this);
							}
						}).setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.cancel();
							}
						}).create();
		alertbBuilder.show();
	}

	/**
	 * 获取用户终端信息，生成用户日志JSON并放入全局缓存。
	 */
	private void getUserInfoTrafficJson() {
		/**
		 * 本地接入的终端的资料的获取
		 */
		UserLogUtil userLogUtil = new UserLogUtil(this);
		// A local variable that shadows the clientContext field and is obtained from contorller.
		ClientContext clientContext = contorller.getContext();
		// Stays empty when there is no context or no cached user, so the log is still built.
		String userName = "";
		if (null != clientContext) {
			Object user = clientContext.getOverallcache("currentUser");
			if (null != user) {
				userName = ((UserLoginResponseBody) user).getUserName();
			}
		}
		String userLogJson = JsonToBeanUtils
				.processBeanToJsonForUserLog(new UserLogInfo(userLogUtil
						.getModel(), userLogUtil.getMobileNum(), userLogUtil
						.getOSName(), userLogUtil.getNetModel(), userLogUtil
						.getResolution(), userLogUtil.getMacAddress(),
						userName, userLogUtil.getAppVersion(), AppUtils
								.readChannelCode(this), userLogUtil.getImei(),
						userLogUtil.getImsi()));
		// Both entries go into the overall cache under "phoneType" and "userLogJson".
		contorller.getContext().getOverallcache().put("phoneType",
				userLogUtil.getModel());
		contorller.getContext().getOverallcache().put("userLogJson",
				userLogJson);
	}

	// 点击popupwindow 显示弹出框
	private void showpopupwindow(Context context, View parent) {

		// Inflated with no parent; the PopupWindow below supplies the full-screen size.
		View view = LayoutInflater.from(context).inflate(
				R.layout.more_apps, null);
		GridView gridView_top = (GridView) view.findViewById(R.id.more_apps_top);
		gridView_top.setSelector(new ColorDrawable(Color.TRANSPARENT));
		myAdpter_eight_top adpter = new myAdpter_eight_top(mContext);
		gridView_top.setAdapter(adpter);
		gridView_top.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				switch (position + 1) {
				case 7:
					if (mPop != null) {
						if (mPop.isShowing()) {
							mPop.dismiss();
						}
					}
					break;
				default:
					break;
				}
			}
		});

		// Any touch on the top grid closes an open popup and returns true, so the grid receives no
		// further handling of that event.
		gridView_top.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if (mPop != null) {
					if (mPop.isShowing()) {
						mPop.dismiss();
					}
				}
				return true;
			}
		});

		// The root must be focusable in touch mode to receive key events; a back key press closes
		// the popup and is consumed, and other keys pass through.
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		view.setOnKeyListener(new View.OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK
						&& event.getAction() == KeyEvent.ACTION_DOWN) {
					if (mPop != null) {
						if (mPop.isShowing()) {
							mPop.dismiss();
						}
					}
					return true;
				}
				return false;
			}
		});
		GridView gridView = (GridView) view.findViewById(R.id.more_apps_grid);
		myAdpter_eight adpter_eight = new myAdpter_eight(mContext);
		gridView.setAdapter(adpter_eight);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {

				switch (position + 1) {
				case 1:
					// 中国电信天翼导航
					Intent intent = getPackageManager()
							.getLaunchIntentForPackage("com.pdager");
					openActivity(
							intent,
							"http://wap.enavi.189.cn/wappush/tydhhd.jsp");
					break;
				case 2:
					// 号码百事通
					Intent temp = getPackageManager().getLaunchIntentForPackage("com.besttone.hall");
					openActivity(temp,"http://wap.118114.cn/bst/index/c.jsp");
					break;
				case 3:
					// 天翼阅读
					Intent intent1 = getPackageManager()
							.getLaunchIntentForPackage("com.lectek.android.sfreader");
					openActivity(intent1, "http://wapread.189.cn/");
					break;

				case 4:
					// 爱动漫
					Intent intent2 = getPackageManager()
							.getLaunchIntentForPackage("com.erdo.android.FJDXCartoon");
					openActivity(intent2, "http://wapdm.189.cn/index.php");
					break;

				case 5:
					// 爱游戏
					Intent intent3 = getPackageManager()
							.getLaunchIntentForPackage("com.egame");
					openActivity(intent3,
							"http://wapgame.189.cn/3g/index.html;jsessionid=39C8A7E5AE91E8F619D288923CD4B2B0.jvm1");
					break;

				case 6:
					// 天翼视讯
					Intent intent4 = getPackageManager()
							.getLaunchIntentForPackage("com.telecom.video");
					openActivity(intent4,
							"http://v.vnet.mobi/portal/wap/home/simsy/index.jsp");
					break;

				case 7:
					// 爱音乐
					Intent intent5 = getPackageManager()
							.getLaunchIntentForPackage("com.gwsoft.imusic.controller");
					openActivity(intent5, "http://wap.118100.cn/");
					break;

				case 8:
					// 天翼空间
					String activityName_Zone = AppUtils
							.getLauncherActivity("com.eshore.ezone",
									MoreActivity.this);
					Boolean b_Zone = isPackageAlreadyInstalled(
							MoreActivity.this, "com.eshore.ezone");
					if (b_Zone && activityName_Zone != null) {
						Intent intent6 = new Intent();
						ComponentName componentName = new ComponentName(
								"com.eshore.ezone", activityName_Zone);
						intent6.setComponent(componentName);
						startActivity(intent6);
					} else {
						Intent intentZone = new Intent(Intent.ACTION_VIEW,
								Uri
										.parse("http://3g.189store.com/?relogin=1"));
						intentZone.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intentZone);
					}

					break;

				case 9:
					// 翼聊
					Intent intent7 = getPackageManager()
							.getLaunchIntentForPackage("com.lectek.android.ecp");
					openActivity(intent7, "http://wap.ecplive.cn/");

					break;

				default:
					break;
				}
			}
		});
		// A new popup replaces mPop on every call; the last argument makes it focusable so the
		// back key handler above receives keys.
		mPop = new PopupWindow(view, ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT, true);
		mPop.showAtLocation(parent, Gravity.BOTTOM | Gravity.FILL, 0, 0);
	}

	/**
	 * 继承BaseAdapter
	 */
	public class myAdpter_eight extends BaseAdapter {

		public myAdpter_eight() {
		}

		public myAdpter_eight(Context c) {
			mContext = c;
		}

		public int getCount() {
			// The row count follows str_eight.
			return str_eight.length;
		}

		public Object getItem(int position) {
			// return position 位置
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		class viewHold {
			ImageView imgView;
			TextView textView;

		}

		public View getView(int position, View convertView, ViewGroup parent) {
			return textRow(str_eight[position], convertView, parent);
		}

	}

	/**
	 * 继承BaseAdapter
	 */
	public class myAdpter_eight_top extends BaseAdapter {

		public myAdpter_eight_top() {
		}

		public myAdpter_eight_top(Context c) {
			mContext = c;
		}

		public int getCount() {
			// The cell count follows str_eight_top.
			return str_eight_top.length;
		}

		public Object getItem(int position) {
			// return position 位置
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		class viewHold {
			ImageView imgView;
			TextView textView;

		}

		public View getView(int position, View convertView, ViewGroup parent) {
			return textRow(str_eight_top[position], convertView, parent);
		}

	}

	private boolean judgePushServiceState() {
		ActivityManager myManager = (ActivityManager)this.getSystemService(ACTIVITY_SERVICE);
		// Looks at no more than 100 running services and returns true at the first whose class
		// name matches.
		List<ActivityManager.RunningServiceInfo> runningService = myManager  
		                    .getRunningServices(100);  
		for(int i = 0 ; i<runningService.size();i++){  
		    if(runningService.get(i).service.getClassName().equals("com.bravavik.mobile.client.service.ReceivePushService")){  
		        return true;  
		    }  
		}  
		return false;
	}

}
