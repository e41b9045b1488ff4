/*
 * Fans each IDataObserver callback out, with the same arguments, to every observer in its set, in
 * the set's iteration order. The copy-on-write set lets observers be added or removed while a
 * callback is running, and each loop walks the set as it was when the loop began. Adding an
 * observer that is already present has no effect. An exception from one observer reaches the
 * caller, and the observers after it are not called.
 */
package analytics.core;

import com.bytedance.applog.IDataObserver;

import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONObject;

public class DataObserverGroup implements IDataObserver {

    public final CopyOnWriteArraySet<IDataObserver> observers = new CopyOnWriteArraySet<>();

    @Override
    public void onAbVidsChange(final String abVids, final String abVersions) {
        for (final IDataObserver observer : this.observers) {
            observer.onAbVidsChange(abVids, abVersions);
        }
    }

    @Override
    public void onIdLoaded(final String deviceId, final String installId, final String ssid) {
        for (final IDataObserver observer : this.observers) {
            observer.onIdLoaded(deviceId, installId, ssid);
        }
    }

    @Override
    public void onRemoteAbConfigGet(final boolean succ, final JSONObject json) {
        for (final IDataObserver observer : this.observers) {
            observer.onRemoteAbConfigGet(succ, json);
        }
    }

    @Override
    public void onRemoteConfigGet(final boolean succ, final JSONObject json) {
        for (final IDataObserver observer : this.observers) {
            observer.onRemoteConfigGet(succ, json);
        }
    }

    @Override
    public void onRemoteIdGet(final boolean succ, final String deviceId, final String installId, final String ssid, final String clientUdid, final String openUdid, final String bdDid) {
        for (final IDataObserver observer : this.observers) {
            observer.onRemoteIdGet(succ, deviceId, installId, ssid, clientUdid, openUdid, bdDid);
        }
    }
}
