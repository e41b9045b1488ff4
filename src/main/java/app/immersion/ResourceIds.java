/*
 * Copies three R.id values into named constants so that immersion code reads them from one class.
 */
package app.immersion;

import com.gd.cin.dj.kbs.R;

/**
 * Ids of the views the status-bar code looks up in a window.
 */
public class ResourceIds {
    public static final int action_bar_container = R.id.action_bar_container;
    public static final int immersion_status_bar_view = R.id.immersion_status_bar_view;
    public static final int immersion_navigation_bar_view = R.id.immersion_navigation_bar_view;
}
