/*
 * Describes one footprint entry as a title, an int image value and a web view URL. It implements
 * no interface, and its fields start as null, 0 and null.
 */
package com.bravavik.mobile.client.domain;

/**
 * 我的足迹界面的数据
 * */
public class SiteExperienceBean {

    /**
     * 为每个我的足迹定义的标题
     * */
	private String SiteExperienceTitle;
	
	private int SiteExperienceImage;
	
	private String webViewURl;
	
	public String getWebViewURl() {
		return webViewURl;
	}
	public void setWebViewURl(String webViewURl) {
		this.webViewURl = webViewURl;
	}
	public String getSiteExperienceTitle() {
		return SiteExperienceTitle;
	}
	public void setSiteExperienceTitle(String siteExperienceTitle) {
		SiteExperienceTitle = siteExperienceTitle;
	}
	public int getSiteExperienceImage() {
		return SiteExperienceImage;
	}
	public void setSiteExperienceImage(int siteExperienceImage) {
		SiteExperienceImage = siteExperienceImage;
	}
	
	
}
