/*
 * Base class for screen helpers. It holds the activity and one instance of each network and cart
 * service, and gives subclasses shared tools: response checking, reporting to a Handler, a counted
 * progress dialog, dialogs and toasts. In a typical flow a subclass runs a request on
 * mThreadManager, scores the result with validateOriData or picks a code itself, then calls
 * handleResponse, which posts a Message whose what is 1 to 4 and whose arg1 names the request. The
 * key-value cache is a static map taken from the client context, so every helper uses it and each
 * constructor reassigns it. Widget locking pairs a worker-thread delay with mInnerHandler to
 * re-enable views in lock order.
 */
package com.bravavik.mobile.client.activity.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.bravavik.mobile.client.database.ShoppingCartService;
import com.bravavik.mobile.client.domain.UserLoginResponseBody;
import com.bravavik.mobile.client.http.Parameter;
import com.bravavik.mobile.client.net.service.APIService;
import com.bravavik.mobile.client.net.service.ActivityService;
import com.bravavik.mobile.client.net.service.Adservice;
import com.bravavik.mobile.client.net.service.AuctinService;
import com.bravavik.mobile.client.net.service.BackShellService;
import com.bravavik.mobile.client.net.service.DateService;
import com.bravavik.mobile.client.net.service.FileUploadService;
import com.bravavik.mobile.client.net.service.GoodsService;
import com.bravavik.mobile.client.net.service.NotifService;
import com.bravavik.mobile.client.net.service.PerpaidService;
import com.bravavik.mobile.client.net.service.SerachGoodsService;
import com.bravavik.mobile.client.net.service.ShopService;
import com.bravavik.mobile.client.net.service.SimcardService;
import com.bravavik.mobile.client.net.service.TradingService;
import com.bravavik.mobile.client.net.service.TuanService;
import com.bravavik.mobile.client.net.service.UserService;
import com.bravavik.mobile.client.net.service.ValidateCodeService;
import com.bravavik.mobile.client.service.ClientContext;
import com.bravavik.mobile.client.service.ClientController;
import com.bravavik.mobile.client.ui.utils.AlertUi;
import com.bravavik.mobile.client.utils.NetExceptionUtils;
import com.bravavik.mobile.client.utils.ThreadManager;
import com.bravavik.mobile.client.view.HiCDMAProgressBarView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * <strong>与app相关的基础类</strong>
 * </p>
 */
public abstract class AppHelper {
	
	/**
	 * These are the result codes returned by validateOriData and accepted by handleResponse, which
	 * copies 1 to 4 into Message.what and treats any other value like FAILD.
	 */
	public static final int VALIDATE_RESULT_OK = 1;
	public static final int VALIDATE_RESULT_NETWORK = 2;
	public static final int VALIDATE_RESULT_EMPTY = 3;
	public static final int VALIDATE_RESULT_FAILD = 4;
	
	protected ThreadManager mThreadManager;
	
	/**
	 * This counts showProgress calls not yet matched by dismissProgress; the dialog is dismissed
	 * only when the count drops back to 0.
	 */
	private int mProgressBarShowTimes = 0;
	private static Map<String, Object> mAppCache;
	private HiCDMAProgressBarView mProgressDialog;
	/**
	 * A single list is reused by getParameter, which clears it on every call, so earlier contents
	 * are lost.
	 */
	private List<Parameter> mParameters;
	private AlertDialog.Builder mCommonBuilder;
	protected CommonCallBack mCommonCallBack;
	// 等待解锁的控件队列
	private List<View> mLockWidgetQueue;
	protected Activity mContext;

	// ///service对象
	protected Adservice mAdservice;
	protected AuctinService mAuctinService;
	protected BackShellService mBackShellService;
	protected DateService mDateService;
	protected FileUploadService mFileUploadService;
	protected GoodsService mGoodsService;
	protected NotifService mNotifService;
	protected PerpaidService mPerpaidService;
	protected SerachGoodsService mSerachGoodsService;
	protected ShopService mShopService;
	protected SimcardService mSimcardService;
	protected TradingService mTradingService;
	protected TuanService mTuanService;
	protected UserService mUserService;
	protected ShoppingCartService mShoppingCartService;
	protected ValidateCodeService mValidateCodeService;
	protected ActivityService mActivityService;
	protected ClientContext mClientContext;
	// ///

	private Handler mInnerHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			unLockWidget();
			return false;
		}
	});

	public AppHelper(Activity currentActivity) {
		this.mContext = currentActivity;
		this.mParameters = new ArrayList<Parameter>();
		this.mThreadManager = ThreadManager.getInstance();
		this.mCommonCallBack = new CommonCallBack();

		// ///初始化service对象
		this.mAdservice = new Adservice();
		this.mAuctinService = new AuctinService();
		this.mBackShellService = new BackShellService();
		this.mDateService = new DateService();
		this.mFileUploadService = new FileUploadService();
		this.mGoodsService = new GoodsService();
		this.mNotifService = new NotifService();
		this.mPerpaidService = new PerpaidService();
		this.mSerachGoodsService = new SerachGoodsService();
		this.mShopService = new ShopService();
		this.mSimcardService = new SimcardService();
		this.mTradingService = new TradingService();
		this.mTuanService = new TuanService();
		this.mUserService = new UserService();
		this.mShoppingCartService = new ShoppingCartService(mContext);
		this.mValidateCodeService = new ValidateCodeService();
		mActivityService = new ActivityService();
		// ///
		this.mClientContext = ClientController.getController().getContext();

		AppHelper.mAppCache = mClientContext.getCompont();
		this.mLockWidgetQueue = new ArrayList<View>();
	}

	/**
	 * Null maps to NETWORK, and a List is judged by its first element. An empty String is FAILD
	 * and any other String is OK; other objects go to validateOriBean.
	 */
	protected int validateOriData(Object obj) {
		if (obj == null) {
			return VALIDATE_RESULT_NETWORK;
		} else if (obj instanceof List<?>) {
			return validateOriList((List<?>) obj);
		} else if (obj instanceof String) {
			return obj==null || obj.toString().equals("") ? VALIDATE_RESULT_FAILD : VALIDATE_RESULT_OK;
		}else {
			return validateOriBean(obj);
		}
	}

	/**
	 * An empty list is EMPTY; otherwise only element 0 is inspected. For example, a list of three
	 * beans is OK when the first one's getCode returns null.
	 */
	private int validateOriList(List<?> list) {
		return list.size() == 0 ? VALIDATE_RESULT_EMPTY
				: validateOriBean(list.get(0));
	}

	/**
	 * It calls a public no-arg getCode by reflection. A null result gives OK and any non-null
	 * result gives EMPTY; a missing method or a reflection failure prints the stack trace and
	 * leaves FAILD.
	 */
	private int validateOriBean(Object obj) {
		int count = VALIDATE_RESULT_FAILD;
		Class<? extends Object> myClass = obj.getClass();
		try {
			Method method = myClass.getMethod("getCode");
			Object result = method.invoke(obj);
			count = result == null ? VALIDATE_RESULT_OK : VALIDATE_RESULT_EMPTY;
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}

		return count;
	}

	/**
	 * The show count is kept per helper, so nested calls on this helper must each be paired with
	 * dismissProgress before the dialog closes.
	 */
	protected void showProgress() {
		// The dialog is built once per show cycle. Showing is skipped when isActivityRunning is
		// false, but the count still rises.
		if (mProgressDialog == null) {
			mProgressDialog = new HiCDMAProgressBarView(mContext);
			if (isActivityRunning()) {
				mProgressDialog.show();
			}
		}if (mProgressDialog != null && isActivityRunning()) {
			mProgressDialog.show();
		}
		mProgressBarShowTimes++;
	}

	/**
	 * The count never goes below 0, so extra calls are harmless. The dialog is dropped only when
	 * the count reaches 0, and the next showProgress builds a new one.
	 */
	public void dismissProgress() {
		if (mProgressBarShowTimes > 0) {
			mProgressBarShowTimes--;
		}
		if (mProgressDialog != null && mProgressBarShowTimes == 0) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}

	public Object putCache(String key, Object value) {
		return mAppCache.put(key, value);
	}

	public Object getCache(String key) {
		return mAppCache.get(key);
	}

	public Object removeCache(String key) {
		return mAppCache.remove(key);
	}

	public void clearCache() {
		mAppCache.clear();
	}

	/**
	 * Each entry is copied into the shared cache, overwriting existing keys.
	 */
	public void putAllCache(Map<String, Object> map) {
		Object obj;
		for (String key : map.keySet()) {
			obj = map.get(key);
			mAppCache.put(key, obj);
		}
	}

	/**
	 * 当有参数需要传递时，必须先验证上个页面传递过来上参数是否完整
	 */
	public boolean validateInitializeData(String splitAry) {
		return validateInitializeData(splitAry, mAppCache);
	}

	protected boolean validateInitializeData(String splitAry,
			Map<String, Object> map) {

		// Keys are split on commas without trimming, so "a, b" looks up " b". The first key whose
		// value is null or missing is logged and makes the method return false.
		String[] ary = splitAry.split(",");
		boolean z;
		for (int i = 0; i < ary.length; i++) {
			if (map.get(ary[i]) == null) {
				Log.e("robin", "AppHelper 305:缺少参数" + ary[i] + "," + ary[i]
						+ "=null");
				z = false;
				return z;
			}
		}
		return true;
	}

	/**
	 * 显示必要数据缺失的警告窗口
	 */
	public void dataLostWarn(final boolean isBack2LastPage) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("警告");
		builder.setMessage("必要数据不完整，无法执行操作");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (isBack2LastPage) {
					mContext.finish();
				}
			}
		});
		builder.setCancelable(false);
		builder.create().show();
	}

	protected abstract boolean validateRequireData();

	/**
	 * The same list is cleared and returned each time, so a caller must finish with one set of
	 * parameters before asking again.
	 */
	protected List<Parameter> getParameter() {
		mParameters.clear();
		return mParameters;
	}

	/**
	 * 过滤一些网络返回状态以及数据处理
	 * 
	 * @param validateResult
	 * @param target
	 * @param data
	 * @param handler
	 */
	protected synchronized void handleResponse(int validateResult, int target,
			Object data, Handler handler) {
		// arg1 carries the caller's target so one handler can tell requests apart. data is
		// attached only for OK, so NETWORK, EMPTY and failures arrive with a null obj.
		Message msg = new Message();
		msg.arg1 = target;
		switch (validateResult) {
		case VALIDATE_RESULT_OK:
			msg.what = 1;
			msg.obj = data;
			break;
		case VALIDATE_RESULT_NETWORK:
			msg.what = 2;
			break;
		case VALIDATE_RESULT_EMPTY:
			msg.what = 3;
			break;
		default:
			msg.what = 4;
			break;
		}
		handler.sendMessage(msg);
	}

	/**
	 * 获取user登录信息
	 */
	public UserLoginResponseBody getUserBody() {
		// The cached current user is read first, but it is returned only if AlertUi.checkLogin
		// succeeds; otherwise the method returns null.
		UserLoginResponseBody mUserResult = (UserLoginResponseBody) mClientContext
				.getOverallcache("currentUser");
		if (!AlertUi.checkLogin(mContext)) {
			return null;
		} else {
			return mUserResult;
		}
	}

	/**
	 * 显示带单选按钮列表
	 * 
	 * @param title
	 *            标题
	 * @param items
	 *            列表项
	 * @param checkedItem
	 *            默认选中的项
	 * @param clickListener
	 *            点击事件
	 */
	public void singleChoiceItems(String title, String[] items,
			int checkedItem, boolean cancelable,
			DialogInterface.OnClickListener clickListener) {
		// The builder is kept in a field and replaced on every call; cancelable is applied to the
		// created dialog.
		mCommonBuilder = new AlertDialog.Builder(mContext);
		mCommonBuilder.setTitle(title);
		mCommonBuilder.setSingleChoiceItems(items, checkedItem, clickListener);
		Dialog dialog = mCommonBuilder.create();
		dialog.setCancelable(cancelable);
		dialog.show();
	}

	public void toastShort(String msg) {
		Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
	}

	public void toastLong(String msg) {
		Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
	}

	/**
	 * This network-exception callback ignores every flag it receives.
	 */
	private class CommonCallBack implements APIService.NetExceptionCallBack {

		@Override
		public void netExceptionCallback(int flag) {
		}

	}

	/**
	 * 锁定控件，防止重复点击；锁定时间默认为1.5秒
	 * 
	 */
	public void lockWidget(View widget) {
		lockWidget(widget, 1500);
	}

	/**
	 * 锁定控件，防止重复点击；锁定时间默认为1.5秒
	 * 
	 */
	public void lockWidget(int resId) {
		lockWidget(mContext.findViewById(resId));
	}

	/**
	 * 锁定btn控件，防止重复点击；锁定时间为millisecond毫秒
	 * 
	 * @param millisecond
	 *            锁定时间，单位为毫秒
	 */
	public void lockWidget(View widget, int millisecond) {
		// The view stays unclickable until the delay ends and is queued so the unlock message can
		// find it; lockWidget(v) uses 1500 ms.
		widget.setClickable(false);
		mLockWidgetQueue.add(widget);
		Runnable run = new Runnable() {

			@Override
			public void run() {
				try {
					// It sleeps on a pool thread, then posts through mInnerHandler so
					// setClickable(true) runs on that handler's thread. If the thread is
					// interrupted, no message is sent and the view stays locked and queued.
					Thread.sleep(millisecond);
					handleResponse(VALIDATE_RESULT_OK, 0, null, mInnerHandler);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		};
		mThreadManager.execute(run);
	}

	public synchronized void unLockWidget() {
		// It re-enables the head of the queue, so views come back in the order they were locked,
		// one per message.
		mLockWidgetQueue.get(0).setClickable(true);
		mLockWidgetQueue.remove(0);
	}
	// 判断当前页面Activity是否在运行
	public boolean isActivityRunning() {
		// Delegates to NetExceptionUtils.canShowDialog; showProgress skips showing the dialog when
		// this returns false.
		return NetExceptionUtils.canShowDialog(mContext);
	}

}
