/*
 * Holds a lottery result: SEQNO, SMARTNAME, AWARDSID and actId with setters, plus code and msg
 * that have getters only. Values are stored and returned as given.
 */
package com.bravavik.mobile.client.domain;

public class LotteryBean {
	
	//序号
	private String SEQNO;
	
	//大奖名称
	private String SMARTNAME;
	
	private  String AWARDSID;
	
	private String actId;
	//错误编码、错误信息
	private String code;
	private String msg;
	

	public String getAWARDSID() {
		return AWARDSID;
	}

	
	public void setAWARDSID(String aWARDSID) {
		AWARDSID = aWARDSID;
	}

	public String getActId() {
		return actId;
	}

	
	public void setActId(String actId) {
		this.actId = actId;
	}
	
	public String getSEQNO() {
		return SEQNO;
	}

	
	public void setSEQNO(String sEQNO) {
		SEQNO = sEQNO;
	}

	
	public String getSMARTNAME() {
		return SMARTNAME;
	}

	
	public void setSMARTNAME(String sMARTNAME) {
		SMARTNAME = sMARTNAME;
	}
	/**
	 * code and msg have no setter here, so they read null unless the fields are assigned directly.
	 */
	public String getCode() {
		return code;
	}
	public String getMsg() {
		return msg;
	}
}
