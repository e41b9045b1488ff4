/*
 * Static helper that returns a LifecycleRegistryOwner's lifecycle by calling the owner's own
 * getLifecycle, adding no behavior.
 */
package support.lifecycle;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistryOwner;

public final class LifecycleRegistryOwnerDefaults {
    @NonNull
    public static Lifecycle getLifecycle(LifecycleRegistryOwner lifecycleRegistryOwner) {
        return lifecycleRegistryOwner.getLifecycle();
    }
}
