package app.cloud.monitor.upload;

import org.json.JSONException;
import org.json.JSONObject;

public class PluginModule extends CommandFilter {

    @Override
    public boolean handle(CloudMessage cloudMessage) throws JSONException {
        JSONObject param = new JSONObject(cloudMessage.params);
        return false;
    }

    @Override
    public String getType() {
        return "plugin";
    }
}
