/*
 * Receives share start and completion callbacks from the social SDK. Both handlers are empty, so
 * nothing reacts to a share starting or to its result code.
 */
package com.bravavik.mobile.client.share;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

public class ShareListener implements SocializeListeners.SnsPostListener
{

	private Context context;

	public ShareListener(Context context)
	{
		this.context = context;
	}

	@Override
	public void onStart()
	{

	}

	@Override
	public void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity)
	{
	}
}
