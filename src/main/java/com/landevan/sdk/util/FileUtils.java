/*
 * Drops any query, then keeps what follows the last '/': "a/b/c.png?x=1" gives "c.png".
 */
package com.landevan.sdk.util;

public class FileUtils {

	/** 路径或URL中最后一个'/'之后、'?'之前的部分 */
	public static String getFileName(String path) {
		if (StringUtils.isEmpty(path)) {
			return path;
		}
		int q = path.indexOf('?');
		if (q >= 0) {
			path = path.substring(0, q);
		}
		return path.substring(path.lastIndexOf('/') + 1);
	}
}
