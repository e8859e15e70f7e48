/*
 * Hands out the stream's own buffer rather than a copy; only its first size() bytes hold written
 * data.
 */
package com.landevan.sdk.stream;

import java.io.ByteArrayOutputStream;

public class OriginalByteArrayOutputStream extends ByteArrayOutputStream {

	public OriginalByteArrayOutputStream() {
		super();
	}

	public OriginalByteArrayOutputStream(int size) {
		super(size);
	}

	public byte[] byteArray() {
		return this.buf;
	}
}
