/*
 * Keeps a fixed ring of the eight most recent events, each as text with the time it was recorded;
 * record writes into the ring, and entries exposes the array directly.
 */
package app.event.model;

/** The last events the engine took, newest last, named in the error when a pack runs out of memory. */
public final class EventTrace {
    public static final Entry[] entries = new Entry[8];
    private static int next;

    private EventTrace() {
    }

    public static synchronized void record(BaseEvent event) {
        // Record n goes to slot n mod 8, so the ninth record overwrites slot 0; a null event is
        // stored as the text "null".
        entries[next++ % entries.length] = new Entry(String.valueOf(event));
    }

    public static final class Entry {
        public final String event;
        public final long time = System.currentTimeMillis();

        Entry(String event) {
            this.event = event;
        }

        @Override
        public String toString() {
            return time + " " + event;
        }
    }
}
