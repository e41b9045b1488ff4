/*
 * A click event carrying page and element details plus touch coordinates, which ensureParams
 * serialises into a JSON params string for EventV3.
 */
package analytics.core;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClickEvent extends EventV3 {
    public String pageKey;
    public String pageTitle;
    public String elementPath;
    public String elementId;
    public String elementType;
    public int elementWidth;
    public int elementHeight;
    public int touchX;
    public int touchY;
    public ArrayList<String> texts;
    public ArrayList<String> positions;

    public ClickEvent(String pageKey, String pageTitle, String elementPath,
                      String elementId, String elementType,
                      int width, int height, int touchX, int touchY,
                      ArrayList<String> texts, ArrayList<String> positions) {
        // Passes the fixed string bav2b_click and the flag true to EventV3; the fields are set
        // afterwards, so params is not built here.
        super(null, "bav2b_click", true, null);
        this.pageKey = pageKey;
        this.pageTitle = pageTitle;
        this.elementPath = elementPath;
        this.elementId = elementId;
        this.elementType = elementType;
        this.texts = texts;
        this.positions = positions;
        this.elementWidth = width;
        this.elementHeight = height;
        this.touchX = touchX;
        this.touchY = touchY;
    }

    @Override
    public void ensureParams() throws JSONException {
        // Builds params only once, so later field changes are not reflected while params is
        // non-null. Empty or null lists are left out, and a null string produces no key, since
        // JSONObject.put removes a mapping given null.
        if (params == null) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("element_path", elementPath);
            jsonObject.put("page_key", pageKey);
            if (positions != null && positions.size() > 0) {
                jsonObject.put("positions", new JSONArray(positions));
            }
            if (texts != null && texts.size() > 0) {
                jsonObject.put("texts", new JSONArray(texts));
            }
            jsonObject.put("element_width", elementWidth);
            jsonObject.put("element_height", elementHeight);
            jsonObject.put("touch_x", touchX);
            jsonObject.put("touch_y", touchY);
            jsonObject.put("page_title", pageTitle);
            jsonObject.put("element_id", elementId);
            jsonObject.put("element_type", elementType);
            params = jsonObject.toString();
        }
    }
}
