package com.bravavik.mobile.client.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bravavik.mobile.client.domain.ChannelLevelOneBean;

/**
 * 点一个频道（或促销活动）按其类型 channelType 打开对应页面，channelSearchId 是该页面要的id：
 * 0 网页（channelSearchId 为地址），1 团购，2 竞拍，3 秒杀，4 商品详情，5 合约机与号码，6 热卖单品，
 * 7 营销活动组，8 DIY，9 抽奖，10 合约计划筛选，11 配件筛选，12 全部商品筛选，13 充值活动，
 * 14 手机充值（须登录），15 iPhone 预售，16 促销活动首页，17 售后网点，18 使用手册，19 3G体验，
 * 20 答题，21 流程指派，22 热卖单品（默认），23 充值。
 */
class ChannelItemClickListener implements AdapterView.OnItemClickListener {
	private ChannelActivity116 channelActivity;
	private PromotionsIndexActivity promotionsActivity;

	ChannelItemClickListener(ChannelActivity116 activity) {
		this.channelActivity = activity;
	}

	ChannelItemClickListener(PromotionsIndexActivity activity) {
		this.promotionsActivity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ChannelLevelOneBean bean = (ChannelLevelOneBean) parent.getItemAtPosition(position);
		if (bean == null) {
			return;
		}
		if (promotionsActivity != null) {
			// Promotions only tell type "0", a web address, apart from everything else, which
			// opens product detail.
			if ("0".equals(bean.getChannelType())) {
				promotionsActivity.startActivity(new Intent(Intent.ACTION_VIEW,
						android.net.Uri.parse(bean.getChannelSearchId())));
			} else {
				Intent intent = new Intent(promotionsActivity, MobileProductDetailActivity.class);
				intent.putExtra("goodsId", bean.getChannelSearchId());
				promotionsActivity.startActivity(intent);
			}
			return;
		}
		ChannelActivity116 a = channelActivity;
		int type;
		// A null or non-numeric type throws NumberFormatException, and the click is then ignored.
		try {
			type = Integer.parseInt(bean.getChannelType());
		} catch (RuntimeException e) {
			return;
		}
		// Case numbers must match the type table in the class comment. Unknown types do nothing.
		switch (type) {
		case 0:
			// With type 0, channelSearchId holds the address rather than an id.
			a.openIntentOrUrl(null, bean.getChannelSearchId());
			break;
		case 1:
			a.openGroupBuying(bean);
			break;
		case 2:
			a.openAuction(bean);
			break;
		case 3:
			a.openSpike(bean);
			break;
		case 4:
			a.openProductDetail(bean);
			break;
		case 5:
			a.openZeroNumCard(bean);
			break;
		case 6:
			a.openSingleHotGoods(bean);
			break;
		case 7:
			a.openMarketingModule(bean);
			break;
		case 8:
			a.openDiy(bean);
			break;
		case 9:
			a.openLottery(bean);
			break;
		case 10:
			a.openCategoryFilter();
			break;
		case 11:
			a.openSecondCategoryFilter();
			break;
		case 12:
			a.openKeywordFilter();
			break;
		case 13:
			a.openRecharge(bean);
			break;
		case 14:
			a.openRechargeForUser();
			break;
		case 15:
			a.openIphonePresell(bean);
			break;
		case 16:
			a.openPromotions();
			break;
		case 17:
			a.openSiteSaleService();
			break;
		case 18:
			a.openSiteUserManual();
			break;
		case 19:
			a.openSiteExperience();
			break;
		case 20:
			a.openAnswerQuestion();
			break;
		case 21:
			a.openProcessAssignment(bean);
			break;
		case 22:
			a.openDefaultHotGoods();
			break;
		case 23:
			a.openRechargeMain(bean);
			break;
		default:
			break;
		}
	}
}
