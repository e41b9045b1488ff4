package app.service.binder.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Binder interface with its stub and proxy.
 */
public interface IRemoteQuery extends IInterface {
    
    abstract class Stub extends Binder implements IRemoteQuery {

        /**
         * Set once to 0 in the static block and never reassigned.
         */
        public static final int transactionCode;

        static {
            transactionCode = 0;
        }

        public Stub() {

        }


        /**
         * Proxy keeps the binder it is given and returns it unchanged from asBinder.
         */
        public static class Proxy implements IRemoteQuery {

            public IBinder remote;

            public Proxy(IBinder binder) {
                this.remote = binder;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
