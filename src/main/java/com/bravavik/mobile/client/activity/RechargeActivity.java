/*
 * Builds the recharge screen and lets the user pick a recharge business type from a list loaded
 * through PerpaidService. onCreate sets the layout, caches its buttons, text views and number
 * fields, makes the activity the click listener for the four image buttons, then walks the device
 * contacts. onClick only handles the type button: it loads the types on a new thread and shows a
 * single-choice dialog back on the UI thread. The field s is shared between that dialog's listener
 * and the next dialog's preselected row.
 */
package com.bravavik.mobile.client.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bravavik.mobile.client.domain.PerpaidType;
import com.bravavik.mobile.client.http.Parameter;
import com.bravavik.mobile.client.net.service.PerpaidService;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值缴费 界面
 */
public class RechargeActivity extends MenuActivity implements View.OnClickListener {

	private ImageButton rechargeTypeBut; // 业务充值
	private ImageButton rechargeValueBut; // 充值金额
	private ImageButton rechargeGeshuBut; // 信息个数
	private ImageButton rechargePaymentBut; // 付款方式
	private TextView rechargeType; // 选择业务充值类型
	private TextView rechargeValue; // 充值金额
	private TextView rechargeGeshu; // 信息个数
	private TextView rechargePayment; // 付款方式
	private EditText rechargeNumber; // 充值号码
	private EditText rechargeRenumber; // 重复输入号码
	/**
	 * Index of the last type tapped in the type dialog; it starts at 0, so the first dialog opens
	 * with the first row checked.
	 */
	private int s = 0;

	/**
	 * Service that getRechargeType asks for the type list; one instance is kept for the activity's
	 * lifetime.
	 */
	private PerpaidService pType = new PerpaidService();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature has to be requested before setContentView adds content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.recharge);

		// init must run before setListener, because setListener uses the buttons that init looks
		// up.
		init();

		setListener();

		getContactInfo();

	}

	/**
	 * 获取组件 ID
	 */
	private void init() {
		rechargeTypeBut = (ImageButton) findViewById(R.id.recharge_type_but); // 业务充值
		rechargeValueBut = (ImageButton) findViewById(R.id.recharge_value_but); // 充值金额
		rechargeGeshuBut = (ImageButton) findViewById(R.id.recharge_geshu_but); // 信息个数
		rechargePaymentBut = (ImageButton) findViewById(R.id.recharge_payment_but); // 付款方式

		rechargeType = (TextView) findViewById(R.id.recharge_type); // 业务充值
		rechargeValue = (TextView) findViewById(R.id.recharge_value); // 充值金额
		rechargeGeshu = (TextView) findViewById(R.id.recharge_geshu); // 信息个数
		rechargePayment = (TextView) findViewById(R.id.recharge_payment); // 付款方式

		rechargeNumber = (EditText) findViewById(R.id.recharge_number); // 充值号码
		rechargeRenumber = (EditText) findViewById(R.id.recharge_renumber); // 重复输入号码

	}

	/**
	 * All four buttons share this activity as listener, so onClick tells them apart by view id.
	 */
	private void setListener() {
		rechargeTypeBut.setOnClickListener(this);
		rechargeValueBut.setOnClickListener(this);
		rechargeGeshuBut.setOnClickListener(this);
		rechargePaymentBut.setOnClickListener(this);
	}

	// 获取页面通讯录电话方法
	private void getContactInfo() {

		// Queries every contact row with no projection, selection or sort order.
		Cursor cursors = getContentResolver().query(
				ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
		while (cursors.moveToNext()) {
			// get the contact's information
			String id = cursors.getString(cursors.getColumnIndex("_id"));
			cursors.getString(cursors.getColumnIndexOrThrow("display_name"));
			String hasPhone = cursors.getString(cursors
					.getColumnIndex("has_phone_number"));
			// Only the string "1" counts as having a number: "1" becomes true, and "0" or any
			// other value becomes false.
			Boolean isHasPhone = Boolean.parseBoolean(hasPhone
					.equalsIgnoreCase("1") ? "true" : "false");
			if (isHasPhone) {
				// the contact has a number, so query its phones
				Cursor phones = getContentResolver().query(
						ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
						null,
						ContactsContract.CommonDataKinds.Phone.CONTACT_ID
								+ " = " + id, null, null);
				// Steps through each phone row for this contact; the inner cursor is closed before
				// the next contact is read.
				while (phones.moveToNext()) {
					phones.getString(phones
							.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
				}
				phones.close();
			}
		}
		cursors.close();
	}

	@Override
	public void onClick(View v) {

		/**
		 * 记录选中项
		 */
		class ChoicButton implements DialogInterface.OnClickListener {
			private int which = 0;

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Keeps the index locally and also copies it into the activity's s.
				this.which = which;
				s = which;
			}
		}

		switch (v.getId()) {
		case R.id.recharge_type_but:// 业务充值
			// The types are read off the main thread, and the dialog is shown back on it.
			new Thread(new Runnable() {
				@Override
				public void run() {
					final List<PerpaidType> types = getRechargeType();
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							DialogAdp dialogAdp = new DialogAdp(RechargeActivity.this, 0, types);
							AlertDialog.Builder builderType = new AlertDialog.Builder(RechargeActivity.this);
							// ChoicButton records the tap in s, so the next dialog opens on it.
							builderType.setTitle("选择业务充值类型").setSingleChoiceItems(dialogAdp,
									RechargeActivity.this.s, new ChoicButton());
							builderType.create().show();
						}
					});
				}
			}).start();
			break;

		default:
			break;
		}
	}

	/**
	 * 读取业务充值类型数据
	 * 
	 * @return 充值类型列表，无数据时为 null
	 */
	private List<PerpaidType> getRechargeType() {
		List<Parameter> parameter = new ArrayList<Parameter>();
		parameter.add(new Parameter("appkey", "YOUR_APP_KEY"));
		parameter.add(new Parameter("v", "1.0"));
		parameter.add(new Parameter("format", "json"));
		parameter.add(new Parameter("sig", "YOUR_SIG"));
		List<PerpaidType> type = pType.getPerpaidTypes(parameter);

		// An empty list from the service is turned into null, so callers get null rather than an
		// empty list.
		if (type.size() == 0) {
			type = null;

		}

		return type;
	}
}
