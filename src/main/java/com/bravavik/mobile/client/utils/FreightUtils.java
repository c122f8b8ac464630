/*
 * Works out the shipping fee and order total for the current area, or returns null when freight is
 * switched off or the price data is incomplete. It asks ShopService for delivery prices, reads the
 * first entry, and returns three strings formatted to two decimals in the order {free amount,
 * freight, total}.
 */
package com.bravavik.mobile.client.utils;

import android.content.Context;

import com.bravavik.mobile.client.domain.ShopDeliTypePrice;
import com.bravavik.mobile.client.http.Parameter;
import com.bravavik.mobile.client.net.service.APIService;
import com.bravavik.mobile.client.net.service.ShopService;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 计算是否包邮,运费，总金额
 * 
 */
public class FreightUtils {
    /**
     * 判断现在所在的地区，是否包邮
     * 
     * @param shangpinjine
     *            商品总金额
     * @return {免费金额, 运费, 总金额}，不计算运费或无结果时为 null
     */
    public static String[] getFreightprice(String type,
	    String shangpinjine, String currentareaCode, Context mContext,
	    APIService.NetExceptionCallBack callback) {
	String isFreight = ConfigUtil.getInstance().getProperty("isFreight");
	// Only the exact string "false" turns freight off. Any other value, including a missing
	// property, goes on to the price lookup.
	if ("false".equals(isFreight)) {
	    return null;
	} else {
	    DecimalFormat df = new DecimalFormat("0.00");
	    List<Parameter> parameterList = new ArrayList<Parameter>();
	    ShopService service = new ShopService();
	    List<ShopDeliTypePrice> deliTypes = null;
	    deliTypes = service.getPrice(type, shangpinjine, currentareaCode,
		    parameterList, mContext, callback);
	    if (deliTypes == null) {
		return null;
	    } else {
		// Only the first delivery type in the list is used.
		String freight = deliTypes.get(0).getActualFreight();// 运费
		String freebie = deliTypes.get(0).getPreferentialFreight();// 商家免费金额
		if (freight == null || "".equals(freight) || freebie == null
			|| "".equals(freebie)) {
		    return null;
		} else {
		    float fyunfei = Float.parseFloat(freight);
		    float ffreebie = Float.parseFloat(freebie);
		    // A freight below the free amount is raised to that amount. Example: freight 10 with
		    // free amount 15 gives freight 15.
		    if (!(fyunfei >= ffreebie)) {
			fyunfei = ffreebie;
		    }// 这里判断请支持的运费金额，如果运费小于免费金额的时候，则取免费金额的值
		    float fshangpinjie = Float.parseFloat(shangpinjine);
		    // The free amount is subtracted back out. With goods 100, freight 10 and free amount
		    // 15, freight becomes 15 and the total is 100 + 15 - 15 = 100.00. With freight 20 and
		    // free amount 5, the total is 115.00.
		    float fzongjineshangpin = fshangpinjie + fyunfei - ffreebie;
		    String ff = df.format(ffreebie);
		    String sjzje = df.format(fzongjineshangpin);
		    String fyy = df.format(fyunfei);
		    return new String[] { ff, fyy, sjzje };
		}
	    }

	}
    }

}
