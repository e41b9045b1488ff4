/*
 * A LogCollector that also supplies a list of string names.
 */
package app.cloud.monitor.upload;

import java.util.List;

public interface StringListProvider extends LogCollector {
    List<String> getNames();
}
