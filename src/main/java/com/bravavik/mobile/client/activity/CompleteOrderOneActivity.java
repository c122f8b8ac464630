/*
 * Shows an order confirmation page filled from the launching Intent's extras, lets the user open
 * sub-screens to edit the receiver, payment, invoice, remark and net-signing details, then checks
 * and submits the order. The Bundle bun is the shared working state: onCreate reads it,
 * peycomentdata writes the visible values back into it before each sub-screen launch,
 * onActivityResult and the address task update it, and submitOrder reads it. Submitting runs
 * submitorderforexception, then validateOrderInfo, then either goPay (for the YIPAYMENTCODE
 * payment code) or SaveOrderAsyncTask directly, whose worker thread runs saveOrderForButton,
 * submitOrder and saveYiOrder before opening CompleteOrderTwoActivity. The which field chooses the
 * order type, the cached id key and whether the simcard views exist.
 */
package com.bravavik.mobile.client.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bravavik.mobile.client.domain.OrderIdBean;
import com.bravavik.mobile.client.domain.OrderResponseBody;
import com.bravavik.mobile.client.domain.SaveYiOrder;
import com.bravavik.mobile.client.domain.TradingOrder_Common;
import com.bravavik.mobile.client.domain.TradingOrder_OrderInvoice;
import com.bravavik.mobile.client.domain.TradingOrder_Orderline;
import com.bravavik.mobile.client.domain.TradingOrder_SimcardOrderline;
import com.bravavik.mobile.client.domain.UserAddressInfo;
import com.bravavik.mobile.client.domain.UserLoginResponseBody;
import com.bravavik.mobile.client.domain.YiOrderResponse;
import com.bravavik.mobile.client.http.Parameter;
import com.bravavik.mobile.client.net.service.APIService;
import com.bravavik.mobile.client.net.service.TradingService;
import com.bravavik.mobile.client.net.service.UserService;
import com.bravavik.mobile.client.service.ClientContext;
import com.bravavik.mobile.client.service.ClientController;
import com.bravavik.mobile.client.ui.utils.AlertUi;
import com.bravavik.mobile.client.utils.GeneratedYiOrderUtil;
import com.bravavik.mobile.client.utils.MobileNumUtils;
import com.bravavik.mobile.client.utils.NetworkState;
import com.bravavik.mobile.client.utils.TextUtils2;
import com.bravavik.mobile.client.utils.ValidateUtil;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class CompleteOrderOneActivity extends MenuActivity implements View.OnClickListener {

	//代收点支付编码
	private static final String YIPAYMENTCODE = "888";

	private static final String TAG = "CompleteOrderOneActivity";	

	private TextView jiesuan_yun_fei_textView ;//结算运费
	private TextView to_company_text ;
	
	private TextView mjiesuan_yun_fei_textViewleft;//运费结算前缀
	private TextView myuns_fei;//支付运费
	private TextView mrmbxianshi;//rmb尾缀
	private TextView myou_huiyun_fei;//优惠运费
	//主页优惠和减号
	private TextView myun_fei_jia;
	private TextView myun_fei_jian;
	private TextView myouhuiyunfeileft;
	private TextView send_type;
	private TextView to_company_text_songhuo;
	private TextView to_peisong_type_text;
	private TextView receiving_person_textView;
	
	private LinearLayout simcardLayout;
	
	private LinearLayout receiving_person_layout;
	private LinearLayout payment_type_layout;
	private LinearLayout invoice_info_layout;
	private LinearLayout order_mark_layout;
	
	private RelativeLayout layoutNetinfo;//网签模块
	private TextView netTitle_textView;//网签人
	private TextView hostName;//网签人姓名
	private TextView idNumber;//网签人身份证号码
	private TextView hostPhonenumber;//网签人手机号
	private TextView hostAddress;//网签人地址
	
	private TextView mobile_textView;
	private TextView address_detail;
	private TextView invoice_detail_textView;//发票详细
	private TextView invoice_taitou_textView;//发票抬头显示
	private TextView zhifu_type_textView;//显示支付方式
	private TextView prod_jine_textView;//显示产品金额
	private TextView youhui_yunfei;//优惠运费
	private TextView you_hui_quan_num_textView;//优惠券号码
	private TextView you_xiao_qi_textView;//优惠券有效期
	private TextView order_remark;//订单备注
	private TextView last_money_content;//实付款显示
	private TextView yunfei_rmb ;//运费金额
	private TextView peisong_type_textView;//配送方式显示
	private TextView shangmen_ziti_shijian;// 显示上门自提的具体时间
	private TextView shangmen_ziti_shijianname;// 显示上门自提的具体时间
	
	//号卡信息显示内容
	private TextView telNumber_textView;
	private TextView giveAsset_textView;
	private TextView packageMode_textView;

	private Button submit_order_btn;

	/**
	 * Read from the overall cache key "tuanFlag" at the end of onCreate; when it is "2" and which
	 * is 2, taps on the receiver row are ignored.
	 */
	private String completeOrderFlag = null ;
	
	private TradingService tradingService;

	Intent intent;
	/**
	 * Holds the Intent extras and serves as the page's working state; peycomentdata writes into
	 * this same object, and result code 998 replaces it with the returned extras.
	 */
	Bundle bun;

	private ClientController  controller = ClientController.getController();

	private UserLoginResponseBody mUserLoginResponseBody;

	private OrderResponseBody mOrderResponseBody;
	
	private UserInfoAddressAsyncTask mAddressAsyncTask;

	private YiOrderResponse mYiOrderResponse;

	private List<UserAddressInfo> mAddressList;
	
	private SharedPreferences mBuctionSharedPreferences;
	
	//0--Miaosha1-秒杀；1--BulkBuy-团购；2--Selling-零售；3--Auction-拍卖；4-调用网信接口；
	private int which = -1;

	/**
	 * Cleared by submitOrder when a field check fails so saveOrderForButton does not navigate; set
	 * back to true after each failed attempt.
	 */
	private boolean completeFlag = true;
	/**
	 * Shared by the address-loading dialog and the order-saving dialog, so whichever was created
	 * last is the one later dismissed.
	 */
	private ProgressDialog mProgressDialog ;
	//代收点支付
	private boolean isYiPayment = false;
	// 代表手机号的全局变量
	private String mobileNo = null;
	private String userId;
	private String inPutPhoneNum;
	private Dialog mInputMobileNoDialog;
	
	/**
	 * Compared with the bundle's "zhifu_number"; a match hides all delivery-fee views, shows the
	 * pickup time and makes submitOrder send that time as the picking date.
	 */
	private static final String shangmenziti="10010";

	@Override
	public void menuFun() {
		super.menuFun();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.complete_order_one);
		
		intent = getIntent();
		// Must be read before init, because init binds the simcard views only when which is 2.
		which = intent.getIntExtra("whichActivity", -1);
		init();
		tradingService = new TradingService();

		bun = intent.getExtras();
		if (bun != null) {
			String name = bun.getString("name");
			receiving_person_textView.setText(name);
			String tel = bun.getString("tel");
			mobile_textView.setText(tel);
			String address=bun.getString("address");
			// parseSegments splits the address; the first two segments are joined when both are
			// non-empty, the first alone is used when the second is empty, and the raw string
			// stays when the first is empty. For example segments A and B display as AB.
			if((address!=null) && (!address.equals(""))){
				String[] arrayString = null;
				arrayString=TextUtils2.parseSegments(address);
				if((arrayString[0]!=null) && (!arrayString[0].equals(""))){
					if((arrayString[1]!=null) && (!arrayString[1].equals(""))){
						address = arrayString[0]+arrayString[1];
					}else{
						address = arrayString[0];
					}
				}
			}

			address_detail.setText(address);
			String peisong = bun.getString("peisong_type_content");
			peisong_type_textView.setText(peisong);
			String zhifufangshi = bun.getString("zhifu_type");
            zhifu_type_textView.setText(zhifufangshi);
            // The shangmenziti code switches the page to pickup mode; every other code, including
            // null, shows the delivery and fee views instead.
            if(shangmenziti.equals(bun.getString("zhifu_number"))){
            	shangmen_ziti_shijian.setVisibility(View.VISIBLE);
            	shangmen_ziti_shijianname.setVisibility(View.VISIBLE);
            	shangmen_ziti_shijianname.setText(bun.getString("shangmenziti_shijian"));
            	send_type.setVisibility(View.GONE);
                to_peisong_type_text.setVisibility(View.GONE);
                peisong_type_textView.setVisibility(View.GONE);
                to_company_text_songhuo.setVisibility(View.GONE);
                jiesuan_yun_fei_textView.setVisibility(View.GONE);
	            youhui_yunfei.setVisibility(View.GONE);
	            yunfei_rmb.setVisibility(View.GONE);
	            myuns_fei.setVisibility(View.GONE);
	            myun_fei_jia.setVisibility(View.GONE);
	            mjiesuan_yun_fei_textViewleft.setVisibility(View.GONE);
	            myou_huiyun_fei.setVisibility(View.GONE);
	            myun_fei_jian.setVisibility(View.GONE);
	            myouhuiyunfeileft.setVisibility(View.GONE);
	            mrmbxianshi.setVisibility(View.GONE);
            }else{
            	shangmen_ziti_shijian.setVisibility(View.GONE);
            	shangmen_ziti_shijianname.setVisibility(View.GONE);
            	send_type.setVisibility(View.VISIBLE);
                to_peisong_type_text.setVisibility(View.VISIBLE);
                peisong_type_textView.setVisibility(View.VISIBLE);
                to_company_text_songhuo.setVisibility(View.VISIBLE);
                yunfei_rmb.setVisibility(View.VISIBLE);
                jiesuan_yun_fei_textView.setVisibility(View.VISIBLE);
	            youhui_yunfei.setVisibility(View.VISIBLE);
	            myuns_fei.setVisibility(View.VISIBLE);
	            myun_fei_jia.setVisibility(View.VISIBLE);
	            mjiesuan_yun_fei_textViewleft.setVisibility(View.VISIBLE);
	            myou_huiyun_fei.setVisibility(View.VISIBLE);
	            myun_fei_jian.setVisibility(View.VISIBLE);
	            myouhuiyunfeileft.setVisibility(View.VISIBLE);
	            mrmbxianshi.setVisibility(View.VISIBLE);
            }
			String invoice = bun.getString("invoice_content");
			invoice_detail_textView.setText(invoice);
			String look = bun.getString("radio_Group");
			invoice_taitou_textView.setText(look);
			String order_mark = bun.getString("order_remark");
			order_remark.setText(order_mark);
			String company_name = bun.getString("company_name");
			// Overwrites the radio_Group text set just above, so the title view ends up showing
			// the company name extra.
			invoice_taitou_textView.setText(company_name);
			prod_jine_textView.setText(bun.getString("goodsPrice"));
			// parseDouble throws on a null or non-numeric string, so the goodsPrice, yunfei and
			// youhuiyunfei extras must all be numeric strings.
			Double goodsPrice = Double.parseDouble(bun.getString("goodsPrice"));
			jiesuan_yun_fei_textView.setText(bun.getString("yunfei"));
			Double yufei = Double.parseDouble(bun.getString("yunfei"));
			//优惠运费
			youhui_yunfei.setText(bun.getString("youhuiyunfei"));
			Double youhuiyunfei=Double.parseDouble(bun.getString("youhuiyunfei"));
			//实付金额的计算 goodsPrice+yufei-youhuiyunfei
			Double goodsTotalPrice = BigDecimal.valueOf(goodsPrice).add(BigDecimal.valueOf(yufei))
					.subtract(BigDecimal.valueOf(youhuiyunfei)).doubleValue();
			last_money_content.setText(goodsTotalPrice.toString());
			//定义网签用户数据绑定
			if(bun.getString("hostName")!=null){
			  layoutNetinfo.setVisibility(View.VISIBLE);
			  netTitle_textView.setVisibility(View.VISIBLE);  
			  hostName.setText(bun.getString("hostName"));
			  idNumber.setText(bun.getString("idNumber"));
			  hostPhonenumber.setText(bun.getString("hostPhonenumber"));
			  hostAddress.setText(bun.getString("hostAddress"));
			}
			// The value "tiaozhuantrue" triggers one fetch of the saved address; it is then set to
			// "weitiao" so Intents later built from bun no longer carry the trigger value.
			if(bun.getString("tiaozhuan")!=null){
				if("tiaozhuantrue".equals(bun.getString("tiaozhuan").toString())){
					getAddressAsyncTask();
					bun.putString("tiaozhuan","weitiao");
				}
			}
			
			//号卡信息
			if (which==2) {
				telNumber_textView.setText(bun.getString("phoneNumber"));
				giveAsset_textView.setText(bun.getString("givenMoney"));
				packageMode_textView.setText(bun.getString("packageBrand"));
			}
		}
		
		// Read after the bundle handling; onClick compares it with "2" to lock the receiver row.
		completeOrderFlag = (String) contorller.getContext().getOverallcache().get("tuanFlag");
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void selectToast(final String str) {
		// selectToast is also called from SaveOrderAsyncTask's background thread, where there is
		// no Looper. Each call starts its own thread that prepares a Looper so the Toast can be
		// shown. The Looper is quit before Looper.loop(), which then returns, so that thread ends.
		new Thread() {
			public void run() {
				Looper.prepare();
				Toast.makeText(CompleteOrderOneActivity.this, str, Toast.LENGTH_SHORT).show();
				Looper.myLooper().quitSafely();
				Looper.loop();
			}
		}.start();
	}

	private void init() {
		// Opened here but not read anywhere in the methods shown.
		mBuctionSharedPreferences = getSharedPreferences("auction_success_info", MODE_PRIVATE);
		submit_order_btn = (Button) findViewById(R.id.submit_order_btn);
		to_company_text = (TextView)findViewById(R.id.to_company_text);
		send_type = (TextView)findViewById(R.id.send_type);
		to_company_text_songhuo =(TextView) findViewById(R.id.to_company_text_songhuo);
		to_peisong_type_text = (TextView) findViewById(R.id.to_peisong_type_text);
		receiving_person_textView = (TextView) findViewById(R.id.receiving_person_textView);
		receiving_person_layout = (LinearLayout) findViewById(R.id.receiving_person_layout);
		payment_type_layout = (LinearLayout) findViewById(R.id.payment_type_layout);
		invoice_info_layout = (LinearLayout) findViewById(R.id.invoice_info_layout);
		order_mark_layout = (LinearLayout) findViewById(R.id.order_mark_layout);

		mobile_textView = (TextView) findViewById(R.id.mobile_textView);
		address_detail = (TextView) findViewById(R.id.address);
		order_remark = (TextView) findViewById(R.id.order_remark);
		peisong_type_textView = (TextView) findViewById(R.id.peisong_type_textView);
		invoice_detail_textView = (TextView) findViewById(R.id.invoice_detail_textView);
		invoice_taitou_textView = (TextView) findViewById(R.id.invoice_taitou_textView);
		zhifu_type_textView = (TextView) findViewById(R.id.zhifu_type_textView);
		prod_jine_textView = (TextView) findViewById(R.id.prod_jine_textView);
		jiesuan_yun_fei_textView  =(TextView) findViewById(R.id.jiesuan_yun_fei_textView);
		myuns_fei = (TextView) findViewById(R.id.yun_fei);
		myun_fei_jia = (TextView) findViewById(R.id.yun_fei_jia);
		mjiesuan_yun_fei_textViewleft = (TextView) findViewById(R.id.jiesuan_yun_fei_textViewleft);
		myou_huiyun_fei = (TextView) findViewById(R.id.youhuiyun_fei);
		myun_fei_jian = (TextView) findViewById(R.id.yun_fei_jian);
		myouhuiyunfeileft=(TextView) findViewById(R.id.youhuiyunfeileft);
		mrmbxianshi = (TextView) findViewById(R.id.rmbxianshi);
		youhui_yunfei = (TextView)findViewById(R.id.youhui_yun_fei_textView);
		last_money_content = (TextView) findViewById(R.id.last_money_content);
		yunfei_rmb = (TextView) findViewById(R.id.yunfei_rmb);
		shangmen_ziti_shijian = (TextView) findViewById(R.id.shangmen_ziti);
		shangmen_ziti_shijianname = (TextView) findViewById(R.id.shangmen_zititext);
		//号卡信息界面赋值
		if(which==2){
			simcardLayout = (LinearLayout) findViewById(R.id.simcardinfo);
			simcardLayout.setVisibility(View.VISIBLE);
			giveAsset_textView =(TextView) findViewById(R.id.give_asset);
			telNumber_textView = (TextView) findViewById(R.id.tel_number);
			packageMode_textView = (TextView)findViewById(R.id.packagemode);
		}
		//定义网签人
	    layoutNetinfo = (RelativeLayout) findViewById(R.id.internet_info_layout);
	    netTitle_textView = (TextView) findViewById(R.id.internet_title);	
	    hostName = (TextView) findViewById(R.id.host_name);
	    idNumber = (TextView) findViewById(R.id.id_number);
	    hostPhonenumber = (TextView) findViewById(R.id.host_phonenumber);
	    hostAddress = (TextView) findViewById(R.id.host_address);
	    
		submit_order_btn.setOnClickListener(this);
		receiving_person_layout.setOnClickListener(this);
		payment_type_layout.setOnClickListener(this);
		invoice_info_layout.setOnClickListener(this);
		order_mark_layout.setOnClickListener(this);
		layoutNetinfo.setOnClickListener(this);
	    // A device-provided number lets goPay skip the phone-number dialog.
	    mobileNo = getUserMobileNumber();
	}

	/**
	 * Writes the current view texts into the shared bun and returns it, so edits survive the trip
	 * to a sub-screen and are also seen later by submitOrder. Both "radio_Group" and
	 * "company_name" take the same invoice title text.
	 */
	private Bundle peycomentdata() {
		bun.putString("name", receiving_person_textView.getText().toString());
		bun.putString("tel", mobile_textView.getText().toString());
		bun.putString("peisong_type_content", peisong_type_textView.getText().toString());
		bun.putString("invoice_content", invoice_detail_textView.getText().toString());
		bun.putString("radio_Group", invoice_taitou_textView.getText().toString());
		bun.putString("order_remark", order_remark.getText().toString());
		bun.putString("company_name", invoice_taitou_textView.getText().toString());		
		//定义网签人参数传递
		if(bun.getString("hostName")!=null){
			  bun.putString("hostName", hostName.getText().toString());
			  bun.putString("idNumber", idNumber.getText().toString());
			  bun.putString("hostPhonenumber", hostPhonenumber.getText().toString());
			  bun.putString("hostAddress", hostAddress.getText().toString());
		}
		
	  // Only whichActivity 4 or 2 writes "whichActivityzhifu"; other values leave whatever the
	  // bundle already held.
	  if(this.getIntent().getIntExtra("whichActivity", -1) == 4){
		  bun.putString("whichActivityzhifu", "four");
	   }else if(this.getIntent().getIntExtra("whichActivity", -1) == 2){
		  bun.putString("whichActivityzhifu", "two");
	   }
		return bun;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.receiving_person_layout:
			// With tuanFlag "2" and which 2 the receiver address cannot be changed from this page.
			if("2".equals(completeOrderFlag)&&"2".equals(String.valueOf(which))){
				return;
			}else{
				Intent intent = new Intent();
				intent.setClass(CompleteOrderOneActivity.this, ModifyOrderAddrActivity.class);
				intent.putExtras(peycomentdata());
				intent.putExtra("whichActivity", which);
				startActivity(intent);
			}
			break;
		case R.id.internet_info_layout:
			// FillNetActivity is started with request code 999, but onActivityResult switches on
			// the result code and reacts to 998.
			intent = new Intent(this, FillNetActivity.class);
			intent.putExtras(peycomentdata());
			intent.putExtra("whichActivity", which);
			startActivityForResult(intent,999); 
			break;
		case R.id.payment_type_layout:
			// The payment screen opens only when the launching whichActivity is 4 or 2; for other
			// values this tap does nothing.
			if (this.getIntent().getIntExtra("whichActivity", -1) == 4
					|| this.getIntent().getIntExtra("whichActivity", -1) == 2) {
				intent = new Intent();
				intent.setClass(CompleteOrderOneActivity.this, FillPaymentActivity.class);
				intent.putExtras(peycomentdata());
				intent.putExtra("whichActivity", which);
				startActivity(intent);
			}
			break;
		case R.id.invoice_info_layout:
			intent = new Intent();
			intent.setClass(CompleteOrderOneActivity.this, FillInvoiceActivity.class);
			intent.putExtras(peycomentdata());
			intent.putExtra("whichActivity", which);
			startActivityForResult(intent,0);
			break;
		case R.id.order_mark_layout:
			intent = new Intent();
			intent.setClass(CompleteOrderOneActivity.this, FillOrderMarkActivity.class);
			intent.putExtras(peycomentdata());
			intent.putExtra("whichActivity", which);
			startActivityForResult(intent,0);
			break;
		case R.id.submit_order_btn:
			submitorderforexception();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 998 changes state: the returned extras replace bun, the four
		// net-signing views are refreshed and which is taken from the result. Result code 0
		// (RESULT_CANCELED) and any other code leave everything as it was.
		switch(resultCode) {
		//网签信息填写
		case 998:
			bun=data.getExtras();
			hostName.setText(bun.getString("hostName"));
			idNumber.setText(bun.getString("idNumber"));
			hostPhonenumber.setText(bun.getString("hostPhonenumber"));
			hostAddress.setText(bun.getString("hostAddress")); 
			which=data.getIntExtra("whichActivity", -1);
		case 0:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}


	/**
	 * 确定按钮功能实现
	 */
	private void saveOrderForButton() {
		intent = new Intent();
		intent.putExtra("whichActivity", which);
		intent.setClass(CompleteOrderOneActivity.this, CompleteOrderTwoActivity.class);
		String paymentType = bun.getString("zhifu_number");
		
		if (paymentType!=null && paymentType.equals(YIPAYMENTCODE)) {
		}
		// Returns null after a failed field check (completeFlag is then false), an empty string
		// when neither order-line list is cached, or the service's order id.
		String orderId = submitOrder();
		if(orderId==null && !"".equals(orderId)){
			completeFlag = false;
			String zhifuErrorMessage = getResources().getString(R.string.yi_payment_error);
			selectToast(zhifuErrorMessage);
		}
		// The progress dialog is dismissed before deciding whether to navigate, so it closes on
		// both success and failure.
		if (mProgressDialog != null) {
			if (mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
		}
		intent.putExtra("orderId", orderId);
		intent.putExtra("pay", last_money_content.getText().toString());
			if (bun.getString("zhifu_type") != null) {
				intent.putExtra("paymode", bun.getString("zhifu_type"));
				intent.putExtra("paymodeNumber", bun.getString("zhifu_number"));
			} else {
				intent.putExtra("paymode", "");
			}
			
			// saveYiOrder returns true on each of its paths, so navigation is decided by
			// completeFlag alone.
			boolean flag = saveYiOrder(orderId, paymentType);
			
			if (completeFlag && flag) {
				// The Yi response is null unless the YIPAYMENTCODE path produced one.
				intent.putExtra("yiOrderResponse", mYiOrderResponse);
				startActivity(intent);
			} else {
				if (completeFlag && !flag) {
					String zhifuErrorMessage = getResources().getString(R.string.yi_payment_error);
					selectToast(zhifuErrorMessage);
				}
				// Reset so the next submit attempt starts with a clean flag.
				completeFlag = true;
			}
		}
	
	
	/**
	 * Builds the common order from views and bun in a fixed sequence; each failed field check
	 * shows a toast, clears completeFlag and returns null before anything is sent.
	 */
	private String submitOrder() {
		TradingOrder_Common mTradingOrder_Common = new TradingOrder_Common();
		ClientContext clientContext = contorller.getContext();
		mTradingOrder_Common.setActualPay(last_money_content.getText().toString());
		// The remitter name is optional and set as submit user only when present.
		String huikuanxinxi = bun.getString("huikuanrenming");
		
		if((huikuanxinxi!=null)&&(!huikuanxinxi.equals(""))){
		mTradingOrder_Common.setSubmitUser(huikuanxinxi);
		}
	    String s;
		if((receiving_person_textView.getText().toString()!=null)&&(!receiving_person_textView.getText().toString().equals(""))){
			mTradingOrder_Common.setName(receiving_person_textView.getText().toString());
		}else{
			selectToast("请输入姓名");
			completeFlag = false;
			return null;
		}
		if((bun.getString("email")!=null)&&(!bun.getString("email").equals(""))){
		mTradingOrder_Common.setEmail(bun.getString("email"));
		}else{
			selectToast("请输入邮件地址");
			completeFlag = false;
			return null;
		}
		if((layoutNetinfo.getVisibility()==View.VISIBLE)&&( ("".equals(hostName.getText().toString())) || ("".equals(idNumber.getText().toString())) || ("".equals(hostPhonenumber.getText().toString())) || ("".equals(hostAddress.getText().toString())))){
			selectToast("填写入网信息");
			completeFlag = false;
			return null;
		}
		String[] postStringArray = null;
		// The second address segment becomes the submitted address, or an empty string when that
		// segment is null.
		postStringArray=TextUtils2.parseSegments(bun.getString("address"));
		if(postStringArray[1]!=null){
			mTradingOrder_Common.setAddress(postStringArray[1]);
		}else{
			mTradingOrder_Common.setAddress("");
		}
		if((bun.getString("post")!=null)&&(!bun.getString("post").equals(""))){
		mTradingOrder_Common.setPostcode(bun.getString("post"));
		}else{
			selectToast("请输入邮政编码");
			completeFlag = false;
			return null;
		}
		if((bun.getString("currentareaCode")!=null)&&(!bun.getString("currentareaCode").equals(""))){
		mTradingOrder_Common.setDepartmentCode(bun.getString("currentareaCode"));
		}else{
			selectToast("请重新选择地址");
			completeFlag = false;
			return null;
		}
		if((mobile_textView.getText().toString()!=null)&&(!mobile_textView.getText().toString().equals(""))){
		mTradingOrder_Common.setMobile(mobile_textView.getText().toString());
		}else{
			selectToast(getResources().getString(R.string.telerrormessage));
			completeFlag = false;
			return null;
		}
		// Both the payment number and its label are required; the number is sent as pay type and
		// as delivery type cost, and the label goes into extra2.
		if((bun.getString("zhifu_number")!=null)&&(bun.getString("zhifu_type")!=null)){
		mTradingOrder_Common.setPayType(bun.getString("zhifu_number"));
		mTradingOrder_Common.setDelTypeCost(bun.getString("zhifu_number"));
		mTradingOrder_Common.setExtra2(bun.getString("zhifu_type"));
		}else{
			selectToast("请选择支付方式");
			completeFlag = false;
			return null;
		}
		if (shangmenziti.equals(bun.getString("zhifu_number"))) {
            	if(!"".equals(shangmen_ziti_shijianname.getText().toString())){
            		mTradingOrder_Common.setPickingDate(shangmen_ziti_shijianname.getText().toString());
                }
		}
		// A missing address id is sent as an empty string, not left unset.
		if(bun.getString("adress_Id")!=null){
			mTradingOrder_Common.setAddressId(bun.getString("adress_Id"));
		}else{
			mTradingOrder_Common.setAddressId("");
		}
		if( peisong_type_textView.getText().toString()!=null){
			// Delivery type is sent as "1" with the displayed delivery text in extra1.
			mTradingOrder_Common.setDeliveryType("1");
			mTradingOrder_Common.setExtra1(peisong_type_textView.getText().toString());
		}
		mTradingOrder_Common.setRealDeliveryPay(bun.getString("yunfei"));
		mUserLoginResponseBody = (UserLoginResponseBody) clientContext.getOverallcache("currentUser");
		if(mUserLoginResponseBody!=null){
			mTradingOrder_Common.setMemberId(mUserLoginResponseBody.getUserId());
		}else{
			mTradingOrder_Common.setMemberId("");
		}
		if(null != order_remark.getText().toString()){
		mTradingOrder_Common.setRemark(order_remark.getText().toString());
		// Fixed values: handle status "0", ad source "ANDROID", and the ip field carries the
		// receiver's mobile number.
		mTradingOrder_Common.setHandleStatus("0");
		mTradingOrder_Common.setIp(mobile_textView.getText().toString());
		mTradingOrder_Common.setAdSource("ANDROID");
		// which picks the cached id: 0 spikeId, 1 bulkId, 3 auctionId; the cached value must be
		// non-null because toString is called on it.
		if (which == 0) {
			mTradingOrder_Common.setSpikeId(clientContext.getOverallcache("spikeId").toString());
		} else if (which == 1) {
			mTradingOrder_Common.setBulkId(clientContext.getOverallcache("bulkId").toString());
		} else if (which == 3) {
			mTradingOrder_Common.setAuctionId(clientContext.getOverallcache("auctionId").toString());
		}
		TradingOrder_OrderInvoice mTradingOrderOrderInvoice = new TradingOrder_OrderInvoice();
       // Invoice type is "10" when the invoice content is exactly 商品明细 and "11" otherwise;
       // invoice_content must be present since equals is called on it.
       if(bun.getString("invoice_content").equals("商品明细")){
    	   mTradingOrderOrderInvoice.setInvoiceType("10");
       }else{
    	   mTradingOrderOrderInvoice.setInvoiceType("11");
       }
		// Title "20" is used for the personal choice; any other choice uses "21" and then requires
		// a non-empty company name.
		if ("个人".equals(bun.getString("radio_Group"))) {
			mTradingOrderOrderInvoice.setInvoiceTitle("20");
			mTradingOrderOrderInvoice.setCompanyName(bun.getString("个人"));
		} else {
			mTradingOrderOrderInvoice.setInvoiceTitle("21");
			
			String company_name_submit = bun.getString("company_name");
			if(company_name_submit == null || "".equals(company_name_submit)){
				selectToast(getResources().getString(R.string.companyerrormessage));
				completeFlag = false;
				return null;
			}else{
				mTradingOrderOrderInvoice.setCompanyName(company_name_submit);
			}
			
		}
		List<Parameter> parameters = new ArrayList<Parameter>();
		// A cached simcard list takes priority over a cached normal order-line list when both
		// exist.
		if (clientContext.getOverallcache("simcardOrderLine")!=null) {
			// 保存号卡订单
			List<TradingOrder_SimcardOrderline> simcardOrderLine = 
				(List<TradingOrder_SimcardOrderline>) clientContext.getOverallcache("simcardOrderLine");
			mTradingOrder_Common.setOrderType("simcard");
			//设置号卡实名信息
			TradingOrder_SimcardOrderline mOrderline = simcardOrderLine.get(0);
			mOrderline.setSimPerson(hostName.getText().toString());
			mOrderline.setSimPersonTel(hostPhonenumber.getText().toString());
			mOrderline.setSimPersonCard(idNumber.getText().toString());
			mOrderline.setSimPersonAddr(hostAddress.getText().toString());
			simcardOrderLine.clear();
			simcardOrderLine.add(mOrderline);

			OrderIdBean savedOrder = tradingService.saveSimCardTradingOrder(null, null, mTradingOrder_Common,
					simcardOrderLine, mTradingOrderOrderInvoice, parameters,
					CompleteOrderOneActivity.this, new APIService.NetExceptionCallBack(){

						// Flag 1 reruns submitorderforexception, so the whole check-and-submit
						// path starts over; other flags are ignored.
						@Override
						public void netExceptionCallback(int flag) {
							switch (flag) {
							case 1:
								submitorderforexception();
								break;
							default:
								break;
							}
						}

					});
			s = savedOrder == null ? null : savedOrder.getOrderId();

		} else if( clientContext.getOverallcache("orderLine")!=null) {
			// 保存普通订单
			List<TradingOrder_Orderline> normalOrderLine = 
				(List<TradingOrder_Orderline>) clientContext.getOverallcache("orderLine");
			// Order type by which: 0 "spike", 1 "bulkBuy", 3 "4", 4 "2"; any other value leaves it
			// unset.
			switch (which) {
			case 0:
				// 保存秒杀订单
				mTradingOrder_Common.setOrderType("spike");
				break;
			case 1:
				// 保存团购订单
				mTradingOrder_Common.setOrderType("bulkBuy");
				break;
			case 3:
				//保存拍卖订单
				mTradingOrder_Common.setOrderType("4");
				break;
			case 4:
				mTradingOrder_Common.setOrderType("2");
				break;
			default:
				break;
			}
			OrderIdBean savedOrder = tradingService.saveTradingOrder(null, null, null, mTradingOrder_Common, normalOrderLine, 
					mTradingOrderOrderInvoice, parameters, CompleteOrderOneActivity.this
					, new APIService.NetExceptionCallBack(){
						@Override
						public void netExceptionCallback(int flag) {
							switch (flag) {
							case 1:
								submitorderforexception();
								break;
							default:
								break;
							}
						}
					});
			s = savedOrder == null ? null : savedOrder.getOrderId();
			
		} else {
			// With no cached order lines the result is an empty string rather than null, so
			// saveOrderForButton still goes on to the next page.
			s = "";
		}
			
			return s;
		}
        selectToast("请填写订单备注");
        completeFlag = false;
		return null;
		
	}

	/**
	 * Returns true without doing anything when orderId or paymentCode is null; for YIPAYMENTCODE
	 * it generates a Yi order response, keeps it in mYiOrderResponse for the next page and stores
	 * it only when non-null.
	 */
	public boolean saveYiOrder(String orderId, String paymentCode) {
		if(orderId == null || paymentCode == null) {
			return true;
		}
		
		//是代收点支付
		if (paymentCode.equals(YIPAYMENTCODE)) {
			
			SaveYiOrder saveYiOrder = getYiOrderInfo(orderId);
			YiOrderResponse r = GeneratedYiOrderUtil.generatedYiOrder(saveYiOrder, this);
			
			mYiOrderResponse = r;
			
			if (r != null) {
				r.setGoodsId(saveYiOrder.getGoodsId());
				r.setShopOrderId(orderId);
				GeneratedYiOrderUtil.saveYiOrderResponse(r,this);
			}
			return true;
		}
		
		return true;
	}
	
	/**
	 * Builds the Yi order request from the cached lines, preferring the normal list over the
	 * simcard list; it returns null when the chosen list is empty or neither list is cached.
	 */
	private SaveYiOrder getYiOrderInfo(String orderId) {
		SaveYiOrder saveYiOrder = new SaveYiOrder();
		
		//订单id
		saveYiOrder.setOrderId(orderId);
		
		//手机号码
		saveYiOrder.setMobileNo(mobileNo);
		
		ClientContext context = contorller.getContext();
		List<TradingOrder_Orderline> normalOrderLine;
		// Quantities are summed across all lines, with a null quantity counted as 0: quantities
		// "2", null and "3" give 5. A non-numeric quantity makes parseInt throw.
		int count = 0;
		//订单记录
		if (context.getOverallcache("orderLine")!=null) {
			normalOrderLine = (List<TradingOrder_Orderline>) context.getOverallcache("orderLine");
			if (normalOrderLine == null || normalOrderLine.size() <= 0) {
				return null;
			}
			
			for(TradingOrder_Orderline orderline : normalOrderLine) {
				count += Integer.parseInt((orderline.getQuantity() == null)?"0":orderline.getQuantity());
			}
			
			// Goods id and name come from the first line only, even when several lines were
			// counted.
			TradingOrder_Orderline orderline = normalOrderLine.get(0);
			//商品id
			saveYiOrder.setGoodsId(orderline.getSourceId());
			
			//商品名称
			saveYiOrder.setGoodsName(orderline.getSourceName());
			
			//商品个数
			saveYiOrder.setQuantity(String.valueOf(count));
		} else if (context.getOverallcache("simcardOrderLine") != null){
			List<TradingOrder_SimcardOrderline> simcardOrderLine = 
				(List<TradingOrder_SimcardOrderline>) context.getOverallcache("simcardOrderLine");
			if (simcardOrderLine == null || simcardOrderLine.size() <= 0) {
				return null;
			}
			TradingOrder_SimcardOrderline orderline = simcardOrderLine.get(0);
			
			// A simcard order uses the phone id as goods id and always sends quantity "1".
			saveYiOrder.setGoodsId(orderline.getPhoneId());
			saveYiOrder.setGoodsName("号卡订单");
			saveYiOrder.setQuantity("1");
		} else {
			return null;
		}
		
		// 实付金额转换为分
		BigDecimal f = new BigDecimal((last_money_content.getText().toString() == null)?"0":last_money_content.getText().toString()).multiply(new BigDecimal(100));
		int i = f.intValue();
		
		//商品价格
		saveYiOrder.setTxnamount(String.valueOf(i));
		
		return saveYiOrder;
	}

	/**
	 * Starts the address fetch for the current user with "0" and "5" as the second and third
	 * arguments; with no cached user the page finishes instead.
	 */
	private void getAddressAsyncTask() {
		mAddressAsyncTask = new UserInfoAddressAsyncTask();
		if (controller.getContext().getOverallcache("currentUser") != null) {// 获取当前用户
			mUserLoginResponseBody = (UserLoginResponseBody) controller.getContext().getOverallcache("currentUser");
			String[] userparams = { mUserLoginResponseBody.getUserId(), "0", "5" };
			mAddressAsyncTask.execute(userparams);
		} else {
			finish();
		}
	}

	private class UserInfoAddressAsyncTask extends AsyncTask<String, String, List<UserAddressInfo>> {

		
		final List<Parameter> parameters = new ArrayList<Parameter>();

		/**
		 * An empty list is turned into null so onPostExecute only has to test for null.
		 */
		@Override
		protected List<UserAddressInfo> doInBackground(String... params) {
			UserService userService = new UserService();
			List<UserAddressInfo> list = userService.getUserAddressInfo(params[0], params[1], params[2], parameters,
					CompleteOrderOneActivity.this, new APIService.NetExceptionCallBack() {
			// Every network exception flag is ignored here.
			@Override
						public void netExceptionCallback(int flag) {
					switch (flag) {
					default:
						return;
					}
				}

			});
			if ((list != null) && (list.size() > 0)) {
				return list;
			} else
				return null;
		}

		@Override
		protected void onPreExecute() {
		// Assigns mProgressDialog, which onPostExecute dismisses.
		onLoading();
		}

		@Override
		protected void onPostExecute(List<UserAddressInfo> result) {
			mProgressDialog.dismiss();
			// Only the first returned address is used, and only when its code is null.
			if ((result != null) && (result.get(0).getCode() == null)) {
				String[] outputArrayString = null;
				receiving_person_textView.setText(result.get(0).getConsignee());
				mobile_textView.setText(result.get(0).getMobile());
				outputArrayString = TextUtils2.parseSegments(result.get(0).getAddress());
				if((outputArrayString[0]!=null) && (!outputArrayString[0].equals(""))){
					if((outputArrayString[1]!=null) && (!outputArrayString[1].equals(""))){
						address_detail.setText(outputArrayString[0]+outputArrayString[1]);
					}else{
						address_detail.setText(outputArrayString[0]);
					}
				}
				// The raw address, zipcode, area code and email go into bun, where submitOrder and
				// validateOrderInfo look for them; getZipcode must be non-null for toString.
				bun.putString("address", result.get(0).getAddress());
				bun.putString("post", result.get(0).getZipcode().toString());
				bun.putString("currentareaCode", result.get(0).getDepartmentCode());
				bun.putString("email",result.get(0).getEmail());
			}
		}
	}
	
	/**
	 * Entry point for the submit button and for the network-exception callbacks in submitOrder;
	 * nothing is sent unless validateOrderInfo passes.
	 */
	private void submitorderforexception(){
		String paymentType = bun.getString("zhifu_number");
		
		if (validateOrderInfo()) {
			if (paymentType!=null && paymentType.equals(YIPAYMENTCODE)) {
				goPay();
			} else {
				new SaveOrderAsyncTask().execute((Void[])null);
			}
		}
	}
	private void onLoading() {
		// ProgressDialog.show already displays the dialog; it can be cancelled with the back key.
		mProgressDialog = ProgressDialog.show(this, null, "数据加载中...");
		mProgressDialog.setCancelable(true);
		mProgressDialog.show();
	}
	private void onLoadingSaveOrder() {
		mProgressDialog = ProgressDialog.show(this, null, "保存订单中，请稍后...");
		mProgressDialog.setCancelable(true);
		mProgressDialog.show();
	}
	
	// 在此方法实现支付逻辑
	private void goPay(){
		
		if(!isYiPayment){// 首次代收点支付时弹出支付须知
			this.createPaymentAlertDialog().show();
		}
		
		if (this.isYiPayment) {
			// 验证用户是否登录
			if (AlertUi.checkLogin(this)) {
				if (mobileNo == null || "".equals(mobileNo)) {
					mInputMobileNoDialog = this.createInputMobileNumAlertDialog();
					mInputMobileNoDialog.show();
				} else {
					// 得到userID后保存订单
					final UserLoginResponseBody loginResponseBody = (UserLoginResponseBody) ClientController
							.getController().getContext().getOverallcache("currentUser");
					// Requires a cached current user, since getUserId is called on it directly.
					userId = loginResponseBody.getUserId();
					SaveOrderAsyncTask saveOrderAsyncTask = new SaveOrderAsyncTask();
					saveOrderAsyncTask.execute((Void[])null);
				}
			}

		}
	}
	// 创建一个代收点支付信息弹出框
	private Dialog createPaymentAlertDialog() {
		final AlertDialog.Builder buildPayPoint = new AlertDialog.Builder(this);
		final View payPointView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.pay_point_item, null);

		// Not cancelable, so the user must pick confirm or cancel; cancel clears isYiPayment and
		// the next submit shows this notice again.
		buildPayPoint.setCancelable(false);

		buildPayPoint.setView(payPointView);
		buildPayPoint.setTitle("支付须知");
		buildPayPoint.setPositiveButton("确认", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				isYiPayment = true;
				goPay();
			}
		});
		buildPayPoint.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				isYiPayment = false;
				dialog.cancel();
			}
		});
		return buildPayPoint.create();
	}
	// 创建一个输入手机号的对话框
	private Dialog createInputMobileNumAlertDialog() {
		final AlertDialog.Builder inPhoneNumBuild = new AlertDialog.Builder(this);
		inPhoneNumBuild.setTitle("请输入手机号：");
		final View phoneNumView = LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.input_phone_num_item, null);
		
		// Invalid input keeps the dialog open with an error on the field; valid input sets
		// mobileNo and re-enters goPay, which now starts the save task. Any reflection failure is
		// printed and otherwise ignored.
		final EditText editNum = (EditText) phoneNumView.findViewById(R.id.edtInput);
		
		inPhoneNumBuild.setCancelable(false);
		
		inPhoneNumBuild.setView(phoneNumView);
		inPhoneNumBuild.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				try {
					// 通过mShowing控制对话框在输入有误时不关闭
					Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
					field.setAccessible(true);
					inPutPhoneNum = editNum.getText().toString();
					if (!ValidateUtil.validateMobileNumber(inPutPhoneNum)) {
						field.set(dialog, false);
						editNum.setError("您输入的手机号格式不正确");
					} else {
						// mShowing is restored to true so the following dismiss really closes the
						// dialog.
						field.set(dialog, true);
						inPutPhoneNum = editNum.getText().toString();
						mobileNo = inPutPhoneNum;
						goPay();
						dialog.dismiss();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
		
		inPhoneNumBuild.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				try {
					Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
					field.setAccessible(true);
					// Restores mShowing in case an earlier invalid entry set it to false, so
					// cancel can close the dialog.
					field.set(dialog, true);
					dialog.cancel();
				} catch (Exception e) {

				}
			}
		});
		return inPhoneNumBuild.create();
	}
	// 判断是否为CTWAP网络

	private boolean isNetWorkCTWAP() {
		try {
			if (NetworkState.getNetWorkState(this) == 12) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {

		}
		return false;

	}
	// 获取用户手机号码
	private String getUserMobileNumber() {
		MobileNumUtils mobileNumUtils = new MobileNumUtils(this);
		return mobileNumUtils.getUserMobileNum();
	}
	
	/**
	 * doInBackground runs the whole of saveOrderForButton off the UI thread, including the network
	 * submit and the start of the next activity.
	 */
	private class SaveOrderAsyncTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			saveOrderForButton();
			return null;
		}
		@Override
		protected void onPreExecute() {
			// 点击支付之前先关闭输入手机号对话框
			if (mInputMobileNoDialog != null) {
				// Closes the phone-number dialog before saving, as the comment above notes.
				mInputMobileNoDialog.dismiss();
			}
			// 在新线程中显示进度框
			new Thread() {
				public void run() {
					Looper.prepare();
					
					onLoadingSaveOrder();
					
					Looper.loop();
				}
			}.start();
		}
		@Override
		protected void onPostExecute(Void result) {
			// saveOrderForButton may already have dismissed this dialog; the null check covers the
			// case where none was created yet.
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
			}
		}
	}

	/**
	 * Runs on the UI thread before any save; only the first failing check shows its message, so
	 * the order of branches decides which error the user sees. The company name is required only
	 * when the invoice choice is not the personal one.
	 */
	private boolean validateOrderInfo() {
		boolean result = true;
		
		if (this.validater(receiving_person_textView)) {
			result = false;
			this.selectToast("请输入收贷人姓名");
		} else if (this.validater(mobile_textView)) {
			result = false;
			this.selectToast("请输入收贷人联系电话");
		} else if (this.validater(address_detail)) {
			result = false;
			this.selectToast("请输入收贷人详细地址");
		} else if (this.validater("email")) {
			result = false;
			this.selectToast("请输入邮件地址");
		} else if ((layoutNetinfo.getVisibility()==View.VISIBLE) && 
				  ( ("".equals(hostName.getText().toString())) || ("".equals(idNumber.getText().toString())) 
				  || ("".equals(hostPhonenumber.getText().toString())) || ("".equals(hostAddress.getText().toString())))){
			result = false;
			this.selectToast("填写入网信息");
		} else if (this.validater("post")) {
			result = false;
			this.selectToast("请输入邮政编码");
		} else if (this.validater("currentareaCode")) {
			result = false;
			this.selectToast("请重新选择地址");
		} else if (this.validater(mobile_textView)) {
			result = false;
			this.selectToast(getResources().getString(R.string.telerrormessage));
		} else if (this.validater("zhifu_number")) {
			result = false;
			this.selectToast("请选择支付方式");
		} else if (!"个人".equals(bun.getString("radio_Group")) && this.validater("company_name")) {
			result = false;
			this.selectToast(getResources().getString(R.string.companyerrormessage));
		}
		return result;
	}
	
	// TextView判断内容为空，其余按bundle键判断值为空
	private boolean validater(Object obj) {
		return obj instanceof TextView ? "".equals(((TextView) obj).getText().toString().trim()) : (bun
				.getString(obj.toString()) == null || "".equals(bun.getString(obj.toString()).trim()));
	}
}
