/*
 * Reads a system property by calling SystemProperties.get directly. If that throws, it invokes the
 * class's get method reflectively on an instance that is created lazily. The instance is made only
 * once, using double-checked locking on the volatile field. When both paths fail, the error is
 * logged and an empty string is returned.
 */
package analytics.core;

import android.os.SystemProperties;

import java.lang.reflect.Method;

public class SystemPropertyReader {
    public static volatile Object instance;

    public static String getProperty(String key) {
        try {
            return SystemProperties.get(key);
        } catch (Throwable err) {
            AppLogger.logThrowable(err);
        }
        try {
            if (instance == null) {
                synchronized (SystemPropertyReader.class) {
                    if (instance == null) {
                        try {
                            Class<?> clazz = Class.forName("android.os.SystemProperties");
                            instance = clazz.newInstance();
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }
                }
            }
            Method getMethod = instance.getClass().getMethod("get", String.class);
            Object valueObj = getMethod.invoke(instance, key);
            return (String) valueObj;
        } catch (Throwable err) {
            AppLogger.logThrowable(err);
        }
        return "";
    }
}
