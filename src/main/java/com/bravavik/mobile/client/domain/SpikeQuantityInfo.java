package com.bravavik.mobile.client.domain;

import java.io.Serializable;

/**
 * 秒杀商品已售数量
 */
public class SpikeQuantityInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Kept as text with no setter; parse before comparing, as "10" sorts before "9".
	 */
	private String countNum;// 已秒杀数量

	public String getCountNum() {
		return countNum;
	}
}
