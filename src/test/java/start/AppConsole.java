/*
 * Runs the app under Robolectric as an interactive console. run starts the local server, opens the
 * launcher activity and then reads commands from standard input. Each command acts on the shown
 * windows through find, windows and the view helpers. After every command, settle drains the main
 * looper, steps view animations, opens activities the app started, tears down finished ones and
 * gives SurfaceViews their surfaces. The task stack holds one controller per live activity with
 * the top first, and windows always starts from that top.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

/**
 * The start: runs the app in Robolectric as a phone would. It creates the Application from the manifest, launches
 * the launcher activity, creates and resumes each activity the app starts (a task stack), and reads commands from
 * standard input, one a line, until end of input (README.md lists them).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppConsole {
    /**
     * The head is the top activity: push adds on top and peek reads it, while settle removes
     * finished entries from anywhere in the stack.
     */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private Application app;
    /**
     * The last toast already printed, so settle prints each toast only once.
     */
    private Toast shownToast;
    /**
     * The permission request already answered, so the same request is never answered twice.
     */
    private ShadowActivity.PermissionsRequest answered;
    /**
     * SurfaceViews that have been given a surface; weak keys let views that are no longer
     * referenced drop out of the set.
     */
    private final Set<View> withSurface = Collections.newSetFromMap(new WeakHashMap<>());

    /**
     * Runs this class through JUnit so that Robolectric's runner builds the Android environment.
     * It prints each failure's trace and exits with 0 on success, 1 otherwise.
     */
    public static void main(String[] args) {
        Result result = new JUnitCore().run(AppConsole.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        server.StandInServer.log = true;
        server.StandInServer.start();
        // Lets view animations run for real, so runAnimations can step them.
        ShadowView.setUseRealViewAnimations(true);
        app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fallback when the package manager gives no launch intent: a MAIN/LAUNCHER intent for the
        // package, which open then resolves.
        if (launch == null) {
            launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        }
        open(launch);
        settle();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty()) continue;
            System.out.println("> " + line);
            try {
                // Split into at most three parts so the last part keeps its spaces: "type name
                // hello world" gives ["type", "name", "hello world"], and "drag list 0 300" gives
                // ["drag", "list", "0 300"].
                command(line.split("\\s+", 3));
            } catch (Throwable t) {
                // Any failure, including a missing argument or a bad number, is printed, and the
                // console keeps reading.
                System.out.println("error: " + t);
            }
            // Runs after every command, failed or not, so the app's reaction is shown before the
            // next line is read.
            settle();
        }
        while (!stack.isEmpty()) stack.pop().pause().stop().destroy();
    }

    private void command(String[] c) throws Exception {
        switch (c[0]) {
            case "screen":
                screen();
                break;
            case "tap":
                // The optional third part picks the n-th match, counted from 1.
                View tap = find(c[1], c.length > 2 ? Integer.parseInt(c[2]) : 1);
                if (tap != null) tap.performClick();
                break;
            case "link":
                link(c[1], c.length > 2 ? Integer.parseInt(c[2]) : 1);
                break;
            case "type":
                View field = find(c[1], 1);
                if (field instanceof EditText) ((EditText) field).setText(c.length > 2 ? c[2] : "");
                else if (field != null) System.out.println("not a text field: " + c[1]);
                break;
            case "drag":
                View dragged = find(c[1], 1);
                // The offsets arrive as one part, "dx dy", and are split here; a missing dy makes
                // by[1] throw, which run prints.
                String[] by = c.length > 2 ? c[2].split("\\s+") : new String[] {"0", "0"};
                if (dragged != null) drag(dragged, Float.parseFloat(by[0]), Float.parseFloat(by[1]));
                break;
            case "server":
                if ("stop".equals(c.length > 1 ? c[1] : "")) server.StandInServer.stop();
                else System.out.println("server at " + server.StandInServer.start());
                break;
            case "back":
                // Back goes to the topmost window, so an open dialog or popup gets it before the
                // activity does.
                View root = windows().isEmpty() ? null : windows().get(windows().size() - 1);
                if (root == null) break;
                // A down event and then an up event, as one key press sends.
                root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                break;
            case "wait":
                // The argument is milliseconds, spent both as looper time and as real time, as
                // waitFor shows.
                waitFor(Long.parseLong(c[1]));
                break;
            case "grant":
            case "deny":
                answerPermissions("grant".equals(c[0]));
                break;
            case "shot":
                shot(c[1]);
                break;
            case "open":
                Intent start = new Intent().setClassName(app.getPackageName(), c[1]);
                // Only classes that resolve as activities of the app package can be opened.
                if (app.getPackageManager().resolveActivity(start, 0) == null) {
                    System.out.println("not a registered activity: " + c[1]);
                } else {
                    open(start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
                break;
            default:
                System.out.println("unknown command: " + c[0]);
        }
    }

    // ---- the task stack ----

    private void open(Intent intent) {
        // An intent with no component gets the component of the activity it resolves to; if
        // nothing resolves, the component stays null and nothing opens.
        if (intent.getComponent() == null) {
            intent.setComponent(app.getPackageManager().resolveActivity(intent, 0) == null ? null
                    : app.getPackageManager().resolveActivity(intent, 0).getComponentInfo().getComponentName());
        }
        if (intent.getComponent() == null) {
            System.out.println("no activity for " + intent);
            return;
        }
        try {
            Class<? extends Activity> cls =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // The covered activity is paused and stopped unless it is finishing; finishing ones
            // are destroyed by settle.
            if (!stack.isEmpty() && !stack.peek().get().isFinishing()) stack.peek().pause().stop();
            // setup takes the new activity through create, start and resume, so it is shown at
            // once.
            stack.push(Robolectric.buildActivity(cls, intent).setup());
        } catch (Throwable t) {
            // The failure is printed with its stack trace, and the new activity is not pushed.
            System.out.println("cannot start " + intent.getComponent().getClassName() + ": " + t);
            t.printStackTrace(System.out);
        }
    }

    /** Runs what is due on the main looper, starts the activities the app asked for and drops finished ones. */
    private void settle() {
        // At most 20 rounds, so an app that keeps starting activities cannot hold the console
        // forever; a round with no change ends the loop early.
        for (int round = 0; round < 20; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (View window : windows()) runAnimations(window);
            // One started intent is taken per round; further ones wait for later rounds.
            Intent next = shadowOf(app).getNextStartedActivity();
            boolean changed = false;
            // Permission request intents are not opened as activities; the grant and deny commands
            // answer them.
            if (next != null && !"android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
                open(next);
                changed = true;
            }
            // Finished controllers are gathered first, because removing entries while iterating
            // the deque would break the iteration.
            List<ActivityController<? extends Activity>> finished = new ArrayList<>();
            for (ActivityController<? extends Activity> controller : stack) {
                if (controller.get().isFinishing()) finished.add(controller);
            }
            for (ActivityController<? extends Activity> controller : finished) {
                boolean top = controller == stack.peek();
                stack.remove(controller);
                controller.pause().stop().destroy();
                // Only when the removed activity was on top does the one now uncovered come back
                // through restart, start and resume.
                if (top && !stack.isEmpty()) stack.peek().restart().start().resume();
                changed = true;
            }
            if (!changed) break;
        }
        // Surfaces are handled once per settle, and only for the top activity's window.
        if (!stack.isEmpty()) surfaces(stack.peek().get().getWindow().getDecorView());
        Toast toast = ShadowToast.getLatestToast();
        // Compared by identity with the last toast printed, so a toast is printed only when a new
        // one appears.
        if (toast != null && toast != shownToast) {
            shownToast = toast;
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /**
     * The compositor's part, which Robolectric leaves out: a shown SurfaceView gets its surface (its holder's
     * callbacks hear surfaceCreated), and one that has left the window loses it (surfaceDestroyed).
     */
    private void surfaces(View root) {
        List<View> shown = new ArrayList<>();
        collectSurfaces(root, shown);
        for (View view : shown) {
            // add returns true only for a view not yet in the set, so surfaceCreated is called
            // once per view.
            if (withSurface.add(view)) {
                ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) view).getFakeSurfaceHolder();
                // The callbacks are copied so a callback may add or remove callbacks while it is
                // being told.
                for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) callback.surfaceCreated(holder);
            }
        }
        for (View view : new ArrayList<>(withSurface)) {
            // A view that is still attached but hidden keeps its surface; only leaving the window
            // takes the surface away.
            if (!view.isAttachedToWindow()) {
                withSurface.remove(view);
                ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) view).getFakeSurfaceHolder();
                for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) callback.surfaceDestroyed(holder);
            }
        }
    }

    private static void collectSurfaces(View view, List<View> found) {
        // A hidden view hides its whole subtree, so nothing under it is collected.
        if (!view.isShown()) return;
        if (view instanceof SurfaceView) found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectSurfaces(((ViewGroup) view).getChildAt(i), found);
        }
    }

    /**
     * Runs the view animations one frame, as drawing a frame would: Robolectric draws no frames, so a view's
     * animation (e.g. a pull-to-refresh spinner's) would never move, nor call the view's onAnimationEnd at its end.
     */
    private static void runAnimations(View view) {
        Animation animation = view.getAnimation();
        if (animation != null && !animation.hasEnded()) {
            // Advances the animation to the current animation time; a finished animation reports
            // hasEnded afterwards.
            animation.getTransformation(AnimationUtils.currentAnimationTimeMillis(), new Transformation());
            if (animation.hasEnded()) {
                view.clearAnimation();
                try {
                    // onAnimationEnd is not public on View, so it is reached through reflection
                    // after clearAnimation.
                    java.lang.reflect.Method end = View.class.getDeclaredMethod("onAnimationEnd");
                    end.setAccessible(true);
                    end.invoke(view);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        // Children are stepped too, whether or not the parent had an animation.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) runAnimations(((ViewGroup) view).getChildAt(i));
        }
    }

    /** A finger drag over the view from its centre, (dx, dy) dp in 20 moves 16 ms apart. */
    private void drag(View view, float dx, float dy) {
        // Offsets are given in dp and turned into pixels: at density 2, a dx of 100 moves 200 px,
        // which is 10 px per step.
        float density = view.getResources().getDisplayMetrics().density;
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The centre of the view in window coordinates, taken from the view's location in its
        // window.
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        View root = view.getRootView();
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 20; i++) {
            // 16 ms of looper time passes between events, so gesture code that measures time sees
            // the motion spread over about 320 ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            // The last of the 20 events is the lift, at the full offset; the 19 before it are
            // moves at i/20 of the offset.
            int action = i == 20 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action,
                    x + dx * density * i / 20, y + dy * density * i / 20, 0));
        }
    }

    private void waitFor(long millis) throws InterruptedException {
        // Works in steps of 10 ms: a wait of 25 runs as 10, 10 and 5 ms of looper time. Each step
        // is followed by 10 ms of real sleep for background threads and then a settle.
        for (long done = 0; done < millis; done += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(10, millis - done)));
            Thread.sleep(10);
            settle();
        }
    }

    private void answerPermissions(boolean grant) {
        if (stack.isEmpty()) {
            System.out.println("nothing shown");
            return;
        }
        Activity activity = stack.peek().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Only the top activity's latest request counts, and one already answered is refused.
        if (request == null || request == answered) {
            System.out.println("no permission request pending");
            return;
        }
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        // The app's permission state changes before the callback, so checks made inside
        // onRequestPermissionsResult see the answer.
        if (grant) shadowOf(app).grantPermissions(request.requestedPermissions);
        else shadowOf(app).denyPermissions(request.requestedPermissions);
        answered = request;
        // Called directly on the activity with the chosen result for every requested permission.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    // ---- windows and views ----

    /** The shown windows, bottom first: the top activity, then its dialogs and popup windows. */
    @SuppressWarnings("unchecked")
    private List<View> windows() {
        List<View> shown = new ArrayList<>();
        if (stack.isEmpty()) return shown;
        Activity top = stack.peek().get();
        shown.add(top.getWindow().getDecorView());
        try {
            // WindowManagerGlobal is not public API, so its instance and its mViews list of window
            // roots are read by reflection; if that fails, only the activity window is listed.
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            // The list is copied before iterating, since showing or dismissing a window changes
            // it.
            for (View view : new ArrayList<>((List<View>) views.get(instance))) {
                Activity owner = activityOf(view);
                // Keeps shown windows that are not activity windows and that belong to the top
                // activity or to no activity at all.
                if (view.isShown() && !isActivityWindow(view) && (owner == null || owner == top)) shown.add(view);
            }
        } catch (ReflectiveOperationException e) {
            System.out.println("cannot list windows: " + e);
        }
        return shown;
    }

    private boolean isActivityWindow(View view) {
        for (ActivityController<? extends Activity> controller : stack) {
            if (controller.get().getWindow().getDecorView() == view) return true;
        }
        return false;
    }

    private static Activity activityOf(View view) {
        android.content.Context context = view.getContext();
        // Unwraps context wrappers, such as the theme wrapper a dialog gets, until an Activity
        // appears; a chain ending in the application's base context gives null.
        while (context instanceof android.content.ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private void screen() {
        List<View> shown = windows();
        if (shown.isEmpty()) {
            System.out.println("nothing shown");
            return;
        }
        for (int i = 0; i < shown.size(); i++) {
            View root = shown.get(i);
            View content = root.findViewById(android.R.id.content);
            // The first window is always the top activity's decor view and is labelled with its
            // class; later windows are numbered.
            String kind = i == 0 ? stack.peek().get().getClass().getSimpleName() : "window " + i;
            System.out.println("[" + kind + "]");
            // When present, the content frame is printed instead of the whole decor view.
            print(content != null ? content : root, 1);
        }
    }

    private void print(View view, int depth) {
        if (!view.isShown()) return;
        // Each depth level adds two spaces of indent.
        StringBuilder line = new StringBuilder("  ".repeat(depth)).append(view.getClass().getSimpleName());
        String id = idName(view);
        if (id != null) line.append(" #").append(id);
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Newlines are escaped so that each view stays on one output line.
            line.append(" \"").append(((TextView) view).getText().toString().replace("\n", "\\n")).append('"');
        }
        if (view instanceof Checkable) line.append(((Checkable) view).isChecked() ? " [checked]" : " [unchecked]");
        if (view.isSelected()) line.append(" [selected]");
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), depth + 1);
        }
    }

    private static String idName(View view) {
        // Ids made at run time (View.generateViewId) name no resource.
        if (view.getId() == View.NO_ID || (view.getId() >>> 24) == 0) return null;
        // Ids that reach this point have a non-zero top byte, the package byte of a resource id:
        // 0x7f0a0012 >>> 24 is 0x7f.
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            // An id with no entry in the resources throws, and that is taken to mean the view has
            // no name.
            return null;
        }
    }

    /** The n-th shown view with that id name, looked for in the top dialog or popup first, then below. */
    private View find(String id, int n) {
        List<View> shown = windows();
        // Searches from the topmost window down and counts matches within one window only. With
        // one "ok" in a dialog and two in the activity, "tap ok 2" skips the dialog and returns
        // the activity's second match.
        for (int i = shown.size() - 1; i >= 0; i--) {
            List<View> hits = new ArrayList<>();
            collect(shown.get(i), id, hits);
            if (hits.size() >= n) return hits.get(n - 1);
        }
        System.out.println("no shown view with id " + id + (n > 1 ? " #" + n : ""));
        return null;
    }

    private void collect(View view, String id, List<View> hits) {
        if (!view.isShown()) return;
        if (id.equals(idName(view))) hits.add(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), id, hits);
        }
    }

    private void link(String id, int n) {
        // The view is always the first match; n picks the link within its text, counted from 1.
        View view = find(id, 1);
        if (view == null) return;
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : null;
        ClickableSpan[] spans = text instanceof Spanned
                ? ((Spanned) text).getSpans(0, text.length(), ClickableSpan.class) : new ClickableSpan[0];
        // An index out of range, including text with no spans, prints how many links the view has.
        if (n < 1 || n > spans.length) {
            System.out.println(id + " has " + spans.length + " links");
            return;
        }
        spans[n - 1].onClick(view);
    }

    private void shot(String file) throws Exception {
        List<View> shown = windows();
        if (shown.isEmpty()) {
            System.out.println("nothing shown");
            return;
        }
        // Only the topmost window is drawn.
        View root = shown.get(shown.size() - 1);
        // At least 1 by 1, because a bitmap cannot be created with a zero side, which a view that
        // has not been laid out would give.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file + " " + bitmap.getWidth() + "x" + bitmap.getHeight());
    }
}
