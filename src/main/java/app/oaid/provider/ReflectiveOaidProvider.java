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
            oaidMethod = serviceClazz.getMethod("getOAID", new Class[]{Context.class});
        } catch (Exception e) {
            String tag = OaidManager.LOG_PREFIX_CONST;
            new StringBuilder("Api#static reflect exception! ").append(e.getMessage()).toString();
        }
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
            Method ipm = getOaidMethod;
            Object ipi = idProviderInstance;
            String oaid = null;
            // Invocation errors and a non-String return are swallowed, leaving oaid null. Only an
            // exception outside that block yields a null result.
            if (!(ipi == null || ipm == null)) {
                try {
                    Object rv = ipm.invoke(ipi, new Object[]{appContext});
                    if (rv != null) {
                        oaid = (String) rv;
                    }
                } catch (Exception e) {
                }
            }
            result.oaid = oaid;
            return result;
        } catch (Exception e2) {
            e2.printStackTrace();
            return null;
        }
    }
}
