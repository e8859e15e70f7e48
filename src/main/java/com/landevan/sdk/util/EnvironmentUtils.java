/*
 * Holds the application Context set by init for two groups of lookups. Config reads optional bool
 * resources by name. Network checks connectivity or finds a local IPv4 address. Before init, the
 * Config flags and isNetworkAvailable return false.
 */
package com.landevan.sdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 运行环境：应用Context、配置开关（bool资源 test_mode、url_print_enable）与网络状态
 */
public class EnvironmentUtils {

	private static Context sContext;

	public static void init(Context context) {
		// Keeping the application context rather than the passed one avoids holding an Activity in
		// a static field.
		sContext = context.getApplicationContext();
	}

	public static class Config {

		private static boolean readFlag(String name) {
			if (sContext == null) {
				return false;
			}
			// getIdentifier returns 0 when no such bool resource exists, which reads as false
			// instead of throwing.
			int id = sContext.getResources().getIdentifier(name, "bool", sContext.getPackageName());
			return id != 0 && sContext.getResources().getBoolean(id);
		}

		public static boolean isTestMode() {
			return readFlag("test_mode");
		}

		public static boolean isUrlPrintEnable() {
			return readFlag("url_print_enable");
		}
	}

	public static class Network {

		public static boolean isNetworkAvailable() {
			if (sContext == null) {
				return false;
			}
			ConnectivityManager cm = (ConnectivityManager) sContext.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
			return info != null && info.isConnected();
		}

		/** 本机第一个非回环IPv4地址，没有时为127.0.0.1 */
		public static String ipPhone() {
			try {
				// Returns on the first match, so interface enumeration order decides which address
				// is used.
				for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
					for (InetAddress address : Collections.list(ni.getInetAddresses())) {
						if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
							return address.getHostAddress();
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return "127.0.0.1";
		}
	}
}
