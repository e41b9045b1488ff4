/*
 * Routes each object in a JSON command array to every subclass whose type string matches, and
 * counts the handlings that report success. Each subclass names its type and handles the
 * CloudMessage that dispatch builds for it.
 */
package app.cloud.monitor.upload;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Handles the cloud commands of one type. */
public abstract class CommandFilter {
    /**
     * Returning true counts the command as applied; a thrown JSONException is caught by dispatch.
     */
    public abstract boolean handle(CloudMessage cloudMessage) throws JSONException;

    /**
     * Compared against each command's type with equals, so it must not return null.
     */
    public abstract String getType();

    /** Hands each command ({type, id, params}) to the filter of its type; returns how many were applied. */
    public static int dispatch(JSONArray commands, CommandFilter... filters) {
        int applied = 0;
        // A null array skips the loop and yields 0.
        for (int i = 0; commands != null && i < commands.length(); i++) {
            JSONObject command = commands.optJSONObject(i);
            for (CommandFilter filter : filters) {
                // A non-object entry reads as null and is skipped. A missing type reads as an
                // empty string. Every filter with a matching type gets the command, so one command
                // can count more than once.
                if (command == null || !filter.getType().equals(command.optString("type"))) continue;
                try {
                    if (filter.handle(new CloudMessage(command.optString("type"), command.optString("id"),
                            command.optString("params")))) {
                        applied++;
                    }
                } catch (JSONException e) {
                    // The exception goes to ErrorLogger and the loop moves on to the next filter
                    // and command.
                    crash.sdk.core.ErrorLogger.error("NPTH_CATCH", e);
                }
            }
        }
        return applied;
    }
}
