/*
 * Declares the client-side service contract the mobile app uses for gifts, search keywords,
 * coupons, orders, member-center listings, file upload, contacts and questions. Most methods take
 * an Activity or Context for Android access, and several take a token or an APIService callback.
 * Void methods must deliver their results through side effects or callbacks.
 */
package com.bravavik.mobile.client.service;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.bravavik.mobile.client.domain.Coupon;
import com.bravavik.mobile.client.domain.Node;
import com.bravavik.mobile.client.domain.QuestionBlock;
import com.bravavik.mobile.client.domain.UserOrderInfo;
import com.bravavik.mobile.client.net.service.APIService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface ClientService {
	void getgifts(String filepath, Activity activity);//将活动中礼品全部提取出来的
	String[] getSearchIndex(int index,Activity activity);//获取所有的搜搜索关键词
	 /**
	  * Overloads the three-argument getfullCoupon; this form takes no user id, token or Context.
	  */
	 List<Coupon> getfullCoupon();//获得本地优惠券
	 /**
	  * This, repairHymen and isVirgin act only on the SharedPreferences the caller passes, so
	  * callers should pass the same store for their results to agree.
	  */
	 void fuckME(SharedPreferences preferences);//该函数使强制模糊清除用户帐号密码
	 void repairHymen(SharedPreferences preferences);//使你恢复处子之身
	 boolean isVirgin(SharedPreferences preferences);//用于判断处子之身还在否？
	 List<Coupon> getfullCoupon(String userid,String token,Context context);//获取远程优惠券
	 Boolean concelOrder(String orderid, String token, Context context);//取消订单
	 boolean upLoad(String path,String orderid,APIService.UpFileStatusCallBack callback);//上传文件
	 boolean clearBrowseHistory(Context context);//清除历史记录
	 String downloadSearchIndex(Activity activity);//下载即时搜索索引
	 /**
	  * unit, pagesize and curpage select the page, and callback is the interface's channel for
	  * network errors.
	  */
	 List<UserOrderInfo> memberCenter4order(int unit,int pagesize,int curpage,Context context,APIService.NetExceptionCallBack callback);//获取订单信息个人中心专用
	 /**
	  * orderid is an int here, while concelOrder and upLoad take it as a String.
	  */
	 List<Node> getCodeList(int orderid,Activity activity);//获取历史订单信息
	 void searchforhome(Context context, APIService.NetExceptionCallBack callback);//在首页加载热门搜索
	 void memberCenter4superkill(int unit, int pagesize, int curpage, Context context, APIService.NetExceptionCallBack callback);//获取****信息个人中心专用
	 void memberCenter4Buction(int unit, int pagesize, int curpage, Context context, APIService.NetExceptionCallBack callback);
//	 拍卖竞拍记录进行展示
	 void sGoods2Goods(String sgoodsid,String goodsid);
	 void memberCenter4SimCardfull(Context context);
	 void memberCenter4orderfull(int unit,Context context);
	 ArrayList<String[]> getiphone5InfofromArticle(String filename,Activity activity);
     ArrayList<String> getZJActiveIDfromArticle(String filename,Activity activity);
//     4s预约
	 void modifycarnum(int number,Activity activity);
	 String createFriend( String gbNo,String usersign, Activity activity);//添加联系人
	 Map<Integer, QuestionBlock> findfullQuestion();
	 QuestionBlock findQuestionById(int questionid);

}
