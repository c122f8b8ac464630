/*
 * Gives WebView page scripts a way to open native screens. Each annotated method builds an Intent
 * from an optional id and starts it through the Context passed to the constructor. A null or empty
 * id usually opens a list screen, and a non-empty id opens the matching index or detail screen.
 * Every call overwrites the shared mIntent field. turnDIY and turnOther carry no
 * @JavascriptInterface annotation, so on API 17 and later pages cannot call them.
 */
package com.bravavik.mobile.client.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.bravavik.mobile.client.activity.BuctionIndexActivity;
import com.bravavik.mobile.client.activity.BuctionListActivity;
import com.bravavik.mobile.client.activity.FilterResforHomeActivity;
import com.bravavik.mobile.client.activity.GroupBuyingIndexActivity;
import com.bravavik.mobile.client.activity.GroupBuyingListActivity;
import com.bravavik.mobile.client.activity.MarketingModuleActivity;
import com.bravavik.mobile.client.activity.MobileProductDetailActivity;
import com.bravavik.mobile.client.activity.SingleHotGoodsActivity;
import com.bravavik.mobile.client.activity.SuperKillIndexActivity;
import com.bravavik.mobile.client.activity.SuperKillList;
import com.bravavik.mobile.client.activity.Zero_Num_and_CardActivity;
import com.bravavik.mobile.client.service.ClientController;

import java.util.Map;

public class ADJavaScriptInterface
{
 private Context mContext;
 private Intent mIntent;
	private ClientController contorller ;
 public ADJavaScriptInterface(Context c)
 {
     mContext = c;
       // The cast requires the Context to be an Activity; any other Context throws
       // ClassCastException here.
       contorller = ClientController.getController((Activity)c);
 }

 /** 
*前往团购模块 
*/ 
 @JavascriptInterface
 public void turnGroupBuy(String searchId) { 
     mIntent = new Intent();
     // Both null and "" take the list branch; "tuanFlag" is set to "1" on either path.
     if (searchId!=null&&!"".equals(searchId)) {
		mIntent.putExtra("bulkBuyId", searchId);
		mIntent.putExtra("tuanFlag", "1");
		mIntent.setClass(mContext, GroupBuyingIndexActivity.class);
	}else{
		mIntent.putExtra("tuanFlag", "1");
		mIntent.setClass(mContext, GroupBuyingListActivity.class);
	}
     mContext.startActivity(mIntent);
     
     
    
 } 
 
 /** 
*前往拍卖模块 
*/ 
 @JavascriptInterface
 public void turnAuctionBuy(String searchId) { 
     // The Intent starts out aimed at the list screen, and setClass switches it to the index
     // screen only when an id is present.
     mIntent = new Intent(mContext, BuctionListActivity.class);
     if (searchId!=null&&!"".equals(searchId)) {
	mIntent.putExtra("auctionId", searchId);
	mIntent.setClass(mContext, BuctionIndexActivity.class);
     }
     mContext.startActivity(mIntent);
     
    
 } 
  /** 
*前往超级秒杀模块 
*/ 
 @JavascriptInterface
 public void turnSuperKill(String searchId) {
     mIntent = new Intent(mContext, SuperKillList.class);
     if (searchId!=null&&!"".equals(searchId)) {
	mIntent.putExtra("spikeId", searchId);
	mIntent.setClass(mContext, SuperKillIndexActivity.class);
    }
     mContext.startActivity(mIntent);
     
    
 } 
 /** 
*前往商品区模块 
*/ 
 @JavascriptInterface
 public void turnGoodsDetail(String searchId) {
	 mIntent = new Intent(mContext, MobileProductDetailActivity.class);
     // The id is passed through unchecked, so null or "" reaches the detail screen as is.
     mIntent.putExtra("goodsId", searchId);
 	mContext.startActivity(mIntent);
     
     
    
 } 
 /** 
*前往合约计划模块 
*/ 
 @JavascriptInterface
 public void turnSimcard(String searchId) { mIntent = new Intent();
 Bundle mBundle = new Bundle();
 mBundle.putString("Categorykey", "合约计划");
 mBundle.putString("categoryId", "10008");
 
 	// The category key is written into the shared home-search cache before the branch, so it is
 	// set whichever screen opens. mBundle is attached only in the else branch.
 	Map<String, Object> searchforhomecache = contorller.getContext().getSearchforhomecache();
 	searchforhomecache.put("Categorykey", "合约计划");
 	if (searchId != null && !"".equals(searchId)) {
		mIntent.putExtra("goodsId", searchId);
		mIntent.setClass(mContext, Zero_Num_and_CardActivity.class);
	} else {
		mIntent.putExtra("data", mBundle);
		mIntent.setClass(mContext, FilterResforHomeActivity.class);
	}
 
     mContext.startActivity(mIntent);
     
   
 }
 
 /** 
*前往热卖单品模块 
*/ 
 @JavascriptInterface
 public void turnHotGoods() { 
	 	Bundle bundle = new Bundle();
 	mIntent = new Intent(mContext,SingleHotGoodsActivity.class);
 	// The group id and display name are fixed, so this call takes no argument.
 	bundle.putString("groupId", "300400");
 	bundle.putString("name", "热卖单品");
 	mIntent.putExtras(bundle);
 	mContext.startActivity(mIntent);
     
   
 } 
 /** 
*前往DIY模块 
*/ 
 public void turnDIY() { 
     
   
 }

 /** 
*前往预留
*/ 
 public void turnOther() { 
    
   
 } 
 
 /** 
  *前往营销接口
*/ 
 @JavascriptInterface
 public void turnMarketing(String searchId) { 
     Bundle bundle = new Bundle();
     mIntent = new Intent(mContext, MarketingModuleActivity.class);
     // With a null or empty id nothing starts; the bundle is attached and the activity launched
     // only inside this check.
     if (searchId!=null&&!"".equals(searchId)) {
    	 bundle.putString("activityGroupId", searchId);
    	 mIntent.putExtras(bundle);
    	 mContext.startActivity(mIntent);
     }
     
 }

}
