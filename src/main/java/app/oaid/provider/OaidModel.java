/*
 * Holds one saved OAID query record and turns it into a string map for OaidManager's extras, or
 * into JSON for storage, using the same key names in both. OaidManager builds one after a
 * successful query and saves the text of toJson.
 */
package app.oaid.provider;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class OaidModel {
    public final String id;
    public final String reqId;
    public final Boolean isTrackLimited;
    public final Long takeMs;
    public final Long time;
    public final Integer queryTimes;
    public final Long hwIdVersionCodeValue;

    /**
     * Arguments are stored as given. The fields are final, so a changed value needs a new
     * instance.
     */
    public OaidModel(String oaidId, String requestId, Boolean trackLimited, Long takeMs, Long time, Integer queryTimes, Long hwIdVersionCodeValue) {
        this.id = oaidId;
        this.reqId = requestId;
        this.isTrackLimited = trackLimited;
        this.takeMs = takeMs;
        this.time = time;
        this.queryTimes = queryTimes;
        this.hwIdVersionCodeValue = hwIdVersionCodeValue;
    }

    @NonNull
    public Map<String, String> toMap() {
        HashMap<String, String> map = new HashMap<>();
        OaidManager.putIfNotNull(map, "id", this.id);
        OaidManager.putIfNotNull(map, "req_id", this.reqId);
        // These keys match those in toJson, so the extras map and the stored JSON use the same
        // names.
        OaidManager.putIfNotNull(map, "is_track_limited", String.valueOf(this.isTrackLimited));
        OaidManager.putIfNotNull(map, "take_ms", String.valueOf(this.takeMs));
        OaidManager.putIfNotNull(map, "time", String.valueOf(this.time));
        OaidManager.putIfNotNull(map, "query_times", String.valueOf(this.queryTimes));
        OaidManager.putIfNotNull(map, "hw_id_version_code", String.valueOf(this.hwIdVersionCodeValue));
        return map;
    }

    @NonNull
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        OaidManager.putJsonIfPresent(json, "id", this.id);
        OaidManager.putJsonIfPresent(json, "req_id", this.reqId);
        // Boxed values are passed through unchanged, so the JSON keeps booleans and numbers as
        // their own types, and null fields are left out.
        OaidManager.putJsonIfPresent(json, "is_track_limited", this.isTrackLimited);
        OaidManager.putJsonIfPresent(json, "take_ms", this.takeMs);
        OaidManager.putJsonIfPresent(json, "time", this.time);
        OaidManager.putJsonIfPresent(json, "query_times", this.queryTimes);
        OaidManager.putJsonIfPresent(json, "hw_id_version_code", this.hwIdVersionCodeValue);
        return json;
    }

    @Override
    public String toString() {
        // Gives the same text that OaidManager saves, so logging a model shows its stored form.
        return toJson().toString();
    }
}
