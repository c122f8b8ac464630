/*
 * Holds one order reply as text: a code and message pair plus capitalised fields for the reply
 * code and content, partner, product, two order ids, amount, rating, goods and signature. There is
 * no parsing or checking, so each setter stores exactly what it is given, and each getter returns
 * that same reference, which is null until set. toString joins all fourteen fields into one line.
 */
package com.bravavik.mobile.client.domain;

import java.io.Serializable;

public class OrderResponseBody implements Serializable {
	
	/**
	 * This field is kept apart from RESPONSECODE, and nothing in the class links or copies one
	 * into the other, so the two can hold different values.
	 */
	private String code;
    
    private String msg;
    
    //应答码
	private String RESPONSECODE;
	
	//应答中心内容
	private String RESPONSECONTENT;
	
	//应用公司标示
	private String PARTNERID;
	
	//应用公司名称
	private String PARTNERNAME;
	
	//应用公司产品编码
	private String PRODUCTNO;
	
	private String PARTNERORDERID;
	
	private String ORDERID;
	
	//消费金额
	private String TXNAMOUNT;
	
	//消费比率
	private String RATING;
	
	//商品名称
	private String GOODSNAME;
	
	//商品数量
	private String GOODSCOUNT;
	
	//签名
	private String SIG;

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

	/**
	 * Under JavaBeans naming, an all-capitals name like this maps to the property RESPONSECODE,
	 * which matches the field name exactly. Renaming either the field or the accessors changes
	 * that mapped name.
	 */
	public String getRESPONSECODE() {
		return RESPONSECODE;
	}

	public void setRESPONSECODE(String rESPONSECODE) {
		RESPONSECODE = rESPONSECODE;
	}

	public String getRESPONSECONTENT() {
		return RESPONSECONTENT;
	}

	public void setRESPONSECONTENT(String rESPONSECONTENT) {
		RESPONSECONTENT = rESPONSECONTENT;
	}

	public String getPARTNERID() {
		return PARTNERID;
	}

	public void setPARTNERID(String pARTNERID) {
		PARTNERID = pARTNERID;
	}

	public String getPARTNERNAME() {
		return PARTNERNAME;
	}

	public void setPARTNERNAME(String pARTNERNAME) {
		PARTNERNAME = pARTNERNAME;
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

	public String getORDERID() {
		return ORDERID;
	}

	public void setORDERID(String oRDERID) {
		ORDERID = oRDERID;
	}

	/**
	 * The amount is kept as text, so a value like "10.00" is never rounded or checked here.
	 * Callers that add or compare amounts must parse it themselves.
	 */
	public String getTXNAMOUNT() {
		return TXNAMOUNT;
	}

	public void setTXNAMOUNT(String tXNAMOUNT) {
		TXNAMOUNT = tXNAMOUNT;
	}

	public String getRATING() {
		return RATING;
	}

	public void setRATING(String rATING) {
		RATING = rATING;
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

	@Override
	public String toString() {
		// Fields are printed in sorted name order, with the capitalised names first, and any field
		// that was never set prints as the word null.
		return "OrderResponseBody [GOODSCOUNT=" + GOODSCOUNT + ", GOODSNAME=" + GOODSNAME + ", ORDERID=" + ORDERID
				+ ", PARTNERID=" + PARTNERID + ", PARTNERNAME=" + PARTNERNAME + ", PARTNERORDERID=" + PARTNERORDERID
				+ ", PRODUCTNO=" + PRODUCTNO + ", RATING=" + RATING + ", RESPONSECODE=" + RESPONSECODE
				+ ", RESPONSECONTENT=" + RESPONSECONTENT + ", SIG=" + SIG + ", TXNAMOUNT=" + TXNAMOUNT + ", code="
				+ code + ", msg=" + msg + "]";
	}
}
