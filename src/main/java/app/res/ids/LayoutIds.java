/*
 * Holds layout resource ids, to be passed to setContentView or LayoutInflater.inflate; as
 * compile-time constants, they are copied into the classes that read them.
 */
package app.res.ids;

public final class LayoutIds {

  /**
   * The 23 ids run without gaps from 2131427387 (gold_activity_ad_mock) to 2131427409
   * (gold_layout_task_item) in declaration order. Each value must equal the id that the resource
   * build gives the layout of the same name.
   */
  public static final int gold_activity_ad_mock = 2131427387;

  public static final int gold_activity_dug = 2131427388;

  public static final int gold_activity_pay_history = 2131427389;
  public static final int gold_activity_pay_history_item = 2131427390;

  public static final int gold_activity_pay_item = 2131427391;
  public static final int gold_activity_pay_item_tag = 2131427392;

  public static final int gold_activity_pay_post = 2131427393;

  public static final int gold_actvity_debug = 2131427394;

  public static final int gold_basetoast = 2131427395;
  public static final int gold_client_layout1 = 2131427396;
  public static final int gold_client_layout2 = 2131427397;

  public static final int gold_dialog_box_reward = 2131427398;
  public static final int gold_dialog_error = 2131427399;
  public static final int gold_dialog_gold_coin_tip = 2131427400;
  public static final int gold_dialog_pay_post_success = 2131427401;
  public static final int gold_dialog_progress = 2131427402;
  public static final int gold_dialog_unlock = 2131427403;

  public static final int gold_floating_box = 2131427404;
  public static final int gold_floating_red_envelope = 2131427405;

  public static final int gold_fragment_main = 2131427406;
  public static final int gold_fragment_not_support = 2131427407;

  public static final int gold_layout_day = 2131427408;
  public static final int gold_layout_task_item = 2131427409;


}
