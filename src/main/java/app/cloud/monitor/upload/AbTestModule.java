package app.cloud.monitor.upload;

import org.json.JSONException;
import org.json.JSONObject;

public class AbTestModule extends CommandFilter {


    @Override
    public boolean handle(CloudMessage cloudMessage) throws JSONException {
        JSONObject abTestConfigs = new JSONObject(cloudMessage.params);
        return false;
    }

    @Override
    public String getType() {
        return "abtest";
    }


}
