/*
 * Shows a user-center screen. Each time the activity starts, it shows a loading dialog and reads
 * the current user from the shared cache. With no user it asks the user to log in; otherwise it
 * loads the user's profile in GetUserInfo. That task puts the profile into the shared cache under
 * WODETIANYI and then posts to the handler, which reads it back from the cache to fill the name,
 * level and points fields. The network is used only when no profile is cached. A fixed seven-entry
 * menu list opens other activities by tapped position.
 */
package com.bravavik.mobile.client.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bravavik.mobile.client.domain.UserLoginResponseBody;
import com.bravavik.mobile.client.domain.UserUserInfo;
import com.bravavik.mobile.client.http.Parameter;
import com.bravavik.mobile.client.net.service.APIService;
import com.bravavik.mobile.client.net.service.UserService;
import com.bravavik.mobile.client.service.ClientContext;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人天翼
 */
public class MytyActivity extends MenuActivity {

	/**
	 * Cache key for the user profile; once a profile is stored here, later starts skip the network
	 * call.
	 */
	public static final String WODETIANYI = "mytianyi";

	private ListView list;
	private TextView userName;
	private TextView userClass;
	private TextView userScore;
	/**
	 * Shared by all list rows and reassigned on each getView call.
	 */
	private Holder holder;
	private ClientContext clientContext;
	private UserService service;
	private UserLoginResponseBody user;
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myty);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// onStart runs every time the activity becomes visible, for example on return from a
		// sub-screen. The dialog, view lookups, user check and list adapter are all redone each
		// time.
		selectfun(4);
		init();
		adapterlist();
	}

	/**
	 * list 适配器
	 */
	private void adapterlist() {
		ArrayList<String> listitem = new ArrayList<String>();
		// Seven labels split on commas; their order has to match the switch cases below. The
		// seventh label, at position 6, opens My_backshell.
		String[] fun_txt = "我的订单,我的竞拍,我的秒杀,我的号卡订单,我的团购,我的收藏,我的定制券".split(",");
		for (String string : fun_txt) {
			listitem.add(string);
		}
		// The resource id 0 goes to the base class, but getView inflates its own layout, so the
		// base class never uses it.
		AdapterList adapter = new AdapterList(this, 0, listitem);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// Each case opens the screen named by the label at that position.
				switch (position) {
				case 0:// 我的订单			
					Intent it0 = new Intent(MytyActivity.this, Myty_orderActivity.class);
					startActivity(it0);
					break;
				case 1:// 我的竞拍
					Intent it1 = new Intent(MytyActivity.this, Myty_buctionActivity.class);
					startActivity(it1);
					break;
				case 2:// 我的秒杀
					Intent it2 = new Intent(MytyActivity.this, Myty_superkillActivity.class);
					startActivity(it2);
					break;
				case 3:// 我的号卡订单
					startActivity(new Intent(MytyActivity.this,
							My_SimcardOrders.class));
					break;
				case 4:// 我的团购
					startActivity(new Intent(MytyActivity.this,
							My_Tuans.class));
					break;
				case 5:// 我的收藏
					startActivity(new Intent(MytyActivity.this, My_FavoryGoods.class));
					break;
				case 6:// 我的背壳
					startActivity(new Intent(MytyActivity.this,
							My_backshell.class));
					break;
				default:
					break;
				}
			}
		});
	}

	/**
	 * 适配器
	 */
	private class AdapterList extends ArrayAdapter {
		private List<String> all;
		private Context context;

		public AdapterList(Context context, int textViewResourceId,
				List<String> objects) {
			super(context, textViewResourceId, objects);
			this.all = objects;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// Calls the enclosing activity's getSystemService, since the adapter's own context
				// field is not set.
				convertView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.myty_listview, null);
				holder = new Holder();
				holder.txt = (TextView) convertView
						.findViewById(R.id.myty_list_bar_txt);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			// Both branches set the same text; only the background differs, with position 0
			// getting list_odd_row.
			if (position % 2 == 0) {
				convertView.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.list_odd_row));
				holder.txt.setText(all.get(position));
			} else {
				convertView.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.list_even_row));
				holder.txt.setText(all.get(position));
			}
			return convertView;
		}
	}

	// 适配器手柄
	private final class Holder {
		public TextView txt;
	}

	/**
	 * 初始化
	 */
	private void init() {
		// This dialog is cancelable, unlike the one in My_backshell. It is dismissed by the
		// handler, by the network callback on error, or at once when no user is cached.
		progressDialog = ProgressDialog.show(this, null, "数据加载中...", true);
		progressDialog.setCancelable(true);
		clientContext = contorller.getContext();
		service = new UserService();
		// These lookups need the layout set by setContentView in onCreate, which runs before
		// onStart.
		list = (ListView) findViewById(R.id.myty_usercenter_middle);
		userName = (TextView) findViewById(R.id.myty_usercenter_username);
		userClass = (TextView) findViewById(R.id.myty_usercenter_class);
		userScore = (TextView) findViewById(R.id.myty_usercenter_score);
		user = (UserLoginResponseBody) clientContext
				.getOverallcache("currentUser");
		// With no cached user, the dialog is closed and the login prompt shown, and no fetch
		// starts.
		if (user == null) {
			progressDialog.dismiss();
			outTimeLogin();
		} else {
			new GetUserInfo().execute();
		}
	}

	/**
	 * 超时登录 向其他页面跳转
	 */
	private void outTimeLogin() {
		// The positive button opens the login screen. The negative button finishes this activity
		// and closes the screen.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage("登录超时，请重新登录？");
		builder.setPositiveButton("登录",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// Stores a marker in the shared cache before opening the login screen via
						// the "bravavik.login" action.
						clientContext.putOverallcache(
								"Activity_when_no_login",
								"zhe_de_zhi");
						Intent it1 = new Intent("bravavik.login");
						startActivity(it1);
					}
				});
		builder.setNegativeButton("取消",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						finish();
					}
				});
		builder.create().show();
	}

	/**
	 * 获取用户信息
	 */
	private class GetUserInfo extends AsyncTask<String, Void, String> {

		final String userId = user.getUserId();

		@Override
		protected String doInBackground(String... arg0) {
			String userId = user.getUserId();
			// The cached profile is checked first; the service is called only when none is cached,
			// and its result is written back under the same key.
			UserUserInfo userInfo = (UserUserInfo) clientContext
					.getOverallcache(WODETIANYI);

			if (null == userInfo) {
				List<Parameter> parameters = new ArrayList<Parameter>();
				userInfo = service.getUserInfo(
						userId,
						parameters,
						MytyActivity.this,
						new APIService.NetExceptionCallBack() {
							public void netExceptionCallback(int flag) {
								// On a network error the dialog is closed, and flag 1 starts a
								// fresh GetUserInfo.
								if (progressDialog != null
										&& progressDialog.isShowing())
									progressDialog.dismiss();
								if (flag == 1)
									new GetUserInfo().execute();
							}
						});
				clientContext.putOverallcache(WODETIANYI, userInfo);
			}
			// The profile travels through the shared cache, not through this return value.
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			// Runs on the UI thread; the handler ignores the message's what value, so any message
			// triggers the refresh.
			handler.sendEmptyMessage(1);
		}
	}

	/**
	 * Created during field initialization with no Looper argument, so it binds to the looper of
	 * the thread that constructs the activity.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			progressDialog.dismiss();
			UserUserInfo u = (UserUserInfo) clientContext
					.getOverallcache(WODETIANYI);
			// If no profile is cached, for example after a failed fetch, the three fields keep
			// their earlier text.
			if (u != null) {
				userName.setText(u.getAccount());
				userClass.setText(u.getLevelName());
				userScore.setText(u.getPoint());
			}
		}
	};
}
