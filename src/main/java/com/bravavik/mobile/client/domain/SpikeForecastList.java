/*
 * Carries one item of a flash-sale preview reply. The fields hold the result code and message,
 * sale id, start time, goods id, name, main and original images, original and sale prices, stock
 * count, and a promotion title and link. Every field is a String that starts null, and each
 * accessor copies one value without parsing, so times and prices arrive exactly as the reply text.
 */
package com.bravavik.mobile.client.domain;

import java.io.Serializable;

/**
 * 预告清单
 */
public class SpikeForecastList implements Serializable {

    /**
     * code and msg sit on the same object as the item data, so the reply status and the item are
     * read from one instance.
     */
    private String code;
    private String msg;
    //秒杀ID
    private String spikeId;
    //秒杀开始时间
    private String spikeStart;
    //商品编号
    private String goodsId;
    //秒杀商品名称
    private String spikeName;
    //秒杀主图
    private String spikeImg;
    //原始图片
    private String goodsLogo;
    //原价
    private String oldGoodsPrice;
    //实际售价
    private String spikePrice;
    //秒杀商品库存
    private String spikeGoodsCount;
    //广告栏标题
    private String spikePromoteTitle;
    //广告栏链接
    private String spikePromoteLink;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getSpikeId() {
		return spikeId;
	}

	public void setSpikeId(String spikeId) {
		this.spikeId = spikeId;
	}

	public String getSpikeStart() {
		return spikeStart;
	}

	public void setSpikeStart(String spikeStart) {
		this.spikeStart = spikeStart;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getSpikeName() {
		return spikeName;
	}

	public void setSpikeName(String spikeName) {
		this.spikeName = spikeName;
	}

	public String getSpikeImg() {
		return spikeImg;
	}

	public void setSpikeImg(String spikeImg) {
		this.spikeImg = spikeImg;
	}

	public String getGoodsLogo() {
		return goodsLogo;
	}

	public void setGoodsLogo(String goodsLogo) {
		this.goodsLogo = goodsLogo;
	}

	public String getOldGoodsPrice() {
		return oldGoodsPrice;
	}

	public void setOldGoodsPrice(String oldGoodsPrice) {
		this.oldGoodsPrice = oldGoodsPrice;
	}

	/**
	 * Prices stay as text, so computing a discount means parsing both; for example, "99" and "59"
	 * give 40 off.
	 */
	public String getSpikePrice() {
		return spikePrice;
	}

	public void setSpikePrice(String spikePrice) {
		this.spikePrice = spikePrice;
	}

	/**
	 * spikeGoodsCount is text, and nothing here treats "0" or null as sold out, so that check is
	 * left to the caller.
	 */
	public String getSpikeGoodsCount() {
		return spikeGoodsCount;
	}

	public void setSpikeGoodsCount(String spikeGoodsCount) {
		this.spikeGoodsCount = spikeGoodsCount;
	}

	public String getSpikePromoteTitle() {
		return spikePromoteTitle;
	}

	public void setSpikePromoteTitle(String spikePromoteTitle) {
		this.spikePromoteTitle = spikePromoteTitle;
	}

	public String getSpikePromoteLink() {
		return spikePromoteLink;
	}

	public void setSpikePromoteLink(String spikePromoteLink) {
		this.spikePromoteLink = spikePromoteLink;
	}

	

	
}
