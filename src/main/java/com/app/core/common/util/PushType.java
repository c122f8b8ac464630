package com.app.core.common.util;

/**
 * 推送消息的跳转类型（消息的 type，与 Constant.AD_TYPE_* 同值）及预售机型的 searchId。
 */
public class PushType {
	/**
	 * Types are strings, compared as text with the message type. No constant here covers "12" or
	 * "18".
	 */
	public static final String GROUP_BUYING = "1";// 团购
	public static final String AUCTION = "2";// 竞拍
	public static final String SUPER_KILL = "3";// 秒杀
	public static final String PRODUCT_DETAIL = "4";// 商品
	public static final String ZERO_NUM_CARD = "5";// 号码
	public static final String HOT_GOODS = "6";// 最新上架
	public static final String DIY_ARTICLE = "7";// 自定义
	public static final String DETAILS_URL = "8";// 其他地址跳转
	public static final String MARKETING_MODULE = "9";// 活动
	public static final String PROCESS_ASSIGNMENT = "10";// 自定义页面框架
	public static final String LOTTERY = "11";// 抽奖活动
	public static final String BEST_PAY = "13";// 翼支付
	public static final String RECHARGE = "14";// 充值
	public static final String ANSWER_QUESTION = "15";// 答题
	public static final String PHOTO_CONTEST = "16";// 摄影大赛
	public static final String PRESELL = "17";// 预售
	public static final String RECHARGE_ORDER = "19";// 充值活动
	/**
	 * These three are searchIds, not types, so they can repeat digits of a type value without
	 * clashing.
	 */
	public static final String PRESELL_D = "848486";// iPhone 5s
	public static final String PRESELL_E = "8486";// iPhone 5c
	public static final String PRESELL_F = "84848486";// iPhone 4s
}
