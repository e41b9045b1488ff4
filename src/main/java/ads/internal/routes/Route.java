/*
 * A plain public-field holder; its class loader stays null until assigned.
 */
package ads.internal.routes;

/**
 * A route of the remote ad-service plug-in: the class loader its classes come from.
 */
public class Route {
    public ClassLoader classLoader;
}
