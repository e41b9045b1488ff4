package app.service.binder.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Binder interface with its stub and proxy.
 */
public interface IRemoteAccess extends IInterface {
	/**
	 * Stub declares no transactions; transactionCode stays 0 and Proxy only returns the binder it
	 * wraps.
	 */
	abstract class Stub extends Binder implements IRemoteAccess {
		public static final int transactionCode;

		static {
			transactionCode = 0;
		}

		public static class Proxy implements IRemoteAccess {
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
