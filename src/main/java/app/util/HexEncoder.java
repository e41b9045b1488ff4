/*
 * Encodes bytes as lowercase hexadecimal, two characters per byte, with the high nibble first.
 */
package app.util;

import java.util.Objects;

public class HexEncoder {
    public static final char[] HEX_DIGITS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    public static String toHex(byte[] bytes) {
        Objects.requireNonNull(bytes, "bytes is null");
        int length = bytes.length;
        int size = length * 2;
        char[] chars = new char[size];
        int pos = 0;
        for (int i = 0; i < length; i++) {
            // Masking with 255 makes the byte unsigned, so -1 becomes 255 and encodes as "ff"; an
            // empty array gives "".
            int b = bytes[i] & 255;
            int next = pos + 1;
            chars[pos] = HEX_DIGITS[b >> 4];
            pos = next + 1;
            chars[next] = HEX_DIGITS[b & 15];
        }
        return new String(chars, 0, size);
    }
}
