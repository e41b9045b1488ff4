package app.util;

import common.id.observer.IdListener;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Holds one registry per bundle key. Each registry relays id callbacks to its own listeners.
 */
public class InstanceRegistry implements IdListener {

    public static volatile ConcurrentHashMap<String, InstanceRegistry> instances = new ConcurrentHashMap<>();
    public final CopyOnWriteArraySet<IdListener> listeners = new CopyOnWriteArraySet<>();

    /**
     * Lookup takes no lock. On a miss it locks and checks again, so two threads asking for the
     * same bundle get one instance. A null bundle throws, because ConcurrentHashMap rejects null
     * keys.
     */
    public static InstanceRegistry getInstance(String bundle) {
        InstanceRegistry instance = instances.get(bundle);
        if (instance == null) {
            synchronized (InstanceRegistry.class) {
                instance = instances.get(bundle);
                if (instance == null) {
                    instance = new InstanceRegistry();
                    instances.put(bundle, instance);
                }
            }
        }
        return instance;
    }

    /**
     * Iteration works on a snapshot, so listeners may be added or removed during dispatch. A
     * listener that throws stops delivery to the rest.
     */
    @Override
    public void onAbVidsChange(String str, String str2) {
        Iterator<IdListener> it = this.listeners.iterator();
        while (it.hasNext()) {
            it.next().onAbVidsChange(str, str2);
        }
    }

    @Override
    public void onIdLoaded(String str, String str2, String str3) {
        Iterator<IdListener> it = this.listeners.iterator();
        while (it.hasNext()) {
            it.next().onIdLoaded(str, str2, str3);
        }
    }

    @Override
    public void onRemoteIdGet(boolean z, String str, String str2, String str3, String str4, String str5, String str6) {
        Iterator<IdListener> it = this.listeners.iterator();
        while (it.hasNext()) {
            it.next().onRemoteIdGet(z, str, str2, str3, str4, str5, str6);
        }
    }
}
