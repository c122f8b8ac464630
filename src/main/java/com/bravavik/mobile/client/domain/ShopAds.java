package com.bravavik.mobile.client.domain;

/**
 * 首页广告
 */
public class ShopAds {
}
