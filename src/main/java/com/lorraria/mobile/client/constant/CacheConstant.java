/*
 * Holds string keys for cached user address data: the address list, city and town area info, the
 * address detail and the department code.
 */
package com.lorraria.mobile.client.constant;

public class CacheConstant {
	public static final String USER_ADDRESS_LIST = "user_address_list";
	public static final String USER_ADDRESS_CITY = "area_city_info";
	public static final String USER_ADDRESS_TOWN = "area_town_info";
	public static final String USER_ADDRESS_DETAIL = "user_address_detail";
	public static final String USER_ADDRESS_DEPARTMENTCODE = "user_address_departmentcode";
}
