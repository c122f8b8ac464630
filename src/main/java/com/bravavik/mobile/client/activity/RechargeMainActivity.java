/*
 * Runs the main top-up screen, where the user picks a face-value button (six fixed ones or S1–S3)
 * or a coupon and enters a target number. onCreate finds the views, collects the amount buttons in
 * order and attaches the submit, order-query and coupon-help listeners. Each onResume clears
 * coupon ids, reads userId from the cached login and starts a new RechargeDataTask. Tapping an
 * amount highlights it, resets the coupon button, and looks up the face value in prices by the
 * button's tag. It then starts RealPayThread, which can reach the service through the static
 * getRealPay. Package-private fields and static wrappers give those helpers access to the screen's
 * state.
 */
package com.bravavik.mobile.client.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bravavik.mobile.client.domain.PerpaidFaceValue;
import com.bravavik.mobile.client.domain.PerpaidRechargeCouponBean;
import com.bravavik.mobile.client.domain.UserLoginResponseBody;
import com.bravavik.mobile.client.http.Parameter;
import com.bravavik.mobile.client.net.service.PerpaidService;
import com.bravavik.mobile.client.service.ClientController;
import com.bravavik.mobile.client.utils.DeviceInfoReader;
import com.bravavik.mobile.client.view.HiCDMAProgressBarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class RechargeMainActivity extends MenuActivity {

	private Button typeButton;//i型充值
	ImageButton couponButton;//优惠劵
	Button buttonOne;//1元
	private Button buttonTwo;//2元
	private Button buttonThree;//3元
	private Button buttonFive;//5元 
	private Button buttonTen;//10元	
	private Button buttonDoubleTen;//20元
	
	/**
	 * S1 to S3 are listed after the fixed buttons in amountButtons and are handled like them in
	 * doClick.
	 */
	private Button buttonS1,buttonS2,buttonS3;   //金额按钮。
	Button submitButton;
	LinearLayout layoutRecharge;//账户
	LinearLayout layoutHoly;
	LinearLayout layoutContainer;
	
	/**
	 * realPayText shows the coupon's bonus money when the coupon is chosen.
	 */
	TextView realPayText,vouchersText;//实际支付金额
	private TextView orderQueryText;
	
	String bonusMoney;
	PerpaidRechargeCouponBean coupon;
	
	/** 优惠券id */
	String ids = "";
	/** 充值面值 */
	String price,tag;
	private RechargeDataTask queryTask;
	String pendingIds = null; 
	
	EditText phoneInput;
	
	String userId;
	String phoneNumber;
	HiCDMAProgressBarView progressBar;
	List<PerpaidFaceValue> faceValues;
	
	/** 充值服务 */
	PerpaidService perpaidService;
	/**
	 * highlightAmount walks this list, so a button left out would never be reset or highlighted.
	 */
	List<Button> amountButtons; //金额按钮
	/**
	 * This maps a button's tag to its face value; an unknown tag yields null for price.
	 */
	Map<String,String> prices; 
	
	/** 查询结果 */
	Handler handler ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 链接xml文件
		setContentView(R.layout.on_line_recharge);
		layoutContainer = (LinearLayout) findViewById(R.id.aiyaworinimeimeia_againandmore);
		
		// 设置i充值的按钮
		typeButton = (Button) findViewById(R.id.on_line_recharge_type);
		// 设置固定面额按钮1元
		buttonOne = (Button) findViewById(R.id.on_line_recharge_one);
		// 设置固定面额按钮2元
		buttonTwo = (Button) findViewById(R.id.on_line_recharge_two);
		// 设置固定面额按钮3元
		buttonThree = (Button) findViewById(R.id.on_line_recharge_three);
		// 设置固定面额按钮5元
		buttonFive = (Button) findViewById(R.id.on_line_recharge_five);
		// 设置固定面额按钮10元
		buttonTen = (Button) findViewById(R.id.on_line_recharge_ten);
		// 设置固定面额按钮20元
		buttonDoubleTen = (Button) findViewById(R.id.on_line_recharge_doubleten);
		// 设置优惠卷的按钮
		couponButton = (ImageButton) findViewById(R.id.on_line_recharge_coupon);
		// 设置动态面额按钮S1
		buttonS1 = (Button) findViewById(R.id.on_line_recharge_s1);
		// 设置动态面额按钮S2
		buttonS2 = (Button) findViewById(R.id.on_line_recharge_s2);
		// 设置动态面额按钮S3
		buttonS3 = (Button) findViewById(R.id.on_line_recharge_s3);
		// 实际支付金额的显示
		realPayText = (TextView) findViewById(R.id.on_line_recharge_realPay);
		// 获取状态查询
	    orderQueryText = (TextView) findViewById(R.id.cheek_recharge_order);
	    // 设置确定支付按钮
		submitButton = (Button) findViewById(R.id.on_line_recharge_submit);
		// 手机充值输入框（输入手机号码）
		phoneInput = (EditText) findViewById(R.id.on_line_recharge_number_et);
		// 全面业务的充值账户
		layoutRecharge = (LinearLayout) findViewById(R.id.aiyaworinimeimeia);
		layoutHoly = (LinearLayout) findViewById(R.id.holy_shit);
		// 红包活动说明
		vouchersText = (TextView) findViewById(R.id.rechargevouchers);

		perpaidService =new PerpaidService();
		
		//初始化页面的配置参数
		amountButtons = new ArrayList<Button>();
		prices = new HashMap<String,String>();
		
	
		amountButtons.add(buttonOne);
		amountButtons.add(buttonTwo);
		amountButtons.add(buttonThree);
		amountButtons.add(buttonFive);
		 amountButtons.add(buttonTen);
		 amountButtons.add(buttonDoubleTen);
		 amountButtons.add(buttonS1);
		 amountButtons.add(buttonS2);
		 amountButtons.add(buttonS3);
		
		// The handler is created on the thread running onCreate, before any listener can start
		// background work.
		handler = new RechargeMainHandler(this);
		
		//立即提交
		submitButton.setOnClickListener(new SubmitClickListener(this));
		
		//查询订单操作
		orderQueryText.setOnClickListener(new OrderQueryClickListener(this));
		//点击优惠券活动说明
		vouchersText.setOnClickListener(new VouchersHelpClickListener(this));
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * Runs on every return to the screen: it drops a coupon chosen earlier, highlights typeButton,
	 * and creates a new RechargeDataTask rather than reusing queryTask.
	 */
	@Override
	protected void onResume() {
		
		ids = "";
		highlightSelected(typeButton);
		
		ClientController.getController();
		UserLoginResponseBody userLoginResBody = (UserLoginResponseBody)ClientController.getController().getContext().getOverallcache("currentUser");
		// Expects a logged-in user cached under "currentUser".
		userId =userLoginResBody.getUserId();//获取缓存的用户名
		   
		queryTask=new RechargeDataTask(this);
		
		queryTask.execute();
		super.onResume();
	}
	
	/**
	 * Sends userId and the chosen amount with an empty parameter list; RealPayCallback gets the
	 * response, and the service's return value is passed back.
	 */
	static String getRealPay(RechargeMainActivity activity, String payprice)
	{
		System.out.println("getRealPay");
		ArrayList<Parameter> params = new ArrayList<Parameter>();
		return activity.perpaidService.getRealPay(activity.userId, payprice, params, activity, new RealPayCallback(activity));
	}
	
	/**
	 * Clears ids, so picking an amount drops any coupon. The matching button is highlighted and
	 * made unclickable, so a repeat tap does nothing. Every other button gets back the up
	 * background, black text and clickability; a coupon id matches none, so all are reset.
	 */
	private void highlightAmount(int resId)
	{
		ids = "";
		for(Button amountButton : amountButtons)
		{
			if (amountButton.getId() == resId)
			{
				amountButton.setClickable(false);
				highlightSelected(amountButton);
			}
			else
			{
				amountButton.setClickable(true);
				amountButton.setBackgroundResource(R.drawable.on_line_rechare_pass_up);
				amountButton.setTextColor(this.getResources().getColor(R.color.black));
			}
		}
	}
	
	/**
	 * Also clears ids, so the coupon branch in doClick must set ids after calling highlightAmount.
	 */
	private void highlightSelected(Button amountButton)
	{
		ids = "";
		amountButton.setBackgroundResource(R.drawable.on_line_recharge_pass_down);
		amountButton.setTextColor(this.getResources().getColor(R.color.white));
	}
	
	/**
	 * These static wrappers let helper classes reach the private highlight and reset methods.
	 */
	static void resetCoupon(ImageButton button)
	{
		resetCouponButton(button);
	}
	
	static void selectAmount(RechargeMainActivity activity, int resId)
	{
		activity.highlightAmount(resId);
	}
	
	static void selectButton(RechargeMainActivity activity, Button button)
	{
		activity.highlightSelected(button);
	}
	
	/** 启动线程计算实际支付金额 */
	private void startRealPayThread(String payprice)
	{
		/** 充值真实的金额 */
		Thread amountOfMoney = new RealPayThread(this,payprice);
		// start() runs the thread on its own, so doClick returns without waiting for the amount.
		amountOfMoney.start();
	}
	
	static String readDeviceInfo(RechargeMainActivity activity)
	{
		return new DeviceInfoReader(activity).read();
	}
	
	/** 校验输入的充值号码，通过时保存到 phoneNumber */
	static boolean checkPhoneNumber(RechargeMainActivity activity)
	{
		// Empty input sets an error on the field, and a bad format shows a toast. phoneNumber is
		// written only when the number passes.
		boolean valid = false;
		String number = activity.phoneInput.getText().toString().trim();
		if (number != null && !"".equals(number)) {
			// Needs 11 digits that begin with 13, 14, 15 or 18: "13812345678" passes, while
			// "17012345678" and "1381234567" fail.
			if (!Pattern.matches("^(14|13|15|18)[0-9]{9}$", number)) {
				Toast.makeText(activity, "您输入的号码格式不正确！", Toast.LENGTH_SHORT).show();
			} else {
				activity.phoneNumber = number;
				valid = true;
			}
		} else {
			activity.phoneInput.setError("充值号码不能为空！");
		}
		return valid;
	}
	
	/**
	 * Each amount case stores the button tag in tag and its mapped face value in price.
	 * RealPayThread, however, gets the button's visible text.
	 */
	public void doClick(View v) {
		int resId = v.getId();
		switch (resId) {
		case R.id.on_line_recharge_one:
			highlightAmount(resId);
			resetCouponButton(couponButton);
			tag =(String) v.getTag();//获取面值钥匙
			price =prices.get(tag);
			startRealPayThread(((Button)v).getText().toString());
			break;
		case R.id.on_line_recharge_two://2元
			highlightAmount(resId);
			resetCouponButton(couponButton);
			tag =(String) v.getTag();//获取面值钥匙
			price =prices.get(tag);
			startRealPayThread(((Button)v).getText().toString());
			break;
		case R.id.on_line_recharge_three://3元
			highlightAmount(resId);
			resetCouponButton(couponButton);
			tag =(String) v.getTag();//获取面值钥匙
			price =prices.get(tag);
			startRealPayThread(((Button)v).getText().toString());
			break;
		case R.id.on_line_recharge_five://5元
			highlightAmount(resId);
			resetCouponButton(couponButton);
			tag =(String) v.getTag();//获取面值钥匙
			price =prices.get(tag);
			startRealPayThread(((Button)v).getText().toString());
			break;
		case R.id.on_line_recharge_ten://10元
			highlightAmount(resId);
			resetCouponButton(couponButton);
			tag =(String) v.getTag();//获取面值钥匙
			price =prices.get(tag);
			startRealPayThread(((Button)v).getText().toString());
			break;
		case R.id.on_line_recharge_doubleten://20元
			highlightAmount(resId);
			resetCouponButton(couponButton);
			tag =(String) v.getTag();//获取面值钥匙
			price =prices.get(tag);
			startRealPayThread(((Button)v).getText().toString());
			break;
		case R.id.on_line_recharge_s1://S1
			highlightAmount(resId);
			resetCouponButton(couponButton);
			tag =(String) v.getTag();//获取面值钥匙
			price =prices.get(tag);
			startRealPayThread(((Button)v).getText().toString());
			break;
		case R.id.on_line_recharge_s2://S2
			highlightAmount(resId);
			resetCouponButton(couponButton);
			tag =(String) v.getTag();//获取面值钥匙
			price =prices.get(tag);
			startRealPayThread(((Button)v).getText().toString());
			break;
		case R.id.on_line_recharge_s3://S3
			highlightAmount(resId);
			tag =(String) v.getTag();//获取面值钥匙
			price =prices.get(tag);
			startRealPayThread(((Button)v).getText().toString());
			break;
		// highlightAmount with the coupon id resets all amount buttons and clears ids. With no
		// coupon loaded, only the visuals change and ids stays empty.
		case R.id.on_line_recharge_coupon://优惠券
			highlightAmount(resId);
			couponButton.setBackgroundResource(R.drawable.on_line_recharge_pass_down);
			couponButton.setImageResource(R.drawable.online_recharge_coupon_down);
			if(coupon!=null)
			{
				// tag, price and bonusMoney all take the coupon's bonus money, which is also shown
				// as the amount to pay.
				tag =coupon.getBonusMoney();//获取面值钥匙
				price =coupon.getBonusMoney();
				bonusMoney=coupon.getBonusMoney();
				realPayText.setText(coupon.getBonusMoney());
				ids=coupon.getIds();
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * This restores the coupon button's unselected background and icon.
	 */
	private static void resetCouponButton(ImageButton couponButton)
	{
		couponButton.setBackgroundResource(R.drawable.on_line_rechare_pass_up);
		couponButton.setImageResource(R.drawable.online_recharge_coupon_up);
	}
	
}
