package com.bravavik.mobile.client.domain;

/**
 * Holds a prize's sequence number and its name, using the uppercase field names as they are.
 */
public class LotteryAwardsInfo {

	//序号
	private String SEQNO;
	
	//大奖名称
	private String SMARTNAME;

	
	public String getSEQNO() {
		return SEQNO;
	}

	
	/**
	 * The parameter is spelled sEQNO, so the bare SEQNO here refers to the field.
	 */
	public void setSEQNO(String sEQNO) {
		SEQNO = sEQNO;
	}

	
	public String getSMARTNAME() {
		return SMARTNAME;
	}

	
	public void setSMARTNAME(String sMARTNAME) {
		SMARTNAME = sMARTNAME;
	}

}
