/*
 * Logs a key and value to standard output and logcat, and, when the switch read once at class load
 * is on, appends them as one line to a file on external storage.
 */
package com.landevan.sdk.util;

import android.os.Environment;
import android.util.Log;

import java.io.FileWriter;
import java.io.IOException;

/**
 * 用于跟踪日志
 */
public class InteractionInfoUtils {
	private static final String LINK_SYMBOL = "\n"; // 连接字符
	public static final String ORIGIN_SDK = "[url:sdk]"; // sdk请求
	public static final String ORIGIN_CONTENT = "[url:sdk_content]"; // 内容请求
	private static final boolean URL_PRINT_ENABLE = EnvironmentUtils.Config.isUrlPrintEnable(); // 日志开关
	private static final String REPORT_ABSOLUTE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/wan.txt"; // 日志存放的SD卡路径

	/**
	 * 将统计的跟踪日志输出到指定日志文件
	 * @param key 统计的key
	 * @param value 统计的数据
	 */
	public static void print(String key, String value) {
		// 在SD卡中生成日志文件
		System.out.println("url:" + value);
		Log.d(key, String.valueOf(value));
		try {
			if (URL_PRINT_ENABLE) {// 如果开了开关
				// Append mode keeps earlier lines instead of overwriting the file.
				FileWriter fw = new FileWriter(REPORT_ABSOLUTE_PATH, true);
				fw.write(key);
				// No separator follows the key, and a null value is written as empty text.
				fw.write((null != value) ? value : "");
				System.out.println("url:" + value);
				fw.write(LINK_SYMBOL);
				Log.d(key, String.valueOf(value));
				fw.flush();
				fw.close();// 需要关闭
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
