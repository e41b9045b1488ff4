/*
 * Thin wrapper over an Android Handler; each method returns the Handler's result, which is false
 * when the message or task could not be queued.
 */
package app.crash.core.runtime;

import android.os.Handler;
import android.os.Message;

/** The crash SDK's background thread's handler. */
public class BackgroundHandler {
    public final Handler handler;

    public BackgroundHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * delay is in milliseconds, counted from the call.
     */
    public boolean sendMessage(Message message, long delay) {
        return handler.sendMessageDelayed(message, delay);
    }

    public boolean postDelayed(Runnable task, long delay) {
        return handler.postDelayed(task, delay);
    }

    public boolean post(Runnable task) {
        return handler.post(task);
    }
}
