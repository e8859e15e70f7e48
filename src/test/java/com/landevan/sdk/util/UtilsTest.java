/*
 * Encrypts nine bytes of text with RC4 under a short key and compares the output with a fixed
 * vector. The output is formatted as eighteen zero-padded upper-case hex digits, so a leading zero
 * byte is not lost.
 */
package com.landevan.sdk.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UtilsTest {

    @Test
    public void rc4MatchesKnownVector() throws Exception {
        byte[] out = SecurityUtils.RC4.crypt("Plaintext".getBytes("UTF-8"), "Key".getBytes("UTF-8"));
        assertEquals("BBF316E8D940AF0AD3", String.format("%018X", new java.math.BigInteger(1, out)));
    }
}
