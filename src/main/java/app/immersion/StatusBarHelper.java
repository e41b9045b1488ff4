/*
 * Keeps each screen's BarParams and writes them to the activity window. of returns a cached helper
 * for each activity or fragment; a fragment's helper starts from a clone of its activity helper's
 * params. Callers chain setters on barParams and then call init, which builds BarConfig, applies
 * the bars, registers a layout listener when keyboard handling is on, and adds one
 * ImmersionFragment per activity. applyBarsAdjusted and restoreBarFlag run applyBars again later,
 * so barParams must be set before either is called.
 */
package app.immersion;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The status-bar settings of one screen and their application to its window. {@link #of} gives the same helper
 * for the same activity or fragment; {@link #init()} applies the settings and keeps them applied through the
 * screen's lifecycle ({@link ImmersionManager}, driven by a headless {@link ImmersionFragment}).
 */
public class StatusBarHelper {
    /**
     * Keys are the activity or fragment objects themselves, so each screen object maps to one
     * helper.
     */
    public static final Map<Object, StatusBarHelper> helpers = new WeakHashMap<>();

    public final Activity activity;
    public BarParams barParams = new BarParams();
    public BarConfig barConfig;
    /** True from init() until the screen is destroyed. */
    public boolean active;
    /** True while the fragment that owns this helper is hidden. */
    public boolean hidden;
    /** A fragment's helper has its activity's helper as parent. */
    public boolean hasParent;
    /**
     * The activity-level helper; only child sets it.
     */
    public StatusBarHelper parent;
    public ViewGroup contentView;
    /**
     * Registered at most once per helper, by init.
     */
    public NavBarLayoutListener navListener;

    public StatusBarHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Synchronized on the class, so two threads asking for the same activity get the same helper.
     */
    public static synchronized StatusBarHelper of(Activity activity) {
        StatusBarHelper helper = helpers.get(activity);
        if (helper == null) {
            helper = new StatusBarHelper(activity);
            helpers.put(activity, helper);
        }
        return helper;
    }

    public static synchronized StatusBarHelper of(Fragment fragment) {
        return child(fragment, fragment.requireActivity());
    }

    public static synchronized StatusBarHelper of(android.app.Fragment fragment) {
        return child(fragment, fragment.getActivity());
    }

    /**
     * Called from both of(fragment) methods while they hold the class lock; its own call to
     * of(activity) takes that lock again, which Java allows. The params are cloned once, when the
     * helper is made, and a later call for the same fragment returns the cached helper without
     * cloning again.
     */
    public static StatusBarHelper child(Object fragment, Activity activity) {
        StatusBarHelper helper = helpers.get(fragment);
        if (helper == null) {
            helper = new StatusBarHelper(activity);
            helper.hasParent = true;
            helper.parent = of(activity);
            helper.barParams = (BarParams) helper.parent.barParams.clone();
            helpers.put(fragment, helper);
        }
        return helper;
    }

    public Activity getActivity() {
        return activity;
    }

    public StatusBarHelper setStatusBarDarkFont(boolean darkFont) {
        barParams.statusBarDarkFont = darkFont;
        return this;
    }

    /** With transparent on, the status bar's colour is blended with its tint colour by alpha (0 to 1). */
    public StatusBarHelper setTransparentAlpha(boolean transparent, float alpha) {
        // For example, transparent true with alpha 0.5 gives a colour halfway between
        // statusBarColor and statusBarTintColor in applyBars; transparent false stores 0, which
        // leaves statusBarColor as it is.
        barParams.statusBarAlpha = transparent ? alpha : 0f;
        return this;
    }

    public void init() {
        // With barEnable off, nothing is applied and active stays false, so a later init with it
        // on still adds the ImmersionFragment.
        if (!barParams.barEnable) {
            return;
        }
        barConfig = new BarConfig(activity);
        contentView = activity.findViewById(android.R.id.content);
        applyBars();
        // The null check on navListener stops repeated init calls from registering a second
        // listener; without a content view there is nothing to listen on.
        if (barParams.keyboardEnable && navListener == null && contentView != null) {
            navListener = new NavBarLayoutListener();
            navListener.targetView = contentView;
            navListener.register();
        }
        // Only a top-level helper on its first init adds the fragment, and the tag lookup skips
        // the add when a fragment is already attached; commitAllowingStateLoss lets the add go
        // through even after the activity has saved its state.
        if (!active && !hasParent && activity instanceof FragmentActivity) {
            FragmentManager fragments = ((FragmentActivity) activity).getSupportFragmentManager();
            if (fragments.findFragmentByTag(ImmersionFragment.TAG) == null) {
                fragments.beginTransaction().add(new ImmersionFragment(), ImmersionFragment.TAG).commitAllowingStateLoss();
            }
        }
        active = true;
    }

    /** Sets the window's status-bar colour, font colour and bar visibility from barParams. */
    public void applyBars() {
        Window window = activity.getWindow();
        // setStatusBarColor takes effect only when translucent status is cleared and the window
        // draws the system bar backgrounds, so both flags are set first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ColorUtils.blendARGB(barParams.statusBarColor, barParams.statusBarTintColor,
                barParams.statusBarAlpha));
        // The navigation bar colour is left untouched unless navigationBarEnable is set.
        if (barParams.navigationBarEnable) {
            window.setNavigationBarColor(ColorUtils.blendARGB(barParams.navigationBarColor,
                    barParams.navigationBarTintColor, barParams.navigationBarAlpha));
        }
        // LAYOUT_STABLE keeps the insets steady while bars hide and show.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        // Content is laid out under the status bar unless the screen fits the bar and is not full
        // screen; for example, fitsStatusBar true with fullScreen false leaves this flag off.
        if (!barParams.fitsStatusBar || barParams.fullScreen) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }
        // Dark status-bar icons need API 23, so on older releases the request is dropped.
        if (barParams.statusBarDarkFont && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        // IMMERSIVE_STICKY lets a swipe show hidden bars briefly before the system hides them
        // again; any other barFlag value hides nothing.
        switch (barParams.barFlag) {
            case FLAG_HIDE_STATUS_BAR:
                flags |= View.SYSTEM_UI_FLAG_FULLSCREEN;
                break;
            case FLAG_HIDE_NAVIGATION_BAR:
                flags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                break;
            case FLAG_HIDE_BAR:
                flags |= View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                break;
            default:
                break;
        }
        // setSystemUiVisibility replaces the whole flag set, so flags applied earlier but not
        // chosen here are cleared.
        window.getDecorView().setSystemUiVisibility(flags);
    }

    /** Applies the bars again with the screen's current bar metrics. */
    public void applyBarsAdjusted() {
        // Unlike restoreBarFlag, which keeps the existing barConfig, this rebuilds it before
        // applying the bars.
        barConfig = new BarConfig(activity);
        applyBars();
    }

    /** The system shows hidden bars again after a pause; this hides them again. */
    public void restoreBarFlag() {
        applyBars();
    }
}
