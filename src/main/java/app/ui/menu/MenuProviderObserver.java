package app.ui.menu;

import androidx.core.view.MenuHostHelper;
import androidx.core.view.MenuProvider;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.Objects;

/**
 * Removes the menu provider from the helper when the observed owner is destroyed, and ignores all
 * other lifecycle events.
 */
public final class MenuProviderObserver implements LifecycleEventObserver {
    public final MenuHostHelper menuHelper;
    public final MenuProvider menuProvider;

    @Override // androidx.lifecycle.LifecycleEventObserver
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        MenuHostHelper menuHostHelper = menuHelper;
        MenuProvider menuProvider = this.menuProvider;
        // This throws a NullPointerException for a null helper on every event, not only
        // ON_DESTROY.
        Objects.requireNonNull(menuHostHelper);
        if (event == Lifecycle.Event.ON_DESTROY) {
            menuHostHelper.removeMenuProvider(menuProvider);
        }
    }

    public MenuProviderObserver(MenuHostHelper menuHostHelper, MenuProvider menuProvider) {
        this.menuHelper = menuHostHelper;
        this.menuProvider = menuProvider;
    }
}
