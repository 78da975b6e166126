/*
 * Stand-in for the Baidu location SDK's com.baidu.location.LocationClient (not served by any
 * registry): this machine plays the device. start() posts one fix to the registered listeners on
 * the main looper, read when it is due from <stubs.dir>/location.properties (system property
 * stubs.dir, default "stubs"; UTF-8 keys latitude, longitude, city, cityCode, address, radius)
 * when that file exists, else a point in 南昌市 (28.68, 115.89, city code 360100). A file without
 * latitude and longitude is a device that has no position yet: no fix is posted. stop() drops a
 * fix not yet delivered.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class LocationClient {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	/** The stand-in needs no context: the fix comes from this machine's setting. */
	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		synchronized (listeners) {
			if (!listeners.contains(listener)) {
				listeners.add(listener);
			}
		}
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		started = true;
		// This stub posts one fix per start() and ignores the option's settings other than its
		// address flag; the SDK keeps delivering fixes at the option's scan span when that is set.
		handler.post(new Runnable() {
			@Override
			public void run() {
				BDLocation location = started ? readFix() : null;
				if (location == null) {
					return;
				}
				List<BDLocationListener> copy;
				synchronized (listeners) {
					copy = new ArrayList<BDLocationListener>(listeners);
				}
				for (BDLocationListener listener : copy) {
					listener.onReceiveLocation(location);
				}
			}
		});
	}

	public void stop() {
		started = false;
		handler.removeCallbacksAndMessages(null);
	}

	private BDLocation readFix() {
		Properties p = new Properties();
		File file = new File(System.getProperty("stubs.dir", "stubs"), "location.properties");
		if (file.isFile()) {
			try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
				p.load(reader);
			} catch (IOException e) {
				p.clear();
			}
		}
		if (file.isFile() && (p.getProperty("latitude") == null || p.getProperty("longitude") == null)) {
			return null;
		}
		double latitude = Double.parseDouble(p.getProperty("latitude", "28.68"));
		double longitude = Double.parseDouble(p.getProperty("longitude", "115.89"));
		float radius = Float.parseFloat(p.getProperty("radius", "30"));
		String city = p.getProperty("city", "南昌市");
		String cityCode = p.getProperty("cityCode", "360100");
		// The SDK gives an address only when the option asks for one.
		String address = option.needAddress ? p.getProperty("address", "江西省南昌市东湖区八一大道") : null;
		return new BDLocation(latitude, longitude, radius, city, cityCode, address);
	}
}
