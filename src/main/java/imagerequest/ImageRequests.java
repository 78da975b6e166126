/*
 * Collects a URL and on into passes it to a new ImageLoader's display, so only default settings
 * apply: no placeholders, square corners and full-size decoding.
 */
package imagerequest;

import android.content.Context;
import android.widget.ImageView;

import imageloader.ImageLoader;

/**
 * Chained form of {@link ImageLoader}: with(context).load(url).into(imageView).
 */
public class ImageRequests {

	private final Context context;
	private String url;

	private ImageRequests(Context context) {
		this.context = context;
	}

	public static ImageRequests with(Context context) {
		return new ImageRequests(context);
	}

	public ImageRequests load(String url) {
		this.url = url;
		return this;
	}

	public void into(ImageView imageView) {
		ImageLoader.getInstance(context).display(imageView, url);
	}
}
