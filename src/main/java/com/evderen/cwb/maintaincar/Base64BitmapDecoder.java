/*
 * Turns a Base64 string into a downscaled Bitmap, and returns null when any step of decoding
 * throws.
 */
package com.evderen.cwb.maintaincar;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;

/**
 * Bitmap帮助类
 */
public class Base64BitmapDecoder {

	/**
	 * 解析Bitmap
	 */
	public static Bitmap decodeBase64Bitmap(String str) {
		Bitmap bitmap1 = null;
		byte[] arrayOfByte;
		InputStream ins = null;
		SoftReference sr;
		try {
			arrayOfByte = android.util.Base64.decode(str, android.util.Base64.DEFAULT);
			final BitmapFactory.Options options = new BitmapFactory.Options();
			// A sample size of 8 keeps every eighth pixel in each direction, so an 800x600 image
			// comes back as 100x75 and uses far less memory.
			options.inSampleSize = 8;
			ins = new ByteArrayInputStream(arrayOfByte);
			sr = new SoftReference(BitmapFactory.decodeStream(ins, null, options));
			Bitmap bitmap2 = (Bitmap) sr.get();
			bitmap1 = bitmap2;
		} catch (Exception e)
		{
			bitmap1 = null;
			e.printStackTrace();
		} finally{
			// The stream is closed on both the success and the failure path, and a failure to
			// close is only logged.
			if(ins != null){
				try {
					ins.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		}
		return bitmap1;
	}
	


}
