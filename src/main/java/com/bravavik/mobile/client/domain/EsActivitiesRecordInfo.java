package com.bravavik.mobile.client.domain;

import java.io.Serializable;

/**
 * 摄影大赛的参赛作品
 */
public class EsActivitiesRecordInfo implements Serializable {

	private String code;
	private String msg;
	private String itemCount;
	/**
	 * WorkImageClickListener shows pictureName as the dialog title and the message as
	 * "author：detail".
	 */
	private String pictureName;
	private String pictureDetail;
	private String pictureAuthor;
	private String dates;
	private String pictureUrl;

	public String getCode() { return code; }
	public void setCode(String code) { this.code = code; }
	public String getMsg() { return msg; }
	public void setMsg(String msg) { this.msg = msg; }
	public String getItemCount() { return itemCount; }
	public void setItemCount(String itemCount) { this.itemCount = itemCount; }
	public String getPictureName() { return pictureName; }
	public void setPictureName(String pictureName) { this.pictureName = pictureName; }
	public String getPictureDetail() { return pictureDetail; }
	public void setPictureDetail(String pictureDetail) { this.pictureDetail = pictureDetail; }
	public String getPictureAuthor() { return pictureAuthor; }
	public void setPictureAuthor(String pictureAuthor) { this.pictureAuthor = pictureAuthor; }
	public String getDates() { return dates; }
	public void setDates(String dates) { this.dates = dates; }
	public String getPictureUrl() { return pictureUrl; }
	public void setPictureUrl(String pictureUrl) { this.pictureUrl = pictureUrl; }
}
