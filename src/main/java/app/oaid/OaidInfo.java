/*
 * Info object whose only state is an extras JSON object, created empty for each instance.
 */
package app.oaid;

import app.base.BaseInfo;

import org.json.JSONObject;

public class OaidInfo extends BaseInfo {

    /**
     * Extra info elements.
     */
    public final JSONObject extras;

    public OaidInfo() {
        extras = new JSONObject();
    }
}
