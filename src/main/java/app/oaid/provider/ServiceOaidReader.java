/*
 * Implements the ServiceFunction that BlockingServiceCall runs on the bound binder. asInterface
 * passes the raw binder through, and apply writes only the interface token, transacts the given
 * code and returns the reply. readString drives one such call and reads a single string.
 * isInstalled and result are shared helpers for the providers.
 */
package app.oaid.provider;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Reads one value from a vendor's id service: binds it, makes one binder transaction with the interface's
 * descriptor, reads the reply and unbinds (through {@link BlockingServiceCall}).
 */
final class ServiceOaidReader implements BlockingServiceCall.ServiceFunction<IBinder, Parcel> {
    final String descriptor;
    final int code;

    ServiceOaidReader(String descriptor, int code) {
        this.descriptor = descriptor;
        this.code = code;
    }

    @Override
    public IBinder asInterface(IBinder binder) {
        return binder;
    }

    @Override
    public Parcel apply(IBinder binder) throws RemoteException {
        // A null binder gives a null reply, which readString turns into a null id.
        if (binder == null) {
            return null;
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(descriptor);
            binder.transact(code, data, reply, 0);
            // readException rethrows an exception that the service wrote into the reply, so only a
            // successful reply is returned.
            reply.readException();
            // The caller owns the returned reply and must recycle it. data is recycled on every
            // path.
            return reply;
        } catch (RemoteException | RuntimeException e) {
            // On failure the reply never reaches a caller, so it is recycled here before the
            // exception is rethrown.
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
    }

    /** The string the service answers, or null when it cannot be reached. */
    static String readString(Context context, Intent intent, String descriptor, int code) {
        Parcel reply = new BlockingServiceCall<>(context, intent, new ServiceOaidReader(descriptor, code)).execute();
        if (reply == null) {
            return null;
        }
        try {
            // The string is the first value after the exception header that apply already
            // consumed.
            return reply.readString();
        } finally {
            reply.recycle();
        }
    }

    static boolean isInstalled(Context context, String packageName) {
        try {
            // getPackageInfo throws for an unknown package, and that or any other failure means
            // not installed.
            return context.getPackageManager().getPackageInfo(packageName, 0) != null;
        } catch (Exception e) {
            return false;
        }
    }

    static OaidSource.OaidResult result(String oaid) {
        OaidSource.OaidResult result = new OaidSource.OaidResult();
        result.oaid = oaid;
        return result;
    }
}
