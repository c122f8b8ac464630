/*
 * Shows a recharge promotion screen with three parts: a rotating five-row list of recharge ranking
 * entries, a skinnable header, button and middle background, and a button that leads either to
 * recharging or to login. onCreate binds the views and starts GetRechargeRankTask to fetch the
 * ranking. It also starts GetBackgroundSkinAsy to fetch the skin images and rule text, then wires
 * the button. When a non-empty ranking arrives it is kept in datas, and a Handler loop swaps in a
 * new five-row window every five seconds. The shared index counter lets each window continue where
 * the last one ended, and onDestroy removes the pending loop messages.
 */
package com.bravavik.mobile.client.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bravavik.mobile.client.domain.RechargeRankInfo;
import com.bravavik.mobile.client.domain.UserLoginResponseBody;
import com.bravavik.mobile.client.net.service.APIService;
import com.bravavik.mobile.client.net.service.ActivityService;
import com.bravavik.mobile.client.net.service.PerpaidService;
import com.bravavik.mobile.client.utils.DialogUtil;
import com.bravavik.mobile.client.view.HiCDMAProgressBarView;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *活动充值界面
 */
public class ActivityForRecharge extends MenuActivity {
	private ListView showRechargeListview;
	/**
	 * Full ranking returned by the server; it is set only when non-empty, and it is read both by
	 * the handler to build windows and by the adapter to number rows.
	 */
	private List<RechargeRankInfo> datas;
	/**
	 * Current five-entry window shown in the list; it is rebuilt on each handler message.
	 */
	private List<RechargeRankInfo> subDatas;
	PerpaidService ps;
	private RechargeAdapter adapter;
	private HiCDMAProgressBarView mProgressDialog;
	private Button nowRechargeBtn;

	private ImageView rechargeBackground;
	private View rechargeMidBackground;
	private TextView textRule;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_for_recharge);
		super.menuFun();
		initView();
		initData();
		initListener();
		// The activity id string is passed straight to the skin request; the skin task runs
		// independently of the ranking task.
		new GetBackgroundSkinAsy().execute("202230");
	}

	private void initView() {
		// 充值TITLE背景
		rechargeBackground = (ImageView) findViewById(R.id.recharge_title_background);
		// 充值固定背景
		rechargeMidBackground = findViewById(R.id.recharge_mid_background);

		// 充值按钮
		nowRechargeBtn = (Button) findViewById(R.id.now_recharge_btn);
		// 充值Listview
		showRechargeListview = (ListView) findViewById(R.id.show_recharge_listview);
		// 充值规则 textview

		textRule = (TextView) findViewById(R.id.recharge_text_rule);
	}

	private void initData() {
		
		ps = new PerpaidService();
		GetRechargeRankTask task = new GetRechargeRankTask();
		task.execute();
	}

	private void initListener() {
		initNowRechargeListener();
	}

	private void initNowRechargeListener() {
		nowRechargeBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// The cached current user decides the path: a cached user whose id is not "8067"
				// goes to RechargeMainActivity, while a missing user or that id gets the prompt
				// dialog.
				UserLoginResponseBody loginResponseBody = (UserLoginResponseBody)contorller.getContext().getOverallcache("currentUser");
				
				if(loginResponseBody!=null){
					if ("8067".equals(loginResponseBody.getUserId())) {
						DialogUtil.createDialog6(ActivityForRecharge.this, new DialogListener()).show();
					} else {
						Intent it = new Intent(ActivityForRecharge.this, RechargeMainActivity.class);
						startActivity(it);
					}
				}
				else {
					DialogUtil.createDialog6(ActivityForRecharge.this, new DialogListener()).show();
				}
			}
		});
	}
	
	/**
	 * Handles the prompt dialog: only the positive button acts, recording a cache flag and opening
	 * the login screen through the "bravavik.login" action; other buttons fall through.
	 */
	private class DialogListener implements DialogInterface.OnClickListener {

		@Override
		public void onClick(DialogInterface dialog, int id) {
			switch (id) {
			case DialogInterface.BUTTON_POSITIVE:
				contorller.getContext().putOverallcache("Activity_when_no_login","zhe_de_zhi");
				Intent it1 = new Intent("bravavik.login");
				// SINGLE_TOP reuses a login screen already on top of the task instead of stacking
				// another one.
				it1.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(it1);
				break;
			}
		}
	}

	private LayoutAnimationController LAC = null;
	/**
	 * Position in datas where the next window starts; it only grows and wraps through the modulo
	 * in the handler.
	 */
	int index = 0;
	
	/**
	 * Each message builds the next window of five entries, starting at index and wrapping around
	 * datas, then replaces the adapter and reschedules itself in five seconds, so the list keeps
	 * cycling until onDestroy removes it. Example: with 3 entries and index 0 the window is
	 * 0,1,2,0,1 and index becomes 5; the next window starts at 5 % 3 = 2, giving 2,0,1,2,0. A
	 * ranking with fewer than five entries still fills five rows by repeating entries.
	 */
	Handler mHandler = new Handler(){   
		public void handleMessage(android.os.Message msg) {
			subDatas = new ArrayList<RechargeRankInfo>();
				for (int i = 0; i < 5; i++) {
					RechargeRankInfo rr = datas.get(index % datas.size());
					subDatas.add(rr);
					index++;
				}
				
				
				adapter = new RechargeAdapter(subDatas);
				showRechargeListview.setAdapter(adapter);
				// 条目从左出现
				showRechargeListview.setLayoutAnimation(initLayoutAnim());
				
				mHandler.postDelayed(runTask, 5000);
                                                                 
        } 
    };
    
    /**
     * Bridges postDelayed to the handler: each run sends message 1, which onDestroy also removes.
     */
    Runnable runTask = new Runnable() {
    	public void run() {
    		mHandler.sendEmptyMessage(1);
    	}
    };
    
	private void cyAnim() {
		// The first window appears one second after the data arrives; later windows come every
		// five seconds from the handler.
		mHandler.postDelayed(runTask, 1000);
	}

	/**
	 * Loads the left-in animation once and caches it in LAC for every later adapter swap.
	 */
	private LayoutAnimationController initLayoutAnim() {
		if (LAC == null) {
			Animation itemAnim = AnimationUtils.loadAnimation(this,
					R.anim.left_in);
			LAC = new LayoutAnimationController(itemAnim);
		}
		return LAC;
	}

	/**
	 * Creates the progress view on first use and shows it; later calls reuse the same instance.
	 */
	private void onloading() {
		if (mProgressDialog == null) {
			mProgressDialog = new HiCDMAProgressBarView(this);
			mProgressDialog.show();
		}
		mProgressDialog.show();
	}

	private final class GetRechargeRankTask extends
			AsyncTask<String, Void, List<RechargeRankInfo>> {

		@Override
		protected List<RechargeRankInfo> doInBackground(String... params) {
			List<RechargeRankInfo> userRechargeRankInfo = null;
			try {
				// Exceptions are printed and a null result is returned, which onPostExecute treats
				// like an empty ranking.
				userRechargeRankInfo = ps
						.getUserRechargeRankInfo(ActivityForRecharge.this,
								new APIService.NetExceptionCallBack() {

									@Override
									public void netExceptionCallback(int flag) {
										// On network-exception flag 1 a fresh task is started,
										// retrying the whole fetch with its own progress view and
										// post-processing.
										if (1 == flag) {
											GetRechargeRankTask task = new GetRechargeRankTask();
											task.execute();
										}
									}

								});
			} catch (Exception e) {
				e.printStackTrace();
			}
			return userRechargeRankInfo;
		}

		@Override
		protected void onPreExecute() {
			onloading();
		}

		@Override
		protected void onPostExecute(List<RechargeRankInfo> result) {
			// Only a non-empty result starts the rotation, so the handler never reads a null or
			// empty datas; the progress view is dismissed either way.
			if (null != result && !result.isEmpty()) {
				datas = result;
				cyAnim();
			}
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
			}
		}

	}

	@Override
	protected void onStart() {

		super.onStart();
       
	}

	@Override
	protected void onDestroy() {
		// Both the delayed runnable and any queued message 1 are removed, so the handler stops
		// touching views after destruction.
		mHandler.removeCallbacks(runTask);
		mHandler.removeMessages(1);
		super.onDestroy();
	}

	private class RechargeAdapter extends BaseAdapter {
		List<RechargeRankInfo> items = null;

		private RechargeAdapter(List<RechargeRankInfo> data) {
			items = data;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(ActivityForRecharge.this)
						.inflate(R.layout.activity_for_recharge_list_item, null);

				holder.rank = (TextView) convertView.findViewById(R.id.rank);
				holder.name = (TextView) convertView
						.findViewById(R.id.user_name);
				holder.time = (TextView) convertView
						.findViewById(R.id.recharge_time);
				holder.num = (TextView) convertView
						.findViewById(R.id.recharge_num);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			RechargeRankInfo bean = items.get(position);

			if (null != bean) {
				// The row number is the entry's position in the full ranking plus one, not its
				// position in the window, so repeated entries keep their rank.
				holder.name.setText((datas.indexOf(bean) +1 ) + "、"
						+ bean.getACCOUNT());
				// Turns an order date of the form YYYY-MM-DD hh:mm:ss into YYYY年MM月DD日: the first
				// two hyphens become 年 and 月, the first space becomes 日, and everything after 日 is
				// cut off.
				String time = bean.getORDERDATE();
	                       time = time.replaceFirst("-", "年");
				time = time.replaceFirst("-", "月");
				time = time.replaceFirst(" ", "日");   // 2014-07-10 17:03:20.0
				time = time.substring(0, time.indexOf("日")+1);

				holder.time.setText("   " + time + "   ");
				holder.num.setText("充值" + bean.getNUMS() + "次");
			}

			return convertView;
		}

		class ViewHolder {
			TextView rank;
			TextView name;
			TextView time;
			TextView num;
		}
	}

	/**
	 * 异步获取背景皮肤图片相关资源
	 */
	private class GetBackgroundSkinAsy extends AsyncTask<String, String, HashMap<String, Object>> {

		@Override
		protected HashMap<String, Object> doInBackground(String... params) {
			// params[0] is the activity id passed in onCreate.
			String actid = params[0];
			ActivityService activityService = new ActivityService();
			HashMap<String, String> urls = activityService.getRechargeSkin(actid, ActivityForRecharge.this,
					new APIService.NetExceptionCallBack() {
						@Override
						public void netExceptionCallback(int flag) {
						}
					});
			// Stays null unless all three image URLs are present, in which case onPostExecute only
			// logs and the default look remains.
			HashMap<String, Object> contents = null;
			// The three image URLs are required; ruletext may be absent.
			if (urls.get("titlePic") != null && urls.get("btnPic") != null && urls.get("midPic") != null) {
				contents = new HashMap<String, Object>();
				contents.put("titlePic", getImageBitmap(urls.get("titlePic")));
				contents.put("btnPic", getImageBitmap(urls.get("btnPic")));
				contents.put("midPic", getImageBitmap(urls.get("midPic")));
				String ruletext = urls.get("ruletext");
				if (ruletext != null) {
					// Replaces each literal three-character sequence //n with n before the text is
					// shown.
					ruletext = ruletext.replace("//n", "n");
				}
				contents.put("ruletext", ruletext);
			}
			return contents;
		}

		@SuppressWarnings("deprecation")
		@Override
		protected void onPostExecute(HashMap<String, Object> result) {
			super.onPostExecute(result);
			if (result != null) {
				// Applies the downloaded title image, the button background and the middle
				// background, then the rule text, which may be null.
				rechargeBackground.setImageBitmap((Bitmap) result.get("titlePic"));
				nowRechargeBtn.setBackgroundDrawable(new BitmapDrawable((Bitmap) result.get("btnPic")));
				rechargeMidBackground.setBackgroundDrawable(new BitmapDrawable((Bitmap) result.get("midPic")));
				textRule.setText((String) result.get("ruletext"));
			} else {
				Log.i("info", "没有 拿到背景图片");
			}
		}

		private Bitmap getImageBitmap(String picUrl) {
			Bitmap bitmap = null;
			try {
				// Downloads through the inherited mImageCacheManager; a malformed URL yields a
				// null bitmap.
				bitmap = mImageCacheManager.downlaodImage(new URL(picUrl));
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
			return bitmap;
		}
	}
	
	
	
}
