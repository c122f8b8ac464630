package com.bravavik.mobile.client.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bravavik.mobile.client.activity.SingleHotGoodsActivity;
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
       contorller = ClientController.getController((Activity)c);
 }

 /** 
*前往团购模块 
*/ 
 public void turnGroupBuy(String searchId) { 
     mIntent = new Intent();
     if (searchId!=null&&!"".equals(searchId)) {
		mIntent.putExtra("bulkBuyId", searchId);
		mIntent.putExtra("tuanFlag", "1");
	}else{
		mIntent.putExtra("tuanFlag", "1");
		
	}
     mContext.startActivity(mIntent);
     
     
    
 } 
 
 /** 
*前往拍卖模块 
*/ 
 public void turnAuctionBuy(String searchId) { 
     mIntent = new Intent();
     if (searchId!=null&&!"".equals(searchId)) {
	mIntent.putExtra("auctionId", searchId);
     }
     mContext.startActivity(mIntent);
     
    
 } 
  /** 
*前往超级秒杀模块 
*/ 
 public void turnSuperKill(String searchId) {
     mIntent = new Intent();
     if (searchId!=null&&!"".equals(searchId)) {
	mIntent.putExtra("spikeId", searchId);
    }
     mContext.startActivity(mIntent);
     
    
 } 
 /** 
*前往商品区模块 
*/ 
 public void turnGoodsDetail(String searchId) {
	 mIntent = new Intent();
     mIntent.putExtra("goodsId", searchId);
 	mContext.startActivity(mIntent);
     
     
    
 } 
 /** 
*前往合约计划模块 
*/ 
 public void turnSimcard(String searchId) { mIntent = new Intent();
 Bundle mBundle = new Bundle();
 mBundle.putString("Categorykey", "合约计划");
 mBundle.putString("categoryId", "10008");
 
 	Map<String, Object> searchforhomecache = contorller.getContext().getSearchforhomecache();
 	searchforhomecache.put("Categorykey", "合约计划");
 	if (searchId != null && !"".equals(searchId)) {
		mIntent.putExtra("goodsId", searchId);
	} else {
		mIntent.putExtra("data", mBundle);
	}
 
     mContext.startActivity(mIntent);
     
   
 }
 
 /** 
*前往热卖单品模块 
*/ 
 public void turnHotGoods() { 
	 	Bundle bundle = new Bundle();
 	mIntent = new Intent(mContext,SingleHotGoodsActivity.class);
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
 public void turnMarketing(String searchId) { 
     Bundle bundle = new Bundle();
     if (searchId!=null&&!"".equals(searchId)) {
    	 bundle.putString("activityGroupId", searchId);
    	 mIntent.putExtras(bundle);
    	 mContext.startActivity(mIntent);
     }
     
 }

}
