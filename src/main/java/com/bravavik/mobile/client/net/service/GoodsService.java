package com.bravavik.mobile.client.net.service;

import android.content.Context;
import android.os.Looper;

import com.bravavik.mobile.client.domain.Goods;
import com.bravavik.mobile.client.domain.GoodsColors;
import com.bravavik.mobile.client.domain.GoodsFilterResponseBody;
import com.bravavik.mobile.client.domain.GoodsIntroduction;
import com.bravavik.mobile.client.domain.GoodsPackaging;
import com.bravavik.mobile.client.domain.GoodsPictures;
import com.bravavik.mobile.client.domain.GoodsSaleService;
import com.bravavik.mobile.client.domain.GoodsSpecifications;
import com.bravavik.mobile.client.http.HttpRequester;
import com.bravavik.mobile.client.http.Parameter;
import com.bravavik.mobile.client.utils.ConfigUtil;
import com.bravavik.mobile.client.utils.JsonToBeanUtils;
import com.bravavik.mobile.client.utils.NetExceptionUtils;
import com.bravavik.mobile.client.utils.NetworkUtil;

import java.util.List;

/**
 * 商品操作接口。每个调用在调用线程上同步请求，须在后台线程调用；无网络或请求失败时返回 null，
 * 并在单独的线程上提示（回调 RETRY/CANCEL）。
 */
public class GoodsService implements APIService {

	// 按条件（品牌、分类、价格区间）分页获取商品
	public List<GoodsFilterResponseBody> getGoodsInfoByCondition(String startIndex,
			String maxNum, String orderByName, String orderDirec, String brandIds,
			String categoryIds, String beginEnv, List<Parameter> pList,
			Context mContext, NetExceptionCallBack mCallBack) {
		// Every method appends to pList. A list reused for a second call still holds the first
		// call's entries.
		pList.add(new Parameter("method", GOODS_LIST));
		pList.add(new Parameter("startIndex", startIndex));
		pList.add(new Parameter("maxNum", maxNum));
		pList.add(new Parameter("orderByName", orderByName));
		pList.add(new Parameter("orderDirec", orderDirec));
		// Null filters are left out entirely rather than sent as empty values.
		if (brandIds != null) {
			pList.add(new Parameter("brandIds", brandIds));
		}
		if (categoryIds != null) {
			pList.add(new Parameter("categoryIds", categoryIds));
		}
		if (beginEnv != null) {
			pList.add(new Parameter("beginEnv", beginEnv));
		}
		return requestList(pList, GoodsFilterResponseBody.class, mContext, mCallBack);
	}

	// 获取商品信息
	public List<Goods> getGoodsInfoByIds(String[] goodsIds, List<Parameter> pList,
			Context mContext, NetExceptionCallBack mCallBack) {
		pList.add(new Parameter("method", GOODS_INFO));
		// Ids are sent comma-joined, for example {"12","34"} becomes "12,34". A null or empty
		// array sends an empty string.
		pList.add(new Parameter("goodsIds", join(goodsIds)));
		return requestList(pList, Goods.class, mContext, mCallBack);
	}

	// 网机同卖机型：商品的各种颜色
	public List<GoodsColors> getGoodsColorsServiceByGoodsIds(String[] goodsIds,
			List<Parameter> pList, Context mContext, NetExceptionCallBack mCallBack) {
		pList.add(new Parameter("method", GOODS_GETCOLORS));
		pList.add(new Parameter("goodsIds", join(goodsIds)));
		return requestList(pList, GoodsColors.class, mContext, mCallBack);
	}

	// 商品图片列表
	public List<GoodsPictures> getGoodsPicturesByGoodsIds(String[] goodsIds,
			List<Parameter> pList, Context mContext, NetExceptionCallBack mCallBack) {
		pList.add(new Parameter("method", GOODS_GETPICTURES));
		pList.add(new Parameter("goodsIds", join(goodsIds)));
		return requestList(pList, GoodsPictures.class, mContext, mCallBack);
	}

	// 商品介绍
	public List<GoodsIntroduction> getGoodsIntroductionByGoodsIds(String[] goodsIds,
			List<Parameter> pList, Context mContext, NetExceptionCallBack mCallBack) {
		pList.add(new Parameter("method", GOODS_GETINTRODUCTION));
		pList.add(new Parameter("goodsIds", join(goodsIds)));
		return requestList(pList, GoodsIntroduction.class, mContext, mCallBack);
	}

	// 技术规格
	public List<GoodsSpecifications> getGoodsSpecificationsByGoodsIds(String[] goodsIds,
			List<Parameter> pList, Context mContext, NetExceptionCallBack mCallBack) {
		pList.add(new Parameter("method", GOODS_GETSPECIFICATIONS));
		pList.add(new Parameter("goodsIds", join(goodsIds)));
		return requestList(pList, GoodsSpecifications.class, mContext, mCallBack);
	}

	// 包装清单
	public List<GoodsPackaging> getGoodsPackagingByGoodsIds(String[] goodsIds,
			List<Parameter> pList, Context mContext, NetExceptionCallBack mCallBack) {
		pList.add(new Parameter("method", GOODS_GETPACKAGING));
		pList.add(new Parameter("goodsIds", join(goodsIds)));
		return requestList(pList, GoodsPackaging.class, mContext, mCallBack);
	}

	// 售后服务
	public List<GoodsSaleService> getGoodsSaleServiceByGoodsIds(String[] goodsIds,
			List<Parameter> pList, Context mContext, NetExceptionCallBack mCallBack) {
		pList.add(new Parameter("method", GOODS_GETSALESERVICE));
		pList.add(new Parameter("goodsIds", join(goodsIds)));
		return requestList(pList, GoodsSaleService.class, mContext, mCallBack);
	}

	/**
	 * 商品供货状态：1 现货，2 在途，3 无货
	 */
	public String inspectionGoods(String goodsId, List<Parameter> pList,
			Context mContext, NetExceptionCallBack mCallBack) {
		pList.add(new Parameter("method", GOODS_INSPECTIONGOODS));
		pList.add(new Parameter("goodsId", goodsId));
		// Returns the status text as sent, "1", "2" or "3", or null on any failure.
		return requestValue(pList, "returnVal", mContext, mCallBack);
	}

	// 根据基础产品编号获取商品编号
	public String getGoodsIdByProId(String baseProductId, List<Parameter> pList,
			Context mContext, NetExceptionCallBack mCallBack) {
		pList.add(new Parameter("method", GOODS_GET_GOODSID));
		pList.add(new Parameter("baseProductId", baseProductId));
		// Reads the goodsId key, not returnVal as the status call does.
		return requestValue(pList, "goodsId", mContext, mCallBack);
	}

	private <T> List<T> requestList(List<Parameter> pList, Class<T> cls,
			Context mContext, NetExceptionCallBack mCallBack) {
		// Stays null when offline or on failure, which callers must tell apart from an empty list.
		List<T> resultList = null;
		if (!NetworkUtil.isNetworkConnected(mContext)) {
			whenNetUnuse(mContext, mCallBack);
		} else {
			try {
				String baseurl = ConfigUtil.getInstance().getProperty("hiCDMACommonAPI");
				// Blocks the calling thread, and every public method here inherits that.
				String result = new HttpRequester().syncRequest(baseurl, "POST", pList, false);
				resultList = JsonToBeanUtils.processJsonToList(result, cls, mContext);
			} catch (Exception e) {
				e.printStackTrace();
				// Any exception, a JSON mapping failure included, shows the timeout prompt.
				whenNetTimeout(mContext, mCallBack);
			}
		}
		return resultList;
	}

	private String requestValue(List<Parameter> pList, String key, Context mContext,
			NetExceptionCallBack mCallBack) {
		String value = null;
		if (!NetworkUtil.isNetworkConnected(mContext)) {
			whenNetUnuse(mContext, mCallBack);
		} else {
			try {
				String baseurl = ConfigUtil.getInstance().getProperty("hiCDMACommonAPI");
				String result = new HttpRequester().syncRequest(baseurl, "POST", pList, false);
				value = JsonToBeanUtils.processJsonToValue(result, key, mContext);
			} catch (Exception e) {
				e.printStackTrace();
				whenNetTimeout(mContext, mCallBack);
			}
		}
		return value;
	}

	private static String join(String[] ids) {
		StringBuilder sb = new StringBuilder();
		// A null ids array is treated as empty.
		for (int i = 0; ids != null && i < ids.length; i++) {
			// Commas go only between items, so there is never a leading or trailing comma.
			if (i > 0) {
				sb.append(",");
			}
			sb.append(ids[i]);
		}
		return sb.toString();
	}

	/**
	 * Returns at once. The prompt appears later and its callback decides between retry and cancel.
	 */
	private void whenNetUnuse(final Context mContext, final NetExceptionCallBack mCallBack) {
		new Thread(new Runnable() {
			public void run() {
				// A new thread has no Looper, so this branch always runs. loop keeps the thread
				// alive for the dialog and does not return.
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
	 * Same threading as whenNetUnuse, with the timeout dialog instead.
	 */
	private void whenNetTimeout(final Context mContext, final NetExceptionCallBack mCallBack) {
		new Thread(new Runnable() {
			public void run() {
				if (Looper.myLooper() == null) {
					Looper.prepare();
					NetExceptionUtils.createNetOuttimeDialog(mContext, mCallBack);
					Looper.loop();
				} else {
					NetExceptionUtils.createNetOuttimeDialog(mContext, mCallBack);
				}
			}
		}).start();
	}
}
