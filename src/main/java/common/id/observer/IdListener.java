/*
 * A listener interface. onRemoteIdGet passes each id's old and new values along with one changed
 * flag.
 */
package common.id.observer;

/**
 * Hears the device ids and AB version ids as they are loaded, changed or fetched from the server.
 */
public interface IdListener {
    void onAbVidsChange(String vids, String extVids);

    void onIdLoaded(String did, String iid, String ssid);

    void onRemoteIdGet(boolean changed, String oldDid, String newDid, String oldIid, String newIid, String oldSsid, String newSsid);
}
