/*
 * Holds the fields of an order request (arg0, service name and code, app origin, partner and
 * product ids, partner order id, amount, business type, goods id, name and count, SIG) and the
 * response code and message, all as strings. Every field has a plain getter and setter that store
 * and return values unchanged, and toString prints them all on one line.
 */
package com.bravavik.mobile.client.domain;

public class OrderRequestBody {
	
	/**
	 * arg0 has its own getter and setter; nothing in this class builds it from the other fields.
	 */
	private String arg0;//服务端订单相关实体主要字段
	
	private String WEBSVRNAME;
	
	private String WEBSVRCODE;
	
	private String APPFROM;
	
	private String KEEP;
	
	private String PARTNERID;
	
	private String PRODUCTNO;
	
	private String PARTNERORDERID;
	
	/**
	 * The amount is text, so no rounding or currency handling happens here; getTXNAMOUNT returns
	 * exactly the string that was set.
	 */
	private String TXNAMOUNT;
	
	private String BUSINESSTYPE;
	
	private String GOODSID;
	
	private String GOODSNAME;
	
	/**
	 * Count is a string as well; parse it before arithmetic, as "10" and "9" compare as text
	 * otherwise.
	 */
	private String GOODSCOUNT;
	
	private String SIG;
	
	/**
	 * code and msg start null and stay so until their setters run.
	 */
	private String code;//服务端订单响应返回
	
	private String msg;
	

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

	public String getArg0() {
		return arg0;
	}

	
	public void setArg0(String arg0) {
		this.arg0 = arg0;
	}

	
	public String getWEBSVRNAME() {
		return WEBSVRNAME;
	}

	
	/**
	 * The parameter wEBSVRNAME differs from the field name, so the bare assignment writes the
	 * field; the uppercase setters all rely on this pattern.
	 */
	public void setWEBSVRNAME(String wEBSVRNAME) {
		WEBSVRNAME = wEBSVRNAME;
	}

	
	public String getWEBSVRCODE() {
		return WEBSVRCODE;
	}

	
	public void setWEBSVRCODE(String wEBSVRCODE) {
		WEBSVRCODE = wEBSVRCODE;
	}

	
	public String getAPPFROM() {
		return APPFROM;
	}

	
	public void setAPPFROM(String aPPFROM) {
		APPFROM = aPPFROM;
	}

	
	public String getKEEP() {
		return KEEP;
	}

	
	public void setKEEP(String kEEP) {
		KEEP = kEEP;
	}

	
	public String getPARTNERID() {
		return PARTNERID;
	}

	
	public void setPARTNERID(String pARTNERID) {
		PARTNERID = pARTNERID;
	}

	
	public String getPRODUCTNO() {
		return PRODUCTNO;
	}

	
	public void setPRODUCTNO(String pRODUCTNO) {
		PRODUCTNO = pRODUCTNO;
	}

	
	public String getPARTNERORDERID() {
		return PARTNERORDERID;
	}

	
	public void setPARTNERORDERID(String pARTNERORDERID) {
		PARTNERORDERID = pARTNERORDERID;
	}

	
	public String getTXNAMOUNT() {
		return TXNAMOUNT;
	}

	
	public void setTXNAMOUNT(String tXNAMOUNT) {
		TXNAMOUNT = tXNAMOUNT;
	}

	
	public String getBUSINESSTYPE() {
		return BUSINESSTYPE;
	}

	
	public void setBUSINESSTYPE(String bUSINESSTYPE) {
		BUSINESSTYPE = bUSINESSTYPE;
	}

	
	public String getGOODSID() {
		return GOODSID;
	}

	
	public void setGOODSID(String gOODSID) {
		GOODSID = gOODSID;
	}

	
	public String getGOODSNAME() {
		return GOODSNAME;
	}

	
	public void setGOODSNAME(String gOODSNAME) {
		GOODSNAME = gOODSNAME;
	}

	
	public String getGOODSCOUNT() {
		return GOODSCOUNT;
	}

	
	public void setGOODSCOUNT(String gOODSCOUNT) {
		GOODSCOUNT = gOODSCOUNT;
	}

	
	public String getSIG() {
		return SIG;
	}

	
	public void setSIG(String sIG) {
		SIG = sIG;
	}

	
	/**
	 * Lists all sixteen fields sorted by name, with the uppercase names first and then arg0, code
	 * and msg, and shows nulls as "null". A new field must be added here by hand to appear.
	 */
	@Override
	public String toString() {
		return "OrderRequestBody [APPFROM=" + APPFROM + ", BUSINESSTYPE="
				+ BUSINESSTYPE + ", GOODSCOUNT=" + GOODSCOUNT + ", GOODSID="
				+ GOODSID + ", GOODSNAME=" + GOODSNAME + ", KEEP=" + KEEP
				+ ", PARTNERID=" + PARTNERID + ", PARTNERORDERID="
				+ PARTNERORDERID + ", PRODUCTNO=" + PRODUCTNO + ", SIG=" + SIG
				+ ", TXNAMOUNT=" + TXNAMOUNT + ", WEBSVRCODE=" + WEBSVRCODE
				+ ", WEBSVRNAME=" + WEBSVRNAME + ", arg0=" + arg0 + ", code="
				+ code + ", msg=" + msg + "]";
	}

	
}
