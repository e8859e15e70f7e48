/*
 * A memory hit is set at once. Otherwise the default image is set when defaultRes is not 0, and a
 * pool thread tries the disk cache and then the network, posting any result back to the main
 * thread. ImageLoaderInitializer.init and CacheManager.init must both have run first, since
 * display uses the executor and the image cache they create.
 */
package com.landevan.lib.actions;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;

/**
 * Shows an image URL in an ImageView. The default image shows while it loads and if it fails; the
 * download and decoding run off the main thread, through CacheManager's image cache. width and
 * height, when not 0, bound the decoded size.
 */
public class ImageLoader {

	/** Set by ImageLoaderInitializer.init. */
	static ExecutorService executor;

	private static final Handler handler = new Handler(Looper.getMainLooper());

	/** The URL each view shows last, so a recycled view keeps only its newest image. */
	private static final Map<ImageView, String> pending = new WeakHashMap<ImageView, String>();

	public static void display(final ImageView view, final String url, final int width, final int height,
			int defaultRes) {
		// The URL is recorded before any other step, even when it is empty, so a download still
		// running for this view's earlier URL will not overwrite it.
		pending.put(view, url);
		if (url == null || url.length() == 0) {
			setDefault(view, defaultRes);
			return;
		}
		final CacheManager.ImageCache cache = CacheManager.getImageCache();
		Bitmap cached = cache.getFromMemory(url);
		// The key is the URL alone, so a bitmap decoded at one size is reused for every requested
		// size.
		if (cached != null) {
			view.setImageBitmap(cached);
			return;
		}
		setDefault(view, defaultRes);
		executor.execute(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = cache.get(url);
				if (bitmap == null) {
					bitmap = download(cache, url, width, height);
				}
				final Bitmap result = bitmap;
				if (result != null) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							// A view that has moved on to another URL since this load began is
							// left alone; a failed load posts nothing, so the default image stays.
							if (url.equals(pending.get(view))) {
								view.setImageBitmap(result);
							}
						}
					});
				}
			}
		});
	}

	public static void displayImage(ImageView view, String url, int width, int height, int defaultRes) {
		display(view, url, width, height, defaultRes);
	}

	public static void loadImage(ImageView view, String url, int width, int height, int defaultRes) {
		display(view, url, width, height, defaultRes);
	}

	private static void setDefault(ImageView view, int defaultRes) {
		if (defaultRes != 0) {
			view.setImageResource(defaultRes);
		}
	}

	private static Bitmap download(CacheManager.ImageCache cache, String url, int width, int height) {
		try (InputStream in = new URL(url).openStream()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			byte[] data = out.toByteArray();
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(data, 0, data.length, options);
			int sample = 1;
			// The sample doubles while half the image still reaches the target. A 2000 px wide
			// image with width 480 goes 1, 2, 4 and stops because 2000 / 8 = 250 is below 480, so
			// it decodes at 500 px. A bound of 0 is ignored.
			while ((width > 0 && options.outWidth / (sample * 2) >= width)
					|| (height > 0 && options.outHeight / (sample * 2) >= height)) {
				sample *= 2;
			}
			options = new BitmapFactory.Options();
			options.inSampleSize = sample;
			Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
			if (bitmap != null) {
				// Disk keeps the original bytes, while memory keeps the sampled bitmap.
				cache.put(url, data, bitmap);
			}
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
