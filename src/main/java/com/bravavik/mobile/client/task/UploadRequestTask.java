/*
 * Uploads one multipart request in the background and reports the server's answer to the web page.
 * doInBackground posts the entity, usually built by buildEntity, and returns the parsed JSON reply
 * or null; onPostExecute then, on the UI thread, records the returned picture or video path on the
 * message, appends it to the message list, stores the list as JSON on the JSInterface singleton
 * and calls the page's appNotifyWebJS with it.
 */
package com.bravavik.mobile.client.task;

import android.app.Activity;
import android.os.AsyncTask;
import android.webkit.WebView;

import com.bravavik.mobile.client.bean.JSInterface;
import com.bravavik.mobile.client.bean.UserMessage;
import com.bravavik.mobile.client.crash.AppLog;
import com.bravavik.mobile.client.utils.JsonUtil;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交图片或视频的AsyncTask异步线程
 */
public class UploadRequestTask extends AsyncTask {
    private Activity activity;
    private String url;
	private WebView webView;
	private List<UserMessage> messages;
	private int type = 0;
	private UserMessage message;
	
	private JSInterface jsInterface;

    public UploadRequestTask(Activity activity, String url) {
        this.activity = activity;
        this.url = url;
    }
    
    /**
     * Only this constructor sets webView, messages, message and jsInterface, which handleResult
     * needs whenever a result arrives; type 1 means picture and 2 video.
     */
    public UploadRequestTask(Activity activity,String url,WebView webView,List<UserMessage> messages,int type,UserMessage message) {
    	this(activity, url);
    	this.webView = webView; 
    	this.messages = messages;
    	// Uses the shared instance, so the page reads the path from the same object it calls; the
    	// activity is ignored if that instance already exists.
    	this.jsInterface = JSInterface.getInstance(this.activity);
    	this.type = type;
    	this.message = message;
	}
    
    @Override
    protected Object doInBackground(Object... params) {
        // params[0] must be a MultipartEntity; anything else fails the cast.
        return upload((MultipartEntity) params[0]);
    }
    
    @Override
    protected void onPostExecute(Object result) {
    	handleResult((JSONObject)result);
    }
    
    /**
     * Connect and read timeouts are one minute each. Returns null for any non-200 status, an I/O
     * error or a body that is not a JSON object; only the first entity is sent.
     */
    protected JSONObject upload(MultipartEntity... entities){
	   HttpPost httppost = new HttpPost(url);
	   AppLog.warn("URL:"+url);
       
       //设置超时时间
       HttpParams httpParameters = new BasicHttpParams();
       HttpConnectionParams.setConnectionTimeout(httpParameters, 60000);
       HttpConnectionParams.setSoTimeout(httpParameters, 60000);
       httppost.setParams(httpParameters);

       httppost.setEntity(entities[0]); /*设置请求实体*/ 
       
       /*发送请求*/    
       try {
    	   HttpClient httpClient = new DefaultHttpClient(); 
	       HttpResponse httpResp = httpClient.execute(httppost); /*若状态码为200 ok*/    
	       int statusCode = httpResp.getStatusLine().getStatusCode();
	       AppLog.warn("statusCode:" + statusCode);
	       if (HttpStatus.SC_OK == statusCode) {/*返回json格式：*/
	       String strResult = EntityUtils.toString(httpResp.getEntity()); 
	       AppLog.warn(strResult);
	       try {
			//此处解析返回实体数据
	        return new JSONObject(strResult);
	       }catch (JSONException e) {
				e.printStackTrace();
	       }
       }
       } catch (IOException e) {
    	   e.printStackTrace();
		}
       
       return null;
    }
    
    protected void handleResult(JSONObject result){
    	super.onPostExecute(result);
	    AppLog.warn("执行完成");
	    // A null result leaves the messages and the page untouched.
	    if(result!=null){
	    	String respath = null;
	    	switch (type) {
			//图片
			case 1:
				try {
					// A reply without this key leaves respath null, yet the message is still added
					// with that null path.
					respath = result.getString("picPath");
				}catch (JSONException e) {
					e.printStackTrace();
				}
		    	AppLog.warn(respath);
		    	
		    	message.setPicPath(respath);
		    	// The caller's list is changed and grows with each upload, so each notification
		    	// sends every message so far.
		    	messages.add(message);
		    	jsInterface.setAppPicPath(JsonUtil.toJson(messages));
		    	
				break;
			//视频	
			case 2:
				try {
					respath = result.getString("videoPath");
				}catch (JSONException e) {
					e.printStackTrace();
				}
				
		    	message.setVideoPath(respath);
		    	messages.add(message);
				jsInterface.setAppVideoPath(JsonUtil.toJson(messages));
				
				break;
	
			// Any other type stores nothing on the interface but still notifies the page.
			default:
				break;
			}
	    	 AppLog.warn("通知结果："+JsonUtil.toJson(messages));
	    	 // The JSON goes in as a quoted string literal, so the page receives text to parse,
	    	 // not an object.
	    	 webView.loadUrl("javascript:appNotifyWebJS("+toJsString(JsonUtil.toJson(messages))+")");
	    }
    }

    private static String toJsString(String s) {
        return JSONObject.quote(s).replace("%", "\\u0025")
                .replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
    
    /**
     * The key "file" becomes a file part read from that path and every other key a UTF-8 text
     * part, so {"file":"/x.jpg","id":"7"} yields two parts.
     */
    public static MultipartEntity buildEntity(Map<String, String> params){
		MultipartEntity reqEntity = null;
		try {
			reqEntity = new MultipartEntity();
			for (String key : params.keySet()) {
				//指定上传文件
				if(key.equals("file")){
					reqEntity.addPart("file", new FileBody(new File(params.get(key))));
				}else{
					reqEntity.addPart(key, new StringBody(params.get(key), Charset.forName(HTTP.UTF_8)));
				}
			}
		} catch (UnsupportedEncodingException e) {
			// 编码不支持时返回已构建的部分
		}
		
		return reqEntity;
    }
}
