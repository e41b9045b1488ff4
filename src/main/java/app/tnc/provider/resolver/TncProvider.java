package app.tnc.provider.resolver;

import android.content.Context;

import java.util.Map;

/**
 * The TNC store. TncDefaultProvider implements it.
 */
public interface TncProvider {
    String getString(Context context, String key, String defValue);

    void saveMap(Context context, Map<String, ?> map);
}
