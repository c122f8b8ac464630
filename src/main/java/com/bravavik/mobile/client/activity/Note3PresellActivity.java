/*
 * Presell purchase screen. onCreate puts a Note3Fragment into the content container, starts
 * PresellGoodsLoadTask with a fixed goods id and creates the OrderDraft. The goods options are
 * String[] rows in goodsList: index 0 is the sku, 1 the size, 2 the colour, 3 the price, 4 the
 * name and 5 the goods id. updateSelectedGoods uses the static skuCode, sizeCode and colorName to
 * choose a row as selectedGoods and show its price. A tap on luojigoumai starts PresellBuyTask for
 * a real user, or shows a login prompt for a guest. A tap on libaogoumai starts PresellGiftTask.
 */
package com.bravavik.mobile.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bravavik.mobile.client.activity.support.ActionDispatcher;
import com.bravavik.mobile.client.activity.support.ViewStateHelper;
import com.bravavik.mobile.client.domain.UserLoginResponseBody;
import com.bravavik.mobile.client.net.request.OrderDraft;
import com.bravavik.mobile.client.service.ClientController;
import com.bravavik.mobile.client.utils.DialogUtil;
import com.bravavik.mobile.client.view.HiCDMAProgressBarforFullScreen;
import com.bravavik.mobile.client.view.Note3Fragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Note3PresellActivity extends MenuActivity implements
		android.view.View.OnClickListener {

	TextView priceText;

	Button confirmButton;

	TextView luojiBuyView, libaoBuyView;

	ArrayList<String[]> goodsList = new ArrayList<String[]>();

	String[] selectedGoods;

	/**
	 * Static and public, so these values are shared by every instance and can be set from other
	 * classes. selectDefaultGoods overwrites them.
	 */
	public static String skuCode, colorName, sizeCode,modelCode,
			packageCode;

	OrderDraft presellRequest;

	HiCDMAProgressBarforFullScreen progressBar;

	/**
	 * A guest gets the login prompt dialog. Otherwise the cache is read again with the activity,
	 * paymentHandler is applied for the luojigoumai view, and the "2direct" action is dispatched.
	 * It carries the name, price and goods id from rows 4, 3 and 5, plus the member id.
	 */
	static void startDirectBuy(Note3PresellActivity activity, String[] goods) {
		ClientController.getController().getContext();
		UserLoginResponseBody user = (UserLoginResponseBody) ClientController.getController().getContext()
				.getOverallcache("currentUser");
		if (activity.isGuestUser()) {
			DialogUtil.createDialog7(activity,
					new LoginPromptDialogListener(activity), null).show();
		} else {
			ClientController.getController().getContext();
			ClientController.getController().getContext().getOverallcache("currentUser", activity);
			activity.paymentHandler.apply(R.id.luojigoumai);
			Map<String, Object> params = new HashMap<String, Object>();
			ActionDispatcher dispatcher = new ActionDispatcher(activity);
			params.put("goodsName", goods[4]);
			params.put("price", goods[3]);
			params.put("goodsId", goods[5]);
			params.put("memberId", user.getUserId());
			dispatcher.dispatch("2direct", params);
		}
	}

	/**
	 * updateSelectedGoods writes to priceText, so this must run before it is called.
	 */
	static void initViews(Note3PresellActivity activity) {
		activity.priceText = (TextView) activity.findViewById(R.id.jine);
		activity.luojiBuyView = (TextView) activity.findViewById(R.id.luojigoumai);
		activity.libaoBuyView = (TextView) activity.findViewById(R.id.libaogoumai);
		activity.confirmButton = (Button) activity.findViewById(R.id.button1);
		activity.confirmButton.setOnClickListener(activity);
		activity.luojiBuyView.setOnClickListener(activity);
		activity.libaoBuyView.setOnClickListener(activity);
	}

	/**
	 * Sets fixed sku, colour, size, model and package codes, then picks again. If goodsList has no
	 * matching row, selectedGoods keeps its earlier value, and that value must not be null by
	 * then.
	 */
	static void selectDefaultGoods(Note3PresellActivity activity) {
		skuCode = "5c";
		colorName = "\u767d\u8272";
		sizeCode = "16";
		modelCode = "4488";
		packageCode = "605605";
		activity.updateSelectedGoods();
	}

	/**
	 * Passes the selected goods id (index 5) and name (index 4), along with a fixed picture URL.
	 * finish() removes this screen, so Back does not return to it.
	 */
	static void openNumberAndCard(Note3PresellActivity activity) {
		Intent intent = new Intent();
		intent.setClass(activity, Zero_Num_and_CardActivity.class);
		intent.putExtra("pictureUrl",
				"http://www.shop.example/upload/default/20130913/20130913135150212_707.jpg");
		intent.putExtra("goodsId", activity.selectedGoods[5]);
		intent.putExtra("goodsName", activity.selectedGoods[4]);
		activity.startActivity(intent);
		activity.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.note3_main);
		Note3Fragment firstLayer = new Note3Fragment();

		android.app.FragmentManager fm = getFragmentManager();
		android.app.FragmentTransaction ft = fm.beginTransaction();
		ft.replace(com.bravavik.mobile.client.activity.R.id.content, firstLayer);
		ft.commit();
		new PresellGoodsLoadTask(this).execute("202171");
		presellRequest = new OrderDraft();
	}

	/**
	 * The loop does not break, so when several rows match sku, size and colour, the last one wins.
	 * A row {"5c","16",colour,"1999",…} gives the price text "￥1999".
	 */
	public final void updateSelectedGoods() {
		for (int i = 0; i < goodsList.size(); i++) {
			String[] goods = goodsList.get(i);
			if (goods[0].equals(skuCode) && goods[1].equals(sizeCode)
					&& goods[2].equals(colorName)) {
				selectedGoods = goods;
			}
		}
		priceText.setText("￥" + selectedGoods[3]);
	}

	public boolean ready = true;

	// no logged-in user, or the shared guest account
	 final boolean isGuestUser() {
		ClientController.getController().getContext();
		UserLoginResponseBody user = (UserLoginResponseBody) ClientController.getController().getContext()
				.getOverallcache("currentUser");
		// The null check comes first, so getUserId is never called on a missing user.
		return user == null || "8067".equals(user.getUserId());
	}

	/**
	 * Built as a field initializer, so it exists at construction, before onCreate runs.
	 */
	ViewStateHelper paymentHandler = new PaymentHandler(
			Note3PresellActivity.this, this);

	@Override
	public void onClick(View clickedView) {
		switch (clickedView.getId()) {
		case R.id.luojigoumai:
			luojiBuyView.setBackgroundResource(R.drawable.presell_goumai_btn_p);
			libaoBuyView.setBackgroundResource(R.drawable.presell_goumai_btn);
			// Picks the row for the current static codes again before buying, so selectedGoods[5]
			// matches what the user last chose.
			updateSelectedGoods();
			ClientController.getController().getContext();
			// Read before the guest check. It is used only in the else branch, where isGuestUser
			// has already ruled out null.
			UserLoginResponseBody user = (UserLoginResponseBody) ClientController.getController().getContext()
					.getOverallcache("currentUser");
			if (isGuestUser()) {

				DialogUtil
						.createDialog7(
								this,
								new LoginPromptDialogListener(this), null)
						.show();
			} else {
				PresellBuyTask presellBuyTask = new PresellBuyTask(this);
				presellBuyTask.execute(user.getUserId(), selectedGoods[5],
						"100");
			}

			break;
		case R.id.libaogoumai:
			luojiBuyView.setBackgroundResource(R.drawable.presell_goumai_btn);
			libaoBuyView.setBackgroundResource(R.drawable.presell_goumai_btn_p);
			// The gift path does not check the user or call updateSelectedGoods. It only swaps the
			// button backgrounds and runs the task.
			PresellGiftTask giftTask = new PresellGiftTask(this);
			giftTask.execute();

			break;
		}
	}

}
