package com.bravavik.mobile.client.bean;

/**
 * 接口应答条目的基类
 */
public class ObjVersion {

}
