/*
 * Produces header strings as a HashMap for a given runtime Level.
 */
package sdk.analytics.api;

import java.util.HashMap;

public interface ParamsBuilder {

    HashMap<String, String> buildHeaders(Level runtimeLevel);

}
