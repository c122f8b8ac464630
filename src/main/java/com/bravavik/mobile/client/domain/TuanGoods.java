/*
 * Flat holder for one group-buy goods row: name, price, total buys, group price, buyer count, end
 * time, picture and a row number. All are strings in upper-case fields with one getter and setter
 * each, plus a toString that lists every field.
 */
package com.bravavik.mobile.client.domain;

public class TuanGoods {

	private String GOODSNAME;
	private String GOODSPRCE;
	private String TOTALBUYNUM;
	private String BULKBUYPRICE;
	private String TOTALBUYPEOPLE;
	private String BULKEND;
	private String GOODSPIC;
	/**
	 * ROWNUM_ is a string like the rest, so ordering by it is textual unless it is parsed: "10"
	 * sorts before "2".
	 */
	private String ROWNUM_;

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

	public String getBULKBUYPRICE() {
		return BULKBUYPRICE;
	}

	public void setBULKBUYPRICE(String bULKBUYPRICE) {
		BULKBUYPRICE = bULKBUYPRICE;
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

	public String getROWNUM_() {
		return ROWNUM_;
	}

	public void setROWNUM_(String rOWNUM_) {
		ROWNUM_ = rOWNUM_;
	}

	/**
	 * Built by plain concatenation, so unset fields print as null; a fresh object gives "TuanGoods
	 * [GOODSNAME=null, GOODSPRCE=null, ...]".
	 */
	@Override
	public String toString() {
		return "TuanGoods [GOODSNAME=" + GOODSNAME + ", GOODSPRCE="
				+ GOODSPRCE + ", TOTALBUYNUM=" + TOTALBUYNUM
				+ ", BULKBUYPRICE=" + BULKBUYPRICE + ", TOTALBUYPEOPLE="
				+ TOTALBUYPEOPLE + ", BULKEND=" + BULKEND + ", GOODSPIC="
				+ GOODSPIC + ", ROWNUM_=" + ROWNUM_ + "]";
	}

}
