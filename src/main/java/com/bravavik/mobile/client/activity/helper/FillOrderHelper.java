/*
 * Runs the checkout step of an order. It takes the goods data an order screen passes in, loads the
 * member's saved addresses, payment types, discount and prepaid-card flag, works out freight and
 * the total price, and then opens either the fill-order screen or the order-confirm screen.
 * Network calls run as Runnables on mThreadManager and report back through mInnerHandler, which
 * routes each result by msg.arg1 (a RESPONSE_TARGET_* code) and reads msg.what as the status;
 * results meant for the calling screen go to mHandler. Order state is shared through the helper's
 * cache under keys such as orderType, price, payType, actualFreight and totalPrice. The freight
 * and pay-type steps read keys that goBalance's path puts there, so goBalance comes first. The
 * province, city and district pickers each keep a String[][] whose extra last row holds the chosen
 * index and area code, and the district code from that row is what the freight query sends.
 */
package com.bravavik.mobile.client.activity.helper;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;
import android.widget.Toast;

import com.bravavik.mobile.client.activity.CompleteOrderOneActivity2;
import com.bravavik.mobile.client.activity.FillOrderActivity2;
import com.bravavik.mobile.client.database.ShoppingCartService;
import com.bravavik.mobile.client.domain.PayTypeBean;
import com.bravavik.mobile.client.domain.ShopDeliTypePrice;
import com.bravavik.mobile.client.domain.ShoppingCartItem;
import com.bravavik.mobile.client.domain.TradingAreaInfo;
import com.bravavik.mobile.client.domain.TradingCityInfo;
import com.bravavik.mobile.client.domain.TradingProvinceInfo;
import com.bravavik.mobile.client.domain.UserAddressInfo;
import com.bravavik.mobile.client.domain.UserLoginResponseBody;
import com.bravavik.mobile.client.net.service.APIService;
import com.bravavik.mobile.client.net.service.ShopService;
import com.bravavik.mobile.client.service.ClientController;
import com.bravavik.mobile.client.utils.ConfigUtil;
import com.bravavik.mobile.client.utils.LogUtil;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class FillOrderHelper extends AppHelper {
	/**
	 * Codes carried in msg.arg1 so mInnerHandler can route a finished request to its response
	 * method; SHOWFREIGHT is sent only to the caller's mHandler.
	 */
	public final int RESPONSE_TARGET_FREIGHT = 1;
	public final int RESPONSE_TARGET_PROVINCE = 2;
	public final int RESPONSE_TARGET_CITY = 3;
	public final int RESPONSE_TARGET_COUNTRY = 4;
	public final int RESPONSE_TARGET_ADDRESS = 5;
	public final int RESPONSE_TARGET_SPIKEFREIGHT = 6;
	public final int RESPONSE_TARGET_COMPUTEFREIGHT = 7;
	public final int RESPONSE_TARGET_SHOWFREIGHT = 8;
	
	/**
	 * Comma-separated cache keys that validateInitializeData checks for each order type; the tuan
	 * and activity lists are identical.
	 */
	public final String REQUIRE_DATA_SPIKE = "spikeId,goodsName,price,goodsId,memberId";
	public final String REQUIRE_DATA_TUAN = "bulkId,goodsName,price,goodsId,memberId";
	public final String REQUIRE_DATA_ACTIVITY = "bulkId,goodsName,price,goodsId,memberId";
	public final String REQUIRE_DATA_SIMCARDTUAN = "packageBrand,goodsName,phoneNumber,price,givenMoney,provinceName,cityName,cityCode,memberId,chargesId,simcardId,packageId";
	public final String REQUIRE_DATA_SIMCARD = "packageBrand,goodsName,phoneNumber,price,givenMoney,memberId,chargesId,simcardId,packageId";
	public final String REQUIRE_DATA_AUCTION = "auctionId,goodsName,price,goodsId,memberId";
	public final String REQUIRE_DATA_DIRECT = "goodsName,price,goodsId,memberId";
	public final String REQUIRE_DATA_SHOPCAR = "userName,memberId,price";
	
	/**
	 * Values stored in the cache under orderType. SPIKE and CHILD_SPIKE share a value, as do TUAN
	 * and CHILD_TUAN, so a child type compares equal to the matching top-level type.
	 */
	public static final String ORDER_TYPE_DIRECT = "2direct";
	public static final String ORDER_TYPE_SHOPCAR = "2";
	public static final String ORDER_TYPE_SPIKE = "spike";
	public static final String ORDER_TYPE_TUAN = "bulkBuy";
	public static final String ORDER_TYPE_ACTIVITY = "activity";
	public static final String ORDER_TYPE_CHILD_SPIKE = "spike";
	public static final String ORDER_TYPE_CHILD_TUAN = "bulkBuy";
	public static final String ORDER_TYPE_SIMCARD = "simcard";
	public static final String ORDER_TYPE_SIMCARDTUAN = "simcardtuan";
	
	public static final String VALIDATION_NORMAL_GOODS = "ord";
	public static final String VALIDATION_SPIKE = "spike";
	public static final String VALIDATION_BUL = "bulk";
	public static final String VALIDATION_SIMCARD = "simcard";
	
	public static final String ORDER_TYPE_AUCTION = "4";
	
	/**
	 * ORDER_SOURCE_TUAN and ORDER_SOURCE_SHOPCAR hold the same value, so the source alone does not
	 * tell them apart.
	 */
	public static final String ORDER_SOURCE_SPIKE = "5";
	public static final String ORDER_SOURCE_TUAN = "1";
	public static final String ORDER_SOURCE_AUCTION = "3";
	public static final String ORDER_SOURCE_SHOPCAR = "1";
	
	public static final String PAY_TYPE_ONLINE = "\u7f51\u4e0a\u652f\u4ed8";
	/** 支付宝. */
	public static final String PAY_TYPE_ALIPAY = "\u652f\u4ed8\u5b9d";
	/** 翼支付. */
	public static final String PAY_TYPE_YI = "\u7ffc\u652f\u4ed8";
	/** 银行汇款 */
	public static final String PAY_TYPE_BANKTRANSFER = "\u94f6\u884c\u6c47\u6b3e"; 
	/** 货到付款. */
	public static final String PAY_TYPE_RECEIVED = "\u8d27\u5230\u4ed8\u6b3e";
	/** 上门自提. */
	public static final String PAY_TYPE_TODOOR = "\u4e0a\u95e8\u81ea\u63d0";
	
	/** 在线支付Code. */
	public static final String PAY_TYPE_ONLINE_CODE = "101"; 

	/**支付方式名称及对应代码*/
	private static final String mPayType[][]={{"网上支付","支付宝","翼支付","银行汇款","货到付款","上门自提"},
		{PAY_TYPE_ONLINE_CODE,"10000","888","10004","100","10010"}};
	
	
	/*
	要求：设置选择之后显示:true,false
	*/
	private boolean isNotifyActivity = true;
	
	/**
	 * Handler of the calling screen; it receives address lists from getMemberAddressRequest and
	 * the SHOWFREIGHT notice from applyFreight. The one-argument constructor leaves it null.
	 */
	private Handler mHandler;
	
	/**
	 * Receives the results of this helper's own background requests and dispatches them on the
	 * looper it was created on.
	 */
	private Handler mInnerHandler;
	
	/**
	 * Reset to false by computeFreight and set to true only by applyFreight, so callers can tell
	 * whether the latest freight run reached the end.
	 */
	public boolean computeFreightSuccess;
	
	private ClientController controller = null;
	
	/**
	 * Goods codes sent with the pay-type, discount and prepaid-card queries; initPreGetPayTypeData
	 * resizes it for cart and plain bulk orders and otherwise fills slot 0.
	 */
	private String goodsId[] = new String[1];
	
	/**
	 * Quantity string paired with goodsId: comma-joined per-item counts for cart orders, the
	 * number of ids for plain bulk orders, otherwise "1".
	 */
	private String goodsCount;
	
	private String mUserId;
	
	/**
	 * Effective order type for the pay-type and discount lookups; for activity orders it holds
	 * childOrderType instead.
	 */
	private String orderType;
	
	/**
	 * Index-aligned with mPayCode; loadPayType builds both from payTypes.
	 */
	private String[] mPayTypeName;
	
	private String[] mPayCode;
	
	/**
	 * Written on a worker thread by requestPayTypes and read by loadPayType on mPayTypeHandler's
	 * thread.
	 */
	private List<PayTypeBean> payTypes;
	
	/**
	 * Message what 0 loads pay types into the cache; what 1 and 2 show a load-failure toast.
	 */
	private Handler mPayTypeHandler;
	
	/*
	 * 秒杀商品运费判断状态
	 */
	private int isComputeSpikeFreightCode;
	
	/**
	 * Each array has one row per area plus one extra last row that holds the chosen index at [0]
	 * and the chosen area code at [1]; null means that level must be fetched again.
	 */
	public String[][] mProvinceAry = null;
	public String[][] mCityAry = null;
	public String[][] mCountryAry = null;
	
	/**
	 * Province, city and district labels plus the combined address label; only the six-argument
	 * constructor sets them, and the picker methods write to them.
	 */
	private TextView mProvinceTv, mCityTv, mCountryTv, mAddressDetailTv;

	/**
	 * Whether freight is charged, kept as a string; it starts from the isFreight config property
	 * and may be overwritten by a server query before checkFreightCharged compares it with "true".
	 */
	private String isFreight;
	
	/**
	 * Builds a helper with no caller handler and no area labels; mInnerHandler and mPayTypeHandler
	 * bind to the looper of the thread that runs the constructor.
	 */
	public FillOrderHelper(Activity currentActivity) {
		super(currentActivity);
		controller = ClientController.getController();
		mInnerHandler = new Handler(new Handler.Callback() {
			public boolean handleMessage(Message msg) {
				// Routes by msg.arg1 and passes msg.what on as the status; returning false lets
				// the Handler's own handleMessage run as well, and that method does nothing here.
				if (msg.arg1 == RESPONSE_TARGET_ADDRESS) {
					responseAddress(msg.what, (List<UserAddressInfo>) msg.obj);
				} else if (msg.arg1 == RESPONSE_TARGET_PROVINCE) {
					responseProvince(msg.what, (List<TradingProvinceInfo>) msg.obj);
				} else if (msg.arg1 == RESPONSE_TARGET_CITY) {
					responseCity(msg.what, (List<TradingCityInfo>) msg.obj);
				} else if (msg.arg1 == RESPONSE_TARGET_COUNTRY) {
					responseCountry(msg.what, (List<TradingAreaInfo>) msg.obj);
				} else if (msg.arg1 == RESPONSE_TARGET_SPIKEFREIGHT) {
					// For spike freight a status of 1 carries the server's string; only "true"
					// leads to a freight query, and any other value applies zero freight.
					if (msg.what == 1) {
						requestFreightIfCharged("true".equals(msg.obj.toString()));
					}
					dismissProgress();
				} else if (msg.arg1 == RESPONSE_TARGET_FREIGHT) {
					// A successful freight result carries the first ShopDeliTypePrice from the
					// server, and its two freight values go to applyFreight.
					if (msg.what == 1) {
						ShopDeliTypePrice freight = (ShopDeliTypePrice)
								msg.obj;
						applyFreight(freight.getPreferentialFreight(),freight.getActualFreight());
					}
					dismissProgress();
				}
				return false;
			}
		});
		
		mPayTypeHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
					case 0:
						loadPayType();
						break;
					case 1:
						Toast.makeText(mContext, "加载订单数据失败，请重试！", Toast.LENGTH_SHORT).show();
						break;
					case 2:
						Toast.makeText(mContext, "加载订单数据数据失败，请重试！", Toast.LENGTH_SHORT).show();
						break;
					default:
						break;
				}
			}
		};
		
		isComputeSpikeFreightCode = -1;
	}
	
	/**
	 * Same as the first constructor but keeps the caller's handler, so address messages and
	 * SHOWFREIGHT reach the screen.
	 */
	public FillOrderHelper(Activity currentActivity,Handler handler) {
		super(currentActivity);
		controller = ClientController.getController();
		mInnerHandler = new Handler(new Handler.Callback() {
			public boolean handleMessage(Message msg) {
				if (msg.arg1 == RESPONSE_TARGET_ADDRESS) {
					responseAddress(msg.what, (List<UserAddressInfo>) msg.obj);
				} else if (msg.arg1 == RESPONSE_TARGET_PROVINCE) {
					responseProvince(msg.what, (List<TradingProvinceInfo>) msg.obj);
				} else if (msg.arg1 == RESPONSE_TARGET_CITY) {
					responseCity(msg.what, (List<TradingCityInfo>) msg.obj);
				} else if (msg.arg1 == RESPONSE_TARGET_COUNTRY) {
					responseCountry(msg.what, (List<TradingAreaInfo>) msg.obj);
				} else if (msg.arg1 == RESPONSE_TARGET_SPIKEFREIGHT) {
					if (msg.what == 1) {
						requestFreightIfCharged("true".equals(msg.obj.toString()));
					}
					dismissProgress();
				} else if (msg.arg1 == RESPONSE_TARGET_FREIGHT) {
					if (msg.what == 1) {
						ShopDeliTypePrice freight = (ShopDeliTypePrice)
								msg.obj;
						applyFreight(freight.getPreferentialFreight(),freight.getActualFreight());
					}
					dismissProgress();
				}
				return false;
			}
		});
		
		this.mHandler = handler;
		
		mPayTypeHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
					case 0:
						loadPayType();
						break;
					case 1:
						Toast.makeText(mContext, "加载订单数据失败，请重试！", Toast.LENGTH_SHORT).show();
						break;
					case 2:
						Toast.makeText(mContext, "加载订单数据数据失败，请重试！", Toast.LENGTH_SHORT).show();
						break;
					default:
						break;
				}
			}
		};
		
		isComputeSpikeFreightCode = -1;
	}
	
	
	/**
	 * Full constructor for the fill-order form: it also takes the area labels that the pickers and
	 * updateAddressDetail write to.
	 */
	public FillOrderHelper(Activity currentActivity,Handler handler,TextView provinceTv,TextView cityTv,TextView countryTv,TextView addressTv) {
		super(currentActivity);
		controller = ClientController.getController();
		mInnerHandler = new Handler(new Handler.Callback() {
			public boolean handleMessage(Message msg) {
				if (msg.arg1 == RESPONSE_TARGET_ADDRESS) {
					responseAddress(msg.what, (List<UserAddressInfo>) msg.obj);
				} else if (msg.arg1 == RESPONSE_TARGET_PROVINCE) {
					responseProvince(msg.what, (List<TradingProvinceInfo>) msg.obj);
				} else if (msg.arg1 == RESPONSE_TARGET_CITY) {
					responseCity(msg.what, (List<TradingCityInfo>) msg.obj);
				} else if (msg.arg1 == RESPONSE_TARGET_COUNTRY) {
					responseCountry(msg.what, (List<TradingAreaInfo>) msg.obj);
				} else if (msg.arg1 == RESPONSE_TARGET_SPIKEFREIGHT) {
					if (msg.what == 1) {
						requestFreightIfCharged("true".equals(msg.obj.toString()));
					}
					dismissProgress();
				} else if (msg.arg1 == RESPONSE_TARGET_FREIGHT) {
					if (msg.what == 1) {
						ShopDeliTypePrice freight = (ShopDeliTypePrice)
								msg.obj;
						applyFreight(freight.getPreferentialFreight(),freight.getActualFreight());
					}
					dismissProgress();
				}
				return false;
			}
		});
		
		this.mHandler = handler;
		
		mPayTypeHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
					case 0:
						loadPayType();
						break;
					case 1:
						Toast.makeText(mContext, "加载订单数据失败，请重试！", Toast.LENGTH_SHORT).show();
						break;
					case 2:
						Toast.makeText(mContext, "加载订单数据数据失败，请重试！", Toast.LENGTH_SHORT).show();
						break;
					default:
						break;
				}
			}
		};
		
		this.mProvinceTv = provinceTv;
		this.mCityTv = cityTv;
		this.mCountryTv = countryTv;
		this.mAddressDetailTv = addressTv;
	}
	
	/**
	 * Runs the freight query on mThreadManager and posts the first price row as
	 * RESPONSE_TARGET_FREIGHT, or null when the list is null or empty.
	 */
	private void requestComputeFreight(final String payType,final String totalPay,final String areaCode) {
		showProgress();
		Runnable run = new Runnable() {
			public void run() {
				// When the network callback reports flag 1, the same request is issued again with
				// the same arguments; the other requests here retry the same way.
				List<ShopDeliTypePrice> freightInfo = mShopService.getPrice(payType, totalPay, areaCode, new ArrayList<>(), mContext, new APIService.NetExceptionCallBack() {
							public void netExceptionCallback(int flag) {
								if (flag == 1) {
									requestComputeFreight(payType,totalPay,areaCode);
								}
							}
						});
				int validateResult = validateOriData(freightInfo);
				ShopDeliTypePrice freight = (freightInfo != null && !freightInfo.isEmpty()) ? freightInfo.get(0) : null;
				handleResponse(validateResult, RESPONSE_TARGET_FREIGHT, freight, mInnerHandler);
			}
		};
		mThreadManager.execute(run);
	}
	
	/**
	 * Fetches one page of addresses and posts it straight to mHandler: what 1 with the list when
	 * validateOriData returns 1, otherwise what 3 with no list. No progress dialog is shown, and
	 * arg1 is left unset.
	 */
	public void getMemberAddressRequest(final String userId, final String pageNo, final String maxNum) {
		
		Runnable run = new Runnable() {
			public void run() {
				List<UserAddressInfo> addressList = mUserService.getUserAddressInfo(userId, pageNo, maxNum, new ArrayList<>(), mContext, new APIService.NetExceptionCallBack() {
					public void netExceptionCallback(int flag) {
						if (flag == 1) {
							getMemberAddressRequest(userId, pageNo, maxNum);
						}
					}
				});
				int validateResult = validateOriData(addressList);
				Message msg = new Message();
				switch (validateResult) {
				case 1:
					msg.what = 1;
					msg.obj = addressList;
					break;
				default:
					msg.what = 3;
				}
				mHandler.sendMessage(msg);
			}
		};
		mThreadManager.execute(run);
	}

	/**
	 * Loads all provinces in the background; responseProvince turns them into mProvinceAry and
	 * opens the picker.
	 */
	public void requestProvinceList() {
		showProgress();
		Runnable run = new Runnable() {
			public void run() {
				List<TradingProvinceInfo> provinceList = mTradingService
						.getTradingProvinceInfo(new ArrayList<>(),
								mContext, new APIService.NetExceptionCallBack() {
									public void netExceptionCallback(int flag) {
										if (flag == 1) {
											requestProvinceList();
										}
									}
								});
				int validateResult = validateOriData(provinceList);
				handleResponse(validateResult, RESPONSE_TARGET_PROVINCE, provinceList, mInnerHandler);
			}
		};

		mThreadManager.execute(run);
	}
	
	/**
	 * provinceCode comes from the last row of mProvinceAry, which is the chosen province.
	 */
	public void requestCityList(final String provinceCode) {
		showProgress();
		Runnable run = new Runnable() {
			public void run() {
				List<TradingCityInfo> cityList = mTradingService.getTradingCityInfo(provinceCode, new ArrayList<>(),
								mContext, new APIService.NetExceptionCallBack() {
									public void netExceptionCallback(int flag) {
										if (flag == 1) {
											requestCityList(provinceCode);
										}
									}
								});
				int validateResult = validateOriData(cityList);
				handleResponse(validateResult, RESPONSE_TARGET_CITY, cityList, mInnerHandler);
			}
		};

		mThreadManager.execute(run);
	}
	
	/**
	 * Unlike the province and city requests, this one passes getParameter() as the request
	 * parameters.
	 */
	public void requestCountryList(final String cityCode) {
		showProgress();
		Runnable run = new Runnable() {
			public void run() {
				List<TradingAreaInfo> countryList = mTradingService.getTradingAreaInfo(cityCode, getParameter(),
								mContext, new APIService.NetExceptionCallBack() {
									public void netExceptionCallback(int flag) {
										if (flag == 1) {
											requestCountryList(cityCode);
										}
									}
								});
				int validateResult = validateOriData(countryList);
				handleResponse(validateResult, RESPONSE_TARGET_COUNTRY, countryList, mInnerHandler);
			}
		};

		mThreadManager.execute(run);
	} 

	/**
	 * Reads the current user, the effective order type, and the goods ids and counts that
	 * requestPayTypes and the later discount and prepaid-card queries need. It runs on
	 * requestAddress's worker thread.
	 */
	private void initPreGetPayTypeData(){
		UserLoginResponseBody userLogin = (UserLoginResponseBody)controller.getContext().getOverallcache("currentUser");
		
		mUserId = userLogin.getUserId();
		
		orderType = (String) getCache("orderType");
		
		// Activity orders are looked up by their child type, so from here on orderType holds a
		// concrete type such as spike or bulkBuy.
		if(orderType.equals("activity")){
			orderType = (String) getCache("childOrderType");
		}
		if(orderType.equals(FillOrderHelper.ORDER_TYPE_SHOPCAR)){
			ShoppingCartService mShoppingCartService = new ShoppingCartService(mContext);
			List<ShoppingCartItem> cartItems =  mShoppingCartService.getCartListByUserNameAndCheckState(getCache("userName").toString(), "true");
			
			goodsId = new String[cartItems.size()];
			
			// Counts are joined in cart order with a trailing comma that is then deleted, so items
			// with counts 2 and 1 give "2,1".
			StringBuilder builder = new StringBuilder();
			int i = 0;
			for (ShoppingCartItem item : cartItems) {
				goodsId[i++] = item.getGoodsCode();
				builder.append(item.getBuyCount()).append(",");
			}
			builder.deleteCharAt(builder.lastIndexOf(","));
			goodsCount = builder.toString();
		}else if(orderType.equals("bulkBuy")){
			
			// Checks the raw cached type, because orderType has already been replaced. An activity
			// bulk order has one goods id. A plain bulk order caches an ArrayList of ids, and its
			// count is the number of ids, so three ids give "3".
			if (((String) getCache("orderType")).equals("activity")) {
				goodsId[0] = (String) getCache("goodsId");
				goodsCount = "1";
			} else {
				ArrayList<String> tuanGoodsId =  (ArrayList<String>) getCache("goodsId");
				goodsId = new String[tuanGoodsId.size()];
				for (int i = 0; i < tuanGoodsId.size(); i++) {
					goodsId[i] = tuanGoodsId.get(i);
				}
				goodsCount = String.valueOf(goodsId.length);
			}
		}else{
			goodsId[0] = (String) getCache("goodsId");
			goodsCount = "1";
		}
		
	}
	
	/**
	 * Copies names and codes out of payTypes and caches them as payTypes and payCodes, with the
	 * first entry as the default payType and payCode. requestAddress sends what 0 only when the
	 * list is non-empty.
	 */
	private void loadPayType() {
		mPayTypeName = new String[payTypes.size()];

		mPayCode = new String[payTypes.size()];

		for (int i = 0; i < payTypes.size(); i++) {
			mPayTypeName[i] = payTypes.get(i).getPayValue();
			mPayCode[i] = payTypes.get(i).getPayCode();
		}

		putCache("payTypes",mPayTypeName);
		putCache("payCodes", mPayCode);
		// 设置订单表默认的支付类型
		putCache("payType", mPayTypeName[0]);
		putCache("payCode", mPayCode[0]);
		// When the default is PAY_TYPE_TODOOR, the third date from getEnableDay is cached as
		// doorBuy. If today is Monday, the candidates are Wednesday, Thursday and Friday, so
		// doorBuy is Friday, four days ahead.
		if (mPayTypeName[0].equals(FillOrderHelper.PAY_TYPE_TODOOR)) {
			putCache("doorBuy", getEnableDay()[2]);
		}
	}
	
	/**
	 * Returns three weekday dates in order, starting two days from today and skipping Saturday and
	 * Sunday, each formatted as yyyy-MM-dd plus a weekday tag. Calendar.add carries over month and
	 * year ends, so the dates always move forward.
	 */
	private String[] getEnableDay(){
    	// 初始化为间隔两日的日期列表
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Calendar ca = Calendar.getInstance();
		ca.add(Calendar.DAY_OF_MONTH, 2);
		String[] dateOptions = new String[3];
		// The index only advances on a weekday. If today is Thursday, the start is Saturday;
		// Saturday and Sunday are skipped, and the three dates are Monday, Tuesday and Wednesday.
		for (int dateIndex = 0; dateIndex < 3;) {
			int dayOfWeek = ca.get(Calendar.DAY_OF_WEEK);
			if (dayOfWeek == Calendar.SATURDAY
					|| dayOfWeek == Calendar.SUNDAY) {
				ca.add(Calendar.DAY_OF_MONTH, 1);
				continue;
			}
			StringBuffer sb = new StringBuffer();
			sb.append(format.format(ca.getTime()));
			switch (dayOfWeek) {
			case Calendar.MONDAY:
				sb.append(" (周一)");
				break;
			case Calendar.TUESDAY:
				sb.append(" (周二)");
				break;
			case Calendar.WEDNESDAY:
				sb.append(" (周三)");
				break;
			case Calendar.THURSDAY:
				sb.append(" (周四)");
				break;
			case Calendar.FRIDAY:
				sb.append(" (周五)");
				break;
			}
			dateOptions[dateIndex++] = sb.toString();
			ca.add(Calendar.DAY_OF_MONTH, 1);
		}
		return dateOptions;
    	
    }

	/**
	 * Starts checkout: clears the cache, stores orderType, and validates data against that type's
	 * key list before caching it and loading addresses. An order type not listed here is stored,
	 * but nothing further happens.
	 */
	public void goBalance(String orderType,Map<String, Object> data) {
		clearCache();
		putCache("orderType",orderType);
		if (orderType.equals(ORDER_TYPE_SPIKE)) {
			checkAddress(REQUIRE_DATA_SPIKE,data);
		} else if (orderType.equals(ORDER_TYPE_TUAN)) {
			checkAddress(REQUIRE_DATA_TUAN,data);
		} else if (orderType.equals(ORDER_TYPE_SIMCARDTUAN)) {
			checkAddress(REQUIRE_DATA_SIMCARDTUAN,data);
		} else if (orderType.equals(ORDER_TYPE_AUCTION)) {
			checkAddress(REQUIRE_DATA_AUCTION,data);
		} else if (orderType.equals(ORDER_TYPE_SHOPCAR)) {
			checkAddress(REQUIRE_DATA_SHOPCAR, data);
		} else if (orderType.equals(ORDER_TYPE_DIRECT)) {
			checkAddress(REQUIRE_DATA_DIRECT, data);
		} else if (orderType.equals(ORDER_TYPE_SIMCARD)) {
			checkAddress(REQUIRE_DATA_SIMCARD, data);
		}
	}

	/**
	 * A null orderType only clears the cache. Non-activity types go through the two-argument
	 * overload, which begins with its own clearCache call; activity orders skip key validation.
	 */
	public void goBalance(String orderType,String childOrderType, Map<String, Object> data) {
		clearCache();
		if (orderType != null) {
			putCache("orderType", orderType);
			putCache("childOrderType", childOrderType);
			if (!orderType.equals(ORDER_TYPE_ACTIVITY)) {
				goBalance(orderType,data);
			} else {
				checkAddress(REQUIRE_DATA_ACTIVITY, data, false);
			}
		}
	}
	
	/**
	 * Runs on requestAddress's worker thread and stores the result in payTypes before returning.
	 * Its network callback is empty, so a failure is not retried here.
	 */
	private void requestPayTypes(){

		initPreGetPayTypeData();

		String temp = ClientController.getController().getContext().getCompontValue("composeorder+002",mContext);
		
		String[] ss = null;
		
		// A non-empty composeorder+002 component value replaces all the goods ids with that single
		// value.
		if (temp != null && !"".equals(temp)) {
			ss = new String[]{temp};
		}else{
			ss = goodsId;
		}
		payTypes = mTradingService.getPayTypeByOrderType(ss, orderType, mUserId, getParameter(), mContext, new APIService.NetExceptionCallBack() {
					@Override
					public void netExceptionCallback(int flag) {

					}
				});
	}
	
	/**
	 * Caches discountAmount with two decimals. It relies on orderType, goodsId and goodsCount set
	 * by initPreGetPayTypeData, so it must run after requestPayTypes.
	 */
	private void requestDiscountAmount(){
		if (orderType.equals(ORDER_TYPE_SPIKE)
				|| orderType.equals(ORDER_TYPE_ACTIVITY)
				|| orderType.equals(ORDER_TYPE_SIMCARD)
				|| orderType.equals(ORDER_TYPE_AUCTION)) {
			putCache("discountAmount","0.00");
		} else if (orderType.equals(ORDER_TYPE_TUAN)) {
			getHuaWeiPhoneDiscount();
		} else {
			// Other types send the comma-joined goods ids with goodsCount. A result of "12.5" is
			// cached as "12.50", and a null or empty result leaves discountAmount unset.
			StringBuilder builder = new StringBuilder();
			for (int i = 0; i < goodsId.length; i++) {
				builder.append(goodsId[i]).append(",");
			}
			builder.deleteCharAt(builder.lastIndexOf(","));
			String discountAmount = mShopService.getActGoodsDiscount(builder.toString(), goodsCount,
						getParameter(), mContext,
						null);
			if (discountAmount != null && !"".equals(discountAmount)) {
				float count = Float.parseFloat(discountAmount);
				DecimalFormat df = new DecimalFormat("0.00");
				putCache("discountAmount",df.format(count));
			}
		}
	}

	/**
	 * Bulk orders ask for a discount by the cached bulkId and the first goods id; a null or empty
	 * answer falls back to "0.00".
	 */
	private void getHuaWeiPhoneDiscount(){
		String HuaWeidiscountAmount = mActivityService.getHuaWeiPhoneDiscount(
				(String) getCache("bulkId"), goodsId[0], mContext, null);
		if (HuaWeidiscountAmount != null && !"".equals(HuaWeidiscountAmount)) {
			float count = Float.parseFloat(HuaWeidiscountAmount);
			DecimalFormat df = new DecimalFormat("0.00");
			putCache("discountAmount",df.format(count));
		}else{
			putCache("discountAmount","0.00");
		}
	}
	
	/**
	 * Uses the raw cached orderType, not the child type. A direct purchase is queried as a cart
	 * order, and the returned string is cached as isElectronicPrepaidCard.
	 */
	private void requestIsElectronicPrepaidCard(){
		String mOrderType = (String) getCache("orderType");
		if(mOrderType.equals(FillOrderHelper.ORDER_TYPE_DIRECT)){
			mOrderType = FillOrderHelper.ORDER_TYPE_SHOPCAR;
		}else if(mOrderType.equals(FillOrderHelper.ORDER_TYPE_SIMCARD)){
			mOrderType = FillOrderHelper.ORDER_TYPE_SIMCARD;
		}
		String isElectronicPrepaidCard = mSimcardService.isElectronicPrepaidCard(getParameter(), goodsId, mOrderType, mContext, null);
		putCache("isElectronicPrepaidCard", isElectronicPrepaidCard);
	}
	
	/**
	 * Worker-thread checkout chain: addresses first, then pay types, discount and the prepaid-card
	 * flag, and last the address result to handler. The discount and prepaid-card queries use the
	 * goodsId and orderType that requestPayTypes sets up.
	 */
	public void requestAddress(final String userId,final String pageNo,final String maxNum, final Handler handler) {
		showProgress();
		Runnable run = new Runnable() {
			public void run() {
				List<UserAddressInfo> addressList = mUserService.getUserAddressInfo(
											userId, pageNo, maxNum,getParameter(),mContext,new APIService.NetExceptionCallBack() {
									public void netExceptionCallback(int flag) {
										if (1 == flag) {
											requestAddress(userId, pageNo,maxNum, handler);
										}
									}
								});
				requestPayTypes();
				// A first pay type with a non-empty code counts as an error: a toast is shown,
				// progress is dismissed on mPayTypeHandler's thread, and the address result is
				// never delivered. An empty or null list shows a different toast, but the chain
				// goes on.
				if(payTypes!=null&&payTypes.size()>0){
					if(payTypes.get(0).getCode()!=null && !"".equals(payTypes.get(0).getCode())){
						mPayTypeHandler.sendEmptyMessage(1);
						mPayTypeHandler.post(new Runnable() {
							public void run() {
								dismissProgress();
							}
						});
						return;
					}else{
						mPayTypeHandler.sendEmptyMessage(0);
					}
				}else{
					mPayTypeHandler.sendEmptyMessage(2);
				}
				requestDiscountAmount();
				requestIsElectronicPrepaidCard();
				int validateResult = validateOriData(addressList);
				// The address result is sent last, after everything the freight and confirm steps
				// read has been requested.
				handleResponse(validateResult, RESPONSE_TARGET_ADDRESS, addressList, handler);
			}
		};

		mThreadManager.execute(run);
	}
	
	/**
	 * Status 1 means the list is non-empty (validateOriData). The first address is inserted again
	 * at index 0, so the cached list holds it twice. With a saved address the order goes on to the
	 * confirm screen once freight is known (initDefaultData); without one, to the fill-order form. A one-row mCountryAry is built whose last row
	 * carries that address's area code. This lets requestComputeFreight find an area code without
	 * the user picking one.
	 */
	public void responseAddress(int status, List<UserAddressInfo> addressList) {
		UserLoginResponseBody userBean = (UserLoginResponseBody) controller.getContext().getOverallcache("currentUser");
		// Status 1 for any user other than the fixed id goes straight to freight with the first
		// saved address. Status 3, or that fixed id, opens the fill-order form instead, and any
		// other status only dismisses progress.
		if (status == 1 && !userBean.getUserId().equals("8067")) {
			isNotifyActivity = false;
			addressList.add(0, addressList.get(0));
			putCache("addressList", addressList);
			mCountryAry = new String[1][2];
			// Only [1] of the single row is set, so requestComputeFreight can read the area code
			// while isAreaSelected still reports false.
			mCountryAry[mCountryAry.length-1][1] = addressList.get(0).getDepartmentCode();
			computeFreight();
		} else if (status == 3 || userBean.getUserId().equals("8067")) {
			isNotifyActivity = true;
			mContext.startActivity(new Intent(mContext, FillOrderActivity2.class));
		}
		dismissProgress();
	}
	
	private void selectArea(final String title, final String[][] areaAry, boolean hasHistory,final TextView areaTv) {
		// items leaves out the extra last row of areaAry, so an array built from N areas offers N
		// choices.
		final String items[] = new String[areaAry.length - 1];
		for (int i = 0; i < items.length; i++) {
			items[i] = areaAry[i][0];
		}
		// This branch handles a city with no districts. The last row is marked "empty" and takes
		// the chosen city's code, so freight is computed for the city. responseCountry reaches
		// this with a one-row array when the status is 3.
		if (title.equals("选择区") && items.length == 0) {
			areaAry[areaAry.length - 1][0] = "empty";
			areaAry[areaAry.length - 1][1] = mCityAry[mCityAry.length-1][1];
			mCountryTv.setText(" ");
			Toast.makeText(mContext, "没有区县信息", Toast.LENGTH_SHORT).show();
			computeFreight();
		} else {
			int checkedItem = -1;
			
			// checkedItem -1 preselects nothing; with history, the index saved in [0] of the last
			// row is parsed back to preselect the earlier choice.
			if (hasHistory) {
				checkedItem = Integer.parseInt(areaAry[areaAry.length - 1][0]);
			}
			
			singleChoiceItems(title, items, checkedItem, false, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int which) {
					areaTv.setText(items[which]);
					// The stored index and code in the last row are what later picks, freight and
					// isAreaSelected read.
					areaAry[areaAry.length - 1][0] = String.valueOf(which);
					areaAry[areaAry.length - 1][1] = areaAry[which][1];
					// Only a district choice triggers freight, and the address detail shows as
					// many levels as have been chosen.
					if (title.equals("选择区")) {
						computeFreight();
						updateAddressDetail(2);
					} else if (title.equals("选择省")) {
						updateAddressDetail(0);
					} else if (title.equals("选择市")) {
						updateAddressDetail(1);
					}
					dialog.dismiss();
				}
			});
		}
	}
	
	protected void responseProvince(int status,List<TradingProvinceInfo> provinceList) {
		dismissProgress();
		if (status == 1) {
			// The array has one more row than the list to hold the selection, and the picker opens
			// with no preselection.
			mProvinceAry = new String[provinceList.size() + 1][2];
			for (int i = 0; i < provinceList.size(); i++) {
				TradingProvinceInfo province = provinceList.get(i);
				mProvinceAry[i][0] = province.getDepartmentName();
				mProvinceAry[i][1] = province.getDepartmentCode();
			}
			selectArea("选择省", mProvinceAry, false,mProvinceTv);
		}
	}
	
	protected void responseCity(int status, List<TradingCityInfo> cityList) {
		dismissProgress();
		if (status == 1) {
			mCityAry = new String[cityList.size() + 1][2];
			for (int i = 0; i < cityList.size(); i++) {
				TradingCityInfo city = cityList.get(i);
				mCityAry[i][0] = city.getDepartmentName();
				mCityAry[i][1] = city.getDepartmentCode();
			}
			selectArea("选择市", mCityAry, false,mCityTv);
		}
	}
	
	protected void responseCountry(int status,List<TradingAreaInfo> countryList) {
		dismissProgress();
		if (status == 1) {
			mCountryAry = new String[countryList.size() + 1][2];
			for (int i = 0; i < countryList.size(); i++) {
				TradingAreaInfo country = countryList.get(i);
				mCountryAry[i][0] = country.getDepartmentName();
				mCountryAry[i][1] = country.getDepartmentCode();
			}
			selectArea("选择区", mCountryAry, false,mCountryTv);
		} else if (status == 3) {
			// Builds an array with only the selection row, which selectArea treats as a city
			// without districts.
			mCountryAry = new String[1][2];
			selectArea("选择区", mCountryAry, false,mCountryTv);
		}
	}
	
	private void resetArea(int level) {
		// Level 0 falls through into the default case, so it clears both city and district; any
		// other level clears only the district.
		switch (level) {
			case 0:
				mCityTv.setText("请选择");
				mCityAry = null;
			default:
				mCountryTv.setText("请选择");
				mCountryAry = null;
		}
	}
	
	public void selectArea(int witch) {
		// witch 0, 1 or 2 opens the province, city or district picker. A level is fetched from the
		// server when its array is null or holds only the selection row, using the code in the
		// last row of the level above. Picking a province or city first clears the lower levels.
		switch (witch) {
			case 0:
				resetArea(0);
				if (mProvinceAry == null || mProvinceAry.length <= 1) {
					requestProvinceList();
				} else {
					selectArea("选择省", mProvinceAry,true,mProvinceTv);
				}
				break;
			case 1:
				resetArea(1);
				if (mProvinceAry == null) {
					Toast.makeText(mContext, "请先选择省", Toast.LENGTH_SHORT).show();
				} else if (mCityAry == null || mCityAry.length <= 1) {
					requestCityList(mProvinceAry[mProvinceAry.length-1][1]);
				} else {
					selectArea("选择市", mCityAry,true,mCityTv);
				}
				break;
			case 2:
				if (mCityAry == null) {
					Toast.makeText(mContext, "请先选择市", Toast.LENGTH_SHORT).show();
				} else if (mCountryAry == null || mCountryAry.length <= 1) {
					requestCountryList(mCityAry[mCityAry.length-1][1]);
				} else {
					selectArea("选择区",mCountryAry,true,mCountryTv);
				}
				break;
		}
	}


	/**
	 * Checks the cached data against the key list for the cached orderType; activity orders pass
	 * without checks, and a missing or unknown type fails.
	 */
	@Override
	public boolean validateRequireData() {
		if (getCache("orderType") != null) {
			String orderType = getCache("orderType").toString();
			if ("spike".equals(orderType)) {
				return validateInitializeData(REQUIRE_DATA_SPIKE);
			} else if ("bulkBuy".equals(orderType)) {
				return validateInitializeData(REQUIRE_DATA_TUAN);
			} else if (ORDER_TYPE_SIMCARDTUAN.equals(orderType)) {
				return validateInitializeData(REQUIRE_DATA_SIMCARDTUAN);
			} else if (ORDER_TYPE_SIMCARD.equals(orderType)) {
				return validateInitializeData(REQUIRE_DATA_SIMCARD);
			} else if ("4".equals(orderType)) { // 拍卖
				return validateInitializeData(REQUIRE_DATA_AUCTION);
			}else if ("2direct".equals(orderType)) { // 直接购买
				return validateInitializeData(REQUIRE_DATA_DIRECT);
			} else if ("2".equals(orderType)) { // 购物车购买
				return validateInitializeData(REQUIRE_DATA_SHOPCAR);
			}else if ("activity".equals(orderType)) { // 活动
				return true;
			}
		}
		return false;
	}
	
	public void encapsulateOrderLine(){
	
	}
	
	/**
	 * A null result is reported as status 2. Any non-null string is passed to requestFreightIfCharged,
	 * which treats only "true" as chargeable.
	 */
	public void requestSpikeFreight() {
		showProgress();
		Runnable run = new Runnable() {
			public void run() {
				String result = mShopService.getMiaoshaDeliPrice(
						getParameter(), mContext, new APIService.NetExceptionCallBack() {
							public void netExceptionCallback(int flag) {
								if (flag == 1) {
									requestSpikeFreight();
								}
							}
						});
				int validateResult;
				if (result == null) {
					validateResult = 2;
				} else {
					validateResult = 1;
				}
				// mInnerHandler dismisses progress for this target whatever the status, and it
				// acts on the result only when the status is 1.
				handleResponse(validateResult, RESPONSE_TARGET_SPIKEFREIGHT, result, mInnerHandler);
			}
		};
		mThreadManager.execute(run);
	}
	
	public void requestComputeFreight() {
		// payType is "2" when the cached payType is the cash-on-delivery name 货到付款 and "1"
		// otherwise. Without a district array no request is sent, so computeFreightSuccess stays
		// false.
		String payType = null;
		if ("货到付款".equals(String.valueOf(getCache("payType")))) {
			payType = "2";
		} else {
			payType = "1";
		}
		String totalPrice = getCache("price").toString();
		String areaCode = null;
		if (mCountryAry != null) {
			areaCode = mCountryAry[mCountryAry.length-1][1];
		}
		if (payType != null && totalPrice != null && areaCode != null) {
			requestComputeFreight(payType, totalPrice, areaCode);
		}
	}
	
	public boolean isAreaSelected() {
		// True once a district has been picked or marked "empty"; the row built by responseAddress
		// sets only the code, so it does not count.
		return mCountryAry != null && mCountryAry[mCountryAry.length-1][0] != null;
	}
	
	private void updateAddressDetail(int areaCode) {
		String detail = "";
		// Cases fall through so that each level prepends the one above: 2 gives province + city +
		// district, 1 gives province + city, and 0 the province alone.
		switch (areaCode) {
		case 2:
			detail = mCountryTv.getText().toString();
			areaCode--;
		case 1:
			detail = mCityTv.getText().toString() + detail;
			areaCode--;
		case 0:
			detail = mProvinceTv.getText().toString() + detail;
		}
		mAddressDetailTv.setText(detail);
	}
	
	/**
	 * Same capping rule as applyFreight, but it works from the values already in the cache
	 * and does not rewrite actualFreight.
	 */
	private void computeTotalPrice() {
		float preFreight = Float.parseFloat(getCache("preferentialFreight").toString());
		float actFreight = Float.parseFloat(getCache("actualFreight").toString());
		float goodPrice = Float.parseFloat(getCache("price").toString());
		// With price 100, preferential 5 and actual 3, actual is raised to 5, and the total is
		// 100.00.
		if (preFreight > actFreight) {
			actFreight = preFreight;
		}
		float totalPrice = goodPrice + actFreight - preFreight;
		DecimalFormat df = new DecimalFormat("0.00");
		putCache("totalPrice",df.format(totalPrice));
	}
	
	/**
	 * Freight is worked out in three steps: decide whether freight applies at all, ask the server
	 * for it, then store it and work out the total. Every path ends in applyFreight on
	 * success, which is the only place that sets computeFreightSuccess back to true.
	 */
	public void computeFreight() {
		computeFreightSuccess = false;
		checkFreightCharged();
	}
	
	/**
	 * 判断是否收运费
	 */
	private void checkFreightCharged() {
		//是否收运费
		isFreight = ConfigUtil.getInstance().getProperty("isFreight");
		//判断是否免费 start
		Thread t = null;
		// Spike and bulk orders, whether direct or as an activity child type, ask the server
		// whether freight applies. start followed by join blocks the calling thread until
		// isFreight has been rewritten; other types keep the config value.
		if(ORDER_TYPE_ACTIVITY.equals(getCache("orderType").toString())){
			String childOrderType = (String) getCache("childOrderType");
			t = getDeliPrice(childOrderType);
		} else {
			t = getDeliPrice((getCache("orderType").toString()));
		}
		if (t != null) {
			try {
				t.start();
				t.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		LogUtil.toConsole("*&&&*&(*&^&&**&+是否收运费::"+isFreight);
		//判断是否免费 end
		if ("true".equals(isFreight)) {
			if (ORDER_TYPE_ACTIVITY.equals(getCache("orderType").toString())) {
				String childOrderType = (String) getCache("childOrderType");
				if (ORDER_TYPE_CHILD_SPIKE.equals(childOrderType)) {
					requestSpikeFreight();// 是否需要运费
				} else {
					requestFreightIfCharged(true);
				}
			} else if (ORDER_TYPE_SPIKE.equals(getCache("orderType").toString())) {// 秒杀
				requestSpikeFreight();// 是否需要运费
			} else {
				requestFreightIfCharged(true);
			}
		} else {
			applyFreight("0.00","0.00");
		}
	}
	/**
	 * 判断是否收运费
	 * @param orderType
	 * @return 查询线程，无需查询时为null
	 */
	private Thread getDeliPrice(final String orderType) {
		// Each query uses its own ShopService and an empty network callback, so a failed call is
		// not retried, and whatever it returns replaces isFreight.
		Thread t = null;
		if(ORDER_TYPE_SPIKE.equals(orderType)){//判断是否收运费
			t = new Thread(new Runnable() {
				public void run() {
					isFreight = new ShopService().getMiaoshaDeliPrice(new ArrayList<>(), mContext, new APIService.NetExceptionCallBack() {
						public void netExceptionCallback(int flag) {
						}
					});
				}
			});
		}else if(ORDER_TYPE_TUAN.equals(orderType)){//判断是否收运费
			t = new Thread(new Runnable() {
				public void run() {
					isFreight = new ShopService().getBulkDeliPrice(new ArrayList<>(), mContext, new APIService.NetExceptionCallBack() {
						public void netExceptionCallback(int flag) {
						}
					});
				}
			});
		}
		return t;
	}

	private void requestFreightIfCharged(boolean isComputeFreight) {
		// true goes to the server price query; false caches zero freight and carries on as if
		// freight had been computed.
		if (isComputeFreight) {
			requestComputeFreight();
		} else {
			applyFreight("0.00","0.00");
		}
	}
	
	private void applyFreight(String preferenFreight,String actualFreight) {
		// Caches both freight values, raises actual to preferential when actual is smaller, and
		// caches price + actual − preferential as totalPrice. With price 50.00, preferential 2 and
		// actual 10, the total is 58.00; with preferential 8 and actual 3, actual becomes 8 and
		// the total is 50.00.
		putCache("preferentialFreight",preferenFreight);
		putCache("actualFreight",actualFreight);
		float preFreight = Float.parseFloat(preferenFreight);
		float actFreight = Float.parseFloat(actualFreight);
		float goodPrice = Float.parseFloat(getCache("price").toString());
		if (preFreight > actFreight) {
			actFreight = preFreight;
			putCache("actualFreight",preferenFreight);
		}
		float totalPrice = goodPrice + actFreight - preFreight;
		DecimalFormat df = new DecimalFormat("0.00");
		putCache("totalPrice",df.format(totalPrice));
		computeFreightSuccess = true;
		// isNotifyActivity is false after responseAddress has found a saved address, so freight
		// then leads on to the confirm screen; otherwise the calling screen gets a SHOWFREIGHT
		// message with status VALIDATE_RESULT_OK.
		if (isNotifyActivity) {
			handleResponse(VALIDATE_RESULT_OK,RESPONSE_TARGET_SHOWFREIGHT,null,mHandler);
		} else {
			initDefaultData();
		}
	}
	
	private void initDefaultData() {
		// Default invoice and remark values are cached before the confirm screen opens, because on
		// this path that screen is reached without the fill-order form.
		putCache("invoiceContent","商品明细");
		putCache("invoiceHead","个人");
		putCache("remark", "");
		mContext.startActivity(new Intent(mContext, CompleteOrderOneActivity2.class));
	}
	
	private void checkAddress(String requireData,Map data) {
		// On missing keys dataLostWarn is shown and no address request is made.
		if (validateInitializeData(requireData,data)) {
			putCacheAndGetAddress(data);
		} else {
			dataLostWarn(false);
		}
	}

	private void checkAddress(String requireData, Map data, boolean isValidate) {
		if (isValidate) {
			if (validateInitializeData(requireData, data)) {
				putCacheAndGetAddress(data);
			} else {
				dataLostWarn(false);
			}
		} else {
			putCacheAndGetAddress(data);
		}
	}
	
	private void putCacheAndGetAddress(Map data) {
		// Data must be cached before the price is reformatted and memberId is read; the address
		// result goes to mInnerHandler and so to responseAddress.
		putAllCache(data);
		formatGoodPrice();
		requestAddress(getCache("memberId").toString(), "1", "5", mInnerHandler);
	}
	
	private void formatGoodPrice() {
		// Rewrites the cached price with two decimals, so "99.5" becomes "99.50", and later
		// parsing and display use the same form.
		float goodPrice = Float.parseFloat(getCache("price").toString());
		DecimalFormat df = new DecimalFormat("0.00");
		putCache("price",df.format(goodPrice));
	}
}
