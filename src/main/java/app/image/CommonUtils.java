/*
 * Static helpers for network checks, number and date formatting, dp conversion, a blocking HTTP
 * GET and map centering; none of them keeps state between calls. The date methods make a new
 * SimpleDateFormat each time, since that class is not thread-safe. The device id and map helpers
 * reach the app through CwbApplication.
 */
package app.image;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.location.LocationInfo;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.evderen.cwb.CwbApplication;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 常用工具：网络状态、价格格式化、日期格式化、尺寸换算等
 */
public class CommonUtils {

	/**
	 * 是否有可用网络
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Without a connectivity service, or without an active connected network, the answer is
		// false.
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * 价格、距离等数字的显示：最多两位小数，去掉末尾的 0，如 25.0 → "25"，25.5 → "25.5"
	 */
	public static String formatNumber(double number) {
		// DecimalFormat rounds half-even and uses the default locale's decimal separator, so 0.125
		// gives "0.12".
		return new DecimalFormat("0.##").format(number);
	}

	public static int dpToPx(Context context, float dp) {
		float density = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 is 4.5, plus
		// 0.5 gives 5.
		return (int) (dp * density + 0.5f);
	}

	/**
	 * 休眠，不抛出中断异常
	 */
	public static void sleepQuietly(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			// Restores the interrupt flag so callers further up can still see the interruption.
			Thread.currentThread().interrupt();
		}
	}

	/**
	 * 把日期字符串从一种格式转为另一种，无法解析时原样返回
	 */
	public static String reformatDate(String date, String fromPattern, String toPattern) {
		if (date == null) {
			return "";
		}
		try {
			// parse needs only a leading match, so text after the pattern is ignored; a bad
			// pattern throws IllegalArgumentException, which is not caught here.
			Date d = new SimpleDateFormat(fromPattern).parse(date);
			return new SimpleDateFormat(toPattern).format(d);
		} catch (ParseException e) {
			return date;
		}
	}

	public static String formatCurrentTime(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}

	public static String currentDateTime() {
		return formatCurrentTime("yyyy-MM-dd HH:mm:ss");
	}

	/**
	 * 本机设备编号，作为请求的 clientId
	 */
	public static String getDeviceId() {
		return SystemUtils.DeviceUtils.getDeviceId(CwbApplication.getInstance());
	}

	/**
	 * GET 请求 url?query，返回响应内容，失败时返回空串
	 */
	public static String httpRequest(String url, String query) {
		HttpURLConnection connection = null;
		try {
			// The query is appended as given; its values are not URL-encoded here.
			connection = (HttpURLConnection) new URL(url + "?" + query).openConnection();
			connection.setRequestMethod("GET");
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			// A status of 400 or above makes getInputStream throw, which lands in the catch and
			// returns the empty string, so an empty result looks the same as an empty body.
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			in.close();
			return out.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	/**
	 * 地图移回我的位置
	 */
	public static void centerMapOnLocation(Context context, BaiduMap baiduMap) {
		LocationInfo location = CwbApplication.getLocationStore(context).getLocation();
		// With no stored location the map is left as it is; otherwise only the center moves and
		// the zoom stays.
		if (location != null) {
			baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(location.getLatitude(),
					location.getLongitude())));
		}
	}
}
