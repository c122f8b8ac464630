/*
 * Collects the remote method names the client sends, plus two one-method callback types and a few
 * int constants. Most names have the form area.call. Implementing the interface, as
 * SoftwareVersionFetcher does, lets a class use the names unqualified; that class puts
 * shopSoftwareUpdateDetails into the method parameter of its POST. Interface fields are implicitly
 * public static final, and these are compile-time constants, so javac copies each value into every
 * class that uses it. After changing a value, recompile all of its users.
 */
package com.bravavik.mobile.client.user.api;

public interface ApiMethods {

	/**
	 * Receives one boolean result. It has a single abstract method, so an anonymous class or
	 * lambda can implement it; nested interfaces here are implicitly public and static.
	 */
	public static interface BoolCallback {
		void onValue(boolean value);
	}
	
	/**
	 * Receives one int result. SoftwareVersionFetcher hands it through UpdateDialogTask and
	 * UpdateFailureTask to ContextRunner when the network is absent or the request throws.
	 */
	public static interface IntCallback {
		void onValue(int value);
	}
	
	/**
	 * The perpaid. calls. Field names drop the dot and camel-case the rest, so perpaidUpdate holds
	 * perpaid.updatePerpaid, and only the string value goes into a request.
	 */
	public static final String perpaidUpdate = "perpaid.updatePerpaid";
	public static final  String perpaidRealPay = "perpaid.getRealPay";
	public static final  String perpaidValidatePhoneNum = "perpaid.validatePhoneNum";
	/**
	 * Only two activity. names sit here; the rest of the activity. calls are spread further down
	 * rather than grouped.
	 */
	public static final  String activityUserRechargeNums = "activity.getUserRechargeNums"; // 获取用户的充值次数
	public static final  String activityUserRechargeRank = "activity.getUserRechargeRankInfo"; // 获取排行榜中的用户充值信息及排名
	/**
	 * Values keep mixed case, such as validateCode, and are sent exactly as written.
	 */
	public static final  String validateCodeImageInfo = "validateCode.getValidateImageInfo";
	public static final  String validateCodeCheck = "validateCode.checkValidateCode";
	/**
	 * The tuan. calls for info and forecast lists; more tuan. names appear later, among the
	 * sort-info entries.
	 */
	public static final  String tuanInfo = "tuan.getInfo";
	public static final  String tuanForecastList = "tuan.getForecastList";
	public static final  String tuanCardForecastList = "tuan.getCardForecastList";
	/**
	 * The goods. calls. goodsGifts looks up gifts by name, per its own comment.
	 */
	public static final  String goodsColors = "goods.getColors";
	public static final  String goodsGifts = "goods.getGifts"; // 根据名称获取赠品列表
	/**
	 * The trading. calls for region lists, invoice details, order saving and order and pay types.
	 */
	public static final  String tradingProvinceList = "trading.getProvinceList";
	public static final  String tradingCityList = "trading.getCityList";
	public static final  String tradingAreaList = "trading.getAreaList";
	public static final  String tradingInvoiceHead = "trading.getInviceHead";
	public static final  String tradingInvoiceContext = "trading.getInviceContext";
	public static final  String tradingSaveOrder = "trading.saveOrder";
	public static final  String tradingIphoneSave = "trading.iphoneSave";
	public static final  String tradingSaveDlbOrder = "trading.saveDLBOrder";
	public static final  String tradingOrderType = "trading.getOrderType";
	public static final  String tradingDistribution = "trading.getDistribution";
	public static final  String tradingMobileOrder = "trading.getMobileOrder";
	public static final  String tradingPayType = "trading.getPayType";
	public static final  String tradingSaveMobileOrder = "trading.saveMobileOrder";
	/**
	 * These use the simcardinfo. prefix, while simcardMobileList and simcardSave further down use
	 * simcard.; a field starting with simcard can carry either prefix, so check the value.
	 */
	public static final  String simcardDeplement = "simcardinfo.getDeplement";
	public static final  String spikeOldInfo = "spike.getOldSpikeInfo";
	/**
	 * Most user-prefixed fields carry userInfo. values, but userLogin, userRegister, userLogout,
	 * userInfoDetail and a few others carry user., so the field prefix does not show which
	 * applies.
	 */
	public static final  String userFavoryGoods = "userInfo.favoryGoods";
	public static final  String userAuctions = "userInfo.getAuctions";
	public static final  String userSpikes = "userInfo.getSpikes";
	public static final  String userOrderDesc = "userInfo.getOrderDesc";
	public static final  String userSimcardOrderDesc = "userInfo.getSimcardOrderDesc";
	public static final  String userOrdersList = "userInfo.getOrdersList";
	/**
	 * Info and forecast lookups for the spike. and auction. areas; their sort-info calls follow
	 * the shop. group.
	 */
	public static final  String spikeInfo = "spike.getInfo";
	public static final  String spikeForecastList = "spike.getForecastList";
	public static final  String auctionInfo = "auction.getInfo";
	public static final  String auctionOutPriceList = "auction.getOutPriceList";
	public static final  String auctionForecastList = "auction.getForecastList";
	/**
	 * The shop. calls for categories, brands, prices, groups, ads and notices.
	 */
	public static final  String shopCategorys = "shop.getCategorys";
	public static final  String shopBrands = "shop.getBrands";
	public static final  String shopPrices = "shop.getPrices";
	public static final  String shopGoodsGroup = "shop.getGoodsGroup"; // 获取商品分组
	public static final  String shopBrandGroups = "shop.brandGroups"; // 品牌分组信息
	public static final  String shopAds = "shop.getAds"; // 广告信息
	public static final  String auctionSortInfo = "auction.getSortInfo";
	/**
	 * Same string as shopGoodsGroup, so either field sends the identical method name.
	 */
	public static final  String shopGoodsGroupSecond = "shop.getGoodsGroup"; // 获取商品分组
	public static final  String shopNotices = "shop.getNotices"; // 公告信息
	public static final  String spikeSortInfo = "spike.getSortInfo";
	public static final  String tuanSortInfo = "tuan.getSortInfo";
	public static final  String goodsCodeByBaseProduct = "goods.getGoodsCodeByBaseProduct";
	public static final  String tuanActivityInfo = "tuan.getActivityInfo";
	public static final  String tuanActivityInfoByGroupId = "tuan.getActivitytInfoByActivityGroupId";
	public static final  String tuanValidateBuyQualification = "tuan.validateBuyQualification";
	public static final  String simcardDeplementName = "simcardinfo.getDeplementName";
	public static final  String simcardPhonePackageList = "simcardinfo.getPhonePackageList";
	public static final  String simcardInfo = "simcardinfo.getInfo";
	public static final  String simcardChargePackage = "simcardinfo.getChargePackage";
	/**
	 * The only two names here with the simcard. prefix instead of simcardinfo.
	 */
	public static final  String simcardMobileList = "simcard.getMobileList";
	public static final  String simcardSave = "simcard.saveSimcard";
	public static final  String simcardInfoMobileList = "simcardinfo.getMobileList";
	public static final  String simcardInsertNumToLocal = "simcardinfo.insertSimcardNumToLocal";
	public static final  String simcardSections = "simcardinfo.getSections";
	public static final  String simcardPayTypes = "simcardinfo.getPayTypes";
	public static final  String simcardPackageType = "simcardinfo.getPackageType";
	public static final  String simcardChargesPackage = "simcardinfo.getChargesPackage";
	public static final  String simcardAgreement = "simcardinfo.getSimcardAgreement"; // 首次入网客户协议
	public static final  String simcardAgreement2 = "simcardinfo.getSimcardAgreement2"; // 转网定制号码
	public static final  String simcardMonthMinCost = "simcardinfo.getMonthMinCost"; // 取得套餐规定的每月最低消费（元）
	public static final  String simcardTimeInNet = "simcardinfo.getTimeInNet"; // 上网时间
	public static final  String simcardSpecialGoods = "simcardinfo.isSpecialGoods"; // 判断3G产品是否为特惠包
	public static final  String simcardElectronicPrepaidCard = "simcardinfo.isElectronicPrepaidCard"; // 判断预付费卡是否为电子预充值卡
	/**
	 * ad.getArticleInfo; the other ad. names, addFavory and getAdInfo, are declared far apart.
	 */
	public static final  String adArticleInfo = "ad.getArticleInfo";
	public static final  String goodsSearch = "goods.serachGoods";
	public static final  String userLogin = "user.login";
	public static final  String userThirdPartyLogin = "user.thirdPartyLogin";// 第三方登录
	public static final  String userRegister = "user.register"; // 用户注册
	public static final  String userLogout = "user.logout";
	/**
	 * Despite the field name, this holds user.userInfo, under the user. prefix rather than
	 * userInfo.
	 */
	public static final  String userInfoDetail = "user.userInfo";
	public static final  String userAddress = "userInfo.getAddress";
	public static final  String tuanOldBulkInfo = "tuan.getOldBulkInfo";
	public static final  String userCheckLimitedGoods = "userInfo.checkLimitedGoods";
	public static final  String tuanSimcardSortInfo = "tuan.getSimcardSortInfo";
	public static final  String userSaveFeedback = "userInfo.saveUserFeedback"; // 用户反馈
	public static final  String adAddFavory = "ad.addFavory"; // 扫码收藏
	public static final  String tradingChangeSimcardBulkbuy = "trading.changeSimcardBulkbuyInfo";
	public static final  String userMemberMessages = "userInfo.getMemberMessages"; // 获得消息列表
	public static final  String userDeleteMessage = "userInfo.deleteMessage"; // 删除消息
	public static final  String userUpdateMessageStatus = "userInfo.updateMessageStatus"; // 更改消息状态
	public static final  String userUnreadMessagesCount = "userInfo.getMessagesUnreadCount"; // 获取未读消息数量
	public static final  String userSaveTraffic = "userInfo.saveTraffic"; // 送流量优惠申请
	public static final  String shopCommentInfo = "shop.getCommentInfo"; // 商品评论信息获取
	public static final  String shopSaveComment = "shop.saveComment"; // 保存商品评论
	public static final  String userCancelOrder = "userInfo.cancelOrder"; // 取消订单
	public static final  String goodsCheckContractBuy = "goods.checkContractBuy"; // 校验用户是否可以合约购机
	/**
	 * The udb. prefix is used only by this name.
	 */
	public static final  String udbQueryMobileNumByImsi = "udb.queryMobileNumByImsi"; // 接口:取得手机省份，归属地，人群分类，号码
	public static final  String activityAndroidClientInfo = "activity.getAndroidClientActivityInfo";
	public static final  String activityLotteryInfo = "activity.getLotteryInfo"; // 获取抽奖活动的信息
	public static final  String activityActGoodsDiscount = "activity.getActGoodsDiscount"; // 活动商品打折
	public static final  String userClientSysParams = "userInfo.getClientSysParams"; // 获得用户配置参数信息
	public static final  String activitySmartAwardsInfo = "activity.getSmartAwardsInfo"; // 智能赠送活动信息
	public static final  String activitySmartAwards = "activity.getSmartAwards"; // 智能赠送
	public static final  String activityIsLottery = "activity.isLottery"; // 是否抽奖
	public static final  String activityLottery = "activity.lottery"; // 抽奖
	/**
	 * The coupon. calls; each value reads get-something even where the field name does not, as in
	 * couponSaveRegist.
	 */
	public static final  String couponCoupon = "coupon.getCoupon";
	public static final  String couponCount = "coupon.getCouponCount";
	public static final  String couponSaveRegist = "coupon.getSaveRegist";
	public static final  String shopSystemTime = "shop.getSystemTime";
	/**
	 * Same value as userAddress, so both fields select the identical call.
	 */
	public static final  String userAddressBook = "userInfo.getAddress"; // 获取收货地址本
	public static final  String userSaveAddress = "userInfo.saveAddress"; // 用户新增修改收货地址
	public static final  String userSimcardOrders = "userInfo.getSimcardOrders"; // 获取转网/定制号码记录
	public static final  String userTuans = "userInfo.getTuans"; // 获取合约购机记录
	public static final  String goodsInspection = "goods.inspectionGoods"; // 检查证券电子化产品是否可以购买
	public static final  String spikeGoodsNum = "spike.getSpikeGoodsNum"; // 获取秒杀商品
	public static final  String auctionSave = "auction.saveAuction"; // 保存竞拍信息
	public static final  String userFindOrderStatus = "userInfo.findOrderStatus";
	/**
	 * The diy. calls for model lists, goods by model, order logs and gift IDs.
	 */
	public static final  String diyLocalModelDiys = "diy.getLocalModelDiys";
	public static final  String diyGoodsByModel = "diy.getDiyGoodsByModel";
	public static final  String diySaveOrderLog = "diy.saveDiyOrderLog";
	public static final  String diyMemberGoods = "diy.getMemberDiyGoods"; // 获取会员Diy购买商品
	public static final  String diyModels = "diy.getDiyModels"; // 获取数据库所有的手机机转信息
	public static final  String diyBounsIdByModel = "diy.getDiyBounsIdByModel"; // 返回赠品ID
	public static final  String tradingSaveClientOrder = "trading.saveClientOrder"; // 保存订单信息
	public static final  String paylogSaveOrderPayLog = "paylog.saveOrderPayLog "; // 客户端-保存银联支付流水表
	public static final  String tradingClientInfo = "trading.getClientInfo";
	public static final  String shopDeliTypePrice = "shop.getDeliTypePrice"; // 获取快递配送及派单信息
	public static final  String userEditPwd = "userInfo.editPWD"; // 修改用户密码
	public static final  String userDeleteFavorite = "userInfo.deleteFavorite";
	public static final  String shopSoftwareUpdateDetails = "shop.getSoftwareUpdateDetails";
	public static final  String userIsCountineSpike = "userInfo.isCountineSpike";
	public static final  String shopMiaoshaDeliPrice = "shop.getMiaoshaDeliPrice";
	public static final  String userTuanCountNum = "userInfo.tuanCountNum"; // 获取用户合约购机数目
	public static final  String shopBulkDeliPrice = "shop.getBulkDeliPrice";
	public static final  String service3GStationListByProvince = " service_node.get3GStationListByProvinceName"; // 获取3G营业厅列表
	/**
	 * More coupon. names for activity features, separate from the earlier coupon group.
	 */
	public static final  String couponSelectRegist = "coupon.getSelectRegist"; // 选号预售活动
	public static final  String couponUseCount = "coupon.getCouponUseCount"; // 获取摇奖次数
	public static final  String couponAnswerSweepstakes = "coupon.getAnswerSweepstakes"; // 新有奖问答活动
	/**
	 * A run of activity. reservation, lottery and discount calls.
	 */
	public static final  String activityHuaweiReservationLottery = "activity.huaweiReservationLottery"; // 华为预约抽奖
	public static final  String activityHuaweiPhoneReservation = "activity.huaweiPhoneReservation"; // 华为预约
	public static final  String activitySaveReservationLotteryLog = "activity.saveReservationLotteryLog"; // 华为预约流水记录
	public static final  String activityHuaweiReservationUserStatus = "activity.huaweiReservationUserStatus"; // 华为预约资格
	/**
	 * This and the next field share the same end-of-line comment but send different values, so
	 * pick by value.
	 */
	public static final  String activityHuaweiPhoneDiscount = "activity.getHuaWeiPhoneDiscount"; // 华为狂降活动
	public static final  String activityDiscountByOrderId = "activity.getDiscountByOrderId"; // 华为狂降活动
	public static final  String activityArticleContent = "activity.getArticleContent"; // 带参数活动内容管理
	public static final  String couponValUserInfo = "coupon.getValUserInfo"; // 获取用户抽奖资格
	public static final  String couponEsActivitiesRecordList = "coupon.getEsActivitiesRecordList"; // 获取用户中奖号码列表
	public static final  String couponProductList = "coupon.getProductList"; // 中奖产品列表
	/**
	 * staffPartLogin and wapLogin share an end-of-line comment yet send different strings.
	 * wapLogin and the three query names after it have no area. prefix at all.
	 */
	public static final  String staffPartLogin = "staff.partLogin"; // 商家版登录
	public static final  String wapLogin = "waplogin"; // 商家版登录
	public static final  String salevolQuery = "salevolqry";
	public static final  String achievementQuery = "achievementqry";
	public static final  String salevolReport = "salevolreport";
	public static final  String tradingIsPacks = "trading.getisPacks "; // 套餐关联
	/**
	 * activity. calls for lottery logs and redemption codes, followed by coupon. campaign calls.
	 */
	public static final  String activitySaveAnimeLotteryLog = "activity.saveAnimeReservationLotteryLog"; // 动漫嘉年识活动预约增票
	public static final  String activityRedemptionCodeList = "activity.redemptionCodeList"; // 礼品卡列表查询
	public static final  String activityRedemptionCode = "activity.redemptionCode"; // 核销社会卡
	public static final  String couponClientCjList = "coupon.getClientCJList"; // 客户端-获取可参加夏日抽奖活动列表
	public static final  String couponRegistrationBuy = "coupon.getRegistrationBuy"; // 客户端-红孩子夏日活动
	public static final  String couponClientLovedm = "coupon.getClientLovedm"; // 客户端-好话少说活动
	public static final  String couponClientLovedmUse = "coupon.getClientLovedmUse"; // 客户端-如何使用活动
	public static final  String couponClientHiList = "coupon.getClientHiList"; // 客户端-红孩子HI兑换活动
	public static final  String couponScratch = "coupon.getScratch";
	public static final  String couponUpdateScratch = "coupon.getUpdateScratch";
	/**
	 * userSaveFavory sends userInfo.saveFavory; userFavoryGoods and adAddFavory are separate names
	 * with other values.
	 */
	public static final  String userNotify = "user.notify"; // 通知程序
	public static final  String userSaveFavory = "userInfo.saveFavory"; // 商品收藏

	/**
	 * Plain int constants mixed in among the string names, valued 0, 1, 2 and 11, and inlined
	 * wherever used, like the strings.
	 */
	public static final  int typeZero = 0;
	public static final  int typeOne = 1;
	public static final  int typeTwo = 2;
	public static final  int typeEleven = 11;
	public static final  String service3GStationProvinceName = " service_node.get3GStationProvinceName";
	/**
	 * The service_node. calls, which look up brands, cities and service nodes by province, city
	 * and brand names; the prefix keeps its underscore.
	 */
	public static final  String serviceBrandListByCity = "service_node.getBrandListByCityName";
	public static final  String serviceCityListByProvince = "service_node.getCityListByProvinceName";
	public static final  String serviceNodeListByCityAndBrand = "service_node.getServiceNodeListByCityNameAndBrandName";
	/**
	 * Ad and goods detail calls, including model and back-shell lookups by brand or model.
	 */
	public static final  String adInfo = "ad.getAdInfo";
	public static final  String goodsFilter = "goods.filter";
	public static final  String goodsBaseModelByBrand = "goods.getBaseModelByBrand"; // 通过品牌ID获取手机机型名称
	public static final  String goodsBackShellByModel = "goods.getBackShellByModel"; // 根据机型id查询后壳集合
	public static final  String goodsBackShellByBrand = "goods.getBackShellByBrand"; // 根据品牌获取后壳类型
	public static final  String goodsInfo = "goods.getInfo";
	/**
	 * The user. prefix again, like userLogin rather than the userInfo. group.
	 */
	public static final  String userYzfLogin = "user.yzfLogin";
	public static final  String goodsPictures = "goods.getPictures";
	public static final  String goodsIntroduction = "goods.getIntroduction";
	public static final  String goodsSpecifications = "goods.getSpecifications";
	public static final  String goodsPackaging = "goods.getPackaging";
	public static final  String goodsSaleService = "goods.getSaleService";
	/**
	 * More perpaid. calls, apart from the group at the top; perpaidList sends perpaid.getPerpaids.
	 */
	public static final  String perpaidType = "perpaid.getType";
	public static final  String perpaidFaceValue = "perpaid.getFaceValue";
	public static final  String couponCzcCoupon = "coupon.getCzcCoupon";
	public static final  String perpaidSave = "perpaid.savePerpaid";
	/**
	 * Two more activity. calls, for gift info and whether a gift was bought.
	 */
	public static final  String activityGiftInfoForJuneAct = "activity.getGiftInfoForJuneAct";
	public static final  String activityCheckGiftIsBuy = "activity.checkGiftIsBuy";
	public static final  String perpaidList = "perpaid.getPerpaids";
}
