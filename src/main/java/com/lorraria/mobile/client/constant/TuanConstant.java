/*
 * Collects keys and codes for bulk-purchase screens: string key names, four integer status codes
 * from 1 to 4, and the string flags "1" and "2" that tell ordinary buys from SIM-card buys.
 */
package com.lorraria.mobile.client.constant;

public class TuanConstant {

		/**
		 * 集采 ID
		 */
		public static final String BULKBUYID = "bulkbuyId";
		
		public static final String TUANSIMCARDVO = "tuansimcardvo";
		/**
		 *1 进行中
		 */
		public static final int UNDERWAY = 1;
		/**
		 *2 待开始
		 */
		public static final int WAITSTART = 2;
		/**
		 *3 未开始
		 */
		public static final int NOOPEN = 3;
		/**
		 *4 已结束
		 */
		public static final int ALREADYEND = 4;
		

		/**
		 * 频道分类 标示
		 */
		public static final String TUANFLAG = "tuanFlag";
		
		
		/**
		 * 普通集采
		 */
		public static final String COMMONTAUN = "1";
		
		/**
		 * 号卡集采
		 */
		public static final String SIMCARDTAUN = "2";
}
