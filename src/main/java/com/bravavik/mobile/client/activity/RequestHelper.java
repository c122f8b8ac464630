package com.bravavik.mobile.client.activity;

/**
 * 营销活动页持有的请求助手；页面上的请求都由各任务发出，这里没有成员
 */
class RequestHelper {
}
