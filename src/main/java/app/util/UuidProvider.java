/*
 * Supplies one random UUID string, created on the first get and then reused while the class stays
 * loaded.
 */
package app.util;

import java.util.UUID;

public class UuidProvider {
    public static LazyValue<String> uuidSupplier = new LazyValue<String>() {
        @Override
        public String create(Object... args) {
            return UUID.randomUUID().toString();
        }
    };
}
