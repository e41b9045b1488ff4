/*
 * Holds a typed message body with optional string headers; the two-argument constructor leaves
 * headers null, so readers must allow for that.
 */
package app.cloud.monitor.upload;

import java.util.Map;

public class DataPacket {
    public DataPacket(int type, byte[] body) {
        this.type = type;
        this.body = body;
    }

    public DataPacket(int type, Map<String, String> headers, byte[] body) {
        this.type = type;
        this.headers = headers;
        this.body = body;
    }



    public int type = 0;

    public Map<String, String> headers;

    public byte[] body;
}
