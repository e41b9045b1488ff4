/*
 * Computes the SHA-1 of the app's first signing certificate as uppercase hex byte pairs joined by
 * colons, caching it in a static field. Any failure is printed and gives null.
 */
package app.util.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.util.Locale;

public class SignatureHelper {
    public static String getSignatureSha1(Context context) {
        try {
            // An empty cache means not yet computed, so after a failure the next call tries again.
            if (!TextUtils.isEmpty(cachedSignature)) {
                return cachedSignature;
            }
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            byte[] bytes = packageInfo.signatures[0].toByteArray();
            MessageDigest messageDigest = MessageDigest.getInstance("SHA1");
            bytes = messageDigest.digest(bytes);
            StringBuffer hex = new StringBuffer();
            int i = 0;

            while (i < bytes.length) {
                // Bytes are masked to 0..255 first; a single digit such as "A" for byte 0x0A is
                // padded to "0A".
                String digits = Integer.toHexString(0xFF & bytes[i]).toUpperCase(Locale.US);
                if (digits.length() == 1) {
                    hex.append("0");
                }
                hex.append(digits).append(":");
                i += 1;
            }

            String signature = hex.toString();
            // Drops the trailing colon, so a 20-byte digest gives 59 characters.
            cachedSignature = signature.substring(0, signature.length() - 1);
            return cachedSignature;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String cachedSignature = "";
}
