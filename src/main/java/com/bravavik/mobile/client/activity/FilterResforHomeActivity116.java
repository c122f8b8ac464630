/*
 * Shows a goods list for a home-screen search or category, with paging and sort controls. onCreate
 * builds one shared GoodsFilterRequestBody with default paging and sort values. It reads brand,
 * price, category and keyword filters from the intent's "data" bundle, falling back to the
 * controller's search cache. It then either sets up a banner overlay with its click listeners or
 * hides the overlay and starts loading. Every load runs a new GoodsLoadTask2 on that same request
 * body. onScroll and the three sort buttons change the body's start index and order fields before
 * each load. The flags loading, canLoadMore, fullRefresh and firstPage coordinate the scroll, sort
 * and loading paths.
 */
package com.bravavik.mobile.client.activity;

import com.bravavik.mobile.client.service.ClientController;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.async.image.loader.core.AsyncImageLoader;
import com.bravavik.mobile.client.domain.ClassificationItemBean;
import com.bravavik.mobile.client.domain.GoodsFilterRequestBody;
import com.bravavik.mobile.client.domain.GoodsFilterResponseBody;
import com.bravavik.mobile.client.domain.ShopBrands;
import com.bravavik.mobile.client.domain.ShopPrices;
import com.bravavik.mobile.client.params.RequestParam;
import com.bravavik.mobile.client.request.impl.GoodsGroupRequester;
import com.bravavik.mobile.client.utils.BitmapUtils;
import com.bravavik.mobile.client.view.HiCDMAProgressBarView;

import java.util.ArrayList;
import java.util.List;

public class FilterResforHomeActivity116 extends MenuActivity implements AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener {
    /**
     * 非0时才允许滚动加载更多
     */
    static int dataLoaded = 0;
    /**
     * 默认参数
     */
    private static String defaultStartIndex = GoodsFilterRequestBody.DEFAULT_START_INDEX;
    /**
     * Sent as the page size, while the start index carries a page number (see onScroll), not an
     * item offset.
     */
    static String defaultMaxNum = GoodsFilterRequestBody.DEFAULT_MAX_NUM;
    private static String defaultSortField = "sale";// 默认按销量排序
    private static String defaultSortOrder = "desc";// 默认降序

    /** 管理排序按钮的选中、未选中状态 */
    Button priceButton;
    Button saleButton;
    Button timeButton;
    private ImageView priceArrow;
    private ImageView saleArrow;
    private ImageView timeArrow;
    private RelativeLayout priceBg;
    private RelativeLayout saleBg;
    private RelativeLayout timeBg;
    private String fromWhere = "";
    // 刷新 和 加载更多的标志
    boolean fullRefresh;
    boolean firstPage;
    // 管理排序的状态
    public int priceSortState = 0;
    public int saleSortState = 0;
    public int timeSortState = 0;
    AsyncImageLoader imageLoader;
    Handler handler = new ActivityHandler(this);

    HiCDMAProgressBarView progressView;
    ListView goodsList;
    TextView errorText;
    TextView singleErrorText;
    /**
     * 接收其它Activity传递的参数
     */
    ClassificationItemBean classification;
    String categoryId;
    private String categoryIdFromIntent = null;
    ShopBrands brand;
    ShopPrices price;
    String keywords = null;
    TextView titleKeyText;
    String displayKeywords;
    String categoryKey;
    String maxPrice;
    String minPrice;
    /**
     * 下一页
     */
    boolean canLoadMore = true;
    /**
     * One-based page counter, sent as the start index. It is reset to 1 by every sort button and
     * raised only in onScroll.
     */
    private int pageIndex = 1;
    GoodsFilterRequestBody requestBody;
    // 是否加载中
    boolean loading = false;
    private TextView titleText;
    private Button filterButton;
    GoodsGroupRequester goodsService;
    LinearLayout footerView;

    private ImageView groupBuyBottomImage;
    private Button groupBuyBottomButton;
    private Button groupBuyBottomSecondButton;
    CheckBox groupBuyTopCheck;
    RelativeLayout groupBuyLayout;

    /**
     * Compared with pageIndex in onScroll; scrolling loads more only while pageCount is greater
     * than pageIndex.
     */
    int pageCount; // 总页数
    private TextView adText;
    private LinearLayout goodsClassLayout;
    private Bitmap bannerBitmap;
    private Bitmap arrowBitmap;
    private GoodsLoadTask2 loadTask;

    /**
     * Stores "dataes" or "dataess" as true in the "config" preferences when the returned "Test"
     * extra equals "250" or "220". onCreate reads these flags to decide which banner to show.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (data.getStringExtra("Test").equals("250")) {
                SharedPreferences settings = getSharedPreferences("config", MODE_PRIVATE);
                SharedPreferences.Editor sharedata = settings.edit();
                sharedata.putBoolean("dataes", true);
                sharedata.commit();
            } else if (data.getStringExtra("Test").equals("220")) {
                SharedPreferences settings = getSharedPreferences("config", MODE_PRIVATE);
                SharedPreferences.Editor sharedata = settings.edit();
                sharedata.putBoolean("dataess", true);
                sharedata.commit();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.filter_resforhome);


        errorText = (TextView) findViewById(R.id.error_text);
        singleErrorText = (TextView) this.findViewById(R.id.txt_error_of_single);

        // 按钮
        priceButton = (Button) this.findViewById(R.id.filter_resforhome_tools_price);
        saleButton = (Button) this.findViewById(R.id.filter_resforhome_tools_sale);
        timeButton = (Button) this.findViewById(R.id.filter_resforhome_tools_time);
        // 箭头
        priceArrow = (ImageView) this.findViewById(R.id.jianren_number_one);
        saleArrow = (ImageView) this.findViewById(R.id.jianren_number_two);
        timeArrow = (ImageView) this.findViewById(R.id.jianren_number_three);

        // 背景
        priceBg = (RelativeLayout) findViewById(R.id.price_bg);
        saleBg = (RelativeLayout) findViewById(R.id.sale_bg);
        timeBg = (RelativeLayout) findViewById(R.id.time_bg);

        // 列表
        goodsList = (ListView) findViewById(R.id.filter_resforhome_middle_list);

        // topbar标题
        titleText = (TextView) findViewById(R.id.filter_resforhome_title_txt);
        adText = (TextView) findViewById(R.id.simcard_ad);
        goodsService = new GoodsGroupRequester();
        filterButton = (Button) this.findViewById(R.id.filter_button);
        titleKeyText = (TextView) findViewById(R.id.filter_resforhome_title_txt_key);
        goodsClassLayout = (LinearLayout) this.findViewById(R.id.goodsclass);
        // 初始化
        firstPage = true;
        fullRefresh = true;
        groupBuyLayout = (RelativeLayout) this.findViewById(R.id.group_buy_list_forward);
        groupBuyBottomImage = (ImageView) this.findViewById(R.id.group_buy_list_forward_bottom);
        groupBuyBottomButton = (Button) this.findViewById(R.id.group_buy_list_forward_bottombtnc);
        groupBuyBottomSecondButton = (Button) this.findViewById(R.id.group_buy_list_forward_bottombtns);
        groupBuyTopCheck = (CheckBox) this.findViewById(R.id.group_buy_list_forward_bottomtop_check);

        footerView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.footer_item, null);
        goodsList.addFooterView(footerView);

        requestBody = new GoodsFilterRequestBody();
        requestBody.setStartIndex(defaultStartIndex);
        requestBody.setMaxNum(defaultMaxNum);
        requestBody.setOrderByName(defaultSortField);
        requestBody.setOrder(defaultSortOrder);
        goodsList.setOnItemClickListener(this);
        goodsList.setOnScrollListener(this);
        Intent intent = getIntent();
        // All filter extras are read from this nested bundle, not from the intent's top-level
        // extras.
        Bundle extras = intent.getBundleExtra("data");

        if (extras != null) {
            ShopBrands paramBrand = (ShopBrands) extras.getSerializable("brand");
            ShopPrices paramPrice = (ShopPrices) extras.getSerializable("price");
            categoryIdFromIntent = extras.getString("categoryId");
            fromWhere = extras.getString("fromWhere");
            if (fromWhere == null) {
                fromWhere = "";
            }
            keywords = extras.getString("keywords");
            classification = (ClassificationItemBean) extras.getSerializable("ClassificationItemBean");

            maxPrice = extras.getString("maxPrice");
            minPrice = extras.getString("minPrice");

            if (paramBrand != null) {
                brand = paramBrand;
            } else {
                brand = null;
            }

            if (paramPrice != null) {
                price = paramPrice;
            } else {
                price = null;
            }

            if (classification != null) {
                categoryId = classification.getCategoryId();
            }
            // A top-level "categoryId" string in the bundle overrides the one taken from the
            // classification bean.
            if (categoryIdFromIntent != null) {
                categoryId = categoryIdFromIntent;
            }
        }
        // categoryKey is still null here on a fresh instance, so it always comes from the search
        // cache under "Categorykey".
        if (categoryKey == null) {
            categoryKey = (String) ClientController.getController().getContext().getSearchforhomecache().get("Categorykey");
        }
        if (keywords == null) {
            keywords = (String) ClientController.getController().getContext().getSearchforhomecache().get("keywords");
        }
        SharedPreferences share = getSharedPreferences("config", MODE_PRIVATE);
        // Both flags default to true when absent, so they only block a banner after false has been
        // stored under that key.
        boolean dataes = share.getBoolean("dataes", true);
        boolean dataess = share.getBoolean("dataess", true);
        filterButton.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.GONE);
        adText.setVisibility(View.GONE);
        goodsClassLayout.setEnabled(true);

        // The title text always comes from the cache, even when a "keywords" extra was passed in.
        displayKeywords = (String) ClientController.getController().getContext().getSearchforhomecache().get("keywords");

        if (categoryKey == null) {
            categoryKey = (String) ClientController.getController().getContext().getSearchforhomecache().get("Categorykey");
        }
        // An empty, non-null category key selects the ad layout. The cache entry is then cleared
        // so the next screen opened from the cache does not repeat this state.
        if (categoryKey != null && "".equals(categoryKey)) {
            titleKeyText.setText("");
            adText.setVisibility(View.VISIBLE);
            goodsClassLayout.setEnabled(false);
            ClientController.getController().getContext().getSearchforhomecache().put("Categorykey", null);
        } else if (displayKeywords != null && !"".equals(displayKeywords)) {
            // Long titles are cut to five characters plus "...", e.g. "abcdefgh" becomes
            // "abcde...". Category "10008" keeps the full text.
            if (displayKeywords.length() > 5 && !"10008".equals(categoryId)) {
                displayKeywords = displayKeywords.substring(0, 5) + "...";
            }
            titleKeyText.setText(displayKeywords);
        }
        // Only the last branch hides the overlay and calls loadGoods. In the two banner branches
        // no goods load starts from onCreate.
        if (dataes && (categoryKey != null && "".equals(categoryKey)) && !fromWhere.equals("GoodFilterActivity")) {
            bannerBitmap = BitmapUtils.readBitmap(this, R.drawable.my_tianyi_heyue);
            groupBuyBottomImage.setImageBitmap(bannerBitmap);

            groupBuyLayout.setOnClickListener(new ClearFilterClickListener(this));
            groupBuyBottomSecondButton.setOnClickListener(new ClearFilterBottomClickListener(this));
            groupBuyBottomButton.setOnClickListener(new ClearFilterTopClickListener(this));
        } else if (dataess && (keywords != null && "".equals(keywords)) && !fromWhere.equals("GoodFilterActivity")
                && "".equals(categoryId)) {
            bannerBitmap = BitmapUtils.readBitmap(this, R.drawable.my_tianyi_gongfang);
            groupBuyBottomImage.setImageBitmap(bannerBitmap);

            groupBuyLayout.setOnClickListener(new GongfangClickListener(this));
            groupBuyBottomSecondButton.setOnClickListener(new GongfangBottomClickListener(this));
            groupBuyBottomButton.setOnClickListener(new GongfangTopClickListener(this));
            titleKeyText.setText("");
        } else {
            // 取消首页拉下来的状态
            if (groupBuyLayout != null) {
                groupBuyLayout.setVisibility(View.GONE);
                // 加载数据
                loadGoods();
            }
        }
    }

    /**
     * 去掉“[”及其后面的内容，null 时返回空串
     */
    static String trimBracket(String text) {
        if (text != null) {
            if (text.indexOf("[") > 0) {
                text = text.substring(0, text.indexOf("["));
            }
        } else {
            text = "";
        }
        return text;
    }

    /**
     * 按分类和价格区间查询商品，没有结果时返回 null
     */
    static List loadGoodsByCategory(FilterResforHomeActivity116 activity, GoodsFilterRequestBody body) {
        ArrayList<RequestParam> params = new ArrayList<>();
        String startIndex = body.getStartIndex();
        String maxNum = body.getMaxNum();
        String orderByName = body.getOrderByName();
        String order = body.getOrder();
        String categoryIdParam = activity.classification != null ? activity.classification.getCategoryId() : null;
        String maxPriceParam = activity.maxPrice != null ? activity.maxPrice : null;
        String minPriceParam = activity.minPrice != null ? activity.minPrice : null;
        List<GoodsFilterResponseBody> result = activity.goodsService.filterByCategory(categoryIdParam, minPriceParam,
                maxPriceParam, startIndex, maxNum, orderByName, order, params, activity,
                new CategoryFilterCallback(activity));
        // An empty list is turned into null, so callers only need to test for null.
        return result != null && result.size() > 0 ? result : null;
    }

    /**
     * 按品牌、分类和价格档查询商品，没有结果时返回 null
     */
    static List loadGoodsByBrand(FilterResforHomeActivity116 activity, GoodsFilterRequestBody body) {
        ArrayList<RequestParam> params = new ArrayList<>();
        String startIndex = body.getStartIndex();
        String maxNum = body.getMaxNum();
        String orderByName = body.getOrderByName();
        String order = body.getOrder();
        String brandId = activity.brand != null ? activity.brand.getBrandId() : null;
        String categoryIdParam = activity.categoryId != null ? activity.categoryId : null;
        String seqNo = activity.price != null ? activity.price.getSeqNo() : null;
        List<GoodsFilterResponseBody> result = activity.goodsService.filterByBrand(startIndex, maxNum, orderByName,
                order, brandId, categoryIdParam, seqNo, params, activity, new BrandFilterCallback(activity));
        return result != null && result.size() > 0 ? result : null;
    }

    /**
     * A new task is created each time because an AsyncTask instance can be executed only once. All
     * tasks share requestBody, so its current page and sort fields decide what is loaded.
     */
    final void loadGoods() {
        loadTask = new GoodsLoadTask2(this);
        loadTask.execute(requestBody);
    }

    /**
     * Nulling the reference lets the next showProgress create a fresh dialog.
     */
    static void clearProgressView(FilterResforHomeActivity116 activity) {
        activity.progressView = null;
    }

    static void finishLoading(FilterResforHomeActivity116 activity) {
        activity.loading = false;
    }

    static void enableLoadMore(FilterResforHomeActivity116 activity) {
        activity.canLoadMore = true;
    }

    /**
     * A dialog is created only when none is referenced, so repeated calls do not stack progress
     * dialogs.
     */
    static void showProgress(FilterResforHomeActivity116 activity) {
        if (activity.progressView == null) {
            activity.progressView = new HiCDMAProgressBarView(activity);
            activity.progressView.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cache and placeholder bitmaps are released only when an image loader exists. The sort
        // buttons null this field, so after a sort these are not reached here.
        if (imageLoader != null) {
            if (imageLoader.getCache() != null) {
                imageLoader.getCache().clear();
            }
            BitmapUtils.recycle(imageLoader.getDefaultBitmap());
            BitmapUtils.recycle(imageLoader.getErrorBitmap());
        }

        // Releases the current sort arrow and banner bitmaps, which were decoded by
        // BitmapUtils.readBitmap in this activity.
        BitmapUtils.recycle(arrowBitmap);
        BitmapUtils.recycle(bannerBitmap);
    }

    /**
     * Opens GoodFilterActivity with the current classification and category id. An empty category
     * key is forwarded as an empty "Categorykey2" extra, and the cached key is cleared. Otherwise
     * the cached "Categorykey2" entry is cleared.
     */
    public void onFilter(View view) {

        if (view.getId() == R.id.filter_button) {
            Intent filterIntent = new Intent(this, GoodFilterActivity.class);

            if (categoryKey != null && "".equals(categoryKey)) {
                filterIntent.putExtra("Categorykey2", "");
                ClientController.getController().getContext().getSearchforhomecache().put("Categorykey", null);
            } else {
                ClientController.getController().getContext().getSearchforhomecache().put("Categorykey2", null);
            }
            Bundle extras = new Bundle();
            extras.putSerializable("ClassificationItemBean", classification);

            filterIntent.putExtra("data", extras);
            filterIntent.putExtra("categoryId", categoryId);
            startActivity(filterIntent);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // For the footer row this returns the null data it was added with, so taps on the footer
        // are ignored by the check below.
        GoodsFilterResponseBody item = (GoodsFilterResponseBody) parent.getItemAtPosition(position);

        if (item != null) {
            final Intent intent;
            String goodsId = item.getGoodsId();
            if (categoryKey != null && "".equals(categoryKey)) {
                intent = new Intent(this, MobileProductDetailActivity.class);
            } else {
                intent = new Intent(this, MobileProductDetailActivity.class);
            }
            intent.putExtra("pictureUrl", item.getGoodsThumb());
            intent.putExtra("goodsId", goodsId);
            intent.putExtra("goodsName", item.getGoodsName());

            // The same picture, id and name are also stored in the controller context, in addition
            // to the intent extras.
            ClientController.getController().getContext().setCompontValue("pictureUrl", item.getGoodsThumb(), this);
            ClientController.getController().getContext().setCompontValue("goodsId", goodsId, this);
            ClientController.getController().getContext().setCompontValue("goodsName", item.getGoodsName(), this);
            ClientController.getController().getContext().getSearchforhomecache().put("Categorykey", null);

            this.startActivity(intent);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The sum equals totalItemCount only when the last row, including the footer, is visible.
        // canLoadMore blocks repeat triggers while scroll events keep arriving during a load.
        if (firstVisibleItem + visibleItemCount == totalItemCount && this.canLoadMore) {
            if (dataLoaded != 0) {
                // For example, with pageCount 3 and pageIndex 1, reaching the end loads page 2
                // with start index "2". Once pageIndex reaches 3, no more loads are made.
                if (pageCount > pageIndex) {
                    if (view.getLastVisiblePosition() == view.getCount() - 1) {
                        pageIndex++;
                        // canLoadMore stays false until enableLoadMore runs. fullRefresh and
                        // firstPage set to false mark this load as an append rather than a
                        // replacement.
                        canLoadMore = false;
                        fullRefresh = false;
                        firstPage = false;
                        loading = true;
                        requestBody.setStartIndex(String.valueOf(pageIndex));
                        loadGoods();
                    }
                }
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    public void onclick(View view) {
        switch (view.getId()) {
        // 价格
            case R.id.filter_resforhome_tools_price:
                // While a load is running, sort clicks are ignored, so the request body is not
                // changed during a fetch.
                if (!loading) {
                    if (imageLoader != null) {
                        // The image loader is cancelled and dropped so image requests for the old
                        // list order stop.
                        imageLoader.cancel();
                        imageLoader = null;
                    }
                    fullRefresh = true;
                    firstPage = true;
                    canLoadMore = false;
                    pageIndex = 1;
                    // The footer is removed only once the list has an adapter.
                    if (goodsList != null && goodsList.getFooterViewsCount() > 0) {
                        if (footerView != null && goodsList.getFooterViewsCount() > 0) {
                            if (goodsList.getAdapter() != null) {
                                goodsList.removeFooterView(footerView);
                            }
                        }
                    }
                    requestBody.setOrderByName("price");
                    requestBody.setStartIndex("1");
                    // 升序降序
                    if (priceSortState == 0) {
                        arrowBitmap = BitmapUtils.readBitmap(this, R.drawable.jiantou_up);
                        priceArrow.setImageBitmap(arrowBitmap);
                        priceArrow.setVisibility(View.VISIBLE);
                        priceBg.setBackgroundResource(R.drawable.feilei_dianji);
                        saleBg.setBackgroundResource(R.drawable.feilei_weidianji);
                        timeBg.setBackgroundResource(R.drawable.feilei_weidianji);
                        saleArrow.setVisibility(View.GONE);
                        timeArrow.setVisibility(View.GONE);
                        priceSortState++;
                        requestBody.setOrder("");
                    } else {
                        arrowBitmap = BitmapUtils.readBitmap(this, R.drawable.jiantou_down);
                        priceArrow.setImageBitmap(arrowBitmap);
                        priceArrow.setVisibility(View.VISIBLE);
                        priceBg.setBackgroundResource(R.drawable.feilei_dianji);
                        saleBg.setBackgroundResource(R.drawable.feilei_weidianji);
                        timeBg.setBackgroundResource(R.drawable.feilei_weidianji);
                        saleArrow.setVisibility(View.GONE);
                        timeArrow.setVisibility(View.GONE);
                        priceSortState = 0;
                        requestBody.setOrder("desc");
                    }
                    GoodsLoadTask2 task = new GoodsLoadTask2(this);
                    task.execute(requestBody);
                    // execute returns before onPostExecute can run on this main thread, so the
                    // status is not FINISHED yet and loading is set to true here.
                    if (task.getStatus() != AsyncTask.Status.FINISHED) {
                        loading = true;
                    }
                }
                break;
            // 销量
            case R.id.filter_resforhome_tools_sale:
                if (!loading) {
                    if (imageLoader != null) {
                        imageLoader.cancel();
                        imageLoader = null;
                    }
                    fullRefresh = true;
                    firstPage = true;
                    canLoadMore = false;
                    pageIndex = 1;
                    if (goodsList.getFooterViewsCount() > 0) {
                        if (goodsList.getAdapter() != null) {
                            goodsList.removeFooterView(footerView);
                        }
                    }
                    requestBody.setStartIndex("1");
                    requestBody.setOrderByName("sale");
                    // 升序降序
                    if (saleSortState == 0) {
                        priceArrow.setVisibility(View.GONE);
                        arrowBitmap = BitmapUtils.readBitmap(this, R.drawable.jiantou_up);
                        saleArrow.setImageBitmap(arrowBitmap);
                        saleArrow.setVisibility(View.VISIBLE);
                        priceBg.setBackgroundResource(R.drawable.feilei_weidianji);
                        timeBg.setBackgroundResource(R.drawable.feilei_weidianji);
                        saleBg.setBackgroundResource(R.drawable.feilei_dianji);

                        timeArrow.setVisibility(View.GONE);
                        saleSortState++;
                        requestBody.setOrder("");
                    } else {
                        priceArrow.setVisibility(View.GONE);
                        arrowBitmap = BitmapUtils.readBitmap(this, R.drawable.jiantou_down);

                        saleArrow.setImageBitmap(arrowBitmap);
                        saleArrow.setVisibility(View.VISIBLE);
                        priceBg.setBackgroundResource(R.drawable.feilei_weidianji);
                        timeBg.setBackgroundResource(R.drawable.feilei_weidianji);
                        saleBg.setBackgroundResource(R.drawable.feilei_dianji);
                        timeArrow.setVisibility(View.GONE);
                        saleSortState = 0;
                        requestBody.setOrder("desc");
                    }
                    GoodsLoadTask2 task = new GoodsLoadTask2(this);
                    task.execute(requestBody);
                    if (task.getStatus() != AsyncTask.Status.FINISHED) {
                        loading = true;
                    }
                }
                break;
            // 时间
            case R.id.filter_resforhome_tools_time:
                if (!loading) {
                    if (imageLoader != null) {
                        imageLoader.cancel();
                        imageLoader = null;
                    }
                    fullRefresh = true;
                    firstPage = true;
                    canLoadMore = false;
                    pageIndex = 1;
                    if (goodsList.getFooterViewsCount() > 0) {
                        if (goodsList.getAdapter() != null) {
                            goodsList.removeFooterView(footerView);
                        }
                    }
                    requestBody.setStartIndex("1");
                    requestBody.setOrderByName("time");
                    // 升序降序
                    if (timeSortState == 0) {
                        priceArrow.setVisibility(View.GONE);
                        saleArrow.setVisibility(View.GONE);
                        arrowBitmap = BitmapUtils.readBitmap(this, R.drawable.jiantou_up);
                        timeArrow.setImageBitmap(arrowBitmap);
                        timeArrow.setVisibility(View.VISIBLE);
                        priceBg.setBackgroundResource(R.drawable.feilei_weidianji);
                        saleBg.setBackgroundResource(R.drawable.feilei_weidianji);
                        timeBg.setBackgroundResource(R.drawable.feilei_dianji);
                        timeSortState++;
                        requestBody.setOrder("");
                    } else {
                        priceArrow.setVisibility(View.GONE);
                        saleArrow.setVisibility(View.GONE);
                        arrowBitmap = BitmapUtils.readBitmap(this, R.drawable.jiantou_down);
                        timeArrow.setImageBitmap(arrowBitmap);
                        timeArrow.setVisibility(View.VISIBLE);
                        priceBg.setBackgroundResource(R.drawable.feilei_weidianji);
                        saleBg.setBackgroundResource(R.drawable.feilei_weidianji);
                        timeBg.setBackgroundResource(R.drawable.feilei_dianji);
                        timeSortState = 0;
                        requestBody.setOrder("desc");
                    }
                    GoodsLoadTask2 task = new GoodsLoadTask2(this);
                    task.execute(requestBody);
                    if (task.getStatus() != AsyncTask.Status.FINISHED) {
                        loading = true;
                    }
                }
                break;
            default:
                break;
        }
    }
}
