/*
 * Handles the "plugin" cloud command by parsing its params string as JSON and keeping the latest
 * result in a shared static field.
 */
package app.cloud.monitor.upload;

import org.json.JSONException;
import org.json.JSONObject;

public class PluginModule extends CommandFilter {

    /** The params of the last plugin command. */
    public static volatile JSONObject params;

    @Override
    public boolean handle(CloudMessage cloudMessage) throws JSONException {
        // A parse failure throws before params is assigned, leaving the previous value in place.
        JSONObject param = new JSONObject(cloudMessage.params);
        params = param;
        return true;
    }

    @Override
    public String getType() {
        return "plugin";
    }
}
