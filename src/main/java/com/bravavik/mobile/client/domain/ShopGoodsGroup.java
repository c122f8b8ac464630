package com.bravavik.mobile.client.domain;

/**
 * 商品分组
 */
public class ShopGoodsGroup {
}
