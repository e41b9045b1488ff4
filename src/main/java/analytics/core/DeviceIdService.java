/*
 * A Binder interface skeleton: Stub extends Binder, and its Proxy only keeps the remote IBinder
 * and returns it from asBinder, with no transaction methods.
 */
package analytics.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface DeviceIdService extends IInterface {

    abstract class Stub extends Binder implements DeviceIdService {
        public static final int FIRST_TRANSACTION = 0;

        public static class Proxy implements DeviceIdService {
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
