package com.bravavik.mobile.client.domain;

/**
 * 公告
 */
public class ShopNotices {
}
