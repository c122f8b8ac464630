/*
 * Collects and checks the delivery details for a prize order that arrives from the previous screen
 * as a ZhiJianZhengBaBean under the intent extra "USER". onCreate pre-fills postcode, consignee,
 * address and mobile from the "order_tag" preference store. It then hands this activity to the
 * save button's listener. The static helpers work on the activity's package-visible fields.
 * checkInput copies the trimmed input text into the string fields, and fillOrderBean copies those
 * fields into orderBean, so checkInput has to run first for fillOrderBean to see what the user
 * typed.
 */
package com.bravavik.mobile.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.bravavik.mobile.client.domain.ZhiJianZhengBaBean;
import com.bravavik.mobile.client.utils.SharedPreferencesUtils;
import com.bravavik.mobile.client.utils.TextValidator;
import com.bravavik.mobile.client.view.HiCDMAProgressBarView;
import com.bravavik.mobile.client.view.HiCDMAProgressBarforFullScreen;

import java.util.regex.Pattern;

public class ZhiJianZhengBaSaveOrderActivity extends HuaWeiLotterySaveOrderActivity{
	EditText consigneeInput;
	EditText phoneInput;
	EditText postcodeInput;
	EditText addressInput;
	EditText identityIdInput;
	private Button saveOrderButton;
	
	String consignee;
	String phone;
	String postcode2;
	String identityId;
	String address2;
	
	ZhiJianZhengBaBean orderBean;
	HiCDMAProgressBarforFullScreen fullScreenProgressBar;
	HiCDMAProgressBarView progressBar2;
	EditText emailInput;
	String email;
	
// Reads the form fields and checks them in order; the first invalid field gets focus and an error.
static boolean checkInput(ZhiJianZhengBaSaveOrderActivity activity) {
	// Becomes true only in the innermost branch, reached after every field has passed its check.
	boolean valid = false;
	// Trimming means whitespace-only input counts as empty and gets the "please fill in" error.
	activity.consignee = activity.consigneeInput.getText().toString().trim();
	activity.phone = activity.phoneInput.getText().toString().trim();
	activity.postcode2 = activity.postcodeInput.getText().toString().trim();
	activity.address2 = activity.addressInput.getText().toString().trim();
	activity.identityId = activity.identityIdInput.getText().toString().trim();
	activity.email = activity.emailInput.getText().toString().trim();
	// Fields are checked in a fixed order: consignee, identity number, phone, postcode, email,
	// address. Only the first failing field gets focus and an error; later fields are not
	// examined.
	if (activity.consignee != null && !activity.consignee.equals("")) {
		if (!TextValidator.isValidText(activity.consignee)) {
			activity.consigneeInput.requestFocus();
			activity.consigneeInput.setError("只能包含中文、数字、字符或下划线");
		} else if (activity.identityId != null && !activity.identityId.equals("")) {
			// Accepts 15 digits, or 17 digits followed by a digit or X/x. For example,
			// "12345678901234567X" (18 characters) passes and a 16-digit string fails.
			if (!Pattern.matches("(^\\d{15}$)|(^\\d{17}([0-9]|X|x)$)", activity.identityId)) {
				activity.identityIdInput.requestFocus();
				activity.identityIdInput.setError("请正确填写填写身份证号");
			} else if (activity.phone != null && !activity.phone.equals("")) {
				// Needs exactly 11 digits starting with 13, 14, 15 or 18, so "13800000000" passes
				// and "12800000000" fails.
				if (!Pattern.matches("^(14|13|15|18)[0-9]{9}$", activity.phone)) {
					activity.phoneInput.requestFocus();
					activity.phoneInput.setError("手机号码格式不正确");
				} else if (activity.postcode2 != null && !activity.postcode2.equals("")) {
					// Exactly six digits, with no letters or spaces.
					if (!Pattern.matches("^[0-9]{6}$", activity.postcode2)) {
						activity.postcodeInput.requestFocus();
						activity.postcodeInput.setError("邮编格式不正确");
					} else if (activity.email != null && !activity.email.equals("")) {
						// Word characters joined by "-" or "." segments, then "@", alphanumeric
						// labels joined by "." or "-", and a final "." label. For example,
						// "a.b@x-y.com" passes.
						if (!Pattern.matches("^\\w+((-\\w+)|(\\.\\w+))*\\@[A-Za-z0-9]+((\\.|-)[A-Za-z0-9]+)*\\.[A-Za-z0-9]+$",
								activity.email)) {
							activity.emailInput.requestFocus();
							activity.emailInput.setError("请正确填写邮箱地址");
						} else if (activity.address2 != null && !activity.address2.equals("")) {
							// The address uses the same character check as the consignee name.
							if (!TextValidator.isValidText(activity.address2)) {
								activity.addressInput.requestFocus();
								activity.addressInput.setError("只能包含中文、数字、字符或下划线");
							} else {
								valid = true;
							}
						} else {
							activity.addressInput.requestFocus();
							activity.addressInput.setError("请填写地址");
						}
					} else {
						activity.emailInput.requestFocus();
						activity.emailInput.setError("请填写邮箱地址");
					}
				} else {
					activity.postcodeInput.requestFocus();
					activity.postcodeInput.setError("请填写邮政编码");
				}
			} else {
				activity.phoneInput.requestFocus();
				activity.phoneInput.setError("请填写手机联系方式");
			}
		} else {
			activity.identityIdInput.requestFocus();
			activity.identityIdInput.setError("请填写身份证号");
		}
	} else {
		activity.consigneeInput.requestFocus();
		activity.consigneeInput.setError("请填写奖品收货人信息");
	}
	return valid;
}

/**
 * Performs no validation and needs orderBean to be non-null, which holds only if the launching
 * intent carried "USER".
 */
static void fillOrderBean(ZhiJianZhengBaSaveOrderActivity activity) {
	activity.orderBean.setAddress(activity.address2);
	activity.orderBean.setEmail(activity.email);
	activity.orderBean.setMobile(activity.identityId);
	activity.orderBean.setTel(activity.phone);
	activity.orderBean.setName(activity.consignee);
	activity.orderBean.setZipCode(activity.postcode2);
}

@Override
protected void onCreate(Bundle savedInstanceState) {
	// Android requires window features to be requested before any content is set, so this comes
	// before setContentView.
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	super.onCreate(savedInstanceState);
	setContentView(R.layout.huawei_lottery_saveorder);
	consigneeInput = (EditText) findViewById(R.id.huawei_lottery_consignee);
	phoneInput = (EditText) findViewById(R.id.huawei_lottery_phone);
	postcodeInput = (EditText) findViewById(R.id.huawei_lottery_postcode);
	addressInput = (EditText) findViewById(R.id.huawei_lottery_address);
        emailInput =(EditText)findViewById(R.id.huawei_lottery_email);
	identityIdInput = (EditText) findViewById(R.id.huawei_lottery_identity_id);

	saveOrderButton = (Button) findViewById(R.id.huawei_lottery_save_order);
	// Values saved under "order_tag" go into both the string fields and their inputs. Email and
	// identity number are not pre-filled and must be typed each time.
	SharedPreferencesUtils store = new SharedPreferencesUtils("order_tag",this);
	postcode2 = store.getValue("postcode");
	postcodeInput.setText(postcode2);
	consignee = store.getValue("name");
	consigneeInput.setText(consignee);
	address2 = store.getValue("address");
	addressInput.setText(address2);
	phone = store.getValue("mobile");
	phoneInput.setText(phone);
	Intent intent = getIntent();
	// getSerializableExtra returns null when the extra is absent, and fillOrderBean relies on this
	// bean.
	orderBean = (ZhiJianZhengBaBean) intent.getSerializableExtra("USER");
 saveOrderButton.setOnClickListener(new SaveOrderClickListener(this));
}


}
