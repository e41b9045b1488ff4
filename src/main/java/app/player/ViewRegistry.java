/*
 * Holds one shared, lazily created list of XNativeView instances; NativeViewWrapper walks it when
 * a view switches to play.
 */
package app.player;

import com.baidu.mobads.sdk.api.XNativeView;

import java.util.ArrayList;

public class ViewRegistry {
    public static ViewRegistry INSTANCE;
    public final ArrayList<XNativeView> views = new ArrayList<>();

    /**
     * Creates the instance on first call, checking for null again while holding the class lock
     * before creating it.
     */
    public static ViewRegistry getInstance() {
        if (INSTANCE == null) {
            synchronized (ViewRegistry.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ViewRegistry();
                }
            }
        }
        return INSTANCE;
    }

    public ViewRegistry() {
    }
}
