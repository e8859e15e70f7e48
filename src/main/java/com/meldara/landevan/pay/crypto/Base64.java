/*
 * Converts between bytes and standard Base64 text, with '=' padding. The static block fills
 * encodeTable with the 64 output characters and decodeTable with the reverse mapping. encode packs
 * each 3 bytes into 4 characters and pads a final 1 or 2 bytes. decode strips whitespace in place,
 * then checks and unpacks groups of four characters, returning null for any malformed input.
 */
package com.meldara.landevan.pay.crypto;

public final class Base64 {

    /**
     * Indexed by ASCII code: 'A'–'Z' hold 0–25, 'a'–'z' 26–51, '0'–'9' 52–61, '+' 62 and '/' 63,
     * and every other entry holds -1, which is why isBase64Char rejects '='.
     */
    private static final byte[] decodeTable;
    private static final char[] encodeTable;

    static {
        decodeTable = new byte[128];
        encodeTable = new char[64];

        for (int idx = 0; idx < 128; idx++) {
            decodeTable[idx] = -1;
        }

        for (int idx = 0x5a; idx >= 65; idx--) {
            decodeTable[idx] = (byte) (idx - 65);
        }

        for (int idx = 0x7a; idx >= 97; idx--) {
            decodeTable[idx] = (byte) (idx - 97 + 26);
        }

        for (int idx = 57; idx >= 48; idx--) {
            decodeTable[idx] = (byte) (idx - 48 + 52);
        }

        decodeTable[43] = 62;
        decodeTable[47] = 63;
        for (int idx = 0; idx <= 25; idx++) {
            encodeTable[idx] = (char) (65 + idx);
        }

        int idx = 26, j = 0;
        do {
            if (idx > 51) {
                break;
            }
            encodeTable[idx] = (char) (97 + j);

            idx++;
            j++;
        } while (true);

        idx = 52;
        for (int k = 0; idx <= 61; k++) {
            encodeTable[idx] = (char) (48 + k);

            idx++;
        }

        encodeTable[62] = '+';
        encodeTable[63] = '/';
    }

    /**
     * Shifts non-whitespace characters to the front and returns their count; characters past that
     * count are leftovers to ignore.
     */
    private static int removeWhitespace(char[] data) {
        if (data == null) {
            return 0;
        }
        // count characters that's not whitespace
        int newSize = 0;
        int len = data.length;
        for (int i = 0; i < len; i++) {
            if (!isWhitespace(data[i])) {
                data[newSize++] = data[i];
            }
        }
        return newSize;
    }

    public static String encode(byte[] data) {
       
        if (data == null) {
            return null;
        }

        // Length is counted in bits, so mod is 0, 8 or 16 when 0, 1 or 2 bytes remain after full
        // 3-byte groups; 4 bytes give size 32, cnt 1 and mod 8, so 8 characters.
        final int size = data.length * Byte.SIZE;
        if (size == 0) {
            return "";
        }
        int index = 0;
        int mod = size % 24;
        int cnt = size / 24;

        // 4 character for each 3 byte
        char[] encoded = new char[((mod != 0) ? (cnt + 1) * 4 : cnt * 4)];
        int i3;
        int k = 0;
        for(i3=0;i3 < cnt; i3++){
            byte b0 = data[index++];
            byte b1 = data[index++];
            byte b2 = data[index++];

            byte l0 = (byte) (b1 & 0x0F);
            byte l1 = (byte) (b0 & 0x03);

            // >> extends the sign, so for a negative byte the XOR clears the copied high bits:
            // 0xFF shifts to -1, and after XOR with 0xC0 and the byte cast it becomes 63.
            byte i0 = ((b0 & 0x80) == 0) ? (byte) (b0 >> 2) : (byte) ((b0 >> 2) ^ 0xC0);
            byte i1 = ((b1 & 0x80) == 0) ? (byte) (b1 >> 4) : (byte) ((b1 >> 4) ^ 0xF0);
            byte i2 = ((b2 & 0x80) == 0) ? (byte) (b2 >> 6) : (byte) ((b2 >> 6) ^ 0xFC);

            encoded[(k++)] = encodeTable[i0];
            // Each index combines the low bits of one byte with the high bits of the next; bytes
            // 0x4D 0x61 0x6E give indices 19, 22, 5, 46, producing "TWFu".
            encoded[(k++)] = encodeTable[(i1 | l1 << 4 & 63)];
            encoded[(k++)] = encodeTable[(i2 | l0 << 2 & 63)];

            encoded[(k++)] = encodeTable[(b2 & 63)];
        }
        if (mod == 8) {
            byte b0 = data[index];
            byte l1 = (byte) (b0 & 0x03);
            byte i0 = ((b0 & 0x80) == 0) ? (byte) (b0 >> 2) : (byte) ((b0 >> 2) ^ 0xC0);

            encoded[(k++)] = encodeTable[i0];
            encoded[(k++)] = encodeTable[l1 << 4];
            encoded[(k++)] = '=';
            encoded[(k++)] = '=';
        } else if (mod == 16) {

            byte b0 = data[index];
            byte b1 = data[index + 1];

            byte l0 = (byte) (b1 & 0x0F);
            byte l1 = (byte) (b0 & 0x03);

            byte i0 = ((b0 & 0x80) == 0) ? (byte) (b0 >> 2) : (byte) ((b0 >> 2) ^ 0xC0);
            byte i1 = ((b1 & 0x80) == 0) ? (byte) (b1 >> 4) : (byte) ((b1 >> 4) ^ 0xF0);

            encoded[(k++)] = encodeTable[i0];
            encoded[(k++)] = encodeTable[(i1 | l1 << 4 & 63)];
            encoded[(k++)] = encodeTable[(l0 << 2)];
            encoded[(k++)] = '=';
        }
        return new String(encoded);
    }

    private static boolean isWhitespace(char ch) {
        return ch == ' ' || ch == '\r' || ch == '\n' || ch == '\t';
    }

    public static byte[] decode(String str) {
       
        if (str == null) {
            return null;
        }

        char[] data = str.toCharArray();
        int len = removeWhitespace(data);

        // Checked after whitespace removal, so line-wrapped input is accepted when the remaining
        // characters are a multiple of 4.
        if ((len % 4 != 0)) {
            return null;
        }

        int cnt = len / 4;
        len = cnt * 3;

        if (cnt == 0) {
            return new byte[0];
        }

        byte[] decoded = new byte[len];

        int i = 0;
        int k = 0;

        // Every group except the last must be four alphabet characters; '=' here fails
        // isBase64Char and the whole decode returns null.
        for (int j = 0; j < cnt - 1; j++) {
            char c0;
            if (!isBase64Char(c0 = data[i++])) {
                return null;
            }

            char c1;
            if (!isBase64Char(c1 = data[i++])) {
                return null;
            }

            char c2;
            if (!isBase64Char(c2 = data[i++])) {
                return null;
            }

            char c3;
            if (!isBase64Char(c3 = data[i++])) {
                return null;
            }

            byte b0 = decodeTable[c0];
            byte b1 = decodeTable[c1];
            byte b2 = decodeTable[c2];
            byte b3 = decodeTable[c3];

            // Rebuilds 3 bytes from four 6-bit values, with the masks dropping sign-extended bits
            // of the right shifts.
            decoded[(k++)] = (byte) (b0 << 2 | b1 >> 4 & 0x0F);
            decoded[(k++)] = (byte) (b1 << 4 & 0xF0 | b2 >> 2 & 0x0F);
            decoded[(k++)] = (byte) (b2 << 6 | b3);

        }

        char c0;
        if (isBase64Char(c0 = data[i++])) {

            char c1;
            if (isBase64Char(c1 = data[i++])) {

                byte b0 = decodeTable[c0];
                byte b1 = decodeTable[c1];

                char c2 = data[i++];
                char c3 = data[i++];

                if (isBase64Char(c2) && isBase64Char(c3)) {

                    byte b2 = decodeTable[c2];
                    byte b3 = decodeTable[c3];

                    decoded[(k++)] = (byte) (b0 << 2 | b1 >> 4 & 0x0F);
                    decoded[(k++)] = (byte) (b1 << 4 & 0xF0 | b2 >> 2 & 0x0F);
                    decoded[(k++)] = (byte) (b2 << 6 | b3);

                } else if (isPadding(c2)) {

                    // "xx==" carries one byte, so the low 4 bits of the second value must be zero;
                    // "TQ==" gives 19 and 16, and 19<<2 | 16>>4 = 77.
                    if (!isPadding(c3) || ((b1 & 0x0F) != 0)) {
                        return null; /*parameters are error*/
                    }

                    byte[] tmp = new byte[len - 2];
                    System.arraycopy(decoded, 0, tmp, 0, len - 2);

                    tmp[(k++)] = (byte) (b0 << 2 | b1 >> 4 & 0x0F);
                    decoded = tmp;

                } else if (isPadding(c3)) {

                    byte b2 = decodeTable[c2];
                    // "xxx=" carries two bytes, so the low 2 bits of the third value must be zero.
                    if ((b2 & 0x03) != 0) {// 最后一位编码检查
                        return null; /*decoded error*/
                    }

                    byte[] tmp = new byte[len - 1];
                    System.arraycopy(decoded, 0, tmp, 0, len - 1);

                    tmp[(k++)] = (byte) (b0 << 2 | b1 >> 4 & 0x0F);
                    tmp[(k++)] = (byte) (b1 << 4 & 0xF0 | b2 >> 2 & 0x0F);
                    decoded = tmp;
                } else {
                    return null;
                }

            } else {
                return null;
            }

        } else {
            return null;
        }

        return decoded;
    }

    private static boolean isPadding(char octet) {
        return (octet == '=');
    }

    private static boolean isBase64Char(char c) {
        // The c < 128 test keeps non-ASCII characters from indexing past decodeTable.
        return c < 128 && (decodeTable[c] != -1);
    }
}
