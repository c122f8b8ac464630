package com.bravavik.mobile.client.utils;

/**
 * 上传的一个文件：文件名、内容、表单字段名、内容类型（null 时为 application/octet-stream）
 */
public class FormFile {

	private String filname;
	private byte[] data;
	private String formname;
	private String contentType;

	/**
	 * data is kept as given, not copied. Changes to the array after construction are seen through
	 * getData.
	 */
	public FormFile(String filname, byte[] data, String formname, String contentType) {
		this.filname = filname;
		this.data = data;
		this.formname = formname;
		this.contentType = contentType == null ? "application/octet-stream" : contentType;
	}

	public String getFilname() {
		return filname;
	}

	public byte[] getData() {
		return data;
	}

	public String getFormname() {
		return formname;
	}

	public String getContentType() {
		return contentType;
	}
}
