/*
 * Reacts to a finished network request. The response is cast to ObjectMessage: a non-empty code
 * shows the server's message as a toast and stops, and otherwise the RequestType given at
 * construction picks the follow-up. Only SHOUCANG has one, which shows a success or failure toast
 * from the reply. Errors are logged and, for SHOUCANG, shown as a failure toast. String and XML
 * replies are ignored.
 */
package com.bravavik.mobile.client.user;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.bravavik.mobile.client.bean.ObjSubItem;
import com.bravavik.mobile.client.bean.ObjectMessage;
import com.bravavik.mobile.client.crash.AppLog;
import com.bravavik.mobile.client.net.listener.ResponseListener;

import org.xmlpull.v1.XmlPullParser;

public class RequestCallback implements ResponseListener{

	private Context context;
	private RequestType action;
	public RequestCallback(RequestType action, Context context){
		this.action = action;
		this.context = context;
	}
	@Override
	public <T> void onResponse(T t) {
		// Any response type other than ObjectMessage throws ClassCastException here.
		ObjectMessage message = (ObjectMessage) t;
		if(!TextUtils.isEmpty(message.getCode())){
			Toast.makeText(context, message.getMsg(), Toast.LENGTH_LONG).show();
			return;
		}
		if(action == null){
			return;
		}
		switch (action) {
		case SHOUCANG:
			ObjSubItem[] objSubItems = message.getObjResult().getObjSubItem();
			String sc_returnValue = null;
			// the last sub item carries the result
			for(ObjSubItem objSubItem : objSubItems){
				sc_returnValue = objSubItem.getReturnVal();
			}
			// An empty sub-item array leaves the value null, and neither null nor any value other
			// than true and false shows a toast.
			if("true".equals(sc_returnValue)){

				Toast.makeText(context, "收藏成功", Toast.LENGTH_LONG).show();
			}else if("false".equals(sc_returnValue)){
				Toast.makeText(context, "收藏失败", Toast.LENGTH_LONG).show();
			}
			break;
		default:
			break;
		}
	}
	@Override
	public void onError(VolleyError error) {
		AppLog.warn("错误：" + error.toString());
		if(action == null){
			return;
		}
		switch (action) {
		case SHOUCANG:
			Toast.makeText(context, "收藏失败", Toast.LENGTH_LONG).show();
			break;
		default:
			break;
		}
	}
	@Override
	public void onString(String arg0) {
		
	}
	@Override
	public void onXml(XmlPullParser parser) {
		
	}
}
