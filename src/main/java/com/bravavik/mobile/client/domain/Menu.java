/*
 * Describes one top menu item: a name, an int resource id, a Class reference and three name/value
 * string pairs, each with a getter and setter. Fields are independent and unchecked, so unused
 * pairs stay null.
 */
package com.bravavik.mobile.client.domain;

/**
 * 顶部菜单实体类
 *
 */
public class Menu {
	private String name; 
	/**
	 * An int, so an unset resource id reads 0 rather than null.
	 */
	private int resourceId;
	/**
	 * Raw Class type, so any class object can be stored; the compiler checks nothing about it.
	 */
	private Class clazz;
	
	/**
	 * The three name/value pairs are separate slots; filling pair 1 leaves pairs 2 and 3 null, and
	 * a name without a value reads back with a null value.
	 */
	private String intentname1;
    private String intentvalue1;

    private String intentname2;
    private String intentvalue2;

    private String intentname3;
    private String intentvalue3;
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getResourceId() {
		return resourceId;
	}
	public void setResourceId(int resourceId) {
		this.resourceId = resourceId;
	}
	
	
	
	public Class getClazz() {
		return clazz;
	}
	public void setClazz(Class clazz) {
		this.clazz = clazz;
	}
	
	
	public String getIntentname1() {
		return intentname1;
	}
	public void setIntentname1(String intentname1) {
		this.intentname1 = intentname1;
	}
	public String getIntentvalue1() {
		return intentvalue1;
	}
	public void setIntentvalue1(String intentvalue1) {
		this.intentvalue1 = intentvalue1;
	}
	public String getIntentname2() {
		return intentname2;
	}
	public void setIntentname2(String intentname2) {
		this.intentname2 = intentname2;
	}
	public String getIntentvalue2() {
		return intentvalue2;
	}
	public void setIntentvalue2(String intentvalue2) {
		this.intentvalue2 = intentvalue2;
	}
	public String getIntentname3() {
		return intentname3;
	}
	public void setIntentname3(String intentname3) {
		this.intentname3 = intentname3;
	}
	public String getIntentvalue3() {
		return intentvalue3;
	}
	public void setIntentvalue3(String intentvalue3) {
		this.intentvalue3 = intentvalue3;
	}
}
