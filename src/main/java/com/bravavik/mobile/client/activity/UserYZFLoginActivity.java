package com.bravavik.mobile.client.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;

import com.bravavik.mobile.client.api.request.GoodsRequest;
import com.bravavik.mobile.client.domain.UserLoginResponseBody;
import com.bravavik.mobile.client.model.GoodsEntry;
import com.bravavik.mobile.client.service.ServiceLocator;
import com.bravavik.mobile.client.service.SessionStore;
import com.bravavik.mobile.client.storage.LocalStore;
import com.bravavik.mobile.client.utils.UserBindingUtils;
import com.bravavik.mobile.client.view.HiCDMAProgressBarView;

import java.util.ArrayList;
import java.util.List;

public class UserYZFLoginActivity extends MenuActivity {
	
	private Button loginButton;
	private Button cancelButton;
	ServiceLocator serviceManager;
	
	String passwordText;
	
	String accountName;
	
	SessionStore userCache;
	UserLoginResponseBody loginUser;
	
	GoodsRequest loginService;
	
	HiCDMAProgressBarView progressBar;
	
	EditText passwordInput,accountInput;
	
	private List<GoodsEntry> loginTasks;
	
	UserLoginResponseBody guestUser;
	
	public static String currentUserYzfKey = "currentUser_is_YZF";
	
	Handler loginHandler = new Handler(new LoginHandlerCallback(this));
	

	// 判断当前用户是否已登录（非游客），游客的userId为8067
	private boolean isLoggedIn(Context context, String userId)
	{
		
		userCache = ServiceLocator.getInstance().getSessionStore();
		UserLoginResponseBody currentUser = (UserLoginResponseBody) SessionStore.get("currentUser");

		/**
		 * 如果当前登录用户为空，则按游客身份处理
		 */
		if (currentUser == null) {
			currentUser = new UserLoginResponseBody();
			currentUser.setUserId("8067");
			currentUser.setUserName("nimingyonghu");
		}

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
		
		loginTasks = new ArrayList<GoodsEntry>();
		loginService = new GoodsRequest();
		serviceManager = ServiceLocator.getInstance();
		userCache = serviceManager.getSessionStore();
		accountInput = (EditText) findViewById(R.id.userYZFLogin_account);
		passwordInput = (EditText) findViewById(R.id.userYZFLogin_password);
		loginButton = (Button) findViewById(R.id.userYZFLogin_button_login);
		cancelButton = (Button) findViewById(R.id.button_cancel);
		
		loginButton.setOnClickListener(new LoginButtonClickListener(this));
		
		cancelButton.setOnClickListener(new CancelButtonClickListener(this));
		
		//若相应本地标识不为空,则无需进入该Activity
		serviceManager.getSessionStore();
		if(SessionStore.read(currentUserYzfKey,(Context) UserYZFLoginActivity.this)!=null)
		{
			
			serviceManager.getSessionStore();
			String yzfFlag = SessionStore.read(currentUserYzfKey, (Context) UserYZFLoginActivity.this).toString();
			System.out.println("lalallallal..>>>"+yzfFlag);
			
			serviceManager.getSessionStore();
			if("1".equals(SessionStore.read(currentUserYzfKey, (Context) UserYZFLoginActivity.this).toString()))
			{
				
				//直接启动指定Activity
				startActivity(new Intent(UserYZFLoginActivity.this,
						ClassificationNewForHomeActivity.class));

				finish();
				
			
			}else
			{
				serviceManager.getSessionStore();
				if ("2".equals(SessionStore.read(currentUserYzfKey, (Context) UserYZFLoginActivity.this).toString())
						&& isLoggedIn(UserYZFLoginActivity.this, "8067")) {
					serviceManager.getSessionStore();
					UserLoginResponseBody currentUser = (UserLoginResponseBody) SessionStore.get("currentUser");

					new UserYZFLoginTask(UserYZFLoginActivity.this).execute(currentUser.getUserName(), loginTasks,UserYZFLoginActivity.this);
				}
			}
		
		}else if (isLoggedIn(UserYZFLoginActivity.this, "8067")) {
			serviceManager.getSessionStore();
			UserLoginResponseBody currentUser =
					(UserLoginResponseBody) SessionStore.get("currentUser");
			
			new UserYZFLoginTask(UserYZFLoginActivity.this).execute(currentUser.getUserName(), loginTasks,UserYZFLoginActivity.this);
		}
	}
	
	/**
	 * 退出登录时 重置数据
	 */
	public final void logout() {
		ServiceLocator.from(this).getCounter().setCount(0);
		UserLoginResponseBody guest = new UserLoginResponseBody();
		guest.setUserId("8067");
		guest.setUserName("nimingyonghu");
		serviceManager.getSessionStore();
		SessionStore.getCache().put("currentUser", guest);
		UserBindingUtils.bind(new LocalStore(this),
				guest.getUserName());
		getSharedPreferences("currentUser",
				Context.MODE_PRIVATE).edit().clear().commit();

	}
	
}
