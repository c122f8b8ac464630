/*
 * Runs the order confirmation screen. It reads an order draft that SaveOrderHelper keeps in a
 * key/value cache (address list, prices, freight, pay type, invoice, remark and order type), shows
 * it, and opens sub-screens to edit each part. onCreate binds the views, creates the helper and
 * calls resolveOrderType. onResume redraws everything from the cache each time the screen comes
 * back from a sub-screen. checkAndSubmit, verifyAndSubmit and submitOrder validate the draft and
 * hand a TradingOrder_Common plus invoice to the helper; onOrderSubmitted branches on pay type and
 * ends in goToOrderTwo, which opens CompleteOrderTwoActivity and closes this screen.
 */
package com.bravavik.mobile.client.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.bravavik.mobile.client.ui.utils.AlertUi;
import com.bravavik.mobile.client.activity.helper.SaveOrderHelper;
import com.bravavik.mobile.client.alipay.activity.AlipayPayInfo;
import com.bravavik.mobile.client.domain.SaveYiOrder;
import com.bravavik.mobile.client.domain.ShoppingCartItem;
import com.bravavik.mobile.client.domain.ThirdOrderBaseInfo;
import com.bravavik.mobile.client.domain.TradingOrder_Common;
import com.bravavik.mobile.client.domain.TradingOrder_OrderInvoice;
import com.bravavik.mobile.client.domain.TradingOrder_Orderline;
import com.bravavik.mobile.client.domain.TradingOrder_SimcardOrderline;
import com.bravavik.mobile.client.domain.UserAddressInfo;
import com.bravavik.mobile.client.domain.UserLoginResponseBody;
import com.bravavik.mobile.client.domain.YiOrderResponse;
import com.bravavik.mobile.client.net.request.LoginRequester;
import com.bravavik.mobile.client.net.request.OrderBuilder;
import com.bravavik.mobile.client.net.request.OrderDraft;
import com.bravavik.mobile.client.service.ClientController;
import com.bravavik.mobile.client.utils.TextUtils2;
import com.bravavik.mobile.client.utils.AppUtils;
import com.bravavik.mobile.client.utils.LogUtil;
import com.bravavik.mobile.client.utils.MobileNumUtils;
import com.bravavik.mobile.client.database.ShoppingCartService;

import java.text.DecimalFormat;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 订单填写与提交页面
 */
public class CompleteOrderOneActivity2 extends MenuActivity implements
		View.OnClickListener {
	/**
	 * Page code taken from the launching intent's "whichActivity" extra in onCreate, -1 when
	 * absent. A 998 result from a sub-screen overwrites it.
	 */
	private int whichActivity = -1;
	Button submitButton;
	private TextView payTypeView;
	private TextView remarkView;
	private TextView deliveryTypeView, doorPickupLabel, doorPickupText,
			sendTypeView, deliveryTypeText, toCompanyText;
	private TextView invoiceContentView, giveAssetView, internetTitleView,
			priceView, actualFreightView, preferentialFreightView,
			preferentialFreightLeft, freightRmbView, preferentialFreightTitle, usedCouponsView,
			totalMoneyView, freightView, freightAddView, freightMinusView, actualFreightLabel, rmbLabel;

	private TextView telNumberView, invoiceTitleView, discountAmountView;
	private TextView packageModeView;
	TextView receivingPersonView, mobileView;
	TextView addressView;
	private LinearLayout simcardInfoLayout, receivingPersonLayout,
			paymentTypeLayout, invoiceInfoLayout, orderMarkLayout, prepaidCardLayout;
	RelativeLayout internetInfoLayout;
	TextView hostNameView, idNumberView, hostPhoneView, hostAddressView;
	Bundle incomingBundle;

	/**
	 * Logged-in user read from the controller's global cache in resolveOrderType. When it is null,
	 * currentUserId stays empty.
	 */
	private UserLoginResponseBody currentUser;
	private OrderDraft cartLoader;

	/**
	 * Handler passed to SaveOrderHelper in onCreate. It is built during construction, so it binds
	 * to the activity's main-thread looper and helper replies reach OrderCallback on that thread.
	 */
	private Handler handler = new Handler(new OrderCallback(this));
	Handler uiHandler = new UiHandler(this);
	/**
	 * Both are filled by resolveOrderType. orderKind becomes "spike", "bulk", "ord" or "simcard".
	 * goodsCodes holds one id, except for cart orders, where it is replaced by an array sized to
	 * the checked cart items.
	 */
	String orderKind;
	String[] goodsCodes = new String[1];
	private SharedPreferences auctionPrefs;
	Intent launchIntent;
	private Dialog phoneDialog;
	Dialog dialog;
	SaveYiOrder saveYiOrder;

	private ClientController userService = ClientController.getController();
	OrderBuilder orderBuilder;
	LoginRequester loader;
	/**
	 * Holds the order draft cache that most methods read through getCache. It is created in
	 * onCreate before anything reads it, so no method here that touches the cache can run earlier.
	 */
	SaveOrderHelper orderManager;
	/**
	 * Set true when checkAndSubmit starts. It goes back to false when host information is missing,
	 * or through resetSubmitting.
	 */
	boolean submitting;
	ProgressDialog progressDialog;
	SubmitTask submitTask;
	private ImageView payTypeArrow;
	ImageView extraImageView;
	EditText extraEditText;
	Button extraButton;
	String extraText;
	private String orderType;
	private JumpLoadTask jumpLoadTask;
	private String tuanFlag = null;
	private RelativeLayout usedCouponsLayout;
	LinearLayout couponLayout;
	/**
	 * Whole coupon amount returned by the coupon screen, zero until one is chosen. It is
	 * subtracted both from the displayed total and from the actual pay sent with the order.
	 */
	private int couponMoney = 0;
	private boolean isLoaded = true;
	/**
	 * Sent to the coupon screen as its "couponUseCount" extra; nothing in this class changes it
	 * from "0".
	 */
	String couponUseCount = "0";
	/**
	 * Used as the request code when the coupon screen is opened. It is also the resultCode case
	 * matched in onActivityResult, so the coupon screen must reply with 100 as its result code.
	 */
	private final int couponRequestCode = 100;
	private EditText prepaidCardEdit;
	private final String contractPlanTitle = "合约计划订单";

	String payCodeText;
	/**
	 * Phone number used for 翼支付 orders. onCreate prefills it from MobileNumUtils and
	 * onPhoneNumberResult can replace it. When it is null or empty, verifyAndSubmit asks for it
	 * before submitting.
	 */
	String mobileNo = null;
	private String userId;
	String currentUserId = "";
	/**
	 * Gate checked by verifyAndSubmit. Nothing in this class sets it to true, so the pay notice
	 * dialog is shown until something else does.
	 */
	boolean payNoticeAccepted = false;

	public CompleteOrderOneActivity2() {

	}

	/**
	 * Builds the pay payload only for the "支付宝" pay type and only when buildOrderInfo finds order
	 * lines; otherwise it returns null. Subject and body both get the comma-joined goods names,
	 * and the amount is the total text shown on screen. For example, orderId "123" gives
	 * out-trade-no "ORD123".
	 */
	private AlipayPayInfo buildAlipayOrder(String orderId, String payType) {
		if ("支付宝".equals(payType)) {
			ThirdOrderBaseInfo orderInfo = buildOrderInfo();
			if (orderInfo != null) {
				AlipayPayInfo info = new AlipayPayInfo();
				info.setSubject(orderInfo.getGoodsLongName());
				info.setBody(orderInfo.getGoodsLongName());
				info.setOutTradeNo("ORD" + orderId);
				info.setTotalAmount(orderInfo.getTxnamount());
				return info;
			}
		}
		return null;
	}

	// 取得手机号结果，成功时保存手机号
	static void onPhoneNumberResult(CompleteOrderOneActivity2 activity, int result, Object value) {
		// Only result code 1 stores the value; any other code leaves mobileNo as it was. The value
		// is converted with toString, so result 1 with a null value throws.
		if (result == 1) {
			activity.mobileNo = value.toString();
		}
	}

	// 翼支付下单结果返回后跳转到支付页面
	static void onYiOrderResult(CompleteOrderOneActivity2 activity, Object response) {
		// Both branches just forward the response, cast or null, to goToOrderTwo; a null response
		// still opens the payment page, without the "yiOrderResponse" extra.
		if (response == null) {
			activity.goToOrderTwo((YiOrderResponse) null, (AlipayPayInfo) null);
		} else {
			activity.goToOrderTwo((YiOrderResponse) response, null);
		}
		// The progress dialog is dismissed after the next activity has been started and this one
		// finished.
		activity.orderManager.dismissProgress();
	}

	/**
	 * Copies pay type, pay code, order id, order type and child order type from the cache into the
	 * intent for CompleteOrderTwoActivity. "orderType" and "orderId" are read with toString, so
	 * both must be cached; onOrderSubmitted caches "orderId" before calling here.
	 */
	private void goToOrderTwo(YiOrderResponse response, AlipayPayInfo payInfo) {
		String payType = (String) orderManager.getCache("payType");
		String payCode = (String) orderManager.getCache("payCode");
		Intent toPay = new Intent();
		toPay.putExtra("whichActivity", orderManager.getOrderTypeCodeByName(orderManager
				.getCache("orderType").toString()));
		toPay.setClass(this, CompleteOrderTwoActivity.class);
		toPay.putExtra("orderId", orderManager.getCache("orderId").toString());
		// Reads the orderType field set by resolveOrderType. Bulk-buy orders pass the cached
		// "totalPrice", while all other orders pass the total currently shown, which already has
		// couponMoney subtracted.
		if (orderType.equals("bulkBuy")) {
			toPay.putExtra("pay", (String) orderManager.getCache("totalPrice"));
		} else {
			toPay.putExtra("pay", totalMoneyView.getText().toString());
		}
		toPay.putExtra("paymode", payType);
		toPay.putExtra("orderType", orderManager.getCache("orderType").toString());
		toPay.putExtra("childOrderType",
				(String) orderManager.getCache("childOrderType"));
		toPay.putExtra("paymodeNumber", payCode);
		if (response != null)
			toPay.putExtra("yiOrderResponse", response);
		if (saveYiOrder != null)
			toPay.putExtra("saveYiOrder", saveYiOrder);
		// The payment payload is attached only when the pay code is "10000" and buildAlipayOrder
		// returned a non-null payload.
		if ("10000".equals(payCode) && payInfo != null) {
			toPay.putExtra("AlipayOrder", payInfo);
		}
		startActivity(toPay);
		// Finishing removes this form from the back stack, so going back from the payment page
		// does not return to a submittable form.
		finish();
	}

	/**
	 * Exact, case-sensitive comparison; a null mimeType throws NullPointerException.
	 */
	static boolean isJpeg(String mimeType) {
		return mimeType.equals("image/jpeg");
	}

	/**
	 * 计算应付金额
	 */
	private String calculatePayAmount(String totalPrice, String discountAmount) {
		// Parses the total, the discount and the cached "actualFreight" as floats. Any null or
		// non-numeric string throws here, and every total shown or sent depends on this method.
		float totalPriceF = Float.parseFloat(totalPrice);
		float discountF = Float.parseFloat(discountAmount);
		float actualFreightF = Float.parseFloat((String) orderManager
				.getCache("actualFreight"));
		float discountPrice;
		// 原价满199但优惠后不足199时加收运费
		if (totalPriceF >= 199.0 && totalPriceF - discountF < 199.0) {
			discountPrice = totalPriceF - discountF + actualFreightF;
		} else {
			discountPrice = totalPriceF - discountF;
		}

		// The "0.00" pattern always yields two decimals, which onOrderSubmitted relies on when it
		// converts amounts to cents.
		return new DecimalFormat("0.00").format(discountPrice);
	}

	/**
	 * Maps the cached order type to orderKind and goodsCodes. It needs orderManager, so onCreate
	 * calls it only after the helper exists. Order types not listed here leave orderKind null.
	 */
	private void resolveOrderType() {
		int index = 0;
		userService.getContext();
		currentUser = (UserLoginResponseBody) ClientController.getController().getContext().getOverallcache("currentUser");
		orderBuilder = new OrderBuilder();
		if (currentUser != null) {
			currentUserId = currentUser.getUserId();
		}
		// toString fails if "orderType" is missing from the cache. The field assigned here is
		// later used by goToOrderTwo and by the "2direct" check at the end of onCreate.
		orderType = orderManager.getCache("orderType").toString();

		Log.d("MES", orderType);
		if (orderType.equals("spike")) {
			orderKind = "spike";
			goodsCodes[0] = (String) orderManager.getCache("spikeId");
		}
		// 集采商品订单
		else if (orderType.equals("bulkBuy")) {
			orderKind = "bulk";
			goodsCodes[0] = (String) orderManager.getCache("bulkId");
		}
		// 直接购买
		else if (orderType.equals("2direct")) {
			orderKind = "ord";
			goodsCodes[0] = (String) orderManager.getCache("goodsId");
		}
		// 加入购物车后，商品下单
		else if (orderType.equals("2")) {
			orderKind = "ord";
			// Cart order: reads only the items of the cached user whose check state is "true", in
			// the order the cart service returns them.
			ShoppingCartService cartDao = new ShoppingCartService(this);
			List<ShoppingCartItem> cartItems = cartDao.getCartListByUserNameAndCheckState(
					orderManager.getCache("userName").toString(), "true");
			// The one-slot array is replaced by one sized to the checked items, so an empty
			// selection leaves an empty array.
			goodsCodes = new String[cartItems.size()];
			for (ShoppingCartItem cartItem : cartItems) {
				goodsCodes[index] = cartItem.getGoodsCode();
				index++;
			}

		}
		// 合约计划下单
		else if (orderType.equals("simcard")) {
			orderKind = "simcard";
			goodsCodes[0] = (String) orderManager.getCache("goodsId");
		}
		// 活动订单，按子类型区分集采或秒杀
		else if (orderType.equals("activity")) {
			// Any child type other than "spike" or "bulkBuy" leaves orderKind null and
			// goodsCodes[0] unchanged.
			String childOrderType = (String) orderManager
					.getCache("childOrderType");
			if ("spike".equals(childOrderType)) {
				orderKind = "spike";
				goodsCodes[0] = (String) orderManager.getCache("spikeId");
			} else if ("bulkBuy".equals(childOrderType)) {
				orderKind = "bulk";
				goodsCodes[0] = (String) orderManager.getCache("bulkId");
			}
		}

	}

	// 订单提交结果：成功时按支付方式继续，失败时提示
	static void onOrderSubmitted(CompleteOrderOneActivity2 activity, int result, Object value) {
		// Result 1 means the order was saved and value carries the new order id; any other result
		// is a failure. Pay type is read with toString before the branch, so it must be cached
		// even on failure.
		String payType = activity.orderManager.getCache("payType").toString();
		if (result == 1) {
			// Cart orders (type "2") ask the helper to clear the user's cart once the order
			// exists.
			if (activity.orderManager.getCache("orderType").toString().equals("2")) {
				activity.orderManager.requestDeleteShopCar(activity.orderManager.getCache("userName").toString());
			}
			// Caching the order id is required before any branch below, because goToOrderTwo reads
			// "orderId" from the cache.
			activity.orderManager.putCache("orderId", value.toString());
			if ("翼支付".equals(payType)) {
				String orderId = value.toString();
				// 翼支付 needs an extra save request: goods, quantity, phone number and amount are
				// copied from buildOrderInfo into a SaveYiOrder. This branch does not navigate
				// here.
				SaveYiOrder order = new SaveYiOrder();
				order.setOrderId(orderId);
				order.setMobileNo(activity.mobileNo);
				ThirdOrderBaseInfo info = activity.buildOrderInfo();
				if (info != null) {
					order.setGoodsId(info.getGoodsId());
					order.setGoodsName(info.getGoodsName());
					order.setQuantity(info.getQuantity());
					String txnamount = info.getTxnamount();
					// The amount becomes cents by dropping the decimal point after two-decimal
					// formatting. For example, "12.5" formats to "12.50" and becomes "1250". A
					// string without a point would get "00" appended.
					String amount = new DecimalFormat("0.00").format(Float.valueOf(Float.parseFloat(txnamount)));
					// 金额转换为以分为单位
					order.setTxnamount(amount.indexOf(".") != -1 ? amount.replace(".", "")
							: amount + "00");
				} else {
					// With no order lines in the cache, saveYiOrder becomes null and the save
					// request is still made with that null order.
					order = null;
				}
				activity.saveYiOrder = order;
				activity.orderManager.requestSaveYiOrder(activity.saveYiOrder, orderId);
			} else if ("支付宝".equals(payType)) {
				String orderId = value.toString();
				// 支付宝 goes straight to the payment page with a payload built from the same order
				// lines.
				activity.goToOrderTwo(null, activity.buildAlipayOrder(orderId, (String) activity.orderManager.getCache("payType")));
			} else {
				activity.goToOrderTwo((YiOrderResponse) null, (AlipayPayInfo) null);
			}
		} else {
			// Failure re-enables the submit button and shows the helper's cached "orderMsg" text.
			activity.submitButton.setClickable(true);
			activity.orderManager.toastShort((String) activity.orderManager.getCache("orderMsg"));
		}
		// The progress dialog is dismissed on every path, including the 翼支付 branch that is still
		// waiting on its save request.
		activity.orderManager.dismissProgress();
	}

	/**
	 * 组装订单及发票信息并提交
	 */
	@SuppressWarnings("unchecked")
	final void submitOrder() {
		// Always uses the first cached address; an empty "addressList" throws here. checkAndSubmit
		// validates that same entry beforehand.
		UserAddressInfo address = ((List<UserAddressInfo>) orderManager.getCache("addressList")).get(0);
		TradingOrder_Common order = new TradingOrder_Common();
		String totalPrice = (String) orderManager.getCache("totalPrice");
		String discountAmount = (String) orderManager.getCache("discountAmount");

		// The actual pay is the computed payable minus couponMoney, written as a Double string.
		// For example, a payable of "200.00" with coupon 5 is sent as "195.0".
		order.setActualPay(""
				+ (Double.valueOf(calculatePayAmount(totalPrice, discountAmount)) - couponMoney));

		// Only bank remittance sends a submitting user, taken from the cached remitter name.
		if ("银行汇款".equals((String) orderManager.getCache("payType"))) {
			order.setSubmitUser((String) orderManager.getCache("remitterName"));
		}
		order.setName(address.getConsignee());
		order.setEmail(address.getEmail());
		order.setAddress(TextUtils2.joinFields(address.getAddress()));
		order.setPostcode(address.getZipcode());
		order.setDepartmentCode(address.getDepartmentCode());
		order.setMobile(address.getMobile());
		order.setPayType(orderManager.getCache("payCode").toString());
		// 以下是上门自提方式增加的属性
		if (orderManager.getCache("payType").toString().equals("上门自提")) {
			order.setPickingDate((String) orderManager.getCache("pickingDate"));
			order.setPickingTime((String) orderManager.getCache("pickingTime"));
		}
		order.setDelTypeCost(orderManager.getCache("payCode").toString());
		// 以下是上门自提方式增加的属性
		if (orderManager.getCache("payType").toString().equals("上门自提")) {
			order.setPickingDate((String) orderManager.getCache("pickingDate"));
			order.setPickingTime((String) orderManager.getCache("pickingTime"));
		}
		// 以上是上门自提方式增加的属性
		order.setExtra2(orderManager.getCache("payType").toString());
		order.setAddressId(address.getAddressId());
		order.setDeliveryType("1");
		order.setExtra1("EMS/顺风");
		order.setRealDeliveryPay(orderManager.getCache("actualFreight").toString());
		order.setMemberId(orderManager.getCache("memberId").toString());
		order.setRemark(orderManager.getCache("remark").toString());
		// 处理状态默认为0
		order.setHandleStatus("0");
		order.setIp(address.getMobile());
		order.setAdSource("ANDROID");

		// 秒杀id、集采id、拍卖id带入
		String orderType = (String) orderManager.getCache("orderType");
		String childOrder = (String) orderManager.getCache("childOrderType");
		if ("spike".equals(orderType)) {
			order.setSpikeId(orderManager.getCache("spikeId").toString());
		} else if ("bulkBuy".equals(orderType)) {
			order.setBulkId(orderManager.getCache("bulkId").toString());
		} else if ("4".equals(orderType)) {
			order.setAuctionId(orderManager.getCache("auctionId").toString());
		} else if ("activity".equals(orderType)) {
			if ("spike".equals(childOrder)) {
				order.setSpikeId(orderManager.getCache("spikeId").toString());
			} else if ("bulkBuy".equals(childOrder)) {
				order.setBulkId(orderManager.getCache("bulkId").toString());
			}
		}

    //发票信息
		TradingOrder_OrderInvoice orderInvoice=new TradingOrder_OrderInvoice();
		// Invoice codes: content "商品明细" gives type "10" and anything else "11". Head "个人" gives
		// title "20" with company name "个人"; any other head gives "21" with the cached company
		// name, which must then be present.
		if("商品明细".equals(orderManager.getCache("invoiceContent").toString()))
		{orderInvoice.setInvoiceType("10");}
		else{orderInvoice.setInvoiceType("11");}
		if("个人".equals(orderManager.getCache("invoiceHead").toString()))
		{orderInvoice.setInvoiceTitle("20");orderInvoice.setCompanyName("个人");}
		else{orderInvoice.setInvoiceTitle("21");orderInvoice.setCompanyName(orderManager.getCache("invoiceCompanyName").toString());}

		// startsWith sends both "simcard" and any type beginning with it to the sim-card request;
		// everything else uses the normal request. A null cached order type throws here.
		if (orderType.startsWith("simcard")) {
			orderManager.requestSubmitSimcardOrder(order,orderInvoice);
		} else {
			orderManager.requestSubmitNormalOrder(order,orderInvoice);
		}
	}

	@SuppressWarnings("unchecked")
	final ThirdOrderBaseInfo buildOrderInfo() {
		// Builds the third-party payment summary from the global "orderLine" cache. Only when that
		// key is absent does it fall back to "simcardOrderLine". It returns null when the chosen
		// list is empty, or when neither key is present.
		ThirdOrderBaseInfo info = new ThirdOrderBaseInfo();

		ClientController.getController();
		// 从session中获得商品信息集合
		if (ClientController.getController().getContext().getOverallcache("orderLine") != null) {
			List<TradingOrder_Orderline> goodsList = (List<TradingOrder_Orderline>) ClientController.getController().getContext()
					.getOverallcache("orderLine");
			if (goodsList != null && goodsList.size() > 0) {
				StringBuffer productName = new StringBuffer();
				int amount = 0;
				// Quantities are summed, with null counted as 0, and source names are joined with
				// commas. Non-numeric quantities throw NumberFormatException.
				for (TradingOrder_Orderline goods : goodsList) {
					amount += Integer.parseInt(goods.getQuantity() == null ? "0"
							: goods.getQuantity());
					productName.append(goods.getSourceName()).append(",");
				}
				// 去掉末尾的逗号
				if (productName.indexOf(",") != -1) {
					productName = productName.deleteCharAt(productName
							.lastIndexOf(","));
				}
				info.setGoodsLongName(productName.toString());
				TradingOrder_Orderline goods = goodsList.get(0);
				String productModel = goods.getSourceName();
				if (productModel != null) {
					// "&" and "@" are removed before truncating, so the 15-character limit applies
					// to the stripped name of the first line only.
					productModel = productModel.replace("&", "");
					productModel = productModel.replace("@", "");
					// 超过15个字符则截断
					if (productModel.length() > 15) {
						productModel = productModel.substring(0, 15);
					}
				}
				// 商品号
				info.setGoodsId(goods.getSourceId());
				// 商品名称
				info.setGoodsName(productModel);
				// 商品数量
				info.setQuantity(String.valueOf(amount));
				// 商品支付价格
				info.setTxnamount(
						totalMoneyView.getText().toString() == null ? "0"
								: totalMoneyView.getText().toString());
				// The amount is the total text on screen, so it includes any coupon deduction and
				// must be read after onResume has drawn it.
				return info;
			}
			// An empty ordinary line list yields null here and does not fall back to sim-card
			// lines.
			info = null;
		}

		// 判断是否为合约套餐订货下单
		else {
			// Sim-card orders use the first line's phone id as goods id, with quantity fixed at
			// "1".
			if (ClientController.getController().getContext().getOverallcache("simcardOrderLine") != null) {
				List<TradingOrder_SimcardOrderline> orderLines = (List<TradingOrder_SimcardOrderline>) ClientController.getController().getContext()
						.getOverallcache("simcardOrderLine");
				if (orderLines != null && orderLines.size() > 0) {
					// 号码ID
					info.setGoodsId(orderLines.get(0).getPhoneId());
					// 商品名称
					info.setGoodsName("合约计划订单");
					info.setGoodsLongName("合约计划订单");
					// 商品数量
					info.setQuantity("1");
					// 商品支付价格
					info.setTxnamount(
							totalMoneyView.getText().toString() == null ? "0"
									: totalMoneyView.getText().toString());
					return info;
				}
			}
			info = null;
		}
		return info;

	}

	/**
	 * 订单提交之验证用户状态
	 */
	final void verifyAndSubmit() {
		//添加支付注意事项
		if (!payNoticeAccepted) {
			// When the notice is not yet accepted, the dialog is shown and the check below fails
			// on this same call, so submission needs a later call after acceptance.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			LayoutInflater layoutInflater = LayoutInflater.from(getApplicationContext());
			View view = layoutInflater.inflate(R.layout.pay_point_item ,null);
			builder.setCancelable(false);
			builder.setView(view);
			builder.setTitle("支付须知");
			builder.setPositiveButton("确认", new PayNoticeConfirmListener(this));
			builder.setNegativeButton("取消", new PayNoticeCancelListener(this));

			builder.create().show();
		}
		// Submission needs both the accepted notice and a logged-in user. AlertUi.checkLogin
		// handles the not-logged-in case.
		if (payNoticeAccepted && AlertUi.checkLogin(this)) {
			if (mobileNo != null && !"".equals(mobileNo)) {
				ClientController.getController().getContext();
				// Stores the current user's id; the controller's "currentUser" must be set here or
				// the cast object is null and getUserId throws.
				userId = ((UserLoginResponseBody) ClientController.getController().getContext()
						.getOverallcache("currentUser")).getUserId();
				this.submitOrder();
			} else {
				// Without a phone number, a non-cancelable dialog asks for one. Its confirm
				// listener receives the EditText so it can read the entry.
				AlertDialog.Builder builderPhone = new AlertDialog.Builder(this);
				builderPhone.setTitle("请输入手机号：");
				LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
				View view = inflater.inflate(R.layout.input_phone_num_item, null);
				EditText edt = (EditText) view.findViewById(R.id.edtInput);
				builderPhone.setCancelable(false);
				builderPhone.setView(view);
				builderPhone.setPositiveButton("确认", new PhoneConfirmListener(this, edt));
				builderPhone.setNegativeButton("取消", new PhoneCancelListener(this));

				phoneDialog = builderPhone.create();
				phoneDialog.show();
			}
		}
	}

	// 提示可能重复下单，由用户选择是否继续
	static void showRepeatSubmitDialog(CompleteOrderOneActivity2 activity) {
		// Warns that repeated submits may create duplicate orders. The cancel and continue
		// listeners get the activity so they can act on its state.
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("提示");
		builder.setMessage("系统正在处理您的订单，连续提交有可能重复下单，是否继续？");
		builder.setNegativeButton("取消", new RepeatSubmitCancelListener(activity));
		builder.setPositiveButton("继续", new RepeatSubmitContinueListener(activity));
		builder.create();
		builder.show();
	}

	// 校验收货人与入网信息，通过后提交订单
	@SuppressWarnings("unchecked")
	static void checkAndSubmit(CompleteOrderOneActivity2 activity) {
		// The button is disabled and submitting raised before validation, so a second tap cannot
		// start another check. Each outcome below makes the button clickable again.
		activity.submitButton.setClickable(false);
		activity.submitting = true;
		String payCode = activity.orderManager.getCache("payCode").toString();
		UserAddressInfo address = ((List<UserAddressInfo>) activity.orderManager.getCache("addressList")).get(0);
		boolean valid;
		// Every address field must be non-null and non-empty. A missing field logs all of them
		// joined with "#", shows a toast and stops.
		if (address.getMemberId() != null && address.getConsignee() != null && address.getAddress() != null
				&& address.getZipcode() != null && address.getMobile() != null && address.getDepartmentCode() != null
				&& !"".equals(address.getMemberId()) && !"".equals(address.getConsignee()) && !"".equals(address.getAddress())
				&& !"".equals(address.getZipcode()) && !"".equals(address.getMobile()) && !"".equals(address.getDepartmentCode())) {
			// Host information is required only while the internet-info section is visible. Any
			// empty field lowers submitting and stops.
			if (activity.internetInfoLayout.getVisibility() == View.VISIBLE && ("".equals(activity.hostNameView.getText().toString())
					|| "".equals(activity.idNumberView.getText().toString()) || "".equals(activity.hostPhoneView.getText().toString())
					|| "".equals(activity.hostAddressView.getText().toString()))) {
				activity.submitting = false;
				activity.orderManager.toastShort("请填写入网信息");
				activity.submitButton.setClickable(true);
				valid = false;
			} else {
				// Host fields are cached so that onResume can restore them and the order helper
				// can read them.
				activity.orderManager.putCache("hostName", activity.hostNameView.getText().toString());
				activity.orderManager.putCache("idNo", activity.idNumberView.getText().toString());
				activity.orderManager.putCache("hostPhonenumber", activity.hostPhoneView.getText().toString());
				activity.orderManager.putCache("hostAddress", activity.hostAddressView.getText().toString());
				activity.submitButton.setClickable(true);
				valid = true;
			}
		} else {
			LogUtil.toConsole("收货人信息填写不完整"
					+ address.getAddressId() + "#" + address.getMemberId() + "#" + address.getConsignee() + "#"
					+ address.getDepartmentId() + "#" + address.getAddress() + "#" + address.getZipcode() + "#"
					+ address.getMobile() + "#" + address.getDepartmentCode());
			activity.orderManager.toastShort("收货人信息填写不完整");
			activity.submitButton.setClickable(true);
			valid = false;
		}
		if (valid) {
			// Pay code "888" goes through verifyAndSubmit, with its notice and phone dialogs;
			// every other pay code submits immediately.
			if (payCode != null && payCode.equals("888")) {
				activity.verifyAndSubmit();
			} else {
				activity.submitOrder();
			}
		}
	}

	static void showLoadingDialog(CompleteOrderOneActivity2 activity) {
		// ProgressDialog.show already displays the dialog; setCancelable(true) lets the user
		// dismiss it with back.
		activity.progressDialog = ProgressDialog.show(activity, null,
				"正在努力读取数据，请稍候");
		activity.progressDialog.setCancelable(true);
		activity.progressDialog.show();
	}

	static void resetSubmitting(CompleteOrderOneActivity2 activity) {
		// Lowers the flag raised in checkAndSubmit so that another submit check can be started.
		activity.submitting = false;
	}

	@Override
	public final void menuFun() {

		super.menuFun();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Switches on resultCode, not requestCode. Sub-screens are identified by the result code
		// they return: 998 for host information and 100 for a coupon.
		switch (resultCode) {
			case 998:
				incomingBundle = data.getExtras();
				hostNameView.setText(incomingBundle.getString("hostName"));
				idNumberView.setText(incomingBundle.getString("idNumber"));
				hostPhoneView.setText(incomingBundle.getString("hostPhonenumber"));
				hostAddressView.setText(incomingBundle.getString("hostAddress"));
				whichActivity = data.getIntExtra("whichActivity", -1);
				break;
			case couponRequestCode:
				// The coupon amount must be an integer string; "5.5" or null throws
				// NumberFormatException and the coupon is not applied.
				couponMoney = Integer.valueOf(data.getStringExtra("couponMoney"));
				usedCouponsView.setText("hi券金额:" + this.couponMoney);
				// The discount view shows the coupon amount as a double, so 5 appears as "5.0".
				discountAmountView.setText(Double.parseDouble(couponMoney + "") + "");
				usedCouponsView.setVisibility(View.VISIBLE);
				// Recomputes the total from cached totalPrice and discount minus the coupon. For
				// example, payable "200.00" and coupon 5 show "195.0".
				totalMoneyView.setText("" + (Double.valueOf(calculatePayAmount((String) orderManager.getCache("totalPrice"),
						(String) orderManager.getCache("discountAmount"))) - couponMoney));
			break;
		}
		// Passes every result on to the superclass after handling the known codes.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 响应button事件
	 */
	@Override
	public void onClick(View v) {
		// Row clicks open the editing screens; those screens update the draft cache, and onResume
		// redraws it on return.
		switch (v.getId()) {
			case R.id.receiving_person_layout :
				// 跳转到修改收货地址页面
				Intent intent = new Intent();
				// The address editor is opened with "isGuest" set to true.
				intent.putExtra("isGuest", true);
				intent.setClass(this, ModifyOrderAddrActivity2.class);
				this.startActivity(intent);
				break;
			case R.id.internet_info_layout :
				Intent intent1 = new Intent(this, FillNetActivity.class);
				this.startActivity(intent1);
				break;
			case R.id.payment_type_layout :

				startActivity(new Intent(this, FillPaymentActivity.class));

				break;
			case R.id.invoice_info_layout :
				startActivity(new Intent(this, FillInvoiceActivity.class));

				break;
			case R.id.order_mark_layout :
				startActivity(new Intent(this, FillOrderMarkActivity.class));

				break;

			case R.id.you_used_coupons:
				Intent couponIntent = new Intent();
				couponIntent.setClass(this, MyCoupon.class);
				couponIntent.putExtra("couponUseCount",couponUseCount);
				// Opened for result so the coupon amount comes back through onActivityResult.
				startActivityForResult(couponIntent, couponRequestCode);
				break;
			case R.id.submit_order_btn:
				// The helper locks the submit button before any checks; the prepaid-card check
				// failures below do not run either submit task.
				this.orderManager.lockWidget(R.id.submit_order_btn);
				if("true".equals((String) orderManager.getCache("isElectronicPrepaidCard"))){
					boolean inputIsNotnull = false;
					if(prepaidCardEdit.getText().toString().trim()==null||prepaidCardEdit.getText().toString().trim().equals("")){
						prepaidCardEdit.setError("请填写话费预充值号码");
						submitButton.setClickable(true);
					}else if(!Pattern.matches("^(14|13|15|18)[0-9]{9}$", prepaidCardEdit.getText().toString().trim())){
						orderManager.toastShort("您输入的号码格式不正确！");
					}else{
						inputIsNotnull = true;
						orderManager.putCache("hbNumber", prepaidCardEdit.getText().toString().trim());
					}
                    // The prepaid submit task runs only for a number that is present and valid,
                    // which is then also cached as "hbNumber".
                    if(inputIsNotnull){
                    	new PrepaidSubmitTask(this, (byte) 0).execute();
                    }
				}else{
                  // Non-prepaid orders go through SubmitTask; the reference is kept in the
                  // submitTask field.
                  submitTask=new SubmitTask(this, (byte) 0);
                  submitTask.execute();
                }
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Sets up analytics, strict-mode checks, the order helper and every view. It resolves the
		// order type from the cache, prefills the phone number, and starts a load task for direct
		// purchases.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.complete_order_one);

		EasyTracker.getInstance().setContext(this);

		/**
		 * 标记页面访问
		 */
		EasyTracker.getTracker().trackView("/order/orderSubmitted");


		/**
		 * 设置活动渠道
		 */
		EasyTracker.getTracker().setCampaign(AppUtils.getEncodedChannelCode(this));

		// Flags disk reads, disk writes and network use on the main thread. The VM policy logs
		// leaked SQLite objects and then kills the process because of penaltyDeath.
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
				.detectDiskReads().detectDiskWrites().detectNetwork()
				.build());
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
				.detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath()
				.build());
		// The helper must exist before the cache reads below, and it receives the handler that
		// delivers its replies.
		orderManager = new SaveOrderHelper(this, handler);

		submitButton = (Button) findViewById(R.id.submit_order_btn);
		sendTypeView = (TextView) findViewById(R.id.send_type);
		toCompanyText = (TextView) findViewById(R.id.to_company_text_songhuo);
		deliveryTypeText = (TextView) findViewById(R.id.to_peisong_type_text);

		receivingPersonView = (TextView) findViewById(R.id.receiving_person_textView);
		receivingPersonLayout = (LinearLayout) findViewById(R.id.receiving_person_layout);
		paymentTypeLayout = (LinearLayout) findViewById(R.id.payment_type_layout);
		invoiceInfoLayout = (LinearLayout) findViewById(R.id.invoice_info_layout);
		orderMarkLayout = (LinearLayout) findViewById(R.id.order_mark_layout);
		mobileView = (TextView) findViewById(R.id.mobile_textView);
		addressView = (TextView) findViewById(R.id.address);
		remarkView = (TextView) findViewById(R.id.order_remark);
		deliveryTypeView = (TextView) findViewById(R.id.peisong_type_textView);
		invoiceContentView = (TextView) findViewById(R.id.invoice_detail_textView);
		invoiceTitleView = (TextView) findViewById(R.id.invoice_taitou_textView);
		payTypeView = (TextView) findViewById(R.id.zhifu_type_textView);
		priceView = (TextView) findViewById(R.id.prod_jine_textView);
		actualFreightView = (TextView) findViewById(R.id.jiesuan_yun_fei_textView);
		freightView = (TextView) findViewById(R.id.yun_fei);
		freightAddView = (TextView) findViewById(R.id.yun_fei_jia);
		actualFreightLabel = (TextView) findViewById(R.id.jiesuan_yun_fei_textViewleft);
		preferentialFreightTitle = (TextView) findViewById(R.id.youhuiyun_fei);
		freightMinusView = (TextView) findViewById(R.id.yun_fei_jian);
		preferentialFreightLeft = (TextView) findViewById(R.id.youhuiyunfeileft);
		rmbLabel = (TextView) findViewById(R.id.rmbxianshi);
		preferentialFreightView = (TextView) findViewById(R.id.youhui_yun_fei_textView);
		totalMoneyView = (TextView) findViewById(R.id.last_money_content);
		freightRmbView = (TextView) findViewById(R.id.yunfei_rmb);
		doorPickupLabel = (TextView) findViewById(R.id.shangmen_ziti);
		doorPickupText = (TextView) findViewById(R.id.shangmen_zititext);

		simcardInfoLayout = (LinearLayout) findViewById(R.id.simcardinfo);
		giveAssetView = (TextView) findViewById(R.id.give_asset);
		telNumberView = (TextView) findViewById(R.id.tel_number);
		packageModeView = (TextView) findViewById(R.id.packagemode);
		// 上网信息申请
		internetInfoLayout = (RelativeLayout) findViewById(R.id.internet_info_layout);
		internetTitleView = (TextView) findViewById(R.id.internet_title);

		hostNameView = (TextView) findViewById(R.id.host_name);
		idNumberView = (TextView) findViewById(R.id.id_number);
		hostPhoneView = (TextView) findViewById(R.id.host_phonenumber);
		hostAddressView = (TextView) findViewById(R.id.host_address);
		// Sim-card orders always show the internet-info section, which checkAndSubmit then
		// requires to be filled.
		Object orderTypeValue = orderManager.getCache("orderType");
		if (orderTypeValue != null && "simcard".equals(orderTypeValue.toString())) {
			internetInfoLayout.setVisibility(View.VISIBLE);
			internetTitleView.setVisibility(View.VISIBLE);
		}
		ClientController.getController();

		// A non-empty value for this component key also shows the internet-info section.
		String userPhoneSeries = ClientController.getController().getContext().getCompontValue("composeorder"
				+ "+002", this);
		if (userPhoneSeries != null && !"".equals(userPhoneSeries)) {
			internetInfoLayout.setVisibility(View.VISIBLE);
			internetTitleView.setVisibility(View.VISIBLE);
		}
		submitButton.setOnClickListener(this);
		receivingPersonLayout.setOnClickListener(this);
		paymentTypeLayout.setOnClickListener(this);
		invoiceInfoLayout.setOnClickListener(this);
		orderMarkLayout.setOnClickListener(this);
		internetInfoLayout.setOnClickListener(this);

		launchIntent = getIntent();
		whichActivity = launchIntent.getIntExtra("whichActivity", -1);
		// Preferences are opened in private mode, readable only by this app.
		auctionPrefs = getSharedPreferences("auction_success_info", Context.MODE_PRIVATE);

		submitButton = (Button) findViewById(R.id.submit_order_btn);
		sendTypeView = (TextView) findViewById(R.id.send_type);
		toCompanyText = (TextView) findViewById(R.id.to_company_text_songhuo);
		deliveryTypeText = (TextView) findViewById(R.id.to_peisong_type_text);

		receivingPersonView = (TextView) findViewById(R.id.receiving_person_textView);
		receivingPersonLayout = (LinearLayout) findViewById(R.id.receiving_person_layout);
		paymentTypeLayout = (LinearLayout) findViewById(R.id.payment_type_layout);
		invoiceInfoLayout = (LinearLayout) findViewById(R.id.invoice_info_layout);
		orderMarkLayout = (LinearLayout) findViewById(R.id.order_mark_layout);
		mobileView = (TextView) findViewById(R.id.mobile_textView);
		addressView = (TextView) findViewById(R.id.address);
		remarkView = (TextView) findViewById(R.id.order_remark);
		deliveryTypeView = (TextView) findViewById(R.id.peisong_type_textView);
		invoiceContentView = (TextView) findViewById(R.id.invoice_detail_textView);
		invoiceTitleView = (TextView) findViewById(R.id.invoice_taitou_textView);
		payTypeView = (TextView) findViewById(R.id.zhifu_type_textView);
		priceView = (TextView) findViewById(R.id.prod_jine_textView);
		actualFreightView = (TextView) findViewById(R.id.jiesuan_yun_fei_textView);
		// These views are bound only here: the discount view, and the prepaid-card row with its
		// input, which onResume shows for electronic prepaid cards.
		discountAmountView = (TextView) findViewById(R.id.youhui_jin_e_textView);
		prepaidCardLayout = (LinearLayout) findViewById(R.id.huafei_fenqi_layout);
		prepaidCardEdit = (EditText) findViewById(R.id.huafei_fenqi_et);

		freightView = (TextView) findViewById(R.id.yun_fei);
		freightAddView = (TextView) findViewById(R.id.yun_fei_jia);
		actualFreightLabel = (TextView) findViewById(R.id.jiesuan_yun_fei_textViewleft);
		preferentialFreightTitle = (TextView) findViewById(R.id.youhuiyun_fei);
		freightMinusView = (TextView) findViewById(R.id.yun_fei_jian);
		preferentialFreightLeft = (TextView) findViewById(R.id.youhuiyunfeileft);
		rmbLabel = (TextView) findViewById(R.id.rmbxianshi);
		preferentialFreightView = (TextView) findViewById(R.id.youhui_yun_fei_textView);
		totalMoneyView = (TextView) findViewById(R.id.last_money_content);
		freightRmbView = (TextView) findViewById(R.id.yunfei_rmb);
		doorPickupLabel = (TextView) findViewById(R.id.shangmen_ziti);
		doorPickupText = (TextView) findViewById(R.id.shangmen_zititext);

		simcardInfoLayout = (LinearLayout) findViewById(R.id.simcardinfo);
		giveAssetView = (TextView) findViewById(R.id.give_asset);
		telNumberView = (TextView) findViewById(R.id.tel_number);
		packageModeView = (TextView) findViewById(R.id.packagemode);
		// 上网信息申请
		internetInfoLayout = (RelativeLayout) findViewById(R.id.internet_info_layout);
		internetTitleView = (TextView) findViewById(R.id.internet_title);

		hostNameView = (TextView) findViewById(R.id.host_name);
		idNumberView = (TextView) findViewById(R.id.id_number);
		hostPhoneView = (TextView) findViewById(R.id.host_phonenumber);
		hostAddressView = (TextView) findViewById(R.id.host_address);

		// Coupon row views; the used-coupon row is the one click target among them.
		payTypeArrow = (ImageView) findViewById(R.id.pay_type_arrows);
		couponLayout = (LinearLayout) findViewById(R.id.can_you_use_coupon);
		usedCouponsLayout = (RelativeLayout) findViewById(R.id.you_used_coupons);
		usedCouponsView = (TextView) findViewById(R.id.used_coupons);
		usedCouponsLayout.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		receivingPersonLayout.setOnClickListener(this);
		paymentTypeLayout.setOnClickListener(this);
		invoiceInfoLayout.setOnClickListener(this);
		orderMarkLayout.setOnClickListener(this);
		internetInfoLayout.setOnClickListener(this);
		// Prefills the phone number from the device; verifyAndSubmit asks the user only when this
		// is null or empty.
		mobileNo = new MobileNumUtils(this).getUserMobileNum();
		// Must run after orderManager is created, and before the "2direct" check below, because
		// that check reads the orderType field it sets.
		resolveOrderType();
		cartLoader = new OrderDraft();
		loader = new LoginRequester();
		incomingBundle = null;
		if (incomingBundle != null) {
			if (incomingBundle.getString("hostName") != null) {
				// 上网信息显示
				internetInfoLayout.setVisibility(View.VISIBLE);
				internetTitleView.setVisibility(View.VISIBLE);

				hostNameView.setText(incomingBundle.getString("hostName"));
				idNumberView.setText(incomingBundle.getString("idNumber"));
				hostPhoneView.setText(incomingBundle.getString("hostPhonenumber"));
				hostAddressView.setText(incomingBundle.getString("hostAddress"));
			}

			if (incomingBundle.getString("tiaozhuan") != null) {
				if ("tiaozhuantrue".equals(incomingBundle.getString("tiaozhuan")
						.toString())) {
					jumpLoadTask = new JumpLoadTask(this, (byte) 0);
					userService.getContext();
					if (ClientController.getController().getContext().getOverallcache("currentUser") != null) {
						jumpLoadTask.execute(
								new String[] { currentUserId, "0", "5" });
					} else {
						finish();
					}
					incomingBundle.putString("tiaozhuan", "weitiao");

				}
			}
			if (this.whichActivity == 2) {

				telNumberView.setText(incomingBundle.getString("phoneNumber"));
				giveAssetView.setText(incomingBundle.getString("givenMoney"));
				packageModeView.setText(incomingBundle.getString("packageBrand"));
			}
		}
		ClientController.getController();
		// Reads "tuanFlag" from the overall cache map; a missing key leaves it null.
		tuanFlag = (String) ClientController.getController().getContext().getOverallcache().get("tuanFlag");

		// The coupon-availability row is hidden for every order type.
		couponLayout.setVisibility(View.GONE);

		// Direct purchases load their extra data in a background task with no arguments.
		if(orderType.equals("2direct"))
		{
			new DirectLoadTask(this, (byte) 0).execute(new String[]{});
		}

	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onResume() {
		super.onResume();
		// Draws only when the helper confirms the required draft data is cached; otherwise it
		// warns that data was lost.
		if (this.orderManager.validateRequireData()) {
		List<UserAddressInfo> addressList = (List<UserAddressInfo>) orderManager
				.getCache("addressList");
		UserAddressInfo address = addressList.get(0);
		receivingPersonView.setText(address.getConsignee());
		mobileView.setText(address.getMobile());
		addressView
				.setText(TextUtils2.joinFields(address.getAddress()));
		priceView.setText(orderManager.getCache("price").toString());
		actualFreightView.setText(
				orderManager.getCache("actualFreight").toString());
		preferentialFreightView
				.setText(orderManager.getCache("preferentialFreight").toString());

		discountAmountView
				.setText((String) orderManager.getCache("discountAmount"));
		// First total: cached totalPrice minus discount, with freight added when the 199 rule
		// applies. The final statement of this branch recomputes it.
		totalMoneyView.setText(calculatePayAmount(((String) orderManager.getCache("totalPrice")),
				(String) orderManager.getCache("discountAmount")));

		// Host fields are restored only if checkAndSubmit has cached them; the other three keys
		// are then assumed present.
		if (orderManager.getCache("hostName") != null) {
			hostNameView.setText(orderManager.getCache("hostName").toString());
			idNumberView.setText(orderManager.getCache("idNo").toString());
			hostPhoneView
					.setText(orderManager.getCache("hostPhonenumber").toString());
			hostAddressView.setText(orderManager.getCache("hostAddress")
					.toString());
		}
		payTypeView.setText(orderManager.getCache("payType").toString());
		// Door pickup hides delivery views, shows the pickup text, and computes the total from
		// "price" instead of "totalPrice".
		if ("上门自提".equals(orderManager.getCache("payType").toString())) {
			// 显示上门自提的控件
			doorPickupLabel.setVisibility(View.VISIBLE);
			doorPickupText.setVisibility(View.VISIBLE);
			// 隐藏配送方式的控件
			sendTypeView.setVisibility(View.GONE);
			deliveryTypeText.setVisibility(View.GONE);
			deliveryTypeView.setVisibility(View.GONE);
			// 隐藏送货到的公司控件
			toCompanyText.setVisibility(View.GONE);
			doorPickupText
					.setText(orderManager.getCache("doorBuy").toString());
			priceView.setText(orderManager.getCache("price").toString());
			// 数据初始化
			actualFreightView.setText("0.00");
			preferentialFreightView.setText("0.00");
			discountAmountView
					.setText((String) orderManager.getCache("discountAmount"));
			totalMoneyView.setText(calculatePayAmount(
					(String) orderManager.getCache("price"),
					(String) orderManager.getCache("discountAmount")));
		} else {// 设置为默认的发货方式
			sendTypeView.setVisibility(View.VISIBLE);
			deliveryTypeText.setVisibility(View.VISIBLE);
			deliveryTypeView.setVisibility(View.VISIBLE);
			// 隐藏上门自提的控件
			doorPickupLabel.setVisibility(View.GONE);
			doorPickupText.setVisibility(View.GONE);
			// 显示送货到的公司控件
			toCompanyText.setVisibility(View.VISIBLE);
			// Any other pay type restores the delivery views and the fixed carrier label.
			deliveryTypeView.setText("EMS/顺丰");

		}

		// The invoice head "个人" is shown as is; any other head shows the cached company name.
		if ("个人".equals(orderManager.getCache("invoiceHead").toString())) {
			invoiceTitleView.setText("个人");
		} else {
			invoiceTitleView
					.setText(orderManager.getCache("invoiceCompanyName").toString());
		}
		invoiceContentView
				.setText(orderManager.getCache("invoiceContent").toString());
		remarkView.setText(orderManager.getCache("remark").toString());
		// Sim-card orders show phone number, given money and package brand from the cache; all
		// three must be present.
		if ("simcard".equals(orderManager.getCache("orderType").toString())) {
			telNumberView.setText(orderManager.getCache("phoneNumber").toString());
			giveAssetView.setText(orderManager.getCache("givenMoney")
					.toString());
			packageModeView.setText(orderManager.getCache("packageBrand")
					.toString());
		}
		// For electronic prepaid cards, the row is shown and the previously cached number is put
		// back into the input.
		if("true".equals((String) orderManager.getCache("isElectronicPrepaidCard"))){
			prepaidCardLayout.setVisibility(View.VISIBLE);
			prepaidCardEdit.setText((String)orderManager.getCache("hbNumber"));
		}
		// This runs only once data is ready. The total shown has couponMoney subtracted, and is
		// based on "price" for door pickup and on "totalPrice" otherwise.
		String baseKey = "上门自提".equals(orderManager.getCache("payType").toString()) ? "price" : "totalPrice";
		totalMoneyView.setText("" + (Double.valueOf(calculatePayAmount((String) orderManager.getCache(baseKey),
				(String) orderManager.getCache("discountAmount"))) - couponMoney));
		} else {
			// The argument true is passed to the helper's data-loss warning.
			orderManager.dataLostWarn(true);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	protected void onStart() {
		super.onStart();
		// Analytics tracking starts here and is stopped in onStop, so each visible period is
		// recorded once.
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Paired with activityStart in onStart.
		EasyTracker.getInstance().activityStop(this);
	}


}
