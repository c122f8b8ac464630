/*
 * Holds one advertisement entry's title, image, parameter, type, search id and open flag as
 * Strings, alongside code and msg, through direct getters and setters with no validation. It is
 * Serializable with a structure-derived version id, so changing its fields breaks reading of
 * previously serialized instances.
 */
package com.bravavik.mobile.client.domain;

import java.io.Serializable;

public class AdInfo implements Serializable{
    
    private String code ;
    private String msg ;
    
    private String adTitle ;
    private String adImgurl ;
    private String adParameter ;
    /**
     * The open flag is a String, not a boolean, so callers compare its text. getIsOpen still gives
     * it the bean property name isOpen.
     */
    private String isOpen ;
    private String adType;
    private String searchId;
	public String getAdTitle() {
		return adTitle;
	}
	public void setAdTitle(String adTitle) {
		this.adTitle = adTitle;
	}
	public String getAdImgurl() {
		return adImgurl;
	}
	public void setAdImgurl(String adImgurl) {
		this.adImgurl = adImgurl;
	}
	public String getAdParameter() {
		return adParameter;
	}
	public void setAdParameter(String adParameter) {
		this.adParameter = adParameter;
	}
	public String getIsOpen() {
		return isOpen;
	}
	public void setIsOpen(String isOpen) {
		this.isOpen = isOpen;
	}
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
	public String getAdType() {
		return adType;
	}
	public void setAdType(String adType) {
		this.adType = adType;
	}
	public String getSearchId() {
		return searchId;
	}
	public void setSearchId(String searchId) {
		this.searchId = searchId;
	}
    
    
}
