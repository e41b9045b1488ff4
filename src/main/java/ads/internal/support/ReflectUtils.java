/*
 * Wraps reflective class loading, construction and method calls, logging any failure through
 * LogFacade under LOG_TAG and returning null. forName loads through a given class loader, and
 * newInstance and invokeByName build on it. invokeVirtual resolves the method on the object's
 * runtime class and then hands off to invokeDeclared. A null result can mean a failure, or a
 * method that returned null or nothing.
 */
package ads.internal.support;

import android.util.Log;

import java.lang.reflect.Method;

public class ReflectUtils {
    public static final String LOG_TAG = "OooO0o.OooO0o0.OooO00o.OooO0O0.OooO0O0.OooO0O0";

    /**
     * Captured once, when the class is initialised.
     */
    public static LogFacade logger = LogFacade.getInstance();

    public static Class<?> forName(String name, ClassLoader classLoader){
        try {
            // A null loader gives null without trying to load anything.
            if (classLoader != null) {
                return classLoader.loadClass(name);
            }
        }catch (Exception e){
            logger.debug(LOG_TAG, Log.getStackTraceString(e));
        }
        return null;
    }

    public static Object invokeDeclared(Class<?> cls, Object obj, String methodName, Class<?>[] types, Object[] objs) {
        Method method = null;
        boolean exists = false;
        try {
            // getDeclaredMethod sees only methods declared on cls itself, not inherited ones; this
            // first lookup is a presence check, so a missing method gives null after one log
            // entry.
            if (cls.getDeclaredMethod(methodName, types) != null) {
                exists = true;
            }
        } catch (Exception e) {
            logger.info(LOG_TAG, Log.getStackTraceString(e));
        }
        if (exists) {
            try {
                try {
                    method = cls.getDeclaredMethod(methodName, types);
                    if (method != null) {
                        method.setAccessible(true);
                    }
                } catch (Exception e2) {
                    logger.info(LOG_TAG, Log.getStackTraceString(e2));
                }
                // If the second lookup failed, method is null here, and the resulting exception is
                // caught by the outer block.
                return method.invoke(obj, objs);
            } catch (Exception e3) {
                logger.info(LOG_TAG, Log.getStackTraceString(e3));
            }
        }
        return null;
    }

    public static Object invokeVirtual(Object obj, String methodName, Class<?>[] types, Object[] objs) {
        try {
            // A null obj fails on getClass; that is caught here and gives null.
            return invokeDeclared(obj.getClass(), obj, methodName, types, objs);
        } catch (Exception e) {
            logger.info(LOG_TAG, Log.getStackTraceString(e));
            return null;
        }
    }

    public static Object newInstance(String name, ClassLoader classLoader, Class<?>[] types, Object... objs) {
        try {
            Class<?> cls = forName(name, classLoader);
            if (cls != null) {
                // The constructor is matched on the exact parameter types given.
                return cls.getDeclaredConstructor(types).newInstance(objs);
            }
        } catch (Exception e) {
            logger.info(LOG_TAG, Log.getStackTraceString(e));
        }
        return null;
    }

    public static Object invokeByName(String className, Object obj, ClassLoader classLoader,
                                      String methodName, Class<?>[] types, Object... objs) {
        try {
            Class<?> cls = forName(className, classLoader);
            if (cls != null) {
                // Unlike invokeDeclared, the method is looked up only once; obj may be null when
                // the method is static.
                Method method = cls.getDeclaredMethod(methodName, types);
                if (method != null) {
                    method.setAccessible(true);
                    return method.invoke(obj, objs);
                }
            }
        } catch (Exception e) {
            logger.info(LOG_TAG, Log.getStackTraceString(e));
        }
        return null;
    }
}
