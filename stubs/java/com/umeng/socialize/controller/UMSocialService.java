/*
 * Stand-in for the Umeng social SDK's com.umeng.socialize.controller.UMSocialService (not served
 * by any registry). There is no share board or platform here: opening a share posts the content
 * set and, on the main looper (as the SDK reports after its share board closes), reports it done
 * (status 200, platform WEIXIN) to the listener given and the registered listeners, each once,
 * after onStart.
 */
package com.umeng.socialize.controller;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class UMSocialService {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<SnsPostListener> listeners = new ArrayList<SnsPostListener>();
	private final SocializeConfig config = new SocializeConfig();
	private String shareContent;
	private UMImage shareMedia;

	UMSocialService() {
	}

	public void setShareContent(String content) {
		shareContent = content;
	}

	/**
	 * The image is stored but share() never reads it, so nothing receives it and the reported
	 * entity carries only the text, whereas the Umeng SDK sends the set media along with the
	 * share.
	 */
	public void setShareMedia(UMImage media) {
		shareMedia = media;
	}

	public SocializeConfig getConfig() {
		return config;
	}

	public synchronized void registerListener(SnsPostListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public synchronized void unregisterListener(SnsPostListener listener) {
		listeners.remove(listener);
	}

	public void openShare(Activity activity, boolean direct) {
		share(null);
	}

	public void openShare(Activity activity, SnsPostListener listener) {
		share(listener);
	}

	private void share(final SnsPostListener listener) {
		final String content = shareContent;
		handler.post(new Runnable() {
			@Override
			public void run() {
				Set<SnsPostListener> targets = new LinkedHashSet<SnsPostListener>();
				if (listener != null) {
					targets.add(listener);
				}
				synchronized (UMSocialService.this) {
					targets.addAll(listeners);
				}
				SocializeEntity entity = new SocializeEntity(content);
				for (SnsPostListener target : targets) {
					target.onStart();
					target.onComplete(SHARE_MEDIA.WEIXIN, 200, entity);
				}
			}
		});
	}
}
