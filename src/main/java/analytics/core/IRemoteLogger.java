/*
 * Declares a Binder interface with no methods of its own. Its abstract Stub holds only a
 * DEFAULT_CODE of zero, and its Proxy wraps a remote IBinder and returns it from asBinder.
 */
package analytics.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IRemoteLogger extends IInterface
{
    abstract class Stub extends Binder implements IRemoteLogger
    {
        public static final int DEFAULT_CODE;

        static
        {
            DEFAULT_CODE = 0;
        }

        public static class Proxy implements IRemoteLogger
        {
            /**
             * Set by the constructor and returned as is by asBinder.
             */
            public IBinder mRemote;

            public Proxy(IBinder remote)
            {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder()
            {
                return mRemote;
            }
        }
    }
}
