/*
 * Runs a presell screen for three phone models, each sold in several capacity tiers and three
 * purchase modes. onCreate starts Iphone5info, which fetches the product rows and the server's
 * open-for-sale flags in the background. Its onPostExecute stores the rows, binds the views
 * through init() and picks the starting model tab from the "searchId" extra. The tab and tier
 * clicks write the static selection fields, then call judge(), which matches them against
 * iphoneList to set MyIphone and the price label. Each buy button checks the cached login, then a
 * server check in an AsyncTask decides whether the checkout page, the contract page or the
 * gift-pack popup opens.
 */
package com.bravavik.mobile.client.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.iresearch.mapptracker.IRMonitor;

import com.baidu.mobstat.StatService;
import com.lorraria.mobile.client.constant.Constant;
import com.bravavik.mobile.client.activity.helper.AppHelper;
import com.bravavik.mobile.client.activity.helper.FillOrderHelper;
import com.bravavik.mobile.client.domain.UserLoginResponseBody;
import com.bravavik.mobile.client.http.Parameter;
import com.bravavik.mobile.client.net.service.APIService;
import com.bravavik.mobile.client.net.service.TradingService;
import com.bravavik.mobile.client.net.service.UserService;
import com.bravavik.mobile.client.service.ClientController;
import com.bravavik.mobile.client.utils.DialogUtil;
import com.bravavik.mobile.client.view.HiCDMAProgressBarforFullScreen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Iphone5预售页面
 * 
 */
public class IphonePresellActivity extends MenuActivity implements
		View.OnClickListener {
	/** 大礼包布局 */
	private RelativeLayout libaolayout;
	/** iPhone手机信息 */
	private ArrayList<String[]> iphoneList = new ArrayList<String[]>();
	/**
	 * Row last matched by judge(). The code reads [0] model, [1] capacity, [2] color, [3] price,
	 * [4] goods name and [5] goods id. It keeps its old value when no row matches.
	 */
	private String[] MyIphone;
	/** 机型图片 */
	private ImageView iphone5c_4sdown;
	/**
	 * Price label written by judge(). It is bound in init(), so judge() must not run before
	 * init().
	 */
	private TextView cost;
	/**
	 * 三个型号的手机按钮
	 */
	private ImageView btn1, btn2, btn3;
	/**
	 * 三个购买按钮
	 */
	private TextView luoji, libao, heyue;
	/** 三个档次按钮 */
	private Button di, zhong, gao;
	/** 档次，在判断哪种机型时有用 */
	public static String iphoneModel, iphoneColor, iphoneParameter, iphonecost,iphoneid;
	/**
	 * 是否开放购买该机型
	 */
	public boolean wait_iphone5s = true;
	/**
	 * Both flags start true and are overwritten by Iphone5info from the server string. A true flag
	 * lets the 5s or 4s tab enable its buy buttons; false disables all three.
	 */
	public boolean wait_iphone4s = true; 
	/** 提示words */
	private HiCDMAProgressBarforFullScreen mProgressDialog;
	/**
	 * Created in onCreate and used only by ShopAdListAsyn for the gift-pack check.
	 */
	TradingService tService ;
	/**
	 * Helper whose required-data check always returns false. Here it is only used to lock the
	 * luojigoumai widget in fastBuy.
	 */
	AppHelper mHelper = new AppHelper(this) {
		@Override
		protected boolean validateRequireData() {
			return false;
		}
	};
	/**
	 * 常量
	 */
	private static final String FAST_BUY = "100";
	/**
	 * These tags go as the third argument of CheckUserLimitedGoodsAsync, which uses them to choose
	 * fastBuy or goContractPage after a successful limit check.
	 */
	private static final String CONTRACT_BUY = "101";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);
		Iphone5info info = new Iphone5info();
		
		// The single argument becomes the identifier handed to getiphone5InfofromArticle. The
		// views stay unbound until this task's onPostExecute runs.
		info.execute("202172");
		tService = new TradingService();
	}

	/** 默认显示5c */
	private void initData() {
	    // Applied when searchId matches IPHONE5C; iphone5cTab() then sets the same values and
	    // calls judge() again.
	    iphoneModel = "5c";
		iphoneColor = "绿色";

		iphoneParameter = "16";
		iphoneid  ="605605";
		// 判断其他变量的值
		judge();
	}
	
	/**
	 * Default 5s selection for a matching searchId, followed by iphone5sTab(), which repeats these
	 * values.
	 */
	public void initData_5s(){
		iphoneModel = "5s";
		iphoneColor = "深空灰";

		iphoneParameter = "16";
		iphoneid  ="605525";
		judge();
	}
	
	/**
	 * Default 4s selection for a matching searchId; iphone4sTab() follows and repeats these
	 * values.
	 */
	public void initData_4s(){
	    iphoneModel = "4s";
		iphoneColor = "白色";
		iphoneParameter = "8";
		iphoneid = "605623";
		judge();
	}

	/**
	 * Does a linear scan in which the last row equal on model, capacity and color wins. For
	 * example, the selection "5s"/"32"/"深空灰" and a row {"5s","32","深空灰","100",...} set MyIphone to
	 * that row and show ￥100.
	 */
	public void judge() {
		// 根据当前机型、档次和颜色找出对应的商品并显示价格
		if(this.iphoneList != null){
			for (int i = 0; i < iphoneList.size(); i++) {
				String[] iphone = iphoneList.get(i);
				if (iphone[0].equals(iphoneModel)
						&& iphone[1].equals(iphoneParameter)
						&& iphone[2].equals(iphoneColor)) {
					MyIphone = iphone;
				}
			}
			// If no row matched, MyIphone keeps the previous selection, so the label shows that
			// earlier price.
			if (MyIphone != null) {
				cost.setText("￥" + MyIphone[3]);
			}
		}
	}

	/**
	 * 判断该用户是否是匿名用户
	 */
	private boolean judgeCurrentUserISAnonymity() {
		UserLoginResponseBody login = (UserLoginResponseBody) contorller
				.getContext().getOverallcache("currentUser");
		// A user counts as anonymous when no currentUser is cached or when its id equals the fixed
		// value "8067".
		if (login == null || "8067".equals(login.getUserId())) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Reached only after CheckUserLimitedGoodsAsync approves a FAST_BUY request. It checks login
	 * again, locks the fast-buy button and hands name, price, goods id and member id to
	 * FillOrderHelper's "2direct" checkout.
	 */
	private void fastBuy(String[] MyIphone) {
		UserLoginResponseBody login = (UserLoginResponseBody) contorller
				.getContext().getOverallcache("currentUser");
		if (judgeCurrentUserISAnonymity()) {
			DialogUtil.createDialog7(this, new OnDialogClick(), null).show();
		} else {
			ClientController.getController().getContext()
					.clearCompontValue(this);
			mHelper.lockWidget(R.id.luojigoumai);
			Map<String, Object> args_1 = new HashMap<String, Object>();
			FillOrderHelper fillOrderHelper = new FillOrderHelper(this);
			// 落地秒杀传参
			args_1.put("goodsName", MyIphone[4]);
			args_1.put("price", MyIphone[3]);
			args_1.put("goodsId", MyIphone[5]);
			args_1.put("memberId", login.getUserId());
			// 进入结算页面
			fillOrderHelper.goBalance("2direct", args_1);
		}
	}
	/**
	 * 该Activity内部点击登录事件
	 * 
	 *
	 */
	private class OnDialogClick implements android.content.DialogInterface.OnClickListener {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			case DialogInterface.BUTTON_POSITIVE://登录按钮
				// Leaves a marker in the shared cache before opening the login screen through the
				// "bravavik.login" action. SINGLE_TOP reuses that screen if it is already on top.
				contorller.getContext().putOverallcache("Activity_when_no_login", "zhe_de_zhi");
				Intent it1 = new Intent("bravavik.login");
				it1.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(it1);
				break;

			default:
				break;
			}
		}
		
	}


	@Override
	protected void onResume() {
		super.onResume();
		// The analytics resume calls here are paired with the pause calls in onPause.
		StatService.onResume(this);

		IRMonitor mIRMonitor = IRMonitor.getInstance(this);
		mIRMonitor.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);

		IRMonitor mIRMonitor = IRMonitor.getInstance(this);
		mIRMonitor.onPause();
	}

	/**
	 * Called only from Iphone5info.onPostExecute, so no click listener exists until the product
	 * data has arrived.
	 */
	private void init() {
		iphone5c_4sdown = (ImageView) findViewById(R.id.iphone5c_4sdown);
		cost = (TextView) findViewById(R.id.jine);

		// 三个机型的按钮，Imageview
		btn1 = (ImageView) findViewById(R.id.sbtn);
		btn2 = (ImageView) findViewById(R.id.cbtn);
		btn3 = (ImageView) findViewById(R.id.btn);

		// 三种购买的textview
		luoji = (TextView) findViewById(R.id.luojigoumai);
		libao = (TextView) findViewById(R.id.libaogoumai);
		heyue = (TextView) findViewById(R.id.heyuegoumai);
		libaolayout = (RelativeLayout) findViewById(R.id.libaogoumai_layout);
		// 档次
		di = (Button) findViewById(R.id.button1);
		zhong = (Button) findViewById(R.id.button2);
		gao = (Button) findViewById(R.id.button3);

		// 注册事件
		di.setOnClickListener(this);
		zhong.setOnClickListener(this);
		gao.setOnClickListener(this);
		btn1.setOnClickListener(this);
		btn2.setOnClickListener(this);
		btn3.setOnClickListener(this);
		luoji.setOnClickListener(this);
		libao.setOnClickListener(this);
		heyue.setOnClickListener(this);
	}

	// prepare to switch screens
	public void startFragment(Fragment fragment) {
		// start a fragment transaction
		FragmentManager fragmentManager = getFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		// replace removes whatever fragment currently sits in R.id.content before adding this one.
		fragmentTransaction.replace(R.id.content, fragment);
		// commit the transaction
		fragmentTransaction.commit();
	}

	@Override
	public void onClick(View v) {
		// Clicks fall into three groups: model tabs, capacity tiers and purchase modes. Every tier
		// and buy branch calls judge() so MyIphone matches the visible selection.
		switch (v.getId()) {
		// 三个机型的button
		case R.id.cbtn:
			iphone5cTab();
			libao.setVisibility(View.VISIBLE);
			libaolayout.setVisibility(View.VISIBLE);
			break;
		case R.id.sbtn:
			iphone5sTab();
			libao.setVisibility(View.VISIBLE);
			libaolayout.setVisibility(View.VISIBLE);
			break;
		case R.id.btn:
			// 切换到各性能参数
			iphone4sTab();
			// The 4s tab hides the gift-pack option together with its layout.
			libao.setVisibility(View.INVISIBLE);
			libaolayout.setVisibility(View.INVISIBLE);
			break;
		// 三个档次
		case R.id.button1:
			// 处理button的颜色
			di.setBackgroundResource(R.drawable.presell_btn_p);
			zhong.setBackgroundResource(R.drawable.presell_btn);
			gao.setBackgroundResource(R.drawable.presell_btn);
			// The low tier means 16, except for the 4s, whose only tier is 8 (the tab labels it
			// "8G").
			iphoneParameter = "16";
			// 判断机型为4s
			if (iphoneModel.equals("4s")) {
				iphoneParameter = "8";
			}
			// 确定HOT商品类型
			judge();
			break;

		case R.id.button2:
			di.setBackgroundResource(R.drawable.presell_btn);
			zhong.setBackgroundResource(R.drawable.presell_btn_p);
			gao.setBackgroundResource(R.drawable.presell_btn);
			// The middle tier is 32 for whichever model is selected; the button is visible only in
			// the 5c and 5s tabs.
			iphoneParameter = "32";
			// 确定HOT商品类型
			judge();
			break;
		case R.id.button3:
			// 切换档次按钮
			di.setBackgroundResource(R.drawable.presell_btn);
			zhong.setBackgroundResource(R.drawable.presell_btn);
			gao.setBackgroundResource(R.drawable.presell_btn_p);
			// 四s没有64g
			if (iphoneModel.equals("5s")) {
				// The top tier changes the capacity only for the 5s. For other models it leaves
				// the value unchanged, and the button is shown only in the 5s tab.
				iphoneParameter = "64";
			}
			// 确定hot商品类型
			judge();
			break;
		// 购买方式
		case R.id.luojigoumai:
			luoji.setBackgroundResource(R.drawable.presell_goumai_btn_p);
			heyue.setBackgroundResource(R.drawable.presell_goumai_btn);
			libao.setBackgroundResource(R.drawable.presell_goumai_btn);
			judge();
			UserLoginResponseBody login = (UserLoginResponseBody) contorller
					.getContext().getOverallcache("currentUser");
			// 授权验证
			if (judgeCurrentUserISAnonymity()) {
				DialogUtil.createDialog7(this, new OnDialogClick(), null).show();
			} else {
				// judge() ran first, so MyIphone[5] is the goods id of the current selection;
				// FAST_BUY sends the approved result on to fastBuy.
				new CheckUserLimitedGoodsAsync().execute(login.getUserId(),
						MyIphone[5], FAST_BUY);
			}

			break;
		case R.id.libaogoumai:
			luoji.setBackgroundResource(R.drawable.presell_goumai_btn);
			heyue.setBackgroundResource(R.drawable.presell_goumai_btn);
			libao.setBackgroundResource(R.drawable.presell_goumai_btn_p);
			// The login check for the gift pack happens in ShopAdListAsyn.onPostExecute, after the
			// server call.
			new ShopAdListAsyn().execute();
			break;
		case R.id.heyuegoumai:
			luoji.setBackgroundResource(R.drawable.presell_goumai_btn);
			heyue.setBackgroundResource(R.drawable.presell_goumai_btn_p);
			libao.setBackgroundResource(R.drawable.presell_goumai_btn);
			judge();
			UserLoginResponseBody login2 = (UserLoginResponseBody) contorller
					.getContext().getOverallcache("currentUser");
			// 授权验证
			if (judgeCurrentUserISAnonymity()) {
				DialogUtil.createDialog7(this, new OnDialogClick(), null).show();
			} else {
				// CONTRACT_BUY makes an approved result open the contract information page.
				new CheckUserLimitedGoodsAsync().execute(login2.getUserId(),MyIphone[5], CONTRACT_BUY);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * When the 4s flag is true, fast and contract buying are enabled but the gift pack stays
	 * disabled. When it is false, all three are disabled.
	 */
	private void iphone4sTab() {
		/** 根据是否开放购买设置购买按钮 */
		if(this.wait_iphone4s){
			libao
			.setBackgroundResource(R.drawable.presell_goumai_btn);
			heyue
			.setBackgroundResource(R.drawable.presell_goumai_btn);
			luoji
			.setBackgroundResource(R.drawable.presell_goumai_btn);
			luoji.setEnabled(true);
			libao.setEnabled(false);
			heyue.setEnabled(true);
			
		}
		else
		{
			luoji.setEnabled(false);
			libao.setEnabled(false);
			heyue.setEnabled(false);
		}
		

		// 切换到各性能参数

		// textivew 添上各性能的各上下8G 不要档次
		di.setText("8G");
		// 存档次已备其他事件处理
		iphoneModel = "4s";
		// These values overwrite any previous model selection, and the low tier is preselected.
		iphoneColor = "白色";
		iphoneParameter = "8";
		iphoneid = "605623";
		// 选中的变色，其余变白
		btn1.setBackgroundColor(Color.WHITE);
		btn2.setBackgroundColor(Color.WHITE);
		btn3.setBackgroundResource(R.drawable.presell_bg_btn_p);
		// 隐藏两个档次
		gao.setVisibility(View.INVISIBLE);
		zhong.setVisibility(View.INVISIBLE);
		// 处理radiobutton的处理,默认选择第一个
		di.setBackgroundResource(R.drawable.presell_btn_p);

		// 确定HOT商品id
		judge();
	}

	/**
	 * Unlike the other tabs, the 5c tab enables all three buy buttons without checking any
	 * open-for-sale flag. It also preselects fast buying.
	 */
	private void iphone5cTab() {
		// 5c 与 4s大小不同
		iphone5c_4sdown.setBackgroundResource(R.drawable.iphone5cdown);
		luoji.setEnabled(true);
		libao.setEnabled(true);
		heyue.setEnabled(true);
		
		// textview设置成各性能参数
		di.setText("16G");

		iphoneModel = "5c";
		iphoneColor = "绿色";
		iphoneParameter = "16";
		iphoneid = "605605";

		btn2.setBackgroundResource(R.drawable.presell_bg_btn_p);
		btn1.setBackgroundColor(Color.WHITE);
		btn3.setBackgroundColor(Color.WHITE);
		gao.setVisibility(View.INVISIBLE);
		zhong.setVisibility(View.VISIBLE);
		libao.setBackgroundResource(R.drawable.presell_goumai_btn);
		heyue.setBackgroundResource(R.drawable.presell_goumai_btn);
		luoji.setBackgroundResource(R.drawable.presell_goumai_btn_p);

		// 处理radiobutton的处理,默认选择第一个
		gao.setBackgroundResource(R.drawable.presell_btn);
		zhong.setBackgroundResource(R.drawable.presell_btn);
		di.setBackgroundResource(R.drawable.presell_btn_p);

		// 三个购买按钮都可点击
		libao.setClickable(true);
		heyue.setClickable(true);
		luoji.setClickable(true);

		// 默认的处理
		judge();
	}

	/**
	 * Follows the 5s open flag. Unlike the 4s tab, it enables the gift pack as well and shows all
	 * three capacity tiers.
	 */
	private void iphone5sTab() {
		/** 根据是否开放购买设置购买按钮 */
		if(this.wait_iphone5s){
			libao
			.setBackgroundResource(R.drawable.presell_goumai_btn);
	heyue
			.setBackgroundResource(R.drawable.presell_goumai_btn);
	luoji
			.setBackgroundResource(R.drawable.presell_goumai_btn);
	luoji.setEnabled(true);
	libao.setEnabled(true);
	heyue.setEnabled(true);
		}
		else
		{
			
			luoji.setEnabled(false);
		libao.setEnabled(false);
		heyue.setEnabled(false);
		}
		
		// 切换到各性能参数

		// textivew 添上各性能的各上下16G
		di.setText("16G");

		iphoneModel = "5s";
		iphoneColor = "深空灰";
		iphoneParameter = "16";
		iphoneid = "605525";
		// 选中的变色，其余变白
		btn1.setBackgroundResource(R.drawable.presell_bg_btn_p);
		btn2.setBackgroundColor(Color.WHITE);
		btn3.setBackgroundColor(Color.WHITE);

		// 显示两个档次
		zhong.setVisibility(View.VISIBLE);
		gao.setVisibility(View.VISIBLE);
		// 处理radiobutton的处理,默认选择第一个
		gao.setBackgroundResource(R.drawable.presell_btn);
		zhong.setBackgroundResource(R.drawable.presell_btn);
		di.setBackgroundResource(R.drawable.presell_btn_p);

		judge();
	}

	
	/**
	 * 预售填写信息页面
	 */
	private void goContractPage(){
		// Passes the matched goods id and name to the next screen. finish() removes the presell
		// screen from the back stack.
		Intent fill_info_intent = new Intent();
		fill_info_intent.setClass(this, Zero_Num_and_CardActivity.class);
		fill_info_intent.putExtra("pictureUrl", "http://www.shop.example/upload/default/20130913/20130913135150212_707.jpg");
		fill_info_intent.putExtra("goodsId", MyIphone[5]);
		fill_info_intent.putExtra("goodsName", MyIphone[4]);
		startActivity(fill_info_intent);
		finish();
	}

	/**
	 * 设置产品预售信息
	 */
	class Iphone5info extends AsyncTask<String, Void, ArrayList<String[]>> {

		@Override
		protected ArrayList<String[]> doInBackground(String... arg0) {
			// With no argument, an empty string is used as the lookup identifier.
			String s = arg0.length>0?arg0[0]:"";
			ArrayList<String[]> iphoneInfos = contorller.getService()
					.getiphone5InfofromArticle(s,IphonePresellActivity.this);
			
			
			// 判断各机型是否开放购买
			UserService us = new UserService();
			List<Parameter> parm = new ArrayList<Parameter>();
			// The "openiphone5and4" system parameter holds "@"-separated flags. The network
			// callback ignores failures, so only the returned string matters.
			String returnVal = us.getClientSysParams("openiphone5and4", parm,IphonePresellActivity.this, new APIService.NetExceptionCallBack() {

				@Override
				public void netExceptionCallback(int flag) {
					
				}
			});
		
			// A null or empty value leaves both flags at their current values.
			if(returnVal != null && !"".equals(returnVal)){
				String[] keys= returnVal.split("@");
				for(int i =0;i< keys.length;i++){
					// Index 0 sets the 5s flag and every later index sets the 4s flag, so the last
					// one wins. For example, "true@false" yields 5s open and 4s closed, and any
					// value other than "true" closes its model.
					switch(i){
					case 0: //0代表iphone5s，其余代表iphone4s
						if("true".equals(keys[i])){
							wait_iphone5s = true;
						}else{
							wait_iphone5s= false;
						}
						break;
	
					default:
						if("true".equals(keys[i])){
							wait_iphone4s =true;
						}else{
							wait_iphone4s = false;
						}
						break;
					}
				}
				
			}
			
			return iphoneInfos;
		}

		@Override
		protected void onPreExecute() {

			// The full-screen progress view is shown on the UI thread before the background fetch
			// starts.
			mProgressDialog = new HiCDMAProgressBarforFullScreen(
					IphonePresellActivity.this);
			mProgressDialog.show();
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(ArrayList<String[]> result) {

			mProgressDialog.dismiss();
			// The list has to be stored before init() and the tab methods run, because they call
			// judge().
			IphonePresellActivity.this.iphoneList = result;
			
			init();
			Intent intent = getIntent();
			String sid = intent.getStringExtra("searchId");
			// 没有传入searchId时默认显示5c
			if(sid !=null){
				if(Constant.IPHONE5S.equals(sid)){
					initData_5s();
					iphone5sTab();
				}
				if(Constant.IPHONE5C.equals(sid)){
					initData();
					iphone5cTab();
				}
				if(Constant.IPHONE4S.equals(sid)){
					initData_4s();
					iphone4sTab();
				}
			}else{
				// Without searchId only iphone5cTab() runs; it sets the 5c selection itself, so
				// initData() is not needed.
				iphone5cTab();
			}
			
			mProgressDialog = new HiCDMAProgressBarforFullScreen(
					IphonePresellActivity.this);
		}
	}
	/**
	 * 判断大礼包
	 */
	private class ShopAdListAsyn extends AsyncTask<Void, Void, String>{

		@Override
		protected String doInBackground(Void... params) {
			UserLoginResponseBody login = (UserLoginResponseBody) contorller
					.getContext().getOverallcache("currentUser");
			// With no cached user there is no request, and onPostExecute then shows the login
			// dialog because the user is anonymous.
			if (login == null) {
				return null;
			}
			// 判定大礼包专用方法
			
			String returnVal = tService.getCheckGoods_libao(login.getUserId(), MyIphone[5], IphonePresellActivity.this, new APIService.NetExceptionCallBack() {
				
				@Override
				public void netExceptionCallback(int flag) {
					
				}
			});
			return returnVal;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			UserLoginResponseBody overallcache = (UserLoginResponseBody) contorller
					.getContext().getOverallcache("currentUser");
			if (judgeCurrentUserISAnonymity()) {
				DialogUtil.createDialog7(IphonePresellActivity.this, new OnDialogClick(), null).show();
			}

			else{
				// Only the string "true" opens the popup. Any other result, including null from a
				// failed call, shows the daily-limit toast.
				if("true".equals(result)){
				judge();
				// 大礼包购买弹出页
				Intent intent = new Intent(IphonePresellActivity.this, PresellPopupWindowActivity.class);
				// The whole matched row is passed as the SELECTEDPHONE extra, after judge() has
				// refreshed it.
				intent.putExtra("SELECTEDPHONE", MyIphone);
				intent.putExtra("memberId", overallcache.getUserId());
				startActivity(intent);
				}else{
					Toast.makeText(IphonePresellActivity.this, "今天此款商品的" +
							"大礼包购买数量已达到上限！", Toast.LENGTH_LONG).show();
				}
			}
		}
		
	}
		

	/**
	 * 是否允许购买商品
	 *
	 */
	private class CheckUserLimitedGoodsAsync extends	AsyncTask<String, Void, Boolean> {

		/**
		 * Written in doInBackground and read in onPostExecute. Without three arguments it stays
		 * empty, so neither page opens.
		 */
		private String fromTag = "";//标签，用于标识是哪个入口进入的

		@Override
		protected Boolean doInBackground(String... params) {
			boolean flag = false;
			// Fewer than three arguments return false, which shows the daily-limit toast.
			if (params != null && params.length >= 3) {
				String memberId = params[0];
				String goodsId = params[1];
				fromTag = params[2];
				// Each check asks for permission to buy exactly one unit.
				String buyNum = "1";
				List<Parameter> parameters = new ArrayList<Parameter>();
				UserService us = new UserService();
				String returnVal = us.getCheckLimitedGoods(goodsId, memberId,
						buyNum, parameters, IphonePresellActivity.this,new APIService.NetExceptionCallBack() {
							@Override
							public void netExceptionCallback(int flag) {
								
							}});
				// Only the exact string "true" approves the purchase.
				if ("true".equals(returnVal)) {
					flag = true;
				} else {
					flag = false;
				}
			}
			return flag;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
			}
			if (result) {
				// Both tags are compared separately, but an approved result opens at most one page
				// because the tag has a single value.
				if (fromTag.equals(CONTRACT_BUY)) {
					goContractPage();
				} 
				
				if(fromTag.equals(FAST_BUY)){
					fastBuy(MyIphone);
				}

			}else{
				Toast.makeText(IphonePresellActivity.this, "今天此款商品的购买数量已达到上限！", Toast.LENGTH_LONG).show();
			}
		}

		@Override
		protected void onPreExecute() {
			// Replaces the progress view reference, so onPostExecute dismisses this instance.
			mProgressDialog = new HiCDMAProgressBarforFullScreen(
					IphonePresellActivity.this);
			mProgressDialog.show();

			super.onPreExecute();
		}

	}
}
