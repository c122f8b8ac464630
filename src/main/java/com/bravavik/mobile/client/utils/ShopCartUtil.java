/*
 * Reads a user's cart through ShoppingCartService, then either pushes the total quantity of
 * selected items to the client service's cart count or reports whether the cart has any items.
 */
package com.bravavik.mobile.client.utils;

import android.app.Activity;

import com.bravavik.mobile.client.database.ShoppingCartService;
import com.bravavik.mobile.client.domain.ShoppingCartItem;
import com.bravavik.mobile.client.service.ClientController;

import java.util.List;

public class ShopCartUtil {

	public static void refreshCartCount(ShoppingCartService mService,
			String userName) {
		List<ShoppingCartItem> mList = mService.getCartListByUserName(userName);
		// Sums quantities, not prices: selected items with buy counts 2 and 3 give 5.
		int originalprice = 0;

		if (mList != null && mList.size() > 0) {
			for (ShoppingCartItem cartItem : mList) {
				// The literal comes first, so a null flag counts as unselected.
				if ("true".equals(cartItem.getIsSelecd())) {
					originalprice += cartItem.getBuyCount();
				}
			}
		}
		// Also stored when nothing is selected or the cart is empty, so the count drops to 0.
		if (mService.getmContext() != null) {
			// The stored context must be an Activity, or this cast throws ClassCastException.
			ClientController.getController().getService()
					.modifycarnum(originalprice,
							(Activity) mService.getmContext());
		}
	}

	public static boolean judgeCartCount(ShoppingCartService mService,
			String userName) {
		List<ShoppingCartItem> mList = mService.getCartListByUserName(userName);
		// A null list and an empty list both give false.
		if (mList != null && mList.size() > 0)
			return true;
		return false;
	}
}
