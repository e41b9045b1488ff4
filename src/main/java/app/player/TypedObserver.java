package app.player;

import app.ads.sdk.internal.support.SdkConstants;

import java.util.Observable;
import java.util.Observer;

public class TypedObserver implements TypedMedia, Observer {

    static {
        // Reading the field makes SdkConstants initialize together with this class
        String value = SdkConstants.NAME;
    }

    @Override
    public String getType() {
        return SdkConstants.NAME;
    }

    /**
     * Notifications are accepted and ignored; no state changes here.
     */
    @Override
    public void update(Observable o, Object arg) {

    }
}
