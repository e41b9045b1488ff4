/*
 * Builds the OaidManager through invoker, starts its read, and separately hands MdidSdkHelper an
 * IdSupplierListener. That listener's holder points at an OaidCallback.
 */
package app.oaid.provider;

import android.content.Context;

import app.oaid.OaidCallback;
import app.oaid.OaidHolder;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.ellaza.ads.identifier.IdSupplierListener;

/**
 * The OAID reader's entry: one OaidManager per process, made from the first caller's context.
 */
public final class OaidSdk {
    public static final String TAG = "Oaid";

    public static final OaidInvoker<OaidManager> invoker = new OaidInvoker<OaidManager>() {
        @Override
        public Object probe(Object[] input) {
            // input[0] is cast to Context, so the first invoke must pass a Context as its first
            // argument.
            return new OaidManager((Context) input[0]);
        }
    };

    /**
     * Starts reading the OAID in the background (after the user's consent), and asks the MSA SDK, whose answer
     * OaidCallback stores as "device_oaid".
     */
    public static OaidManager start(Context context) {
        OaidManager manager = invoker.invoke(context);
        // initOaid is called on every start, whether or not the manager already existed.
        manager.initOaid();
        OaidHolder holder = new OaidHolder();
        holder.listener = new OaidCallback();
        MdidSdkHelper.InitSdk(context, false, new IdSupplierListener(holder));
        return manager;
    }
}
