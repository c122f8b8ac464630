/*
 * Collects a prize winner's delivery details (consignee, mobile number, postcode and address) and
 * prefills them from the "order_tag" preferences store. onCreate binds the four inputs and loads
 * the stored values. It also reads the awards id from the launching intent and the member id from
 * the cached current user, then attaches a click listener that holds this activity. validateInput
 * trims the inputs into shared string fields and checks them in a fixed order. buildSaveRequest
 * copies those same fields into a new request, so it belongs after a successful validateInput.
 */
package com.bravavik.mobile.client.activity;

import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.bravavik.mobile.client.domain.SaveHuaWeiLotteryRequest;
import com.bravavik.mobile.client.domain.UserLoginResponseBody;
import com.bravavik.mobile.client.net.service.ActivityService;
import com.bravavik.mobile.client.service.ClientController;
import com.bravavik.mobile.client.utils.SharedPreferencesUtils;
import com.bravavik.mobile.client.utils.TextValidator;
import com.bravavik.mobile.client.view.HiCDMAProgressBarforFullScreen;

import java.util.regex.Pattern;

public class HuaWeiLotterySaveOrderActivity extends MenuActivity{
	
		private  Button saveButton;
		EditText consigneeEdit, phoneEdit,postcodeEdit, addressEdit;
		String consigneeName,mobileNumber,postcode,address,awardsId,memberId;
		HiCDMAProgressBarforFullScreen progressBar;
	    ActivityService orderService;  
	    SaveHuaWeiLotteryRequest saveRequest;
	    
	 //=================  校验收货信息, 出错时在对应输入框显示提示
	 final boolean validateInput() {
		boolean valid = false;
		consigneeName = consigneeEdit.getText().toString().trim();
		mobileNumber = phoneEdit.getText().toString().trim();
		postcode = postcodeEdit.getText().toString().trim();
		address = addressEdit.getText().toString().trim();
		if (consigneeName != null && !consigneeName.equals("")) {
			if (!TextValidator.isValidText(consigneeName)) {
				consigneeEdit.requestFocus();
				consigneeEdit.setError("\u53ea\u80fd\u5305\u542b\u4e2d\u6587\u3001\u6570\u5b57\u3001\u5b57\u7b26\u6216\u4e0b\u5212\u7ebf");
			} else if (mobileNumber != null && !mobileNumber.equals("")) {
				if (!Pattern.matches("", mobileNumber)) {
					phoneEdit.requestFocus();
					phoneEdit.setError("\u624b\u673a\u53f7\u7801\u683c\u5f0f\u4e0d\u6b63\u786e");
				} else if (postcode != null && !postcode.equals("")) {
					// The postcode must be exactly six digits: "100080" passes, while "10008" or
					// "10008a" fails.
					if (!Pattern.matches("^[0-9]{6}$", postcode)) {
						postcodeEdit.requestFocus();
						postcodeEdit.setError("\u90ae\u7f16\u683c\u5f0f\u4e0d\u6b63\u786e");
					} else if (address != null && !address.equals("")) {
						if (!TextValidator.isValidText(address)) {
							addressEdit.requestFocus();
							addressEdit.setError("\u53ea\u80fd\u5305\u542b\u4e2d\u6587\u3001\u6570\u5b57\u3001\u5b57\u7b26\u6216\u4e0b\u5212\u7ebf");
						} else {
							valid = true;
						}
					} else {
						addressEdit.requestFocus();
						addressEdit.setError("");
					}
				} else {
					postcodeEdit.requestFocus();
					postcodeEdit.setError("");
				}
			} else {
				phoneEdit.requestFocus();
				phoneEdit.setError("\u8bf7\u586b\u5199\u624b\u673a\u8054\u7cfb\u65b9\u5f0f");
			}
		} else {
			consigneeEdit.requestFocus();
			consigneeEdit.setError("");
		}
		return valid;
	 }
	 
	 //=================  用输入的收货信息组装保存请求
	 final void buildSaveRequest() {
		saveRequest = new SaveHuaWeiLotteryRequest();
		saveRequest.setAddress(address);
		saveRequest.setAwardsId(awardsId);
		saveRequest.setMemberId(memberId);
		saveRequest.setMobile(mobileNumber);
		saveRequest.setName(consigneeName);
		saveRequest.setZipCode(postcode);
	 }
	    
	 @Override
	 protected void onCreate(Bundle savedInstanceState) {
			// Window features must be requested before setContentView, so this call comes first.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			super.onCreate(savedInstanceState);
			setContentView(R.layout.huawei_lottery_saveorder);
		
		//======================================基本资源
		 consigneeEdit=(EditText)findViewById(R.id.huawei_lottery_consignee);
		 phoneEdit=(EditText)findViewById(R.id.huawei_lottery_phone);
		 postcodeEdit=(EditText)findViewById(R.id.huawei_lottery_postcode);
		 addressEdit=(EditText)findViewById(R.id.huawei_lottery_address);
		 
		 saveButton=(Button)findViewById(R.id.huawei_lottery_save_order);	
		
		//========================================= 读取订单类信息            
			SharedPreferencesUtils orderStore1 = new SharedPreferencesUtils("order_tag",HuaWeiLotterySaveOrderActivity.this);
			postcode=orderStore1.getValue("postcode");
			postcodeEdit.setText(postcode);
			consigneeName=orderStore1.getValue("name");
			consigneeEdit.setText(consigneeName);
			address=orderStore1.getValue("address");
			addressEdit.setText(address);
			mobileNumber = orderStore1.getValue("mobile");
			phoneEdit.setText(mobileNumber);
			
		 //=================  准备请求
			orderService = new ActivityService();
			awardsId=getIntent().getStringExtra("awardsId");
			
			ClientController.getController();
			// This screen expects a logged-in user cached under "currentUser", because the cached
			// object is used directly to read the member id.
			UserLoginResponseBody user = (UserLoginResponseBody) ClientController.getController().getContext().getOverallcache("currentUser");
			memberId = user.getUserId();
			
		saveButton.setOnClickListener(new HuaweiSaveOrderClickListener(this));
	 }
	 
}
