/*
 * Collects shipping, payment, invoice and, for SIM-card orders, subscriber details for an order
 * whose data already sits in a FillOrderHelper cache. It checks those details, stores them back
 * into that cache and then moves on to CompleteOrderOneActivity2. onCreate binds the widgets and
 * builds the helper with this activity's Handler. onResume checks the cached order data, fills the
 * pick-up date and time choices, resets freight to zero, and sets up the view for the order type
 * and the first payment type. refreshPayType either zeroes freight for self pick-up or asks the
 * helper to compute freight, refreshPriceDisplay redraws the price lines from the cache, and the
 * submit click runs one ordered chain of checks before leaving.
 */
package com.bravavik.mobile.client.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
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
import com.bravavik.mobile.client.activity.helper.FillOrderHelper;
import com.bravavik.mobile.client.domain.TradingOrder_Orderline;
import com.bravavik.mobile.client.domain.TradingOrder_SimcardOrderline;
import com.bravavik.mobile.client.domain.TuanSimcard;
import com.bravavik.mobile.client.domain.UserAddressInfo;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click and focus listener, while the choice dialogs and the invoice-title radio
 * group use separate listener classes that receive this activity.
 */
public class FillOrderActivity2 extends MenuActivity implements
		View.OnClickListener, View.OnFocusChangeListener {
	public static String flagOn = "1";
	public static String flagOff = "0";
	private TextView giveAssetText;
	private TextView telNumberText;
	private TextView packageModeText;
	private TextView priceText;
	private TextView freightText;
	private TextView preferentialFreightText;
	private TextView selfPickupDate;
	private TextView discountAmountText;
	private TextView totalPriceText;
	TextView selfPickupTimeText;
	private TextView addressText;
	private TextView deliveryTypeText;
	private TextView deliveryTypeLabel;
	private TextView freightLabel;
	private TextView payTypeHintText;
	private TextView sendTimeText;
	private TextView deliveryCompanyText;
	private TextView invoiceContentText;
	private TextView invoiceLookText;
	private TextView prodNameText;
	private ImageButton province1Button;
	private ImageButton province2Button;
	private ImageButton province3Button;
	public TextView province1Text;
	public TextView province2Text;
	public TextView province3Text;
	private EditText consigneeNameEdit;
	private EditText detailAddressEdit;
	private EditText phoneEdit;
	private EditText zipCodeEdit;
	private EditText emailEdit;
	private EditText remitterNameEdit;
	EditText companyNameEdit;
	private EditText orderMarkEdit;
	private EditText phoneBillEdit;
	private RadioButton companyRadio;
	RadioButton personRadio;
	private RadioButton prodDetailRadio;
	private RadioButton communicateRadio;

	private RadioGroup optionGroup;
	private RadioGroup invoiceContentGroup;
	private Button submitButton;
	private TextView payTypeText;
	private ImageButton selfPickupTimeButton;
	private ImageButton selfPickupDateButton;
	private ImageButton payTypeButton;
	TextView selfPickupDateName, companyNameText;
	String[] payTypeNames, payTypeCodes;
	private ScrollView fillOrderScroll;
	AlertDialog.Builder dialogBuilder;
	private com.bravavik.mobile.client.net.request.OrderDraft orderDraft;
	private List<TradingOrder_Orderline> orderLines;
	private List<TradingOrder_SimcardOrderline> simcardOrderLines;

	private LinearLayout preferentialFreightLayout;
	private LinearLayout freightLayout;
	private LinearLayout payOnlineLayout;
	private LinearLayout payBankLayout;
	private LinearLayout simcardInfoLayout;
	private LinearLayout payDoorLayout;
	private LinearLayout sendTypeLayout;
	private LinearLayout goodsNameLayout;
	private LinearLayout internetInfoLayout;
	private LinearLayout phoneBillLayout;

	private EditText hostNameEdit;
	private EditText idNumberEdit;
	private EditText hostPhoneEdit;
	private EditText hostAddressEdit;

	/**
	 * Holds three pick-up dates filled by fillDateOptions, each as "yyyy-MM-dd" plus a bracketed
	 * weekday; onResume strips the last four characters of the first entry before caching it as
	 * pickingDate.
	 */
	String[] dateOptions = new String[3];
	/**
	 * Time-slot choices for the pick-up dialog; onResume points timeOptions at either the
	 * morning-and-afternoon list or the afternoon-only list.
	 */
	String[] timeSlotsAll = { "上午", "下午" };
	String[] afternoonSlots = { "下午" };
	String[] timeOptions;
	String payType;
	private String currentOrderType = null;

	private String actualFreightValue = "0";
	private String preferentialFreightValue = "0";
	private String discountValue = "0";
	private String totalPriceValue = "0";
	private String priceValueTemp = "0";
	private String orderTypeTemp = "0";
	FillOrderHelper orderHelper;
	DecimalFormat priceFormat = new DecimalFormat("0.00");
	private float screenWidth, screenHeight;
	private int dayOffset = -6;
	private String orderFlag = "1";
	private boolean isSubmitting = false;
	private boolean isFreightLoaded = false;
	private boolean isFirstResume = true;
	private boolean isFirstFocus = true;
	/**
	 * Filled in onCreate from the controller's overall cache under "tuanFlag" and "tuanSimcard".
	 */
	private String tuanFlagValue = null;
	private TuanSimcard tuanSimcard = null;

	/**
	 * Turns a screen height into a scroll distance in pixels, scaled against a 480-pixel
	 * reference: index 0 gives 65 × height/480 and any other index gives 320 × height/480,
	 * truncated to int. For a height of 800 the ratio is about 1.667, giving 108 for index 0 and
	 * 533 otherwise; at 480 the distances are exactly 65 and 320.
	 */
	private static int scaleForScreen(float baseHeight, int fieldIndex) {
		float ratio = baseHeight / 480.0f;
		if (fieldIndex == 0)
			return (int) (65 * ratio);
		else
			return (int) (320 * ratio);
	}

	/**
	 * Fills all three dateOptions slots with working days, starting offset days after today.
	 * Saturdays and Sundays are stepped over without using a slot. For example, called on a
	 * Thursday with offset 2 the start day is Saturday, so the entries become Monday, Tuesday and
	 * Wednesday.
	 */
	private void fillDateOptions(int offset) {
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
		Calendar cal = Calendar.getInstance();
		int dow = cal.get(Calendar.DAY_OF_WEEK);
		cal.add(Calendar.DAY_OF_MONTH, offset);
		// Collects the next three working days, skipping weekends.
		for (int i = 0; i < 3;) {
			dow = cal.get(Calendar.DAY_OF_WEEK);
			if (dow == Calendar.SATURDAY || dow == Calendar.SUNDAY) {
				cal.add(Calendar.DAY_OF_MONTH, 1);
				continue;
			}
			StringBuffer sb = new StringBuffer();
			sb.append(fmt.format(cal.getTime()));
			// Only Monday to Friday can reach this switch, so the default branch adds no label.
			switch (dow) {
			case Calendar.MONDAY:
				sb.append(" (周一)");
				break;
			case Calendar.TUESDAY:
				sb.append(" (周二)");
				break;
			case Calendar.WEDNESDAY:
				sb.append(" (周三)");
				break;
			case Calendar.THURSDAY:
				sb.append(" (周四)");
				break;
			case Calendar.FRIDAY:
				sb.append(" (周五)");
				break;
			default:
				break;
			}
			// The counter advances only after a slot is written; the calendar then moves to the
			// next day for the following slot.
			dateOptions[i++] = sb.toString();
			cal.add(Calendar.DAY_OF_MONTH, 1);
		}
	}

	private Dialog dialog = null;
	public int selectedIndex = -1;
	View pendingView = null;
	private int retryCount = 0;
	private int requestCount = 0;
	private com.bravavik.mobile.client.service.ClientController clientService = com.bravavik.mobile.client.service.ClientController
			.getController();
	private int orderRetry = 0;

	/**
	 * Opens a single-choice list of payTypeNames with the entry equal to the current pay-type
	 * label preselected, or the first entry if none matches. The pick itself is handled by
	 * PayTypeChoiceListener, which receives this activity.
	 */
	private void showPayTypeDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("选择支付方式");
		int itemIndex = 0;
		// payTypeNames must be set before this runs; onResume loads it from the helper cache under
		// "payTypes".
		for (int i = 0; i < payTypeNames.length; i++) {
			if (payTypeNames[i].equals(payTypeText.getText())) {
				itemIndex = i;
				break;
			}
		}
		builder.setSingleChoiceItems(payTypeNames, itemIndex,
				new PayTypeChoiceListener(this, (byte) 0));

		dialog = builder.create();
		dialog.show();
	}

	/**
	 * Reveals the SIM-card sections and fills the gift amount, phone number and package fields
	 * from the helper cache. The keys "givenMoney", "phoneNumber" and "packageBrand" must each be
	 * present, since toString is called on every value.
	 */
	private void showSimcardInfo() {
		internetInfoLayout.setVisibility(View.VISIBLE);
		simcardInfoLayout.setVisibility(View.VISIBLE);
		giveAssetText.setText(orderHelper.getCache("givenMoney").toString());
		telNumberText.setText(orderHelper.getCache("phoneNumber").toString());
		packageModeText.setText(orderHelper.getCache("packageBrand").toString());
	}

	/**
	 * Scrolls the form down by a height-scaled step: any fieldType below 5 uses the short step
	 * from scaleForScreen index 0, and anything else uses the long step. onFocusChange passes 0
	 * when focus moves to the next address or subscriber field and 100 when it reaches the order
	 * remark.
	 */
	private void scrollToField(int fieldType) {
		if (fieldType < 5)
			fillOrderScroll.scrollBy(0,
					scaleForScreen(screenHeight, 0));
		else
			fillOrderScroll.scrollBy(0,
					scaleForScreen(screenHeight, 1));
	}

	/**
	 * Redraws the discount, freight and amount-due lines from the helper cache. "totalPrice",
	 * "discountAmount" and "actualFreight" must hold numeric strings, since they are cast to
	 * String and parsed as floats.
	 */
	final void refreshPriceDisplay() {
		// 设置优惠运费
		preferentialFreightText
				.setText(orderHelper.getCache("preferentialFreight")
						.toString());
		// 设置优惠金额
		discountAmountText.setText((String) orderHelper
				.getCache("discountAmount"));

		// 设置商品运费

		freightText.setText(orderHelper.getCache("actualFreight")
				.toString());

		// 设置应付总额

		float valueTemp1 = Float.parseFloat((String) orderHelper
				.getCache("totalPrice"));
		float valueTemp2 = Float
				.parseFloat((String) orderHelper
						.getCache("discountAmount"));
		float valueTemp3 = Float
				.parseFloat((String) orderHelper
						.getCache("actualFreight"));
		// Amount due is total minus discount, and freight is added only when the discount pulls a
		// total of at least 199 below 199. Total 250, discount 60 and freight 10 give 190, which
		// gets freight added for 200.00. Total 150 with no discount stays 150.00, and total 300
		// with discount 50 gives 250.00, both without freight.
		float totalTemp1 = valueTemp1 - valueTemp2;
		if (valueTemp1 >= 199 && totalTemp1 < 199)
			totalTemp1 += valueTemp3;

		// Two decimals are always shown, so 200 appears as 200.00.
		totalPriceText
				.setText((new DecimalFormat("0.00")).format(totalTemp1));
	}

	/**
	 * Shows the cached pay-type name and switches the visible sections to match. Self pick-up
	 * hides the delivery options, shows the first pick-up date, zeroes both freight values and
	 * resets the total to the bare price before redrawing. The other four recognised types show
	 * the delivery section and leave freight to orderHelper.computeFreight. If no branch matches,
	 * only the label changes.
	 */
	final void refreshPayType() {
		payTypeText.setText(orderHelper.getCache("payType")
				.toString());

		// The self pick-up and bank-transfer tests read the payType field, while the later tests
		// read the cached "payType" value.
		if ("上门自提".equals(payType)) {
			payDoorLayout.setVisibility(View.VISIBLE);
			sendTypeLayout.setVisibility(View.GONE);
			payBankLayout.setVisibility(View.GONE);
			payOnlineLayout.setVisibility(View.GONE);
			// onResume fills dateOptions before it first calls this method, so index 0 holds the
			// earliest pick-up date.
			selfPickupDateName.setText(dateOptions[0]);
			orderHelper.putCache(
					"preferentialFreight", "0.00");
			orderHelper.putCache(
					"actualFreight", "0.00");
			// With no freight the total is reset to the cached price, so refreshPriceDisplay then
			// shows price minus discount.
			orderHelper.putCache(
					"totalPrice",
					orderHelper.getCache("price")
							.toString());
			refreshPriceDisplay();
		} else if ("银行汇款".equals(payType)) {
			payDoorLayout.setVisibility(View.GONE);
			sendTypeLayout.setVisibility(View.VISIBLE);
			// Bank transfer also reveals the remitter section, whose name field the submit check
			// requires for this type.
			payBankLayout.setVisibility(View.VISIBLE);
			payOnlineLayout.setVisibility(View.GONE);
			orderHelper.computeFreight();
		} else if ("网上支付".equals(orderHelper.getCache("payType")
				.toString())) {
			payDoorLayout.setVisibility(View.GONE);
			sendTypeLayout.setVisibility(View.VISIBLE);
			payBankLayout.setVisibility(View.GONE);
			// Online payment shows its own section; 翼支付 and 货到付款 below show only the delivery
			// section.
			payOnlineLayout.setVisibility(View.VISIBLE);
			orderHelper.computeFreight();
		} else if ("翼支付".equals(orderHelper.getCache("payType")
				.toString())) {
			payDoorLayout.setVisibility(View.GONE);
			sendTypeLayout.setVisibility(View.VISIBLE);
			payBankLayout.setVisibility(View.GONE);
			payOnlineLayout.setVisibility(View.GONE);
			orderHelper.computeFreight();
		} else if ("货到付款".equals(orderHelper.getCache("payType")
				.toString())) {
			payDoorLayout.setVisibility(View.GONE);
			sendTypeLayout.setVisibility(View.VISIBLE);
			payBankLayout.setVisibility(View.GONE);
			payOnlineLayout.setVisibility(View.GONE);
			orderHelper.computeFreight();
		}
	}

	/**
	 * Delegates to MenuActivity; being final, it cannot be overridden further.
	 */
	@Override
	public final void menuFun() {
		super.menuFun();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case RESULT_OK:
			data.getExtras().getString("name");
			break;
		default:
			break;
		}
	}

	/**
	 * Each selector has a text view and an arrow button that share one case. Both ids are passed
	 * to orderHelper.lockWidget before the matching chooser opens.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.province1:
		case R.id.province1_right:
			orderHelper.lockWidget(R.id.province1_right);
			orderHelper.lockWidget(R.id.province1);
			// selectArea receives the index of the tapped selector: 0 for province1, 1 for
			// province2 and 2 for province3.
			orderHelper.selectArea(0);
			break;
		case R.id.province2:
		case R.id.province2_right:
			orderHelper.lockWidget(R.id.province2_right);
			orderHelper.lockWidget(R.id.province2);
			orderHelper.selectArea(1);
			break;
		case R.id.province3:
		case R.id.province3_right:
			orderHelper.lockWidget(R.id.province3_right);
			orderHelper.lockWidget(R.id.province3);
			orderHelper.selectArea(2);
			break;
		case R.id.zhifu_type_content:
		case R.id.zhifu_type_content_right:
			orderHelper.lockWidget(R.id.zhifu_type_content_right);
			orderHelper.lockWidget(R.id.zhifu_type_content);
			showPayTypeDialog();
			break;
		case R.id.shangmenziti_datename_right:
		case R.id.shangmenziti_datename:
			orderHelper.lockWidget(R.id.shangmenziti_datename);
			orderHelper.lockWidget(R.id.shangmenziti_datename_right);
			dialogBuilder = new AlertDialog.Builder(this);
			// Offers the three working-day dates from fillDateOptions with the first one
			// preselected; PickupDateChoiceListener handles the pick.
			dialogBuilder.setTitle("选择提货日期").setSingleChoiceItems(dateOptions, 0,
					new PickupDateChoiceListener(this)).show();
			break;
		// Only the arrow button is wired to this case, and timeOptions is whichever list onResume
		// chose.
		case R.id.shangmenziti_dateap_right:
			orderHelper.lockWidget(R.id.shangmenziti_dateap);
			orderHelper.lockWidget(R.id.shangmenziti_dateap_right);
			dialogBuilder = new AlertDialog.Builder(this);
			dialogBuilder.setTitle("选择提货时区").setSingleChoiceItems(timeOptions, 0,
					new PickupTimeChoiceListener(this)).show();
			break;
		// Runs the form checks in a fixed order and stops at the first failure, leaving isValid
		// false; each validator call gets the message for its field. Accepted values are written
		// into the helper cache, which is how they reach CompleteOrderOneActivity2, since the
		// Intent carries no extras.
		case R.id.submit_order_fill:
			com.bravavik.mobile.client.utils.TextValidator validator = new com.bravavik.mobile.client.utils.TextValidator();
			boolean isValid = true;
			// The consignee name must be non-empty, pass isValidText and not be all digits,
			// checked in that order.
			if (!validator.checkRequired(consigneeNameEdit, "请填写收货人姓名")) {
				isValid = false;
			} else if (!com.bravavik.mobile.client.utils.TextValidator.isValidText(consigneeNameEdit
					.getText().toString())) {
				consigneeNameEdit.requestFocus();
				consigneeNameEdit.setError("只能包含中文、数字、字符或下划线");
				isValid = false;
			} else if (com.bravavik.mobile.client.utils.TextValidator.isAllDigits(consigneeNameEdit
					.getText().toString())) {
				consigneeNameEdit.requestFocus();
				consigneeNameEdit.setError("收货人不能全为数字");
				isValid = false;
			} else if (!validator.checkPattern(phoneEdit, "请填写收货人联系电话",
					"^(14|13|15|18)\\d{9}$")) {
				isValid = false;
			} else if (!orderHelper.isAreaSelected()) {
				orderHelper.toastShort("请选择地址");
				isValid = false;
			} else if (!validator.checkRequired(detailAddressEdit, "请填写收货人详细地址")) {
				isValid = false;
			} else if (!com.bravavik.mobile.client.utils.TextValidator.isValidText(detailAddressEdit
					.getText().toString())) {
				detailAddressEdit.requestFocus();
				detailAddressEdit.setError("只能包含中文、数字、字符或下划线");
				isValid = false;
			} else if (!validator.checkPattern(zipCodeEdit, "请填写收货人邮编", "^[1-9]\\d{5}$")) {
				isValid = false;
			} else if (!validator.checkPattern(emailEdit, "请填写收货人电子邮箱",
					"^\\w+((-\\w+)|(\\.\\w+))*\\@[0-9a-zA-Z]+((-|\\.)[0-9a-zA-Z]+)*\\.[0-9a-zA-Z]+$")) {
				isValid = false;
			} else {
				// 填写收货地址信息
				List<UserAddressInfo> addresses = new ArrayList<UserAddressInfo>();
				UserAddressInfo info = new UserAddressInfo();
				info.setConsignee(consigneeNameEdit.getText().toString());
				// The stored address joins the three area labels and the detail text through
				// TextUtils2.buildKey.
				info.setAddress(com.bravavik.mobile.client.utils.TextUtils2.buildKey(province1Text
						.getText().toString(), province2Text.getText()
						.toString(), province3Text.getText().toString(),
						detailAddressEdit.getText().toString()));
				info.setZipcode(zipCodeEdit.getText().toString());
				// The department code is the second column of the last row of the helper's
				// mCountryAry, so that array must be non-empty once an area is selected.
				info.setDepartmentCode(orderHelper.mCountryAry[orderHelper.mCountryAry.length - 1][1]);
				info.setEmail(emailEdit.getText().toString());
				info.setMobile(phoneEdit.getText().toString());
				info.setMemberId(orderHelper.getCache("memberId")
						.toString());
				addresses.add(info);
				orderHelper.putCache("addressList",
						addresses);
				// 填写话费分期信息
				if ("true"
						.equals((String) orderHelper
								.getCache("isElectronicPrepaidCard"))
						&& !validator.checkPattern(phoneBillEdit, "请填写电信话费预充值号码",
								"^(14|13|15|18)\\d{9}$")) {
					isValid = false;
				} else {
					orderHelper.putCache("hbNumber",
							phoneBillEdit.getText().toString().trim());
					// 填写机主信息
					if ("simcard"
							.equals(orderHelper.getCache(
									"orderType").toString())
							|| "simcardtuan".equals(orderHelper
									.getCache("orderType").toString())) {
						if (!validator.checkRequired(hostNameEdit, "请填写机主姓名")) {
							isValid = false;
						} else if (!validator.checkPattern(idNumberEdit, "请填写机主身份证号",
								"^\\d{15}|(\\d{17}(\\d|X|x))$")) {
							isValid = false;
						} else if (!validator.checkPattern(hostPhoneEdit, "请填写机主手机号",
								"^(14|13|15|18)\\d{9}$")) {
							isValid = false;
						} else if (!validator.checkRequired(hostAddressEdit, "请填写机主证件地址")) {
							isValid = false;
						} else {
							orderHelper.putCache("hostName",
									hostNameEdit.getText().toString());
							orderHelper.putCache("idNo",
									idNumberEdit.getText().toString());
							orderHelper.putCache("hostPhonenumber",
									hostPhoneEdit.getText().toString());
							orderHelper.putCache("hostAddress",
									hostAddressEdit.getText().toString());
						}
					}
					// Each later block is guarded by isValid, so a failed subscriber check skips
					// the remitter, pick-up and invoice steps.
					if (isValid) {
						// 填写汇款人名称
						if ("银行汇款".equals(orderHelper.getCache("payType")
								.toString())) {
							if (!validator.checkRequired(remitterNameEdit, "请填写汇款人姓名")) {
								isValid = false;
							} else if (!com.bravavik.mobile.client.utils.TextValidator
									.isValidText(remitterNameEdit.getText().toString())) {
								remitterNameEdit.requestFocus();
								remitterNameEdit.setError("只能包含中文、数字、字符或下划线");
								isValid = false;
							} else {
								orderHelper.putCache("remitterName",
										remitterNameEdit.getText().toString());
							}
						}
					}
					if (isValid) {
						// 设置提货日期
						if ("上门自提".equals(orderHelper.getCache("payType")
								.toString()))
							orderHelper.putCache("doorBuy",
									selfPickupDateName.getText().toString());
						// 填写单位名称，并检查运费是否加载成功
						if (companyNameEdit.getVisibility() == View.VISIBLE
								&& !validator.checkRequired(companyNameEdit, "请填写公司名称")) {
							isValid = false;
						} else if (!orderHelper.computeFreightSuccess) {
							orderHelper.toastShort("运费加载失败，请重新选择地址");
							isValid = false;
						} else {
							// If neither invoice-content radio is checked, no "invoiceContent"
							// value is written.
							if (prodDetailRadio.isChecked())
								orderHelper.putCache("invoiceContent",
										"商品明细");
							else if (communicateRadio.isChecked())
								orderHelper.putCache("invoiceContent",
										"通信器材");
							// 选择发票抬头
							if (personRadio.isChecked())
								orderHelper.putCache("invoiceHead",
										"个人");
							else {
								orderHelper.putCache("invoiceHead",
										"公司");
								orderHelper.putCache("invoiceCompanyName",
										companyNameEdit.getText().toString());
							}
							orderHelper.putCache("remark",
									orderMarkEdit.getText().toString());
						}
					}
				}
			}

			// On success the next screen starts and this one finishes, so going back does not
			// return to this form.
			if (isValid) {
				startActivity(new Intent(this, CompleteOrderOneActivity2.class));
				finish();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Reads the screen size and group-buy data from the controller's shared cache, binds every
	 * widget and listener, and creates the FillOrderHelper. The cached order data itself is
	 * checked later, in onResume.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fill_order2);
		com.bravavik.mobile.client.service.ClientController.getController();
		Map widthData = com.bravavik.mobile.client.service.ClientController.getController().getContext().getOverallcache();
		com.bravavik.mobile.client.service.ClientController.getController();
		String tempString1 = widthData.get("screenwidth") == null ? null : widthData.get("screenwidth").toString();
		com.bravavik.mobile.client.service.ClientController.getController();
		Map heightData = com.bravavik.mobile.client.service.ClientController.getController().getContext().getOverallcache();
		com.bravavik.mobile.client.service.ClientController.getController();
		String tempString2 = heightData.get("screenHeight") == null ? null : heightData.get("screenHeight").toString();
		com.bravavik.mobile.client.service.ClientController.getController();
		tuanFlagValue = (String) com.bravavik.mobile.client.service.ClientController.getController().getContext().getOverallcache()
				.get("tuanFlag");
		com.bravavik.mobile.client.service.ClientController.getController();
		tuanSimcard = (TuanSimcard) com.bravavik.mobile.client.service.ClientController.getController().getContext()
				.getOverallcache().get("tuanSimcard");
		// Missing screen sizes fall back to 320 by 480, which makes scaleForScreen return its
		// unscaled 65 and 320.
		if (tempString1 == null)
			tempString1 = "320.0";
		if (tempString2 == null)
			tempString2 = "480.0";
		// Float.valueOf throws NumberFormatException if the cached text is not numeric.
		screenWidth = Float.valueOf(tempString1);
		screenHeight = Float.valueOf(tempString2);

		// Gets the layout controls.
		simcardInfoLayout = (LinearLayout) findViewById(R.id.simcardinfo);
		giveAssetText = (TextView) findViewById(R.id.give_asset);
		telNumberText = (TextView) findViewById(R.id.tel_number);
		packageModeText = (TextView) findViewById(R.id.packagemode);
		internetInfoLayout = (LinearLayout) findViewById(R.id.internetinfo);
		hostNameEdit = (EditText) findViewById(R.id.host_name);
		idNumberEdit = (EditText) findViewById(R.id.id_number);
		hostPhoneEdit = (EditText) findViewById(R.id.host_phonenumber);
		hostAddressEdit = (EditText) findViewById(R.id.host_address);
		goodsNameLayout = (LinearLayout) findViewById(R.id.goods_name);
		submitButton = (Button) findViewById(R.id.submit_order_fill);
		consigneeNameEdit = (EditText) findViewById(R.id.to_company_editText);
		emailEdit = (EditText) findViewById(R.id.email_editText);
		province1Button = (ImageButton) findViewById(R.id.province1_right);
		province2Button = (ImageButton) findViewById(R.id.province2_right);
		province3Button = (ImageButton) findViewById(R.id.province3_right);
		province1Text = (TextView) findViewById(R.id.province1);
		province2Text = (TextView) findViewById(R.id.province2);
		province3Text = (TextView) findViewById(R.id.province3);
		sendTimeText = (TextView) findViewById(R.id.send_type_time);
		deliveryCompanyText = (TextView) findViewById(R.id.to_company_text_fillsonghuo);
		invoiceContentText = (TextView) findViewById(R.id.invoice_content);
		invoiceContentGroup = (RadioGroup) findViewById(R.id.invoice_content_group);
		invoiceLookText = (TextView) findViewById(R.id.invoice_look);
		addressText = (TextView) findViewById(R.id.to_addr_editText);
		detailAddressEdit = (EditText) findViewById(R.id.to_addr_editText_add);
		zipCodeEdit = (EditText) findViewById(R.id.to_you_bian_editText);
		phoneEdit = (EditText) findViewById(R.id.to_telephone_editText);
		companyRadio = (RadioButton) findViewById(R.id.company_radio);
		payTypeHintText = (TextView) findViewById(R.id.zhifu_type_tishi);
		remitterNameEdit = (EditText) findViewById(R.id.huikuanrenmingcheng);
		selfPickupDate = (TextView) findViewById(R.id.shangmenziti_date);
		selfPickupDateName = (TextView) findViewById(R.id.shangmenziti_datename);
		selfPickupDateButton = (ImageButton) findViewById(R.id.shangmenziti_datename_right);
		payTypeText = (TextView) findViewById(R.id.zhifu_type_content);
		payTypeButton = (ImageButton) findViewById(R.id.zhifu_type_content_right);
		deliveryTypeText = (TextView) findViewById(R.id.peisong_type_content);
		deliveryTypeLabel = (TextView) findViewById(R.id.pei_song_type);
		personRadio = (RadioButton) findViewById(R.id.person_radio);
		prodDetailRadio = (RadioButton) findViewById(R.id.prod_detail_radio);
		communicateRadio = (RadioButton) findViewById(R.id.communicate_radio);
		companyNameEdit = (EditText) findViewById(R.id.to_company_name_editText);
		orderMarkEdit = (EditText) findViewById(R.id.to_order_mark_editText);
		prodNameText = (TextView) findViewById(R.id.prod_name_textView);
		priceText = (TextView) findViewById(R.id.price_textView);
		freightText = (TextView) findViewById(R.id.yun_fei_textView);
		preferentialFreightText = (TextView) findViewById(R.id.yun_fei_textView_youhui);
		totalPriceText = (TextView) findViewById(R.id.ying_fu_zonge_value_text);
		companyNameText = (TextView) findViewById(R.id.company_name);
		optionGroup = (RadioGroup) findViewById(R.id.radio_group);
		freightLabel = (TextView) findViewById(R.id.yun_fei);
		fillOrderScroll = (ScrollView) findViewById(R.id.fillorder_scrolllayout);
		preferentialFreightLayout = (LinearLayout) findViewById(R.id.fillorder_youhuiyunfei_layout);
		freightLayout = (LinearLayout) findViewById(R.id.fillorder_yunfei_layout);
		payOnlineLayout = (LinearLayout) findViewById(R.id.pay_type_online);
		payBankLayout = (LinearLayout) findViewById(R.id.pay_type_banktransfer);
		payDoorLayout = (LinearLayout) findViewById(R.id.pay_type_todoor);
		sendTypeLayout = (LinearLayout) findViewById(R.id.send_type_layout);
		phoneBillLayout = (LinearLayout) findViewById(R.id.huafei_fenqi_layout);
		phoneBillEdit = (EditText) findViewById(R.id.huafei_fenqi_et);
		discountAmountText = (TextView) findViewById(R.id.jin_e_textView_youhui);
		// Initializes the objects.
		orderLines = new ArrayList<TradingOrder_Orderline>();
		simcardOrderLines = new ArrayList<TradingOrder_SimcardOrderline>();
		orderDraft = new com.bravavik.mobile.client.net.request.OrderDraft();

		// Binds the click listeners.
		submitButton.setOnClickListener(this);
		province1Button.setOnClickListener(this);
		province2Button.setOnClickListener(this);
		province3Button.setOnClickListener(this);
		province1Text.setOnClickListener(this);
		province2Text.setOnClickListener(this);
		province3Text.setOnClickListener(this);
		payTypeButton.setOnClickListener(this);
		payTypeText.setOnClickListener(this);
		selfPickupDateName.setOnClickListener(this);
		selfPickupDateButton.setOnClickListener(this);
		selfPickupTimeText = (TextView) findViewById(R.id.shangmenziti_dateap);
		selfPickupTimeButton = (ImageButton) findViewById(R.id.shangmenziti_dateap_right);
		selfPickupTimeButton.setOnClickListener(this);

		// Sets the focus change listeners for some edit text view.
		consigneeNameEdit.setOnFocusChangeListener(this);
		phoneEdit.setOnFocusChangeListener(this);
		detailAddressEdit.setOnFocusChangeListener(this);
		zipCodeEdit.setOnFocusChangeListener(this);
		emailEdit.setOnFocusChangeListener(this);
		// Subscriber fields get focus listeners only if the SIM-card section is already visible
		// when this runs; showSimcardInfo makes it visible later, in onResume.
		if (simcardInfoLayout != null
				&& simcardInfoLayout.getVisibility() == View.VISIBLE) {
			hostNameEdit.setOnFocusChangeListener(this);
			idNumberEdit.setOnFocusChangeListener(this);
			hostPhoneEdit.setOnFocusChangeListener(this);
			hostAddressEdit.setOnFocusChangeListener(this);
		}

		optionGroup
				.setOnCheckedChangeListener(new InvoiceTitleCheckedListener(this));
		// The handler field is initialised at construction, before onCreate runs, so the helper
		// receives a live Handler.
		orderHelper = new FillOrderHelper(
				this, handler, province1Text, province2Text, province3Text,
				addressText);
		if ("2".equals(tuanFlagValue)) {
			"2".equals(String.valueOf(dayOffset));
		}

		// Sets the analytics context, records this form's page view and attaches the app's encoded
		// channel code as the campaign.
		EasyTracker.getInstance().setContext(this);
		EasyTracker.getTracker().trackView("/order/fillOrder");
		EasyTracker.getTracker().setCampaign(com.bravavik.mobile.client.utils.AppUtils.getEncodedChannelCode(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Fires on both focus loss and gain and ignores the flag. When the field that fired comes just
	 * before the field now focused, the form scrolls down: a short step for the next field and a
	 * long step for the order remark. Moving backwards does not scroll.
	 */
	@Override
	public void onFocusChange(View hasFocusView, boolean flag) {
		switch (hasFocusView.getId()) {
		case R.id.to_company_editText:
			if (phoneEdit.isFocused())
				scrollToField(0);
			break;
		case R.id.to_telephone_editText:
			if (detailAddressEdit.isFocused())
				scrollToField(0);
			break;
		case R.id.to_addr_editText_add:
			if (zipCodeEdit.isFocused())
				scrollToField(0);
			break;
		case R.id.to_you_bian_editText:
			if (emailEdit.isFocused())
				scrollToField(0);
			break;
		// From email the next field is the subscriber name when the SIM-card section is visible,
		// and otherwise the order remark.
		case R.id.email_editText:
			if (simcardInfoLayout != null
					&& simcardInfoLayout.getVisibility() == View.VISIBLE
					&& hostNameEdit.isFocused())
				scrollToField(0);
			else if (orderMarkEdit.isFocused())
				scrollToField(100);
			break;
		case R.id.host_name:
			if (idNumberEdit.isFocused())
				scrollToField(0);
			break;
		case R.id.id_number:
			if (hostPhoneEdit.isFocused())
				scrollToField(0);
			break;
		case R.id.host_phonenumber:
			if (hostAddressEdit.isFocused())
				scrollToField(0);
			break;
		case R.id.host_address:
			if (orderMarkEdit.isFocused())
				scrollToField(100);
			break;
		default:
			break;
		}
	}

	/**
	 * Messages sent to this handler are processed by FillOrderHandlerCallback on the thread that
	 * created the activity.
	 */
	private Handler handler = new Handler(new FillOrderHandlerCallback(this));

	@Override
	protected void onPause() {
		super.onPause();
		// Cleared here and set in onResume, so isResumed tells whether the activity is in the
		// foreground.
		isResumed = false;
	}

	boolean isResumed = false;
	private Calendar calendar = Calendar.getInstance();

	/**
	 * Rebuilds the form from the helper cache on each resume. If required data is missing, it
	 * warns and returns before touching any widgets. Otherwise it fills the pick-up choices,
	 * resets freight, sets the price label for the order type, selects the first pay type and
	 * redraws the prices.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		isResumed = true;
		if (!orderHelper
				.validateRequireData()) {
			orderHelper.dataLostWarn(true);
			return;
		}
		// With time flag "0", pick-up dates start two days out and default to the afternoon slot
		// "2". On Thursday or Friday, the morning slot "1" and both choices are offered instead.
		// Any other flag starts three days out, with both slots and the morning default.
		if (com.bravavik.mobile.client.utils.AppUtils.getTimeFlag().equals("0")) {
			fillDateOptions(2);
			selfPickupTimeText.setText("下午");
			timeOptions = afternoonSlots;
			// This local Calendar shadows the field of the same name and reads today's weekday,
			// not the weekday of the first pick-up date.
			Calendar calendar = Calendar.getInstance();
			int dow = calendar.get(Calendar.DAY_OF_WEEK);
			if (dow != Calendar.THURSDAY && dow != Calendar.FRIDAY) {
				orderHelper.putCache("pickingTime",
						"2");
				orderHelper.putCache("pickingDate",
						dateOptions[0].substring(0, dateOptions[0].length() - 4));
			} else {
				selfPickupTimeText.setText("上午");
				timeOptions = timeSlotsAll;
				orderHelper.putCache("pickingTime",
						"1");
				orderHelper.putCache("pickingDate",
						dateOptions[0].substring(0, dateOptions[0].length() - 4));
			}
		} else {
			fillDateOptions(3);
			timeOptions = timeSlotsAll;
			orderHelper.putCache("pickingDate",
					dateOptions[0].substring(0, dateOptions[0].length() - 4));
			orderHelper.putCache("pickingTime", "1");
		}

		// Freight starts at zero and the total at the bare price until refreshPayType asks the
		// helper to compute freight for delivery types.
		orderHelper.putCache("preferentialFreight",
				"0.00");
		orderHelper.putCache("actualFreight",
				"0.00");
		orderHelper.putCache("totalPrice",
				orderHelper.getCache("price").toString());
		currentOrderType = orderHelper.getCache("orderType")
				.toString();
		if ("simcard".equals(currentOrderType)) {
			showSimcardInfo();
			freightLabel.setText("礼包价格：");
		} else if ("simcardtuan".equals(currentOrderType)) {
			// Group-buy SIM orders lock the province and city selectors to cached values. They
			// also replace the helper's city table with one row whose second column is the cached
			// city code.
			showSimcardInfo();
			province1Button.setEnabled(false);
			province1Text.setText(orderHelper.getCache(
					"provinceName").toString());
			province1Text.setEnabled(false);
			province2Button.setEnabled(false);
			province2Text.setText(orderHelper.getCache(
					"cityName").toString());
			province2Text.setEnabled(false);
			orderHelper.mCityAry = new String[1][2];
			orderHelper.mCityAry[0][1] = orderHelper
					.getCache("cityCode").toString();
			freightLabel.setText("礼包价格：");
		} else if ("4".equals(currentOrderType))
			freightLabel.setText("竞拍价格:");
		else if ("2direct".equals(currentOrderType))
			freightLabel.setText("商品价格：");
		else if ("2".equals(currentOrderType))
			freightLabel.setText("商品价格：");
		else if ("spike".equals(currentOrderType))
			freightLabel.setText("秒杀价格：");
		else if ("bulkBuy".equals(currentOrderType))
			freightLabel.setText("团购价格：");
		else if ("activity".equals(currentOrderType))
			freightLabel.setText("商品价格：");

		// "payTypes" and "payCodes" must be cached arrays. The first name becomes the default pay
		// type, so the array cannot be empty.
		payTypeNames = (String[]) orderHelper
				.getCache("payTypes");
		payTypeCodes = (String[]) orderHelper
				.getCache("payCodes");
		payType = payTypeNames[0];
		refreshPayType();

		// Order type "2" hides the product amount row and the product name; every other type shows
		// the cached goods name.
		if ("2".equals(currentOrderType)) {
			findViewById(R.id.prod_jine).setVisibility(View.GONE);
			prodNameText.setVisibility(View.GONE);
		} else
			prodNameText.setText(orderHelper.getCache("goodsName")
					.toString());

		// The prepaid phone-number section appears only when the cached flag is the string "true",
		// matching the check in onClick.
		if ("true".equals((String) orderHelper
				.getCache("isElectronicPrepaidCard")))
			phoneBillLayout.setVisibility(View.VISIBLE);
		priceText.setText(orderHelper.getCache("price")
				.toString());

		// 刷新最终价格
		refreshPriceDisplay();
	}

	/**
	 * Analytics activityStart and activityStop are paired across onStart and onStop.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}
}
