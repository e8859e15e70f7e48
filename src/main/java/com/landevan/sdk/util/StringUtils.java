/*
 * Null-tolerant string helpers: an emptiness check, null-aware equality, a recursive join, and
 * reading a whole stream as UTF-8.
 */
package com.landevan.sdk.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.util.Collection;

public class StringUtils {

	public static boolean isEmpty(CharSequence s) {
		return s == null || s.length() == 0;
	}

	public static boolean equal(String a, String b) {
		// Two nulls are equal; a single null is not.
		return a == null ? b == null : a.equals(b);
	}

	/**
	 * 用分隔符连接各项；数组和集合展开，null与空串跳过
	 */
	public static String join(String delimiter, Object... items) {
		StringBuilder sb = new StringBuilder();
		if (items != null) {
			for (Object item : items) {
				append(sb, delimiter, item);
			}
		}
		return sb.toString();
	}

	/**
	 * Recurses into collections and arrays, including primitive ones through reflection, so
	 * join(",", 1, new int[]{2, 3}, null, "") gives "1,2,3".
	 */
	private static void append(StringBuilder sb, String delimiter, Object item) {
		if (item == null) {
			return;
		}
		if (item instanceof Collection<?>) {
			for (Object o : (Collection<?>) item) {
				append(sb, delimiter, o);
			}
		} else if (item.getClass().isArray()) {
			for (int i = 0; i < Array.getLength(item); i++) {
				append(sb, delimiter, Array.get(item, i));
			}
		} else if (!isEmpty(item.toString())) {
			// The delimiter goes only between kept items, so skipped ones never leave doubled
			// delimiters.
			if (sb.length() > 0) {
				sb.append(delimiter);
			}
			sb.append(item);
		}
	}

	/**
	 * 以UTF-8读完流；流为null或读取失败时返回null
	 */
	public static String stringFromInputStream(InputStream in) {
		if (in == null) {
			return null;
		}
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			// Decoding only after all bytes are read keeps multi-byte characters that span two
			// reads intact.
			return out.toString("UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
