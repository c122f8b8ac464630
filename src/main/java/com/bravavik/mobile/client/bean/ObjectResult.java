/*
 * Wraps the array of sub-items in a server result; its accessors are named after the element type,
 * not after the field.
 */
package com.bravavik.mobile.client.bean;

public class ObjectResult {
	// 数组类型的实体
	private ObjSubItem[] item;

	public ObjSubItem[] getObjSubItem() {
		return item;
	}

	public void setObjSubItem(ObjSubItem[] item) {
		this.item = item;
	}

}
