/*
 * Handles the "abtest" cloud command by parsing its params string as JSON and publishing the
 * result in a shared static field that other threads can read.
 */
package app.cloud.monitor.upload;

import org.json.JSONException;
import org.json.JSONObject;

public class AbTestModule extends CommandFilter {


    /** The A/B test configs the last abtest command gave. */
    public static volatile JSONObject configs;

    @Override
    public boolean handle(CloudMessage cloudMessage) throws JSONException {
        // A malformed params string throws here, before configs is assigned, so the previous
        // configs stay in place.
        JSONObject abTestConfigs = new JSONObject(cloudMessage.params);
        configs = abTestConfigs;
        return true;
    }

    @Override
    public String getType() {
        return "abtest";
    }


}
