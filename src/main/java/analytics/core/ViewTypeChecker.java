/*
 * Detects optional view libraries by loading their classes when this class is initialized. The
 * resulting flags make sure instanceof checks against RecyclerView or the Tencent WebView run only
 * when those classes loaded. It also uses reflection to find the class that declares a
 * child-position method for a view group type.
 */
package analytics.core;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.smtt.sdk.WebView;

import java.lang.reflect.Method;

public class ViewTypeChecker {

    public static boolean found;
    public static Class<?> childClass;
    public static Method childPositionMethod;
    /**
     * These initializers run before the static block, in source order, and each one costs a class
     * load.
     */
    public static boolean hasWebView = isClassPresent("com.tencent.smtt.sdk.WebView");
    public static boolean hasRecyclerView = isClassPresent("androidx.recyclerview.widget.RecyclerView");
    public static boolean hasViewPager = isClassPresent("androidx.viewpager.widget.ViewPager");
    public static boolean hasSwipeRefreshLayout = isClassPresent("androidx.swiperefreshlayout.widget.SwipeRefreshLayout");
    public static boolean isRecyclerViewAvailable;
    public static boolean isViewPagerAvailable;
    public static boolean isSwipeRefreshAvailable;

    static {
        isClassPresent("androidx.fragment.app.Fragment");
        isClassPresent("androidx.fragment.app.FragmentActivity");
        isClassPresent("androidx.appcompat.app.AlertDialog");
        isClassPresent("androidx.appcompat.view.menu.ListMenuItemView");
        // Holds the same result as hasRecyclerView from a second lookup; isRecyclerView reads this
        // flag and isRecyclerViewObject reads the other.
        isRecyclerViewAvailable = isClassPresent("androidx.recyclerview.widget.RecyclerView");
        isViewPagerAvailable = isClassPresent("androidx.viewpager.widget.ViewPager");
        isSwipeRefreshAvailable = isClassPresent("androidx.swiperefreshlayout.widget.SwipeRefreshLayout");
        isClassPresent("androidx.fragment.app.Fragment");
        isClassPresent("androidx.fragment.app.FragmentActivity");
        isClassPresent("androidx.appcompat.app.AlertDialog");
        isClassPresent("androidx.appcompat.view.menu.ListMenuItemView");
    }

    /**
     * Walks up from clazz toward ViewGroup, because getDeclaredMethod only sees methods declared
     * on that exact class. getChildAdapterPosition is preferred over getChildPosition. The method
     * found is left in childPositionMethod. Returns null, and leaves null there, if nothing
     * matches before ViewGroup.
     */
    public static Class<?> findChildPositionClass(Class<?> clazz) {
        childPositionMethod = null;
        while (clazz != null && !clazz.equals(ViewGroup.class)) {
            try {
                // Example: for a subclass that declares neither method, both lookups throw, the
                // method stays null, and the loop moves on to the superclass.
                childPositionMethod = clazz.getDeclaredMethod("getChildAdapterPosition", View.class);
            } catch (NoSuchMethodException ignored) {
            }
            if (childPositionMethod == null) {
                try {
                    childPositionMethod = clazz.getDeclaredMethod("getChildPosition", View.class);
                } catch (NoSuchMethodException ignored) {
                }
            }
            if (childPositionMethod != null) {
                // The class that declared the method is returned, and it may be an ancestor of the
                // argument.
                return clazz;
            }
            clazz = clazz.getSuperclass();
        }
        return null;
    }

    public static boolean isRecyclerView(final Object o) {
        return isRecyclerViewAvailable && (o instanceof RecyclerView);
    }

    /**
     * Class.forName initializes the class it loads. Catching Throwable also turns linkage errors
     * and static-init failures of that class into false.
     */
    public static boolean isClassPresent(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (Throwable ignored) {
            return false;
        }
    }

    public static boolean isWebView(final View v) {
        // hasWebView is tested first, so the instanceof is not reached when the class failed to
        // load.
        return hasWebView && (Object) v instanceof WebView;
    }

    public static boolean isRecyclerViewObject(Object object) {
        return hasRecyclerView && object instanceof RecyclerView;
    }
}
