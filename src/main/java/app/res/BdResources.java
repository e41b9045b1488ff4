/*
 * Integer resource identifiers, all fixed values.
 */
package app.res;

public final class BdResources {
    /**
     * Assigned in the static block, so unlike the others it is not a compile-time constant and
     * reading it initializes the class.
     */
    public static final int bd_activity_dialog_theme;
    public static final int bd_custom_notification_text = 2131821588;
    public static final int bd_custom_notification_title = 2131821589;
    public static final int bd_custom_progress_bar = 2131821590;

    static {
        bd_activity_dialog_theme = 2131821587;
    }
}
