package lib.base.core.app.common.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import util.AesDecryptor;

/**
 * The app's text ciphers: the drama texts kept in the local store are hex AES text, the same form as the
 * content server's answers (util.AesDecryptor); a request's token is a digest of its tags.
 */
public class AppUtils {

    /** The plain text of hex AES text; null stays null. */
    public static String decrypt(String text) {
        if (text == null) {
            return null;
        }
        try {
            return AesDecryptor.InstanceHolder.INSTANCE.decrypt(text);
        } catch (Exception e) {
            throw new IllegalStateException("not AES text", e);
        }
    }

    /** Hex AES text of a plain text, as decrypt reads it; null stays null. */
    public static String encrypt(String text) {
        if (text == null) {
            return null;
        }
        AesDecryptor aes = AesDecryptor.InstanceHolder.INSTANCE;
        try {
            if (aes.key.isEmpty()) {
                try {
                    // decrypt sets the key, transformation and algorithm first; an empty text then fails
                    aes.decrypt("");
                } catch (Exception ignored) {
                }
            }
            Cipher cipher = Cipher.getInstance(AesDecryptor.transformation);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aes.key.getBytes(), AesDecryptor.algorithm));
            return hex(cipher.doFinal(text.getBytes()));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A request's token: the MD5 digest of its tags, in hex. */
    public static String sign(String tags) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(tags.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String hex(byte[] bytes) {
        StringBuilder text = new StringBuilder();
        for (byte b : bytes) {
            text.append(String.format("%02x", b & 0xff));
        }
        return text.toString();
    }
}
