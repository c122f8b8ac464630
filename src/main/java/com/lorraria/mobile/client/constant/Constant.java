/*
 * Holds the app's shared constants: payment notify settings, broadcast and server result codes,
 * keys for placeholder data, stock state codes, and the advertisement, channel, shop and
 * notification type codes. It also holds help page URLs and analytics page paths grouped by screen
 * in nested classes. Other classes read each one directly as a static field. Most are final, but
 * the type codes and shop codes are plain static fields and can be reassigned at runtime.
 */
package com.lorraria.mobile.client.constant;

/**
 * 静态常量类
 */
public class Constant {
	
	/**
	 * 支付宝 商户唯一标识
	 */
	public static final String APPID = "YOUR_APP_ID";
	
	/**
	 * 支付宝通知回调
	 */
	public static final String NOTIFY_URL = "http://m.shop.example/servlet/RSANotifyReceiver";
	
	/**
	 * 获取支付宝返回码
	 */
	public static final String ALIPAY_AYMENT_CODE = "10000";
	
	/**
	 * 用户登录广播过滤条件
	 */
	public static final int USER_LOGIN_NOTIFY = 1;

	/**
	 * 用户登出广播过滤条件
	 */
	public static final int USER_LOGOUT_NOTIFY = 2;
	/**
	 * 用户注册广播过滤条件
	 */
	public static final int USER_REGISTER_NOTIFY = 3;
	
	/**
	 * 频道活动假数据
	 */
	public static final String HOME_ACTID_NAME = "HOME_ACTID_NAME";
	/**
	 * 首页假数据
	 */
	public static final String SINGLE_HOT_ACTID_KEY = "SINGLE_HOT_ACTID_KEY";
	/**
	 * 首页假数据
	 */
	public static final String CHANNEL_ACTID_KEY = "CHANNEL_ACTID_KEY";
	/**
	 * 首页假数据
	 */
	public static final String PROMOTION_ACTID_KEY = "PROMOTION_ACTID_KEY";
	
	/**
	 * 首页应急数据
	 */
	public static final String EMPTY_SHOPPING_CAR_ACTID_KEY = "EMPTY_SHOPPING_CAR_ACTID_KEY";
	/**
	 * 首页分类假数据
	 */
	public static final String CLASSIFY_ACTID_KEY = "CLASSIFY_ACTID_KEY";
	/**
	 * 首页分类假数据
	 */
	public static final String LOTTERY_DYM_ACTID_KEY = "LOTTERY_DYM_ACTID_KEY";
	
	
	 /**
	  * 请求服务器操作成功
	  */
	 public static final int OPERATE_SUCCESS = 1;
	 /**
	  * 请求服务器操作失败
	  */
	 public static final int OPERATE_FAILED = 0;
	 /**
	  * 请求服务器操作超时
	  */
	 public static final int OPERATE_OUTTIME=2;
	 /**
     * 打开或者关闭应用程序
     */
    public static final boolean ISAPPOPEN_CLOSE =false ;
    /**
     * 支付宝定单 前缀 码
     */
    public static final String ALIPAY_ORDER_ID_PREFIX = "ORD";
    /**
     * 支付宝 服务名称
     *     全局
     */
    public static final String ALIPAY_ORDER_KEY = "AlipayOrder";
   

    /**
     * Fixed key string; the "+002" suffix is part of the value, so callers must match it exactly.
     */
    public static final String COMPOSEORDER = "composeorder+002";
    
    /**
     * State codes are the strings "1" to "3", so they must be compared with equals, not ==.
     */
    public static final String SPOT_STATE = "1";

    public static final String TRANSPORTATION_STATE = "2";
    
    public static final String STOCK_STATE = "3";
    /**
     * 广告 类型
     * 	1：集采
		2：拍卖
		3：秒杀
		4：商品
		5: 卡销售
		6：热卖专区
		7：DIY模板
		8：其它
		9: 套餐活动
		10：DIY机型
		11:抽奖活动
		12:华为专区
		13:移动易支付
		14:充值活动
		15:每日一答
		16:摄影
		17:苹果专区
		18:SUMSUNG
		19:充值清单页
		20:双11活动
		21:爱动漫
     */
    public static String AD_TYPE_BULKBUY ="1";
    /**
     * Values follow the numbered list above; for example, AD_TYPE_SPIKE is "3" and
     * AD_TYPE_AIDONGMAN is "21". These fields are not final, so they are not compile-time
     * constants and cannot be used as case labels in a switch on the type string.
     */
    public static String AD_TYPE_AUCTION ="2";
    public static String AD_TYPE_SPIKE ="3";
    public static String AD_TYPE_GOODS ="4";
    public static String AD_TYPE_SIMCARD ="5";
    public static String AD_TYPE_HOTGOODS ="6";
    public static String AD_TYPE_DIYMODEL ="7";
    public static String AD_TYPE_OTHRER ="8";
    public static String AD_TYPE_ACTIVITY ="9";
    public static String AD_TYPE_DIYFRAME ="10";
    public static String AD_TYPE_LOTTERYACTIVITY="11";
    public static String AD_TYPE_HUAWEI ="12";
    public static String AD_TYPE_YIZHIFU ="13";
    public static String AD_TYPE_RECHANGE ="14";
    public static String AD_TYPE_ANSWER="15";
    public static String AD_TYPE_PHOTO ="16";
    public static String AD_TYPE_IPHONE="17";
    public static String AD_TYPE_SUMSANG ="18";
    public static String AD_TYPE_RECHANGE_ACTIVITY ="19";
    public static String AD_TYPE_ACTION_NOVEMBER ="20";
    public static String AD_TYPE_AIDONGMAN = "21";
    
    /**
     * 企划 频道类型
     */
    public static String CHANNEL_TYPE_COMPET_PRODUCT ="101";
    /**
     * Channel codes run from 101 to 110, apart from the advertisement range 1 to 21, so one string
     * can be tested against both sets without the sets overlapping.
     */
    public static String CHANNEL_TYPE_MOBILE_ACCESSORIES ="102";
    public static String CHANNEL_TYPE_PROMOTION_CHANNEL ="103";
    public static String CHANNEL_TYPE_MOBILE_RECHARGE ="104";
    public static String CHANNEL_TYPE_HEYUE_PLAN ="105";
    public static String CHANNEL_TYPE_TY_GONGFANG="106";
    public static String CHANNEL_TYPE_SALE_SERVICE="107";
    public static String CHANNEL_TYPE_USE_GUIDE="108";
    public static String CHANNEL_TYPE_APP_GUIDE="109";
    public static String CHANNEL_TYPE_TY_BUYNOT="110";
    /**
     * 企划 抢购的 自定义 店铺类型
     */
    public static String IPHONE5C = "8486";
    /**
     * Compared as strings; each is a distinct fixed value and, like the type codes, not final.
     */
    public static String IPHONE5S = "848486";
    public static String IPHONE4S = "84848486";
    /**
     * 企划 抢购的 自定义 消息类型
     */
    public static String NOTIF_TYPE_BULKBUY ="1";
    /**
     * Notification types reuse the first eight advertisement codes: NOTIF_TYPE_AUCTION and
     * AD_TYPE_AUCTION are both "2", and NOTIF_TYPE_COMMON shares "8" with AD_TYPE_OTHRER.
     */
    public static String NOTIF_TYPE_AUCTION ="2";
    public static String NOTIF_TYPE_SPIKE ="3";
    public static String NOTIF_TYPE_GOODS ="4";
    public static String NOTIF_TYPE_SIMCARD ="5";
    public static String NOTIF_TYPE_HOTGOODS ="6";
    public static String NOTIF_TYPE_DIYMODEL ="7";
    public static String NOTIF_TYPE_COMMON ="8";
  /**
   * 推送开关
   */
    
  public static final String PUSH_SWITCH = "on";
    
	/**
	 * Base for the help pages below. Because head and each suffix are constant strings, every page
	 * URL is itself a compile-time constant; for example, WIFI is head followed by
	 * "wifi_net_method.html".
	 */
	private static final String head = "http://m.shop.example/android/3g_experience/";
	

	
	/**
	 * Guide pages for the app introduction, install, uninstall and connecting to a computer, all
	 * under head.
	 */
	public static final String  APPLACTION =head+"view_application.html";//应用介绍
	public static final String INSTALLATION = head+ "download_install.html";
	public static final String UNISTALL =head+"application_unistall.html";//应用卸载
	public static final String CONNECTPC = head+"connect_computer.html";//电脑连接手机

	/**
	 * Guide pages for installing other software and for mobile network and Wi-Fi setup.
	 */
	public static final String SOFTWARE =head+"soft_common.html";//安卓其他软件安装方法
	public static final String NETSET =head+"3g_net_method.html";//无线网络设置
	public static final String WIFI = head+"wifi_net_method.html";//WIFI设置

	/**
	 * 统计页面路径定义
	 */
	public static final class AnalytiesPageDefine {
		
		//主页相关
		public static final class Index {
			
			/**
			 * Home screen paths, each under "/index".
			 */
			public static final String INDEX = "/index";
			public static final String BOTTOM_AD = "/index/bottomAd";
			public static final String DIY_SHOP = "/index/diyshop";
			public static final String EXIT_APP = "/index/exitApp";
			public static final String HOT_PRODUCE = "/index/hotProduce";
			public static final String INDEX_PLAN = "/index/plan";
			public static final String NEW_GLANCE = "/index/newGlance";
			public static final String PHONE_ACCESSORIES = "/index/phoneAccessories";
			public static final String PROMOTIONAL_CHANNEL = "/index/promotionalChannels";
			public static final String SEARCH = "/index/search";
			public static final String TOP_AD = "/index/topAd";
			public static final String VOICE_SEARCH = "/index/voiceSearch";
		}
		
		
		//分类相关
		public static final class Classification {
			
			public static final String INDEX = "/classification";
			/**
			 * Ends in "typeId=", so callers append the category id; for example, appending "12"
			 * gives "/classification?typeId=12".
			 */
			public static final String CLASS_PREFIX = "/classification?typeId=";
			
		}

		//商品详情相关
		public static final class Goods {
			
			/**
			 * Both end in "goodsId=" and expect the goods id appended; the album path adds
			 * "/album" before the query.
			 */
			public static final String GOODS_ALBUM = "/goods/album?goodsId=";
			public static final String GOODS_DETAIL = "/goods?goodsId=";
			
		}
		
		//集采、拍卖、秒杀 首页
		public class Promotion {
			
			/**
			 * Promotion is not declared static, but its fields are constant strings, so they are
			 * read as Promotion.AUCTION_HELP without an enclosing instance.
			 */
			public static final String AUCTION_HELP = "/auction/help";
			public static final String AUCTION_INDEX = "/auction/index";
			public static final String AUCTION_LIST = "/auction/list";
			
			/**
			 * The auction, spike and tuan groups each have help, index and list paths; simcardTuan
			 * has only index and list.
			 */
			public static final String SIMCARDTUAN_INDEX = "/simcardTuan/index";
			public static final String SIMCARDTUAN_LIST = "/simcardTuan/list";
			
			public static final String SPIKE_HELP = "/spike/help";
			public static final String SPIKE_INDEX = "/spike/index";
			public static final String SPIKE_LIST = "/spike/list";
			
			public static final String TUAN_HELP = "/tuan/help";
			public static final String TUAN_INDEX = "/tuan/index";
			public static final String TUAN_LIST = "/tuan/list";
		}
		//购物车
		public static final class ShoppingCart {

			/**
			 * The shopping cart has one tracked page.
			 */
			public static final String INDEX = "/shoppingcart";

		}
        //0元购
		public static final class Zero {
			
			/**
			 * The zero-price purchase flow starts at "/zero/index", and its later steps are
			 * tracked under "/paln".
			 */
			public static final String INDEX = "/zero/index";
			public static final String DETAIL = "/paln/detail";
			public static final String LOWEST_CONSUME = "/paln/lowestConsume";
			public static final String PACKAGE = "/paln/package";
			public static final String SELECT_AREA = "/paln/selectArea";
			public static final String SELECT_NUMBER = "/paln/selectNumber";
			public static final String SUBMIT_ORDER = "/paln/detail";
			
		}
		
		//下订单
		public static final class Order {
			
			/**
			 * Order flow pages, each under "/order".
			 */
			public static final String COMMON_ADDRESS = "/order/commonAddress";
			public static final String COMPLETION = "/order/completionOrder";
			public static final String FILLREMARKS = "/order/fillRemarks";
			public static final String FILL_NET_INFO = "/order/fillNetInfo";
			public static final String FILL_ORDER = "/order/fillOrder";
			public static final String INVOICE = "/order/invoiceInfo";
			public static final String ORDER_SUBMIT = "/order/orderSubmitted";
			public static final String PAYMENT = "/order/payment";
		}
		
		//查看更多 页面
		public static final class More {
			
			/**
			 * Pages of the "more" section, each under "/more".
			 */
			public static final String MORE = "/more";
			public static final String LOGIN = "/more/login";
			public static final String REGISTER = "/more/register";
			public static final String UPDATEPASSWORD = "/more/updatePassword";
			public static final String EXIT = "/more/exit";
			public static final String UPDATE = "/more/update";
			public static final String HELP = "/more/help";
			public static final String ABOUT = "/more/about";
			public static final String ADVICE = "/more/advice";
		}
		
		//我的冲浪
		public static final class MySurfing {
			
			/**
			 * Personal pages, each under "/mySurfing".
			 */
			public static final String MY_SURFING = "/mySurfing";
			public static final String MY_AUCTION = "/mySurfing/myAuction";
			public static final String MY_DIY_BOUNS = "/mySurfing/myDiyBouns";
			public static final String MY_FAVORY = "/mySurfing/myFavory";
			public static final String MY_ORDER = "/mySurfing/myOrder";
			public static final String MY_SIMCARD = "/mySurfing/mySimcard";
			public static final String MY_SPIKE = "/mySurfing/mySpike";
			public static final String MY_TUAN = "/mySurfing/myTuan";
			
		}
		
	}
}
