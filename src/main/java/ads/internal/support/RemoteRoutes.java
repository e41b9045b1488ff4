package ads.internal.support;

import ads.internal.routes.Route;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Objects;

public class RemoteRoutes {

    /**
     * Every path returns null. The method only probes, through reflection, for a static
     * getRoutesMap on the remote_adserv class and discards the result. Any failure, including a
     * missing class, is caught and ignored.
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
            final Class<?> forName = Class.forName(Prefixes.PREFIX + "remote_adserv");
            final Method declaredMethod = forName.getDeclaredMethod("getRoutesMap", new Class[0]);
            declaredMethod.setAccessible(true);
            final HashMap hashMap = (HashMap) declaredMethod.invoke(null, new Object[0]);
            if (hashMap != null && hashMap.size() > 0
                    && (Route) hashMap.get("remote_adserv") != null) {
                // The resulting NullPointerException is swallowed by the catch below.
                throw null;
            }
        }
        catch (Throwable e) {
        }
        return null;
    }
}
