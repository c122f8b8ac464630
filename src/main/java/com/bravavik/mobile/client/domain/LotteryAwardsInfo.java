/*
 * Holds one award entry (SEQNO, SMARTNAME) plus draw status, remaining count, code and message as
 * strings. Only SEQNO and SMARTNAME have setters.
 */
package com.bravavik.mobile.client.domain;

public class LotteryAwardsInfo {

	//序号
	private String SEQNO;
	
	//大奖名称
	private String SMARTNAME;
	//今天还能否抽奖、剩余次数（列表第一项）
	private String canDraw;
	private String leftCount;
	//错误编码、错误信息
	private String code;
	private String msg;

	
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
	 * No method in this class writes canDraw, leftCount, code or msg; they stay null unless
	 * something assigns the fields directly.
	 */
	public String getCanDraw() {
		return canDraw;
	}
	public String getLeftCount() {
		return leftCount;
	}
	public String getCode() {
		return code;
	}
	public String getMsg() {
		return msg;
	}
}
