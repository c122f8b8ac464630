package com.lorraria.mobile.client.constant;

public class CacheConstant {
	public static final String USER_ADDRESS_LIST = "user_address_list";
	public static final String USER_ADDRESS_CITY = "area_city_info";
	public static final String USER_ADDRESS_TOWN = "area_town_info";
	/**
	 * This has the same key string as USER_ADDRESS_TOWN, so both name the same stored entry.
	 */
	public static final String USER_ADDRESS_DETAIL = "area_town_info";
	public static final String USER_ADDRESS_DEPARTMENTCODE = "user_address_departmentcode";
}
