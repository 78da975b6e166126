/*
 * Lazily creates one UMeng object per process, and with it one UMSocialService obtained under a
 * fixed descriptor, so every screen shares the same share controller. Callers set the text and an
 * optional image with setShareContent, then reach the controller through getController.
 */
package com.evderen.cwb.model;

import android.content.Context;
import android.graphics.Bitmap;

import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;

/**
 * 友盟分享：全应用共用一个分享控制器
 */
public class UMeng {

	private static final String DESCRIPTOR = "com.umeng.share";

	private static UMeng instance;

	private final UMSocialService controller = UMServiceFactory.getUMSocialService(DESCRIPTOR);

	private UMeng() {
	}

	/**
	 * synchronized, so two threads that call it first at the same moment cannot create two
	 * instances.
	 */
	public static synchronized UMeng getInstance() {
		if (instance == null) {
			instance = new UMeng();
		}
		return instance;
	}

	/**
	 * 配置分享平台。分享服务的平台由其自身提供，这里没有需要单独登录的平台处理器要加入。
	 */
	public void configPlatforms(Context context) {
	}

	/**
	 * 设置分享的文字和图片，图片可以为 null
	 */
	public void setShareContent(Context context, String content, Bitmap bitmap) {
		controller.setShareContent(content);
		controller.setShareMedia(bitmap != null ? new UMImage(context, bitmap) : null);
	}

	public UMSocialService getController() {
		return controller;
	}
}
