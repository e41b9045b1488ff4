package ads.internal.support;

import ads.internal.routes.Route;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Objects;

public class RemoteRoutes {

    /**
     * Probes, through reflection, for a static getRoutesMap on the remote_adserv class and returns
     * the class loader of its remote_adserv route. Any failure, including a missing class, is
     * caught and gives null.
     */
    public static ClassLoader loadRoutes(String packageName, String name, String apiVersion, ClassLoader classLoader) {
        int flag = Flags.value;
        if (Guard.instance == null) {
            synchronized (Guard.class) {
                if (Guard.instance == null) {
                    Guard.instance = new Guard();
                }
            }
        }
        Objects.requireNonNull(Guard.instance);
        try {
            final Class<?> routesClass = Class.forName(Prefixes.PREFIX + "remote_adserv");
            final Method getRoutesMap = routesClass.getDeclaredMethod("getRoutesMap", new Class[0]);
            getRoutesMap.setAccessible(true);
            final HashMap routes = (HashMap) getRoutesMap.invoke(null, new Object[0]);
            if (routes != null && routes.size() > 0
                    && routes.get("remote_adserv") != null) {
                return ((Route) routes.get("remote_adserv")).classLoader;
            }
        }
        catch (Throwable e) {
        }
        return null;
    }
}
