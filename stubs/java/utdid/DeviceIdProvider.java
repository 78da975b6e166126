/*
 * Stand-in for Alibaba's utdid library (utdid.DeviceIdProvider, not served by any registry): the
 * device id is the device's Settings.Secure.ANDROID_ID. A device that has none gets a random id,
 * made once and kept in the app's preferences, as utdid keeps the id it makes.
 */
package utdid;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.util.UUID;

public class DeviceIdProvider {

	public static synchronized String getUtdid(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (id != null && id.length() > 0) {
			return id;
		}
		SharedPreferences prefs = context.getSharedPreferences("utdid", Context.MODE_PRIVATE);
		id = prefs.getString("utdid", null);
		if (id == null) {
			id = UUID.randomUUID().toString().replace("-", "");
			prefs.edit().putString("utdid", id).commit();
		}
		return id;
	}
}
