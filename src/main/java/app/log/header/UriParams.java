/*
 * A fixed array of query parameter names, exposed as a constant; the class is never instantiated.
 */
package app.log.header;

/** The query parameters an upload URL keeps. */
public final class UriParams {
    public static final String[] KEEP_PARAMS = {"aid", "device_id", "iid", "device_platform", "version_code",
            "channel", "os_api", "tt_data"};

    private UriParams() {
    }
}
