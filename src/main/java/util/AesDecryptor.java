/*
 * Turns a hex string into bytes and decrypts them with a Cipher built from the key and
 * transformation fields. It returns the plaintext as a String in the platform default charset, and
 * InstanceHolder keeps one shared instance.
 */
package util;

import android.text.TextUtils;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class AesDecryptor {

    public String key = "";
    /**
     * These are static, so an instance that fills in the defaults sets them for every instance.
     */
    public static String transformation = "";
    public static String algorithm = "";

    public String decrypt(String encrypted) throws Exception {
        try {
            // If any of the three is empty, all three are reset to the defaults, including a key
            // the caller set.
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(transformation) || TextUtils.isEmpty(algorithm)) {
                key = "REPLACE_WITH_KEY";
                transformation = "AES/ECB/PKCS5Padding";
                algorithm = "AES";
            }
            byte[] decrypted = null;
            byte[] encryptedBytes = null;
            if ((encrypted.length() < 1)) {
                encryptedBytes = null;
            } else {
                // Each pair of hex digits becomes one byte: "7f" gives 7*16+15=127, and "ff" gives
                // 255, which casts to -1. An odd trailing digit is dropped, and a non-hex digit
                // throws NumberFormatException.
                encryptedBytes = new byte[encrypted.length() / 2];
                for (int i = 0; i < encrypted.length() / 2; i++) {
                    int high = Integer.parseInt(
                            encrypted.substring(i * 2, i * 2 + 1), 16);
                    int low = Integer.parseInt(
                            encrypted.substring(i * 2 + 1, i * 2 + 2), 16);
                    encryptedBytes[i] = (byte) (high * 16 + low);
                }
            }


            String keyTmp = key;
            try {

                //key 为 null 时使用长度为 24 的空 byte 数组
                byte[] values = new byte[24];
                // AES takes only 16, 24 or 32 key bytes. Any other length raises
                // InvalidKeyException, which the handler below only prints.
                byte[] keyByte = keyTmp == null ?
                        values : keyTmp.getBytes();

                //转换key格式
                SecretKeySpec skeyspec = new SecretKeySpec(keyByte, "AES");
                Cipher cipher = Cipher.getInstance(transformation);
                cipher.init(Cipher.DECRYPT_MODE, skeyspec);
                decrypted = cipher.doFinal(encryptedBytes);
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (NoSuchPaddingException e) {
                e.printStackTrace();
            } catch (InvalidKeyException e) {
                e.printStackTrace();
            } catch (IllegalBlockSizeException e) {
                e.printStackTrace();
            } catch (BadPaddingException e) {
                e.printStackTrace();
            }
            return new String(decrypted);
        } catch (Exception e) {
            throw new Exception(e);
        }
    }

    public static class InstanceHolder {

        public static final AesDecryptor INSTANCE = new AesDecryptor();
    }

}
