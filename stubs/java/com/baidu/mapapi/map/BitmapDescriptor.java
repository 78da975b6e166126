/*
 * Stand-in for the Baidu map SDK's com.baidu.mapapi.map.BitmapDescriptor (not served by any
 * registry): a marker image, decoded from its resource when the map first draws it.
 */
package com.baidu.mapapi.map;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class BitmapDescriptor {

	private final int resourceId;
	private Bitmap bitmap;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}

	/** Returns null when the resource is no image. */
	Bitmap getBitmap(Resources resources) {
		if (bitmap == null && resourceId != 0) {
			try {
				bitmap = BitmapFactory.decodeResource(resources, resourceId);
			} catch (Resources.NotFoundException e) {
				bitmap = null;
			}
		}
		return bitmap;
	}
}
