/*
 * Shows a detail page for one of eleven mobile products, chosen by the integer "type" extra, and
 * lets the user launch that product's app or fall back to its mobile web page. onCreate reads the
 * type and builds a TianyiProfessionData holding an icon, name, rating, preview image ids and
 * description. It then copies that data into the views held by a TianyiProfession. The same type
 * field later drives onClick, which picks the package to launch, while professionData drives
 * onItemClick, which shows a tapped preview full-screen in a PopupWindow. onResume and onPause
 * forward lifecycle events to two analytics libraries.
 */
package com.bravavik.mobile.client.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.com.iresearch.mapptracker.IRMonitor;

import com.baidu.mobstat.StatService;
import com.bravavik.mobile.client.domain.TianyiProfession;
import com.bravavik.mobile.client.domain.TianyiProfessionData;

import java.util.Collections;
import java.util.List;

/**
 * 天翼生活应用产品页
 */
public class TianyiProfessionActivity extends Activity implements
		View.OnClickListener,AdapterView.OnItemClickListener {

	/**
	 * Holds the page's views so that onCreate can fill them from professionData; it is created
	 * fresh in each onCreate.
	 */
	private TianyiProfession profession;
	/**
	 * Content for the selected product. onItemClick indexes its big image ids by gallery position,
	 * so it is filled in onCreate before any tap can arrive.
	 */
	private TianyiProfessionData professionData;// 临时数据
	private TextView tryNowButton;
	/**
	 * Product selector from the launching Intent, read once in onCreate and reused by onClick so
	 * that the page and the launched app stay in step.
	 */
	private int type;
	/**
	 * Reassigned on every preview tap; each tap builds a new window rather than reusing the
	 * previous one.
	 */
	PopupWindow popupWindow;
	

	/**
	 * getLaunchIntentForPackage returns null when the package has no launcher entry, for example
	 * when it is not installed. In that case this falls back to an ACTION_VIEW Intent on the uri,
	 * so the system chooses a handler such as a browser.
	 */
	private void openTarget(Intent target,String uri){
		if(target != null){
			startActivity(target);
		}else{
			target = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
			startActivity(target);
		}
	}
	
	/**
	 * Linear scan of the installed package list with a case-insensitive name match; it returns
	 * false when the list is empty or nothing matches. The GET_UNINSTALLED_PACKAGES flag also
	 * lists packages that were removed but kept their data.
	 */
	private static boolean isPackageInstalled(Context context, String packageName) {  
		System.out.println("判断报名");
		List<PackageInfo> installedPackages = context.getPackageManager()
				.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
		int count = installedPackages.size();
		for (int i = 0; i < count; i++) {
			if (packageName.equalsIgnoreCase(installedPackages.get(i).packageName)) {
				return true;
			}
		}
		return false;
	} 
	
	@Override
	public void onClick(View v) {
		Intent target;
		// Only the try-now button is handled; any other view id falls through to the default
		// branch and does nothing.
		switch (v.getId()) {
		case R.id.tianyi_profession_trynow:
			// 启动对应客户端，未安装时打开对应WEB界面
			if(1 == type){
				//189邮箱
				target = getPackageManager().getLaunchIntentForPackage("com.corp21cn.mail189");
				openTarget(target, "http://wapmail.189.cn");
			}else if(2 == type){
				//天翼空间
				String targetClassName = null; 
				if(this != null){
				final PackageManager packageManager = this.getPackageManager();
                        final Intent intent = new Intent(Intent.ACTION_MAIN, null);
                        intent.addCategory(Intent.CATEGORY_LAUNCHER);

                        // MAIN plus LAUNCHER matches the activities shown in the home screen's app
                        // list.
                        final List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);
                        // sort the list
                        Collections.sort(list, new ResolveInfo.DisplayNameComparator(
                                        packageManager));

                        if (list != null) {
                                final int count = list.size();

                                for (int i = 0; i < count; i++) {
                                        final ResolveInfo info = list.get(i);
                                        final String packageStr = info.activityInfo.packageName;
                                        String className = info.activityInfo.name;
                                        if ("com.eshore.ezone".equals(packageStr)) {
                                        	targetClassName = className;
                                        	break;
                                        }
                                        
                                }
                        }
                
				}
				
                
				// The explicit component is used only when the package is installed and a launcher
				// activity was found. Otherwise the user is sent to the web store page.
				if( isPackageInstalled(this,"com.eshore.ezone")&&targetClassName!=null) {
					
					final ComponentName componentName=new ComponentName("com.eshore.ezone", targetClassName);
				    target = new Intent();
				    target.setComponent(componentName);
					startActivity(target);
				} else {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://3g.189store.com/?relogin=1"));
			        // NEW_TASK starts the browser activity in its own task instead of stacking it
			        // on this one.
			        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			        startActivity(intent);    
				}
				
			}else if(3 == type){
				//爱动漫
				target = getPackageManager().getLaunchIntentForPackage("com.erdo.android.FJDXCartoon");
				openTarget(target, "http://wapdm.189.cn/index.php");
			}else if(4 == type){
				//翼聊
				target = getPackageManager().getLaunchIntentForPackage("com.lectek.android.ecp");
				openTarget(target, "http://wap.ecplive.cn/");
			}else if(5 == type){
				//爱游戏
				target = getPackageManager().getLaunchIntentForPackage("com.egame");
				openTarget(target, "http://wapgame.189.cn/3g/index.html;jsessionid=39C8A7E5AE91E8F619D288923CD4B2B0.jvm1");
			}else if(6 == type){
				//号码百事通
				target = getPackageManager().getLaunchIntentForPackage("com.besttone.hall");
				openTarget(target, "http://wap.118114.cn/bst/index/c.jsp");
			}else if(7 == type){
				//天翼导航
				target = getPackageManager().getLaunchIntentForPackage("com.pdager");
				openTarget(target, "http://wap.enavi.189.cn/wappush/tydhhd.jsp");
			}else if(8 == type){
				//天翼视讯
				target = getPackageManager().getLaunchIntentForPackage("com.telecom.video");
				openTarget(target, "http://v.vnet.mobi/portal/wap/home/simsy/index.jsp");
			}else if(9 == type){
				//爱音乐
				target = getPackageManager().getLaunchIntentForPackage("com.gwsoft.imusic.controller");
				openTarget(target, "http://wap.118100.cn/");
			}else if(10 == type){
				//天翼阅读
				target = getPackageManager().getLaunchIntentForPackage("com.lectek.android.sfreader");
				openTarget(target, "http://wapread.189.cn/");
			}else if(type==0){
				target = getPackageManager().getLaunchIntentForPackage("com.chinatelecom.bestpayclient");
				openTarget(target, "http://www.bestpay.com.cn/outview/mobile.jsp");
			}
			break;

		default:
			break;
		}
	}
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be inflated before any findViewById call, or every lookup below returns
		// null.
		setContentView(R.layout.tianyi_profession_189);
		profession = new TianyiProfession();
		profession.setProessionLogo((ImageView) findViewById(R.id.logo_imageview));
		profession.setProessionName((TextView) findViewById(R.id.profession_name));
		profession.setProfessionRating((RatingBar) findViewById(R.id.ratingBar1));
		profession.setProfessionPic((Gallery) findViewById(R.id.profession_preview_gallery));
		profession.setProfessionText((TextView) findViewById(R.id.profession_text));
		// Routes gallery taps to onItemClick, which turns the tapped position into a full-size
		// image.
		profession.getProfessionPic().setOnItemClickListener(this);
		tryNowButton = (TextView) findViewById(R.id.tianyi_profession_trynow);
		tryNowButton.setOnClickListener(this);

		// A missing extra yields 0, which selects the last branch below.
		type = this.getIntent().getIntExtra("type", 0);
		if (1 == type) {// 189邮箱
			professionData = new TianyiProfessionData();
			professionData
					.setIcon(R.drawable.tianyi_profession_logo);
			professionData.setName("189邮箱手机客户端");
			professionData.setRating(5.0f);
			int[] imgIds = new int[] {
					R.drawable.tianyi_profession_189_big_1,
					R.drawable.tianyi_profession_189_big_2,
					R.drawable.tianyi_profession_189_big_3
			};
			// The same array serves as both thumbnails and big images, so gallery position n opens
			// the nth drawable. For example, tapping position 1 shows the second image.
			professionData.setImgIds(imgIds);
			professionData.setBigImgIds(imgIds);
			String proText = "业务特点：\n"
					+ "      1.手机一号登录：方便易记--手机号即邮箱号；隐私保障--别名邮箱保障手机号不被泄露\n"
					+ "      2.代收一网打尽：邮件代收--代收其它邮箱，集中管理好轻松     自动搬家--无需手动收取，系统自动搬家\n"
					+ "      3.长话不必短说：WEB短信--手机打字太辛苦，WEB短信快人一步，还有大量免费条数赠送哦；长短信--支持长短信，写情书不用再费脑筋浓缩提炼了；短信百宝箱--精彩短信仓库随时调用，短信发送记录随意查询，日程提醒保障重要安排不会错过；彩信仓库--经典彩信仓库，WEB彩信传递真情\n"
					+ "      4.邮件尽在掌握：掌中邮--手机收发邮件，支持短信邮、WAP邮\n"
					+ "      5.账单不用等待：账单投递--月底啦，账单到，电子账单真方便； 随时查询--通过邮箱查询话费账单、详单和上网时长\n"
					+ "      6.信息不再错过：极速邮差:邮件到,短信叫,事务急缓先知道；多种提醒方式：普通短信、长短信、彩信、WAPPush；免打扰设置：自定义邮件提醒时间，提醒邮件来源\n"
					+ "      7.超大容量分享财富：大肚量：超大容量，免费邮箱也可获赠15G空间；好消化：邮件附件转存天翼云，随时将邮件附件消化为数字财富；易分享：可随时随地将数字财富分享给邮箱好友\n"
					+ "      8.畅想精彩生活：读杂志：精彩杂志随意读；听音乐：新潮音乐随意听\n";
			professionData.setText(proText);
		} else if (2 == type) {// 天翼空间
			professionData = new TianyiProfessionData();
			professionData.setIcon(R.drawable.tianyi_profession_space_logo);
			professionData.setName("天翼空间");
			// The int 5 is widened to a float here, giving the same full rating as the 5.0f used
			// in the first branch.
			professionData.setRating(5);
			int[] imagesIds = new int[] {
					R.drawable.tianyi_profession_space_big_1,
					R.drawable.tianyi_profession_space_big_2,
					R.drawable.tianyi_profession_space_big_3 };
			professionData.setImgIds(imagesIds);
			professionData.setBigImgIds(imagesIds);
			String proText = "     天翼空间是中国电信为用户提供各类手机应用、数字内容发现、下载、购买的一项移动业务服务。天翼空间由面向用户的应用商城和面向开发者的应用工厂（开发者社区）组成。其中，应用商城提供的应用软件涵盖影音娱乐、新闻资讯、游戏、理财、实用工具、书籍、旅行、社交网络等类别，包括数百款免费体验、付费购买的产品。天翼应用工厂是为应用开发者提供信息聚集，开发资源，测试资源，销售支持，客服支持以及开发信息交流的服务平台。我们致力于成为: 面向合作伙伴的国内一流、国际知名的软件超市，最大的移动互联网应用服务产业平台面向用户的手机应用、数字内容首选门户与服务中心。面向开发者打造移动互联网应用孵化创新与推广中心。";
			professionData.setText(proText);
		} else if (3 == type) {// 爱动漫
			professionData = new TianyiProfessionData();
			professionData.setIcon(R.drawable.aidongman);
			professionData.setName("爱动漫");
			professionData.setRating(5);
			int[] imgIds = new int[] {
					R.drawable.ty_ianim_1, 
					R.drawable.ty_ianim_2,
					R.drawable.ty_ianim_3
			};
			professionData.setImgIds(imgIds);
			professionData.setBigImgIds(imgIds);
			String proText = "     “爱动漫”客户端抛开传统动漫形式，为广大动漫迷提供了一个更具互动性、创造性与趣味性的手机动漫平台。DIY动漫彩信！使用爱动漫手机客户端，无需浏览网页就能搜罗最新的动漫潮流资讯，免费观看最热门的动漫作品！\n"
					+"     “动漫传情（DIY彩信）”是[爱动漫]特色功能，可以让用户自行创作彩信，支持本地通讯录调用以及发送对象不同型号手机的屏幕适配。通过[爱动漫]客户端进入“彩信”频道，即可制作、发送动漫彩信，向亲朋好友表达独一无二的思念和祝福。";
			professionData.setText(proText);
		} else if (4 == type) {// 翼聊
			professionData = new TianyiProfessionData();
			professionData.setIcon(R.drawable.yiliao);
			professionData.setName("翼聊");
			professionData.setRating(5);
			int[] imgIds = new int[] {
					R.drawable.ty_ichat_1, 
					R.drawable.ty_ichat_2,
					R.drawable.ty_ichat_3 
			};
			professionData.setImgIds(imgIds);
			professionData.setBigImgIds(imgIds);
			String proText = "     翼聊是中国电信推出的一款通过网络快速推送免费语音短信、视频、手写涂鸦、图片和文字，支持多人群聊，同时提供短信、语音通话、电话会议等多种通信服务的手机聊天软件。用户可以通过翼聊，随时随地与朋友进行更为丰富多彩的沟通联系，让聊天变得绘声绘色，精彩无限";
			professionData.setText(proText);
		} else if (5 == type) {// 爱游戏
			professionData = new TianyiProfessionData();
			professionData.setIcon(R.drawable.aiyouxi);
			professionData.setName("爱游戏");
			professionData.setRating(5);
			int[] imgIds = new int[] {
					R.drawable.ty_igame_1, 
					R.drawable.ty_igame_2,
					R.drawable.ty_igame_3
			};
			professionData.setImgIds(imgIds);
			professionData.setBigImgIds(imgIds);
			String proText = "     “爱游戏”是中国电信面向手机、TV、PC等多种终端，联合业界众多著名游戏厂商，针对广大电信用户、游戏发烧友创新打造的互动娱乐平台。" +
					"中国电信爱游戏以“快乐要简单，就在爱游戏”为理念，旨在让用户感受移动互联时代所带来的智慧游戏变革：让用户随时随地畅享游戏，在良好体验之中分享快乐人生。";
			professionData.setText(proText);
		} else if (6 == type) {//号码百事通
			professionData = new TianyiProfessionData();
			professionData.setIcon(R.drawable.haobai);
			professionData.setName("号码百事通");
			professionData.setRating(5);
			int[] imgIds = new int[] {
					R.drawable.ty_ihelp_1, 
					R.drawable.ty_ihelp_2,
					R.drawable.ty_ihelp_3
			};
			professionData.setImgIds(imgIds);
			professionData.setBigImgIds(imgIds);
			String proText = "     “号码百事通”客户端是一款生活信息导航手机软件，由114号码百事通出品，提供生活相关信息查询“e生活”、位置周边搜索“搜周边”、综合娱乐社区“I娱乐”三大服务功能板块，涵盖114查号、订机票、订酒店、彩票购买、天气预报、本地资讯、游戏娱乐等，为您提供一站式无线生活优质服务指南。";
			professionData.setText(proText);
		}else if (7 == type) {//天翼导航
			professionData = new TianyiProfessionData();
			professionData.setIcon(R.drawable.tianyidaohang);
			professionData.setName("天翼导航");
			professionData.setRating(5);
			int[] imgIds = new int[] {
					R.drawable.ty_imap_1, 
					R.drawable.ty_imap_2,
					R.drawable.ty_imap_3 
			};
			professionData.setImgIds(imgIds);
			professionData.setBigImgIds(imgIds);
			String proText = "     “天翼导航”产品是由中国电信提供的极具手机特性的GPS导航系统。天翼导航通过快捷简便的操作界面，丰富的城市导航地图，真人实时语音播报为展示平台，为用户提供了舒适便捷的全程驾驶导航功能。您只需通过手机输入目的地或拨打'导航秘书'专线告知目的地，在行车途中的每一个转向、进出主路、弯道，以及经过交通电子眼监控路段前，系统都会及时给出相应的语音提示以及导向图标显示。\n"+
			"     通过'天翼导航'软件您可以享受实时导航、自我定位、周边搜索、实时路况、导航秘书等诸多新颖实用的服务功能，带您进入新的导航时代。\n"+
			"     值得一提的是软件内含丰富的兴趣点信息供您查询，帮助您快速的查找各种信息，让您尽情享受驾车出行的无限乐趣。通过搜索功能，可随时随地的查询当前及周边位置的餐饮信息；结合号百118114资源，可通过导航软件直接拨打语音助手热线进行餐馆、机票和酒店的预订。";
			professionData.setText(proText);
		}else if (8 == type) {//天翼视讯
			professionData = new TianyiProfessionData();
			professionData.setIcon(R.drawable.tianyishixun);
			professionData.setName("天翼视讯");
			professionData.setRating(5);
			int[] imgIds = new int[] { 
					R.drawable.ty_imove_1, 
					R.drawable.ty_imove_2,
					R.drawable.ty_imove_3 
			};
			professionData.setImgIds(imgIds);
			professionData.setBigImgIds(imgIds);
			String proText = "     中国电信旗下的视频新闻客户端，提供比电视和互联网更快速的视频新闻报道；基于全国各优质媒体和独家合作内容，并由21cn专业的编辑团队精心制作成适合掌上阅读的视频新闻报，让你了解天下热点时事，明星八卦，民生社会。为您打造天翼3G时代的视频阅读快感。";
			professionData.setText(proText);
		}else if (9 == type) {//爱音乐
			professionData = new TianyiProfessionData();
			professionData.setIcon(R.drawable.aiyinyue);
			professionData.setName("爱音乐");
			professionData.setRating(5);
			int[] imgIds = new int[] { 
					R.drawable.ty_imusic_1, 
					R.drawable.ty_imusic_2,
					R.drawable.ty_imusic_3
			};
			professionData.setImgIds(imgIds);
			professionData.setBigImgIds(imgIds);
			String proText = "     “爱音乐客户端”依托中国电信云音乐服务平台，是爱音乐倾力打造的新一代免费音乐软件，以云端海量正版音乐和特色服务为核心，向用户提供流畅的在线音乐和丰富的音乐服务。\n"+
			"     集成本地歌曲管理播放、在线试听及下载、手机彩铃振铃一键设置、音乐搜索分享、娱乐资讯浏览等功能；具备海量曲库、高品正版、歌星图片、精确歌词、全网接入等特色。拥有“爱音乐客户端”，拥有属于自己的音乐世界!";
			professionData.setText(proText);
		}else if (10 == type) {//天翼阅读
			professionData = new TianyiProfessionData();
			professionData.setIcon(R.drawable.tianyiyuedu);
			professionData.setName("天翼阅读");
			professionData.setRating(5);
			int[] imgIds = new int[] { 
					R.drawable.ty_iread_1, 
					R.drawable.ty_iread_2,
					R.drawable.ty_iread_3
			};
			professionData.setImgIds(imgIds);
			professionData.setBigImgIds(imgIds);
			String proText = "     天翼阅读（GGbook版）是中国电信天翼阅读基地与3G门户共同联合开发的一款手机客户端软件；内嵌天翼阅读业务，天翼阅读是指中国电信整合各类阅读内容，满足客户阅读的一项业务。天翼阅读业务是以手机、专用阅读终端、互联网、平板PC等为主要载体，为用户提供包括原创、书籍、杂志、漫画等各类电子书的订购、下载、服务、在线和离线阅读，并支持书评、推荐等阅读参与方的互动服务。";
			professionData.setText(proText);
		}else if(type==0){
			professionData = new TianyiProfessionData();
			professionData
					.setIcon(R.drawable.icon_yipay);
			professionData.setName("翼支付");
			professionData.setRating(5.0f);
			// This branch reuses the first branch's three preview drawables, paired with its own
			// icon and text.
			int[] imgIds = new int[] {
					R.drawable.tianyi_profession_189_big_1,
					R.drawable.tianyi_profession_189_big_2,
					R.drawable.tianyi_profession_189_big_3
			};
			professionData.setImgIds(imgIds);
			professionData.setBigImgIds(imgIds);
			String proText = "业务特点：\n"
					+ "      1.购火车票：用户通过翼支付客户端可在线订购火车票，目前支持动车组列车（“C”、“D”、“G”字头）的部分线路。支付成功后即收到短信，凭该短信及乘客身份证原件到车站窗口或自动售/取票机换取纸质票即可乘车。（目前支持北京、上海、广州等24条线路，更多城市即将上线。）\n"
					+ "      2.翼商汇：为用户提供翼支付商户的地图信息、交通线路、联系方式以及优惠折扣信息，还可以进行商户收藏、纠错、签到以及图片上传等互动。降低合作商家的宣传促销成本，促进人气汇聚与信息互动。\n"
					+ "      3.水电煤：用户通过翼支付客户端可查询和缴纳水电煤气费（目前已开通重庆、安徽、海口、哈尔滨、武汉、长沙、南京、苏州、杭州、宁波等地区，更多城市即将上线）。\n"
					+ "      4.购汽车票：通过翼支付手机客户端购买长途汽车票。用户按照翼支付客户端提示填写信息并选择班车，支付成功后即获得电子票，凭该电子票在规定时间到车站换取纸质票据即可。（目前该服务支持广州、南昌、成都等地区，提供从相应站点出发至全省及全国重点城市客运班车票务预订服务，更多城市即将上线。 ）\n"
					+ "      5.wifi时长卡：中国电信WiFi时长卡是以使用时间为计费标准的Internet网络服务产品。通过翼支付手机客户端也可购买WiFi时长卡，获取3至100小时的天翼宽带上网时长，从5元至100元不等，全国通用无漫游费用。\n"
					+ "      6.手机保险：保险产品包括：航空保险、旅游保险、交通保险、车主保险、综合保险等。产品由中国人寿、中国人保等最具权威的保险公司提供，保费区间:1-100元；保额区间：2-100万元；保险期限：7天、15天、30天、1年。\n"
					+ "      7.购电影票：通过翼支付客户端，用户可在线选座购票，平台会以短信形式发送电子票到用户手机，用户凭电子票在影院自助出票机打印纸质影票后，即可入场观影，再也不用排队啦！（目前覆盖北京、上海、广州等40多个城市的300多家影院，更多影院即将上线。）\n"
					+ "      8.手机彩票：翼支付用户可使用翼支付手机客户端购买彩票，目前支持的彩种有：福彩（双色球、福彩3D、七乐彩、时时乐、时时彩）、体彩（七星乐、大乐透、排列三、 排列五、十一选五、十一运夺金），10000元内奖金支持直接转账到中奖者银行账户或翼支付账户。\n";
			professionData.setText(proText);
		}
		// Every branch above sets the icon, name, rating, image ids and text, so all five getters
		// here return values supplied by the selected branch.
		profession.getProessionLogo().setImageResource(
				professionData.getIcon());
		profession.getProessionName().setText(professionData.getName());
		profession.getProfessionRating().setRating(professionData.getRating());
		// The adapter receives the thumbnail ids; their positions line up with getBigImgIds
		// because each branch passes the same array to both setters.
		profession.getProfessionPic().setAdapter(
				new GalleryImageAdapter(this, professionData.getImgIds()));
		profession.getProfessionText().setText(professionData.getText());

	}

	@Override
	public void onItemClick(AdapterView<?> parent, final View v, int position, long id){
		// The anchor view supplies the window token the popup needs in order to attach to this
		// activity's window.
		View layout = findViewById(R.id.parent);
		// The position comes from the gallery adapter built on getImgIds. With the three-element
		// arrays set above, it ranges from 0 to 2.
		int imgId = professionData.getBigImgIds()[position];
		View view = getLayoutInflater().inflate(R.layout.tianyi_profession_big_image, null);
		ImageView imageView = (ImageView) view.findViewById(R.id.imageView1);
		imageView.setImageResource(imgId);
		// A single listener instance handles clicks on both the backdrop view and the image
		// itself.
		PopupDismissListener listener = new PopupDismissListener(this);
		view.setOnClickListener(listener);
		imageView.setOnClickListener(listener);
		// The popup content must be focusable, including in touch mode, for key events such as
		// Back to reach the key listener set next.
		view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.setOnKeyListener(new PopupBackKeyListener(this));
        // The final true makes the popup focusable so it receives key input. FILL_PARENT in both
        // dimensions covers the whole window.
        popupWindow = new PopupWindow(view, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, true);
        // Gravity.FILL with zero offsets places the full-size content over the entire anchor
        // window.
        popupWindow.showAtLocation(layout, Gravity.FILL, 0, 0);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Forwarded after super.onPause so both analytics libraries record the page leaving the
		// foreground.
		StatService.onPause(this);
		IRMonitor.getInstance(this).onPause();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Mirrors onPause, so each visible period of this page is bracketed by a resume and a
		// pause call to both libraries.
		StatService.onResume(this);
		IRMonitor.getInstance(this).onResume();

	}
}
