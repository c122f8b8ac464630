package com.bravavik.mobile.client.domain;

import java.io.Serializable;

/**
 * 预设分类页中的一项：名称、分类id，isCategory 为 "true"（分类）、"brandCategory"（品牌）、
 * "accessorie"（配件）、"backshell"（后壳）或 "false"
 */
public class ClassificationItemBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String categoryName;
	private String categoryId;
	/**
	 * This is a string, not a boolean; compare it with equals against the values listed above.
	 */
	private String isCategory;

	public String getCategoryName() { return categoryName; }
	public void setCategoryName(String categoryName) { this.categoryName = categoryName; }
	public String getCategoryId() { return categoryId; }
	public void setCategoryId(String categoryId) { this.categoryId = categoryId; }
	public String getIsCategory() { return isCategory; }
	public void setIsCategory(String isCategory) { this.isCategory = isCategory; }
}
