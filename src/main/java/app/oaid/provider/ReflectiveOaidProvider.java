/*
 * Reads the OAID by reflection from a system implementation class, looked up once when this class
 * loads. The class, an instance and the getOAID method are resolved in that order. A failure at
 * any step leaves that field and all later ones null, and isSupported needs all three.
 */
package app.oaid.provider;

import android.content.Context;

import java.lang.reflect.Method;

public final class ReflectiveOaidProvider implements OaidSource {

    public static Class<?> idProviderClass;
    public static Object idProviderInstance;
    public static Method getOaidMethod;

    static {
        Method oaidMethod = null;
        Object oaidProvider = null;
        Class<?> serviceClazz = null;
        try {
            serviceClazz = Class.forName("com.android.id.impl.IdProviderImpl");
            oaidProvider = serviceClazz.newInstance();
            oaidMethod = serviceClazz.getMethod("getOAID", Context.class);
        } catch (Exception ignored) {
        }
        // Lookup failures are silent, so a missing class simply makes this source unsupported.
        idProviderClass = serviceClazz;
        idProviderInstance = oaidProvider;
        getOaidMethod = oaidMethod;
    }

    @Override
    public boolean isSupported(Context appContext) {
        return idProviderClass != null && idProviderInstance != null && getOaidMethod != null;
    }

    @Override
    public OaidResult getOaidResult(Context appContext) {
        try {
            OaidResult result = new OaidResult();
            Method method = getOaidMethod;
            Object provider = idProviderInstance;
            String oaid = null;
            // A missing instance or method yields a result with a null oaid, not a null result.
            if (!(provider == null || method == null)) {
                try {
                    // An invocation error or a non-String return is caught by the inner catch and
                    // leaves oaid null.
                    Object value = method.invoke(provider, appContext);
                    if (value != null) {
                        oaid = (String) value;
                    }
                } catch (Exception e) {
                }
            }
            result.oaid = oaid;
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
