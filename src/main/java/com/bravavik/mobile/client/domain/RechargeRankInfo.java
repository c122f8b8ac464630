/*
 * Holds one row of three text fields, NUMS, ACCOUNT and ORDERDATE, with plain accessors and no
 * parsing. Any sorting or ranking of rows is left to the caller.
 */
package com.bravavik.mobile.client.domain;

import java.io.Serializable;

public class RechargeRankInfo implements Serializable{
  private String  NUMS;
  private String  ACCOUNT;
  private String  ORDERDATE;
public String getNUMS() {
	return NUMS;
}
public void setNUMS(String nUMS) {
	NUMS = nUMS;
}
public String getACCOUNT() {
	return ACCOUNT;
}
public void setACCOUNT(String aCCOUNT) {
	ACCOUNT = aCCOUNT;
}
public String getORDERDATE() {
	return ORDERDATE;
}
public void setORDERDATE(String oRDERDATE) {
	ORDERDATE = oRDERDATE;
}
}
