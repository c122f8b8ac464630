/*
 * Edits the delivery address of an order, filling the form from a cached address list. Slot 0 of
 * that list holds the address being edited, and later slots appear as radio choices. Picking a
 * radio copies that address into the form and into slot 0. Confirming validates the form, builds
 * an address, puts it in slot 0 and closes the screen. "Add to common" validates the form, checks
 * slots 1 onward for a duplicate and asks ModifyAddressHelper to save the address; onSaveResult
 * then appends the result and redraws the radios. The helper owns the area arrays, which fillForm
 * seeds and buildAddressInfo reads back.
 */
package com.bravavik.mobile.client.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.bravavik.mobile.client.service.ClientController;
import com.bravavik.mobile.client.activity.helper.ModifyAddressHelper;
import com.bravavik.mobile.client.domain.UserAddressInfo;
import com.bravavik.mobile.client.domain.UserLoginResponseBody;
import com.bravavik.mobile.client.utils.TextUtils2;
import com.bravavik.mobile.client.utils.AppUtils;
import com.bravavik.mobile.client.utils.TextValidator;

import java.util.List;

public class ModifyOrderAddrActivity2 extends MenuActivity implements View.OnClickListener {
	private EditText receiverName = null, receiverMobile = null, zipCode = null, email = null;
	EditText detailAddress = null;
	TextView provinceText1 = null, provinceText2 = null, provinceText3 = null;
	private TextView addressSummary = null;
	private ImageButton provinceArrow1 = null, provinceArrow2 = null, provinceArrow3 = null, addToCommonButton = null;
	private TextView addToCommonText = null;
	private Button confirmButton = null;
	private RadioGroup addressGroup = null;
	private RadioButton addressRadio = null;
	/**
	 * Text a field held when it gained focus. One value is shared by all five input fields, and it
	 * is put back if the field is left blank.
	 */
	private String defaultText="";
	ScrollView scrollView = null;
	/**
	 * The most recently focused input field, set by each focus listener.
	 */
	View anchorView = null;

	/**
	 * Cached address list. Slot 0 is the address being edited, and slots 1 and later are shown as
	 * radio buttons whose ids equal their list index.
	 */
	List<UserAddressInfo> addressList = null;
	
	ModifyAddressHelper helper = null;

	/**
	 * Index of the checked radio, which is also an index into addressList. The value -1 means none
	 * is picked, so renderAddressList checks no radio.
	 */
	int selectedId = -1;
	
	private String addressId;
	/**
	 * Passes messages to an AddressHandlerCallback that is given this activity; onCreate hands the
	 * same handler to the helper.
	 */
	private Handler handler = new Handler(new AddressHandlerCallback(this));
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify_order_addr);
		scrollView = (ScrollView) findViewById(R.id.modifyorder_scroll);
		
		receiverName = (EditText) findViewById(R.id.order_receiver_name_content);
		// Each field clears itself on focus so the user types fresh text, and it restores the
		// remembered text if it loses focus while blank or whitespace-only.
		receiverName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				EditText view = (EditText) v;
				anchorView = view;
				if(hasFocus){
					defaultText = view.getText().toString();
					view.setText("");
				}else{
					String text = view.getText().toString();
					if(text.trim().equals("")){
						view.setText(defaultText);
					}
				}
			}
		});
		
		receiverMobile = (EditText) findViewById(R.id.order_receiver_mobile_content);
		receiverMobile.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				EditText view = (EditText) v;
				anchorView = view;
				if(hasFocus){
					defaultText = view.getText().toString();
					view.setText("");
					scrollView.scrollBy(0, 0);
				}else{
					String text = view.getText().toString();
					if(text.trim().equals("")){
						view.setText(defaultText);
					}
				}
			}
		});
		
		provinceText1 = (TextView) findViewById(R.id.province1);
		provinceText2 = (TextView) findViewById(R.id.province2);
		provinceText3 = (TextView) findViewById(R.id.province3);
		provinceArrow1 = (ImageButton) findViewById(R.id.province1_right);
		provinceArrow2 = (ImageButton) findViewById(R.id.province2_right);
		provinceArrow3 = (ImageButton) findViewById(R.id.province3_right);
		addressSummary = (TextView) findViewById(R.id.customer_addr_content);
		
		detailAddress = (EditText) findViewById(R.id.customer_addr_content_add);
		detailAddress.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				EditText view = (EditText) v;
				anchorView = view;
				if(hasFocus){
					defaultText = view.getText().toString();
					view.setText("");
					scrollView.scrollBy(0, 0);
				}else{
					String text = view.getText().toString();
					if(text.trim().equals("")){
						view.setText(defaultText);
					}
				}
			}
		});

		
		zipCode = (EditText) findViewById(R.id.customer_code_content);
		zipCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				EditText view = (EditText) v;
				anchorView = view;
				if(hasFocus){
					defaultText = view.getText().toString();
					view.setText("");
					scrollView.scrollBy(0, 0);
				}else{
					String text = view.getText().toString();
					if(text.trim().equals("")){
						view.setText(defaultText);
					}
				}
			}
		});
		
		email = (EditText) findViewById(R.id.customer_email_content);
		email.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				EditText view = (EditText) v;
				anchorView = view;
				if(hasFocus){
					defaultText = view.getText().toString();
					view.setText("");
					scrollView.scrollBy(0, 0);
				}else{
					String text = view.getText().toString();
					if(text.trim().equals("")){
						view.setText(defaultText);
					}
				}
			}
		});		
		
		confirmButton = (Button) findViewById(R.id.comfirm_addr);
		addressGroup = (RadioGroup) findViewById(R.id.modify_radiogroup);
		addToCommonButton = (ImageButton) findViewById(R.id.add_to_common);
		addToCommonText = (TextView) findViewById(R.id.add_to_common_text);

		// Radio ids are list indices (see renderAddressList), so checkedId selects the address
		// directly.
		addressGroup
		.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group,
					int checkedId) { // 选中事件的改变
				selectedId = checkedId;
				UserAddressInfo info = addressList.get(selectedId);
				fillForm(info);
			}
		});

		provinceArrow1.setOnClickListener(this);
		provinceText1.setOnClickListener(this);

		provinceArrow2.setOnClickListener(this);
		provinceText2.setOnClickListener(this);

		provinceArrow3.setOnClickListener(this);
		provinceText3.setOnClickListener(this);

		confirmButton.setOnClickListener(this);

		addToCommonButton.setOnClickListener(this);
		ClientController.getController();
		UserLoginResponseBody currentUser = (UserLoginResponseBody) ClientController.getController().getContext()
				.getOverallcache("currentUser");
		String userId = currentUser.getUserId();
		// Hides both add-to-common controls for this one user id.
		if ("8067".equals(userId)) {
			addToCommonText.setVisibility(View.GONE);
			addToCommonButton.setVisibility(View.GONE);
		}
		
		// The helper gets the three area text views and the summary view so that it can write area
		// choices into them.
		helper = new ModifyAddressHelper(this, handler,provinceText1,provinceText2,provinceText3,addressSummary);
		
		// Records a screen view for analytics and tags it with the app's encoded channel code.
		final EasyTracker easyTracker = EasyTracker.getInstance();
        easyTracker.setContext(this);
        easyTracker.getTracker().trackView("/order/commonAddress");
        easyTracker.getTracker().setCampaign(AppUtils.getEncodedChannelCode(this));
        
	}
	
	@SuppressWarnings("deprecation")
	@Override
    protected void onDestroy() {
        super.onDestroy();
    }
	
	@Override
	public final void menuFun() {
		super.menuFun();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Without the cached data this screen needs, the helper shows a data-lost warning instead
		// of filling the form.
		if(helper.validateRequireData()){
			addressList = (List<UserAddressInfo>) helper.getCache("addressList");
			renderAddressList(addressList);
			// The form starts on slot 0, and fillForm then writes that same entry back into slot
			// 0.
			fillForm(addressList.get(0));
			// Replaces the listener set in onCreate with one that does the same lookup but records
			// selectedId only after the form is filled.
			addressGroup
			.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				public void onCheckedChanged(RadioGroup group,
						int checkedId) { // 选中事件的改变
					int index = checkedId ;
					UserAddressInfo info = addressList.get(index);
					fillForm(info);
					selectedId = (checkedId);
				}
			});
		}else{
			helper.dataLostWarn(true);
		}
	}

	// Result of saving an address: 1 means saved, 4 means the save failed.
	void onSaveResult(int result, Object data) {
		helper.dismissProgress();
		if (result == 1) {
			helper.toastShort("保存成功");
			UserAddressInfo info = (UserAddressInfo) data;
			// The saved address text is rebuilt from the form's three area names and its detail
			// text before the address is listed.
			info.setAddress(TextUtils2.buildKey(
					provinceText1.getText().toString(),
					provinceText2.getText().toString(),
					provinceText3.getText().toString(),
					detailAddress.getText().toString()));
			// Appended at the end, so existing radio ids, which are list indices, keep pointing at
			// the same addresses.
			addressList.add(addressList.size(), info);
			renderAddressList(addressList);
		} else if (result == 4) {
			helper.toastShort("保存失败");
		}
	}

	/**
	 * Seeds the helper's area arrays with single rows keyed -1, derives city and province codes
	 * from the department code, then copies contact fields and address parts into the views,
	 * writes the entry into slot 0 and recomputes freight.
	 */
	private void fillForm(UserAddressInfo info){
		
		String departmentName =info.getDepartmentCode();
		helper.mFillOrderHelper.mCountryAry = new String[1][2];
		// Column 1 holds the code and column 0 the key -1. The country row gets the full
		// department code, which buildAddressInfo reads back.
		helper.mFillOrderHelper.mCountryAry[helper.mFillOrderHelper.mCountryAry.length-1][1] = departmentName;
		helper.mFillOrderHelper.mCountryAry[helper.mFillOrderHelper.mCountryAry.length-1][0] = "-1";
		
		// A 9-character code is padded to 12 characters so the fixed trims below work. For
		// example, 123456789 becomes 123456789000, giving city 123456789 and province 123456.
		if(departmentName.length()==9){
			departmentName=departmentName+"000";
		}
		helper.mFillOrderHelper.mCityAry = new String[1][2];
		helper.mFillOrderHelper.mCityAry[helper.mFillOrderHelper.mCityAry.length-1][1] = departmentName.substring(0, departmentName.length()-3);
		helper.mFillOrderHelper.mCityAry[helper.mFillOrderHelper.mCityAry.length-1][0] = "-1";

		helper.mFillOrderHelper.mProvinceAry = new String[1][2];
		helper.mFillOrderHelper.mProvinceAry[helper.mFillOrderHelper.mProvinceAry.length-1][1] = departmentName.substring(0, departmentName.length()-6);
		helper.mFillOrderHelper.mProvinceAry[helper.mFillOrderHelper.mProvinceAry.length-1][0] = "-1";
		
		receiverName.setText(info.getConsignee());
		receiverMobile.setText(info.getMobile());
		zipCode.setText(info.getZipcode());
		email.setText(info.getEmail());
		// splitFields must yield at least four parts: three area names followed by the detail
		// address.
		String[] addressData = TextUtils2.splitFields(info.getAddress());

		provinceText1.setText(addressData[0]);
		provinceText2.setText(addressData[1]);
		provinceText3.setText(addressData[2]);
		// The summary joins the three area names with no separator.
		addressSummary.setText(addressData[0] + addressData[1] + addressData[2]);
		detailAddress.setText(addressData[3]);
		
		replaceFirstAddress(info);
		helper.computeFreight();
	}
	
	private void renderAddressList(List<UserAddressInfo> addressList) {
		addressGroup.removeAllViews();// 删除所有的RadioButton

		// Starts at 1 because slot 0 is the address being edited, not a saved choice.
		for (int i = 1; i < addressList.size(); i++) {// 动态的添加多个RadioButton
			final UserAddressInfo info = addressList.get(i);
			addressRadio = new RadioButton(this);
			addressRadio.setTextColor(getResources().getColor(R.color.black));
			addressRadio.setButtonDrawable(R.drawable.common_used_addr_radio);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			addressRadio.setLayoutParams(params);
			addressRadio.setLines(1);
			// The label is the consignee followed by the first two parsed address parts.
			String[] parts = TextUtils2.parseSegments(info.getAddress());
			addressRadio.setText(info.getConsignee() + parts[0] + parts[1]);

			// The id equals the list index, which is how the checked-change listeners map a radio
			// back to its address.
			addressRadio.setId(i);
			// Re-checks the previously picked radio after a redraw.
			if (this.selectedId == i) {
				addressRadio.setChecked(true);
			}
			addressGroup.addView(addressRadio);
		}
	}
	
	/**
	 * Overwrites slot 0 with the given address. The list must not be empty, because remove(0)
	 * throws on an empty list.
	 */
	private void replaceFirstAddress(UserAddressInfo info){
		addressList.remove(0);
		addressList.add(0, info);
	}
	
	/**
	 * Checks fields from top to bottom and stops at the first failure, focusing or flagging that
	 * field; this order decides which error the user sees.
	 */
	private boolean validateForm(){
        TextValidator validator = new TextValidator();
		if(!validator.requireInput(receiverName,"请输入收货人的姓名")){
			return false;
		}
		if(!TextValidator.isAllowedText(receiverName.getText().toString())){
			receiverName.requestFocus();
			receiverName.setError("只能包含中文、数字、字符或下划线");
			return false;
		}
		if(TextValidator.isAllDigits(receiverName.getText().toString())){
			receiverName.requestFocus();
			receiverName.setError("收货人不能全为数字");
			return false;
		}
		// The mobile number must be 11 digits starting with 13, 14, 15 or 18, so 13812345678
		// passes and 12812345678 fails.
		if(!validator.requireMatch(receiverMobile,"请输入收货人的联系电话","^(14|13|15|18)\\d{9}$")){
			return false;
		}
		// The area choice lives in the helper rather than in a text field, so a missing choice is
		// reported with a toast.
		if(!helper.mFillOrderHelper.isAreaSelected()){
			helper.toastShort("请选择地址");
			return false;
		}
		if(!validator.requireInput(detailAddress,"请输入收货人的具体地址")){
			return false;
		}
		if(!TextValidator.isAllowedText(detailAddress.getText().toString())){
			detailAddress.requestFocus();
			detailAddress.setError("只能包含中文、数字、字符或下划线");
			return false;
		}
		if(!validator.requireInput(zipCode,"请输入收货人的邮编")){
			return false;
		}
		if(!validator.requireInput(email,"请输入收货人的电子邮箱")){
			return false;
		}
		return true;
	}
	
	/**
	 * Builds a new address from the form. Its department code comes from the last row of the
	 * helper's country array, which fillForm seeds.
	 */
	private UserAddressInfo buildAddressInfo(){
		final UserAddressInfo info = new UserAddressInfo();
		info.setConsignee(receiverName.getText().toString());
		info.setEmail(email.getText().toString());
		info.setMemberId(helper.getCache("memberId").toString());
		// Only the text after the last comma of the detail field is kept, so "A,B,Room 5" keeps
		// "Room 5". With no comma, lastIndexOf gives -1 and the whole text is kept.
		String departmentName=detailAddress.getText()
				.toString();
		
		info.setDepartmentCode(helper.mFillOrderHelper.mCountryAry[helper.mFillOrderHelper.mCountryAry.length-1][1]);
		info.setAddress(TextUtils2.buildKey(
				provinceText1.getText().toString(),
				provinceText2.getText().toString(),
				provinceText3.getText().toString(),
				departmentName.substring(departmentName.lastIndexOf(',') + 1)));
		info.setAddressId(addressId);
		info.setZipcode(zipCode.getText().toString());
		// The single mobile field fills both the telephone and mobile properties.
		info.setTel(receiverMobile.getText().toString());
		info.setMobile(receiverMobile.getText().toString());
		return info;
	}
	
	@Override
	public void onClick(View view) {
		// Set to 1 when the new address duplicates a saved one, which blocks the save.
		int n = 0;
		switch (view.getId()) {
		case R.id.province1:
		case R.id.province1_right:
			// Each area row, whether its text or its arrow is clicked, opens the picker for its
			// level: 0, 1 or 2.
			helper.selectArea(0);
			break;

		case R.id.province2:
		case R.id.province2_right:
			helper.selectArea(1);

			break;
		case R.id.province3:
		case R.id.province3_right:
			helper.selectArea(2);

			break;
		case R.id.add_to_common:
			if (!validateForm()) {
				return;
			}
			final UserAddressInfo info = buildAddressInfo();
			if(null != addressList){
				// Duplicates are found with UserAddressInfo.equals over slots 1 onward only, so an
				// address equal to slot 0 can still be saved.
				for (int i = 1; i < addressList.size(); i++) {
					UserAddressInfo dinfo = addressList.get(i);
					if(info.equals(dinfo)){
						n = 1;
						helper.toastShort("地址已经存在，无法添加");
						break;
					}
				}
			}
			if(n==0){
				// The request gets a freshly built instance, not the one compared above.
				helper.requestSaveAddress(buildAddressInfo());
			}
			break;
		case R.id.comfirm_addr:
			if (!validateForm()) {
				return;
			}
			UserAddressInfo info_n = buildAddressInfo();
			// If the form equals a saved address, that saved instance is reused so its other
			// properties carry over.
			for (int i = 1; i < addressList.size(); i++) {
				UserAddressInfo dinfo = addressList.get(i);
				if(dinfo.equals(info_n)){
					info_n = dinfo;
					break;
				}
			}
			// Unlike buildAddressInfo, this uses the full detail text, not just the part after the
			// last comma.
			info_n.setAddress(TextUtils2.buildKey(
					provinceText1.getText().toString(),
					provinceText2.getText().toString(),
					provinceText3.getText().toString(),
					detailAddress.getText().toString()));
			// Slot 0 of addressList receives the confirmed address before the screen closes.
			replaceFirstAddress(info_n);
			finish();
			break;
		default:
			break;
		}

	}
	
	@SuppressWarnings("deprecation")
	@Override
    protected void onStart() {
        super.onStart();
        // Reports the start to the analytics tracker, paired with activityStop in onStop.
        final EasyTracker easyTracker = EasyTracker.getInstance();
        easyTracker.activityStart(this); 
    }

	@SuppressWarnings("deprecation")
    @Override
    protected void onStop() {
        super.onStop();
        final EasyTracker easyTracker = EasyTracker.getInstance();
        easyTracker.activityStop(this);
    }

}
