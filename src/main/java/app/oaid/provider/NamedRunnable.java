/*
 * Renames the current thread to the given name while the wrapped task runs.
 */
package app.oaid.provider;

/**
 * Runs a task on a thread that carries the given name while it runs.
 */
public final class NamedRunnable implements Runnable {
    public final Runnable task;
    public final String name;

    public NamedRunnable(Runnable task, String name) {
        this.task = task;
        this.name = name;
    }

    @Override
    public void run() {
        Thread thread = Thread.currentThread();
        String old = thread.getName();
        thread.setName(name);
        try {
            task.run();
        } finally {
            // The old name is restored in finally, so a reused thread never keeps the task's name,
            // even when the task throws.
            thread.setName(old);
        }
    }
}
