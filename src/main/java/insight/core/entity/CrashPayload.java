/*
 * Plain holder of one upload's fields; a report fills the address and body, while an ALog request
 * fills the ids and file list.
 */
package insight.core.entity;

import org.json.JSONObject;

import java.util.List;

/** One upload: its address and body, or an ALog request's ids and files. */
public class CrashPayload {
    public String url;
    public JSONObject body;
    public String dumpFile;
    public String aid;
    public String deviceId;
    public String processName;
    public List<String> alogFiles;
}
