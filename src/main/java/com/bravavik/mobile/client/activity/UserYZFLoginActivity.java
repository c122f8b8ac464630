/*
 * On entry, decides whether this login screen is needed, using a flag stored under
 * currentUserYzfKey and whether the current user is the guest (user id "8067"). A flag of "1" goes
 * straight to ClassificationNewForHomeActivity and finishes this screen. A flag of "2", or no
 * flag, combined with a non-guest user starts UserYZFLoginTask with that user's name. Otherwise
 * the account and password form stays on screen, and its buttons are handled by separate listener
 * classes. logout restores the guest user and clears the stored user data.
 */
package com.bravavik.mobile.client.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;

import com.bravavik.mobile.client.database.ShoppingCartService;
import com.bravavik.mobile.client.domain.UserLoginResponseBody;
import com.bravavik.mobile.client.http.Parameter;
import com.bravavik.mobile.client.net.service.UserService;
import com.bravavik.mobile.client.service.ClientController;
import com.bravavik.mobile.client.service.ClientContext;
import com.bravavik.mobile.client.utils.ShopCartUtil;
import com.bravavik.mobile.client.view.HiCDMAProgressBarView;

import java.util.ArrayList;
import java.util.List;

public class UserYZFLoginActivity extends MenuActivity {
	
	private Button loginButton;
	private Button cancelButton;
	ClientController serviceManager;
	
	String passwordText;
	
	String accountName;
	
	ClientContext userCache;
	UserLoginResponseBody loginUser;
	
	UserService loginService;
	
	HiCDMAProgressBarView progressBar;
	
	EditText passwordInput,accountInput;
	
	/**
	 * Passed unchanged to UserYZFLoginTask; created empty in onCreate.
	 */
	private List<Parameter> loginTasks;
	
	UserLoginResponseBody guestUser;
	
	/**
	 * Key under which the overall cache holds the flag that onCreate compares with the strings "1"
	 * and "2".
	 */
	public static String currentUserYzfKey = "currentUser_is_YZF";
	
	/**
	 * Created during construction; Handler(Callback) binds to the Looper of the constructing
	 * thread, and messages go to LoginHandlerCallback.
	 */
	Handler loginHandler = new Handler(new LoginHandlerCallback(this));
	

	// 判断当前用户是否已登录（非游客），游客的userId为8067
	private boolean isLoggedIn(Context context, String userId)
	{
		
		// Overwrites userCache as a side effect. A missing cached user is treated as a guest built
		// locally, and that guest is not stored.
		userCache = ClientController.getController().getContext();
		UserLoginResponseBody currentUser = (UserLoginResponseBody) ClientController.getController().getContext().getOverallcache("currentUser");

		/**
		 * 如果当前登录用户为空，则按游客身份处理
		 */
		if (currentUser == null) {
			currentUser = new UserLoginResponseBody();
			currentUser.setUserId("8067");
			currentUser.setUserName("nimingyonghu");
		}

		// Returns false when the current user's id equals userId, after building a dialog with
		// LoginDialogConfirmListener and LoginDialogCancelListener; any other id returns true.
		// Callers pass "8067", so true means a non-guest user.
		if (currentUser.getUserId().equals(userId)) {// 判断当前登录用户是否是匿名用户(待登录)
			AlertDialog.Builder builder = new AlertDialog.Builder(context);

			builder.setTitle("");
			builder.setMessage("还未登录，是否现在登录？");

			builder.setPositiveButton("", new LoginDialogConfirmListener(this, context));

			builder.setNegativeButton("", new LoginDialogCancelListener(this));

			return false;

		}

		return true;
	}
	
	static void startLoginThread(UserYZFLoginActivity activity) {
		// Runs LoginRunnable on a new plain thread, off the UI thread.
		new Thread(new LoginRunnable(activity)).start();
	}
	
	static void showProgress(UserYZFLoginActivity activity) {
		activity.progressBar = new HiCDMAProgressBarView(activity);
		activity.progressBar.show();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yzf_login_layout);
		
		loginTasks = new ArrayList<Parameter>();
		loginService = new UserService();
		serviceManager = ClientController.getController();
		userCache = serviceManager.getContext();
		accountInput = (EditText) findViewById(R.id.userYZFLogin_account);
		passwordInput = (EditText) findViewById(R.id.userYZFLogin_password);
		loginButton = (Button) findViewById(R.id.userYZFLogin_button_login);
		cancelButton = (Button) findViewById(R.id.button_cancel);
		
		loginButton.setOnClickListener(new LoginButtonClickListener(this));
		
		cancelButton.setOnClickListener(new CancelButtonClickListener(this));
		
		//若相应本地标识不为空,则无需进入该Activity
		serviceManager.getContext();
		// The flag is read again for each comparison rather than stored once. Its toString is
		// compared with "1" and "2", and any other value leaves the form shown.
		if(ClientController.getController().getContext().getOverallcache(currentUserYzfKey,(Context) UserYZFLoginActivity.this)!=null)
		{
			
			serviceManager.getContext();
			String yzfFlag = ClientController.getController().getContext().getOverallcache(currentUserYzfKey, (Context) UserYZFLoginActivity.this).toString();
			System.out.println("lalallallal..>>>"+yzfFlag);
			
			serviceManager.getContext();
			if("1".equals(ClientController.getController().getContext().getOverallcache(currentUserYzfKey, (Context) UserYZFLoginActivity.this).toString()))
			{
				
				//直接启动指定Activity
				startActivity(new Intent(UserYZFLoginActivity.this,
						ClassificationNewForHomeActivity.class));

				// finish removes this screen from the back stack.
				finish();
				
			
			}else
			{
				serviceManager.getContext();
				if ("2".equals(ClientController.getController().getContext().getOverallcache(currentUserYzfKey, (Context) UserYZFLoginActivity.this).toString())
						&& isLoggedIn(UserYZFLoginActivity.this, "8067")) {
					serviceManager.getContext();
					UserLoginResponseBody currentUser = (UserLoginResponseBody) ClientController.getController().getContext().getOverallcache("currentUser");

					// isLoggedIn returned true only if the cached user existed and was not the
					// guest, so currentUser is non-null here.
					new UserYZFLoginTask(UserYZFLoginActivity.this).execute(currentUser.getUserName(), loginTasks,UserYZFLoginActivity.this);
				}
			}
		
		}else if (isLoggedIn(UserYZFLoginActivity.this, "8067")) {
			serviceManager.getContext();
			UserLoginResponseBody currentUser =
					(UserLoginResponseBody) ClientController.getController().getContext().getOverallcache("currentUser");
			
			new UserYZFLoginTask(UserYZFLoginActivity.this).execute(currentUser.getUserName(), loginTasks,UserYZFLoginActivity.this);
		}
	}
	
	/**
	 * 退出登录时 重置数据
	 */
	public final void logout() {
		// Resets the stored cart count to "0" and installs a fresh guest user (id "8067") in the
		// overall cache. It then recounts the cart for the guest name and wipes the "currentUser"
		// preferences file; commit writes synchronously.
		ClientController.getController().getContext().setShopCardbValue("carnum", "0", this);
		UserLoginResponseBody guest = new UserLoginResponseBody();
		guest.setUserId("8067");
		guest.setUserName("nimingyonghu");
		serviceManager.getContext();
		ClientController.getController().getContext().getOverallcache().put("currentUser", guest);
		ShopCartUtil.refreshCartCount(new ShoppingCartService(this),
				guest.getUserName());
		getSharedPreferences("currentUser",
				Context.MODE_PRIVATE).edit().clear().commit();

	}
	
}
