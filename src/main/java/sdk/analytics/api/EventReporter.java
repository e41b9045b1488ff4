/*
 * Receives events in two shapes: reportEvent with a category, a name, a string param, two long
 * extras and a JSON string, and onEventV3 with a name and an optional JSONObject.
 */
package sdk.analytics.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

public interface EventReporter {
    void reportEvent(@NonNull String category,
                     @NonNull String event_name,
                     String param,
                     long extra_param1,
                     long extra_param2,
                     String jsonString);

    void onEventV3(@NonNull String event, @Nullable final JSONObject jsonObj);
}
