/*
 * Keeps one registry per bundle name in a static concurrent map, and each registry fans out
 * identifier callbacks to its own listener set. getInstance creates a registry the first time a
 * name is seen and returns the same one afterwards. The three callbacks pass their arguments
 * unchanged to every listener, in snapshot order of the copy-on-write set.
 */
package app.util;

import common.id.observer.IdListener;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

public class InstanceRegistry implements IdListener {

    public static volatile ConcurrentHashMap<String, InstanceRegistry> instances = new ConcurrentHashMap<>();
    public final CopyOnWriteArraySet<IdListener> listeners = new CopyOnWriteArraySet<>();

    /**
     * bundle must not be null, because ConcurrentHashMap rejects null keys. The second lookup
     * inside the lock stops two threads from each creating a registry for the same name.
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

    @Override
    public void onAbVidsChange(String vids, String extVids) {
        Iterator<IdListener> it = this.listeners.iterator();
        while (it.hasNext()) {
            it.next().onAbVidsChange(vids, extVids);
        }
    }

    @Override
    public void onIdLoaded(String did, String iid, String ssid) {
        Iterator<IdListener> it = this.listeners.iterator();
        while (it.hasNext()) {
            it.next().onIdLoaded(did, iid, ssid);
        }
    }

    @Override
    public void onRemoteIdGet(boolean changed, String oldDid, String newDid, String oldIid, String newIid, String oldSsid, String newSsid) {
        Iterator<IdListener> it = this.listeners.iterator();
        while (it.hasNext()) {
            it.next().onRemoteIdGet(changed, oldDid, newDid, oldIid, newIid, oldSsid, newSsid);
        }
    }
}
