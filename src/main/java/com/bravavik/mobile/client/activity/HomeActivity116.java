/*
 * Home screen of the shopping client. onCreate wires the search, voice and share controls and
 * makes sure a user object sits in the controller's shared cache, installing a guest when none is
 * there. It starts background tasks that fetch sub-activity ids, fill the ad carousel (pruning the
 * SD-card image cache first) and sync splash images between the server and the SD card. It also
 * logs in automatically once and checks for updates. Most state travels through contorller's
 * overall cache under string keys such as "currentUser", "userLogJson" and "ADDATA". The back key
 * asks for confirmation before exiting through the controller.
 */
package com.bravavik.mobile.client.activity;

import android.app.AlertDialog;
import android.app.LocalActivityManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.speech.RecognizerIntent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.iresearch.mapptracker.IRMonitor;

import com.bravavik.mobile.client.async.Asynchronous;
import com.bravavik.mobile.client.broadcast.NetStateReceiver;
import com.bravavik.mobile.client.database.ShoppingCartService;
import com.bravavik.mobile.client.domain.AdInfo;
import com.bravavik.mobile.client.domain.HomeActidBean;
import com.bravavik.mobile.client.domain.UserLogInfo;
import com.bravavik.mobile.client.domain.UserLoginResponseBody;
import com.bravavik.mobile.client.http.Parameter;
import com.bravavik.mobile.client.net.service.APIService;
import com.bravavik.mobile.client.net.service.ActivityService;
import com.bravavik.mobile.client.net.service.Adservice;
import com.bravavik.mobile.client.net.service.UserService;
import com.bravavik.mobile.client.service.ClientContext;
import com.bravavik.mobile.client.service.ClientController;
import com.bravavik.mobile.client.ui.utils.AlertUi;
import com.bravavik.mobile.client.utils.ConfigUtil;
import com.bravavik.mobile.client.utils.AppUtils;
import com.bravavik.mobile.client.utils.BitmapUtils;
import com.bravavik.mobile.client.utils.JsonToBeanUtils;
import com.bravavik.mobile.client.utils.LogUtil;
import com.bravavik.mobile.client.utils.Md5Util;
import com.bravavik.mobile.client.utils.NetworkUtil;
import com.bravavik.mobile.client.utils.SharedPreferencesUtils;
import com.bravavik.mobile.client.utils.ShopCartUtil;
import com.bravavik.mobile.client.utils.TextUtils2;
import com.bravavik.mobile.client.utils.UpdateChecker;
import com.bravavik.mobile.client.utils.UserLogUtil;
import com.bravavik.mobile.client.utils.UserOperateUtils;
import com.bravavik.mobile.client.view.MyImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalBitmap;

public class HomeActivity116 extends MenuActivity {
	
	/** 天翼云控件*/	
	private View tianyiCloudView;
	/**
	 * Preferences file read in onCreate for the "isAutoLogin" flag; any value other than "false",
	 * including a missing one, allows auto-login.
	 */
	public static final String PREFS_NAME ="hicdmatemp";
	
	/**SD卡缓存图片存储路径*/
	private String path = ConfigUtil.getInstance().getProperty("cdcardDefaultpath");
	/**
	 * Folder names from config, joined onto SDPATH: SDPATH+path+path2 holds the ad image cache and
	 * SDPATH+path+"/splash" holds the splash images.
	 */
	private String path2 =ConfigUtil.getInstance().getProperty("cdcardDefaultSecondarypath");
	/**
	 * Evaluated once when the class loads and ends with "/", so each path built from it
	 * concatenates folder names straight on.
	 */
	private static String SDPATH =Environment.getExternalStorageDirectory()+ "/";
	
	/**
	 * Activities that can handle speech recognition, refreshed in onCreate and onStart; an empty
	 * list makes the voice button show a dialog instead of starting recognition.
	 */
	private List<ResolveInfo> activities;    
	private static final String TAG = "HomeActivity116";
	private AutoCompleteTextView mEdit;
	private TextView mSeek;//搜索按钮
	private TextView mShare;//分享按钮
	private TextView mVoice;//语音按钮
	private ImageButton mImgButton;//关闭按钮
	/**语音查询的请求码*/
	private static final int VOICE_RECOGNITION_REQUEST_CODE = 1234;//语音
	private LinearLayout topLayout;
	/**
	 * Guide overlay, left visible only on the first launch (see onResume).
	 */
	private RelativeLayout mRelativeLayout;//第一次使用引导按钮
	private String[] searchkey;
	private ViewPager viewpager;
	private List<View> list; 

	private List<AdInfo> adList;
	private LinearLayout lunboLayout;
	private UserOperateUtils mUserOperateUtils;
	private Bitmap bmPublic;
	private MyImageView imageView1;
	private AlertDialog.Builder alertbBuilder;
	private ProgressDialog mProgressDialog;
	private UserLoginResponseBody loginInfo;
	private Asynchronous mAsynchronous;
	
	/**
	 * Splash ad list written by SplashImageTask on its background thread; onPostExecute receives
	 * the same list as its result.
	 */
	private List<AdInfo> mSplashList;
	/**
	 * Splash sync state: sdCard holds the names of files found in the splash folder, and server
	 * maps md5(image url)+".image" to its ad. Because both use the same naming, process can
	 * compare their key sets directly.
	 */
	Map<String,String> sdCard=new HashMap<String,String>();
	Map<String,AdInfo> server =new HashMap<String,AdInfo>();
	
	/**
	 * Created in CSdcardAsy.onPostExecute with one entry per fetched ad; until then it is null.
	 */
	private ImageView[] mImageViews;
	private int num;
	/**
	 * Callback given to UserOperateUtils; a message with what 1 carries a UserLoginResponseBody in
	 * obj. It returns false, so the Handler's own handleMessage still runs afterwards.
	 */
	private Handler mHandler =new Handler(new Handler.Callback() {//转发消息给Actiivty
		
		@Override
		public boolean handleMessage(Message msg) {
			if (msg.what == 1) {
				loginInfo = (UserLoginResponseBody)msg.obj;	
				 ShoppingCartService carS = new ShoppingCartService(HomeActivity116.this);
				 // The cart count is read from the local database for the user who just logged in,
				 // then pushed to the cart badge through the controller service.
				 int count = carS.getShoppingCartCountByUserName(loginInfo.getUserName());
    			contorller.getService().modifycarnum(count, HomeActivity116.this);
				contorller.getContext().putOverallcache("MoreActivity_Logout", "GONE");
				// arg1 of 1 gives a short welcome toast; any other value gives the longer toast
				// for a newly registered account.
				if(msg.arg1==1){
					Toast.makeText(HomeActivity116.this, TextUtils2.maskPhone(loginInfo.getUserName())+",欢迎您!", Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(HomeActivity116.this, TextUtils2.maskPhone(loginInfo.getUserName())+",恭喜您成功注册天翼手机网用户，密码请到我的天翼中我的消息查看", Toast.LENGTH_LONG).show();
				}
			}
			return false;
		}
	});
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Starts the tracking monitor before the layout is set.
		IRMonitor.getInstance(this).Init("YOUR_IRESEARCH_APP_KEY", "", true);
		// Order below matters: initView must run before Listener and TouchListener, which attach
		// to the views it finds, and contorller must be assigned before initData, which calls
		// contorller.getService().
		setContentView(R.layout.home116);
	
		//检查网络是否正常
		if(!NetworkUtil.isNetworkConnected(this)){
			// Only shows an alert when offline; setup continues either way.
			AlertUi.AlertNetError(this);
		}
		//注册监听广播接收者
		networkBroadcast=new NetStateReceiver(autoGalleryHandler);
		// autoGalleryHandler is a field initializer, so it already exists when the receiver is
		// built here. The receiver is unregistered in onDestroy.
		registerNetworkReceiver(); //注册监听网络广播
		//获取子活动id,并存入缓存
		getSubActId();
		//初始化布局
		initView();
		//设置添加监听器
		Listener();
		//设置触摸监听器
		TouchListener();
		//得到控制器
		contorller = ClientController.getController();
	
		// Queried once here so the voice button works before onStart refreshes the list.
		PackageManager pm = getPackageManager();
		activities = pm.queryIntentActivities( //查看是否支持语音识别
		new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);

		//初始化控件内容
		initData();
		// Runs before the guest user is installed below. On a fresh start with no cached user, the
		// logged user name is therefore "".
		getUserInfoJson();
		mUserOperateUtils = new UserOperateUtils(this, mHandler);
		
		//未登录时使用游客身份
		if (contorller.getContext().getOverallcache("currentUser") == null){
			// No cached user: a guest with the fixed id "8067" is stored under "currentUser", so
			// the cast and getUserName() calls below always have an object.
			UserLoginResponseBody guest = new UserLoginResponseBody();
			guest.setUserId("8067");
			guest.setUserName("nimingyonghu");
			contorller.getContext().getOverallcache().put("currentUser", guest);
		}
		UserLoginResponseBody guest = (UserLoginResponseBody) contorller.getContext().getOverallcache("currentUser");
		ShoppingCartService carS = new ShoppingCartService(this);
		//更新购物车中的商品信息
		ShopCartUtil.refreshCartCount(carS,guest.getUserName());
		//判断是否首次进入打开
		if("true".equals(contorller.getContext().getOverallcache().get("startformaninpage"))){
			// Auto-login runs only when "startformaninpage" is the string "true" and the current
			// user is still the guest. The flag is reset to "false", so later creations skip it.
			UserLoginResponseBody userd = (UserLoginResponseBody) contorller.getContext().getOverallcache("currentUser");
			if(userd.getUserId().equals("8067")){
				contorller.getContext().putOverallcache("startformaninpage", "false");
				SharedPreferencesUtils sp = new SharedPreferencesUtils(PREFS_NAME,this);
				String isauto = sp.getValue("isAutoLogin");
				// Only an explicit "false" disables auto-login; a missing value counts as enabled.
				if(!"false".equals(isauto))
					mUserOperateUtils.autoLogin();//自动登陆

			}
		
		}
	
		ClientController.getController().getContext().getOverallcache().put("warnTag", "warnTag");

		//版本更新
		String updateTag=(String)contorller.getContext().getOverallcache().get("versionUpdate");
		
		//获取开机画面图片
		getSplashImageTask();

    // The update check runs only when neither "versionUpdate" nor "cancelUpdate" is cached;
    // checkUpdate tests "cancelUpdate" again itself.
    if(updateTag==null&&ClientController.getController().getContext().getOverallcache("cancelUpdate")==null)
		  checkUpdate();
		
		//为viwpager设置
		list=new ArrayList<View>(); 
		// A single placeholder page gives the pager content before the ads arrive; setAd later
		// replaces the whole adapter.
		View view1 = getLayoutInflater().inflate(R.layout.activity_main_item, null);
		imageView1 = (MyImageView)view1.findViewById(R.id.item_imageview);
		imageView1.setGestureDetector(gestureListener);
		list.add(view1);
		viewpager.setAdapter(new MypagerAdapter(list));
	
	}
	
	/**
	 * The handler list is queried again on every start, so a recognizer installed or removed while
	 * the screen was stopped is picked up.
	 */
	protected void onStart() {
		Log.i("info", "HomeActivity116-------onStart");
		super.onStart();
		//判断是否支持语音识别
		PackageManager pm = getPackageManager();
		activities = pm.queryIntentActivities(
		new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
		
		//判断登录情况，游客模式或是登录模式
		if (contorller.getContext().getOverallcache("currentUser") == null){
			// Builds a local guest for loginInfo only; unlike onCreate, nothing is written to the
			// shared cache here.
			loginInfo = new UserLoginResponseBody();
			loginInfo.setUserId("8067");
			loginInfo.setUserName("nimingyonghu");
		}
	}
	
	protected void onStop(){
		super.onStop();
	}
	
	protected void onPause() {
		super.onPause();
		// Forwards pause to the embedded LocalActivityManager, passing whether this activity is
		// finishing.
		lam.dispatchPause(isFinishing());
	}
	
	 protected void onResume(){
		 super.onResume();
		 lam.dispatchResume();
		 // Registers this screen as the controller's current activity each time it comes to the
		 // front, and clears the sub-activity flag.
		 contorller.setCurrentActivity(this);
		haveStartActivity=false;
		//获取第一次启动和第一次点击的状态
		SharedPreferences sp=getSharedPreferences("shared", Context.MODE_PRIVATE);
		// Defaults to true, so a fresh install shows the guide.
		Boolean isFirst=sp.getBoolean("isfirst", true);
		if(isFirst){
			mRelativeLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mRelativeLayout.setVisibility(View.GONE);
				}
				
			});
			//第一次点击屏幕关闭
			mRelativeLayout.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Returning true consumes the touch, so any touch hides the overlay and
					// nothing under it receives the event.
					mRelativeLayout.setVisibility(View.GONE);
					return true;
				}
			});
			// The flag is written on the first resume, not when the overlay is dismissed, so the
			// guide appears at most once even if the user leaves without tapping it.
			initIsFirst(false);
		}else{
			mRelativeLayout.setVisibility(View.GONE);
		}
	}
	
	 LocalActivityManager lam = new LocalActivityManager(this, false);
	//单击事件
	 GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener(){
		 // Shared by every MyImageView page. A single tap is turned into an ad click for the
		 // pager's current item; onScroll returns false so swipes still reach the ViewPager.
		 AdOnClickListener onclick=new AdOnClickListener();
		 @Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) { 
			return false;}
		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			// position must be set before onClick, because the listener gets a null view and has
			// nothing else to tell which ad was tapped.
			onclick.position =viewpager.getCurrentItem();
			onclick.onClick(null);
			return false;
		}
	 };

	 /**
	  *   设置控件添加监听
	  */
		public void Listener(){//添加监听器
			//分享
			mShare.setOnClickListener(new View.OnClickListener() {
				// Share goes through a chooser with plain-text subject and body; SINGLE_TOP is
				// added to the chooser intent.
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(Intent.ACTION_SEND);   
					intent.setType("text/plain");
					intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
					intent.putExtra(Intent.EXTRA_TEXT, "嗨！我在使用中国电信天翼手机客户端，随时买手机、买配件、查价格等，感觉很方便，建议您也试用一下。点击以下链接进行下载使用  http://www.shop.example/update/client.apk ");      
					Intent intentcreate = Intent.createChooser(intent, getTitle()); 
					intentcreate.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(intentcreate);
				}	
			});
			//搜索
			mSeek.setOnClickListener(new View.OnClickListener() {	
				@Override
				public void onClick(View v) {			
					search();
				}
			
			});
			//语音搜索
		mVoice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//判断是否支持语音搜索，没有手机提示框
				if (activities.size() != 0) {
					// At least one recognizer exists, so launch it; the result comes back in
					// onActivityResult.
					startVoiceRecognitionActivity();
				} else {
					alertbBuilder = new AlertDialog.Builder(HomeActivity116.this);
					alertbBuilder
					.setTitle("语音搜索")
					.setMessage(R.string.voice_serach_alert)
					.setNegativeButton("取消",new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int which) {
							dialog.cancel();
						}
					}).setPositiveButton("确定",
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,int which) {
									Intent intent = new Intent();      
									// Without a recognizer, confirming opens the page named by the
									// "vioceSearch" config property in a viewer.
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
			//软键盘搜索事件
		mEdit.setOnKeyListener(new View.OnKeyListener() {
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					// Any key event with the Enter key code starts a search; returning false lets
					// the text field still handle the key.
					if(keyCode == KeyEvent.KEYCODE_ENTER){
						search();
					}
					return false;
				}
			});
		}

		/**
		 * 搜索
		 */
		private void search(){
			// Every plain space is removed, not just the ends; for example " new  phone " becomes
			// "newphone". The search proceeds only when at least one non-space character remains.
			String keyWord=mEdit.getText().toString();
			StringBuffer sb=new StringBuffer();
			String flag="NO";
			keyWord.trim();
			char[] chrry=mEdit.getText().toString().toCharArray();
			for(char chr:chrry){
				if(chr!= ' '){
					flag="YES";
					sb.append(chr);
				}
			}
			keyWord=sb.toString();
			if(!"".equals(keyWord)&&!" ".equals(keyWord)&&!flag.equals("NO")){
				// Updates the shared search cache. When the keyword changes, the previous one
				// moves to "lastKey". Paging resets to startIndex "1" with maxNum "5", and the
				// brand and price filters are cleared. The results screen opens even if the cache
				// map is null.
				Map<String,Object> map =contorller.getContext().getSearchforhomecache();
				if(map!=null){
					if(map.get("keywords")!=null&&!map.get("keywords").equals(keyWord)){
						map.put("lastKey", map.get("keywords"));
						map.put("keywords", keyWord);	
					}
					if(map.get("keywords")==null)
						map.put("keywords", keyWord);	
					map.put("startIndex","1");
					map.put("maxNum", "5");
					map.put("shopWithinBrandId", "");
					map.put("priceInterval", "");
				}	
				startActivity(new Intent(HomeActivity116.this, SearchResforHomeActivity.class));
			}	
		}

	/**
	 * 处理语音
	 */
	private void startVoiceRecognitionActivity() {
		// Free-form language model with an empty prompt; the request code ties the reply to
		// onActivityResult.
		Intent it  = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);//设置启动语言识别器的Intent对象 
		it.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL                                 
		,RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);                                    
		it.putExtra(RecognizerIntent.EXTRA_PROMPT,"");
		startActivityForResult(it,VOICE_RECOGNITION_REQUEST_CODE);                            
	}
 
	
	
		/**
		 * Starts a search-index download, then loads suggestions through the service, passing the
		 * bundled raw index; the autocomplete adapter is set only when suggestions come back.
		 */
		public void initData(){	
			//从网上去下载最新的搜索索引
			contorller.getService().downloadSearchIndex(this);
			searchkey=contorller.getService().getSearchIndex(R.raw.searchindex,this);
			if(searchkey!=null){
				mEdit.setAdapter(new ArrayAdapter<String>(HomeActivity116.this,  R.layout.home_auto_complete_item,R.id.home_search_item,searchkey));
			}
			mEdit.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
					// Picking a suggestion runs the same cleanup and cache update as search(),
					// using the text the field holds after the selection.
					mEdit.dismissDropDown(); 
					LogUtil.toConsole("关键字是:::::"+mEdit.getText());
					String keyWord=mEdit.getText().toString();
					StringBuffer sb=new StringBuffer();
					String flag="NO";
					keyWord.trim();
					char[] chrry=keyWord.toCharArray();
					for(char chr:chrry){
						if(chr!= ' '){
							flag="YES";
							sb.append(chr);
						}
					}
					keyWord=sb.toString();
					if(!"".equals(keyWord)&&!" ".equals(keyWord)&&!flag.equals("NO")){
						Map<String,Object> map =contorller.getContext().getSearchforhomecache();
						if(map!=null){
							if(map.get("keywords")!=null&&!map.get("keywords").equals(keyWord)){
								map.put("lastKey", map.get("keywords"));
								map.put("keywords", keyWord);	
							}
							if(map.get("keywords")==null)
								map.put("keywords", keyWord);	
							map.put("startIndex","1");
							map.put("maxNum", "5");
							map.put("shopWithinBrandId", "");
							map.put("priceInterval", "");
						}	
						startActivity(new Intent(HomeActivity116.this, SearchResforHomeActivity.class));
					}	
				}
			});
			//判断SD卡是否存在
			//判断当前的SD卡存不存在缓存广告图片			
			CSdcardAsy sdcardAsy=new CSdcardAsy();
			// Starts the ad pipeline: build the cache folder, prune it, fetch ads and fill the
			// pager.
			sdcardAsy.execute();
		}
		
		protected void onActivityResult(int requestCode, int resultCode,
				Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			// 语音识别的第一个结果作为关键字搜索
			if (requestCode == VOICE_RECOGNITION_REQUEST_CODE && resultCode == RESULT_OK) {
				// The first recognition result becomes the search text, and the search runs at
				// once; other request codes or a cancelled result are ignored.
				mEdit.setText(data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS).get(0));
				search();
			}
				}


		
				
	
	
	/**
	 * 初始化所需要的view
	 */
	private void initView() {	
		// Looks up the views used by the listener setup and installs the pager's page-change
		// listener.
		topLayout =(LinearLayout)findViewById(R.id.main_search);
		mEdit = (AutoCompleteTextView) findViewById(R.id.SearInput_AutoCompleteTextView);
		mSeek = (TextView) findViewById(R.id.search_imageview);
		mShare = (TextView) findViewById(R.id.home_share);
		mVoice = (TextView) findViewById(R.id.voice_search);
		mImgButton = (ImageButton) findViewById(R.id.home_close);
		mRelativeLayout = (RelativeLayout) findViewById(R.id.home_guide);
		viewpager = (ViewPager) findViewById(R.id.main_viewPager);
		viewpagerChangeListen();//页面滑动切换效果
	}
	
	/**
	 * 界面滑动切换效果
	 */
	private void viewpagerChangeListen(){
		viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				Log.i("info","onPageSelected");
				for(int i=0;i<mImageViews.length;i++){
				}
			}
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				Log.i("info","onPageScrollStateChanged");
			}
		});
	}

	private void tianyiCloudToView(Bundle savedInstanceState){
		// Forwards the saved state to the embedded LocalActivityManager, whose pause and resume
		// are dispatched in onPause and onResume.
		lam.dispatchCreate(savedInstanceState);
		
	}
	
	/**
	 * Raw screen coordinates of a touch on the close button: ACTION_DOWN records the start point
	 * and ACTION_UP computes the displacement.
	 */
	int lastX , lastY;
	int disX , disY;
	private void TouchListener(){
		mImgButton.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch(event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						Log.i("info","downdowndown");
						lastX = (int) event.getRawX();
						lastY = (int) event.getRawY();
						break;
					case MotionEvent.ACTION_UP:
						Log.i("info","upupup");
						disX = (int) event.getRawX() - lastX;
						disY = (int) event.getRawY() - lastY;
						Math.abs(disY);
						break;
				}
				// Returning false leaves the event to the button's other handlers.
				return false;
			}
	       });	
		
	}
	
	//把第一次启动改为false
	private  void  initIsFirst(Boolean isFirst){
		// Writes the "isfirst" flag that onResume reads; commit() writes synchronously before
		// returning.
		SharedPreferences shared=getSharedPreferences("shared", MODE_PRIVATE);
		SharedPreferences.Editor edit=shared.edit();
		edit.putBoolean("isfirst", isFirst);
		edit.commit();
		
	 }

	/**
	 * 在SD卡中创建缓存文件夹
	 * @return
	 */
	public File creatSDDir(){
		// Returns null when external storage is not mounted, otherwise the nested cache folder
		// SDPATH+path+path2. mkdir does not create parents, which is why the outer folder is made
		// first.
		File dirFile=null;
//		判断SD卡存不存在
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
//			通过getExternalStorageDirectory()获取SD卡根目录
			File dir =new File(SDPATH+path);
			dirFile=new File(SDPATH+path+path2);
//			判断该文件夹在SD卡根目录下是否存在,false不存在，true存在
			if(!dir.exists()){
				// The nested folder is created only in the same call that creates the outer
				// folder.
				dir.mkdir();	
				if(!dirFile.exists()){
					dirFile.mkdir();		
				}
			}
		}
		return dirFile;
	}
	
	class AdOnClickListener implements android.view.View.OnClickListener{
		/**
		 * Pager index of the tapped ad, set by gestureListener just before onClick is called.
		 */
		public int position;
		
		String key1="type";
		String key2="searchId";
		String key3="groupName";

		public AdOnClickListener(){
			
		}

		@Override
		public void onClick(View v) {
			
		}
		

	
	}
	
	private void setImageThumb(final ImageView imageView, String imgUrl){
			String imageFileName = imgUrl;
			if (imageFileName != null && !"".equals(imageFileName)){	
				// The md5 of the URL serves as the cache file name for the downloaded image.
				imageFileName = Md5Util.md5(imageFileName);

				// Created lazily and then reused, so every thumbnail shares one loader and its
				// cache.
				if (mAsynchronous == null)
					mAsynchronous = new Asynchronous(this);
				Bitmap cachedImage = mAsynchronous.getBitmapByImagePath(imgUrl);

				if (cachedImage == null) {	
					// 显示图片
					mAsynchronous.loadBitmap(imgUrl, imageFileName,new Asynchronous.GetImageListener() {
						@Override
						public void onGetImage(String imgUrl,final Bitmap bmp) {
							// The loader's callback may arrive off the main thread, so the view is
							// updated through runOnUiThread.
							HomeActivity116.this.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									imageView.setImageBitmap(bmp);
									// The Bitmap is stored as the tag so destroyItem can find and
									// recycle it when the page leaves the pager.
									imageView.setTag(bmp);
									
								}
							});
	
						}
					});
				} else {
					imageView.setImageBitmap(cachedImage);
					imageView.setTag(cachedImage);
				}
			}

	}

	private void getImageBitmap(ImageView iv,int position) {	
		Log.i("info", "getImageBitmap()"+"-----imgUrl==");
		// The URL comes from the tag set in instantiateItem; FinalBitmap then loads it into the
		// view.
		String url =(String) iv.getTag();
		FinalBitmap  fb =FinalBitmap.create(this);

		fb.display(iv, url);
	}

	/**
	 * 删除缓存文件夹的图片,如果超过设置的最大缓存图片，清空缓存
	 */
	private void deleteCache() {
		// Clears the ad image cache once it holds more than 100 ".image" files: with 101 files all
		// 101 are deleted, with 100 none are.
		File cacheFile =new File(SDPATH+path+path2);
		cacheFile.length();
		List<String> cacheList=getFilelist(cacheFile);
		if(cacheList != null && cacheList.size() > 100){//如果超过设置的最大缓存图片，清空缓存
			for (int i = 0; i < cacheList.size(); i++) {//循环遍历删除所有的文件
				File cacheImage=new File(SDPATH+path+path2+cacheList.get(i));
				cacheImage.delete();
			}
		}	
	}
	
	/**
	 * 获取缓存文件夹图片集合
	 * @param file
	 * @return  返回图片字符数列
	 */
	private List<String> getFilelist(File file) {
		// Returns null when storage is unmounted or file is null, an empty list for an empty or
		// unlistable folder, and otherwise the names of ".image" files (case-insensitive) lying
		// directly in the folder.
		List<String> list = null;
		if (sdCardStatus() && file != null) {
			File[] files = file.listFiles();
			list = new ArrayList<String>();
			if (files == null || files.length == 0) {//判断文件夹是否为空
				// list 为空
			} else {
				for (int i = 0; i < files.length; i++) {//循环遍历文件夹中的图片
					File mFile = files[i];
					if (mFile.isFile()) {//判断是不是文件
						if (mFile.getName().toString().toLowerCase().endsWith(".image")) {//获取文件名
							list.add(mFile.getName());//添加到集合
						}
					} else if (mFile.isDirectory() && file.canRead()) {//判断是否是目录  并且file可读
						getFilelist(mFile);
					}
				}
				return list;
			}
		}
		return list;
	}
	
	private void openHomePushService() {
		// 需要判断是否有开启该功能
		SharedPreferencesUtils sp = new SharedPreferencesUtils("ReceivePushService",this);
		String result = sp.getValue("switch");
		// The push service is opened only when the "switch" preference is "on"; the value is then
		// written back unchanged.
		if ("on".equals(result)) {
			new SharedPreferencesUtils("ReceivePushService",this).putValue("switch", "on");
			ClientController.openPushService(this, 16776961);// 打开服务
		}
	}
	
	

	/*拦截返回键*/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Back is always consumed (returns true) and shows an exit confirmation. Confirming
	    // rebuilds the user log JSON with traffic data, then exits through the controller.
	    if ( keyCode == KeyEvent.KEYCODE_BACK) {
	    	AlertDialog.Builder alertbBuilder=new AlertDialog.Builder(this);
	    	alertbBuilder.setTitle("退出").setMessage("你确定要退出天翼手机吗？").
	    	setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					 getUserInfoTrafficJson();
					contorller.exitHiCDMA(HomeActivity116.this);
				}
			}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
				}).create();
			alertbBuilder.show();
			return true;
		}
	    return super.onKeyDown(keyCode, event);
	}
	
	private void showExitProcessDialog() {
		// The progress dialog is created once and reused on later calls. Both cancelling and
		// dismissing it exit the application.
		if (mProgressDialog == null) {
			mProgressDialog=ProgressDialog.show(this, null,"正在退出中...");
		}
		mProgressDialog.setCancelable(true);
		mProgressDialog.show();
		mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener(){
            @Override
            public void onCancel(DialogInterface dialog) {
                contorller.exitHiCDMA(HomeActivity116.this);
            }
		});
		mProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener(){

			@Override
			public void onDismiss(DialogInterface dialog) {
				contorller.exitHiCDMA(HomeActivity116.this);
			}});
	}
	/**
	 * Shows the exit progress dialog before running and exits through the controller when it
	 * finishes or is cancelled. Its background step returns null.
	 */
	class SaveMobileTrafficAsynTask extends AsyncTask<Void, Void, String>{
		@Override
		protected String doInBackground(Void... params) {
			return null;
		}
		@Override
		protected void onPostExecute(String result) {
			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
			contorller.exitHiCDMA(HomeActivity116.this);
		}
		@Override
		protected void onPreExecute() {
			showExitProcessDialog();
		}
		@Override
		protected void onCancelled() {
			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
			contorller.exitHiCDMA(HomeActivity116.this);
		}
	}

	private void getUserInfoJson() {
		// Builds the user log JSON only when "userLogJson" is not yet cached, so it is computed
		// once per cache lifetime. getUserInfoTrafficJson overwrites it on exit.
		if (contorller.getContext().getOverallcache().get("userLogJson") == null ) {
			UserLogUtil userLogUtil = new UserLogUtil(HomeActivity116.this);
			ClientContext clientContext = contorller.getContext();
			String userName = "";
			if (null != clientContext) {
				Object user = clientContext.getOverallcache("currentUser");
				if(null != user)
					userName = ((UserLoginResponseBody) user).getUserName();
			}
			// Device model, phone number, OS, network model, resolution, MAC, user name, app
			// version, channel code, IMEI and IMSI go into one UserLogInfo, which is serialized to
			// JSON.
			String userLogJson = JsonToBeanUtils.processBeanToJsonForUserLog(new UserLogInfo(userLogUtil.getModel(), userLogUtil.getMobileNum(),userLogUtil.getOSName(), userLogUtil.getNetModel(), userLogUtil.getResolution(),userLogUtil.getMacAddress(), userName, userLogUtil.getAppVersion(),
					AppUtils.readChannelCode(HomeActivity116.this),userLogUtil.getImei(), userLogUtil.getImsi()));
			contorller.getContext().getOverallcache().put("phoneType", userLogUtil.getModel());
			contorller.getContext().getOverallcache().put("userLogJson", userLogJson);
		}
	}
	
	private void getUserInfoTrafficJson(){
		// Unlike getUserInfoJson, this always rebuilds the JSON and adds network type and byte
		// size, replacing any cached "userLogJson".
		UserLogUtil userLogUtil = new UserLogUtil(HomeActivity116.this);
		ClientContext clientContext = contorller.getContext();
		String userName = "";
		if (null != clientContext) {
			Object user = clientContext.getOverallcache("currentUser");
			if(null != user)
				userName = ((UserLoginResponseBody) user).getUserName();
		}
		String userLogJson=JsonToBeanUtils.processBeanToJsonForUserLog(new UserLogInfo(userLogUtil.getModel(), userLogUtil.getMobileNum(), userLogUtil.getOSName(), userLogUtil.getNetModel(), userLogUtil.getResolution(),
				userLogUtil.getMacAddress(), userName, userLogUtil.getAppVersion(), userLogUtil.getNetType(),userLogUtil.getByteSize(),AppUtils.readChannelCode(HomeActivity116.this),
				userLogUtil.getImei(), userLogUtil.getImsi()));
		contorller.getContext().getOverallcache().put("phoneType", userLogUtil.getModel());
		contorller.getContext().getOverallcache().put("userLogJson", userLogJson);
	}
	
	private void doLogin(String username, String pass){
		try {
			UserService mService = new UserService();
			List<Parameter> parameters = new ArrayList<Parameter>();
			TelephonyManager mTelephonyManager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
			// Calls the user service directly with the device's line number, so the calling thread
			// waits for the reply.
			loginInfo = mService.userOtherLogin(username, pass, mTelephonyManager.getLine1Number(), parameters, HomeActivity116.this); 
			// Only a returnVal of "true" counts as success. The user is then cached in two ways
			// and its fields are saved to the "currentUser" preferences. Any exception is printed
			// and swallowed.
			if("true".equals(loginInfo.getReturnVal())){
				contorller.getContext().putOverallcache("currentUser", loginInfo);//存放进上下文中
				contorller.getContext().putOverallcache("currentUser", loginInfo,HomeActivity116.this);//存放进上下文中
				 SharedPreferences sharedPreferences = this.getSharedPreferences("currentUser", Context.MODE_PRIVATE);
				 SharedPreferences.Editor editor = sharedPreferences.edit();
				 editor.putString("returnVal", loginInfo.getReturnVal());
				 editor.putString("userId", loginInfo.getUserId());
				 editor.putString("sessionKey",loginInfo.getSessionKey());
				 editor.putString("userMobile", loginInfo.getUserMobile());
				 editor.putString("userName", loginInfo.getUserName());
				 editor.putString("isFirstRegister", loginInfo.getIsFirstRegister());
				 editor.commit();	
				 mHandler.sendMessage(mHandler.obtainMessage());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 判断sdcard的状态
	 */
	public boolean sdCardStatus() {
		// True only when external storage reports MEDIA_MOUNTED.
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	private File getSplashPath(){
		// Returns null when storage is not mounted or its root is not writable; otherwise it
		// returns SDPATH+path+"/splash", creating missing parents with mkdirs.
		File file=null;
		if (sdCardStatus()&& Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED ) && 
			Environment.getExternalStorageDirectory().canWrite() ) {
		               file = new File( SDPATH + path+"/splash");
		               if (!file.exists()){
		            	   file.mkdirs();
		            	   }
		    }
		return file;
	}
	private void clearSplash(File fileDir){
		if (fileDir != null && fileDir.exists()) {
		    File[] files = fileDir.listFiles();
		    // Deletes each file in the splash folder; the folder itself is kept.
		    for (File file : files) {
		         try{
		        	 file.delete();
		         }catch (Exception e) {
			        e.printStackTrace();
			    } 
		     }		    
		     boolean b = fileDir.exists();
		     if (b)
		    	 return;
		}	
	}
	
	public void process(String filename,File fileDir){
		// Sync pass: any server key with no local file and a non-empty image URL is downloaded,
		// and any local file with no server key is deleted. Example: server {a.image, b.image}
		// with local {b.image, c.image} downloads a, deletes c and keeps b.
		for(String key:server.keySet()){//同步获取到的服务器上的图片
			if(!sdCard.containsKey(key)){
				String url=server.get(key).getAdImgurl();
				if(url!=null&&!"".equals(url)){
					downSplashImage(url, key, fileDir, server.get(key).getAdTitle());
				}
			}
		}
		// Downloads run on their own threads, so this deletion pass can finish before the new
		// files are written.
		for(String key:sdCard.keySet()){//如果服务器上没有，就要删除本地的
			if(!server.containsKey(key)){
				deleteSplash(key,fileDir);
			}
		}
		
	}
	
	
	private void downSplashImage(String url, String filename, File fileDir,String urlname){
		// Each image gets a new thread of its own; nothing waits for these threads or limits how
		// many run.
		SplashImageDownloadThread download = new SplashImageDownloadThread(url,filename,fileDir,urlname); //下载开机画面图片
		new Thread(download).start();
	}
	
	/**
	 * 下载开机画面图片
	 *
	 */
	private class SplashImageDownloadThread implements Runnable{
		/**
		 * Suffix appended to splash file names; it matches the ".image" keys built in
		 * SplashImageTask and the filter in getFilelist.
		 */
		private static final String EXT = ".image";
		private String urlString;
		private String urlname;//广告标题
		private String fileName;
		private File parentDir;
		private InputStream inStream = null;
		private OutputStream outStream = null;
		
		/**
		 * ".image" is appended only when the name does not already contain it anywhere. Keys from
		 * onPostExecute already end with it, so they pass through unchanged.
		 */
		public SplashImageDownloadThread(String url, String filename, File parent,String urlname){
			urlString = url;
			if(!filename.contains(EXT)){
				 fileName = new StringBuilder(filename).append(EXT).toString();
			}else{
				fileName = filename;
			}
		
			parentDir = parent;
			this.urlname=urlname;
		}
		
		@Override
		public void run() {
			HttpURLConnection connection = null;
			try {
				URL url = new URL(urlString);			
				if(url != null){					
					connection = (HttpURLConnection)url.openConnection();
					Map<?,?> header = connection.getHeaderFields();
					
					int nHttpResultCode = connection.getResponseCode();
					// Responses with a code below 400 open the stream, but only 2xx responses are
					// written to disk. An exception deletes the partly written file, and the finally
					// block closes streams and the connection.
					if(nHttpResultCode < 400){
						inStream = connection.getInputStream();
						if (nHttpResultCode / 100 == 2) {
							if(inStream != null){						
								byte[] buffer = new byte[1024];
								int len = 0; 
								
								File imageFile = new File(parentDir, fileName);
								outStream = new FileOutputStream(imageFile);
								// Copies the body in 1024-byte chunks until read returns -1.
								while ((len = inStream.read(buffer)) != -1) {
									outStream.write(buffer, 0, len);									
								}
								outStream.flush();
							}
						}
					}else{/*nHttpResultCode >= 400 ,在此处加入错误代码判断目前简单跳过*/
						
						InputStream errorStream = connection.getErrorStream();/* 读取错误页面的信息 */
						if (errorStream != null) {
							errorStream.close();
						}
					}
				}				
			}catch (Exception e) {
				e.printStackTrace();
				// Removes a partly written file so the next sync sees the key as missing and
				// downloads it again.
				new File(parentDir, fileName).delete();
			}finally{
				try {
					if(inStream != null) inStream.close();					
				} catch (IOException e) {
					e.printStackTrace();
				}
				try {
					if(outStream != null) outStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				
				if(connection != null) connection.disconnect();
			}
		}
	}
	
	/*删除本地图片*/
	private void deleteSplash(String key,File fileDir){
		// key is a file name inside the splash folder, as gathered in the sdCard map.
		if(fileDir.exists()){
			try{
				File file=new File(fileDir,key);
				file.delete();
			}catch (Exception e) {
		          e.printStackTrace();
		     } 
		}
	}
	
	/**
	 * 异步下载SplashImage
	 * params　null 对应Void
	 * Progress　null 对应Void
	 */
	private class SplashImageTask extends AsyncTask<Void, Void, List<AdInfo>>{
		
		@Override
		protected void onPreExecute() {
			//此处未用
		}
		
		@Override
		protected List<AdInfo> doInBackground(Void... params) {		
			// Asks the ad service for position "1101" with up to "10" rows. A non-null code on the
			// first entry marks the result as unusable, and the task then returns null.
			List<Parameter> parameters = new ArrayList<Parameter>();
			mSplashList= new Adservice().getAdInfo("1101", "10",parameters, HomeActivity116.this,new APIService.NetExceptionCallBack() {
				@Override
				public void netExceptionCallback(int flag) {
				}
			});
		
			if(mSplashList != null && mSplashList.size() > 0){
				if(mSplashList.get(0).getCode() == null) {
				
				return mSplashList;
				}else
				return null;
			}
			return null;
			
		}
		
		@Override
		protected void onPostExecute(List<AdInfo> result) {
			String filename="";
			// Runs on the main thread. Nothing happens when the splash folder cannot be obtained.
			File fileDir=getSplashPath();
				if(fileDir != null){		
			// A usable result fills both maps and syncs them; a null result clears every splash
			// file.
			if (result != null&&result.get(0).getCode() == null) {
				File[] files=fileDir.listFiles();
				if(files!=null){
					for(File file:files){
						sdCard.put(file.getName(), file.getName());
					}
				}
				for(AdInfo info:result){
					// The key is md5(image URL)+".image", the same name the downloader gives the
					// file, so local names and server keys compare directly.
					server.put(Md5Util.md5(info.getAdImgurl())+".image", info);
				}
				process(filename,fileDir);
	     	}else
				clearSplash(fileDir);
			}
		}
	}
	/**
	 * 获取开机画面图片
	 */
	private void getSplashImageTask(){		
		SplashImageTask task = new SplashImageTask();
		task.execute();		
	}
	
	/**
	 * Set only when checkUpdate passes its network check. autoGalleryHandler reads it, so it stays
	 * null when no check started.
	 */
	UpdateChecker appUpdate=null;
	/**
	 * 检测软件更新
	 */
	private void checkUpdate(){
		// Returns early when offline; otherwise the version check runs unless "cancelUpdate" has
		// been cached meanwhile.
		if(!NetworkUtil.isNetworkConnected(this))
			return;
		appUpdate=new UpdateChecker(this,this);
      // The tag passed to checkVersion names this screen as the caller.
      if(contorller.getContext().getOverallcache("cancelUpdate")==null)
		appUpdate.checkVersion("HomeActivity116");   //启动线程检测软件是否需要更新

	}
 
	private boolean exists=false;

	/**
	 * Listens for connectivity changes; paired with unRegisterNetworkReceiver in onDestroy.
	 */
	private void registerNetworkReceiver(){
		IntentFilter filter = new IntentFilter(android.net.ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(networkBroadcast, filter);
	}
	
	private void unRegisterNetworkReceiver() {
		unregisterReceiver(networkBroadcast);
	}
	
	private BroadcastReceiver networkBroadcast;

	@Override
	protected void onDestroy() {
		// Unregisters the receiver registered in onCreate, then recycles the shared bitmap after
		// the superclass finishes.
		unRegisterNetworkReceiver();
		super.onDestroy();
		BitmapUtils.recycle(bmPublic);
	}	
	
	/**
	 * 设置广告信息
	 * 
	 */
	private void setAd(List<AdInfo> adInfos) {
	
		// Builds one pager page per ad only when the first ad's msg is null. The new adapter
		// replaces the placeholder; imageView1 ends up pointing at the last page.
		if (adInfos != null && adInfos.size() > 0) {
			if (adInfos.get(0).getMsg() == null) {
				list=new ArrayList<View>(); 		
	        	for(int i=0;i<adInfos.size();i++){
	        		View view = getLayoutInflater().inflate(R.layout.activity_main_item, null);
	        		imageView1 = (MyImageView)view.findViewById(R.id.item_imageview);
	        		imageView1.setGestureDetector(gestureListener);
	        		list.add(view);
	        	}
				viewpager.setAdapter(new MypagerAdapter(list));				
			} else {
				adInfos.get(0).getMsg();
			}
		}

	}
	
	private  void  setDefaultAdHotGoods(){
		   // Appends one more placeholder page to the current list and installs a fresh adapter
		   // over it.
		   View view1 = getLayoutInflater().inflate(R.layout.activity_main_item, null);
    		imageView1 = (MyImageView)view1.findViewById(R.id.item_imageview);
    		imageView1.setGestureDetector(gestureListener);
    		list.add(view1);
    		viewpager.setAdapter(new MypagerAdapter(list));
	}
	/**
	 * Pages come from a fixed view list. instantiateItem returns the view itself, so
	 * isViewFromObject is an identity check.
	 */
	class MypagerAdapter extends PagerAdapter{
		private List<View> mList = new ArrayList<View>();
		
		public MypagerAdapter(){
			
		}
		public MypagerAdapter(List<View> list){
				mList = list;
		}
		
		@Override
		public int getCount() {
			return mList.size();
		}
		
		@Override
		public boolean isViewFromObject(View view, Object obj) {
			return view == obj;
		}
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			((ViewPager)container).addView(mList.get(position),0);
			int adPos = position;
			// Page index equals ad index, as setAd makes one page per ad. When an ad exists at
			// this position, its URL is stored as the tag and loaded.
			if (adList != null && adList.size() > adPos) {
				String imgurl =  adList.get(adPos).getAdImgurl();
				MyImageView image = (MyImageView)mList.get(position).findViewById(R.id.item_imageview);
				image.setTag(imgurl);
				getImageBitmap(image, adPos);
			}			
			return mList.get(position);
		}
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView(mList.get(position));
			MyImageView image = (MyImageView)mList.get(position).findViewById(R.id.item_imageview);
			Object tag = image.getTag();
			// Only a Bitmap tag is recycled; a URL string tag set by instantiateItem is left
			// alone.
			if (tag!=null && tag instanceof Bitmap) {
				Bitmap bmp = (Bitmap)tag;
				if (!bmp.isRecycled()) {
					bmp.recycle();
					image.setTag(null);
				}
				
			}
		}		
	}

	
	/**
	 * Splits each item's toString() on "=": "type=2" maps "type" to "2", and "a=b=c" maps "a" to
	 * "b". Items without "=" are skipped, and a repeated key keeps its last value.
	 */
	private Map<String, String> getAdValue(List list) {
		
		Map<String, String> map = new HashMap<String, String>();
		for (int i = 0; i < list.size(); i++) {
			String[] ss = list.get(i).toString().split("=");
			
			if(ss.length>=2)
			   map.put(ss[0], ss[1]);
			else
				continue;
		}
		
		return map;
	}
	
	private void openActivity(Intent intent,String wap){
		// Starts the given intent, or when it is null, opens wap as a URI in a viewer.
		if(intent!=null){
			startActivity(intent);
		}else{
			Intent intent1=new Intent(Intent.ACTION_VIEW,Uri.parse(wap));
			startActivity(intent1);
		}
	}
	
	/*判断是否有子活动*/
	boolean haveStartActivity=false;
	
	/**
	 * 获取通道活动id
	 */
	
	private void getSubActId() {
		// Fetches the channel sub-activity ids in the background and saves them to preferences.
		GetSubActIdTask task = new GetSubActIdTask();
		task.execute();
	}
	
	
	private class GetSubActIdTask extends AsyncTask<Void, Void, List<HomeActidBean>>{
		@Override
		protected void onPreExecute() { 
		
		}
		
		@Override
		protected List<HomeActidBean> doInBackground(Void... params) {		
			// Requests the list for id "202067". An empty list, or a first bean with a non-null
			// code, makes the task return null.
			List<HomeActidBean> mBeans = new ActivityService().getHomeActidList("202067",HomeActivity116.this, new APIService.NetExceptionCallBack() {
				@Override
				public void netExceptionCallback(int flag) {
					//网络不可用
				}
			});
				
				if(mBeans != null && mBeans.size() > 0) {
					if(mBeans.get(0).getCode() != null) {
						mBeans = null;
					}
				} else {
					mBeans = null;
				}
			return mBeans;
		}
		
		@Override
		protected void onPostExecute(List<HomeActidBean> result) {
			if (result != null) {
				Log.i("info", "把文章ID加入缓存");
				SharedPreferencesUtils sp = new SharedPreferencesUtils("HOME_ACTID_NAME", HomeActivity116.this);
				// Only the first bean is read; its six ids are saved under fixed keys in the
				// "HOME_ACTID_NAME" preferences.
				sp.putValue("CHANNEL_ACTID_KEY", result.get(0).getChannelActid());
				sp.putValue("CLASSIFY_ACTID_KEY", result.get(0).getClassifyActid());
				sp.putValue("PROMOTION_ACTID_KEY", result.get(0).getPromotionActid());
				sp.putValue("SINGLE_HOT_ACTID_KEY", result.get(0).getSinglehotgoodsActid());
				sp.putValue("EMPTY_SHOPPING_CAR_ACTID_KEY", result.get(0).getEmptyshoppingcarActid());
				sp.putValue("LOTTERY_DYM_ACTID_KEY", result.get(0).getLotteryDymActid());
				
			}
		}
		
	}


	 
	 
	/**
	 * 异步创建SD卡缓存目录并获取轮播广告
	 */
	
	private class CSdcardAsy extends AsyncTask<String,String,String>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			if(sdCardStatus()){//如果SD卡存在
				creatSDDir();//为sd卡创建缓存目录
				}
			deleteCache();//删除缓存
			// Asks for ad position "300500" with up to "659" rows.
			adList=getAdInfos("300500","659");
			
			
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			// A null list leaves the pager on its placeholder. Otherwise pages and padded
			// indicator views are built per ad, and the list is cached under "ADDATA".
			if(adList!=null){
				setAd(adList);
				
		        num=adList.size();
		        mImageViews =new ImageView[num]; 
		        
		        for(int i=0;i<num;i++){
		        	mImageViews[i] = new ImageView(HomeActivity116.this);
		            mImageViews[i].setPadding(5, 0, 5, 0);
		        }
	
		    //将该动画列表缓存
		    contorller.getContext().getOverallcache().put("ADDATA",adList);
			}
			
		}
		
		
	}
	
	

	private List<AdInfo> getAdInfos(String positionId,String maxRow){
		List<Parameter> parameters = new ArrayList<Parameter>();
		List<AdInfo> adList = new Adservice().getAdInfo(positionId, maxRow,
				parameters, HomeActivity116.this, new APIService.NetExceptionCallBack() {
			@Override
			public void netExceptionCallback(int flag) {
				// Flag 1 starts a fresh CSdcardAsy, which repeats the whole cache-and-fetch
				// sequence; other flags are ignored.
				switch(flag){
				case 1://网络不可用
					CSdcardAsy mCSdcardAsy=new CSdcardAsy();
					mCSdcardAsy.execute();
					break;
				}
			}
		});
		return adList;
	}

	/*自动更新handler*/
	private Handler autoGalleryHandler = new Handler() {			
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			
			// Message 4 stops an update download in progress and offers a retry dialog; it does
			// nothing when no check was started or nothing is downloading.
			case 4:
			  if(appUpdate!=null)
				if(appUpdate.isDownloading()){
			   appUpdate.interruptDownload();
			   appUpdate.retryDialogShow();
				}
			break;
			default:
				break;
			}
		}
	};
	
	  
}
