/*
 * Shows the result of a submitted order and, for payment code 888, lets the user pay it through
 * the bestpayclientlite library. onCreate reads the order id, amount, payment mode and an optional
 * YiOrderResponse from the launching Intent. For entry point 4 it empties the cart, and when the
 * cached group-buy flag is "2" it sends the SIM group-buy member update. The pay button builds an
 * OrderInfo from yiOrderResponse and starts the library's screen for REQUESTCODE. onActivityResult
 * reports the outcome; on an unknown or failed result it generates a replacement Yi order, whose
 * id is the shop order id plus a bumped suffix, so the next tap pays that new order.
 */
package com.bravavik.mobile.client.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.chinatelecom.bestpayclientlite.jar.OrderInfo;
import com.chinatelecom.bestpayclientlite.jar.PayAction;
import com.bravavik.mobile.client.database.ShoppingCartService;
import com.bravavik.mobile.client.domain.OrderResponseBody;
import com.bravavik.mobile.client.domain.SaveYiOrder;
import com.bravavik.mobile.client.domain.TuanSimcard;
import com.bravavik.mobile.client.domain.UserLoginResponseBody;
import com.bravavik.mobile.client.domain.YiOrderResponse;
import com.bravavik.mobile.client.http.Parameter;
import com.bravavik.mobile.client.net.service.APIService;
import com.bravavik.mobile.client.net.service.TradingService;
import com.bravavik.mobile.client.service.ClientContext;
import com.bravavik.mobile.client.service.ClientController;
import com.bravavik.mobile.client.utils.GeneratedYiOrderUtil;

import java.util.ArrayList;
import java.util.List;

public class CompleteOrderTwoActivity extends MenuActivity{
	
	private static final String TAG = "CompleteOrderTwoActivity";
	
	/**翼支付商户订单号*/
	String orderIdStr = null;
	/**翼支付方式*/
	private static final String YIPAYMENTCODE = "888";
	/**翼支付请求码*/
	private static final int REQUESTCODE = 12;
	/**上门自提支付方式Code*/
	private static final String shangmenziti = "10010";
	/**银行汇款支付方式Code*/
	private static final String yinhanghuikuan = "10004";
	/**网上直付*/
	private static final String wangshangzhifu = "101";
	/**商品ID*/
	private String mGoodsId;
	/**商品名称*/
	private String mGoodsName;
	/**翼支付充值手机号*/
	private String mProductNo;
	/**登录用户信息*/
	private UserLoginResponseBody mUserLoginResponseBody;
	/**订单详细信息ResponseBody*/
	private OrderResponseBody mOrderResponseBody; 
	/**翼支付订单信息*/
	private YiOrderResponse yiOrderResponse;
	/**再次生成的翼支付订单信息*/
	private YiOrderResponse aginYiOrderResponse;
	/** 更新SIM卡团购信息*/
	private TradingService tradingService;
	/**
	 * Entry-point marker from the "whichActivity" extra, -1 when the extra is absent; only the
	 * value 4 makes shoppingCartcanncel clear the cart.
	 */
	private int which;
	private TextView submittitle;
	private TextView orderId;
	/** 支付金额 */
	private TextView pay;
	/** 支付方式 */
	private TextView payMode;
	/**
	 * 支付方式对应的提示
	 * */
	private TextView zhifutype_tishi;

	private Button payBtn;
	private String modifySuccess;
	private String tuanFlag;
	private String memberId;
	private TuanSimcard tuanSimcard;
	
	@Override
	public void menuFun() {
		super.menuFun();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.complete_order_two);  
		
		orderId = (TextView) this.findViewById(R.id.finish_orderid);// 订单编号
		payBtn = (Button)this.findViewById(R.id.please_order);//立即支付
		pay = (TextView) this.findViewById(R.id.finish_pay);// 支付金额
		submittitle=(TextView)this.findViewById(R.id.to_company_text);
		payMode = (TextView) this.findViewById(R.id.finish_paymode);// 支付方式

		Intent sourceAct=this.getIntent();
		which=sourceAct.getIntExtra("whichActivity", -1);
		orderIdStr=sourceAct.getStringExtra("orderId");
		
		// Called before the success check below, but it does nothing itself unless the order id is
		// non-empty.
		shoppingCartcanncel();//清空购物车
		if(orderIdStr!=null && !"".equals(orderIdStr)){ //如果orderid不为空
			orderId.setText(orderIdStr);
			FillOrderActivity.checkskipfreight="1";//恢复默认 没选中
			Toast.makeText(this, "订单提交成功", Toast.LENGTH_LONG).show();
			submittitle.setText("订单提交成功");
		} else {
			Toast.makeText(this, "订单提交失败", Toast.LENGTH_LONG).show();
			submittitle.setText("订单提交失败");
		}

		// Group-buy state comes from the controller's shared overall cache, not from the Intent;
		// the member update below runs only when the cached SIM card, the current user and the
		// flag are all present and the flag is "2".
		tuanFlag = (String) contorller.getContext().getOverallcache().get("tuanFlag");
		tuanSimcard = (TuanSimcard) contorller.getContext().getOverallcache().get("tuanSimcard");

		UserLoginResponseBody user = (UserLoginResponseBody) ClientController
				.getController().getContext().getOverallcache("currentUser");
		if(tuanSimcard != null && user != null &&tuanFlag!=null){
			this.memberId = user.getUserId();
			if(tuanFlag.equals("2")){
				getChangeSimcardBulkbuyInfo(orderIdStr, tuanSimcard.getBulkbuyId(),
						tuanSimcard.getPhonePackageId(), memberId);
			}
		}
		pay.setText(sourceAct.getStringExtra("pay"));
		payMode.setText(sourceAct.getStringExtra("paymode"));
		zhifutype_tishi = (TextView)findViewById(R.id.zhifutype_tishi);
		// Constant-first equals means a missing paymodeNumber extra cannot throw here; it falls
		// through to the last branch and hides the hint.
		if(shangmenziti.equals(sourceAct.getStringExtra("paymodeNumber"))){
			zhifutype_tishi.setVisibility(View.VISIBLE);
			zhifutype_tishi.setText(R.string.zhifuleixingtishi);
		}else if(yinhanghuikuan.equals(sourceAct.getStringExtra("paymodeNumber"))){
			zhifutype_tishi.setVisibility(View.VISIBLE);
			zhifutype_tishi.setText(R.string.yinhanghuikuantishi);
		}else if (wangshangzhifu.equals(sourceAct.getStringExtra("paymodeNumber"))){
			zhifutype_tishi.setVisibility(View.VISIBLE);
			zhifutype_tishi.setText(R.string.wangshangzhifu);
		}else{
			zhifutype_tishi.setVisibility(View.GONE);
		}
		
		/**
		 * 绑定订单信息
		 */
		yiOrderResponse = (YiOrderResponse) sourceAct.getSerializableExtra("yiOrderResponse");
		// Without a YiOrderResponse extra, the goods id, goods name and product number stay null,
		// and pay() then does nothing.
		if(yiOrderResponse != null){
			mGoodsId = yiOrderResponse.getGoodsId();
			mGoodsName = yiOrderResponse.getGoodsName();
			mProductNo = yiOrderResponse.getProductNo();
		}
		
		/**
		 * 翼支付提交
		 */
		String orderId = sourceAct.getStringExtra("orderId");
		String zhifu_number = sourceAct.getStringExtra("paymodeNumber");
		// The pay button is hidden without an order id and shown only for YIPAYMENTCODE; when
		// paymodeNumber is null or empty, its visibility is left as the layout sets it.
		if (orderId == null || "".equals(orderId)){
			payBtn.setVisibility(View.GONE);			
		} else {
			if (zhifu_number != null && !"".equals(zhifu_number)) {
				if (zhifu_number.equals(YIPAYMENTCODE)) {
					payBtn.setVisibility(View.VISIBLE);
				} else {
					payBtn.setVisibility(View.GONE);
				}
			}
		}
		payBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 调用支付接口
				pay();
			}
		});
		
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {		
		
		// Back opens HomeActivity and consumes the key, so the user is not returned to the order
		// form; this activity is not finished here.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			Intent intent = new Intent();
			intent.setClass(CompleteOrderTwoActivity.this,HomeActivity.class);
			startActivity(intent);
			return true;
		}
		
		return super.onKeyUp(keyCode, event);
	}
	
	/**
	 * 功能:当用户使用翼支付没有成功的时候再次生成一份翼支付订单，订单号与商家订单号需绑定
	 */
	private boolean againGeneratedYiOrder(){
		Log.i(TAG, "再次生成翼支付订单");
		boolean mbool = false;
		// The regenerated order replaces yiOrderResponse only when generation returns non-null; it
		// is then re-bound to the shop order id and persisted, so later pay() calls use it,
		// otherwise the previous order stays in place.
		SaveYiOrder saveYiOrder = getSaveYiOrder(yiOrderResponse);
		if(saveYiOrder != null){
			aginYiOrderResponse = GeneratedYiOrderUtil.generatedYiOrder(saveYiOrder,CompleteOrderTwoActivity.this);
			if(aginYiOrderResponse != null){
				yiOrderResponse = aginYiOrderResponse;
				yiOrderResponse.setShopOrderId(orderIdStr);
				//执行数据库更新
				GeneratedYiOrderUtil.saveYiOrderResponse(yiOrderResponse, CompleteOrderTwoActivity.this);
			}
		}
		
		return mbool;
	}
	
	/**
	 * 功能:构造生成订单信息
	 */
	private SaveYiOrder getSaveYiOrder(YiOrderResponse yiOrderResponse){
		SaveYiOrder saveYiOrder = null;	
		// Returns null only when no previous Yi order is given.
		if(yiOrderResponse != null){
			
			String yiOrderId = yiOrderResponse.getPartnerOrderId();			
			String newOrderId = "";
			/**
			 * 1.截取第一次生成的订单号后缀字母
			 * 2.再次提交订单时将字母ASCII码 +1再转为字母与原订单号拼接得出新订单号
			 */
			if(orderIdStr != null){
				// Only the first character of the suffix is kept, moved up by one code; for
				// example a suffix "A" (65) becomes "B" (66), giving orderIdStr + "B". When
				// orderIdStr is null the new id stays empty.
				String puffix = GeneratedYiOrderUtil.getYiOrderSuffix(orderIdStr, yiOrderId);
				if(puffix != null){
					char[] c = puffix.toCharArray();
					if(c != null && c.length>0){
						int cInt = GeneratedYiOrderUtil.char2ASCII(c[0]);
						cInt = cInt + 1;
						puffix = GeneratedYiOrderUtil.ascii2Char(cInt)+"";
					}
				}						
				newOrderId = orderIdStr + puffix;
			}
			
			// Quantity and amount are copied from the previous Yi order, while goods id, goods
			// name and mobile number come from the values bound in onCreate.
			saveYiOrder = new SaveYiOrder();		
			saveYiOrder.setGoodsId(mGoodsId);
			saveYiOrder.setGoodsName(mGoodsName);
			saveYiOrder.setQuantity(yiOrderResponse.getGoodsCount());
			saveYiOrder.setTxnamount(yiOrderResponse.getTxAmount());
			saveYiOrder.setOrderId(newOrderId);
			saveYiOrder.setMobileNo(mProductNo);
		}		
		
		return saveYiOrder;
	}
	  
	private void pay() 
	{
		// Does nothing when no Yi order is bound.
		if(yiOrderResponse != null){
			String partnerid = yiOrderResponse.getPartnerId();
			String partnername = yiOrderResponse.getPartnerName();
			String supplyorgcode1 = yiOrderResponse.getPartnerId();
			String supplyorgcode2 = yiOrderResponse.getPartnerId();
			String supplyorgcode3 = yiOrderResponse.getPartnerId();
			String supplyorgcode4 = "";
			String productno = yiOrderResponse.getProductNo();
			String partnerorderid = yiOrderResponse.getPartnerOrderId();
			String orderid = yiOrderResponse.getOrderId();
			String txnamount = yiOrderResponse.getTxAmount();
			
			String rating = yiOrderResponse.getRating();
			String goodsname = yiOrderResponse.getGoodsName();
			String goodscount = yiOrderResponse.getGoodsCount();
			String sig = yiOrderResponse.getSig();		
			
			// OrderInfo takes its fields by position, so the argument order must match its
			// constructor; the three supply org codes all reuse the partner id and the fourth is
			// empty.
			OrderInfo orderInfo = new OrderInfo(partnerid, partnername, supplyorgcode1, supplyorgcode2, supplyorgcode3, supplyorgcode4,
					productno, partnerorderid, orderid, txnamount, rating,
					goodsname, goodscount, sig);
			PayAction payAction = new PayAction();
			Intent intent = payAction.getIntent(orderInfo, R.raw.bestpayclientlite, this);
			// A null Intent from PayAction means no payment screen starts and onActivityResult is
			// never reached.
			if (intent != null) 
			{
				startActivityForResult(intent, REQUESTCODE);			
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Code 0 hides the pay button; code 1 and any unlisted code regenerate the order, so a
		// retry uses a new partner order id when generation succeeds; code 2 keeps the current
		// order so it can still be paid. A dialog shows the message in every case.
		if (requestCode == REQUESTCODE) {
			String msg = "";
			switch (resultCode) {
			// 交易成功
			case 0:
				msg = "支付成功!";
				payBtn.setVisibility(View.GONE);
				break;
			// 支付结果未知
			case 1:
				msg = this.getResources().getString(R.string.pay_unknown_alert);
				againGeneratedYiOrder();
				break;
			// 交易取消
			case 2:
				msg = "您点击了返回键放弃支付，您仍可支付";
				break;
			// 其他交易失败情况
			default:
				msg = "支付失败,请重新进行支付。";
				againGeneratedYiOrder();
				break;
			}
			new AlertDialog.Builder(this).setTitle("提示").setMessage(msg)
					.setPositiveButton("确定", null).show();
		}
	}

	private void shoppingCartcanncel() {
		ClientContext clientContext = this.contorller.getContext();
		if (orderIdStr != null && !"".equals(orderIdStr)) {
			// which 4 marks the entry point whose cart should be emptied. The cart is only deleted
			// when a "currentUser" with a user name is cached.
			if (which == 4) {
				mUserLoginResponseBody = (UserLoginResponseBody) clientContext
						.getOverallcache("currentUser");
				ShoppingCartService carS = new ShoppingCartService(this);
				// The cart count below is reset to zero even when this check fails and nothing was
				// deleted.
				if (mUserLoginResponseBody != null && mUserLoginResponseBody.getUserName() != null) {
					carS.delCartByUserName(mUserLoginResponseBody.getUserName());
				}
				// 更新购物车中商品总数量
				ClientController.getController(this).getService().modifycarnum(0, this);
			}
		}
	}
	
	
	/**
	 * 修改Sim卡团购信息接口(更新成员信息)
	 * @param orderIdStr 订单Id
	 * @param bulkbuyId 团购Id
	 * @param phonePackageId 套餐Id
	 * @param memberId 成员Id
	 * @return
	 */
	private String getChangeSimcardBulkbuyInfo(String orderIdStr,String bulkbuyId,
			String phonePackageId,String memberId) {
		// Called directly from onCreate; the service result is stored in modifySuccess and
		// returned, and the network-error callback does nothing.
		List<Parameter> params = new ArrayList<Parameter>();
		TradingService simcardService = new TradingService();
		modifySuccess = simcardService.changeSimcardBulkbuyInfo(orderIdStr,bulkbuyId
				,phonePackageId, memberId, params,
				this,
				new APIService.NetExceptionCallBack() {

					@Override
					public void netExceptionCallback(int flag) {
					}
				});
		// Evaluates to modifySuccess in both branches, null included.
		return (modifySuccess != null ? modifySuccess : null);

	}	
}
