/*
 * Holds a table of named int IDs as static final fields; the class has no instance state, and code
 * reads the values by field name. Most fields are set by literal initializers, while three blank
 * finals get their values in the static block at the end.
 */
package sdk.analytics.api;

/**
 * Declared final, so it cannot be subclassed; it still has the implicit public no-argument
 * constructor, though an instance carries nothing.
 */
public final class ViewIds {
    /**
     * Fields with a literal initializer are compile-time constants: javac copies their values into
     * each class that reads them, so changing a value here needs those callers recompiled, and
     * reading them does not initialize ViewIds. Such fields can also serve as switch case labels.
     */
    public static final int action0 = 2131230773;
    public static final int action_bar = 2131230777;
    public static final int action_bar_activity_content = 2131230778;
    public static final int action_bar_container = 2131230779;
    public static final int action_bar_root = 2131230780;
    public static final int action_bar_spinner = 2131230781;
    public static final int action_bar_subtitle = 2131230782;
    public static final int action_bar_title = 2131230783;
    public static final int action_container = 2131230784;
    public static final int action_context_bar = 2131230785;
    public static final int action_divider = 2131230786;
    public static final int action_image = 2131230787;
    public static final int action_menu_divider = 2131230788;
    public static final int action_menu_presenter = 2131230789;
    public static final int action_mode_bar = 2131230790;
    public static final int action_mode_bar_stub = 2131230791;
    public static final int action_mode_close_button = 2131230792;
    public static final int action_text = 2131230793;
    public static final int actions = 2131230794;
    public static final int activity_chooser_view_content = 2131230795;
    public static final int add = 2131230797;
    public static final int alertTitle = 2131230798;
    public static final int applog_tag_ignore = 2131230809;
    /**
     * Blank final with no initializer here; reading it goes through the field at runtime and
     * triggers class initialization, so the value is never inlined into callers and cannot be a
     * case label.
     */
    public static final int applog_tag_view_id;
    /**
     * Same as applog_tag_view_id: a blank final set only in the static block below.
     */
    public static final int applog_tag_view_name;
    public static final int async = 2131230814;
    public static final int blocking = 2131230827;
    public static final int bottom = 2131230830;
    public static final int buttonPanel = 2131230836;
    public static final int cancel_action = 2131230840;
    public static final int checkbox = 2131230850;
    public static final int chronometer = 2131230857;
    public static final int content = 2131230878;
    public static final int contentPanel = 2131230879;
    public static final int custom = 2131230889;
    public static final int customPanel = 2131230890;
    public static final int decor_content_parent = 2131230899;
    public static final int default_activity_button = 2131230900;
    public static final int edit_query = 2131230934;
    public static final int end = 2131230936;
    public static final int end_padder = 2131230938;
    public static final int expand_activities_button = 2131230948;
    public static final int expanded_menu = 2131230949;
    public static final int forever = 2131230963;
    public static final int group_divider = 2131230992;
    public static final int home = 2131231000;
    public static final int icon = 2131231007;
    public static final int icon_group = 2131231008;
    public static final int image = 2131231012;
    public static final int info = 2131231021;
    public static final int italic = 2131231025;
    public static final int left = 2131232142;
    public static final int line1 = 2131232147;
    public static final int line3 = 2131232148;
    public static final int listMode = 2131232151;
    public static final int list_item = 2131232152;
    public static final int media_actions = 2131232189;
    public static final int message = 2131232190;
    public static final int multiply = 2131232227;
    public static final int none = 2131232243;
    public static final int normal = 2131232244;
    public static final int notification_background = 2131232246;
    public static final int notification_main_column = 2131232248;
    public static final int notification_main_column_container = 2131232249;
    public static final int parentPanel = 2131232264;
    public static final int progress_circular = 2131232279;
    public static final int progress_horizontal = 2131232280;
    public static final int radio = 2131232283;
    public static final int right = 2131232304;
    public static final int right_icon = 2131232306;
    public static final int right_side = 2131232307;
    public static final int screen = 2131232321;
    public static final int scrollIndicatorDown = 2131232323;
    public static final int scrollIndicatorUp = 2131232324;
    public static final int scrollView = 2131232325;
    public static final int search_badge = 2131232328;
    public static final int search_bar = 2131232329;
    public static final int search_button = 2131232330;
    public static final int search_close_btn = 2131232331;
    public static final int search_edit_frame = 2131232332;
    public static final int search_go_btn = 2131232333;
    public static final int search_mag_icon = 2131232334;
    public static final int search_plate = 2131232335;
    public static final int search_src_text = 2131232336;
    public static final int search_voice_btn = 2131232337;
    public static final int select_dialog_listview = 2131232338;
    public static final int shortcut = 2131232344;
    public static final int spacer = 2131232365;
    public static final int split_action_bar = 2131232371;
    public static final int src_atop = 2131232376;
    public static final int src_in = 2131232377;
    public static final int src_over = 2131232378;
    public static final int start = 2131232380;
    public static final int status_bar_latest_event_content = 2131232386;
    public static final int submenuarrow = 2131232394;
    public static final int submit_area = 2131232395;
    public static final int tabMode = 2131232397;
    public static final int tag_transition_group = 2131232411;
    public static final int tag_unhandled_key_event_manager = 2131232412;
    public static final int tag_unhandled_key_listeners = 2131232413;
    public static final int text = 2131232423;
    public static final int text2 = 2131232424;
    /**
     * Blank final placed among literal constants in name order, but like the two applog_tag_view
     * fields it is assigned in the static block rather than here.
     */
    public static final int text_tip;
    public static final int textSpacerNoButtons = 2131232426;
    public static final int textSpacerNoTitle = 2131232427;
    public static final int time = 2131232444;
    public static final int title = 2131232445;
    public static final int titleDividerNoCustom = 2131232446;
    public static final int title_template = 2131232449;
    public static final int top = 2131232451;
    public static final int topPanel = 2131232452;
    public static final int uniform = 2131233063;
    public static final int up = 2131233066;
    /**
     * Every value fits in an int; the largest here, 2131233094, sits about 16.25 million below
     * Integer.MAX_VALUE of 2147483647, so arithmetic that adds more than that to these IDs
     * overflows.
     */
    public static final int wrap_content = 2131233094;

    // Assigned at class initialization, so these are not compile-time constants
    static {
        // Each blank final must be assigned exactly once in static initialization: dropping one of
        // these lines or assigning a field twice is a compile error.
        applog_tag_view_id = 2131230810;
        applog_tag_view_name = 2131230811;
        // The three assignments do not depend on one another, so their order within the block does
        // not matter.
        text_tip = 2131232437;
    }
}
