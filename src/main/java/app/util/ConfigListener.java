/*
 * Callback contract that receives a config array per task type and state changes, and reports
 * readiness.
 */
package app.util;

import android.content.Context;

import org.json.JSONArray;

public interface ConfigListener {
    void onAbTestReady(String taskType, JSONArray abConfig);

    void onStateChanged(boolean event, Context context);

    boolean isReady();
}
