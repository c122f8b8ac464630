package com.bravavik.mobile.client.domain;

/**
 * 销量上报（salevolreport）的应答：STATUS "1" 成功，"0" 失败，COMMON_MSG 为说明
 */
public class StaffSalesReportResponseBody {

	/**
	 * Test success with equals("1"). A null STATUS then also counts as failure, not only "0".
	 */
	private String STATUS;
	private String COMMON_MSG;

	public String getSTATUS() {
		return STATUS;
	}

	public void setSTATUS(String sTATUS) {
		STATUS = sTATUS;
	}

	public String getCOMMON_MSG() {
		return COMMON_MSG;
	}

	public void setCOMMON_MSG(String cOMMON_MSG) {
		COMMON_MSG = cOMMON_MSG;
	}
}
