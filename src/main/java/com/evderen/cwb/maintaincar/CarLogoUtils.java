/*
 * Static helpers for reading bundled assets: a car logo bitmap from the cars_logo folder, and a
 * single value from a JSON asset file.
 */
package com.evderen.cwb.maintaincar;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

public class CarLogoUtils {
	public static Bitmap loadCarLogo(Context context, String imgPath) {
		AssetManager am = context.getAssets();

		// For example, "abc" becomes "abc.png" and "abc.png" stays as it is.
		String logo = logoFileName(imgPath);

		InputStream is = null;
		// An open failure is printed and not rethrown, which leaves is null for the decode below.
		try {
			is = am.open("cars_logo/" + logo);
		} catch (IOException e) {
			e.printStackTrace();
		}
		Bitmap bitmap = BitmapFactory.decodeStream(is, null,
				new BitmapFactory.Options());
		return bitmap;
	}

	public static String logoFileName(String logo) {

		// This is a substring test, so any path that contains ".png" anywhere is left unchanged,
		// and null is returned as null.
		if (logo != null && !logo.contains(".png")) {
			logo = logo + ".png";
		}

		return logo;
	}

	/**
	 * Reads the whole asset as UTF-8 in 1024-char chunks and parses it as one JSON object. It
	 * returns the trimmed string form of the value under valueKey, or null on any I/O or JSON
	 * error, including a missing key.
	 */
	public static String readAssetJsonValue(Context context, String path,
			String valueKey) {
		String value = null;
		try {
			StringBuffer stringBuffer = new StringBuffer();
			InputStream inputStream = context.getAssets().open(path);
			InputStreamReader inputStreamReader = new InputStreamReader(
					inputStream, "UTF-8");
			char[] buffer = new char[1024];
			int flag = -1;
			while ((flag = inputStreamReader.read(buffer)) != -1) {
				stringBuffer.append(new String(buffer, 0, flag));
			}
			inputStream.close();
			JSONObject jsonObject = new JSONObject(stringBuffer.toString()
					.trim());
			value = jsonObject.get(valueKey).toString().trim();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return value;
	}

}
