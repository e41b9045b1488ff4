/*
 * Declares a Binder interface type with a Stub base and a Proxy that only keeps the remote
 * IBinder; asBinder is the only method implemented.
 */
package app.oaid.provider;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface OpenIdInterface extends IInterface {

    public static abstract class OpenIdStub extends Binder implements OpenIdInterface {
        public static final int transactionCode;

        static {
            transactionCode = 0;
        }

        public static class OpenIdProxy implements OpenIdInterface {
            public IBinder remote;

            public OpenIdProxy(IBinder binder) {
                this.remote = binder;
            }

            @Override
            public IBinder asBinder() {
                // Returns the binder passed to the constructor.
                return this.remote;
            }

        }
    }

}
