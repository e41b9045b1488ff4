/*
 * Holds nine string settings copied field by field from an EventConfigBuilder, whose fields are
 * public and are set directly before construction.
 */
package sdk.analytics.api;

public class EventConfig {
    /**
     * Passing a null builder throws NullPointerException; keys and values are copied by reference,
     * so later edits to the builder's arrays also show here.
     */
    public EventConfig(EventConfigBuilder eventConfigBuilder) {
        this.name = eventConfigBuilder.name;
        this.value = eventConfigBuilder.value;
        this.keys = eventConfigBuilder.keys;
        this.values = eventConfigBuilder.values;
        this.url = eventConfigBuilder.url;
        this.host = eventConfigBuilder.host;
        this.type = eventConfigBuilder.type;
        this.tag = eventConfigBuilder.tag;
        this.extra = eventConfigBuilder.extra;
    }

    public static class EventConfigBuilder {
        public String name;
        public String value;
        public String url;
        public String host;
        public String[] keys;
        public String[] values;
        public String tag;
        public String type;
        public String extra;
    }

    public String name;
    public String value;
    public String host;
    public String url;
    public String[] keys;
    public String[] values;
    public String tag;
    public String type;
    public String extra;
}
