/*
 * Serializable carrier for one spike entry. It holds the goods id, name and price; start, timeout
 * and end values; the linked order and user; a log number; order and count state; a code and
 * message; and paging values. Everything is a String moved only through unchecked getters and
 * setters, so null and free-form text pass straight through.
 */
package com.bravavik.mobile.client.domain;

import java.io.Serializable;

public class UserSuperKillInfo implements Serializable{
    /**
     * The id matches the one in UserOrderDescOrderlineGifts, which is harmless since ids are
     * compared per class. Fixing it keeps serialized copies readable after compatible changes.
     */
    private static final long serialVersionUID = -3581254354691711821L;
  
    /**
     * "red"表示 很快售完，"green"表示售完,"gray"表示即将开枪
     */
    private String currentCount;
    
    /**
     * spikeNo and spikeLogNo are separate fields, and nothing here links either one to the other
     * or to orderId.
     */
    private String spikeNo;
    
    private String goodsName;
    
    /**
     * The price is a string, so arithmetic or comparison needs parsing first; as text, "9.9" sorts
     * after "10".
     */
    private String spikePrice;
    
    /**
     * spikeDate, spikeTimeout and spikeEndDate are stored as given. The class neither parses them
     * nor checks that the end falls after the start.
     */
    private String spikeDate;
    
    private String spikeTimeout;
    
    private String spikeEndDate;
    
    private String orderId;
    
    private String userId;
    
    private String goodsId;
    
    private String spikeLogNo;
    /**
     * 0：未支付订单，1：未支付转订单，2：异常订单
     */
    private String orderStatus;
    /**
     * code and msg are null until set, and the class never fills them itself.
     */
    private String code;
    private String msg;
    /**
     * itemCount and pageNo are strings, so a caller stepping to the next page must parse first:
     * "2" becomes 2, then 3.
     */
    private String itemCount;
    
    private String pageNo;
    
    /**
     * Each getter returns the field as stored, and each setter overwrites it without checks.
     */
    public String getItemCount() {
        return itemCount;
    }
    public void setItemCount(String itemCount) {
        this.itemCount = itemCount;
    }
    public String getPageNo() {
        return pageNo;
    }
    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }
    public String getCurrentCount() {
        return currentCount;
    }
    public void setCurrentCount(String currentCount) {
        this.currentCount = currentCount;
    }
    public String getSpikeNo() {
        return spikeNo;
    }
    public void setSpikeNo(String spikeNo) {
        this.spikeNo = spikeNo;
    }
    public String getGoodsName() {
        return goodsName;
    }
    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }
    public String getSpikePrice() {
        return spikePrice;
    }
    public void setSpikePrice(String spikePrice) {
        this.spikePrice = spikePrice;
    }
    public String getSpikeDate() {
        return spikeDate;
    }
    public void setSpikeDate(String spikeDate) {
        this.spikeDate = spikeDate;
    }
    public String getSpikeTimeout() {
        return spikeTimeout;
    }
    public void setSpikeTimeout(String spikeTimeout) {
        this.spikeTimeout = spikeTimeout;
    }
    public String getSpikeEndDate() {
        return spikeEndDate;
    }
    public void setSpikeEndDate(String spikeEndDate) {
        this.spikeEndDate = spikeEndDate;
    }
    public String getOrderId() {
        return orderId;
    }
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
    public String getUserId() {
        return userId;
    }
    public void setUserId(String userId) {
        this.userId = userId;
    }
    public String getGoodsId() {
        return goodsId;
    }
    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }
    public String getSpikeLogNo() {
        return spikeLogNo;
    }
    public void setSpikeLogNo(String spikeLogNo) {
        this.spikeLogNo = spikeLogNo;
    }
    public String getOrderStatus() {
        return orderStatus;
    }
    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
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
}
