/*
 * Describes a page by path and title, plus a JSON form of it.
 */
package sdk.analytics.api;

import org.json.JSONObject;

public interface PageInfo {
    String path();

    String title();

    JSONObject toJson();
}
