package com.bravavik.mobile.client.domain;

/**
 * 热卖单品列表中的一项
 */
public class SingHotGoods {

	/**
	 * Price is text; parse before arithmetic or sorting, as "100" sorts before "99".
	 */
	private String price;

	public String getPrice() { return price; }
	public void setPrice(String price) { this.price = price; }
}
