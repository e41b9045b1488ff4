/*
 * Process-wide list of ImmersionRunnable entries, reached through Holder.INSTANCE.
 */
package app.immersion;

import java.util.ArrayList;

/**
 * The screens that want to hear of navigation-bar changes.
 */
public class ImmersionRegistry {
    public ArrayList<ImmersionRunnable> listeners = new ArrayList<>();

    public static class Holder {
        /**
         * Created when Holder is first used; class initialization makes sure that happens only
         * once.
         */
        public static final ImmersionRegistry INSTANCE = new ImmersionRegistry();
    }
}
