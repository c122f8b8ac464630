package com.bravavik.mobile.client.net.request;

import android.content.Context;
import android.os.Looper;

import com.bravavik.mobile.client.domain.Goods;
import com.bravavik.mobile.client.domain.GoodsGroupResponseBody;
import com.bravavik.mobile.client.http.HttpRequester;
import com.bravavik.mobile.client.http.Parameter;
import com.bravavik.mobile.client.net.service.APIService;
import com.bravavik.mobile.client.net.service.APIService.NetExceptionCallBack;
import com.bravavik.mobile.client.utils.ConfigUtil;
import com.bravavik.mobile.client.utils.JsonToBeanUtils;
import com.bravavik.mobile.client.utils.NetExceptionUtils;
import com.bravavik.mobile.client.utils.NetworkUtil;

import java.util.List;

/**
 * 商品分组中的商品（shop.getGoodsGroup）与单个商品的信息（goods.getInfo）。在调用线程上同步请求；
 * 无网络或请求失败时返回 null 并提示。
 */
public class GoodsGroupRequester {

	/** 分组中的商品 */
	public List<GoodsGroupResponseBody> fetchGoods(String goodsGroupId, List<Parameter> params,
			Context context, NetExceptionCallBack callBack) {
		// Adds to the caller's list. Pass a fresh list each call, since entries from an earlier
		// call stay in it.
		params.add(new Parameter("method", APIService.SHOP_GOODSGROUPS));
		params.add(new Parameter("goodsGroupId", goodsGroupId));
		return request(params, GoodsGroupResponseBody.class, context, callBack);
	}

	/** 同 fetchGoods */
	public List<GoodsGroupResponseBody> requestGoods(String goodsGroupId, List<Parameter> params,
			Context context, NetExceptionCallBack callBack) {
		return fetchGoods(goodsGroupId, params, context, callBack);
	}

	/** 一个商品的信息 */
	public List<Goods> fetchGoodsInfo(String goodsId, List<Parameter> params, Context context,
			NetExceptionCallBack callBack) {
		params.add(new Parameter("method", APIService.GOODS_INFO));
		params.add(new Parameter("goodsIds", goodsId));
		return request(params, Goods.class, context, callBack);
	}

	private <T> List<T> request(List<Parameter> params, Class<T> cls, final Context context,
			final NetExceptionCallBack callBack) {
		if (!NetworkUtil.isNetworkConnected(context)) {
			// false selects the no-network prompt and true the timeout prompt. null is returned
			// without waiting for the prompt.
			prompt(context, callBack, false);
			return null;
		}
		try {
			// All methods share one configured endpoint. The method parameter selects the
			// operation.
			String url = ConfigUtil.getInstance().getProperty("hiCDMACommonAPI");
			// Blocks the calling thread until the reply arrives, so this must not run on the UI
			// thread.
			String json = new HttpRequester().syncRequest(url, "POST", params, false);
			return JsonToBeanUtils.processJsonToList(json, cls, context);
		} catch (Exception e) {
			e.printStackTrace();
			// Every exception, parse errors included, is shown to the user as a timeout.
			prompt(context, callBack, true);
			return null;
		}
	}

	/** 在单独的线程上提示无网络或请求超时 */
	private void prompt(final Context context, final NetExceptionCallBack callBack, final boolean timeout) {
		new Thread(new Runnable() {
			public void run() {
				// The dialog needs a Looper on the thread that builds it. Looper.loop() does not
				// return until quit, so this thread stays alive.
				boolean loop = Looper.myLooper() == null;
				if (loop) {
					Looper.prepare();
				}
				if (timeout) {
					NetExceptionUtils.createNetOuttimeDialog(context, callBack);
				} else {
					NetExceptionUtils.createNetUnused(context, callBack);
				}
				if (loop) {
					Looper.loop();
				}
			}
		}).start();
	}
}
