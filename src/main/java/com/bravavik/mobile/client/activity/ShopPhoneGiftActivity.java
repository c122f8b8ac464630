/*
 * Shows one phone's details next to up to six gift slots and lets the user pick one gift. onCreate
 * binds each slot's picture, text, layout and sale badge into four parallel arrays indexed 0 to 5.
 * It then starts GoodsDetailTask with the intent's goodsId, and GiftListTask. showGoods and
 * showGifts fill the views, and loadImage handles every picture through the shared imageCache,
 * currentBitmap and defaultBitmap, which onDestroy releases. A click goes from onClick to
 * selectGift, which records selectedIndex and selectedGift and repaints every slot that is shown.
 */
package com.bravavik.mobile.client.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravavik.mobile.client.async.Asynchronous;
import com.bravavik.mobile.client.domain.GiftInfoForJuneAct;
import com.bravavik.mobile.client.domain.Goods;
import com.bravavik.mobile.client.net.request.GoodsGroupRequester;
import com.bravavik.mobile.client.net.service.ActivityService;
import com.bravavik.mobile.client.service.ClientController;
import com.bravavik.mobile.client.utils.BitmapUtils;
import com.bravavik.mobile.client.utils.Md5Util;
import com.bravavik.mobile.client.utils.TextUtils2;
import com.bravavik.mobile.client.view.HiCDMAProgressBarView;

import java.util.List;

public class ShopPhoneGiftActivity extends Activity   implements View.OnClickListener{
	
	/**
	 * These per-slot fields only feed the arrays built in onCreate, where slot n in the layout
	 * becomes array index n-1.
	 */
	private ImageView giftPic1, giftPic2,giftPic3,
	giftPic4,giftPic5,giftPic6;
	
	private TextView giftText1, giftText2,giftText3,
	giftText4,giftText5,giftText6;
	
	private RelativeLayout phoneGiftLayout1, phoneGiftLayout2,phoneGiftLayout3,
	phoneGiftLayout4,phoneGiftLayout5,phoneGiftLayout6;
	
	private ImageView saleBadge1,saleBadge2,saleBadge3,
	saleBadge4,saleBadge5,saleBadge6;
	
	private TextView startShoppingButton;
	
	/**
	 * These are empty length-6 placeholders until onCreate replaces them; selectGift and showGifts
	 * use the same index i in all four, so the element order must stay the same across them.
	 */
	ImageView[] giftPics = new ImageView[6];
	TextView[] giftTexts = new TextView[6];
	RelativeLayout[] giftLayouts = new RelativeLayout[6];
	ImageView[] saleBadges = new ImageView[6];
	
	TextView phoneName,phonePrice, phoneGiftInfo;
	ImageView phonePic;
	
	HiCDMAProgressBarView progressBar;
	private Asynchronous imageCache;
	
	GoodsGroupRequester goodsGroupRequester;
	List<Goods> goodsList;
	ActivityService giftRequester;
	/**
	 * currentBitmap is overwritten by every loadImage call and ends up holding the last image
	 * requested; defaultBitmap is the placeholder shown while an image loads; onDestroy recycles
	 * both.
	 */
	Bitmap currentBitmap, defaultBitmap;
	
	ClientController appService;
	
	String goodsId;
	GoodsDetailTask detailTask;
	GiftListTask giftListTask;
	/**
	 * giftList is read by selectGift; a click that arrives while it is null does nothing.
	 */
	List<GiftInfoForJuneAct> giftList;
	GiftInfoForJuneAct selectedGift;
	
	/**
	 * Zero-based: clicking slot 3 stores 2 here.
	 */
	int selectedIndex;
	
	View.OnClickListener startShoppingListener = new StartShoppingListener(this);
	
	/**
	 * Looks up the url in imageCache first. On a hit it posts ShowCachedImageRunnable. On a miss
	 * it shows defaultBitmap, then calls loadBitmap with the url's MD5 as file name and an
	 * ImageLoadCallback for this view. Only a non-null result from loadBitmap is posted to the UI
	 * thread here.
	 */
	final Bitmap loadImage(ImageView imageView, final String url) {
		// A null or empty url leaves the view untouched and returns whatever bitmap the previous
		// call left in currentBitmap.
		if (url == null || "".equals(url)) { return currentBitmap; }
		String fileName = Md5Util.md5(url);
		currentBitmap = imageCache.getBitmapByImagePath(url);
		if (currentBitmap == null) {
			// The placeholder goes in before the load starts, so the slot does not keep showing an
			// older image while it waits.
			imageView.setImageBitmap(defaultBitmap);
			currentBitmap = imageCache.loadBitmap(url, fileName,
					new ImageLoadCallback(this, imageView));
			if (currentBitmap != null) {
				this.runOnUiThread(new ShowLoadedImageRunnable(this, imageView));
			}
		} else {
			this.runOnUiThread(new ShowCachedImageRunnable(this, imageView));
		}
		return currentBitmap;
	}
	
	/**
	 * The slot number is 1-based: slot 3 becomes index 2 and selects giftList.get(2). Every shown
	 * slot is repainted. A gift whose isBuy is "false" is disabled, white and badged. The chosen
	 * slot is disabled and painted in the shop_phone_gift colour. Other slots are enabled and
	 * white.
	 */
	private void selectGift(int index) {
		index = index - 1;
		// A slot past the end of giftList is ignored, as is a click before the list arrives.
		if(giftList != null && index < giftList.size()) {
			selectedIndex = index;
			selectedGift = giftList.get(index);
			// Loops over at most giftLayouts.length gifts, matching the slots that are shown.
			for(int i = 0; i < giftList.size() && i < giftLayouts.length; i++) {
				// Only the exact string "false" counts as not buyable here; null or any other
				// value takes the buyable branch.
				if("false".equals(giftList.get(i).getIsBuy())) {
					giftLayouts[i].setEnabled(false);
					giftLayouts[i].setBackgroundColor(getResources().getColor(R.color.white));
					saleBadges[i].setVisibility(View.VISIBLE);
				} else {
					saleBadges[i].setVisibility(View.GONE);
					if(i == index)  {
						giftLayouts[i].setEnabled(false);
						giftLayouts[i].setBackgroundColor(getResources().getColor(R.color.shop_phone_gift));
					} else {
						giftLayouts[i].setEnabled(true);
						giftLayouts[i].setBackgroundColor(getResources().getColor(R.color.white));
					}
				}
			}
		}
	}
	
	// 显示手机商品信息
	void showGoods(Goods goods) {
		// Every "@" is removed from the long name before spaces are stripped by TextUtils2.
		String name = goods.getGoodsNameLong().replaceAll("@", "");
		phoneName.setText(TextUtils2.removeSpaces(name));
		// Shows "暂无" when the gift info is empty or null, and the goods' own text otherwise.
		phoneGiftInfo.setText(!"".equals(goods.getGoodsGiftInfo()) && goods.getGoodsGiftInfo() != null
				? goods.getGoodsGiftInfo() : "暂无");
		phonePrice.setText(goods.getShopPrice());
		loadImage(phonePic, goods.getGoodsThumb());
	}
	
	// 显示赠品列表，最多显示giftPics.length个
	void showGifts(List list) {
		if (list != null) {
			int count = list.size() < giftPics.length ? list.size() : giftPics.length;
			for (int i = 0; i < count; i++) {
				// The list is raw, so every element must be a GiftInfoForJuneAct or the cast
				// throws.
				GiftInfoForJuneAct gift = (GiftInfoForJuneAct) list.get(i);
				giftTexts[i].setText(gift.getName());
				loadImage(giftPics[i], gift.getImgUrl());
				Log.d("TAG", "ISbuy" + gift.getIsBuy());
				if ("true".equals(gift.getIsBuy())) {
					giftLayouts[i].setEnabled(true);
					if (i == -1) {
						giftLayouts[i].setBackgroundColor(getResources().getColor(R.color.shop_phone_gift));
					} else {
						giftLayouts[i].setBackgroundColor(getResources().getColor(R.color.white));
					}
					saleBadges[i].setVisibility(View.GONE);
				} else {
					giftLayouts[i].setEnabled(false);
					saleBadges[i].setVisibility(View.VISIBLE);
					giftLayouts[i].setBackgroundColor(getResources().getColor(R.color.white));
				}
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		// Each of the six layout ids maps to its 1-based slot; any other id is ignored.
		switch(v.getId()) {
		case R.id.shop_phone_gift_phonegift_1:
			selectGift(1);
			break;
		case R.id.shop_phone_gift_phonegift_2:
			selectGift(2);
			break;
		case R.id.shop_phone_gift_phonegift_3:
			selectGift(3);
			break;
		case R.id.shop_phone_gift_phonegift_4:
			selectGift(4);
			break;
		case R.id.shop_phone_gift_phonegift_5:
			selectGift(5);
			break;
		case R.id.shop_phone_gift_phonegift_6:
			selectGift(6);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_phone_gift);
		
		this.appService = ClientController.getController(this);
		
		phoneName = (TextView)findViewById(R.id.shop_phone_gift_phone_name);
		phoneGiftInfo = (TextView)findViewById(R.id.shop_phone_gift_phonegift_firsthand);
		phonePic = (ImageView)findViewById(R.id.shop_phone_gift_phone_pic);
		phonePrice = (TextView)findViewById(R.id.shop_phone_gift_phone_price);
		giftPic1 = (ImageView)findViewById(R.id.shop_phone_gift_phonegift_pic_1);
		giftPic2 = (ImageView)findViewById(R.id.shop_phone_gift_phonegift_pic_2);
		giftPic3 = (ImageView)findViewById(R.id.shop_phone_gift_phonegift_pic_3);
		giftPic4 = (ImageView)findViewById(R.id.shop_phone_gift_phonegift_pic_4);
		giftPic5 = (ImageView)findViewById(R.id.shop_phone_gift_phonegift_pic_5);
		giftPic6 = (ImageView)findViewById(R.id.shop_phone_gift_phonegift_pic_6);
		
		giftText1 = (TextView)findViewById(R.id.shop_phone_gift_phonegift_text_1);
		giftText2 = (TextView)findViewById(R.id.shop_phone_gift_phonegift_text_2);
		giftText3 = (TextView)findViewById(R.id.shop_phone_gift_phonegift_text_3);
		giftText4 = (TextView)findViewById(R.id.shop_phone_gift_phonegift_text_4);
		giftText5 = (TextView)findViewById(R.id.shop_phone_gift_phonegift_text_5);
		giftText6 = (TextView)findViewById(R.id.shop_phone_gift_phonegift_text_6);
		
		phoneGiftLayout1 = (RelativeLayout)findViewById(R.id.shop_phone_gift_phonegift_1);
		phoneGiftLayout2 = (RelativeLayout)findViewById(R.id.shop_phone_gift_phonegift_2);
		phoneGiftLayout3 = (RelativeLayout)findViewById(R.id.shop_phone_gift_phonegift_3);
		phoneGiftLayout4 = (RelativeLayout)findViewById(R.id.shop_phone_gift_phonegift_4);
		phoneGiftLayout5 = (RelativeLayout)findViewById(R.id.shop_phone_gift_phonegift_5);
		phoneGiftLayout6 = (RelativeLayout)findViewById(R.id.shop_phone_gift_phonegift_6);
		
		saleBadge1 = (ImageView)findViewById(R.id.shop_phone_gift_phone_sale_1);
		saleBadge2 = (ImageView)findViewById(R.id.shop_phone_gift_phone_sale_2);
		saleBadge3 = (ImageView)findViewById(R.id.shop_phone_gift_phone_sale_3);
		saleBadge4 = (ImageView)findViewById(R.id.shop_phone_gift_phone_sale_4);
		saleBadge5 = (ImageView)findViewById(R.id.shop_phone_gift_phone_sale_5);
		saleBadge6 = (ImageView)findViewById(R.id.shop_phone_gift_phone_sale_6);
		
		// The order of the elements here fixes the slot numbering used by onClick, selectGift and
		// showGifts.
		giftPics = new ImageView[] {giftPic1, giftPic2,giftPic3,
				giftPic4,giftPic5,giftPic6};
		giftTexts = new TextView[] {giftText1, giftText2,giftText3,
				giftText4,giftText5,giftText6};
		giftLayouts = new RelativeLayout[] {phoneGiftLayout1, phoneGiftLayout2,phoneGiftLayout3,
				phoneGiftLayout4,phoneGiftLayout5,phoneGiftLayout6};
		saleBadges = new ImageView[] {saleBadge1,saleBadge2,saleBadge3,
				saleBadge4,saleBadge5,saleBadge6};
		
		this.startShoppingButton = (TextView) findViewById(R.id.shop_phone_gift_start_shopping);
		this.startShoppingButton.setOnClickListener(startShoppingListener);
		
		defaultBitmap = BitmapUtils.decodeResource(this, R.drawable.product_thum_default);
		// All six layouts share this activity as their listener, and onClick tells them apart by
		// id.
		for(final RelativeLayout layout : giftLayouts) {
			layout.setOnClickListener(this);
		}
		goodsGroupRequester = new GoodsGroupRequester();
		giftRequester = new ActivityService();
		progressBar = new HiCDMAProgressBarView(this);
		imageCache = new Asynchronous(this);
		
		// goodsId is null if the extra is missing, and it is passed on to the detail task as it
		// is.
		goodsId = this.getIntent().getStringExtra("goodsId");
		detailTask = new GoodsDetailTask(this);
		// The tasks start only after every view, defaultBitmap and imageCache that loadImage and
		// the show methods read are in place.
		detailTask.execute(goodsId);
		giftListTask = new GiftListTask(this);
		giftListTask.execute();
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The cache is cleared before the two bitmaps are recycled and a garbage collection is
		// requested.
		imageCache.clear();
		BitmapUtils.recycle(currentBitmap);
		BitmapUtils.recycle(defaultBitmap);
		System.gc();
	}

}
