package com.bravavik.mobile.client.activity;

/**
 * 营销活动的类型（活动的 activityType）：团购、秒杀
 */
enum ActivityTypes {
	/**
	 * Miao is "2" here, unlike PushType.SUPER_KILL, which is "3".
	 */
	Tuan("1"), Miao("2");

	final String code;

	ActivityTypes(String code) {
		this.code = code;
	}
}
