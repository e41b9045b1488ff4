package app.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IRemoteSync extends IInterface {
    
    /**
     * Stub holds only transactionCode, fixed at 0; Proxy stores the remote binder and returns it
     * from asBinder.
     */
    abstract class Stub extends Binder implements IRemoteSync {

        public static final int transactionCode;

        static {
            transactionCode = 0;
        }

        public Stub() {
        }

        public static class Proxy implements IRemoteSync {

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
