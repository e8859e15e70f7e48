/*
 * Builds the app-wide memory store and the two-level image cache in init, and every getter returns
 * the objects init made. init must therefore run before any getter is used, and calling it again
 * replaces both with empty ones.
 */
package com.landevan.lib.actions;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * One memory store for the whole app (getInstance, getCache and getMemoryCache all return it) and
 * the image cache, kept in memory and in files under the cache directory.
 */
public class CacheManager {

	private static MemoryCache memoryCache;

	private static ImageCache imageCache;

	public static void init(Context context) {
		memoryCache = new MemoryCache();
		imageCache = new ImageCache(new File(context.getCacheDir(), "images"));
	}

	public static MemoryCache getInstance() {
		return memoryCache;
	}

	public static MemoryCache getCache() {
		return memoryCache;
	}

	public static MemoryCache getMemoryCache() {
		return memoryCache;
	}

	public static ImageCache getImageCache() {
		return imageCache;
	}

	/** Keys may hold null; contain tells an absent key from a null value. */
	public static class MemoryCache {

		private final Map<String, Object> map = new HashMap<String, Object>();

		/**
		 * All MemoryCache methods lock the same instance, so calls from different threads see each
		 * other's writes.
		 */
		public synchronized void add(String key, Object value) {
			map.put(key, value);
		}

		public synchronized Object get(String key) {
			return map.get(key);
		}

		public synchronized boolean contain(String key) {
			return map.containsKey(key);
		}

		public synchronized void delete(String key) {
			map.remove(key);
		}

		public synchronized void clear() {
			map.clear();
		}

		/** The store holds the session and small results that cannot be reloaded, so it keeps them. */
		public void notifyMemoryLow() {
		}
	}

	public static class ImageCache {

		/**
		 * The budget is an eighth of the heap limit, counted in bytes because sizeOf returns each
		 * bitmap's byte count: a 256 MB limit gives 32 MB. Math.min keeps the value inside int.
		 */
		private final LruCache<String, Bitmap> memory = new LruCache<String, Bitmap>(
				(int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE)) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getByteCount();
			}
		};

		private final File dir;

		ImageCache(File dir) {
			this.dir = dir;
		}

		private File file(String url) {
			// The name is the URL's hash in hex, an underscore and the URL's length, so a
			// 40-character URL gives a name ending in "_40".
			return new File(dir, Integer.toHexString(url.hashCode()) + "_" + url.length());
		}

		public Bitmap get(String url) {
			Bitmap bitmap = memory.get(url);
			// On a memory miss the file is decoded and put into memory; a missing or undecodable
			// file returns null.
			if (bitmap == null) {
				File f = file(url);
				if (f.exists() && (bitmap = BitmapFactory.decodeFile(f.getPath())) != null) {
					memory.put(url, bitmap);
				}
			}
			return bitmap;
		}

		public Bitmap getFromMemory(String url) {
			return memory.get(url);
		}

		/** Keeps the decoded image in memory and its bytes on disk. */
		public void put(String url, byte[] data, Bitmap bitmap) {
			memory.put(url, bitmap);
			// The folder is recreated in case it was never made or CacheCleaner deleted it. A
			// failed write is only logged, and the memory copy stays.
			dir.mkdirs();
			try (FileOutputStream out = new FileOutputStream(file(url))) {
				out.write(data);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		/** Deletes the cached files older than maxAge milliseconds; 0 deletes them all. */
		public void clearDiskCache(long maxAge) {
			File[] files = dir.listFiles();
			if (files != null) {
				// With a maxAge of one day, 86400000, files last modified a day ago or earlier are
				// deleted.
				long limit = System.currentTimeMillis() - maxAge;
				for (File f : files) {
					if (f.lastModified() <= limit) {
						f.delete();
					}
				}
			}
		}

		public void notifyMemoryLow() {
			// Only the memory level is emptied; the files stay, so get can decode them again.
			memory.evictAll();
		}
	}
}
