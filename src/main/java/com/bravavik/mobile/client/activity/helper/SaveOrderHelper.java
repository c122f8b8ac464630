/*
 * Assembles and submits shop orders from values stored in the helper's cache, and reports each
 * outcome to the caller's Handler. validateRequireData checks the cached form fields before a
 * submit. requestSubmitNormalOrder and requestSubmitSimcardOrder build order lines on a worker
 * thread from mThreadManager, save them through mTradingService, and pass the outcome to
 * handleResponse under RESPONSE_TARGET_SUBMITORDER. After a save, the same line list is stored in
 * the global ClientContext cache. Companion requests fetch the user's phone number, save a Yi
 * order record, and delete checked shopping-cart items, each tagged with its own RESPONSE_TARGET_*
 * value.
 */
package com.bravavik.mobile.client.activity.helper;

import android.app.Activity;
import android.os.Handler;

import com.bravavik.mobile.client.domain.OrderIdBean;
import com.bravavik.mobile.client.domain.SaveYiOrder;
import com.bravavik.mobile.client.domain.ShoppingCartItem;
import com.bravavik.mobile.client.domain.TradingOrder_Common;
import com.bravavik.mobile.client.domain.TradingOrder_OrderInvoice;
import com.bravavik.mobile.client.domain.TradingOrder_Orderline;
import com.bravavik.mobile.client.domain.TradingOrder_SimcardOrderline;
import com.bravavik.mobile.client.domain.YiOrderResponse;
import com.bravavik.mobile.client.net.service.APIService;
import com.bravavik.mobile.client.service.ClientContext;
import com.bravavik.mobile.client.service.ClientController;
import com.bravavik.mobile.client.utils.GeneratedYiOrderUtil;
import com.bravavik.mobile.client.utils.MobileNumUtils;

import java.util.ArrayList;
import java.util.List;

public class SaveOrderHelper extends AppHelper {

	/** 提交订单所需的传入数据字段 */
	private static final String REQUIRE_DATA_COMMON = "preferentialFreight,actualFreight,payType,totalPrice,invoiceContent,invoiceHead," + "remark,addressList";

	/** 提交手机卡订单所需的传入数据字段 */
	private static final String REQUIRE_DATA_SIMCARD = "hostName,idNo,hostPhonenumber,hostAddress";

	/** 支付方式名称与对应编码 */
	private static final String[][] mPayType = new String[][] { { "网上支付", "支付宝", "翼支付", "银行汇款", "货到付款", "上门自提" }, { "101", "10000", "888", "10004", "100", "10010" } };

	/** 订单类型名称与对应编码 */
	private static final String[][] mOrderTypeCode = new String[][] { { "4", "2direct", "2", "simcard", "simcardtuan", "spike", "bulkBuy" }, { "3", "4", "4", "2", "2", "0", "1" } };

	/**
	 * Tags passed to handleResponse so the receiving Handler can tell which request a result
	 * belongs to: phone number, order submit, Yi order, or cart deletion.
	 */
	public final int RESPONSE_TARGET_PHONENUM = 0, RESPONSE_TARGET_SUBMITORDER = 1, RESPONSE_TARGET_YIORDER = 2, RESPONSE_TARGET_DELSHOPCAR = 3;
	/** 订单行的集合 */
	private List<TradingOrder_Orderline> tradingOrderlineList = new ArrayList<TradingOrder_Orderline>();

	/**
	 * Every background request reports its result through this Handler, which the constructor
	 * receives from the caller.
	 */
	private Handler mHandler;

	public SaveOrderHelper(Activity currentActivity, Handler handler) {
		super(currentActivity);
		mHandler = handler;
	}

	@Override
	public boolean validateRequireData() {

		// FillOrderHelper's checks must pass first; only then are the common fields in
		// REQUIRE_DATA_COMMON checked.
		FillOrderHelper fillOrderHelper = new FillOrderHelper(mContext);
		if (fillOrderHelper.validateRequireData()) {
			// 验证必要的字段
			if (!validateInitializeData(REQUIRE_DATA_COMMON)) {
				// 如果存在没有的，直接返回false
				return false;
			}

			// Each of these branches returns straight away, so with "上门自提" or "银行汇款" the
			// invoiceCompanyName check below is never reached. With another pay type and
			// invoiceHead "公司", only invoiceCompanyName decides the result.
			if (getCache("payType").toString().equals("上门自提")) {
				return validateInitializeData("doorBuy");
			} else if (getCache("payType").toString().equals("银行汇款")) {
				return validateInitializeData("remitterName");
			}

			if (getCache("invoiceHead").toString().equals("公司")) {
				return validateInitializeData("invoiceCompanyName");
			}
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 查询手机号的请求
	 */
	public void requestObtainMobileNum() {
		// Runs off the calling thread. An empty or null number is reported as
		// VALIDATE_RESULT_FAILD with no payload.
		Runnable run = new Runnable() {
			@Override
			public void run() {

				MobileNumUtils mobileNumUtils = new MobileNumUtils(mContext);
				String mobileNo = mobileNumUtils.getUserMobileNum();
				if (mobileNo == null || mobileNo.equals("")) {
					// A missing or empty number is reported as VALIDATE_RESULT_FAILD; a found number is
					// sent as VALIDATE_RESULT_OK.
					handleResponse(VALIDATE_RESULT_FAILD, RESPONSE_TARGET_PHONENUM, null, mHandler);
					return;
				}
				handleResponse(VALIDATE_RESULT_OK, RESPONSE_TARGET_PHONENUM, mobileNo, mHandler);
			}
		};

		/** 执行runnable中的run excute中的Runnable 启动一个新线程 **/
		mThreadManager.execute(run);
	}

	// 遍历 传进来的值等于 mPayType[0][i] 的话，返回 mPayType[1][i]
	public String getPayTypeCodeByName(String name) {
		// Matches by position across the two rows of mPayType. For example, "银行汇款" is at index 3,
		// so it returns "10004". A name not in the table gives null, and a null name throws on
		// equals.
		for (int i = 0; i < mPayType[0].length; i++) {
			if (name.equals(mPayType[0][i])) {
				return mPayType[1][i];
			}
		}
		return null;
	}

	// 传进来的值等于 mOrderTypeCode[0][i] 的话，返回 mOrderTypeCode[1][i]，找不到则返回 "4"
	public String getOrderTypeCodeByName(String orderTypeName) {
		// Same positional lookup over mOrderTypeCode, with "4" as the fallback. For example,
		// "simcard" is at index 3 and gives "2". Both "2direct" and "2" give "4", and an unknown
		// name such as "activity" also gives "4".
		for (int i = 0; i < mOrderTypeCode[0].length; i++) {
			if (orderTypeName.equals(mOrderTypeCode[0][i])) {
				return mOrderTypeCode[1][i];
			}
		}
		return "4";
	}

	/** 提交普通订单 */
	public void requestSubmitNormalOrder(final TradingOrder_Common tradingCommon, final TradingOrder_OrderInvoice tradingInvoice) {
		// The progress indicator is shown on the calling thread before the work is queued. Once
		// the save returns, the runnable stores tradingOrderlineList in the ClientContext overall
		// cache under "orderLine".
		showProgress();
		Runnable run = new Runnable() {
			@Override
			public void run() {
				// tradingOrderlineList is a field reused on every submit, so it is cleared first.
				// Otherwise lines from an earlier attempt, or from a retry, would be sent again.
				if (tradingOrderlineList != null) {
					tradingOrderlineList.clear();
				}
				// The cached "orderType" picks the branch below and the type written into
				// tradingCommon. Cached "orderType" "4" keeps "4", while "2direct" and "2" are
				// both sent as "2".
				String orderType = getCache("orderType").toString();
				// 活动订单的子类型
				String childOrderType = (String) getCache("childOrderType");
				// 立即购买
				if (orderType.equals("4")) {
					// Immediate purchase of a single cached item, quantity 1, sent with source
					// type "3".
					tradingCommon.setOrderType("4");
					TradingOrder_Orderline orderLine = new TradingOrder_Orderline();
					// 设置数量
					orderLine.setQuantity("1");
					// 设置商品名称
					orderLine.setSourceName(getCache("goodsName").toString());
					// 设置商品ID
					orderLine.setSourceId(getCache("goodsId").toString());
					// 设置商品类型 3 手机卡 1 普通商品 4 费用类
					orderLine.setSourceType("3");
					tradingOrderlineList.add(orderLine);

				} else if (orderType.equals("2direct")) {// 直接购买
					tradingCommon.setOrderType("2");
					TradingOrder_Orderline orderLine = new TradingOrder_Orderline();
					// 设置数量
					orderLine.setQuantity("1");
					// 设置商品名称
					orderLine.setSourceName(getCache("goodsName").toString());
					// 设置商品ID
					orderLine.setSourceId(getCache("goodsId").toString());
					// 设置商品类型 3 手机卡 1 普通商品 4 费用类
					orderLine.setSourceType("1");
					tradingOrderlineList.add(orderLine);

				} else if (orderType.equals("2")) {// 购物车的
					tradingCommon.setOrderType("2");

					// Builds one line per cart item for the cached user whose check state is
					// "true", using each item's buy count, name and goods code.
					List<ShoppingCartItem> CartList = mShoppingCartService.getCartListByUserNameAndCheckState(getCache("userName").toString(), "true");
					for (ShoppingCartItem shoppingCart : CartList) {
						TradingOrder_Orderline orderLine = new TradingOrder_Orderline();

						// 设置数量
						orderLine.setQuantity(shoppingCart.getBuyCount() + "");
						// 设置商品名称
						orderLine.setSourceName(shoppingCart.getGoodsName());
						// 设置商品ID
						orderLine.setSourceId(shoppingCart.getGoodsCode());
						// 设置商品类型 3 手机卡 1 普通商品 4 费用类
						orderLine.setSourceType("1");
						tradingOrderlineList.add(orderLine);
					}

				} else if (orderType.equals("spike")) {// 秒杀（专享）
					// A single spike item with source type "5" and quantity 1.
					tradingCommon.setOrderType("spike");
					TradingOrder_Orderline orderLine = new TradingOrder_Orderline();
					orderLine.setSourceType("5");
					orderLine.setQuantity("1");
					orderLine.setSourceName(getCache("goodsName").toString());
					orderLine.setSourceId(getCache("goodsId").toString());
					tradingOrderlineList.add(orderLine);

				} else if (orderType.equals("bulkBuy")) {// 团购
					tradingCommon.setOrderType("bulkBuy");

					// For bulkBuy, "goodsName" and "goodsId" are cached as lists rather than
					// strings. The loop runs over goodsId's size, so goodsName needs at least as
					// many entries.
					@SuppressWarnings("unchecked")
					ArrayList<String> goodsName = (ArrayList<String>) getCache("goodsName");
					@SuppressWarnings("unchecked")
					ArrayList<String> goodsId = (ArrayList<String>) getCache("goodsId");

					for (int i = 0; i < goodsId.size(); i++) {
						TradingOrder_Orderline orderLine = new TradingOrder_Orderline();
						// 设置数量
						orderLine.setQuantity("1");
						// 设置商品名称
						orderLine.setSourceName(goodsName.get(i));
						// 设置商品ID
						orderLine.setSourceId(goodsId.get(i));
						// 设置商品类型 3 手机卡 1 普通商品 4 费用类
						orderLine.setSourceType("1");
						tradingOrderlineList.add(orderLine);
					}

					// 活动 orderType: activity, 根据childOrderType来分
				} else if (orderType.equals("activity")) {

					// For "activity", childOrderType decides the order type and source type:
					// "spike" gives "5" and "bulkBuy" gives "1". With any other childOrderType,
					// neither is set here.
					TradingOrder_Orderline orderLine = new TradingOrder_Orderline();
					if ("spike".equals(childOrderType)) {
						tradingCommon.setOrderType("spike");
						orderLine.setSourceType("5");
					} else if ("bulkBuy".equals(childOrderType)) {
						tradingCommon.setOrderType("bulkBuy");
						orderLine.setSourceType("1");
					}

					orderLine.setQuantity("1");
					orderLine.setSourceName(getCache("goodsName").toString());
					orderLine.setSourceId(getCache("goodsId").toString());
					tradingOrderlineList.add(orderLine);

				}

				// Sends the cached resultCode, hbNumber and coupon together with the built lines.
				// If the network callback reports flag 1, the whole submit is run again with the
				// same arguments, which restarts from clearing the list.
				OrderIdBean OIB = mTradingService.saveTradingOrder((String) getCache("resultCode"), (String) getCache("hbNumber"), (String) getCache("MyCoupon_USE_COUPON"), tradingCommon, tradingOrderlineList,
						tradingInvoice, getParameter(), mContext, new APIService.NetExceptionCallBack() {
							@Override
							public void netExceptionCallback(int flag) {
								if (flag == 1)
									requestSubmitNormalOrder(tradingCommon, tradingInvoice);
							}
						});

				// 如果订单信息不为空，则判断请求是否成功
				if (OIB != null) {
					// 如果订单id有值则请求成功
					String result = OIB.getOrderId();
					// A non-empty order id counts as success. Otherwise, the server message (or a
					// default failure text when there is none) is cached under "orderMsg" for the
					// UI. validateOriData decides the result code in every branch.
					if (OIB.getOrderId() != null && !"".equals(OIB.getOrderId())) {
						int validateResult = validateOriData(result);
						handleResponse(validateResult, RESPONSE_TARGET_SUBMITORDER, result, mHandler);
					}
					// 则为请求失败，提示信息
					else if (OIB.getMsg() != null && !"".equals(OIB.getMsg())) {
						putCache("orderMsg", OIB.getMsg());
						int validateResult = validateOriData(result);
						handleResponse(validateResult, RESPONSE_TARGET_SUBMITORDER, result, mHandler);
					} else {
						putCache("orderMsg", "订单提交失败");
						handleResponse(validateOriData(result), RESPONSE_TARGET_SUBMITORDER, result, mHandler);
					}
				} else {
					putCache("orderMsg", "订单提交失败");
					handleResponse(validateOriData(null), RESPONSE_TARGET_SUBMITORDER, null, mHandler);
				}
				// 得到全局控制器
				ClientContext context = ClientController.getController().getContext();
				// 放入指定键值的订单数据
				context.putOverallcache("orderLine", tradingOrderlineList);
			}
		};

		mThreadManager.execute(run);

	}

	/** 保存易订单数据的请求 */
	public void requestSaveYiOrder(final SaveYiOrder saveYiOrder, final String orderId) {
		// GeneratedYiOrderUtil may return null, and the response is still sent with the literal
		// result 1. The receiving Handler has to cope with a null payload.
		showProgress();
		Runnable run = new Runnable() {
			@Override
			public void run() {
				// 生成易订单数据 可能没有易付通
				YiOrderResponse mYiOrderResponse = GeneratedYiOrderUtil.generatedYiOrder(saveYiOrder, mContext);
				// The generated record is tagged with the goods id and the shop order id before it
				// is saved, which links it to the submitted order.
				if (mYiOrderResponse != null) {
					mYiOrderResponse.setGoodsId(saveYiOrder.getGoodsId());
					mYiOrderResponse.setShopOrderId(orderId);
					GeneratedYiOrderUtil.saveYiOrderResponse(mYiOrderResponse, mContext);
				}
				handleResponse(1, RESPONSE_TARGET_YIORDER, mYiOrderResponse, mHandler);
			}
		};

		/** 执行runnable中的run excute中的Runnable 启动一个新线程 **/
		mThreadManager.execute(run);
	}

	/** 删除购物车 的请求 */
	public void requestDeleteShopCar(final String userName) {
		showProgress();
		Runnable run = new Runnable() {
			@Override
			public void run() {
				// Deletes only the cart items whose check state is "true", the same filter the
				// cart branch of the normal submit reads. The response is always
				// VALIDATE_RESULT_OK.
				mShoppingCartService.delCartByUserNameAndCheckState(userName, "true");
				handleResponse(VALIDATE_RESULT_OK, RESPONSE_TARGET_DELSHOPCAR, null, mHandler);
			}
		};

		/** 执行runnable中的run excute中的Runnable 启动一个新线程 **/
		mThreadManager.execute(run);

	}

	/**
	 * Submits a single SIM-card line built from the cached holder name, phone, ID number, address
	 * and the chosen charge, simcard and package ids. Any of these cache entries being absent
	 * throws on toString.
	 */
	public void requestSubmitSimcardOrder(final TradingOrder_Common tradingCommon, final TradingOrder_OrderInvoice tradingInvoice) {
		showProgress();
		Runnable run = new Runnable() {
			@Override
			public void run() {
				// A new local list is built on each run, unlike the shared field used for normal
				// orders, so a retry does not inherit lines from an earlier attempt.
				List<TradingOrder_SimcardOrderline> tradingSimcardOrderlineList = new ArrayList<TradingOrder_SimcardOrderline>();

				tradingCommon.setOrderType("simcard");

				TradingOrder_SimcardOrderline orderLine = new TradingOrder_SimcardOrderline();
				orderLine.setSimPerson(getCache("hostName").toString());
				orderLine.setSimPersonTel(getCache("hostPhonenumber").toString());
				orderLine.setSimPersonCard(getCache("idNo").toString());
				orderLine.setSimPersonAddr(getCache("hostAddress").toString());
				orderLine.setChargeId(getCache("chargesId").toString());
				orderLine.setSimcardId(getCache("simcardId").toString());
				orderLine.setPhoneId(getCache("packageId").toString());
				tradingSimcardOrderlineList.add(orderLine);

				// Same flow as the normal submit, but it passes no coupon value. On network flag 1
				// it calls requestSubmitSimcardOrder again.
				OrderIdBean OIB = mTradingService.saveSimCardTradingOrder((String) getCache("resultCode"), (String) getCache("hbNumber"), tradingCommon, tradingSimcardOrderlineList,
						tradingInvoice, getParameter(), mContext, new APIService.NetExceptionCallBack() {
							@Override
							public void netExceptionCallback(int flag) {
								if (flag == 1)
									requestSubmitSimcardOrder(tradingCommon, tradingInvoice);
							}
						});

				// Result handling matches the normal submit: an order id counts as success, and
				// otherwise "orderMsg" is filled from the server message or the default text.
				if (OIB != null) {

					String result = OIB.getOrderId();
					if (OIB.getOrderId() != null && !"".equals(OIB.getOrderId())) {
						int validateResult = validateOriData(result);
						handleResponse(validateResult, RESPONSE_TARGET_SUBMITORDER, result, mHandler);
					} else if (OIB.getMsg() != null && !"".equals(OIB.getMsg())) {

						putCache("orderMsg", OIB.getMsg());
						int validateResult = validateOriData(result);
						handleResponse(validateResult, RESPONSE_TARGET_SUBMITORDER, result, mHandler);

					} else {
						putCache("orderMsg", "订单提交失败");
						handleResponse(validateOriData(result), RESPONSE_TARGET_SUBMITORDER, result, mHandler);
					}

				} else {
					putCache("orderMsg", "订单提交失败");
					handleResponse(validateOriData(null), RESPONSE_TARGET_SUBMITORDER, null, mHandler);
				}

				// The SIM line list goes into the global cache under "simcardOrderLine", separate
				// from "orderLine", whether or not the save succeeded.
				ClientContext context = ClientController.getController().getContext();
				context.putOverallcache("simcardOrderLine", tradingSimcardOrderlineList);
			}
		};
		/** 执行runnable中的run excute中的Runnable 启动一个新线程 **/
		mThreadManager.execute(run);

	}
}
