package app.monitor.log;

import org.json.JSONObject;

/**
 * @description: 实现方 包体 对象
 */
public class LogResponse {
    public JSONObject body;
    /**
     * A value of zero or less counts as no response. Only 200 with a body is read.
     */
    public int statusCode;
}
