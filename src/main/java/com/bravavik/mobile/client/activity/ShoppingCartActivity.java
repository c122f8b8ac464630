package com.bravavik.mobile.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bravavik.mobile.client.activity.helper.FillOrderHelper;
import com.bravavik.mobile.client.database.ShoppingCartService;
import com.bravavik.mobile.client.domain.Goods;
import com.bravavik.mobile.client.domain.ShoppingCartItem;
import com.bravavik.mobile.client.domain.UserLoginResponseBody;
import com.bravavik.mobile.client.service.ClientController;
import com.bravavik.mobile.client.ui.utils.AlertUi;
import com.bravavik.mobile.client.utils.ShopCartUtil;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 购物车：本地 shoppingCartTable 里当前用户的商品。进入时带 "goods" 的先把该商品加入（已有则数量加一）；
 * 勾选、改数量、删除，显示勾选商品的合计，去结算；购物车为空时转到空购物车页面
 */
public class ShoppingCartActivity extends MenuActivity implements View.OnClickListener {
	ShoppingCartService cartService;
	/**
	 * Stays as initialized when no current user is cached, and every cart query and insert uses it
	 * as it is.
	 */
	String userName = "";
	private String memberId;
	List<ShoppingCartItem> cartItems;
	ListView cartListView;
	TextView totalPriceText;
	private Button balanceButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shopping_cart);
		cartListView = (ListView) findViewById(R.id.cart_listview);
		totalPriceText = (TextView) findViewById(R.id.cart_total_price);
		balanceButton = (Button) findViewById(R.id.cart_go_balance);
		balanceButton.setOnClickListener(this);
		cartService = new ShoppingCartService(this);
		UserLoginResponseBody user = (UserLoginResponseBody) ClientController.getController()
				.getContext().getOverallcache("currentUser");
		if (user != null) {
			userName = user.getUserName();
			memberId = user.getUserId();
		}
		Bundle extras = getIntent().getExtras();
		Goods goods = extras == null ? null : (Goods) extras.getSerializable("goods");
		// Skipped on recreation, because the same intent would otherwise add the goods a second
		// time.
		if (goods != null && savedInstanceState == null) {
			addGoods(goods);
		}
	}

	private void addGoods(Goods goods) {
		float unitPrice = Float.parseFloat(goods.getShopPrice());
		if (cartService.validateIsExist(goods.getGoodsId(), userName)) {
			ShoppingCartItem existing = cartService.queryShoppingCartItemByGoodsCodeAndUserName(goods.getGoodsId(), userName);
			// An existing row's count goes up by one, with the unit price taken from this goods,
			// so 2 becomes 3.
			cartService.updateShoppingCartBuyCount(userName, goods.getGoodsId(), existing.getBuyCount() + 1, unitPrice);
		} else {
			ShoppingCartItem item = new ShoppingCartItem();
			item.setBuyCount(1);
			item.setGoodsCode(goods.getGoodsId());
			item.setGoodsName(goods.getGoodsName());
			item.setGoodsBrandName(goods.getGoodsBrandName());
			item.setUserName(userName);
			item.setUnitPrice(unitPrice);
			item.setTotalPrice(unitPrice);
			// New rows start checked, so they count in the total at once.
			item.setIsSelecd("true");
			cartService.insertCart(item);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		selectfun(3);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reread on every resume so the list reflects changes made while another page was in
		// front.
		refresh();
	}

	/** 重读购物车；为空时转到空购物车页面 */
	void refresh() {
		cartItems = cartService.getCartListByUserName(userName);
		ShopCartUtil.refreshCartCount(cartService, userName);
		if (cartItems == null || cartItems.isEmpty()) {
			// Empty cart: the count is set to 0 and this page is replaced, so Back does not return
			// to an empty list.
			ClientController.getController().getService().modifycarnum(0, this);
			startActivity(new Intent(this, EmptyCartActivity.class));
			finish();
			return;
		}
		cartListView.setAdapter(new CartAdapter());
		// Only checked rows count, shown with two decimals, so 12.5 shows as "12.50".
		totalPriceText.setText(new DecimalFormat("0.00").format(
				cartService.getUserShoppingCartTotalPriceByCheckState(userName, "true")));
	}

	/** 去结算：勾选的商品走购物车订单（orderType "2"） */
	@Override
	public void onClick(View v) {
		// Checkout needs a login, but viewing and editing the cart does not.
		if (!AlertUi.checkLogin(this)) {
			return;
		}
		if (cartService.getCartListByUserNameAndCheckState(userName, "true").isEmpty()) {
			Toast.makeText(this, "请选择要结算的商品", Toast.LENGTH_SHORT).show();
			return;
		}
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("userName", userName);
		data.put("memberId", memberId);
		// The price is sent unformatted, so 12.5 goes as "12.5".
		data.put("price", String.valueOf(cartService.getUserShoppingCartTotalPriceByCheckState(userName, "true")));
		new FillOrderHelper(this).goBalance(FillOrderHelper.ORDER_TYPE_SHOPCAR, data);
	}

	private class CartAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return cartItems.size();
		}

		@Override
		public Object getItem(int position) {
			return cartItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The database row id, which is stable across refreshes, unlike the position.
			return cartItems.get(position).get_id();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflated fresh each time, and the listeners capture this row's item.
			View row = getLayoutInflater().inflate(R.layout.shopping_cart_item, parent, false);
			final ShoppingCartItem item = cartItems.get(position);
			CheckBox check = (CheckBox) row.findViewById(R.id.cart_item_check);
			check.setChecked("true".equals(item.getIsSelecd()));
			check.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Written to the database before refresh, so the new total includes it.
					item.setIsSelecd(((CheckBox) v).isChecked() ? "true" : "false");
					cartService.updateCart(item);
					refresh();
				}
			});
			((TextView) row.findViewById(R.id.cart_item_name)).setText(item.getGoodsName());
			((TextView) row.findViewById(R.id.cart_item_price)).setText(
					new DecimalFormat("0.00").format(item.getUnitPrice()));
			((TextView) row.findViewById(R.id.cart_item_count)).setText(String.valueOf(item.getBuyCount()));
			row.findViewById(R.id.cart_item_minus).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Count changes go to the database, and refresh then rereads both the rows and
					// the total.
					cartService.updateShoppingCartBuyCount(userName, item.getGoodsCode(), item.getBuyCount() - 1, item.getUnitPrice());
					refresh();
				}
			});
			row.findViewById(R.id.cart_item_plus).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					cartService.updateShoppingCartBuyCount(userName, item.getGoodsCode(), item.getBuyCount() + 1, item.getUnitPrice());
					refresh();
				}
			});
			row.findViewById(R.id.cart_item_delete).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					cartService.delCart(item.get_id());
					refresh();
				}
			});
			return row;
		}
	}
}
