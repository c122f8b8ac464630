package com.bravavik.mobile.client.domain;

/**
 * 品牌分组
 */
public class ShopBrandGroups {
}
