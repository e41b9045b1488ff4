package app.oaid.provider;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * A class that binds to a service, runs a call on it and unbinds from the
 * service after the call. Binding and its callbacks are always
 * asynchronous calls and must be wrapped in order to bring a
 * synchronous API on top of it.
 *
 * @param <SERVICE> The type for the service backing the call site.
 * @param <RESULT>  The result that will be returned.
 */
public final class BlockingServiceCall<SERVICE, RESULT> {

    /**
     * Receives the bind callbacks and releases the waiting thread once the binder has been
     * converted or the service has disconnected.
     */
    public class BlockingConnection implements ServiceConnection {

        public final CountDownLatch latch;
        public final ServiceFunction<SERVICE, RESULT> function;
        @Nullable
        public SERVICE service;

        public BlockingConnection(CountDownLatch latch, ServiceFunction<SERVICE, RESULT> function) {
            this.latch = latch;
            this.function = function;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                // If conversion throws, service stays null and apply later receives null.
                this.service = function.asInterface(service);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            } finally {
                // Counting down in finally releases execute whether or not the conversion
                // succeeded.
                try {
                    latch.countDown();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            try {
                // A disconnect also releases the waiter, so apply may run with a null service.
                latch.countDown();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onBindingDied(ComponentName name) {

        }

        @Override
        public void onNullBinding(ComponentName name)
        {

        }
    }

    /**
     * Represents a function call on an service that has the form of the following example:
     * <code>
     * int add(int a, int b); //An int service function based on some form of a connection type
     * </code>
     *
     * @param <SERVICE> The service type backing the call.
     * @param <RESULT>  The result type for the result produced by the call.
     */
    public interface ServiceFunction<SERVICE, RESULT> {

        /**
         * Returns a result of type <code>RESULT</code>. It is possible to return type <code>void</code>
         *
         * @return a Result type.
         */
        RESULT apply(SERVICE service) throws RemoteException;

        /**
         * This method will be called on {@link ServiceConnection#onServiceConnected(ComponentName, IBinder)} to
         * engage the SERVICE type.
         *
         * Binder -> AIDL Interface.
         */
        SERVICE asInterface(IBinder binder);
    }

    public final Context context;
    public final Intent intent;
    public final ServiceFunction<SERVICE, RESULT> function;
    public final CountDownLatch latch;

    /**
     * <p>Constructor for BlockingServiceCall.</p>
     *
     * @param context a {@link android.content.Context} object.
     * @param intent a {@link android.content.Intent} object.
     * @param function a {@link app.oaid.provider.BlockingServiceCall.ServiceFunction} object.
     */
    public BlockingServiceCall(Context context, Intent intent, ServiceFunction<SERVICE, RESULT> function) {
        this.context = context;
        this.intent = intent;
        this.function = function;
        // Count of one, so the first connect or disconnect callback ends the wait. The latch
        // belongs to this instance: each call needs a new BlockingServiceCall.
        this.latch = new CountDownLatch(1);
    }

    /**
     * Executes the method. Will directly cancel when you call this in your main thread.
     *
     * @return a RESULT
     */
    public RESULT execute() {
        // Bind callbacks arrive on the main thread, so awaiting here could never be released; null
        // is returned instead of blocking.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            return null;
        }

        BlockingServiceCall<SERVICE, RESULT>.BlockingConnection blockingConnectionBinder;

        try {
            blockingConnectionBinder = new BlockingConnection(latch, function);
            // A service that is not there cannot be bound, and one that never answers is given up after 5 s.
            if (!context.bindService(intent, blockingConnectionBinder, Context.BIND_AUTO_CREATE)) {
                return null;
            }
            if (!latch.await(5, TimeUnit.SECONDS)) {
                unbind(blockingConnectionBinder);
                return null;
            }
        } catch (Throwable exception) {
            // A failure while binding or waiting does not unbind the connection.
            exception.printStackTrace();
            return null;
        }

        try {
            // service may be null here if conversion failed or the service disconnected before
            // connecting.
            return function.apply(blockingConnectionBinder.service);
        } catch (Throwable exception) {
            exception.printStackTrace();
            return null;
        } finally {
            // Unbinds only after apply has returned or thrown, so the connection is held for the
            // whole call.
            unbind(blockingConnectionBinder);
        }
    }

    public final void unbind(BlockingServiceCall<SERVICE, RESULT>.BlockingConnection blockingConnectionBinder) {
        if (blockingConnectionBinder == null) return;
        try {
            context.unbindService(blockingConnectionBinder);
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
    }
}
