package com.bytedance.applog.encryptor;

/**
 * Stand-in for AppLog's native pack encryptor, whose algorithm is not in the tree: it hands the bytes back as
 * they are (the gzip step before it still runs), so the local stand-in server reads the packs.
 */
public final class EncryptorUtil {
    private EncryptorUtil() {
    }

    public static byte[] encrypt(byte[] data, int length) {
        return data.length == length ? data : java.util.Arrays.copyOf(data, length);
    }
}
