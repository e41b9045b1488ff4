package app.service.binder.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Binder interface with its stub and proxy.
 */
public interface IRemoteCallback extends IInterface {
    /**
     * Stub adds nothing beyond Binder and this interface; its only constant is transactionCode.
     */
    abstract class Stub extends Binder implements IRemoteCallback {
        public static final int transactionCode;

        static {
            transactionCode = 0;
        }

        /**
         * Proxy keeps the remote binder and returns that same object from asBinder; it issues no
         * transactions.
         */
        public static class Proxy implements IRemoteCallback {
            public IBinder remote;
            public Proxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }


}
