/*
 * Holds the ad SDK's switches in one shared static Settings object that callers read and change in
 * place.
 */
package sdk.lib.ads.config;

/**
 * The ad SDK's switches.
 */
public class Config {
    public static final Settings settings = new Settings();

    public static class Settings {
        /** Debug overlays over the feed-ad containers; off unless a developer turns it on. */
        public boolean enabled;
    }
}
