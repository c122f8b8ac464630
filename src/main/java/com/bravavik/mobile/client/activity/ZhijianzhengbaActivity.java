/*
 * Gives two ways to claim a reward: typing an 8-character exchange code, or tapping one of sixteen
 * goods buttons (eight phone/coupon pairs). Each goods button picks a good id from buttonCodes by
 * position, so that list must hold sixteen entries in button order before any goods button is
 * tapped. Both paths first disable the goods buttons, then look up "currentUser" in the
 * ClientController cache and show a login dialog when isUserInvalid reports no usable user. A
 * valid code starts ExchangeCodeTask. A goods tap builds a ZhiJianZhengBaBean and opens
 * ZhiJianZhengBaSaveOrderActivity with it as the "USER" extra.
 */
package com.bravavik.mobile.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bravavik.mobile.client.domain.UserLoginResponseBody;
import com.bravavik.mobile.client.domain.ZhiJianZhengBaBean;
import com.bravavik.mobile.client.service.ClientController;
import com.bravavik.mobile.client.utils.DialogUtil;
import com.bravavik.mobile.client.view.HiCDMAProgressBarView;

import java.util.ArrayList;

public class ZhijianzhengbaActivity extends MenuActivity implements View.OnClickListener{
	/**
	 * Set by onClick just before goToSaveOrder, which copies it into the new bean.
	 */
	protected String goodId;
	private EditText codeInput;
	private TextView exchangeButton;
	TextView phoneBtn1;
	TextView couponBtn1;
	TextView phoneBtn2;
	TextView couponBtn2;
	TextView phoneBtn3;
	TextView couponBtn3;
	TextView phoneBtn4;
	TextView couponBtn4;
	TextView phoneBtn5;
	TextView couponBtn5;
	TextView phoneBtn6;
	TextView couponBtn6;
	TextView phoneBtn7;
	TextView couponBtn7;
	TextView phoneBtn8;
	TextView couponBtn8;
	HiCDMAProgressBarView progressBar;
	private String userId;
	 /**
	  * Written by the exchange handler. goToSaveOrder also copies it into the bean, so a goods
	  * order carries the last code entered, or null if none was entered.
	  */
	 String exchangeCode;
	private ZhiJianZhengBaBean orderBean;
	/**
	 * Index 2k-2 belongs to phone button k and 2k-1 to coupon button k. For example, couponBtn3
	 * reads index 5.
	 */
	ArrayList<String> buttonCodes = new ArrayList<String>();
	
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.zhijianzhengba);
	codeInput = (EditText)findViewById(R.id.edittext_zhijianzhengba);
	exchangeButton = (TextView)findViewById(R.id.duihuan_zhijianzhengba);
	phoneBtn1 = (TextView)findViewById(R.id.phone_btn_1);
	couponBtn1 = (TextView)findViewById(R.id.coupon_btn_1);
	phoneBtn2 = (TextView)findViewById(R.id.phone_btn_2);
	couponBtn2 = (TextView)findViewById(R.id.coupon_btn_2);
	phoneBtn3 = (TextView)findViewById(R.id.phone_btn_3);
	couponBtn3 = (TextView)findViewById(R.id.coupon_btn_3);
	phoneBtn4 = (TextView)findViewById(R.id.phone_btn_4);
	couponBtn4 = (TextView)findViewById(R.id.coupon_btn_4);
	phoneBtn5 = (TextView)findViewById(R.id.phone_btn_5);
	couponBtn5 = (TextView)findViewById(R.id.coupon_btn_5);
	phoneBtn6 = (TextView)findViewById(R.id.phone_btn_6);
	couponBtn6 = (TextView)findViewById(R.id.coupon_btn_6);
	phoneBtn7 = (TextView)findViewById(R.id.phone_btn_7);
	couponBtn7 = (TextView)findViewById(R.id.coupon_btn_7);
	phoneBtn8 = (TextView)findViewById(R.id.phone_btn_8);
	couponBtn8 = (TextView)findViewById(R.id.coupon_btn_8);
	exchangeButton.setOnClickListener(this);
	phoneBtn1.setOnClickListener(this);
	couponBtn1.setOnClickListener(this);
	phoneBtn2.setOnClickListener(this);
	couponBtn2.setOnClickListener(this);
	phoneBtn3.setOnClickListener(this);
	couponBtn3.setOnClickListener(this);
	phoneBtn4.setOnClickListener(this);
	couponBtn4.setOnClickListener(this);
	phoneBtn5.setOnClickListener(this);
	couponBtn5.setOnClickListener(this);
	phoneBtn6.setOnClickListener(this);
	couponBtn6.setOnClickListener(this);
	phoneBtn7.setOnClickListener(this);
	couponBtn7.setOnClickListener(this);
	phoneBtn8.setOnClickListener(this);
	couponBtn8.setOnClickListener(this);
	// Starts loading in the background with this activity passed to the task.
	new LoadExchangeButtonsTask(this).execute();
}
private void goToSaveOrder(){
	disableButtons();
    ClientController.getController();
	 
	// Fetched before the validity check but dereferenced only in the else branch, so a missing
	// user is never dereferenced here.
	UserLoginResponseBody user=(UserLoginResponseBody) ClientController.getController().getContext().getOverallcache("currentUser");
	// A missing cached user, or one whose id is "8067", is treated as not logged in.
	if(isUserInvalid()){
		DialogUtil.createDialog8(this, new LoginRequiredDialog(this), null).show();
	}else{
		
	Log.d("HI", "电话号码----"+user.getUserMobile());

	userId = user.getUserId();

   	// A fresh bean is built on every tap, so no values from an earlier order carry over.
   	orderBean = new ZhiJianZhengBaBean();
	orderBean.setGoodId(goodId);
    orderBean.setLoveAnimeId(exchangeCode);
	orderBean.setMemberId(user.getUserId());
	orderBean.setName(user.getUserName());
	Intent intent = new Intent(this,ZhiJianZhengBaSaveOrderActivity.class);
	intent.putExtra("USER", orderBean);
	startActivity(intent);

}
	
}
/**
 * Covers only the sixteen goods buttons; the exchange button and code field are not touched.
 */
private void disableButtons() {
	phoneBtn1.setEnabled(false);
	couponBtn1.setEnabled(false);
	phoneBtn2.setEnabled(false);
	couponBtn2.setEnabled(false);
	phoneBtn3.setEnabled(false);
	couponBtn3.setEnabled(false);
	phoneBtn4.setEnabled(false);
	couponBtn4.setEnabled(false);
	phoneBtn5.setEnabled(false);
	couponBtn5.setEnabled(false);
	phoneBtn6.setEnabled(false);
	couponBtn6.setEnabled(false);
	phoneBtn7.setEnabled(false);
	couponBtn7.setEnabled(false);
	phoneBtn8.setEnabled(false);
	couponBtn8.setEnabled(false);

}
     private boolean isUserInvalid() {

    	    ClientController.getController();
    	    UserLoginResponseBody user=(UserLoginResponseBody) ClientController.getController().getContext().getOverallcache("currentUser");
			// Putting the literal first keeps a null user id from throwing.
			return user==null||"8067".equals(user.getUserId());
		}
	
@Override
public void onClick(View v) {
	switch(v.getId()) {
		case R.id.duihuan_zhijianzhengba:{
			disableButtons();
		    // Removes only plain spaces, so "1234 5678" becomes "12345678" and passes the length
		    // check of 8.
		    exchangeCode = codeInput.getText().toString().replace(" ", "");
		    Log.d("HI",exchangeCode);
		    if(exchangeCode.length() ==8){
		    	ClientController.getController();
	    	    UserLoginResponseBody user=(UserLoginResponseBody) ClientController.getController().getContext().getOverallcache("currentUser");
	    	    if(isUserInvalid()){
	  		      DialogUtil.createDialog8(this, new LoginRequiredDialog(this), null).show();
	  	            } else{
	  	        	Log.d("HI", "电话号码----"+user.getUserMobile());
		        	new ExchangeCodeTask(this).execute();
	  	            }
		    }else{
	    	    Toast.makeText(this, "请正确输入兑换码", Toast.LENGTH_LONG).show();
	    	}
		    // Ends the handler so control never falls into the goods cases below.
		    return;
		   
	    }
	
		// The first phone button takes the first entry; each later button follows the index rule
		// described at the buttonCodes field.
		case R.id.phone_btn_1:{
			goodId = buttonCodes.get(0);
			goToSaveOrder();
			break;
		}
		
		case R.id.coupon_btn_1:{
			goodId = buttonCodes.get(1);
			goToSaveOrder();
			break;
		}
		
		case R.id.phone_btn_2:{
			goodId = buttonCodes.get(2);
			goToSaveOrder();
			break;
		}
		
		case R.id.coupon_btn_2:{
			goodId = buttonCodes.get(3);
			goToSaveOrder();
			break;
		}
		
		case R.id.phone_btn_3:{
			goodId = buttonCodes.get(4);
			goToSaveOrder();
			break;
		}
		
		case R.id.coupon_btn_3:{
			goodId = buttonCodes.get(5);
			goToSaveOrder();
			break;
		}
		
		case R.id.phone_btn_4:{
			goodId = buttonCodes.get(6);
			goToSaveOrder();
			break;
		}
		
		case R.id.coupon_btn_4:{
			goodId = buttonCodes.get(7);
			goToSaveOrder();
			break;
		}
		
		case R.id.phone_btn_5:{
			goodId = buttonCodes.get(8);
			goToSaveOrder();
			break;
		}
		
		case R.id.coupon_btn_5:{
			goodId = buttonCodes.get(9);
			goToSaveOrder();
			break;
		}
		
		case R.id.phone_btn_6:{
			goodId = buttonCodes.get(10);
			goToSaveOrder();
			break;
		}
		
		case R.id.coupon_btn_6:{
			goodId = buttonCodes.get(11);
			goToSaveOrder();
			break;
			}
		case R.id.phone_btn_7:{
			goodId = buttonCodes.get(12);
			goToSaveOrder();
			break;
		}

		case R.id.coupon_btn_7:{
			goodId = buttonCodes.get(13);
			goToSaveOrder();
			break;
			}
		case R.id.phone_btn_8:{
			goodId = buttonCodes.get(14);
			goToSaveOrder();
			break;
		}
		
		// The last coupon button reads index 15, the highest one used, so a shorter list throws
		// IndexOutOfBoundsException here.
		case R.id.coupon_btn_8:{
			goodId = buttonCodes.get(15);
			goToSaveOrder();
			break;
		}
	}
}

}
