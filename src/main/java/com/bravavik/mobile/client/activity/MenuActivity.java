/*
 * Base activity for screens that carry the bottom menu bar. It binds the bar's tabs, icons and
 * cart-count label, sends tab clicks to the other activities, and runs a pull-down menu that
 * slides in on touch and fades out three seconds later. Subclasses call super.onCreate and may
 * then replace the content view with a layout that contains the bar. They rely on onStart, which
 * re-runs init through menuFun so every view field points into the current layout. The cart count
 * lives in the static carnum, which all instances share, and is reread on each resume and each
 * menu touch.
 */
package com.bravavik.mobile.client.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.bravavik.mobile.client.service.ClientContext;
import com.bravavik.mobile.client.service.ClientController;
import com.bravavik.mobile.client.utils.BitmapUtils;
import com.bravavik.mobile.client.utils.LogUtil;
import com.superbearman6.imagecachetatics.ImageCacheManager;

import java.util.Timer;
import java.util.TimerTask;

import net.tsz.afinal.FinalBitmap;

public class MenuActivity extends Activity{
	
	
	private ClientContext clientContext = null;
		
	 /**
	  * Obtained once in onCreate and used by later steps: it is told the current activity in
	  * onStart, and it supplies the stored cart count and the shared cache for the screen size.
	  */
	 ClientController contorller = null;
	 
	 /**
	  * Flickering hint image; init gives it flicker_bmp and flicker_nim, and onDestroy recycles
	  * the bitmap and clears the animation.
	  */
	 ImageView downLDR;
	 /**
	  * Touch target that opens the pull-down menu; its listeners are set in addMenuLDRControl.
	  */
	 ImageView downLDRBtn;
	 /**
	  * Holder of the pull-down button. visibieMenu hides it while showing downUtil, and
	  * MenuAnimationListener shows it again after downUtil is set GONE.
	  */
	 RelativeLayout downLDRLayout; 
	 Bitmap flicker_bmp;
	 Animation flicker_nim;
	 ImageCacheManager  mImageCacheManager ;
	 FinalBitmap imagedownloader;
	//底层 功能组合
	RelativeLayout searchTab = null;
	RelativeLayout homeTab = null;
	RelativeLayout categoryTab = null;
	RelativeLayout cartTab = null;
	RelativeLayout accountTab = null;
	RelativeLayout moreTab = null;
	/**
	 * Pull-down menu body. visibieMenu shows it with a slide-in, and hideMenu fades it out and
	 * then sets it GONE.
	 */
	LinearLayout downUtil;
	
	
	//底层 功能组合里的按钮
	ImageButton homeButton = null;
	ImageButton catagoryButton = null;
	ImageButton carButton = null;
	ImageButton centerButton = null;
	ImageButton moreButton = null;
	
	
	TextView homeTXT = null;
	TextView catagoryTXT = null;
	TextView carTXT = null;
	TextView centerTXT = null;
	TextView moreTXT = null;
		
	
	//底层 功能组合里的图片 点击区
	ImageButton homepic = null;
	ImageButton  channelPic = null;
	ImageButton  catagorypic = null;
	ImageButton  carpic = null;
	ImageButton  centerpic = null;
	ImageButton  morepic = null;
	
	TextView car = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
			
		// Inflating the bar layout first lets init find its views. A subclass that sets its own
		// layout afterwards gets its views rebound in onStart.
		setContentView(R.layout.downbar);
		
		LogUtil.toConsole("create");				
		// The controller must exist before getDisplay_2 runs, because that method writes into the
		// cache of the controller's context.
		contorller=ClientController.getController(this);
		this.clientContext = contorller.getContext();
		mImageCacheManager  = ImageCacheManager.getImageCacheService(this, 2, "memory");
		mImageCacheManager.setMax_Memory(512l * 1024 * 1024);
		imagedownloader = FinalBitmap.create(this);
		
		
		init();

		getDisplay_2();
		
	}
	

	protected void onStart(){
		super.onStart();
		// Registering as the current activity on each start lets the home and more click handlers
		// see which screen is in front.
		initContorller();
		// Rebinds views, click listeners and the cart badge against whatever content view is set
		// now, including one a subclass set after super.onCreate.
		menuFun();
		addMenuLDRControl();

	}
	/**
	 * Resolves every bar view by id in the current content view; an id absent from that layout
	 * leaves its field null. initAnim must run first because the hint image and animation are
	 * applied to downLDR below.
	 */
	private void init() {
		initAnim();
		this.downLDRLayout = (RelativeLayout) findViewById(R.id.down_ldr_layout);
		searchTab = (RelativeLayout) findViewById(R.id.menu_search);
		homeTab = (RelativeLayout) findViewById(R.id.menu_home);
		categoryTab = (RelativeLayout) findViewById(R.id.menu_type);
		cartTab = (RelativeLayout) findViewById(R.id.menu_car);
		accountTab = (RelativeLayout) findViewById(R.id.menu_self);
		moreTab = (RelativeLayout) findViewById(R.id.menu_more);
		homeButton = (ImageButton) findViewById(R.id.zero_ico_home_pic);
		homepic = (ImageButton) findViewById(R.id.menu_home_click);
		channelPic = (ImageButton) findViewById(R.id.menu_channel_click);
		catagoryButton = (ImageButton) findViewById(R.id.zero_ico_type_pic);
		catagorypic = (ImageButton) findViewById(R.id.menu_type_click);
		carButton = (ImageButton) findViewById(R.id.zero_ico_car_pic);
		carpic = (ImageButton) findViewById(R.id.menu_car_click);
		centerButton = (ImageButton) findViewById(R.id.zero_ico_self_pic);
		centerpic = (ImageButton) findViewById(R.id.menu_self_click);
		moreButton = (ImageButton) findViewById(R.id.zero_ico_more_pic);	
		morepic = (ImageButton) findViewById(R.id.menu_more_click);
		homeTXT = (TextView) findViewById(R.id.zero_ico_home_txt);
		catagoryTXT = (TextView) findViewById(R.id.zero_ico_type_txt);
		carTXT = (TextView) findViewById(R.id.zero_ico_car_txt);
		centerTXT = (TextView) findViewById(R.id.zero_ico_self_txt);
		moreTXT = (TextView) findViewById(R.id.zero_ico_more_txt);
		this.downLDR = (ImageView)findViewById(R.id.down_ldr);
		this.downLDR.setImageBitmap(this.flicker_bmp);
		this.downLDR.startAnimation(this.flicker_nim);
		
		this.downUtil =(LinearLayout)findViewById(R.id.down_util);
		this.downLDRBtn = (ImageView)findViewById(R.id.down_ldr_btn);
		car = (TextView) findViewById(R.id.menu_car_num);
		

	 }
	private void initAnim(){
		this.flicker_nim = AnimationUtils.loadAnimation(this, R.anim.flicker_anim);
		this.flicker_bmp = BitmapUtils.readBitmap(this, R.drawable.flicker_icon);
	}
	protected void initContorller() {		
		contorller.setCurrentActivity(MenuActivity.this);

	}
		
	private static void initcar(){
	}
	
	protected void onResume(){
		super.onResume();
		
		// Rereads the cart count on each return, so a count changed on another screen shows up
		// here.
		updatacarnum();
		
		// Paired with the StatService.onPause call in onPause, so each visible period of the page
		// is reported.
		StatService.onResume(this);
	}

	protected void onPause(){
		super.onPause();
		
		StatService.onPause(this);
	}	
	/**
	 * Static, so one value is shared by every instance of MenuActivity and its subclasses;
	 * updatacarnum writes it and loadcarnum reads it.
	 */
	static int carnum = 0 ;
	/**
	 * Created with the activity on the main thread, so handleMessage runs there. The Timer in
	 * addMenuLDRControl posts to it so that hideMenu changes views only on the UI thread.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg){
			hideMenu();
		}
	};
	/**
	 * Finishes hideMenu: once the fade on downUtil ends, the menu body goes GONE and the pull-down
	 * button's holder reappears with the slide_up_in_2 animation.
	 */
	private class MenuAnimationListener implements Animation.AnimationListener{

		public void onAnimationEnd(Animation animation) {
			downUtil.setVisibility(View.GONE);
			Animation animforLDR = AnimationUtils.loadAnimation(MenuActivity.this, R.anim.slide_up_in_2);
			downLDRLayout.setVisibility(View.VISIBLE);
			downLDRLayout.setAnimation(animforLDR);

			downUtil.setLayoutAnimationListener(null);

		}

		public void onAnimationRepeat(Animation animation) {
			
		}

		public void onAnimationStart(Animation animation) {
			
		}
		
	}
	//选中项背景置白，其余恢复菜单底色
	public void selectfun(int num) {

		// num picks the highlighted tab: 0 search, 1 home, 2 category, 3 cart, 4 account, 5 more;
		// any other value leaves all backgrounds unchanged. For example, selectfun(4) turns
		// accountTab white and resets the other five tabs to menu_color_bg.
		switch (num) {
		case 0:
						
			searchTab.setBackgroundColor(Color.WHITE);
			homeTab.setBackgroundColor(this.getResources().getColor(R.color.menu_color_bg));
			categoryTab.setBackgroundColor(this.getResources().getColor(R.color.menu_color_bg));
			cartTab.setBackgroundColor(this.getResources().getColor(R.color.menu_color_bg));
			accountTab.setBackgroundColor(this.getResources().getColor(R.color.menu_color_bg));
			moreTab.setBackgroundColor(this.getResources().getColor(R.color.menu_color_bg));
			
			break;
		case 1:
			
			searchTab.setBackgroundColor(this.getResources().getColor(R.color.menu_color_bg));
			homeTab.setBackgroundColor(Color.WHITE);
			categoryTab.setBackgroundColor(this.getResources().getColor(R.color.menu_color_bg));
			cartTab.setBackgroundColor(this.getResources().getColor(R.color.menu_color_bg));
			accountTab.setBackgroundColor(this.getResources().getColor(R.color.menu_color_bg));
			moreTab.setBackgroundColor(this.getResources().getColor(R.color.menu_color_bg));
			
			break;

		case 2:
			
			searchTab.setBackgroundColor(this.getResources().getColor(R.color.menu_color_bg));
			homeTab.setBackgroundColor(this.getResources().getColor(R.color.menu_color_bg));
			categoryTab.setBackgroundColor(Color.WHITE);
			cartTab.setBackgroundColor(this.getResources().getColor(R.color.menu_color_bg));
			accountTab.setBackgroundColor(this.getResources().getColor(R.color.menu_color_bg));
			moreTab.setBackgroundColor(this.getResources().getColor(R.color.menu_color_bg));
			
			break;
			
		case 3:
			
			searchTab.setBackgroundColor(this.getResources().getColor(R.color.menu_color_bg));
			homeTab.setBackgroundColor(this.getResources().getColor(R.color.menu_color_bg));
			categoryTab.setBackgroundColor(this.getResources().getColor(R.color.menu_color_bg));
			cartTab.setBackgroundColor(Color.WHITE);
			accountTab.setBackgroundColor(this.getResources().getColor(R.color.menu_color_bg));
			moreTab.setBackgroundColor(this.getResources().getColor(R.color.menu_color_bg));
			
			break;
			
		case 4:
			
			searchTab.setBackgroundColor(this.getResources().getColor(R.color.menu_color_bg));
			homeTab.setBackgroundColor(this.getResources().getColor(R.color.menu_color_bg));
			categoryTab.setBackgroundColor(this.getResources().getColor(R.color.menu_color_bg));
			cartTab.setBackgroundColor(this.getResources().getColor(R.color.menu_color_bg));
			accountTab.setBackgroundColor(Color.WHITE);
			moreTab.setBackgroundColor(this.getResources().getColor(R.color.menu_color_bg));
			
			break;
			
		case 5:
			
			searchTab.setBackgroundColor(this.getResources().getColor(R.color.menu_color_bg));
			homeTab.setBackgroundColor(this.getResources().getColor(R.color.menu_color_bg));
			categoryTab.setBackgroundColor(this.getResources().getColor(R.color.menu_color_bg));
			cartTab.setBackgroundColor(this.getResources().getColor(R.color.menu_color_bg));
			accountTab.setBackgroundColor(this.getResources().getColor(R.color.menu_color_bg));
			moreTab.setBackgroundColor(Color.WHITE);
			
			break;
			

	}   
		
	}  
	/**
	 * Reads the count ClientService.modifycarnum stored and shows it on the cart tab; may be called
	 * from a worker thread (ClientController.updateCartCount).
	 */
	public void updatacarnum() 
	{
		// The store holds the count as a string. A missing entry counts as 0, while a non-numeric
		// one makes parseInt throw NumberFormatException.
		String num = contorller.getContext().getShopCardbValue("carnum", this);
		carnum = num == null ? 0 : Integer.parseInt(num);
		// The view change is posted to the UI thread; when the caller is already on it,
		// runOnUiThread runs loadcarnum at once.
		runOnUiThread(new Runnable() {
			public void run() {
				loadcarnum();
			}
		});
	}
	
	/**
	 * car is the cart tab's count label (menu_car_num of the included downbar).
	 */
	private void loadcarnum(){
		// A zero count hides the badge instead of showing 0; a carnum of 3, for example, shows the
		// text 3.
		if(carnum == 0){
			car.setVisibility(View.GONE);
		}else{
			car.setText(Integer.toString(carnum));
			car.setVisibility(View.VISIBLE);
		}		
	}
	
	/**
	 * Attaches the tab click handlers. It runs again on each menuFun call, so each run sets
	 * listeners on the views that init has just found.
	 */
	private void to(){	
		homepic.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				// The instanceof test only logs; the intent below is started either way.
				if(contorller.getCurrentActivity()instanceof HomeActivity116){
					LogUtil.toConsole("已经生成对象");
				}
				Intent it1 = new Intent(MenuActivity.this, HomeActivity116.class);
				// REORDER_TO_FRONT brings an existing HomeActivity116 instance forward instead of
				// stacking a new one. The channel, category, cart and account handlers lack this
				// flag, so each tap starts a new instance.
				it1.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT); 
				startActivity(it1);
			}
		});
		channelPic.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				startActivity(new Intent(MenuActivity.this, ChannelActivity116.class));
			}
		});
		//分类
		catagorypic.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				startActivity(new Intent(MenuActivity.this, ClassificationActivity.class));
			}
		});
		
		carpic.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				startActivity(new Intent(MenuActivity.this, EmptyCartActivity.class));
			}
		});
		
		centerpic.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// MytyActivity receives three fixed string extras under the keys first, second and
				// third.
				Bundle bun = new Bundle();
				
				bun.putString("first", "one");
				bun.putString("second", "two");
				bun.putString("third", "three");
				startActivity(new Intent(MenuActivity.this, MytyActivity.class).putExtras(bun));
			}
		});
			
		morepic.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Both branches lead to the same start below; only the log differs.
				if (contorller.getCurrentActivity()instanceof MoreActivity) {
				}else {
					Log.i("TAG", "more");
				}
				Intent it1 = new Intent(MenuActivity.this, MoreActivity.class);
				
				it1.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

				startActivity(it1);
			}
		});
	}
	
	/**
	 * Order matters: init must run before to and updatacarnum, since both use the view fields it
	 * sets. Called from onStart and on each touch of the pull-down button.
	 */
	public void menuFun() {
		init();
		to();
		updatacarnum();
		
	}
	
	/**
	 * Caches the screen size in the controller's overall cache under the keys screenHeight and
	 * screenwidth. Height is stored as heightPixels times density (a float) and width as plain
	 * widthPixels (an int). For example, 720x1280 at density 2.0 stores 2560.0 and 720.
	 */
	private void getDisplay_2() {
		  DisplayMetrics dm = new DisplayMetrics(); 
          getWindowManager().getDefaultDisplay().getMetrics(dm);
          float  density  = dm.density;       // 屏幕密度
      
          int   screenwidth = dm.widthPixels;
          int  screenHeight = dm.heightPixels;
          float  screenheight = screenHeight * density;
          float    scaledWidth = screenwidth * density;  

          contorller.getContext().getOverallcache().put("screenHeight", screenheight);
          contorller.getContext().getOverallcache().put("screenwidth", screenwidth);
		
	}
	
	
	
	//响应下拉菜单点击事件
	private boolean addMenuLDRControl(){
		
		// Returning true from onTouch consumes the event, so the empty click listener set below is
		// not reached. onTouch runs for each event of a gesture (down, moves, up), and each run
		// shows the menu, rebinds the bar and schedules its own hide.
		this.downLDRBtn.setOnTouchListener(new View.OnTouchListener(){

			@Override
			public boolean onTouch(View view, MotionEvent event) {
				LogUtil.toConsole("哦了哦了");		
				visibieMenu();
				menuFun();
				updatacarnum();
				
				// 3 秒后收起菜单
				Timer t = new Timer();
				// The Timer fires on its own thread after 3000 ms, so it only sends an empty
				// Message; mHandler then calls hideMenu on the main thread.
				t.schedule(new TimerTask() {

	            @Override          
           public void run() {  
						 Message msg = new Message();  
		                   mHandler.sendMessage(msg);  
            			}
	            	}, 3000 );  
				
				return true;
			}
		});
		this.downLDRBtn.setOnClickListener(
		new View.OnClickListener(){
			@Override
			
			public void onClick(View v){
			}
		});
		
		return false;
	}
	/**
	 * Passing false shows the pull-down menu at once; passing true does nothing.
	 */
	public void enableAnimation(boolean value){
		if(!value)
			visibieMenu();
	}
	
	private void visibieMenu(){//显示下拉菜单后，需要覆盖下拉按钮。
		// Runs slide_up_in_2 as a layout animation on the menu body's children while making the
		// body visible, then hides the button holder; hideMenu reverses this.
		Animation anim = AnimationUtils.               
				loadAnimation(this, R.anim.slide_up_in_2);  
		LayoutAnimationController lac =  new 
				LayoutAnimationController(anim);  
		downUtil.setLayoutAnimation(lac);
		downUtil.setVisibility(View.VISIBLE);
		downUtil.setLayoutAnimationListener(null);

		downLDRLayout.setVisibility(View.GONE);
	}

	private void hideMenu(){
		// Only starts the fade. The visibility switch happens in
		// MenuAnimationListener.onAnimationEnd, so the views keep their state until the animation
		// completes.
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.my_alpha_action);
		animation.setAnimationListener(new MenuAnimationListener());
		downUtil.startAnimation(animation);
	
	}
	@Override 
	protected void onDestroy(){//退出功能时执行。释放占用内存。
		super.onDestroy();
		// Recycles the bitmap held from the latest initAnim call; clearing the animation and
		// dropping downLDR release the view's hold on it.
		BitmapUtils.recycle(flicker_bmp);
		downLDR.setAnimation(null);
		downLDR = null;
		System.gc();
	}
}
