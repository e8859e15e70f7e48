/*
 * Converts the device's current Wi-Fi IPv4 address from the packed int that WifiManager reports
 * into dotted text.
 */
package com.landevan.sdk.util;

import android.content.Context;
import android.net.wifi.WifiManager;

/**
 * 网络通用功能类
 */
public class NetUtils {
	private static final int SECOND_BYTE_SHIFT = 8;
	private static final int THIRD_BYTE_SHIFT = 16;
	private static final int FOURTH_BYTE_SHIFT = 24;
	private static final int IP_ADDRESS_MASK = 0xff;

	public static String getLocalWiFiIPAddress(Context cxt) {
		WifiManager wm = (WifiManager) cxt.getSystemService(Context.WIFI_SERVICE);
		int ipAddress = wm.getConnectionInfo().getIpAddress();
		return (ipAddress == 0) ? null : ((ipAddress & IP_ADDRESS_MASK) + ".") + (((ipAddress >> SECOND_BYTE_SHIFT) & IP_ADDRESS_MASK) + ".") + (((ipAddress >> THIRD_BYTE_SHIFT) & IP_ADDRESS_MASK) + ".")
				+ (((ipAddress >> FOURTH_BYTE_SHIFT) & IP_ADDRESS_MASK) + "");
	}

}
