/*
 * display looks up the URL in the shared LruCache, shows a placeholder on a miss and queues a
 * download on the static pool; the worker caches the unrounded bitmap, rounds a copy with the
 * loader's radius and posts it to the main handler. viewUrls keeps the last URL given to each
 * view, and a posted result is dropped if it no longer matches. Per-loader settings are read when
 * display is called, so later changes don't affect requests already queued, while the pool and
 * cache sizes are static and shared by every loader.
 */
package imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Loads images by URL over HTTP into ImageViews. The download and decoding run on a worker
 * thread; the result is kept in a memory cache shared by every loader and set on the main
 * thread, unless the view was given another URL in the meantime (a recycled list row).
 * Each loader has its own settings (placeholder images, corner radius, timeout).
 */
public class ImageLoader {

	/**
	 * Sized in bytes through getByteCount, so the budget counts decoded pixels: a 500x400
	 * ARGB_8888 bitmap counts 800,000 bytes.
	 */
	private static final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};
	/**
	 * Core and maximum are both 3, and the queue is unbounded, so extra requests wait in line
	 * instead of adding threads.
	 */
	private static final ThreadPoolExecutor executor = new ThreadPoolExecutor(3, 3, 60L, TimeUnit.SECONDS,
			new LinkedBlockingQueue<Runnable>());
	private static final Handler handler = new Handler(Looper.getMainLooper());
	// The URL each view was last given; only that one may be set on it.
	private static final Map<ImageView, String> viewUrls = new WeakHashMap<ImageView, String>();

	/**
	 * A value of 0 in these resource fields means no image is set.
	 */
	private int defaultImage = 0;
	private int loadingImage = 0;
	private int radius = 0;
	/**
	 * In seconds; each request multiplies it by 1000.
	 */
	private int timeout = 10;

	private ImageLoader() {
	}

	/**
	 * Each call returns a new loader with default settings; only the cache, the pool and the view
	 * map are shared.
	 */
	public static ImageLoader getInstance(Context context) {
		return new ImageLoader();
	}

	/** Shown when the image can't be had, and while it loads if no loading image is set. */
	public void setDefaultImage(int resId) {
		defaultImage = resId;
	}

	/** Shown while the image loads. */
	public void setLoadingImage(int resId) {
		loadingImage = resId;
	}

	/** Corner radius in pixels; 0 shows the image square. */
	public void setRadius(int radius) {
		this.radius = radius;
	}

	/** Connect and read timeout in seconds. */
	public void setTimeout(int seconds) {
		timeout = seconds;
	}

	/** Number of images downloaded at once, for every loader. */
	public void setThreadPoolSize(int size) {
		// The order keeps the core size from ever exceeding the maximum: growing raises the
		// maximum first, and shrinking lowers the core first.
		if (size > executor.getMaximumPoolSize()) {
			executor.setMaximumPoolSize(size);
			executor.setCorePoolSize(size);
		} else {
			executor.setCorePoolSize(size);
			executor.setMaximumPoolSize(size);
		}
	}

	/** Size of the shared memory cache in megabytes. */
	public void setCacheSize(int megabytes) {
		// LruCache.resize evicts the least recently used entries until the cache fits the new
		// size.
		memoryCache.resize(megabytes * 1024 * 1024);
	}

	public void clearCache(String url) {
		// Only the memory copy goes, so the next display of this URL downloads it again.
		memoryCache.remove(url);
	}

	public void display(ImageView imageView, String url) {
		display(imageView, url, 0, 0);
	}

	/** Decodes the image no smaller than width x height pixels (0 = full size). */
	public void display(final ImageView imageView, final String url, final int width, final int height) {
		// Recorded before any early return, so a pending download for the view's previous URL is
		// dropped even when the new URL is null or already cached.
		viewUrls.put(imageView, url);
		if (url == null) {
			if (defaultImage != 0) {
				imageView.setImageResource(defaultImage);
			}
			return;
		}
		Bitmap cached = memoryCache.get(url);
		if (cached != null) {
			// The cache holds unrounded bitmaps, so every hit is rounded again with this loader's
			// radius.
			imageView.setImageBitmap(round(cached, radius));
			return;
		}
		// The loading image is preferred, then the default; with neither, the view keeps whatever
		// it showed before.
		if (loadingImage != 0) {
			imageView.setImageResource(loadingImage);
		} else if (defaultImage != 0) {
			imageView.setImageResource(defaultImage);
		}
		// Copied into finals so the task uses the settings in effect at the time of this call.
		final int cornerRadius = radius;
		final int failedImage = defaultImage;
		final int timeoutMillis = timeout * 1000;
		executor.execute(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				try {
					bitmap = download(url, width, height, timeoutMillis);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (bitmap != null) {
					memoryCache.put(url, bitmap);
					bitmap = round(bitmap, cornerRadius);
				}
				final Bitmap result = bitmap;
				handler.post(new Runnable() {
					@Override
					public void run() {
						// Runs on the main thread, where viewUrls is also written. A view given A
						// and then B finds B when A's result arrives, so A's result is dropped.
						if (!url.equals(viewUrls.get(imageView))) {
							return;
						}
						if (result != null) {
							imageView.setImageBitmap(result);
						} else if (failedImage != 0) {
							imageView.setImageResource(failedImage);
						}
					}
				});
			}
		});
	}

	private static Bitmap download(String url, int width, int height, int timeoutMillis) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(timeoutMillis);
		connection.setReadTimeout(timeoutMillis);
		try {
			// Any status other than 200 gives null and no decoding.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = connection.getInputStream();
			// The whole body is buffered in memory so it can be decoded twice, once for the bounds
			// and once for the pixels.
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			in.close();
			byte[] data = out.toByteArray();
			BitmapFactory.Options options = new BitmapFactory.Options();
			// Sampling happens only when both sides are positive; otherwise the image is decoded
			// at full size.
			if (width > 0 && height > 0) {
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeByteArray(data, 0, data.length, options);
				// Halves while both sides stay at least the requested size. For example, 1000x800
				// for 240x200 gives 2 (500x400), since 4 would give 250x200 and 8 too little.
				int sampleSize = 1;
				while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
					sampleSize *= 2;
				}
				options.inJustDecodeBounds = false;
				options.inSampleSize = sampleSize;
			}
			return BitmapFactory.decodeByteArray(data, 0, data.length, options);
		} finally {
			connection.disconnect();
		}
	}

	private static Bitmap round(Bitmap bitmap, int radius) {
		// A zero or negative radius returns the same bitmap, with no copy.
		if (radius <= 0) {
			return bitmap;
		}
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// The CLAMP shader paints the source inside the rounded rectangle; the corners outside it
		// stay transparent in the ARGB_8888 output.
		paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		canvas.drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), radius, radius, paint);
		return output;
	}
}
