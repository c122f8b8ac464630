/*
 * Supplies two fixed message strings through getters: a network timeout notice and a no-data
 * notice.
 */
package com.lorraria.mobile.client.constant;

public class SelectedInfo {
	String NETERR="网络连接超时";
	String SELECTEDORDERNULL = "暂无数据";
	public String getNETERR() {
			return NETERR;
	}
	public String getSELECTEDORDERNULL(){
			return  SELECTEDORDERNULL;
	}

}
