/*
 * Shows a purchase popup for a pre-sale phone whose details arrive as the string array extra
 * "SELECTEDPHONE" plus a "memberId" extra. onCreate reads those, displays a price of goodsInfo[3]
 * plus 200, and wires the buy and exit listeners. onStart and submitOrder both fill orderParams
 * with the goods name, price, goods id and member id. submitOrder then locks the buy button and
 * passes the map to FillOrderHelper.goBalance.
 */
package com.bravavik.mobile.client.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravavik.mobile.client.activity.helper.AppHelper;
import com.bravavik.mobile.client.activity.helper.FillOrderHelper;
import com.bravavik.mobile.client.service.ClientController;

import java.util.HashMap;
import java.util.Map;

/**
 * 预约页面跳出来的手机购买信息界面
 */
public class PresellPopupWindowActivity extends Activity{
	private ImageView exitImage;// 页面关闭
	private TextView costText;// 购买手机费用
	private Button buyButton;// 购买按钮
	/**
	 * Read by fixed index: 3 is the base price, 4 the goods name, 5 the value stored under
	 * "composeorder+002", and 6 the goods id, so the array needs at least 7 entries.
	 */
	String[] goodsInfo;// 商品信息
	String memberId;// 用户id
	String price;// 商品价格
	Map<String, Object> orderParams = new HashMap<String, Object>();// 商品信息参数
	/**
	 * Built during field initialisation with this activity passed twice; submitOrder uses it on
	 * the buy button's id.
	 */
	AppHelper stateHelper = new OrderStateListener(
			this, this);

	// 提交订购信息
	static void submitOrder(PresellPopupWindowActivity activity) {
		// Clears stored component values first, then stores goodsInfo[5] under "composeorder+002".
		ClientController.getController().getContext().clearCompontValue(activity);
		ClientController.getController().getContext().setCompontValue("composeorder+002", activity.goodsInfo[5], activity);
		activity.stateHelper.lockWidget(R.id.enterbuy);
		FillOrderHelper requester = new FillOrderHelper(activity);
		activity.orderParams.put("goodsName", activity.goodsInfo[4]);
		activity.orderParams.put("price", activity.price);
		activity.orderParams.put("goodsId", activity.goodsInfo[6]);
		System.out.println("goodsName=" + activity.goodsInfo[4]);
		System.out.println("price=" + activity.price);
		System.out.println("goodsId=" + activity.goodsInfo[6]);
		activity.orderParams.put("memberId", activity.memberId);
		System.out.println("memberId=" + activity.memberId);
		// Submits the four-entry map, the same keys onStart already filled, with the mode string
		// "2direct".
		requester.goBalance("2direct", activity.orderParams);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_presell_popup_window);
		// 获取上一个页面传过来的商品信息
		goodsInfo = getIntent().getStringArrayExtra("SELECTEDPHONE");
		memberId = getIntent().getStringExtra("memberId");
		exitImage = (ImageView) findViewById(R.id.presellpopupexit);
		costText = (TextView) findViewById(R.id.presell_giftbag_cost);
		buyButton = (Button) findViewById(R.id.enterbuy);
		// 根据接受到的商品数据计算商品价格
		price = String.valueOf(Integer.parseInt(goodsInfo[3]) + 200);
		costText.setText("￥" + price);
		// 立即购买按钮监听事件
		buyButton.setOnClickListener(new BuyClickListener(this));
		// 退出按钮监听事件
		exitImage.setOnClickListener(new ExitClickListener(this));

	}

	@Override
	protected void onStart() {
		// 获得订购信息传递给下一个页面订购
		if (orderParams != null && goodsInfo != null) {
			orderParams.put("goodsName", goodsInfo[4]);
			orderParams.put("price", price);
			orderParams.put("goodsId", goodsInfo[6]);
			orderParams.put("memberId", memberId);
			Log.d("TAG", "goodsName=" + goodsInfo[4]);
			Log.d("TAG", "price=" + price);
			Log.d("TAG", "goodsId=" + goodsInfo[6]);
			Log.d("TAG", "memberId=" + memberId);

		}
		super.onStart();
	}

}
