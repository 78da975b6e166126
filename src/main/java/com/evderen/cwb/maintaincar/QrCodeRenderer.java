/*
 * Draws a string as a black-and-white QR code with ZXing's QRCodeWriter and UTF-8 hints. The
 * bitmap is sized to the target ImageView's layout width and height.
 */
package com.evderen.cwb.maintaincar;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.image.CommonUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.evderen.cwb.CwbApplication;

import java.util.Hashtable;

public class QrCodeRenderer {

	/**
	 * 将字符串转换为二维码
	 * @param str         需要渲染的字符串
	 * @param qrCodeView 渲染二维码的imageview控件
	 */
	public void renderQrCode(String str, ImageView qrCodeView) {
		// 判断字符串是否为空
		if(str ==null || "".equals(str) || str.length() < 1) {
			// Null or empty input leaves the view's current image as it is.
			return;
		}
		Hashtable<EncodeHintType, String> hints = new Hashtable<>();
		hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
		// 生成二维矩阵,编码时指定大小

		try {

			ViewGroup.LayoutParams layoutParams = qrCodeView.getLayoutParams();
			// The layout width and height are read as dp and converted to pixels, so the view
			// needs fixed sizes in its layout params.
			int width = CommonUtils.dpToPx(CwbApplication.getInstance(),layoutParams.width);
			int height = CommonUtils.dpToPx(CwbApplication.getInstance(),layoutParams.height);

			BitMatrix matrix = new QRCodeWriter().encode(str, BarcodeFormat.QR_CODE, width, height, hints);

			// 二维矩阵转为一维像素数组,也就是一直横着排了
			int[] pixels = new int[width * height];
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					if (matrix.get(x, y)) {
						// Set modules become opaque black and unset modules opaque white.
						pixels[y * width + x] = 0xff000000;
					} else {
						pixels[y * width + x] = 0xffffffff;
					}
				}
			}

			Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			// The stride equals width because each row occupies exactly width entries of the
			// array.
			bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
			// 显示到一个ImageView上面
			qrCodeView.setImageBitmap(bitmap);
		} catch (WriterException e) {
			// An encoding failure is only printed, and the view keeps its current image.
			e.printStackTrace();
		}
	}

}
