/*
 * Bridge object the web page calls into: methods marked @JavascriptInterface start native features
 * (scan, camera, video, location, share, dial, consult page) or return values the native side has
 * stored. Results of asynchronous features arrive later through the setters without the
 * annotation, so the page reads them back by polling the matching getters. The static instance
 * from getInstance lets other classes, such as the upload task, write into the same object the
 * page reads, and clearJs drops it so the next getInstance binds to a new activity.
 */
package com.bravavik.mobile.client.bean;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;

import com.bravavik.mobile.client.activity.ConsultViewActivity;
import com.bravavik.mobile.client.activity.ExceptionApplication;
import com.bravavik.mobile.client.activity.helper.LoginHelper;
import com.bravavik.mobile.client.crash.AppLog;
import com.bravavik.mobile.client.utils.DialogUtil;
import com.bravavik.mobile.client.utils.ModelUtil;
import com.bravavik.mobile.client.share.SharePopup;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

public class JSInterface{

	/**
	 * Shared instance built by getInstance; the public constructor can still create separate
	 * objects that do not see its values.
	 */
	static JSInterface jsInf;

    private String appStr;
    //二维码信息
    private String qrCode;
    //拍照保存图片的路径
    private String picPath;
    //视频保存路径
    private String videoPath;
    //分享需要的属性
    private String shareTitle;
    private String shareMsg;
    private String shareImage;
    private String shareTargetURL;
    private String userLocation;
    //拍照上传接口
    private String picUrl;
    //视频上传接口
    private String videoUrl;
    //登录状态
    private String loginStatus;
    //解析获得的GPS坐标值
    private String latlng;
    //拨打电话
    private String makePhone;
    
    Activity mContext;
    //分享的控制中心
    public UMSocialService mController;
    //分享的弹窗组件
    SharePopup menuWindow;
    
	public JSInterface(Activity mContext){
       this.mContext = mContext;
       //获取分享服务
       mController = UMServiceFactory
   			.getUMSocialService("com.umeng.share");
       menuWindow = new SharePopup(this.mContext,mController);
    }
	
    /**
     * Returns the first instance created; later calls ignore the activity argument until clearJs
     * resets the field.
     */
    public static synchronized JSInterface getInstance(Activity activity){
        if(jsInf==null){
            jsInf = new JSInterface(activity);
        }
        return jsInf;
    }

    //1.获取用户基础信息
    @JavascriptInterface
    public String getAppBaseInfo(){
    	// Also caches the result in appStr, but this getter recomputes it on every call.
    	appStr = ModelUtil.getUserData(mContext);
    	AppLog.warn(appStr);
    	return appStr;
    }
    
    public void setAppBaseInfo(String appStr){
    	this.appStr = appStr;
    }
    
	public String getShareTargetURL() {
		return shareTargetURL;
	}

	public void setShareTargetURL(String shareTargetURL) {
		this.shareTargetURL = shareTargetURL;
	}

	public String getShareImage() {
		return shareImage;
	}

	public void setShareImage(String shareImage) {
		this.shareImage = shareImage;
	}

	public void setShareMsg(String shareMsg) {
		this.shareMsg = shareMsg;
	}
    
    //2.实现分享的方法
	//分享内容目标链接
	public String getShareURL(){
		return shareTargetURL;
	}
	
	//分享内容
	public String getShareMsg(){
		return shareMsg;
	}
	
	//分享标题
	public String getShareTitle() {
		return shareTitle;
	}
    
	public void setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
	}

	@JavascriptInterface
    public void appShareDataFunction(String message){
		AppLog.warn("分享信息："+message);
    	LoginHelper.applyShareData(this, message);
    }
    
    /**
     * Bridge calls arrive off the main thread, so the popup is shown through runOnUiThread, using
     * share data set earlier by appShareDataFunction.
     */
    @JavascriptInterface
	public void appShareFunction(){    
    	//显示分享弹窗
    	mContext.runOnUiThread(new ShareMenuRunnable(this));
    }
    
    //3.实现二维码扫描的方法
    @JavascriptInterface
    public void appQRCodeFunction(){
    	AppLog.debug("调用二维码扫描");
    	ModelUtil.appRQCode(mContext);
    }
    
    @JavascriptInterface
	public String getAppQRCode(){
		return qrCode; 	
    }

	public void setAppQRCode(String qRCode) {
		this.qrCode = qRCode;
	}
  
	
	//4.实现拍照的方法
	@JavascriptInterface
	public void appStartCamerafunction(String url){
		
		//每次拍照请求服务器路径
		setPicUrl(url);
		// The upload URL was stored just above, before the camera opens; the server path of the
		// upload comes back through setAppPicPath.
		AppLog.debug("打开相机");
		ModelUtil.appCameraModel(mContext);
	  	
    }
	
	@JavascriptInterface
	public String getAppPicPath(){
		return picPath; 	
    }
	
	public void setAppPicPath(String picPath){
		this.picPath = picPath;
    }
	
    //5.实现录像的方法
	@JavascriptInterface
	public void appStartVideofunction(String url) {
	  	
		//每次录像请求服务器路径
		setVideoUrl(url);
    	// As with the camera, the upload URL is set before recording starts, and the server path
    	// returns through setAppVideoPath.
    	ModelUtil.appVideoModel(mContext);	
  	
	}
	
	//5.5-传递视频字符串
	public void setAppVideoPath(String videoPath){
		this.videoPath = videoPath;
	}

	@JavascriptInterface
    public String getAppVideoPath(){
		return videoPath; 	
    }
    
    //6.实现获取GPS的方法
    @JavascriptInterface
    public String getAppLocationManager(){
    	AppLog.debug("开始获取经纬度");
    	String locationJson = null;
    	
		// With GPS on, polls the application's location result, which needs the Application to be
		// an ExceptionApplication: up to three checks, sleeping 3 s after each miss including the
		// last, so a failure returns null after about 9 s.
		if(ModelUtil.checkGPS(mContext)){
			((ExceptionApplication) mContext.getApplication()).startLocation();
			// 最多尝试获取3次
			int times = 0;
			do {
				if(((ExceptionApplication) mContext.getApplication()).getLocationJson()!= null){
					
					locationJson = ((ExceptionApplication) mContext.getApplication()).getLocationJson();
					AppLog.debug(locationJson);
					return locationJson;
				}else{
					// 等待3秒，再执行获取操作
					try {
						Thread.sleep(3000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
			while (++times < 3);
		}else{
			// With GPS off, shows a prompt and returns null at once without starting location.
			DialogUtil.showConfirmDialog(mContext, "提示", "请开启GPS获取准确的位置信息！", "确定", "取消", new GpsConfirmListener(this), new DialogDismissListener(this)).show();
		}
		AppLog.debug(locationJson);
	  	return locationJson;
		
	}
    
    public void setUserLocation(String locationResult){
		this.userLocation = locationResult;
	}
    
    @JavascriptInterface
	public String getUserLocation(){
		return userLocation; 	
   }

    
	public void setUserLatLng(String locationResult){
		this.latlng = locationResult;
	}
    @JavascriptInterface
   	public String getUserLatLng(){
   		return latlng; 	
      }
    
    //7.实现保存登录状态的方法
	@JavascriptInterface
	public void setAppLoginStatus(String status){
		  
	  // Keeps the raw login JSON here and hands it to LoginHelper, which persists its fields and
	  // the current user.
	  this.loginStatus = status;
	  AppLog.debug("status:"+status);
	  //保存到工具类里
	  LoginHelper.applyLogin(mContext,loginStatus);
	}
  
  public String getAppLoginStatus(){
		return loginStatus; 	
  }


  //8.实现拨打电话的方法
  @JavascriptInterface
  public void MakePhoneCall(String values){
	    //通过intent启动电话
	    Intent phoneIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(values));  
	    // ACTION_DIAL opens the dialer prefilled rather than placing the call; values is parsed as
	    // a URI, so it should carry a tel: scheme.
	    mContext.startActivity(phoneIntent);
  }
  
  //9.实现跳转到咨询页的方法
  @JavascriptInterface
  public void JumpIntent(String urlStr){
	  AppLog.warn("跳转到咨询页:"+urlStr);
	  //传递咨询页路径过去
 	  Intent intent = new Intent(mContext,ConsultViewActivity.class);
	  // The page address travels under the extra key "url".
	  intent.putExtra("url",urlStr);
 	  mContext.startActivity(intent);
   
  }
  
	public String getPicUrl() {
		return picUrl;
	}
	
	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
	
	public String getVideoUrl() {
		return videoUrl;
	}
	
	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}
	

	//清理接口对象实例
	public void clearJs() {
		// Clears only the static reference; holders of this object, such as a running upload task,
		// keep it and its values.
		jsInf = null;
		
	}
	
}
