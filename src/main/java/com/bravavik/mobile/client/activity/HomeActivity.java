/*
 * Runs the shop's home screen: a fixed grid of shortcut menus, an endlessly scrolling top ad
 * gallery with indicator dots, two bottom ad images, a keyword search box and a voice search
 * entry. onCreate reuses top ads from the overall cache held by `contorller`; when none are
 * cached, CSdcardAsy prepares the storage folder, trims cached images and fetches top ads, then
 * chains BottmAdcardAsy for the bottom pair, and both store their results back in that cache.
 * onStart builds the device-info JSON once, tries a one-time auto login on a worker thread from
 * saved credentials, and starts a 5-second gallery advance loop. Ad taps turn "key=value"
 * parameter lists into maps through getBottmAdValue, and the ad type in those maps picks the
 * screen to open. Text and voice searches write the keyword and paging values into the shared
 * search cache before starting the result screen.
 */
package com.bravavik.mobile.client.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.speech.RecognizerIntent;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.lorraria.mobile.client.constant.Constant;
import com.bravavik.mobile.client.async.Asynchronous;
import com.bravavik.mobile.client.database.ShoppingCartService;
import com.bravavik.mobile.client.domain.AdInfo;
import com.bravavik.mobile.client.domain.Menu;
import com.bravavik.mobile.client.domain.UserLogInfo;
import com.bravavik.mobile.client.domain.UserLoginResponseBody;
import com.bravavik.mobile.client.entitys.AddGallery;
import com.bravavik.mobile.client.entitys.ViewHolder;
import com.bravavik.mobile.client.http.Parameter;
import com.bravavik.mobile.client.net.service.APIService;
import com.bravavik.mobile.client.net.service.Adservice;
import com.bravavik.mobile.client.net.service.UserService;
import com.bravavik.mobile.client.service.ClientController;
import com.bravavik.mobile.client.ui.utils.AlertUi;
import com.bravavik.mobile.client.utils.ConfigUtil;
import com.bravavik.mobile.client.utils.Base64Utils;
import com.bravavik.mobile.client.utils.IOUtils;
import com.bravavik.mobile.client.utils.JsonToBeanUtils;
import com.bravavik.mobile.client.utils.LogUtil;
import com.bravavik.mobile.client.utils.Md5Util;
import com.bravavik.mobile.client.utils.UpdateChecker;
import com.bravavik.mobile.client.utils.UserLogUtil;
import com.bravavik.mobile.client.utils.ValidateUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 手机快店，首页
 * 
 */
public class HomeActivity extends MenuActivity {

	private static final String TAG = "HomeActivity";

	public static final String PREFS_NAME = "hicdmatemp";

	private List<Menu> menus;

	private Asynchronous mAsynchronous;

	private SharedPreferences mPreferences;

	private GridView mGridView;

	private ViewFlipper mAdFlipper;

	private ImageView adOne;

	private ImageView adTwo;

	private TextView voicesearch_but;
	private AutoCompleteTextView searchinput;

	private UserLoginResponseBody loginInfo;

	/**
	 * Index the ad gallery is driven to. It starts at 200 to match hot_img.setSelection(200) and
	 * is raised by autoGallery. Because the gallery adapter reports Integer.MAX_VALUE items, each
	 * position maps to an ad by modulo: with 4 ads, 200 % 4 = 0 shows the first ad and 201 shows
	 * the second.
	 */
	private int gallerypisition = 200;

	private Button search_but;

	private ProgressBar adProgressBar;

	private LinearLayout tageLay;
	private RelativeLayout home_label;

	private AddGallery hot_img;

	/**
	 * Top gallery ads, taken from the "ADDATA" cache entry or fetched by CSdcardAsy; a non-null
	 * message on the first entry marks an unusable result.
	 */
	private List<AdInfo> adList;
	/**
	 * Bottom ads for adOne and adTwo, read from the "bottomAdList" cache entry in onStart or
	 * filled by BottmAdcardAsy.
	 */
	private List<AdInfo> bottomAdList;
	private List<AdInfo> mSplashList;

	private AdInfo adInfo;

	private ImageView adSelectBgImageView;

	private Bitmap imageBitmap;

	private AlertDialog.Builder alertbBuilder;

	private static final int VOICE_RECOGNITION_REQUEST_CODE = 1234;

	/**
	 * Activities able to handle speech recognition, queried once in onCreate; an empty list makes
	 * the voice button show a dialog instead of starting recognition.
	 */
	private List<ResolveInfo> activities;

	/**
	 * Cache folder under the external storage root, read from configuration. path2 is appended to
	 * it to form the second-level folder used by creatSDDir and deleteCache, and "/splash" to form
	 * the splash folder.
	 */
	private String path = ConfigUtil.getInstance().getProperty(
			"cdcardDefaultpath");

	private String path2 = ConfigUtil.getInstance().getProperty(
			"cdcardDefaultSecondarypath");

	private ImageView nav_bg;

	private ImageView home_lab_press;

	private ImageView h_lab;

	private ImageView home_lab_img;

	private ImageView nav_text;

	// 得到SDCard路径
	private static String SDPATH = Environment.getExternalStorageDirectory() + "/";

	private String searchId;
	private String adType;

	private List adParameterList;
	/**
	 * Pairs from the tapped top ad, rebuilt by getBottmAdValue with tag "top" on each gallery
	 * click.
	 */
	private Map<String, String> adParameterMap;
	private String groupName;

	private String bottomAdsearchId;
	private String bottomAdGroupName;
	private String bottomAdType;
	/**
	 * Pairs from a bottom ad, rebuilt by getBottmAdValue with any other tag; its "bottomAdType",
	 * "bottomAdsearchId" and "bottomAdGroupName" values are copied into the three fields above.
	 */
	private Map<String, String> bottmAdMap;

	private ImageView delete;

	Handler getViewHandler;

	private Map dataCache = new HashMap();

	/** Called when the activity is first created. */

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home);
		PackageManager pm = getPackageManager();
		activities = pm.queryIntentActivities(new Intent(
				RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
		mGridView = (GridView) findViewById(R.id.fun_menu);
		// A fully transparent color as selector hides the default highlight on grid taps.
		mGridView.setSelector(new ColorDrawable(0));

		searchinput = (AutoCompleteTextView) findViewById(R.id.SearInput_AutoCompleteTextView);
		mAsynchronous = new Asynchronous();

		mAdFlipper = (ViewFlipper) findViewById(R.id.ad_flipper);
		adOne = (ImageView) findViewById(R.id.media_down_01);
		adTwo = (ImageView) findViewById(R.id.media_down_02);

		// Re-reads entry 0 on each tap only when the list holds at least two ads and the first has
		// no message. Otherwise the type, id and name left by an earlier tap are reused, and
		// nothing opens if none was ever set. Type "6" opens the single-goods list for that group;
		// any other type stores a fixed keyword and opens the filter screen with the id as
		// category.
		adOne.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (bottomAdList != null && bottomAdList.size() >= 2) {
					if (bottomAdList.get(0).getMsg() == null) {
						// detailsCut turns the ad parameter into a list of "key=value" strings,
						// which getBottmAdValue splits into bottmAdMap.
						getBottmAdValue(UpdateChecker.detailsCut(bottomAdList.get(
								0).getAdParameter()), "bottm");
						bottomAdType = bottmAdMap.get("bottomAdType");
						bottomAdsearchId = bottmAdMap.get("bottomAdsearchId");
						bottomAdGroupName = bottmAdMap.get("bottomAdGroupName");
					}
				}
				if (bottomAdType != null) {

					if (bottomAdType.equals("6")) {
						Bundle bundle = new Bundle();
						bundle.putString("groupId", bottomAdsearchId);
						bundle.putString("name", bottomAdGroupName);
						Intent it = new Intent(HomeActivity.this,
								SingleHotGoodsActivity.class);
						it.putExtras(bundle);
						startActivity(it);
					} else {

						// The keyword goes into the shared search cache rather than the intent, so
						// it is written before the filter screen starts.
						contorller
								.getContext()
								.getSearchforhomecache()
								.put("keywords",
										"双模手机");

						Bundle bundle = new Bundle();
						bundle.putString("categoryId",
								bottomAdsearchId);

						Intent it1 = new Intent(HomeActivity.this,
								FilterResforHomeActivity.class);
						it1.putExtra("data", bundle);
						startActivity(it1);
					}

				}

			}
		});

		// Same routing as adOne but parses entry 1; the guard still checks the message of entry 0.
		adTwo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (bottomAdList != null && bottomAdList.size() >= 2) {
					if (bottomAdList.get(0).getMsg() == null) {
						getBottmAdValue(UpdateChecker.detailsCut(bottomAdList.get(
								1).getAdParameter()), "bottm");
						bottomAdType = bottmAdMap.get("bottomAdType");
						bottomAdsearchId = bottmAdMap.get("bottomAdsearchId");
						bottomAdGroupName = bottmAdMap.get("bottomAdGroupName");
					}
				}
				if (bottomAdType != null) {
					if (bottomAdType.equals("6")) {
						Bundle bundle = new Bundle();
						bundle.putString("groupId", bottomAdsearchId);
						bundle.putString("name", bottomAdGroupName);
						Intent it = new Intent(HomeActivity.this,
								SingleHotGoodsActivity.class);
						it.putExtras(bundle);
						startActivity(it);
					} else {
						contorller
								.getContext()
								.getSearchforhomecache()
								.put("keywords",
										"双模手机");
						Bundle bundle = new Bundle();
						bundle.putString("categoryId",
								bottomAdsearchId);
						Intent it1 = new Intent(HomeActivity.this,
								FilterResforHomeActivity.class);
						it1.putExtra("data", bundle);
						startActivity(it1);
					}
				}

			}
		});

		// 设置动画
		mAdFlipper.startFlipping();
		mAdFlipper.setInAnimation(AnimationUtils.loadAnimation(this,
				R.drawable.ad_movement_in));
		mAdFlipper.setOutAnimation(AnimationUtils.loadAnimation(this,
				R.drawable.ad_movement_out));

		voicesearch_but = (TextView) this.findViewById(R.id.voice_search);

		voicesearch_but.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (activities.size() != 0) {
					startVoiceRecognitionActivity();
				} else {

					// With no recognizer installed, confirming this dialog opens the URL from the
					// "vioceSearch" configuration property with ACTION_VIEW.
					alertbBuilder = new AlertDialog.Builder(HomeActivity.this);
					alertbBuilder
							.setTitle("语音搜索")
							.setMessage(R.string.voice_serach_alert)
							.setNegativeButton("取消",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.cancel();
										}
									})
							.setPositiveButton("确认",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {

											Intent intent = new Intent();
											String url = ConfigUtil.getInstance().getProperty("vioceSearch");
											intent.setAction(Intent.ACTION_VIEW);
											Uri content_url = Uri.parse(url);
											intent.setData(content_url);
											startActivity(intent);

										}
									}).show();
				}
			}
		});

		search_but = (Button) this.findViewById(R.id.search_imageview);

		search_but.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Every space character is removed, not only leading and trailing ones, so " a b "
				// becomes "ab". The flag stays "NO" when the box is empty or holds only spaces,
				// and then no search starts.
				String keyWord = searchinput.getText().toString();
				StringBuffer sb = new StringBuffer();
				String flag = "NO";
				keyWord = keyWord.trim();
				char[] chrry = searchinput.getText().toString().toCharArray();
				for (char chr : chrry) {
					if (chr != ' ') {
						flag = "YES";
						sb.append(chr);
					}
				}
				keyWord = sb.toString();
				if ("".equals(keyWord) || " ".equals(keyWord)
						|| flag.equals("NO")) {
					LogUtil.toConsole("答应了");
				} else {
					// 如果用搜索框中的内容等于keywords中的内容，还保持不变，如果输入的内容变
					if ((contorller.getContext().getSearchforhomecache()
							.get("keywords") != null && !contorller
							.getContext().getSearchforhomecache()
							.get("keywords")
							.equals(keyWord))) {

						// A keyword that differs from the stored one moves the old one to
						// "lastKey"; an identical keyword leaves both entries as they are.
						contorller
								.getContext()
								.getSearchforhomecache()
								.put("lastKey",
										contorller.getContext()
												.getSearchforhomecache()
												.get("keywords"));
						contorller
								.getContext()
								.getSearchforhomecache()
								.put("keywords", keyWord);

					}
					// On the first search no keyword is stored yet, so it is simply saved.
					if (contorller
							.getContext()
							.getSearchforhomecache()
							.get("keywords") == null) {
						contorller
								.getContext()
								.getSearchforhomecache()
								.put("keywords", keyWord);
					}

					// Each search restarts paging at index 1 with 5 results per page and clears
					// the brand and price entries. The result screen gets no extras, so the search
					// cache carries all query state.
					contorller
							.getContext()
							.getSearchforhomecache()
							.put("startIndex", "1");
					contorller
							.getContext()
							.getSearchforhomecache()
							.put("maxNum",
									"5");
					contorller
							.getContext()
							.getSearchforhomecache()
							.put("shopWithinBrandId",
									"");
					contorller
							.getContext()
							.getSearchforhomecache()
							.put("priceInterval", "");

					Intent it;

					it = new Intent(HomeActivity.this,
							SearchResforHomeActivity.class);
					startActivity(it);
				}
			}
		});

		delete = (ImageView) findViewById(R.id.delete_ImageView);
		adProgressBar = (ProgressBar) findViewById(R.id.home_ad_bar);
		hot_img = (AddGallery) findViewById(R.id.hot_ImageView);
		// 200 matches the starting value of gallerypisition, so automatic advancing continues from
		// the shown item.
		hot_img.setSelection(200);// 默认滑动到200
		hot_img.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				Intent adIntent = new Intent();
				// A tap opens something only when the list exists and the mapped ad has no
				// message. The virtual position is reduced modulo the list size, e.g. 203 with 4
				// ads gives index 3.
				if (adList != null
						&& adList.get(position % adList.size()).getMsg() == null
						&& adList.size() != 0) {
					AdInfo adinfo = adList.get(position % adList.size());
					String adParameter = adinfo.getAdParameter();
					getBottmAdValue(UpdateChecker.detailsCut(adParameter), "top");

					// "type" selects the target screen and "searchId" is passed under a
					// type-specific extra key. The checks are independent ifs, so each constant
					// that matches starts its own activity.
					if (adParameterMap != null && adParameterMap.size() > 0) {
						String adType = adParameterMap
								.get("type");
						String searchId = adParameterMap
								.get("searchId");
						String groupName = adParameterMap
								.get("groupName");
						if (adType.equals(Constant.AD_TYPE_BULKBUY)) {
							adIntent.putExtra("bulkBuyId", searchId);
							adIntent.setClass(HomeActivity.this,
									GroupBuyingIndexActivity.class);
							startActivity(adIntent);
						}
						if (adType.equals(Constant.AD_TYPE_AUCTION)) {
							adIntent.putExtra("auctionId", searchId);
							adIntent.setClass(HomeActivity.this,
									BuctionIndexActivity.class);
							startActivity(adIntent);
						}
						if (adType.equals(Constant.AD_TYPE_SPIKE)) {
							adIntent.putExtra("spikeId", searchId);
							adIntent.setClass(HomeActivity.this,
									SuperKillIndexActivity.class);
							startActivity(adIntent);
						}
						if (adType.equals(Constant.AD_TYPE_GOODS)) {
							adIntent.putExtra("goodsId", searchId);
							adIntent.setClass(HomeActivity.this,
									MobileProductDetailActivity.class);
							startActivity(adIntent);
						}

						if (adType.equals(Constant.AD_TYPE_SIMCARD)) {
							adIntent.putExtra("deplementCode", searchId);
							adIntent.setClass(HomeActivity.this,
									ZeroActivity.class);
							startActivity(adIntent);
						}
						if (adType.equals(Constant.AD_TYPE_HOTGOODS)) {
							Bundle bundle = new Bundle();
							Intent it = new Intent(HomeActivity.this,
									SingleHotGoodsActivity.class);
							// Without a "groupName", a hot-goods ad falls back to the same group
							// id and title as the second grid menu.
							if (groupName == null) {

								bundle.putString("groupId", "300400");
								bundle.putString("name", "热卖单品");
							} else {
								bundle.putString("groupId", searchId);
								bundle.putString("name", groupName);
							}

							it.putExtras(bundle);
							startActivity(it);
						}
						if (adType.equals(Constant.AD_TYPE_DIYMODEL)) {
							adIntent.setClass(HomeActivity.this,
									BackshellActivity.class);
							startActivity(adIntent);
						}
						if (adType.equals(Constant.AD_TYPE_OTHRER)) {

						}

						// When both type and searchId are empty, the whole raw ad parameter is
						// parsed as a URI and opened with ACTION_VIEW.
						if (adType.equals("") && searchId.equals("")) {
							adIntent.setAction(Intent.ACTION_VIEW);
							Uri content_url = Uri.parse(adinfo
									.getAdParameter());
							adIntent.setData(content_url);
							startActivity(adIntent);
						}

					}
				}
			}
		});
		delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				searchinput.setText("");
			}
		});

		// Grid contents are fixed in code. List order is grid order, and the click handler indexes
		// menus by the clicked position.
		menus = new ArrayList<Menu>();
		Menu menu3 = new Menu();
		menu3.setName("新品速览");
		menu3.setResourceId(R.drawable.home_fun_ico_6);
		menu3.setClazz(SingleHotGoodsActivity.class);
		menu3.setIntentname1("name");
		menu3.setIntentvalue1("新品速览");
		menu3.setIntentname2("groupId");
		menu3.setIntentvalue2("300220");
		menus.add(menu3);

		Menu menu1 = new Menu();
		menu1.setName("热卖单品");
		menu1.setResourceId(R.drawable.home_fun_ico_2);
		menu1.setIntentname1("name");
		menu1.setIntentvalue1("热卖单品");
		menu1.setIntentname2("groupId");
		menu1.setIntentvalue2("300400");
		menu1.setClazz(SingleHotGoodsActivity.class);
		menus.add(menu1);

		Menu menu5 = new Menu();
		menu5.setName("合约计划");
		menu5.setResourceId(R.drawable.home_fun_ico_4);
		menu5.setIntentname1("deplementCode");
		menu5.setIntentvalue1("002001001");
		menu5.setClazz(ZeroActivity.class);
		menus.add(menu5);

		Menu menu6 = new Menu();
		menu6.setName("天翼工坊");
		menu6.setResourceId(R.drawable.home_fun_ico_3);
		menu6.setIntentname1("keywords");
		menu6.setIntentvalue1("天翼工坊");
		menu6.setIntentname2("categoryId");
		menu6.setIntentvalue2("300340");
		menu6.setClazz(FilterResforHomeActivity.class);
		menus.add(menu6);

		Menu menu7 = new Menu();
		menu7.setName("手机配件");
		menu7.setResourceId(R.drawable.home_fun_ico_5);
		menu7.setIntentname1("keywords");
		menu7.setIntentvalue1("手机配件");
		menu7.setIntentname2("categoryId");
		menu7.setIntentvalue2("10017");
		menu7.setClazz(FilterResforHomeActivity.class);
		menus.add(menu7);

		Menu menu9 = new Menu();
		menu9.setName("促销频道");
		menu9.setResourceId(R.drawable.home_fun_ico_1);
		menu9.setClazz(PromotionSaleChannelActivity.class);
		menus.add(menu9);

		mGridView.setAdapter(new ImageAdapter());
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				Menu menu = menus.get(position);
				// Menus without a target class are ignored.
				if (menu != null && menu.getClazz() != null) {
					Intent it = new Intent();
					Bundle data = new Bundle();
					// Each of the three name/value pairs is passed three ways: as plain extras,
					// inside a nested "data" bundle, and in the shared search cache.
					data.putString(menu.getIntentname1(),
							menu.getIntentvalue1());
					data.putString(menu.getIntentname2(),
							menu.getIntentvalue2());
					data.putString(menu.getIntentname3(),
							menu.getIntentvalue3());
					it.putExtras(data);
					it.putExtra("data", data);
					it.putExtra(menu.getIntentname1(), menu.getIntentvalue1());
					it.putExtra(menu.getIntentname2(), menu.getIntentvalue2());
					it.putExtra(menu.getIntentname3(), menu.getIntentvalue3());
					it.setClass(HomeActivity.this, menu.getClazz());
					contorller
							.getContext()
							.getSearchforhomecache()
							.put(menu.getIntentname1(), menu.getIntentvalue1());
					contorller
							.getContext()
							.getSearchforhomecache()
							.put(menu.getIntentname2(), menu.getIntentvalue2());
					contorller
							.getContext()
							.getSearchforhomecache()
							.put(menu.getIntentname3(), menu.getIntentvalue3());
					startActivity(it);
				}
			}
		});

		// Top ads cached under "ADDATA" by an earlier CSdcardAsy are shown directly; otherwise
		// CSdcardAsy fetches them and then the bottom ads. On the cached path no bottom fetch
		// starts here, so onStart depends on the "bottomAdList" cache entry.
		if (contorller != null && contorller.getContext() != null
				&& contorller.getContext().getOverallcache() != null) {
			adList = (List<AdInfo>) contorller.getContext().getOverallcache()
					.get("ADDATA");
			if (adList != null && adList.size() > 0) {
				setAd(adList);
				System.out.println("asList");
			} else {
				System.out.println("asList is null");
				CSdcardAsy mCSdcardAsy = new CSdcardAsy();
				mCSdcardAsy.execute();
			}
		}

		ClientController.getController().getContext().getOverallcache().put("warnTag", "warnTag");

		// The version check runs only while "versionUpdate" is absent under both cache lookups.
		String updateTag = (String) contorller.getContext().getOverallcache()
				.get("versionUpdate");
		if (updateTag == null
				&& ClientController.getController().getContext()
						.getOverallcache("versionUpdate") == null) {
			checkUpdate();
		}

	}

	@Override
	protected void onStart() {
		super.onStart();
		selectfun(1);
		getUserInfoJson();
		// Auto login runs once per overall cache. The thread writes "startformaninpage" before
		// logging in, so later onStart calls skip this block once the flag is set.
		if (contorller.getContext().getOverallcache().get("startformaninpage") == null) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					contorller.getContext().putOverallcache(
							"startformaninpage", "false");
					mPreferences = HomeActivity.this.getSharedPreferences(
							"setting_info", Activity.MODE_PRIVATE);
					// Saved credentials are Base64-encoded in the "setting_info" preferences; a
					// missing entry decodes from the empty default.
					String userName = Base64Utils.decodeBase64(mPreferences
							.getString("lastName", ""));
					String userPwd = Base64Utils.decodeBase64(mPreferences.getString(
							"lastPwd", ""));
					// Login is tried only with a non-blank password. When name and password are
					// both blank, they are rewritten as encoded empty strings.
					if (!userPwd.trim().equals("")) {
						doLogin(userName, userPwd);
					}
					if (userPwd.trim().equals("")
							&& userName.trim().equals("")) {
						SharedPreferences.Editor ed = mPreferences.edit();
						ed.putString("lastName", Base64Utils.encodeBase64(""));
						ed.putString("lastPwd", Base64Utils.encodeBase64(""));
						ed.commit();
					}
				}

			}).start();
		}

		// 自动滑动图片
		autoGalleryHandler.postDelayed(autoGallery, 5000);

		// 获取底部广告
		if (contorller != null && contorller.getContext() != null
				&& contorller.getContext().getOverallcache() != null) {
			bottomAdList = (List<AdInfo>) contorller.getContext()
					.getOverallcache().get("bottomAdList");
			// Within this class the entry is written only by BottmAdcardAsy, and only for lists of
			// at least two ads, so indexes 0 and 1 exist when it is found.
			if (bottomAdList != null) {
				setImageThumb(adOne, bottomAdList.get(0).getAdImgurl());
				setImageThumb(adTwo, bottomAdList.get(1).getAdImgurl());
			}
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A back press with no repeat asks for confirmation, and confirming calls exitHiCDMA.
		// Returning true for every back event keeps default back handling from finishing the
		// activity; other keys go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			AlertDialog.Builder alertbBuilder = new AlertDialog.Builder(this);
			alertbBuilder.setTitle("退出").setMessage("你确定要离开吗？")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							contorller.exitHiCDMA(HomeActivity.this);

						}
					})
					.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					}).create();
			alertbBuilder.show();
		}
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	/**
	 * Builds a non-cancelable dialog asking for a mobile number. A valid number, while logged in,
	 * is stored as "phoneNO" in the overall cache before MainVoiceActivity opens.
	 */
	private Dialog createInputMobileNumAlertDialog() {
		AlertDialog.Builder inPhoneNumBuild = new AlertDialog.Builder(this);
		inPhoneNumBuild.setTitle("请输入手机号：");
		View phoneNumView = LayoutInflater.from(getApplicationContext())
				.inflate(R.layout.input_phone_num_item, null);
		final EditText editNum = (EditText) phoneNumView
				.findViewById(R.id.edtInput);
		inPhoneNumBuild.setCancelable(false);
		inPhoneNumBuild.setView(phoneNumView);
		inPhoneNumBuild.setPositiveButton("确认", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				try {

					// Uses reflection on the private mShowing field of the dialog's superclass.
					// Setting it false when validation fails keeps the dialog open after this
					// handler, so the error stays visible; setting it true again lets dismiss
					// close it. Any reflection failure is only printed.
					Field field = dialog.getClass().getSuperclass()
							.getDeclaredField("mShowing");
					field.setAccessible(true);
					String inPutPhoneNum = editNum.getText().toString();

					if (!ValidateUtil.validateMobileNumber(inPutPhoneNum)) {
						field.set(dialog, false);
						editNum.setError("您输入的手机号格式不正确");
					} else {
						field.set(dialog, true);
						String inPutPhoneNum1 = editNum.getText().toString();
						String mobileNo = inPutPhoneNum1;
						if (AlertUi.checkLogin(HomeActivity.this)) {
							if (mobileNo != null) {
								contorller.getContext().getOverallcache()
										.put("phoneNO", mobileNo);
								Intent it = new Intent(HomeActivity.this,
										MainVoiceActivity.class);
								startActivity(it);
							}
						}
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

					Field field = dialog.getClass().getSuperclass()
							.getDeclaredField("mShowing");
					field.setAccessible(true);
					// Cancel restores mShowing first, so a false value left by an invalid entry
					// cannot keep the dialog on screen.
					field.set(dialog, true);
					dialog.cancel();
				} catch (Exception e) {

				}

			}
		});
		return inPhoneNumBuild.create();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	/**
	 * Builds the device-info JSON (model, number, OS, network, resolution, MAC, user flag) once
	 * and caches it with the phone model; later calls find "userLogJson" and do nothing.
	 */
	private void getUserInfoJson() {
		// 将用户手机相关的信息封装成JSON
		if (contorller.getContext().getOverallcache().get("userLogJson") == null) {
			UserLogUtil userLogUtil = new UserLogUtil(HomeActivity.this);
			String userLogJson = JsonToBeanUtils.processBeanToJsonForUserLog(

			new UserLogInfo(userLogUtil.getModel(), userLogUtil.getMobileNum(),
					userLogUtil.getOSName(), userLogUtil.getNetModel(),
					userLogUtil.getResolution(), userLogUtil.getMacAddress(),
					userLogUtil.getUserFlag()));

			contorller.getContext().getOverallcache()
					.put("phoneType", userLogUtil.getModel());
			contorller.getContext().getOverallcache()
					.put("userLogJson", userLogJson);
		}

	}

	/**
	 * Runs on the worker thread started in onStart. A return value of "true" stores the result in
	 * the overall cache and the "currentUser" preferences, drops "mytianyi", then signals
	 * mHandler. Any other value or exception, including a null response, leaves the cached user
	 * untouched and only prints the trace.
	 */
	private void doLogin(String username, String pass) {
		try {
			UserService mService = new UserService();
			List<Parameter> parameters = new ArrayList<Parameter>();
			TelephonyManager mTelephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			loginInfo = mService.userOtherLogin(
					username,
					pass,
					mTelephonyManager.getLine1Number(), parameters, this);
			if ("true".equals(loginInfo.getReturnVal())) {
				contorller.getContext().putOverallcache("currentUser",
						loginInfo);
				contorller.getContext().getOverallcache().remove("mytianyi");
				SharedPreferences currentUser = getSharedPreferences(
						"currentUser", MODE_PRIVATE);
				SharedPreferences.Editor editor = currentUser.edit();
				editor.putString("returnVal",
						loginInfo.getReturnVal());
				editor.putString("userId", loginInfo.getUserId());
				editor.putString("sessionKey",
						loginInfo.getSessionKey());
				editor.putString("userMobile",
						loginInfo.getUserMobile());
				editor.putString("userName", loginInfo.getUserName());
				editor.putString("isFirstRegister",
						loginInfo.getIsFirstRegister());
				editor.commit();
				// The UI follow-up goes through mHandler because this method is not on the
				// activity's thread.
				mHandler.sendMessage(mHandler.obtainMessage());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Created during activity construction, so its callback runs on the activity's thread. It
	 * reads the loginInfo set by doLogin to refresh the cart count, set "MoreActivity_Logout" to
	 * "GONE" and greet the user.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {
		public boolean handleMessage(Message msg) {
			ShoppingCartService carS = new ShoppingCartService(HomeActivity.this);
			int count = carS.getShoppingCartCountByUserName(loginInfo.getUserName());
			contorller.getService().modifycarnum(count, HomeActivity.this);
			contorller.getContext().putOverallcache("MoreActivity_Logout","GONE");
			Toast.makeText(HomeActivity.this, loginInfo.getUserName() + ",欢迎你!",
					1000).show();
			return false;
		}

	});

	/**
	 * Holder for one grid cell, stored as the cell's tag so recycled cells skip findViewById.
	 */
	private class FunctionUnit {
		ImageView funUnitICO;
		TextView funUnitTitle;
	}

	public class ImageAdapter extends BaseAdapter {

		public int getCount() {
			return menus.size();
		}

		public Object getItem(int position) {
			return menus.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			FunctionUnit mFunctionUnit = null;

			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) HomeActivity.this
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.home_menu_unit, null);
				mFunctionUnit = new FunctionUnit();
				mFunctionUnit.funUnitICO = (ImageView) convertView
						.findViewById(R.id.home_fun_ico);
				mFunctionUnit.funUnitTitle = (TextView) convertView
						.findViewById(R.id.home_fun_title);

				convertView.setTag(mFunctionUnit);

			} else {
				mFunctionUnit = (FunctionUnit) convertView.getTag();
			}

			Menu menu = menus.get(position);
			mFunctionUnit.funUnitICO.setBackgroundResource(menu
					.getResourceId());
			mFunctionUnit.funUnitTitle.setText(menu.getName());

			return convertView;
		}
	}

	/**
	 * True only when the external storage state is MEDIA_MOUNTED.
	 */
	public boolean sdCardStatus() {
		String sdCardStatus = Environment.getExternalStorageState();
		if (!sdCardStatus.equals(Environment.MEDIA_MOUNTED)) {
			return false;
		}
		return true;
	}

	/**
	 * Returns the second-level cache folder, or null when storage is not mounted. Both folders are
	 * created only in a pass where the first one is missing, and mkdir results are not checked, so
	 * the returned File may not exist.
	 */
	public File creatSDDir() {
		File dirFirstFile = null, dirSecondFile = null;

		if (Environment.getExternalStorageState()
				.equals(Environment.MEDIA_MOUNTED)) {

			// 得到一个路径，内容是sdcard的文件夹路径和名字
			dirFirstFile = new File(SDPATH + path);

			dirSecondFile = new File(SDPATH + path + path2);
			if (!dirFirstFile.exists()) {
				// 若不存在，创建目录，可以在应用启动的时候创建
				dirFirstFile.mkdir();
				if (!dirSecondFile.exists()) {
					dirSecondFile.mkdir();
				}
			}

		}

		return dirSecondFile;
	}

	// AD TOP 4 gallery

	private class AdGalleryAdp extends ArrayAdapter<AdInfo> {

		List<AdInfo> adInfoLIst;

		public AdGalleryAdp(Context context, int textViewResourceId,
				List<AdInfo> objects) {
			super(context, textViewResourceId, objects);
			this.adInfoLIst = objects;
		}

		@Override
		public int getCount() {
			// A count of Integer.MAX_VALUE lets the gallery scroll without end; getView maps each
			// position back to an ad by modulo.
			return Integer.MAX_VALUE;

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Every indicator dot is reset and then the one for the current ad is highlighted.
			// tagelay needs at least as many children as there are ads, and setAd adds one per ad.
			for (int i = 0; i < adInfoLIst.size(); i++) {
				tageLay.getChildAt(i).setBackgroundResource(R.drawable.index_nm);
			}
			tageLay.getChildAt(position % adInfoLIst.size()).setBackgroundResource(
					R.drawable.index_select);
			ViewHolder vh = new ViewHolder();
			if (convertView == null) {
				convertView = LayoutInflater.from(getApplicationContext())
						.inflate(R.layout.ad_gallery_item, null);
				vh.adGalleryIv = (ImageView) convertView
						.findViewById(R.id.ad_gallery_image);
			}
			convertView.setTag(vh);
			AdInfo adInfo = adInfoLIst.get(position % adInfoLIst.size());
			// Tagging the image view with its URL lets the async callback find the view still
			// showing that ad. A recycled view now tagged with another URL is not found, so the
			// late bitmap is dropped.
			vh.adGalleryIv.setTag(adInfo.getAdImgurl());
			// The disk cache file is the MD5 of the image URL plus ".image" under
			// Asynchronous.FILEPATH. On a miss a placeholder shows until loadBitmap returns a
			// bitmap directly or through the callback.
			Bitmap cachedImage = BitmapFactory.decodeFile(Asynchronous.FILEPATH
					+ Md5Util.md5(adInfo.getAdImgurl()) + ".image");
			if (cachedImage == null) {
				vh.adGalleryIv.setImageResource(R.drawable.ad_hicdma);
				cachedImage = mAsynchronous.loadBitmap(
						adInfo.getAdImgurl(),
						Md5Util.md5(adInfo.getAdImgurl()),
						new Asynchronous.ImageCb() {
							@Override
							public void imagecb(Bitmap obj, String imageUrl) {
								ImageView imageView = (ImageView) hot_img
										.findViewWithTag(imageUrl);
								if (imageView != null) {
									imageView.setImageBitmap(obj);
								}
							}
						});
				if (cachedImage != null) {
					vh.adGalleryIv.setImageBitmap(cachedImage);
				}
			} else {
				vh.adGalleryIv.setImageBitmap(cachedImage);
			}
			return convertView;
		}

	}

	/**
	 * Splits each "key=value" element on "=" with limit -1 so trailing empty values are kept:
	 * "searchId=" gives key "searchId" and value "". Only the first two parts are used, so "a=b=c"
	 * maps a to b, and an element with no "=" throws ArrayIndexOutOfBoundsException. Tag "top"
	 * fills adParameterMap, any other tag fills bottmAdMap, and each call replaces the map.
	 */
	private void getBottmAdValue(List adParameterList, String tag) {
		if (tag.equals("top")) {
			this.adParameterMap = new HashMap<String, String>();
			for (int i = 0; i < adParameterList.size(); i++) {
				String[] ss = adParameterList.get(i).toString().split("=", -1);
				this.adParameterMap.put(ss[0], ss[1]);
			}
		} else {
			this.bottmAdMap = new HashMap<String, String>();
			for (int i = 0; i < adParameterList.size(); i++) {
				String[] ss = adParameterList.get(i).toString().split("=", -1);
				this.bottmAdMap.put(ss[0], ss[1]);
			}
		}
	}

	/**
	 * A null or empty URL leaves the image unchanged. It uses the same MD5 cache naming as the
	 * gallery, with no tag check because these two views are not recycled.
	 */
	private void setImageThumb(final ImageView imageView, String imageUrl) {
		if (imageUrl == null || "".equals(imageUrl)) {
			return;
		}
		String imageFileName = imageUrl;
		imageFileName = Md5Util.md5(imageFileName);

		Bitmap cachedImage = BitmapFactory.decodeFile(Asynchronous.FILEPATH
				+ imageFileName + ".image");
		if (cachedImage == null) {

			mAsynchronous.loadBitmap(imageUrl, imageFileName,
					new Asynchronous.ImageCb() {
						@Override
						public void imagecb(Bitmap obj, String imageUrl) {

							imageView.setImageBitmap(obj);
						}
					});
		} else {
			imageView.setImageBitmap(cachedImage);
		}

	}

	/**
	 * Fetches on a worker thread; onPostExecute runs on the UI thread. It shows and caches the ads
	 * only when at least two arrived and the first has no message; otherwise the image views keep
	 * what they had.
	 */
	private class BottmAdcardAsy extends
			AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			bottomAdList = getAdInfos("300290", "2");
			return null;
		}

		protected void onPostExecute(String result) {
			if (bottomAdList != null && bottomAdList.size() >= 2) {
				if (bottomAdList.get(0).getMsg() == null) {
					setImageThumb(adOne, bottomAdList.get(0).getAdImgurl());
					setImageThumb(adTwo, bottomAdList.get(1).getAdImgurl());
					contorller.getContext().getOverallcache()
							.put("bottomAdList", bottomAdList);
				}
			}

			super.onPostExecute(result);

		}

	}

	/**
	 * The background step prepares the cache folder, trims cached images and fetches top ads. The
	 * UI step shows and caches them and always starts BottmAdcardAsy, so bottom ads load only
	 * after top ads. A network callback with flag 1 from getAdInfos starts another CSdcardAsy.
	 */
	private class CSdcardAsy extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			if (sdCardStatus()) {
				creatSDDir();
			}
			deleteCache();
			adList = getAdInfos("1102", "4");
			return null;
		}

		protected void onPostExecute(String result) {
			// A list whose first entry carries a message is still cached here; setAd then shows
			// the default image for it, now and on later creates.
			if (adList != null) {
				setAd(adList);
				contorller.getContext().getOverallcache()
						.put("ADDATA", adList);

			}
			BottmAdcardAsy bottmAdcardAsy = new BottmAdcardAsy();
			bottmAdcardAsy.execute();

		}

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
		}

	}

	// 自动滑动图片
	private Handler autoGalleryHandler = new Handler() {
		// Message what 1 carries the target position under "pos"; any other what is ignored.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				hot_img.setSelection(msg.getData().getInt("pos"));
				break;

			}
		}

	};

	private Handler csHandler = new Handler();

	/**
	 * Advances gallerypisition by one while it is below the adapter's last index, sends it to
	 * autoGalleryHandler, then reschedules itself every 5 seconds. Without an adapter, as with the
	 * default hot image, the position stays fixed and only the reposting continues.
	 */
	final Runnable autoGallery = new Runnable() {
		@Override
		public void run() {
			if (hot_img.getAdapter() != null
					&& gallerypisition < hot_img.getAdapter().getCount() - 1) {
				gallerypisition++;
			}
			Message msg = new Message();
			Bundle date = new Bundle();
			date.putInt("pos", gallerypisition);
			msg.setData(date);
			msg.what = 1;
			autoGalleryHandler.sendMessage(msg);
			autoGalleryHandler.postDelayed(autoGallery, 5000);

		}
	};

	/**
	 * When more than 100 ".image" files are listed in the second-level folder, every listed file
	 * is deleted, not just the excess: with 101 files all go, while 100 stay untouched.
	 */
	private void deleteCache() {
		long filesize = 0;

		File dirSecondFile = new File(SDPATH + path + path2);

		filesize = dirSecondFile.length();
		List<String> filesList = getFilelist(dirSecondFile);
		if (filesList != null && filesList.size() > 100) {
			for (int i = 0; i < filesList.size(); i++) {
				File file = new File(SDPATH + path + path2 + filesList.get(i));
				file.delete();

			}
		}
	}

	private void autoBroad() {

	}

	// get sdCard File

	private List<String> getFilelist(File file) {
		// Returns null when storage is not mounted or file is null. Otherwise it returns a list,
		// empty if the folder has no entries, of regular-file names whose lowercase form ends with
		// ".image".
		File[] files = null;
		List<String> filesList = null;

		if (sdCardStatus() && file != null) {
			files = file.listFiles();
			filesList = new ArrayList<String>();
			if (files != null && files.length != 0) {
				for (int i = 0; i < files.length; i++) {
					File mFile = files[i];
					if (mFile.isFile()) {
						if (mFile.getName().toString().toLowerCase()
								.endsWith(".image")) {
							filesList.add(mFile.getName());

						}
					} else if (mFile.isDirectory() && file.canRead()) {
						getFilelist(mFile);
					}
				}

				return filesList;
			}
		}
		return filesList;
	}

	private boolean exists = false;

	Map<String, String> sdCard = new HashMap<String, String>();
	Map<String, AdInfo> server = new HashMap<String, AdInfo>();

	/**
	 * Starts SplashImageTask to sync the splash folder.
	 */
	private void getSplashImageTask() {

		SplashImageTask task = new SplashImageTask();
		task.execute();
	}

	/**
	 * doInBackground returns the splash ads only when the list is non-empty and its first entry
	 * has no code, otherwise null. onPostExecute needs a writable splash folder and wipes it on a
	 * null result. Otherwise it records local file names in sdCard and expected names (MD5 of
	 * image URL + ".image") in server, and process reconciles the two.
	 */
	private class SplashImageTask extends
			AsyncTask<Void, Void, List<AdInfo>> {

		@SuppressWarnings("unchecked")
		protected List doInBackground(Void... params) {
			List<Parameter> parameters = new ArrayList<Parameter>();

			mSplashList = new Adservice().getAdInfo("1101", "3",
					parameters,HomeActivity.this, new APIService.NetExceptionCallBack() {

						@Override
						public void netExceptionCallback(int flag) {

						}

					});

			if (mSplashList != null && mSplashList.size() > 0
					&& mSplashList.get(0).getCode() == null) {
				return mSplashList;
			}

			return null;
		}

		protected void onPreExecute() {

		}

		protected void onPostExecute(List<AdInfo> result) {

			File fileDir = getSplashPath();
			if (fileDir == null) {
				return;
			}
			if (result == null
					|| result.get(0).getCode() != null) {
				clearSplash(fileDir);
				return;
			}

			File[] files = fileDir.listFiles();
			if (files != null) {
				for (File file : files) {
					sdCard.put(file.getName(), file.getName());
				}
			}
			for (AdInfo info : result) {
				server.put(
						(Md5Util.md5(info.getAdImgurl()) + ".image"),
						info);
			}

			process("", fileDir);
		}
	}

	/**
	 * Example: local {a.image, b.image} and server {b.image, c.image} download c on its own
	 * thread, delete a and keep b. Server entries with a null or empty URL are skipped rather than
	 * downloaded.
	 */
	public void process(String fileName, File fileDir) {
		Iterator it = server.keySet().iterator();
		while (it.hasNext()) {
			String key = (String) it.next();
			if (sdCard.containsKey(key)) {
				continue;
			} else {
				String url = server.get(key).getAdImgurl();
				if (url == null || "".equals(url)) {
					continue;
				}
				downSplashImage(url, key, fileDir,
						server.get(key).getAdTitle());
			}
		}

		it = sdCard.keySet().iterator();
		while (it.hasNext()) {
			String key = (String) it.next();
			if (server.containsKey(key)) {
				continue;
			} else {
				deleteSplash(key, fileDir);
			}
		}
	}

	private void deleteSplash(String key, File fileDir) {
		if (fileDir.exists()) {
			File file = null;
			try {
				file = new File(fileDir, key);
				file.delete();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Each image gets its own thread, and nothing waits for it, so deletions in process may run
	 * while downloads are still going.
	 */
	private void downSplashImage(String url, String filename, File fileDir,
			String urlname) {
		SplashImageDownloadThread download = new SplashImageDownloadThread(
				url, filename, fileDir, urlname);
		new Thread(download).start();
	}

	/**
	 * Returns the splash folder, created on demand, or null when external storage is not mounted
	 * or its root is not writable; "mounted" is the value of MEDIA_MOUNTED.
	 */
	private File getSplashPath() {
		File fileDir = null;
		if ((sdCardStatus())
				&& (Environment.getExternalStorageState().equals("mounted"))
				&& (Environment.getExternalStorageDirectory().canWrite())) {
			fileDir = new File(SDPATH + path + "/splash");
			if (!fileDir.exists()) {
				fileDir.mkdirs();
			}
			return fileDir;
		}
		return fileDir;
	}

	/**
	 * Deletes every entry directly inside the folder; the folder itself remains.
	 */
	private void clearSplash(File fileDir) {
		if ((fileDir == null) || (!fileDir.exists())) {
			return;
		}

		File[] files = fileDir.listFiles();
		for (File file : files) {
			try {
				file.delete();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (fileDir.exists())
			;
	}

	private class SplashImageDownloadThread implements Runnable {
		private static final String EXT = ".image";
		private String urlString;
		private String fileName;
		private File parentDir;
		private InputStream inStream = null;
		private OutputStream outStream = null;
		private byte[] imageData = null;
		private int imageLength = 0;
		private String urlname;

		public SplashImageDownloadThread(String url, String filename,
				File parent, String urlname) {
			this.urlString = url;
			// Names from process already end in ".image", so the extension is added only when
			// absent.
			if (!filename.contains(EXT)) {
				filename = (filename + EXT);
			}
			this.fileName = filename;
			this.parentDir = parent;

			this.urlname = urlname;
		}

		public void run() {
			try {
				URL url = new URL(this.urlString);
				HttpURLConnection conn = (HttpURLConnection) url
						.openConnection();
				imageLength = conn.getContentLength();
				inStream = conn.getInputStream();
				if (inStream != null) {
					imageData = IOUtils.readStream(inStream);
					// The file is written only when the bytes read equal the reported content
					// length, so a short body is discarded; when the server reports no length
					// (-1), nothing is saved.
					if (imageData.length == imageLength) {
						File imageFile = new File(this.parentDir, fileName);
						outStream = new FileOutputStream(imageFile);
						outStream.write(imageData);
						outStream.flush();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (inStream != null) {
					try {
						inStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (outStream != null) {
					try {
						outStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * A null list, or a first entry with a message, falls back to the static hot image, while an
	 * empty list changes nothing. A good list gets the endless gallery adapter and one indicator
	 * dot per ad appended to tagelay, which getView relies on.
	 */
	private void setAd(List<AdInfo> adInfoList) {
		if (adInfoList == null) {
			setDefaultAdHotGoods();
			return;
		}

		if (adInfoList != null && adInfoList.size() > 0
				&& adInfoList.get(0).getMsg() == null) {
			AdGalleryAdp adGalleryAdp = new AdGalleryAdp(this, 0, adInfoList);
			hot_img.setAdapter(adGalleryAdp);
			tageLay = (LinearLayout) findViewById(R.id.tagelay);
			for (int i = 0; i < adInfoList.size(); i++) {
				ImageView tageIv = new ImageView(HomeActivity.this);
				tageIv.setBackgroundResource(R.drawable.sms_type_bg);
				tageIv.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
				tageLay.addView(tageIv);
			}

		}
		if (adInfoList != null && adInfoList.size() > 0
				&& adInfoList.get(0).getMsg() != null) {
			setDefaultAdHotGoods();
			return;
		}
	}

	/**
	 * Any touch on the gallery, not only a tap, starts SingleHotGoodsActivity without extras;
	 * returning true consumes the event.
	 */
	private void setDefaultAdHotGoods() {
		if (hot_img != null) {
			hot_img.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.hot));
			hot_img.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {

					Intent it = new Intent();
					it.setClass(HomeActivity.this, SingleHotGoodsActivity.class);
					startActivity(it);
					return true;
				}
			});

		}

	}

	/**
	 * Blocking network fetch, called from doInBackground. The callback's flag 1 starts a new
	 * CSdcardAsy, which re-fetches top ads and then bottom ads; other flags are ignored.
	 */
	private List<AdInfo> getAdInfos(String positionId, String maxRow) {
		List<Parameter> parameters = new ArrayList<Parameter>();
		List<AdInfo> adList = new Adservice().getAdInfo(positionId, maxRow,
				parameters, this, new APIService.NetExceptionCallBack() {

					@Override
					public void netExceptionCallback(int flag) {
						switch (flag) {
						case 1:
							CSdcardAsy mCSdcardAsy = new CSdcardAsy();
							mCSdcardAsy.execute();
							break;

						default:
							break;
						}
					}

				});
		return adList;
	}

	/**
	 * Requests free-form recognition with an empty prompt; the phrases come back to
	 * onActivityResult under VOICE_RECOGNITION_REQUEST_CODE.
	 */
	private void startVoiceRecognitionActivity() {
		Intent it = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		it.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
				RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		it.putExtra(RecognizerIntent.EXTRA_PROMPT, "");
		startActivityForResult(it, VOICE_RECOGNITION_REQUEST_CODE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only successful recognition results are handled; the candidate phrases are listed in a
		// dialog.
		if (requestCode == VOICE_RECOGNITION_REQUEST_CODE
				&& resultCode == RESULT_OK) {
			View v = LayoutInflater.from(HomeActivity.this).inflate(
					R.layout.voicesearchresult, null);
			ListView resultList = (ListView) v.findViewById(R.id.list_result);
			final ArrayList<String> res = data
					.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
			resultList.setAdapter(new ArrayAdapter<String>(
					HomeActivity.this, R.layout.voice_search_result_item,
					R.id.voice_search_item_txt, res));
			alertbBuilder = new AlertDialog.Builder(HomeActivity.this);
			alertbBuilder
					.setTitle("您是不是要找:")
					.setView(v)
					.setPositiveButton("取消",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.cancel();
								}
							}).show();

			resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int position, long arg3) {
					// Tapping a phrase runs the same keyword bookkeeping as the search button.
					// When the keyword changes it also clears the stored price and brand filter
					// selections in the filter cache.
					String keyWord = res.get(position);
					// 如果用搜索框中的内容等于keywords中的内容，还保持不变，如果输入的内容变
					if ((contorller.getContext().getSearchforhomecache()
							.get("keywords") != null && !contorller
							.getContext().getSearchforhomecache()
							.get("keywords")
							.equals(keyWord))) {
						// 清空筛选品牌和价格
						contorller
								.getContext()
								.getSearchforhomecache()
								.put("lastKey",
										contorller.getContext()
												.getSearchforhomecache()
												.get("keywords"));
						contorller
								.getContext()
								.getSearchforhomecache()
								.put("keywords", keyWord);
						contorller
								.getContext()
								.getFilterCache()
								.put("shopprices", null);
						contorller
								.getContext()
								.getFilterCache()
								.put("shopbrands", null);
						contorller.getContext().getFilterCache()
								.put("priceposition", "");
						contorller.getContext().getFilterCache()
								.put("brandposition", "");

					}
					if (contorller
							.getContext()
							.getSearchforhomecache()
							.get("keywords") == null) {
						contorller
								.getContext()
								.getSearchforhomecache()
								.put("keywords", keyWord);
					}

					contorller
							.getContext()
							.getSearchforhomecache()
							.put("startIndex",
									"1");
					contorller
							.getContext()
							.getSearchforhomecache()
							.put("maxNum",
									"5");
					contorller
							.getContext()
							.getSearchforhomecache()
							.put("shopWithinBrandId",
									"");
					contorller
							.getContext()
							.getSearchforhomecache()
							.put("priceInterval",
									"");

					Intent it;

					it = new Intent(HomeActivity.this,
							SearchResforHomeActivity.class);
					startActivity(it);
				}
			});
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Skipped once "cancelUpdate" is present in the overall cache; otherwise checkVersion is
	 * called with the string "HomeActivity".
	 */
	private void checkUpdate() {
		UpdateChecker appUpdate = new UpdateChecker(this, this);
		if (contorller.getContext().getOverallcache("cancelUpdate") == null) {
			appUpdate.checkVersion("HomeActivity");
		}
	}

}
