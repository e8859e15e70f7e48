/*
 * Both helpers return lowercase hex through toHex: MD5 digests UTF-8 text, and RC4 encrypts UTF-8
 * text with a fixed built-in key.
 */
package com.landevan.sdk.util;

import java.security.MessageDigest;

public class SecurityUtils {

	private static String toHex(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			// Masking with 0xff turns a byte of -1 into 255, printed "ff", so every byte gives
			// exactly two characters.
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}

	public static class MD5 {

		/** 32位小写十六进制MD5；null按空串计算 */
		public static String get32MD5String(String text) {
			try {
				MessageDigest md = MessageDigest.getInstance("MD5");
				return toHex(md.digest((text == null ? "" : text).getBytes("UTF-8")));
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
	}

	public static class RC4 {

		private static final String KEY = "landevan";

		/** RC4加密UTF-8文本，结果为十六进制；null返回null */
		public static String encrypt(String text) {
			if (text == null) {
				return null;
			}
			try {
				return toHex(crypt(text.getBytes("UTF-8"), KEY.getBytes("UTF-8")));
			} catch (java.io.UnsupportedEncodingException e) {
				throw new RuntimeException(e);
			}
		}

		/**
		 * RC4: the first two loops are key scheduling that permutes s by the key bytes, and the
		 * last loop XORs a keystream into data, so the same call both encrypts and decrypts.
		 */
		static byte[] crypt(byte[] data, byte[] key) {
			int[] s = new int[256];
			for (int i = 0; i < 256; i++) {
				s[i] = i;
			}
			for (int i = 0, j = 0; i < 256; i++) {
				j = (j + s[i] + key[i % key.length]) & 0xff;
				int t = s[i]; s[i] = s[j]; s[j] = t;
			}
			byte[] out = new byte[data.length];
			for (int k = 0, i = 0, j = 0; k < data.length; k++) {
				i = (i + 1) & 0xff;
				j = (j + s[i]) & 0xff;
				int t = s[i]; s[i] = s[j]; s[j] = t;
				out[k] = (byte) (data[k] ^ s[(s[i] + s[j]) & 0xff]);
			}
			return out;
		}
	}
}
