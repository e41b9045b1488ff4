/*
 * Media subtype carrying the Mode enum, which maps three lowercase text values to constants and
 * back.
 */
package app.player;

public interface MediaSpec extends Media {

    enum Mode {
        NORMAL("normal"),
        VIDEO("video"),
        HTML("html");

        private final String value;

        Mode(String v) {
            this.value = v;
        }

        /**
         * Case-insensitive match against each stored value, e.g. "Video" gives VIDEO; unknown text
         * or null returns null.
         */
        public static Mode parse(String k) {
            for (final Mode v : Mode.values()) {
                if (v.value.equalsIgnoreCase(k)) {
                    return v;
                }
            }
            return null;
        }

        public String getValue() {
            return this.value;
        }
    }
}
