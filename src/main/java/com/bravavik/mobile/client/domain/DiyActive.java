/*
 * Holds one activity item's state as Strings: identifiers, status and payment flags, amount,
 * pictures for normal and abnormal states, timing, navigation target, message, shop and animation
 * settings, plus a list of DiyActGoods. Each method reads or writes one field directly, so any
 * field is null until set and no method checks one field against another. Unlike DiyActInfo, this
 * class is not Serializable.
 */
package com.bravavik.mobile.client.domain;

import java.util.List;

/**
 * 活动Item数据实体类
 */
public class DiyActive {
	
	private String actID; //活动编号
	/**
	 * The status, payment, quick-pay and login fields are free-form Strings rather than enums or
	 * booleans. Callers decide state by comparing text and must handle null.
	 */
	private String actStatus; //状态
	private String actName; //名称
	private String actPrice; //金额
	private String actNormalPicURL; //活动正常状态图片地址
	private String actAbnormalPicURL; //活动异常状态图片地址
	private String actOrderNO; //流水号
	private String actStartTime; //开始时间
	private String actEndTime; //结束时间
	/**
	 * The remaining time is stored as given and is not derived from actStartTime or actEndTime.
	 * Nothing here recalculates it as time passes or when the start or end changes.
	 */
	private String actResidue; //活动剩余时间
	private String actIsPay; //支付状态
	private String actNextTo; //下一步引导
	private String quicklyPay; //快速支付
	private String actMessage; //错误信息
	private String actNextToClassName; //首页活动类型 
	private String actMustLogin; //是否登录
	
	private String actShop; //店铺信息
	/**
	 * The setter keeps the caller's list reference rather than copying it, and the field is null
	 * until set, so readers check for null before iterating.
	 */
	private List<DiyActGoods> goods; //商品信息
	/**
	 * animalStyle and animalTime share their names with DiyActInfo's fields, so property-name
	 * copying between the two classes fills them. animalPicURL and actBlackColor differ from
	 * DiyActInfo's animalUrl and blackColor, so they are not matched.
	 */
	private String animalStyle; //动画样式
	private String animalPicURL; //动画图片
	private String animalTime; //动画时间
	private String actBlackColor; //黑图颜色
	
	public String getActID() {
		return actID;
	}
	public void setActID(String actID) {
		this.actID = actID;
	}
	public String getActStatus() {
		return actStatus;
	}
	public void setActStatus(String actStatus) {
		this.actStatus = actStatus;
	}
	public String getActName() {
		return actName;
	}
	public void setActName(String actName) {
		this.actName = actName;
	}
	public String getActPrice() {
		return actPrice;
	}
	public void setActPrice(String actPrice) {
		this.actPrice = actPrice;
	}
	public String getActNormalPicURL() {
		return actNormalPicURL;
	}
	public void setActNormalPicURL(String actNormalPicURL) {
		this.actNormalPicURL = actNormalPicURL;
	}
	public String getActAbnormalPicURL() {
		return actAbnormalPicURL;
	}
	public void setActAbnormalPicURL(String actAbnormalPicURL) {
		this.actAbnormalPicURL = actAbnormalPicURL;
	}
	public String getActOrderNO() {
		return actOrderNO;
	}
	public void setActOrderNO(String actOrderNO) {
		this.actOrderNO = actOrderNO;
	}
	public String getActStartTime() {
		return actStartTime;
	}
	public void setActStartTime(String actStartTime) {
		this.actStartTime = actStartTime;
	}
	public String getActEndTime() {
		return actEndTime;
	}
	public void setActEndTime(String actEndTime) {
		this.actEndTime = actEndTime;
	}
	public String getActResidue() {
		return actResidue;
	}
	public void setActResidue(String actResidue) {
		this.actResidue = actResidue;
	}
	public String getActIsPay() {
		return actIsPay;
	}
	public void setActIsPay(String actIsPay) {
		this.actIsPay = actIsPay;
	}
	public String getActNextTo() {
		return actNextTo;
	}
	public void setActNextTo(String actNextTo) {
		this.actNextTo = actNextTo;
	}
	public String getQuicklyPay() {
		return quicklyPay;
	}
	public void setQuicklyPay(String quicklyPay) {
		this.quicklyPay = quicklyPay;
	}
	public String getActShop() {
		return actShop;
	}
	public void setActShop(String actShop) {
		this.actShop = actShop;
	}
	public List<DiyActGoods> getGoods() {
		return goods;
	}
	public void setGoods(List<DiyActGoods> goods) {
		this.goods = goods;
	}
	
	public String getAnimalStyle() {
		return animalStyle;
	}
	public void setAnimalStyle(String animalStyle) {
		this.animalStyle = animalStyle;
	}
	public String getAnimalPicURL() {
		return animalPicURL;
	}
	public void setAnimalPicURL(String animalPicURL) {
		this.animalPicURL = animalPicURL;
	}
	public String getAnimalTime() {
		return animalTime;
	}
	public void setAnimalTime(String animalTime) {
		this.animalTime = animalTime;
	}
	public String getActBlackColor() {
		return actBlackColor;
	}
	public void setActBlackColor(String actBlackColor) {
		this.actBlackColor = actBlackColor;
	}
	public String getActMessage() {
		return actMessage;
	}
	public void setActMessage(String actMessage) {
		this.actMessage = actMessage;
	}
	public String getActNextToClassName() {
		return actNextToClassName;
	}
	public void setActNextToClassName(String actNextToClassName) {
		this.actNextToClassName = actNextToClassName;
	}
	public String getActMustLogin() {
		return actMustLogin;
	}
	public void setActMustLogin(String actMustLogin) {
		this.actMustLogin = actMustLogin;
	}
	
}
