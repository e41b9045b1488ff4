/*
 * Tracks foreground state from activity callbacks and turns it into launch, page and terminate
 * events sent through the engine. startSession makes a new random session id and a launch;
 * onActivityResumed starts a session when none exists or the last pause lies more than SESSION_GAP
 * back, then opens a page; onActivityPaused closes that page and emits a terminate. All state
 * changes are synchronized on this object.
 */
package analytics.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.UUID;

import sdk.analytics.api.PageInfo;

/**
 * The session: it starts with the engine and anew after 30 s in the background, storing a launch; each activity
 * shown gives a page event, each stretch in the foreground a terminate with its length. {@code foreground} tells that
 * the app is in the foreground, where the play_session heartbeat runs.
 */
public class PlaySession implements Application.ActivityLifecycleCallbacks {
    public static final long SESSION_GAP = 30000L;
    public final EventContext engine;
    public volatile String sessionId;
    public volatile boolean foreground;
    public long foregroundStart;
    public long lastPause;
    public long lastHeartbeat;
    private PageEvent page;
    private PageEvent lastPage;

    public PlaySession(EventContext engine) {
        this.engine = engine;
    }

    public synchronized void startSession(long now) {
        sessionId = UUID.randomUUID().toString();
        LaunchEvent launch = new LaunchEvent();
        launch.setTime(now);
        // At the engine's start foreground is still false, so that launch is marked background;
        // one started from onActivityResumed is not, since foreground is set first.
        launch.background = !foreground;
        engine.receive(launch);
    }

    /** The heartbeat of the foreground session, at most once per {@code min} ms; null when none is due. */
    public synchronized Bundle buildBundle(long now, long min) {
        // E.g. with min 60000 and the last heartbeat at 0, a call at 30000 gives null and one at
        // 60000 gives a bundle and moves the heartbeat.
        if (!foreground || sessionId == null || now - lastHeartbeat < min) return null;
        lastHeartbeat = now;
        Bundle bundle = new Bundle();
        bundle.putString("session_id", sessionId);
        // Duration is whole seconds since the last resume, e.g. 95400 ms gives 95.
        bundle.putLong("duration", (now - foregroundStart) / 1000);
        return bundle;
    }

    @Override
    public synchronized void onActivityResumed(Activity activity) {
        long now = System.currentTimeMillis();
        foreground = true;
        // lastPause 0 means no pause yet; a pause at 100000 then a resume at 131000 exceeds the
        // 30000 gap and starts a new session, while a resume at 130000 keeps it.
        if (sessionId == null || (lastPause > 0 && now - lastPause > SESSION_GAP)) startSession(now);
        foregroundStart = now;
        lastHeartbeat = now;
        page = new PageEvent();
        page.pageClass = activity.getClass();
        page.pageKey = activity.getClass().getName();
        page.pageTitle = activity instanceof PageInfo ? ((PageInfo) activity).title() : String.valueOf(activity.getTitle());
        page.pagePath = activity instanceof PageInfo ? ((PageInfo) activity).path() : null;
        if (lastPage != null) {
            page.referPageKey = lastPage.pageKey;
            page.referPageTitle = lastPage.pageTitle;
            page.referrerPagePath = lastPage.pagePath;
            // 1 when returning to the page that referred the previous one: after A then B
            // (referred by A), showing A again gives 1.
            page.isBack = page.pageKey.equals(lastPage.referPageKey) ? 1 : 0;
        }
    }

    @Override
    public synchronized void onActivityPaused(Activity activity) {
        long now = System.currentTimeMillis();
        foreground = false;
        lastPause = now;
        if (page != null) {
            page.duration = now - page.localTimeMs;
            engine.receive(page);
            // Kept to fill the referrer fields of the next page opened.
            lastPage = page;
            page = null;
        }
        TerminateEvent terminate = new TerminateEvent();
        // The terminate holds milliseconds since the last resume.
        terminate.duration = now - foregroundStart;
        engine.receive(terminate);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
