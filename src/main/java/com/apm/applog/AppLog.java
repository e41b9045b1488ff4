package com.apm.applog;

/**
 * The AppLog facade under the crash SDK's spelling: whether packs are gzip-compressed and encrypted.
 */
public class AppLog {
    public static volatile boolean encryptAndCompress = true;

    public static boolean getEncryptAndCompress() {
        return encryptAndCompress;
    }
}
