package com.bravavik.mobile.client.domain;

import java.io.Serializable;

/**
 * 搜索历史（本地表 SearchHistoryTable 的一行）
 */
public class SearchHistory implements Serializable {

	/**
	 * This is an int, so an entry whose id was never set reads 0. searchContent and searchTime
	 * stay null until set.
	 */
	private int _id;
	private String searchContent;// 搜索内容
	private String searchTime;// 搜索时间

	public int get_id() {
		return _id;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

	public String getSearchContent() {
		return searchContent;
	}

	public void setSearchContent(String searchContent) {
		this.searchContent = searchContent;
	}

	public String getSearchTime() {
		return searchTime;
	}

	public void setSearchTime(String searchTime) {
		this.searchTime = searchTime;
	}
}
