package com.bravavik.mobile.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bravavik.mobile.client.activity.helper.FillOrderHelper;
import com.bravavik.mobile.client.domain.AuctionInfo;
import com.bravavik.mobile.client.domain.AuctionOutPrice;
import com.bravavik.mobile.client.domain.SpikeInfo;
import com.bravavik.mobile.client.domain.TradingOrder_Orderline;
import com.bravavik.mobile.client.domain.TradingOrder_SimcardOrderline;
import com.bravavik.mobile.client.domain.TuanInfo;
import com.bravavik.mobile.client.domain.UserAddressInfo;
import com.bravavik.mobile.client.domain.UserLoginResponseBody;
import com.bravavik.mobile.client.service.ClientContext;
import com.bravavik.mobile.client.utils.TextUtils2;
import com.bravavik.mobile.client.utils.TextValidator;

import java.util.ArrayList;
import java.util.List;

/**
 * 填写订单（秒杀、团购、号卡、拍卖）：收货人、地区、地址、邮编、邮箱、支付方式、发票与备注，
 * 订单行放入全局缓存（orderLine / simcardOrderLine 及 spikeId、bulkId、auctionId），其余随 bundle
 * 交给订单确认页面 CompleteOrderOneActivity。
 * whichActivity：0 秒杀，1 团购，2 号卡，3 拍卖。
 */
public class FillOrderActivity extends MenuActivity implements View.OnClickListener {
	/** 是否免运费的选择，"1" 为默认（未选中） */
	public static String checkskipfreight = "1";

	private int which;
	private String goodsName, goodsPrice;
	private FillOrderHelper orderHelper;
	private ClientContext context;
	private EditText consigneeEdit, phoneEdit, detailAddressEdit, zipCodeEdit, emailEdit,
			remitterNameEdit, companyNameEdit, remarkEdit;
	private TextView payTypeText, freightText, preferentialFreightText, totalPriceText;
	private RadioButton personRadio, prodDetailRadio;
	private String[] payTypeNames, payTypeCodes;
	private int payTypeIndex;

	/**
	 * arg1 picks the response target. For the address response, what == 1 means the address list
	 * came back.
	 */
	private final Handler handler = new Handler(new Handler.Callback() {
		@SuppressWarnings("unchecked")
		public boolean handleMessage(Message msg) {
			if (msg.arg1 == orderHelper.RESPONSE_TARGET_ADDRESS) {
				// The progress bar is dismissed and pay types are shown even when no address is
				// returned.
				orderHelper.dismissProgress();
				showPayTypes();
				if (msg.what == 1) {
					// The list in obj must have at least one entry; only the first address is
					// filled in.
					showAddress(((List<UserAddressInfo>) msg.obj).get(0));
				}
			} else if (msg.arg1 == orderHelper.RESPONSE_TARGET_SHOWFREIGHT) {
				// All three cache keys must be set before this message arrives, or toString fails
				// on null.
				freightText.setText(orderHelper.getCache("actualFreight").toString());
				preferentialFreightText.setText(orderHelper.getCache("preferentialFreight").toString());
				totalPriceText.setText(orderHelper.getCache("totalPrice").toString());
			}
			// Returning false lets the Handler's own handleMessage run too; for a plain Handler
			// that does nothing.
			return false;
		}
	});

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fill_order2);
		consigneeEdit = (EditText) findViewById(R.id.to_company_editText);
		phoneEdit = (EditText) findViewById(R.id.to_telephone_editText);
		detailAddressEdit = (EditText) findViewById(R.id.to_addr_editText_add);
		zipCodeEdit = (EditText) findViewById(R.id.to_you_bian_editText);
		emailEdit = (EditText) findViewById(R.id.email_editText);
		remitterNameEdit = (EditText) findViewById(R.id.huikuanrenmingcheng);
		companyNameEdit = (EditText) findViewById(R.id.to_company_name_editText);
		remarkEdit = (EditText) findViewById(R.id.to_order_mark_editText);
		payTypeText = (TextView) findViewById(R.id.zhifu_type_content);
		freightText = (TextView) findViewById(R.id.yun_fei_textView);
		preferentialFreightText = (TextView) findViewById(R.id.yun_fei_textView_youhui);
		totalPriceText = (TextView) findViewById(R.id.ying_fu_zonge_value_text);
		personRadio = (RadioButton) findViewById(R.id.person_radio);
		prodDetailRadio = (RadioButton) findViewById(R.id.prod_detail_radio);
		findViewById(R.id.company_name).setVisibility(View.VISIBLE);
		companyNameEdit.setVisibility(View.VISIBLE);
		findViewById(R.id.pay_type_banktransfer).setVisibility(View.VISIBLE);
		for (int id : new int[] { R.id.province1, R.id.province1_right, R.id.province2, R.id.province2_right,
				R.id.province3, R.id.province3_right, R.id.zhifu_type_content, R.id.zhifu_type_content_right,
				R.id.submit_order_fill }) {
			findViewById(id).setOnClickListener(this);
		}
		// The helper must exist before readGoods, which writes the order type and goods id into
		// its cache.
		orderHelper = new FillOrderHelper(this, handler, (TextView) findViewById(R.id.province1),
				(TextView) findViewById(R.id.province2), (TextView) findViewById(R.id.province3),
				(TextView) findViewById(R.id.to_addr_editText));
		context = contorller.getContext();
		// The cache is cleared before readGoods fills it. Clearing it afterwards would wipe
		// orderType, bulkId and goodsId.
		orderHelper.clearCache();
		// Without goods or a logged-in user the page warns and stops, so no address or pay-type
		// request is sent.
		if (!readGoods(getIntent())) {
			orderHelper.dataLostWarn(true);
			return;
		}
		((TextView) findViewById(R.id.prod_name_textView)).setText(goodsName);
		((TextView) findViewById(R.id.price_textView)).setText(goodsPrice);
		// The total shows the bare goods price until the freight message replaces it.
		totalPriceText.setText(goodsPrice);
		UserLoginResponseBody user = (UserLoginResponseBody) context.getOverallcache("currentUser");
		if (user == null) {
			orderHelper.dataLostWarn(true);
			return;
		}
		orderHelper.putCache("price", goodsPrice);
		orderHelper.putCache("memberId", user.getUserId());
		// 读取常用地址、支付方式与优惠，常用地址的第一条填入表单
		orderHelper.requestAddress(user.getUserId(), "1", "5", handler);
	}

	/**
	 * 按调用方传来的数据确定订单类型、商品与价格，订单行放入全局缓存；没有可下单的商品时返回 false
	 */
	private boolean readGoods(Intent intent) {
		// Checks run in this order: SpikeInfo, TuanInfo, a simcardId extra, then auction as the
		// fallback. Any intent matching none of the first three is treated as an auction.
		Object goods = intent.getSerializableExtra("balance_good_page");
		String goodsId;
		// Both order-line caches are removed first so a line from an earlier order can't survive.
		// Below, only one of them is set again.
		context.removeOverallcache("simcardOrderLine");
		context.removeOverallcache("orderLine");
		if (goods instanceof SpikeInfo) {
			SpikeInfo spike = (SpikeInfo) goods;
			which = 0;
			goodsId = spike.getGoodsId();
			goodsName = spike.getSpikeName();
			goodsPrice = spike.getSpikePrice();
			context.putOverallcache("spikeId", spike.getSpikeId());
			orderHelper.putCache("orderType", FillOrderHelper.ORDER_TYPE_SPIKE);
		} else if (goods instanceof TuanInfo) {
			TuanInfo tuan = (TuanInfo) goods;
			which = 1;
			goodsId = tuan.getGoodsId();
			goodsName = tuan.getGoodsName();
			goodsPrice = tuan.getBulkBuyPrice();
			context.putOverallcache("bulkId", tuan.getBulkBuyId());
			context.putOverallcache("tuanFlag", intent.getStringExtra("tuanFlag"));
			orderHelper.putCache("orderType", FillOrderHelper.ORDER_TYPE_TUAN);
			orderHelper.putCache("bulkId", tuan.getBulkBuyId());
			// For group buys goodsId is cached as a one-element list. The other order types cache
			// a plain string (see which != 1 below).
			ArrayList<String> ids = new ArrayList<String>();
			ids.add(goodsId);
			orderHelper.putCache("goodsId", ids);
		} else if (intent.getStringExtra("simcardId") != null) {
			which = 2;
			goodsId = intent.getStringExtra("simcardId");
			goodsName = intent.getStringExtra("terminalName");
			goodsPrice = intent.getStringExtra("packagePrice");
			TradingOrder_SimcardOrderline line = new TradingOrder_SimcardOrderline();
			line.setChargeId(intent.getStringExtra("chargesId"));
			line.setSimcardId(goodsId);
			line.setPhoneId(intent.getStringExtra("packageId"));
			List<TradingOrder_SimcardOrderline> lines = new ArrayList<TradingOrder_SimcardOrderline>();
			lines.add(line);
			context.putOverallcache("simcardOrderLine", lines);
			orderHelper.putCache("orderType", FillOrderHelper.ORDER_TYPE_SIMCARD);
			findViewById(R.id.simcardinfo).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.give_asset)).setText(intent.getStringExtra("givenMoney"));
			((TextView) findViewById(R.id.tel_number)).setText(intent.getStringExtra("phoneNumber"));
			((TextView) findViewById(R.id.packagemode)).setText(intent.getStringExtra("packageBrand"));
		} else {
			which = 3;
			if (intent.getStringExtra("auctionId") != null) {
				// These extras are read only when auctionId is present.
				goodsId = intent.getStringExtra("buctionInfo_id");
				goodsName = intent.getStringExtra("buctionInfo_name");
				goodsPrice = intent.getStringExtra("buctionInfo_price");
				context.putOverallcache("auctionId", intent.getStringExtra("auctionId"));
			} else {
				// 竞拍成功页面不带数据：取缓存的拍卖与最高出价
				AuctionInfo auction = (AuctionInfo) context.getAuctionCache("buction_info");
				@SuppressWarnings("unchecked")
				List<AuctionOutPrice> prices = (List<AuctionOutPrice>) context.getAuctionCache("auction_OutPriceList");
				// The fallback needs a cached auction and at least one price. The first entry's
				// price becomes the goods price.
				if (auction == null || prices == null || prices.isEmpty()) {
					return false;
				}
				goodsId = auction.getGoodsId();
				goodsName = auction.getName();
				goodsPrice = prices.get(0).getAuctionPrice();
				context.putOverallcache("auctionId", auction.getAuctionId());
			}
			orderHelper.putCache("orderType", FillOrderHelper.ORDER_TYPE_AUCTION);
		}
		// A missing id or price means there is nothing to order. goodsName may still be null.
		if (goodsId == null || goodsPrice == null) {
			return false;
		}
		if (which != 1) {
			orderHelper.putCache("goodsId", goodsId);
		}
		// A SIM-card order uses only simcardOrderLine. Every other type gets one normal line with
		// quantity 1.
		if (which != 2) {
			TradingOrder_Orderline line = new TradingOrder_Orderline();
			line.setQuantity("1");
			line.setSourceName(goodsName);
			line.setSourceId(goodsId);
			// Source type is "5" for spike orders and "1" for group buys and auctions.
			line.setSourceType(which == 0 ? "5" : "1");
			List<TradingOrder_Orderline> lines = new ArrayList<TradingOrder_Orderline>();
			lines.add(line);
			context.putOverallcache("orderLine", lines);
		}
		return true;
	}

	private void showPayTypes() {
		payTypeNames = (String[]) orderHelper.getCache("payTypes");
		payTypeCodes = (String[]) orderHelper.getCache("payCodes");
		if (payTypeNames != null && payTypeNames.length > 0) {
			// payTypeIndex starts at 0 and changes only in the payment dialog.
			payTypeText.setText(payTypeNames[payTypeIndex]);
		}
	}

	private void showAddress(UserAddressInfo address) {
		consigneeEdit.setText(address.getConsignee());
		phoneEdit.setText(address.getMobile());
		zipCodeEdit.setText(address.getZipcode());
		emailEdit.setText(address.getEmail());
		// splitFields must return at least four parts. The first three are the area levels and the
		// fourth is the detail address.
		String[] parts = TextUtils2.splitFields(address.getAddress());
		((TextView) findViewById(R.id.province1)).setText(parts[0]);
		((TextView) findViewById(R.id.province2)).setText(parts[1]);
		((TextView) findViewById(R.id.province3)).setText(parts[2]);
		((TextView) findViewById(R.id.to_addr_editText)).setText(parts[0] + parts[1] + parts[2]);
		detailAddressEdit.setText(parts[3]);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The label and its arrow open the same picker, for area levels 0 to 2.
		case R.id.province1:
		case R.id.province1_right:
			orderHelper.selectArea(0);
			break;
		case R.id.province2:
		case R.id.province2_right:
			orderHelper.selectArea(1);
			break;
		case R.id.province3:
		case R.id.province3_right:
			orderHelper.selectArea(2);
			break;
		case R.id.zhifu_type_content:
		case R.id.zhifu_type_content_right:
			// Taps before pay types have loaded do nothing.
			if (payTypeNames != null) {
				orderHelper.singleChoiceItems("选择支付方式", payTypeNames, payTypeIndex, true,
						new android.content.DialogInterface.OnClickListener() {
							public void onClick(android.content.DialogInterface dialog, int index) {
								payTypeIndex = index;
								payTypeText.setText(payTypeNames[index]);
								orderHelper.putCache("payType", payTypeNames[index]);
								// The payment type can change freight, so it is recomputed. The
								// amounts are refreshed by the RESPONSE_TARGET_SHOWFREIGHT
								// message.
								orderHelper.computeFreight();
								dialog.dismiss();
							}
						});
			}
			break;
		case R.id.submit_order_fill:
			submit();
			break;
		default:
			break;
		}
	}

	/** 与填写订单页面2相同的检查，通过后带 bundle 打开订单确认页面 */
	private void submit() {
		// Checks stop at the first failure, so their order decides which error the user sees.
		TextValidator validator = new TextValidator();
		if (!validator.checkRequired(consigneeEdit, "请填写收货人姓名")) {
			return;
		} else if (TextValidator.isAllDigits(consigneeEdit.getText().toString())) {
			consigneeEdit.requestFocus();
			consigneeEdit.setError("收货人不能全为数字");
			return;
		} else if (!validator.checkPattern(phoneEdit, "请填写收货人联系电话", "^(14|13|15|18)\\d{9}$")) {
			return;
		} else if (!orderHelper.isAreaSelected()) {
			orderHelper.toastShort("请选择地址");
			return;
		} else if (!validator.checkRequired(detailAddressEdit, "请填写收货人详细地址")
				|| !validator.checkPattern(zipCodeEdit, "请填写收货人邮编", "^[1-9]\\d{5}$")
				|| !validator.checkPattern(emailEdit, "请填写收货人电子邮箱",
						"^\\w+((-\\w+)|(\\.\\w+))*\\@[0-9a-zA-Z]+((-|\\.)[0-9a-zA-Z]+)*\\.[0-9a-zA-Z]+$")) {
			return;
		} else if (payTypeNames == null) {
			orderHelper.toastShort("请选择支付方式");
			return;
		} else if (!orderHelper.computeFreightSuccess) {
			orderHelper.toastShort("运费加载失败，请重新选择地址");
			return;
		}
		Bundle bun = new Bundle();
		bun.putString("name", consigneeEdit.getText().toString());
		bun.putString("tel", phoneEdit.getText().toString());
		bun.putString("address", TextUtils2.buildKey(((TextView) findViewById(R.id.province1)).getText().toString(),
				((TextView) findViewById(R.id.province2)).getText().toString(),
				((TextView) findViewById(R.id.province3)).getText().toString(), detailAddressEdit.getText().toString()));
		bun.putString("post", zipCodeEdit.getText().toString());
		bun.putString("currentareaCode", orderHelper.mCountryAry[orderHelper.mCountryAry.length - 1][1]);
		bun.putString("email", emailEdit.getText().toString());
		bun.putString("peisong_type_content", "EMS/顺丰");
		// payTypeCodes must match payTypeNames in length and order, since one index is used for
		// both.
		bun.putString("zhifu_type", payTypeNames[payTypeIndex]);
		bun.putString("zhifu_number", payTypeCodes[payTypeIndex]);
		bun.putStringArray("payTypes", payTypeNames);
		bun.putStringArray("payCodes", payTypeCodes);
		bun.putString("huikuanrenming", remitterNameEdit.getText().toString());
		bun.putString("yunfei", orderHelper.getCache("actualFreight").toString());
		bun.putString("youhuiyunfei", orderHelper.getCache("preferentialFreight").toString());
		bun.putString("goodsPrice", goodsPrice);
		bun.putString("invoice_content", prodDetailRadio.isChecked() ? "商品明细" : "通信器材");
		bun.putString("radio_Group", personRadio.isChecked() ? "个人" : "公司");
		// For a personal invoice the company name is the literal "个人", not the edit text.
		bun.putString("company_name", personRadio.isChecked() ? "个人" : companyNameEdit.getText().toString());
		bun.putString("order_remark", remarkEdit.getText().toString());
		// The SIM-card values are read back from the labels readGoods filled.
		if (which == 2) {
			bun.putString("phoneNumber", ((TextView) findViewById(R.id.tel_number)).getText().toString());
			bun.putString("givenMoney", ((TextView) findViewById(R.id.give_asset)).getText().toString());
			bun.putString("packageBrand", ((TextView) findViewById(R.id.packagemode)).getText().toString());
			bun.putString("hostName", "");
		}
		Intent intent = new Intent(this, CompleteOrderOneActivity.class);
		intent.putExtras(bun);
		// whichActivity tells the confirm page the order type: 0 to 3 as listed above.
		intent.putExtra("whichActivity", which);
		startActivity(intent);
	}
}
