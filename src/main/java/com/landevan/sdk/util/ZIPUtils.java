/*
 * Gzips UTF-8 text into a byte stream, and opens compressed input by checking its first two bytes
 * for the gzip header.
 */
package com.landevan.sdk.util;

import com.landevan.sdk.stream.OriginalByteArrayOutputStream;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.InflaterInputStream;

public class ZIPUtils {

	/** gzip压缩UTF-8文本 */
	public static OriginalByteArrayOutputStream doZip(String text) throws IOException {
		OriginalByteArrayOutputStream out = new OriginalByteArrayOutputStream();
		GZIPOutputStream gzip = new GZIPOutputStream(out);
		gzip.write(text.getBytes("UTF-8"));
		// close writes the gzip trailer, so the bytes are complete only after it.
		gzip.close();
		return out;
	}

	/** 解压gzip流，非gzip头的按deflate解压 */
	public static InputStream doUnZip(InputStream in) throws IOException {
		BufferedInputStream bin = new BufferedInputStream(in);
		// mark and reset let the two header bytes be peeked and then read again by the
		// decompressor.
		bin.mark(2);
		int b0 = bin.read();
		int b1 = bin.read();
		bin.reset();
		if (b0 == 0x1f && b1 == 0x8b) {
			return new GZIPInputStream(bin);
		}
		return new InflaterInputStream(bin);
	}
}
