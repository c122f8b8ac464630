/*
 * Holds the details of one flash sale. The fields split into reply status (code and message) and
 * the sale item: sale id, start time, goods id, name, main and original images, original and sale
 * price, stock count, promotion title and link, and a description. Three further values,
 * hasSpikeCount, lastSpikeCount and isForecast, complete the set. Every field is a String left
 * null until set, and each accessor moves one value in or out unchanged.
 */
package com.bravavik.mobile.client.domain;

import java.io.Serializable;

/**
 * 秒杀信息获取
 */
public class SpikeInfo implements Serializable {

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
    //秒杀描述
    private String miaoshaDesc;
    
    /**
     * hasSpikeCount, lastSpikeCount and isForecast are plain Strings with no field comments.
     * Nothing in this class relates them to spikeGoodsCount or turns isForecast into a boolean, so
     * readers must compare the text themselves.
     */
    private String hasSpikeCount;
    private String lastSpikeCount;
    private String isForecast;
    
    public String getMiaoshaDesc() {
		return miaoshaDesc;
	}

	public void setMiaoshaDesc(String miaoshaDesc) {
		this.miaoshaDesc = miaoshaDesc;
	}
    
    public String getHasSpikeCount() {
        return hasSpikeCount;
    }

    public void setHasSpikeCount(String hasSpikeCount) {
        this.hasSpikeCount = hasSpikeCount;
    }

    public String getLastSpikeCount() {
        return lastSpikeCount;
    }

    public void setLastSpikeCount(String lastSpikeCount) {
        this.lastSpikeCount = lastSpikeCount;
    }

    /**
     * Returns the flag as stored text, so testing it as a boolean needs a string comparison plus a
     * null check for when the field was never set.
     */
    public String getIsForecast() {
        return isForecast;
    }

    public void setIsForecast(String isForecast) {
        this.isForecast = isForecast;
    }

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

    public String getSpikePrice() {
        return spikePrice;
    }

    public void setSpikePrice(String spikePrice) {
        this.spikePrice = spikePrice;
    }

    /**
     * The stock count is returned as stored, so an empty string and null both reach the caller
     * unchanged and must be handled before parsing.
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

    @Override
    public String toString() {
        // Concatenates the fields in alphabetical order, not declaration order. It omits
        // miaoshaDesc, hasSpikeCount, lastSpikeCount and isForecast, so those four never appear in
        // this text.
        return "SpikeInfo [code=" + code + ", goodsId=" + goodsId
                + ", goodsLogo=" + goodsLogo + ", msg=" + msg
                + ", oldGoodsPrice=" + oldGoodsPrice + ", spikeGoodsCount="
                + spikeGoodsCount + ", spikeId=" + spikeId + ", spikeImg="
                + spikeImg + ", spikeName=" + spikeName + ", spikePrice="
                + spikePrice + ", spikePromoteLink=" + spikePromoteLink
                + ", spikePromoteTitle=" + spikePromoteTitle + ", spikeStart="
                + spikeStart + "]";
    }
}
