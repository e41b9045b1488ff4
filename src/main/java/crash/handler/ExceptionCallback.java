/*
 * handleCrash returns flags for each crash, and collectCrash runs for ignored crashes.
 */
package crash.handler;

public abstract class ExceptionCallback {
    public abstract int handleCrash(Throwable throwable, Thread thread);

    public abstract void collectCrash(Throwable throwable, Thread thread);
}
