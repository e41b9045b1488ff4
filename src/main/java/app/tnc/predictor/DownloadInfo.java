/*
 * Fills a stream id and a list of download entries from a JSON object, reading the "stream_id"
 * string and each object in the "downinfo" array. Keys that are missing fall back to org.json's
 * opt defaults, so numbers become 0 and strings become empty.
 */
package app.tnc.predictor;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DownloadInfo {
    public String streamId;
    public ArrayList<DownloadEntry> downloads;

    public void parse(JSONObject jsonObject) {
        try {
            // A null input leaves both fields as they were.
            if (jsonObject == null) {
                return;
            }
            this.streamId = jsonObject.optString("stream_id");
            JSONArray downInfoArray = jsonObject.optJSONArray("downinfo");
            // The list is built afresh only for a non-empty array. Otherwise downloads keeps its
            // earlier value, which is null on a new object.
            if (downInfoArray != null && downInfoArray.length() > 0) {
                this.downloads = new ArrayList<DownloadEntry>();
                int i = 0;
                while (i < downInfoArray.length()) {
                    try {
                        // An element that is not a JSON object makes getJSONObject throw. Parsing
                        // then ends, and the entries added so far stay in the list.
                        JSONObject entryObject = downInfoArray.getJSONObject(i);
                        DownloadEntry downloadEntry = new DownloadEntry();
                        if (entryObject != null) {
                            downloadEntry.trackType = entryObject.optInt("trackType");
                            downloadEntry.size = entryObject.optLong("size");
                            downloadEntry.costTime = entryObject.optLong("costTime");
                            downloadEntry.timestamp = entryObject.optLong("timestamp");
                            downloadEntry.loadType = entryObject.optString("loadType");
                            downloadEntry.host = entryObject.optString("host");
                        }
                        this.downloads.add(downloadEntry);
                        i++;
                    } catch (Exception e) {
                        throw e;
                    }
                }
            }
        } catch (Throwable t) {
            // Any throwable, including the checked JSONException, leaves through sneakyThrow
            // without parse having to declare it.
            throw sneakyThrow(t);
        }
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
