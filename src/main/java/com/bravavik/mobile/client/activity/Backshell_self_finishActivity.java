/*
 * Shows the card number and card password passed in the "cardNo" and "cardPassword" extras.
 * onActivityResult handles only request code 12 and shows the payment outcome in a dialog.
 */
package com.bravavik.mobile.client.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.bravavik.mobile.client.service.ClientController;

public class Backshell_self_finishActivity extends MenuActivity{
	
	private static final String TAG = "Backshell_self_finishActivity";
	private static final int REQUESTCODE = 12;
	private String cardNo;
	private String cardPassword;
	private TextView customNum;
	private TextView customPass;
	
	ClientController controller = ClientController.getController(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.backshell_self_finish);
		super.menuFun();
		init();
		setInfo();
	}
	private void init(){
		Intent backShellFinish = getIntent();
		cardNo = backShellFinish.getStringExtra("cardNo");
		cardPassword = backShellFinish.getStringExtra("cardPassword");
		customNum = (TextView) findViewById(R.id.backshell_self_num_value);
		customPass = (TextView) findViewById(R.id.backshell_self_pwd_value);
	}
	private void setInfo(){
		customNum.setText(cardNo);
		customPass.setText(cardPassword);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result codes map to messages: 0 means the order is being processed, 1 means the payment
		// state is unknown and must be fetched from the payment platform, and 2 means the user
		// pressed back and the order can still be paid. Any other code, for example 5, shows
		// "payment failed".
		if(requestCode==REQUESTCODE)
		{
			String msg="";
			switch(resultCode){
			case 0:
				msg="处理订单";
				break;
			case 1:
				msg="支付情况未知，支付应用需从支付应用平台获取交易和发货信息";
				break;
			case 2:
				msg="用户点击了返回键放弃支付，业务管理平台此笔订单仍可支付";
				break;
			default:
				msg="支付失败";
			}
			
			// The OK button has a null listener, so tapping it only closes the dialog.
			new AlertDialog.Builder(this)
			   .setTitle("提示")
			   .setMessage(msg)
			   .setPositiveButton("确定",null)
			   .show() ;

		}

	}
}
