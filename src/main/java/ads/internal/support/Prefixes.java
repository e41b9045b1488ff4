package ads.internal.support;

/**
 * Package prefix of the remote ad-service plug-in's classes; the plug-in is not bundled.
 */
public class Prefixes {
    public static final String PREFIX = "ads.internal.routes.";
}
