/*
 * Content-receive behavior that consumes nothing: it returns the incoming content unchanged, so
 * all of it passes on to the view's default handling. It has no state and is shared through
 * INSTANCE.
 */
package app.ui.menu;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.OnReceiveContentViewBehavior;

public final class PassThroughContentBehavior implements OnReceiveContentViewBehavior {
    public static final PassThroughContentBehavior INSTANCE = new PassThroughContentBehavior();

    @Override // androidx.core.view.OnReceiveContentViewBehavior
    public final ContentInfoCompat onReceiveContent(ContentInfoCompat contentInfoCompat) {
        return contentInfoCompat;
    }
}
