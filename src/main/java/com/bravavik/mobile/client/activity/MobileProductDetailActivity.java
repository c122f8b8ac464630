/*
 * Shows one product's detail page. It loads the product from a passed Goods object, or by fetching
 * it by id, then fetches its color variants and fills up to three color buttons; the third becomes
 * a "more" chooser when there are over three colors. Choosing a color fetches that variant's
 * Goods, then its pictures and thumbnail, then its stock state, so the AsyncTasks form a chain:
 * data, colors, variant, thumbnail, stock. Network failures reported on the background threads
 * post codes to mHandler, which starts a fresh copy of the failed task on the main thread. The
 * tasks share the product and color fields; the progress dialog is opened by the first task and
 * closed by the thumbnail or stock task.
 */
package com.bravavik.mobile.client.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bravavik.mobile.client.async.Asynchronous;
import com.bravavik.mobile.client.database.BrowseHistoryService;
import com.bravavik.mobile.client.database.ShoppingCartService;
import com.bravavik.mobile.client.domain.Goods;
import com.bravavik.mobile.client.domain.GoodsColors;
import com.bravavik.mobile.client.domain.GoodsPictures;
import com.bravavik.mobile.client.domain.History;
import com.bravavik.mobile.client.domain.UserLoginResponseBody;
import com.bravavik.mobile.client.http.Parameter;
import com.bravavik.mobile.client.net.service.APIService;
import com.bravavik.mobile.client.net.service.GoodsService;
import com.bravavik.mobile.client.net.service.UserService;
import com.bravavik.mobile.client.ui.utils.AlertUi;
import com.bravavik.mobile.client.utils.GetConfig;
import com.bravavik.mobile.client.utils.Md5Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Also serves as the click listener of the four-row operations list, where the clicked position is
 * matched against the COMMODITY_* constants.
 */
public class MobileProductDetailActivity extends MenuActivity implements
		AdapterView.OnItemClickListener {

	/**
	 * Color variants from the last color request, in server order. They are stored before the
	 * error-code check, so this list can be set even when the color task returns null.
	 */
	private List<GoodsColors> mGoodsColors;

	private Asynchronous mAsynchronous;

	/**
	 * Id read from the intent; it stays null when a Goods object was passed in, and it is the id
	 * DATA_RETRY fetches again.
	 */
	private String mCurrentGoodsId;

	private static final String TAG = "MobileProductDetailActivity";

	/**
	 * Message codes for mHandler, one for each task that can be re-run after a network callback;
	 * the values only need to differ from each other.
	 */
	private static final int DATA_RETRY = 31;

	private static final int COLOR_RETRY = 73;

	private static final int COLOR_CHANGE_RETRY = 67;

	private static final int THUMB_RETRY = 53;

	private static final int STOCK_RETRY = 89;

	private Button mDetailgoodsShare; // 分享商品


	/**
	 * Stock states compared as strings against the inspection result: "3" shows the product_stock
	 * image and disables the cart button, while "1" and "2" show their own images and enable it.
	 */
	private static final String SPOT_STATE = "1";

	private static final String TRANSPORTATION_STATE = "2";

	private static final String STOCK_STATE = "3";

	/**
	 * Row positions in the operations list; they follow the order of the strings built in
	 * getOperations.
	 */
	private static final int COMMODITY_INTRODUCE = 0;
	private static final int COMMODITY_SPECIFICATIONS = 1;
	private static final int COMMODITY_PACKING = 2;
	private static final int COMMODITY_SALESERVICE = 3;
	
	private static final int COLOR_NORMAL = R.drawable.background_rectangle_passive;

	private static final int COLOR_SELECT = R.drawable.background_rectangle_active;

	private ListView mProductOperationsList;

	/**
	 * Kept so onKeyDown can cancel them; tasks started by mHandler are new instances and are not
	 * stored in these fields.
	 */
	private ProductDataAsyncTask mGetGoodsTask;

	private ProductColorTask mInitColorTask;

	private ChangeColorTask mChangeColorTask;

	private QueryStockTask mQueryStockTask;

	/**
	 * Built once in initIntent and reused, so each later putExtra overwrites the value set on the
	 * previous click.
	 */
	private Intent mImageIntent;

	private Intent mShoppingIntent;

	private ProgressDialog mProgressDialog;

	/** 颜色选项布局 */
	private RelativeLayout mRelativeLayout;

	/** 商品名称 */
	private TextView mProductContentName;

	private TextView mProductTitleName;

	/** 商品价格 */
	private TextView mProductPrice;

	/** 市场价格 */
	private TextView mMarketPrice;

	/** 新增礼品 */
	private TextView mProductGifts;

	private ImageView mProductImageThumb;

	/** 商品详细信息按钮item */
	private ProductOperationsAdapter mAdapter;

	/** 商品供货状态 */
	private TextView mStockLoading;

	private ImageView mStockImage;

	private GoodsService mGoodsService;

	/** 商品详细信息 */
	private Goods mOrderGoods;

	/** 商品颜色1 */
	private Button mProductColorFirst;

	/** 商品颜色2 */
	private Button mProductColorSecond;

	/** 商品颜色3 */
	private Button mProductColorThird;

	/** 添加到购物车 */
	private Button mShoppingCart;

	private ImageView mAdd2Store;

	/**
	 * Picture list from the last picture request; written on the thumbnail task's background
	 * thread.
	 */
	private List<GoodsPictures> mGoodsPictures;

	/**
	 * Goods id of the variant last requested by ChangeColorTask. Once it is set, the stock query
	 * and THUMB_RETRY use it instead of the product's own id.
	 */
	private String mCurrentColorId;

	/**
	 * Id the screen was opened with. It picks the preselected color, and with no colors it is the
	 * id whose thumbnail is loaded.
	 */
	private String mOriginalGoodsId;

	/**
	 * Set after the color request: true when no usable colors came back. It hides the color row
	 * and makes a thumbnail retry use the original id.
	 */
	private boolean mNoColor;

	/**
	 * Number of pictures from the last successful picture request; it is 0 until one succeeds and
	 * is passed to the image screen.
	 */
	private int mProductThumbCount;

	/**
	 * Created in a field initializer while the activity is constructed on the main thread, so the
	 * handler runs there. Network callbacks that fire on background threads can post here, and
	 * each code starts a new task from the UI thread, where AsyncTask.execute must be called.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DATA_RETRY:
				ProductDataAsyncTask dataTask = new ProductDataAsyncTask();
				dataTask.execute(mCurrentGoodsId);
				break;
			case COLOR_RETRY:
				ProductColorTask colorTask = new ProductColorTask();
				colorTask.execute(mOriginalGoodsId);
				break;
			case COLOR_CHANGE_RETRY:
				ChangeColorTask changeColorTask = new ChangeColorTask();
				// Re-fetches whatever mCurrentColor holds at retry time, which is the color
				// setColor last matched by name.
				changeColorTask.execute(mCurrentColor);
				break;
			case THUMB_RETRY:
				ProductThumbTask thumbTask = new ProductThumbTask();
				// With no colors the thumbnail belongs to the original product; otherwise it
				// belongs to the variant ChangeColorTask last requested.
				if (mNoColor) {
					thumbTask.execute(mOriginalGoodsId);
				} else {
					thumbTask.execute(mCurrentColorId);
				}
				break;
			case STOCK_RETRY:
				QueryStockTask stockTask = new QueryStockTask();
				stockTask.execute();
				break;
			}
		}

	};

	/**
	 * Checked row in the "more colors" dialog, or -1 for none. A row number equals the list index
	 * minus 2, because the first two colors are on buttons. For example, with five colors the
	 * dialog lists indices 2 to 4, and row 1 maps to index 3.
	 */
	private int PRODUCT_COLOR_SELECT;

	/**
	 * Chosen color, set only through setColor by name match; while it is null, the image click
	 * falls back to the product's own id.
	 */
	private GoodsColors mCurrentColor = null;

	/**
	 * Used only with more than three colors: the colors whose goodsId equals the opened id come
	 * first, then the remaining colors in server order.
	 */
	private List<GoodsColors> mTransitionColors;

	/**
	 * Labels for the "more" dialog, holding the colors from list index 2 onward.
	 */
	private String[] moreColors;

	/**
	 * Tells selectColor whether its indexes refer to mTransitionColors (true) or mGoodsColors
	 * (false).
	 */
	private boolean mIsMoreColors = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// setContentView must come before init, because init looks up views and immediately starts
		// the first network task. getOperations must run before showList, which wraps the array it
		// builds.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mobile_info_show);
		mAsynchronous = new Asynchronous();
		init();
		getOperations();
		showList();
		setListener();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	private void showList() {
		// Arrays.asList gives a fixed-size list backed by mOperations.
		mAdapter = new ProductOperationsAdapter(this, Arrays.asList(mOperations));
		mProductOperationsList.setAdapter(mAdapter);
	}

	private void setListener() {
		mProductOperationsList.setOnItemClickListener(this);
	}

	private void getOperations() {
		// The order must match COMMODITY_INTRODUCE through COMMODITY_SALESERVICE, because
		// onItemClick dispatches on the row position.
		mOperations = new String[]{this.getResources().getString(R.string.commodity_introduce),this.getResources().getString(R.string.commodity_specificaitons),this.getResources().getString(R.string.commodity_packing_list),this.getResources().getString(R.string.commodity_after_service)};
	}
	
	private List<GoodsColors> getColor() {
		return mGoodsColors;
	}

	private String[] mOperations;
	private int notification_id;

	/** 初始化数据 */
	private void init() {
		// Intents are built before loadingData, so the image and cart buttons have targets as soon
		// as the views exist.
		initIntent();
		mProductOperationsList = (ListView) findViewById(R.id.commodity_product_detail_operations);
		mRelativeLayout = (RelativeLayout)findViewById(R.id.commodity_options);
		mStockLoading = (TextView) findViewById(R.id.product_stock_state_loading);
		/** 商品供货状态 */
		mStockImage = (ImageView) findViewById(R.id.product_stock_state);
		
		mProductTitleName = (TextView) findViewById(R.id.product_title_name);
		/** 商品图片 */
		mProductImageThumb = (ImageView) findViewById(R.id.product_preview);

		/** 商品名称 */
		mProductContentName = (TextView) findViewById(R.id.mobile_brand);

		/** 商品价格 */
		mProductPrice = (TextView) findViewById(R.id.commodity_price_value);

		/** 市场价格 */
		mMarketPrice = (TextView) findViewById(R.id.commodity_old_price);

		/** 新增礼品 */
		mProductGifts = (TextView) findViewById(R.id.commodity_gifts_value);

		mGoodsService = new GoodsService();

		/** 商品颜色 */
		mProductColorFirst = (Button) findViewById(R.id.product_color_first);

		mProductColorSecond = (Button) findViewById(R.id.product_color_second);

		mProductColorThird = (Button) findViewById(R.id.product_color_third);

		/** 添加到购物车 */
		mShoppingCart = (Button) findViewById(R.id.add_to_shopping_cart);
		mAdd2Store = (ImageView) findViewById(R.id.add_store);
		// -1 means no row is checked when the "more" dialog first opens.
		PRODUCT_COLOR_SELECT = -1;
		mTransitionColors = new ArrayList<GoodsColors>();
		// Starts the task chain; every view it touches was looked up above.
		loadingData();
		
		// Defaults to 0 when the extra is absent, and the value is handed to GetConfig.cancelNotif
		// unchanged.
		notification_id = getIntent().getIntExtra("notification_id", 0);
		GetConfig.cancelNotif(this, notification_id);
	}
	/**
	 * Sends plain text through the system chooser. The text is built at click time from the shown
	 * title and mCurrentGoodsId.
	 */
	private void pushbutton() {
		mDetailgoodsShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mProductTitleName != null) {
					Intent intent = new Intent(Intent.ACTION_SEND);
					intent.setType("text/plain");
					intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
					intent.putExtra(Intent.EXTRA_TEXT,
							"示例商城卖的“" + mProductTitleName.getText().toString()
									+ "“不错哦,http://www.shop.example/product_detail_"
									+ mCurrentGoodsId.toString() + ".html ");
					startActivity(Intent.createChooser(intent, getTitle()));
				}
			}
		});
	
	}
	private void loadingData() {
		// A passed Goods skips the info request and goes straight to colors; otherwise
		// mCurrentGoodsId comes from the "goodsId" extra, or the goodsId of the m://home.com/goods
		// route. mCurrentGoodsId stays null in the first case, which matters for the share text
		// and the data retry.
		Goods goods = (Goods) getIntent().getSerializableExtra("goods");
		if (goods != null) {
			mOriginalGoodsId = goods.getGoodsId();
			setGoods(goods);
			// This path goes straight to the color request with the passed object, so saveHistory
			// is not called for it.
			initGoodsColorTask(mOrderGoods.getGoodsId());
		} else {
			mCurrentGoodsId = getIntent().getStringExtra("goodsId");
			if (mCurrentGoodsId == null && getIntent().getData() != null) {
				mCurrentGoodsId = getIntent().getData().getQueryParameter("goodsId");
			}
			mOriginalGoodsId = mCurrentGoodsId;
			getGoodsTask(mCurrentGoodsId);
		}
	}

	private void onLoading() {
		// ProgressDialog.show already displays the dialog; making it cancelable lets the user
		// dismiss it while loading.
		mProgressDialog = ProgressDialog.show(this, null, "数据加载中...");
		mProgressDialog.setCancelable(true);
		mProgressDialog.show();
	}

	private void initIntent() {
		mImageIntent = new Intent(this, ProductImageShowActivity.class);
		mShoppingIntent = new Intent(this, ShoppingCartActivity.class);
	}

	/**
	 * 启动
	 * 
	 * @param intent
	 */
	private void startShowActivity(Intent intent) {
		startActivity(intent);
	}

	/**
	 * 获取商品基本资料
	 * 
	 * @param goodsId
	 */
	private void getGoodsTask(String goodsId) {
		mGetGoodsTask = new ProductDataAsyncTask();
		mGetGoodsTask.execute(goodsId);
	}

	/**
	 * 获取商品颜色任务
	 * 
	 * @param goodsId
	 */
	private void initGoodsColorTask(String goodsId) {
		mInitColorTask = new ProductColorTask();
		mInitColorTask.execute(goodsId);
	}

	/**
	 * Starts a variant fetch for the given color; the task's onPreExecute clears the fields and
	 * resets the thumbnail.
	 */
	private void changColorThumb(GoodsColors color) {
		mChangeColorTask = new ChangeColorTask();
		mChangeColorTask.execute(color);
	}

	/** 获得商品供货状态 */
	private void queryStockTask() {
		mQueryStockTask = new QueryStockTask();
		mQueryStockTask.execute();
	}

	/** 商品颜色选择* */
	public void selectColor(View view) {
		// Each button picks its color by position, from mTransitionColors in "more" mode and from
		// mGoodsColors otherwise, starts the variant fetch, then sets mCurrentColor by the
		// button's label and highlights that button.
		switch (view.getId()) {
		case R.id.product_color_first:
			mFirstTimeFlag = false;
			PRODUCT_COLOR_SELECT = -1;
			if(!mIsMoreColors){
				changColorThumb(mGoodsColors.get(0));
			} else {
				changColorThumb(mTransitionColors.get(0));
			}			
			String firstColor = mProductColorFirst.getText().toString();
			// setColor matches by name, so if two colors share a name, mCurrentColor becomes the
			// first one in mGoodsColors.
			setColor(firstColor);
			firstColorSelected();
			break;
		case R.id.product_color_second:
			mFirstTimeFlag = false;
			PRODUCT_COLOR_SELECT = -1;
			if(!mIsMoreColors){
				changColorThumb(mGoodsColors.get(1));
			} else {
				changColorThumb(mTransitionColors.get(1));
			}			
			String secondColor = mProductColorSecond.getText().toString();
			setColor(secondColor);
			secondColorSelected();
			break;
		case R.id.product_color_third:
			// With exactly three colors the third button is a real color; with more than three it
			// opens the chooser instead. With one or two colors it is hidden.
			if (mGoodsColors != null && mGoodsColors.size() == 3) {
				mFirstTimeFlag = false;
				PRODUCT_COLOR_SELECT = -1;
				if(!mIsMoreColors){
					changColorThumb(mGoodsColors.get(2));
				} else {
					changColorThumb(mTransitionColors.get(2));
				}				
				String thirdColor = mProductColorThird.getText().toString();
				setColor(thirdColor);
				thirdColorSelected();
				break;
			} else if (mGoodsColors != null && mGoodsColors.size() > 3) {
				// 更多颜色
				AlertDialog ad = new AlertDialog.Builder(this)
				.setTitle("选择颜色：")
				.setSingleChoiceItems(moreColors,PRODUCT_COLOR_SELECT, new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog, int which) {
						mFirstTimeFlag = false;
						PRODUCT_COLOR_SELECT = which;
						// Turns the dialog row back into a list index. Example: which = 0 gives
						// index 2, the first color not on a button.
						int index = PRODUCT_COLOR_SELECT + 2;
						if(!mIsMoreColors){
							String moreColor = mGoodsColors.get(index).getColorName();
							setColor(moreColor);
							changColorThumb(mGoodsColors.get(index));
						} else {
							String moreColor = mTransitionColors.get(index).getColorName();
							setColor(moreColor);
							changColorThumb(mTransitionColors.get(index));
						}
						// moreColorSelected leaves PRODUCT_COLOR_SELECT in place, so reopening the
						// dialog shows the last choice checked.
						moreColorSelected();
						dialog.dismiss();
					}
				}).show(); 
			}					
		}
	}
	/**
	 * Highlights the third ("more") button; unlike the three helpers below, it does not reset the
	 * dialog selection.
	 */
	private void moreColorSelected(){
		mProductColorThird.setTextColor(getResources().getColor(
				R.color.product_options_active));
		mProductColorFirst.setTextColor(getResources().getColor(
				R.color.product_options_passive));
		mProductColorSecond.setTextColor(getResources().getColor(
				R.color.product_options_passive));
		mProductColorThird.setBackgroundResource(R.drawable.background_rectangle_active);
		mProductColorFirst.setBackgroundResource(R.drawable.background_rectangle_passive);
		mProductColorSecond.setBackgroundResource(R.drawable.background_rectangle_passive);
	}
	/**
	 * Each of these helpers resets the dialog selection to -1, then gives the chosen button the
	 * active text color and background and the other two the passive ones.
	 */
	private void thirdColorSelected(){
		PRODUCT_COLOR_SELECT = -1;
		mProductColorThird.setTextColor(getResources().getColor(
				R.color.product_options_active));
		mProductColorFirst.setTextColor(getResources().getColor(
				R.color.product_options_passive));
		mProductColorSecond.setTextColor(getResources().getColor(
				R.color.product_options_passive));
		mProductColorThird.setBackgroundResource(R.drawable.background_rectangle_active);
		mProductColorSecond.setBackgroundResource(R.drawable.background_rectangle_passive);
		mProductColorFirst.setBackgroundResource(R.drawable.background_rectangle_passive);
	}
	private void secondColorSelected(){
		PRODUCT_COLOR_SELECT = -1;
		mProductColorSecond.setTextColor(getResources().getColor(
				R.color.product_options_active));
		mProductColorFirst.setTextColor(getResources().getColor(
				R.color.product_options_passive));
		mProductColorThird.setTextColor(getResources().getColor(
				R.color.product_options_passive));
		mProductColorSecond.setBackgroundResource(R.drawable.background_rectangle_active);
		mProductColorFirst.setBackgroundResource(R.drawable.background_rectangle_passive);
		mProductColorThird.setBackgroundResource(R.drawable.background_rectangle_passive);
	}
	private void firstColorSelected(){
		PRODUCT_COLOR_SELECT = -1;
		mProductColorFirst.setTextColor(getResources().getColor(
				R.color.product_options_active));
		mProductColorSecond.setTextColor(getResources().getColor(
				R.color.product_options_passive));
		mProductColorThird.setTextColor(getResources().getColor(
				R.color.product_options_passive));
		mProductColorFirst.setBackgroundResource(R.drawable.background_rectangle_active);
		mProductColorSecond.setBackgroundResource(R.drawable.background_rectangle_passive);
		mProductColorThird.setBackgroundResource(R.drawable.background_rectangle_passive);
	}
	/**
	 * Linear scan by name; if the list is null or empty, or no name matches, mCurrentColor keeps
	 * its previous value.
	 */
	private void setColor(String colorName) {
		if (mGoodsColors != null && mGoodsColors.size() > 0) {
			for (GoodsColors color : mGoodsColors) {
				if (color.getColorName().equals(colorName)) {
					mCurrentColor = color;
					break;
				}
			}
		}
	}

	private boolean mFirstTimeFlag = true;

	/**
	 * Requires mCurrentColor to be non-null; the only caller checks this first.
	 */
	private String getCurrentColorId() {

		return mCurrentColor.getGoodsId();

	}

	/**商品图片单击事件**/
	public void onClick(View view) {
		if (view.getId() == R.id.product_preview) {
			String goodsId = "";
			if (mCurrentColor != null) {
				goodsId = getCurrentColorId();
			} else {
				if (mOrderGoods != null) {
					goodsId = mOrderGoods.getGoodsId();
				}
			}
			// 传递商品id
			mImageIntent.putExtra("goodsId", goodsId);
			mImageIntent.putExtra("thumbCount", mProductThumbCount);
			startShowActivity(mImageIntent);
		}
	}

	/**商品加入购物车**/
	public void add2ShoppingCart(View view) {
		// Adds to the cart only after the login check. The limit lets the count grow to at most
		// 100: with 99 items, 99 + 1 = 100 passes; with 100 items, 101 fails and a toast is shown.
		if (view.getId() == R.id.add_to_shopping_cart) {
			ShoppingCartService scs = new ShoppingCartService(this);
			// 登录判断
			if (AlertUi.checkLogin(this)) {
				UserLoginResponseBody loginResponseBody = (UserLoginResponseBody) contorller
						.getContext().getOverallcache("currentUser");
				String userName = "";
				if (loginResponseBody != null) {
					userName = loginResponseBody.getUserName();
				}
				int mCartTotalNum = scs.getShoppingCartCountByUserName(userName);
				if (mCartTotalNum+1 <= 100) {
					Bundle bundle = new Bundle();
					// mOrderGoods is the variant last fetched by ChangeColorTask, so the cart
					// receives the color currently shown.
					bundle.putSerializable("goods", mOrderGoods);
					mShoppingIntent.putExtras(bundle);
					// 开启购物车
					startShowActivity(mShoppingIntent);

				} else {
					Toast.makeText(this, "商品购物车总数量不能超过100", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	/** 控制颜色组件数据加载 */
	private void showColorComponent() {
		// Branches on how many colors came back, from one to more than three, and hides the row
		// when there are none.
		if (!mNoColor) {
			mRelativeLayout.setVisibility(View.VISIBLE);
			List<GoodsColors> colors = getColor();
			if(colors == null || colors.size() == 0){
				mRelativeLayout.setVisibility(View.GONE);
				return;
			}
			if(colors.size() > 3){
				// Example: 5 colors give 3 dialog labels, taken from indices 2, 3 and 4. moreColor
				// rebuilds this array from the reordered list.
				moreColors = new String[colors.size() - 2];
				for (int i = 0; i < colors.size(); i++) {
					if (i > 1) {
						moreColors[i - 2] = colors.get(i).getColorName();
					}
				}
			}
			if(colors.size() == 1){
				oneColor(colors);
			} else if(colors.size() == 2){
				twoColor(colors);
			} else if(colors.size() == 3){
				threeColor(colors);
			} else {
				moreColor(colors);
			}
		} else {
			mRelativeLayout.setVisibility(View.GONE);
		}
	}
	/**
	 * "More" mode: moves the variant(s) whose goodsId equals mOriginalGoodsId to the front,
	 * appends the other colors, then labels two buttons plus a "more" button. If no variant
	 * matches, the reordered list stays empty and the button labels are not set.
	 */
	private void moreColor(List<GoodsColors> colors){
		mIsMoreColors = true;
		if (mGoodsColors != null && mGoodsColors.size() > 0) {
			for (GoodsColors color : mGoodsColors) {
				if (color.getGoodsId().equals(mOriginalGoodsId)) {
					setColor(color.getColorName());
					mTransitionColors.add(color);
				}
			}
			for(GoodsColors color : mGoodsColors){
				// Appends only when the front part exists and skips entries already placed there,
				// so each color appears once after the first pass.
				if(!mTransitionColors.isEmpty() && !mTransitionColors.contains(color)){
					mTransitionColors.add(color);
				}
			}
			if(!mTransitionColors.isEmpty() && mTransitionColors.size() > 0){
				mProductColorFirst.setText(mTransitionColors.get(0).getColorName());
				// Safe to read index 1 here: this branch only runs with more than three colors,
				// and once the list is non-empty every color has been added.
				mProductColorSecond.setText(mTransitionColors.get(1).getColorName());
				mProductColorThird.setText("更多");
			}
		}
		if(mTransitionColors != null && mTransitionColors.size() != 0 ){
			if(mTransitionColors.size() > 3){
				moreColors = new String[mTransitionColors.size() - 2];
				for (int i = 0; i < mTransitionColors.size(); i++) {
					if (i > 1) {
						moreColors[i - 2] = mTransitionColors.get(i).getColorName();
					}
				}
			}
		}		
		// The opened variant is at the front, so its name is normally the first button's label,
		// and selecting that button starts its variant fetch. The final branch checks the matching
		// dialog row and opens the chooser instead.
		if (mCurrentColor != null) {
			if (mProductColorFirst.getText().toString()
					.equals(mCurrentColor.getColorName())) {
				selectColor(mProductColorFirst);
			} else if (mProductColorSecond.getText().toString()
					.equals(mCurrentColor.getColorName())) {
				selectColor(mProductColorSecond);
			} else {
				int index =  mTransitionColors.indexOf(mCurrentColor);
				PRODUCT_COLOR_SELECT = index - 2;
				selectColor(mProductColorThird);
			}
		}
	}
	/**
	 * Labels the buttons in server order and preselects the color whose goodsId equals the opened
	 * id. If none matches, nothing is selected and no variant request starts.
	 */
	private void threeColor(List<GoodsColors> colors){
		mIsMoreColors = false;
		mProductColorFirst.setText(colors.get(0).getColorName());
		mProductColorSecond.setText(colors.get(1).getColorName());
		mProductColorThird.setText(colors.get(2).getColorName());
		if (mGoodsColors != null && mGoodsColors.size() > 0) {
			for (GoodsColors color : mGoodsColors) {
				if (color.getGoodsId().equals(mOriginalGoodsId)) {
					setColor(color.getColorName());
					break;
				}
			}
		}
		if (mCurrentColor != null) {
			if (mProductColorFirst.getText().toString()
					.equals(mCurrentColor.getColorName())) {
				selectColor(mProductColorFirst);
			} else if (mProductColorSecond.getText().toString()
					.equals(mCurrentColor.getColorName())) {
				selectColor(mProductColorSecond);
			} else {
				// Any color not on the first two labels must be the third, so the third button is
				// selected.
				selectColor(mProductColorThird);
			}
		}
	}
	/**
	 * Same as the three-color case; a color not on the first label is taken to be the second.
	 */
	private void twoColor(List<GoodsColors> colors){
		mIsMoreColors = false;
		mProductColorFirst.setText(colors.get(0).getColorName());
		mProductColorSecond.setText(colors.get(1).getColorName());
		mProductColorThird.setVisibility(View.GONE);
		if (mGoodsColors != null && mGoodsColors.size() > 0) {
			for (GoodsColors color : mGoodsColors) {
				if (color.getGoodsId().equals(mOriginalGoodsId)) {
					setColor(color.getColorName());
					break;
				}
			}
		}
		if (mCurrentColor != null) {
			if (mProductColorFirst.getText().toString()
					.equals(mCurrentColor.getColorName())) {
				selectColor(mProductColorFirst);
			} else {
				selectColor(mProductColorSecond);
			}
		}
	}
	/**
	 * The only color is selected without checking its goodsId, so its variant is always fetched.
	 */
	private void oneColor(List<GoodsColors> colors){
		mIsMoreColors = false;
		// A single color gets a wide centered button.
		mProductColorFirst.setWidth(200);
		mProductColorFirst.setGravity(Gravity.CENTER);
		mProductColorFirst.setText(colors.get(0).getColorName());
		selectColor(mProductColorFirst);
		mProductColorSecond.setVisibility(View.GONE);
		mProductColorThird.setVisibility(View.GONE);
	}
	/**
	 * Fetches the product by id. On success it stores it, records it in the browsing history and
	 * requests its colors; on a null result or a result without an id, it only closes the progress
	 * dialog.
	 */
	private final class ProductDataAsyncTask extends
			AsyncTask<String, Void, Goods> {

		@Override
		protected void onPreExecute() {
			onLoading();
			mRelativeLayout.setVisibility(View.GONE);
			mProductTitleName.setVisibility(View.INVISIBLE);
			mProductPrice.setVisibility(View.INVISIBLE);
			mProductGifts.setVisibility(View.GONE);
			mMarketPrice.setText("市场价：");
		}

		@Override
		protected Goods doInBackground(final String... params) {
			Goods result = null;
			try {
				final List<Parameter> parameters = new ArrayList<Parameter>();
				// params holds the single id passed to execute. Only callback flag 1 triggers a
				// retry; other flags are ignored here.
				final List<Goods> goods = mGoodsService.getGoodsInfoByIds(
						params, parameters, MobileProductDetailActivity.this,
						new APIService.NetExceptionCallBack() {

							public void netExceptionCallback(int flag) {
								if (1 == flag) {
									mHandler.sendEmptyMessage(DATA_RETRY);
								}
							}
						});
				// Only the first product in the response is used.
				if (goods != null && goods.size() > 0) {
					result = goods.get(0);
				}
			} catch (final Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(Goods result) {
			if (result != null) {
				if (result.getGoodsId() != null) {
					// 设置本类的goods
					setGoods(result);
					saveHistory(result);
					initGoodsColorTask(result.getGoodsId());
				} else {
					if (mProgressDialog != null && mProgressDialog.isShowing()) {
						mProgressDialog.dismiss();
					}
				}
			} else {
				if (mProgressDialog != null && mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
				}
			}
		}
	}

	/**
	 * Fetches the color variants. A non-null code on the first entry marks an error reply, which
	 * is handled as "no colors".
	 */
	private final class ProductColorTask extends
			AsyncTask<String, Void, List<GoodsColors>> {

		@Override
		protected void onPreExecute() {
			// Reopens the dialog only if one was created earlier and has since been closed; when a
			// Goods object was passed in, none exists, so none is shown.
			if (mProgressDialog != null && !mProgressDialog.isShowing()) {
				onLoading();
			}
			mRelativeLayout.setVisibility(View.GONE);
			mProductTitleName.setVisibility(View.INVISIBLE);
			mProductPrice.setVisibility(View.INVISIBLE);
			mProductGifts.setVisibility(View.GONE);
			mMarketPrice.setText("市场价：");

		}

		@Override
		protected List<GoodsColors> doInBackground(final String... params) {
			List<GoodsColors> goodsColorsServiceByGoodsIds = null;
			try {
				final List<Parameter> parameters = new ArrayList<Parameter>();
				goodsColorsServiceByGoodsIds = mGoodsService
						.getGoodsColorsServiceByGoodsIds(params, parameters,
								MobileProductDetailActivity.this,
								new APIService.NetExceptionCallBack() {

									public void netExceptionCallback(int flag) {
										if (1 == flag) {
											mHandler.sendEmptyMessage(COLOR_RETRY);
										}
									}
								});
				if (goodsColorsServiceByGoodsIds != null
						&& goodsColorsServiceByGoodsIds.size() > 0) {
					mGoodsColors = goodsColorsServiceByGoodsIds;
					if (goodsColorsServiceByGoodsIds.get(0).getCode() != null) {
						// Error replies become null so onPostExecute takes the no-color path.
						goodsColorsServiceByGoodsIds = null;
					}
					return goodsColorsServiceByGoodsIds;
				}
			} catch (final Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(List<GoodsColors> result) {
			// 请求后台查询图片
			mProductTitleName.setVisibility(View.VISIBLE);
			mProductPrice.setVisibility(View.VISIBLE);
			mProductGifts.setVisibility(View.VISIBLE);
			mMarketPrice.setVisibility(View.VISIBLE);
			// With colors, the button setup and preselection drive the next requests; without
			// them, the thumbnail of the original id is loaded directly.
			if (result != null && result.size() > 0) {
				mRelativeLayout.setVisibility(View.VISIBLE);
				mNoColor = false;
				showColorComponent();
			} else {
				if (mProgressDialog != null && mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
				}
				mNoColor = true;
				mRelativeLayout.setVisibility(View.GONE);
				getImageThumb(mOriginalGoodsId);
			}
			// Fills the text fields from mOrderGoods, which at this point may still be the product
			// that opened the screen.
			setData();

		}

	}

	private void setData() {
		Goods goods = getGoods();
		if (goods != null) {
			setProductName(goods);
			setShopPrice(goods);
			setMarketPrice(goods);
			setGifts(goods);
		}
	}

	/**
	 * Fills the gift text, using a placeholder when the gift info is null or empty.
	 */
	private void setGifts(Goods goods) {
		String gifts = goods.getGoodsGiftInfo();
		if (gifts == null || gifts.equals("")) {
			gifts = "暂无";
		}
		mProductGifts.setText(gifts);
	}

	private void setProductName(Goods goods) {
		String goodsName = goods.getGoodsName();
		mProductTitleName.setText(goodsName);
		mProductTitleName.setBackgroundResource(R.drawable.title_orange);
		mProductContentName.setText(goodsName);
	}

	/**
	 * The price string is shown exactly as the server sent it, after a currency sign.
	 */
	private void setShopPrice(Goods goods) {
		String shopPrice = goods.getShopPrice();
		mProductPrice.setText("￥" + shopPrice);
	}

	private Goods getGoods() {
		return mOrderGoods != null ? mOrderGoods : null;
	}

	/** 记入浏览历史（BrowseHistoryTable），登录时带上用户名；已有的商品不再记 */
	private void saveHistory(Goods goods) {
		History history = new History();
		history.setProductCode(goods.getGoodsId());
		history.setName(goods.getGoodsName());
		history.setPrice(goods.getShopPrice());
		history.setImagePath(goods.getGoodsThumb());
		history.setGift(goods.getGoodsGiftInfo());
		history.setStatus(goods.getGoodsStatus());
		UserLoginResponseBody user = (UserLoginResponseBody) contorller.getContext().getOverallcache("currentUser");
		if (user != null) {
			history.setUserName(user.getUserName());
		}
		new BrowseHistoryService(this).insertBrowseHistory(history);
	}

	/**
	 * Null is ignored, so the previously shown product stays in place.
	 */
	private void setGoods(Goods goods) {
		if (goods != null) {
			mOrderGoods = goods;
		}
	}

	/**
	 * Market price with strike-through and gray text; setFlags replaces the paint's flags as a
	 * whole.
	 */
	private void setMarketPrice(Goods goods) {
		String marktPrice = goods.getMarketPrice();
		mMarketPrice.setText(String.format(this.getResources().getString(R.string.commodity_old_price, marktPrice)));
		mMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		mMarketPrice.setTextColor(getResources().getColor(R.color.gray));
	}

	/**
	 * Fetches the Goods of one color variant and makes it the current product, then shows its data
	 * and loads its thumbnail.
	 */
	private final class ChangeColorTask extends
			AsyncTask<GoodsColors, Void, Void> {

		@Override
		protected Void doInBackground(final GoodsColors... params) {
			List<Goods> goods = null;
			try {
				final List<Parameter> parameters = new ArrayList<Parameter>();
				// Set before the request, so a COLOR_CHANGE_RETRY and the later thumbnail and
				// stock queries all use this variant.
				mCurrentColorId = params[0].getGoodsId();
				goods = mGoodsService
						.getGoodsInfoByIds(
								new String[] { mCurrentColorId }, parameters,
								MobileProductDetailActivity.this,
								new APIService.NetExceptionCallBack() {

									public void netExceptionCallback(int flag) {
										if (1 == flag) {
											mHandler.sendEmptyMessage(COLOR_CHANGE_RETRY);
										}
									}
								});
				if (goods != null && goods.size() > 0) {
					// Replaces mOrderGoods from the background thread; the cart, image and info
					// rows then act on the variant.
					setGoods(goods.get(0));
				}
			} catch (final Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPreExecute() {
			if (mProgressDialog != null && !mProgressDialog.isShowing()) {
				onLoading();
			}
			mRelativeLayout.setVisibility(View.GONE);
			mProductTitleName.setVisibility(View.INVISIBLE);
			mProductPrice.setVisibility(View.INVISIBLE);
			mProductGifts.setVisibility(View.GONE);
			mMarketPrice.setText("市场价：");
			// The default image is shown until the variant's thumbnail arrives.
			setImageThumbBitmapDrawable((BitmapDrawable) getResources()
					.getDrawable(R.drawable.product_thum_default));
		}

		@Override
		protected void onPostExecute(final Void result) {
			// If the request returned nothing, mOrderGoods is still the previous product, so this
			// check passes on that product's data.
			if (mOrderGoods != null && mOrderGoods.getGoodsId() != null) {
				mProductTitleName.setVisibility(View.VISIBLE);
				mProductPrice.setVisibility(View.VISIBLE);
				mProductGifts.setVisibility(View.VISIBLE);
				mMarketPrice.setVisibility(View.VISIBLE);
				mRelativeLayout.setVisibility(View.VISIBLE);
				setData();
				getImageThumb(mCurrentColorId);
			}

		}

	}

	// 获取商品图片url
	private void getImageThumb(String goodsId) {
		ProductThumbTask task = new ProductThumbTask();
		task.execute(goodsId);
	}

	/**
	 * Looks up the pictures for one goods id and returns the 120-size URL of the first picture, or
	 * null. It always finishes by starting the stock query.
	 */
	public class ProductThumbTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(final String... params) {
			final List<Parameter> parameters = new ArrayList<Parameter>();
			mGoodsPictures = mGoodsService.getGoodsPicturesByGoodsIds(
                    new String[] {params[0]}, parameters,
					MobileProductDetailActivity.this, new APIService.NetExceptionCallBack() {

						public void netExceptionCallback(int flag) {
							if (1 == flag) {
								mHandler.sendEmptyMessage(THUMB_RETRY);
							}
						}
					});
			String thumb120 = null;
			if (mGoodsPictures != null && mGoodsPictures.size() > 0) {
				// A null code marks a success reply; only then are the count and URL taken.
				if (mGoodsPictures.get(0).getCode() == null) {
					mProductThumbCount = mGoodsPictures.size();
					thumb120 = mGoodsPictures.get(0).getThumbUrl120();
				}
			}
			return thumb120;
		}

		@Override
		protected void onPostExecute(final String result) {
			// Closes the loading dialog whether or not a URL came back.
			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
			if (result != null) {
				setImageThumb(result);
			}
			// 重新加载库存状态
			queryStockTask();
		}

	}

	/**
	 * The cache file name is the MD5 of the URL plus ".image" under Asynchronous.FILEPATH. On a
	 * cache miss, the default image is shown while loadBitmap fetches the bitmap and the callback
	 * sets it.
	 */
	private void setImageThumb(String imageUrl) {
		if (imageUrl != null && !"".equals(imageUrl)) {
			Bitmap bitmap;
			String imageFileName = Md5Util.md5(imageUrl);
			bitmap = BitmapFactory.decodeFile(Asynchronous.FILEPATH
					+ imageFileName + ".image");
			if (bitmap == null) {
				mProductImageThumb
						.setImageDrawable(getResources().getDrawable(
								R.drawable.product_thum_default));
				mAsynchronous.loadBitmap(imageUrl, imageFileName,
						new Asynchronous.ImageCb() {
							public void imagecb(Bitmap obj, String string) {
								mProductImageThumb.setImageBitmap(obj);
							}
						});
			} else {
				mProductImageThumb.setImageBitmap(bitmap);
			}
		}
	}

	private void setImageThumbBitmapDrawable(BitmapDrawable bitmapDrawable) {
		mProductImageThumb.setImageDrawable(bitmapDrawable);
	}

	/**
	 * Queries the supply state for the current variant, or for the product if no variant was
	 * requested, and sets the state image and the cart button.
	 */
	private class QueryStockTask extends AsyncTask<Void, Void, String> {

		String queryId = "";

		@Override
		protected void onPreExecute() {
			mStockLoading.setVisibility(View.VISIBLE);
			mStockImage.setVisibility(View.GONE);
		}

		@Override
		protected String doInBackground(final Void... params) {
			String result = null;
			final List<Parameter> parameters = new ArrayList<Parameter>();
			if (mCurrentColorId != null
					&& mCurrentColorId.trim().length() > 0) {
				queryId = mCurrentColorId;
			} else {
				// Requires mOrderGoods when no variant id is set.
				queryId = mOrderGoods.getGoodsId();
			}
			result = mGoodsService.inspectionGoods(queryId, parameters,
					MobileProductDetailActivity.this,
					new APIService.NetExceptionCallBack() {

						// Unlike the other tasks, this callback retries for every flag value.
						public void netExceptionCallback(int flag) {
							mHandler.sendEmptyMessage(STOCK_RETRY);
						}
					});
			// A blank reply is treated like no reply, which hides both stock views.
			if (result == null || result.trim().length() <= 0) {
				result = null;
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
			if (result != null && result.length() > 0) {
				mStockLoading.setVisibility(View.GONE);
				mStockImage.setVisibility(View.VISIBLE);
				// Any other non-empty value hides the loading text, shows the image view unchanged
				// and leaves the cart button's state as it was.
				if (STOCK_STATE.equals(result)) {
					mStockImage.setImageResource(R.drawable.product_stock);
					mShoppingCart.setEnabled(false);
				} else if (SPOT_STATE.equals(result)) {
					mStockImage.setImageResource(R.drawable.product_spot);
					mShoppingCart.setEnabled(true);
				} else if (TRANSPORTATION_STATE.equals(result)) {
					mStockImage
							.setImageResource(R.drawable.product_transportation);
					mShoppingCart.setEnabled(true);
				} 
			} else {
				mStockLoading.setVisibility(View.GONE);
				mStockImage.setVisibility(View.GONE);
			}
		}

	}

	

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		boolean result = false;
		// Only the first back event is handled: it closes the dialog, cancels the stored tasks
		// still running and finishes. Every other key returns false without reaching the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			result = true;
			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}

			if (mGetGoodsTask != null
					&& mGetGoodsTask.getStatus() != AsyncTask.Status.FINISHED) {
				mGetGoodsTask.cancel(true);
			}

			if (mInitColorTask != null
					&& mInitColorTask.getStatus() != AsyncTask.Status.FINISHED) {
				mInitColorTask.cancel(true);
			}

			if (mChangeColorTask != null
					&& mChangeColorTask.getStatus() != AsyncTask.Status.FINISHED) {
				mChangeColorTask.cancel(true);
			}

			if (mQueryStockTask != null
					&& mQueryStockTask.getStatus() != AsyncTask.Status.FINISHED) {
				mQueryStockTask.cancel(true);
			}
			finish();

		}
		return result;
	}

	/**
	 * Each row opens the same info screen with a marker extra (key and value equal) plus the
	 * current goods id; a tap does nothing until a product is loaded.
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (position) {
		case COMMODITY_INTRODUCE:
			if (mOrderGoods != null) {
				Intent introduceIntent = new Intent(
						MobileProductDetailActivity.this,
						ProductGeneralInfomationActivity.class);
				introduceIntent.putExtra("introduce", "introduce");
				introduceIntent.putExtra("goodsId", mOrderGoods.getGoodsId());
				startActivity(introduceIntent);
			}
			break;
		case COMMODITY_SPECIFICATIONS:
			if (mOrderGoods != null) {
				Intent specificationsIntent = new Intent(
						MobileProductDetailActivity.this,
						ProductGeneralInfomationActivity.class);
				specificationsIntent.putExtra("specifications",
						"specifications");
				specificationsIntent.putExtra("goodsId", mOrderGoods.getGoodsId());
				startActivity(specificationsIntent);
			}
			break;
		case COMMODITY_PACKING:
			if (mOrderGoods != null) {
				Intent packingIntent = new Intent(
						MobileProductDetailActivity.this,
						ProductGeneralInfomationActivity.class);
				packingIntent.putExtra("packing", "packing");
				packingIntent.putExtra("goodsId", mOrderGoods.getGoodsId());
				startActivity(packingIntent);
			}
			break;
		case COMMODITY_SALESERVICE:
			if (mOrderGoods != null) {
				Intent saleServiceIntent = new Intent(
						MobileProductDetailActivity.this,
						ProductGeneralInfomationActivity.class);
				saleServiceIntent.putExtra("saleservice", "saleservice");
				saleServiceIntent.putExtra("goodsId", mOrderGoods.getGoodsId());
				startActivity(saleServiceIntent);
			}
			break;
		}
	}

	/**
	 * Requires login and a non-empty cached user name, then sends the user id and goods id to
	 * AddStoreTask.
	 */
	public void add2Store(View view) {
		if (view.getId() == R.id.add_store) {
			if (AlertUi.checkLogin(this)) {
				UserLoginResponseBody loginResponseBody = (UserLoginResponseBody) contorller
						.getContext().getOverallcache("currentUser");
				if (loginResponseBody != null) {
					String userName = loginResponseBody.getUserName();
					if (userName != null && !"".equals(userName)) {
						if (loginResponseBody != null && mOrderGoods != null) {
							new AddStoreTask().execute(loginResponseBody.getUserId(),
									mOrderGoods.getGoodsId());
						} else {
							Toast.makeText(this, "添加收藏失败，请重试...", Toast.LENGTH_LONG).show();
						}
					}
				}
			}
		}
	}

	/**
	 * The favorite request runs in the background; its status code picks the toast.
	 */
	private class AddStoreTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			// params are the user id first and the goods id second, matching the order in
			// add2Store.
			return testAdd2Store(params[0], params[1]);
		}

		@Override
		protected void onPostExecute(String result) {
			showStoreResult(result);
		}
	}

	/**
	 * Maps the server's status code to a toast; codes other than 1 to 5 show nothing. A
	 * non-numeric reply makes parseInt throw NumberFormatException, which is not caught here.
	 */
	private void showStoreResult(String result) {
		if (result != null && !"".equals(result)) {
			int resultInt = Integer.parseInt(result);
			switch (resultInt) {
			case 1:
				Toast.makeText(this, "添加收藏失败，请重试...", Toast.LENGTH_LONG)
						.show();
				break;
			case 2:
				Toast.makeText(this, "请勿重复收藏同一商品...", Toast.LENGTH_LONG)
						.show();
				break;
			case 3:
				Toast.makeText(this, "添加收藏成功，请在\"我的收藏\"中查看...",
						Toast.LENGTH_LONG).show();
				break;
			case 4:
				Toast.makeText(this, "添加收藏失败，商品已下架...",
						Toast.LENGTH_LONG).show();
				break;
			case 5:
				Toast.makeText(this, "添加收藏失败，商品不存在...",
						Toast.LENGTH_LONG).show();
				break;
			}
		} else {
			Toast.makeText(this, "添加收藏失败，请重试...", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Runs the favorite request on the calling thread (AddStoreTask's background thread); the
	 * empty network callback means a network failure gets no retry here.
	 */
	public String testAdd2Store(String userId,String goodsId){
		List<Parameter> parameters = new ArrayList<Parameter>();
		UserService testUserService = new UserService();
		// A new UserService is created for each call; the returned status string is what
		// showStoreResult parses.
		return testUserService.AddGoodsResotre(userId, goodsId, parameters, this, new APIService.NetExceptionCallBack(){
			@Override
			public void netExceptionCallback(int flag) {
				
			}
		});
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Adapter for the four operation rows, alternating two background drawables.
	 */
	private class ProductOperationsAdapter extends BaseAdapter {

		private Context mContext;
		private List<String> mOperations;
		private LayoutInflater mLayoutInflater;
		private ItemBackgroud mItemBackgroud;

		public ProductOperationsAdapter(Context context, List<String> operations) {
			this.mContext = context;
			this.mOperations = operations;
			this.mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.mItemBackgroud = new ItemBackgroud();
		}

		public int getCount() {
			return mOperations.size();
		}

		public Object getItem(int position) {
			return mOperations.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			// Recycled rows are reused and only their background and text are reset; new rows are
			// inflated without a parent.
			if (convertView == null) {
				convertView = mLayoutInflater.inflate(
						R.layout.product_detail_operations_item, null);
			}
			// Example: position 3 with two backgrounds gives 3 % 2 = 1, the second drawable.
			int colorPos = position
					% this.mItemBackgroud.itembacks.length;
			convertView.setBackgroundDrawable(MobileProductDetailActivity.this
					.getResources().getDrawable(
							this.mItemBackgroud.itembacks[colorPos]));
			TextView operationsText = (TextView) convertView
					.findViewById(R.id.product_detail_operations_name);
			operationsText.setText(mOperations.get(position).toString());
			return convertView;
		}

		private final class ItemBackgroud {
			public int[] itembacks = { R.drawable.zero_number_and_card_listbar,
					R.drawable.zero_number_and_card_listbar_2 };
		}
	}
}
