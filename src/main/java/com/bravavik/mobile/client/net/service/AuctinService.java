/*
 * Fetches auction data from the common API endpoint configured under hiCDMACommonAPI and turns the
 * JSON reply into domain beans. Each public method takes the same path: check connectivity, append
 * a method name and its arguments to the caller's parameter list, make one POST whose reply comes
 * back as the return value, then parse it into a single AuctionInfo or a list. When there is no
 * network, or when any exception is thrown, the method returns null and passes the caller's
 * context and callback to whenNetUnuse or whenNetTimeout. Those helpers raise the notice on a new
 * thread of their own.
 */
package com.bravavik.mobile.client.net.service;

import android.content.Context;
import android.os.Looper;

import com.bravavik.mobile.client.domain.AuctionInfo;
import com.bravavik.mobile.client.domain.AuctionOutPrice;
import com.bravavik.mobile.client.http.HttpRequester;
import com.bravavik.mobile.client.http.Parameter;
import com.bravavik.mobile.client.utils.ConfigUtil;
import com.bravavik.mobile.client.utils.JsonToBeanUtils;
import com.bravavik.mobile.client.utils.NetExceptionUtils;
import com.bravavik.mobile.client.utils.NetworkUtil;

import java.util.List;

/**
 * 竞拍配置接口 类
 *
 */
public class AuctinService implements APIService {
    /**
     * 获取竞拍配置 方法
     */
    public AuctionInfo getAuctionInfoByBullBuyId(String id,List<Parameter> params,final Context mContext,NetExceptionCallBack mCallBack){
        // Stays null unless both the request and the parse complete, so callers get null for the
        // offline case and for every failure.
        AuctionInfo auctionInfo=null;
        // Checked before anything is added to params, so when offline the caller's list is left
        // exactly as it was passed in.
        if (!NetworkUtil.isNetworkConnected(mContext)) {
            // 如果网络不可用
            whenNetUnuse(mContext,mCallBack);
        } else {
            String result = null;
            // Passed to the syncRequest overload that takes a version argument;
            // getAuctionOutPriceList uses the overload without one.
            String version = "2";
            // 请求地址
            String urlpath = ConfigUtil.getInstance().getProperty(
                    "hiCDMACommonAPI");
            HttpRequester http = new HttpRequester();
            try {
                // Entries are appended to the caller's own list, not a copy, so reusing one list
                // for a second call sends the earlier method, plat and auctionId entries along
                // with the new ones.
                params.add(new Parameter("method", "auction.getInfo"));
                params.add(new Parameter("plat", "ANDROID"));
                params.add(new Parameter("auctionId", id));
                // The reply is handed back as the return value, so this line waits for the whole
                // network round trip before parsing starts.
                result = http.syncRequest(urlpath, "POST", params,
                        version, false);
                auctionInfo = JsonToBeanUtils.processJsonToBean(result,
                        AuctionInfo.class, mContext);
            } catch (Exception e) {
                e.printStackTrace();
                // Exceptions from the request and from the parse both end here and are reported as
                // a timeout notice. auctionInfo is still null because the assignment never
                // completed.
                whenNetTimeout(mContext,mCallBack);
            }
        }
        return auctionInfo;
    }

    /**
     * 获取预告竞拍列表 方法
     */
    public List<AuctionInfo> getAuctionInfoForecastList(List<Parameter> params,final Context mContext,NetExceptionCallBack mCallBack){
        List<AuctionInfo>  auctionInfos=null;
        if (!NetworkUtil.isNetworkConnected(mContext)) {
            // 如果网络不可用
            whenNetUnuse(mContext,mCallBack);
        } else {
            String result = null;// 查询列表
            String version = "2";
            // 请求地址
            String urlpath = ConfigUtil.getInstance().getProperty(
                    "hiCDMACommonAPI");
            HttpRequester http = new HttpRequester();
            try {
                // No auction id is sent; the forecast list is selected by the method name and
                // platform alone.
                params.add(new Parameter("method", "auction.getForecastList"));
                params.add(new Parameter("plat", "ANDROID"));
                result = http.syncRequest(urlpath, "POST", params,
                        version, false);
                // processJsonToList is used here rather than processJsonToBean because the reply
                // is read as a list of AuctionInfo items.
                auctionInfos = JsonToBeanUtils.processJsonToList(result,
                        AuctionInfo.class, mContext);
            } catch (Exception e) {
                e.printStackTrace();
                whenNetTimeout(mContext,mCallBack);
            }
        }
        return auctionInfos;
    }

    /**
     * 获取排序后的竞拍列表 方法
     */
    public List<AuctionInfo> getAuctionInfoSortInfoList(List<Parameter> params,String startIndex,String maxNum,String orderName,String orderDirec,final Context mContext,NetExceptionCallBack mCallBack){
        List<AuctionInfo>  auctionInfos=null;
        if (!NetworkUtil.isNetworkConnected(mContext)) {
            // 如果网络不可用
            whenNetUnuse(mContext,mCallBack);
        } else {
            String result = null;// 查询列表
            String version = "2";
            // 请求地址
            String urlpath = ConfigUtil.getInstance().getProperty(
                    "hiCDMACommonAPI");
            HttpRequester http = new HttpRequester();
            try {
                params.add(new Parameter("method", "auction.getSortInfo"));
                params.add(new Parameter("plat", "ANDROID"));
                // The paging and ordering values are forwarded unchecked as strings. A null
                // argument is still wrapped in a Parameter and added.
                params.add(new Parameter("startIndex", startIndex));
                params.add(new Parameter("maxNum", maxNum));
                params.add(new Parameter("orderName", orderName));
                params.add(new Parameter("orderDirec", orderDirec));
                result = http.syncRequest(urlpath, "POST", params,
                        version, false);
                auctionInfos = JsonToBeanUtils.processJsonToList(result,
                        AuctionInfo.class, mContext);
            } catch (Exception e) {
                e.printStackTrace();
                whenNetTimeout(mContext,mCallBack);
            }
        }
        return auctionInfos;
    }

    /**
     * 获取竞拍出价列表 方法
     */
    public List<AuctionOutPrice> getAuctionOutPriceList(String auctionId,List<Parameter> params,final Context mContext,NetExceptionCallBack mCallBack){
        List<AuctionOutPrice>  auctionOutPrices=null;
        if (!NetworkUtil.isNetworkConnected(mContext)) {
            // 如果网络不可用
            whenNetUnuse(mContext,mCallBack);
        } else {
            String result = null;// 查询列表
            // 请求地址
            String urlpath = ConfigUtil.getInstance().getProperty(
                    "hiCDMACommonAPI");
            HttpRequester http = new HttpRequester();
            try {
                // Unlike the other three requests in this class, no plat entry is added and the
                // syncRequest overload without a version is called.
                params.add(new Parameter("method", "auction.getOutPriceList"));
                params.add(new Parameter("auctionId", auctionId));
                result = http.syncRequest(urlpath, "POST", params, false);
                auctionOutPrices = JsonToBeanUtils.processJsonToList(result,
                        AuctionOutPrice.class, mContext);
            } catch (Exception e) {
                e.printStackTrace();
                whenNetTimeout(mContext,mCallBack);
            }
        }
        return auctionOutPrices;
    }
    /**
     * 创建网络不可用提示框
     */
    private void whenNetUnuse(final Context mContext,NetExceptionCallBack mCallBack) {
        // The notice runs on a freshly started thread, so the calling method goes on to return
        // null without waiting for the notice to appear.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A newly created Thread has no Looper. prepare attaches one, so any Handler the
                // notice code creates on this thread has a message queue, and loop() then keeps
                // the thread processing that queue.
                if (Looper.myLooper() == null) {
                    Looper.prepare();
                    NetExceptionUtils.createNetUnused(mContext, mCallBack);
                    // loop() returns once ContextRunner.show has posted the notice and quit this
                    // thread's Looper.
                    Looper.loop();
                } else {
                    NetExceptionUtils.createNetUnused(mContext, mCallBack);
                }
            }
        }).start();
    }

    /**
     * 创建网络超时提示框
     */
    private void whenNetTimeout(final Context mContext, NetExceptionCallBack mCallBack) {
        // Same thread and Looper handling as whenNetUnuse, but it raises the timeout notice
        // instead of the no-network one.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 如果在主线程，Looper已经启动,不需要再次添加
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
