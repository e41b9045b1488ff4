/*
 * Callback that receives a non-null EmptyInfo, possibly on any thread.
 */
package app.sdk.callback;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

public interface InfoCallback {

    @AnyThread
    void onInfoLoaded(@NonNull EmptyInfo info);

    final class EmptyInfo {


    }
}
