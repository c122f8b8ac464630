/*
 * Calls the diy.* methods and one shop.* method of the common API endpoint configured under
 * hiCDMACommonAPI. They cover local model DIY lists, goods per model, member DIY goods, the model
 * list, bonus ids per model, saving an order log and software update details. Every public method
 * follows one pattern: return null at once if the device is offline, otherwise append the method
 * name and arguments to the caller's parameter list, send a single POST, and parse the JSON reply
 * into a list of the matching bean. A failure at any step is caught and turned into a timeout
 * notice. The two private helpers show the no-network and timeout notices on a new thread, so the
 * public methods return without waiting for them.
 */
package com.bravavik.mobile.client.net.service;

import android.content.Context;
import android.os.Looper;

import com.bravavik.mobile.client.domain.DiyBounsIdByModel;
import com.bravavik.mobile.client.domain.DiyGoodsByModel;
import com.bravavik.mobile.client.domain.DiyModels;
import com.bravavik.mobile.client.domain.DiyOrderLog;
import com.bravavik.mobile.client.domain.LocalModelDiys;
import com.bravavik.mobile.client.domain.MemberDiyGoods;
import com.bravavik.mobile.client.domain.SoftwareVersion;
import com.bravavik.mobile.client.http.HttpRequester;
import com.bravavik.mobile.client.http.Parameter;
import com.bravavik.mobile.client.utils.ConfigUtil;
import com.bravavik.mobile.client.utils.JsonToBeanUtils;
import com.bravavik.mobile.client.utils.NetExceptionUtils;
import com.bravavik.mobile.client.utils.NetworkUtil;

import java.util.List;

/**
 * 壳菜单接口 类
 *
 */
public class BackShellService implements APIService {
    /**
     * 获取本地机型DIY列表 方法
     *
     * @param params
     * @param pageNo
     * @param maxNum
     */
    public List<LocalModelDiys> getLocalModelDiys(List<Parameter> params,
                                                         String pageNo, String maxNum, final Context mContext,NetExceptionCallBack mCallBack) {
        // Declared outside the try so it is in scope for the whole method. It is only read inside
        // the try, where it feeds the parser.
        String result = null;
        // Null is the result both for offline and for any caught exception. Callers cannot tell
        // the two apart from the return value alone; only the notice differs.
        List<LocalModelDiys> localModelDiys = null;
        // The connectivity check comes first, so no HttpRequester is created and params is not
        // modified when the device is offline.
        if (!NetworkUtil.isNetworkConnected(mContext)) {
            // 如果网络不可用
            whenNetUnuse(mContext,mCallBack);
        } else {
            try {
                // Created inside the try, so an exception from the constructor or from the config
                // lookup is also reported as a timeout.
                HttpRequester http = new HttpRequester();
                String urlpath = ConfigUtil.getInstance().getProperty(
                        "hiCDMACommonAPI");
                // These entries go onto the caller's list. Calling twice with the same list would
                // send the pageNo and maxNum pairs twice.
                params.add(new Parameter("method", "diy.getLocalModelDiys"));
                params.add(new Parameter("pageNo", pageNo));
                params.add(new Parameter("maxNum", maxNum));
                // This is the syncRequest overload without a version argument. Among this class's
                // methods, only getSoftwareVersion passes one.
                result = http.syncRequest(urlpath, "POST", params,
                        false);
                // 解析json串
                localModelDiys = JsonToBeanUtils.processJsonToList(result,
                        LocalModelDiys.class, mContext);
            } catch (Exception e) {
                e.printStackTrace();
                // Raised after the stack trace is printed. The method still returns null because
                // localModelDiys was never assigned.
                whenNetTimeout(mContext,mCallBack);
            }
        }
        return localModelDiys;
    }

    /**
     * 获取指定型号产品 方法
     *
     * @param params
     * @param model
     * @param pageNo
     * @param maxNum
     */
    public List<DiyGoodsByModel> getDiyGoodsByModel(List<Parameter> params,
                                                           String model, String pageNo, String maxNum, final Context mContext,NetExceptionCallBack mCallBack) {
        String result = null;
        List<DiyGoodsByModel> diyGoodsByModels = null;
        if (!NetworkUtil.isNetworkConnected(mContext)) {
            // 如果网络不可用
            whenNetUnuse(mContext,mCallBack);
        } else {
            try {
                HttpRequester http = new HttpRequester();
                String urlpath = ConfigUtil.getInstance().getProperty(
                        "hiCDMACommonAPI");
                // Same request shape as getLocalModelDiys, with one more model entry placed before
                // the paging values.
                params.add(new Parameter("method", "diy.getDiyGoodsByModel"));
                params.add(new Parameter("model", model));
                params.add(new Parameter("pageNo", pageNo));
                params.add(new Parameter("maxNum", maxNum));
                result = http.syncRequest(urlpath, "POST", params,
                        false);
                // 解析json串
                diyGoodsByModels = JsonToBeanUtils.processJsonToList(result,
                        DiyGoodsByModel.class, mContext);
            } catch (Exception e) {
                e.printStackTrace();
                whenNetTimeout(mContext,mCallBack);
            }
        }
        return diyGoodsByModels;
    }

    /**
     * 记录订单日志 方法
     *
     * @param params
     * @param diyId
     * @param memberId
     * @param payType
     * @param cardId
     */
    public List<DiyOrderLog> getDiyOrderLog(List<Parameter> params,
                                                   String diyId, String memberId, String payType, String cardId, final Context mContext,NetExceptionCallBack mCallBack) {
        String result = null;
        List<DiyOrderLog> diyOrderLogs = null;
        if (!NetworkUtil.isNetworkConnected(mContext)) {
            // 如果网络不可用
            whenNetUnuse(mContext,mCallBack);
        } else {
            try {
                HttpRequester http = new HttpRequester();
                String urlpath = ConfigUtil.getInstance().getProperty(
                        "hiCDMACommonAPI");
                // Despite the get prefix on the method, the request sent is diy.saveDiyOrderLog.
                // Whatever the server replies is parsed as a list of DiyOrderLog.
                params.add(new Parameter("method", "diy.saveDiyOrderLog"));
                // All four values are sent as given. None is checked for null or empty before
                // being added.
                params.add(new Parameter("diyId", diyId));
                params.add(new Parameter("memberId", memberId));
                params.add(new Parameter("payType", payType));
                params.add(new Parameter("cardId", cardId));
                result = http.syncRequest(urlpath, "POST", params,
                        false);
                // 解析json串
                diyOrderLogs = JsonToBeanUtils.processJsonToList(result,
                        DiyOrderLog.class, mContext);
            } catch (Exception e) {
                e.printStackTrace();
                // A failure here means the caller cannot tell from the return value whether the
                // log was stored, only that null came back.
                whenNetTimeout(mContext,mCallBack);
            }
        }
        return diyOrderLogs;
    }

    /**
     * 获取会员DIY商品 方法
     * @param params
     * @param memberId
     * @param pageNo
     * @param maxNum
     */
    public List<MemberDiyGoods> getMemberDiyGoods(List<Parameter> params,
                                                   String memberId, String pageNo, String maxNum, final Context mContext,NetExceptionCallBack mCallBack) {
        String result = null;
        List<MemberDiyGoods> memberDiyGoodss = null;
        if (!NetworkUtil.isNetworkConnected(mContext)) {
            // 如果网络不可用
            whenNetUnuse(mContext,mCallBack);
        } else {
            try {
                HttpRequester http = new HttpRequester();
                String urlpath = ConfigUtil.getInstance().getProperty(
                        "hiCDMACommonAPI");
                // Filters by memberId and then pages with pageNo and maxNum, in the same way as
                // getDiyGoodsByModel pages by model.
                params.add(new Parameter("method", "diy.getMemberDiyGoods"));
                params.add(new Parameter("memberId", memberId));
                params.add(new Parameter("pageNo", pageNo));
                params.add(new Parameter("maxNum", maxNum));
                result = http.syncRequest(urlpath, "POST", params,
                        false);
                // 解析json串
                memberDiyGoodss = JsonToBeanUtils.processJsonToList(result,
                        MemberDiyGoods.class, mContext);
            } catch (Exception e) {
                e.printStackTrace();
                whenNetTimeout(mContext,mCallBack);
            }
        }
        return memberDiyGoodss;
    }

    /**
     * 获取产品型号列表 方法
     * @param params
     * @param pageNo
     * @param maxNum
     */
    public List<DiyModels> getDiyModels(List<Parameter> params,
                                             String pageNo, String maxNum, final Context mContext,NetExceptionCallBack mCallBack) {
        String result = null;
        List<DiyModels> diyModelss = null;
        if (!NetworkUtil.isNetworkConnected(mContext)) {
            // 如果网络不可用
            whenNetUnuse(mContext,mCallBack);
        } else {
            try {
                HttpRequester http = new HttpRequester();
                String urlpath = ConfigUtil.getInstance().getProperty(
                        "hiCDMACommonAPI");
                // Only the paging values go with this request. The model list itself is not
                // filtered by member or model.
                params.add(new Parameter("method", "diy.getDiyModels"));
                params.add(new Parameter("pageNo", pageNo));
                params.add(new Parameter("maxNum", maxNum));
                result = http.syncRequest(urlpath, "POST", params,
                        false);
                // 解析json串
                diyModelss = JsonToBeanUtils.processJsonToList(result,
                        DiyModels.class, mContext);
            } catch (Exception e) {
                e.printStackTrace();
                whenNetTimeout(mContext,mCallBack);
            }
        }
        return diyModelss;
    }

    /**
     * 获取指定型号的优惠id 方法
     *
     * @param params
     * @param memberId
     * @param model
     */
    public List<DiyBounsIdByModel> getDiyBounsIdByModel(List<Parameter> params,
                                                               String memberId, String model, final Context mContext,NetExceptionCallBack mCallBack) {
        String result = null;
        List<DiyBounsIdByModel> diyBounsIdByModels = null;
        if (!NetworkUtil.isNetworkConnected(mContext)) {
            // 如果网络不可用
            whenNetUnuse(mContext,mCallBack);
        } else {
            try {
                HttpRequester http = new HttpRequester();
                String urlpath = ConfigUtil.getInstance().getProperty(
                        "hiCDMACommonAPI");
                // No paging entries are sent. The reply holds every bonus id the server returns
                // for this member and model pair.
                params.add(new Parameter("method", "diy.getDiyBounsIdByModel"));
                params.add(new Parameter("memberId", memberId));
                params.add(new Parameter("model", model));
                result = http.syncRequest(urlpath, "POST", params,
                        false);
                // 解析json串
                diyBounsIdByModels = JsonToBeanUtils.processJsonToList(result,
                        DiyBounsIdByModel.class, mContext);
            } catch (Exception e) {
                e.printStackTrace();
                whenNetTimeout(mContext,mCallBack);
            }
        }
        return diyBounsIdByModels;
    }

    /**
     * 获取软件更新信息 方法
     * @param params
     * @param androidVersion
     */
    public List<SoftwareVersion> getSoftwareVersion(String androidVersion, List<Parameter> params, final Context mContext, NetExceptionCallBack mCallBack) {
        String result = null;
        List<SoftwareVersion> softwareVersions =null;
        if (!NetworkUtil.isNetworkConnected(mContext)) {
            // 如果网络不可用
            whenNetUnuse(mContext,mCallBack);
        } else {
            try {
                HttpRequester http = new HttpRequester();
                String urlpath = ConfigUtil.getInstance().getProperty(
                        "hiCDMACommonAPI");
                // This is the only request in the class using the shop method prefix rather than
                // diy.
                params.add(new Parameter("method", "shop.getSoftwareUpdateDetails"));
                params.add(new Parameter("androidVersion", androidVersion));
                // The string 2 is passed as the version argument, choosing the same syncRequest
                // overload that AuctinService uses for its versioned calls.
                result = http.syncRequest(urlpath, "POST", params,
                        "2",false);
                // 解析json串
                softwareVersions = JsonToBeanUtils.processJsonToList(result,
                       SoftwareVersion.class, mContext);
            } catch (Exception e) {
                e.printStackTrace();
                whenNetTimeout(mContext,mCallBack);
            }
        }
        return softwareVersions;
    }
    /**
     * 创建网络不可用提示框 方法
     */
    private void whenNetUnuse(final Context mContext,NetExceptionCallBack mCallBack) {
        // The notice is shown on a new thread, so getX methods return null immediately and the
        // notice can appear after the caller has already handled the null.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A freshly started Thread never has a Looper yet. prepare gives it one so
                // Handler-based work from the notice code can be queued here, and loop() runs that
                // queue.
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
     * 创建网络超时提示框 方法
     */
    private void whenNetTimeout(final Context mContext,NetExceptionCallBack mCallBack) {
        // Mirrors whenNetUnuse but shows the timeout notice. It is reached from every catch block
        // in this class.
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
