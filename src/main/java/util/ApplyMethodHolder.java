/*
 * Looks up SharedPreferences.Editor.apply by reflection once, when the class loads, and stores
 * null if the method doesn't exist.
 */
package util;

import android.content.SharedPreferences;

import java.lang.reflect.Method;

public class ApplyMethodHolder {

    public static final Method APPLY_METHOD;

    static {
        Method method;
        try {
            method = SharedPreferences.Editor.class.getMethod("apply");
        } catch (NoSuchMethodException unused) {
            method = null;
        }
        APPLY_METHOD = method;
    }

}
