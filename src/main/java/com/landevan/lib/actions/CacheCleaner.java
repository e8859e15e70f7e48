/*
 * Walks a file tree recursively, summing file lengths for the size text or deleting depth-first.
 * Clearing first empties CacheManager's in-memory images, so CacheManager.init must have run
 * before clearCache.
 */
package com.landevan.lib.actions;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * Size and clearing of the app's cache directory, where the image cache keeps its files.
 */
public class CacheCleaner {

	/** The total size of the files under dir, as text such as "0B", "12.50KB" or "3.20MB". */
	public static String getCacheSize(File dir) throws Exception {
		long size = sizeOf(dir);
		if (size < 1024) {
			return size + "B";
		} else if (size < 1024 * 1024) {
			// 1536 bytes gives "1.50KB"; Locale.US keeps the decimal separator a dot whatever the
			// device language.
			return String.format(Locale.US, "%.2fKB", size / 1024.0);
		}
		return String.format(Locale.US, "%.2fMB", size / (1024.0 * 1024));
	}

	private static long sizeOf(File file) {
		File[] children = file.listFiles();
		// listFiles returns null for a plain file, so that file's own length is counted.
		if (children == null) {
			return file.length();
		}
		long size = 0;
		for (File child : children) {
			size += sizeOf(child);
		}
		return size;
	}

	public static void clearCache(Context context) {
		CacheManager.getImageCache().notifyMemoryLow();
		// Everything under the cache directory goes, including CacheManager's "images" folder,
		// which ImageCache.put recreates when it next writes.
		File[] children = context.getCacheDir().listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
	}

	private static void delete(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		// Children are deleted first because a directory must be empty before File.delete removes
		// it; failed deletions are ignored.
		file.delete();
	}
}
