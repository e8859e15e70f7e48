/*
 * Picks the server URL from string resources by the chosen environment and builds the ring
 * download path. init must run first, because both read the stored application context.
 */
package com.landevan.lib.cache;

import android.content.Context;

import com.landevan.lib.R;

import java.io.File;

/**
 * 服务器地址配置：正式与测试地址取自字符串资源 server_url、server_url_test
 */
public class ServerConfig {

	/** setEnvironment 的取值，与选择对话框的项目顺序一致 */
	public static final int ENVIRONMENT_TEST = 0;
	public static final int ENVIRONMENT_FORMAL = 1;

	private static Context sContext;

	private static int sEnvironment = ENVIRONMENT_FORMAL;

	public static void init(Context context) {
		sContext = context.getApplicationContext();
	}

	public static void setEnvironment(int environment) {
		sEnvironment = environment;
	}

	/** 当前环境的服务器地址，不带结尾的'/' */
	public static String getServerUrl() {
		// Any value other than ENVIRONMENT_TEST, including unknown ones, picks the formal URL.
		String url = sContext.getString(sEnvironment == ENVIRONMENT_TEST ? R.string.server_url_test : R.string.server_url);
		// Every trailing slash is stripped, so "api//" becomes "api".
		while (url.endsWith("/")) {
			url = url.substring(0, url.length() - 1);
		}
		return url;
	}

	/** 铃声下载目录 */
	public static String getRingDir() {
		// The path is only built here; the folder is not created.
		return new File(sContext.getFilesDir(), "ring").getAbsolutePath();
	}
}
