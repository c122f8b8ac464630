/*
 * Shows the confirmation page for a phone top-up order and drives payment. onCreate reads the face
 * value, the amount to pay, the target number, the login number and any coupon ids from the
 * launching Intent, shows them, and hands the pay button to a listener. Static helpers take the
 * activity as a parameter and share its fields. savePerpaidOrder or saveCouponOrder send the
 * order-save request. buildGoodsInfo turns a save response into goods data, which feeds
 * buildAlipayOrder or saveYiOrder, and startBestPay opens the payment screen with request code 12.
 * onActivityResult turns that screen's result code into a dialog, and the dialog's listener
 * decides the next step.
 */
package com.bravavik.mobile.client.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.chinatelecom.bestpayclientlite.jar.OrderInfo;
import com.chinatelecom.bestpayclientlite.jar.PayAction;
import com.bravavik.mobile.client.alipay.activity.AlipayPayInfo;
import com.bravavik.mobile.client.domain.PerpaidSavePerpaidRequestBody;
import com.bravavik.mobile.client.domain.SavePerpaidResponse;
import com.bravavik.mobile.client.domain.SaveYiOrder;
import com.bravavik.mobile.client.domain.ThirdOrderBaseInfo;
import com.bravavik.mobile.client.domain.UserLoginResponseBody;
import com.bravavik.mobile.client.domain.YiOrderResponse;
import com.bravavik.mobile.client.http.Parameter;
import com.bravavik.mobile.client.net.service.PerpaidService;
import com.bravavik.mobile.client.service.ClientController;
import com.bravavik.mobile.client.view.HiCDMAProgressBarView;

import java.text.DecimalFormat;
import java.util.ArrayList;

/** 确认充值订单页 */
public class RechargeCompleteOrderActivity extends MenuActivity{
	/**
	 * startBestPay makes this button clickable again after it tries to open the payment screen.
	 */
	Button payButton;			//支付按钮			
	
	private TextView realPayText;//实际支付
	private TextView payTypeText;//支付方式
	
	private TextView moneyText;//充值面值
	private TextView numberText;//手机号码
	
	/**
	 * Whether yiRadio is checked decides the pay type sent with an order: "888" when checked and
	 * "10000" otherwise.
	 */
	RadioButton zhifubaoRadio;
	RadioButton yiRadio;
	
	private RadioGroup payTypeGroup;//支付方式选择
	
	Dialog inputDialog;
	
	String realPay;
	String faceValueKey;
	private String faceValue;
	String userId;
	/**
	 * This is the login account's number and is copied into the Yi order; rechargePhone is the
	 * number being topped up.
	 */
	String mobileNumber = null;  //用户登录账号 
	String payType;
	String rechargePhone;
	
	//支付
	String orderId;
	String pendingOrderId;
	
	String payAmount;
	String orderPayNo;
	String payOrder;
	
	/**
	 * saveYiOrder sets this, and leaves it null when no goods data could be built from the save
	 * response.
	 */
	SaveYiOrder yiOrder;
	YiOrderResponse yiOrderResponse; 
	HiCDMAProgressBarView progressBar;
	
	/**
	 * It is static, so every instance shares it. onCreate overwrites it from the Intent, and
	 * saveCouponOrder sends it with the order.
	 */
	static String ids ="";
	/**
	 * The same top-up type is sent with every save request built here.
	 */
	static String czType ="type.mobile";
	//选中 paytype_yi 时的支付类型
	static String payTypeYi ="888";
	//支付宝或其他
	static String payTypeOther ="10000";
	
	
	/** 充值服务 */
	PerpaidService perpaidService;
	/** 创建订单 */
	PerpaidSavePerpaidRequestBody perpaidRequest;
	/** 创建订单返回 */  
	SavePerpaidResponse perpaidResponse;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 12, which startBestPay uses, is handled; results for any other request
		// code are ignored.
		if (requestCode == 12) {
			switch (resultCode) {
			case 0: //支付成功
				new AlertDialog.Builder(this)
				        .setTitle("提示")
				        .setMessage("支付成功!")
				        .setPositiveButton("确定", new PaySuccessDialogListener(this)).show();
				break;

			case 1: //支付情况未知
				new AlertDialog.Builder(this)
				        .setTitle("提示")
				        .setMessage("支付情况未知，请您查询银行账户，如果已扣款成功，可能是由于网络传输原因造成支付信息延迟，请不要担心，订单状态稍后会自动更新.")
				        .setPositiveButton("确定", new PayUnknownDialogListener(this)).show();
				break;

			case 2: //放弃支付
				new AlertDialog.Builder(this)
				        .setTitle("提示")
				        .setMessage("您放弃支付的订单将无法再次支付，是否继续支付？")
				        .setPositiveButton("确定", new PayAbandonConfirmListener(this))
				        .setNegativeButton("取消", new PayAbandonCancelListener(this)).show();
				break;

			// Any result code other than 0, 1 or 2 is treated as a failed payment, and the user is
			// offered another try.
			default: //支付失败
				new AlertDialog.Builder(this)
				        .setTitle("提示")
				        .setMessage("支付失败,请重新进行支付。")
				        .setPositiveButton("确定", new PayFailConfirmListener(this))
				        .setNegativeButton("取消", new PayFailCancelListener(this)).show();
				break;
			}
		}
	}
	
	/**
	 * This is created at field initialisation, so it exists before onCreate runs.
	 */
	Handler handler = new RechargeCompleteOrderHandler(this);
	String note="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recharge_complete_order);
		
		payTypeText = (TextView) findViewById(R.id.recharge_complete_order_payType_tv);
		payTypeGroup = (RadioGroup) findViewById(R.id.recharge_complete_order_payType_radiogroup);
		payButton = (Button) findViewById(R.id.recharge_complete_order_button);
		moneyText = (TextView) findViewById(R.id.recharge_complete_order_money);
		realPayText = (TextView) findViewById(R.id.recharge_complete_order_realPay);
		numberText = (TextView) findViewById(R.id.recharge_complete_order_number);
		zhifubaoRadio = (RadioButton)findViewById(R.id.paytype_zhifubao);
		yiRadio = (RadioButton)findViewById(R.id.paytype_yi);
		
		perpaidService =new PerpaidService();
		
		
		ClientController.getController();//登录的管理实例
		// Expects a logged-in user cached under "currentUser"; the userId read from it is sent
		// with every save request.
		UserLoginResponseBody userLoginResBody = (UserLoginResponseBody)ClientController.getController().getContext().getOverallcache("currentUser"); 
		userId = userLoginResBody.getUserId();//获取用户ID账户
	
		//获取传递的参数
		faceValueKey=getIntent().getStringExtra("nowFaceValueKey");//获取面值键
		faceValue=getIntent().getStringExtra("nowFaceValue");//获取面值
		realPay=getIntent().getStringExtra("initRealPay");//实际支付中存在的参数
		rechargePhone=getIntent().getStringExtra("CZ_phoneNumber");//获取手机号码
		mobileNumber = getIntent().getStringExtra("userMobileNumber");
		// This is null or empty when no coupon was chosen, and the check below accepts both.
		ids=getIntent().getStringExtra("ids");//获取优惠券的ID
		//设置充值切入的参数
		moneyText.setText(faceValue);//设置面值
		realPayText.setText(realPay);//设置实际支付的金额
		
		// With a coupon, the page shows 0 and hides the payment choice, but the realPay field
		// keeps the Intent value and is still sent as payMoney.
		if(ids !=null && !"".equals(ids)){
			realPayText.setText("0");
			/* 全业务优惠券时隐藏支付选项 */
			payTypeText.setVisibility(View.GONE);
			payTypeGroup.setVisibility(View.GONE);
			 
			zhifubaoRadio.setChecked(false);
		}
		
		numberText.setText(rechargePhone);
		payButton.setOnClickListener(new PayButtonClickListener(this));
 }

	/**
	 * Builds an order only when payName equals "支付宝" and goods data exists; a null response or any
	 * other name gives null. The server order number becomes the trade number, and the pay money
	 * becomes the total.
	 */
	static AlipayPayInfo buildAlipayOrder(RechargeCompleteOrderActivity activity, SavePerpaidResponse response, String payName) {
		if ("支付宝".equals(payName)) {
			ThirdOrderBaseInfo info = activity.buildGoodsInfo(response);
			if (info != null) {
				AlipayPayInfo order = new AlipayPayInfo();
				order.setSubject(info.getGoodsName());
				order.setBody(info.getGoodsName());
				order.setOutTradeNo(response.getOrderNo());
				order.setTotalAmount(info.getTxnamount());
				return order;
			}
		}
		return null;
	}
	
	/**
	 * Gives null for a null response. Otherwise the goods id is the order number and the quantity
	 * is always "1", and the name embeds faceValue, so "10" gives "全业务充值10充值".
	 */
	final ThirdOrderBaseInfo buildGoodsInfo(SavePerpaidResponse rechargeResponse) {

		if (rechargeResponse == null)//判断充值是否为空
			return null;

		ThirdOrderBaseInfo bean = new ThirdOrderBaseInfo();
		String goodsName ="全业务充值"+faceValue+"充值";
		bean.setGoodsId(rechargeResponse.getOrderNo());
		bean.setGoodsName(goodsName);
		bean.setQuantity("1");
		bean.setTxnamount(rechargeResponse.getPayMoney());
		return bean;
	}

	/**
	 * Fills a SaveYiOrder from the goods data and stores it in activity.yiOrder. SaveYiOrderTask
	 * starts only when that order is non-null, so a null response sends nothing.
	 */
	static void saveYiOrder(RechargeCompleteOrderActivity activity, SavePerpaidResponse response) {
		SaveYiOrder order = new SaveYiOrder();
		ThirdOrderBaseInfo info = activity.buildGoodsInfo(response);
		if (info != null) {
			order.setOrderId(response.getOrderNo());
			order.setMobileNo(activity.mobileNumber);
			order.setGoodsId(info.getGoodsId());
			order.setGoodsName(info.getGoodsName());
			order.setQuantity(info.getQuantity());
			String txnamount = info.getTxnamount();
			// 金额保留两位小数后去掉小数点，即以分为单位
			String amount = new DecimalFormat("0.00").format(Float.valueOf(Float.parseFloat(txnamount)));
			order.setTxnamount(amount.indexOf(".") != -1 ? amount.replace(".", "") : amount + "00");
		} else {
			order = null;
		}
		activity.yiOrder = order;
		if (activity.yiOrder != null) {
			new SaveYiOrderTask(activity).execute(activity.yiOrder);
		}
	}

	/**
	 * A null response does nothing. Otherwise the response fields are passed in the OrderInfo
	 * constructor's positional order, with an empty string in the sixth slot.
	 */
	static void startBestPay(RechargeCompleteOrderActivity activity, YiOrderResponse response) {
		if (response != null) {
			String partnerId = response.getPartnerId();
			String partnerName = response.getPartnerName();
			String partnerId1 = response.getPartnerId();
			String partnerId2 = response.getPartnerId();
			String partnerId3 = response.getPartnerId();
			String productNo = response.getProductNo();
			String partnerOrderId = response.getPartnerOrderId();
			String yiOrderId = response.getOrderId();
			String txAmount = response.getTxAmount();
			String rating = response.getRating();
			String goodsName = response.getGoodsName();
			String goodsCount = response.getGoodsCount();
			String sig = response.getSig();
			OrderInfo info = new OrderInfo(partnerId, partnerName, partnerId1, partnerId2, partnerId3, "", productNo,
					partnerOrderId, yiOrderId, txAmount, rating, goodsName, goodsCount, sig);
			Intent intent = new PayAction().getIntent(info, R.raw.bestpayclientlite, activity);
			if (intent != null) {
				activity.startActivityForResult(intent, 12);
			}
			// This runs whether or not PayAction returned an intent.
			activity.payButton.setClickable(true);
		}
	}

	/**
	 * The dialog cannot be cancelled by back or an outside tap, so the user must press confirm or
	 * cancel. The EditText is handed to the confirm listener so it can read the typed number.
	 */
	static Dialog createPhoneInputDialog(RechargeCompleteOrderActivity activity) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("请输入手机号：");
		View view = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.input_phone_num_item, null);
		EditText text = (EditText) view.findViewById(R.id.edtInput);
		builder.setCancelable(false);
		builder.setView(view);
		builder.setPositiveButton("确认", new PhoneInputConfirmListener(activity, text));
		builder.setNegativeButton("取消", new PhoneInputCancelListener(activity));
		return builder.create();
	}

	/**
	 * perpaidResponse must already be set, because its order number is read here. Every "_A" is
	 * removed from the order id to make orderPayNo, so "123_A" becomes "123".
	 */
	static void startOrderPay(RechargeCompleteOrderActivity activity) {
		activity.payAmount = activity.realPay;
		activity.orderId = activity.perpaidResponse.getOrderNo();
		activity.orderPayNo = activity.orderId.replace("_A", "");
		Log.i("info", "orderId = " + activity.orderId + "orderPayNo = " + activity.orderPayNo);
		// run() 在当前线程中同步执行
		new Thread(new OrderPayRunnable(activity)).run();
	}

	/**
	 * Sends the selected pay type, face-value key, realPay and a count of "1", plus an empty
	 * parameter list. It returns whatever the service returns, and SavePerpaidCallback receives
	 * the response.
	 */
	static SavePerpaidResponse savePerpaidOrder(RechargeCompleteOrderActivity activity) {
		if (activity.yiRadio.isChecked()) {
			activity.payType = payTypeYi;
		} else {
			activity.payType = payTypeOther;
		}
		ArrayList<Parameter> params = new ArrayList<Parameter>();
		activity.perpaidRequest = new PerpaidSavePerpaidRequestBody();
		activity.perpaidRequest.setCzType(czType);
		activity.perpaidRequest.setPhoneNumber(activity.rechargePhone);
		activity.perpaidRequest.setCzMoney(activity.faceValueKey);
		activity.perpaidRequest.setPayMoney(activity.realPay);
		activity.perpaidRequest.setCzNumber("1");
		activity.perpaidRequest.setPayType(activity.payType);
		return activity.perpaidService.savePerpaid(activity.perpaidRequest, activity.userId, params, activity,
				new SavePerpaidCallback(activity));
	}

	/**
	 * Builds the same request as savePerpaidOrder but calls the overload that also takes the
	 * static coupon ids, with CouponOrderCallback.
	 */
	static String saveCouponOrder(RechargeCompleteOrderActivity activity) {
		if (activity.yiRadio.isChecked()) {
			activity.payType = payTypeYi;
		} else {
			activity.payType = payTypeOther;
		}
		ArrayList<Parameter> params = new ArrayList<Parameter>();
		activity.perpaidRequest = new PerpaidSavePerpaidRequestBody();
		activity.perpaidRequest.setCzType(czType);
		activity.perpaidRequest.setPhoneNumber(activity.rechargePhone);
		activity.perpaidRequest.setCzMoney(activity.faceValueKey);
		activity.perpaidRequest.setPayMoney(activity.realPay);
		activity.perpaidRequest.setCzNumber("1");
		activity.perpaidRequest.setPayType(activity.payType);
		return activity.perpaidService.savePerpaid(activity.perpaidRequest, activity.userId, ids, params,
				activity, new CouponOrderCallback(activity));
	}
}
