/*
 * Computes an MD5 digest of the running package's first signing certificate and writes it,
 * hex-encoded by HexEncoder, under sig_hash. Any of these leaves the key out: a failed package
 * lookup, an absent or empty signature list, null or empty certificate bytes, or a digest failure.
 * collect returns true in every case.
 */
package device.sysinfo;

import app.util.AppLogger;
import app.util.HexEncoder;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取签名
 */
public class SignatureHashInfo extends InfoItem {

    public final Context context;

    public SignatureHashInfo(Context context) {
        super(true, false);
        this.context = context;
    }

    @Override
    public boolean collect(JSONObject out) throws JSONException {
        final PackageManager pm = context.getPackageManager();
        PackageInfo pi = null;
        try {
            // With GET_SIGNATURES, the certificates are filled into PackageInfo.signatures; if
            // looking up the app's own package name fails, the error is logged and pi stays null.
            pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            AppLogger.log("U SHALL NOT PASS!", e);
        }
        String sigHash = null;
        if (pi != null
                && pi.signatures != null
                && pi.signatures.length > 0
                && pi.signatures[0] != null) {
            // Only the first entry is hashed, so an app with several signers is identified by that
            // one alone.
            Signature signature = pi.signatures[0];
            byte[] bytesSource = signature.toByteArray();
            if (bytesSource != null) {
                try {
                    if (bytesSource.length != 0) {
                        MessageDigest md5 = MessageDigest.getInstance("MD5");
                        md5.update(bytesSource);
                        byte[] bytesDigest = md5.digest();
                        sigHash = HexEncoder.toHex(bytesDigest);
                    }
                } catch (Exception e) {
                    // hash unavailable: the value is left out
                }
            }
        }
        if (sigHash != null) {
            out.put("sig_hash", sigHash);
        }
        return true;
    }
}
