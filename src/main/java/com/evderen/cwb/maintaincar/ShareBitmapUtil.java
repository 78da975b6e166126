/*
 * Captures the activity's current window as a bitmap.
 */
package com.evderen.cwb.maintaincar;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * The picture shared with a screen: what the activity's window shows now.
 */
public class ShareBitmapUtil {

	/**
	 * Draws the window's decor view into a new bitmap of its size. A window not laid out yet has
	 * no size and gives null.
	 */
	public static Bitmap captureScreen(Activity activity) {
		View view = activity.getWindow().getDecorView();
		int width = view.getWidth();
		int height = view.getHeight();
		if (width <= 0 || height <= 0) {
			return null;
		}
		// ARGB_8888 takes four bytes per pixel. For example, a 1080 by 1920 window needs about 8.3
		// MB, and each call allocates a new bitmap.
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		// Renders the view tree as it looks now into the bitmap, without affecting the screen.
		view.draw(new Canvas(bitmap));
		return bitmap;
	}
}
