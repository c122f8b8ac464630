/* Stand-in for the closed share SDK in com.umeng.socialize (not on a public registry): only the members this app calls. */
package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The share service. This build has no client for any share target, so a post is recorded (see
 * {@link #posts()}) with the content and picture set at that time, and reported to the listener as
 * not sent ({@link #NOT_SENT}).
 */
public class UMSocialService {
	/** Status code given to onComplete: nothing was sent. */
	public static final int NOT_SENT = -1;

	/** One recorded post. */
	public static final class Post {
		public final SHARE_MEDIA platform;
		public final String content;
		public final UMImage media;

		Post(SHARE_MEDIA platform, String content, UMImage media) {
			this.platform = platform;
			this.content = content;
			this.media = media;
		}
	}

	private final SocializeEntity entity;
	private final List<Post> posts = new ArrayList<Post>();
	private volatile String content;
	private volatile UMImage media;

	UMSocialService(String descriptor) {
		this.entity = new SocializeEntity(descriptor);
	}

	/** The text the next posts carry. */
	public void setShareContent(String content) {
		this.content = content;
	}

	/** The picture the next posts carry. */
	public void setShareMedia(UMImage media) {
		this.media = media;
	}

	/** Posts the share to platform: onStart, then onComplete(platform, NOT_SENT, entity). */
	public void a(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
		synchronized (posts) {
			posts.add(new Post(platform, content, media));
		}
		if (listener != null) {
			listener.onStart();
			listener.onComplete(platform, NOT_SENT, entity);
		}
	}

	/** The posts so far, oldest first. */
	public List<Post> posts() {
		synchronized (posts) {
			return Collections.unmodifiableList(new ArrayList<Post>(posts));
		}
	}
}
