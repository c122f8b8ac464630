/*
 * Fetches service-outlet data from the "hiCDMACommonAPI" endpoint: 3G province names, 3G outlets
 * by province, cities by province, brands by city, and outlets by city with an optional brand.
 * Every public method builds a fresh parameter list, URL-encodes its text arguments as UTF-8, and
 * posts the request through a new HttpRequester. It then parses the JSON reply into a list of the
 * matching bean using the caller's Context. Each method returns null in two cases: when offline,
 * after starting the no-network notice on a new thread, and when anything throws, after starting
 * the timeout notice the same way.
 */
package com.bravavik.mobile.client.net.service;

import android.content.Context;
import android.os.Looper;

import com.bravavik.mobile.client.domain.ServiceNode3gMessage;
import com.bravavik.mobile.client.domain.ServiceNode3gProvince;
import com.bravavik.mobile.client.domain.ServiceNodeBrand;
import com.bravavik.mobile.client.domain.ServiceNodeCity;
import com.bravavik.mobile.client.domain.ServiceNodeList;
import com.bravavik.mobile.client.http.HttpRequester;
import com.bravavik.mobile.client.http.Parameter;
import com.bravavik.mobile.client.utils.ConfigUtil;
import com.bravavik.mobile.client.utils.JsonToBeanUtils;
import com.bravavik.mobile.client.utils.NetExceptionUtils;
import com.bravavik.mobile.client.utils.NetworkUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 获取服务网点相关信息
 *
 */
public class ServiceNodeServer implements APIService{
	
	/**
	 * 根据省份名称,获取3G服务网点信息列表
	 * @param provinceName
	 * @param startIndex
	 * @param maxNum
	 * @param mContext
	 * @param mCallBack
	 * @return
	 */
	public List<ServiceNode3gMessage> get3GStationListByProvinceName(String provinceName, String startIndex, 
			String maxNum, Context mContext,NetExceptionCallBack mCallBack){
		// Stays null on every failure path, so the return value alone does not tell an offline
		// device from an error.
		List<ServiceNode3gMessage> mList = null;        
		if (!NetworkUtil.isNetworkConnected(mContext)) {        
			whenNetUnuse(mContext, mCallBack);
		}else {
			try {
				HttpRequester httpRequester = new HttpRequester();
				List<Parameter> params = new ArrayList<Parameter>();
				
				String url = ConfigUtil.getInstance().getProperty("hiCDMACommonAPI");
				// A null provinceName makes URLEncoder.encode throw, which is caught below and
				// reported through the timeout notice.
				params.add(new Parameter("provinceName", URLEncoder.encode(provinceName, "utf-8")));
				params.add(new Parameter("startIndex", startIndex));
                // startIndex and maxNum are sent as given, without encoding.
                params.add(new Parameter("maxNum", maxNum));				
				params.add(new Parameter("method", " service_node.get3GStationListByProvinceName"));
				
				// Every call in this class uses the four-argument syncRequest, with no version.
				String json = httpRequester.syncRequest(url, "POST", params, false);
				mList= JsonToBeanUtils.processJsonToList(json,
						ServiceNode3gMessage.class, mContext);
				
			} catch (Exception e) {
				e.printStackTrace();
				whenNetTimeout(mContext, mCallBack);
			}
		}
		return mList;
	}
	
	/**
	 *查找3G服务网点的省份名列表
	 * @param mContext
	 * @param mCallBack
	 * @return
	 */
	public List<ServiceNode3gProvince> get3GStationProvinceName(Context mContext,NetExceptionCallBack mCallBack){
		List<ServiceNode3gProvince> mList = null;        
		if (!NetworkUtil.isNetworkConnected(mContext)) {        
			whenNetUnuse(mContext, mCallBack);
		}else {
			try {
				HttpRequester httpRequester = new HttpRequester();
				List<Parameter> params = new ArrayList<Parameter>();
				
				String url = ConfigUtil.getInstance().getProperty("hiCDMACommonAPI");
							
				// Only the method name is sent, since this lookup takes no filter arguments.
				params.add(new Parameter("method", " service_node.get3GStationProvinceName"));
				
				String json = httpRequester.syncRequest(url, "POST", params, false);
				mList= JsonToBeanUtils.processJsonToList(json,
						ServiceNode3gProvince.class, mContext);
				
			} catch (Exception e) {
				e.printStackTrace();
				whenNetTimeout(mContext, mCallBack);
			}
		}
		return mList;
	}
	
	/**
	 * 根据省份获取服务网点城市列表
	 * @param provinceName
	 * @param mContext
	 * @param mCallBack
	 * @return
	 */
	public List<ServiceNodeCity> getCityListByProvinceName(String provinceName, Context mContext,NetExceptionCallBack mCallBack){
		List<ServiceNodeCity> mList = null;        
		if (!NetworkUtil.isNetworkConnected(mContext)) {
			whenNetUnuse(mContext, mCallBack);
		}else {
			try {
				HttpRequester httpRequester = new HttpRequester();
				List<Parameter> params = new ArrayList<Parameter>();
				
				String url = ConfigUtil.getInstance().getProperty("hiCDMACommonAPI");
				// Same encoding as in get3GStationListByProvinceName, so a null name fails the
				// same way.
				params.add(new Parameter("provinceName", URLEncoder.encode(provinceName, "utf-8")));				
				params.add(new Parameter("method", "service_node.getCityListByProvinceName"));
				
				String json = httpRequester.syncRequest(url, "POST", params, false);
				mList= JsonToBeanUtils.processJsonToList(json,
						ServiceNodeCity.class, mContext);
				
			} catch (Exception e) {
				e.printStackTrace();
				whenNetTimeout(mContext, mCallBack);
			}
		}
		return mList;
	}
	
	/**
	 * 查找指定城市的周边品牌列表
	 * @param cityName
	 * @param mContext
	 * @param mCallBack
	 * @return
	 */
	public List<ServiceNodeBrand> getBrandListByCityName(String cityName, Context mContext,NetExceptionCallBack mCallBack){
		List<ServiceNodeBrand> mList = null;        
		if (!NetworkUtil.isNetworkConnected(mContext)) {
			whenNetUnuse(mContext, mCallBack);
		}else {
			try {
				HttpRequester httpRequester = new HttpRequester();
				List<Parameter> params = new ArrayList<Parameter>();
				
				String url = ConfigUtil.getInstance().getProperty("hiCDMACommonAPI");
				// A null cityName makes the encoder throw, and the exception ends in the timeout
				// notice.
				params.add(new Parameter("cityName", URLEncoder.encode(cityName, "utf-8")));				
				params.add(new Parameter("method", "service_node.getBrandListByCityName"));
				
				String json = httpRequester.syncRequest(url, "POST", params, false);
				mList= JsonToBeanUtils.processJsonToList(json,
						ServiceNodeBrand.class, mContext);
				
			} catch (Exception e) {
				e.printStackTrace();
				whenNetTimeout(mContext, mCallBack);
			}
		}
		return mList;
	}
	
	/**
	 * 返回指定城市下服务网点的列表
	 * @param cityName
	 * @param brandName
	 * @param startIndex
	 * @param maxNum
	 * @param mContext
	 * @param mCallBack
	 * @return
	 */
	public List<ServiceNodeList> getServiceNodeListByCityNameAndBrandName(
			String cityName,String brandName, String startIndex, 
			String maxNum, Context mContext,NetExceptionCallBack mCallBack){
		List<ServiceNodeList> mList = null;        
		if (!NetworkUtil.isNetworkConnected(mContext)) {
			whenNetUnuse(mContext, mCallBack);
		}else {
			try {
				HttpRequester httpRequester = new HttpRequester();
				List<Parameter> params = new ArrayList<Parameter>();
				
				String url = ConfigUtil.getInstance().getProperty("hiCDMACommonAPI");
				params.add(new Parameter("cityName", URLEncoder.encode(cityName, "utf-8")));
				// brandName is optional: when null the parameter is left out entirely, while
				// cityName above has no such guard.
				if(brandName != null){
				params.add(new Parameter("brandName", URLEncoder.encode(brandName, "utf-8")));	
				}
				params.add(new Parameter("startIndex", startIndex));
                params.add(new Parameter("maxNum", maxNum));				
				params.add(new Parameter("method", "service_node.getServiceNodeListByCityNameAndBrandName"));
				
				String json = httpRequester.syncRequest(url, "POST", params, false);
				mList= JsonToBeanUtils.processJsonToList(json,
						ServiceNodeList.class, mContext);
				
			} catch (Exception e) {
				e.printStackTrace();
				whenNetTimeout(mContext, mCallBack);
			}
		}
		return mList;
	}
	
	/**
	 * 网络不可用的处理
	 * 
	 * @param mCallBack
	 */
	private void whenNetUnuse(final Context mContext,
			final NetExceptionCallBack mCallBack) {
		// Runs the notice on its own thread, so the request method returns null right away.
		new Thread(new Runnable() {

			@Override
			public void run() {
				// A new thread has no Looper, so one is prepared before the notice is created, and
				// loop() then keeps serving that thread's messages.
				if (Looper.myLooper() == null) {
					Looper.prepare();
					NetExceptionUtils.createNetUnused(mContext, mCallBack);
					Looper.loop();
				} else {
					NetExceptionUtils.createNetUnused(mContext, mCallBack);
				}
			}
		}).start();
	}

	/**
	 * 网络超时的处理
	 * 
	 * @param mCallBack
	 */
	private void whenNetTimeout(final Context mContext,
			final NetExceptionCallBack mCallBack) {
		// Mirrors whenNetUnuse for the timeout notice and is reached from every catch block in
		// this class.
		new Thread(new Runnable() {

			@Override
			public void run() {
				if (Looper.myLooper() == null) {
					Looper.prepare();
					NetExceptionUtils.createNetOuttimeDialog(mContext,
							mCallBack);
					Looper.loop();
				} else {
					NetExceptionUtils.createNetOuttimeDialog(mContext,
							mCallBack);
				}
			}
		}).start();
	}
}
