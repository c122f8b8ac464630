/*
 * Shows one product's detail screen. The launching Intent supplies either a serialized Goods or a
 * goods id, and background tasks load whatever goods and colour data is missing. The screen then
 * fills its title, prices, gift text, stock state, rating and picture gallery from the loaded
 * Goods. Static helpers take the activity as a parameter so listener and task classes can read and
 * update its package-visible fields, such as goods, pictures, colorList and selectedColor. Buying,
 * adding to the cart and the add_store action first look up the current user in the
 * ClientController context. One Asynchronous loader serves every image; onDestroy clears it and
 * recycles the bitmaps.
 */
package com.bravavik.mobile.client.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.bravavik.mobile.client.activity.helper.ActionReporter;
import com.bravavik.mobile.client.activity.helper.ViewStateHelper;
import com.bravavik.mobile.client.auth.login.LoginChecker;
import com.bravavik.mobile.client.database.BrowseHistoryService;
import com.bravavik.mobile.client.domain.Goods;
import com.bravavik.mobile.client.domain.GoodsColors;
import com.bravavik.mobile.client.domain.GoodsPictures;
import com.bravavik.mobile.client.domain.History;
import com.bravavik.mobile.client.domain.ShoppingCartItem;
import com.bravavik.mobile.client.domain.UserLoginResponseBody;
import com.bravavik.mobile.client.async.Asynchronous;
import com.bravavik.mobile.client.model.GoodsEntry;
import com.bravavik.mobile.client.net.request.GoodsGroupRequester;
import com.bravavik.mobile.client.net.request.GoodsRequest;
import com.bravavik.mobile.client.service.ClientController;
import com.bravavik.mobile.client.utils.BitmapUtils;
import com.bravavik.mobile.client.utils.Md5Util;
import com.bravavik.mobile.client.utils.AppUtils;
import com.bravavik.mobile.client.utils.DialogUtil;
import com.bravavik.mobile.client.utils.GetConfig;
import com.bravavik.mobile.client.utils.TextUtils2;
import com.bravavik.mobile.client.view.HiCDMAProgressBarView;
import com.bravavik.mobile.client.database.ShoppingCartService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 产品详细页
 */
public class MobileProductDetailActivity115 extends MenuActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	TextView brandText;
	private ImageView brandArrow;
	TextView priceText;
	TextView oldPriceText;
	TextView giftsText;
	List<GoodsColors> colorList;
	/**
	 * Current product; setGoods only ever replaces it with a non-null value, so a failed load
	 * keeps the previous one.
	 */
	Goods goods;
	Intent shoppingCartIntent;
	private GoodsLoadTask goodsLoadTask;
	private ColorLoadTask colorLoadTask;
	private ColorStockTask colorStockTask;
	boolean loaded;
	/**
	 * Read as a trimmed non-empty check in showGoods, but no line of this class assigns it.
	 */
	String viewGoodsId;
	/**
	 * Id used for stock and comment requests; it is set in onCreate from either the serialized
	 * Goods or the "goodsId" extra.
	 */
	String goodsId;
	List<GoodsPictures> pictures;
	int pictureIndex;
	private ImageButton addStoreButton;
	AlertDialog colorDialog;
	String popupImageUrl;
	TextView stockStateText;
	RatingBar ratingBar;
	/**
	 * Id the screen was opened with; showColorDialog looks it up in colorList to preselect the
	 * matching colour.
	 */
	String initialGoodsId;
	private List<GoodsColors> relatedColors;
	Asynchronous imageLoader;
	private int notificationId;
	PopupWindow galleryPopup;
	ImageView popupImageView;
	Button buyButton;
	Bitmap defaultBitmap;
	String goodsStatus;
	Bitmap popupBitmap;
	Bitmap currentBitmap;
	private ListView operationsList;
	private OperationsAdapter operationsAdapter;
	private String[] operationNames;
	private ImageButton shareButton;
	String goodsFullName;
	private ImageButton cartButton;
	Button addToCartButton;
	private Gallery previewGallery;
	GalleryAdapter galleryAdapter;
	Button colorButton;
	private TextView colorLabel;
	RelativeLayout infoLayout;
	TextView rmbText;
	HiCDMAProgressBarView progressView;
	GoodsGroupRequester goodsRequester;
	TextView titleText;
	/**
	 * Starts true and is cleared through clearFirstLoad.
	 */
	boolean firstLoad = true;
	/**
	 * Field initialisers pass the activity itself into these helpers and listeners, so they exist
	 * before onCreate runs.
	 */
	ViewStateHelper viewStateHelper = new ProductViewStateHelper(this, this);
	Handler refreshHandler = new DetailHandler(this);
	View.OnClickListener brandClickListener = new BrandClickListener(this);
	/**
	 * Set by showGoods: true only for status "3", false for "1" and "2", unchanged otherwise.
	 */
	boolean outOfStock = false;
	GoodsColors selectedColor = null;
	private boolean enabled = true;
	History history = new History();
	/**
	 * Position of selectedColor in the colour list; showColorDialog resets it each time the list
	 * arrives.
	 */
	int selectedColorIndex = 0;
	View.OnClickListener colorClickListener = new ColorClickListener(this);
	AdapterView.OnItemClickListener galleryItemClickListener = new GalleryItemClickListener(this);
	AdapterView.OnItemSelectedListener colorSelectedListener = new ColorSelectedListener(this);
	View.OnClickListener popupClickListener = new PopupClickListener(this);

	static void showGoods(MobileProductDetailActivity115 activity) {
		Goods goods;
		if (activity.goods != null) {
			goods = activity.goods;
		} else {
			goods = null;
		}
		if (goods != null) {
			// Removes every '@' from the long name before it is shown in the brand line and kept
			// in goodsFullName.
			activity.goodsFullName = goods.getGoodsNameLong().replaceAll("@", "");
			activity.titleText.setText(goods.getGoodsName());
			activity.brandText.setText(TextUtils2.removeSpaces(activity.goodsFullName));
			String shopPrice = goods.getShopPrice();
			activity.priceText.setText(shopPrice);
			String marketPrice = goods.getMarketPrice();
			// The market price is already substituted by getString, so String.format sees a
			// finished string.
			activity.oldPriceText.setText(String.format(activity.getResources()
					.getString(R.string.commodity_old_price, marketPrice)));
			// strike-through for the old price
			activity.oldPriceText.getPaint().setFlags(16);
			activity.oldPriceText.setTextColor(activity.getResources().getColor(R.color.gray));
			String goodsGiftInfo = goods.getGoodsGiftInfo();
			// Both null and empty gift info end up as an empty string, so setText never receives
			// null.
			String giftText = goodsGiftInfo == null || goodsGiftInfo.equals("") ? "" : goodsGiftInfo;
			activity.giftsText.setText(giftText);
			if (activity.viewGoodsId != null && activity.viewGoodsId.trim().length() > 0) {
				String id = activity.viewGoodsId;
			} else {
				activity.goods.getGoodsId();
			}
			activity.goodsStatus = goods.getGoodsStatus();
			if (activity.progressView != null) {
				activity.progressView.dismiss();
			}
			// One task instance is created per call; at most one branch below executes it, because
			// an AsyncTask can run only once.
			StockStateTask stockStateTask = new StockStateTask(activity, (byte) 0);
			if (activity.goodsStatus != null && activity.goodsStatus.trim().length() > 0) {
				// Status "3" disables both buy and add-to-cart. Statuses "1" and "2" enable only
				// add-to-cart and leave the buy button as it was. Any other non-empty value starts
				// no stock task and leaves outOfStock unchanged.
				if ("3".equals(activity.goodsStatus)) {
					activity.stockStateText.setVisibility(View.VISIBLE);
					activity.stockStateText.setBackgroundResource(R.drawable.product_stock_state);
					activity.stockStateText.setTextColor(activity.getResources().getColor(R.color.white));
					activity.buyButton.setEnabled(false);
					activity.addToCartButton.setEnabled(false);
					stockStateTask.execute(new String[] { activity.goodsId });
					activity.outOfStock = true;
				} else if ("1".equals(activity.goodsStatus)) {
					activity.stockStateText.setVisibility(View.VISIBLE);
					activity.stockStateText.setBackgroundResource(R.drawable.product_stock_state_have);
					activity.addToCartButton.setEnabled(true);
					stockStateTask.execute(new String[] { activity.goodsId });
					activity.outOfStock = false;
				} else if ("2".equals(activity.goodsStatus)) {
					activity.stockStateText.setVisibility(View.VISIBLE);
					activity.stockStateText.setBackgroundResource(R.drawable.product_stock_state_have);
					activity.addToCartButton.setEnabled(true);
					stockStateTask.execute(new String[] { activity.goodsId });
					activity.outOfStock = false;
				}
			} else {
				activity.stockStateText.setVisibility(View.VISIBLE);
			}
			String goodsRate = goods.getGoodsRate();
			// A non-numeric rate makes parseFloat throw NumberFormatException. A null or empty
			// rate shows 5.00 instead.
			if (goodsRate != null && !"".equals(goodsRate)) {
				activity.ratingBar.setVisibility(View.VISIBLE);
				activity.ratingBar.setRating(Float.parseFloat(goodsRate));
			} else {
				activity.ratingBar.setVisibility(View.VISIBLE);
				activity.ratingBar.setRating(Float.parseFloat("5.00"));
			}
		}
	}

	static void updateGallery(MobileProductDetailActivity115 activity) {
		activity.galleryAdapter.setPictures(activity.pictures);
	}

	static void clearFirstLoad(MobileProductDetailActivity115 activity) {
		activity.firstLoad = false;
	}

	/**
	 * A non-empty URL is looked up in the loader's cache first. On a miss the view gets
	 * defaultBitmap, and loadBitmap is called with a callback and an MD5 key of the URL. If that
	 * call already returns a bitmap, a runnable is posted to the UI thread to apply it. A null or
	 * empty URL changes nothing, so the previous currentBitmap is returned.
	 */
	private Bitmap loadImage(ImageView iv, String imageUrl) {
		if ((imageUrl != null) && !"".equals(imageUrl)) {
			String cacheKey = Md5Util.md5(imageUrl);
			currentBitmap = imageLoader.getBitmapByImagePath(imageUrl);
			if (currentBitmap == null) {
				iv.setImageBitmap(defaultBitmap);
				currentBitmap = imageLoader.loadBitmap(imageUrl, cacheKey,
						new ImageLoadCallback(this, iv));
				if (currentBitmap != null) {
					runOnUiThread(new LoadedImageRunnable(this, iv));
				}
			} else {
				runOnUiThread(new CachedImageRunnable(this, iv));
			}
		}
		return currentBitmap;
	}

	static Bitmap fetchImage(MobileProductDetailActivity115 activity, ImageView iv, String imageUrl) {
		return activity.loadImage(iv, imageUrl);
	}

	/**
	 * Compares s with each array entry in turn and returns true at the first equal one, else
	 * false; a null s throws NullPointerException.
	 */
	static Boolean matchesAny(String s) {
		String[] values = { "", "", "", "", "", "", "", "", "" };
		Boolean result;
		for (int i = 0; i < values.length; i++) {
			if (s.equals(values[i])) {
				result = true;
				return result;
			}
		}
		result = false;
		return result;
	}

	/**
	 * The popup window and its image view are built only on the first call and reused afterwards.
	 * For that reason popupImageUrl is set only when the window is first built. Every call loads
	 * the chosen picture into the shared image view and posts the show step to the UI thread.
	 */
	static void showPicturePopup(MobileProductDetailActivity115 activity, int position) {
		GoodsPictures picture = activity.pictures.get(position);
		if (activity.galleryPopup == null) {
			activity.popupImageUrl = picture.getImgUrl();
			View view = activity.getLayoutInflater().inflate(R.layout.popupwindow_gallery, null);
			view.setOnClickListener(activity.popupClickListener);
			view.setOnKeyListener(new PopupKeyListener(activity));
			view.setFocusable(true);
			view.setFocusableInTouchMode(true);
			// -1 is MATCH_PARENT for both width and height, and true makes the popup focusable so
			// the key listener on its root view receives key events.
			activity.galleryPopup = new PopupWindow(view, -1, -1, true);
			ImageView imageView = (ImageView) view.findViewById(R.id.product_image);
			imageView.setOnClickListener(activity.popupClickListener);
			activity.popupImageView = imageView;
		}
		activity.popupBitmap = activity.loadImage(activity.popupImageView, picture.getImgUrl());
		activity.runOnUiThread(new ShowPopupRunnable(activity));
	}

	static void updateGoods(MobileProductDetailActivity115 activity, Goods good) {
		activity.setGoods(good);
	}

	/**
	 * Adds one unit of the goods to the local cart for userName. A goods code the user already has
	 * in the cart gets buyCount + 1 and totalPrice + unitPrice. For example, 2 items at 10.0 each
	 * become 3 items totalling 30.0. A new goods code is inserted with count 1. A non-numeric shop
	 * price makes Float.valueOf throw before anything is written.
	 */
	static void addToLocalCart(MobileProductDetailActivity115 activity, Goods goods, String userName) {
		ShoppingCartService cartDao = new ShoppingCartService(activity);
		if (goods != null) {
			ShoppingCartItem item = new ShoppingCartItem();
			item.setBuyCount(1);
			item.setGoodsBrandName(goods.getGoodsBrandName());
			item.setGoodsName(goods.getGoodsName());
			item.setGoodsCode(goods.getGoodsId());
			item.setUserName(userName);
			item.setTotalPrice(Float.valueOf(goods.getShopPrice()));
			item.setUnitPrice(Float.valueOf(goods.getShopPrice()));
			if (cartDao.validateIsExist(item.getGoodsCode(), item.getUserName())) {
				ShoppingCartItem existing = cartDao.queryShoppingCartItemByGoodsCodeAndUserName(item.getGoodsCode(), item.getUserName());
				existing.setBuyCount(existing.getBuyCount() + 1);
				existing.setTotalPrice(existing.getTotalPrice() + existing.getUnitPrice());
				cartDao.updateCart(existing);
			} else {
				cartDao.insertCart(item);
			}
			// The cart count is queried again after the write and stored under "carnum", so the
			// stored value matches the database.
			int count = new ShoppingCartService(activity).getShoppingCartCountByUserName(userName);
			ClientController.getController().getContext().setShopCardbValue("carnum", String.valueOf(count), activity);
		}
	}

	/**
	 * The history entry is inserted whether or not someone is logged in; only a logged-in user's
	 * name is attached to it.
	 */
	static void saveHistory(MobileProductDetailActivity115 activity, History history) {
		ClientController.getController();
		UserLoginResponseBody user = (UserLoginResponseBody) ClientController.getController().getContext().getOverallcache("currentUser");
		if (user != null) {
			history.setUserName(user.getUserName());
			new BrowseHistoryService(activity).insertBrowseHistory(history);
		} else {
			new BrowseHistoryService(activity).insertBrowseHistory(history);
		}
	}

	static void showStoreResult(MobileProductDetailActivity115 activity, String code) {
		// A non-numeric code throws NumberFormatException. Codes 1 to 5 each show one toast, and
		// any other number shows nothing.
		switch (Integer.parseInt(code)) {
		case 1:
			Toast.makeText(activity, "", Toast.LENGTH_LONG).show();
			break;
		case 2:
			Toast.makeText(activity, "\u60a8\u5df2\u6536\u85cf\u8fc7\u8be5\u5546\u54c1...",
					Toast.LENGTH_LONG).show();
			break;
		case 3:
			Toast.makeText(activity,
					"\u6dfb\u52a0\u6536\u85cf\u6210\u529f\uff0c\u8bf7\u5728\"\u6211\u7684\u6536\u85cf\"\u4e2d\u67e5\u770b...",
					Toast.LENGTH_LONG).show();
			break;
		case 4:
			Toast.makeText(activity, "\u6dfb\u52a0\u6536\u85cf\u5931\u8d25\uff0c\u5546\u54c1\u5df2\u4e0b\u67b6...",
					Toast.LENGTH_LONG).show();
			break;
		case 5:
			Toast.makeText(activity, "\u6dfb\u52a0\u6536\u85cf\u5931\u8d25\uff0c\u5546\u54c1\u4e0d\u5b58\u5728...",
					Toast.LENGTH_LONG).show();
			break;
		default:
			break;
		}
	}

	private void setGoods(Goods good) {
		if (good != null) {
			goods = good;
		}
	}

	/**
	 * Each call replaces colorStockTask with a new task, so onKeyDown can cancel only the most
	 * recent one.
	 */
	private void loadColorStock(GoodsColors color) {
		colorStockTask = new ColorStockTask(this,
				(byte) 0);
		colorStockTask.execute(new GoodsColors[] { color });
	}

	static void requestColorStock(MobileProductDetailActivity115 activity, GoodsColors color) {
		activity.loadColorStock(color);
	}

	/**
	 * The popup is dismissed and the image for the given URL removed from the loader only while
	 * the popup is showing; otherwise nothing happens.
	 */
	static void dismissPopup(MobileProductDetailActivity115 activity, String imageUrl) {
		if (activity.galleryPopup != null && activity.galleryPopup.isShowing()) {
			activity.galleryPopup.dismiss();
			activity.imageLoader.remove(imageUrl);
		}
	}

	private void loadColorDetail(String goodsId) {
		colorLoadTask = new ColorLoadTask(this,
				(byte) 0);
		colorLoadTask.execute(new String[] { goodsId });
	}

	/**
	 * True when the context cache holds no current user, or when the cached user's id equals the
	 * fixed id "8067".
	 */
	final boolean isGuestUser() {
		ClientController.getController();

		UserLoginResponseBody user = (UserLoginResponseBody) ClientController.getController().getContext()
				.getOverallcache("currentUser");
		return user == null || "8067".equals(user.getUserId());
	}

	/**
	 * Requires goods to be non-null, since its id and name are read without a check. The first
	 * picture's 120 thumbnail is sent only when pictures exist. This activity finishes right after
	 * starting the next one.
	 */
	final void openCart() {
		Intent intent = new Intent();
		viewStateHelper
				.saveViewId(R.id.add_to_shopping_cart3);

		intent.setClass(this, Zero_Num_and_CardActivity.class);
		if(pictures != null && pictures.size() > 0) {
			intent.putExtra("pictureUrl", pictures.get(0).getThumbUrl120());
		}
		intent.putExtra("goodsId", goods.getGoodsId());
		intent.putExtra("goodsName", goods.getGoodsName());

		startActivity(intent);

		finish();
	}

	static void requestColorDetail(MobileProductDetailActivity115 activity, String goodsId) {
		activity.loadColorDetail(goodsId);
	}

	final void showLoginDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				MobileProductDetailActivity115.this);
		builder.setTitle("");
		builder.setMessage("用户已经退出或在其它地方登录");
		builder.setPositiveButton("", new LoginConfirmListener(this));
		builder.setNegativeButton("", new LoginCancelListener(this));
		builder.setCancelable(false);
		builder.create().show();
	}

	static void executeGoodsInfoTask(MobileProductDetailActivity115 activity, String value) {
		new GoodsInfoTask(activity).execute(new String[] { value });
	}

	/**
	 * A guest gets a login dialog. Otherwise the view id is saved and a report is sent: all goods
	 * fields when goods is loaded, or only memberId when it is not. user cannot be null in that
	 * branch, because isGuestUser treats a missing user as a guest.
	 */
	static void addToCart(MobileProductDetailActivity115 activity) {
		ClientController.getController();
		UserLoginResponseBody user = (UserLoginResponseBody) ClientController.getController().getContext().getOverallcache("currentUser");
		if (activity.isGuestUser()) {
			DialogUtil.createDialog1(activity, new CartLoginListener(activity, (byte) 0), null).show();
		} else {
			activity.viewStateHelper.saveViewId(R.id.add_to_shopping_cart2);
			Map<String, Object> params = new HashMap<String, Object>();
			ActionReporter reporter = new ActionReporter(activity);
			if (activity.goods == null) {
				params.put("memberId", user.getUserId());
			} else {
				params.put("goodsName", activity.goods.getGoodsName());
				params.put("price", activity.goods.getShopPrice());
				params.put("goodsId", activity.goods.getGoodsId());
				params.put("memberId", user.getUserId());
			}
			reporter.report("", params);
		}
	}

	static void showLimitToast(MobileProductDetailActivity115 activity) {
		Toast.makeText(activity,
				"\u4eca\u5929\u6b64\u6b3e\u5546\u54c1\u7684\u8d2d\u4e70\u6570\u91cf\u5df2\u8fbe\u5230\u4e0a\u9650\uff01",
				Toast.LENGTH_LONG).show();
	}

	/**
	 * The cache lookup result is discarded; the guest check alone decides between the login dialog
	 * and openCart.
	 */
	static void buyNow(MobileProductDetailActivity115 activity) {
		ClientController.getController();
		ClientController.getController().getContext().getOverallcache("currentUser");
		if (activity.isGuestUser()) {
			DialogUtil.createDialog7(activity, new BuyLoginListener(activity), null).show();
		} else {
			activity.openCart();
		}
	}

	static void showProgress(MobileProductDetailActivity115 activity) {
		activity.progressView.show();
	}

	/**
	 * Passes an empty GoodsEntry list to GoodsRequest.query together with a callback bound to this
	 * activity, and returns the string that query returns.
	 */
	public final String requestGoods(String userId, String goodsId) {

		ArrayList<GoodsEntry> list = new ArrayList<GoodsEntry>();
		return new GoodsRequest().query(userId, goodsId, list,
				this, new GoodsRequestCallback(this));
	}

	/**
	 * The start index comes from colorList, but the colour is taken from result, so both lists
	 * must be in the same order and result must not be empty. For example, with colorList ids [A,
	 * B, C] and initialGoodsId B, index 1 is used. When no id matches, the loop ends with the
	 * index equal to the list size, so the found flag resets it to 0. The dialog is built and
	 * stored in colorDialog but not shown here.
	 */
	public final void showColorDialog(final List<GoodsColors> result) {

		int currentIndex = 0;
		boolean found = false;
		for (GoodsColors color : colorList) {
			if (color.getGoodsId().equals(initialGoodsId)) {
				found = true;
				break;
			}
			++currentIndex;
		}
		if (!found) {
			currentIndex = 0;
		}

		selectedColorIndex = currentIndex;
		selectedColor = result.get(selectedColorIndex);

		String[] items = new String[result.size()];
		for (int i = 0; i < items.length; i++) {
			GoodsColors element = result.get(i);
			items[i] = element.getColorName();
		}

		colorButton.setText(selectedColor.getColorName());

		AlertDialog.Builder alertDialog = new AlertDialog.Builder(MobileProductDetailActivity115.this);
		alertDialog.setTitle("");
		alertDialog.setSingleChoiceItems(items, selectedColorIndex,
				new ColorChoiceListener(this, items));

		colorDialog = alertDialog.create();
		// Stock for the preselected colour is requested straight away, before the user opens the
		// colour dialog.
		loadColorStock(selectedColor);
	}

	/** 添加收藏 **/

	public void add2Store(View view) {
		switch (view.getId()) {
		case R.id.add_store:

			// After LoginChecker passes, the user is read from the context cache. If that is
			// empty, a second lookup is made with the activity passed in. The store task starts
			// only with a non-empty user name and loaded goods, and it receives the user id and
			// the goods id in that order.
			if (LoginChecker.checkLogin(this, "")) {
				ClientController.getController();
				UserLoginResponseBody user = (UserLoginResponseBody) ClientController.getController().getContext()
						.getOverallcache("currentUser");
				if (user == null) {
					ClientController.getController();
					user = (UserLoginResponseBody) ClientController.getController().getContext().getOverallcache(
							"currentUser", this);
				}

				if (user != null) {
					String userName = user.getUserName();
					if ((userName != null && !"".equals(userName))
							&& (user != null && goods != null)) {
						new AddStoreTask(this,
								(byte) 0).execute(new String[] {
								user.getUserId(), goods.getGoodsId() });
					}
				}

			}

			break;
		default:
			break;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// This listener is attached only to the buy button in onCreate. With a user and goods
		// present, the break inside the block leaves the switch after starting the purchase check
		// with "101" as its third argument; otherwise the login dialog is shown.
		case R.id.add_to_shopping_cart3: {

				ClientController.getController();

				UserLoginResponseBody user = (UserLoginResponseBody) ClientController.getController().getContext()
						.getOverallcache("currentUser");
				if (user != null && goods != null) {
					new PurchaseCheckTask(
							this, (byte) 0)
							.execute(new String[] { user.getUserId(),
									goods.getGoodsId(), String.valueOf(101) });
					break;
				}
				showLoginDialog();
		}
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mobile_info_show);
		imageLoader = new Asynchronous(this);
		// The policy flags disk reads, disk writes and network use on the main thread but only
		// logs them, so such calls still go ahead.
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
				.detectDiskReads().detectDiskWrites().detectNetwork()
				.penaltyLog().build());

		progressView = new HiCDMAProgressBarView(
				MobileProductDetailActivity115.this);

		shoppingCartIntent = new Intent(this, ShoppingCartActivity.class);

		operationsList = (ListView) findViewById(R.id.commodity_product_detail_operations);

		stockStateText = (TextView) findViewById(R.id.product_stock_state);
		titleText = (TextView) findViewById(R.id.product_title_name);
		// 品牌设置监听事件
		brandText = (TextView) findViewById(R.id.mobile_brand);
		brandText.setOnClickListener(brandClickListener);
		brandArrow = (ImageView) findViewById(R.id.mobile_brand_arrow);
		brandArrow.setOnClickListener(brandClickListener);
		priceText = (TextView) findViewById(R.id.commodity_price_value);
		oldPriceText = (TextView) findViewById(R.id.commodity_old_price);
		giftsText = (TextView) findViewById(R.id.commodity_gifts_value);

		goodsRequester = new GoodsGroupRequester();

		shareButton = (ImageButton) findViewById(R.id.detailgoods_show_share);
		shareButton.setOnClickListener(new ShareClickListener(this));

		addStoreButton = (ImageButton) findViewById(R.id.add_store);

		relatedColors = new ArrayList<GoodsColors>();

		// A serialized Goods extra is shown directly and only its colours are fetched. Without
		// one, the "goodsId" extra is fetched in full by GoodsLoadTask.
		Goods extraGoods = (Goods) getIntent().getSerializableExtra("goods");
		if (extraGoods != null) {
			initialGoodsId = extraGoods.getGoodsId();
			goodsId = extraGoods.getGoodsId();
			setGoods(extraGoods);
			loadColorDetail(goods.getGoodsId());// 异步载入商品的颜色
		} else {
			goodsId = getIntent().getStringExtra("goodsId");
			initialGoodsId = goodsId;

			String id = goodsId;
			goodsLoadTask = new GoodsLoadTask(MobileProductDetailActivity115.this,
					(byte) 0);
			goodsLoadTask.execute(new String[] { id });
		}

		// A missing "notification_id" extra defaults to 0, which is still passed to cancelNotif.
		notificationId = getIntent().getIntExtra("notification_id", 0);
		GetConfig.cancelNotif(this, notificationId);

		previewGallery = (Gallery) findViewById(R.id.product_preview_gallery);

		galleryAdapter = new GalleryAdapter(this);
		previewGallery.setAdapter(galleryAdapter);
		previewGallery.setOnItemClickListener(galleryItemClickListener);

		cartButton = (ImageButton) findViewById(R.id.shop_img_car);
		cartButton.setOnClickListener(new CartClickListener(this));

		addToCartButton = (Button) findViewById(R.id.add_to_shopping_cart2);
		addToCartButton.setOnClickListener(new AddToCartClickListener(this));

		colorButton = (Button) findViewById(R.id.spinner);
		colorButton.setOnClickListener(colorClickListener);
		colorLabel = (TextView) findViewById(R.id.spinner_1);
		colorLabel.setOnClickListener(colorClickListener);

		buyButton = (Button) findViewById(R.id.add_to_shopping_cart3);
		ratingBar = (RatingBar) findViewById(R.id.ratingBar1);
		rmbText = (TextView) findViewById(R.id.rmbtu);
		infoLayout = (RelativeLayout) findViewById(R.id.commodity_informations);

		defaultBitmap = BitmapUtils.decodeResource(this,
				R.drawable.product_thum_default);

		// The operations list has exactly one entry, which is why onItemClick handles only
		// position 0.
		operationNames = new String[] { getResources().getString(
				R.string.commodity_assessment_information) };
		operationsAdapter = new OperationsAdapter(this, this,
				Arrays.asList(operationNames));
		operationsList.setAdapter(operationsAdapter);
		operationsList.setOnItemClickListener(this);
		buyButton.setOnClickListener(this);

		// Google 统计
		EasyTracker.getInstance().setContext(this);

		// send view name
		EasyTracker.getTracker().trackView("/goods?goodsId=" + "");
		EasyTracker.getTracker().setCampaign(AppUtils.getEncodedChannelCode(this));

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The loader cache is cleared before the current and default bitmaps are recycled.
		imageLoader.clear();
		BitmapUtils.recycle(currentBitmap);
		BitmapUtils.recycle(defaultBitmap);
		System.gc();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 0 opens the comment screen only when goods has loaded; other positions do
		// nothing.
		switch (position) {
		case 0:
			if (goods != null) {
				Intent commentIntent = new Intent(
						MobileProductDetailActivity115.this,
						CommentActivity.class);
				commentIntent.putExtra("goodsId", goodsId);
				commentIntent.putExtra("goodsName", goods.getGoodsName());
				startActivity(commentIntent);
			}
			break;
		default:
			break;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean repeat = false;

		// Only the first back event, with repeat count 0, is handled here. It dismisses the
		// progress view, cancels each load task that has not finished (interrupting it), finishes,
		// and returns true. Every other key returns false without calling the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			repeat = true;
			if (progressView != null) {
				progressView.dismiss();
			}
			if (goodsLoadTask != null) {
				if (!(goodsLoadTask.getStatus() == AsyncTask.Status.FINISHED)) {
					goodsLoadTask.cancel(true);
				}
			}
			if (colorLoadTask != null) {
				if (!(colorLoadTask.getStatus() == AsyncTask.Status.FINISHED)) {
					colorLoadTask.cancel(true);
				}
			}
			if (colorStockTask != null) {
				if (!(colorStockTask.getStatus() == AsyncTask.Status.FINISHED)) {
					colorStockTask.cancel(true);
				}
			}
			finish();

		}

		return repeat;
	}

	@Override
	protected void onResume() {
		super.onResume();
		final ScrollView scrollView = (ScrollView) findViewById(R.id.scroll);
		// The runnable gets the scroll view and is posted with a 50 ms delay, so it runs after the
		// resumed layout pass.
		scrollView.postDelayed(new ScrollResetRunnable(this, scrollView), 50L);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Paired with activityStop in onStop so the tracker sees this screen's visible lifetime.
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}

}
