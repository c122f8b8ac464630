package com.bravavik.mobile.client.domain;

/**
 * 员工端接口测试（StaffService.testStaffURL）应答的一行；调用方不读取其字段
 */
public class StaffMobile {
}
