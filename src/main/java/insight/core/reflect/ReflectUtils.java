/*
 * Finds a static method once per class, name and argument count, keeps it in a concurrent map
 * under a "class#name/count" key, and invokes it with a null receiver.
 */
package insight.core.reflect;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Calls a static method by name, finding it by argument count; found methods are cached. */
public class ReflectUtils {
    public static final Map<String, Method> methodCache = new ConcurrentHashMap<>();

    public static Object invokeStatic(Class<?> cls, String name, Object[] args) throws Exception {
        String key = cls.getName() + "#" + name + "/" + args.length;
        Method method = methodCache.get(key);
        if (method == null) {
            for (Method candidate : cls.getDeclaredMethods()) {
                // Only the name and parameter count are matched, so among overloads with the same
                // count, whichever getDeclaredMethods lists first is used.
                if (candidate.getName().equals(name) && candidate.getParameterTypes().length == args.length) {
                    method = candidate;
                    method.setAccessible(true);
                    methodCache.put(key, method);
                    break;
                }
            }
        }
        // A miss is never cached, so each call for an absent method scans the class again.
        if (method == null) throw new NoSuchMethodException(key);
        return method.invoke(null, args);
    }
}
