/*
 * Supplies the OAID by binding to a system identity service and asking it for the id over a raw
 * Binder transaction, or hands the request to another OaidSource when the probe says that service
 * is absent. The fallback is used only when one was given and the probe returns false. The query
 * identifies the calling app by its package name and a SHA1 hex digest of its first signing
 * certificate. No call is made when that digest cannot be computed.
 */
package app.oaid.provider;

import app.ipc.IRemoteSync;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;

import java.security.MessageDigest;

public final class HeytapOaidProvider implements OaidSource {
    /**
     * Public and not final, so the availability check can be swapped. Both isSupported and
     * getOaidResult call it on every use rather than caching the answer.
     */
    public OaidInvoker<Boolean> heytapProbe = new HeytapVersionProbe();
    public final OaidSource fallback;

    public HeytapOaidProvider(OaidSource fallback) {
        this.fallback = fallback;
    }

    @Override
    public boolean isSupported(Context appContext) {
        Boolean heytapVisible = this.heytapProbe.invoke(appContext);
        // With no fallback, the probe result is the answer. With a fallback, a true probe wins and
        // a false probe defers to the fallback's own check.
        if (this.fallback == null || heytapVisible.booleanValue()) {
            return heytapVisible.booleanValue();
        }
        return this.fallback.isSupported(appContext);
    }

    @Override
    public OaidResult getOaidResult(final Context appContext) {
        // The bind below runs only when the probe is true or there is no fallback. With a null
        // fallback, the service is tried even when the probe is false.
        if (this.fallback != null && !this.heytapProbe.invoke(appContext).booleanValue()) {
            return this.fallback.getOaidResult(appContext);
        }
        Intent serviceIntent = new Intent();
        serviceIntent.setComponent(new ComponentName("com.heytap.openid", "com.heytap.openid.IdentifyService"));
        serviceIntent.setAction("action.com.heytap.openid.OPEN_ID_SERVICE");
        // Whatever execute returns is cast to String. apply yields null on every path that makes
        // no transaction.
        String openId = (String) new BlockingServiceCall<>(appContext, serviceIntent, new BlockingServiceCall.ServiceFunction() {
            @Override
            public Object asInterface(final IBinder binder) {
                if (binder == null) {
                    return null;
                }
                // A binder in this process is reused directly when it already implements
                // IRemoteSync; otherwise calls go through a proxy over the raw binder.
                IInterface service = binder.queryLocalInterface("com.heytap.openid.IOpenID");
                if (service != null && (service instanceof IRemoteSync)) {
                    return service;
                }
                return new IRemoteSync.Stub.Proxy(binder);
            }

            @Override
            public Object apply(Object service) throws RemoteException {
                IRemoteSync remote = (IRemoteSync) service;
                String oaid = null;
                if (remote != null) {
                    String packageName = appContext.getPackageName();
                    String pkgSign = null;
                    Signature[] signatures = null;
                    try {
                        // Only the first signature is hashed.
                        PackageInfo pi = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), PackageManager.GET_SIGNATURES);
                        if (pi != null) {
                            signatures = pi.signatures;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // An empty array or a failed package lookup leaves pkgSign null, which skips
                    // the remote call below.
                    if (signatures != null && signatures.length > 0) {
                        byte[] certificate = signatures[0].toByteArray();
                        try {
                            MessageDigest md = MessageDigest.getInstance("SHA1");
                            if (md != null) {
                                byte[] digestBuff = md.digest(certificate);
                                StringBuilder builder = new StringBuilder();
                                for (byte b : digestBuff) {
                                    // OR-ing with 256 forces a three-digit hex string, so
                                    // substring(1,3) keeps exactly two digits with any leading
                                    // zero. Byte 0x0A gives 266, "10a", then "0a"; byte -1 gives
                                    // 511, "1ff", then "ff".
                                    builder.append(Integer.toHexString((b & 255) | 256).substring(1, 3));
                                }
                                pkgSign = builder.toString();
                            }
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }
                    if (!TextUtils.isEmpty(pkgSign)) {
                        // The call goes through the proxy's raw remote binder rather than a typed
                        // method, so the order of the strings written below must match what the
                        // service reads.
                        IRemoteSync.Stub.Proxy proxy = (IRemoteSync.Stub.Proxy) remote;
                        Parcel data = Parcel.obtain();
                        Parcel reply = Parcel.obtain();
                        try {
                            data.writeInterfaceToken("com.heytap.openid.IOpenID");
                            data.writeString(packageName);
                            data.writeString(pkgSign);
                            data.writeString("OUID");
                            proxy.remote.transact(1, data, reply, 0);
                            // readException rethrows any exception the service reported before the
                            // string is read.
                            reply.readException();
                            oaid = reply.readString();
                        } finally {
                            // Both parcels come from the pool and are returned in finally, even
                            // when transact or readException throws.
                            reply.recycle();
                            data.recycle();
                        }
                    }
                }
                return oaid;
            }
        }).execute();
        // Only oaid is filled in; the other OaidResult fields stay at their defaults.
        OaidResult result = new OaidResult();
        result.oaid = openId;
        return result;
    }

}
