/*
 * Reads the device's ANDROID_ID from secure settings through the given context's content resolver.
 */
package app.image;

import android.content.Context;
import android.provider.Settings;

/**
 * 系统信息
 */
public class SystemUtils {

	public static class DeviceUtils {

		/**
		 * 设备编号（ANDROID_ID）
		 */
		public static String getDeviceId(Context context) {
			return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
	}
}
