/*
 * Thread factory that gives every thread it creates the same name, taken from the constructor, and
 * sets each one to maximum priority.
 */
package support.emoji.text;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
    public final String threadName;

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, this.threadName);
        thread.setPriority(Thread.MAX_PRIORITY);
        return thread;
    }

    public NamedThreadFactory(String str) {
        this.threadName = str;
    }
}
