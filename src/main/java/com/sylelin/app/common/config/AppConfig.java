/*
 * Gathers application-wide constants as static fields, with no methods. These include int type,
 * flag and step values; screen route paths grouped by area in classes nested under Routes; help
 * page URLs built from a private base; and order and payment keys, activity keys and feature entry
 * codes. The final fields holding literals or their concatenations are compile-time constants, so
 * classes that read them copy the value when compiled and must be recompiled after a change. The
 * non-final code fields near the end are read from this class at run time.
 */
package com.sylelin.app.common.config;

/**
 * 全局应用配置，一般用于存放静态变量
 */
public class AppConfig {
	public static final String DEFAULT_CODE = "10000";
	/**
	 * TYPE_ and FLAG_ values are ints but STEP_ values are Strings, so a step must be compared
	 * with equals against STEP_ONE and its siblings, not with an int.
	 */
	public static final int TYPE_ONE = 1;
	public static final int TYPE_TWO = 2;
	public static final int TYPE_THREE = 3;
	public static final int FLAG_ONE = 1;
	public static final int FLAG_ZERO = 0;
	public static final int FLAG_TWO = 2;
	public static final String STEP_ONE = "1";
	public static final String STEP_TWO = "2";
	public static final String STEP_THREE = "3";
	/*********
	 * 路由
	 *********/
	public static final class Routes {
		/**
		 * Every entry after INDEX_PATH begins with its value followed by a slash, so each home
		 * sub-screen path lies under /index.
		 */
		public static final class IndexPaths {
			public static final String INDEX_PATH = "/index";
			public static final String SEARCH_PATH = "/index/search";
			public static final String VOICE_SEARCH_PATH = "/index/voiceSearch";
			public static final String TOP_AD_PATH = "/index/topAd";
			public static final String NEW_GLANCE_PATH = "/index/newGlance";
			public static final String HOT_PRODUCE_PATH = "/index/hotProduce";
			public static final String INDEX_PLAN_PATH = "/index/plan";
			public static final String DIYSHOP_PATH = "/index/diyshop";
			public static final String PHONE_ACCESSORIES_PATH = "/index/phoneAccessories";
			public static final String PROMOTIONAL_CHANNELS_PATH = "/index/promotionalChannels";
			public static final String BOTTOM_AD_PATH = "/index/bottomAd";
			public static final String EXIT_APP_PATH = "/index/exitApp";
		}
	
		public static final class ClassificationPaths {
			public static final String CLASSIFICATION_PATH = "/classification";
			/**
			 * Ends at typeId= so an id appended directly completes the query; appending 7 gives
			 * /classification?typeId=7.
			 */
			public static final String CLASSIFICATION_TYPE_PATH = "/classification?typeId=";
		}
	
		public static final class PlanPaths {
			/**
			 * Only this entry lives under /zero; the other plan paths share the /paln prefix,
			 * which path matching must use exactly.
			 */
			public static final String ZERO_INDEX_PATH = "/zero/index";// 计划零界面
			public static final String SELECT_AREA_PATH = "/paln/selectArea";
			public static final String SELECT_NUMBER_PATH = "/paln/selectNumber";
			public static final String LOWEST_CONSUME_PATH = "/paln/lowestConsume";
			public static final String PACKAGE_PATH = "/paln/package";
			public static final String DETAIL_PATH = "/paln/detail";
			/**
			 * Holds the same string as DETAIL_PATH, so comparing a path by value cannot tell the
			 * two apart.
			 */
			public static final String DETAIL_ALT_PATH = "/paln/detail";
		}
	
		public static final class OrderPaths {
			public static final String FILL_ORDER_PATH = "/order/fillOrder";// 填写订单页面
			public static final String ORDER_SUBMITTED_PATH = "/order/orderSubmitted";// 订单已经提交页面
			public static final String COMMON_ADDRESS_PATH = "/order/commonAddress";// 选择地址页面
			public static final String PAYMENT_PATH = "/order/payment";// 下单时支付界面
			public static final String INVOICE_INFO_PATH = "/order/invoiceInfo";// 填写发票信息界面
			public static final String FILL_REMARKS_PATH = "/order/fillRemarks";// 填写订单备注界面
			public static final String COMPLETION_ORDER_PATH = "/order/completionOrder";// 填写网龄信息成功后进入此页面
			public static final String FILL_NET_INFO_PATH = "/order/fillNetInfo";// 填写网龄
		}
	
		/**
		 * Four group-buy families live under /tuan, /simcardTuan, /spike and /auction. Each has
		 * list and index pages, and all but /simcardTuan also have a help page. This class is not
		 * static, yet its fields are constants and are read through the class name with no
		 * enclosing object.
		 */
		public class TuanPaths {
			public static final String TUAN_LIST_PATH = "/tuan/list";// 普通团购列表
			public static final String TUAN_INDEX_PATH = "/tuan/index";//普通团购详情页面
			public static final String TUAN_HELP_PATH = "/tuan/help";// 普通团购帮助页面
			public static final String SIMCARD_TUAN_LIST_PATH = "/simcardTuan/list";// 终端团列表
			public static final String SIMCARD_TUAN_INDEX_PATH = "/simcardTuan/index";// 终端团详情
			public static final String SPIKE_LIST_PATH = "/spike/list";// 秒杀列表
			public static final String SPIKE_INDEX_PATH = "/spike/index";// 秒杀详情
			public static final String SPIKE_HELP_PATH = "/spike/help";// 秒杀帮助信息
			public static final String AUCTION_LIST_PATH = "/auction/list";// 拍卖列表
			public static final String AUCTION_INDEX_PATH = "/auction/index";// 拍卖详情
			public static final String AUCTION_HELP_PATH = "/auction/help";// 拍卖帮助信息
		}
	
		public static final class GoodsPaths {
			/**
			 * Both goods paths end at goodsId=, so the goods id is appended directly, as with the
			 * classification type path.
			 */
			public static final String GOODS_PATH = "/goods?goodsId=";
			public static final String GOODS_ALBUM_PATH = "/goods/album?goodsId=";
		}
	
		public static final class CartPaths {
			public static final String SHOPPING_CART_PATH = "/shoppingcart";
		}
	
		public static final class MySurfingPaths {
			/**
			 * Every entry after MY_SURFING_PATH extends it with a slash and a sub-page name.
			 */
			public static final String MY_SURFING_PATH = "/mySurfing";
			public static final String MY_ORDER_PATH = "/mySurfing/myOrder";
			public static final String MY_AUCTION_PATH = "/mySurfing/myAuction";
			public static final String MY_TUAN_PATH = "/mySurfing/myTuan";
			public static final String MY_SPIKE_PATH = "/mySurfing/mySpike";
			public static final String MY_SIMCARD_PATH = "/mySurfing/mySimcard";
			public static final String MY_FAVORY_PATH = "/mySurfing/myFavory";
			public static final String MY_DIY_BONUS_PATH = "/mySurfing/myDiyBouns";
		}
	
		public static final class MorePaths {
			public static final String MORE_PATH = "/more";
			public static final String LOGIN_PATH = "/more/login";
			public static final String REGISTER_PATH = "/more/register";
			public static final String UPDATE_PASSWORD_PATH = "/more/updatePassword";
			public static final String ADVICE_PATH = "/more/advice";
			public static final String EXIT_PATH = "/more/exit";
			public static final String HELP_PATH = "/more/help";
			public static final String UPDATE_PATH = "/more/update";
			public static final String ABOUT_PATH = "/more/about";
		}
	}

	/****
	 * 常量
	 ****/
	public static final String APP_KEY = "YOUR_APP_KEY";// 申请的appkey
	/**
	 * As a compile-time false constant, code under if (DEBUG_MODE) may be left out by the
	 * compiler, and changing it reaches other classes only after they are recompiled.
	 */
	public static final boolean DEBUG_MODE = false;// 是否是调试模式
	public static final String COMPOSE_ORDER_ID = "composeorder+002";

	/**********
	 * 帮助页面
	 **********/
	public static final String HELP_3G_NET_METHOD_URL = AppConfig.BASE_HELP_URL + "3g_net_method.html";
	/**
	 * The base is declared further down, so these help URLs name it as AppConfig.BASE_HELP_URL,
	 * because a simple-name use before its declaration would not compile. Since the base is a
	 * constant, each concatenation is folded at compile time and gets the full base rather than
	 * null.
	 */
	public static final String HELP_WIFI_NET_METHOD_URL = AppConfig.BASE_HELP_URL + "wifi_net_method.html";
	public static final String HELP_CONNECT_COMPUTER_URL = AppConfig.BASE_HELP_URL + "connect_computer.html";
	public static final String HELP_DOWNLOAD_INSTALL_URL = AppConfig.BASE_HELP_URL + "download_install.html";
	public static final String HELP_SOFT_COMMON_URL = AppConfig.BASE_HELP_URL + "soft_common.html";
	public static final String HELP_VIEW_APPLICATION_URL = AppConfig.BASE_HELP_URL + "view_application.html";
	public static final String HELP_APPLICATION_UNINSTALL_URL = AppConfig.BASE_HELP_URL + "application_unistall.html";
	
	/********
	 * 规则
	 ********/
	private static final String BASE_HELP_URL = "http://m.eshop.example/android/3g_experience/";// 该变量仅仅供内部使用
	public static final String ORDER_PREFIX = "ORD";// 订单前缀
	public static final String ALIPAY_ORDER_KEY = "AlipayOrder";
	/*************
	 * 支付宝回调
	 ************/
	public static final String RSA_NOTIFY_URL = "http://m.eshop.example/servlet/RSANotifyReceiver";
	/***
	 * 启动程序 Enter 以及 Exit方式
	 ***/
	public static final String ON_VALUE  = "on";
	
	/*******************
	 * 子页面跳转显示Activity
	 *******************/

	public static final String HOME_ACTIVITY_NAME_KEY = "HOME_ACTID_NAME";
	/**
	 * Each of the seven activity key strings differs from the others, so they can share one key
	 * space without one entry overwriting another.
	 */
	public static final String CHANNEL_ACTIVITY_KEY = "CHANNEL_ACTID_KEY";
	public static final String CLASSIFY_ACTIVITY_KEY = "CLASSIFY_ACTID_KEY";
	public static final String PROMOTION_ACTIVITY_KEY = "PROMOTION_ACTID_KEY";
	public static final String SINGLE_HOT_ACTIVITY_KEY = "SINGLE_HOT_ACTID_KEY";
	public static final String EMPTY_CART_ACTIVITY_KEY = "EMPTY_SHOPPING_CAR_ACTID_KEY";
	public static final String LOTTERY_ACTIVITY_KEY = "LOTTERY_DYM_ACTID_KEY";

	/****************
	 * 功能入口 Code
	 ****************/

	public static String CODE_1 = "1";
	/**
	 * Unlike the fields above, these code fields are not final: any class may reassign them,
	 * readers see the latest assignment, and no value is inlined elsewhere. Each name matches its
	 * value, so CODE_12 holds "12".
	 */
	public static String CODE_2 = "2";
	public static String CODE_3 = "3";
	public static String CODE_4 = "4";
	public static String CODE_5 = "5";
	public static String CODE_6 = "6";
	public static String CODE_7 = "7";
	public static String CODE_8 = "8";
	public static String CODE_9 = "9";
	public static String CODE_10 = "10";
	public static String CODE_11 = "11";
	public static String CODE_12 = "12";
	public static String CODE_13 = "13";
	public static String CODE_14 = "14";
	public static String CODE_15 = "15";
	public static String CODE_16 = "16";
	public static String CODE_17 = "17";
	public static String CODE_18 = "18";
	public static String CODE_19 = "19";
	public static String CODE_20 = "20";
	public static String CODE_21 = "21";
	
	public static String CODE_101 = "101";
	public static String CODE_102 = "102";
	public static String CODE_103 = "103";
	public static String CODE_104 = "104";
	public static String CODE_105 = "105";
	public static String CODE_106 = "106";
	public static String CODE_107 = "107";
	public static String CODE_108 = "108";
	public static String CODE_109 = "109";
	public static String CODE_110 = "110";
	
	public static String CODE_8486 = "8486";
	public static String CODE_848486 = "848486";
	public static String CODE_84848486 = "84848486";
	
	/**
	 * ALT_CODE_1 to ALT_CODE_8 hold the same strings as CODE_1 to CODE_8, so equals cannot tell an
	 * alternate code from its match in the first range.
	 */
	public static String ALT_CODE_1 = "1";
	public static String ALT_CODE_2 = "2";
	public static String ALT_CODE_3 = "3";
	public static String ALT_CODE_4 = "4";
	public static String ALT_CODE_5 = "5";
	public static String ALT_CODE_6 = "6";
	public static String ALT_CODE_7 = "7";
	public static String ALT_CODE_8 = "8";

}
