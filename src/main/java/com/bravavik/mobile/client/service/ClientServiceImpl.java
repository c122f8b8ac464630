/*
 * Routes screen requests to the network service classes and hands results back mostly through the
 * shared ClientContext caches: the search cache, the member-center map and the overall user cache.
 * Callers first put inputs into a cache, such as the search query or the order under
 * "SelectOrder". They then call a method and read the result key it writes. Most member-center
 * methods resolve the current user from the in-memory cache, fall back to the Context-backed one,
 * call a service, and store the list under a key picked by dataFlag. Exceptions are caught and
 * printed, so a failed call leaves its output key unwritten. Other methods parse raw resources and
 * text files, keep an "intact" boolean in SharedPreferences, and decide when to re-download the
 * search index file.
 */
package com.bravavik.mobile.client.service;

import com.bravavik.mobile.client.utils.ConfigUtil;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.format.Time;

import com.bravavik.mobile.client.activity.OauthActivity;
import com.bravavik.mobile.client.database.BrowseHistoryService;
import com.bravavik.mobile.client.domain.Coupon;
import com.bravavik.mobile.client.domain.Goods;
import com.bravavik.mobile.client.domain.Node;
import com.bravavik.mobile.client.domain.QuestionBlock;
import com.bravavik.mobile.client.domain.SerachGoods;
import com.bravavik.mobile.client.domain.UserAuctionsInfo;
import com.bravavik.mobile.client.domain.UserLoginResponseBody;
import com.bravavik.mobile.client.domain.UserOrderDesc;
import com.bravavik.mobile.client.domain.UserOrderInfo;
import com.bravavik.mobile.client.domain.UserSimcardOrders;
import com.bravavik.mobile.client.domain.UserSuperKillInfo;
import com.bravavik.mobile.client.domain.UserTuans;
import com.bravavik.mobile.client.http.Parameter;
import com.bravavik.mobile.client.net.service.APIService;
import com.bravavik.mobile.client.net.service.ActivityService;
import com.bravavik.mobile.client.net.service.CouponService;
import com.bravavik.mobile.client.net.service.FileUploadService;
import com.bravavik.mobile.client.net.service.GoodsService;
import com.bravavik.mobile.client.net.service.SerachGoodsService;
import com.bravavik.mobile.client.net.service.UserService;
import com.bravavik.mobile.client.utils.FileUtil;
import com.bravavik.mobile.client.utils.FlashGetUtil;
import com.bravavik.mobile.client.utils.LogUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ClientServiceImpl implements ClientService {

	/**
	 * Static, so constructing any instance replaces the context every instance reads and writes;
	 * all cache access below goes through it.
	 */
	private static ClientContext context;
	private static ClientController controller;
	// 用于执行并发操作的线程池
	private ExecutorService executorService = Executors.newFixedThreadPool(1);

	// 创建对象的时候设置缓存
	public ClientServiceImpl(final ClientContext ctx) {
		context = ctx;
	}

	/**
	 * 首页搜索，查询条件和结果都在缓存searchforhome中
	 */
	@Override
	public void searchforhome(final Context mContext,
			final APIService.NetExceptionCallBack callback) {
		// Reads its query from the searchforhome cache: "sortId" must be present as an Integer, or
		// unboxing throws and no "res" is written. Page size is 5, as the result screen counts its
		// pages.
		try {
			int sortId = (Integer) context.getSearchforhomecache()
					.get("sortId");
			String keywords = (String) context.getSearchforhomecache().get(
					"keywords");
			LogUtil.toConsole("关键字*******" + keywords);

			String startIndex = (String) context.getSearchforhomecache().get(
					"startIndex");
			String maxNum = "5";
			String shopWithinBrandId = (String) context.getSearchforhomecache()
					.get("shopWithinBrandId");
			String priceInterval = (String) context.getSearchforhomecache()
					.get("priceInterval");

			// An empty extra-parameter list; the service receives only the named query fields.
			List<Parameter> parameters = new ArrayList<Parameter>();

			SerachGoodsService searchservice = new SerachGoodsService();
			List<SerachGoods> res = searchservice.serachGoods(keywords,
					startIndex, maxNum, sortId, shopWithinBrandId,
					priceInterval, parameters, mContext, callback);

			// A null reply is replaced by a one-item list whose long name says there are no goods,
			// so the result screen still finds a list under "res" instead of null.
			if (res == null) {
				// 封装一个跳转失败的页面
				SerachGoods sg = new SerachGoods();
				sg.setGoodsNameLong("没有商品");
				res = new ArrayList<SerachGoods>();
				res.add(sg);
			}
			// Overwrites any "res" left by an earlier search, so only the latest page is kept.
			context.getSearchforhomecache().put("res", res);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return;
	}

	/**
	 * 把SerachGoods转换成Goods
	 * 
	 * @param sgname
	 *            缓存中SerachGoods的名称
	 * @param gname
	 *            存入缓存的Goods的名称
	 */
	@Override
	public void sGoods2Goods(String sgname, String gname) {
		try {
			// If nothing is cached under sgname, the first getter throws, the exception is caught,
			// and nothing is written under gname.
			SerachGoods sg = (SerachGoods) context.getSearchforhomecache().get(
					sgname);
			// Copies fifteen fields one by one; any other Goods field keeps its default value.
			Goods g = new Goods();
			g.setGoodsName(sg.getGoodsName());
			g.setGoodsId(sg.getGoodsId());
			g.setGoodsThumb(sg.getGoodsThumb());
			g.setMarketPrice(sg.getMarketPrice());
			g.setShopPrice(sg.getShopPrice());
			g.setGoodsRate(sg.getGoodsRate());
			g.setGoodsBrandId(sg.getGoodsBrandId());
			g.setGoodsBrandName(sg.getGoodsBrandName());
			g.setGoodsCategoryId(sg.getGoodsCategoryId());
			g.setGoodsCategoryName(sg.getGoodsCategoryName());
			g.setPromoteTitle(sg.getPromoteTitle());
			g.setGoodsGiftInfo(sg.getGoodsGiftInfo());
			g.setShortDesc(sg.getShortDesc());
			g.setGoodsDesc(sg.getGoodsDesc());
			g.setGoodsPreviewImg(sg.getGoodsPreviewImg());
			context.getSearchforhomecache().put(gname, g);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return;

	}

	/***
	 * 获取我的拍卖信息
	 */
	@Override
	public void memberCenter4Buction(final int pageNo, final int maxNum,
			final int dataFlag, final Context mContext,
			final APIService.NetExceptionCallBack callBack) {
		try {
			// If neither cache holds "currentUser", user.getUserId() below throws, the exception
			// is caught, and no auction list is stored.
			UserLoginResponseBody user = (UserLoginResponseBody) context
					.getOverallcache("currentUser");

			// 当活动的上下文没有取到用户信息的时候，从系统的上下文中获取
			if (user == null) {
				user = (UserLoginResponseBody) context.getOverallcache(
						"currentUser", mContext);

			}
			UserService userservice = new UserService();
			List<UserAuctionsInfo> userauctionsinfo = userservice
					.getUserAuctionsInfo(user.getUserId(),
							Integer.toString(pageNo),
							Integer.toString(maxNum),
							Integer.toString(dataFlag), mContext, callBack);

			// An empty list makes get(0) throw, and the catch block absorbs it; only a non-empty
			// list reaches the store below.
			if (userauctionsinfo != null
					&& userauctionsinfo.get(0) != null) {
				// Both branches store under the same key, so the code field does not change where
				// the list goes: dataFlag 0 writes "userauctionsinfo_other", 1 writes
				// "userauctionsinfo", and any other value stores nothing.
				if (userauctionsinfo.get(0).getCode() == null) {
					switch (dataFlag) {
					case 0:
						context.getMembercenter().put(
								"userauctionsinfo_other", userauctionsinfo);
						break;
					case 1:

						context.getMembercenter().put("userauctionsinfo",
								userauctionsinfo);
						break;
					}

				} else {

					switch (dataFlag) {
					case 0:
						context.getMembercenter().put(
								"userauctionsinfo_other", userauctionsinfo);
						break;
					case 1:

						context.getMembercenter().put("userauctionsinfo",
								userauctionsinfo);
						break;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return;
	}

	/**
	 * 获取特价秒杀
	 */
	@Override
	public void memberCenter4superkill(final int pageNo, final int maxNum,
			final int dataFlag, final Context mContext,
			final APIService.NetExceptionCallBack callBack) {
		try {
			UserLoginResponseBody user = (UserLoginResponseBody) context
					.getOverallcache("currentUser");
			// 当活动的上下文没有取到用户信息的时候，从系统的上下文中获取
			if (user == null) {
				user = (UserLoginResponseBody) context.getOverallcache(
						"currentUser", mContext);

			}
			UserService userservice = new UserService();
			List<UserSuperKillInfo> userSuperKillInfos = userservice
					.getUsersuperKillInfo(user.getUserId(),
							Integer.toString(pageNo),
							Integer.toString(maxNum),
							Integer.toString(dataFlag), mContext, callBack);

			// Unlike the auction method, this checks isEmpty first, so an empty reply returns
			// quietly without an exception.
			if (userSuperKillInfos != null && !userSuperKillInfos.isEmpty()
					&& userSuperKillInfos.get(0) != null) {
				if (userSuperKillInfos.get(0).getCode() == null) {
					// dataFlag 0 stores under "usersuperkillinfo_other" and 1 under
					// "usersuperkillinfo"; other values keep the list out of the cache.
					switch (dataFlag) {
					case 0:
						context.getMembercenter().put(
								"usersuperkillinfo_other", userSuperKillInfos);
						break;
					case 1:
						context.getMembercenter().put("usersuperkillinfo",
								userSuperKillInfos);
						break;
					}
				} else {

					switch (dataFlag) {
					case 0:
						context.getMembercenter().put(
								"usersuperkillinfo_other", userSuperKillInfos);
						break;
					case 1:
						context.getMembercenter().put("usersuperkillinfo",
								userSuperKillInfos);
						break;
					}
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return;
	}

	/**
	 * 获取订单信息
	 */
	@Override
	public List<UserOrderInfo> memberCenter4order(final int pageNo, int maxNum,
			final int dataFlag, final Context mContext,
			final APIService.NetExceptionCallBack callBack) {
		List<UserOrderInfo> UserOrderInfo1 = null;
		try {
			UserLoginResponseBody user = (UserLoginResponseBody) context
					.getOverallcache("currentUser");

			// 当活动的上下文没有取到用户信息的时候，从系统的上下文中获取
			if (user == null) {
				user = (UserLoginResponseBody) context.getOverallcache(
						"currentUser", mContext);

			}
			UserService userservice = new UserService();

			// The service is only called when a user was found, so a missing user gives a null
			// return instead of an exception.
			if (user != null) {
				UserOrderInfo1 = userservice.getUserOrderInfo(user.getUserId(),
						Integer.toString(pageNo), Integer.toString(maxNum),
						Integer.toString(dataFlag), mContext, callBack);
			}

			if (UserOrderInfo1 != null && UserOrderInfo1.size() > 0
					&& UserOrderInfo1.get(0) != null) {
				if (UserOrderInfo1.get(0).getCode() == null) {

					switch (dataFlag) {
					case 0:
						context.getMembercenter().put("userorderinfo_other",
								UserOrderInfo1);
						break;
					case 1:
						context.getMembercenter().put("userorderinfo",
								UserOrderInfo1);
						break;
					}
				} else {

					switch (dataFlag) {
					case 0:
						context.getMembercenter().put("userorderinfo_other",
								UserOrderInfo1);
						break;
					case 1:
						context.getMembercenter().put("userorderinfo",
								UserOrderInfo1);
						break;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returns the list even when dataFlag is not 0 or 1 and nothing was cached; returns null
		// if the user was missing or the call failed before assignment.
		return UserOrderInfo1;
	}

	@Override
	public void getgifts(String sourceId, Activity activity) {
		try {
			GoodsService goodsservice = new GoodsService();

			List<Parameter> parameters = new ArrayList<Parameter>();

			// Looks up goods for a single id; the callback ignores every failure flag, so a
			// network failure shows only as the value stored below.
			List<Goods> goods = goodsservice.getGoodsInfoByIds(
					new String[] { sourceId }, parameters, activity,
					new APIService.NetExceptionCallBack() {
						@Override
						public void netExceptionCallback(int flag) {
							switch (flag) {
							case 0:

								break;
							case 1:

								break;
							case 2:
								break;
							}
						}
					});

			// Stored even when the service returns null, which replaces any previous "memgoods"
			// entry.
			context.getMembercenter().put("memgoods", goods);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return;
	}

	/***
	 * 我的订单详情
	 */
	@Override
	public void memberCenter4orderfull(int type, final Context mContext) {
		try {
			// 获取我的订单的缓存信息
			UserLoginResponseBody user = (UserLoginResponseBody) context
					.getOverallcache("currentUser");

			// 当活动的上下文没有取到用户信息的时候，从系统的上下文中获取
			if (user == null) {
				user = (UserLoginResponseBody) context.getOverallcache(
						"currentUser", mContext);

			}
			UserService userservice = new UserService();
			String userId = user.getUserId();
			String orderNo = null;
			// type must match the class the calling screen cached under "SelectOrder": 1 for an
			// order, 2 for an auction, 3 for a flash sale, 4 for a SIM card order, 5 for a group
			// buy. A mismatch throws ClassCastException and stores nothing. A type outside 1 to 5
			// passes a null orderNo to the service.
			switch (type) {
			case 1:
				UserOrderInfo mUserOrderInfo = (UserOrderInfo) context
						.getMembercenter().get("SelectOrder");
				orderNo = mUserOrderInfo.getOrderId();

				break;
			case 2:
				UserAuctionsInfo mUserAuctionsInfo = (UserAuctionsInfo) context
						.getMembercenter().get("SelectOrder");
				orderNo = mUserAuctionsInfo.getOrderId();
				break;
			case 3:
				UserSuperKillInfo mUserSuperKillInfo = (UserSuperKillInfo) context
						.getMembercenter().get("SelectOrder");
				orderNo = mUserSuperKillInfo.getOrderId();
				break;
			case 4:
				UserSimcardOrders mUserSimcardOrders = (UserSimcardOrders) context
						.getMembercenter().get("SelectOrder");
				orderNo = mUserSimcardOrders.getOrderId();
				break;
			case 5:
				UserTuans mUserTuans = (UserTuans) context.getMembercenter()
						.get("SelectOrder");
				orderNo = mUserTuans.getOrderId();
				break;
			}

			UserOrderDesc res = userservice.getUserOrderDesc(userId, orderNo,
					mContext, new APIService.NetExceptionCallBack() {
						@Override
						public void netExceptionCallback(int flag) {
							switch (flag) {
							case 1:

								break;
							case 2:
								break;
							}
						}
					});
			// Shares the "UserOrderDesc" key with memberCenter4SimCardfull, so whichever ran last
			// wins.
			context.getMembercenter().put("UserOrderDesc", res);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return;
	}

	@Override
	public void memberCenter4SimCardfull(final Context mContext) {
		try {
			// 获取我的订单的缓存信息
			UserLoginResponseBody user = (UserLoginResponseBody) context
					.getOverallcache("currentUser");

			// 当活动的上下文没有取到用户信息的时候，从系统的上下文中获取
			if (user == null) {
				user = (UserLoginResponseBody) context.getOverallcache(
						"currentUser", mContext);

			}
			UserService userservice = new UserService();
			String userId = user.getUserId();
			// Expects a UserSimcardOrders under "SelectOrder"; any other cached type throws and is
			// caught, leaving "UserOrderDesc" unchanged.
			UserSimcardOrders usersimcardorders = (UserSimcardOrders) context
					.getMembercenter().get("SelectOrder");
			String orderNo = usersimcardorders.getOrderId();
			// The dzd flag from the cached order is sent along with the order id in the detail
			// request.
			String dzdFlag = usersimcardorders.getDzdFlag();

			UserOrderDesc res = userservice.getSimcardOrderDesc(userId,
					orderNo, dzdFlag, mContext, new APIService.NetExceptionCallBack() {
						@Override
						public void netExceptionCallback(int flag) {
							switch (flag) {
							case 0:

								break;
							case 1:

								break;
							case 2:
								break;
							}
						}
					});
			context.getMembercenter().put("UserOrderDesc", res);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return;
	}

	@Override
	public boolean upLoad(String filePath, String memberId,
			APIService.UpFileStatusCallBack ufs) {
		FileUploadService uf = new FileUploadService();
		// The same status is passed to the callback and then returned, so ufs must not be null or
		// the call throws after the upload has already finished.
		boolean status = uf.fileUploadProcess(filePath, memberId);
		// 调用回调方法
		ufs.UpFileStatusCallBack(status);
		return status;
	}

	@Override
	public boolean isVirgin(SharedPreferences hymen) {
		// 获取编辑器
		hymen.edit();
		// A missing key reads as true, so a fresh install reports true until the flag is written
		// false.
		boolean re = hymen.getBoolean("intact", true);
		LogUtil.toConsole("检查是不是第一次....结果：" + re);
		if (!re) {
			re = false;
		}
		return re;
	}

	@Override
	public void repairHymen(SharedPreferences hymen) {
		// 获取编辑器
		SharedPreferences.Editor editor = hymen.edit();
		LogUtil.toConsole("修复第一次....");
		// commit() writes synchronously; setting true makes the next read report the first-run
		// state again.
		editor.putBoolean("intact", true);
		editor.commit();

	}

	@Override
	public String createFriend(String status, String company,
			Activity currentactivity) {
		// With "question" it opens OauthActivity with fixed extras and returns "question"
		// unchanged. Any other status is replaced by the cached "createfriendstate", which is null
		// if nothing was stored.
		if ("question".equals(status)) {
			Intent it = new Intent(currentactivity, OauthActivity.class);
			it.putExtra("oauthType", "xinlang");
			it.putExtra("createFriend", "addCare");
			it.putExtra("methodTag", "441044");
			currentactivity.startActivity(it);
		} else {
			status = (String) context.getMembercenter()
					.get("createfriendstate");
		}
		return status;
	}

	@Override
	public void fuckME(SharedPreferences hymen) {
		// 获取编辑器
		SharedPreferences.Editor editor = hymen.edit();
		LogUtil.toConsole("破第一次...");
		// The opposite of the method above: false here makes later reads of "intact" return false.
		editor.putBoolean("intact", false);
		editor.commit();

	}

	@Override
	public boolean clearBrowseHistory(Context act) {
		return new BrowseHistoryService(act).clearBrowseHistory();
	}

	@Override
	public Boolean concelOrder(String userID, String orderID,
			final Context mContext) {
		UserService userservice = new UserService();
		// Network failure flags are ignored; the result depends only on the returned string.
		String s = userservice.cancelOrder(userID, orderID, mContext,
				new APIService.NetExceptionCallBack() {
					@Override
					public void netExceptionCallback(int flag) {

					}
				});
		// Any reply other than null or the exact string "false" counts as a successful
		// cancel.
		return (s == null || "false".equals(s)) ? false : true;
	}

	@Override
	public String[] getSearchIndex(int id, Activity activity) {
		FileUtil mFileUtil = new FileUtil();
		StringBuffer indexbuffer = null;
		// A copy on external storage, written by downloadSearchIndex, takes priority; the raw
		// resource id is only read when that copy is missing.
		indexbuffer = mFileUtil.readSearchIndexformSD("SearchIndex.txt");
		if (indexbuffer == null) {
			indexbuffer = mFileUtil.readSearchIndexformRAW(id, activity);
		}
		if (indexbuffer == null) {
			return null;
		}

		// Entries are separated by '@' after trimming, so "a@b@c\n" gives ["a","b","c"]; a
		// trailing '@' adds no empty entry because split drops trailing empty strings.
		String[] s = indexbuffer.toString().trim().split("@");
		for (int i = 0; i < s.length; i++) {
			LogUtil.toConsole("######" + s[i]);
		}
		return s;
	}

	@Override
	public List<Node> getCodeList(int id, Activity activity) {
		List<Node> nodearray = new ArrayList<Node>();
		BufferedReader reader = null;
		InputStream io = null;
		try {
			// 获得资源包中的原始文件
			io = activity.getResources().openRawResource(id);
			// The resource is read as UTF-8 one line at a time.
			reader = new BufferedReader(new InputStreamReader(io, "UTF-8"));
			String tempString = null;
			// 迭代读去每一行文字的内容
			while ((tempString = reader.readLine()) != null) {
				// 对每一行文字按逗号拆分：编码,上级编码,名称
				String[] ss;
				if (tempString != null) {
					// Each line is split on commas into code, parent code and name, so
					// "A1,A0,Root" becomes one Node. Lines with fewer than three fields are
					// skipped, and fields after the third are ignored.
					ss = tempString.split(",");
				} else {
					ss = null;
				}
				if (ss != null && ss.length > 2) {

					Node node = new Node();
					node.setDepartmentcode(ss[0]);
					node.setParentcode(ss[1]);
					node.setName(ss[2]);
					nodearray.add(node);
				}
			}
			reader.close();
			io.close();
		} catch (Exception e) {
			// Any read failure returns null, never a partial list.
			if (reader != null) {
				try {
					reader.close();
					if (io != null) {
						io.close();
					}
				} catch (IOException e1) {

				}
			}
			return null;
		}
		// An empty result also returns null, so callers cannot tell an empty file from a failed
		// read.
		if (nodearray.size() < 1) {
			return null;
		}
		return nodearray;
	}

	@Override
	public String downloadSearchIndex(Activity act) {
		// 获取当前月份
		Time t = new Time("GMT+8");
		t.setToNow();
		int monthnow = t.month;
		int datenow = t.monthDay;
		// 获取存储的版本号
		int monthold = context.getDateCacheValue("MonthVersion", act);
		int dateold = context.getDateCacheValue("DateVersion", act);
		LogUtil.toConsole("monthnow::" + monthnow + "datenow::" + datenow
				+ "monthold::" + monthold + "monthold::" + dateold);
		// The download runs on its own thread so the caller is not blocked; it writes
		// SearchIndex.txt, which getSearchIndex reads first.
		Thread mThread = new Thread(new Runnable() {
			@Override
			public void run() {
				new FlashGetUtil().downFile(
						ConfigUtil.getInstance().getProperty("searchIndexUrl"),
						"SearchIndex.txt");
			}
		});
		// 开始判断是下载索引，判断的两个条件为：
		// 条件1：非本月版本
		// 条件2：上次记录的日期距现在大于7天
		if (monthnow != monthold) {
			mThread.start();
		} else if (Math.abs(datenow - dateold) > 7) {
			mThread.start();
		}
		// 更新版本号：
		context.setDateCacheValue("MonthVersion", monthnow, act);
		context.setDateCacheValue("DateVersion", datenow, act);
		// Always returns "/"; the download result is not reported to the caller.
		return "/";
	}

	@Override
	public QuestionBlock findQuestionById(int questionID) {
		QuestionBlock qb = new QuestionBlock();
		// Only ids 1 to 4 exist; any other id returns an empty QuestionBlock with no fields set.
		// Each answer letter matches the prefix of one option.
		switch (questionID) {
		case 1:
			qb.setQuestionOrderNumber(String.valueOf(questionID));
			qb.setQuestionTitle("N986除了双网双待是双通吗？");
			qb.setOptions(new String[] { "A.不是", "B.是", "C.试一下吧",
					"D.加油哦~" });
			qb.setAnswer("B");
			qb.setQuestionSum("4");
			break;
		case 2:
			qb.setQuestionOrderNumber(String.valueOf(questionID));
			qb.setQuestionTitle("N986是否内置屏幕助手？");
			qb.setOptions(new String[] { "A.是", "B.不是", "C.试一下吧",
					"D.加油哦~" });
			qb.setAnswer("A");
			qb.setQuestionSum("4");
			break;
		case 3:
			qb.setQuestionOrderNumber(String.valueOf(questionID));
			qb.setQuestionTitle("N986的中文昵称是什么呢？");
			qb.setOptions(new String[] { "A.青翼", "B.青春", "C.青青", "D.青漾" });
			qb.setAnswer("D");
			qb.setQuestionSum("4");
			break;
		case 4:
			qb.setQuestionOrderNumber(String.valueOf(questionID));
			qb.setQuestionTitle("MTK6589芯片是多少纳米？");
			qb.setOptions(new String[] { "A.28", "B.65", "C.40", "D.30" });
			qb.setAnswer("A");
			qb.setQuestionSum("4");
			break;

		}
		return qb;
	}

	@Override
	public Map<Integer, QuestionBlock> findfullQuestion() {
		Map<Integer, QuestionBlock> questions = new HashMap<Integer, QuestionBlock>();
		// Keys and order numbers run from 0 to 3, unlike findQuestionById's 1 to 4, and all four
		// entries hold the same question.
		for (int i = 0; i < 4; ++i) {
			QuestionBlock qb = new QuestionBlock();
			qb.setQuestionOrderNumber(String.valueOf(i));
			qb.setQuestionTitle("N986的中文昵称是什么呢？");
			qb.setOptions(new String[] { "A.青翼", "B.青春", "C.青青", "D.青漾" });
			qb.setAnswer("D");
			qb.setQuestionSum("4");
			questions.put(i, qb);
		}
		return questions;
	}

	@Override
	public List<Coupon> getfullCoupon(String flag, String memberId, Context c) {
		CouponService cs = new CouponService();
		// Failure flags are ignored; the caller gets whatever list the service returns, null
		// included.
		return cs.getCoupons(flag, memberId, c,
				new APIService.NetExceptionCallBack() {
					@Override
					public void netExceptionCallback(int flag) {

					}
				});
	}

	@Override
	public List<Coupon> getfullCoupon() {
		return null;
	}

	/**
	 * 根据活动id读取配置文件中的内容 返回ArrayList
	 */
	@Override
	public ArrayList<String[]> getiphone5InfofromArticle(String articleId,
			Activity act) {
		ArrayList<String[]> iphoneList = new ArrayList<String[]>();
		ActivityService as = new ActivityService();
		String result = as.getArticleContentforRAW(articleId, act,
				new APIService.NetExceptionCallBack() {
					@Override
					public void netExceptionCallback(int flag) {

					}
				});
		// Groups are separated by ';' and fields by ',', so "a,b;c,d" becomes
		// [["a","b"],["c","d"]]. A null or empty reply gives an empty list, not null.
		if (result != null && !result.equals("")) {
			String[] groups = result.split(";");
			for (int i = 0; i < groups.length; i++) {
				String[] group = groups[i].split(",");
				iphoneList.add(group);
			}
		}
		return iphoneList;
	}

	@Override
	public ArrayList<String> getZJActiveIDfromArticle(String articleId,
			Activity act) {
		ArrayList<String> zjActiveIdList = new ArrayList<String>();
		ActivityService as = new ActivityService();
		String result = as.getArticleContentforRAW(articleId, act,
				new APIService.NetExceptionCallBack() {
					@Override
					public void netExceptionCallback(int flag) {

					}
				});
		if (result != null && !result.equals("")) {
			// Only split on ';': "1;2;3" gives ["1","2","3"], and a null or empty reply gives an
			// empty list.
			String[] groups = result.split(";");
			for (int i = 0; i < groups.length; i++) {
				zjActiveIdList.add(groups[i]);
			}
		}
		return zjActiveIdList;
	}

	@Override
	public void modifycarnum(int num, Activity act) {
		// The count is stored as its decimal string under "carnum" through the context, using act.
		context.setShopCardbValue("carnum", String.valueOf(num), act);
		// The count is saved before updateCartCount is called.
		ClientController.getController().updateCartCount();
	}

}
