/*
 * Lets the user narrow a goods listing by brand, price and appearance, then passes the choices on
 * to a results screen. onCreate reads the launching intent and fills the brand and price option
 * arrays in one of three ways: from fixed arrays, from lists held in the filter cache, or from two
 * background tasks that query ShopService one after the other. It then restores earlier selections
 * from the cache. Each pick in a single-choice dialog updates an index field, the on-screen label
 * and keys in the filter or search cache reached through contorller.getContext(). The finish
 * button picks a route by entry path, starts the next activity and closes this one.
 */
package com.bravavik.mobile.client.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravavik.mobile.client.domain.ClassificationItemBean;
import com.bravavik.mobile.client.domain.ShopBrands;
import com.bravavik.mobile.client.domain.ShopPrices;
import com.bravavik.mobile.client.http.Parameter;
import com.bravavik.mobile.client.net.service.APIService;
import com.bravavik.mobile.client.net.service.ShopService;
import com.bravavik.mobile.client.view.HiCDMAProgressBarView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Handles clicks for the brand, price and appearance buttons and the finish button itself. The
 * three dialogs are built through showDialog and onCreateDialog, keyed by the int ids below.
 */
public class GoodFilterActivity extends MenuActivity implements View.OnClickListener {
	public static final String TAG = "GoodFilterActivity";	
	//手机配件所能显示的外观,品牌,价格的filter
	private static final int BRAND_FILTER = 0;
	private static final int PRICE_FILTER = 1;
	private static final int APPEARANCE_FILTER = 2;
	//配件全局搜索的categoryId
	private static final String SEARCH_CATEGORY= "10001";
	//外观筛选列表记录一下用户的选择状态
	private static int CURRENT_APPEARANCE = 0;
	private ShopService mShopService; 
	private ImageButton filterBrand;
	private ImageButton filterModel;
	private ImageButton filterAppearance;
	private ImageButton filterPrice;

	private RelativeLayout filterModelLayout;
	private RelativeLayout filterAppearanceLayout;

	private TextView mPriceText;
	private TextView mBrandText;
	private TextView mAppearanceText;
	private TextView mFilterTitle;
	private Button filterFinishBut;	
	/**
	 * Filter cache taken in init; the restore methods read the saved positions, labels and
	 * selected objects from it.
	 */
	private Map<String, Object> mSelectCache;
	private String mSelectPrice = ""; // 为价格筛选对话框记录点击后的状态
	private String mSelectBrand = "";	// 为品牌筛选对话框记录点击后的状态
	private String mSelectAppearance = "";	// 为外观筛选对话框记录点击后的状态
	private ClassificationItemBean mClassificationItemBean; //用于返回 取CategoryId和CategoryName
	private List<ShopBrands> mShopbBrandsList;//得到的品牌列表
	
	private List<ShopPrices> mShopPricesList; //得到的价格列表
	
	/**
	 * 0 means "全部"; any index n > 0 maps to list element n-1 because every option array has "全部"
	 * prepended. Example: brand index 3 selects mShopbBrandsList.get(2).
	 */
	private int CURRENT_BRAND = 0;//品牌筛选列表记录一下用户的选择状态
	
	private int CURRENT_PRICE = 0;//价格筛选列表记录一下用户的选择状态

	private ShopPrices mCurrentShopPrices;//当前用户选中的ShopPrice对象
	
	private ShopBrands mCurrentShopBrands;//当前用户选中的ShopBrands对象
	
	private String mCurrentShopAppearance;//当前用户选中的外观筛选对象
	
	String mCurrentBackMaxPrices;//当前用户选中的maxPrices
	
	String mCurrentBackMinPrices;//当前用户选中的minPrices
	
	String mCurrentBackBrandId;//当前用户选中的品牌Id
	
	private String[] mPhoneBrandArry;//从服务器得到的品牌列表
	private String[] mPhonePriceArry;//从服务器得到的价格列表
	private String[] mPhoneBrandIds;//从服务器得到的品牌的Ids
	private String[] mPhonePriceIds;//从服务器得到的价格的Ids
	private String[] mPhonePriceSearchArray;
	private String[] mPhonePriceSearchIds;
	private HiCDMAProgressBarView mProgressDialog;
	//从后台包获取的品牌列表
	private String[] mobileBackArray = { "全部","苹果[Apple]", "三星[Samsung]", "摩托罗拉[Motorola]",
			"HTC", "诺基亚[Nokia]", "华为[Huawei]", "中兴[ZTE]", "联想[Lenovo]", "海信[Hisense]",
			"酷派[Coolpad]", "天语[K-Touch]", "飞利浦[Philips]", "金鹏[JinPeng]", "英华通[Okwap]",
			"广信[Kingsun]", "易丰展业[Ephone]", "和信[Hesens]", "京瓷[Kyocera]", "新邮通[Postcom]",
			"夏普[Sharp]", "NEC", "华录[Hualu]", "EBEST"
		};
	//从后台包获取的品牌id列表
	private String[] mobileBackIdArray = { "","10616", "10027", "10032",
			"10738", "10020", "10030", "10033", "10052", "10035",
			"10028", "10051", "10072", "10099", "10053",
			"10058", "10084", "10054", "10913", "10100", "10156",
			"10970", "10076", "10926"
		};
	//从后台包获取的价格列表
	private String[] mobileBackPriceArray = { "全部","0-49", "50-99", "100-149", "150-199",
			"200以上"

		};
	 //从后台获得的最小价格列表
	private String[] mobileBackMinPriceArray = { "","0", "50", "100", "150",
			"200"
	
		};
	//从后台获得的最大价格列表
	private String[] mobileBackMaxPriceArray = { "","49", "99", "149", "199", ""

		};
	//从intent中所获得的categoryId；
	private String mCategoryId;
	//缓存起来的categoryId
	private String mCacheCategoryId;
	String selectBrand = "全部"; //为品牌筛选对话框记录点击后的状态
	String categoryKey = ""; // 用于判断合约计划筛选 
	/**
	 * One Intent reused by every route; callSearchInterface only sets its target class, so the
	 * search screen gets no extras from here.
	 */
	Intent filterIntent = new Intent();
	private String lastCategoryId ;//用于手机配件的筛选栏存储品牌,价格,外观的categoryId;
	private String originFilter;//用于判断是否从手机配件集合页筛选
	
	//外观列表的名称
	String[] mAppearanceArray ={"全部","直板手机","翻盖手机","滑盖手机"};
	//外观IDs
	String[] mAppearanceIds = { "", "10011", "10012","10013"};
	
	/**
	 * The call order matters. init binds views and reads mCategoryId and mClassificationItemBean
	 * from the intent, which later steps rely on. loadingData runs before judgeCategory because
	 * clearOrNotClear rewrites the cached "CategoryId" that loadingData compares against.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.good_filter);
		init();
		setListener();
		loadingData();
		judgeCategory();
	}
	/**
	 * For a normal category, records mCategoryId under "filterbyid" when it differs from what is
	 * stored. For the search category, it acts only when both "keywords" and "lastKey" exist and
	 * differ: it then saves the new keyword as lastKey and blanks the saved search brand id and
	 * price interval. Either way it ends by restoring the last selections.
	 */
	private void judgeCategory() {
		if(mCategoryId!=null){	
			if(!SEARCH_CATEGORY.equals(mCategoryId)){
				String filterId = (String)mSelectCache.get("filterbyid");
				if(filterId==null||!mCategoryId.equals(filterId))
					contorller.getContext().getFilterCache().put("filterbyid", mCategoryId);
				
			}else{
				String KeyWord = (String)contorller.getContext().getSearchforhomecache().get("keywords");
				String lastKey = (String)contorller.getContext().getSearchforhomecache().get("lastKey");
				if(KeyWord!=null&&lastKey!=null){
					if(!KeyWord.equals(lastKey)){
						contorller.getContext().getSearchforhomecache().put("lastKey", KeyWord);
						//干掉以前保存的品牌和价格 筛选条件
						contorller.getContext().getSearchforhomecache().put("shopWithinBrandId","");
						contorller.getContext().getSearchforhomecache().put("priceInterval", "");
					}
				}
			}
		}
		
		setLastData();
	}
	/**
	 * Restores price, brand and appearance first; clearOrNotClear runs last so it can reset all
	 * three back to "全部".
	 */
	private void setLastData() {
		setLastPriceData();
		setLastBrandData();
		setLastAppearenceData();
		clearOrNotClear();
	}

	/**
	 * Clears all three choices only when a previous CategoryId exists, the current id is not an
	 * appearance id and this is not a backshell entry, and either the id is the search category or
	 * it differs from the last one. Example: with mCategoryId "10001", isAppearance returns false,
	 * so the choices are cleared every time. In all cases it then stores mCategoryId as the new
	 * CategoryId.
	 */
	private void clearOrNotClear() {
		lastCategoryId = (String)contorller.getContext().getSearchforhomecache().get("CategoryId"); 
		if(lastCategoryId != null){
			if(!isAppearance(mCategoryId) && !isBackShellFilter()){
				if(SEARCH_CATEGORY.equals(mCategoryId))
				{
					clearBrPrApp();
				}else{
					if(!lastCategoryId.equals(mCategoryId)){
						clearBrPrApp();
					}
				}
			}
			contorller.getContext().getSearchforhomecache().put("CategoryId", mCategoryId);
		}else{
			contorller.getContext().getSearchforhomecache().put("CategoryId", mCategoryId);
		}
	}

	/**
	 * Positions are stored as decimal strings (which+""), so parseInt turns them back into the
	 * dialog index. With no stored position, the index and selected object reset and the cached
	 * "shopprices" is set to null.
	 */
	private void setLastPriceData() {
		String pricePositon = (String)mSelectCache.get("priceposition");
		String selectPrice = "全部";
		if(pricePositon!=null&&!"".equals(pricePositon)){
			CURRENT_PRICE=Integer.parseInt(pricePositon);
			selectPrice = (String)mSelectCache.get("pricetext");
			mCurrentShopPrices = (ShopPrices)mSelectCache.get("shopprices");		
		}else{
			CURRENT_PRICE = 0;
			mCurrentShopPrices = null;
			contorller.getContext().getFilterCache().put("shopprices", null);
		}
		mPriceText.setText(selectPrice);
	}

	/**
	 * Same restore scheme as price. getLastBrand then replaces the label with the category name
	 * for backshell entries, because the brand dialog writes the chosen brand into the bean.
	 */
	private void setLastBrandData() {
		String brandPosition = (String)mSelectCache.get("brandposition");
		if(brandPosition!=null&&!"".equals(brandPosition)){
			CURRENT_BRAND = Integer.parseInt(brandPosition);
			selectBrand = (String)mSelectCache.get("brandtext");
			mCurrentShopBrands = (ShopBrands)mSelectCache.get("shopbrands");			
		}else{
			CURRENT_BRAND = 0;	
			mCurrentShopBrands = null;
			contorller.getContext().getFilterCache().put("shopbrands", null);
		}
		getLastBrand();
		mBrandText.setText(selectBrand);
	}

	/**
	 * Also copies the label into mSelectAppearance, which getReadyBrPrAppForFilter later uses as
	 * the search keyword.
	 */
	private void setLastAppearenceData() {
		String AppearancePositon = (String)mSelectCache.get("appearanceposition");
		String selectAppearance = "全部";
		if(AppearancePositon!=null&&!"".equals(AppearancePositon)){
			CURRENT_APPEARANCE=Integer.parseInt(AppearancePositon);
			selectAppearance = (String)mSelectCache.get("appearancetext");
			mCurrentShopAppearance = (String)mSelectCache.get("shopAppearance");			
		}else{
			CURRENT_APPEARANCE = 0;
			mCurrentShopAppearance = null;
			contorller.getContext().getFilterCache().put("shopAppearance", null);
		}	
		mAppearanceText.setText(selectAppearance);
		mSelectAppearance = selectAppearance;
	}

	private void getLastBrand() {
		//判断如果是后台分类就取后台传过来的分类名称
		if(isBackShellFilter())
			selectBrand = mClassificationItemBean.getCategoryName();
	}


	/**
	 * Makes a new progress view on each call; PhonePriceTask only calls this when none exists, so
	 * a chained price fetch reuses the view shown by the brand fetch.
	 */
	private void onLoading(){
		mProgressDialog = new  HiCDMAProgressBarView(GoodFilterActivity.this);
		mProgressDialog.show();
	}
	
	/**
	 * PhoneBrandTask's onPostExecute goes on to the price fetch or to the fixed search price list,
	 * so this single call loads both dialogs.
	 */
	private void getPhoneBrandsTask(String categoryId)
	{
		PhoneBrandTask task = new PhoneBrandTask();
		task.execute(categoryId);
		
	}
	//获取手机价格的AsyncTask (从服务器)
	private void getPhonePricesTask (String categoryId)
	{
		PhonePriceTask task = new PhonePriceTask();
		task.execute(categoryId);
	}  
	//从手机配件集合页点击详情页返回实现的加载
	private void loadingData() {
		// Backshell entries use the fixed arrays. Otherwise, the server is queried when no
		// CategoryId was cached or the cached one differs. The cached lists are rebuilt instead
		// when the ids match or when the current id is an appearance id.
		if(isBackShellFilter()){
			//初始化后台品牌价格列表
			initBrandPrice();

		}else{
				lastCategoryId  = (String)contorller.getContext().getSearchforhomecache().get("CategoryId");
				if(lastCategoryId!=null){
					if(isAppearance(mCategoryId))
						getPhoneBrandPriceCache();
					else{
						if(!lastCategoryId.equals(mCategoryId))
							getPhoneBrandsTask(mCategoryId);
						else
							getPhoneBrandPriceCache();
					}
				}else{
					getPhoneBrandsTask(mCategoryId);
					contorller.getContext().getSearchforhomecache().put("CategoryId", mCategoryId);
				}
		}
	}
	
	/**
	 * The fixed price labels line up by index with mobileBackMinPriceArray and
	 * mobileBackMaxPriceArray, so one CURRENT_PRICE picks both bounds. Example: index 2 "50-99"
	 * gives min "50" and max "99"; index 5 "200以上" gives min "200" and an empty max.
	 */
	private void initBrandPrice() {
		mPhoneBrandArry = mobileBackArray;
		mPhoneBrandIds  = mobileBackIdArray;
		mPhonePriceArry = mobileBackPriceArray;
	}

	/**
	 * The lists are read back from the keys the two tasks write. The search category entered with
	 * an origin uses the fixed price list. The search category with no cached prices fetches them.
	 * Every other case rebuilds from the cache, and leaves the arrays as they were when the list
	 * is null.
	 */
	private void getPhoneBrandPriceCache() {
		mShopbBrandsList = (List<ShopBrands>) contorller.getContext().getFilterCache().get("ShopbBrandsList");
		mShopPricesList = (List<ShopPrices>) contorller.getContext().getFilterCache().get("ShopPricesList");
		getPhoneBrand();
		if(originFilter!=null&&mCategoryId.equals(SEARCH_CATEGORY))
			setSearchPriceList(); //为搜索的配件选择默认设置一下price选项
		else if(mCategoryId.equals(SEARCH_CATEGORY)&&mShopPricesList == null)
			getPhonePricesTask(mCategoryId);
		else
			getPhonePrice();
	}

	//从服务器获取手机的品牌的任务(AsyncTask)
	private class PhoneBrandTask extends AsyncTask<String, Void, ShopBrands> {

		/**
		 * Runs on a worker thread and writes the activity's array and list fields directly;
		 * onPostExecute reads them afterwards on the UI thread. When the callback reports flag 1,
		 * a new task is started for the current mCategoryId rather than params[0].
		 */
		@Override
		protected ShopBrands doInBackground(String... params) {
			List<Parameter> parameters = new ArrayList<Parameter>();
			List<ShopBrands> brands =  mShopService.getBrands(params[0], parameters, GoodFilterActivity.this,new APIService.NetExceptionCallBack() {
					
					@Override
					public void netExceptionCallback(int flag) {
						if(1 == flag ){							
								new PhoneBrandTask().execute( mCategoryId);								
						}						
					}
				});
			

			// Counts as success only for a non-empty list whose first item has a null code. Both
			// arrays get "全部" with an empty id at slot 0, so three brands give arrays of length 4.
			if (brands != null && brands.size() > 0 && brands.get(0).getCode() == null) {
				//将从服务器上拿到的品牌列表以及对应的品牌的Id全部存放到相应的String数组中，实现初始化以显示在弹出的dialog上
				mShopbBrandsList = brands;
				mPhoneBrandArry = new String[brands.size() + 1];
				mPhoneBrandIds = new String[brands.size() + 1];
				mPhoneBrandArry[0] = "全部";
				mPhoneBrandIds[0] = "";
				for (int i = 0; i < brands.size(); i++) {
					String brandsName = brands.get(i).getBrandName();
					mPhoneBrandArry[i + 1] = brandsName;
					mPhoneBrandIds[i + 1] = brands.get(i).getBrandId();
				}
				contorller.getContext().getFilterCache().put("ShopbBrandsList", brands);
				return brands.get(0);
			} else {
				// The fallback arrays hold only "全部". mShopbBrandsList and the cached list are
				// left unchanged.
				mPhoneBrandArry = new String[] { "全部" };//如果服务器上拿到的查询品牌结果为空，则把"全部"赋值给品牌，作为初始化
				mPhoneBrandIds = new String[] { "" };		
				return null;
			}

		}

		@Override
		protected void onPostExecute(ShopBrands result) {
			// The result value is not read. With a category, the price step follows, and that step
			// dismisses the progress view. Without one, the view is dismissed here.
			if(mCategoryId!=null)
			{
				if(originFilter!=null&&mCategoryId.equals(SEARCH_CATEGORY))
					setSearchPriceList(); //为搜索的配件选择默认设置一下price选项
				else
					getPhonePricesTask(mCategoryId);
				
			}else{
				if(mProgressDialog!=null)
					mProgressDialog.dismiss();
			}
			
		}

		@Override
		protected void onPreExecute() {				
			onLoading();
		}

	}
	
	//为搜索配件设置默认的价格条件
	private void setSearchPriceList() {
		// Seven fixed intervals with ids "1" to "7", so array index i holds the interval with id
		// "i" and slot 0 has id "0". Example: index 3 is "1000-1999" with id "3". This list is not
		// written to the filter cache.
		mShopPricesList = new ArrayList<ShopPrices>();
		//创建静态列表
		ShopPrices shopPrice1 = new ShopPrices(SEARCH_CATEGORY,"1","1-499");
		mShopPricesList.add(shopPrice1);
		ShopPrices shopPrice2 = new ShopPrices(SEARCH_CATEGORY,"2","500-999");
		mShopPricesList.add(shopPrice2);
		ShopPrices shopPrice3 = new ShopPrices(SEARCH_CATEGORY,"3","1000-1999");
		mShopPricesList.add(shopPrice3);
		ShopPrices shopPrice4 = new ShopPrices(SEARCH_CATEGORY,"4","2000-2999");
		mShopPricesList.add(shopPrice4);
		ShopPrices shopPrice5 = new ShopPrices(SEARCH_CATEGORY,"5","3000-3999");
		mShopPricesList.add(shopPrice5);
		ShopPrices shopPrice6 = new ShopPrices(SEARCH_CATEGORY,"6","4000-4999");
		mShopPricesList.add(shopPrice6);
		ShopPrices shopPrice7 = new ShopPrices(SEARCH_CATEGORY,"7","5000以上");
		mShopPricesList.add(shopPrice7);
		mPhonePriceArry = new String[mShopPricesList.size()+1];
		mPhonePriceIds = new String[mShopPricesList.size()+1];
		mPhonePriceArry[0] = "全部";
		mPhonePriceIds[0] = "0";
		for(int i=0;i< mShopPricesList.size() ; i++){
			mPhonePriceArry[i+1] = mShopPricesList.get(i).getPriceIntervalName();
			mPhonePriceIds[i+1] =mShopPricesList.get(i).getPriceIntervalId(); 
		}
		if(mProgressDialog!=null)
			mProgressDialog.dismiss();
		
	}

	/**
	 * Same layout as PhoneBrandTask builds (slot 0 "全部", then one entry per brand), but from the
	 * cached list; does nothing when that list is null.
	 */
	private void getPhoneBrand() {
		if(mShopbBrandsList!=null){
			mPhoneBrandArry = new String[mShopbBrandsList.size()+1];
			mPhoneBrandIds  = new String[mShopbBrandsList.size()+1];
			mPhoneBrandArry[0] = "全部";
			mPhoneBrandIds[0] = "";
			for(int i=0;i< mShopbBrandsList.size() ; i++){
				mPhoneBrandArry[i+1] = mShopbBrandsList.get(i).getBrandName();
				mPhoneBrandIds[i+1] = mShopbBrandsList.get(i).getBrandId(); 
			}
		}
	}

	//从服务器获取手机的价格的任务(AsyncTask)
	private class PhonePriceTask extends AsyncTask<String, Void, ShopPrices> {

		@Override
		protected ShopPrices doInBackground(String... params) {
			List<Parameter> parameters = new ArrayList<Parameter>();
			List<ShopPrices> prices =  mShopService.getPrices(params[0], parameters, GoodFilterActivity.this,new APIService.NetExceptionCallBack() {
				
				@Override
				public void netExceptionCallback(int flag) {
					if(1 == flag ){				
							new PhonePriceTask().execute(mCategoryId);								
					}						
				}
			});
			// Same success test and "全部"-prefixed layout as the brand task, and it caches the list
			// under "ShopPricesList" for getPhoneBrandPriceCache.
			if (prices != null && prices.size() > 0 && prices.get(0).getCode() == null) {
				mShopPricesList = prices;
				mPhonePriceArry = new String[prices.size()+1];
				mPhonePriceIds = new String[prices.size()+1];
				mPhonePriceArry[0] = "全部";
				mPhonePriceIds[0] = "";
				for(int i=0;i< prices.size() ; i++){
					mPhonePriceArry[i+1] = prices.get(i).getPriceIntervalName();
					mPhonePriceIds[i+1] = prices.get(i).getPriceIntervalId(); 
				}
				contorller.getContext().getFilterCache().put("ShopPricesList", mShopPricesList);
				return prices.get(0);
			} else {
				mPhonePriceArry = new String[] { "全部" };
				mPhonePriceIds = new String[] { "" };
				return null;
			}

		}

		@Override
		protected void onPostExecute(ShopPrices result) {
			if(mProgressDialog!=null)
				mProgressDialog.dismiss();
		}

		@Override
		protected void onPreExecute() {	
			// When chained from PhoneBrandTask the progress view already exists, so it is not
			// shown a second time.
			if(mProgressDialog==null)
				onLoading();
		}

	}

	private void getPhonePrice() {
		if(mShopPricesList!=null){
			mPhonePriceArry = new String[mShopPricesList.size()+1];
			mPhonePriceIds = new String[mShopPricesList.size()+1];
			mPhonePriceArry[0] = "全部";
			mPhonePriceIds[0] = "0";
			for(int i=0;i< mShopPricesList.size() ; i++){
				mPhonePriceArry[i+1] = mShopPricesList.get(i).getPriceIntervalName();
				mPhonePriceIds[i+1] = mShopPricesList.get(i).getPriceIntervalId(); 
			}
		}
	}
	//返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Views must be bound before getCategoryId, which hides the appearance row and recolours the
	 * brand button. setFilterTitle comes after it because it reads categoryKey and mCategoryId.
	 */
	private void init() {
		filterAppearanceLayout = (RelativeLayout) findViewById(R.id.filter_appearance_parent);
		filterBrand = (ImageButton)findViewById(R.id.filter_brand);
		filterFinishBut = (Button) findViewById(R.id.good_filter_finish_bt);
		 filterPrice =(ImageButton) findViewById(R.id.img_filter_price); 
		filterAppearance = (ImageButton)findViewById(R.id.filter_appearance_img);
		mPriceText = (TextView) findViewById(R.id.filter_price_text);
		mBrandText = (TextView) findViewById(R.id.filter_brand_text);
		mAppearanceText = (TextView) findViewById(R.id.filter_appearance_text);
		mShopService= new ShopService();
		mSelectCache = contorller.getContext().getFilterCache();
		mFilterTitle = (TextView) findViewById(R.id.goods_filter_title);
		getCategoryId();
		setFilterTitle(); //从首页的筛选入口进入 显示分类名称
	}

	/**
	 * Uses the cached "keywords" as the title when non-empty. The contract-plan key combined with
	 * category "10008" always gets a fixed title instead. In the keyword-title case, the cached
	 * "Categorykey" is also cleared.
	 */
	private void setFilterTitle() {
		String categoryName = (String) contorller.getContext().getSearchforhomecache().get("keywords");
		if(categoryName!=null&&!"".equals(categoryName)){
			contorller.getContext().getSearchforhomecache().put("keywords", categoryName);
			if("合约计划筛选".equals(categoryKey)&&"10008".equals(mCategoryId)){
				mFilterTitle.setText("合约计划-筛选");	
			}else{
				mFilterTitle.setText(categoryName);
				contorller.getContext().getSearchforhomecache().put("Categorykey", null);
			}
		}else{
			if("合约计划筛选".equals(categoryKey)&&"10008".equals(mCategoryId))
				mFilterTitle.setText("合约计划-筛选");
			else
				mFilterTitle.setText("筛选");
		}
	}

	/**
	 * Reads the "data" bundle, "categoryId", "Categorykey2" and "origin" extras. A blank or
	 * missing categoryId leaves mCategoryId null and mCacheCategoryId untouched. Ids "300340",
	 * "10017" and "10008" hide the appearance row. Backshell and "accessorie" beans also hide it
	 * and paint the brand button white.
	 */
	private void getCategoryId(){
		Bundle bundle = getIntent().getBundleExtra("data");
		String categoryId = getIntent().getStringExtra("categoryId");	
		categoryKey=getIntent().getStringExtra("Categorykey2");
		originFilter = getIntent().getStringExtra("origin");		
		if(bundle != null)	
		{
			mClassificationItemBean = (ClassificationItemBean) bundle.getSerializable("ClassificationItemBean");
		}
		if(categoryId!=null&&categoryId.trim().length()>0){
			mCategoryId = categoryId;
			mCacheCategoryId = mCategoryId;		
			if("300340".equals(categoryId)||"10017".equals(categoryId)||"10008".equals(categoryId))
			{
				filterAppearanceLayout.setVisibility(View.GONE);
			}
		}else
			mCategoryId = null;
		
		if(mClassificationItemBean != null && (isBackShellFilter() || "accessorie".equals(mClassificationItemBean.getIsCategory())))
		{
			int white = getResources().getColor(R.color.white);
			filterBrand.setBackgroundColor(white);
			filterAppearanceLayout.setVisibility(View.GONE);
		}
		
	}

	/**
	 * The entry type comes from the bean's getIsCategory value; a null bean is neither backshell
	 * nor brandCategory.
	 */
	private boolean isBackShellFilter(){
		return mClassificationItemBean!=null&&"backshell".equals(mClassificationItemBean.getIsCategory());
	}
	private boolean isBrandCategoryFilter(){
		return mClassificationItemBean!=null&&"brandCategory".equals(mClassificationItemBean.getIsCategory());
	}
	private void setListener() {
		filterBrand.setOnClickListener(this);
		filterFinishBut.setOnClickListener(this);
		filterAppearance.setOnClickListener(this);
		filterPrice.setOnClickListener(this);
	}

	/**
	 * The route checks run in order, so search-with-origin wins over backshell. Each route starts
	 * the next activity and calls finish. The fields reset afterwards only affect this instance
	 * while it closes.
	 */
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.good_filter_finish_bt:
			if("合约计划筛选".equals(categoryKey)){
				contorller.getContext().getSearchforhomecache().put("Categorykey", "合约计划");
			}else{
				contorller.getContext().getSearchforhomecache().put("Categorykey", null);
			}
			if(originFilter!=null&&SEARCH_CATEGORY.equals(mCategoryId)){ //从首页搜索栏筛选进入 
				callSearchInterface();
			}else if(isBackShellFilter()){ //点击后台分类进入
				getReadyBrPrForBack();	
			}else if(!SEARCH_CATEGORY.equals(mCategoryId)){ //点击手机一级分类筛选进入
				
				getReadyBrPrAppForFilter();
			}else{	//点击配件全局搜索进入
				getReadyBrPrForSearch();
			}
			//弹出对话框初始化 
			mSelectPrice = "";  
			mSelectBrand = ""; 
			CURRENT_BRAND = 0;
			CURRENT_PRICE = 0;
			break;
		case R.id.filter_appearance_img:
			showDialog(APPEARANCE_FILTER);
			break;
		case R.id.filter_brand:
			showDialog(BRAND_FILTER);
			break;
		case R.id.img_filter_price:
			showDialog(PRICE_FILTER);
			break;	
		}

	}

	/**
	 * Turns the fixed-array indexes into values. Example: price index 5 sets min "200" and max "".
	 * A brand index above 0 stores that brand's display name as the search keyword.
	 */
	private void getReadyBrPrForBack() {
		if(CURRENT_PRICE > 0){
			mCurrentBackMaxPrices = mobileBackMaxPriceArray[CURRENT_PRICE];
			mCurrentBackMinPrices = mobileBackMinPriceArray[CURRENT_PRICE];
		}
		if(CURRENT_BRAND > 0){
			mCurrentBackBrandId = mobileBackIdArray[CURRENT_BRAND];
			contorller.getContext().getSearchforhomecache().put("keywords", mobileBackArray[CURRENT_BRAND]);
		}
		callBackShellInterface();
	}
	/**
	 * Turns indexes into list objects, guarding against a null list. The keyword is chosen as
	 * follows: for a brandCategory entry, the category name cut at "[" when no brand is picked, or
	 * the brand name when one is. Otherwise the appearance label is used, if an appearance was
	 * picked.
	 */
	private void getReadyBrPrAppForFilter() {
		if(CURRENT_PRICE > 0){
			if(mShopPricesList!=null)
				mCurrentShopPrices = mShopPricesList.get(CURRENT_PRICE- 1);
		}
		if(CURRENT_BRAND > 0){
			if(mShopbBrandsList!=null)
				mCurrentShopBrands = mShopbBrandsList.get(CURRENT_BRAND - 1);	
		}
		if(isBrandCategoryFilter()&&CURRENT_BRAND<=0){
			contorller.getContext().getSearchforhomecache().put("keywords", spliteStr(mClassificationItemBean.getCategoryName()));	
		}else if(isBrandCategoryFilter()&&CURRENT_BRAND>0){
			contorller.getContext().getSearchforhomecache().put("keywords", mCurrentShopBrands.getBrandName());	
		}else if( !isBrandCategoryFilter()&&CURRENT_APPEARANCE>0){
			contorller.getContext().getSearchforhomecache().put("keywords", mSelectAppearance);
		}
		callCategoryInterface(); 
	}
	/**
	 * Keeps the text before the first "[", e.g. "abc[Def]" becomes "abc". When "[" is absent or
	 * first, the title is returned unchanged.
	 */
	private String spliteStr(String title) {
		String brandName = title;
		int end = brandName.indexOf("[");
		String newBrandName = brandName;
		if(end>0)
			newBrandName = brandName.substring(0, brandName.indexOf("["));
		return newBrandName;
	}
	/**
	 * Forces the search category. Later keyword writes overwrite earlier ones, so a chosen brand
	 * name replaces the category name. The plain "手机" keyword is used only when nothing is chosen
	 * and this is not a brandCategory entry.
	 */
	private void getReadyBrPrForSearch() {
		mCategoryId = SEARCH_CATEGORY;
		if(CURRENT_PRICE==0&&CURRENT_BRAND == 0&&isBrandCategoryFilter()){
			contorller.getContext().getSearchforhomecache().put("keywords", spliteStr(mClassificationItemBean.getCategoryName()));
		}
		if(CURRENT_BRAND > 0){
			mCurrentShopBrands = mShopbBrandsList.get(CURRENT_BRAND - 1);
			contorller.getContext().getSearchforhomecache().put("keywords", mCurrentShopBrands.getBrandName());
		}
		if(CURRENT_PRICE > 0){
			mCurrentShopPrices = mShopPricesList.get(CURRENT_PRICE - 1);
		}
		if(!isBrandCategoryFilter()&&CURRENT_APPEARANCE==0&&CURRENT_BRAND==0&&CURRENT_PRICE==0){
			contorller.getContext().getSearchforhomecache().put("keywords", "手机");
		}
		callCategoryInterface(); 
		
	}

	/**
	 * For a brandCategory entry with no brand picked, a ShopBrands is built from the bean's id and
	 * name with the search category id. The price is put first and then replaced by null at index
	 * 0, so "全部" sends no price even if a restored object remains. finish() removes this screen
	 * from the back stack.
	 */
	private void callCategoryInterface() {
		Bundle bundle = new Bundle();
		bundle.putSerializable("ClassificationItemBean", mClassificationItemBean);		
		if(isBrandCategoryFilter()&&CURRENT_BRAND<=0){
			ShopBrands mShopBrands = new ShopBrands();
			mShopBrands.setBrandId(mClassificationItemBean.getCategoryId());
			mShopBrands.setBrandName(mClassificationItemBean.getCategoryName());
			mShopBrands.setCategoryId(SEARCH_CATEGORY);
			bundle.putSerializable("brand", mShopBrands);
		}
		if(CURRENT_BRAND>0)
			bundle.putSerializable("brand", mCurrentShopBrands);
		if(CURRENT_PRICE != -1)
			bundle.putSerializable("price", mCurrentShopPrices);
		if(CURRENT_PRICE == 0)
			bundle.putSerializable("price", null);
		bundle.putString("categoryId", mCategoryId);
		bundle.putBoolean("display", true);
		bundle.putString("fromWhere", "GoodFilterActivity");
		filterIntent.setClass(this, FilterResforHomeActivity.class);
		filterIntent.putExtra("data",bundle);
		startActivity(filterIntent);
		finish();
	}

	/**
	 * Nothing is put in the intent here; on this path the brand id and price interval are only
	 * written to the search cache by the dialog handlers.
	 */
	private void callSearchInterface() {
		
		filterIntent.setClass(this, SearchResforHomeActivity.class);
		startActivity(filterIntent);
		finish();
	}
	//按分类写入临时存储的数据
	private void cancleInstrotion() {
		if("10008".equals(mCategoryId))
			contorller.getContext().getSearchforhomecache().put("Categorykey", "合约计划");
		else if("300340".equals(mCategoryId))
			contorller.getContext().getSearchforhomecache().put("keywords", "天翼工坊");
	}

	/**
	 * The bounds are added only when set, and getReadyBrPrForBack sets them only for a price index
	 * above 0. The brand goes through the bean, whose name and id were rewritten by
	 * onClickBrandDialog.
	 */
	private void callBackShellInterface() {
		Bundle bundle = new Bundle();
		if(isBackShellFilter())
			bundle.putSerializable("ClassificationItemBean", mClassificationItemBean);
		if(mCurrentBackMaxPrices != null)
			bundle.putSerializable("maxPrice", mCurrentBackMaxPrices);
		if(mCurrentBackMinPrices != null)
			bundle.putSerializable("minPrice", mCurrentBackMinPrices);				
		filterIntent.setClass(this, FilterResforHomeActivity.class);
		filterIntent.putExtra("data",bundle);
		startActivity(filterIntent);
		finish();
	}
	
	/**
	 * The Activity builds each id's dialog once and reuses it, so the option array and checked
	 * index are fixed at creation. onClickAppearanceDialog calls removeDialog so the brand and
	 * price dialogs are rebuilt from the new arrays. Unknown ids return null.
	 */
	public Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		// 点击品牌按钮出现品牌选项对话框
		case BRAND_FILTER:
			dialog = createBrandDialog();
			break;
		//点击价格按钮出现价格选项对话框
		case PRICE_FILTER:
			dialog = createPriceDialog();
			break;
		//点击外观按钮出现外观选项对话框
		case APPEARANCE_FILTER:
			dialog = createAppearanceDialog();
			break;
		}
		return dialog;
	}

	private Dialog createBrandDialog() {
		Dialog dialog = null;
		AlertDialog.Builder builderBrand = new AlertDialog.Builder(this);
		// CURRENT_BRAND sets the pre-checked row, so the dialog opens on the restored or last
		// chosen brand.
		builderBrand.setTitle("筛选").setSingleChoiceItems(mPhoneBrandArry, CURRENT_BRAND, new DialogInterface.OnClickListener() {	
				public void onClick(DialogInterface dialog, int which) {
				onClickBrandDialog(dialog,which);
				
			}

		});
		dialog = builderBrand.create();
		return dialog;
	}

	private Dialog createPriceDialog() {
		Dialog dialog = null;
		AlertDialog.Builder builderPrice = new AlertDialog.Builder(this);
		builderPrice.setTitle("筛选").setSingleChoiceItems(mPhonePriceArry, CURRENT_PRICE, new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
				onClickPriceDialog(dialog,which);	
			}
		});
			dialog = builderPrice.create();
		return dialog;
	}

	private Dialog createAppearanceDialog() {
		Dialog dialog = null;
		AlertDialog.Builder builderAppearance = new AlertDialog.Builder(this);
		builderAppearance.setTitle("筛选").setSingleChoiceItems(mAppearanceArray, CURRENT_APPEARANCE, new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				onClickAppearanceDialog(dialog, which);
			}

		});
		dialog = builderAppearance.create();
		return dialog;
		
	}
	//品牌选择方法内联 
	private void onClickBrandDialog(DialogInterface dialog, int which){
		// Position 0 is stored as a null position with the label "全部". For backshell, the bean's
		// name and id are rewritten from the fixed arrays, which both have 24 entries aligned by
		// index. Otherwise, list element which-1 is cached. For the search category entered with
		// an origin, its brand id is also saved for the search.
		CURRENT_BRAND = which;
		mSelectBrand = mPhoneBrandArry[which];
		if(which != 0){
			contorller.getContext().getFilterCache().put("brandposition", which+"");
			contorller.getContext().getFilterCache().put("brandtext",mSelectBrand);
		}else{
			contorller.getContext().getFilterCache().put("brandposition", null);
			contorller.getContext().getFilterCache().put("brandtext", "全部");
		}
		mBrandText.setText(mSelectBrand);
		
		if(which >= 1){
			if(isBackShellFilter()){
				mClassificationItemBean.setCategoryName(mSelectBrand);
				mClassificationItemBean.setCategoryId(mobileBackIdArray[which]);
			}else{
				mCurrentShopBrands = mShopbBrandsList.get(which - 1);	
				contorller.getContext().getFilterCache().put("shopbrands", mCurrentShopBrands);
				if(originFilter!=null&&mCategoryId.equals(SEARCH_CATEGORY)){
					//存一下品牌ID
					contorller.getContext().getSearchforhomecache().put("shopWithinBrandId", mCurrentShopBrands.getBrandId());
				}
			}
		}else{
			if(isBackShellFilter()){
				mClassificationItemBean.setCategoryName("全部");
				mClassificationItemBean.setCategoryId("");
			}else{
				mCurrentShopBrands = null;
				if(originFilter!=null&&mCategoryId.equals(SEARCH_CATEGORY)){
					//存一下品牌ID
					contorller.getContext().getSearchforhomecache().put("shopWithinBrandId", "");
				}
			}
		}
		dialog.dismiss();
	}
	//价格选择方法内联 
	private void onClickPriceDialog(DialogInterface dialog, int which){
				// With a category, index 0 clears the position, drops the selected object and
				// writes "0" as the search price interval. Higher indexes cache list element
				// which-1 when the list is non-empty and this is not backshell. Without a
				// category, the position and label are stored for every index.
				CURRENT_PRICE = which;
				mSelectPrice = mPhonePriceArry[which];
				mPriceText.setText(mSelectPrice);
				if(mCategoryId!=null){
					if(which != 0){
						contorller.getContext().getFilterCache().put("priceposition", which+"");
						contorller.getContext().getFilterCache().put("pricetext", mSelectPrice);
					}else{
						contorller.getContext().getFilterCache().put("priceposition", null);
						contorller.getContext().getFilterCache().put("pricetext", "全部");
					}
					if(which >= 1){
						if(!isBackShellFilter()&&mShopPricesList!=null&&!mShopPricesList.isEmpty()){
							mCurrentShopPrices = mShopPricesList.get(which - 1);
							contorller.getContext().getFilterCache().put("shopprices", mCurrentShopPrices);
							if(originFilter!=null&&mCategoryId.equals(SEARCH_CATEGORY)){
								//存一下价格ID
								contorller.getContext().getSearchforhomecache().put("priceInterval", mCurrentShopPrices.getPriceIntervalId());
							}
						}
					}else{
						mCurrentShopPrices = null;
						//存一下默认价格ID
						contorller.getContext().getSearchforhomecache().put("priceInterval", "0");
					}
				}else{
					if(mShopPricesList!=null){
						mCurrentShopPrices = mShopPricesList.get(which - 1);
						contorller.getContext().getFilterCache().put("shopprices", mCurrentShopPrices);
					}
						contorller.getContext().getFilterCache().put("priceposition", which+"");
						contorller.getContext().getFilterCache().put("pricetext", mSelectPrice);
					
				}
				dialog.dismiss();
	}
	
	private void onClickAppearanceDialog(DialogInterface dialog, int which){
				//外观选择时清空以前的品牌和价格条件
				CURRENT_APPEARANCE = which;
				 mSelectAppearance = mAppearanceArray[which];
				if(which > 0)
				{
					if(!mAppearanceIds[which].equals(mCategoryId))
					{
						removeDialog(BRAND_FILTER);
						removeDialog(PRICE_FILTER);
						getPhoneBrandsTask(mAppearanceIds[which]);
						clearBrandPrice();
						mCategoryId = mAppearanceIds[which];
					}
				}else{
					mCategoryId =SEARCH_CATEGORY;
					removeDialog(BRAND_FILTER);
					removeDialog(PRICE_FILTER);
					getPhoneBrandsTask(mCategoryId);
					clearBrandPrice();
				}
				mAppearanceText.setText(mSelectAppearance);
				mAppearanceText.setTextColor(Color.RED);
				//手机一级分类和配件全局搜索时 存一下选择的外观
				if (mCategoryId == null || SEARCH_CATEGORY.equals(mCategoryId)) {
					mCurrentShopAppearance = mAppearanceArray[which];
					contorller.getContext().getFilterCache().put("shopAppearance",mCurrentShopAppearance);
					contorller.getContext().getFilterCache().put("appearanceposition", which+"");
					contorller.getContext().getFilterCache().put("appearancetext", mSelectAppearance);
				}else{
					if(which!=0){
						contorller.getContext().getFilterCache().put("appearanceposition", which+"");
						contorller.getContext().getFilterCache().put("appearancetext",mSelectAppearance);
					}else{
						contorller.getContext().getFilterCache().put("appearanceposition", null);
						contorller.getContext().getFilterCache().put("appearancetext", "全部");
					}
					if(which>=1&&mAppearanceArray.length>0){
						mCurrentShopAppearance = mAppearanceArray[which-1];
						contorller.getContext().getFilterCache().put("shopAppearance",mCurrentShopAppearance);
					}else{
						mCurrentShopAppearance = null; //选择全部 则重置为空
					}
				}
				// Recording the appearance id as CategoryId means a later loadingData sees an
				// appearance id and rebuilds from the cached lists.
				contorller.getContext().getSearchforhomecache().put("CategoryId",mCategoryId);				
				dialog.dismiss();
	}
	//清除品牌和价格 查询条件 
	private void clearBrandPrice() {
		// Resets brand and price on screen and in the filter cache. It leaves "shopbrands",
		// "shopprices" and the search cache keys alone.
		CURRENT_BRAND = 0;
		CURRENT_PRICE = 0;
		mCurrentShopBrands = null;
		mCurrentShopPrices = null;
		mBrandText.setText("全部");
		mPriceText.setText("全部");
		contorller.getContext().getFilterCache().put("brandposition", null);
		contorller.getContext().getFilterCache().put("brandtext", "全部");
		contorller.getContext().getFilterCache().put("priceposition", null);
		contorller.getContext().getFilterCache().put("pricetext", "全部");
	}

	private void clearBrPrApp(){
		// Like clearBrandPrice, but it also resets appearance, including the static
		// CURRENT_APPEARANCE. It blanks the search brand id and price interval to "".
		CURRENT_BRAND = 0;
		CURRENT_PRICE = 0;
		CURRENT_APPEARANCE = 0;
		mCurrentShopBrands = null;
		mCurrentShopPrices = null;
		mCurrentShopAppearance = null;
		mBrandText.setText("全部");
		mPriceText.setText("全部");
		mAppearanceText.setText("全部");
		contorller.getContext().getFilterCache().put("brandposition", null);
		contorller.getContext().getFilterCache().put("brandtext", "全部");
		contorller.getContext().getFilterCache().put("priceposition", null);
		contorller.getContext().getFilterCache().put("pricetext", "全部");
		contorller.getContext().getFilterCache().put("appearanceposition", null);
		contorller.getContext().getFilterCache().put("appearancetext", "全部");
		contorller.getContext().getSearchforhomecache().put("shopWithinBrandId","");
		contorller.getContext().getSearchforhomecache().put("priceInterval", "");
	}
	private boolean isAppearance(String categoryId){
		// Returns true for any id in mAppearanceIds, including "" for the "全部" entry, and false
		// for null. Example: "10012" gives true and "10001" gives false.
		boolean matched = true;
		if(categoryId!=null&&!"".equals(categoryId)){
			for(int i =0;i<mAppearanceIds.length;i++){
				if(categoryId.equals(mAppearanceIds[i])){
					return matched;
				}
			}
		}else if("".equals(categoryId)){
			return matched;
		}
		return false;
	}
}
