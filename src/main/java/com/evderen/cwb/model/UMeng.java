package com.evderen.cwb.model;

import android.content.Context;
import android.graphics.Bitmap;

import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;

/**
 * 类名称：UMeng 
 * 类描述：友盟分享组件，整个应用共用一个分享控制器
 */
public class UMeng {

	private static UMeng instance = null;

	private final UMSocialService controller = UMServiceFactory.getUMSocialService("com.umeng.share");

	private UMeng() {
	}

	public static synchronized UMeng getInstance() {
		if (instance == null) {
			instance = new UMeng();
		}
		return instance;
	}

	/**
	 * 配置分享平台。分享面板自带其平台，这里没有要另外加入的平台。
	 */
	public void configPlatforms(Context context) {
	}

	/**
	 * 设置分享的文字，有图片时一并分享
	 */
	public void setShareContent(Context context, String content, Bitmap bitmap) {
		controller.setShareContent(content);
		if (bitmap != null) {
			controller.setShareMedia(new UMImage(context, bitmap));
		} else {
			controller.setShareMedia(null);
		}
	}

	public UMSocialService getController() {
		return controller;
	}
}
