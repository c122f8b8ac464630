/*
 * Gathers constants for the client's network layer in one interface, so a class can read them by
 * qualified name or by implementing it. It holds four int codes, a long list of string keys and
 * two single-method callback interfaces. Most keys are a group prefix, a dot and an action name,
 * with groups such as activity, user, trading, goods, simcardinfo, coupon, tuan, spike and diy.
 * Nothing here has state or behaviour: each value is a fixed constant, and the callbacks only
 * define the shape a listener must have.
 */
package com.bravavik.mobile.client.net.service;

/**
 * Fields of an interface are implicitly public, static and final, so the explicit modifiers add
 * nothing. A class that implements this interface can use every name unqualified.
 */
public interface APIService {

	/**
	 * Four int codes with distinct values: 0, 1, 2 and 11. They are plain ints rather than an
	 * enum, so any int can be passed where one is expected, and comparisons with them are by value
	 * only.
	 */
	public static final int RETRY = 1;
	public static final int CANCEL = 0;
	public static final int PREPARECONNECTION = 11;
	public static final int UNUSE = 2;
	/**
	 * These three keys, like WAPLOGIN further down, are a single lowercase word with no dot and no
	 * group prefix, unlike nearly every other key.
	 */
	public static final String SALEVOLQRY="salevolqry";
	public static final String SALEVOLREPORT="salevolreport";
	public static final String ACHIEVEMENTQRY = "achievementqry";
	/**
	 * The constant name and its value use different wording for several activity keys. For
	 * instance, ACTIVITY_RESERVATION maps to a value ending in PhoneReservation, so search by
	 * value when matching a key seen elsewhere.
	 */
	public static final String ACTIVITY_HUAWEI_LOTTERY = "activity.huaweiReservationLottery";
	public static final String ACTIVITY_RESERVATION = "activity.huaweiPhoneReservation";
	public static final String ACTIVITY_GETLOTTERYINFO = "activity.getLotteryInfo";
	public static final String ACTIVITY_ISLOTTERY = "activity.isLottery";
	public static final String ACTIVITY_LOTTERY = "activity.lottery";
	public static final String ACTIVITY_RESERVATIONUSERSTATUS = "activity.huaweiReservationUserStatus";
	public static final String ACTIVITY_SAVERESERVATIONLOTTERYLOG = "activity.saveReservationLotteryLog";
	public static final String ACTIVITY_SAVEANIMERESERVATIONLOTTERYLOG = "activity.saveAnimeReservationLotteryLog";
	public static final String ACTIVITY_GETHUAWEIPHONEDISCOUNT = "activity.getHuaWeiPhoneDiscount";
	public static final String ACTIVITY_GETACTGOODSDISCOUNT = "activity.getActGoodsDiscount";
	public static final String ACTIVITY_GETDISCOUNTBYORDERID = "activity.getDiscountByOrderId";
	public static final String ACTIVITY_GETSMARTAWARDS = "activity.getSmartAwards";
	public static final String ACTIVITY_GETSMARTAWARDSINFO = "activity.getSmartAwardsInfo";
	public static final String ACTIVITY_REDEMPTIONCODE = "activity.redemptionCode";
	public static final String ACTIVITY_REDEMPTIONCODELIST = "activity.redemptionCodeList";
	
	//华为预约（未预定用户）
	public static final String ACTIVITY_CHECKGIFTISBUY = "activity.checkGiftIsBuy";
	//华为预约，查看是否有赠品
	public static final String ACTIVITY_GETGIFTINFOFORJUNEACT = "activity.getGiftInfoForJuneAct";
	
	//没有服务年限选择优惠券
	public static final String ACTIVITY_GETUSERRECHARGENUMS = "activity.getUserRechargeNums";
	//没有服务年限，选择排名并检测
	public static final String ACTIVITY_GETUSERRECHARGERANKINFO = "activity.getUserRechargeRankInfo";
	
	//夏日清凉
	public static final String ACTIVITY_GETANDROIDCLIENTACTIVITYINFO = "activity.getAndroidClientActivityInfo";
	//夏日清凉帮助信息
	public static final String ACTIVITY_GETARTICLECONTENT = "activity.getArticleContent";
	
	/**
	 * From here on most keys carry an inline note. The constant name usually mirrors the value in
	 * upper case with the dot turned into an underscore, but not always, as the next lines show.
	 */
	public static final String USER_REGISTER = "user.register";// 客户注册
	public static final String WAPLOGIN = "waplogin";// 客户登陆
	public static final String USER_LOGOUT = "user.logout";// 客户退出
	public static final String GET_GOODSGROUP = "shop.getGoodsGroup";// 获得商品列表
	public static final String GET_ACTIVITYINFO = "tuan.getActivityInfo";// 获取最新的册活动
	public static final String GET_ACTIVITYINFOBYACTIVITYGROUPID = "tuan.getActivitytInfoByActivityGroupId";// 获取活动组下活动列表
	public static final String GOODS_LIST = "goods.filter";// 获得配件列表
	/**
	 * These three goods keys carry the same note as GOODS_LIST, but each value names a different
	 * action: base models by brand, back shells by brand and back shells by model.
	 */
	public static final String GOODS_BASEMODE = "goods.getBaseModelByBrand";// 获得配件列表
	public static final String GOODS_BACKSHELL_BRAND = "goods.getBackShellByBrand";// 获得配件列表
	public static final String GOODS_BACKSHELL_MODEL = "goods.getBackShellByModel";// 获得配件列表
	public static final String GOODS_GET_GOODSID = "goods.getGoodsCodeByBaseProduct";// 获得配件Id
	public static final String TRADING_SAVEORDER = "trading.saveOrder";// 客户保存订单
	public static final String TRADING_GETDISTRIBUTION = "trading.getDistribution";// 获得配送方式
	public static final String TRADING_GATISPACKS = "trading.getisPacks ";// 获得是否可以同步包邮
	public static final String TRADING_GETPAYTYPE = "trading.getPayType";// 客户获得支付方式
	public static final String TRADING_GETCLIENTINFO = "trading.getClientInfo";
	public static final String TRADING_GETINVICEHEAD = "trading.getInviceHead";
	public static final String TRADING_GETINVICECONTEXT = "trading.getInviceContext";
	public static final String GOODS_INFO = "goods.getInfo";// 获得商品信息
	public static final String SHOP_BRANDGROUPS = "shop.brandGroups";// 获取品牌列表
	/**
	 * Holds the same value as GET_GOODSGROUP, so the two names are interchangeable wherever the
	 * string is compared. Editing only one of them makes them differ.
	 */
	public static final String SHOP_GOODSGROUPS = "shop.getGoodsGroup";// 获取品牌下的商品列表
	public static final String USER_GETORDERLIST = "userInfo.getOrdersList";// 获取客户订单列表
	public static final String USER_GETORDERDESC = "userInfo.getOrderDesc";// 获取客户订单详情
	/**
	 * userInfo.getAddress is also the value of USER_ADDRESSINFO further down. The two notes
	 * describe it differently, but the string is identical.
	 */
	public static final String USERINFO_GETADDRESS = "userInfo.getAddress";// 获取删除客户地址
	public static final String USERINFO_SAVEADDRESS = "userInfo.saveAddress";// 获取保存客户地址
	public static final String TRADING_GETPROVINCEINFO = "trading.getProvinceList";// 获取省份信息
	public static final String TRADING_GETCITYINFO = "trading.getCityList";// 获取地市信息
	public static final String TRADING_GETAREAINFO = "trading.getAreaList";// 获取区县信息
	public static final String SHOP_GETCATEGORYS = "shop.getCategorys";// 客户获取分类信息
	public static final String SHOP_GETADS = "shop.getAds";// 首页广告栏
	public static final String SHOP_GETBRANDS = "shop.getBrands";// 获取货源活动品牌列表
	public static final String SHOP_GETNOTICES = "shop.getNotices";// 获取公告信息
	public static final String SHOP_GETSOFTWAREUPDATEDETAILS = "shop.getSoftwareUpdateDetails";// 获取android手机客户端版本升级明细
	public static final String SHOP_GETPRICES = "shop.getPrices";// 获取android手机最高价最低价、销售总量
	public static final String GOODS_GETINTRODUCTION = "goods.getIntroduction";// 商品介绍
	public static final String GOODS_GETSPECIFICATIONS = "goods.getSpecifications";// 技术规格
	public static final String GOODS_GETGIFTS = "goods.getGifts";// 附件赠品
	public static final String GOODS_GETPACKAGING = "goods.getPackaging";// 包装清单
	public static final String GOODS_GETSALESERVICE = "goods.getSaleService";// 售后服务
	public static final String GOODS_GETCOLORS = "goods.getColors";// 网机同卖机型:网机组合机型
	public static final String GOODS_GETPICTURES = "goods.getPictures";// 商品图片列表
	public static final String GOODS_INSPECTIONGOODS = "goods.inspectionGoods";// 检测限量商品在一个用户帐号中最多购买数量
	/**
	 * simcardinfo and simcard are separate prefixes. SIMCARDINFO_GETMOBILELIST and
	 * SIMCARD_GETMOBILELIST share a note and an action name but not a prefix, so their strings are
	 * not equal.
	 */
	public static final String SIMCARDINFO_INSERTSIMCARDNUMTOLOCAL = "simcardinfo.insertSimcardNumToLocal";// 保存到本地数据库
	public static final String SIMCARDINFO_GETMOBILELIST = "simcardinfo.getMobileList";// 判断手机号码是否存在
	/**
	 * Shares its province note with TRADING_GETPROVINCEINFO, yet the two values differ in both
	 * prefix and action, so pick a key by its value, not its note.
	 */
	public static final String SIMCARD_GETDEPLEMENT = "simcardinfo.getDeplement";// 获取省份信息
	public static final String SIMCARD_GETDEPLEMENTNAME = "simcardinfo.getDeplementName";// 根据业务编号获取城市信息
	public static final String SIMCARD_GETINFO = "simcardinfo.getInfo";// 获取卡号城市信息
	public static final String SIMCARD_GETMOBILELIST = "simcard.getMobileList";// 判断手机号码是否存在
	public static final String SIMCARD_GETTIMEINNET = "simcardinfo.getTimeInNet";// 获取连网时间
	public static final String SIMCARD_GETSIMCARDLIST = "simcardinfo.getPhonePackageList";// 获取卡号列表
	public static final String SIMCARD_GETPACKAGE = "simcardinfo.getChargePackage";// 获取某运营商下面的补充流量包或资费套餐
	public static final String SIMCARD_GETSECTIONS = "simcardinfo.getSections";// 获取号码段
	public static final String SIMCARD_GETMONTHMINCOST = "simcardinfo.getMonthMinCost";// 获取最低月消费
	public static final String SIMCARD_GETPACKAGETYPE = "simcardinfo.getPackageType";// 获取套餐类型
	public static final String TRADING_SAVEMOBILEORDER = "trading.saveMobileOrder";// 保存移动终端订单
	public static final String USER_FAVORYGOODSINFO = "userInfo.favoryGoods";// 收藏商品功能
	public static final String USERINFO_GETCLIENTSYSPARAMS = "userInfo.getClientSysParams";// 获取系统配置信息
	public static final String USER_USERINFO = "user.userInfo";// 获取客户身份信息
	/**
	 * This is one of several login keys: user.login here, the unprefixed waplogin above, and
	 * THIRD_USER_LOGIN and IS_YZF_USER further down. Each is a separate string.
	 */
	public static final String USER_LOGIN = "user.login";// 客户登陆
	public static final String USER_MODIFIYPASSWORD = "userInfo.editPWD";// 修改密码
	public static final String USERUNFO_CANCELORDER = "userInfo.cancelOrder";// 取消订单
	public static final String USER_FINDORDERSTATUS = "userInfo.findOrderStatus";// 查询订单状态
	public static final String USER_GETAUCTIONS = "userInfo.getAuctions";// 获取我的拍卖参拍商品列表
	public static final String USER_GETSPIKES = "userInfo.getSpikes";// 获取我的秒杀参拍商品列表
	public static final String USER_GETTUANS = "userInfo.getTuans";// 获取我的参团
	public static final String USERINFO_DELETEMESSAGE = "userInfo.deleteMessage";// 删除客户信息
	public static final String USERINFO_GETMEMBERMESSAGES = "userInfo.getMemberMessages";// 查询客户信息
	public static final String USERINFO_GETMESSAGESUNREADCOUNT = "userInfo.getMessagesUnreadCount";// 获取未读message消息个数
	public static final String USERINFO_UPDATEMESSAGESTATUS = "userInfo.updateMessageStatus";// 更新信息状态
	public static final String USERINFO_CHECKLIMITEDGOODS = "userInfo.checkLimitedGoods";// 检测商品是否上限达到
	/**
	 * These three userInfo keys carry no note. Their values name saving traffic, saving user
	 * feedback and a tuan count.
	 */
	public static final String USERINFO_SAVETRAFFIC = "userInfo.saveTraffic";
	public static final String USERINFO_SAVEUSERFEEDBACK = "userInfo.saveUserFeedback";
	public static final String USERINFO_TUANCOUNTNUM = "userInfo.tuanCountNum";
	/**
	 * These three order-saving keys, plus TRADING_SAVEORDER and TRADING_SAVEMOBILEORDER, each name
	 * a different trading action. Their matching notes do not make them interchangeable.
	 */
	public static final String TRADING_SAVEDLBORDER = "trading.saveDLBOrder";// 保存订单
	public static final String TRADING_IPHONESAVE = "trading.iphoneSave";// 保存订单
	public static final String TRADING_SAVECLIENTORDER = "trading.saveClientOrder";// 保存订单
	public static final String USER_DELETEFAVORITE = "userInfo.deleteFavorite";// 删除收藏
	public static final String USER_ADDRESSINFO = "userInfo.getAddress";// 收货地址
	public static final String TRADING_GETMOBILEORDER = "trading.getMobileOrder";// 获取移动终端订单
	/**
	 * Delivery-price keys come in three forms under shop: getMiaoshaDeliPrice here,
	 * getDeliTypePrice next and getBulkDeliPrice further down.
	 */
	public static final String SHOP_GETMIAOSHADELIPRICE = "shop.getMiaoshaDeliPrice";// 获取配送费用
	public static final String SHOP_GETDELITYPEPRICE = "shop.getDeliTypePrice";
	public static final String USERINFO_GETSIMCARDORDERS = "userInfo.getSimcardOrders";// 获取购卡列表
	public static final String USER_GETSIMCARDORDERDESC = "userInfo.getSimcardOrderDesc";// 获取购卡详情
	public static final String GOODS_CHECKCONTRACTBUY = "goods.checkContractBuy";// 检测合约机购买权限
	public static final String SHOP_GETBULKDELIPRICE = "shop.getBulkDeliPrice";// 获得配送费用
	public static final String SHOP_GETCOMMENTINFO = "shop.getCommentInfo";// 获得评论信息
	public static final String SHOP_SAVECOMMENT = "shop.saveComment";// 客户评论
	public static final String COUPON_GETREGISTRATIONBUY = "coupon.getRegistrationBuy";// 获取注册购买优惠券
	public static final String COUPON_GETCOUPON = "coupon.getCoupon";// 获取优惠券和密码
	public static final String COUPON_GETCOUPONCOUNT = "coupon.getCouponCount";// 判断优惠券与密码是否匹配
	public static final String COUPON_GETCOUPONUSECOUNT = "coupon.getCouponUseCount";// 判断优惠券使用次数
	public static final String TUAN_GETSORTINFO = "tuan.getSortInfo";// 获取团购排名信息
	/**
	 * The constant name drops the TUAN_ prefix its neighbours use, but the value is still in the
	 * tuan group. The same holds for VALIDATEBUYQUALIFICATION below.
	 */
	public static final String GETSIMCARDSORTINFO = "tuan.getSimcardSortInfo";// 获取装载大客户排名信息
	public static final String TUAN_GETFORECASTLIST = "tuan.getForecastList";// 获取团购商品

	public static final String TUAN_GETOLDBULKINFO = "tuan.getOldBulkInfo";// 获取人气团购商品
	public static final String TUAN_GETCARFFORECASTLIST = "tuan.getCardForecastList";
	/**
	 * The note repeats the one on USER_GETAUCTIONS, but this key is in the auction group and names
	 * a forecast list, alongside the tuan and spike forecast keys.
	 */
	public static final String AUCTION_GETFORECASTLIST = "auction.getForecastList";// 获取我的拍卖参拍商品列表

	public static final String SPIKE_GETFORECASTLIST = "spike.getForecastList";// 获取秒杀商品

	public static final String THIRD_USER_LOGIN = "user.thirdPartyLogin"; // 第三方用户登陆


	public static final String IS_YZF_USER = "user.yzfLogin";//用户登陆时，判断是否是易指付用户
	public static final String TUAN_GETINFO = "tuan.getInfo";// 获取团购商品信息
	public static final String AUCTION_GETINFO = "auction.getInfo";// 获取拍卖商品信息
	public static final String AUCTION_SAVEAUCTION = "auction.saveAuction";// 保存拍卖
	public static final String SPIKE_GETINFO = "spike.getInfo";// 获取秒杀商品信息
//OldSpike
	public static final String SPIKE_GETOLDSPIKEINFO = "spike.getOldSpikeInfo";// 获取秒杀商品信息
	public static final String SPIKE_QUANTITYINFO = "spike.getSpikeGoodsNum";
	/**
	 * Named for the spike group, but its value sits under userInfo, so search by value when
	 * collecting every userInfo key.
	 */
	public static final String SPIKE_ISCOUNTINESPIKE = "userInfo.isCountineSpike";

	public static final String AUCTION_GETSORTINFO = "auction.getSortInfo";// 获取我的拍卖商品排名信息
	public static final String AUCTION_GETOUTPRICELIST = "auction.getOutPriceList";// 获取我的拍卖商品剩余时间
	public static final String SPIKE_GETSORTINFO = "spike.getSortInfo";// 获取秒杀商品排名信息
	public static final String VALIDATEBUYQUALIFICATION = "tuan.validateBuyQualification";// 获取购买资格
	public static final String TRADING_CHANGESIMCARDBULKBUYINFO = "trading.changeSimcardBulkbuyInfo";// 获得包邮商品
	public static final String SIMCARD_GETPAYTYPES = "simcardinfo.getPayTypes";// 获得支付方式
	public static final String SIMCARD_GETCHARGESPACKAGE = "simcardinfo.getChargesPackage";// 获得资费套餐
	public static final String SIMCARD_SAVESIMCARD = "simcard.saveSimcard";// 保存购卡
	/**
	 * Named as a userInfo key, but the value belongs to the ad group, next to AD_GETADINFO and
	 * AD_GETARTCLEINFO.
	 */
	public static final String USERINFO_ADD_GOODS_STORE = "ad.addFavory";// 添加收藏夹
	public static final String SIMCARD_GETSIMCARDAGREEMENT = "simcardinfo.getSimcardAgreement";// 获取丛返容
	/**
	 * Its value only adds a trailing 2 to the action of SIMCARD_GETSIMCARDAGREEMENT. The two share
	 * a note but are distinct keys.
	 */
	public static final String SIMCARD_GETSIMCARDAGREEMENT2 = "simcardinfo.getSimcardAgreement2";// 获取丛返容
	public static final String COUPON_GETSELECTREGIST = "coupon.getSelectRegist";// 选择做适合自己的减免方式
	public static final String COUPON_GETSAVEREGIST = "coupon.getSaveRegist";// 保存减免优惠
	public static final String SIMCARD_ISELECTRONICPREPAIDCARD = "simcardinfo.isElectronicPrepaidCard";// 验证直充机型
	public static final String SIMCARD_ISSPECIALGOODS = "simcardinfo.isSpecialGoods";// 验证特殊商品
	public static final String AD_GETADINFO = "ad.getAdInfo";// 获取广告
	public static final String AD_GETARTCLEINFO = "ad.getArticleInfo";
	public static final String VALDATECODE_CHECKVALIDATECODE = "validateCode.checkValidateCode";// 校验验证码是否正确
	/**
	 * Shares the check note of the line above, but its value names image info rather than a check.
	 * Both sit in the validateCode group whatever the constant prefix says.
	 */
	public static final String VALDATECODE_GETVALDATECODEIMAGEINFO = "validateCode.getValidateImageInfo";// 校验验证码是否正确
	public static final String TRADING_GETORDERTYPE = "trading.getOrderType";// 获得订单类型
	/**
	 * This coupon block runs to COUPON_GETESACTIVITIESRECORDLIST. Other coupon keys, such as
	 * COUPON_GETREGISTRATIONBUY and COUPON_GETSELECTREGIST, sit higher up.
	 */
	public static final String COUPON_GETPRODUCTLIST = "coupon.getProductList";// 获得有减面额优惠券的商品列表
	public static final String COUPON_GETCZCCOUPON = "coupon.getCzcCoupon";// 使用充值券
	public static final String COUPON_GETANSWERSWEEPSTAKES = "coupon.getAnswerSweepstakes";// 知识竞答信息
	public static final String COUPON_GETSCRATCH = "coupon.getScratch";// 获取刮码信息
	public static final String COUPON_GETUPDATESCRATCH = "coupon.getUpdateScratch";// 获取刮码后更新消息框
	public static final String COUPON_GETCLIENTHILIST = "coupon.getClientHiList";// 活动定制表
	public static final String COUPON_GETCLIENTLOVEDM = "coupon.getClientLovedm";// 获取充10送10
	public static final String COUPON_GETCLIENTCJLIST = "coupon.getClientCJList";// 获取充值并绑定用户
	public static final String COUPON_GETCLIENTLOVEDMUSE = "coupon.getClientLovedmUse";// 获取卡密码是否有效
	public static final String COUPON_GETVALUSERINFO = "coupon.getValUserInfo";// 验证是否有效的用户获取刮码信息
	public static final String COUPON_GETESACTIVITIESRECORDLIST = "coupon.getEsActivitiesRecordList";// 获取充值并绑定用户，总记录

	// diy相关接口
	public static final String DIY_GETLOCALMODELDIYS = "diy.getLocalModelDiys";
	/**
	 * These diy keys follow DIY_GETLOCALMODELDIYS just above. GOODS_SERACHGOODS sits in this block
	 * but belongs to the goods group by value.
	 */
	public static final String DIY_GETDIYBOUNSIDBYMODEL = "diy.getDiyBounsIdByModel";
	public static final String DIY_GETDIYGOODSBYMODEL = "diy.getDiyGoodsByModel";
	public static final String DIY_GETDIYMODELS = "diy.getDiyModels";
	public static final String DIY_SAVEDIYORDERLOG = "diy.saveDiyOrderLog";
	public static final String DIY_GETMEMBERDIYGOODS = "diy.getMemberDiyGoods";
	public static final String GOODS_SERACHGOODS = "goods.serachGoods";

	/**
	 * The perpaid group starts here and continues with PERPAID_UPDATEPERPAID after the shop and
	 * staff keys.
	 */
	public static final String PERPAID_GETPERPAIDS = "perpaid.getPerpaids";
	public static final String PERPAID_SAVEPERPAID = "perpaid.savePerpaid";
	public static final String PERPAID_GETREALPAY = "perpaid.getRealPay";
	public static final String PERPAID_GETFACEVALUE = "perpaid.getFaceValue";
	public static final String PERPAID_VAIDATEPHONENUM = "perpaid.validatePhoneNum";
	public static final String PERPAID_GETTYPE = "perpaid.getType";

	public static final String SHOP_GETSYSTEMTIME = "shop.getSystemTime";
	/**
	 * This is the only key in the staff group. It and the shop key above sit between the perpaid
	 * entries.
	 */
	public static final String STAFF_PARTLOGIN = "staff.partLogin";

	public static final String PERPAID_UPDATEPERPAID = "perpaid.updatePerpaid";

	//移动联通电信用Q币充值
	public static final String PAYLOG_SAVEORDERPAYLOG ="paylog.saveOrderPayLog ";
	//通过IMSI获取电话号码
	public static final String UDB_QUERYMOBILENUMBYIMSI ="udb.queryMobileNumByImsi";
	//佣金有关的======start
	/**获取客户省市信息**/
	public static final String SERVICE_NODE_GET3GSTATIONPROVINCENAME = " service_node.get3GStationProvinceName";
	/**根据省份获取城市列表**/
	public static final String SERVICE_NODE_GETCITYLISTBYPROVINCENAME = "service_node.getCityListByProvinceName";
	/**根据城市获取品牌列表**/
	public static final String SERVICE_NODE_GETBRANDLISTBYCITYNAME = "service_node.getBrandListByCityName";
	/**根据城市名称+品牌名称获取营业网点信息**/
	public static final String SERVICE_NODE_GETSERVICENODELISTBYCITYNAMEANDBRANDNAME = "service_node.getServiceNodeListByCityNameAndBrandName";
	/**根据省份名称(已经存在的直接获取)**/
	public static final String SERVICE_NODE_GET3GSTATIONLISTBYPROVICENAME =" service_node.get3GStationListByProvinceName";
	//佣金有关的======end
	
	public interface UpFileStatusCallBack {
		/**
		 * The method has the same name as its interface, which Java allows. It is an ordinary
		 * abstract method, not a constructor, and the boolean is the only status passed.
		 */
		public void UpFileStatusCallBack(boolean flag);
	}

	/**
	 * A single-method listener whose int flag has no meaning fixed here. Nothing in this interface
	 * ties it to the int codes at the top.
	 */
	public interface NetExceptionCallBack {
		public void netExceptionCallback(int flag);
	}


}
