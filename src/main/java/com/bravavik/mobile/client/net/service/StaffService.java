/*
 * Wraps the staff-side HTTP endpoints. Each public method checks connectivity, appends its own
 * fields to the caller's parameter list and posts to a URL built from the staffCommonAPI config
 * property plus an operation name. It then parses the JSON reply into beans. All but one method
 * use either salevolqry or achievementqry, with a flag parameter selecting the query. Exceptions
 * from the request and parse steps are caught, and on those failures or with no network the method
 * returns null while a background thread raises the matching dialog through NetExceptionUtils with
 * the caller's callback.
 */
package com.bravavik.mobile.client.net.service;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.bravavik.mobile.client.domain.StaffMobile;
import com.bravavik.mobile.client.domain.StaffPerformanceDisplayBean;
import com.bravavik.mobile.client.domain.StaffPhoneBrandInfo;
import com.bravavik.mobile.client.domain.StaffPublicInfoBean;
import com.bravavik.mobile.client.domain.StaffSaleModify;
import com.bravavik.mobile.client.domain.StaffSaleRecord;
import com.bravavik.mobile.client.domain.StaffSalesReportResponseBody;
import com.bravavik.mobile.client.domain.StaffSearchActivityBean;
import com.bravavik.mobile.client.domain.StaffSearchMobileModileBean;
import com.bravavik.mobile.client.domain.StaffTrainBaseInfoBean;
import com.bravavik.mobile.client.domain.StaffTrainImgBean;
import com.bravavik.mobile.client.http.HttpRequester;
import com.bravavik.mobile.client.http.Parameter;
import com.bravavik.mobile.client.utils.ConfigUtil;
import com.bravavik.mobile.client.utils.NetExceptionUtils;
import com.bravavik.mobile.client.utils.NetworkUtil;
import com.bravavik.mobile.client.utils.StaffProcessJsonToBeanUtil;

import java.util.List;

/**
 * 员工相关接口
 */
public class StaffService implements APIService {
	 
	/** 员工端接入方法 : 测试员工端接口地址  */
	public List<StaffMobile> testStaffURL(List<Parameter> params,String flag,String action_id,final Context mContext,final APIService.NetExceptionCallBack callBack) {
		// Stays null unless the parse step finishes, so a null result covers no network, a caught
		// exception, or whatever the parser itself returned.
		List<StaffMobile> list=null;
		// With no connection the request is skipped entirely; the dialog is raised on another
		// thread and this method returns null at once without waiting for it.
		if(!NetworkUtil.isNetworkConnected(mContext)) whenNetUnuse(mContext, callBack);
		else {
			try {
				HttpRequester rq = new HttpRequester();
				String opreator = "achievementqry";
				// The base string and operation name are concatenated with no separator inserted,
				// so the configured value decides the full path shape.
				String url = ConfigUtil.getInstance().getProperty("staffCommonAPI") + opreator;
				// The caller's list is appended to in place, so a list reused across calls still
				// holds the earlier fields and sends them again.
				params.add(new Parameter("flag", flag));
				params.add(new Parameter("action_id", action_id));
				String json = rq.staffSyncRequest(url, "POST", params,
						false);
				list = StaffProcessJsonToBeanUtil.staffProcessJsonToList(json, StaffMobile.class,mContext);
			}  catch (Exception e) {
				e.printStackTrace();
				whenNetTimeout(mContext, callBack);
			}
		}
		return list;
	}

	/**
	 *  员工端接入方法 : 销量上报接口
	 *  */
	public StaffSalesReportResponseBody staffSalesReport(List<Parameter> params,String oper_no,String serial_id,String mobile_no,String model_id,String brand_id,String action_id,Context mContext,final APIService.NetExceptionCallBack callBack) {
		// This is the only method here that parses a single bean with staffProcessJsonToBean
		// rather than the list variant.
		StaffSalesReportResponseBody salesReport=null;
		if(!NetworkUtil.isNetworkConnected(mContext)) whenNetUnuse(mContext, callBack);
		else {
			try {
				HttpRequester rq = new HttpRequester();
				// Unlike the query methods, this uses the salevolreport operation and sends no
				// flag parameter.
				String opreator = "salevolreport";
				String url = ConfigUtil.getInstance().getProperty("staffCommonAPI") + opreator;
				params.add(new Parameter("oper_no", oper_no));
				params.add(new Parameter("serial_id", serial_id));
				params.add(new Parameter("mobile_no", mobile_no));
				params.add(new Parameter("model_id", model_id));
				params.add(new Parameter("action_id", action_id));
				params.add(new Parameter("brand_id", brand_id));
				String json = rq.staffSyncRequest(url, "POST", params,
						false);
				 Log.w("test", "json:"+json);
				salesReport=StaffProcessJsonToBeanUtil.staffProcessJsonToBean(json, StaffSalesReportResponseBody.class,mContext);

			} catch (Exception e) {
				e.printStackTrace();
				whenNetTimeout(mContext, callBack);
			}
		}
		return salesReport;
	}
	/**
	 *  员工端接入方法 : 销量信息修改接口
	 *  */
	public List<StaffSaleModify> staffSaleModify(List<Parameter> params, String oper_no, String staff_id, String oldAction_id,
			String oldSerial_id, String oldMobile, String action_id, String serial_id, String mobile, String brand_id,
			String model_id, Context mContext, final APIService.NetExceptionCallBack callBack) {
		List<StaffSaleModify> list=null;
		if(!NetworkUtil.isNetworkConnected(mContext)) whenNetUnuse(mContext, callBack);
		else {
			try {
				HttpRequester rq = new HttpRequester();
				String optType = "salevolqry";
				String url = ConfigUtil.getInstance().getProperty("staffCommonAPI") + optType;
				params.add(new Parameter("oper_no", oper_no));
				params.add(new Parameter("staff_id", staff_id));
				// Flag 5 on salevolqry selects this modify call; the old action, serial and mobile
				// values are sent side by side with the new ones.
				params.add(new Parameter("flag", "5"));
				params.add(new Parameter("oldAction_id", oldAction_id));
				params.add(new Parameter("oldSerial_id", oldSerial_id));
				params.add(new Parameter("oldMobile", oldMobile));
				params.add(new Parameter("action_id", action_id));
				params.add(new Parameter("serial_id", serial_id));
				params.add(new Parameter("mobile", mobile));
				params.add(new Parameter("brand_id", brand_id));
				params.add(new Parameter("model_id", model_id));

				String json = rq.staffSyncRequest(url, "POST", params,
						false);
				Log.w("test", "销量修改："+json);
				list = StaffProcessJsonToBeanUtil.staffProcessJsonToList(json, StaffSaleModify.class,mContext);
			} catch (Exception e) {
				e.printStackTrace();
				whenNetTimeout(mContext, callBack);
			}
		}
		return list;
	}
	/**
	 *  员工端接入方法 : 查询活动接口
	 *  */
	public List<StaffSearchActivityBean> staffSearchActivity(List<Parameter> params, String oper_no, Context mContext,
			final APIService.NetExceptionCallBack callBack) {
		List<StaffSearchActivityBean> list=null;
		if(!NetworkUtil.isNetworkConnected(mContext)) whenNetUnuse(mContext, callBack);
		else {
			try {
				HttpRequester rq = new HttpRequester();
				String opreator = "salevolqry";
				String url = ConfigUtil.getInstance().getProperty("staffCommonAPI") + opreator;
				params.add(new Parameter("oper_no", oper_no));
				// Flag 1 on salevolqry, keyed only by oper_no.
				params.add(new Parameter("flag", "1"));
				String json = rq.staffSyncRequest(url, "POST", params,
						false);
				list = StaffProcessJsonToBeanUtil.staffProcessJsonToList(json, StaffSearchActivityBean.class,mContext);
			}  catch (Exception e) {
				e.printStackTrace();
				whenNetTimeout(mContext, callBack);
			}
		}
		return list;
	}
	/**
	 *  员工端接入方法 : 查询活动终端接口
	 *  */
	public List<StaffSearchMobileModileBean> staffSearchMobileModile(List<Parameter> params, String action_id,
			String brand_id, Context mContext, final APIService.NetExceptionCallBack callBack) {
		List<StaffSearchMobileModileBean> list=null;
		if(!NetworkUtil.isNetworkConnected(mContext)) whenNetUnuse(mContext, callBack);
		else {
			try {
				HttpRequester rq = new HttpRequester();
				String opreator = "salevolqry";
				String url = ConfigUtil.getInstance().getProperty("staffCommonAPI") + opreator;
				params.add(new Parameter("action_id", action_id));
				// No oper_no is sent here, unlike the other salevolqry calls; the query is keyed
				// by action_id and brand_id with flag 2.
				params.add(new Parameter("flag", "2"));
				params.add(new Parameter("brand_id", brand_id));
				String json = rq.staffSyncRequest(url, "POST", params,
						false);
				list = StaffProcessJsonToBeanUtil.staffProcessJsonToList(json, StaffSearchMobileModileBean.class,mContext);
			} catch (Exception e) {
				e.printStackTrace();
				whenNetTimeout(mContext, callBack);
			}
		}
		return list;
	}
	/**
	 *  员工端接入方法 : 查询品牌接口
	 *  */
	public List<StaffPhoneBrandInfo> getStaffPhoneBrandList(List<Parameter> params, String oper_no, String action_id,
			Context mContext, final APIService.NetExceptionCallBack callBack) {
		List<StaffPhoneBrandInfo> list=null;
		if(!NetworkUtil.isNetworkConnected(mContext)) whenNetUnuse(mContext, callBack);
		else {
			try {
				HttpRequester rq = new HttpRequester();
				String optType = "salevolqry";
				String url = ConfigUtil.getInstance().getProperty("staffCommonAPI") + optType;
				params.add(new Parameter("oper_no", oper_no));
				// Flag 3 on salevolqry, narrowed by the operator and the action.
				params.add(new Parameter("flag", "3"));
				params.add(new Parameter("action_id", action_id));
				String json = rq.staffSyncRequest(url, "POST", params,
						false);
				list = StaffProcessJsonToBeanUtil.staffProcessJsonToList(json, StaffPhoneBrandInfo.class,mContext);
			} catch (Exception e) {
				e.printStackTrace();
				whenNetTimeout(mContext, callBack);
			}
		}
		return list;
	}
	/**
	 *  员工端接入方法 : 查询上报记录接口
	 *  */
	public List<StaffSaleRecord> getStaffSaleRecordList(List<Parameter> params, String oper_no, String sTime,
			String eTime, String action_id, String brand_id, String model_id, Context mContext,
			final APIService.NetExceptionCallBack callBack) {
		List<StaffSaleRecord> list=null;
		if(!NetworkUtil.isNetworkConnected(mContext)) whenNetUnuse(mContext, callBack);
		else {
			try {
				HttpRequester rq = new HttpRequester();
				String operator = "salevolqry";
				String url = ConfigUtil.getInstance().getProperty("staffCommonAPI") + operator;
				params.add(new Parameter("oper_no", oper_no));
				// Flag 0 on salevolqry; sTime and eTime are forwarded as given, with no format or
				// ordering check in this method.
				params.add(new Parameter("flag", "0"));
				params.add(new Parameter("sTime", sTime));
				params.add(new Parameter("eTime", eTime));
				params.add(new Parameter("action_id", action_id));
				params.add(new Parameter("brand_id", brand_id));
				params.add(new Parameter("model_id", model_id));
				String json = rq.staffSyncRequest(url, "POST", params,
						false);
				list = StaffProcessJsonToBeanUtil.staffProcessJsonToList(json, StaffSaleRecord.class,mContext);
			}  catch (Exception e) {
				e.printStackTrace();
				whenNetTimeout(mContext, callBack);
			}
		}
		return list;
	}
	/**
	 *  员工端接入方法 : 查询终端图片接口
	 *  */
	public List<StaffTrainImgBean> staffSearchMobileImg(List<Parameter> params, String model_id, Context mContext,
			final APIService.NetExceptionCallBack callBack) {
		List<StaffTrainImgBean> list=null;
		if(!NetworkUtil.isNetworkConnected(mContext)) whenNetUnuse(mContext, callBack);
		else {
			try {
				HttpRequester rq = new HttpRequester();
				String opreator = "achievementqry";
				String url = ConfigUtil.getInstance().getProperty("staffCommonAPI") + opreator;
				params.add(new Parameter("model_id", model_id));
				// Flag 8 is fixed here, while staffSearchMobileInfo sends the same operation with
				// a caller-chosen flag.
				params.add(new Parameter("flag", "8"));
				String json = rq.staffSyncRequest(url, "POST", params,
						false);
				list = StaffProcessJsonToBeanUtil.staffProcessJsonToList(json, StaffTrainImgBean.class,mContext);
			} catch (Exception e) {
				e.printStackTrace();
				whenNetTimeout(mContext, callBack);
			}
		}
		return list;
	}
	/**
	 *  员工端接入方法 : 查询终端基本信息接口
	 *  */
	public List<StaffTrainBaseInfoBean> staffSearchMobileInfo(List<Parameter> params, String model_id, String flag,
			Context mContext, final APIService.NetExceptionCallBack callBack) {
		List<StaffTrainBaseInfoBean> list=null;
		if(!NetworkUtil.isNetworkConnected(mContext)) whenNetUnuse(mContext, callBack);
		else {
			try {
				HttpRequester rq = new HttpRequester();
				String opreator = "achievementqry";
				String url = ConfigUtil.getInstance().getProperty("staffCommonAPI") + opreator;
				params.add(new Parameter("model_id", model_id));
				// The flag comes from the caller, so this one method can issue several
				// achievementqry queries for a model.
				params.add(new Parameter("flag", flag));
				String json = rq.staffSyncRequest(url, "POST", params,
						false);
				list = StaffProcessJsonToBeanUtil.staffProcessJsonToList(json, StaffTrainBaseInfoBean.class,mContext);
			} catch (Exception e) {
				e.printStackTrace();
				whenNetTimeout(mContext, callBack);
			}
		}
		return list;
	}
	/**
	 *  员工端接入方法 : 查询公告信息接口
	 *  */
	public List<StaffPublicInfoBean> staffAnnouncement(List<Parameter> params, String oper_no, Context mContext,
			final APIService.NetExceptionCallBack callBack) {
		List<StaffPublicInfoBean> list=null;
		if(!NetworkUtil.isNetworkConnected(mContext)) whenNetUnuse(mContext, callBack);
		else {
			try {
				HttpRequester rq = new HttpRequester();
				String opreator = "salevolqry";
				String url = ConfigUtil.getInstance().getProperty("staffCommonAPI") + opreator;
				params.add(new Parameter("oper_no", oper_no));
				// Flag 4 on salevolqry, keyed only by oper_no.
				params.add(new Parameter("flag", "4")); 
				String json = rq.staffSyncRequest(url, "POST", params,
						false);
				list = StaffProcessJsonToBeanUtil.staffProcessJsonToList(json, StaffPublicInfoBean.class,mContext);
			}  catch (Exception e) {
				e.printStackTrace();
				whenNetTimeout(mContext, callBack);
			}
		}
		return list;
	}
	/**
	 *  员工端接入方法 : 查询业绩显示接口
	 *  */
	public List<StaffPerformanceDisplayBean> staffPerformanceDisplay(List<Parameter> params, String oper_no,
			Context mContext, final APIService.NetExceptionCallBack callBack) {
		List<StaffPerformanceDisplayBean> list=null;
		if(!NetworkUtil.isNetworkConnected(mContext)) whenNetUnuse(mContext, callBack);
		else {
			try {
				HttpRequester rq = new HttpRequester();
				String operator = "achievementqry";
				String url = ConfigUtil.getInstance().getProperty("staffCommonAPI") + operator;
				params.add(new Parameter("oper_no", oper_no));
				// This flag 0 goes to achievementqry, so it is a different query from flag 0 on
				// salevolqry in getStaffSaleRecordList.
				params.add(new Parameter("flag", "0"));
				String json = rq.staffSyncRequest(url, "POST", params,
						false);
				list = StaffProcessJsonToBeanUtil.staffProcessJsonToList(json, StaffPerformanceDisplayBean.class,mContext);
			} catch (Exception e) {
				e.printStackTrace();
				whenNetTimeout(mContext, callBack);
			}
		}
		return list;
	}
	/** 网络未连接时处理网络的回调 */
	private void whenNetUnuse(final Context mContext, final APIService.NetExceptionCallBack callBack) {
		// A new thread is started on every call, so repeated failures each start their own thread
		// and their own dialog request.
		new Thread(new Runnable() {
			public void run() {
				// A freshly started thread has no Looper; Looper.prepare gives it a message queue,
				// which Android requires before a Handler can be created on that thread.
				if (Looper.myLooper() == null) {
					Looper.prepare();
					NetExceptionUtils.createNetUnused(mContext, callBack);
					// Looper.loop() returns once ContextRunner.show has posted the dialog and quit
					// this thread's Looper.
					Looper.loop();
				}else NetExceptionUtils.createNetUnused(mContext, callBack);
			}
		}).start();
		
	}
	/** 网络超时处理 */
	private void whenNetTimeout(final Context mContext,final APIService.NetExceptionCallBack callBack){
		// Follows the same steps as whenNetUnuse but builds the timeout dialog instead.
		new Thread(new Runnable() {
			public void run() {
				if (Looper.myLooper() == null) {
					Looper.prepare();
					NetExceptionUtils.createNetOuttimeDialog(mContext,callBack);
					// loop() blocks this worker thread, keeping it alive until its Looper is quit.
					Looper.loop();
				}else NetExceptionUtils.createNetOuttimeDialog(mContext,callBack);
			}
		}).start();
	}

	

}
