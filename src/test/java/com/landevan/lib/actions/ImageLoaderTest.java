/*
 * Tests ImageLoader with a real HTTP download served by a local server. The test shows a
 * placeholder first, then waits for the 8×6 picture to replace it. It then checks that the picture
 * sits in the memory cache and on disk, and that clearing the cache empties both.
 */
package com.landevan.lib.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;

import com.landevan.lib.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

	@Test
	public void httpImageIsShownCachedAndCleared() throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// The unusual 8×6 size lets the test prove that the decoded bitmap came from this download
		// and is not the placeholder.
		ImageIO.write(new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "png", png);
		// Port 0 lets the system choose a free port, which is then read back to build the URL.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/a.png", exchange -> {
			exchange.sendResponseHeaders(200, png.size());
			exchange.getResponseBody().write(png.toByteArray());
			exchange.close();
		});
		server.start();
		try {
			Application app = RuntimeEnvironment.getApplication();
			String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/a.png";
			ImageView view = new ImageView(app);
			ImageLoader.displayImage(view, url, 0, 0, R.drawable.camera);
			// The placeholder is set before the call returns, so its reference marks the moment
			// the real picture arrives.
			Drawable placeholder = view.getDrawable();
			assertNotNull(placeholder);
			long end = System.currentTimeMillis() + 5000;
			// The result is delivered on the main looper, so the loop runs that looper until the
			// drawable changes or 5 seconds pass.
			while (view.getDrawable() == placeholder && System.currentTimeMillis() < end) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(20);
			}
			assertEquals(8, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
			assertEquals(6, ((BitmapDrawable) view.getDrawable()).getBitmap().getHeight());
			// After the picture is shown, it must be in the memory cache and the cache directory
			// must not be empty.
			assertNotNull(CacheManager.getImageCache().getFromMemory(url));
			assertNotEquals("0B", CacheCleaner.getCacheSize(app.getCacheDir()));

			// Clearing must empty both the directory, which reads "0B", and the cache entry for
			// the URL.
			CacheCleaner.clearCache(app);
			assertEquals("0B", CacheCleaner.getCacheSize(app.getCacheDir()));
			assertNull(CacheManager.getImageCache().get(url));
		} finally {
			// The server is stopped even when an assertion fails.
			server.stop(0);
		}
	}
}
