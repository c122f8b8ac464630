/*
 * Holds one flash-sale goods row in upper-case fields for name, original price, count sold in the
 * period, sale price, buyer total, end time and picture. All of them are Strings that start null.
 * The setters assign without "this." because each parameter's first letter is lower case and does
 * not shadow its field.
 */
package com.bravavik.mobile.client.domain;

public class SpikeGoods {

	private String GOODSNAME;//商品名字
	private String GOODSPRCE;//商品原价
	private String TOTALBUYNUM;//期内卖出
	private String SPIKEPRICE;//秒杀后价格
	private String TOTALBUYPEOPLE;//总共购买人数
	private String BULKEND;//结束时间
	private String GOODSPIC;
	public String getGOODSNAME() {
		return GOODSNAME;
	}
	public void setGOODSNAME(String gOODSNAME) {
		GOODSNAME = gOODSNAME;
	}
	public String getGOODSPRCE() {
		return GOODSPRCE;
	}
	public void setGOODSPRCE(String gOODSPRCE) {
		GOODSPRCE = gOODSPRCE;
	}
	public String getTOTALBUYNUM() {
		return TOTALBUYNUM;
	}
	public void setTOTALBUYNUM(String tOTALBUYNUM) {
		TOTALBUYNUM = tOTALBUYNUM;
	}
	public String getSPIKEPRICE() {
		return SPIKEPRICE;
	}
	public void setSPIKEPRICE(String sPIKEPRICE) {
		SPIKEPRICE = sPIKEPRICE;
	}
	public String getTOTALBUYPEOPLE() {
		return TOTALBUYPEOPLE;
	}
	public void setTOTALBUYPEOPLE(String tOTALBUYPEOPLE) {
		TOTALBUYPEOPLE = tOTALBUYPEOPLE;
	}
	public String getBULKEND() {
		return BULKEND;
	}
	public void setBULKEND(String bULKEND) {
		BULKEND = bULKEND;
	}
	public String getGOODSPIC() {
		return GOODSPIC;
	}
	public void setGOODSPIC(String gOODSPIC) {
		GOODSPIC = gOODSPIC;
	}
	@Override
	public String toString() {
		// Joins every field name and value in declaration order, so a null field prints as the
		// text "null", for instance "GOODSPIC=null".
		return "SpikeGoods [GOODSNAME=" + GOODSNAME + ", GOODSPRCE="
				+ GOODSPRCE + ", TOTALBUYNUM=" + TOTALBUYNUM + ", SPIKEPRICE="
				+ SPIKEPRICE + ", TOTALBUYPEOPLE=" + TOTALBUYPEOPLE
				+ ", BULKEND=" + BULKEND + ", GOODSPIC=" + GOODSPIC + "]";
	}
}
