package app.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IRemoteStore extends IInterface {

    /**
     * Stub holds only transactionCode, fixed at 0; Proxy just stores and returns the remote
     * binder.
     */
    abstract class Stub extends Binder implements IRemoteStore {

        public static final int transactionCode;

        static {
            transactionCode = 0;
        }

        public static class Proxy implements IRemoteStore {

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
