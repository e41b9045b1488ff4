/*
 * Immutable holder of one command's three strings; CommandFilter.dispatch builds one per matching
 * filter from a JSON command object.
 */
package app.cloud.monitor.upload;

/** One cloud command: its type, id and JSON params. */
public class CloudMessage {
    public final String type;
    public final String id;
    public final String params;

    public CloudMessage(String type, String id, String params) {
        this.type = type;
        this.id = id;
        this.params = params;
    }
}
