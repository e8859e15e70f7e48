/*
 * Tests the package's own Base64 and RsaSigner against the JDK's java.util.Base64 and Signature,
 * including the null results returned for input they cannot use.
 */
package com.meldara.landevan.pay.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;

public class CryptoTest {

    @Test
    public void base64MatchesTheStandardAndRejectsBadInput() {
        // 0xfb 0xff starts with six ones and five bits, 111110 and 111111, so the output includes
        // the '+' and '/' characters.
        byte[] data = {(byte) 0xfb, (byte) 0xff, 0x00, 0x7f, (byte) 0x80, 0x3e, 0x41};
        // Prefixes of length 0 to 7 cover empty input and all three padding cases.
        for (int n = 0; n <= data.length; n++) {
            byte[] part = java.util.Arrays.copyOf(data, n);
            String text = Base64.encode(part);
            assertEquals(java.util.Base64.getEncoder().encodeToString(part), text);
            assertArrayEquals(part, Base64.decode(text));
        }
        // Line breaks inside the text are skipped while decoding.
        assertArrayEquals(new byte[] {(byte) 0xfb, (byte) 0xff}, Base64.decode("+/\n8=\r\n"));
        // Input whose length is not a multiple of 4 decodes to null, and so does "ab-d", whose '-'
        // is not in the alphabet.
        assertNull(Base64.decode("abc"));
        assertNull(Base64.decode("ab-d"));
    }

    @Test
    public void rsaSignatureVerifiesWithThePublicKey() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        String content = "partner=\"1\"&subject=\"商品\"&total_fee=\"9.90\"";
        String sign = RsaSigner.sign(content, Base64.encode(pair.getPrivate().getEncoded()));
        // RsaSigner must sign with SHA1WithRSA over UTF-8 bytes for this check to pass.
        Signature verifier = Signature.getInstance("SHA1WithRSA");
        verifier.initVerify(pair.getPublic());
        verifier.update(content.getBytes("UTF-8"));
        assertTrue(verifier.verify(Base64.decode(sign)));
        // Base64 text that is not a private key gives null rather than an exception.
        assertNull(RsaSigner.sign(content, "bm90IGEga2V5"));
    }
}
