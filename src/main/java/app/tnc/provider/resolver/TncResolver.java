/*
 * Contract for resolving a key to a string from a dependency object and query parameters.
 */
package app.tnc.provider.resolver;

import com.bytedance.sdk.adtnc.sdk.inter.ITNCDepend;

import java.util.Map;

public interface TncResolver {
    public String resolve(ITNCDepend dependency, String key, Map<String, String> queryKV);
}
